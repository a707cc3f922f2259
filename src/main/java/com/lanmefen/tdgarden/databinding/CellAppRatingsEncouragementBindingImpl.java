/*
 * Binding class for the rating prompt cell. It maps the guideline, the label and the left and
 * right buttons into slots, and passes them to the base class in slot order. Construction
 * schedules one rebind pass; that pass only resets the dirty flag, since no variable or observable
 * drives these views.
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
 * Holds the label and the two buttons of the rating prompt, found by their ids; the holder fills them.
 */
public class CellAppRatingsEncouragementBindingImpl extends CellAppRatingsEncouragementBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the casts in the private constructor: 1 guideline, 2 label, 3 left
    // button, 4 right button. Slot 0 is the root, so mapBindings gets 5.
    sViewsWithIds.put(R.id.center_guideline, 1);
    sViewsWithIds.put(R.id.label, 2);
    sViewsWithIds.put(R.id.left_button, 3);
    sViewsWithIds.put(R.id.right_button, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

  public CellAppRatingsEncouragementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private CellAppRatingsEncouragementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag mapBindings read from the root.
    this.boundView0.setTag(null);
    // Ties the root view to this binding, so DataBindingUtil.getBinding(root) finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single flag, 0x1, overwriting the all-ones start value; requestRebind then
        // queues executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True until a rebind pass has cleared the flag.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables; any id is accepted and ignored.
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
    // No observable field is bound, so no change asks for a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
