package com.lantanor.ahd.activity.base;

/**
 * 街景页面的基类
 */
public class BaseStreetActivity extends BaseActivity {
}
