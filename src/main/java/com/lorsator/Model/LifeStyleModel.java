/*
 * Holds one lifestyle option: id, type label and price as strings, plus a checked flag. The
 * constructor sets only the three strings, so a new instance starts unchecked until setChecked is
 * called.
 */
package com.lorsator.Model;

public class LifeStyleModel {
    boolean checked = false;
    String id = "";
    String lifestyleType = "";
    /**
     * Price is kept as text, and nothing here parses it as a number.
     */
    String price = "";

    public LifeStyleModel(String id, String lifestyleType, String price) {
        this.id = id;
        this.lifestyleType = lifestyleType;
        this.price = price;
    }

    public String getId() {
        return this.id;
    }

    public String getLifestyleType() {
        return this.lifestyleType;
    }

    public String getPrice() {
        return this.price;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLifestyleType(String lifestyleType) {
        this.lifestyleType = lifestyleType;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
