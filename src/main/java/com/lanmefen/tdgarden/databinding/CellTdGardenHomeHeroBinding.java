/*
 * Holds the dots indicator, its backing view and the feature list of the cell_td_garden_home_hero
 * layout; the layout declares no bindable variables. The static overloads without a component take
 * the default component and forward to the overloads that pass the layout id to ViewDataBinding.
 * That base class returns the subclass instance matching the layout.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.utils.widgets.DotsIndicator;

/**
 * There are no variables to set, so a subclass only has to wire these three views.
 */
public abstract class CellTdGardenHomeHeroBinding extends ViewDataBinding {
  @NonNull
  public final DotsIndicator dots;

  @NonNull
  public final View dotsBackground;

  @NonNull
  public final RecyclerView featureList;

  /**
   * The views arrive already located and are kept in final fields, so they stay the same for the
   * life of the binding.
   */
  protected CellTdGardenHomeHeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotsIndicator dots, View dotsBackground, RecyclerView featureList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dots = dots;
    this.dotsBackground = dotsBackground;
    this.featureList = featureList;
  }

  @NonNull
  public static CellTdGardenHomeHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTdGardenHomeHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only shapes layout parameters and the caller adds the returned
    // view itself.
    return ViewDataBinding.<CellTdGardenHomeHeroBinding>inflateInternal(inflater, R.layout.cell_td_garden_home_hero, root, attachToRoot, component);
  }

  @NonNull
  public static CellTdGardenHomeHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTdGardenHomeHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view comes back unattached.
    return ViewDataBinding.<CellTdGardenHomeHeroBinding>inflateInternal(inflater, R.layout.cell_td_garden_home_hero, null, false, component);
  }

  @NonNull
  public static CellTdGardenHomeHeroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTdGardenHomeHeroBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cell_td_garden_home_hero.
    return (CellTdGardenHomeHeroBinding)bind(component, view, R.layout.cell_td_garden_home_hero);
  }
}
