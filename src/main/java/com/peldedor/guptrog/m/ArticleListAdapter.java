/*
 * Binds a shared list of HomeBean rows into a recycler list built on an ad-aware base adapter, and
 * turns row clicks and reaching the end of the list into callbacks. The fragment owns the list and
 * this adapter keeps the same reference, so edits made there and followed by a data-set-changed
 * notification show here. Article rows get a title, a fixed category label and the update time,
 * with an overlay on rows already read.
 */
package com.peldedor.guptrog.m;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;
import com.peldedor.guptrog.R;
import com.peldedor.guptrog.been.HomeBean;

import java.util.ArrayList;

public class ArticleListAdapter extends NativeAdsListAdapter {
    private ArrayList<HomeBean> beans;
    private ItemClickListener listener;
    private LoadMoreListener loadMoreListener;


    public ArticleListAdapter(ArrayList<HomeBean> beans, ItemClickListener listener, LoadMoreListener loadMoreListener, Activity activity) {
        super(activity, beans,R.layout.native_list_ad_app_install, null);
        // Stored by reference, not copied, so the caller's later edits reach getItemCount and
        // binding.
        this.beans = beans;
        this.listener = listener;
        this.loadMoreListener = loadMoreListener;
    }

    public void setAdsEnabled(boolean areAdsEnabled) {

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setSearchQuery(String searchQuery) {
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder abstractHolder, int position) {
        if (abstractHolder instanceof ArticleViewHolder) {
            ArticleViewHolder holder = (ArticleViewHolder) abstractHolder;

            final HomeBean bean = beans.get(position);
            // Stored so that a later click reports the position this holder was last bound to.
            holder.position = position;

            holder.titleView.setText(bean.getTitle());
            holder.categoryView.setText("गुप्त रोगों का इलाज");
            holder.descView.setText(bean.getUpdatedAt());

            if (bean.isRead()) {
                holder.transparentView.setVisibility(View.VISIBLE);
                // Copying the main view's layout params gives the overlay the same size and
                // placement, so it covers the whole read row.
                holder.transparentView.setLayoutParams(holder.mainView.getLayoutParams());
            } else {
                holder.transparentView.setVisibility(View.GONE);
            }
        }

        // request the next page when the last article (ignoring a trailing ad row) is bound
        int skip = 1;
        // Example: with 10 entries whose last has model id 1, skip is 2, so binding position 8
        // triggers loading; otherwise position 9 does. This check runs for every holder type, not
        // only article rows.
        if (beans.get(beans.size() - 1).getModelId() == 1) {
            skip = 2;
        }
        // A null load-more listener turns paging off.
        if (loadMoreListener != null && position == (beans.size() - skip)) {
            loadMoreListener.onLoadMore();
        }
    }


    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home, parent, false);
        // Every holder this method creates is an article holder built on item_home, and each one
        // shares the adapter's click listener.
        return new ArticleViewHolder(view, listener);
    }
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views found once at creation and forwards taps on the upper content area to the
     * click listener, passing the position last bound.
     */
    class ArticleViewHolder extends BaseViewHolder implements View.OnClickListener {
        int position;
        ItemClickListener listener;
        View mainView;
        View transparentView;
        TextView titleView;
        TextView categoryView;
        TextView descView;

        public ArticleViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            mainView = itemView.findViewById(R.id.ll_main_view);
            transparentView = itemView.findViewById(R.id.view_trans);
            titleView = itemView.findViewById(R.id.item_tv_title);
            categoryView = itemView.findViewById(R.id.item_tv_category);
            descView = itemView.findViewById(R.id.item_tv_desc);
            ImageView mainImageView = itemView.findViewById(R.id.item_iv_main);
            itemView.findViewById(R.id.rl_upper_content).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_upper_content:
                    listener.onItemClick(position);
                    break;
            }
        }
    }

}
