/*
 * Pages through the articles of one category in a ViewPager, starting on the article whose id
 * arrived in the "postion" extra. It inserts a placeholder page after that article. Page changes
 * update the title, share button and favourite icon, and the menu toggles favourites in
 * DatabaseHelper or opens SettingsActivity or FavList. items, currentIndex and favMenuItem are
 * shared by onCreate, the page listener and the menu callbacks.
 */
package com.peldedor.guptrog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.peldedor.guptrog.j.AppUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.a.m;

import java.util.List;

public class Description extends m {
	ViewPager pager;
	androidx.viewpager.widget.PagerAdapter pagerAdapter;
	/**
	 * currentIndex ends as the index of the opened article within items.
	 */
	int position = 0, mainId = 0, currentIndex = 0;
	List<ArticleItem> items;
	DatabaseHelper dbHelper;
	MenuItem favMenuItem;

	FloatingActionButton fab;

	/**
	 * Shares the item at the pager's current page, since items and pages line up one to one.
	 */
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
		AppUtils.showBannerAd(findViewById(R.id.adViewtop), this);

		androidx.appcompat.app.ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);

		fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareCurrentItem();
			}
		});

		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			// Despite the key, this value is compared with article ids, not list indexes.
			position = bd.getInt("postion");
			mainId = bd.getInt("mainId");
		}

		dbHelper = new DatabaseHelper(this);
		dbHelper.setupDatabase(false);

		items = DatabaseHelper.getArticlesByCategory(false, mainId);

		// Insert a placeholder page (model id 1) right after the opened article
		for (int i = 0; i < items.size(); i++) {
			// With ids [5, 8, 9] and position 8, currentIndex reaches 1 and the placeholder lands
			// at index 2, giving [5, 8, placeholder, 9]. Without a match, nothing is inserted and
			// currentIndex ends equal to the list size. The break right after the insert stops the
			// loop before it sees the changed list.
			if (items.get(i).getId() == position) {
				ArticleItem adPage = new ArticleItem(0);
				adPage.setModelId(1);
				items.add(currentIndex + 1, adPage);
				break;
			}
			currentIndex++;
		}

		pager = findViewById(R.id.pager);
		pagerAdapter = new ArticlePagerAdapter(this, items);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currentIndex);


		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.i("", "");
			}

			@Override
			public void onPageSelected(int position) {

				// This position is the page index and shadows the field of the same name.
				ArticleItem itemDesc = items.get(position);
				if (itemDesc.getModelId() == 1) {
					fab.hide();
					favMenuItem.setVisible(false);
				} else {
					fab.show();
					favMenuItem.setVisible(true);
				}

				Description.this.getSupportActionBar().setTitle(itemDesc.getName());

				if (favMenuItem != null) {
					if (itemDesc.getFav() == 0) {
						favMenuItem.setIcon(R.drawable.un_favorite);
					} else {
						favMenuItem.setIcon(R.drawable.favorite);
					}
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);

		// This menu id is the favourite toggle; the item is kept so later page changes can update
		// its icon and visibility.
		favMenuItem = menu.findItem(R.id.action_find_location);

		if (items != null) {
			// Uses the index fixed in onCreate, so the first icon matches the opened article.
			ArticleItem itemDesc = items.get(currentIndex);
			setTitle(itemDesc.getName());
			if (favMenuItem != null) {
				if (itemDesc.getFav() == 0) {
					favMenuItem.setIcon(R.drawable.un_favorite);
				} else {
					favMenuItem.setIcon(R.drawable.favorite);
				}
			}
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_settings) {
			Intent i = new Intent(Description.this, SettingsActivity.class);
			startActivity(i);
			// Finishing here means back from settings does not return to this screen.
			finish();
			return true;
		}

		if (id == R.id.action_find_location) {

			ArticleItem currentItem = items.get(pager.getCurrentItem());

			// The icon is set to the new state, opposite to the fav value read before the toggle.
			if (currentItem.getFav() == 0) {
				favMenuItem.setIcon(R.drawable.favorite);
				DatabaseHelper.setFavorite(currentItem.getId(), 1);
			} else {
				favMenuItem.setIcon(R.drawable.un_favorite);
				DatabaseHelper.setFavorite(currentItem.getId(), 0);
			}

			// Reloaded so the getFav values reflect the change; items becomes a new list.
			items = DatabaseHelper.getArticlesByCategory(false, mainId);
			// Put the ad page back where onCreate placed it, so items lines up with the shown pages
			if (currentIndex < items.size()) {
				ArticleItem adPage = new ArticleItem(0);
				adPage.setModelId(1);
				items.add(currentIndex + 1, adPage);
			}
			pagerAdapter = new ArticlePagerAdapter(
					this, items);
			pagerAdapter.notifyDataSetChanged();
		}

		if (id == R.id.action_fav_list) {

			List<ArticleItem> favs = DatabaseHelper.getFavorites(false);
			// FavList is opened only when at least one favourite exists; otherwise a toast is
			// shown and this screen stays.
			if (favs.size() > 0) {
				Intent i = new Intent(Description.this, FavList.class);
				startActivity(i);
				finish();
			} else {
				Toast.makeText(this, "Sorry you don't have any Favorite List",
						Toast.LENGTH_SHORT).show();
			}

		}

		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

}
