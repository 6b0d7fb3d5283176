/*
 * Shows the app name followed by the installed version name, and opens PrivacyAndTerms when the
 * "about more" row is tapped. The version is looked up in setContentView and read again when init
 * fills the label, so init depends on that field already being set.
 */
package com.raldaro.teleconference.ui.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;

/**
 * @描述:关于可研的界面显示
 *
 */
public class About extends ActionBarActivity {
	private LinearLayout about_more;
	private TextView raldaro_version;
	private Intent intent;
	private String version;

	@Override
	protected void setContentView() {
		try {
			// Flag 0 asks for no extra package data; only versionName, taken from the manifest, is
			// used.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// INVISIBLE hides the inherited called_rgkf view but keeps its layout space.
		called_rgkf.setVisibility(View.INVISIBLE);
		setContentView(R.layout.about_raldaro);
	}

	@Override
	protected void init() {
		about_more = (LinearLayout) findViewById(R.id.about_more);
		about_more.setOnClickListener(this);
		raldaro_version = (TextView) findViewById(R.id.raldaro_version);
		// The version is appended right after the app name, with no separator.
		raldaro_version.setText(getResources().getString(R.string.app_name) + version);
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getResources().getString(R.string.about_raldaro));
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; this switch only handles the about_more row.
		super.onClick(v);
		switch(v.getId()){
		case R.id.about_more:
			intent = new Intent(this,PrivacyAndTerms.class);
			startActivity(intent);
			break;
		}
	}
}
