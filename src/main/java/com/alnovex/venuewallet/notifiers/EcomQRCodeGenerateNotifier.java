/*
 * QR code callback pair: success gets the parsed QRCodeResponseData, failure a message string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.QRCodeResponseData;

public interface EcomQRCodeGenerateNotifier {
    void onQRCodeSuccess(QRCodeResponseData responseData);
    void onQRCodeFailure(String message);
}
