/*
 * Carries the user's profile as the backend returns it: a login flag, the nickname and the avatar
 * address. Each field has a plain getter and setter, and nothing is checked or changed on the way.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * The user from tool-step-service/api/my/info: {"login":..,"nickName":..,"avatarUrl":..}.
 */
public class UserInfo {

    private boolean login;
    private String nickName;
    private String avatarUrl;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
