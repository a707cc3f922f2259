/*
 * Holds the one required argument of the parking reservation screen, a Reservation, and converts
 * it between a Bundle and typed access. fromBundle reads the Bundle the screen receives and checks
 * that the key exists and its value is non-null. toBundle writes the value back under the same
 * "reservation" key. The nested Builder makes instances from a Reservation or from an existing
 * instance, and build copies its map, so the Builder and the built value share no map. Equality,
 * hashing and text depend only on the stored Reservation.
 */
package com.lanmefen.tdgarden.presentation.td_garden.spot_hero_parking;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.lanmefen.tdgarden.network.data.reservations.Reservation;

import java.io.Serializable;
import java.util.HashMap;

public class TDSpotHeroParkingReservationFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private TDSpotHeroParkingReservationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TDSpotHeroParkingReservationFragmentArgs(@SuppressWarnings("unchecked") HashMap argumentsMap) {
    // putAll copies the entries, so edits to the Builder after build leave this instance
    // unchanged.
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TDSpotHeroParkingReservationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TDSpotHeroParkingReservationFragmentArgs __result = new TDSpotHeroParkingReservationFragmentArgs();
    // The app class loader must be set before get, or unmarshalling a Parcelable Reservation from
    // a parceled bundle can fail to find the class.
    bundle.setClassLoader(TDSpotHeroParkingReservationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("reservation")) {
      // Refuses the read when Reservation supports neither Parcelable nor Serializable, since a
      // Bundle could hold it in neither form.
      if (Parcelable.class.isAssignableFrom(Reservation.class)
          || Serializable.class.isAssignableFrom(Reservation.class)) {
        Reservation reservation = (Reservation) bundle.get("reservation");
        // A key that is present but null still fails, so every instance from fromBundle has a
        // non-null Reservation.
        if (reservation == null) {
          throw new IllegalArgumentException("Argument \"reservation\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("reservation", reservation);
      } else {
        throw new UnsupportedOperationException(Reservation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Absence is an error because the argument has no default value.
      throw new IllegalArgumentException("Required argument \"reservation\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Reservation getReservation() {
    // Cast from the raw map; the result is null only when the key is absent, which neither
    // fromBundle nor Builder allows.
    return (Reservation) arguments.get("reservation");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Makes a new Bundle on each call, holding the Reservation under the key fromBundle reads; an
    // instance with no entry would yield an empty Bundle.
    Bundle __result = new Bundle();
    if (arguments.containsKey("reservation")) {
      Reservation reservation = (Reservation) arguments.get("reservation");
      if (Parcelable.class.isAssignableFrom(Reservation.class) || reservation == null) {
        // Parcelable is tried first; a null value would also land here because casting null always
        // succeeds.
        __result.putParcelable("reservation", (Parcelable) Parcelable.class.cast(reservation));
      } else if (Serializable.class.isAssignableFrom(Reservation.class)) {
        __result.putSerializable("reservation", (Serializable) Serializable.class.cast(reservation));
      } else {
        throw new UnsupportedOperationException(Reservation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    TDSpotHeroParkingReservationFragmentArgs that = (TDSpotHeroParkingReservationFragmentArgs) object;
    // Instances differ when only one holds the key, even before their values are compared.
    if (arguments.containsKey("reservation") != that.arguments.containsKey("reservation")) {
      return false;
    }
    // Equal when both values are null or Reservation.equals reports a match.
    if (getReservation() != null ? !getReservation().equals(that.getReservation()) : that.getReservation() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // For a Reservation hashing to 12, the result is 31 + 12 = 43; no value gives 31, which
    // matches equals.
    result = 31 * result + (getReservation() != null ? getReservation().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    // The text shows the Reservation's own toString, or null when absent.
    return "TDSpotHeroParkingReservationFragmentArgs{"
        + "reservation=" + getReservation()
        + "}";
  }

  /**
   * Mutable holder for building instances; every way into it supplies a non-null Reservation.
   */
  public static class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull TDSpotHeroParkingReservationFragmentArgs original) {
      // Copies the entries of an existing instance; the Reservation object itself is shared.
      arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Reservation reservation) {
      if (reservation == null) {
        throw new IllegalArgumentException("Argument \"reservation\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reservation", reservation);
    }

    @NonNull
    public TDSpotHeroParkingReservationFragmentArgs build() {
      // The private map constructor copies this map, so later setReservation calls affect only
      // later builds.
      TDSpotHeroParkingReservationFragmentArgs result = new TDSpotHeroParkingReservationFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setReservation(@NonNull Reservation reservation) {
      if (reservation == null) {
        throw new IllegalArgumentException("Argument \"reservation\" is marked as non-null but was passed a null value.");
      }
      // Replaces the previous value and returns this for chaining.
      this.arguments.put("reservation", reservation);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Reservation getReservation() {
      return (Reservation) arguments.get("reservation");
    }
  }
}
