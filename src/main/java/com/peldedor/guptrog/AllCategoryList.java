/*
 * Shows one top-level category chosen on the home screen. It reads the "name" and "postion"
 * extras, uses the position to pick a header image from random_imgs, and shows the name as the
 * collapsing toolbar title. It then lists that category's entries from DatabaseHelper in a
 * single-column RecyclerView through CategoryAdapter. The database category number is the position
 * plus one, so position 0 maps to category 1.
 */
package com.peldedor.guptrog;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldedor.guptrog.j.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import d.a.m;

import java.util.ArrayList;

public class AllCategoryList extends m {
	TypedArray images;
	ImageView imageView;
	String title = "";
	/**
	 * Stays 0 when the activity is started without extras, which selects the first image and
	 * category 1.
	 */
	int position = 0;

	RecyclerView recyclerView;
	RecyclerView.LayoutManager layoutManager;
	RecyclerView.Adapter adapter;
	DatabaseHelper dbHelper;

	/**
	 * Must run after the extras are read, because the title is copied into the
	 * CollapsingToolbarLayout at call time.
	 */
	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar1);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24_primary_color);

		CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
		collapsingToolbarLayout.setTitle(title);
		AppBarLayout appBarLayout = findViewById(R.id.app_bar);
		// verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed.
		// With a range of 300, an offset of -300 gives 300 - 300 = 0 and picks the white arrow.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// White arrow once the toolbar is fully collapsed
				getSupportActionBar().setHomeAsUpIndicator(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0
						? R.drawable.ic_baseline_arrow_back_24_white
						: R.drawable.ic_baseline_arrow_back_24_primary_color);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sub_category_activity);
		AppUtils.showBannerAd(findViewById(R.id.adViewtop),this);
		imageView = findViewById(R.id.image);
		images = getResources().obtainTypedArray(R.array.random_imgs);
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			title = bd.getString("name");
			position = bd.getInt("postion");
		}
		setupToolbar();
		// position indexes random_imgs directly, so the values 0..3 sent by MainActivity select
		// the first four images.
		imageView.setImageResource(images.getResourceId(position, -1));
		// The TypedArray is released right after its only read and must not be used again.
		images.recycle();
		recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		// A span count of 1 makes the grid behave as a single vertical column.
		layoutManager = new GridLayoutManager(AllCategoryList.this, 1);
		recyclerView.setLayoutManager(layoutManager);
		dbHelper = new DatabaseHelper(this);
		dbHelper.setupDatabase(false);
		ArrayList<CategoryItem> itemsCat = DatabaseHelper.getCategories(true, (position+1));
		adapter = new CategoryAdapter(this, itemsCat, (position+1), "allcat");
		recyclerView.setAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home arrow behaves like the back button and then still passes the item to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
