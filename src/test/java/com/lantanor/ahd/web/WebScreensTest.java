/*
 * Exercises the app's web screens under Robolectric: each test starts an activity, taps its views,
 * and checks the URL its WebView last loaded, the screens it starts and what its JavaScript
 * bridges do. The js helper plays the page's script. It fetches a bridge object registered on the
 * shadow WebView and calls one of its String-parameter methods by reflection. The url helper reads
 * the shadow's last loaded URL. The other helpers the tests call, such as start, click, started,
 * logIn and await, are inherited from ServerBacked.
 */
package com.lantanor.ahd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;


import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.AtlasNewsActivity;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.activity.LifeActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.MicroHallActivity;
import com.lantanor.ahd.activity.OfficialWebsiteActivity;
import com.lantanor.ahd.activity.WeatherActivity;
import com.lantanor.ahd.server.StubServer;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WebScreensTest extends ServerBacked {
    /** Calls the page's JavaScript bridge as the page would. */
    static void js(WebView web, String name, String method, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        // Every parameter type is String, so getMethod only matches a public bridge method with
        // exactly as many String parameters as args. For example, showNewsDetail with "1001" and
        // "1" needs showNewsDetail(String, String), and a missing match throws
        // NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // Needed when the bridge's class is not public: without it, reflection refuses to invoke
        // even a public method of that class.
        m.setAccessible(true);
        // The cast hands args over as the argument array itself, so each String fills one
        // parameter.
        m.invoke(bridge, (Object[]) args);
    }

    /**
     * Throws ClassCastException if webId names a view that is not a WebView.
     */
    static String url(Activity a, int webId) {
        return shadowOf((WebView) a.findViewById(webId)).getLastLoadedUrl();
    }

    @Test
    public void homeTilesOpenTheirPagesWithBridgeAndClose() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Each row holds the home tile to tap, the screen it opens, that screen's WebView id, the
        // URL the screen must load first and its close control.
        Object[][] tiles = {
                {R.id.main_official_website_layout, OfficialWebsiteActivity.class, R.id.official_website_webview,
                        "http://www.district-portal.example", R.id.official_website_btn_close},
                {R.id.main_micro_hall_layout, MicroHallActivity.class, R.id.micro_hall_webview,
                        "http://www.tvportal.example/ahd/wdt/", R.id.micro_btn_close},
                {R.id.main_weather_layout, WeatherActivity.class, R.id.weather_webview,
                        "http://service.example/user/temp/toTianQi", R.id.weather_iv_back}};
        for (Object[] t : tiles) {
            click(main.findViewById((int) t[0]));
            // The Intent the tap produced is passed to start, so each page is built from what the
            // home screen actually sent.
            Intent it = started((Class<?>) t[1]);
            @SuppressWarnings("unchecked")
            Activity page = start((Class<Activity>) t[1], it);
            assertEquals(t[3], url(page, (int) t[2]));
            // All three pages must register the same bridge name and method, and the one String
            // argument must come back as the toast text.
            js((WebView) page.findViewById((int) t[2]), "AndroidWebView", "showInfoFromJs", "网页消息");
            assertEquals("网页消息", ShadowToast.getTextOfLatestToast());
            click(page.findViewById((int) t[4]));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        OfficialWebsiteActivity site = start(OfficialWebsiteActivity.class);
        WebView web = (WebView) site.findViewById(R.id.official_website_webview);
        // Two history entries give goBack somewhere to go, so the back control must step back
        // instead of closing.
        shadowOf(web).pushEntryToHistory("http://www.district-portal.example");
        shadowOf(web).pushEntryToHistory("http://www.district-portal.example/news.html");
        click(site.findViewById(R.id.official_website_btn_back));
        // Exactly one goBack call and no finish: official_website_btn_back only navigates, while
        // official_website_iv_back closes the screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!site.isFinishing());
        click(site.findViewById(R.id.official_website_iv_back));
        assertTrue(site.isFinishing());
    }

    @Test
    public void microHallSharesTheCurrentPage() {
        MicroHallActivity hall = start(MicroHallActivity.class);
        click(hall.findViewById(R.id.micro_hall_iv_share));
        await(() -> OnekeyShare.last != null);
        assertEquals("http://www.tvportal.example/ahd/wdt/", OnekeyShare.last.url);
        assertEquals(Platform.SHARE_WEBPAGE, OnekeyShare.last.shareType);
    }

    @Test
    public void lifeTabsLoadTheirTypeRefreshReloadsAndBridgeOpensScreens() throws Exception {
        // The userId=1 in every list URL below is expected to come from this login.
        logIn("13800000001", "123456");
        LifeActivity life = start(LifeActivity.class);
        // The tabs differ only in the type appended: the first tab loads type 1, life_play loads
        // type 3 and life_food loads type 2 (see the next test).
        String list = "http://news.example/user/news/toLifeList?userId=1&type=";
        assertEquals(list + "1", url(life, R.id.life_web));
        click(life.findViewById(R.id.life_play));
        assertEquals(list + "3", url(life, R.id.life_web));
        // Switching tabs also moves the underline to the chosen tab and turns its label red.
        assertEquals(View.VISIBLE, life.findViewById(R.id.life_play_line).getVisibility());
        assertEquals(View.INVISIBLE, life.findViewById(R.id.life_samecity_line).getVisibility());
        assertEquals(life.getResources().getColor(R.color.red), ((TextView) life.findViewById(R.id.life_play_tv)).getCurrentTextColor());
        WebView web = (WebView) life.findViewById(R.id.life_web);
        web.loadUrl("http://news.example/user/news/lifeDetail?id=7");
        // a link to another site opens in the browser, not in the page that has the bridge
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.district-portal.example/");
        // The client must answer by starting an ACTION_VIEW intent, while the WebView keeps the
        // detail URL it loaded before.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertEquals("http://news.example/user/news/lifeDetail?id=7", url(life, R.id.life_web));
        // Refresh must reload the current tab's list, type 3, not the detail page that was
        // showing.
        life.onRefresh();
        assertEquals(list + "3", url(life, R.id.life_web));

        // The bridge is named android here, not AndroidWebView as on the home-tile pages;
        // shouldLogin takes no argument and must open LoginActivity.
        js(web, "android", "shouldLogin");
        started(LoginActivity.class);
        // The second argument picks the article screen: "1" opens GraphicNewsActivity with the id
        // as the newsId extra, and "2" opens AtlasNewsActivity.
        js(web, "android", "showNewsDetail", "1001", "1");
        Intent article = started(GraphicNewsActivity.class);
        assertEquals("1001", article.getStringExtra("newsId"));
        js(web, "android", "showNewsDetail", "1002", "2");
        started(AtlasNewsActivity.class);
        // Each opened article must raise the server's lifeNum counter for its id exactly once.
        // await keeps checking until both counts reach one, so counts that land after the screens
        // open still pass.
        await(() -> StubServer.counter("lifeNum", "1001") == 1 && StubServer.counter("lifeNum", "1002") == 1);
    }

    @Test
    public void lifeTabsCarryTheUserWhoLoggedInFromThePage() throws Exception {
        // Built with a controller rather than start, and before any login, so the test can pause
        // and resume this same screen.
        ActivityController<LifeActivity> screen = Robolectric.buildActivity(LifeActivity.class).setup();
        LifeActivity life = screen.get();
        js((WebView) life.findViewById(R.id.life_web), "android", "shouldLogin");
        // Logging in while paused and then resuming checks that the screen picks up the new user:
        // the food tab's URL must carry userId=1 and type 2.
        screen.pause();
        logIn("13800000001", "123456");
        screen.resume();
        click(life.findViewById(R.id.life_food));
        assertEquals("http://news.example/user/news/toLifeList?userId=1&type=2", url(life, R.id.life_web));
    }
}
