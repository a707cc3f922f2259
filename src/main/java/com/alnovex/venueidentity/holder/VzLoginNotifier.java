package com.alnovex.venueidentity.holder;

import com.alnovex.venueidentity.model.VzUserProfile;

public interface VzLoginNotifier {
    /** profile is null when no user is signed in (auto sign-in without a stored session). */
    void onSuccess(VzUserProfile profile);

    void onFailure(int status, String errorMessage);
}
