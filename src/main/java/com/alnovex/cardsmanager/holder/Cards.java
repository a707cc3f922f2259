/*
 * Wraps the card list parsed from JSON; getCards returns an empty list instead of null when the
 * field is null.
 */
package com.alnovex.cardsmanager.holder;

import java.util.ArrayList;

/** The user's cards. */
public class Cards {

    private ArrayList<CardResponse> cards = new ArrayList<>();

    public ArrayList<CardResponse> getCards() {
        return cards != null ? cards : new ArrayList<>();
    }
}
