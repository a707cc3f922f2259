/*
 * Fixed integer ids, zero through six, one per name, for code that refers to them by constant.
 */
package com.dranotix.mobile.discovery;

public class BR {
    public static final int _all = 0;
    public static final int color = 1;
    public static final int event = 2;
    public static final int item = 3;
    public static final int menuItem = 4;
    public static final int section = 5;
    public static final int text = 6;
}
