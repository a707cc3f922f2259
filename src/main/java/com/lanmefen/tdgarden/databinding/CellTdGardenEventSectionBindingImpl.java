/*
 * Binds a section cell by copying the VenueCategory's name into sectionName. The root and
 * sectionName take slots 0 and 1, and the id-only views seeAllButton and contentList are placed in
 * slots 2 and 3 through sViewsWithIds. setSection sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings takes and clears the bits under the instance lock, then rewrites the text
 * whenever either bit is set.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;

public class CellTdGardenEventSectionBindingImpl extends CellTdGardenEventSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These two views have no binding expressions, but they need fixed slots so the base
        // constructor receives them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.see_all_button, 2);
        sViewsWithIds.put(com.tdgardenhub.android.R.id.content_list, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CellTdGardenEventSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root, sectionName, and the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellTdGardenEventSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor: contentList comes from slot 3,
        // sectionName from slot 1 and seeAllButton from slot 2.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and sectionName carry expressions, so only their tags are cleared.
        this.sectionName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones start value with the single 0x2 bit, which is enough
                // to pass the 0x3 test.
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
        // Only variable id 5 is accepted, and the value is cast to VenueCategory. Other ids return
        // false and change nothing.
        if (5 == variableId) {
            setSection((com.lanmefen.tdgarden.network.data.event.VenueCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable com.lanmefen.tdgarden.network.data.event.VenueCategory Section) {
        this.mSection = Section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 5 are notified, then a rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are zeroed inside the same lock as the read, so a setSection made during
            // binding sets a new bit instead of being lost.
            mDirtyFlags = 0;
        }
        com.lanmefen.tdgarden.network.data.event.VenueCategory section = mSection;
        java.lang.String sectionSectionName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null section, the name stays null and the text view is cleared.
                if (section != null) {
                    // read section.name
                    sectionSectionName = section.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sectionName, sectionSectionName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched here, so there is nothing to handle.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): null
    flag mapping end*/
}
