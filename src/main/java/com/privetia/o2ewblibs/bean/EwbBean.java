/*
 * Plain mutable holder for a user id, a syn id and name, and a page number. The only constructor
 * supplies all four, and setters can change them afterwards.
 */
package com.privetia.o2ewblibs.bean;

public class EwbBean extends BaseBean{
    private int page;//页码
    private String userId;
    private String synId;
    private String synName;

    /**
     * Parameter order differs from field order: the ids and name come first and the page comes
     * last.
     */
    public EwbBean(String userId,String synId,String synName,int page){
        this.userId=userId;
        this.synId=synId;
        this.synName=synName;
        this.page=page;
    }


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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getSynName() {
        return synName;
    }

    public void setSynName(String synName) {
        this.synName = synName;
    }
}
