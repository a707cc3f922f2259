package com.lanmefen.utils.android;

/** The title and text that explain to the user why a permission is asked for. */
public class PermissionRationale {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
