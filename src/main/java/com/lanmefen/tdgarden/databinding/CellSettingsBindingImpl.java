/*
 * Concrete binding for cell_settings. mapBindings finds the root, the label and the switch, and
 * one dirty-flag word records what must be redrawn. setText and invalidateAll set bits in that
 * word and call requestRebind, after which the library runs executeBindings to push the text into
 * the views. Every read and write of the flag word sits inside synchronized(this), so a setter on
 * one thread and a pass on another do not lose bits.
 */
package com.lanmefen.tdgarden.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the row text to the label. The switch is shown only on the "FINGERPRINT" row, the one
 * row whose checked state SwitchAdapter knows.
 */
public class CellSettingsBindingImpl extends CellSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public CellSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root, 1 the label, 2 the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanmefen.tdgarden.utils.widgets.TDSwitch) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag the layout put on the view for mapping, now that a field holds the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.settingsSwitch.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the label and the switch visibility even
        // if setText is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means "everything", and executeBindings' 0x3 mask accepts it. Assigning
                // rather than OR-ing loses nothing, because this bit already covers bit 0.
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
        // Only variable id 6 maps to the text. Any other id returns false so the caller knows
        // nothing was stored, and a non-String value fails the cast.
        if (6 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding hear of property 6 before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a setText that arrives during the
            // pass raises a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        // The 0 default equals View.VISIBLE, but it is read only inside the 0x3 branch, which
        // always overwrites it first.
        int textFingerprintViewVisibleViewGone = 0;

        // True for a text change or for invalidateAll. For example, after only setText the flags
        // are 0x1, and 0x1 & 0x3 = 1. A null text yields GONE, because equals on the literal
        // handles null.
        if ((dirtyFlags & 0x3L) != 0) {

                // read "FINGERPRINT".equals(text) ? View.VISIBLE : View.GONE
                textFingerprintViewVisibleViewGone = "FINGERPRINT".equals(text) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
            this.settingsSwitch.setVisibility(textFingerprintViewVisibleViewGone);
            // For null text setBulletList is skipped, so the switch keeps its previous state,
            // although it is already hidden by the visibility set above.
            if (text != null) {
                com.lanmefen.tdgarden.utils.data_binding.SwitchAdapter.setBulletList(this.settingsSwitch, text);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this never asks for
        // a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/
}
