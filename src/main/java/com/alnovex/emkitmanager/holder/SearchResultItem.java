package com.alnovex.emkitmanager.holder;

/** One search hit: an event, a point of interest or a menu entry. */
public class SearchResultItem {
    private String title;
    private String deepLink;
    private String entityType;
    private String externalId;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
