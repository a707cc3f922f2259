/*
 * Exposes the guideline, the label and the two button text views of the app-ratings encouragement
 * cell, and supplies static factories that inflate that layout or bind a view that already exists.
 * Convenience overloads add DataBindingUtil's default component and forward to deprecated
 * overloads that take an explicit component, and these pass
 * R.layout.cell_app_ratings_encouragement to ViewDataBinding. No variable setter is declared, so
 * nothing here writes text or state into the views; callers work with the public view fields
 * directly.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;

public abstract class CellAppRatingsEncouragementBinding extends ViewDataBinding {
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView leftButton;

  @NonNull
  public final AppCompatTextView rightButton;

  protected CellAppRatingsEncouragementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline centerGuideline, AppCompatTextView label,
      AppCompatTextView leftButton, AppCompatTextView rightButton) {
    // The super constructor has to run first. The fields then keep the views that the subclass
    // passes in from the inflated hierarchy.
    super(_bindingComponent, _root, _localFieldCount);
    this.centerGuideline = centerGuideline;
    this.label = label;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @NonNull
  public static CellAppRatingsEncouragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellAppRatingsEncouragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the explicit component overrides the default one. Whether the root is attached to
    // root depends only on attachToRoot.
    return ViewDataBinding.<CellAppRatingsEncouragementBinding>inflateInternal(inflater, R.layout.cell_app_ratings_encouragement, root, attachToRoot, component);
  }

  @NonNull
  public static CellAppRatingsEncouragementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellAppRatingsEncouragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root is detached and the
    // caller places it.
    return ViewDataBinding.<CellAppRatingsEncouragementBinding>inflateInternal(inflater, R.layout.cell_app_ratings_encouragement, null, false, component);
  }

  public static CellAppRatingsEncouragementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellAppRatingsEncouragementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding for this layout id being a
    // CellAppRatingsEncouragementBinding.
    return (CellAppRatingsEncouragementBinding)bind(component, view, R.layout.cell_app_ratings_encouragement);
  }
}
