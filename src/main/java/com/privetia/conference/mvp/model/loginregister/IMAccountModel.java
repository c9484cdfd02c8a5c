/*
 * A plain holder of an identifier string, an integer sdkappid and a usersig string, inheriting
 * from BaseModel and having no logic beyond getters and setters.
 */
package com.privetia.conference.mvp.model.loginregister;

import com.privetia.conference.mvp.base.model.BaseModel;

public class IMAccountModel extends BaseModel {

    private String identifier;
    private int sdkappid;
    private String usersig;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getSdkappid() {
        return sdkappid;
    }

    public void setSdkappid(int sdkappid) {
        this.sdkappid = sdkappid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }
}
