/*
 * Builds one detail page per HomeBean: a title, a fixed category label, and the article body shown
 * as HTML in a WebView. The WebView's text zoom comes from the saved web font size, and its
 * colours follow the adapter's day-mode flag. The page-building override t sets the txt_desc field
 * and then calls loadHtml, which reads that field, so the two steps must stay in that order. Pages
 * are removed from the container on destroy, and every item reports POSITION_NONE.
 */
package com.peldedor.guptrog.m;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldedor.guptrog.R;
import com.peldedor.guptrog.been.HomeBean;
import com.peldedor.guptrog.j.PrefsHelper;

import d.a.i;

import java.util.ArrayList;

public class DescPagerAdapter extends i {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HomeBean> beans;
    /**
     * False until setDayMode is called, so pages start as white text on black, and only pages
     * built after a change use the new value.
     */
    private boolean dayMode;

    WebView txt_desc;

    public DescPagerAdapter(Activity context, ArrayList<HomeBean> beans, int size) {
        super(beans, R.layout.native_pager_ad_app_install, context);
        this.beans = beans;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setFontSize(int size) {
    }

    public void setSearchQuery(String query) {
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    protected View t(ViewGroup container, int position) {

        HomeBean bean = beans.get(position);

        View view = inflater.inflate(R.layout.layout_desc_item, container, false);

        txt_desc = view.findViewById(R.id.tv_desc);
        loadHtml(bean.getDescription());

        TextView txt_head = view.findViewById(R.id.tv_title);
        txt_head.setText(bean.getTitle());
        TextView txt_type = view.findViewById(R.id.item_tv_category);
        txt_type.setText("गुप्त रोगों का इलाज");

        // Position 3, for example, is tagged pager_item3, so the view for a page can be found by
        // its tag.
        view.setTag("pager_item" + position);
        return view;
    }


    private void loadHtml(String html) {
        // The stored value is a percentage: the default 110 renders text at 110 percent of normal
        // size.
        txt_desc.getSettings().setTextZoom(PrefsHelper.getWebFontSize(context));

        String fontColor = "#FFF";
        String backgroundColor = "#000";
        // Day mode swaps the two colours: black text on a white page.
        if (dayMode) {
            fontColor = "#000";
            backgroundColor = "#FFF";
        }

        html = "<html><head><style type=\"text/css\">body{color: " + fontColor + "; " + "background-color: " + backgroundColor + "}</style></head><body>" + html + "</body></html>";
        txt_desc.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void setDayMode(boolean isDayMode) {
        this.dayMode = isDayMode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
