/*
 * Runs once per process: initializes the map SDK and creates a LocationService on the application
 * context, exposed as a public field.
 */
package com.lantanor.ahd.activity;

import android.app.Application;

import com.baidu.location.service.LocationService;
import com.baidu.mapapi.BMapManager;

/**
 * 应用入口：初始化地图和定位服务
 */
public class DemoApplication extends Application {
	public LocationService locationService;

	@Override
	public void onCreate() {
		super.onCreate();
		BMapManager.init(this);
		locationService = new LocationService(getApplicationContext());
	}
}
