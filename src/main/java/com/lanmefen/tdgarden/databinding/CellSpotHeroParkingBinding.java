/*
 * Abstract data-binding class for the cell_spot_hero_parking layout, holding one bound
 * Reservation. Each static inflate or bind overload without a component passes DataBindingUtil's
 * default component to the overload that takes one. That overload calls the library, which
 * inflates or wraps the layout and returns its binding class. Callers supply the reservation
 * through setItem and read it back with getItem.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.network.data.reservations.Reservation;

/**
 * Holds the bound parking reservation of a list row. The subclass shows its facility, date and
 * id.
 */
public abstract class CellSpotHeroParkingBinding extends ViewDataBinding {
  @Bindable
  protected Reservation mItem;

  protected CellSpotHeroParkingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Reservation Item);

  @Nullable
  public Reservation getItem() {
    return mItem;
  }

  @NonNull
  public static CellSpotHeroParkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent installed, or null if
    // nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSpotHeroParkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // itself.
    return ViewDataBinding.<CellSpotHeroParkingBinding>inflateInternal(inflater, R.layout.cell_spot_hero_parking, root, attachToRoot, component);
  }

  @NonNull
  public static CellSpotHeroParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSpotHeroParkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false leave the new root unattached.
    return ViewDataBinding.<CellSpotHeroParkingBinding>inflateInternal(inflater, R.layout.cell_spot_hero_parking, null, false, component);
  }

  public static CellSpotHeroParkingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSpotHeroParkingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for
    // R.layout.cell_spot_hero_parking.
    return (CellSpotHeroParkingBinding)bind(component, view, R.layout.cell_spot_hero_parking);
  }
}
