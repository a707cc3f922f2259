/*
 * Holds the sign-landing screen's one required argument, a deeplink string kept in a map under the
 * key "deeplink". fromBundle reads it from an incoming Bundle and toBundle writes it back under
 * the same key, so the value survives a round trip. The nested Builder creates an instance from a
 * string or copies an existing one, and can change the value before build. equals and hashCode
 * depend only on that one entry.
 */
package com.lanmefen.tdgarden.presentation.share.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SignLandingFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SignLandingFragmentArgs() {
  }

  private SignLandingFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SignLandingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SignLandingFragmentArgs __result = new SignLandingFragmentArgs();
    // Set before any read so the Bundle unparcels its contents with this app's class loader.
    bundle.setClassLoader(SignLandingFragmentArgs.class.getClassLoader());
    // Only the key has to be present: a key mapped to null is accepted, and that null is stored as
    // the deeplink.
    if (bundle.containsKey("deeplink")) {
      String deeplink;
      deeplink = bundle.getString("deeplink");
      __result.arguments.put("deeplink", deeplink);
    } else {
      throw new IllegalArgumentException("Required argument \"deeplink\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getDeeplink() {
    return (String) arguments.get("deeplink");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("deeplink")) {
      String deeplink = (String) arguments.get("deeplink");
      __result.putString("deeplink", deeplink);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SignLandingFragmentArgs that = (SignLandingFragmentArgs) object;
    // Presence is compared before value, so an absent key and a key mapped to null count as
    // different even though getDeeplink returns null for both.
    if (arguments.containsKey("deeplink") != that.arguments.containsKey("deeplink")) {
      return false;
    }
    if (getDeeplink() != null ? !getDeeplink().equals(that.getDeeplink()) : that.getDeeplink() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null deeplink gives 31 * 1 + 0 = 31; a non-null one gives 31 plus the string's
    // hash.
    result = 31 * result + (getDeeplink() != null ? getDeeplink().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SignLandingFragmentArgs{"
        + "deeplink=" + getDeeplink()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The map is copied, so setDeeplink on this builder leaves original unchanged.
     */
    public Builder(SignLandingFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String deeplink) {
      this.arguments.put("deeplink", deeplink);
    }

    @NonNull
    public SignLandingFragmentArgs build() {
      // The constructor copies the builder's map, so later builder changes do not reach the built
      // args.
      SignLandingFragmentArgs result = new SignLandingFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDeeplink(String deeplink) {
      this.arguments.put("deeplink", deeplink);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getDeeplink() {
      return (String) arguments.get("deeplink");
    }
  }
}
