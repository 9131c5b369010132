/*
 * One reply filled by Json.parse from keys of the same names. id and userId accept JSON numbers or
 * numeric strings and stay 0 when absent.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

/**
 * 评论下的一条回复（互动岛评论的reply列表与回复列表共用）
 */
public class IslandCommentReplyList extends Json {
	private int id;
	private int userId;
	private String userName;
	private String comContent;
	private String createTime;

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getComContent() {
		return comContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
