/*
 * Article reader screen. onCreate builds the toolbar, views and floating buttons, then loadData
 * reads the day-mode preference and the query and data extras and starts LoadDataTask off the main
 * thread. When the task finishes, setupPager builds a DescPagerAdapter over items at the starting
 * index. Page changes keep the favourite icon, read flag, ad and floating buttons in step. The
 * floating buttons open font and day/night dialogs whose choices are saved through PrefsHelper and
 * pushed to the adapter through refreshPager, while the favourite menu item flips the flag in
 * memory and in the database.
 */
package com.peldedor.guptrog.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.peldedor.guptrog.DatabaseHelper;
import com.peldedor.guptrog.R;
import com.peldedor.guptrog.m.DescPagerAdapter;
import com.peldedor.guptrog.been.HomeBean;
import com.peldedor.guptrog.j.AppUtils;
import com.peldedor.guptrog.j.PrefsHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.task.AsyncThread;

import d.a.m;

import java.util.ArrayList;

/**
 * Pages through the articles loaded for the query extra, starting at the one whose id equals the
 * data extra. currentPosition follows onPageSelected; currentPage follows onPageScrolled.
 */
public class DescActivity extends m implements View.OnClickListener, ViewPager.OnPageChangeListener
{
    private FloatingActionButton fabMain;
    private FloatingActionButton fabShare;
    private FloatingActionButton fabFont;
    private FloatingActionButton fabMode;
    private DescPagerAdapter pagerAdapter;
    private MenuItem favMenuItem;
    private ViewPager viewPager;
    private DatabaseHelper dataManager;
    /**
     * Starts empty and is filled once in LoadDataTask.onPostExecute. The same list object is
     * handed to DescPagerAdapter, and every index lookup here assumes it has been filled.
     */
    private ArrayList<HomeBean> items  = new ArrayList<>();
    private String data = "";
    private String query = "";
    private View contentView;
    private boolean isDayMode;
    /**
     * Index of the focused page for favourite and read handling; it stays 0 until LoadDataTask
     * sets it from the loaded index.
     */
    private int currentPosition;
    private int currentPage  = 0;
    private RelativeLayout adContainer;
    
    /**
     * favMenuItem stays null until onCreateOptionsMenu runs, so the icon update is skipped before
     * then. currentPosition must already be a valid index into items.
     */
    private void updateFavIcon()
    {
        boolean isFav = this.items.get(this.currentPosition).isFav();
        if(this.favMenuItem != null)
        {
            this.favMenuItem.setIcon(isFav ? R.drawable.like_fill : R.drawable.like_non_fill);
        }
    }
    
    /**
     * Writes 1 to the read column of the article's database row only when the in-memory item is
     * not yet read; the item object itself is left unchanged.
     */
    private void markAsRead()
    {
        if(!this.items.get(this.currentPosition).isRead())
        {
            this.dataManager.updateIntColumn(DatabaseHelper.articleTable, this.items.get(this.currentPosition).getId(), this.dataManager.readColumn, 1);
        }
    }
    
    /**
     * The share button's visibility stands for the whole menu. If it is visible the menu is open,
     * so it closes with a plus icon; otherwise it opens and shows a cross.
     */
    private void toggleFabMenu()
    {
        int visibility;
        if(this.fabShare.getVisibility() == View.VISIBLE)
        {
            this.fabMain.setImageResource(R.drawable.plus_white);
            visibility = View.GONE;
        }
        else
        {
            this.fabMain.setImageResource(R.drawable.cross);
            visibility = View.VISIBLE;
        }
        
        this.setFabVisibility(visibility);
    }
    
    /**
     * The size is saved first; refreshPager then reads it back through PrefsHelper.getFontSize and
     * redraws the pages.
     */
    private void changeFontSize(int fontSize)
    {
        PrefsHelper.setWebFontSize(this, fontSize);
        this.refreshPager();
    }
    
    private void setDayMode(boolean isDayMode)
    {
        PrefsHelper.setDayMode(this, isDayMode);
        this.isDayMode = isDayMode;
        this.contentView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);
        // With no pager yet, setupPager takes the mode from isDayMode.
        if(this.pagerAdapter != null)
        {
            this.pagerAdapter.setDayMode(this.isDayMode);
        }
        this.refreshPager();
    }
    
    /**
     * dataManager, query and data must be set before the task starts, because doInBackground reads
     * all three. contentView must already have been found by initViews.
     */
    private void loadData()
    {
        this.dataManager = DatabaseHelper.getInstance(this);
        this.dataManager.setupDatabase(false);
        this.isDayMode = PrefsHelper.isDayMode(this);
        this.query = this.getIntent().getStringExtra("query");
        this.data = this.getIntent().getStringExtra("data");
        this.contentView.setBackgroundColor(this.isDayMode ? Color.WHITE : Color.BLACK);
        new LoadDataTask().execute();
    }
    
    private void initViews()
    {
        this.setSupportActionBar(findViewById(R.id.toolbar));
        this.viewPager = findViewById(R.id.vp_detail);
        this.fabMain = findViewById(R.id.fb_main);
        this.fabShare = findViewById(R.id.fb_share);
        this.fabFont = findViewById(R.id.fb_font);
        this.fabMode = findViewById(R.id.fb_mode);
        this.fabMain.setOnClickListener(this);
        this.fabShare.setOnClickListener(this);
        this.fabFont.setOnClickListener(this);
        this.fabMode.setOnClickListener(this);
        this.contentView = this.findViewById(R.id.content_main);
        this.viewPager.addOnPageChangeListener(this);
        this.adContainer = findViewById(R.id.ll_ad);
    }
    
    /**
     * Both size buttons use this activity as their listener, so their taps land in onClick while
     * the dialog stays open.
     */
    private void showFontDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_font, null);
        dialogView.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        dialogView.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        builder.setView(dialogView);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    /**
     * The checked box starts from the saved preference. Each row acts only when the mode differs,
     * so tapping the current mode changes nothing, and the boxes are set by hand to match the
     * change.
     */
    private void showModeDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.dlg_select_mode, null);
        final CheckBox dayBox = dialogView.findViewById(R.id.dlg_cb_day);
        final CheckBox nightBox = dialogView.findViewById(R.id.dlg_cb_night);
        (PrefsHelper.isDayMode(this) ? dayBox : nightBox).setChecked(true);
        dialogView.findViewById(R.id.dlg_rl_day).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if(!PrefsHelper.isDayMode(DescActivity.this))
                {
                    DescActivity.this.setDayMode(true);
                    dayBox.setChecked(true);
                    nightBox.setChecked(false);
                }
                
            }
        });
        dialogView.findViewById(R.id.dlg_rl_night).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if(PrefsHelper.isDayMode(DescActivity.this))
                {
                    DescActivity.this.setDayMode(false);
                    dayBox.setChecked(false);
                    nightBox.setChecked(true);
                }
                
            }
        });
        builder.setView(dialogView);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
    /**
     * Runs only from LoadDataTask, once items is filled and the starting article was found. The
     * starting page's favourite icon and read state are set here directly.
     */
    private void setupPager()
    {
        this.pagerAdapter = new DescPagerAdapter(this, this.items, PrefsHelper.getFontSize(this));
        this.pagerAdapter.setDayMode(this.isDayMode);
        this.pagerAdapter.setSearchQuery(this.query);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.currentPosition);
        this.updateFavIcon();
        this.markAsRead();
    }
    
    @SuppressLint("RestrictedApi")
    private void setFabVisibility(int visibility)
    {
        this.fabShare.setVisibility(visibility);
        this.fabFont.setVisibility(visibility);
        this.fabMode.setVisibility(visibility);
    }
    
    private void setupToolbar()
    {
        this.setSupportActionBar(findViewById(R.id.toolbar));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    /**
     * isFav holds the current flag as 0 or 1, and isFav ^ 1 flips it. For a favourite, isFav is 1,
     * so the icon becomes like_non_fill, the item turns false and 0 is written to favColumn. The
     * icon is changed before the item is updated.
     */
    private void toggleFavorite()
    {
        int isFav = this.items.get(this.currentPosition).isFav() ? 1 : 0;
        this.favMenuItem.setIcon(isFav != 0 ? R.drawable.like_non_fill : R.drawable.like_fill);
        this.items.get(this.currentPosition).setFav((isFav ^ 1) != 0);
        this.dataManager.updateIntColumn(DatabaseHelper.articleTable, items.get(currentPosition).getId(), DatabaseHelper.favColumn, (isFav ^ 1));
    }
    
    /**
     * Before LoadDataTask finishes, pagerAdapter is null, so the call throws and the exception is
     * only printed. setupPager still picks up the saved font size and the isDayMode field later.
     */
    private void refreshPager()
    {
        try
        {
            this.pagerAdapter.setFontSize(PrefsHelper.getFontSize(this));
            this.pagerAdapter.notifyDataSetChanged();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // position is the page at the left edge during a drag, so currentPage can differ from
        // currentPosition until the scroll settles.
        this.currentPage = position;
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
    
    @Override
    public void onPageSelected(int position)
    {
        // Read marking and the favourite icon use currentPosition, so it is set before either
        // branch runs.
        this.currentPosition = position;
        // pages with model id 1 hide the ad and the action buttons
        if (items.get(position).getModelId()==1) {
            adContainer.setVisibility(View.GONE);
            fabMain.hide();
            // The icon is reset to plus and the mini buttons are hidden, so the menu is closed
            // when the main button returns.
            fabMain.setImageResource(R.drawable.plus_white);
            setFabVisibility(View.GONE);
        } else {
            // Only pages with another model id are marked read and refresh the favourite icon.
            markAsRead();
            updateFavIcon();
            fabMain.show();
            adContainer.setVisibility(View.VISIBLE);
        }
    }
    
    public void onClick(View v)
    {
        int fontSize;
        switch(v.getId())
        {
            case R.id.dlg_minus_font:
                // Each tap moves the web font size by 10, for example from 100 to 90 here, or to
                // 110 with the plus button. No bound is checked before saving.
                fontSize = PrefsHelper.getWebFontSize(this) - 10;
                this.changeFontSize(fontSize);
                break;
            case R.id.dlg_plus_font:
                fontSize = PrefsHelper.getWebFontSize(this) + 10;
                this.changeFontSize(fontSize);
                break;
            case R.id.fb_font:
                this.showFontDialog();
                break;
            case R.id.fb_main:
                this.toggleFabMenu();
                break;
            case R.id.fb_mode:
                this.showModeDialog();
                break;
            case R.id.fb_share:
                // Shares the description of the page at currentPage as plain text, with the markup
                // removed by Html.fromHtml; nothing while no page is shown.
                if(this.pagerAdapter != null)
                {
                    AppUtils.shareApp(Html.fromHtml(this.items.get(this.currentPage).getDescription()).toString(), this);
                }
                break;
        }
    
    }
    
    /**
     * initViews must come before loadData, which paints contentView and relies on viewPager for
     * the task's result.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_desc);
        AppUtils.showBannerAd(findViewById(R.id.adViewtop), this);
        this.setupToolbar();
        this.initViews();
        this.loadData();
    }
    
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.getMenuInflater().inflate(R.menu.menu_desc, menu);
        this.favMenuItem = menu.findItem(R.id.action_fav);
        // The menu can be built before LoadDataTask finishes, while items is still empty. The size
        // check avoids reading a missing item, and setupPager sets the icon later.
        if(this.items.size() > this.currentPosition)
        {
            boolean isFav = this.items.get(this.currentPosition).isFav();
            if(this.favMenuItem != null)
            {
                this.favMenuItem.setIcon(isFav ? R.drawable.like_fill : R.drawable.like_non_fill);
            }
        }
        
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            this.onBackPressed();
            return true;
        }
        // action_fav is consumed here by returning true. action_privacy opens the browser and
        // still falls through to super.
        if(id == R.id.action_fav) {
            // Nothing to mark while no page is shown.
            if(this.pagerAdapter != null)
            {
                this.toggleFavorite();
            }
            return true;
        }
        if(id == R.id.action_privacy) {
            startActivity(new Intent(this, BrowserActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
    
    @SuppressLint("StaticFieldLeak")
    private class LoadDataTask extends AsyncThread<Void, Void, Void>
    {
        // Filled off the main thread; items and currentPosition take them on the main thread.
        private final ArrayList<HomeBean> loaded = new ArrayList<>();
        /**
         * Whatever loadArticlesAndFindIndex returns for the query and data extras; it becomes the
         * starting page.
         */
        private int index;

        protected Void doInBackground(Void... voids)
        {
            this.index = DescActivity.this.dataManager.loadArticlesAndFindIndex(false, this.loaded, DescActivity.this.query, DescActivity.this.data);
            return null;
        }
        
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            DescActivity.this.items.addAll(this.loaded);
            DescActivity.this.currentPosition = this.index;
            // The pager is built only if something loaded and the article at index has an id equal
            // to data, ignoring case. The "" + prefix turns a null data into the text null.
            // Otherwise no adapter is set, and the favourite and share actions do nothing.
            if(DescActivity.this.items.size() > 0 && DescActivity.this.items.get(DescActivity.this.currentPosition).getId().equalsIgnoreCase("" + DescActivity.this.data)) {
                DescActivity.this.setupPager();
            }
        }
    }
}
