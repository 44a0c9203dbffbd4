/*
 * Holds one selectable tool: id, name, price and image reference as strings, plus a checked flag
 * that the constructor leaves false.
 */
package com.lorsator.Model;

public class ToolsModel {
    boolean checked = false;
    String id = "";
    String productImage = "";
    String productName = "";
    /**
     * Price is text, so a caller doing arithmetic must parse it first.
     */
    String productPrice = "";

    public ToolsModel(String id, String productName, String productPrice, String productImage) {
        this.id = id;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productImage = productImage;
    }

    public String getId() {
        return this.id;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductPrice() {
        return this.productPrice;
    }

    /**
     * The image accessors use underscored names (getProduct_image, setProduct_image), while the
     * other accessors are camelCase.
     */
    public String getProduct_image() {
        return this.productImage;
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

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProduct_image(String product_image) {
        this.productImage = product_image;
    }
}
