/*
 * Declares the holder for the top cell of the reservation screen: it keeps the title and subtitle
 * text views, the top image and the bound ReservationTop. Static factories either inflate the
 * cell_make_reservation_top layout or attach to a view already inflated from it. Each factory
 * without a component argument forwards to its deprecated twin with DataBindingUtil's default
 * component. That twin calls ViewDataBinding, which builds the concrete subclass that fills these
 * fields.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationTop;

public abstract class CellMakeReservationTopBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView topImage;

  /**
   * Holds the item from the last setItem call; how it reaches the title, subtitle and image is up
   * to the subclass.
   */
  @Bindable
  protected ReservationTop mItem;

  /**
   * The views come in already resolved, in subtitle, title and image order, and stay fixed for the
   * binding's life.
   */
  protected CellMakeReservationTopBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView subtitle, AppCompatTextView title,
      ImageView topImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
    this.topImage = topImage;
  }

  public abstract void setItem(@Nullable ReservationTop item);

  @Nullable
  public ReservationTop getItem() {
    return mItem;
  }

  @NonNull
  public static CellMakeReservationTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the cell gets the parent's layout params but is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellMakeReservationTopBinding>inflateInternal(inflater, R.layout.cell_make_reservation_top, root, attachToRoot, component);
  }

  @NonNull
  public static CellMakeReservationTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, leaving placement of the root to the caller.
    return ViewDataBinding.<CellMakeReservationTopBinding>inflateInternal(inflater, R.layout.cell_make_reservation_top, null, false, component);
  }

  @NonNull
  public static CellMakeReservationTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellMakeReservationTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from this layout rather than inflating a new one.
    return ViewDataBinding.<CellMakeReservationTopBinding>bind(component, view, R.layout.cell_make_reservation_top);
  }
}
