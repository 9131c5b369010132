/*
 * Profile screen whose content depends on the logged-in flag, an int stored under
 * "sp_user_logined" where 1 means logged in. onCreate and onResume both read that flag to pick
 * between the loaded avatar with nickname and a default head with a generic name, and onResume
 * also shows or hides the unread-message dot from "sp_user_message". onClick turns each row into a
 * navigation to another activity. The message, collect, island-collect, safe and feedback rows go
 * to LoginActivity instead while the flag is not 1. The recommend-friend row opens a share panel
 * whose content is adjusted for each platform.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.bumptech.glide.Glide;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.utils.SharedPreferenceUtil;
import com.lantanor.ahd.view.CircularImage;

public class PersonalActivity extends BaseActivity{

	/**
	 * Bound view fields, filled by ButterKnife.bind in onCreate; they stay package-private so the
	 * generated binding can assign them.
	 */
	LinearLayout linearLayout;
	ImageView personalDeaultHead;
	TextView personalTvNickname;
	CircularImage personalIvHead;
	ImageView psersonalIvBack;

	LinearLayout personalLayoutIsLandcollect;

	LinearLayout personalLayoutRecommendFriend;

	LinearLayout personalLayoutCollect;

	LinearLayout personalLayoutSetting;

	LinearLayout personalLayoutSafe;

	LinearLayout personalLayoutFeedback;

	LinearLayout personalLayoutRecommed;

	LinearLayout personalLayoutMessage;


	/**
	 * Unread-message indicator, toggled only through setHasMsgNoRead.
	 */
	View msgNoReadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		ButterKnife.bind(this);
		// When the flag is not 1 nothing changes here; onResume, which always follows onCreate,
		// sets the logged-out state.
		if (SharedPreferenceUtil.getSharedIntData(getApplicationContext(),
				"sp_user_logined") == 1) {
			initData();//初始化用户信息

			personalDeaultHead.setVisibility(View.GONE);
			personalIvHead.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers the news-count action on the base class's receiverHelper each time the
		// activity becomes visible.
		receiverHelper.registerAction("com.lantanor.ahd.newscount");
	}



	/**
	 * Takes a View visibility constant (VISIBLE, GONE or INVISIBLE) and applies it directly to the
	 * dot.
	 */
	public void setHasMsgNoRead(int visibility) {
		msgNoReadView.setVisibility(visibility);
	}

	private void showShare() {
		// The SDK is initialised on every share, before the OnekeyShare panel is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("向你推荐一款非常棒的软件");
		oks.setText("向你推荐一款非常棒的软件。"+
				"分享自 示例新区 客户端\n" +
				"http://www.tv-station.example/ahd/index.shtml");
		// 按平台定制分享内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// For Weibo the URL is cleared and the link is put inside the text, with the share
				// icon attached as an image.
				if("SinaWeibo".equals(platform.getName())){
					paramsToShare.setUrl(null);
					paramsToShare.setText("向你推荐一款非常棒的软件。\n"
							+ "\t分享自 示例新区 客户端"
							+ "http://www.tv-station.example/ahd/index.shtml");
					paramsToShare.setImageData(BitmapFactory
							.decodeResource(getResources(),
									R.mipmap.icon_share));
				}
				// The three WeChat targets get the same webpage share: title, link, share icon and
				// a shorter text without the link.
				if ("Wechat".equals(platform.getName())) {
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setTitle("向你推荐一款非常棒的软件");
					paramsToShare.setUrl("http://www.tv-station.example/ahd/index.shtml");
					paramsToShare.setImageData(BitmapFactory
							.decodeResource(getResources(),
									R.mipmap.icon_share));
					paramsToShare.setText("向你推荐一款非常棒的软件。\n"
							+ "\t分享自 示例新区 客户端");
				}
				if ("WechatMoments".equals(platform.getName())) {
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setTitle("向你推荐一款非常棒的软件");
					paramsToShare.setUrl("http://www.tv-station.example/ahd/index.shtml");
					paramsToShare.setImageData(BitmapFactory
							.decodeResource(getResources(),
									R.mipmap.icon_share));
					paramsToShare.setText("向你推荐一款非常棒的软件。\n"
							+ "\t分享自 示例新区 客户端");
				}
				if ("WechatFavorite".equals(platform.getName())) {
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setTitle("向你推荐一款非常棒的软件");
					paramsToShare.setUrl("http://www.tv-station.example/ahd/index.shtml");
					paramsToShare.setImageData(BitmapFactory
							.decodeResource(getResources(),
									R.mipmap.icon_share));
					paramsToShare.setText("向你推荐一款非常棒的软件。\n"
							+ "\t分享自 示例新区 客户端");
				}
			}
		});
		oks.show(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every resume so that logging in or out on another screen is shown when the
		// user returns here.
		if (SharedPreferenceUtil.getSharedIntData(getApplicationContext(),
				"sp_user_logined") == 1) {// 已经登陆
			initData();//初始化用户信息
			personalDeaultHead.setVisibility(View.GONE);
			personalIvHead.setVisibility(View.VISIBLE);
		} else {
			personalDeaultHead.setVisibility(View.VISIBLE);
			personalIvHead.setVisibility(View.GONE);
			// Logged-out state resets the nickname to the fixed generic label.
			personalTvNickname.setText("示例新区用户");
		}
		// A stored 0, or no stored value at all (default 0), hides the dot; any other value shows
		// it.
		if (SharedPreferenceUtil.getSharedIntData(this,
				"sp_user_message", 0)==0) {
			setHasMsgNoRead(View.GONE);
		}else{
			setHasMsgNoRead(View.VISIBLE);
		}
	}

	private void initData() {
		// The avatar and nickname come from the user stored by DataManager, not from a network
		// call here.
		UserInfo userInfo = DataManager.getInstance().getUser(
				getApplicationContext());
		// A nickname that is empty or the literal string "null" is skipped, so the label keeps
		// whatever text it already shows.
		if (userInfo.getNickName().length()>0 && !userInfo.getNickName().equals("null")) {
			personalTvNickname.setText(userInfo.getNickName());

		}
		String url = userInfo.getFace();
		// Avatar paths that start with "upload" are relative, so the site root is put in front;
		// for example "upload/a.jpg" becomes the host prefix followed by "upload/a.jpg", while
		// absolute URLs are used as they are.
		if (url.startsWith("upload")) {
			url = "http://ahd.tv-station.example/"+url;
		}
		// Glide shows the default head image until loading finishes; dontAnimate turns off the
		// fade-in.
		Glide.with(getApplicationContext())
				.load(url).dontAnimate()
				.placeholder(R.mipmap.personal_head).into(personalIvHead);
	}

	public void onClick(View v) {
		// The login flag is read once per click and then shared by all gated branches below.
		int loginState = SharedPreferenceUtil.getSharedIntData(
				getApplicationContext(), "sp_user_logined");
		// This LoginActivity Intent is replaced in every branch that starts an activity, so it
		// acts only as a starting value.
		Intent it = new Intent(this, LoginActivity.class);
		switch (v.getId()) {
			// The loaded avatar, shown only when logged in, opens SafeActivity; the default head,
			// shown when logged out, opens login.
			case R.id.personal_iv_head:
				it = new Intent(this, SafeActivity.class);
				startActivity(it);

				break;
			case R.id.personal_deault_head:
				it = new Intent(this, LoginActivity.class);
				startActivity(it);

				break;
			case R.id.psersonal_iv_back:
				finish();
				break;
			case R.id.personal_layout_recommend_friend:
				showShare();
				break;
			case R.id.personal_layout_IsLandcollect:
				if (loginState != 1) {
					it = new Intent(this, LoginActivity.class);
					startActivity(it);
				} else {
					it = new Intent(this, MyIslandActivity.class);
					startActivity(it);
				}
				break;
			case R.id.personal_layout_collect:
				if (loginState != 1) {
					it = new Intent(this, LoginActivity.class);
					startActivity(it);
				} else {
					it = new Intent(this, MyCollectActivity.class);
					startActivity(it);
				}
				break;
			case R.id.personal_layout_setting:
				it = new Intent(this, SettingActivity.class);
				startActivity(it);
				break;
			case R.id.personal_layout_safe:
				if (loginState != 1) {
					it = new Intent(this, LoginActivity.class);
					startActivity(it);
				} else {
					it = new Intent(this, Safe2Activity.class);
					startActivity(it);
				}
				break;
			case R.id.personal_layout_message:
				if (loginState != 1) {
					it = new Intent(this, LoginActivity.class);
					startActivity(it);
				} else {
					it = new Intent(this, MyMessageActivity.class);
					startActivity(it);
				}
				break;
			case R.id.personal_layout_feedback:
				if (loginState != 1) {
					it = new Intent(this, LoginActivity.class);
					startActivity(it);
				} else {
					it = new Intent(this, FeedBackActivity.class);
					startActivity(it);
				}
				break;
			case R.id.personal_layout_recommed:
				it = new Intent(this, RecommendActivity.class);
				startActivity(it);
				break;
			default:
				break;
		}
	}
}
