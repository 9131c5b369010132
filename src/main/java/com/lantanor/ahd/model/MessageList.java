/*
 * One entry of the user's message list, filled by Json.parse with each field read from the key of
 * its own name. Numeric fields accept numbers or numeric strings and stay 0 when absent, so a
 * missing key also yields type 0 or commentId 0.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

/**
 * 我的消息列表项
 */
public class MessageList extends Json {
	private String title;// 新闻或帖子标题
	private String createTime;
	private int type;// 1新闻评论 2互动岛评论 3反馈回复
	private String newsId;// 新闻编号、互动岛编号或反馈编号
	private String comContent;// 评论内容
	private int commentId;// 0评论，否则所回复的评论
	private int newsType;
	private String msgHead;// 列表中显示的标题
	private String userName;// 评论人

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getType() {
		return type;
	}

	public String getNewsId() {
		return newsId;
	}

	public String getComContent() {
		return comContent;
	}

	public int getCommentId() {
		return commentId;
	}

	public int getNewsType() {
		return newsType;
	}

	public String getMsgHead() {
		return msgHead;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
