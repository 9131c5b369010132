/*
 * A collected news item filled by Json.parse from the keys newsId, title and newsImg1; getEntity
 * returns the object itself.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

/**
 * 收藏的新闻
 */
public class CollectNewsList extends Json {
	private String newsId;
	private String title;
	private String newsImg1;

	public String getNewsId() {
		return newsId;
	}

	public String getTitle() {
		return title;
	}

	public String getNewsImg1() {
		return newsImg1;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
