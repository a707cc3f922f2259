/*
 * Shows an event's purchase page in a WebView under a header that holds the event's name and date.
 * A createIntent overload builds the page address, with optional query values, into the intent.
 * onCreate builds the views and styles them from the purchase SDK config. It then starts the
 * header fetch on a worker thread, registers for sign-in broadcasts and loads the page. The page
 * calls back into the listener methods through a JavaScript object, and those methods move their
 * view work onto the UI thread.
 */
package com.dranotix.purchase;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dranotix.purchase.internal.ClubSiteConfiguration;
import com.dranotix.purchase.internal.utils.CcpEdpJsInterface;
import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import unnamed.TicketmasterExtensionsKt;

import java.lang.ref.WeakReference;

/**
 * The event purchase page (ticket selection and checkout) in a web view. The host app's sign-in
 * result arrives as a local broadcast. The page's address is the ticketing site's, unless the
 * system property tdgarden.stub.url names another server.
 */
public class PurchaseActivity extends AppCompatActivity implements EdpWebviewListener {

    public static final String BASE_URL = "https://www.dranotix.com/";
    /**
     * These are the only two actions in the receiver's filter. A broadcast reaches the receiver
     * only when it is sent through LocalBroadcastManager, because that is where onCreate registers
     * it.
     */
    static final String ACTION_LOGIN_SUCCESS = "com.dranotix.purchase.LOGIN_SUCCESS";
    static final String ACTION_LOGIN_CANCELLED = "com.dranotix.purchase.LOGIN_CANCELLED";
    private static final String EXTRA_URL = "purchase_url";
    private static final String EXTRA_TOKEN = "access_token";

    private WebView webView;
    private ProgressBar progressBar;
    private TextView eventHeader;
    private String eventId;

    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than success is taken as a cancellation. The "window.x &&" guard
            // calls the page's function only when the page defines it, so a page without it gets
            // no script error.
            if (ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
                webView.evaluateJavascript("window.appviewLoginSuccess && appviewLoginSuccess('"
                        + intent.getStringExtra(EXTRA_TOKEN) + "')", null);
            } else {
                webView.evaluateJavascript("window.appviewLoginCancelled && appviewLoginCancelled()", null);
            }
        }
    };

    /**
     * Unset or empty property: BASE_URL. A value without a trailing slash gets one, so appending
     * "event/" or "discovery/" always yields a single separator.
     */
    private static String baseUrl() {
        String url = System.getProperty("tdgarden.stub.url");
        if (url == null || url.isEmpty()) {
            return BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Every query part starts with '&', so substring(1) drops the first '&' and '?' takes its
     * place. For example, eventId "123" with promo "ABC" and tmc "X" gives base +
     * "event/123?did=ABC&tmc=X". An empty query adds no '?'.
     */
    private static Intent intent(Context context, String eventId, String query) {
        Uri.Builder uri = Uri.parse(baseUrl() + "event/" + eventId).buildUpon();
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra(EXTRA_URL, uri.build() + (query.isEmpty() ? "" : "?" + query.substring(1)));
        return intent;
    }

    /**
     * A null or empty value yields "", which leaves the parameter out altogether. Values are
     * URI-encoded, so "A B" becomes "A%20B".
     */
    private static String param(String name, String value) {
        return value == null || value.isEmpty() ? "" : "&" + name + "=" + Uri.encode(value);
    }

    public static Intent createIntent(Context context, String eventId) {
        return intent(context, eventId, "");
    }

    public static Intent createIntent(Context context, String eventId, String promoCode) {
        return intent(context, eventId, param("did", promoCode));
    }

    public static Intent createIntent(Context context, String eventId, String promoCode, String tmc) {
        return intent(context, eventId, param("did", promoCode) + param("tmc", tmc));
    }

    public static Intent createIntent(Context context, String eventId, String promoCode, ClubSiteConfiguration club) {
        // The club's toString() is appended unchanged after the promo part; a null club adds
        // nothing.
        return intent(context, eventId, param("did", promoCode) + (club != null ? club.toString() : ""));
    }

    public static Intent createIntent(Context context, String eventId, String promoCode, String tmc, String cpcAffiliateId) {
        return intent(context, eventId, param("did", promoCode) + param("tmc", tmc) + param("camefrom", cpcAffiliateId));
    }

    public static Intent createLoginSuccessBroadcastIntent(String accessToken) {
        // The token rides as an extra, and the receiver passes it into the page's
        // appviewLoginSuccess call.
        return new Intent(ACTION_LOGIN_SUCCESS).putExtra(EXTRA_TOKEN, accessToken);
    }

    public static Intent createLoginCancelledBroadcastIntent() {
        return new Intent(ACTION_LOGIN_CANCELLED);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        eventHeader = new TextView(this);
        // Converts 16 dp to pixels; at a density of 2.0 that is 32 px on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        eventHeader.setPadding(pad, pad, pad, pad);
        column.addView(eventHeader);
        FrameLayout root = new FrameLayout(this);
        // A height of 0 with weight 1 gives the frame all the height left below the header.
        column.addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this);
        // The frame stacks its children, so the spinner sits centred on top of the web view.
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(column);
        // eventId must be read before loadEvent, which puts it in the discovery request.
        eventId = getIntent().getStringExtra("event_id");
        TicketmasterConfig config = TicketmasterPurchase.getInstance().getConfig();
        setTitle(config.getBrandName());
        eventHeader.setBackgroundColor(config.getBrandColor());
        eventHeader.setTextColor(0xFFFFFFFF);
        // loadEvent returns at once; the header text arrives later from its worker thread.
        loadEvent(config.getApiKey());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page reaches this activity's listener methods through the object it sees as
        // AndroidEdp.
        webView.addJavascriptInterface(new CcpEdpJsInterface(this), "AndroidEdp");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished page load hides the spinner that startAnimating showed.
                stopAnimating();
            }
        });
        IntentFilter filter = new IntentFilter(ACTION_LOGIN_SUCCESS);
        filter.addAction(ACTION_LOGIN_CANCELLED);
        // The receiver is registered before the page loads, so a sign-in result sent while the
        // page is still loading is not missed.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(loginReceiver, filter);
        startAnimating();
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /** The event's name and date text from the discovery service, shown above the purchase page. */
    private void loadEvent(String apiKey) {
        // The event id and API key are URI-encoded, so special characters in them cannot break the
        // path or the query.
        String url = baseUrl() + "discovery/v2/events/" + Uri.encode(eventId) + "?apikey=" + Uri.encode(apiKey);
        // OkHttp's execute() blocks, and Android forbids network calls on the UI thread, so the
        // request runs on its own thread.
        new Thread(() -> {
            try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-success status or a missing body leads to the same "Event not found" toast
                // as an exception does.
                if (!response.isSuccessful() || body == null) {
                    didPresentError("Event not found");
                    return;
                }
                DiscoveryEventDetailsData event = new Gson().fromJson(body.string(), DiscoveryEventDetailsData.class);
                String text = event.name() + "\n" + TicketmasterExtensionsKt.getFormattedDate(event);
                // A view may only be changed on the UI thread, so setText is posted there.
                runOnUiThread(() -> eventHeader.setText(text));
            } catch (Exception e) {
                didPresentError("Event not found");
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, on the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void startAnimating() {
        // Callers include the worker thread and the page's JavaScript bridge, so the view change
        // is posted to the UI thread.
        runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
    }

    @Override
    public void stopAnimating() {
        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
    }

    @Override
    public void didPresentError(String error) {
        runOnUiThread(() -> Toast.makeText(this, error, Toast.LENGTH_LONG).show());
    }

    @Override
    public void enableAppViewCalendar() {
    }

    @Override
    public void appviewSpaLoadForCalendar(String json) {
    }

    /** The page wants a signed-in user: the host app's sign-in answers through onOAuthAvailable. */
    @Override
    public void appviewShowSignIn() {
        WeakReference<OAuthListener> listener = TicketmasterPurchase.getInstance().getOAuthListener();
        // If no listener is set, or its referent has been collected, the page is told at once that
        // sign-in was cancelled, so it does not wait for a result.
        if (listener == null || listener.get() == null) {
            runOnUiThread(() -> webView.evaluateJavascript("window.appviewLoginCancelled && appviewLoginCancelled()", null));
        }
    }

    @Override
    public void appviewUpdateLogin() {
    }

    @Override
    public void appviewGetLoginStatus() {
    }
}
