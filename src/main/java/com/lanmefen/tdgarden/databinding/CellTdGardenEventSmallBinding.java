/*
 * Declares the binding type for the cell_td_garden_event_small layout. It exposes a date text view
 * and an image view, and holds the bound VenueEvent in mEvent, which a subclass writes through
 * setEvent. The static inflate and bind overloads all go through ViewDataBinding with this layout
 * id. Overloads without a component pass DataBindingUtil.getDefaultComponent().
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
import com.lanmefen.tdgarden.network.data.event.VenueEvent;

public abstract class CellTdGardenEventSmallBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final ImageView image;

  /**
   * This property is null until setEvent is called, and only subclass code assigns it.
   */
  @Bindable
  protected VenueEvent mEvent;

  /**
   * Both views arrive already cast by the subclass. The third argument is the number of observable
   * fields to watch.
   */
  protected CellTdGardenEventSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView date, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.image = image;
  }

  /**
   * Implementations store the event and request a rebind, so the views change on the next binding
   * pass.
   */
  public abstract void setEvent(@Nullable VenueEvent Event);

  @Nullable
  public VenueEvent getEvent() {
    // This returns the last value passed to setEvent, which may be null.
    return mEvent;
  }

  @NonNull
  public static CellTdGardenEventSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. Otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CellTdGardenEventSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellTdGardenEventSmallBinding>inflateInternal(inflater, R.layout.cell_td_garden_event_small, root, attachToRoot, component);
  }

  @NonNull
  public static CellTdGardenEventSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CellTdGardenEventSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellTdGardenEventSmallBinding>inflateInternal(inflater, R.layout.cell_td_garden_event_small, null, false, component);
  }

  @NonNull
  public static CellTdGardenEventSmallBinding bind(@NonNull View view) {
    // This wraps a view already inflated from cell_td_garden_event_small.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CellTdGardenEventSmallBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding for the view is looked up with this layout id and cast to this type.
    return (CellTdGardenEventSmallBinding)bind(component, view, R.layout.cell_td_garden_event_small);
  }
}
