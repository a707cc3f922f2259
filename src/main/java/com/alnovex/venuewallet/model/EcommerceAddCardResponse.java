/*
 * Wraps one VenueWalletCardsData; Gson's SerializedName maps the JSON key card onto this field, so
 * the Java name can differ from the wire name.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EcommerceAddCardResponse implements Serializable {
    @SerializedName("card")
    private VenueWalletCardsData venueWalletCardsData;

    public VenueWalletCardsData getVenueWalletCardsData() { return venueWalletCardsData; }
    public void setVenueWalletCardsData(VenueWalletCardsData venueWalletCardsData) { this.venueWalletCardsData = venueWalletCardsData; }
}
