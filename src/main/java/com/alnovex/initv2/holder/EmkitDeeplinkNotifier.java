/*
 * Answers a deep link: the link with the SDK fragment for it, or an error code.
 */
package com.alnovex.initv2.holder;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface EmkitDeeplinkNotifier {
    void onSuccess(String deepLink, Fragment emkitFragment);

    void onFailure(EmkitErrorCode errorCode);
}
