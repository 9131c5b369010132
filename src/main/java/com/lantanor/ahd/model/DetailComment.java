package com.lantanor.ahd.model;

/**
 * 评论详情页头部的评论：字段与评论相同
 */
public class DetailComment extends IslandComment {
}
