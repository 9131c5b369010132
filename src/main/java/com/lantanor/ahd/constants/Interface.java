/*
 * Holds the server endpoints as string constants. Three base addresses come first, each ending in
 * a slash. The rest are mostly relative paths with no leading slash, so each can be appended
 * straight onto a base. They are grouped by feature: account, news, the interaction board,
 * personal features, bus lookups and usage counters. The bus entries stand apart because they are
 * complete absolute addresses on another host.
 */
package com.lantanor.ahd.constants;

public class Interface {

	// -------------------------服务器地址------------------------
	public static final String URL = "http://portal.example/";
	/**
	 * Same value as URL; kept as its own constant so the carousel host can change independently.
	 */
	public static final String URLLUNBO = "http://portal.example/";
	/**
	 * Same value as URL, used as the base for video addresses.
	 */
	public static final String URLVideo = "http://portal.example/";

	/** 登陆、注册、退出、注销、获取验证码、忘记密码、修改密码 */
	public static final String REGISTER = "user/register";// 注册
	public static final String LOGIN = "user/login";// 登陆
	public static final String logout = "user/logout";// 退出登录
	public static final String CANCEL = "user/cancel";// 注销用户
	public static final String GETCODE = "user/code";// 查看验证码
	public static final String FORGET_PASSWORD = "user/forgetPassword";// 忘记密码
	public static final String CHANGE_PASSWORD = "user/repassword";// 修改密码
	public static final String CHANGE_NAME = "user/updateUserName";// 修改姓名
	public static final String CHANGE_FACE = "user/updateUserFace";// 修改头像
	public static final String THREE_LOGIN = "user/threelogin";// 第三方登录
	public static final String THREE_SAVE = "user/threeSave";// 保存第三方数据
	public static final String UPDATE_USERINFO = "user/updateUser";// 修改用户数据
	public static final String updateUserIntroducer = "user/updateUserIntroducer";// 关联推荐人

	// 新闻
	public static final String initSite = "user/news/indexSite";// 站点初始化
	/**
	 * Same path as getColumnList below, so changing one without the other splits callers between
	 * two endpoints.
	 */
	public static final String getColumn = "user/news/getChannelList";// 获取栏目列表
	public static final String getNewsList = "user/news/getNewsList";// 获取栏目新闻
	public static final String HomeNewsList = "user/news/indexNews";// 首页推荐新闻列表
	public static final String GetSpecialNewsList = "user/news/specialNewsList";// 专题新闻
	public static final String getCollectNewsList = "user/getCollectNewsList";// 获取收藏新闻列表
	public static final String GetCommentList = "user/news/newsCommentList";// 获取新闻评论列表
	public static final String SaveComment = "user/news/saveNewsComment";// 新闻评论
	public static final String GetCommentReplyList = "user/news/newsReplyList";// 获取评论回复列表
	public static final String NewsCollect = "user/news/newsCollect";// 新闻收藏
	public static final String getLunBo = "user/news/photoList";// 新闻轮播
	public static final String getColumnList = "user/news/getChannelList";// 获取栏目列表

	// 生活
	public static final String getInteractList = "user/getInteractList";// 获取互动数据
	public static final String getIslandDetail = "user/toInteract";// 查看互动详细
	public static final String Zan = "user/interact/interactLike";// 互动点赞
	public static final String Collect = "user/interact/interactCollect";// 互动收藏
	/**
	 * Comment list for an interaction post, parallel to GetCommentList for news.
	 */
	public static final String GetIslandCommentList = "user/interact/interactCommentList";
	public static final String GetIslandReplyList = "user/interact/interactReplyList";
	public static final String SaveIslandComment = "user/interact/saveInteractComment";
	/**
	 * Ends in a path segment with no extension or query, so callers add any parameters themselves.
	 */
	public static final String JUMPWITH = "user/news/jumpWith";
	public static final String JUMPCONTENT = "user/news/jumpContent";

	// 我的功能
	public static final String getRouteList = "user/traffic/getRouteList";// 获取关注路线列表
	/**
	 * Tags offered when publishing an interaction post.
	 */
	public static final String getTagList = "user/interact/getTagList";// 获取标签列表
	public static final String saveInteract = "user/interact/saveInteractAndroid";// 发布互动
	public static final String lifeNum = "user/count/lifeNum";// 老百姓事（点赞、收藏、评论）
	public static final String getMessageList = "user/getUserMsg";// 获取消息列表
	public static final String getFeedBack = "user/toFeedBack";// 获取意见反馈列表
	public static final String FEEDBACK = "user/feedback";// 提交意见反馈
	public static final String UPDATEUSERPHONE = "user/updateUserPhone";// 修改手机号
	public static final String deleteComment = "user/interact/deleteComment";// 删除评论
	public static final String deleteInteract = "user/interact/deleteInteract";// 删除互动

	// 公交接口
	public static final String getBusStopIM = "http://203.0.113.10:80/DataCenter/interface/busStopIM/";// 根据站点名称及经纬度获取最近的几个站点
	/**
	 * An absolute address ending in a slash, so the line id is appended directly instead of being
	 * joined to URL.
	 */
	public static final String getBusLineInfo = "http://203.0.113.10:80/DataCenter/interface/busLineInfo/";// 根据线路Id获取线路详细信息
	/**
	 * The search keyword is appended after the trailing slash.
	 */
	public static final String getBusLineList = "http://203.0.113.10:80/DataCenter/interface/busLineList/";// 根据关键字查询公交线路列表

	// 互动提交页面提交按钮显示
	public static final String SubmitState = "user/interact/saveMail";

	// 互动提交
	public static final String SubmitIsland = "user/interact/saveInteract";

	// 栏目统计
	public static final String homeNum = "user/count/homeNum";// 首页统计
	public static final String channelNum = "user/count/channelNum";// 栏目统计
	public static final String newsNum = "user/count/newsNum";// 新闻统计

	public static final String toTianQi = "user/temp/toTianQi";// 天气

	// 服务整合
	public static final String routeNum = "user/count/routeNum";
	public static final String shareNum = "user/count/shareNum";// 分享
	public static final String shareNews = "user/count/shareNews";// 分享新闻
	public static final String addModuleNum = "user/count/addModuleNum";// 添加模块
	/**
	 * Counter called by the street-scape list when a camera video is opened.
	 */
	public static final String sundryNum = "user/count/sundryNum";
	/**
	 * Tells the server about a follow change after the local store has been updated.
	 */
	public static final String updateTraffic = "user/count/updateTraffic";// 修改关注
}
