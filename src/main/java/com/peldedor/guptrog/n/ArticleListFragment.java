/*
 * Shows a list of articles read from the local database for a query and fills that database from
 * the network one page at a time. A server reply is parsed from JSON into HomeBean objects and
 * handed to SaveArticlesTask, which writes them on a background thread. UpdateViewTask then
 * reloads the rows for the query and refreshes the adapter that shares the articles list.
 * onCreateView must run first, since it sets the views, store and query that every later step
 * uses. When the query contains the favourites column, nothing is fetched on creation and paging
 * is off.
 */
package com.peldedor.guptrog.n;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.peldedor.guptrog.AppApplication;
import com.peldedor.guptrog.DatabaseHelper;
import com.peldedor.guptrog.R;
import com.peldedor.guptrog.activity.DescActivity;
import com.peldedor.guptrog.been.HomeBean;
import com.peldedor.guptrog.j.AppUtils;
import com.peldedor.guptrog.m.ArticleListAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.AsyncThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleListFragment extends Fragment implements ArticleListAdapter.LoadMoreListener, ArticleListAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private ArticleListAdapter adapter;
    private View loadMoreView;
    private DatabaseHelper dataStore;
    /**
     * This is the same instance the adapter reads, so it is only edited in place and never
     * replaced.
     */
    private ArrayList<HomeBean> articles = new ArrayList<>();
    private View rootView;
    /**
     * Cleared by any empty, failed or unparsable reply, and nothing here sets it back to true, so
     * paging then stops for the life of the fragment.
     */
    private boolean hasMore = true;
    private View noDataView;
    private Activity activity;
    private String query = "";

    private void hideLoadMore() {
        hasMore = false;
        loadMoreView.setVisibility(View.GONE);
    }

    private void loadArticles(int articleId) {
        if (ConfigUtil.isConnected(activity)) {
            Map<String, String> paramsMap = new HashMap<>(1);
            // The id 1403 sent here is the same value saveArticle stores with each article;
            // max_content_id is 0 for the newest page, or the id of the last loaded article for
            // the next one.
            paramsMap.put("id", "1403");
            paramsMap.put("max_content_id", articleId + "");
            AppApplication.getInstance().getConfigManager().getData(0, "host_healthsolution", "get-latest-content-by-cat-id-v2", paramsMap, this::onArticlesLoaded);
        } else {
            // No request, so no reply stops a pull to refresh.
            refreshLayout.setRefreshing(false);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            query = bundle.getString("query");
            // A missing query becomes empty, so the contains checks on it never meet null.
            if (query == null) {
                query = "";
            }
        }
    }

    private void initDataStore() {
        dataStore = AppApplication.getInstance().getDatabase();
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        loadMoreView = rootView.findViewById(R.id.ll_load_more);
    }

    private void onArticlesLoaded(boolean status, String response) {
        // Every reply, good or bad, ends the pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
        if (status && !AppUtils.isNullOrEmpty(response)) {
            try {
                List<HomeBean> articles = ConfigManager.getGson().fromJson(response, new TypeToken<List<HomeBean>>() {
                }.getType());
                if (articles != null && articles.size() > 0) {
                    // Saving and the follow-up reload both run off the main thread, and the list
                    // changes only when UpdateViewTask posts its result.
                    new SaveArticlesTask(articles).execute();
                } else {
                    hideLoadMore();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                hideLoadMore();
            }
        } else {
            hideLoadMore();
        }
    }

    private void loadMoreIfNeeded() {
        // The visible load-more view acts as an in-flight flag: while it shows, no second request
        // starts, and UpdateViewTask or hideLoadMore hides it again.
        if (!query.contains(DatabaseHelper.favColumn) && loadMoreView.getVisibility() == View.GONE && hasMore && ConfigUtil.isConnected(activity)) {
            int skip = 1;
            if (this.articles.get(articles.size() - 1).getModelId() == 1) {
                skip = 2;
            }
            // Example: with 20 rows where the last has model id 1, the id of row 18 is sent; ids
            // must parse as integers.
            loadArticles(Integer.parseInt(this.articles.get(this.articles.size() - skip).getId()));
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    private void setupAdapter() {
        adapter = new ArticleListAdapter(articles, this, this, activity);
        adapter.setAdsEnabled(!query.contains(DatabaseHelper.favColumn));
        adapter.setSearchQuery(query);
        recyclerView.setAdapter(adapter);
    }
    class UpdateViewTask extends AsyncThread<Void, Void, Void> {
        private final ArrayList<HomeBean> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // Loads the rows for the current query off the main thread; the shown list takes
            // them on the main thread.
            dataStore.loadArticles(loaded, query);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // As loadArticles does, the list keeps its rows when none match.
            if (loaded.size() > 0) {
                // Clearing and refilling in place keeps the adapter's reference valid before
                // notifyDataSetChanged.
                articles.clear();
                articles.addAll(loaded);
            }
            // The view work is skipped when either reference is null.
            if (activity != null && rootView != null) {
            if (loadMoreView != null) {
                loadMoreView.setVisibility(View.GONE);
            }
            if (articles.size() > 0) {
                noDataView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                rootView.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
                    // With no rows to show, the message depends on connectivity at this moment,
                    // not on why the load failed.
                    String text = ConfigUtil.isConnected(activity) ? "No Data" : "No Internet";
                    ((TextView) rootView.findViewById(R.id.tv_no_data)).setText(text);
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, DescActivity.class);
        // The position comes from the adapter and indexes the same shared list, and DescActivity
        // receives the article id and the query.
        intent.putExtra("data",articles.get(position).getId());
        intent.putExtra("query", query);
        activity.startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        loadMoreIfNeeded();
    }

    @Override
    public void onRefresh() {
        loadArticles(0);
    }

    class SaveArticlesTask extends AsyncThread<Void, Void, Void> {

        private List<HomeBean> pendingArticles;

        public SaveArticlesTask(List<HomeBean> articles) {
            pendingArticles = articles;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (pendingArticles != null && pendingArticles.size() > 0) {
                for (HomeBean article : pendingArticles) {
                    // Each article is saved separately with the same 1403 value used in the
                    // request.
                    dataStore.saveArticle(article, 1403);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after every save has finished, so the reload sees all the
            // new rows.
            new UpdateViewTask().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.layout_article_list, container, false);
        activity = getActivity();
        initDataStore();
        readArguments();
        initViews();
        setupAdapter();
        // Favourites lists never fetch here, and other lists request the newest page with
        // max_content_id 0.
        if (!query.contains(DatabaseHelper.favColumn)) {
            loadArticles(0);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database on every resume, so rows saved or changed while away show on
        // return.
        new UpdateViewTask().execute();
    }
}
