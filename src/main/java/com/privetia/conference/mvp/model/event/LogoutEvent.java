package com.privetia.conference.mvp.model.event;

/**
 * Posted after logging out; carries no data.
 */
public class LogoutEvent {
    public LogoutEvent() {
    }
}
