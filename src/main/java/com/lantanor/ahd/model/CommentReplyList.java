package com.lantanor.ahd.model;

/**
 * 新闻评论的一条回复：字段与互动岛回复相同
 */
public class CommentReplyList extends IslandCommentReplyList {
}
