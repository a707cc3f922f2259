/*
 * Declares the binding for cell_item: a socialIcon image view plus a bindable ItemViewModel that
 * an implementing subclass maps onto the views. Instances come from the inflate factories, which
 * build the layout, or from bind, which wraps a view that already exists. Each overload without a
 * component fills in DataBindingUtil's default. After creation, callers hand over the model with
 * setItem, and getItem returns the model stored last, or null.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel;

public abstract class CellItemBinding extends ViewDataBinding {
  /**
   * The field is protected so that the subclass can assign it in setItem and read it during
   * executeBindings. It stays null until a model is set.
   */
  @Bindable
  protected ItemViewModel mItem;

  @NonNull
  public final AppCompatImageView socialIcon;

  protected CellItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView socialIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    // socialIcon is final and comes from the inflated hierarchy that the subclass maps.
    this.socialIcon = socialIcon;
  }

  @Nullable
  public ItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static CellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellItemBinding>inflateInternal(inflater, R.layout.cell_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellItemBinding>inflateInternal(inflater, R.layout.cell_item, null, false, component);
  }

  /**
   * This wraps a view that is already inflated from cell_item instead of inflating a new one.
   */
  public static CellItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellItemBinding)bind(component, view, R.layout.cell_item);
  }

  /**
   * Implementations must store the item and request a rebind, or the views will not change.
   */
  public abstract void setItem(@Nullable ItemViewModel Item);
}
