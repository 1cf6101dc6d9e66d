package com.config.config;

import android.content.Context;

import com.google.gson.Gson;
import com.helper.task.AsyncThread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the maker's config library (not served anywhere). Its config is the table of host
 * base addresses, read from settings: the system property "config.host.NAME" for host NAME, this
 * machine by default. getData does the real HTTP request and calls back on the main thread.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private static final Gson GSON = new Gson();
    public boolean isSecurityCodeEnc;
    private String securityCodeEnc;
    private boolean configLoaded;

    public interface OnNetworkCall {
        void onComplete(boolean status, String data);
    }

    public static ConfigManager getInstance(Context context, String securityCode, String securityCodeEnc, boolean isDebug) {
        if (instance == null) {
            instance = new ConfigManager();
            instance.securityCodeEnc = securityCodeEnc;
        }
        return instance;
    }

    public static Gson getGson() {
        return GSON;
    }

    public ConfigManager setSecurityCodeEnc(boolean isSecurityCodeEnc) {
        this.isSecurityCodeEnc = isSecurityCodeEnc;
        return this;
    }

    public void setSecurityCodeEnc(String securityCodeEnc) {
        this.securityCodeEnc = securityCodeEnc;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    /** The host table comes from settings, so loading it always succeeds. */
    public void loadConfig() {
        configLoaded = true;
    }

    public static String getHostUrl(String host) {
        return System.getProperty("config.host." + host, "http://localhost:8080/");
    }

    public void getData(int type, String host, String endpoint, Map<String, String> params, OnNetworkCall callback) {
        new AsyncThread<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    StringBuilder url = new StringBuilder(getHostUrl(host)).append(endpoint).append('?');
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        url.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return null;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        in.transferTo(body);
                        return body.toString("UTF-8");
                    }
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String body) {
                callback.onComplete(body != null, body);
            }
        }.execute();
    }
}
