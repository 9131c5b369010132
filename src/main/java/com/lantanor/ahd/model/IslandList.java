/*
 * One interaction-island post filled by Json.parse; the imgList and likeList arrays become
 * IslandListImg and IslandListLike objects. The counters, the has-flags and likeList have setters,
 * so callers can change them after parsing. The post and both element types are Serializable, so
 * the whole post, lists included, can be serialized.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 互动岛帖子（列表项与详情共用）；字符串默认为空串，列表默认为空
 */
public class IslandList extends Json implements Serializable {
	private int interactId;
	/**
	 * Defaults of "" survive a missing or null key because parse skips those keys, so getters
	 * return non-null strings unless JSON supplies another value.
	 */
	private String userName = "";
	private String face = "";
	private String createTime = "";// yyyy-MM-dd HH:mm:ss
	private String position = "";// 地点
	private String content = "";
	private String tagName = "";// 话题
	/**
	 * Stays -1 when the key is absent, which is distinct from colour 0.
	 */
	private int color = -1;// 话题颜色 0-4，-1无
	private int likeCount;
	private int collectCount;
	private int commentCount;
	private int hasLike;
	private int hasCollect;
	/**
	 * Both lists start empty; only setLikeList can replace likeList afterwards, with whatever the
	 * caller passes.
	 */
	private List<IslandListImg> imgList = new ArrayList<>();
	private List<IslandListLike> likeList = new ArrayList<>();

	public int getInteractId() {
		return interactId;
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

	public String getPosition() {
		return position;
	}

	public String getContent() {
		return content;
	}

	public String getTagName() {
		return tagName;
	}

	public int getColor() {
		return color;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getHasLike() {
		return hasLike;
	}

	public void setHasLike(int hasLike) {
		this.hasLike = hasLike;
	}

	public int getHasCollect() {
		return hasCollect;
	}

	public void setHasCollect(int hasCollect) {
		this.hasCollect = hasCollect;
	}

	public List<IslandListImg> getImgList() {
		return imgList;
	}

	public List<IslandListLike> getLikeList() {
		return likeList;
	}

	public void setLikeList(List<IslandListLike> likeList) {
		this.likeList = likeList;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
