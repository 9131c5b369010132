/*
 * An activity that only runs the base onCreate, setting no layout and no behaviour of its own.
 */
package com.lantanor.ahd.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 视频Activity
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
