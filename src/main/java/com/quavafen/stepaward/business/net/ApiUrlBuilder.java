package com.quavafen.stepaward.business.net;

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
}
