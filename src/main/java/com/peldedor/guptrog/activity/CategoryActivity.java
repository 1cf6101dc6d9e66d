/*
 * Builds a two-tab screen of ArticleListFragment pages, Latest and Fav. Each tab gets a
 * where-clause string in its query argument that limits it to category id 1403, and Fav also
 * requires the favourite column to be 1. onCreate readies the database with setupDatabase(true)
 * and shows a banner ad. It then sets up the toolbar, the pager and the collapsing bar in that
 * order, and shows a toast when there is no connection. The menu offers back, sharing the app and
 * the privacy page.
 */
package com.peldedor.guptrog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.config.util.ConfigUtil;
import com.peldedor.guptrog.DatabaseHelper;
import com.peldedor.guptrog.R;
import com.peldedor.guptrog.n.ArticleListFragment;
import com.peldedor.guptrog.j.AppUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.helper.util.BaseUtil;

import d.a.m;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends m
{
    /**
     * With the collapsing layout's own title turned off, only the toolbar title set in
     * setupToolbar is shown.
     */
    private void setupCollapsingToolbar()
    {
        ((CollapsingToolbarLayout)findViewById(R.id.collapse_toolbar)).setTitleEnabled(false);
    }
    
    private void setupToolbar()
    {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(myToolbar);
        this.getSupportActionBar().setTitle("Latest Data");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    private void setupViewPager()
    {
        ViewPager viewPager = findViewById(R.id.viewpager);
        this.setupAdapter(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }
    
    /**
     * Tabs follow the addFragment order: position 0 is Latest and 1 is Fav. Each fragment gets its
     * own Bundle. The first query is categoryIdColumn followed by =1403, and the second puts
     * favColumn=1 AND in front of the same condition.
     */
    private void setupAdapter(ViewPager viewPager)
    {
        TabAdapter adapter = new TabAdapter(this.getSupportFragmentManager());
        Fragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", DatabaseHelper.categoryIdColumn + "=1403");
        fragment.setArguments(bundle);
        adapter.addFragment(fragment, "Latest");
        fragment = new ArticleListFragment();
        bundle = new Bundle();
        bundle.putString("query", DatabaseHelper.favColumn + "=1 AND " + DatabaseHelper.categoryIdColumn + "=1403");
        fragment.setArguments(bundle);
        adapter.addFragment(fragment, "Fav");
        viewPager.setAdapter(adapter);
    }
    
    /**
     * Holds fragments and titles in two parallel lists, so index i of each belongs to the same
     * tab. addFragment appends to both, and every tab is added before setAdapter. The capacity of
     * 3 is only a starting size, since the lists grow as needed.
     */
    static class TabAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> fragments = new ArrayList<>(3);
        private final List<String> titles = new ArrayList<>(3);
        
        public TabAdapter(FragmentManager fm)
        {
            super(fm);
        }
        
        @Override
        public int getCount()
        {
            return this.fragments.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position)
        {
            return this.titles.get(position);
        }
        
        @Override
        public Fragment getItem(int position)
        {
            return this.fragments.get(position);
        }
        
        public void addFragment(Fragment fragment, String title)
        {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_category);
        DatabaseHelper.getInstance(this).setupDatabase(true);
        AppUtils.showBannerAd(findViewById(R.id.adViewtop), this);
        this.setupToolbar();
        this.setupViewPager();
        this.setupCollapsingToolbar();
        
        // Without a connection only the toast appears; the screen is still fully built.
        if(!ConfigUtil.isConnected(CategoryActivity.this)) {
            BaseUtil.showToastCentre(CategoryActivity.this, "No Internet");
        }
    }
    
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.getMenuInflater().inflate(R.menu.menu_desc, menu);
        return true;
    }
    
    /**
     * Here action_fav shares the app with empty text, and action_privacy opens BrowserActivity.
     * Every branch, home included, still returns the result of super.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        else
        {
            if(id == R.id.action_fav)
            {
                AppUtils.shareApp("", this);
            }
            else if(id == R.id.action_privacy)
            {
                startActivity(new Intent(this, BrowserActivity.class));
            }
        }
        
        return super.onOptionsItemSelected(item);
    }
}
