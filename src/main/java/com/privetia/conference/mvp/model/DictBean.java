package com.privetia.conference.mvp.model;

/**
 * One entry of a pick list (report reasons): its label and whether it is ticked.
 */
public class DictBean {

    private String label;
    private boolean select;

    public String getLabel() {
        return label;
    }

    public boolean isSelect() {
        return select;
    }
}
