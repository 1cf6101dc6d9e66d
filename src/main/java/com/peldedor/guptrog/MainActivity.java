/*
 * Home screen. It starts app-wide initialization, forwards notification launches to
 * CategoryActivity, and routes taps on four category images and one button. Each image opens
 * AllCategoryList with a "postion" of 0..3 and a fixed display name, while the button opens
 * CategoryActivity. The options menu shares the app, opens BrowserActivity or opens the store
 * listing.
 */
package com.peldedor.guptrog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.peldedor.guptrog.activity.BaseActivity;
import com.peldedor.guptrog.activity.BrowserActivity;
import com.peldedor.guptrog.activity.CategoryActivity;
import com.peldedor.guptrog.j.AppUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	ImageView categoryImage1, categoryImage2, categoryImage3, categoryImage4 ;

	Button latestDataButton;

	@Override
	protected void onLoadComplete() {
	}

	public void onClick(View view) {
		// i stays null only in the default branch, which returns before startActivity.
		Intent i = null;
		switch (view.getId()) {

		case R.id.bnt_latest_data:
			i = new Intent(MainActivity.this, CategoryActivity.class);
			break;

		case R.id.a1:
			i = new Intent(MainActivity.this, AllCategoryList.class);
			// The key spelling must match what AllCategoryList reads; positions 0..3 become
			// categories 1..4 there.
			i.putExtra("postion", 0);
			i.putExtra("name", "गुप्त रोगो का आयुर्वेदिक इलाज");
			break;

		case R.id.a2:
			i = new Intent(MainActivity.this, AllCategoryList.class);
			i.putExtra("postion", 1);
			i.putExtra("name", "गुप्त रोगो का होम्योपैथिक इलाज");
			break;

		case R.id.a3:
			i = new Intent(MainActivity.this, AllCategoryList.class);
			i.putExtra("postion", 2);
			i.putExtra("name", "गुप्त रोगो का घरेलु इलाज");
			break; 

		case R.id.a4:
			i = new Intent(MainActivity.this, AllCategoryList.class);
			i.putExtra("postion", 3);
			i.putExtra("name", "गुप्त रोगो का योगा से इलाज ");
			break;
		default:
			return;
		}
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mian);
		// Runs first so AppApplication's client and config are set up; repeat calls on later
		// creations do nothing because of the initialized flag.
		AppApplication.getInstance().initialize();
		AppUtils.showBannerAd(findViewById(R.id.adViewtop), this);

		// CategoryActivity is started on top while this activity stays underneath, so back returns
		// here.
		this.openCategoryFromNotification();

		categoryImage1 = this.findViewById(R.id.a1);
		categoryImage2 = this.findViewById(R.id.a2);
		categoryImage3 = this.findViewById(R.id.a3);
		categoryImage4 = this.findViewById(R.id.a4);

		latestDataButton = this.findViewById(R.id.bnt_latest_data);

		categoryImage1.setOnClickListener(this);
		categoryImage2.setOnClickListener(this);
		categoryImage3.setOnClickListener(this);
		categoryImage4.setOnClickListener(this);

		latestDataButton.setOnClickListener(this);
	}

	private void openCategoryFromNotification() {

		if (getIntent() != null && getIntent().getBooleanExtra("notification", false)) {
			Intent categoryIntent = new Intent(MainActivity.this, CategoryActivity.class);
			startActivity(categoryIntent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_desc, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_fav) {
			// This menu id shares the app rather than opening favourites.
			AppUtils.shareApp("", this);
		} else if (id == R.id.action_privacy) {

			startActivity(new Intent(MainActivity.this, BrowserActivity.class));

		} else if (id == R.id.action_rate) {
			try {
				// When no app handles the market URI, startActivity throws
				// ActivityNotFoundException, which is caught and printed.
				Intent viewIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ this.getPackageName()));
				startActivity(viewIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return super.onOptionsItemSelected(item);
	}
}
