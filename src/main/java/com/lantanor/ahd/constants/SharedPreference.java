/*
 * Keys for values kept in SharedPreferences. Each key starts with "sp_", and most add "user_" for
 * per-user data such as the session, the login flag and the profile. The rest cover app-wide flags
 * like first launch, push and column editing.
 */
package com.lantanor.ahd.constants;

public class SharedPreference {

	public static final String SESSIONID = "sp_user_sessionId";

	public static final String USERLOGIN = "sp_user_logined";

	public static final String USER_INFO = "sp_user_info";

	public static final String MESSAGE = "sp_user_message";

	public static final String CHANNELID = "sp_user_channelId";

	public static final String PHONE = "sp_user_phone";

	public static final String HAS_ENTER = "sp_enter";

	public static final String TOKEN = "sp_token";

	public static final String ENOMIC_COLUMNS = "sp_enomic_columns";

	public static final String RELEASE_COLUMNS = "sp_release_columns";

	public static final String IS_EDIT_COLUMNS = "sp_edit_columns";

	public static final String PUSH = "sp_push";

	/**
	 * Separate from HAS_ENTER, so the two launch flags can be set and cleared independently.
	 */
	public static final String IS_FIRST_OPEN = "sp_first_open";

}
