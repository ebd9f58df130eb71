package com.quavafen.stepaward.business.net;

import android.net.Uri;

import com.obraren.stepaward.business.AppConfig;

import unnamed.TestMode;

/**
 * Backend addresses. The system property app.base.url, when set, replaces both.
 */
public final class ApiUrlBuilder {

    public static String getBaseUrl(boolean test) {
        String override = System.getProperty("app.base.url");
        if (override != null) {
            return override;
        }
        return test ? AppConfig.TEST_BASE_URL : AppConfig.BASE_URL;
    }

    public static String buildUrl(String path) {
        return getBaseUrl(TestMode.getEnabled()) + path;
    }

    /** A host the code names (a ping target): the setting's host when app.base.url is set. */
    public static String getHost(String host) {
        String override = System.getProperty("app.base.url");
        return override != null ? Uri.parse(override).getHost() : host;
    }

    /** A full address the code names: the same path on the setting's server when app.base.url is set. */
    public static String followSetting(String url) {
        String override = System.getProperty("app.base.url");
        if (override == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath().replaceFirst("^/", "");
        return override + path + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
    }
}
