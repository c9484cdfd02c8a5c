/*
 * Gson envelope for one page of a list, typed by item. The setters let callers build or replace a
 * page, and toString serialises it as JSON.
 */
package com.privetia.conference.mvp.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of a paged list: one page of items and where it stands.
 */
public class XListModel<T> {

    private List<T> list;
    private PaginationBean pagination;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public static class PaginationBean {
        /**
         * Count of all items, not of this page.
         */
        private int total;
        /**
         * Maps last_page. True marks the final page, after which no more items follow.
         */
        @SerializedName("last_page")
        private boolean lastPage;

        public int getTotal() {
            return total;
        }

        public boolean isLastPage() {
            return lastPage;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
