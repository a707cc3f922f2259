/*
 * Wraps one private SharedPreferences file behind a process-wide singleton: generic string and
 * boolean get, save and remove methods take a caller's key, such as the public constants, while
 * seat and session values use private keys. Writes go through apply, so they reach disk
 * asynchronously but later reads in the process see them at once. Page titles and sign-in state
 * are not stored here but read from the EmvenueMobileOrderMaster and EmvenueMaster singletons.
 * Static helpers for colour darkness, two-decimal rounding and an OK dialog need no instance.
 */
package com.alnovex.emvenue.mobileordering.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stored state of mobile ordering (preferences "emkit_mobile_ordering"): the open cart and its
 * vendor, the acknowledged alcohol notice, and the seat chosen for in-seat delivery.
 */
public class OrderUtils {

    /**
     * Keys for the generic getters and setters; each key should hold one type only, since reading
     * a stored value with the other type's getter throws ClassCastException.
     */
    public static final String ORDER_CART_ID = "order_cart_id";
    public static final String ORDER_EXTERNAL_POSID = "order_external_posid";
    public static final String ORDER_EXTERNAL_VENDORID = "order_external_vendorid";
    public static final String ORDER_EXTERNAL_VENDORDATA = "order_external_vendordata";
    public static final String ORDER_CART_CREATED_DATE = "order_cart_created_date";
    public static final String ORDER_MODIFIER_ALCOHOL = "order_modifier_alcohol";

    private static final String PREFS = "emkit_mobile_ordering";
    private static final String SELECTED_SEAT = "order_selected_seat";
    private static final String SELECTED_SEAT_DETAILS = "order_selected_seat_details";
    private static final String SESSION_TIME = "order_session_time";

    /**
     * Created lazily on first getInstance and kept for the life of the process.
     */
    private static OrderUtils instance;

    private final Context context;

    private OrderUtils(Context context) {
        // Keeping the application context rather than the caller's avoids holding an Activity in
        // this static singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so two first calls cannot build two instances; later calls ignore their context
     * argument.
     */
    public static synchronized OrderUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OrderUtils(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up on every call; Android caches the instance per file name, so repeated lookups
        // are cheap.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getOrderKey(String key) {
        // Returns null for an absent key.
        return prefs().getString(key, null);
    }

    public void saveOrderKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void removeOrderKey(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Absent keys read false; the primitive is boxed to Boolean, so the result is never null.
     */
    public Boolean getModifierOrder(String key) {
        return prefs().getBoolean(key, false);
    }

    public void saveModifierOrder(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Same effect as removeOrderKey; either removes whatever value type is stored under the key.
     */
    public void removeModifierOrder(String key) {
        prefs().edit().remove(key).apply();
    }

    /** The venue's title for an ordering page, by its type code; null when none is configured. */
    public String getTitle(String typeCode) {
        OrderSaveInfo info = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
        // A null settings object yields null rather than an exception.
        return info != null ? info.getPageTitle(typeCode) : null;
    }

    public String getSelectedSeat() {
        return prefs().getString(SELECTED_SEAT, null);
    }

    public void saveSelectedSeat(String seat) {
        prefs().edit().putString(SELECTED_SEAT, seat).apply();
    }

    public String getSelectedSeatDetails() {
        return prefs().getString(SELECTED_SEAT_DETAILS, null);
    }

    public void saveSelectedSeatDetails(String details) {
        prefs().edit().putString(SELECTED_SEAT_DETAILS, details).apply();
    }

    public String getSessionTime() {
        return prefs().getString(SESSION_TIME, null);
    }

    public void saveSessionTime(String time) {
        prefs().edit().putString(SESSION_TIME, time).apply();
    }

    public boolean isUserSignedIn() {
        return EmvenueMaster.getInstance(context).isUserSignedIn();
    }

    /** True for colours dark enough to need light text on them. */
    public static boolean isColorDark(int color) {
        // Weights red, green and blue by 0.299, 0.587 and 0.114 and scales to 0..1, ignoring
        // alpha; e.g. pure red gives 0.299, so dark, white gives 1.0, so light, and grey 128 gives
        // about 0.502, so light.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }

    /** The amount with two decimals, e.g. 4.5 gives "4.50". */
    public static String roundTwoDecimals(double value) {
        // valueOf goes through Double.toString, so 2.675 stays 2.675 and rounds to 2.68 rather
        // than the 2.67 the exact binary value would give; halves round away from zero, and
        // toPlainString avoids exponent form.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static void showDialog(String message, Context context) {
        // The null listener on OK just dismisses the dialog; context must be able to show windows,
        // such as an Activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
