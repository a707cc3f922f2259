/*
 * Reports the SDK init result; success passes the device's SDK user id.
 */
package com.alnovex.initv2.holder;

public interface EmkitInitNotifier {
    void sdkInitSuccess(String emp2UserId);

    void sdkInitFailure();
}
