/*
 * Supplies the one argument-free navigation action from the settings screen to the notifications
 * screen.
 */
package com.lanmefen.tdgarden.presentation.share.settings;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  public static NavDirections actionSettingsFragmentToNotificationsFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationsFragment);
  }
}
