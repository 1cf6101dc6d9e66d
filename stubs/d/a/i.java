package d.a;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.base.BaseModel;

import java.util.List;

/**
 * Stand-in for the maker's pager adapter with native ad pages (not served anywhere). An item with
 * model id 1 is an ad page: the ad layout is shown empty, as no ad is fetched. Every other page
 * comes from t(...).
 */
public abstract class i extends PagerAdapter {
    private final List<? extends BaseModel> items;
    private final int adLayout;
    private final Activity activity;

    public i(List<? extends BaseModel> items, int adLayout, Activity activity) {
        this.items = items;
        this.adLayout = adLayout;
        this.activity = activity;
    }

    protected abstract View t(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = items.get(position).getModelId() == 1
                ? LayoutInflater.from(activity).inflate(adLayout, container, false)
                : t(container, position);
        container.addView(view);
        return view;
    }
}
