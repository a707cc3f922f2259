/*
 * Builds the navigation action from the parking screen to its reservation screen, carrying one
 * required Reservation. The static factory validates the Reservation through a private
 * constructor, and setReservation can replace it afterwards. A NavController then reads
 * getActionId and getArguments to navigate. getArguments writes the Reservation under the key
 * "reservation", the same key the destination's argument class reads, so both must keep that name
 * in step.
 */
package com.lanmefen.tdgarden.presentation.td_garden.spot_hero_parking;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.network.data.reservations.Reservation;

import java.io.Serializable;
import java.util.HashMap;

public class TDSpotHeroParkingFragmentDirections {
  /**
   * No instances are made; the class only groups the factory and its action type.
   */
  private TDSpotHeroParkingFragmentDirections() {
  }

  /**
   * This is the only way to obtain the action, since its constructor is private.
   */
  @NonNull
  public static ActionTDSpotHeroParkingFragmentToTDSpotHeroParkingReservationFragment actionTDSpotHeroParkingFragmentToTDSpotHeroParkingReservationFragment(
      @NonNull Reservation reservation) {
    return new ActionTDSpotHeroParkingFragmentToTDSpotHeroParkingReservationFragment(reservation);
  }

  public static class ActionTDSpotHeroParkingFragmentToTDSpotHeroParkingReservationFragment implements NavDirections {
    /**
     * Raw map from argument name to value; once constructed it always holds a non-null
     * Reservation, because both writers reject null.
     */
    private final HashMap arguments = new HashMap();

    private ActionTDSpotHeroParkingFragmentToTDSpotHeroParkingReservationFragment(
        @NonNull Reservation reservation) {
      if (reservation == null) {
        throw new IllegalArgumentException("Argument \"reservation\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reservation", reservation);
    }

    @NonNull
    public ActionTDSpotHeroParkingFragmentToTDSpotHeroParkingReservationFragment setReservation(
        @NonNull Reservation reservation) {
      if (reservation == null) {
        throw new IllegalArgumentException("Argument \"reservation\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the earlier value and returns the same object, so calls can be chained before
      // navigating.
      this.arguments.put("reservation", reservation);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so changes made to that Bundle do not reach this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("reservation")) {
        Reservation reservation = (Reservation) arguments.get("reservation");
        // Parcelable is preferred; null would also pass here because casting null succeeds, though
        // the checks above keep the value non-null.
        if (Parcelable.class.isAssignableFrom(Reservation.class) || reservation == null) {
          __result.putParcelable("reservation", (Parcelable) Parcelable.class.cast(reservation));
        } else if (Serializable.class.isAssignableFrom(Reservation.class)) {
          // Falls back to Java serialization when Reservation is only Serializable.
          __result.putSerializable("reservation", (Serializable) Serializable.class.cast(reservation));
        } else {
          throw new UnsupportedOperationException(Reservation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed id of this action in the navigation graph; NavController resolves it from the
      // current destination.
      return R.id.action_TDSpotHeroParkingFragment_to_TDSpotHeroParkingReservationFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Reservation getReservation() {
      return (Reservation) arguments.get("reservation");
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
      ActionTDSpotHeroParkingFragmentToTDSpotHeroParkingReservationFragment that = (ActionTDSpotHeroParkingFragmentToTDSpotHeroParkingReservationFragment) object;
      if (arguments.containsKey("reservation") != that.arguments.containsKey("reservation")) {
        return false;
      }
      // Compares the Reservations null-safely, then the action ids, so different actions with
      // equal arguments are not equal.
      if (getReservation() != null ? !getReservation().equals(that.getReservation()) : that.getReservation() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getReservation() != null ? getReservation().hashCode() : 0);
      // With a Reservation hash of 5 and action id a, the result is 31 * (31 * 1 + 5) + a = 1116 +
      // a.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionTDSpotHeroParkingFragmentToTDSpotHeroParkingReservationFragment(actionId=" + getActionId() + "){"
          + "reservation=" + getReservation()
          + "}";
    }
  }
}
