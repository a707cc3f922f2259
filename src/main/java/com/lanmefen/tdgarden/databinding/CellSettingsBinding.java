/*
 * Abstract data-binding class for the cell_settings layout. It keeps the switch view and the bound
 * text, and its static factories either inflate that layout or attach to a view already inflated
 * from it. Each inflate or bind overload without a component passes DataBindingUtil's default
 * component to the overload that takes one. That overload makes the library call, which returns
 * the binding class for R.layout.cell_settings. The text reaches the views only through the
 * abstract setText.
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
import com.lanmefen.tdgarden.utils.widgets.TDSwitch;

/**
 * Holds the views of a settings row. The subclass shows the row's text as its label and, on
 * the fingerprint row, the switch.
 */
public abstract class CellSettingsBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from its mapped view array. It stays reachable so callers
   * can reach the switch directly.
   */
  @NonNull
  public final TDSwitch settingsSwitch;

  @Bindable
  protected String mText;

  protected CellSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, TDSwitch settingsSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsSwitch = settingsSwitch;
  }

  public abstract void setText(@Nullable String Text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static CellSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent installed, or null if
    // nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellSettingsBinding>inflateInternal(inflater, R.layout.cell_settings, root, attachToRoot, component);
  }

  @NonNull
  public static CellSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the new root is left unattached and gets no layout params
    // from a parent.
    return ViewDataBinding.<CellSettingsBinding>inflateInternal(inflater, R.layout.cell_settings, null, false, component);
  }

  public static CellSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class registered for
    // R.layout.cell_settings.
    return (CellSettingsBinding)bind(component, view, R.layout.cell_settings);
  }
}
