/*
 * Singleton that sends the wallet's backend requests and keeps the wallet state that its screens
 * read between requests. Each public request method builds a path and body and hands them to
 * call(). call() fills in the signed-in user's bearer token unless the caller passed its own, then
 * sends through the shared API client. The reply code and body reach a Result lambda, which maps
 * 2xx, and in many methods 401, to the matching notifier method. Card-list replies go through
 * loadCards into the shared lists, and the card-adding calls set dataChangedInCreditDebitList. The
 * payWithWallet overloads and processTransaction first store the payment request and notifier in
 * public static fields.
 */
package com.alnovex.venuewallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.core.EmkitApiClient;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.PayWalletNotifier;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfiles;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeCustomerProfileNotifier;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeDotNetCardNotifier;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeRegisterProfileNotifier;
import com.alnovex.venuewallet.fragments.EcommerceTCFragment;
import com.alnovex.venuewallet.fragments.EcommerceVantivAddCard;
import com.alnovex.venuewallet.fragments.EcommerceWalletAddFragment;
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment;
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier;
import com.alnovex.venuewallet.holder.GetSetupTransactionNotifier;
import com.alnovex.venuewallet.holder.MyWalletEventBus;
import com.alnovex.venuewallet.holder.PreAuthErrorEvent;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.holder.VenueWalletConfigNotifier;
import com.alnovex.venuewallet.holder.VenueWalletEditCardNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCheckoutNotifier;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCloseNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceEventList;
import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardResponse;
import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse;
import com.alnovex.venuewallet.model.EcommerceTransferBenefitsResponse;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.QRCodeResponseData;
import com.alnovex.venuewallet.model.SVProductData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.VenueWalletConfigResponse;
import com.alnovex.venuewallet.model.EcomReviewError;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcomFreedomPayAddCardNotifier;
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier;
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayAddCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayDeleteCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingHistoryNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingSharesNotifier;
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVProductPurchaseNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVProductsListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier;
import com.alnovex.venuewallet.notifiers.GetStateCodeNotifier;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;
import com.alnovex.venuewallet.shift4.holder.AddcardShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.GetShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.VerifyCardNotifier;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The wallet module's entry point: the wallet backend calls (cards, pay codes, transfers, stored-value
 * products, payments) and the state the wallet screens share (config, card lists, flags). Answers come
 * back on the main thread. The backend is WALLET_BASE_URL unless the system property tdgarden.stub.url
 * names another server.
 */
public class VenueWalletManager {

    /**
     * Default server root; it ends in a slash because url() appends relative paths directly after
     * baseUrl().
     */
    public static final String WALLET_BASE_URL = "https://wallet.alnovex.com/";

    /** Told when a ticket pay (pre-authorisation) or a wallet checkout ends. */
    public interface WalletPayNotifier {
        /**
         * Called by getTicketPreAuthOrder only on a 2xx reply, with the body parsed as
         * PayCheckoutResponse.
         */
        void onPaySuccess(PayCheckoutResponse response);
        void onPayFailure();
    }

    public static PaciolanCheckoutListener paciolanCheckoutListener;
    /**
     * Set by every payWithWallet overload and by processTransaction, and overwritten by each later
     * call, so only the most recent request is held.
     */
    public static EmvPaymentRequest paymentRequest;
    /**
     * Set by the first payWithWallet overload and by processTransaction; each later call replaces
     * it.
     */
    public static EcommerceWalletAuthorizePayNotifier walletAuthorizePayNotifier;
    /**
     * Set only by the PayWalletNotifier overload of payWithWallet, which wraps that notifier;
     * getTicketPreAuthOrder reads it and skips the success report when it is null.
     */
    public static WalletPayNotifier walletPayNotifier;

    /**
     * Created lazily by getInstance and held in a static field, so every caller shares the same
     * lists, flags and config.
     */
    private static VenueWalletManager instance;
    /**
     * Content type for JSON bodies; call() also uses it for the empty {} body it supplies to a
     * bodiless POST or PUT.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Application context when one is available, so the singleton does not hold on to an activity;
     * used for the identity token, preferences and resources.
     */
    private final Context context;
    /**
     * One Gson instance, reused to parse every reply and to serialize request maps.
     */
    private final Gson gson = new Gson();

    private Context appContext;
    private Context svProductContext;
    /**
     * Replaced by loadConfig on a 2xx reply or by setConfigResponse; performAddCard passes it to
     * the add-card screens.
     */
    private EcommerceConfigData configResponse;
    private EcommerceConfigData configResponseTemp;
    /**
     * Card that processTransaction pays with; while it is null the request carries card_id as JSON
     * null. It is set only through setDefaultCard.
     */
    private VenueWalletCardsData defaultCard;
    private VenueWalletCardsData tipAddedCard;
    /**
     * Credit and debit cards. loadCards swaps in new list objects for this and the other two card
     * lists, so a list that a getter returned earlier keeps its old contents.
     */
    private ArrayList<VenueWalletCardsData> mainCardsList = new ArrayList<>();
    private ArrayList<VenueWalletCardsData> svCardList = new ArrayList<>();
    /**
     * Subset of the stored-value cards whose balance parses to more than zero.
     */
    private ArrayList<VenueWalletCardsData> transferableSVCardList = new ArrayList<>();
    /**
     * Replaced only when a card-list reply carries a benefits array; otherwise the previous list
     * stays.
     */
    private ArrayList<BenefitCardData> benefitsList = new ArrayList<>();
    private int[] usedOfferings = new int[0];
    /**
     * Identifier from the last successful svProductPurchase reply, or null when that reply had
     * none.
     */
    private String svProductIdentifier;
    private String sponsorBarImage;
    private String eComTenantId;
    private String eComLocationId;
    private String itemLevelId;
    private OrderCloseNotifier mobileOrderingContext;
    private EmkitDeeplinkNotifier walletDeeplinkNotifier;
    private boolean svProductFlag;
    /**
     * Recomputed by each loadCards that reads a cards array, and also settable through
     * setTransferSuiteFlag.
     */
    private boolean transferSuiteFlag;
    private boolean payManageAddFlag;
    private boolean payAndManageFlag;
    private boolean appLoginFlag;
    /**
     * Set true by the card-adding calls on success; no method here resets it, so callers clear it
     * through the setter.
     */
    private boolean dataChangedInCreditDebitList;
    private boolean tipConfirmationFlag;
    private boolean tcBackFlag;
    private boolean transferCancelFlag;

    private VenueWalletManager(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances; the
     * context is used only on that first call and ignored after it.
     */
    public static synchronized VenueWalletManager getInstance(Context context) {
        if (instance == null) {
            instance = new VenueWalletManager(context);
        }
        return instance;
    }

    // ---- backend ------------------------------------------------------------------------------

    interface Result {
        void onResult(int code, String body);
    }

    /**
     * Reads the property on every call, so setting it at runtime redirects later requests; a value
     * without a trailing slash gets one, e.g. "api" becomes "api/".
     */
    public static String baseUrl() {
        String url = System.getProperty("tdgarden.stub.url");
        // An empty property counts as unset, so it cannot produce a root that is just a slash.
        if (url == null || url.isEmpty()) {
            return WALLET_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Absolute http or https paths pass unchanged, which lets addShift4Card post to a server the
     * caller names. A relative path loses one leading slash, e.g. "/wallet/cards" becomes
     * baseUrl() + "wallet/cards".
     */
    private String url(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    private void call(String method, String path, String authorization, RequestBody body, final Result result) {
        // Only a null authorization means use the signed-in user's token; any explicit value, even
        // an empty string, is sent as given.
        if (authorization == null) {
            String token = LanmefenIdentityManager.getInstance(context).getAuthHeader();
            // Adds the Bearer prefix only when it is missing; a null or empty token passes through
            // unchanged rather than becoming a bare "Bearer " header.
            authorization = token == null || token.isEmpty() || token.startsWith("Bearer ") ? token : "Bearer " + token;
        }
        // OkHttp requires a body for POST and PUT, so a missing one becomes an empty JSON object;
        // GET and DELETE keep a null body.
        if (body == null && ("POST".equals(method) || "PUT".equals(method))) {
            body = RequestBody.create(JSON, "{}");
        }
        // The client calls back with the status code and the body string, and the method reference
        // forwards both to the Result.
        EmkitApiClient.getInstance().send(method, url(path), authorization, body, result::onResult);
    }

    private void get(String path, Result result) {
        call("GET", path, null, null, result);
    }

    /**
     * Package-private, unlike the other verb helpers; a null json already becomes {} here, so
     * call() never sees a null body from it.
     */
    void post(String path, String json, Result result) {
        call("POST", path, null, RequestBody.create(JSON, json == null ? "{}" : json), result);
    }

    private void put(String path, String json, Result result) {
        call("PUT", path, null, RequestBody.create(JSON, json == null ? "{}" : json), result);
    }

    private void delete(String path, Result result) {
        call("DELETE", path, null, null, result);
    }

    /**
     * Any 2xx status counts as success, e.g. 201 and 204 as well as 200.
     */
    static boolean ok(int code) {
        return code >= 200 && code < 300;
    }

    /**
     * Callers that check it send a 401 to the notifier's refresh-token failure method instead of
     * the plain failure.
     */
    private static boolean unauthorized(int code) {
        return code == 401;
    }

    /**
     * Reads an integer code field from a JSON error body. It returns 0 when the body is null, is
     * not a JSON object, has no code, or has a code that is not a number, because each of those
     * throws a RuntimeException that is caught.
     */
    private static int errorCode(String body) {
        try {
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            if (json.has("code")) {
                return json.get("code").getAsInt();
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return 0;
    }

    // ---- config and cards ---------------------------------------------------------------------

    public void getWalletConfigData(Context context, final VenueWalletConfigNotifier notifier) {
        get("wallet/venue-config", (code, body) -> {
            // The three-way split used across this class: 2xx parses the body, 401 goes to
            // getRefreshTokenFailure with the client's error message, and any other code goes to
            // the plain failure callback.
            if (ok(code)) {
                notifier.onConfigDataSuccess(gson.fromJson(body, VenueWalletConfigResponse.class));
            } else if (unauthorized(code)) {
                notifier.getRefreshTokenFailure(EmkitApiClient.errorMessage(body));
            } else {
                notifier.onConfigDataFailure();
            }
        });
    }

    /**
     * Fetches one card by id and hands it, parsed as VenueWalletCardsData, to the edit-card
     * notifier; the shared card lists are left as they are.
     */
    public void getCardDetails(Context context, String cardId, final VenueWalletEditCardNotifier notifier) {
        get("wallet/cards/" + cardId, (code, body) -> {
            if (ok(code)) {
                notifier.onEditCardSuccess(gson.fromJson(body, VenueWalletCardsData.class));
            } else if (unauthorized(code)) {
                notifier.getRefreshTokenFailure(EmkitApiClient.errorMessage(body));
            } else {
                notifier.onEditCardsFailure();
            }
        });
    }

    /**
     * Shared by the update and delete calls: on 2xx the reply is read as a card list before the
     * notifier runs, so the success handler already sees refreshed lists.
     */
    private Result cardResult(final VenueWalletAddCardNotifier notifier) {
        return (code, body) -> {
            if (ok(code)) {
                // A body without a cards field returns early inside loadCards and leaves the lists
                // unchanged.
                loadCards(body);
                notifier.onAddCardSuccess(body);
            } else if (unauthorized(code)) {
                notifier.getRefreshTokenFailure(EmkitApiClient.errorMessage(body));
            } else {
                notifier.onAddCardsFailure();
            }
        };
    }

    public void getWalletUpdateCard(Context context, String cardId, HashMap<String, Object> request, VenueWalletAddCardNotifier notifier) {
        // The request map is serialized as the PUT body; the reply goes through cardResult.
        put("wallet/cards/" + cardId, gson.toJson(request), cardResult(notifier));
    }

    public void getWalletDeleteCard(Context context, String cardId, VenueWalletAddCardNotifier notifier) {
        delete("wallet/cards/" + cardId, cardResult(notifier));
    }

    public void setWalletDefaultCreditCard(Context context, String cardId, final EcommerceWalletSetDefaultCardNotifier notifier) {
        // A null json makes put send {}. defaultCard is not updated here, and the notifier gets
        // the raw body.
        put("wallet/cards/" + cardId + "/default", null, (code, body) -> {
            if (ok(code)) {
                notifier.onDefaultCardSuccess(body);
            } else if (unauthorized(code)) {
                notifier.getRefreshTokenFailure(EmkitApiClient.errorMessage(body));
            } else {
                notifier.onDefaultCardFailure();
            }
        });
    }

    /** Loads the wallet config, the card list and then the default card (its JSON goes to the notifier). */
    public void getPWADefaultCard(final OrderCheckoutNotifier notifier) {
        // Chains three GETs: config, then the card list, then the default card. Each step starts
        // whatever status the previous one returned, so a failed config or card load does not stop
        // the default-card request.
        loadConfig((configCode, configBody) -> loadCardList((cardsCode, cardsBody) ->
                get("wallet/cards/default", (code, body) -> {
                    if (ok(code)) {
                        // Success passes on the raw default-card JSON; any non-2xx code, 401
                        // included, goes to orderCheckoutFailure.
                        notifier.orderCheckoutSuccess(body);
                    } else {
                        notifier.orderCheckoutFailure(EmkitApiClient.errorMessage(body));
                    }
                })));
    }

    /** Loads the wallet config into getConfigResponse(). */
    void loadConfig(final Result result) {
        get("wallet/config", (code, body) -> {
            // Only a 2xx reply replaces the stored config; on failure the earlier config stays,
            // and the caller still gets the code and body.
            if (ok(code)) {
                configResponse = gson.fromJson(body, EcommerceConfigData.class);
            }
            result.onResult(code, body);
        });
    }

    /** Reads the wallet's card list ({"cards":[...],"benefits":[...]}) into the lists the screens share. */
    void loadCards(String body) {
        // Any exception while parsing is swallowed. An exception thrown after the lists are reset
        // leaves them holding only the cards read before it.
        try {
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            // Returns early and keeps the current lists, benefits and transferSuiteFlag.
            if (!json.has("cards")) {
                return;
            }
            ArrayList<VenueWalletCardsData> cards = gson.fromJson(json.get("cards"),
                    new TypeToken<ArrayList<VenueWalletCardsData>>() { }.getType());
            // New list objects rather than clear(), so a list returned earlier by a getter keeps
            // its old contents.
            mainCardsList = new ArrayList<>();
            svCardList = new ArrayList<>();
            transferableSVCardList = new ArrayList<>();
            for (VenueWalletCardsData card : cards) {
                // Credit cards go to mainCardsList; every other card counts as stored value.
                if (card.isCreditCard()) {
                    mainCardsList.add(card);
                } else {
                    svCardList.add(card);
                    // A null balance means not transferable. The balance is a decimal string, e.g.
                    // "12.50" parses to 12.5, which is above 0, so the card is added, while "0.00"
                    // is not. A non-numeric balance throws and ends the load through the catch.
                    if (card.getBalance() != null && Double.parseDouble(card.getBalance()) > 0) {
                        transferableSVCardList.add(card);
                    }
                }
            }
            // a user who holds a transferable stored-value card (a suite holder) transfers benefits with its balance
            transferSuiteFlag = !transferableSVCardList.isEmpty();
            // Benefits are optional in the reply; when they are absent the previous benefitsList
            // is kept.
            if (json.has("benefits")) {
                benefitsList = gson.fromJson(json.get("benefits"), new TypeToken<ArrayList<BenefitCardData>>() { }.getType());
            }
        } catch (RuntimeException ignored) {
            // not a card list
        }
    }

    /** Loads the user's cards and benefits; true on success. */
    void loadCardList(final Result result) {
        get("wallet/cards", (code, body) -> {
            // Same pattern as loadConfig: the shared lists change only on 2xx, and the callback
            // always runs.
            if (ok(code)) {
                loadCards(body);
            }
            result.onResult(code, body);
        });
    }

    // ---- pay code -----------------------------------------------------------------------------

    public void eCommerceQRCodeGenerate(String apiPath, String json, final EcomQRCodeGenerateNotifier notifier) {
        // A path from the caller overrides the default pay-code endpoint; null falls back to it.
        post(apiPath != null ? apiPath : "wallet/paycode", json, (code, body) -> {
            if (ok(code)) {
                notifier.onQRCodeSuccess(gson.fromJson(body, QRCodeResponseData.class));
            } else {
                notifier.onQRCodeFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    // ---- card gateways ------------------------------------------------------------------------

    public void setUpTransaction(String postData, final GetSetupTransactionNotifier notifier) {
        // The reply body is handed on unparsed for the caller to read.
        post("wallet/vantiv/transaction-setup", postData, (code, body) -> {
            if (ok(code)) {
                notifier.onSetupTransactionSuccess(body);
            } else {
                notifier.onSetupTransactionFailure();
            }
        });
    }

    public void paymentAccountCreateWithTransID(String postData, final EcommercePayTransIDNotifier notifier) {
        // Same success and failure mapping as updateAddTransaction, through transIdResult, but it
        // does not mark the card list as changed.
        post("wallet/vantiv/payment-account", postData, transIdResult(notifier));
    }

    public void updateAddTransaction(String json, final EcommercePayTransIDNotifier notifier) {
        post("wallet/cards", json, (code, body) -> {
            if (ok(code)) {
                // Set before the notifier runs, so a success handler already sees the flag.
                setDataChangedInCreditDebitList(true);
            }
            // Forwards to a fresh transIdResult, so every status reaches the notifier exactly as
            // in paymentAccountCreateWithTransID.
            transIdResult(notifier).onResult(code, body);
        });
    }

    /**
     * Static because it touches no instance state; a 401 is not singled out here and counts as
     * failure.
     */
    private static Result transIdResult(final EcommercePayTransIDNotifier notifier) {
        return (code, body) -> {
            if (ok(code)) {
                notifier.onPaymentAccountCreateWithTransIDSuccess(body);
            } else {
                notifier.onPaymentAccountCreateWithTransIDFailure();
            }
        };
    }

    public void getCustomerProfiles(final AuthorizeCustomerProfileNotifier notifier) {
        get("wallet/authorize/profiles", (code, body) -> {
            // These profile calls treat code 0 separately: it calls the no-argument onFailure,
            // while any other non-2xx status passes the client's error message.
            if (ok(code)) {
                notifier.onSuccess(gson.fromJson(body, AuthorizeCustomerProfiles.class));
            } else if (code == 0) {
                notifier.onFailure();
            } else {
                notifier.onFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    public void getAuthorizeCardAction(String postData, final AuthorizeDotNetCardNotifier notifier) {
        // Calls call() directly with an XML media type, because post() always labels its body as
        // JSON.
        call("POST", "wallet/authorize/xml", null, RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), postData), (code, body) -> {
            if (ok(code)) {
                notifier.onSuccess(body);
            } else if (code == 0) {
                notifier.onFailure();
            } else {
                notifier.onFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    public void registerPaymentProfiles(String json, final AuthorizeRegisterProfileNotifier notifier) {
        post("wallet/authorize/register", json, (code, body) -> {
            if (ok(code)) {
                // Set before onSuccess so the handler already sees the change flag.
                setDataChangedInCreditDebitList(true);
                notifier.onSuccess(body);
            } else if (code == 0) {
                notifier.onFailure();
            } else {
                notifier.onFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    public void getShift4Data(String accessToken, String cardId, final GetShift4Notifier notifier) {
        // The caller's access token is sent as the Authorization header exactly as given, with no
        // Bearer prefix added; a null token falls back to the user's token.
        call("GET", "wallet/shift4/session", accessToken, null, (code, body) -> {
            if (ok(code)) {
                notifier.onShift4Success(body);
            } else {
                notifier.onShift4Failure();
            }
        });
    }

    public void addShift4Card(String server, String accessToken, String method, String accessBlock, String cardNumber,
                              String expMonth, String expYear, String cvv, String cvvIndicator, String cardholderName,
                              String street, String zip, final AddcardShift4Notifier notifier) {
        // FormBody form-encodes each field; the method argument travels as fuseaction.
        FormBody form = new FormBody.Builder()
                .add("fuseaction", method)
                .add("i4go_accessblock", accessBlock)
                .add("i4go_cardnumber", cardNumber)
                .add("i4go_expirationmonth", expMonth)
                .add("i4go_expirationyear", expYear)
                .add("i4go_cvv2code", cvv)
                .add("i4go_cvv2indicator", cvvIndicator)
                .add("i4go_cardholdername", cardholderName)
                .add("i4go_streetaddress", street)
                .add("i4go_postalcode", zip)
                .build();
        // server may be an absolute URL, which url() keeps as is, or a path under baseUrl().
        call("POST", server, accessToken, form, (code, body) -> {
            if (ok(code)) {
                notifier.onAddcardShift4Success(body);
            } else {
                notifier.onAddcardShift4Failure();
            }
        });
    }

    public void verifyCard(String accessToken, String uniqueId, String metaToken, final VerifyCardNotifier notifier) {
        JsonObject request = new JsonObject();
        request.addProperty("i4go_uniqueid", uniqueId);
        request.addProperty("i4go_metatoken", metaToken);
        // The request body is the JSON text of the two properties, sent with the caller's access
        // token.
        call("POST", "wallet/shift4/verify", accessToken, RequestBody.create(JSON, request.toString()), (code, body) -> {
            if (ok(code)) {
                setDataChangedInCreditDebitList(true);
                notifier.onVerifyCardSuccess(body);
            } else {
                // Failure reports the integer code from the error body, or 0 when the body has
                // none or is not JSON.
                notifier.onVerifyCardFailure(errorCode(body));
            }
        });
    }

    public void getFreedomPaySessionKey(final EcomGetFreedomPaySessionKeyNotifier notifier) {
        // Sends no JSON of its own; post turns the null into {}.
        post("wallet/freedompay/session", null, (code, body) -> {
            if (ok(code)) {
                notifier.onEcomGetFreedomPaySessionSuccess(body);
            } else {
                notifier.onEcomGetFreedomPaySessionFailure();
            }
        });
    }

    public void freedomPayAddCard(String authorization, String json, final EcommerceFreedomPayAddCardNotifier notifier) {
        // json must not be null here: unlike post(), this path passes it straight to
        // RequestBody.create.
        call("POST", "wallet/freedompay/cards", authorization, RequestBody.create(JSON, json), (code, body) -> {
            if (ok(code)) {
                notifier.onEcommFreedomPayAddCardSuccess(gson.fromJson(body, EcommerceFreedomPayAddCardResponse.class));
            } else {
                notifier.onEcommFreedomPayAddCardFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    public void ecommerceFreedomPayAddCard(String json, final EcomFreedomPayAddCardNotifier notifier) {
        post("wallet/cards/freedompay", json, (code, body) -> {
            if (ok(code)) {
                setDataChangedInCreditDebitList(true);
                notifier.onEcomFreedomPayAddCardSuccess(body);
            } else {
                notifier.onEcomFreedomPayAddCardFailure();
            }
        });
    }

    public void freedomPayDeleteCard(String cardId, String sessionKey, final EcommerceFreedomPayDeleteCardNotifier notifier) {
        // Authenticates with the session key as a Bearer token instead of the user's token; a 2xx
        // reply is read as a card list and refreshes the shared lists when it has a cards field.
        call("DELETE", "wallet/freedompay/cards/" + cardId, "Bearer " + sessionKey, null, (code, body) -> {
            if (ok(code)) {
                loadCards(body);
                notifier.onEcommerceFreedomPayDeleteCardSuccess();
            } else {
                notifier.onEcommerceFreedomPayDeleteCardFailure();
            }
        });
    }

    public void getStateCode(String zip, final GetStateCodeNotifier notifier) {
        get("wallet/geocode?zip=" + zip, (code, body) -> {
            if (ok(code)) {
                // The raw lookup body goes to the notifier unparsed.
                notifier.onGetStateCodeSuccess(body);
            } else {
                notifier.onGetStateCodeFailure();
            }
        });
    }

    // ---- transfers ----------------------------------------------------------------------------

    public void getEventsList(String apiPath, final GetEventsListNotifier notifier) {
        get(apiPath != null ? apiPath : "wallet/events", (code, body) -> {
            // A path from the caller overrides the default events endpoint, as in
            // eCommerceQRCodeGenerate.
            if (ok(code)) {
                notifier.onEventsListSuccess(gson.fromJson(body, EcommerceEventList.class));
            } else {
                notifier.onEventsListFailure();
            }
        });
    }

    public void offeringShares(String json, final EcommerceOfferingSharesNotifier notifier) {
        post("wallet/offerings/shares", json, (code, body) -> {
            if (ok(code)) {
                // The reply is a JSON array, parsed with a TypeToken because the element type
                // would otherwise be lost to erasure.
                ArrayList<EcommerceOfferingSharesResponse> list = gson.fromJson(body,
                        new TypeToken<ArrayList<EcommerceOfferingSharesResponse>>() { }.getType());
                notifier.onOfferingSharesSuccess(list);
            } else {
                // Failure carries both the client's message and the numeric code from the body, 0
                // when absent.
                notifier.onOfferingSharesFailure(EmkitApiClient.errorMessage(body), errorCode(body));
            }
        });
    }

    public void offeringBenefits(String json, final EcommerceOfferingBenefitsNotifier notifier) {
        // Creating and cancelling an offering share one result handler, so both replies parse as
        // EcommerceTransferBenefitsResponse.
        post("wallet/offerings/benefits", json, benefitsResult(notifier));
    }

    public void cancelOffering(String id, final EcommerceOfferingBenefitsNotifier notifier) {
        delete("wallet/offerings/benefits/" + id, benefitsResult(notifier));
    }

    private Result benefitsResult(final EcommerceOfferingBenefitsNotifier notifier) {
        return (code, body) -> {
            if (ok(code)) {
                notifier.onOfferingBenefitsSuccess(gson.fromJson(body, EcommerceTransferBenefitsResponse.class));
            } else {
                notifier.onOfferingBenefitsFailure(EmkitApiClient.errorMessage(body));
            }
        };
    }

    public void offeringHistory(final EcommerceOfferingHistoryNotifier notifier) {
        get("wallet/offerings/history", (code, body) -> {
            if (ok(code)) {
                ArrayList<EcommerceTransferBenefitsResponse> list = gson.fromJson(body,
                        new TypeToken<ArrayList<EcommerceTransferBenefitsResponse>>() { }.getType());
                notifier.onOfferingHistorySuccess(list);
            } else {
                notifier.onOfferingHistoryFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    // ---- stored-value products and payments ---------------------------------------------------

    public void getGiftCardsData(final EcommerceSVProductsListNotifier notifier) {
        get("wallet/sv-products", (code, body) -> {
            if (ok(code)) {
                // Same TypeToken array parsing as offeringShares; this notifier's 401 method is
                // onRefreshTokenFailure.
                ArrayList<SVProductData> list = gson.fromJson(body, new TypeToken<ArrayList<SVProductData>>() { }.getType());
                notifier.onEcommerceSVProductListSuccess(list);
            } else if (unauthorized(code)) {
                notifier.onRefreshTokenFailure(EmkitApiClient.errorMessage(body));
            } else {
                notifier.onEcommerceSVProductListFailure();
            }
        });
    }

    public void svProductPurchase(String json, boolean buyForOther, final EcommerceSVProductPurchaseNotifier notifier) {
        // The boolean is written into the query as the text true or false.
        post("wallet/sv-products/orders?buy_for_others=" + buyForOther, json, (code, body) -> {
            if (ok(code)) {
                try {
                    // Keeps the order's identifier in shared state; a reply that lacks it, or is
                    // not a JSON object, sets svProductIdentifier to null rather than leaving the
                    // previous purchase's value.
                    svProductIdentifier = new JsonParser().parse(body).getAsJsonObject().get("identifier").getAsString();
                } catch (RuntimeException ignored) {
                    svProductIdentifier = null;
                }
                notifier.onEcommerceSVProductPurchaseSuccess(body);
            } else if (code == 0) {
                notifier.onEcommerceSVProductPurchaseFailure();
            } else {
                notifier.onEcommerceSVProductPurchaseFailure(gson.fromJson(body, EcomReviewError.class));
            }
        });
    }

    public void checkoutOrderPay(String cartId, String locationId, String json, final EcommerceWalletAuthorizePayNotifier notifier) {
        // The cart and location ids are concatenated into the path and query, so a null locationId
        // is sent as the text "null".
        post("wallet/carts/" + cartId + "/checkout?location_id=" + locationId, json, (code, body) -> {
            if (ok(code)) {
                notifier.onPaySuccess(body);
            } else if (code == 401) {
                // a refused authorisation; a declined card (402) is a pay failure with its message
                PayError error = gson.fromJson(body, PayError.class);
                // The parsed error goes to onAuthorizeError; every other non-2xx status reaches
                // onPayFailure.
                notifier.onAuthorizeError(error);
            } else {
                notifier.onPayFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    /** Pre-authorises a ticket order on a card; the outcome is posted on the EventBus. */
    public void getTicketPreAuthOrder(Context context, String cardId, HashMap<Object, Object> discount, EmvPaymentRequest request) {
        JsonObject body = new JsonObject();
        body.addProperty("card_id", cardId);
        // The discount keys are turned into strings before serialization, e.g. an Integer key 3
        // becomes "3".
        body.add("discount", gson.toJsonTree(stringKeys(discount)));
        body.add("payment_request", gson.toJsonTree(request));
        post("wallet/tickets/preauth", body.toString(), (code, answer) -> {
            if (ok(code)) {
                // Success goes only to walletPayNotifier and is dropped when that is null;
                // failures never reach it, with 402 posted as PreAuthErrorEvent and every other
                // code as MyWalletEventBus.
                if (walletPayNotifier != null) {
                    walletPayNotifier.onPaySuccess(gson.fromJson(answer, PayCheckoutResponse.class));
                }
            } else if (code == 402) {
                EventBus.getDefault().post(new PreAuthErrorEvent(EmkitApiClient.errorMessage(answer)));
            } else {
                EventBus.getDefault().post(new MyWalletEventBus(EmkitApiClient.errorMessage(answer)));
            }
        });
    }

    /**
     * Copies into a new map keyed by String.valueOf, so a null key becomes "null" and a null map
     * throws. Keys that stringify alike, such as 1 and "1", collapse to one entry, and whichever
     * HashMap iteration reaches last wins.
     */
    private static Map<String, Object> stringKeys(HashMap<Object, Object> map) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            out.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return out;
    }

    /** Opens the wallet for a payment request; the outcome goes to the notifier. */
    public void payWithWallet(Context context, EmvPaymentRequest request, EcommerceWalletAuthorizePayNotifier notifier) {
        // Stored in the public statics before the wallet opens, replacing any earlier request and
        // notifier.
        paymentRequest = request;
        walletAuthorizePayNotifier = notifier;
        openWallet(context);
    }

    /** Opens the wallet for a ticket order; pre-authorisation and charge are reported to the notifier. */
    public void payWithWallet(Context context, EmvPaymentRequest request, final PayWalletNotifier notifier) {
        paymentRequest = request;
        // Adapts the caller's PayWalletNotifier: a pay success becomes onPayChargeSuccess and a
        // failure becomes onPayChargeFailure, and the response itself is not passed on.
        // walletAuthorizePayNotifier keeps whatever it held before.
        walletPayNotifier = new WalletPayNotifier() {
            @Override
            public void onPaySuccess(PayCheckoutResponse response) {
                notifier.onPayChargeSuccess();
            }

            @Override
            public void onPayFailure() {
                notifier.onPayChargeFailure();
            }
        };
        openWallet(context);
    }

    /** Pays a request with the default card, without showing the wallet. */
    public void processTransaction(Context context, EmvPaymentRequest request, EcommerceWalletAuthorizePayNotifier notifier) {
        paymentRequest = request;
        walletAuthorizePayNotifier = notifier;
        JsonObject body = new JsonObject();
        // With no default card set, card_id is sent as JSON null.
        body.addProperty("card_id", defaultCard != null ? defaultCard.getId() : null);
        body.add("payment_request", gson.toJsonTree(request));
        // The location comes from the request's custom data when present, else from the id set by
        // seteComLocationId; getEmvOrderDetails must not return null, or this line throws.
        checkoutOrderPay(request.getEmvOrderDetails().getCartID(), request.getAppCustomData() != null
                ? request.getAppCustomData().getLocationId() : eComLocationId, body.toString(), notifier);
    }

    private void openWallet(Context context) {
        Bundle bundle = new Bundle();
        // Passes from=checkout to the main wallet screen, which opens under the tag normal_wallet.
        bundle.putString("from", "checkout");
        openWallet(context, EcommerceWalletMainFragment.class, bundle, "normal_wallet");
    }

    /** Shows a wallet screen, with its arguments and tag, in the wallet's own activity over the caller's. */
    public void openWallet(Context context, Class<? extends Fragment> screen, Bundle args, String tag) {
        // The screen travels as its class name, which VenueWalletActivity instantiates through the
        // fragment factory, so the class needs a public no-argument constructor.
        Intent intent = new Intent(context, VenueWalletActivity.class)
                .putExtra("screen", screen.getName()).putExtra("args", args).putExtra("tag", tag);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the add-card flow: the terms of service first, until the user has accepted them. */
    public void performAddCard(FragmentManager fragmentManager, ViewGroup container) {
        // Reads the acceptance flag under ecom_terms in the terms screen's preferences file; false
        // or missing shows the terms first.
        SharedPreferences preferences = context.getSharedPreferences(EcommerceTCFragment.MyPREFERENCES, Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", configResponse);
        bundle.putString("appearanceId", EcommerceWalletMainFragment.appearanceId);
        // True when the last loadCards found any credit or debit card.
        bundle.putBoolean("isDebitAndCreditCardPresent", !mainCardsList.isEmpty());
        Fragment fragment;
        if (preferences.getBoolean("ecom_terms", false)) {
            // the same provider choice as the terms screen's accept
            fragment = context.getResources().getString(R.string.emvwallet_payment_provider).equalsIgnoreCase("3")
                    ? new EcommerceVantivAddCard() : new EcommerceWalletAddFragment();
        } else {
            fragment = new EcommerceTCFragment();
            // The terms URL is built from baseUrl(), so an overriding server also serves the
            // terms.
            bundle.putString("tos", baseUrl() + "wallet/terms");
        }
        fragment.setArguments(bundle);
        // Adds the screen over the container with a back-stack entry, so Back removes it;
        // commitAllowingStateLoss still runs after the state is saved, but the transaction is then
        // lost if the activity is restored.
        fragmentManager.beginTransaction()
                .add(container.getId(), fragment)
                .addToBackStack("walletAddFragment")
                .commitAllowingStateLoss();
    }

    // ---- shared state -------------------------------------------------------------------------

    public String getConfigPrimaryColor() {
        // Uses the app-wide appearance colour when one is configured, and otherwise a fixed
        // fallback hex colour.
        EmkitInitMaster initMaster = EmkitInitMaster.getInstance(context);
        if (initMaster.getAppearanceConfig() != null && initMaster.getAppearanceConfig().getPrimaryColor() != null) {
            return initMaster.getAppearanceConfig().getPrimaryColor();
        }
        return "#1B5E20";
    }

    /**
     * These getters return the live lists, not copies, so a caller that changes one changes the
     * shared state until the next loadCards replaces the lists.
     */
    public ArrayList<BenefitCardData> getBenefitsList() { return benefitsList; }
    public ArrayList<VenueWalletCardsData> getSvCardList() { return svCardList; }
    public ArrayList<VenueWalletCardsData> getTransferableSVCardList() { return transferableSVCardList; }
    public ArrayList<VenueWalletCardsData> getMainCardsList() { return mainCardsList; }
    public VenueWalletCardsData getDefaultCard() { return defaultCard; }
    public void setDefaultCard(VenueWalletCardsData defaultCard) { this.defaultCard = defaultCard; }
    public VenueWalletCardsData getTipAddedCard() { return tipAddedCard; }
    public void setTipAddedCard(VenueWalletCardsData tipAddedCard) { this.tipAddedCard = tipAddedCard; }
    public EcommerceConfigData getConfigResponse() { return configResponse; }
    public void setConfigResponse(EcommerceConfigData configResponse) { this.configResponse = configResponse; }
    public void setConfigResponseTemp(EcommerceConfigData configResponseTemp) { this.configResponseTemp = configResponseTemp; }
    public int[] getUsedOfferings() { return usedOfferings; }
    public String getSvProductIdentifier() { return svProductIdentifier; }
    public Context getSvProductContext() { return svProductContext; }
    public void setSvProductContext(Context svProductContext) { this.svProductContext = svProductContext; }
    public boolean isSvProductFlag() { return svProductFlag; }
    public void setSvProductFlag(boolean svProductFlag) { this.svProductFlag = svProductFlag; }
    public boolean isTransferSuiteFlag() { return transferSuiteFlag; }
    public void setTransferSuiteFlag(boolean transferSuiteFlag) { this.transferSuiteFlag = transferSuiteFlag; }
    public boolean isPayManageAddFlag() { return payManageAddFlag; }
    public void setPayManageAddFlag(boolean payManageAddFlag) { this.payManageAddFlag = payManageAddFlag; }
    public boolean isPayAndManageFlag() { return payAndManageFlag; }
    public void setPayAndManageFlag(boolean payAndManageFlag) { this.payAndManageFlag = payAndManageFlag; }
    public void setAppContext(Context appContext) { this.appContext = appContext; }
    public void setAppLoginFlag(boolean appLoginFlag) { this.appLoginFlag = appLoginFlag; }
    public boolean isDataChangedInCreditDebitList() { return dataChangedInCreditDebitList; }
    public void setDataChangedInCreditDebitList(boolean changed) { this.dataChangedInCreditDebitList = changed; }
    public boolean isTipConfirmationFlag() { return tipConfirmationFlag; }
    public void setTipConfirmationFlag(boolean tipConfirmationFlag) { this.tipConfirmationFlag = tipConfirmationFlag; }
    public void setTcBackFlag(boolean tcBackFlag) { this.tcBackFlag = tcBackFlag; }
    public void setTransferCancelFlag(boolean transferCancelFlag) { this.transferCancelFlag = transferCancelFlag; }
    public EmkitDeeplinkNotifier getWalletDeeplinkNotifier() { return walletDeeplinkNotifier; }
    public void setSponsorBarImage(String sponsorBarImage) { this.sponsorBarImage = sponsorBarImage; }
    public void seteComTenantId(String eComTenantId) { this.eComTenantId = eComTenantId; }
    public void seteComLocationId(String eComLocationId) { this.eComLocationId = eComLocationId; }
    public void setMobileOrderingContext(OrderCloseNotifier mobileOrderingContext) { this.mobileOrderingContext = mobileOrderingContext; }
    public String getItemLevelId() { return itemLevelId; }

    // ---- the user's billing details, kept for the next checkout --------------------------------

    private SharedPreferences userPreferences() {
        // A preferences file private to the app and separate from the terms preferences.
        return context.getSharedPreferences("VenueWallet", Context.MODE_PRIVATE);
    }

    public void saveUserInfo(String firstName, String lastName, String address) {
        // All three values are written in one edit; apply saves them in the background, while
        // reads through these getters see them at once.
        userPreferences().edit().putString("firstName", firstName).putString("lastName", lastName)
                .putString("address", address).apply();
    }

    /**
     * Each getter returns an empty string when nothing was saved.
     */
    public String getUserFirstName() { return userPreferences().getString("firstName", ""); }
    public String getUserLastName() { return userPreferences().getString("lastName", ""); }
    public String getUserAddress() { return userPreferences().getString("address", ""); }
}
