/*
 * Fills a text view with an HTML string resource rendered as styled text. With no variables, the
 * only dirty bit is set by invalidateAll, which the constructor calls. executeBindings takes and
 * clears that bit under the instance lock, reads R.string.accessibility_text, parses it with
 * HtmlCompat in compact mode and sets the result on the text view.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;

public class SubviewArenaAccessibilityBindingImpl extends SubviewArenaAccessibilityBinding {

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

  public SubviewArenaAccessibilityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are used: 0 is the root linear layout and 1 the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private SubviewArenaAccessibilityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.boundView0 = (android.widget.LinearLayout) bindings[0];
    this.boundView0.setTag(null);
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit means "rebind everything", which here only means setting the text.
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
    // With no variables, every id is answered with true and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The bit is set only by invalidateAll, so the resource is re-read and re-parsed on each
    // invalidation and not on other rebind requests.
    if ((dirtyFlags & 0x1L) != 0) {

        // Resources are taken from the text view itself, so the string follows that view's current
        // configuration.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, androidx.core.text.HtmlCompat.fromHtml(text.getResources().getString(R.string.accessibility_text), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observables are watched, so this always returns false.
    switch (localFieldId) {
      default: 
        return false;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
