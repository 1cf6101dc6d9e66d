/*
 * Shows the favourite articles from DatabaseHelper in a ViewPager, using the same layout and
 * ArticlePagerAdapter as Description but with no placeholder page. The floating button shares the
 * current page's name and text. position is never set, so the pager opens on the first favourite,
 * and the title follows the current page while scrolling.
 */
package com.peldedor.guptrog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.peldedor.guptrog.j.AppUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.a.m;

import java.util.List;

public class FavList extends m {
	List<ArticleItem> items;
	ViewPager pager;
	androidx.viewpager.widget.PagerAdapter pagerAdapter;
	int position = 0;
	DatabaseHelper dbHelper;
	private void shareCurrentItem() {
		ArticleItem item = items.get(pager.getCurrentItem());

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);

		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, item.getName());
		sharingIntent.putExtra(Intent.EXTRA_TEXT, item.getText());

		startActivity(Intent.createChooser(sharingIntent, "Share Data"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		findViewById(R.id.parent);

		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareCurrentItem();
			}
		});

		dbHelper = new DatabaseHelper(this);
		dbHelper.setupDatabase(false);
		// Description opens this screen only after checking that this list is non-empty.
		items = DatabaseHelper.getFavorites(false);

		pager = findViewById(R.id.pager);
		pagerAdapter = new ArticlePagerAdapter(this, items);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(position);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Reads the pager's current item rather than the scroll argument, and runs on
				// every scroll step, so the title updates repeatedly during a swipe.
				ArticleItem itemDesc = items.get(pager.getCurrentItem());
				setTitle(itemDesc.getName());

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.i("", "");
			}

			@Override
			public void onPageSelected(int position) {
				Log.i("", "");
			}
		});

		AppUtils.showBannerAd(findViewById(R.id.adViewtop), this);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

}
