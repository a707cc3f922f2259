package com.lanmefen.tdgarden;

/**
 * Build constants of the app (what the Android build would generate from its buildConfigFields).
 * The ids name the SDK menus that the venue screens load; the stub server's menu data uses them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.lanmefen.tdgarden";
  public static final int APP_ID = 1;
  public static final int TD_GARDEN_HOME_HERO_MENU_ID = 101;
  public static final int TD_GARDEN_MORE_MENU_ID = 102;
  public static final int TD_GARDEN_TICKETS_MENU_ID = 103;
  public static final int TD_GARDEN_PARKING_MENU_ID = 104;
  public static final int TD_GARDEN_PROFILE_MENU_ID = 105;
  public static final int TD_GARDEN_ABOUT_MENU_ID = 106;
  public static final int MAP_OPTIONS_MENU_ID = 107;
  public static final int HOC_HOME_HERO_MENU_ID = 201;
  public static final int THE_HUB_HOME_MENU_ID = 202;
  public static final int THE_HUB_MORE_MENU_ID = 203;
  public static final int THE_HUB_TICKETS_HOME_MENU_ID = 204;
  public static final int HOC_PARKING_MENU_ID = 205;
  public static final int HOC_PROFILE_MENU_ID = 206;
}
