/*
 * Gson bean holding the id returned for a new collection entry.
 */
package com.privetia.conference.mvp.model.collection;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * The id of a new collection entry (collection/add).
 */
public class CollectionModel extends BaseModel {

    /**
     * Maps collection_id.
     */
    @SerializedName("collection_id")
    private int collectionId;

    public int getCollectionId() {
        return collectionId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
