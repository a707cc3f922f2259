/*
 * Describes one modifier group of a product: its id, name, the lower and upper limit on how many
 * modifiers may be chosen, and the modifiers in it, all read-only.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A group of modifiers (choose at least / at most). */
public class OrderModifierGrouping implements Serializable {

    private String modifierGroupingId;
    private String modifierGroupingName;
    /**
     * Both limits are plain ints that read 0 when unset; nothing here relates one to the other.
     */
    private int chooseAtLeastModifiers;
    private int chooseAtMostModifiers;
    private ArrayList<OrderModifiers> modifiers;

    public String getModifierGroupingId() {
        return modifierGroupingId;
    }

    public String getModifierGroupingName() {
        return modifierGroupingName;
    }

    public int getChooseAtLeastModifiers() {
        return chooseAtLeastModifiers;
    }

    public int getChooseAtMostModifiers() {
        return chooseAtMostModifiers;
    }

    public ArrayList<OrderModifiers> getModifiers() {
        return modifiers;
    }
}
