/*
 * Stand-in for the typeface web view library's Margin (com.i2asolutions.archiva.typewebview, not
 * served by any registry here): the CSS margin of a styled element, in px on every side.
 */
package com.i2asolutions.archiva.typewebview;

public class Margin {

    final float all;

    public Margin(float all) {
        this.all = all;
    }
}
