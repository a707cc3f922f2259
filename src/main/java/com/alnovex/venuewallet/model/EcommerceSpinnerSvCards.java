/*
 * Holds one svCards amount as a string, so callers must parse it before doing arithmetic.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceSpinnerSvCards implements Serializable {
    private String svCardsAmount;

    public String getSvCardsAmount() { return svCardsAmount; }
    public void setSvCardsAmount(String svCardsAmount) { this.svCardsAmount = svCardsAmount; }
}
