/*
 * Shows a notification category in a row: the item's value string goes to the label, and its
 * enabled flag goes to the switch through SwitchAdapter.setBulletList. setItem sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings reads the item and updates both views only when one of
 * those bits is set; a null item yields null text and false.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.utils.widgets.TDSwitch;

public class CellNotificationBindingImpl extends CellNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The divider has no bound value, so it is mapped by id to slot 3.
        sViewsWithIds.put(R.id.line, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CellNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3 and 2 are passed so that label, divider and switch line up with the
        // base-class argument order.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (View) bindings[3]
                , (TDSwitch) bindings[2]
        );
        this.appCompatTextView2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsSwitch.setTag(null);
        setRootTag(root);
        // Queues the first bind, which runs with a null item and so shows null text and an off
        // switch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than OR-ing it in; executeBindings tests the mask 0x3, so this
            // alone refreshes the label and the switch.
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
        if (3 == variableId) {
            // Only id 3 (item) is handled; a value of another type under that id throws
            // ClassCastException at the cast.
            setItem((com.alnovex.initv2.model.NotificationCategoryObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.alnovex.initv2.model.NotificationCategoryObject Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step keeps a setItem that arrives
            // mid-pass from being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String StringItemValue = null;
        com.alnovex.initv2.model.NotificationCategoryObject item = mItem;
        // false is the fallback, so a null item leaves the switch off.
        boolean itemEnabled = false;

        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.value
                StringItemValue = item.getValue();
                // read item.enabled
                itemEnabled = item.isEnabled();
            }
        }
        // Example: an item with value "Offers" and enabled true sets the label to "Offers" and
        // passes true to setBulletList.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appCompatTextView2, StringItemValue);
            com.lanmefen.tdgarden.utils.data_binding.SwitchAdapter.setBulletList(this.settingsSwitch, itemEnabled);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
