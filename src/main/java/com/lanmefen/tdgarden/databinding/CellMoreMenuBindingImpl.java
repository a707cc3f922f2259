/*
 * Binds a sub-menu item to the icon of a more-menu cell by passing the item to
 * ImageViewAdapters.setMoreIcon. setItem and invalidateAll set dirty bits and request a rebind.
 * executeBindings takes a snapshot of the bits, clears them, and redraws the icon whenever bit 0x1
 * or 0x2 is set.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CellMoreMenuBindingImpl extends CellMoreMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because neither view needs an id lookup; both are located through the binding tags and
     * land in slots 0 and 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;

    public CellMoreMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 2 slots: 0 is the root LinearLayout and 1 is the icon view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CellMoreMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        // Tags on the mapped views are cleared once each one has been stored in its field.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 instead of OR-ing it in; that still refreshes the icon, because
            // executeBindings tests the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the item variable; any other id reports false without changing state.
        if (3 == variableId) {
            setItem((com.alnovex.emvenue.model.EmVenueSubMenuList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.alnovex.emvenue.model.EmVenueSubMenuList Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 records that the item changed, so the next pass redraws the icon.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 3 (item) before the rebind is queued.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset happen together under the lock, so a concurrent setItem sets
            // its bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alnovex.emvenue.model.EmVenueSubMenuList item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {


            // The item is passed even when null, which leaves it to setMoreIcon to decide what a
            // null item shows.
            com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters.setMoreIcon(this.mboundView1, item);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
