/*
 * Walks the first launch from the splash screen through the privacy consent dialog to the home
 * screen, then checks the home screen against the stub server behind ServerBacked. consent() is
 * the shared setup for the first two tests: it opens the splash, takes the intent it fires, starts
 * the policy screen with that intent and returns the dialog that screen shows. Each test then
 * judges a dialog choice by two things: whether the first-open flag is written to shared
 * preferences, and which screen a second splash launch opens.
 */
package com.lantanor.ahd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.PrivacyPolicyActivity;
import com.lantanor.ahd.activity.RuleActivity;
import com.lantanor.ahd.activity.SplashActivity;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends ServerBacked {

    /**
     * The policy screen must be started with the exact intent the splash fired, and only after
     * that, so that the latest dialog recorded by Robolectric's dialog shadow is the consent
     * dialog.
     */
    private Dialog consent() {
        start(SplashActivity.class);
        Intent next = started(PrivacyPolicyActivity.class);
        start(PrivacyPolicyActivity.class, next);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartAsksConsentThenGoesStraightHome() {
        Dialog dialog = consent();
        TextView link = (TextView) dialog.findViewById(R.id.tv_ppdialog_link);
        // The spans are read from the link text in order, so index 1 is its second clickable span;
        // its click is expected to start RuleActivity with a url extra.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        spans[1].onClick(link);
        Intent rule = started(RuleActivity.class);
        assertEquals("http://app.example/personal.html", rule.getStringExtra("url"));

        // Accepting must both open the home screen and write "OPENED" under sp_first_open; the
        // later splash launch then skips the policy screen and goes straight to MainActivity.
        dialog.findViewById(R.id.tv_ppdialog_sure).performClick();
        started(MainActivity.class);
        assertEquals("OPENED", SharedPreferenceUtil.getSharedStringData(app, "sp_first_open"));

        start(SplashActivity.class);
        started(MainActivity.class);
    }

    @Test
    public void cancellingConsentClosesWithoutSaving() {
        Dialog dialog = consent();
        // Cancelling starts nothing and leaves the flag unset (null), so the next splash launch
        // shows the policy screen again.
        dialog.findViewById(R.id.tv_ppdialog_cancel).performClick();
        assertNull(nextStarted());
        assertNull(SharedPreferenceUtil.getSharedStringData(app, "sp_first_open"));
        start(SplashActivity.class);
        started(PrivacyPolicyActivity.class);
    }

    @Test
    public void homeShowsTheStandInsSiteAndRecommendedNews() {
        MainActivity home = start(MainActivity.class);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.main_ahd_recomment_recy);
        // The list fills asynchronously, so the test waits for three items before it reads the two
        // big-image titles and the first row's title.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("新区中心公园正式开园", ((TextView) home.findViewById(R.id.main_big_img_news_lfet_title)).getText().toString());
        assertEquals("图说新区：滨海夜景", ((TextView) home.findViewById(R.id.main_big_img_news_right_title)).getText().toString());
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.item_release_home_video_title);
        assertEquals("新区中心公园正式开园", first.getText().toString());
    }
}
