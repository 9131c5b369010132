/*
 * Switches one container between two fragments: MyIslandFragment under the release tab and
 * IslandCollectFragment under the collect tab. onCreate finds the views and registers this
 * activity for their clicks, then adds both fragments and calls changeTab(Tab.RELEASE). changeTab
 * alone sets button state, text colours and fragment visibility. The back image finishes the
 * activity; container clicks do nothing.
 */
package com.lantanor.ahd.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.fragment.IslandCollectFragment;
import com.lantanor.ahd.fragment.MyIslandFragment;

/**
 * 我的小岛
 */
public class MyIslandActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnIsland;
    private Button mBtnCollect;
    private LinearLayout mLinContent;

    /**
     * The tab shown now. It is null until initContent selects RELEASE, so that first call is never
     * skipped.
     */
    private Tab mTab;

    private MyIslandFragment mMyIslandFragment;
    private IslandCollectFragment mIslandCollectFragment;
    private ImageView back;

    private enum Tab {RELEASE, COLLECT}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_island);
        initUI();
        initContent();
    }

    private void initContent() {
        mMyIslandFragment = new MyIslandFragment();
        mIslandCollectFragment = new IslandCollectFragment();

        // Both fragments go into the same container once and later transactions only show or hide
        // them, so switching tabs does not recreate either one.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.my_island_lin_container, mIslandCollectFragment);
        ft.hide(mMyIslandFragment);
        ft.add(R.id.my_island_lin_container, mMyIslandFragment);
        ft.hide(mIslandCollectFragment);

        ft.commitAllowingStateLoss();
        // This commits a second transaction that runs after the one above, so the release fragment
        // is shown and the collect fragment hidden once both are added.
        changeTab(Tab.RELEASE);
    }

    /**
     * 初始化视图
     */
    private void initUI() {
        mBtnIsland = (Button) this.findViewById(R.id.my_island_release);
        mBtnCollect = (Button) this.findViewById(R.id.my_island_collect);
        back = (ImageView) findViewById(R.id.my_island_iv_back);
        mLinContent = (LinearLayout) this.findViewById(R.id.my_island_lin_container);
        mLinContent.setOnClickListener(this);
        mBtnIsland.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_island_iv_back:
                finish();
                break;
            case R.id.my_island_release:
                changeTab(Tab.RELEASE);
                break;
            case R.id.my_island_collect:
                changeTab(Tab.COLLECT);
                break;
            default:
                break;
        }
    }

    /**
     * Selecting the active tab does nothing. Otherwise the chosen button is selected and gets
     * white text, the other gets 0xffC01920 text, and the matching fragment is shown while the
     * other is hidden.
     */
    private void changeTab(Tab tab) {
        if (mTab == tab) {
            return;
        }
        mTab = tab;
        mBtnIsland.setSelected(mTab == Tab.RELEASE);
        mBtnCollect.setSelected(mTab == Tab.COLLECT);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        switch (mTab) {
            case RELEASE:
                mBtnIsland.setTextColor(0xffffffff);
                mBtnCollect.setTextColor(0xffC01920);
                ft.show(mMyIslandFragment);
                ft.hide(mIslandCollectFragment);
                break;
            case COLLECT:
                mBtnIsland.setTextColor(0xffC01920);
                mBtnCollect.setTextColor(0xffffffff);
                ft.show(mIslandCollectFragment);
                ft.hide(mMyIslandFragment);
                break;
            default:
                break;
        }
        ft.commitAllowingStateLoss();
    }
}
