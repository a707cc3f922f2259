/*
 * Describes one product: an id, a card template, an availability flag, value and price as strings,
 * an Image holding a largex3 string, and a short description. The static valueComparator parses
 * value with Double.parseDouble on every comparison. So values "25" and "100" sort with 25 first,
 * where a plain string sort would put "100" first. A null value throws NullPointerException and
 * non-numeric text throws NumberFormatException mid-sort.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.Comparator;

public class SVProductData implements Serializable {
    /** Orders products by face value, lowest first. */
    public static Comparator<SVProductData> valueComparator = (first, second) ->
            Double.compare(Double.parseDouble(first.getValue()), Double.parseDouble(second.getValue()));

    private String id;
    private String svCardTemplate;
    private boolean availableForPurchase;
    private String value;
    /**
     * A separate string that valueComparator ignores, so sorting never looks at price.
     */
    private String price;
    private Image image;
    private String shortDescription;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSvCardTemplate() { return svCardTemplate; }
    public void setSvCardTemplate(String svCardTemplate) { this.svCardTemplate = svCardTemplate; }
    public boolean isAvailableForPurchase() { return availableForPurchase; }
    public void setAvailableForPurchase(boolean availableForPurchase) { this.availableForPurchase = availableForPurchase; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public Image getImage() { return image; }
    public void setImage(Image image) { this.image = image; }
    public String getShortDescription() { return shortDescription; }
    public void setShortDescription(String shortDescription) { this.shortDescription = shortDescription; }

    public static class Image implements Serializable {
        private String largex3;

        public String getLargex3() { return largex3; }
        public void setLargex3(String largex3) { this.largex3 = largex3; }
    }
}
