/*
 * Displays a web page in a WebView under a custom title bar, taking the URL and title from the
 * launching intent's MENUURL and MENUNAME extras. The link icon opens the same URL in an external
 * browser, and the home icon returns to MainActivity.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class PrivacyPolicy extends Activity {

	WebView webView;
	String url;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout is set afterwards
		// with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_open_web_view);
		webView = (WebView) findViewById(R.id.webview1);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.action_bar_title);
		TextView customTitleText = (TextView) findViewById(R.id.title);
		ImageView customOptionImage = (ImageView) findViewById(R.id.options_btn);
		ImageView ml_home_icon = (ImageView) findViewById(R.id.homeicon);
		ImageView customPlayerImage = (ImageView) findViewById(R.id.searchIcon);
		customPlayerImage.setVisibility(View.GONE);
		customOptionImage.setVisibility(View.GONE);
		ImageView external_link = (ImageView) findViewById(R.id.external_link);
		external_link.setVisibility(View.VISIBLE);
		ml_home_icon.setImageResource(R.drawable.home_menu_icon);

		Intent intent = getIntent();
		if (intent != null) {
			url = getIntent().getStringExtra("MENUURL");
			title = getIntent().getStringExtra("MENUNAME");
		}
		customTitleText.setText(title);

		external_link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no URL extra, both the browser link and the page load are skipped, leaving
				// an empty page.
				if (url != null) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);
				}
			}
		});

		ml_home_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				launchHomeActivity("song");
			}
		});

		if (url != null) {
			webView.loadUrl(url);
		}
	}
	
	public void launchHomeActivity(String strClickedName) {
			// Launch main Activity.
			Intent int1 = new Intent(PrivacyPolicy.this, MainActivity.class);
			// Passes the tapped name as the "btnName" extra, then finishes so this page is not
			// left behind MainActivity.
			int1.putExtra("btnName", strClickedName);
			startActivity(int1);
			finish();
		}
}
