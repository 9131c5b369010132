/*
 * Holds two parallel sets of news fields for one index site, one prefixed f and one prefixed s.
 * Each set has a type, a news type, a link, an image, a title, a share title and a share summary.
 * Every member is a plain getter and setter pair with no checks, and getEntity returns the
 * instance itself.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

public class IndexSite extends Json {
	/**
	 * ftype goes with the f-prefixed fields and stype with the s-prefixed ones; both read as 0
	 * when never set.
	 */
	private int ftype;
	private int stype;

	/**
	 * Kept as a string, not a number, so the value is returned exactly as it was stored.
	 */
	private String indexSite;//站点编号
	private int fnewsType;
	private String fnewsUrl;//链接地址
	private String fnewsImg;//图片
	private String fnewsTitle;//新闻标题
	private String fshareInfo;//分享简介
	private String fshareTitle;  //分享标题

	/**
	 * The s-prefixed block mirrors the f-prefixed one field for field, and writing one set never
	 * touches the other.
	 */
	private int snewsType;
	private String snewsUrl;//链接地址
	private String snewsImg;//图片
	private String snewsTitle;//新闻标题
	private String sshareInfo;//分享简介
	private String sshareTitle;  //分享标题

	public int getFtype() {
		return ftype;
	}

	public void setFtype(int ftype) {
		this.ftype = ftype;
	}

	public int getStype() {
		return stype;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}

	public String getFnewsImg() {
		return fnewsImg;
	}

	public void setFnewsImg(String fnewsImg) {
		this.fnewsImg = fnewsImg;
	}

	public String getSnewsTitle() {
		return snewsTitle;
	}

	public void setSnewsTitle(String snewsTitle) {
		this.snewsTitle = snewsTitle;
	}

	public String getSshareTitle() {
		return sshareTitle;
	}

	public void setSshareTitle(String sshareTitle) {
		this.sshareTitle = sshareTitle;
	}

	public String getSshareInfo() {
		return sshareInfo;
	}

	public void setSshareInfo(String sshareInfo) {
		this.sshareInfo = sshareInfo;
	}

	public String getSnewsUrl() {
		return snewsUrl;
	}

	public void setSnewsUrl(String snewsUrl) {
		this.snewsUrl = snewsUrl;
	}

	public String getSnewsImg() {
		return snewsImg;
	}

	public void setSnewsImg(String snewsImg) {
		this.snewsImg = snewsImg;
	}

	public int getSnewsType() {
		return snewsType;
	}

	public void setSnewsType(int snewsType) {
		this.snewsType = snewsType;
	}

	public String getIndexSite() {
		return indexSite;
	}

	public void setIndexSite(String indexSite) {
		this.indexSite = indexSite;
	}

	public String getFnewsTitle() {
		return fnewsTitle;
	}

	public void setFnewsTitle(String fnewsTitle) {
		this.fnewsTitle = fnewsTitle;
	}

	public String getFshareTitle() {
		return fshareTitle;
	}

	public void setFshareTitle(String fshareTitle) {
		this.fshareTitle = fshareTitle;
	}

	public String getFshareInfo() {
		return fshareInfo;
	}

	public void setFshareInfo(String fshareInfo) {
		this.fshareInfo = fshareInfo;
	}

	public String getFnewsUrl() {
		return fnewsUrl;
	}

	public void setFnewsUrl(String fnewsUrl) {
		this.fnewsUrl = fnewsUrl;
	}

	public int getFnewsType() {
		return fnewsType;
	}

	public void setFnewsType(int fnewsType) {
		this.fnewsType = fnewsType;
	}

	/**
	 * Returns this object itself, so edits through the result change this instance.
	 */
	@Override
    public Object getEntity() {
        return this;
    }
}
