/*
 * Stand-in for the typeface web view library's TypefaceWebView (com.i2asolutions.archiva.typewebview,
 * not served by any registry here): a WebView that shows HTML with CSS font styles added per
 * selector; each font resource is read from the asset file that getFontNameFromRes names.
 */
package com.i2asolutions.archiva.typewebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Locale;

public class TypefaceWebView extends WebView {

    private final StringBuilder styles = new StringBuilder();

    public TypefaceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The asset file of a font resource. */
    public String getFontNameFromRes(int fontResource) {
        return "";
    }

    /** Adds a style for the selector: font, size and line height in px, letter spacing in em. */
    public void addFontStyle(int fontResource, String selector, float fontSize, float lineHeight,
                             float letterSpacing, String textAlign, String color, Margin margin) {
        String family = "font" + Integer.toHexString(fontResource);
        styles.append(String.format(Locale.US,
                "@font-face{font-family:'%s';src:url('file:///android_asset/%s');}"
                        + "%s{font-family:'%s';font-size:%.1fpx;line-height:%.1fpx;letter-spacing:%.2fem;"
                        + "text-align:%s;color:%s;margin:%.1fpx;}",
                family, getFontNameFromRes(fontResource), selector, family, fontSize, lineHeight,
                letterSpacing, textAlign, color, margin.all));
    }

    /** Shows the HTML with the added styles; with asDocument it is wrapped in a whole HTML document. */
    public void loadDataWithCustomStyles(String data, boolean asDocument) {
        String styled = "<style>" + styles + "</style>" + data;
        if (asDocument) {
            styled = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>"
                    + styled + "</body></html>";
        }
        loadDataWithBaseURL("file:///android_asset/", styled, "text/html", "UTF-8", null);
    }
}
