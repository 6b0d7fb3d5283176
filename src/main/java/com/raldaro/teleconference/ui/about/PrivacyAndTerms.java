/*
 * Shows the privacy terms as a local HTML page, picked by system language, inside a WebView. Links
 * stay inside the WebView, the Back key walks its history, and the agree button returns RESULT_OK
 * to the caller and closes.
 */
package com.raldaro.teleconference.ui.about;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;

import java.util.Locale;

/**
 * @描述:隐私政策与条款
 *
 */
public class PrivacyAndTerms extends ActionBarActivity implements View.OnKeyListener {
	private String lang;
	private Button agree;
	private WebView terms_content;

	@Override
	protected void setContentView() {
		called_rgkf.setVisibility(View.GONE);
		setContentView(R.layout.privacy_and_terms);
	}

	@Override
	protected void init() {
		// Lowercasing with a fixed locale keeps the result independent of the device's own case
		// rules.
		lang = getSystemLanguage().toLowerCase(Locale.CHINA);
		terms_content = (WebView) findViewById(R.id.terms_content);
		agree = (Button) findViewById(R.id.agree);

		// The checks run in order, so any value that contains "en" gets the English page, one with
		// "ja" gets the Japanese page, and every other value falls back to the Chinese page.
		if (lang.contains("en")) {
			terms_content.loadUrl("file:///android_asset/terms_en.html");
		} else if (lang.contains("ja")) {
			terms_content.loadUrl("file:///android_asset/terms_jp.html");
		} else {
			terms_content.loadUrl("file:///android_asset/terms_zh.html");

		}
		terms_content.setBackgroundColor(Color.TRANSPARENT);
		terms_content.setWebViewClient(new HelloWebViewClient());
		terms_content.setOnKeyListener(this);
		agree.setOnClickListener(this);
	}

	@Override
	protected void setActionTitle() {
		// The book-title brackets are stripped from the string so the title shows only the bare
		// name.
		actionbar_title.setText(getResources()
				.getString(R.string.privacy_and_terms).replace("《", "")
				.replace("》", ""));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.agree:
			// The caller only receives this result if it started the screen for a result.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The key is consumed only on ACTION_DOWN when the WebView has history; returning false
		// otherwise lets the activity handle Back as usual and close.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && terms_content.canGoBack()){
			terms_content.goBack(); //goBack()表示返回WebView的上一页面
			return true;
		}
		return false;
	}
	public class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in the same view and returning true keeps navigation inside the
			// WebView.
			view.loadUrl(url);
			return true;
		}
	}
}
