/*
 * Carries a social sign-in user between Android screens through a Parcel. writeToParcel writes the
 * five fields, and the Parcel constructor reads them back in the same order: openid, type, name,
 * sex, avatar. Any field added or moved must change both places together, or the values land in
 * the wrong fields. CREATOR is what Android calls to rebuild the object from a Parcel.
 */
package com.privetia.conference.mvp.model.loginregister;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user of a social sign-in (WeChat, QQ, Weibo), handed from the login screen to the bind screen.
 */
public class OpenUserModel implements Parcelable {

    private String openid;
    private int type;
    private String name;
    private String sex;
    private String avatar;

    public OpenUserModel() {
    }

    /**
     * Called through CREATOR.createFromParcel; each read must match the type of the write at the
     * same position, readInt for the int type and readString for the rest.
     */
    protected OpenUserModel(Parcel in) {
        openid = in.readString();
        type = in.readInt();
        name = in.readString();
        sex = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Must be public, static and named CREATOR for Android to find it when unparcelling.
     */
    public static final Creator<OpenUserModel> CREATOR = new Creator<OpenUserModel>() {
        @Override
        public OpenUserModel createFromParcel(Parcel in) {
            return new OpenUserModel(in);
        }

        @Override
        public OpenUserModel[] newArray(int size) {
            return new OpenUserModel[size];
        }
    };

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
