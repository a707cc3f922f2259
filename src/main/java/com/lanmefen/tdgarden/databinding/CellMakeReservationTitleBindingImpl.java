/*
 * Binds a ReservationSectionTitle to the section title cell. setItem raises a change flag and
 * schedules a rebind. executeBindings later copies the title and subtitle into the header and
 * subheader and sets the button's enabled state and visibility. Bit 0x1 marks a changed item and
 * 0x2 a full invalidation. executeBindings takes and clears both under the lock before reading
 * mItem, so a change landing mid-pass raises its bit again and gets its own pass.
 */
package com.lanmefen.tdgarden.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationSectionTitle;

public class CellMakeReservationTitleBindingImpl extends CellMakeReservationTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table, so mapBindings fills slots 1 to 3 from the layout alone; slot 0 is the
     * root, hence 4 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CellMakeReservationTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellMakeReservationTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameters: 3 is the button, 1 the header and 2 the
        // subheader.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        // Each bound view's tag is cleared once the view has been found, so no view keeps a
        // leftover tag.
        this.button.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subheader.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, which falls inside the 0x3 mask, so the first pass writes all
        // five view properties even before any item is set.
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
        // Id 3 is also the property id that setItem reports through notifyPropertyChanged.
        if (3 == variableId) {
            setItem((ReservationSectionTitle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ReservationSectionTitle Item) {
        // Besides storing the item, this raises bit 0x1, tells listeners that property 3 changed
        // and schedules a pass, so a new item reaches the views.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them under the lock. A setItem that races with this pass
        // raises 0x1 afresh and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemTitle = null;
        boolean itemEnableButton = false;
        int itemVisibleButtonViewVISIBLEViewGONE = 0;
        String itemSubtitle = null;
        boolean itemVisibleButton = false;
        int textUtilsIsEmptyItemSubtitleViewGONEViewVISIBLE = 0;
        boolean itemSubtitleIsEmpty = false;
        // mItem is read once into a local, so every getter below works on the same item even if
        // setItem runs meanwhile.
        ReservationSectionTitle item = mItem;

        // Mask 0x3 covers both a changed item and a full invalidation; with neither bit set
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item keeps the defaults: title and subtitle null and the button disabled.
                // TextUtils.isEmpty(null) is true, so the subheader ends up GONE, and
                // visibleButton false makes the button GONE.
                if (item != null) {
                    // read item.visibleButton
                    itemVisibleButton = item.getVisibleButton();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.enableButton
                    itemEnableButton = item.getEnableButton();
                }
            // Records the button branch in the local copy only, 0x20 for visible and 0x10 for
            // hidden; mDirtyFlags itself stays zero.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemVisibleButton) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read item.visibleButton ? View.VISIBLE : View.GONE
            itemVisibleButtonViewVISIBLEViewGONE = ((itemVisibleButton) ? (View.VISIBLE) : (View.GONE));
            // read TextUtils.isEmpty(item.subtitle)
            itemSubtitleIsEmpty = TextUtils.isEmpty(itemSubtitle);
            // The subtitle works the same way. A subtitle of "" gives isEmpty true, flag 0x8 and a
            // GONE subheader, while "Lunch" gives 0x4 and VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSubtitleIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read TextUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE
            textUtilsIsEmptyItemSubtitleViewGONEViewVISIBLE = ((itemSubtitleIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // All five writes come from one item snapshot. A visibleButton of false hides the button
        // whatever enableButton says, and a null title still clears the header text.
        if ((dirtyFlags & 0x3L) != 0) {
            this.button.setEnabled(itemEnableButton);
            this.button.setVisibility(itemVisibleButtonViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.header, itemTitle);
            TextViewBindingAdapter.setText(this.subheader, itemSubtitle);
            this.subheader.setVisibility(textUtilsIsEmptyItemSubtitleViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
