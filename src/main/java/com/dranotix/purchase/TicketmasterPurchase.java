package com.dranotix.purchase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dranotix.purchase.internal.ClubSiteConfiguration;
import com.dranotix.purchase.internal.utils.AnalyticsHelperKt;
import com.dranotix.voltron.GoogleAnalytics;
import com.dranotix.voltron.Voltron;
import com.dranotix.voltron.VoltronConfig;
import com.dranotix.voltron.datamodel.query.GoogleAnalyticsQuery;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * This is the main entry point for the (Ticketmaster) purchase sdk.
 */

public class TicketmasterPurchase {
   private static final String TAG = TicketmasterPurchase.class.getSimpleName();

   // Our instance we will only ever have one
   private static TicketmasterPurchase instance = null;

   private TicketmasterConfig config;

   /**
    * Both constructors are private, so initialize is the only place an instance is created.
    */
   private TicketmasterPurchase() {
      /* Constructor is private */
   }

   private TicketmasterPurchase(TicketmasterConfig config) {
      this.config = config;
   }

   /**
    * Returns the instance of purchase
    * @throws IllegalStateException if initialize was not already called!
    * @return the existing instance
    */
   public static TicketmasterPurchase getInstance() {
      checkInitialized();

      return instance;
   }

   public TicketmasterConfig getConfig() {
      return config;
   }

   /**
    * Once initialized you can get instances by calling getInstance.
    */
   public static void initialize(Context context, @NonNull TicketmasterConfig config) {
      // Only the first call does any work; later calls keep the first config and ignore the one
      // passed in.
      if (instance == null) {
         // Voltron is set up before the instance is published, with its logging following the
         // config's debug flag.
         VoltronConfig voltronConfig = new VoltronConfig
               .Builder()
               .setLoggingEnabled(config.isDebug())
               .build();

         // Build our Voltron instances with our provided config
         Voltron.with(context, voltronConfig, new GoogleAnalytics(0));

         // From here on checkInitialized passes, before the session-start event is logged.
         instance = new TicketmasterPurchase(config);

         Log.d(TAG, "purchase sdk version code:1");
         // This version name also appears in buildQueryMap; the two must be kept in step.
         Log.d(TAG, "purchase sdk version name:0.0.9.6");

         Map<String, String> queryMap = buildQueryMap("Session Start", "Session Start");
         AnalyticsHelperKt.logDataInGA(queryMap);
      }
   }

   /**
    * Builds purchase session SDK tag specific query map
    * @param screenName Name of the screen
    * @param action Event action
    */
   private static Map<String, String> buildQueryMap(String screenName, String action) {
      // Every event carries the fixed SDK version and campaign values, along with the given screen
      // name and action.
      return GoogleAnalyticsQuery.builder()
              .setScreenName(screenName)
              .setAppVersion("0.0.9.6")
              .setProductAction(action)
              .setIsSettingCampaignValues(true)
              .build()
              .queryMap();
   }

   /**
    * Throws an exception if initialize is not already called.
    * @throws IllegalStateException
    */
   static void checkInitialized() {
      if (instance == null) {
         throw new IllegalStateException("Must initialize TicketmasterPurchase" +
               "before using getInstance()");
      }
   }

   /**
    * Starts the purchase process.
    */
   public void startPurchaseActivity(Context context, String eventId) {
      // The overloads differ only in which extras PurchaseActivity.createIntent receives; the
      // activity is started from the caller's context.
      Intent intent = PurchaseActivity.createIntent(context, eventId);
      context.startActivity(intent);
   }

   public void startPurchaseActivity(Context context, String eventId,String promoCode) {
      Intent intent = PurchaseActivity.createIntent(context, eventId,promoCode);
      context.startActivity(intent);
   }

   public void startPurchaseActivity(Context context, String eventId,String promoCode,String tmc) {
      Intent intent = PurchaseActivity.createIntent(context, eventId,promoCode,tmc);
      context.startActivity(intent);
   }

   public void startPurchaseActivity(Context context, String eventId, String promoCode, ClubSiteConfiguration club) {
      Intent intent = PurchaseActivity.createIntent(context, eventId,promoCode,club);
      context.startActivity(intent);
   }

   public void startPurchaseActivity(Context context, String eventId,String promoCode,String tmc, String cpcAffiliateId) {
      Intent intent = PurchaseActivity.createIntent(context, eventId,promoCode,tmc,cpcAffiliateId);
      context.startActivity(intent);
   }

   // region OAuth
   private WeakReference<OAuthListener> oAuthListener;

   /**
    * Returns null if no listener was ever registered or after unregister, and get() on the
    * reference can also return null.
    */
   public WeakReference<OAuthListener> getOAuthListener() {
      return oAuthListener;
   }

   /**
    * Call this if you have an OAuth system of your own and want to allow the user to use an
    * existing account.
    *
    * @param listener Callback that provides online OAuth Access Tokens
    */
   public void registerOAuthListener(@NonNull OAuthListener listener) {
      // Held weakly, so the SDK does not keep the listener alive; the caller must hold its own
      // reference or callbacks can silently stop.
      this.oAuthListener = new WeakReference<>(listener);
   }

   /**
    * Unregister our OAuthListener so no longer use OAuth to authenticate the user.
    */
   public void unregisterOAuthListener() {
      // Clears the reference itself rather than its target, so the getter returns null here.
      this.oAuthListener = null;
   }
   // endregion OAuth

   // region UserNavigation
   private WeakReference<UserNavigationListener> userNavigationListener;

   public WeakReference<UserNavigationListener> getUserNavigationListener() {
      return userNavigationListener;
   }

   /**
    * Register listener to receive user navigation callbacks.
    *
    * @param listener Callback for user navigation events.
    */
   public void registerUserNavigationListener(@NonNull UserNavigationListener listener) {
      this.userNavigationListener = new WeakReference<>(listener);
   }

   /**
    * Unregister our UserNavigationListener
    */
   public void unregisterUserNavigationListener() {
      this.userNavigationListener = null;
   }
   // endregion UserNavigation

   /**
    * Call this method to continue the purchase process.
    *
    * @param context     Context of the containing application.
    * @param accessToken OAuth AccessToken that you wish to use.
    */
   public void onOAuthAvailable(Context context, String accessToken) {
      Intent intent = PurchaseActivity.createLoginSuccessBroadcastIntent(accessToken);
      // Sent in-process through the application context, so the shared broadcast manager never
      // holds on to a caller's activity.
      LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
   }

   /**
    * Call this method in response to user cancelling the login process.
    *
    * @param context Context of the containing application.
    */
   public void onOAuthUnavailable(Context context) {
      Intent intent = PurchaseActivity.createLoginCancelledBroadcastIntent();
      LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
   }
}
