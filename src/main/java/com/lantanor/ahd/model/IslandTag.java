/*
 * A topic tag filled by Json.parse; tagName stays "" and color stays 0 when their keys are missing
 * or null.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

/**
 * 互动岛话题标签，color 0-4
 */
public class IslandTag extends Json {
	private int tagId;
	private String tagName = "";
	private int color;

	public int getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public int getColor() {
		return color;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
