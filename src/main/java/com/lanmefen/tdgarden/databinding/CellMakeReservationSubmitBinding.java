/*
 * Declares the holder for the reservation submit cell, whose only exposed view is the header text
 * view. Unlike the other cells here it has no bindable item, so callers work through header
 * directly. Static factories inflate the cell_make_reservation_submit layout or attach to an
 * existing view from it. Each one without a component argument forwards to its deprecated twin
 * with DataBindingUtil's default component.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;

public abstract class CellMakeReservationSubmitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView header;

  /**
   * The header arrives already resolved by the concrete subclass, so the field is fixed for the
   * binding's life.
   */
  protected CellMakeReservationSubmitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  @NonNull
  public static CellMakeReservationSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent's layout params apply but the view is not
    // added to it.
    return ViewDataBinding.<CellMakeReservationSubmitBinding>inflateInternal(inflater, R.layout.cell_make_reservation_submit, root, attachToRoot, component);
  }

  @NonNull
  public static CellMakeReservationSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller decides where the root is placed.
    return ViewDataBinding.<CellMakeReservationSubmitBinding>inflateInternal(inflater, R.layout.cell_make_reservation_submit, null, false, component);
  }

  @NonNull
  public static CellMakeReservationSubmitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationSubmitBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from this layout instead of inflating a new one.
    return ViewDataBinding.<CellMakeReservationSubmitBinding>bind(component, view, R.layout.cell_make_reservation_submit);
  }
}
