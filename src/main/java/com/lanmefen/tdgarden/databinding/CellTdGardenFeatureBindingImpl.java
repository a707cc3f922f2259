/*
 * Binds a menu item to the image of a feature cell through a two-bit dirty mask guarded by the
 * instance lock. setMenuItem and invalidateAll set a bit and request a rebind. executeBindings
 * later takes and clears the mask, and if either bit was set it passes the current item to
 * ImageViewAdapters.setMenuIcon. The constructor locates the views through mapBindings and forces
 * a first full pass.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CellTdGardenFeatureBindingImpl extends CellTdGardenFeatureBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

  public CellTdGardenFeatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a two-slot array: slot 0 holds the root layout and slot 1 the image view,
    // both found through their binding tags because no id map is given.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CellTdGardenFeatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.boundView0.setTag(null);
    this.photo.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting mask with 0x2, so the first pass sets the icon even if no
    // item was ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The id matched here is the same one that setMenuItem reports through notifyPropertyChanged;
    // any other id leaves the binding unchanged and returns false.
    if (4 == variableId) {
      setMenuItem((com.alnovex.emvenue.model.EmVenueSubMenuList) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMenuItem(@Nullable com.alnovex.emvenue.model.EmVenueSubMenuList MenuItem) {
    this.mMenuItem = MenuItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Taking and zeroing the mask inside the lock means a setMenuItem call during the pass sets
      // a fresh bit and queues another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.alnovex.emvenue.model.EmVenueSubMenuList menuItem = mMenuItem;

    // Example: after setMenuItem the mask is 0x1, and 0x1 & 0x3 is nonzero, so the icon is
    // refreshed; a null item is passed on as well.
    if ((dirtyFlags & 0x3L) != 0) {
      com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters.setMenuIcon(this.photo, menuItem);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so no field change is ever
    // consumed here.
    switch (localFieldId) {
      default: 
        return false;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): menuItem
      flag 1 (0x2L): null
    flag mapping end*/
}
