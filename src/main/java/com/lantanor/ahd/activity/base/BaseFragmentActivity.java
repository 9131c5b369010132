package com.lantanor.ahd.activity.base;

/**
 * 含Fragment页面的基类
 */
public class BaseFragmentActivity extends BaseActivity {
}
