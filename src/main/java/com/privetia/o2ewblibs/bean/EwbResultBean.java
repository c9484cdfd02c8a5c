package com.privetia.o2ewblibs.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved whiteboard page: value is its shape data (Base64), url the path of its picture.
 * Handed back to the caller in the "result_beans" extra.
 */
public class EwbResultBean implements Parcelable {
    private String value;
    private String url;

    public EwbResultBean(String value, String url) {
        this.value = value;
        this.url = url;
    }

    protected EwbResultBean(Parcel in) {
        value = in.readString();
        url = in.readString();
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EwbResultBean> CREATOR = new Creator<EwbResultBean>() {
        @Override
        public EwbResultBean createFromParcel(Parcel in) {
            return new EwbResultBean(in);
        }

        @Override
        public EwbResultBean[] newArray(int size) {
            return new EwbResultBean[size];
        }
    };
}
