/*
 * Declares the binding type for the cell_td_garden_event layout. Its ten views are exposed as
 * public final fields, and the bound VenueEvent is held in mEvent, which a subclass writes through
 * setEvent. Each static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.network.data.event.VenueEvent;

public abstract class CellTdGardenEventBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView parkingButton;

  @NonNull
  public final AppCompatTextView parkingBuy;

  @NonNull
  public final Group parkingGroup;

  @NonNull
  public final ImageView ticketsButton;

  @NonNull
  public final AppCompatTextView ticketsBuy;

  @NonNull
  public final Group ticketsGroup;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected VenueEvent mEvent;

  /**
   * The subclass passes views it has already cast from its mapped bindings array. The third
   * argument is the number of observable fields to watch.
   */
  protected CellTdGardenEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView date, ImageView image, View line, ImageView parkingButton,
      AppCompatTextView parkingBuy, Group parkingGroup, ImageView ticketsButton,
      AppCompatTextView ticketsBuy, Group ticketsGroup, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.image = image;
    this.line = line;
    this.parkingButton = parkingButton;
    this.parkingBuy = parkingBuy;
    this.parkingGroup = parkingGroup;
    this.ticketsButton = ticketsButton;
    this.ticketsBuy = ticketsBuy;
    this.ticketsGroup = ticketsGroup;
    this.title = title;
  }

  /**
   * Implementations store the event, mark it dirty and request a rebind, so the views update on
   * the next binding pass rather than at once.
   */
  public abstract void setEvent(@Nullable VenueEvent Event);

  @Nullable
  public VenueEvent getEvent() {
    // This returns whatever was last passed to setEvent, which may be null.
    return mEvent;
  }

  @NonNull
  public static CellTdGardenEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CellTdGardenEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellTdGardenEventBinding>inflateInternal(inflater, R.layout.cell_td_garden_event, root, attachToRoot, component);
  }

  @NonNull
  public static CellTdGardenEventBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and does not attach, so layout parameters that depend on a
    // parent are not applied to the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CellTdGardenEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellTdGardenEventBinding>inflateInternal(inflater, R.layout.cell_td_garden_event, null, false, component);
  }

  @NonNull
  public static CellTdGardenEventBinding bind(@NonNull View view) {
    // This wraps a view that was already inflated from cell_td_garden_event, instead of inflating
    // a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CellTdGardenEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding for the view is looked up with this layout id and cast to this type.
    return (CellTdGardenEventBinding)bind(component, view, R.layout.cell_td_garden_event);
  }
}
