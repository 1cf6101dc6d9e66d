package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for Firebase Remote Config (the served client can't be had here). It answers from a
 * settings file of its own: the file that the system property "remote.config.file" names, else
 * stubs/remote_config.properties. fetchAndActivate reads the file; a missing file fails the fetch.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private Properties values = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        Properties fetched = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("remote.config.file", "stubs/remote_config.properties"))) {
            fetched.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(values);
        values = fetched;
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }
}
