/*
 * Runs the account screens end to end against StubServer under Robolectric. It covers login,
 * registration with an SMS code and password setup, forgotten and changed passwords, phone
 * binding, WeChat and Weibo login, and session expiry. Each test types into real views and clicks
 * through ServerBacked helpers that let the main looper run. It waits on a toast or a finishing
 * screen whenever the server must answer, then checks both sides: the server's users, codes and
 * sessions, and the app's preferences and DataManager user. Chained screens are started by hand
 * from the intents the previous screen fired.
 */
package com.lantanor.ahd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.ForgetPasswordActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.PhoneBindActivity;
import com.lantanor.ahd.activity.RePasswordActivity;
import com.lantanor.ahd.activity.RegisterActivity;
import com.lantanor.ahd.activity.SafeActivity;
import com.lantanor.ahd.activity.SetPasswordActivity;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.server.StubServer;
import com.lantanor.ahd.utils.ReLogin;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerBacked {

    /**
     * Sets the text directly, without focus changes or key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the code the server stored for the phone, so no SMS is needed; it throws if no code
     * was stored for that phone.
     */
    static String code(String phone) {
        return StubServer.data.getAsJsonObject("codes").get(phone).getAsString();
    }

    /**
     * Linear scan of the server's users by phone; null means no user has that phone.
     */
    static String password(String phone) {
        for (com.google.gson.JsonElement e : StubServer.array("users")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject().get("password").getAsString();
            }
        }
        return null;
    }

    /**
     * The user the app keeps locally, read through DataManager with the application context.
     */
    UserInfo stored() {
        return DataManager.getInstance().getUser(app);
    }

    @Test
    public void phoneLogin() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "654321");
        click(login, R.id.login_tv_login);
        // The wrong password is refused by the server, so the test waits for the toast and the
        // screen stays open.
        awaitToast("账号或密码有误");
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, "123456");
        click(login, R.id.login_tv_login);
        // Finishing is the sign that the server's login answer has been handled.
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Login sets the logged-in flag to 1 and saves the phone and session id; sessionEnded
        // later checks that the flag is reset.
        assertEquals(1, SharedPreferenceUtil.getSharedIntData(app, "sp_user_logined"));
        assertEquals("13800000001", SharedPreferenceUtil.getSharedStringData(app, "sp_user_phone"));
        // The saved session id must map to user 1 on the server, which shows the app stored the id
        // the server issued.
        assertEquals(Integer.valueOf(1), StubServer.sessions.get(SharedPreferenceUtil.getSharedStringData(app, "sp_user_sessionId")));
        assertEquals(1, stored().getUserId());
        assertEquals("市民小王", stored().getNickName());
        assertEquals("王小明", stored().getUserName());
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_tv_register);
        // The intent is kept so that the register result can later be delivered to login as its
        // answer.
        Intent toRegister = nextStarted();
        RegisterActivity register = start(RegisterActivity.class, toRegister);
        type(register, R.id.register_phone, "13900000002");
        click(register, R.id.register_btn_code);
        awaitToast("请查看短信");
        type(register, R.id.register_code, code("13900000002"));
        ((CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(true);
        click(register, R.id.register_next);
        // Next finishes the register screen at once, without waiting for a server answer, and
        // starts password setup.
        assertTrue(register.isFinishing());
        Intent toSetPassword = started(SetPasswordActivity.class);
        // Delivers the register result to login by hand; the app fills login's phone field from
        // it.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13900000002", ((EditText) login.findViewById(R.id.login_phone)).getText().toString());

        SetPasswordActivity setPassword = start(SetPasswordActivity.class, toSetPassword);
        type(setPassword, R.id.change_psw_et_old, "abc123");
        type(setPassword, R.id.change_psw_et_new, "abc123");
        click(setPassword, R.id.change_psw_btn_ok);
        await(setPassword::isFinishing);
        assertEquals("abc123", password("13900000002"));

        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_tv_login);
        await(login::isFinishing);
        assertEquals("13900000002", stored().getPhone());
        // After logging in with the newly registered account, the app opens SafeActivity.
        started(SafeActivity.class);
    }

    @Test
    public void registerChecks() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.register_btn_code);
        // An empty phone is checked on the device, so the toast is there without waiting.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_phone, "13800000001");
        click(register, R.id.register_btn_code);
        // An already registered phone is refused by the server, which is why this check waits.
        awaitToast("该手机号已注册");

        type(register, R.id.register_phone, "13900000002");
        click(register, R.id.register_btn_code);
        awaitToast("请查看短信");
        click(register, R.id.register_next);
        // A missing code is also rejected locally, and so is the unchecked terms box below.
        assertEquals("请输入正确的的验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_code, code("13900000002"));
        click(register, R.id.register_next);
        assertEquals("请阅读并同意《使用条款及隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        // Picks a code that is sure to differ from the one sent, so the server must reject it.
        String wrong = "000000".equals(code("13900000002")) ? "111111" : "000000";
        // Starts password setup directly with the extras it reads, skipping the register screen.
        SetPasswordActivity setPassword = start(SetPasswordActivity.class, new Intent().putExtra("phonenumber", "13900000002").putExtra("code", wrong));
        type(setPassword, R.id.change_psw_et_old, "abcd");
        click(setPassword, R.id.change_psw_btn_ok);
        // The format and mismatch rules are checked on the device before any request.
        assertEquals("密码格式有误，请使用6-15位字母数字组合", ShadowToast.getTextOfLatestToast());
        type(setPassword, R.id.change_psw_et_old, "abcdef");
        type(setPassword, R.id.change_psw_et_new, "abcdeg");
        click(setPassword, R.id.change_psw_btn_ok);
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(setPassword, R.id.change_psw_et_new, "abcdef");
        click(setPassword, R.id.change_psw_btn_ok);
        awaitToast("验证码错误");
        // The rejected code must leave the phone unregistered, with no user on the server holding
        // it.
        assertNull(password("13900000002"));
    }

    @Test
    public void forgottenPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_tv_forget);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, nextStarted());
        type(forget, R.id.forget_phone, "13800000001");
        click(forget, R.id.forget_btn_code);
        awaitToast("请查看短信");
        type(forget, R.id.forget_code, code("13800000001"));
        type(forget, R.id.forget_password, "newpass1");
        type(forget, R.id.forget_passwords, "newpass1");
        click(forget, R.id.forget_submit);
        await(forget::isFinishing);
        assertEquals("newpass1", password("13800000001"));

        LoginActivity again = start(LoginActivity.class);
        type(again, R.id.login_phone, "13800000001");
        type(again, R.id.login_password, "123456");
        click(again, R.id.login_tv_login);
        // The old password must now be refused.
        awaitToast("账号或密码有误");
        // logIn waits for the screen to finish, so the test fails on timeout if the new password
        // is refused.
        logIn("13800000001", "newpass1");
    }

    @Test
    public void forgottenPasswordChecks() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.forget_phone, "13900000009");
        click(forget, R.id.forget_btn_code);
        awaitToast("该手机号未注册");
        type(forget, R.id.forget_phone, "13800000001");
        click(forget, R.id.forget_submit);
        // Submitting without a code is rejected on the device, before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_code, "123");
        type(forget, R.id.forget_password, "newpass1");
        type(forget, R.id.forget_passwords, "newpass1");
        click(forget, R.id.forget_submit);
        awaitToast("验证码错误");
        // The failed reset leaves the seed password unchanged on the server.
        assertEquals("123456", password("13800000001"));
    }

    @Test
    public void changePassword() {
        logIn("13800000001", "123456");
        RePasswordActivity re = start(RePasswordActivity.class);
        type(re, R.id.repassword_oldpassword, "123456");
        type(re, R.id.repassword_newpassword, "12345");
        type(re, R.id.repassword_newpasswords, "12345");
        click(re, R.id.repassword_submit);
        // Length, mismatch and same-as-old checks are asserted without waiting, so all three run
        // on the device before any request.
        assertEquals("密码为6-15位数字字母组合，请检查您输入的密码", ShadowToast.getTextOfLatestToast());
        type(re, R.id.repassword_newpassword, "1234567");
        type(re, R.id.repassword_newpasswords, "1234568");
        click(re, R.id.repassword_submit);
        assertEquals("2次新密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(re, R.id.repassword_newpassword, "123456");
        type(re, R.id.repassword_newpasswords, "123456");
        click(re, R.id.repassword_submit);
        assertEquals("新密码与原始密码一致，无效操作", ShadowToast.getTextOfLatestToast());
        type(re, R.id.repassword_oldpassword, "999999");
        type(re, R.id.repassword_newpassword, "abcdef");
        type(re, R.id.repassword_newpasswords, "abcdef");
        click(re, R.id.repassword_submit);
        // Only a wrong old password needs the server's answer.
        awaitToast("原密码错误");
        type(re, R.id.repassword_oldpassword, "123456");
        click(re, R.id.repassword_submit);
        await(re::isFinishing);
        assertEquals("abcdef", password("13800000001"));
    }

    @Test
    public void bindPhone() {
        logIn("13800000001", "123456");
        PhoneBindActivity bind = start(PhoneBindActivity.class);
        assertEquals("已绑定", ((TextView) bind.findViewById(R.id.phone_bind_bind_state)).getText().toString());
        assertEquals("13800000001", ((TextView) bind.findViewById(R.id.phone_bind_phone_show)).getText().toString());
        // A logged-in user who already has a phone is not asked for a password on this screen.
        assertEquals(View.GONE, bind.findViewById(R.id.phone_bind_password_layout).getVisibility());

        click(bind, R.id.register_next);
        assertEquals("请输入手机号并获取验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.phone_bind_phone, "13900000003");
        click(bind, R.id.phone_bind_btn_code);
        TextView codeButton = (TextView) bind.findViewById(R.id.phone_bind_btn_code);
        // The countdown starts and the button is disabled on the click itself, before the server
        // answers.
        assertTrue(codeButton.getText().toString().endsWith("秒后可重新获取"));
        assertFalse(codeButton.isClickable());
        awaitToast("已发送短信，请注意查收");
        type(bind, R.id.phone_bind_code, code("13900000003"));
        ((CheckBox) bind.findViewById(R.id.bind_checkbox)).setChecked(true);
        click(bind, R.id.register_next);
        // Binding a new phone ends the session: the screen finishes and login opens.
        awaitToast("绑定成功，请重新登录");
        assertTrue(bind.isFinishing());
        started(LoginActivity.class);
        // The account now logs in with the new phone and its unchanged password.
        logIn("13900000003", "123456");
    }

    @Test
    public void wechatAndWeiboLogin() {
        // These properties choose the user id and name that the ShareSDK platform reports in
        // tests; ServerBacked clears them after each test.
        System.setProperty("sharesdk.Wechat.userId", "wx-7");
        System.setProperty("sharesdk.Wechat.userName", "微信用户");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_wechat);
        await(login::isFinishing);
        assertEquals("登录成功,请绑定您的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("微信用户", stored().getNickName());
        // A WeChat id the server did not know still logs in, keeps the WeChat name and id, and
        // leads on to phone binding.
        assertEquals("wx-7", stored().getWxid());
        Intent toBind = started(PhoneBindActivity.class);
        PhoneBindActivity bind = start(PhoneBindActivity.class, toBind);
        assertEquals("未绑定", ((TextView) bind.findViewById(R.id.phone_bind_bind_state)).getText().toString());

        // Linking the Weibo id to user 1 on the server makes the Weibo login resolve to that
        // existing user, who is not sent to binding.
        StubServer.user(1).addProperty("weiboid", "wb-1");
        System.setProperty("sharesdk.SinaWeibo.userId", "wb-1");
        login = start(LoginActivity.class);
        click(login, R.id.login_weibo);
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().getUserId());
        assertNull(nextStarted());
    }

    @Test
    public void thirdPartyCancelAndPhoneBindChecks() {
        // This property makes the Weibo authorization report a cancel, so the login screen stays
        // open.
        System.setProperty("sharesdk.SinaWeibo.cancel", "true");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_weibo);
        awaitToast("取消登录");
        assertFalse(login.isFinishing());

        System.setProperty("sharesdk.Wechat.userId", "wx-8");
        click(login, R.id.login_wechat);
        await(login::isFinishing);
        PhoneBindActivity bind = start(PhoneBindActivity.class);
        type(bind, R.id.phone_bind_phone, "13800000001");
        click(bind, R.id.phone_bind_btn_code);
        awaitToast("已发送短信，请注意查收");
        type(bind, R.id.phone_bind_code, code("13800000001"));
        click(bind, R.id.register_next);
        // For an account without a phone, the bind screen also asks for a password, which is
        // checked locally before the terms box.
        assertEquals("密码格式有误，请使用6-15位字母数字组合", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.phone_bind_password, "pass123");
        click(bind, R.id.register_next);
        assertEquals("请阅读并同意《使用条款及隐私政策》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) bind.findViewById(R.id.bind_checkbox)).setChecked(true);
        click(bind, R.id.register_next);
        // The phone already belongs to the seed user, so the server refuses the binding and the
        // screen stays open.
        awaitToast("该手机号已被绑定");
        assertFalse(bind.isFinishing());
    }

    @Test
    public void sessionEnded() {
        logIn("13800000001", "123456");
        // Clearing server sessions makes the app's saved session id unknown, so the next request
        // that needs a session fails.
        StubServer.sessions.clear();
        RePasswordActivity re = start(RePasswordActivity.class);
        type(re, R.id.repassword_oldpassword, "123456");
        type(re, R.id.repassword_newpassword, "abcdef");
        type(re, R.id.repassword_newpasswords, "abcdef");
        click(re, R.id.repassword_submit);
        awaitToast("用户账户状态异常，请重新登陆");
        // The app reacts to the session error by opening login.
        started(LoginActivity.class);

        // Calls ReLogin directly to check what it clears and that it goes through MainActivity
        // with relogin set.
        ReLogin.reLogin(re);
        assertEquals(0, SharedPreferenceUtil.getSharedIntData(app, "sp_user_logined"));
        assertNull(SharedPreferenceUtil.getSharedStringData(app, "sp_user_info"));
        Intent home = nextStarted();
        assertTrue(home.getBooleanExtra("relogin", false));
        // Creating MainActivity from that intent must in turn start the login screen.
        Robolectric.buildActivity(MainActivity.class, home).create();
        started(LoginActivity.class);
    }
}
