/*
 * Binding class for the advertisement cell. Construction maps the layout's views into slots,
 * passes the ad view to the base class and marks one rebind pass. That pass only clears the dirty
 * flag, because no variable or observable feeds this layout.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;

/**
 * Holds the ad view of cell_advertisement, found by its id; nothing is bound.
 */
public class CellAdvertisementBindingImpl extends CellAdvertisementBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the ad view's id to slot 1; slot 0 is the root, so mapBindings is asked for 2 slots.
    sViewsWithIds.put(R.id.ad_view, 1);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout boundView0;

  public CellAdvertisementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CellAdvertisementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.gms.ads.AdView) bindings[1]
        );
    this.boundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag mapBindings used to find the root, so the view's tag is free again.
    this.boundView0.setTag(null);
    // Links the root view to this binding, so DataBindingUtil.getBinding(root) can return it
    // later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the layout's only flag. This replaces the all-ones initial value, and
        // requestRebind schedules executeBindings to clear it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from construction or invalidateAll until executeBindings has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so nothing is stored whatever the id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view has a binding expression, so a pass only clears the flags.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable is bound, so a field change never needs a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
