/*
 * Declares the holder for the reservation date cell: it keeps the date, time and party-size inputs
 * and the bound ReservationDateItem, and offers static factories that either inflate the
 * cell_make_reservation_date layout or attach to a view already inflated from it. Each factory
 * without a component argument forwards to its deprecated twin with DataBindingUtil's default
 * component. The twin hands off to ViewDataBinding, which builds the concrete subclass that fills
 * these fields.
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

public abstract class CellMakeReservationDateBinding extends ViewDataBinding {
  @NonNull
  public final SimpleTextInput dateInput;

  @NonNull
  public final SimpleTextInput partySizeInput;

  @NonNull
  public final SimpleTextInput timeInput;

  /**
   * Holds whatever the last setItem call passed; the subclass decides whether storing it also
   * refreshes any view.
   */
  @Bindable
  protected ReservationDateItem mItem;

  /**
   * The subclass resolves the three inputs before calling this, so the final fields are set once
   * for the binding's whole life.
   */
  protected CellMakeReservationDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleTextInput dateInput, SimpleTextInput partySizeInput, SimpleTextInput timeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateInput = dateInput;
    this.partySizeInput = partySizeInput;
    this.timeInput = timeInput;
  }

  public abstract void setItem(@Nullable ReservationDateItem item);

  @Nullable
  public ReservationDateItem getItem() {
    return mItem;
  }

  @NonNull
  public static CellMakeReservationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent's layout params apply to the cell but the
    // view is not added, so the caller adds it later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellMakeReservationDateBinding>inflateInternal(inflater, R.layout.cell_make_reservation_date, root, attachToRoot, component);
  }

  @NonNull
  public static CellMakeReservationDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root gets no layout params from a container until it is
    // added somewhere.
    return ViewDataBinding.<CellMakeReservationDateBinding>inflateInternal(inflater, R.layout.cell_make_reservation_date, null, false, component);
  }

  @NonNull
  public static CellMakeReservationDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from this layout rather than inflating a new one.
    return ViewDataBinding.<CellMakeReservationDateBinding>bind(component, view, R.layout.cell_make_reservation_date);
  }
}
