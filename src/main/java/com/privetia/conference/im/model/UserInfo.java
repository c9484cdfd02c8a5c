package com.privetia.conference.im.model;

/**
 * The IM identity of the signed-in user; null once signed out.
 */
public class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();

    private String id;

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public void setId(String id) {
        this.id = id;
    }
}
