/*
 * Binds a layout whose root is a LinearLayout and which has no variables or binding expressions.
 * The public constructor maps the root out of the view, and the private one keeps it, clears its
 * tag and calls invalidateAll, so the first pass is scheduled. That pass only resets the dirty
 * flags.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps only the root of the subview; nothing is bound.
 */
public class SubviewArenaGuestCodeOfConductBindingImpl extends SubviewArenaGuestCodeOfConductBinding {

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

  public SubviewArenaGuestCodeOfConductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot is mapped, index 0 for the root; there are no includes or extra view ids, so both
    // tables are null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private SubviewArenaGuestCodeOfConductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable fields are registered, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        );
    this.boundView0 = (android.widget.LinearLayout) bindings[0];
    this.boundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag; hasPendingBindings reports true until executeBindings sets the
        // flags back to zero.
        mDirtyFlags = 0x1L;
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
    // Any variable id is reported as set and then dropped, since the layout declares no variables.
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
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
