/*
 * Covers what MainActivity's start-up does with and without a remote-config key file, and how an
 * opened push notification leads through Splash and MainActivity to the latest screen. It also
 * covers the menu actions of the home, latest and detail screens. The key file's path goes through
 * a system property that is cleared after each test.
 */
package com.peldedor.guptrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.config.util.CryptoUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.peldedor.guptrog.activity.BrowserActivity;
import com.peldedor.guptrog.activity.CategoryActivity;
import com.peldedor.guptrog.activity.DescActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class StartUpAndMenusTest extends AppTestBase {

    /**
     * Clears the property even when a test never set it, so no key file carries over into the next
     * test.
     */
    @After
    public void dropRemoteConfigFile() {
        System.clearProperty("remote.config.file");
    }

    @Test
    public void startUpWithoutAKeyHandsNothingOn() {
        start(MainActivity.class, null);
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("2.0.4"));
        assertNull(CryptoUtil.getUuidEncrypt(RuntimeEnvironment.getApplication()));
        assertFalse(AppApplication.getInstance().getConfigManager().isConfigLoaded());
    }

    @Test
    public void startUpWithAKeyEncryptsTheUuidAndLoadsTheConfig() throws Exception {
        // A temporary properties file supplies auth_key. Its path must be in remote.config.file
        // before MainActivity starts, because start-up reads it.
        File settings = File.createTempFile("remote_config", ".properties");
        Files.writeString(settings.toPath(), "auth_key=0123456789abcdef\n");
        System.setProperty("remote.config.file", settings.getPath());
        start(MainActivity.class, null);
        String encrypted = CryptoUtil.getUuidEncrypt(RuntimeEnvironment.getApplication());
        // The encrypted uuid is checked only by its length: twice the plain uuid's length plus 66.
        assertEquals(2 * CryptoUtil.getUuidSimple(RuntimeEnvironment.getApplication()).length() + 66, encrypted.length());
        assertTrue(AppApplication.getInstance().getConfigManager().isConfigLoaded());
    }

    @Test
    public void openedNotificationLeadsToTheLatestScreen() {
        // Opening a notification starts Splash with the "notification" extra. Splash starts
        // MainActivity, which then goes straight on to CategoryActivity.
        OneSignal.notificationOpened(new OSNotification());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Splash splash = start(Splash.class, intent);
        MainActivity main = follow(splash);
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeMenuSharesTheAppRatesItAndShowsThePrivacyPolicy() {
        MainActivity main = start(MainActivity.class, null);
        // On the home screen action_fav shares the app, and its text ends with the app's store
        // details path followed by a blank line.
        shadowOf(main).clickMenuItem(R.id.action_fav);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.peldedor.guptrog \n \n"));
        // action_rate opens the store entry for this package by its market scheme address.
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.peldedor.guptrog", shadowOf(main).getNextStartedActivity().getDataString());

        // action_privacy opens BrowserActivity on the policy page.
        shadowOf(main).clickMenuItem(R.id.action_privacy);
        BrowserActivity browser = follow(main);
        WebView webView = browser.findViewById(R.id.webView);
        assertEquals("https://app-policy.example/privacy-policy/", shadowOf(webView).getLastLoadedUrl());
        // The callback is fired by hand, since no page actually loads here; afterwards the
        // progress bar must be hidden.
        shadowOf(webView).getWebViewClient().onPageCommitVisible(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, browser.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void latestAndDetailMenusOpenThePrivacyPolicyAndGoBack() {
        Context context = RuntimeEnvironment.getApplication();
        CategoryActivity latest = start(CategoryActivity.class, null);
        // On the latest and the detail screens, action_privacy starts BrowserActivity and the home
        // arrow finishes the screen.
        shadowOf(latest).clickMenuItem(R.id.action_privacy);
        assertEquals(BrowserActivity.class.getName(), shadowOf(latest).getNextStartedActivity().getComponent().getClassName());
        shadowOf(latest).clickMenuItem(android.R.id.home);
        assertTrue(latest.isFinishing());

        // Only a query extra is given and no article id, which is enough to build the menu.
        DescActivity detail = start(DescActivity.class, new Intent(context, DescActivity.class).putExtra("query", ""));
        shadowOf(detail).clickMenuItem(R.id.action_privacy);
        assertEquals(BrowserActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }
}
