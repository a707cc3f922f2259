/*
 * Immutable holder for one product's menu data, set only through the constructor since every field
 * is final. Prices stay strings; adapters such as MobileOrderingCategoriesAdapter parse them when
 * they display them.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A product as the menu lists it; lastFlag marks the last product of its category. */
public class MobileOrderingChild implements Serializable {

    private final String itemId;
    private final String itemName;
    private final String itemInfo;
    private final String itemThumbnailImage;
    /**
     * Price as text. MobileOrderingCategoriesAdapter parses it with Double.parseDouble when it is
     * not null.
     */
    private final String itemPrice;
    /**
     * The array is stored as given, not copied, so changes by its owner show through this getter.
     */
    private final String[] productImages;
    private final boolean lastFlag;
    /**
     * Stored by reference; changing selection flags on these modifiers changes this product's
     * groups too.
     */
    private final ArrayList<OrderModifierGrouping> itemModifierGrouping;
    private final boolean itemAlcohol;
    private final String itemOriginalPrice;

    public MobileOrderingChild(String itemId, String itemName, String itemInfo, String itemThumbnailImage, String itemPrice,
                               String[] productImages, boolean lastFlag, ArrayList<OrderModifierGrouping> itemModifierGrouping,
                               Boolean itemAlcohol, String itemOriginalPrice) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemInfo = itemInfo;
        this.itemThumbnailImage = itemThumbnailImage;
        this.itemPrice = itemPrice;
        this.productImages = productImages;
        this.lastFlag = lastFlag;
        this.itemModifierGrouping = itemModifierGrouping;
        // A null Boolean becomes false, so isItemAlcohol never unboxes null.
        this.itemAlcohol = itemAlcohol != null && itemAlcohol;
        this.itemOriginalPrice = itemOriginalPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public String getItemThumbnailImage() {
        return itemThumbnailImage;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String[] getProductImages() {
        return productImages;
    }

    public boolean isLastFlag() {
        return lastFlag;
    }

    public ArrayList<OrderModifierGrouping> getItemModifierGrouping() {
        return itemModifierGrouping;
    }

    public boolean isItemAlcohol() {
        return itemAlcohol;
    }

    public String getItemOriginalPrice() {
        return itemOriginalPrice;
    }
}
