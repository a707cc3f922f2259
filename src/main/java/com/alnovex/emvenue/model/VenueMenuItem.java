/*
 * One menu entry with key, display value, three icon references, a deep link, a web address and a
 * sign-up flag; only key and value have setters, so those two alone can change after the item is
 * built. EmVenueSubMenuList extends it unchanged.
 */
package com.alnovex.emvenue.model;

/** A menu entry: key, title, icons, where it links to and whether it needs a signed-in user. */
public class VenueMenuItem {
    private String key;
    private String value;
    private String icon;
    private String icon2X;
    private String selectedIcon;
    private String deepLink;
    private String webUrl;
    /**
     * A primitive, so an entry without the flag reads as not requiring sign-up.
     */
    private boolean isSignUpRequired;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon2X() {
        return icon2X;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isSignUpRequired() {
        return isSignUpRequired;
    }
}
