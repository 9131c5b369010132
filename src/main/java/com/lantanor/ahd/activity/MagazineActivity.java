/*
 * Screen that only inflates the activity_magazine layout as its content when created.
 */
package com.lantanor.ahd.activity;

import android.os.Bundle;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;

public class MagazineActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so the base class setup runs first.
        setContentView(R.layout.activity_magazine);
    }
}
