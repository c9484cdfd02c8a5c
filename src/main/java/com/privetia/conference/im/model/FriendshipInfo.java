package com.privetia.conference.im.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's IM friends, cached for the chat screens; cleared when the user signs out or
 * is forced offline.
 */
public class FriendshipInfo {
    private static final FriendshipInfo INSTANCE = new FriendshipInfo();

    private final List<String> friends = new ArrayList<>();

    public static FriendshipInfo getInstance() {
        return INSTANCE;
    }

    public void clear() {
        friends.clear();
    }
}
