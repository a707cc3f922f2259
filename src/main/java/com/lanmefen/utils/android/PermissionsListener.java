package com.lanmefen.utils.android;

import java.util.Map;

/** Result of a permission request: each permission with PackageManager.PERMISSION_GRANTED or _DENIED. */
public interface PermissionsListener {

    void onResult(Map<String, Integer> results);
}
