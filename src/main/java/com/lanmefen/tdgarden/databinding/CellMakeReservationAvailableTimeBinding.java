/*
 * Declares the binding for one available-time cell: an icon image view plus a bindable
 * SevenRoomsAvailableTime item, which an implementing subclass maps onto the views. The static
 * inflate and bind overloads resolve R.layout.cell_make_reservation_available_time through
 * ViewDataBinding, with the default component unless one is supplied. Callers then pass the item
 * with setItem, and getItem returns the item stored last.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime;

public abstract class CellMakeReservationAvailableTimeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * The field is protected so that the subclass can write it in setItem and read it when bindings
   * execute. It is null before the first setItem.
   */
  @Bindable
  protected SevenRoomsAvailableTime mItem;

  protected CellMakeReservationAvailableTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    // icon is final and comes from the view that the subclass maps at index 1.
    this.icon = icon;
  }

  @Nullable
  public SevenRoomsAvailableTime getItem() {
    return mItem;
  }

  @NonNull
  public static CellMakeReservationAvailableTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationAvailableTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component replaces the default. attachToRoot decides whether the inflated view
    // is added to root.
    return ViewDataBinding.<CellMakeReservationAvailableTimeBinding>inflateInternal(inflater, R.layout.cell_make_reservation_available_time, root, attachToRoot, component);
  }

  @NonNull
  public static CellMakeReservationAvailableTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationAvailableTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<CellMakeReservationAvailableTimeBinding>inflateInternal(inflater, R.layout.cell_make_reservation_available_time, null, false, component);
  }

  public static CellMakeReservationAvailableTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellMakeReservationAvailableTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the binding for this layout id being of this type.
    return (CellMakeReservationAvailableTimeBinding)bind(component, view, R.layout.cell_make_reservation_available_time);
  }

  /**
   * Implementations must store the item and schedule a rebind. Writing mItem directly would leave
   * the views unchanged.
   */
  public abstract void setItem(@Nullable SevenRoomsAvailableTime Item);
}
