/*
 * Abstract data-binding class for the subview_arena_guest_code_of_conduct layout. Each static
 * inflate or bind overload without a component supplies DataBindingUtil's default component to the
 * overload that takes one. That overload asks the library to inflate the layout or wrap an
 * existing view, which returns its binding class. The binding gives callers the inflated root and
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
 * Arena subview with the guest code of conduct. It has no bound views or variables.
 */
public abstract class SubviewArenaGuestCodeOfConductBinding extends ViewDataBinding {
  /**
   * Subclasses pass the component, the root and the local field count straight to ViewDataBinding.
   */
  protected SubviewArenaGuestCodeOfConductBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SubviewArenaGuestCodeOfConductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent installed, or null if
    // nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubviewArenaGuestCodeOfConductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the caller adds the view itself.
    return ViewDataBinding.<SubviewArenaGuestCodeOfConductBinding>inflateInternal(inflater, R.layout.subview_arena_guest_code_of_conduct, root, attachToRoot, component);
  }

  @NonNull
  public static SubviewArenaGuestCodeOfConductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubviewArenaGuestCodeOfConductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false return a detached root with no parent layout params.
    return ViewDataBinding.<SubviewArenaGuestCodeOfConductBinding>inflateInternal(inflater, R.layout.subview_arena_guest_code_of_conduct, null, false, component);
  }

  public static SubviewArenaGuestCodeOfConductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubviewArenaGuestCodeOfConductBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for
    // R.layout.subview_arena_guest_code_of_conduct.
    return (SubviewArenaGuestCodeOfConductBinding)bind(component, view, R.layout.subview_arena_guest_code_of_conduct);
  }
}
