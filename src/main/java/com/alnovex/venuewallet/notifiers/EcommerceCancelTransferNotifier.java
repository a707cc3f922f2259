/*
 * Single callback passing the order ID whose cancel-transfer control was clicked.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceCancelTransferNotifier {
    void onEcomCancelTransferClick(int orderID);
}
