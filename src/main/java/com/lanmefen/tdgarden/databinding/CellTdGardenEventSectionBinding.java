/*
 * Declares the binding type for the cell_td_garden_event_section layout. It exposes a RecyclerView
 * and two text views as public final fields, and holds the bound VenueCategory in mSection, which
 * a subclass writes through setSection. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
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
import com.lanmefen.tdgarden.network.data.event.VenueCategory;

public abstract class CellTdGardenEventSectionBinding extends ViewDataBinding {
  /**
   * The list view is only exposed here. Nothing in this type sets its adapter or content.
   */
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final AppCompatTextView sectionName;

  @NonNull
  public final AppCompatTextView seeAllButton;

  /**
   * This property is null until setSection is called, and only subclass code writes it.
   */
  @Bindable
  protected VenueCategory mSection;

  /**
   * The three views arrive already cast from the subclass's bindings array. The third argument is
   * the number of watched observable fields.
   */
  protected CellTdGardenEventSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contentList, AppCompatTextView sectionName,
      AppCompatTextView seeAllButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.sectionName = sectionName;
    this.seeAllButton = seeAllButton;
  }

  /**
   * Implementations store the section and schedule a rebind, so the views change on the next
   * binding pass.
   */
  public abstract void setSection(@Nullable VenueCategory Section);

  @Nullable
  public VenueCategory getSection() {
    // This returns the last value given to setSection, which may be null.
    return mSection;
  }

  @NonNull
  public static CellTdGardenEventSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CellTdGardenEventSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellTdGardenEventSectionBinding>inflateInternal(inflater, R.layout.cell_td_garden_event_section, root, attachToRoot, component);
  }

  @NonNull
  public static CellTdGardenEventSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent and without attaching, so parameters that depend on a parent
    // are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CellTdGardenEventSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellTdGardenEventSectionBinding>inflateInternal(inflater, R.layout.cell_td_garden_event_section, null, false, component);
  }

  @NonNull
  public static CellTdGardenEventSectionBinding bind(@NonNull View view) {
    // This wraps a view already inflated from cell_td_garden_event_section.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CellTdGardenEventSectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up for the view and this layout id, then cast to this type.
    return (CellTdGardenEventSectionBinding)bind(component, view, R.layout.cell_td_garden_event_section);
  }
}
