/*
 * Concrete binding for the date cell with a duration input: it finds four inputs through an
 * id-to-slot table, passes them to the parent and schedules one bookkeeping pass. The item is only
 * stored, and no expression in the layout reads it. mDirtyFlags only tracks whether a pass is
 * still pending.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationDateItem;
import com.lanmefen.tdgarden.utils.widgets.SimpleTextInput;

public class CellMakeReservationDateWithDurationBindingImpl extends CellMakeReservationDateWithDurationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slots 1 to 4 hold the ids below, which is why mapBindings is
        // asked for 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_input, 1);
        sViewsWithIds.put(R.id.time_input, 2);
        sViewsWithIds.put(R.id.party_size_input, 3);
        sViewsWithIds.put(R.id.duration_input, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CellMakeReservationDateWithDurationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellMakeReservationDateWithDurationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameters: 1 is the date, 4 the duration, 3 the
        // party size and 2 the time.
        super(bindingComponent, root, 0
            , (SimpleTextInput) bindings[1]
            , (SimpleTextInput) bindings[4]
            , (SimpleTextInput) bindings[3]
            , (SimpleTextInput) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with 0x2 and schedules a pass, so the binding
        // reports pending work until executeBindings clears it.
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
        // Only id 3 is handled; every other id returns false so the caller knows the value was
        // ignored.
        if (3 == variableId) {
            setItem((ReservationDateItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ReservationDateItem Item) {
        // Only stores the reference: no flag is raised and no rebind is requested, so the inputs
        // are left untouched.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound expressions; only the pending state is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
