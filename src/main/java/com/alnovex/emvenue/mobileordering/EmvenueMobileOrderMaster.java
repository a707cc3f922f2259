/*
 * A single instance lives for the whole process. It keeps the ordering choices in plain
 * unsynchronized fields and wraps each backend call. Each call builds a path under PATH, may pass
 * the user's token, and may send a JSON body parsed with the client's Gson. Most callbacks pass
 * the parsed 2xx body to the notifier's success method and send any other code to its failure
 * method. loadOrderSaveInfo must finish with a 2xx answer before getOrderSaveInfo or
 * setBrandingColor have anything to use.
 */
package com.alnovex.emvenue.mobileordering;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;

import com.alnovex.emvenue.mobileordering.model.InSeatSectionResponse;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderMenuListItems;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.InSeatOrderSectionNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderCreateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuItemsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderUpdateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderVendorLocationsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.QuestionnaireNotifier;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.EmkitApiClient;
import com.alnovex.initv2.core.EmkitSession;
import com.google.gson.JsonElement;

/**
 * Mobile ordering of the venue SDK: the session's venue settings and choices (vendor, phone
 * number, in-seat seat), and the ordering backend (sections, vendors, menus, carts). Every answer
 * comes back on the main thread.
 */
public class EmvenueMobileOrderMaster {

    /**
     * Prefix of every backend path here. It ends in a slash, so callers append segments such as
     * "carts/" + id.
     */
    private static final String PATH = "emvenue/ordering/";
    /**
     * Created lazily under the class lock and never replaced, so the ordering choices below
     * survive across screens.
     */
    private static EmvenueMobileOrderMaster instance;

    private final EmkitApiClient client = EmkitApiClient.getInstance();
    /**
     * Null until a settings load returns 2xx. A failed load leaves any earlier value in place.
     */
    private OrderSaveInfo orderSaveInfo;
    private InSeatSectionResponse inSeatSectionResponse;
    private String orderLevelName;
    private String userPhoneNumber;
    private Context orderInSeatContext;
    private String vendorId;
    private boolean orderScanFlow;

    /**
     * The context argument is not used. The first call creates the instance, and every later call
     * returns that same one.
     */
    public static synchronized EmvenueMobileOrderMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmvenueMobileOrderMaster();
        }
        return instance;
    }

    /**
     * True only for codes 200 to 299. For example, 204 counts as success, while 304 or 401 counts
     * as failure. Every callback here branches on it.
     */
    private static boolean ok(int code) {
        return code >= 200 && code < 300;
    }

    /** The signed-in user's session token: a cart and the past orders are that user's. */
    private static String token() {
        // When EmkitInstance has no context yet, the request goes out with a null token.
        return EmkitInstance.getContext() != null ? EmkitSession.getInstance(EmkitInstance.getContext()).getAccessToken() : null;
    }

    public OrderSaveInfo getOrderSaveInfo() {
        return orderSaveInfo;
    }

    /** Gives the button the venue's branding colour, when one is configured. */
    public void setBrandingColor(Button button) {
        // Does nothing for a null button, settings not loaded yet, or a null or empty colour. A
        // colour string such as "#1E88E5" tints the button. A string that Color.parseColor cannot
        // read makes it throw IllegalArgumentException.
        if (button != null && orderSaveInfo != null && orderSaveInfo.getMobileOrderingBrandingColor() != null
                && !orderSaveInfo.getMobileOrderingBrandingColor().isEmpty()) {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(orderSaveInfo.getMobileOrderingBrandingColor())));
        }
    }

    public InSeatSectionResponse getInSeatSectionResponse() {
        return inSeatSectionResponse;
    }

    public void setInSeatSectionResponse(InSeatSectionResponse inSeatSectionResponse) {
        this.inSeatSectionResponse = inSeatSectionResponse;
    }

    public String getOrderLevelName() {
        return orderLevelName;
    }

    public void setOrderLevelName(String orderLevelName) {
        this.orderLevelName = orderLevelName;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    /** The in-seat step's activity, finished once the order is paid. */
    public Context getOrderInSeatContext() {
        return orderInSeatContext;
    }

    public void setOrderInSeatContext(Context orderInSeatContext) {
        this.orderInSeatContext = orderInSeatContext;
    }

    /** Vendor to open at once (external vendor id), e.g. from a scanned code; null for none. */
    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public boolean isOrderScanFlow() {
        return orderScanFlow;
    }

    public void setOrderScanFlow(boolean orderScanFlow) {
        this.orderScanFlow = orderScanFlow;
    }

    /** Loads the venue's ordering settings into getOrderSaveInfo(); done runs on either outcome. */
    public void loadOrderSaveInfo(final Runnable done) {
        // Sent without a token, since these are the venue's settings rather than the user's.
        client.get(PATH + "settings", null, (code, body) -> {
            if (ok(code)) {
                orderSaveInfo = client.gson().fromJson(body, OrderSaveInfo.class);
            }
            // Called after both outcomes, so the caller (OrderingActivity's start step) always
            // continues. That caller must cope with getOrderSaveInfo() still being null after a
            // failure.
            done.run();
        });
    }

    /** The user's past orders. */
    public void getMyOrders(final MyOrdersNotifier notifier) {
        client.get(PATH + "orders", token(), (code, body) -> {
            if (ok(code)) {
                // The body is a JSON array, parsed straight into the array type.
                notifier.onMyOrders(client.gson().fromJson(body, com.alnovex.emvenue.model.EmvenueMyOrdersResults[].class));
            } else {
                // Failure arrives as an empty array, so the notifier cannot tell an error apart
                // from a user with no orders.
                notifier.onMyOrders(new com.alnovex.emvenue.model.EmvenueMyOrdersResults[0]);
            }
        });
    }

    /** Receives the user's past orders (none on failure). */
    public interface MyOrdersNotifier {
        void onMyOrders(com.alnovex.emvenue.model.EmvenueMyOrdersResults[] orders);
    }

    public void getInSeatSections(final InSeatOrderSectionNotifier notifier) {
        // Sections, vendors and menus are fetched without a token.
        client.get(PATH + "sections", null, (code, body) -> {
            if (ok(code)) {
                notifier.onSeatOrderSectionSuccess(client.gson().fromJson(body, InSeatSectionResponse.class));
            } else {
                notifier.onSeatOrderSectionFailure();
            }
        });
    }

    public void getVendorList(final OrderVendorLocationsNotifier notifier) {
        client.get(PATH + "vendors", null, (code, body) -> {
            if (ok(code)) {
                notifier.onOrderVendorLocationSuccess(client.gson().fromJson(body, OrderVendorLocation.class));
            } else {
                notifier.onOrderVendorLocationFailure();
            }
        });
    }

    public void getVendorMenusList(String externalVendorId, final OrderMenuItemsNotifier notifier) {
        client.get(PATH + "vendors/" + externalVendorId + "/menu", null, (code, body) -> {
            if (ok(code)) {
                notifier.onOrderMenuItemsDataSuccess(client.gson().fromJson(body, OrderMenuListItems.class));
            } else {
                // This failure carries the text that EmkitApiClient.errorMessage extracts from the
                // body. The other failures in this class carry nothing.
                notifier.onOrderMenuItemsFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    public void orderCreateCart(String cartRequest, final OrderCreateCartNotifier notifier) {
        // cartRequest must be JSON text. It is parsed into a JsonElement before sending so it goes
        // out as JSON rather than as one quoted string. Malformed text can make Gson throw here,
        // on the caller's thread, before any request is made.
        client.post(PATH + "carts", token(), client.gson().fromJson(cartRequest, JsonElement.class), (code, body) -> {
            if (ok(code)) {
                notifier.onCreateCartSuccess(client.gson().fromJson(body, OrderCartResponse.class));
            } else {
                notifier.onCreateCartFailure();
            }
        });
    }

    /** Adds a product line to the cart. */
    public void orderUpdateCartProduct(String cartId, String cartContents, final OrderUpdateCartNotifier notifier) {
        // An add is a POST to carts/{cartId}/items. The reply is the whole updated cart, handled
        // by updateCallback.
        client.post(PATH + "carts/" + cartId + "/items", null, client.gson().fromJson(cartContents, JsonElement.class), updateCallback(notifier));
    }

    /** Removes a line of the cart (remove true), or replaces it with the given contents. */
    public void orderUpdateCartLineItem(String cartId, String lineItemId, String cartContents, boolean remove, final OrderUpdateCartNotifier notifier) {
        // For example, cartId "c1" and lineItemId "7" give emvenue/ordering/carts/c1/items/7.
        String path = PATH + "carts/" + cartId + "/items/" + lineItemId;
        if (remove) {
            // Removal is a POST to the line's /remove path with a bare new Object() as the body.
            // cartContents is ignored in this case.
            client.post(path + "/remove", null, new Object(), updateCallback(notifier));
        } else {
            // Replacement is a PUT of the parsed contents to the line's own path.
            client.put(path, null, client.gson().fromJson(cartContents, JsonElement.class), updateCallback(notifier));
        }
    }

    public void orderGetCreateCart(String cartId, final OrderGetCartNotifier notifier) {
        // Reads back, by its id, a cart made by orderCreateCart.
        client.get(PATH + "carts/" + cartId, null, (code, body) -> {
            if (ok(code)) {
                notifier.onGetCartSuccess(client.gson().fromJson(body, OrderCartResponse.class));
            } else {
                notifier.onGetCartFailure();
            }
        });
    }

    public void orderRemoveCompleteCart(String cartId, final OrderRemoveCartNotifier notifier) {
        // Drops the whole cart by POSTing to its /remove path with a bare new Object() as the
        // body, in the same way a single line is removed.
        client.post(PATH + "carts/" + cartId + "/remove", null, new Object(), (code, body) -> {
            if (ok(code)) {
                // The body is handed on as raw text, unparsed.
                notifier.onRemoveCartSuccess(body);
            } else {
                notifier.onRemoveCartFailure();
            }
        });
    }

    /** Loads the ordering config file (the questionnaire) from its address. */
    public void getQuestionnaire(String configFileURL, final QuestionnaireNotifier notifier) {
        // Uri.encode percent-encodes the whole address so that its own slashes, question marks and
        // equals signs stay inside one query value. For example, "a/b?c=1" becomes
        // "a%2Fb%3Fc%3D1".
        client.get(PATH + "config?url=" + android.net.Uri.encode(configFileURL), null, (code, body) -> {
            if (ok(code)) {
                // The questionnaire is passed on as the raw body string for the notifier to parse.
                notifier.onQuestionnaireSuccess(body);
            } else {
                notifier.onQuestionnaireFailure();
            }
        });
    }

    /**
     * Shared by the add, replace and remove paths so all three report alike. A 2xx body is parsed
     * as the updated OrderCartResponse; anything else calls onUpdateFailure.
     */
    private EmkitApiClient.ApiCallback updateCallback(final OrderUpdateCartNotifier notifier) {
        return (code, body) -> {
            if (ok(code)) {
                notifier.onUpdateSuccess(client.gson().fromJson(body, OrderCartResponse.class));
            } else {
                notifier.onUpdateFailure();
            }
        };
    }
}
