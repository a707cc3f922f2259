/*
 * Declares the header cell binding: three text views plus a bindable HeaderCellViewModel that a
 * subclass turns into text, visibility and background colour. Callers get an instance from the
 * inflate or bind factories. These resolve R.layout.cell_header through ViewDataBinding, using the
 * default component unless one is passed. Callers then supply the model with setItem, and getItem
 * returns the value stored last.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel;

public abstract class CellHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView firstLineHeaderText;

  @NonNull
  public final AppCompatTextView loginButton;

  /**
   * The field is protected so that the implementing subclass can write it in setItem and read it
   * when bindings run. Null is allowed, and it is null until setItem is first called.
   */
  @Bindable
  protected HeaderCellViewModel mItem;

  @NonNull
  public final AppCompatTextView secondLineheaderText;

  protected CellHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView firstLineHeaderText, AppCompatTextView loginButton,
      AppCompatTextView secondLineheaderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLineHeaderText = firstLineHeaderText;
    this.loginButton = loginButton;
    this.secondLineheaderText = secondLineheaderText;
  }

  @Nullable
  public HeaderCellViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static CellHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellHeaderBinding>inflateInternal(inflater, R.layout.cell_header, root, attachToRoot, component);
  }

  @NonNull
  public static CellHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellHeaderBinding>inflateInternal(inflater, R.layout.cell_header, null, false, component);
  }

  public static CellHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellHeaderBinding)bind(component, view, R.layout.cell_header);
  }

  /**
   * Implementations must store the model and schedule a rebind. Assigning mItem directly schedules
   * nothing, so the views would keep their old values.
   */
  public abstract void setItem(@Nullable HeaderCellViewModel Item);
}
