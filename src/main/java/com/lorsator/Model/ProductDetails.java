/*
 * Groups one product's id, name and description with its lists of models and colours. The lists
 * have no default, so they are null until the constructor or a setter supplies them, and the
 * constructor accepts null too.
 */
package com.lorsator.Model;

import java.util.ArrayList;

public class ProductDetails {
    ArrayList<ProductColorDetails> productColors;
    String productDescription = "";
    String productID = "";
    ArrayList<ProductModelDetails> productModels;
    String productName = "";

    /**
     * Stores the given lists by reference, so later changes the caller makes to them show through
     * this object.
     */
    public ProductDetails(String productID, String productName, String productDescription, ArrayList<ProductModelDetails> productModels, ArrayList<ProductColorDetails> productColors) {
        this.productID = productID;
        this.productName = productName;
        this.productDescription = productDescription;
        this.productModels = productModels;
        this.productColors = productColors;
    }

    /**
     * Returns the stored list itself, so adding to it changes this product's colours;
     * getProductModels behaves the same way.
     */
    public ArrayList<ProductColorDetails> getProductColors() {
        return this.productColors;
    }

    public String getProductDescription() {
        return this.productDescription;
    }

    public String getProductID() {
        return this.productID;
    }

    public ArrayList<ProductModelDetails> getProductModels() {
        return this.productModels;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductColors(ArrayList<ProductColorDetails> productColors) {
        this.productColors = productColors;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductModels(ArrayList<ProductModelDetails> productModels) {
        this.productModels = productModels;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
