/*
 * Renders one available time: the time string goes into a text view, and the selected flag goes to
 * ImageViewAdapters.changeSelection for the icon. setItem marks bit 0x1 and invalidateAll marks
 * bit 0x2, and each requests a rebind. executeBindings then takes the flags and clears them under
 * the lock, and writes both views whenever either bit was set. Unlike the other cell bindings,
 * this one has no visibility logic.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime;

public class CellMakeReservationAvailableTimeBindingImpl extends CellMakeReservationAvailableTimeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final AppCompatTextView mboundView2;

  /**
   * Every bit is set at first, so hasPendingBindings is true until the first pass.
   */
  private long mDirtyFlags = -1;

  public CellMakeReservationAvailableTimeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The three entries are 0 for the root layout, 1 for the icon and 2 for the time text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CellMakeReservationAvailableTimeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.icon.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // The first pass runs with a null item, which sends false to changeSelection and null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment is enough here, because passes check both bits through 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3 is accepted. Other ids return false.
    if (3 == variableId) {
      setItem((com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable SevenRoomsAvailableTime Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps a pending invalidateAll bit instead of overwriting it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are taken and cleared under the lock, so a setItem that arrives mid-pass
      // schedules a fresh pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime item = mItem;
    boolean itemSelected = false;
    java.lang.String itemTime = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item, itemSelected stays false and itemTime stays null.
        if (item != null) {
          // read item.time
          itemTime = item.getTime();
          // read item.selected
          itemSelected = item.getSelected();
        }
    }
    // Item fields are not observed. Toggling selected on the same object needs another setItem or
    // invalidateAll before the icon changes.
    if ((dirtyFlags & 0x3L) != 0) {

        com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters.changeSelection(this.icon, itemSelected);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTime);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
