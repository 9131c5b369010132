/*
 * Returns a javascript: URL that binds a click handler to each video present when it runs; videos
 * added later get none.
 */
package com.lantanor.ahd.utils;

/**
 * 页面加载完后注入的脚本：点击页面中的视频时调用onClick.fullscreen()
 */
public class TagUtils {
	public static String getJs(String url) {
		return "javascript:(function(){var v=document.getElementsByTagName('video');"
				+ "for(var i=0;i<v.length;i++){v[i].onclick=function(){onClick.fullscreen();};}})()";
	}
}
