/*
 * Declares the bindable progress tint color of progress_layout, together with the usual ways to
 * inflate or attach the layout. No views are exposed as fields. A subclass's setColor stores the
 * color, which is applied on the next binding pass; getColor only returns the stored value.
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

import com.lanmefen.tdgarden.R;

public abstract class ProgressLayoutBinding extends ViewDataBinding {
  /**
   * A packed color int; it stays 0 until setColor is called.
   */
  @Bindable
  protected int mColor;

  protected ProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the color and request a rebind rather than tinting the bar at once.
   */
  public abstract void setColor(int color);

  public int getColor() {
    return mColor;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the base class which subclass to build; root is attached to only when
    // attachToRoot is true.
    return ViewDataBinding.<ProgressLayoutBinding>inflateInternal(inflater, R.layout.progress_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProgressLayoutBinding>inflateInternal(inflater, R.layout.progress_layout, null, false, component);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from progress_layout.
    return (ProgressLayoutBinding)bind(component, view, R.layout.progress_layout);
  }
}
