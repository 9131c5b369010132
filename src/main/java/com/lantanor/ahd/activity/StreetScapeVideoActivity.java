/*
 * Plays a video whose path arrives in the intent extra "url". A title bar and media controls
 * appear on demand and hide again on their own. A loading dialog stays up until the player is
 * prepared or reports an error. Once prepared, playback starts and the title and controls are
 * shown, with mDismissRunnable posted on mHandler to hide both after 3000 ms. Taps and the back
 * key toggle the bar, and hiding it by hand removes any pending auto-hide.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseStreetActivity;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.view.videoview.VideoView;

/**
 * 路况视频播放界面
 */
public class StreetScapeVideoActivity extends BaseStreetActivity {
    private LinearLayout mLayoutTitle;
    private ImageView mIvBack;
    private VideoView mVideoView;
    private ImageView mIvLoading;

    /**
     * Created with the activity on the main thread, so posted runnables run where the views may be
     * touched.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streetscape_video);
        initViews();
        setListener();
        initContent();
    }

    @Override
    public void onBackPressed() {
        // While the title bar is showing, the first back press only hides it and the controls; the
        // next press closes the screen.
        if (mLayoutTitle.isShown()) {
            mLayoutTitle.setVisibility(View.GONE);
            mVideoView.hideMediaControls();
            // Cancels the pending auto-hide so it does not run after the bar was already hidden by
            // hand.
            mHandler.removeCallbacks(mDismissRunnable);
        } else {
            finish();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mLayoutTitle = (LinearLayout) findViewById(R.id.streetscape_video_layout_title);
        mIvBack = (ImageView) findViewById(R.id.streetscape_video_iv_back);
        mVideoView = (VideoView) findViewById(R.id.streetscape_video_videoview);
        mIvLoading = (ImageView) findViewById(R.id.streetscape_video_iv_loading);
    }

    /**
     * Assigned in initContent, which runs after setListener, so the listeners below use it only
     * once playback events arrive.
     */
    private LoadingDialog mProgressDialog;

    /**
     * 设置监听器
     */
    private void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLayoutTitle.isShown()) {
                    mLayoutTitle.setVisibility(View.GONE);
                    mVideoView.hideMediaControls();
                    mHandler.removeCallbacks(mDismissRunnable);
                } else {
                    mLayoutTitle.setVisibility(View.VISIBLE);
                    mVideoView.showMediaControls();
                    // Each time the bar is shown, a hide is scheduled for 3000 ms later.
                    mHandler.postDelayed(mDismissRunnable, 3000);
                }
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressDialog.dismiss();
                mIvLoading.setVisibility(View.GONE);
                mVideoView.start();
                mVideoView.showMediaControls();
                mLayoutTitle.setVisibility(View.VISIBLE);
                // Applies the same 3000 ms auto-hide as a tap does, so the bar shown at the start
                // of playback goes away by itself.
                mHandler.postDelayed(mDismissRunnable, 3000);
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mProgressDialog.dismiss();
                Toast.makeText(StreetScapeVideoActivity.this,
                        "无法播放此视频", Toast.LENGTH_SHORT).show();
                // Returning true reports the error to the player as handled.
                return true;
            }
        });
    }

    Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            mLayoutTitle.setVisibility(View.GONE);
            mVideoView.hideMediaControls();
        }
    };

    /**
     * 初始化视频播放
     */
    private void initContent() {
        mProgressDialog = new LoadingDialog(this);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        // The path is taken straight from the intent, and preparation ends in the prepared or
        // error listener set earlier.
        mVideoView.setVideoPath(url);
        mVideoView.setMediaController(new MediaController(this));
        // Both the prepared listener and the error listener dismiss this dialog.
        mProgressDialog.show();
    }
}
