/*
 * Exposes the section name text, the content list and a bindable menu section for the
 * cell_the_hub_home_section layout. Bindings are created through the static inflate and bind
 * overloads. The overloads without a component forward with the default component. setSection is
 * left to a subclass, which turns the section into view content on the next binding pass.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.presentation.share.models.MenuSection;

public abstract class CellTheHubHomeSectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final AppCompatTextView sectionName;

  /**
   * Current section; it is null until setSection runs, and getSection returns this same reference.
   */
  @Bindable
  protected MenuSection mSection;

  protected CellTheHubHomeSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentList, AppCompatTextView sectionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.sectionName = sectionName;
  }

  /**
   * Subclasses store the section, mark it dirty and request a rebind instead of writing
   * sectionName directly.
   */
  public abstract void setSection(@Nullable MenuSection section);

  @Nullable
  public MenuSection getSection() {
    return mSection;
  }

  @NonNull
  public static CellTheHubHomeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTheHubHomeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the layout id so the base class builds the matching subclass; root is attached to
    // only when attachToRoot is true.
    return ViewDataBinding.<CellTheHubHomeSectionBinding>inflateInternal(inflater, R.layout.cell_the_hub_home_section, root, attachToRoot, component);
  }

  @NonNull
  public static CellTheHubHomeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTheHubHomeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same inflation with no parent, so the returned view is detached.
    return ViewDataBinding.<CellTheHubHomeSectionBinding>inflateInternal(inflater, R.layout.cell_the_hub_home_section, null, false, component);
  }

  @NonNull
  public static CellTheHubHomeSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTheHubHomeSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cell_the_hub_home_section.
    return (CellTheHubHomeSectionBinding)bind(component, view, R.layout.cell_the_hub_home_section);
  }
}
