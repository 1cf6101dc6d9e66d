package com.peldedor.guptrog;

import android.app.Activity;

import com.peldedor.guptrog.been.HomeBean;
import com.peldedor.guptrog.j.PrefsHelper;
import com.peldedor.guptrog.m.DescPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of contents shown as DescPagerAdapter shows an article, with the stored reading settings;
 * a model-id-1 item is the ad page.
 */
public class ArticlePagerAdapter extends DescPagerAdapter {

	public ArticlePagerAdapter(Activity context, List<ArticleItem> items) {
		super(context, toBeans(items), PrefsHelper.getFontSize(context));
		setDayMode(PrefsHelper.isDayMode(context));
	}

	private static ArrayList<HomeBean> toBeans(List<ArticleItem> items) {
		ArrayList<HomeBean> beans = new ArrayList<>();
		for (ArticleItem item : items) {
			HomeBean bean = new HomeBean();
			bean.setTitle(item.getName());
			bean.setDescription(item.getText());
			bean.setModelId(item.getModelId());
			beans.add(bean);
		}
		return beans;
	}
}
