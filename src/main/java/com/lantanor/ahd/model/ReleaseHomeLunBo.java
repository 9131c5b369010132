/*
 * Holds one entry with an index id, a photo id, a news type, an image address and title, a link, a
 * sort value, a type, and share title and summary text. All members are plain getters and setters
 * with no validation, and getEntity returns the object itself.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

public class ReleaseHomeLunBo extends Json {

    private int indexId;

    private  int  photoId;

    /**
     * An int with no range checked here; when unset it reads as 0.
     */
    private  int  newsType;//新闻类型

    private  String photo;//新闻图片地址


    private  String photoTitle;

    /**
     * Null until set; no URL format check is done.
     */
    private String newsUrl;

    /**
     * Stored as given; nothing here orders entries by it or checks for duplicates.
     */
    private int sort;

    private int type;

    private String shareInfo;//分享简介

    private String shareTitle;  //分享标题


    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhotoTitle() {
        return photoTitle;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public Object getEntity() {
        return this;
    }
}
