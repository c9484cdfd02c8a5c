/*
 * Holds one university parsed by Gson with its id, name, logo and a nested GoodsBean of four int
 * values read from keys a to d. sortLetters is also mapped to sort_letters, so toString and any
 * Gson write include it along with the parsed fields.
 */
package com.privetia.conference.mvp.model.loginregister;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * A university (university/list, university/goods_stat); sortLetters is set on the device.
 */
public class UniversityModel extends BaseModel {

    @SerializedName("univ_id")
    private int univId;
    @SerializedName("univ_name")
    private String univName;
    @SerializedName("logo_filename")
    private String logoFilename;
    /**
     * Null when the response has no goods object.
     */
    private GoodsBean goods;
    @SerializedName("sort_letters")
    private String sortLetters;

    public int getUnivId() {
        return univId;
    }

    public String getUnivName() {
        return univName;
    }

    public String getLogoFilename() {
        return logoFilename;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * The only setter; every other field stays as parsed.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public static class GoodsBean {
        private int a;
        private int b;
        private int c;
        private int d;

        public int getA() {
            return a;
        }

        public int getB() {
            return b;
        }

        public int getC() {
            return c;
        }

        public int getD() {
            return d;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
