package com.quavafen.charge.module.main.bean;

/**
 * One tab of the main page's bottom bar, as the server lists it.
 */
public class MainTabBean {
    private int id;
    private String title;

    public MainTabBean() {
    }

    public MainTabBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
