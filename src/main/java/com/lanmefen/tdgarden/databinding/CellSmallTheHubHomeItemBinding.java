/*
 * Abstract data-binding class for the cell_small_the_hub_home_item layout, holding one bound
 * EmVenueSubMenuList. Each static inflate or bind overload without a component supplies
 * DataBindingUtil's default component to the overload that takes one. That overload asks the
 * library to inflate or wrap the layout and returns its binding class. After creation, callers
 * pass the item through setItem and read it back with getItem.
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

import com.alnovex.emvenue.model.EmVenueSubMenuList;
import com.lanmefen.tdgarden.R;

/**
 * Holds the bound menu item of a small home tile. The subclass shows its icon and name.
 */
public abstract class CellSmallTheHubHomeItemBinding extends ViewDataBinding {
  @Bindable
  protected EmVenueSubMenuList mItem;

  protected CellSmallTheHubHomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable EmVenueSubMenuList Item);

  @Nullable
  public EmVenueSubMenuList getItem() {
    return mItem;
  }

  @NonNull
  public static CellSmallTheHubHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent installed, or null if
    // nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSmallTheHubHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only sized by its layout
    // params.
    return ViewDataBinding.<CellSmallTheHubHomeItemBinding>inflateInternal(inflater, R.layout.cell_small_the_hub_home_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellSmallTheHubHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSmallTheHubHomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false leave the new root unattached and without parent layout params.
    return ViewDataBinding.<CellSmallTheHubHomeItemBinding>inflateInternal(inflater, R.layout.cell_small_the_hub_home_item, null, false, component);
  }

  public static CellSmallTheHubHomeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSmallTheHubHomeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for this layout id.
    return (CellSmallTheHubHomeItemBinding)bind(component, view, R.layout.cell_small_the_hub_home_item);
  }
}
