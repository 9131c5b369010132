/*
 * Shows a two-page picture guide only when the launching Intent carries a non-empty "source"
 * extra; without one it goes straight to SplashActivity and closes. In guide mode the header is
 * shown, the back and enter controls are wired to onClick, and a ViewPager is filled with one
 * full-size ImageView per entry in pics. The page listener shows or hides the enter control as
 * pages change, and onClick either closes the guide or moves on to MainActivity.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.adapter.HelpViewpagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewUserActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	LinearLayout helpHeader;

	ImageView back;

	TextView enter;

	/**
	 * Declared but not read or written by any method here.
	 */
	private int currentIndex;

	ViewPager viewPager;

	private HelpViewpagerAdapter vpAdapter;

	private List<View> views;

	private String source;
	/**
	 * Picture resources in page order; pics.length is the page count and also decides which index
	 * counts as the last page.
	 */
	private static final int[] pics = {R.mipmap.help01,
			R.mipmap.help02};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newuser);
		helpHeader = (LinearLayout) findViewById(R.id.help_header);
		source = this.getIntent().getStringExtra("source");
		// A null or empty "source" both take the else branch, so the pager, enter and listeners
		// are set up only in this branch.
		if (source != null && !source.equals("")) {
			helpHeader.setVisibility(View.VISIBLE);
			back = (ImageView) findViewById(R.id.help_iv_back);
			back.setOnClickListener(this);
			views = new ArrayList<View>();
			enter = (TextView) findViewById(R.id.help_enter);
			enter.setOnClickListener(this);

			viewPager = (ViewPager) findViewById(R.id.help_viewpager);
			// The adapter is built around the views list before the loop below adds the pictures
			// to it.
			vpAdapter = new HelpViewpagerAdapter(views);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			for (int i = 0; i < pics.length; i++) {
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(params);
				iv.setImageResource(pics[i]);
				views.add(iv);
			}
			viewPager.setAdapter(vpAdapter);
			// The listener is registered only here, so onPageSelected runs only after enter has
			// been looked up and is never null there.
			viewPager.addOnPageChangeListener(this);

		} else {
			helpHeader.setVisibility(View.GONE);
			Intent it = new Intent(this, SplashActivity.class);
			startActivity(it);
			// finish() removes this screen from the back stack, so Back from the splash screen
			// does not return to an empty guide.
			finish();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// With the two pictures, the last page is index 1; enter is shown there only when source
		// is null or empty, and hidden on every other page.
		if (position == pics.length - 1) {
			if (source == null || source.equals("")) {
				enter.setVisibility(View.VISIBLE);
			} else {
				enter.setVisibility(View.GONE);
			}
		} else {
			enter.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.help_iv_back) {
			finish();
		} else if (v.getId() == R.id.help_enter) {
			// Entering finishes this activity after starting MainActivity, so Back from
			// MainActivity does not reopen the guide.
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);
			finish();
		}
	}

}
