/*
 * An empty marker type whose instances carry no data beyond their class.
 */
package com.privetia.conference.mvp.model.event;

public class AddFollowFansEvent {
    public AddFollowFansEvent() {
    }
}
