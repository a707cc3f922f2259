/*
 * Concrete binding for the user-information cell: it locates the root LinearLayout and the four
 * text inputs by id, and stores the item it is given. setItem only records the item, and
 * executeBindings only clears mDirtyFlags. As a result no view takes a value from the item in this
 * class, and callers reach the inputs through the public fields.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tdgardenhub.android.R;
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationUser;
import com.lanmefen.tdgarden.utils.widgets.SimpleTextInput;

public class CellMakeReservationUserInformationBindingImpl extends CellMakeReservationUserInformationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each input is found by id and placed in the matching slot of the 5-entry bindings array;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.first_name_input, 1);
        sViewsWithIds.put(R.id.last_name_input, 2);
        sViewsWithIds.put(R.id.email_input, 3);
        sViewsWithIds.put(com.lanmefen.tdgarden.R.id.phone_input, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CellMakeReservationUserInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CellMakeReservationUserInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes email, first name, last name and phone, so slots 3, 1, 2 and
        // 4 are passed in that order to pair each field with its view.
        super(bindingComponent, root, 0
                , (SimpleTextInput) bindings[3]
                , (SimpleTextInput) bindings[1]
                , (SimpleTextInput) bindings[2]
                , (SimpleTextInput) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a rebind as pending; the resulting executeBindings pass only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction, when every bit is set, until the first executeBindings
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3, the item, is accepted; any other object passed with id 3 throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setItem((ReservationUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationUser Item) {
        // Sets no dirty bit and requests no rebind, so this call leaves hasPendingBindings
        // unchanged.
        this.mItem = Item;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
