/*
 * Receives the push categories as parsed items with key, name and choice, or an error message.
 */
package com.alnovex.initv2.holder;

import com.alnovex.initv2.model.NotificationCategoryObject;

import java.util.List;

public interface NotificationCategoriesNotifier {
    void onSuccess(List<NotificationCategoryObject> categories);

    void onFailure(String message);
}
