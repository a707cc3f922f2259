/*
 * Binds a compact event cell: the date and image are filled by the app's adapters from the whole
 * VenueEvent, and the event is stored as the root's tag. setEvent sets dirty bit 0x1 and the
 * constructor's invalidateAll sets 0x2. executeBindings copies and clears the bits under the
 * instance lock and rebinds when either bit is present.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CellTdGardenEventSmallBindingImpl extends CellTdGardenEventSmallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellTdGardenEventSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: 0 is the root, 1 is the image and 2 is the date. No views are
        // added by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellTdGardenEventSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Date comes from slot 2 and image from slot 1, matching the order of the base
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // All three bound views have their tags cleared before the first binding pass.
        this.date.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This drops the all-ones start value and leaves just 0x2, which passes the 0x3
                // test.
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
        // Only variable id 2 is accepted, and the value is cast to VenueEvent. Other ids return
        // false without touching mEvent.
        if (2 == variableId) {
            setEvent((com.lanmefen.tdgarden.network.data.event.VenueEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable com.lanmefen.tdgarden.network.data.event.VenueEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 2 is notified, and then a rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen under one lock, so a setEvent made during binding sets
            // a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmefen.tdgarden.network.data.event.VenueEvent event = mEvent;

        if ((dirtyFlags & 0x3L) != 0) {

            // Both adapters receive the event even when it is null, and handle that case in their
            // own code.
            com.lanmefen.tdgarden.utils.data_binding.TextViewAdapters.tdHomeDate(this.date, event);
            com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters.setListIcon(this.image, event);
            // The root tag is set to the current event, or null, so code holding only the view can
            // get it back through getTag().
            this.mboundView0.setTag(event);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field changes are reported.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
