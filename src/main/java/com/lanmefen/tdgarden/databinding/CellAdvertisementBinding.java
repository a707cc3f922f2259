/*
 * Holds the AdView of the advertisement cell layout and supplies static factories that either
 * inflate that layout or attach to a view that is already inflated. Each overload without a
 * component argument passes DataBindingUtil's default component to the deprecated overload, which
 * then hands R.layout.cell_advertisement to ViewDataBinding. The class declares no variable
 * setter, so callers use the adView field directly.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.lanmefen.tdgarden.R;

public abstract class CellAdvertisementBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  protected CellAdvertisementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and is set once here by the implementing subclass, so it refers to the
    // same AdView for the whole life of the binding.
    this.adView = adView;
  }

  @NonNull
  public static CellAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellAdvertisementBinding>inflateInternal(inflater, R.layout.cell_advertisement, root, attachToRoot, component);
  }

  @NonNull
  public static CellAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<CellAdvertisementBinding>inflateInternal(inflater, R.layout.cell_advertisement, null, false, component);
  }

  public static CellAdvertisementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellAdvertisementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the binding that is resolved for this layout id to be of this type.
    return (CellAdvertisementBinding)bind(component, view, R.layout.cell_advertisement);
  }
}
