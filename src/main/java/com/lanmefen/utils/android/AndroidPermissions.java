package com.lanmefen.utils.android;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Runtime permission requests made through the activity; the listener gets every asked permission's state. */
public final class AndroidPermissions {

    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private AndroidPermissions() {
    }

    /**
     * Asks for fine and coarse location; with background set (Android 10 and later) and fine
     * location granted, then for background location, which the system grants only on its own.
     * When the system says that the user should be told why (background location was refused
     * before), the rationale is shown first and the request follows its OK.
     */
    public static void requestLocationAccess(AppCompatActivity activity, PermissionRationale rationale,
                                             PermissionsListener listener, boolean background) {
        request(activity, Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION), results -> {
            Integer fine = results.get(Manifest.permission.ACCESS_FINE_LOCATION);
            if (background && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && fine != null && fine == PackageManager.PERMISSION_GRANTED) {
                Runnable askBackground = () -> request(activity, Collections.singletonList(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                        backgroundResults -> {
                            Map<String, Integer> all = new LinkedHashMap<>(results);
                            all.putAll(backgroundResults);
                            listener.onResult(all);
                        });
                if (rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    new AlertDialog.Builder(activity).setTitle(rationale.getTitle()).setMessage(rationale.getText())
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> askBackground.run())
                            .show();
                } else {
                    askBackground.run();
                }
            } else {
                listener.onResult(results);
            }
        });
    }

    /** Asks for the permissions not granted yet; the ones already granted are answered at once. */
    private static void request(AppCompatActivity activity, List<String> permissions, PermissionsListener listener) {
        Map<String, Integer> results = new LinkedHashMap<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            int state = ContextCompat.checkSelfPermission(activity, permission);
            results.put(permission, state);
            if (state != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onResult(results);
            return;
        }
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "AndroidPermissions#" + REQUESTS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                granted -> {
                    launcher[0].unregister();
                    for (Map.Entry<String, Boolean> entry : granted.entrySet()) {
                        results.put(entry.getKey(), entry.getValue()
                                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    }
                    listener.onResult(results);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
