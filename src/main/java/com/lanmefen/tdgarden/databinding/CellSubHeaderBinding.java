/*
 * Abstract data-binding class for the cell_sub_header layout, holding one bound
 * SubHeaderCellViewModel. Each static inflate or bind overload without a component hands
 * DataBindingUtil's default component to the overload that takes one. That overload asks the
 * library to inflate or wrap the layout, which returns its binding class. The model is set through
 * the abstract setItem and read back with getItem.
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
import com.lanmefen.tdgarden.presentation.share.view_models.SubHeaderCellViewModel;

/**
 * Holds the bound SubHeaderCellViewModel for cell_sub_header. The subclass sets the
 * background and the title with its text colour from it.
 */
public abstract class CellSubHeaderBinding extends ViewDataBinding {
  @Bindable
  protected SubHeaderCellViewModel mItem;

  protected CellSubHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable SubHeaderCellViewModel Item);

  @Nullable
  public SubHeaderCellViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static CellSubHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent installed, or null if
    // nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSubHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params and the caller must add the
    // view.
    return ViewDataBinding.<CellSubHeaderBinding>inflateInternal(inflater, R.layout.cell_sub_header, root, attachToRoot, component);
  }

  @NonNull
  public static CellSubHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSubHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false return a detached root with no parent layout params.
    return ViewDataBinding.<CellSubHeaderBinding>inflateInternal(inflater, R.layout.cell_sub_header, null, false, component);
  }

  public static CellSubHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSubHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for
    // R.layout.cell_sub_header.
    return (CellSubHeaderBinding)bind(component, view, R.layout.cell_sub_header);
  }
}
