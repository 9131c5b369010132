/*
 * Shows two collection lists in one container and switches between them with two tab buttons.
 * onCreate finds the views, then adds both list fragments hidden and selects the news tab.
 * changeTab is the only place that decides which fragment is visible and how the buttons look. The
 * back image finishes the activity; clicks on the container itself reach the default branch and do
 * nothing.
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
import com.lantanor.ahd.fragment.NewsCollectHomeFragment;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnNews;
    private Button mBtnImageShow;
    private LinearLayout mLinContent;

    /**
     * The tab shown now. It is null until the first changeTab call, which is why the initial
     * changeTab(Tab.NEWS) is not skipped by its equality check.
     */
    private Tab mTab;

    private NewsCollectHomeFragment mMyCollectNewsFragment;
    private NewsCollectHomeFragment mMyCollectImageShowFragment;
    private ImageView back;

    private enum Tab {NEWS, IMAGESHOW}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initUI();
        initContent();
    }

    private void initContent() {
        // Both lists are the same fragment class, told apart only by the number passed to
        // newInstance.
        mMyCollectNewsFragment = NewsCollectHomeFragment.newInstance(1);
        mMyCollectImageShowFragment = NewsCollectHomeFragment.newInstance(2);

        // Both fragments are added once and afterwards only shown or hidden, so each keeps its
        // state across tab switches.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.my_collect_lin_container, mMyCollectNewsFragment);
        ft.hide(mMyCollectNewsFragment);
        ft.add(R.id.my_collect_lin_container, mMyCollectImageShowFragment);
        ft.hide(mMyCollectImageShowFragment);

        // The transaction from changeTab commits after this one, so its show and hide run once
        // both fragments are in place.
        ft.commitAllowingStateLoss();
        changeTab(Tab.NEWS);
    }

    /**
     * 初始化视图
     */
    private void initUI() {
        mBtnNews = (Button) this.findViewById(R.id.my_collect_news);
        mBtnImageShow = (Button) this.findViewById(R.id.my_collect_image_show);
        back = (ImageView) findViewById(R.id.my_collect_iv_back);
        mLinContent = (LinearLayout) this.findViewById(R.id.my_collect_lin_container);
        mLinContent.setOnClickListener(this);
        mBtnNews.setOnClickListener(this);
        mBtnImageShow.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_collect_iv_back:
                finish();
                break;
            case R.id.my_collect_news:
                changeTab(Tab.NEWS);
                break;
            case R.id.my_collect_image_show:
                changeTab(Tab.IMAGESHOW);
                break;
            default:
                break;
        }
    }

    /**
     * Selecting the tab already shown returns early. Otherwise the chosen button gets the selected
     * state and white text (0xffffffff), the other button gets 0xffC01920 text, and one
     * transaction shows the chosen fragment and hides the other.
     */
    private void changeTab(Tab tab) {
        if (mTab == tab) {
            return;
        }
        mTab = tab;
        mBtnNews.setSelected(mTab == Tab.NEWS);
        mBtnImageShow.setSelected(mTab == Tab.IMAGESHOW);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        switch (mTab) {
            case NEWS:
                mBtnNews.setTextColor(0xffffffff);
                mBtnImageShow.setTextColor(0xffC01920);
                ft.show(mMyCollectNewsFragment);
                ft.hide(mMyCollectImageShowFragment);
                break;
            case IMAGESHOW:
                mBtnNews.setTextColor(0xffC01920);
                mBtnImageShow.setTextColor(0xffffffff);
                ft.show(mMyCollectImageShowFragment);
                ft.hide(mMyCollectNewsFragment);
                break;
            default:
                break;
        }
        ft.commitAllowingStateLoss();
    }
}
