/*
 * The logged-in user's profile as a plain bean with a getter and setter per field. Unlike the
 * model classes, it does not extend Json. Gson fills it by field name; because a no-argument
 * constructor exists, Gson runs the initialisers, so a string key missing from the stored JSON
 * stays "". Numeric fields default to 0.
 */
package com.lantanor.ahd.model;

/**
 * 登录用户信息，以Gson的JSON存放在sp_user_info中；字符串默认为空串
 */
public class UserInfo {
	private String face = "";
	private String nickName = "";
	private String userName = "";
	private int sex;
	private String birth = "";
	private String cardCode = "";
	private String profession = "";
	/**
	 * Stays 0 until set, so 0 cannot be told apart from a missing id.
	 */
	private int userId;
	private String channelId = "";
	private String phone = "";
	private String wxid = "";
	private String weiboid = "";
	private String qqid = "";
	private String diploma = "";
	private String device = "";

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getCardCode() {
		return cardCode;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWxid() {
		return wxid;
	}

	public void setWxid(String wxid) {
		this.wxid = wxid;
	}

	public String getWeiboid() {
		return weiboid;
	}

	public void setWeiboid(String weiboid) {
		this.weiboid = weiboid;
	}

	public String getQqid() {
		return qqid;
	}

	public void setQqid(String qqid) {
		this.qqid = qqid;
	}

	public String getDiploma() {
		return diploma;
	}

	public void setDiploma(String diploma) {
		this.diploma = diploma;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}
}
