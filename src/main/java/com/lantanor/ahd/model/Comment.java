package com.lantanor.ahd.model;

/**
 * 新闻评论：字段与互动岛评论相同
 */
public class Comment extends IslandComment {
}
