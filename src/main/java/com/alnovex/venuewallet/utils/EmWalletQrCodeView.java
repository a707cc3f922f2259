/*
 * Shows a lookup code as a QR bitmap and, when the code object's timer flag is set, runs a
 * CountDownTimer that drains a horizontal bar and calls the notifier near and at the end.
 * initiatePaymentCodeView stores the code and starts the timer, refreshQrCode redraws the stored
 * code and restarts it, and stopPaymentCodeTimer cancels it.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alnovex.venuewallet.model.PaymentCodeObject;
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The pay code: a QR image of the lookup code and, when the timer is on, a bar that counts down the
 * code's life (EcommerceWalletUtility's timer settings). Shortly before the end the notifier is told to
 * fetch the next code; at the end, that the code has run out. A masked code stays hidden until tapped.
 */
public class EmWalletQrCodeView extends LinearLayout {

    /**
     * The about-to-finish call fires at the first tick that has 5000 ms or less left.
     */
    private static final long ABOUT_TO_FINISH_MS = 5000;

    private final EmWalletPaymentCodeNotifier notifier;
    private final ImageView codeImage;
    private final ProgressBar timerBar;
    /**
     * Kept for refreshQrCode; null until initiatePaymentCodeView runs, so an earlier refresh does
     * nothing.
     */
    private PaymentCodeObject paymentCode;
    /**
     * startTimer cancels the previous timer before making another, so at most one is live.
     */
    private CountDownTimer timer;
    private boolean running;

    public EmWalletQrCodeView(Context context, EmWalletPaymentCodeNotifier notifier) {
        super(context);
        this.notifier = notifier;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        codeImage = new ImageView(context);
        addView(codeImage);
        timerBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Hidden until a timer first starts; stopping never hides it again.
        timerBar.setVisibility(GONE);
        addView(timerBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initiatePaymentCodeView(PaymentCodeObject paymentCodeObject, boolean mask) {
        this.paymentCode = paymentCodeObject;
        codeImage.setImageBitmap(encode(paymentCodeObject));
        codeImage.setLayoutParams(new LayoutParams(paymentCodeObject.getWidth(), paymentCodeObject.getHeight()));
        // A masked code is fully transparent but still takes taps; the first tap shows it.
        codeImage.setAlpha(mask ? 0f : 1f);
        if (mask) {
            codeImage.setOnClickListener(v -> codeImage.setAlpha(1f));
        }
        if (paymentCodeObject.isTimerFlag()) {
            startTimer();
        }
    }

    private static Bitmap encode(PaymentCodeObject code) {
        // Clamped to at least 1 because createBitmap rejects zero or negative sizes.
        int width = Math.max(code.getWidth(), 1);
        int height = Math.max(code.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null or empty lookup code gives a plain white image.
        if (code.getLookupCode() == null || code.getLookupCode().isEmpty()) {
            bitmap.eraseColor(Color.WHITE);
            return bitmap;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code.getLookupCode(), BarcodeFormat.QR_CODE, width, height);
            // Row-major: with width 200, point (3, 2) lands at index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            bitmap.eraseColor(Color.WHITE);
        }
        return bitmap;
    }

    private void startTimer() {
        // Cancelling first stops an old timer from ticking and notifying alongside the new one.
        stopPaymentCodeTimer();
        EcommerceWalletUtility settings = EcommerceWalletUtility.getInstance(getContext());
        // Seconds, at least 1: 30 gives 30000 ms, while 0 or a negative value gives 1000; the long
        // multiply avoids int overflow.
        final long total = Math.max(settings.getQrCodeTimerTime(), 1) * 1000L;
        timerBar.setVisibility(VISIBLE);
        // Max and starting progress both equal the total in ms, so the bar drains from full to
        // empty.
        timerBar.setMax((int) total);
        timerBar.setProgress((int) total);
        colour(settings.getQrTimerProgressColor(), settings.getQrTimerFillColor());
        running = true;
        timer = new CountDownTimer(total, 250) {
            // Per-timer flag, so each countdown warns once; with a total of 5 s or less the first
            // tick already warns.
            private boolean warned;

            @Override
            public void onTick(long millisUntilFinished) {
                timerBar.setProgress((int) millisUntilFinished);
                if (!warned && millisUntilFinished <= ABOUT_TO_FINISH_MS) {
                    warned = true;
                    notifier.onTimerAboutToBeFinished();
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the notifier runs, so isRunning reads false inside
                // onTimerFinished.
                running = false;
                timerBar.setProgress(0);
                notifier.onTimerFinished();
            }
        }.start();
    }

    /**
     * An unknown colour string makes parseColor throw, skipping the rest, so a bad fill colour
     * after a good progress colour keeps the new tint.
     */
    private void colour(String progressColor, String fillColor) {
        try {
            if (progressColor != null) {
                timerBar.getProgressDrawable().setTint(Color.parseColor(progressColor));
            }
            if (fillColor != null) {
                timerBar.setBackgroundColor(Color.parseColor(fillColor));
            }
        } catch (IllegalArgumentException ignored) {
            // keep the default colours
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** Dims the code while a new one is on its way. */
    public void shimmerHandler(boolean loading) {
        // Alpha 0 marks a masked code not yet tapped and stays 0, so loading never reveals it;
        // otherwise 0.3 while loading, 1 after.
        codeImage.setAlpha(codeImage.getAlpha() == 0f ? 0f : (loading ? 0.3f : 1f));
    }

    /** Draws the current code again and restarts its timer. */
    public void refreshQrCode() {
        if (paymentCode != null) {
            // Redraws the same stored code; size, mask and tap listener stay as they were.
            codeImage.setImageBitmap(encode(paymentCode));
            if (paymentCode.isTimerFlag()) {
                startTimer();
            }
        }
    }

    public void stopPaymentCodeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // With no timer it only clears the flag.
        running = false;
    }
}
