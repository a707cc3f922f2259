package com.alnovex.initv2.holder;

public interface UserDetailsNotifier {
    /** response: the user's data as JSON, {"externalUserIds":{..},"userProfile":[{propertyName, propertyValue}]} */
    void onUserDetailsSuccess(String response);

    void onUserDetailsFailure();
}
