/*
 * Builds the navigation request from the POI detail screen to the reservation screen, which
 * carries one required Poi. The static factory creates an action object that keeps the Poi in a
 * private map, and setPoi can replace it. getArguments turns that map into the Bundle the
 * navigation component receives. Equality and hashing combine the Poi with the fixed action id.
 */
package com.lanmefen.tdgarden.presentation.the_hub.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.network.data.map_poi.Poi;

import java.io.Serializable;
import java.util.HashMap;

public class HOCPoiDetailFragmentDirections {
    private HOCPoiDetailFragmentDirections() {
    }

    @NonNull
    public static ActionTheHubHomeItemDetailFragmentToReservationFragment actionTheHubHomeItemDetailFragmentToReservationFragment(
            @NonNull Poi poi) {
        return new ActionTheHubHomeItemDetailFragmentToReservationFragment(poi);
    }

    public static class ActionTheHubHomeItemDetailFragmentToReservationFragment implements NavDirections {
        /**
         * The only key used is "poi", and both the constructor and setPoi reject null, so a built
         * action always holds a non-null Poi here.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTheHubHomeItemDetailFragmentToReservationFragment(@NonNull Poi poi) {
            // The @NonNull annotation does not stop a null at runtime, so this check fails at the
            // call site instead of later when the Bundle is built.
            if (poi == null) {
                throw new IllegalArgumentException("Argument \"poi\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("poi", poi);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionTheHubHomeItemDetailFragmentToReservationFragment setPoi(@NonNull Poi poi) {
            if (poi == null) {
                throw new IllegalArgumentException("Argument \"poi\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("poi", poi);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("poi")) {
                Poi poi = (Poi) this.arguments.get("poi");
                // The branch depends on Poi's declared type, not on the value. A Parcelable Poi
                // goes through putParcelable; otherwise Serializable is tried, and a type with
                // neither fails with UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(Poi.class) || poi == null) {
                    __outBundle.putParcelable("poi", Parcelable.class.cast(poi));
                } else if (Serializable.class.isAssignableFrom(Poi.class)) {
                    __outBundle.putSerializable("poi", Serializable.class.cast(poi));
                } else {
                    throw new UnsupportedOperationException(Poi.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Poi getPoi() {
            return (Poi) this.arguments.get("poi");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionTheHubHomeItemDetailFragmentToReservationFragment that = (ActionTheHubHomeItemDetailFragmentToReservationFragment) object;
            if (this.arguments.containsKey("poi") != that.arguments.containsKey("poi")) {
                return false;
            }
            // Delegates to Poi.equals and counts two null Pois as equal.
            if (getPoi() != null ? !getPoi().equals(that.getPoi()) : that.getPoi() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Uses the usual 31-multiplier combination. With a Poi hash of 2, the result is
            // 31*(31*1+2)+actionId, which is 1023 plus the action id.
            result = 31 * result + (getPoi() != null ? getPoi().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionTheHubHomeItemDetailFragmentToReservationFragment(actionId=" + getActionId() + "){"
                    + "poi=" + getPoi()
                    + "}";
        }

        @Override
        public int getActionId() {
            // Fixed id of the detail-to-reservation action in the navigation graph; it is the same
            // for every instance.
            return R.id.action_theHubHomeItemDetailFragment_to_reservationFragment;
        }
    }
}
