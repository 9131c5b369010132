/*
 * A VideoView that keeps its MediaController to itself, wiring the controller to it as player and
 * anchor. The page then shows or hides the bar only through the two methods.
 */
package com.lantanor.ahd.view.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * 视频播放视图：控制条由页面显示、隐藏（点击视频时不自动切换）
 */
public class VideoView extends android.widget.VideoView {
	private MediaController mMediaController;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 控制条不交给系统VideoView，以免点击时它自己再切换一次
	 */
	@Override
	public void setMediaController(MediaController controller) {
		mMediaController = controller;
		controller.setMediaPlayer(this);
		controller.setAnchorView(this);
	}

	public void showMediaControls() {
		// show(0) keeps the bar up with no timeout until hideMediaControls; both methods need
		// setMediaController to have been called first.
		mMediaController.show(0);
	}

	public void hideMediaControls() {
		mMediaController.hide();
	}
}
