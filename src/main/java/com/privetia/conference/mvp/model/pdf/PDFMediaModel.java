/*
 * Stores a file reference inside a PDF annotation as JSON. toString writes it, and getModel reads
 * the same JSON back, with the path under file_path and type under its own name.
 */
package com.privetia.conference.mvp.model.pdf;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.privetia.conference.mvp.base.model.BaseModel;

/**
 * A file attached to a PDF annotation, stored in the annotation as JSON.
 */
public class PDFMediaModel extends BaseModel {

    @SerializedName("file_path")
    private String filePath;
    private int type;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gson returns null for an empty string and throws JsonSyntaxException for text that is not
     * valid JSON.
     */
    public static PDFMediaModel getModel(String json) {
        return new Gson().fromJson(json, PDFMediaModel.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
