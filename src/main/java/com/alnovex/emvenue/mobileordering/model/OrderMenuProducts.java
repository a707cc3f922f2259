/*
 * Read-only description of one menu product: ids, text, images, prices as strings, category
 * references, modifier groups and an alcohol flag, all exposed through getters.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A product of the menu. */
public class OrderMenuProducts implements Serializable {

    private String productId;
    private String productName;
    private String description;
    private String productThumbnailImages;
    private String productPrice;
    private String originalProductPrice;
    /**
     * Image and category arrays are returned as stored, so callers get the same array, or null
     * when absent.
     */
    private String[] productImages;
    private String[] categories;
    /**
     * Each grouping carries its own minimum and maximum selection counts.
     */
    private ArrayList<OrderModifierGrouping> modifierGrouping;
    private boolean alcohol;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    public String getProductThumbnailImages() {
        return productThumbnailImages;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getOriginalProductPrice() {
        return originalProductPrice;
    }

    public String[] getProductImages() {
        return productImages;
    }

    public String[] getCategories() {
        return categories;
    }

    public ArrayList<OrderModifierGrouping> getModifierGrouping() {
        return modifierGrouping;
    }

    /**
     * Boxes the primitive field into a Boolean, so it never returns null and reads false when the
     * flag was never set.
     */
    public Boolean getAlcohol() {
        return alcohol;
    }
}
