/*
 * Exposes the single text view of the subview_arena_accessibility layout, together with the
 * standard ways to create its binding. The layout declares no variables, so callers only inflate
 * or bind. The overloads without a component use the default component and forward to the
 * overloads that give the layout id to ViewDataBinding.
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

public abstract class SubviewArenaAccessibilityBinding extends ViewDataBinding {
  /**
   * Assigned once from the constructor; its content is filled by the binding pass, not by callers.
   */
  @NonNull
  public final AppCompatTextView text;

  protected SubviewArenaAccessibilityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static SubviewArenaAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubviewArenaAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only provides layout parameters unless attachToRoot is true.
    return ViewDataBinding.<SubviewArenaAccessibilityBinding>inflateInternal(inflater, R.layout.subview_arena_accessibility, root, attachToRoot, component);
  }

  @NonNull
  public static SubviewArenaAccessibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubviewArenaAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned view is detached.
    return ViewDataBinding.<SubviewArenaAccessibilityBinding>inflateInternal(inflater, R.layout.subview_arena_accessibility, null, false, component);
  }

  @NonNull
  public static SubviewArenaAccessibilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubviewArenaAccessibilityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from subview_arena_accessibility.
    return (SubviewArenaAccessibilityBinding)bind(component, view, R.layout.subview_arena_accessibility);
  }
}
