/*
 * Concrete date-cell binding: it finds the three inputs in the inflated tree through an id-to-slot
 * table, passes them to the parent class and schedules one bookkeeping pass. The item variable is
 * only stored, and the layout binds no expressions. The dirty flag therefore just records whether
 * a pass is pending between invalidateAll and executeBindings.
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

public class CellMakeReservationDateBindingImpl extends CellMakeReservationDateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so mapBindings
        // is asked for 4 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_input, 1);
        sViewsWithIds.put(R.id.time_input, 2);
        sViewsWithIds.put(R.id.party_size_input, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CellMakeReservationDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellMakeReservationDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: slot 1 is the date input, slot 3
        // the party size and slot 2 the time.
        super(bindingComponent, root, 0
            , (SimpleTextInput) bindings[1]
            , (SimpleTextInput) bindings[3]
            , (SimpleTextInput) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules a pass, so
        // hasPendingBindings stays true until executeBindings runs.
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
        // Only variable id 3 is accepted; any other id returns false, telling the caller the value
        // was not taken.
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
        // Stores the item without raising a flag or requesting a rebind, so no view changes when
        // it is set.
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
