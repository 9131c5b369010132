/*
 * One user who liked a post, filled by Json.parse from userId and face. The setters also allow
 * building an entry without any JSON.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

import java.io.Serializable;

/**
 * 互动岛帖子的点赞用户
 */
public class IslandListLike extends Json implements Serializable {
	private int userId;
	private String face;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
