package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * The user's A/B test group (tool-step-service/api/ab/bbb).
 */
public class ABTestPathInfo {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
