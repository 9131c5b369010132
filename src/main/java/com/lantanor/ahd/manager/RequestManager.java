/*
 * Builds and sends every backend request the app makes, through one shared instance obtained from
 * getInstance. Each request method creates a fresh RequestParam, sets the endpoint, attaches
 * arguments in a fixed order, and hands it with the caller's callback to the shared HttpManager,
 * so results arrive through the callback rather than as return values. Calls made on behalf of a
 * signed-in user read the session id from shared preferences under sp_user_sessionId at call time,
 * so the value sent is whatever is stored at that moment. The three bus methods add a timestamp
 * and its MD5 digest. Two upload methods use multipart requests with a String callback, and the
 * rest expect a JSON object.
 */
package com.lantanor.ahd.manager;

import android.content.Context;

import com.lantanor.ahd.http.HttpManager;
import com.lantanor.ahd.model.ImageItem;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.request.RequestMode;
import com.lantanor.ahd.request.RequestParam;
import com.lantanor.ahd.utils.MD5Util;
import com.lantanor.ahd.utils.SharedPreferenceUtil;
import com.lantanor.ahd.utils.TimeUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 封装网络请求
 */
public class RequestManager {

	/**
	 * Used only to read values from shared preferences. It is the context passed to the first
	 * getInstance call after construction or clear, and contexts passed to later calls are
	 * ignored.
	 */
	private Context mContext;

	/**
	 * The HTTP client that every request method hands its RequestParam to. It is set once in the
	 * constructor and never replaced.
	 */
	private HttpManager mHttpManager;

	/**
	 * The one instance handed out by getInstance. It is volatile, so the null written by clear is
	 * visible to other threads.
	 */
	private static volatile RequestManager mManager;

	/**
	 * Runs only from getInstance. It obtains the shared HttpManager for the same context and
	 * switches it to debug mode before any request is sent.
	 */
	private RequestManager(Context context) {
		mContext = context;
		mHttpManager = HttpManager.getInstance(context);
		mHttpManager.setDebug(true);
	}

	/**
	 * Synchronized so that two threads finding a null instance cannot each build a manager. Once
	 * the instance exists, the context argument has no effect until clear resets the field.
	 */
	public static synchronized RequestManager getInstance(Context context) {
		if (mManager == null) {
			mManager = new RequestManager(context);
		}
		return mManager;
	}

	/**
	 * Reads the value stored under sp_token on every call instead of caching it, so it always
	 * reflects the latest stored value. None of the request methods in this class send it.
	 */
	public String getToken() {
		return SharedPreferenceUtil.getSharedStringData(mContext, "sp_token");
	}

	/**
	 * Asks for a verification code for the phone. The type is passed through unchanged as a
	 * parameter, and this method applies no check to its value.
	 */
	public void getCode(String phone, int type, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/code").addParam("phone", phone).addParam("type", type);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends the phone, password and code exactly as passed in, with no local checks.
	 */
	public void register(String phone, String password, String code, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/register").addParam("phone", phone).addParam("password", password).addParam("code", code);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	public void login(String phone, String password, String soft, String phoneNum, String phoneWin, RequestCallBack<JSONObject> callBack) {
		// The channel id comes from shared preferences rather than from a parameter, so whatever
		// is stored under sp_user_channelId at call time is sent. The device is always the literal
		// android.
		String channelId = SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_channelId");
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/login").addParam("phone", phone).addParam("password", password).addParam("channelId", channelId).addParam("device", "android").addParam("phoneNum", phoneNum).addParam("phoneWin", phoneWin).addParam("soft", soft);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * No session id is sent here. The request carries only the phone, the code and the new
	 * password under the key newPassword.
	 */
	public void forgetPassword(String phone, String code, String password, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/forgetPassword").addParam("phone", phone).addParam("code", code).addParam("newPassword", password);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Looks up the session id at call time, then attaches the new and old passwords after it.
	 */
	public void changePassword(String newPassword, String oldPassword, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/repassword")
				.addParam("sessionId", SharedPreferenceUtil.getSharedStringData(mContext,
						"sp_user_sessionId"))
				.addParam("newPassword", newPassword)
				.addParam("oldPassword", oldPassword);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends the session id and the new name under the key userName.
	 */
	public void changeName(String name, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/updateUserName")
				.addParam("sessionId", SharedPreferenceUtil.getSharedStringData(mContext,
						"sp_user_sessionId"))
				.addParam("userName", name);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Uploads the file as the multipart part named face, with POST set explicitly. The callback is
	 * typed String because it is passed to getMultipartResponse rather than to
	 * getJsonObjectResponse.
	 */
	public void changeFace(File file, RequestCallBack<String> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/updateUserFace").setRequestMode(RequestMode.POST)
				.addParam("sessionId",
						SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addFile(file, "face");

		mHttpManager.getMultipartResponse(param, callBack);
	}

	/**
	 * Attaches all six profile values on every call, including any the caller did not change. Sex
	 * is sent as an int.
	 */
	public void updateUserInfo(String nickName, String userName, int sex, String birth, String cardCode, String profession, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/updateUser").addParam("sessionId",
				SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("nickName", nickName)
				.addParam("userName", userName)
				.addParam("sex", sex)
				.addParam("birth", birth)
				.addParam("cardCode", cardCode)
				.addParam("profession", profession);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends only the stored session id. This method does not remove the id from shared preferences
	 * and does not reset this manager.
	 */
	public void logout(RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/logout").
				addParam("sessionId", SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"));

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Has the same shape as logout but targets the cancel endpoint, and it also leaves local state
	 * untouched.
	 */
	public void cancel(RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/cancel").
				addParam("sessionId", SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"));

		mHttpManager.getJsonObjectResponse(param, callBack);
	}


	/**
	 * The page size is fixed at the string 10, and only channelId and page vary between calls.
	 * Callers page forward by incrementing currPage.
	 */
	public void getNewsList(int currPage, String channelId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/getNewsList").addParam("channelId", channelId).addParam("size", "10").addParam("page", currPage);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Targets the same endpoint as getColumn but takes the channel id as a String instead of an
	 * int.
	 */
	public void getColumnList(String channelId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/getChannelList").addParam("channelId", channelId);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Fetches the photo list for a channel. No paging parameters are sent.
	 */
	public void getReleaseHomeLunBoList(String channelId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/photoList").addParam("channelId", channelId);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Fetches special-topic news by spId as given, with no session id and no paging.
	 */
	public void getSpecialNewsList(String spId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/specialNewsList").addParam("spId", spId);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Fetches comments for a news item, ten per page, paged the same way as getNewsList.
	 */
	public void getCommentList(int currPage, String newsId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/newsCommentList").addParam("newsId", newsId).addParam("size", "10").addParam("page", currPage);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Island comments take an int interactId where news comments take a String newsId. Paging
	 * matches getCommentList.
	 */
	public void getIslandCommentList(int currPage, int interactId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/interactCommentList").addParam("interactId", interactId).addParam("size", "10").addParam("page", currPage);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Posts a news comment and adds the session id last. The commentId and userId values are
	 * forwarded with no local checks.
	 */
	public void saveCommentList(String newsId, String comContent, int userId, int commentId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/saveNewsComment").addParam("newsId", newsId).addParam("comContent", comContent)
				.addParam("userId", userId)
				.addParam("commentId", commentId)
				.addParam("sessionId",
						SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"));
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Works like saveCommentList, with interactId in place of newsId and the session id attached
	 * first.
	 */
	public void saveIslandCommentList(int interactId, String comContent, int userId, int commentId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/saveInteractComment")
				.addParam("sessionId", SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("interactId", interactId)
				.addParam("comContent", comContent)
				.addParam("commentId", commentId)
				.addParam("userId", userId);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * One of three methods that set the request mode, and the only one that selects GET. It also
	 * sends the session id, with ten items per page.
	 */
	public void getIslandList(int currPage, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/getInteractList").setRequestMode(RequestMode.GET).addParam("sessionId",
				SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("size", "10")
				.addParam("page", currPage);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Home feed pages hold five items, like the reply lists, rather than the ten used by the news
	 * and comment lists.
	 */
	public void getHomeNewsList(int currPage, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/indexNews").addParam("size", "5").addParam("page", currPage);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends a request that carries only the URL.
	 */
	public void initSite(RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/indexSite");
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Calls a separate data-center host with the book id in the URL path rather than as a
	 * parameter.
	 */
	public void getBusDetail_BusLineList(String bookId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		// The time string is computed once and reused both as the parameter and as the digest
		// input. Two separate clock reads could fall on different values and make the pair
		// disagree.
		String time = TimeUtil.millisToStringDateB(System.currentTimeMillis());
		// The digest covers the time string followed by the fixed suffix 111, and both values are
		// sent side by side.
		String encypt = MD5Util.getMD5(time + "111");
		param.setUrl("http://203.0.113.24:80/DataCenter/interface/busLineList/" + bookId).addParam("time", time).addParam("encypt", encypt);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Signs the request the same way as getBusDetail_BusLineList. The busLine number is
	 * concatenated into the path, so a busLine of 12 yields a path ending in /busLineInfo/12.
	 */
	public void getBusDetail_BusLineInfo(int busLine, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		String time = TimeUtil.millisToStringDateB(System.currentTimeMillis());
		String encypt = MD5Util.getMD5(time + "111");
		param.setUrl("http://203.0.113.24:80/DataCenter/interface/busLineInfo/" + busLine).addParam("time", time).addParam("encypt", encypt);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Path segments follow the order busLine, direction, bookId. For busLine 5, direction 1 and
	 * bookId 30, the path ends in /busStopIM/5/1/30.
	 */
	public void getBusDetail_BusStopIM(int busLine, final int direction, final int bookId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		String time = TimeUtil.millisToStringDateB(System.currentTimeMillis());
		String encypt = MD5Util.getMD5(time + "111");
		param.setUrl("http://203.0.113.24:80/DataCenter/interface/busStopIM/" + busLine + "/" + direction + "/" + bookId).addParam("time", time).addParam("encypt", encypt);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends contact details and the message content with no session id. The type and isPub values
	 * are sent as ints.
	 */
	public void submitEmail(String phone, String postcode, String email, String address, int type, String title, String content, int isPub, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/saveMail").addParam("phone", phone).addParam("postcode", postcode)
				.addParam("email", email)
				.addParam("address", address)
				.addParam("type", type)
				.addParam("title", title)
				.addParam("content", content)
				.addParam("isPub", isPub);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Fetches the tag list with no parameters.
	 */
	public void getTagList(RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/getTagList");
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends the session id with interactId and userId. Nothing here records the action locally, so
	 * every call produces a new request.
	 */
	public void submitZan(int interactId, int userId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/interactLike")
				.addParam("sessionId",
						SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("interactId", interactId).addParam("userId", userId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends the same parameters as submitZan to the collect endpoint.
	 */
	public void submitCollect(int interactId, int userId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/interactCollect")
				.addParam("sessionId",
						SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("interactId", interactId).addParam("userId", userId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * The newsId is a String here, while the island variants use int ids. The session id is added
	 * last.
	 */
	public void submitNewsCollect(String newsId, int userId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/newsCollect").addParam("newsId", newsId).addParam("userId", userId)
				.addParam("sessionId",
						SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"));
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Reply pages hold five items. Both commentId and userId are forwarded, unlike
	 * getIslandReplyList, which sends no user id.
	 */
	public void getReplyList(int currPage, String newsId, int userId, int commentId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/newsReplyList").addParam("size", "5")
				.addParam("newsId", newsId).addParam("commentId", commentId).addParam("userId", userId)
				.addParam("page", currPage);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * The argument order is interactId, commentId, then currPage, unlike getReplyList, where the
	 * page comes first. Because all three are ints, passing them in the wrong order still
	 * compiles.
	 */
	public void getIslandReplyList(int interactId, int commentId, int currPage, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/interactReplyList").addParam("size", "5")
				.addParam("interactId", interactId).addParam("commentId", commentId).addParam("page", currPage);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Uses a path directly under user rather than user/interact. It sends no session id, only
	 * interactId and userId.
	 */
	public void getIslandDetail(int interactId, int userId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/toInteract").addParam("interactId", interactId)
				.addParam("userId", userId);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * The int-typed counterpart of getColumnList, calling the same endpoint.
	 */
	public void getColumn(int channelId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/getChannelList").addParam("channelId", channelId);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Posts an island entry as a multipart request with POST set explicitly. The hasImg value is
	 * sent as passed and does not depend on the size of dataList. The dataList must be non-null,
	 * because its size is read.
	 */
	public void submitIsland(int tagId, int color, int userId, String content, String position, int hasImg, List<ImageItem> dataList,
	                         RequestCallBack<String> callBack) {

		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/saveInteractAndroid").setRequestMode(RequestMode.POST)
				.addParam("sessionId",
						SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("color", color)
				.addParam("tagId", tagId)
				.addParam("userId", userId)
				.addParam("content", content)
				.addParam("position", position)
				.addParam("hasImg", hasImg);
		// each image is uploaded as its own part: img0, img1, ...
		for (int i = 0; i < dataList.size(); i++) {
			// Each file is built from the item's sourcePath, and part names follow list order.
			// Reordering dataList therefore changes which file is sent under which name.
			param.addFile(new File(dataList.get(i).sourcePath), "img" + i);
		}
		mHttpManager.getMultipartResponse(param, callBack);
	}

	/**
	 * The size here is the int 10, not the string used by the news lists. The tabId goes out under
	 * the key type.
	 */
	public void getCollectNewsList(int currPage, int tabId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/getCollectNewsList")
				.addParam("sessionId",
						SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("page", currPage).addParam("size", 10).addParam("type", tabId);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * The tabId is sent as msgType, followed by page and size after the session id.
	 */
	public void getMessageList(int tabId, int currPage, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/getUserMsg")
				.addParam("sessionId",
						SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("msgType", tabId).addParam("page", currPage).addParam("size", 10);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * The isCollect value is forwarded as an int alongside the session-scoped page query.
	 */
	public void getInteractList(int currPage, int isCollect, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/getInteractList")
				.addParam("sessionId",
						SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("page", currPage).addParam("size", 10).addParam("isCollect", isCollect);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends phoneId instead of a session id, along with introducer, device, soft and phoneNum as
	 * given.
	 */
	public void submitRecommend(String phoneId, String introducer, String device, String soft, String phoneNum, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/updateUserIntroducer").addParam("phoneId", phoneId)
				.addParam("introducer", introducer)
				.addParam("device", device)
				.addParam("soft", soft)
				.addParam("phoneNum", phoneNum);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Attaches the session id first, then seven caller-supplied strings in a fixed order.
	 */
	public void feedback(String content, String phone, String webType, String device, String soft, String phoneNum, String phoneWin, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/feedback").addParam("sessionId",
				SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("content", content)
				.addParam("phone", phone)
				.addParam("webType", webType)
				.addParam("device", device)
				.addParam("soft", soft)
				.addParam("phoneNum", phoneNum)
				.addParam("phoneWin", phoneWin);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Fetches one feedback record by feedBackId. No session id is sent.
	 */
	public void getFeedback(int feedBackId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/toFeedBack").addParam("feedBackId", feedBackId);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * The password key is spelled passWord here, while other calls use password or newPassword.
	 * Keys are sent exactly as written.
	 */
	public void updateUserPhone(String phone, String code, String passWord, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/updateUserPhone")
				.addParam("sessionId", SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("phone", phone).addParam("passWord", passWord).addParam("code", code);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends the news id and user id with no session id.
	 */
	public void jumpWith(String newsId, int userId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/news/jumpWith").addParam("newsId", newsId).addParam("userId", userId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * The userNum value goes out as tokenId, faceUrl as face, and gender as sex. Here channelId is
	 * a parameter, whereas login reads it from preferences.
	 */
	public void threeLogin(int type, String faceUrl, String nickName, int gender, String userNum, String device, String soft, String phoneNum, String phoneWin, String channelId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/threelogin").addParam("type", type).addParam("face", faceUrl)
				.addParam("userName", nickName)
				.addParam("sex", gender)
				.addParam("userName", nickName)
				.addParam("device", device)
				.addParam("soft", soft)
				.addParam("phoneNum", phoneNum)
				.addParam("phoneWin", phoneWin)
				.addParam("channelId", channelId)
				.addParam("tokenId", userNum)
		;

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends the current session id with type and userNum, with userNum under tokenId as in
	 * threeLogin.
	 */
	public void saveThree(int type, String userNum, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/threeSave")
				.addParam("sessionId", SharedPreferenceUtil.getSharedStringData(mContext, "sp_user_sessionId"))
				.addParam("type", type)
				.addParam("tokenId", userNum);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends a request that carries only the URL.
	 */
	public void getRouteList(RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/traffic/getRouteList");

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Targets the entry by interactId alone. No session id is sent with it.
	 */
	public void deleteInteract(int interactId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/deleteInteract").addParam("interactId", interactId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends only the comment id, under the key id.
	 */
	public void deleteComment(int id, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/interact/deleteComment").addParam("id", id);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * This and the counter methods that follow send only the ids and types they are given, with no
	 * session id.
	 */
	public void addModuleNum(int moduleId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/addModuleNum").addParam("moduleId", moduleId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends the channel id as a String under channelId.
	 */
	public void channelNum(String channelId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/channelNum").addParam("channelId", channelId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Forwards channelId, countType and newsId in that order.
	 */
	public void newsNum(String channelId, int countType, String newsId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/newsNum").addParam("channelId", channelId).addParam("countType", countType).addParam("newsId", newsId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends homeType as an int with the news id.
	 */
	public void homeNum(int homeType, String newsId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/homeNum").addParam("homeType", homeType).addParam("newsId", newsId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Both sundry values are ints and are forwarded as given.
	 */
	public void sundryNum(int sundryType, int sundryId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/sundryNum").addParam("sundryType", sundryType).addParam("sundryId", sundryId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends only the news id.
	 */
	public void shareNum(String newsId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/shareNum").addParam("newsId", newsId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Forwards newsId, userId and shareType with no session id.
	 */
	public void shareNews(String newsId, int userId, int shareType, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/shareNews").addParam("newsId", newsId).addParam("userId", userId).addParam("shareType", shareType);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends countType as an int together with the news id.
	 */
	public void lifeNum(int countType, String newsId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/lifeNum").addParam("countType", countType).addParam("newsId", newsId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Sends the route name as a String with its int type.
	 */
	public void routeNum(String routeName, int type, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/routeNum").addParam("routeName", routeName).addParam("type", type);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * The trafficType is an int, while trafficId is passed as a String.
	 */
	public void updateTraffic(int trafficType, String trafficId, RequestCallBack<JSONObject> callBack) {
		RequestParam param = new RequestParam();
		param.setUrl("http://api.example/user/count/updateTraffic").addParam("trafficType", trafficType).addParam("trafficId", trafficId);

		mHttpManager.getJsonObjectResponse(param, callBack);
	}

	/**
	 * Drops the shared instance, so the next getInstance builds a new manager using that call's
	 * context and fetches HttpManager again. References that callers already hold still point to
	 * the old manager.
	 */
	public void clear() {
		mManager = null;
	}
}
