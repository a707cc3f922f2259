package com.alnovex.venuewallet;

import android.content.Context;

import com.alnovex.venuewallet.notifiers.EcomCheckoutOfferingNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.google.gson.JsonObject;

/** Wallet services used outside the wallet screens: reloading the card list, paying with the default card. */
public class WalletServicesManager {

    private static WalletServicesManager instance;
    private final VenueWalletManager walletManager;

    private WalletServicesManager(Context context) {
        walletManager = VenueWalletManager.getInstance(context);
    }

    public static synchronized WalletServicesManager getInstance(Context context) {
        if (instance == null) {
            instance = new WalletServicesManager(context);
        }
        return instance;
    }

    /** Reloads the user's cards and benefits into the wallet's lists. */
    public void callingCardsList(final CustomSwipeViewNotifier notifier) {
        walletManager.loadCardList((code, body) -> {
            if (VenueWalletManager.ok(code)) {
                notifier.customSwipeViewNotifierSuccess();
            } else {
                notifier.customSwipeViewNotifierFailure();
            }
        });
    }

    /** Pays a cart with the wallet's default card. */
    public void payWithDefault(String cartId, String locationId, EcommerceWalletAuthorizePayNotifier notifier) {
        JsonObject body = new JsonObject();
        JsonObject creditCard = new JsonObject();
        creditCard.addProperty("id", walletManager.getDefaultCard() != null ? walletManager.getDefaultCard().getId() : null);
        body.add("creditCard", creditCard);
        walletManager.checkoutOrderPay(cartId, locationId, body.toString(), notifier);
    }

    /** Applies the user's offerings to a point-of-sale checkout. */
    public void performCheckoutOfferings(String posId, final EcomCheckoutOfferingNotifier notifier) {
        walletManager.post("wallet/offerings/checkout?pos_id=" + posId, null, (code, body) -> {
            if (VenueWalletManager.ok(code)) {
                notifier.onCheckoutOfferingSuccess();
            } else {
                notifier.onCheckoutOfferingFailure();
            }
        });
    }
}
