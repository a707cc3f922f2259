/*
 * Tints the indeterminate progress bar with the bound color. setColor and invalidateAll set bits
 * in a two-bit dirty mask under the instance lock and request a rebind. executeBindings takes and
 * clears the mask and, on API 21 or later, wraps the color in a ColorStateList and applies it to
 * the bar.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

public class ProgressLayoutBindingImpl extends ProgressLayoutBinding {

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
  private final android.widget.LinearLayout boundView0;
  @NonNull
  private final android.widget.ProgressBar boundView1;

  public ProgressLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are used: 0 is the root linear layout and 1 the progress bar, both found by
    // binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ProgressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.boundView0 = (android.widget.LinearLayout) bindings[0];
    this.boundView0.setTag(null);
    this.boundView1 = (android.widget.ProgressBar) bindings[1];
    this.boundView1.setTag(null);
    setRootTag(root);
    // Sets the mask to 0x2, so the first pass applies the color even if setColor was never called,
    // using the default 0.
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
    if (1 == variableId) {
      // The cast unboxes an Integer, so a null variable here throws NullPointerException.
      setColor((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setColor(int Color) {
    this.mColor = Color;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the mask inside the lock means a setColor during the pass sets a new bit and
      // schedules another pass.
      mDirtyFlags = 0;
    }
    int color = mColor;

    if ((dirtyFlags & 0x3L) != 0) {
      // api target 21

      if (getBuildSdkInt() >= 21) {
        this.boundView1.setIndeterminateTintList(Converters.convertColorToColorStateList(color));
      }
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields exist, so field changes are never handled.
    switch (localFieldId) {
      default: 
        return false;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): color
      flag 1 (0x2L): null
    flag mapping end*/
}
