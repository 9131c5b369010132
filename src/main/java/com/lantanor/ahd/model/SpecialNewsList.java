package com.lantanor.ahd.model;

/**
 * 专题新闻列表项，与 NewsList 同一结构
 */
public class SpecialNewsList extends NewsList {
}
