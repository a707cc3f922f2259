package com.alnovex.initv2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/** A plain progress screen, shown over the app while a ticket payment runs; dismiss() ends it. */
public class EmProgressActivity extends Activity {

    private static WeakReference<EmProgressActivity> shown;
    /** The payment got its answer before this screen came up. */
    private static boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        shown = new WeakReference<>(this);
        if (answered) {
            answered = false;
            finish();
        }
    }

    /** Closes the progress screen, if one is shown (the payment has its answer). */
    public static void dismiss() {
        EmProgressActivity activity = shown != null ? shown.get() : null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        } else if (shown == null) {
            answered = true;
        }
        shown = null;
    }
}
