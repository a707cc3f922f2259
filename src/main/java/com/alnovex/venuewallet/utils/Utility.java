package com.alnovex.venuewallet.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;

import com.alnovex.venuewallet.R;

/** Dialogs and resource look-ups shared by the wallet screens. */
public class Utility {

    /** A message with an OK button. */
    public void showInfoDialog(String message, Context context) {
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AboutDialog))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.venue_wallet_ok_txt, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showAlertDialog(Context context, String message) {
        new Utility().showInfoDialog(message, context);
    }

    /** The drawable with this name, or 0 when there is none. */
    public static int getResourceId(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The font with this name from the assets' fonts folder, or null when there is none. */
    public static Typeface getFontTypeface(Context context, String fontName) {
        try {
            String file = fontName.contains(".") ? fontName : fontName + ".ttf";
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
