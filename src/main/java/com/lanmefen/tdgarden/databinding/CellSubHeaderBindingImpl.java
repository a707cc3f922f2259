/*
 * Binds a sub-header cell, made of a LinearLayout root and one AppCompatTextView, to a
 * SubHeaderCellViewModel. The view model supplies the title, a text-colour resource and a
 * background-colour resource. Calling setItem or setVariable records a dirty bit and requests a
 * rebind. Later, executeBindings reads and clears the bits under the instance lock, resolves the
 * colour resources, and writes the title, text colour and background. The constructor ends with
 * invalidateAll, so the views are bound once even if no item is ever set.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CellSubHeaderBindingImpl extends CellSubHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public CellSubHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into an array of 2 slots: slot 0 is the root LinearLayout and
        // slot 1 is the text view. With no includes and no id-only views, nothing else is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CellSubHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable fields are watched and onFieldChange never
        // has work to do.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag after mapping means the view is no longer marked as a binding target,
        // and its tag is free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This must come after both view fields are assigned, because the rebind it requests
        // writes to mboundView0 and mboundView1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The value is assigned rather than OR-ed, so it replaces the all-ones start value with
        // just the 0x2 bit. Either bit alone passes the 0x3 test in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from any setItem or invalidateAll call until executeBindings zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and the value is cast to SubHeaderCellViewModel. A value
        // of another type throws ClassCastException. Any other id returns false and leaves mItem
        // untouched.
        if (3 == variableId) {
            setItem((com.lanmefen.tdgarden.presentation.share.view_models.SubHeaderCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanmefen.tdgarden.presentation.share.view_models.SubHeaderCellViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit from invalidateAll, so a set that follows an
            // invalidate does not lose it.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about property 3 before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setItem that arrives after
            // this sets a fresh bit and triggers another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemTextColorRes = 0;
        int itemTextColor = 0;
        int itemBgColorRes = 0;
        int itemBackgroundColor = 0;
        java.lang.String itemTitle = null;
        com.lanmefen.tdgarden.presentation.share.view_models.SubHeaderCellViewModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the title stays null and both colour resources stay 0.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.textColorRes
                    itemTextColorRes = item.getTextColorRes();
                    // read item.bgColorRes
                    itemBgColorRes = item.getBgColorRes();
                }

            // resolve the colour resources against the root view's context
            itemTextColor = itemTextColorRes != 0 ? androidx.core.content.ContextCompat.getColor(getRoot().getContext(), itemTextColorRes) : 0;
            // A resource id of 0 skips ContextCompat and yields colour 0. For example, bgColorRes
            // 0 gives 0, which convertColorToDrawable turns into a fully transparent
            // ColorDrawable.
            itemBackgroundColor = itemBgColorRes != 0 ? androidx.core.content.ContextCompat.getColor(getRoot().getContext(), itemBgColorRes) : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
            // With no item, or textColorRes 0, the text colour is 0, which makes the text fully
            // transparent.
            this.mboundView1.setTextColor(itemTextColor);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so any field change is reported as not handled.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
