/*
 * Holds seven int constants numbered 0 to 6, one for each name such as item, menuItem and text.
 */
package com.alnovex.venuewallet;

public class BR {
  public static final int _all = 0;
  public static final int color = 1;
  public static final int event = 2;
  public static final int item = 3;
  public static final int menuItem = 4;
  public static final int section = 5;
  public static final int text = 6;
}
