/*
 * Keeps a random per-install UUID, a "uuid:md5" string built from it, a key fetched from Firebase
 * Remote Config, and the hex of that string encrypted with the key, all in the preferences
 * returned by ConfigPreferences. initRemoteConfig starts the chain. When fetchAndActivate succeeds
 * and "auth_key" is non-empty, it stores the key and calls getEncryptUuid, which encrypts the
 * string and stores the result. It then notifies the listener. getUuidEncrypt only reads that
 * stored result, so it stays null until the chain has completed once on this install.
 */
package com.config.util;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/**
	 * Preference keys for the four values this class persists; the raw UUID, the key, the
	 * "uuid:md5" string and the encrypted hex each live under their own key.
	 */
	public static final String UNIQUE_UUID = "unique_uuid";
	public static final String UNIQUE_KEY = "unique_key";
	public static final String UNIQUE_UUID_MD5 = "unique_uuid_md5";
	public static final String UNIQUE_UUID_ENCRYPT = "unique_uuid_encrypt";

	/**
	 * Returns null when the context is null or the key or UUID string is empty. getUuid may create
	 * and commit the UUID as a side effect of this check.
	 */
	private static String getEncryptUuid(Context context) {
		if (context == null || TextUtils.isEmpty(getUniqueKey(context))
				|| TextUtils.isEmpty(getUuid(context))) {
			return null;
		}

		try {
			// ARC4 is a stream cipher, so output length equals input length. The 36-character UUID
			// plus ":" plus a 32-character MD5 gives 69 bytes in, 69 bytes out and 138 hex
			// characters.
			Cipher cipher = Cipher.getInstance("ARC4/ECB/NoPadding");
			SecretKeySpec specKey = new SecretKeySpec(
					getUniqueKey(context).getBytes(), "AES");
			cipher.init(Cipher.ENCRYPT_MODE, specKey);
			byte[] encrypted = cipher.doFinal(getUuid(context).getBytes("UTF-8"));

			String uuidEnc = toHexString(encrypted);
			// The result is persisted before returning because callers such as AppApplication read
			// it later through getUuidEncrypt, not through this return value.
			setUuidEncrypt(context, uuidEnc);
			return uuidEnc;

		} catch (NoSuchAlgorithmException | InvalidKeyException
				| NoSuchPaddingException e) {
			// Every failure branch only prints the trace and falls through to return null, leaving
			// any previously stored encrypted value untouched.
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Null until initRemoteConfig has stored an "auth_key" value.
	 */
	private static String getUniqueKey(Context context) {
		return ConfigPreferences.getSharedPreference(context).getString(
				UNIQUE_KEY, null);
	}

	// Stored as "<uuid>:<md5 of uuid>"
	private static String getUuid(Context context) {
		// Built once and committed synchronously, so later calls return the same string. If md5
		// returns empty, nothing is stored and the value read from preferences is returned.
		String uuidMd5 = ConfigPreferences.getSharedPreference(context)
				.getString(UNIQUE_UUID_MD5, null);

		if (TextUtils.isEmpty(uuidMd5) && context != null) {
			String uuid = getUuidSimple(context);
			String md5 = md5(uuid);

			if (!TextUtils.isEmpty(md5)) {
				uuidMd5 = uuid + ":" + md5;
				ConfigPreferences.getSharedPreference(context).edit()
						.putString(UNIQUE_UUID_MD5, uuidMd5).commit();
			}
		}
		return uuidMd5;
	}

	public static String getUuidEncrypt(Context context) {
		return ConfigPreferences.getSharedPreference(context).getString(
				UNIQUE_UUID_ENCRYPT, null);
	}

	/**
	 * The random UUID is generated only when none is stored and is committed at once, so it stays
	 * fixed for the life of the install's preferences.
	 */
	public static String getUuidSimple(Context context) {
		String uuid = ConfigPreferences.getSharedPreference(context)
				.getString(UNIQUE_UUID, null);

		if (TextUtils.isEmpty(uuid) && context != null) {
			uuid = UUID.randomUUID().toString();
			ConfigPreferences.getSharedPreference(context).edit()
					.putString(UNIQUE_UUID, uuid).commit();
		}

		return uuid;
	}

	/**
	 * The 3600-second minimum fetch interval makes fetchAndActivate reuse cached values when
	 * called again within an hour of the last fetch.
	 */
	public static void initRemoteConfig(final Context context,
										final onRemoteConfigLoad listener) {
		final FirebaseRemoteConfig mFirebaseRemoteConfig;

		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(3600L).build();

		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
			@Override
			public void onComplete(Task<Boolean> task) {
				// When the fetch fails or the key is empty, the listener is never called, so
				// callers get no signal in those cases.
				if (task.isSuccessful() && context != null && mFirebaseRemoteConfig != null) {

					String uniqueKey = mFirebaseRemoteConfig.getString("auth_key");
					if (!TextUtils.isEmpty(uniqueKey)) {
						setUniqueKey(context, uniqueKey);
						getEncryptUuid(context);
						if (listener != null) {
							listener.onRemoteConfigLoad();
						}
					}
				}
			}
		});
	}

	/**
	 * Hashes the string's default-charset bytes and returns 32 uppercase hex characters, or ""
	 * when MD5 is unavailable, which getUuid treats as failure.
	 */
	private static String md5(String s) {
		String md5Val = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.update(s.getBytes());

			md5Val = toHexString(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return md5Val;
	}

	private static void setUniqueKey(Context context, String uniqueKey) {
		if (!TextUtils.isEmpty(uniqueKey) && context != null) {
			ConfigPreferences.getSharedPreference(context).edit()
					.putString(UNIQUE_KEY, uniqueKey).commit();
		}
	}

	private static void setUuidEncrypt(Context context, String uuidEnc) {
		ConfigPreferences.getSharedPreference(context).edit()
				.putString(UNIQUE_UUID_ENCRYPT, uuidEnc).commit();
	}

	/**
	 * Masking with 0xFF turns a signed byte into 0..255, so v/16 and v%16 are the high and low
	 * nibbles. For example, byte -1 gives 255 and "FF", and byte 10 gives "0A".
	 */
	private static String toHexString(byte[] bytes) {
		final char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char[] hexChars = new char[bytes.length * 2];
		int v;

		for (int j = 0; j < bytes.length; j++) {
			v = bytes[j] & 0xFF;
			hexChars[j * 2] = HEX_CHARS[v / 16];
			hexChars[j * 2 + 1] = HEX_CHARS[v % 16];
		}

		return new String(hexChars);
	}
	/**
	 * Callback invoked by initRemoteConfig after the key is stored and the encrypted UUID is
	 * computed.
	 */
	public interface onRemoteConfigLoad {
		void onRemoteConfigLoad();
	}
}
