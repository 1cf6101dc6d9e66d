package com.adssdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseModel;

import java.util.List;

/**
 * Stand-in for the maker's list adapter with native ad rows (not served anywhere). A row whose
 * model has id 1 is an ad row: the ad layout is shown empty, as no ad is fetched. Every other row
 * is made and bound by the subclass.
 */
public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = 1;
    private final Activity activity;
    private final List<? extends BaseModel> items;
    private final int adLayout;

    public NativeAdsListAdapter(Activity activity, List<? extends BaseModel> items, int adLayout, View adView) {
        this.activity = activity;
        this.items = items;
        this.adLayout = adLayout;
    }

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getModelId() == 1 ? TYPE_AD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(adLayout, parent, false)) {
            };
        }
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onAbstractBindViewHolder(holder, position);
    }
}
