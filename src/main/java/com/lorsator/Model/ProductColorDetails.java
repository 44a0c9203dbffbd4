/*
 * Pairs a colour id with its display name. The constructor replaces the empty-string defaults with
 * the given values, null included, and setters can change either later.
 */
package com.lorsator.Model;

public class ProductColorDetails {
    String colorID = "";
    String colorName = "";

    public ProductColorDetails(String colorID, String colorName) {
        this.colorID = colorID;
        this.colorName = colorName;
    }

    public String getColorID() {
        return this.colorID;
    }

    public String getColorName() {
        return this.colorName;
    }

    public void setColorID(String colorID) {
        this.colorID = colorID;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
