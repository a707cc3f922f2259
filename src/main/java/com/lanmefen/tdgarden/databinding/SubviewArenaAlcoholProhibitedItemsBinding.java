/*
 * Abstract data-binding class for the subview_arena_alcohol_prohibited_items layout. Each static
 * inflate or bind overload without a component passes DataBindingUtil's default component to the
 * overload that takes one. That overload calls the library, which inflates the layout or wraps an
 * existing view and returns its binding class. The binding gives callers the inflated root and
 * nothing to set.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;

/**
 * Arena subview on alcohol and prohibited items. It has no bound views or variables.
 */
public abstract class SubviewArenaAlcoholProhibitedItemsBinding extends ViewDataBinding {
  /**
   * Subclasses pass the component, the root and the local field count straight to ViewDataBinding.
   */
  protected SubviewArenaAlcoholProhibitedItemsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SubviewArenaAlcoholProhibitedItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent installed, or null if
    // nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubviewArenaAlcoholProhibitedItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only given its layout
    // params.
    return ViewDataBinding.<SubviewArenaAlcoholProhibitedItemsBinding>inflateInternal(inflater, R.layout.subview_arena_alcohol_prohibited_items, root, attachToRoot, component);
  }

  @NonNull
  public static SubviewArenaAlcoholProhibitedItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubviewArenaAlcoholProhibitedItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false return a detached root.
    return ViewDataBinding.<SubviewArenaAlcoholProhibitedItemsBinding>inflateInternal(inflater, R.layout.subview_arena_alcohol_prohibited_items, null, false, component);
  }

  public static SubviewArenaAlcoholProhibitedItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubviewArenaAlcoholProhibitedItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for this layout id.
    return (SubviewArenaAlcoholProhibitedItemsBinding)bind(component, view, R.layout.subview_arena_alcohol_prohibited_items);
  }
}
