/*
 * Concrete binding for cell_small_the_hub_home_item. mapBindings finds the root, an image view and
 * a text view, and a dirty-flag word records what needs redrawing. setItem and invalidateAll set
 * bits and call requestRebind. The library then runs executeBindings, which takes and clears the
 * bits under the lock, passes the item to the icon adapter and writes item.getValue() into the
 * text view. Every access to the flag word is made inside synchronized(this).
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a menu item to a small tile: its icon through ImageViewAdapters.setMenuIcon and its name.
 */
public class CellSmallTheHubHomeItemBindingImpl extends CellSmallTheHubHomeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public CellSmallTheHubHomeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root, 1 the icon, 2 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellSmallTheHubHomeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the mapping tag from the view once a field holds it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // Ensures the first pass runs even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 stands for "everything" and already covers bit 0, so plain assignment
                // loses nothing.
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
        // Only variable id 3 maps to the item, and any other id returns false. A value of another
        // type fails the cast.
        if (3 == variableId) {
            setItem((com.alnovex.emvenue.model.EmVenueSubMenuList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.alnovex.emvenue.model.EmVenueSubMenuList Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of property 3 before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the same lock the setter uses means a setItem made during the pass
            // sets a new bit rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when the item is null, so a null item sets the name text to null rather than
        // keeping the previous name.
        java.lang.String itemValue = null;
        com.alnovex.emvenue.model.EmVenueSubMenuList item = mItem;

        // 0x3 accepts a new item (0x1) or invalidateAll (0x2). Two setItem calls before the next
        // frame OR to the same 0x1, so one pass shows only the last item.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.value
                    itemValue = item.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter receives the item even when it is null. Unlike the name, no null check
            // guards this call.
            com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters.setMenuIcon(this.mboundView1, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no rebind needed.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
