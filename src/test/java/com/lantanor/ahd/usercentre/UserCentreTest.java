/*
 * Drives the user centre and the screens it opens under Robolectric against the stub server from
 * ServerBacked, checking both what each screen shows and what the server record or shared
 * preferences hold afterwards. Most tests log in first, then open a screen directly or through a
 * tap on the user centre via fromPersonal. They work its views and dialogs, then wait on a toast
 * or condition before reading StubServer state such as the user record, sessions, uploads or
 * introducers. The avatar tests feed picture results back through the shadow activity: either a
 * content URI whose bytes are registered with the shadow content resolver, or a file written where
 * the camera intent's output URI points. The settings tests work on real files under
 * Constants.EXTERNAL_PATH and on the push-enabled state.
 */
package com.lantanor.ahd.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonObject;
import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.AboutActivity;
import com.lantanor.ahd.activity.HelpActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.NewUserActivity;
import com.lantanor.ahd.activity.PersonalActivity;
import com.lantanor.ahd.activity.RePasswordActivity;
import com.lantanor.ahd.activity.PhoneBindActivity;
import com.lantanor.ahd.activity.RecommendActivity;
import com.lantanor.ahd.activity.RuleActivity;
import com.lantanor.ahd.activity.Safe2Activity;
import com.lantanor.ahd.activity.SafeActivity;
import com.lantanor.ahd.activity.SettingActivity;
import com.lantanor.ahd.constants.Constants;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.server.StubServer;
import com.lantanor.ahd.utils.FileUtil;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre and what it opens: profile, avatar, bindings, settings, recommender. */
public class UserCentreTest extends ServerBacked {

    /**
     * Casts the found view to TextView, so an id that is not in the layout fails with a
     * NullPointerException and a non-text view fails with a ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen a tap on the given view of the user centre starts. */
    <T extends Activity> T fromPersonal(int id, Class<T> cls) {
        // A fresh user centre is built on each call, so login and message state must be set before
        // calling.
        PersonalActivity personal = start(PersonalActivity.class);
        click(personal, id);
        // The intent the tap launched is used to build the target screen, so any extras the user
        // centre puts on it reach that screen.
        return start(cls, started(cls));
    }

    @Test
    public void userCentreLoggedOutSendsToLogin() {
        // No logIn here, so the user centre is expected to show its logged-out state with the
        // default head and placeholder nickname.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_user);
        PersonalActivity personal = start(PersonalActivity.class, nextStarted());
        assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_deault_head).getVisibility());
        assertEquals("示例新区用户", text(personal, R.id.personal_tv_nickname));
        // Each of these entries needs a login, so every tap is expected to start the login screen
        // instead of its own page.
        for (int id : new int[]{R.id.personal_deault_head, R.id.personal_layout_collect, R.id.personal_layout_safe,
                R.id.personal_layout_message, R.id.personal_layout_IsLandcollect, R.id.personal_layout_feedback}) {
            click(personal, id);
            started(LoginActivity.class);
        }
        // Settings is the one entry checked to open without a login.
        click(personal, R.id.personal_layout_setting);
        started(SettingActivity.class);
    }

    @Test
    public void userCentreLoggedIn() {
        logIn("13800000001", "123456");
        // An unread count of 1 in preferences is what makes the unread dot start out visible.
        SharedPreferenceUtil.setSharedIntData(app, "sp_user_message", 1);
        PersonalActivity personal = start(PersonalActivity.class);
        assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_iv_head).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.personal_deault_head).getVisibility());
        assertEquals("市民小王", text(personal, R.id.personal_tv_nickname));
        View dot = personal.findViewById(R.id.personal_msg_noread);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // reading the messages elsewhere hides the dot here; delivered as Android does, with the
        // screen that registered as the context (Robolectric would pass the sender's)
        Intent read = new Intent("com.lantanor.ahd.newscount").putExtra("state", View.GONE);
        // Checking that a receiver for this action is registered shows that the direct onReceive
        // call below exercises a registration that really exists.
        assertTrue(shadowOf(app).hasReceiverForIntent(read));
        // The "state" extra carries the visibility to apply to the dot, here GONE.
        personal.receiverHelper.onReceive(personal, read);
        assertEquals(View.GONE, dot.getVisibility());

        click(personal, R.id.personal_iv_head);
        started(SafeActivity.class);
        click(personal, R.id.personal_layout_recommend_friend);
        // The share content is polled for rather than read at once, because it is not guaranteed
        // to be set when the click returns.
        await(() -> OnekeyShare.last != null);
        assertEquals("http://www.tv-station.example/ahd/index.shtml", OnekeyShare.last.url);
        assertEquals("向你推荐一款非常棒的软件", OnekeyShare.last.title);
    }

    @Test
    public void editProfileComesBackAndLogsOut() {
        logIn("13800000001", "123456");
        SafeActivity safe = fromPersonal(R.id.personal_iv_head, SafeActivity.class);
        assertEquals("市民小王", text(safe, R.id.safe_et_name));
        assertEquals("男", text(safe, R.id.safe_tv_sex));
        ((EditText) safe.findViewById(R.id.safe_et_name)).setText("小王同学");
        ((EditText) safe.findViewById(R.id.safe_et_username)).setText("王大明");
        ((EditText) safe.findViewById(R.id.safe_et_idcard)).setText("110101199203140011");
        click(safe, R.id.safe_layout_sex);
        // Choosing the woman option must reach the server as sex 1 and show as the matching label
        // when the form is reopened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_btn_woman));
        click(safe, R.id.safe_layout_work);
        // The profession is stored on the server as the chosen option's label text, not as a code.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pro_stu));
        click(safe, R.id.safe_layout_birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 2 is the third month; the saved birth
        // string uses the one-based month 3 with no zero padding.
        date.updateDate(1992, 2, 14);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // The server record is read only after the success toast, so the submit request has
        // finished.
        click(safe, R.id.safe_ok);
        awaitToast("提交成功");
        JsonObject user = StubServer.user(1);
        assertEquals("小王同学", user.get("nickName").getAsString());
        assertEquals("王大明", user.get("userName").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("1992-3-14", user.get("birth").getAsString());
        assertEquals("学生", user.get("profession").getAsString());
        assertEquals("110101199203140011", user.get("cardCode").getAsString());

        // A new SafeActivity after finishing the old one proves that every field is repopulated
        // from stored data and not kept in the old views.
        safe.finish();
        SafeActivity again = start(SafeActivity.class);
        assertEquals("小王同学", text(again, R.id.safe_et_name));
        assertEquals("王大明", text(again, R.id.safe_et_username));
        assertEquals("女", text(again, R.id.safe_tv_sex));
        assertEquals("1992-3-14", text(again, R.id.safe_tv_birth));
        assertEquals("学生", text(again, R.id.safe_tv_work));
        assertEquals("110101199203140011", text(again, R.id.safe_et_idcard));

        // Logging out from the profile must finish the screen, set the logged-in flag to 0 and
        // drop the session on the stub server.
        click(again, R.id.safe_logout);
        await(again::isFinishing);
        assertEquals(0, SharedPreferenceUtil.getSharedIntData(app, "sp_user_logined"));
        assertTrue(StubServer.sessions.isEmpty());
    }

    /** A picture as the gallery app hands it over: a content URI the app may read. */
    Uri galleryPicture() throws Exception {
        // A blank 1600x1200 PNG gives the app a real decodable image to scale and re-encode; the
        // kept copy is later checked to be a .jpg.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", png);
        // The URI is only a key: when the app opens it, the shadow content resolver returns the
        // registered bytes, and each call registers a fresh stream because a ByteArrayInputStream
        // can be read only once.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    @Test
    public void avatarFromAlbumIsCompressedUploadedAndServedBack() throws Exception {
        logIn("13800000001", "123456");
        SafeActivity safe = fromPersonal(R.id.personal_iv_head, SafeActivity.class);
        click(safe, R.id.safe_layout_head);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_album));
        // The album choice starts a pick-for-result; receiveResult then delivers the picture URI
        // as if the gallery had returned it.
        ShadowActivity.IntentForResult pick = shadowOf(safe).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(safe).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        awaitToast("上传成功");

        String face = StubServer.user(1).get("face").getAsString();
        // The server keeps the face as a path relative to its base, under upload/.
        assertTrue(face.startsWith("upload/"));
        // what was sent is the compressed copy the app keeps as its face
        File compressed = new File(DataManager.getInstance().getUser(app).getFace());
        byte[] sent = Files.readAllBytes(compressed.toPath());
        assertTrue(compressed.getName().endsWith(".jpg"));
        // ISO-8859-1 maps each byte to one char, so comparing the strings compares the byte arrays
        // exactly and gives a readable failure message.
        assertEquals(new String(sent, "ISO-8859-1"), new String(StubServer.uploads.get(face), "ISO-8859-1"));
        // Fetching the stored path from the server's base URL must return the same bytes that were
        // uploaded.
        byte[] served = new URL("http://ahd.tv-station.example/" + face).openStream().readAllBytes();
        assertEquals(new String(sent, "ISO-8859-1"), new String(served, "ISO-8859-1"));
    }

    @Test
    public void avatarFromCameraThroughTheFileProvider() throws Exception {
        logIn("13800000001", "123456");
        SafeActivity safe = start(SafeActivity.class);
        // Here the head image itself, not the head row, opens the photo chooser.
        click(safe, R.id.safe_iv_head);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_camera));
        ShadowActivity.IntentForResult capture = shadowOf(safe).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must come from the app's FileProvider authority rather than be a file
        // URI.
        assertEquals("com.lantanor.ahd.fileprovider", out.getAuthority());
        // the camera writes its picture to the file the URI names (external-path "external" of file_paths.xml)
        File photo = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length()));
        // A 640x480 JPEG is written at that path, as the camera app would write one before
        // returning.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result carries no data because EXTRA_OUTPUT was set, so the app must read the file
        // it named itself.
        shadowOf(safe).receiveResult(capture.intent, Activity.RESULT_OK, null);
        awaitToast("上传成功");
        assertTrue(StubServer.uploads.containsKey(StubServer.user(1).get("face").getAsString()));
    }

    @Test
    public void avatarUploadWithSessionGoneLogsOut() throws Exception {
        logIn("13800000001", "123456");
        SafeActivity safe = start(SafeActivity.class);
        // With every session cleared, the upload is made with a session the server no longer
        // knows.
        StubServer.sessions.clear();
        click(safe, R.id.safe_layout_head);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_btn_album));
        ShadowActivity.IntentForResult pick = shadowOf(safe).getNextStartedActivityForResult();
        shadowOf(safe).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        // A one-element array lets the lambda keep the intent it found; intents with no component,
        // such as implicit ones, are skipped until MainActivity is started.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The relogin extra marks this restart as a forced re-login rather than a normal launch.
        assertTrue(next[0].getBooleanExtra("relogin", false));
        // The face still has its seeded value, so the rejected upload stored nothing.
        assertEquals("upload/face1.jpg", StubServer.user(1).get("face").getAsString());
    }

    @Test
    public void accountSecurityBindsWechat() {
        logIn("13800000001", "123456");
        Safe2Activity safe2 = fromPersonal(R.id.personal_layout_safe, Safe2Activity.class);
        assertEquals("13800000001", text(safe2, R.id.safe2_tv_phone_bind));
        assertEquals("未绑定", text(safe2, R.id.safe2_tv_wechat));
        assertEquals("未绑定", text(safe2, R.id.safe2_tv_xinlang));
        // Sets the wechat user id the binding flow is expected to produce; the same id must then
        // appear as wxid on the server record.
        System.setProperty("sharesdk.Wechat.userId", "wx-778");
        click(safe2, R.id.safe2_layout_wechat);
        await(() -> "已绑定".equals(text(safe2, R.id.safe2_tv_wechat)));
        assertEquals("wx-778", StubServer.user(1).get("wxid").getAsString());
        // A freshly started page also shows the bound label, so the binding outlives the open
        // screen.
        assertEquals("已绑定", text(start(Safe2Activity.class), R.id.safe2_tv_wechat));

        click(safe2, R.id.safe2_layout_change_password);
        started(RePasswordActivity.class);
        click(safe2, R.id.safe2_layout_phone_bind);
        started(PhoneBindActivity.class);
    }

    @Test
    public void wechatBoundToAnotherUserIsRefused() {
        // deepCopy keeps user 1's record unchanged while the copy becomes user 2, which already
        // holds the wechat id user 1 will try to bind.
        JsonObject other = StubServer.user(1).deepCopy();
        other.addProperty("userId", 2);
        other.addProperty("phone", "13800000002");
        other.addProperty("wxid", "wx-778");
        StubServer.array("users").add(other);
        logIn("13800000001", "123456");
        Safe2Activity safe2 = start(Safe2Activity.class);
        System.setProperty("sharesdk.Wechat.userId", "wx-778");
        click(safe2, R.id.safe2_layout_wechat);
        awaitToast("该账号已绑定其他用户");
        assertEquals("未绑定", text(safe2, R.id.safe2_tv_wechat));
        // After the refusal, user 1's wxid stays the empty string.
        assertEquals("", StubServer.user(1).get("wxid").getAsString());
    }

    @Test
    public void settingsPushCacheAndPages() throws Exception {
        // The external directory is emptied first so that the cache size counts only the file
        // written next.
        FileUtil.deleteFile(Constants.EXTERNAL_PATH);
        File cache = new File(Constants.EXTERNAL_PATH, "cache.bin");
        cache.getParentFile().mkdirs();
        // 2 * 1024 * 1024 = 2,097,152 bytes, which the settings screen is expected to show as
        // "2.0M", that is, bytes divided by 1024² with one decimal.
        Files.write(cache.toPath(), new byte[2 * 1024 * 1024]);
        SettingActivity setting = fromPersonal(R.id.personal_layout_setting, SettingActivity.class);
        // push is on until turned off, and the switch shows what is saved
        View push = setting.findViewById(R.id.setting_push);
        // With nothing saved yet, push counts as on.
        assertTrue(push.isSelected());
        click(push);
        // A default of true is passed, so reading false proves that false was actually saved.
        assertFalse(SharedPreferenceUtil.getSharedBooleanData(app, "sp_push", true));
        click(push);
        assertTrue(PushManager.isPushEnabled(app));
        // Here the default is false, so reading true proves the second click saved true.
        assertTrue(SharedPreferenceUtil.getSharedBooleanData(app, "sp_push", false));
        click(push);
        assertFalse(PushManager.isPushEnabled(app));
        // A new settings screen shows the saved off state on its switch.
        assertFalse(start(SettingActivity.class).findViewById(R.id.setting_push).isSelected());

        assertEquals("2.0M", text(setting, R.id.setting_tv_clear));
        click(setting, R.id.setting_layout_clear);
        // Clearing deletes the file and resets the label, and the count is expected to reach 0.0M.
        assertEquals("0.0M", text(setting, R.id.setting_tv_clear));
        assertFalse(cache.exists());

        click(setting, R.id.setting_layout_newUser);
        NewUserActivity guide = start(NewUserActivity.class, nextStarted());
        // The new-user guide pager is expected to hold exactly two pages.
        assertEquals(2, ((ViewPager) guide.findViewById(R.id.help_viewpager)).getAdapter().getCount());
        click(guide, R.id.help_iv_back);
        assertTrue(guide.isFinishing());

        click(setting, R.id.setting_layout_about);
        assertEquals("版本 1.0", text(start(AboutActivity.class, nextStarted()), R.id.about_tv_version));
        click(setting, R.id.setting_layout_policy);
        assertEquals("http://portal.example/personal.html", nextStarted().getStringExtra("url"));
        click(setting, R.id.setting_layout_personal);
        Intent rule = started(RuleActivity.class);
        assertEquals("http://portal.example/policy.html", rule.getStringExtra("url"));
        click(setting, R.id.setting_layout_help);
        HelpActivity help = start(HelpActivity.class, nextStarted());
        // The help page loads its address into a WebView; the shadow records the last URL loaded.
        assertEquals("http://portal.example/help.html", shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl());
        click(help, R.id.help_iv_back);
        assertTrue(help.isFinishing());
    }

    @Test
    public void settingsLogout() {
        logIn("13800000001", "123456");
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.setting_logout);
        // Logout is waited on through the logged-in flag; once it is 0, the server sessions are
        // expected to be gone and the user centre shows the default head again.
        await(() -> SharedPreferenceUtil.getSharedIntData(app, "sp_user_logined") == 0);
        assertTrue(StubServer.sessions.isEmpty());
        assertEquals(View.VISIBLE, start(PersonalActivity.class).findViewById(R.id.personal_deault_head).getVisibility());
    }

    @Test
    public void settingsCancelsTheAccount() {
        logIn("13800000001", "123456");
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.setting_cancel);
        awaitToast("注销成功");
        // Cancelling the account deletes the user record, so the stub server returns null for it.
        assertNull(StubServer.user(1));
        assertEquals(0, SharedPreferenceUtil.getSharedIntData(app, "sp_user_logined"));
    }

    @Test
    public void recommenderTakesAnElevenDigitPhone() {
        // The recommendation is keyed by the device id, which the app can read only with
        // READ_PHONE_STATE granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        RecommendActivity recommend = fromPersonal(R.id.personal_layout_recommed, RecommendActivity.class);
        EditText phone = (EditText) recommend.findViewById(R.id.recommend_name);
        // Ten digits are rejected with a toast before anything is sent.
        phone.setText("1390000000");
        click(recommend, R.id.recommend_submit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Eleven digits are accepted: the screen finishes and the success toast is shown.
        phone.setText("13900000002");
        click(recommend, R.id.recommend_submit);
        await(recommend::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The introducers object maps the device id to the recommender's phone number.
        assertEquals("13900000002", StubServer.data.getAsJsonObject("introducers").get("860000000000001").getAsString());
    }
}
