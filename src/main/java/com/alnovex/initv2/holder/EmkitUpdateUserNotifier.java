package com.alnovex.initv2.holder;

public interface EmkitUpdateUserNotifier {
    /** response: the user's data as JSON, {"externalUserIds":{..},"userProfile":[{propertyName, propertyValue}]} */
    void onUpdateUserSuccess(String response);

    void onUpdateUserError();
}
