/*
 * Declares the holder for a reservation section title cell: it keeps the header, subheader and
 * button text views and the bound ReservationSectionTitle. Static factories either inflate the
 * cell_make_reservation_title layout or attach to a view already inflated from it. Each factory
 * without a component argument forwards to its deprecated twin with DataBindingUtil's default
 * component. That twin hands off to ViewDataBinding, which builds the subclass that fills these
 * fields and turns the item into view state.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationSectionTitle;

public abstract class CellMakeReservationTitleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final AppCompatTextView subheader;

  /**
   * Holds the item from the last setItem call; the subclass copies its title, subtitle and button
   * flags into the views.
   */
  @Bindable
  protected ReservationSectionTitle mItem;

  /**
   * The three text views come in already resolved, in button, header and subheader order, and stay
   * fixed for the binding's life.
   */
  protected CellMakeReservationTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView button, AppCompatTextView header,
      AppCompatTextView subheader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.header = header;
    this.subheader = subheader;
  }

  public abstract void setItem(@Nullable ReservationSectionTitle item);

  @Nullable
  public ReservationSectionTitle getItem() {
    return mItem;
  }

  @NonNull
  public static CellMakeReservationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the cell takes the parent's layout params without
    // being added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellMakeReservationTitleBinding>inflateInternal(inflater, R.layout.cell_make_reservation_title, root, attachToRoot, component);
  }

  @NonNull
  public static CellMakeReservationTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached and has no container layout params.
    return ViewDataBinding.<CellMakeReservationTitleBinding>inflateInternal(inflater, R.layout.cell_make_reservation_title, null, false, component);
  }

  @NonNull
  public static CellMakeReservationTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view from this layout rather than inflating one.
    return ViewDataBinding.<CellMakeReservationTitleBinding>bind(component, view, R.layout.cell_make_reservation_title);
  }
}
