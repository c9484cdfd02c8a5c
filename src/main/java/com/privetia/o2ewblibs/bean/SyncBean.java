/*
 * Holds a user id, a sync id and a sync on/off flag through plain getters and setters; the flag
 * defaults to false.
 */
package com.privetia.o2ewblibs.bean;

public class SyncBean extends BaseBean {

    private String userId;
    /*
    * 同步id
    * */
    private String synId;

    private boolean  isSync;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSynId() {
        return synId;
    }

    public void setSynId(String synId) {
        this.synId = synId;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }
}
