package com.alnovex.emvenue.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.alnovex.emvenue.R;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;

/**
 * The access page shown when an SDK screen needs a signed-in user: it asks the user to sign in
 * in the app. Closing it reports to the registered sign-in notifier that nobody signed in; a
 * sign-in made in the app reports success through the same notifier.
 */
public class VZAccessPageHandler {

    public VZAccessPageHandler(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.emvenue_access_title_emvenue)
                .setMessage(R.string.emvenue_access_message_emvenue)
                .setPositiveButton(R.string.emvenue_ok_text, (dialog, which) -> {
                    UserSignInNotifier notifier = EmkitInitMaster.getInstance(activity).getUserSignInNotifier();
                    if (notifier != null) {
                        notifier.signInFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
