/*
 * Wraps the single required argument of the reservation screen, a Poi, and moves it between a
 * Bundle and typed access. fromBundle reads and validates the bundle a fragment receives, getPoi
 * hands out the stored value, and toBundle writes it back under the same "poi" key. The nested
 * Builder assembles a new instance from a Poi or from an existing instance. State sits in a raw
 * HashMap keyed by argument name, so equality, hashing and text reflect only the stored Poi.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.lanmefen.tdgarden.network.data.map_poi.Poi;

import java.io.Serializable;
import java.util.HashMap;

public class ReservationFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ReservationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ReservationFragmentArgs(@SuppressWarnings("unchecked") HashMap argumentsMap) {
    // Copies the entries so later changes to the builder's map do not reach this instance; the Poi
    // object itself is shared, not copied.
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ReservationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ReservationFragmentArgs __result = new ReservationFragmentArgs();
    // Sets the class loader before reading so the bundle can unmarshal the app's Poi class;
    // without it a Parcelable of an app type may fail to load.
    bundle.setClassLoader(ReservationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("poi")) {
      // Checks that a Bundle can hold Poi at all; if Poi is neither Parcelable nor Serializable,
      // the read is refused.
      if (Parcelable.class.isAssignableFrom(Poi.class)
          || Serializable.class.isAssignableFrom(Poi.class)) {
        Poi poi = (Poi) bundle.get("poi");
        // A key that is present with a null value is rejected, so every instance built here holds
        // a non-null Poi.
        if (poi == null) {
          throw new IllegalArgumentException("Argument \"poi\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("poi", poi);
      } else {
        throw new UnsupportedOperationException(Poi.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key has no default to fall back on, so the fragment cannot start without a Poi.
      throw new IllegalArgumentException("Required argument \"poi\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Poi getPoi() {
    // Returns null only if the map lacks the key, which neither fromBundle nor Builder allows.
    return (Poi) arguments.get("poi");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("poi")) {
      Poi poi = (Poi) arguments.get("poi");
      // A null value takes the Parcelable branch because casting null always succeeds, so the key
      // is still written and reads back as null.
      if (Parcelable.class.isAssignableFrom(Poi.class) || poi == null) {
        __result.putParcelable("poi", (Parcelable) Parcelable.class.cast(poi));
      } else if (Serializable.class.isAssignableFrom(Poi.class)) {
        __result.putSerializable("poi", (Serializable) Serializable.class.cast(poi));
      } else {
        throw new UnsupportedOperationException(Poi.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings({"unchecked", "RedundantIfStatement"})
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ReservationFragmentArgs that = (ReservationFragmentArgs) object;
    if (arguments.containsKey("poi") != that.arguments.containsKey("poi")) {
      return false;
    }
    // Null-safe comparison: two instances match when both Poi values are null or Poi.equals
    // reports a match.
    if (getPoi() != null ? !getPoi().equals(that.getPoi()) : that.getPoi() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // For a Poi whose hashCode is 7, the result is 31 * 1 + 7 = 38; an absent Poi gives 31, which
    // agrees with equals.
    result = 31 * result + (getPoi() != null ? getPoi().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ReservationFragmentArgs{"
        + "poi=" + getPoi()
        + "}";
  }

  /**
   * Collects a Poi before build; changing the builder after build does not alter built instances,
   * because the map is copied.
   */
  public static class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ReservationFragmentArgs original) {
      // Starts from another instance's entries, so a caller can change one argument and keep the
      // rest.
      arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Poi poi) {
      if (poi == null) {
        throw new IllegalArgumentException("Argument \"poi\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poi", poi);
    }

    @NonNull
    public ReservationFragmentArgs build() {
      ReservationFragmentArgs result = new ReservationFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setPoi(@NonNull Poi poi) {
      if (poi == null) {
        throw new IllegalArgumentException("Argument \"poi\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier Poi under the same key and returns this for chaining.
      this.arguments.put("poi", poi);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Poi getPoi() {
      return (Poi) arguments.get("poi");
    }
  }
}
