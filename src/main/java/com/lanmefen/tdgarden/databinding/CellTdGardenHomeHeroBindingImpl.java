/*
 * Concrete binding for the home hero cell, limited to locating views and handing them to its
 * superclass. The static block maps the ids dots, dots_background and feature_list to slots 1 to
 * 3, so mapBindings finds them by id, and slot 0 holds the root. The dirty-flag cycle still runs:
 * the constructor calls invalidateAll, and the pass that follows clears the flag.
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
 * Holds the dots, their background and the feature list, found by their ids; the holder fills them.
 */
public class CellTdGardenHomeHeroBindingImpl extends CellTdGardenHomeHeroBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dots, 1);
    sViewsWithIds.put(R.id.dots_background, 2);
    sViewsWithIds.put(R.id.feature_list, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

  public CellTdGardenHomeHeroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 4 covers the root plus the three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CellTdGardenHomeHeroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the static map, with slot 1 the dots indicator, slot 2 a plain View and
    // slot 3 the RecyclerView. A change to one must match the other.
    super(bindingComponent, root, 0
        , (com.lanmefen.tdgarden.utils.widgets.DotsIndicator) bindings[1]
        , (android.view.View) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.boundView0.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag, and it stands for "everything".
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
    // The cell has no variables, so no id leads to anything being stored.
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
    // No observable fields are tracked, so no change asks for a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
