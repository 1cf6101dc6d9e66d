/*
 * Holds process-wide state: itself through getInstance, the database helper, a ConfigManager, a
 * client and an interstitial object. onCreate prepares the database and messaging, while
 * initialize, called from MainActivity, creates the client and ConfigManager, tries to load config
 * and starts Remote Config. When CryptoUtil reports the key stored, applySecurityCode passes the
 * encrypted UUID to ConfigManager and loads config if that has not happened yet. The initialized
 * flag makes later initialize calls do nothing.
 */
package com.peldedor.guptrog;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.peldedor.guptrog.notification.AppNotificationOpenedHandler;
import com.peldedor.guptrog.notification.AppNotificationReceivedHandler;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;

import d.b.a;

public class AppApplication extends Application {

	/**
	 * Null until onCreate runs.
	 */
	private static AppApplication instance;
	private ConfigManager configManager;

	private d.a.g_2 client;
	private a interstitialAd;
	private DatabaseHelper database;
	private boolean initialized = false;

	public static AppApplication getInstance() {
		return instance;
	}

	private void initOneSignal() {
		OneSignal.Builder builder = OneSignal.startInit(this);
		builder.setNotificationReceivedHandler(new AppNotificationReceivedHandler());
		builder.setNotificationOpenedHandler(new AppNotificationOpenedHandler());
		builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
		builder.unsubscribeWhenNotificationsAreDisabled(true);
		builder.autoPromptLocation(true);
		builder.init();
	}

	/**
	 * Runs from the Remote Config callback, by which time CryptoUtil has just stored the encrypted
	 * UUID read here.
	 */
	private void applySecurityCode() {
		if (configManager != null) {
			configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(this));
			if (!configManager.isConfigLoaded()) {
				loadConfigIfNeeded();
			}
		}
	}

	public d.a.g_2 getClient() {
		if (client == null) {
			initClient();
		}
		return client;
	}

	/**
	 * Only the first activity passed configures the object; later calls with other activities
	 * return it unchanged.
	 */
	public a getInterstitialAd(Activity activity) {
		if (interstitialAd == null) {
			initInterstitial(activity);
		}

		return interstitialAd;
	}

	public ConfigManager getConfigManager() {

		if(configManager == null) {
			// On a first run the encrypted UUID is still null here, because Remote Config has not
			// completed yet.
			configManager = ConfigManager.getInstance(this,
					ConfigUtil.getSecurityCode(this),
					CryptoUtil.getUuidEncrypt(this),
					false).setSecurityCodeEnc(true);
		}

		return configManager;
	}

	public DatabaseHelper getDatabase() {
		if(database == null) {
			database = DatabaseHelper.getInstance(this);
			database.setupDatabase(true);
		}

		return database;
	}

	public void initialize(){
		if(!initialized){
			initClient();
			configManager = getConfigManager();
			loadConfigIfNeeded();
			// The lambda runs later, when the fetch task completes, and only if a key was stored.
			CryptoUtil.initRemoteConfig(this, () -> applySecurityCode());
			initialized = true;

		}
	}

	public void initClient(){
		if(client == null){
			client = new d.a.g_2(
					this, false, this.getPackageName());
			client.q(4);
			client.p(4);
		}
	}

	public void initInterstitial(Activity activity) {

		if(interstitialAd == null) {
			interstitialAd = a.i(activity, 15);

			// An activity can implement both interfaces and then gets both registrations.
			if(activity instanceof d.b.h.b_2) {
				interstitialAd.h((d.b.h.b_2) activity);
			}
			if(activity instanceof d.b.h.a) {
				interstitialAd.g(activity.hashCode(), (d.b.h.a) activity);
			}
			interstitialAd.j();
		}
	}

	public void loadConfigIfNeeded() {
		// Config loads when an encrypted UUID already exists or the manager does not require one.
		// Otherwise it waits for applySecurityCode after Remote Config completes.
		if(!TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) ||
				!getConfigManager().isSecurityCodeEnc) {
			if (!getConfigManager().isConfigLoaded()) {
				configManager.loadConfig();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		database = DatabaseHelper.getInstance(this);
		database.setupDatabase(true);

		// Subscribes to this fixed topic on every process start.
		FirebaseMessaging.getInstance().subscribeToTopic("2.0.4");
		initOneSignal();
	}
}
