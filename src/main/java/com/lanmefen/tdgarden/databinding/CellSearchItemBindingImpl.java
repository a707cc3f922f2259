/*
 * Binding class for a search result row, driven by one variable, the SearchResultItem. setItem
 * stores the item, sets its dirty flag and requests a rebind. executeBindings then copies and
 * clears the flags and pushes the item's icon, entity type and title into the three views. Two
 * flags are used: 0x1 means the item changed, and 0x2 means a full invalidation.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a SearchResultItem: its icon to the image, its entity type to the tile type and its title
 * to the title. The holder may set a highlighted title first; the same text is then kept.
 */
public class CellSearchItemBindingImpl extends CellSearchItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CellSearchItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root, 1 the image, 2 the tile type, 3 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellSearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the tags mapBindings used to find each bound view; every view here has an
        // expression, so each is cleared.
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tileType.setTag(null);
        this.title.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 forces the next pass to rebind all views even before any item is set.
                // The constructor's call replaces the all-ones start value with it.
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
        // 3 is the id the base class uses for the item; any other id is rejected with false.
        if (3 == variableId) {
            setItem((com.alnovex.emkitmanager.holder.SearchResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.alnovex.emkitmanager.holder.SearchResultItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The flag is set under the same lock executeBindings uses, so a change made during a
            // pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the item property changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together. For example, after construction (0x2) and
            // a setItem, the flags are 0x3; this pass reads 0x3 and leaves 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemEntityType = null;
        java.lang.String itemTitle = null;
        com.alnovex.emkitmanager.holder.SearchResultItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, so both texts are cleared, and the icon
                // adapter still receives the null item.
                if (item != null) {
                    // read item.entityType
                    itemEntityType = item.getEntityType();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // Either flag triggers a full rebind, so all three views are always set together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters.setSearchItemIcon(this.image, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tileType, itemEntityType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not observed field by field, so field changes never request a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
