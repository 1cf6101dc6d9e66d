/*
 * Lists the sub-categories of one main category in a single-column RecyclerView under a collapsing
 * toolbar, with a banner ad on top and a header image chosen by mainId. onCreate reads the intent
 * extras first, because the header image, toolbar title and query all depend on them. It then
 * prepares the database file before querying it.
 */
package com.peldedor.guptrog;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldedor.guptrog.j.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.base.BaseActivity;

import java.util.ArrayList;

public class SubCategory extends BaseActivity {

    DatabaseHelper dbHelper;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    String categoryName = "";
    /**
     * Read from the "postion" extra; it serves as the main_id filter for getSubCategories and is
     * also passed to the adapter. A missing extra gives 0.
     */
    int position = 0;
    ImageView imageView;
    /**
     * Stays 1 only when there are no extras. The header uses entry mainId - 1 of random_imgs, so 1
     * picks the first image.
     */
    int mainId = 1;
    TypedArray images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_category_activity);

        RelativeLayout adContainer = findViewById(R.id.adViewtop);
        AppUtils.showBannerAd(adContainer, this);

        imageView = findViewById(R.id.image);

        images = getResources().obtainTypedArray(R.array.random_imgs);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryName = bundle.getString("name");
            position = bundle.getInt("postion");
            mainId = bundle.getInt("mainId");

        }

        imageView.setImageResource(images.getResourceId(mainId - 1, -1));
        // Must run after the extras are read, because it uses categoryName as the collapsing
        // title.
        setupToolbar();

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // single-column grid
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        dbHelper = new DatabaseHelper(this);
        // The asset file has to be in place before getSubCategories queries it. That static query
        // also relies on the DB_PATH set by the constructor just above.
        dbHelper.setupDatabase(false);
        ArrayList<CategoryItem> subCategoryItems = DatabaseHelper.getSubCategories(true, position);

        // create an Object for Adapter
        adapter = new CategoryAdapter(this, subCategoryItems,position,"subcat");
        // set the adapter object to the Recyclerview
        recyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        Toolbar menuToolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(menuToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24_primary_color);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(categoryName);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and minus the total scroll range
                // when it is fully collapsed; only then is the white arrow shown. Example: with
                // range 300, offset -300 gives the white arrow and -120 the primary-colour one.
                getSupportActionBar().setHomeAsUpIndicator(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0 ? R.drawable.ic_baseline_arrow_back_24_white : R.drawable.ic_baseline_arrow_back_24_primary_color);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
