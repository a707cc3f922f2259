/*
 * Static helpers for the wallet screens plus one shared instance holding the pay-code timer
 * settings. Date helpers read backend strings by trying a fixed pattern list in order and write
 * them in a requested pattern, in UTC when that pattern ends in a quoted Z. Text helpers group
 * card digits, format amounts and test emails and colours; the config helpers read a JSON asset
 * and copy its "vantiv" object into a map.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.Patterns;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.VenueWalletManager;
import com.google.gson.Gson;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers shared by the wallet screens: dates, amounts, card numbers, analytics, the bundled gateway
 * settings, and the pay-code timer settings that EmWalletQrCodeView reads.
 */
public class EcommerceWalletUtility {

    /** The date forms the wallet backend sends, tried in turn. */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "MM/dd/yyyy HH:mm:ss", "yyyy-MM-dd", "MM/yy", "MM/yyyy"};
    /**
     * Output form for changeDateFormat; its quoted Z makes format() write UTC.
     */
    private static final String REQUEST_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Made on the first getInstance call; synchronized keeps concurrent first calls from creating
     * two.
     */
    private static EcommerceWalletUtility instance;

    /**
     * Seconds of pay-code life, 30 until set; the colour strings stay null until set, and
     * EmWalletQrCodeView then keeps its default colours.
     */
    private int qrCodeTimerTime = 30;
    private String qrTimerFillColor;
    private String qrTimerProgressColor;

    public static synchronized EcommerceWalletUtility getInstance(Context context) {
        if (instance == null) {
            instance = new EcommerceWalletUtility();
        }
        return instance;
    }

    public int getQrCodeTimerTime() { return qrCodeTimerTime; }
    public void setQrCodeTimerTime(int qrCodeTimerTime) { this.qrCodeTimerTime = qrCodeTimerTime; }
    public String getQrTimerFillColor() { return qrTimerFillColor; }
    public void setQrTimerFillColor(String qrTimerFillColor) { this.qrTimerFillColor = qrTimerFillColor; }
    public String getQrTimerProgressColor() { return qrTimerProgressColor; }
    public void setQrTimerProgressColor(String qrTimerProgressColor) { this.qrTimerProgressColor = qrTimerProgressColor; }

    // ---- analytics ----

    public static void logScreenViewEvent(Context context, String screenName) {
        // Each call builds a fresh LogEvent; the screen name fills both the event value and the
        // screen reference.
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory("Screen View");
        logEvent.setEventType("Wallet");
        logEvent.setEventValue(screenName);
        logEvent.setScreenReference(screenName);
        VzAnalyticsManager.logEventFwk(logEvent);
    }

    // ---- dates ----

    /** A format of the pattern; a time that ends in 'Z' is UTC, any other the device's zone. */
    private static SimpleDateFormat format(String pattern) {
        // Locale.US keeps digits ASCII whatever the device language; a new format each call means
        // none is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (pattern.endsWith("'Z'")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format;
    }

    /**
     * Returns null for null input or when no pattern reads the string.
     */
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        for (String pattern : SERVER_PATTERNS) {
            SimpleDateFormat format = format(pattern);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over.
            format.setLenient(false);
            try {
                // parse(String) needs only a leading match, so text after a pattern's end is
                // ignored and the first pattern reading a prefix wins; the order of
                // SERVER_PATTERNS therefore matters.
                return format.parse(date);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * UTC when the pattern ends in a quoted Z, otherwise the device zone.
     */
    public static String getCurrentDateTime(String pattern) {
        return format(pattern).format(new Date());
    }

    /** A backend date in the given pattern, in the device's zone; the input when it can't be read. */
    public static String changeDate(String date, String outPattern) {
        Date parsed = parse(date);
        // A pattern ending in a quoted Z writes UTC rather than the device zone.
        return parsed == null ? date : format(outPattern).format(parsed);
    }

    public static Date changeDate(String date) {
        return parse(date);
    }

    /** A backend date moved by offset minutes, in the form requests use. */
    public static String changeDateFormat(String date, int offset) {
        Date parsed = parse(date);
        if (parsed == null) {
            return date;
        }
        // Minutes are added to the instant, so midnight is crossed as needed: 23:50:00Z plus 20
        // gives 00:10:00Z on the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.add(Calendar.MINUTE, offset);
        return format(REQUEST_PATTERN).format(calendar.getTime());
    }

    /**
     * Gives the same result as changeDateFormat for the same arguments.
     */
    public static String changeEventDateFormat(String date, int offset) {
        return changeDateFormat(date, offset);
    }

    /**
     * Nearest non-null date in either direction; null when the list is empty or holds only nulls.
     */
    public static Date getNearestDate(List<Date> dates, Date target) {
        Date nearest = null;
        long best = Long.MAX_VALUE;
        for (Date date : dates) {
            if (date == null) {
                continue;
            }
            // target is read only after a non-null date is found, so it must be non-null whenever
            // the list has one.
            long distance = Math.abs(date.getTime() - target.getTime());
            // Strict less-than keeps the earlier list entry on a tie: with target 10:00, 09:00 and
            // 11:00 both sit 60 minutes away, so whichever is listed first is returned.
            if (distance < best) {
                best = distance;
                nearest = date;
            }
        }
        return nearest;
    }

    /** True while current is before expired (both in the same pattern). */
    public static boolean isValidDate(String current, String expired) {
        Date now = parse(current);
        Date end = parse(expired);
        // Unreadable input on either side, or equal times, gives false.
        return now != null && end != null && now.before(end);
    }

    /** True when the card's expiry month ("M/yyyy" or "MM/yyyy") has passed. */
    public static boolean isCardExpired(String expiry) {
        try {
            // Null input, a missing slash or non-numbers throw RuntimeExceptions, which count as
            // expired.
            String[] parts = expiry.split("/");
            int month = Integer.parseInt(parts[0].trim());
            int year = Integer.parseInt(parts[1].trim());
            // Two-digit years get 2000 added, so 27 means 2027; longer years are used as they are.
            if (year < 100) {
                year += 2000;
            }
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            int thisMonth = now.get(Calendar.MONTH) + 1;
            // A card expiring this month still counts as valid; only an earlier month this year or
            // an earlier year is expired.
            return year < thisYear || (year == thisYear && month < thisMonth);
        } catch (RuntimeException e) {
            return true;
        }
    }

    // ---- text ----

    public static boolean isEmailValid(String email) {
        // Null is invalid; otherwise the whole string must match Android's EMAIL_ADDRESS pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String roundTwoDecimals(double value) {
        // US symbols force a "." separator; DecimalFormat's default half-even rounding turns 7
        // into "7.00", 3.14159 into "3.14" and 0.125 into "0.12".
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** American Express grouping: 4-6-5, with "-" between groups. */
    public static String formatTextAmEx(Editable text) {
        // Example: "123456789012345" gives "1234-567890-12345".
        return group(text.toString(), new int[]{4, 6, 5});
    }

    /** Visa / MasterCard grouping: 4-4-4-4, with "-" between groups. */
    public static String formatTextVisaMasterCard(Editable text) {
        // Example: "12345" gives "1234-5"; digits after the sixteenth are dropped.
        return group(text.toString(), new int[]{4, 4, 4, 4});
    }

    private static String group(String text, int[] sizes) {
        // Earlier dashes are stripped with the other non-digits, so regrouping grouped text gives
        // the same result.
        String digits = text.replaceAll("[^0-9]", "");
        StringBuilder out = new StringBuilder();
        int position = 0;
        for (int size : sizes) {
            // Stops once the digits run out, so no empty group or trailing dash appears; digits
            // beyond the sum of sizes are dropped.
            if (position >= digits.length()) {
                break;
            }
            if (out.length() > 0) {
                out.append('-');
            }
            int end = Math.min(digits.length(), position + size);
            out.append(digits, position, end);
            position = end;
        }
        return out.toString();
    }

    public static boolean isColorDark(int color) {
        // The weights sum to 1, so grey level g gives 1 − g/255: grey 128 scores 0.498 and is not
        // dark, grey 127 scores 0.502 and is; alpha is ignored.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    // ---- bundled gateway settings (src/main/assets) ----

    /** The wallet's gateway config (wallet_config.json in the assets), or null when there is none. */
    public static String loadWalletConfig(Context context) {
        return loadWalletConfigData(context, "wallet_config.json");
    }

    /** A file from the assets as text, or null when there is none. */
    public static String loadWalletConfigData(Context context, String fileName) {
        // A null name, a missing asset or a read error each return null.
        if (fileName == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Decoding once after all chunks are joined keeps UTF-8 characters that straddle a
            // 4096-byte boundary whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The hosted-card-page credentials (the "vantiv" object of the wallet config); empty when none. */
    public static HashMap getVantivCredentials(Context context) {
        // The asset is read and parsed again on every call.
        HashMap<String, Object> credentials = new HashMap<>();
        String config = loadWalletConfig(context);
        if (config == null) {
            return credentials;
        }
        try {
            JSONObject vantiv = new JSONObject(config).optJSONObject("vantiv");
            if (vantiv != null) {
                for (Iterator<String> keys = vantiv.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // A JSON error stops the copy and keeps any keys already added, none if the
                    // text itself won't parse.
                    credentials.put(key, vantiv.getString(key));
                }
            }
        } catch (JSONException ignored) {
            // no credentials
        }
        return credentials;
    }

    public static String getVantivTransactionWebUrl(Context context) {
        // Resolved with java.net.URI: an absolute value is returned unchanged, "card/page" against
        // base path "/api/" gives "/api/card/page", and "/card/page" replaces the base path.
        Object url = getVantivCredentials(context).get("walletTransactionWebUrl");
        // a relative address is on the wallet backend
        return url != null ? java.net.URI.create(VenueWalletManager.baseUrl()).resolve(url.toString()).toString() : "";
    }

    /**
     * Serialises the map to JSON with Gson; paymentAccountCreateWithTransID below does the same.
     */
    public static String getTransactionPostData(Context context, HashMap<String, Object> data) {
        return new Gson().toJson(data);
    }

    public static String paymentAccountCreateWithTransID(Context context, HashMap<String, Object> data) {
        return new Gson().toJson(data);
    }
}
