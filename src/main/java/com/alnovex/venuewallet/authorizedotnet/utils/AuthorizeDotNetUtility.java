/*
 * Turns a map of add-card form values into one XML string for the card gateway's
 * create-payment-profile request. getPostData writes the elements in a fixed order and passes each
 * value through value, which escapes markup characters and turns a missing key into an empty
 * element.
 */
package com.alnovex.venuewallet.authorizedotnet.utils;

import android.content.Context;

import java.util.HashMap;

/** Builds the card gateway's XML request that creates a customer payment profile from the add-card form. */
public class AuthorizeDotNetUtility {

    /**
     * Escapes & first, then < and >, so the ampersands that &lt; and &gt; add are not escaped
     * again; for example A&B<1 becomes A&amp;B&lt;1. A missing key or a null value gives an empty
     * string, which leaves the element empty, as <zip></zip>.
     */
    private static String value(HashMap<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            return "";
        }
        return value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Two map keys differ from their element names: merchantAuthenticationName fills name, and
     * expiryDate fills expirationDate.
     */
    public static String getPostData(Context context, HashMap<String, Object> map) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<createCustomerPaymentProfileRequest>"
                + "<merchantAuthentication><name>" + value(map, "merchantAuthenticationName") + "</name>"
                + "<transactionKey>" + value(map, "transactionKey") + "</transactionKey></merchantAuthentication>"
                + "<customerProfileId>" + value(map, "customerProfileId") + "</customerProfileId>"
                + "<paymentProfile><billTo>"
                + "<firstName>" + value(map, "firstName") + "</firstName>"
                + "<lastName>" + value(map, "lastName") + "</lastName>"
                + "<address>" + value(map, "address") + "</address>"
                + "<city>" + value(map, "city") + "</city>"
                + "<state>" + value(map, "state") + "</state>"
                + "<zip>" + value(map, "zip") + "</zip>"
                + "</billTo><payment><creditCard>"
                + "<cardNumber>" + value(map, "cardNumber") + "</cardNumber>"
                + "<expirationDate>" + value(map, "expiryDate") + "</expirationDate>"
                + "<cardCode>" + value(map, "cardCode") + "</cardCode>"
                + "</creditCard></payment></paymentProfile>"
                + "<validationMode>liveMode</validationMode>"
                + "</createCustomerPaymentProfileRequest>";
    }
}
