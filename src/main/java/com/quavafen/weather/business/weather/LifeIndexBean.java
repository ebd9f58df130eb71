package com.quavafen.weather.business.weather;

/**
 * One life index: its name (label), today's value (title) and the local icon shown with it.
 */
public class LifeIndexBean {

    private String title;
    private String label;
    private int res;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** A drawable id of this app; the server does not send it. */
    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
