/*
 * Opening requires the intent's bundle extra "b" to hold a string list "imglist" of photo paths.
 * The list is sorted in place with FileDateComparator before it backs the ImagePagerAdapter, so
 * pager positions index the sorted list. Page changes go to PageChangeListener, and delete and
 * share go to their own listeners. Taps on a PhotoView reach onClick because PhotoView registers
 * its context as click listener.
 */
package com.valtevio.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valtevio.camera.photo.ImageLoader;
import com.valtevio.dc.kkua.camera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Pages through the camera's photos, newest first, with a counter on top and delete and share
 * below. A tap on a photo shows or hides the two bars.
 */
public class PreViewActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so they hold the bars of the most recently created instance.
	 */
	static View topBar;
	static View bottomBar;
	ArrayList<String> imagePaths;
	int currentIndex;
	ViewPager viewPager;
	AlertDialog deleteDialog;
	TextView pageCounter;
	ImageLoader imageLoader = new ImageLoader();
	private final Handler visibilityHandler = new VisibilityHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_preview);
		topBar = findViewById(R.id.top_bar);
		bottomBar = findViewById(R.id.bottom_bar);
		pageCounter = (TextView) findViewById(R.id.page_counter);

		imagePaths = getIntent().getBundleExtra("b").getStringArrayList("imglist");
		Collections.sort(imagePaths, new FileDateComparator(this));
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new ImagePagerAdapter(this, imagePaths));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// The pager opens on its first page, so the counter starts at 1: five photos give "1/5".
		pageCounter.setText("1/" + imagePaths.size());

		findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this));
		findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
	}

	@Override
	public void onClick(View view) {
		// Sends message 2 when the top bar is visible, else 1; VisibilityHandler decides what each
		// does, and only the top bar's state is checked.
		visibilityHandler.sendEmptyMessage(topBar.getVisibility() == View.VISIBLE ? 2 : 1);
	}

	void share(String subject, String text, String title, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		startActivity(Intent.createChooser(intent, title));
	}
}
