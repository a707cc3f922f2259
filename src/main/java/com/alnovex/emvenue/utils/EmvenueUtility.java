package com.alnovex.emvenue.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.core.EmkitSession;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shared helpers of the venue SDK screens: the stored patron and data-source ids (preferences
 * "emkit_info"), the configured text colour, dates and the blocking progress dialog.
 */
public class EmvenueUtility {

    private static final String PREFS = "emkit_info";
    private static EmvenueUtility instance;
    private static ProgressDialog progressDialog;

    private final Context context;

    private EmvenueUtility(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EmvenueUtility getInstance(Context context) {
        if (instance == null) {
            instance = new EmvenueUtility(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The patron id at the third-party ticketing system: a signed-in user's own (kept with the
     * user's external ids in the signed-in profile), else the one stored with setMyPatronId; null
     * when there is none.
     */
    public String getMyPatronId() {
        String profile = EmkitSession.getInstance(context).getProfileJson();
        if (profile == null) {
            return prefs().getString("patron_id", null);
        }
        JsonObject ids = new Gson().fromJson(profile, JsonObject.class).getAsJsonObject("externalUserIds");
        return ids != null && ids.has("patronId") ? ids.get("patronId").getAsString() : null;
    }

    public void setMyPatronId(String patronId) {
        prefs().edit().putString("patron_id", patronId).apply();
    }

    /** The ticketing data source name of this venue. */
    public String getDsn() {
        return prefs().getString("dsn", null);
    }

    /** Text colour (#RRGGBB) of the SDK's appearance configuration, null when none is set. */
    public String getPrimaryTextColor() {
        EmkitAppearanceConfig config = EmkitInitMaster.getInstance(context).getAppearanceConfig();
        return config != null ? config.getPrimaryTextColor() : null;
    }

    /** Now, as yyyy-MM-dd'T'HH:mm:ss. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    /** Whole hours from start to end, both read with the given format; 0 when either can't be read. */
    public static long getDateDiff(SimpleDateFormat format, String start, String end) {
        try {
            Date from = format.parse(start);
            Date to = format.parse(end);
            return TimeUnit.MILLISECONDS.toHours(to.getTime() - from.getTime());
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static void showProgressDlg(Activity activity, String message) {
        hideProgressDlg();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message != null ? message : "Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDlg() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // window already gone with its activity
            }
            progressDialog = null;
        }
    }
}
