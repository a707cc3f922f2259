/*
 * Describes the navigation action from the settings host screen to the landing screen, which
 * carries a deeplink string. The static factory makes the action with its deeplink, setDeeplink
 * may replace that value, and the navigation framework reads getActionId and getArguments to move
 * and pass the deeplink under "deeplink". That is the key SignLandingFragmentArgs.fromBundle
 * requires.
 */
package com.lanmefen.tdgarden.presentation.share.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;

import java.util.HashMap;

public class SettingHostFragmentDirections {
  private SettingHostFragmentDirections() {
  }

  /**
   * Returns the concrete action type rather than NavDirections so callers can still chain
   * setDeeplink.
   */
  public static ActionSettingHostFragmentToLandingFragment actionSettingHostFragmentToLandingFragment(
      String deeplink) {
    return new ActionSettingHostFragmentToLandingFragment(deeplink);
  }

  public static class ActionSettingHostFragmentToLandingFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSettingHostFragmentToLandingFragment(String deeplink) {
      // Both the constructor and setDeeplink store the key even when the value is null. The key is
      // therefore always present and getArguments always writes it, which satisfies the
      // required-argument check in SignLandingFragmentArgs.fromBundle.
      this.arguments.put("deeplink", deeplink);
    }

    @NonNull
    public ActionSettingHostFragmentToLandingFragment setDeeplink(String deeplink) {
      this.arguments.put("deeplink", deeplink);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Writes a null deeplink as an explicit null entry, not as a missing key.
      if (arguments.containsKey("deeplink")) {
        String deeplink = (String) arguments.get("deeplink");
        __result.putString("deeplink", deeplink);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_settingHostFragment_to_landingFragment;
    }

    @SuppressWarnings("unchecked")
    public String getDeeplink() {
      return (String) arguments.get("deeplink");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionSettingHostFragmentToLandingFragment that = (ActionSettingHostFragmentToLandingFragment) object;
      // Compares presence, then value, then action id, the same fields hashCode combines.
      if (arguments.containsKey("deeplink") != that.arguments.containsKey("deeplink")) {
        return false;
      }
      if (getDeeplink() != null ? !getDeeplink().equals(that.getDeeplink()) : that.getDeeplink() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDeeplink() != null ? getDeeplink().hashCode() : 0);
      // Example: a null deeplink gives 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSettingHostFragmentToLandingFragment(actionId=" + getActionId() + "){"
          + "deeplink=" + getDeeplink()
          + "}";
    }
  }
}
