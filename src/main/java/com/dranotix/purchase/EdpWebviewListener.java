package com.dranotix.purchase;

import com.dranotix.mobile.discovery.unified.UnifiedJsInterface;

/** What the event purchase page asks of the screen that shows it. */
public interface EdpWebviewListener extends UnifiedJsInterface.Listener {
    void startAnimating();

    void stopAnimating();

    void didPresentError(String error);

    void enableAppViewCalendar();

    void appviewSpaLoadForCalendar(String json);
}
