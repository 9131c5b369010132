/*
 * One comment filled by Json.parse. Each element of its reply array becomes an
 * IslandCommentReplyList through Json's list conversion. Comment and DetailComment reuse these
 * fields because parse walks up to this class.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条评论及其前几条回复
 */
public class IslandComment extends Json {
	private int id;
	private int userId;
	private String userName;
	private String face;
	private String createTime;
	private String comContent;
	/**
	 * Starts empty, so getReply is never null when the reply key is missing or null.
	 */
	private List<IslandCommentReplyList> reply = new ArrayList<>();

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getFace() {
		return face;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getComContent() {
		return comContent;
	}

	public List<IslandCommentReplyList> getReply() {
		return reply;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
