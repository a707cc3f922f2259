/*
 * Item-click callback passing the clicked EcommerceEventList and an integer position.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceEventList;

public interface EcommerceTdItemClickListener {
    void onTdItemClick(EcommerceEventList eventList, int position);
}
