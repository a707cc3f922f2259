/*
 * Gives typed access to the image view and the single bindable menu item of the
 * cell_td_garden_feature layout, and creates or attaches that binding. Each inflate or bind
 * overload without a component looks up the default component and forwards to the overload that
 * takes one. That overload hands the layout id to the ViewDataBinding base class. A subclass
 * supplies setMenuItem and the work that turns the item into view content.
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

import com.alnovex.emvenue.model.EmVenueSubMenuList;
import com.lanmefen.tdgarden.R;

public abstract class CellTdGardenFeatureBinding extends ViewDataBinding {
  /**
   * Image view from the layout; assigned once in the constructor and never replaced.
   */
  @NonNull
  public final ImageView photo;

  /**
   * Latest value given to setMenuItem; it is null until set, and getMenuItem returns this same
   * reference.
   */
  @Bindable
  protected EmVenueSubMenuList mMenuItem;

  protected CellTdGardenFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
  }

  /**
   * Implementations store the item and schedule a rebind, so the image changes on the next binding
   * pass rather than at once.
   */
  public abstract void setMenuItem(@Nullable EmVenueSubMenuList menuItem);

  @Nullable
  public EmVenueSubMenuList getMenuItem() {
    return mMenuItem;
  }

  @NonNull
  public static CellTdGardenFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTdGardenFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned view itself.
    return ViewDataBinding.<CellTdGardenFeatureBinding>inflateInternal(inflater, R.layout.cell_td_garden_feature, root, attachToRoot, component);
  }

  @NonNull
  public static CellTdGardenFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTdGardenFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view is detached and gets no parent-derived layout
    // parameters.
    return ViewDataBinding.<CellTdGardenFeatureBinding>inflateInternal(inflater, R.layout.cell_td_garden_feature, null, false, component);
  }

  @NonNull
  public static CellTdGardenFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTdGardenFeatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cell_td_garden_feature.
    return (CellTdGardenFeatureBinding)bind(component, view, R.layout.cell_td_garden_feature);
  }
}
