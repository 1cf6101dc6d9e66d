/*
 * Lets the user switch between day and night reading and step the web font size down or up. Each
 * tap first writes the new value through PrefsHelper and then redraws every view from the stored
 * values.
 */
package com.peldedor.guptrog;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldedor.guptrog.j.PrefsHelper;

import d.a.m;

/**
 * The reading settings that PrefsHelper stores: day or night mode and the web font size, in steps
 * of 10.
 */
public class SettingsActivity extends m {
	CheckBox dayBox, nightBox;
	TextView fontSizeView;

	/**
	 * Reads back from PrefsHelper rather than from the views, so exactly one of the two checkboxes
	 * is checked.
	 */
	private void showSettings() {
		boolean dayMode = PrefsHelper.isDayMode(this);
		dayBox.setChecked(dayMode);
		nightBox.setChecked(!dayMode);
		fontSizeView.setText(PrefsHelper.getWebFontSize(this) + "%");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		dayBox = findViewById(R.id.dlg_cb_day);
		nightBox = findViewById(R.id.dlg_cb_night);
		fontSizeView = findViewById(R.id.tv_font_size);
		findViewById(R.id.dlg_rl_day).setOnClickListener(view -> {
			PrefsHelper.setDayMode(this, true);
			showSettings();
		});
		findViewById(R.id.dlg_rl_night).setOnClickListener(view -> {
			PrefsHelper.setDayMode(this, false);
			showSettings();
		});
		findViewById(R.id.dlg_minus_font).setOnClickListener(view -> {
			// Each press moves the stored size by 10: from 110, plus gives 120, which shows as
			// "120%".
			PrefsHelper.setWebFontSize(this, PrefsHelper.getWebFontSize(this) - 10);
			showSettings();
		});
		findViewById(R.id.dlg_plus_font).setOnClickListener(view -> {
			PrefsHelper.setWebFontSize(this, PrefsHelper.getWebFontSize(this) + 10);
			showSettings();
		});
		// Fills the views once at start, before any tap.
		showSettings();
	}
}
