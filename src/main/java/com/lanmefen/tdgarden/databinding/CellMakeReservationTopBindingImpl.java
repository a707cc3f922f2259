/*
 * Binds a ReservationTop item to a reservation header cell: the subtitle's text and visibility,
 * and the top image loaded from the item's photo string. setItem and invalidateAll set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, and pushes values into the views only when bit 0x1 or 0x2 is set. The title view is
 * located by id and gets no value from the item.
 */
package com.lanmefen.tdgarden.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.lanmefen.tdgarden.R;

import com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters;

public class CellMakeReservationTopBindingImpl extends CellMakeReservationTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Registers the title view under index 3 of the bindings array so the constructor can find
        // it by id; nothing from the item is written to it.
        sViewsWithIds.put(R.id.title, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellMakeReservationTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array for this layout: slot 0 is the root ConstraintLayout,
        // slot 1 the image, slot 2 the subtitle and slot 3 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CellMakeReservationTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor expects subtitle, title and then topImage, so slots 2, 3 and 1 are
        // passed in that order; swapping them would put views into the wrong fields or fail the
        // casts.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.topImage.setTag(null);
        setRootTag(root);
        // Queues the first bind so the views reflect the current item, which is still null at this
        // point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the 0x2 bit; executeBindings tests the mask 0x3, so this bit
            // alone refreshes every bound view.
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
        // 3 is the id of the item variable; any other id returns false so the caller knows this
        // layout has no such variable.
        if (3 == variableId) {
            setItem((com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationTop) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationTop Item) {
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
            // Copying and clearing the flags under the lock means a setItem that lands during this
            // pass sets a fresh bit and leads to another pass, so that change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationTop item = mItem;
        int itemSubtitleVisibility = 0;
        java.lang.String StringSubtitle = null;
        java.lang.String StringPhoto = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item both strings stay null, so the subtitle is hidden and the image
                // adapter receives null.
                if (item != null) {
                    // read item.photo
                    StringPhoto = item.getPhoto();
                    // read item.subtitle
                    StringSubtitle = item.getSubTitle();
                }
                // read TextUtils.isEmpty(item.subtitle)
                Boolean StringSubtitleBooleanIsEmptyItemSubtitle = TextUtils.isEmpty(StringSubtitle);

                // Records the isEmpty result in bit 0x8 (empty) or 0x4 (not empty); the view
                // update below checks only the 0x3 mask.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (StringSubtitleBooleanIsEmptyItemSubtitle) {
                        dirtyFlags |= 0x8L;
                    } else {
                        dirtyFlags |= 0x4L;
                    }
                }

                // read TextUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE
                itemSubtitleVisibility = ((StringSubtitleBooleanIsEmptyItemSubtitle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


        }
        // Example: subtitle "" gives GONE with empty text, while subtitle "Terrace" gives VISIBLE
        // with that text; in both cases the photo string goes to
        // ImageViewAdapters.loadImageFromUrl.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, StringSubtitle);
            this.subtitle.setVisibility(itemSubtitleVisibility);
            ImageViewAdapters.loadImageFromUrl(this.topImage, StringPhoto);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(item.subtitle) is false
        flag 3 (0x8L): TextUtils.isEmpty(item.subtitle) is true
    flag mapping end*/
}
