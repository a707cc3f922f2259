/*
 * Offers the two navigation actions out of the splash screen: to the landing screen with a
 * deeplink string, or to the TDGarden host screen with no arguments. The landing action is its own
 * NavDirections type so it can hold the deeplink in a map. It hands the deeplink to the framework
 * as a Bundle entry under "deeplink", the key SignLandingFragmentArgs.fromBundle requires. The
 * host action needs only its id.
 */
package com.lanmefen.tdgarden.presentation.splash;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;

import java.util.HashMap;

public class SplashFragmentDirections {
  private SplashFragmentDirections() {
  }

  /**
   * Returns the concrete type so the caller can chain setDeeplink before navigating.
   */
  public static ActionSplashFragmentToLandingFragment actionSplashFragmentToLandingFragment(
      String deeplink) {
    return new ActionSplashFragmentToLandingFragment(deeplink);
  }

  public static NavDirections actionSplashFragmentToTDGardenHostFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_TDGardenHostFragment);
  }

  public static class ActionSplashFragmentToLandingFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSplashFragmentToLandingFragment(String deeplink) {
      // The key is stored even for a null deeplink, and setDeeplink stores it too, so getArguments
      // always emits it.
      this.arguments.put("deeplink", deeplink);
    }

    @NonNull
    public ActionSplashFragmentToLandingFragment setDeeplink(String deeplink) {
      this.arguments.put("deeplink", deeplink);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A null deeplink is written as a null entry, so the receiving side still finds the key.
      if (arguments.containsKey("deeplink")) {
        String deeplink = (String) arguments.get("deeplink");
        __result.putString("deeplink", deeplink);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_splashFragment_to_landingFragment;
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
      ActionSplashFragmentToLandingFragment that = (ActionSplashFragmentToLandingFragment) object;
      // Presence and value are compared before the action id, mirroring the fields hashCode uses.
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
      // Example: a deeplink whose hash is h gives (31 + h) * 31 + actionId; a null deeplink gives
      // 961 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSplashFragmentToLandingFragment(actionId=" + getActionId() + "){"
          + "deeplink=" + getDeeplink()
          + "}";
    }
  }
}
