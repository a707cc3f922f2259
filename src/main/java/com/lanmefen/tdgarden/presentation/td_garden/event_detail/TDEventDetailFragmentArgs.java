/*
 * Holds the event-detail screen's one required argument, a VenueEvent stored under "event".
 * fromBundle reads it from the Bundle the screen receives, and toBundle writes it out. Both choose
 * Parcelable or Serializable handling by testing VenueEvent's class at run time. The Builder
 * creates or copies an instance and can swap the event before build. Equality and hash depend only
 * on the key's presence and the event's own equals and hashCode.
 */
package com.lanmefen.tdgarden.presentation.td_garden.event_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.lanmefen.tdgarden.network.data.event.VenueEvent;

import java.io.Serializable;
import java.util.HashMap;

public class TDEventDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TDEventDetailFragmentArgs() {
  }

  private TDEventDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TDEventDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TDEventDetailFragmentArgs __result = new TDEventDetailFragmentArgs();
    // Must come before the read, because a custom Parcelable type can only be rebuilt with a class
    // loader that knows it.
    bundle.setClassLoader(TDEventDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("event")) {
      VenueEvent event;
      // The test checks the class, not the value, so it decides the same way on every call. If
      // VenueEvent is neither Parcelable nor Serializable, every read with the key present throws
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(VenueEvent.class) || Serializable.class.isAssignableFrom(VenueEvent.class)) {
        // The untyped get returns whatever was stored, so one cast covers both putParcelable and
        // putSerializable entries, and a null entry becomes a null event.
        event = (VenueEvent) bundle.get("event");
      } else {
        throw new UnsupportedOperationException(VenueEvent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("event", event);
    } else {
      throw new IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public VenueEvent getEvent() {
    return (VenueEvent) arguments.get("event");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("event")) {
      VenueEvent event = (VenueEvent) arguments.get("event");
      // A null event takes the Parcelable branch whatever VenueEvent's type, because Class.cast
      // passes null through and putParcelable stores it as a null entry.
      if (Parcelable.class.isAssignableFrom(VenueEvent.class) || event == null) {
        __result.putParcelable("event", (Parcelable) Parcelable.class.cast(event));
      } else if (Serializable.class.isAssignableFrom(VenueEvent.class)) {
        // Reached only for a non-null event when VenueEvent is Serializable but not Parcelable.
        __result.putSerializable("event", (Serializable) Serializable.class.cast(event));
      } else {
        throw new UnsupportedOperationException(VenueEvent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    TDEventDetailFragmentArgs that = (TDEventDetailFragmentArgs) object;
    // An absent key and a key holding null count as different, though getEvent returns null for
    // both.
    if (arguments.containsKey("event") != that.arguments.containsKey("event")) {
      return false;
    }
    // Delegates to VenueEvent.equals, so two args are equal exactly when that method says their
    // events are.
    if (getEvent() != null ? !getEvent().equals(that.getEvent()) : that.getEvent() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null event gives 31 * 1 + 0 = 31; otherwise 31 plus the event's hashCode.
    result = 31 * result + (getEvent() != null ? getEvent().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TDEventDetailFragmentArgs{"
        + "event=" + getEvent()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(VenueEvent event) {
      this.arguments.put("event", event);
    }

    public Builder(TDEventDetailFragmentArgs original) {
      // Copies the map, so setEvent on this builder does not alter original, though both still
      // refer to the same VenueEvent object.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public TDEventDetailFragmentArgs build() {
      // The args copy the builder's map, so one builder can produce several independent instances.
      TDEventDetailFragmentArgs result = new TDEventDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setEvent(VenueEvent event) {
      this.arguments.put("event", event);
      return this;
    }

    @SuppressWarnings("unchecked")
    public VenueEvent getEvent() {
      return (VenueEvent) arguments.get("event");
    }
  }
}
