/*
 * Declares the holder for the reservation date cell that also asks for a duration: it keeps the
 * date, duration, party-size and time inputs and the bound ReservationDateItem. Static factories
 * either inflate the cell_make_reservation_date_with_duration layout or attach to a view already
 * inflated from it. Each factory without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component. That twin calls ViewDataBinding, which builds the concrete
 * subclass that supplies the four inputs.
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
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationDateItem;
import com.lanmefen.tdgarden.utils.widgets.SimpleTextInput;

public abstract class CellMakeReservationDateWithDurationBinding extends ViewDataBinding {
  @NonNull
  public final SimpleTextInput dateInput;

  @NonNull
  public final SimpleTextInput durationInput;

  @NonNull
  public final SimpleTextInput partySizeInput;

  @NonNull
  public final SimpleTextInput timeInput;

  /**
   * Holds the item from the last setItem call; whether views react to it is left to the subclass.
   */
  @Bindable
  protected ReservationDateItem mItem;

  /**
   * The four inputs arrive already resolved, in date, duration, party-size and time order. A
   * subclass that maps its slots differently must still pass them in this order.
   */
  protected CellMakeReservationDateWithDurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleTextInput dateInput, SimpleTextInput durationInput,
      SimpleTextInput partySizeInput, SimpleTextInput timeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateInput = dateInput;
    this.durationInput = durationInput;
    this.partySizeInput = partySizeInput;
    this.timeInput = timeInput;
  }

  public abstract void setItem(@Nullable ReservationDateItem item);

  @Nullable
  public ReservationDateItem getItem() {
    return mItem;
  }

  @NonNull
  public static CellMakeReservationDateWithDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the cell takes the parent's layout params but is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationDateWithDurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<CellMakeReservationDateWithDurationBinding>inflateInternal(inflater, R.layout.cell_make_reservation_date_with_duration, root, attachToRoot, component);
  }

  @NonNull
  public static CellMakeReservationDateWithDurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationDateWithDurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller owns where the returned root ends
    // up.
    return ViewDataBinding.<CellMakeReservationDateWithDurationBinding>inflateInternal(inflater, R.layout.cell_make_reservation_date_with_duration, null, false, component);
  }

  @NonNull
  public static CellMakeReservationDateWithDurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationDateWithDurationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view from this layout rather than inflating a new one.
    return ViewDataBinding.<CellMakeReservationDateWithDurationBinding>bind(component, view, R.layout.cell_make_reservation_date_with_duration);
  }
}
