/*
 * Single callback passing an ID string together with a boolean selected flag.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceTDSelectedNotifier {
    void selectedTd(String tdId, boolean isSelected);
}
