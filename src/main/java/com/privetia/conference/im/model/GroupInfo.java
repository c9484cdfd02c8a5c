package com.privetia.conference.im.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's IM groups, cached for the chat screens; cleared when the user signs out or
 * is forced offline.
 */
public class GroupInfo {
    private static final GroupInfo INSTANCE = new GroupInfo();

    private final List<String> groups = new ArrayList<>();

    public static GroupInfo getInstance() {
        return INSTANCE;
    }

    public void clear() {
        groups.clear();
    }
}
