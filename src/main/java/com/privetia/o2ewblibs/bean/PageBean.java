/*
 * Mutable holder for a current page index, a page to delete, and the user and syn ids. It has no
 * constructor, so the pages start at 0 and the ids at null until they are set.
 */
package com.privetia.o2ewblibs.bean;

public class PageBean extends BaseBean{

    private int currentPage;
    private int deletePage;
    private String userId;
    private String synId;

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

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getDeletePage() {
        return deletePage;
    }

    public void setDeletePage(int deletePage) {
        this.deletePage = deletePage;
    }
}
