/*
 * Shows a menu section's name in a text view using a two-bit dirty mask: bit 0 marks a new section
 * and bit 1 a full invalidation. setSection and invalidateAll change the mask under the instance
 * lock and request a rebind. executeBindings takes and clears the mask, reads the name from the
 * section when there is one, and sets it on the text view. The content list is only located here,
 * never bound.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tdgardenhub.android.R;

public class CellTheHubHomeSectionBindingImpl extends CellTheHubHomeSectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The content list carries no binding tag, so mapBindings finds it by R.id.content_list and
    // stores it in slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_list, 2);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout boundView0;

  public CellTheHubHomeSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots are used: 0 is the root layout, 1 the section name and 2 the content list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CellTheHubHomeSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.boundView0 = (android.widget.RelativeLayout) bindings[0];
    this.boundView0.setTag(null);
    // Only the views found by tag are cleared; contentList was found by id and keeps its tag.
    this.sectionName.setTag(null);
    setRootTag(root);
    // This sets the mask to 0x2 over the all-ones starting value, so the first pass sets the name
    // even when there is no section.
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
    // Matches the id that setSection reports through notifyPropertyChanged; other ids return
    // false.
    if (5 == variableId) {
      setSection((com.lanmefen.tdgarden.presentation.share.models.MenuSection) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSection(@Nullable com.lanmefen.tdgarden.presentation.share.models.MenuSection Section) {
    this.mSection = Section;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the mask inside the lock lets a concurrent setSection queue another pass instead
      // of being lost.
      mDirtyFlags = 0;
    }
    com.lanmefen.tdgarden.presentation.share.models.MenuSection section = mSection;
    java.lang.String sectionName = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null section leaves the name null; the null is still passed to the adapter, so the
        // earlier text is not kept.
        if (section != null) {
          // read section.getName()
          sectionName = section.getName();
        }
    }
    // Example: setSection(s) makes the mask 0x1, and 0x1 & 0x3 is nonzero, so s.getName() is
    // shown.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sectionName, sectionName);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      default: 
        return false;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): section
      flag 1 (0x2L): null
    flag mapping end*/
}
