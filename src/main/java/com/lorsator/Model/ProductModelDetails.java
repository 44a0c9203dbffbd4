/*
 * Pairs a model id with its display name. The constructor replaces the empty-string defaults with
 * the given values, null included, and setters can change either later.
 */
package com.lorsator.Model;

public class ProductModelDetails {
    String modelID = "";
    String modelName = "";

    public ProductModelDetails(String modelID, String modelName) {
        this.modelID = modelID;
        this.modelName = modelName;
    }

    public String getModelID() {
        return this.modelID;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
