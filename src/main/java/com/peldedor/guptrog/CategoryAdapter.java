/*
 * Shows a list of category rows through an adapter base that also handles native ad rows. Each
 * ordinary row shows its name and, when tapped, starts the next screen with the row's name and id
 * and the adapter's single mainId. Which screen opens depends only on the type string fixed at
 * construction. Rows with model id 1 get neither text nor a click handler here.
 */
package com.peldedor.guptrog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;

import java.util.ArrayList;

/**
 * Rows of main categories ("allcat", opening SubCategory) or sub-categories ("subcat", opening
 * Description); mainId goes on to the opened screen.
 */
public class CategoryAdapter extends NativeAdsListAdapter {
	private final Activity activity;
	private final ArrayList<CategoryItem> items;
	/**
	 * One value for the whole list; it is passed unchanged to whichever screen a row opens.
	 */
	private final int mainId;
	/**
	 * Only the exact value "allcat" makes rows open SubCategory; any other value, null included,
	 * makes them open Description.
	 */
	private final String type;

	public CategoryAdapter(Activity activity, ArrayList<CategoryItem> items, int mainId, String type) {
		// The base adapter receives the same list object that this class reads its rows from,
		// together with the ad layout.
		super(activity, items, R.layout.native_list_ad_app_install, null);
		this.activity = activity;
		this.items = items;
		this.mainId = mainId;
		this.type = type;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false)) {
		};
	}

	@Override
	protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CategoryItem item = items.get(position);
		// A model id of 1 marks an ad row, so it is left without a name and without a click
		// listener.
		if (item.getModelId() == 1) {
			return;
		}
		((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getName());
		holder.itemView.setOnClickListener(view -> {
			Intent i = new Intent(activity, "allcat".equals(type) ? SubCategory.class : Description.class);
			i.putExtra("name", item.getName());
			// The row id travels under the key "postion", which the opened screen must read with
			// exactly this spelling.
			i.putExtra("postion", item.getId());
			i.putExtra("mainId", mainId);
			activity.startActivity(i);
		});
	}
}
