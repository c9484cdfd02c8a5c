package com.privetia.conference.mvp.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * A header row of a grouped list and the entries under it.
 */
public class XHeaderModel<T> {

    private String title;
    private List<T> data;

    public String getTitle() {
        return title;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
