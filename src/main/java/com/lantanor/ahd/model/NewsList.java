/*
 * One news list item filled by Json.parse. SpecialNewsList inherits every field, and parse finds
 * them by walking up the class chain. Only hasCollect and comCount can change after parsing.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

/**
 * 新闻列表项
 */
public class NewsList extends Json {
	private String newsId;// 新闻编号
	private String url;// 链接地址
	private String title;// 标题
	private String digest;// 摘要
	private String newsImg1;// 图片
	private String newsImg2;
	private String newsImg3;
	private int type;// 1图文 2图集 3视频 4专题 5广告
	private int showType;// 列表样式 1视频 2图集 3专题 4广告
	private String tag;// 标签
	private int isCollect;
	private int hasCollect;// 是否已收藏
	private int comCount;// 评论数

	public String getNewsId() {
		return newsId;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getDigest() {
		return digest;
	}

	public String getNewsImg1() {
		return newsImg1;
	}

	public String getNewsImg2() {
		return newsImg2;
	}

	public String getNewsImg3() {
		return newsImg3;
	}

	public int getType() {
		return type;
	}

	public int getShowType() {
		return showType;
	}

	public String getTag() {
		return tag;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public int getHasCollect() {
		return hasCollect;
	}

	public void setHasCollect(int hasCollect) {
		this.hasCollect = hasCollect;
	}

	/**
	 * comCount has a setter but no getter in this class.
	 */
	public void setComCount(int comCount) {
		this.comCount = comCount;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
