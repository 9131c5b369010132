/*
 * A post image holding one path string, which stays "" when the JSON has no img key.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

import java.io.Serializable;

/**
 * 互动岛帖子的图片，img为相对路径
 */
public class IslandListImg extends Json implements Serializable {
	private String img = "";

	public String getImg() {
		return img;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
