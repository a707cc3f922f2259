/*
 * Concrete binding for cell_spot_hero_parking. mapBindings finds the root and three text views,
 * and one dirty-flag word records pending work. setItem and invalidateAll raise bits and call
 * requestRebind. The library then runs executeBindings, which takes and clears the bits under the
 * lock, reads the reservation's three strings once each, and writes them to the text views. The
 * flag word is touched only inside synchronized(this), which keeps setters and passes on different
 * threads from overwriting each other.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a parking reservation to a list row: facility title, list date and display id.
 */
public class CellSpotHeroParkingBindingImpl extends CellSpotHeroParkingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public CellSpotHeroParkingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root, 1 the facility, 2 the date, 3 the display id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellSpotHeroParkingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the mapping tag from each view once a field holds it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // Forces a first pass, which shows empty texts if no reservation has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means "everything". It already covers bit 0, so plain assignment is
                // enough.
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
        // Only variable id 3 maps to the reservation. Other ids return false, and a value of
        // another type fails the cast.
        if (3 == variableId) {
            setItem((com.lanmefen.tdgarden.network.data.reservations.Reservation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanmefen.tdgarden.network.data.reservations.Reservation Item) {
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
            // Copying and then zeroing under the lock means a setItem made mid-pass leaves a fresh
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three start as null, so a null reservation sets every text view to null in the same
        // pass.
        java.lang.String itemFacilityTitle = null;
        java.lang.String itemListDate = null;
        java.lang.String itemDisplayId = null;
        com.lanmefen.tdgarden.network.data.reservations.Reservation item = mItem;

        // For example, two setItem calls before the next frame OR into the same 0x1, and 0x1 & 0x3
        // = 1. A single pass then shows only the last reservation.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter runs once per pass and only for a non-null item.
                if (item != null) {
                    // read item.facilityTitle
                    itemFacilityTitle = item.getFacilityTitle();
                    // read item.listDate
                    itemListDate = item.getListDate();
                    // read item.displayId
                    itemDisplayId = item.getDisplayId();
                }
        }
        // After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the row redraws even
        // without a reservation.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemFacilityTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemListDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDisplayId);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
