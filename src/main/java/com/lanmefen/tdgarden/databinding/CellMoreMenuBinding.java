/*
 * Declares the binding for a more-menu cell whose only bound data is an EmVenueSubMenuList item;
 * it exposes no view fields. The inflate and bind helpers all target the cell_more_menu layout.
 * They differ only in parent, attach mode and DataBindingComponent, and the forms without a
 * component delegate to the default one.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnovex.emvenue.model.EmVenueSubMenuList;
import com.lanmefen.tdgarden.R;

public abstract class CellMoreMenuBinding extends ViewDataBinding {
    /**
     * Written through setItem; getItem returns it unchanged, so it can be null.
     */
    @Bindable
    protected EmVenueSubMenuList mItem;

    /**
     * No view arguments are passed, because the subclass keeps this layout's views in private
     * fields.
     */
    protected CellMoreMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static CellMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; otherwise root only supplies
        // layout params.
        return ViewDataBinding.<CellMoreMenuBinding>inflateInternal(inflater, R.layout.cell_more_menu, root, attachToRoot, component);
    }

    @NonNull
    public static CellMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no container layout params are applied.
        return ViewDataBinding.<CellMoreMenuBinding>inflateInternal(inflater, R.layout.cell_more_menu, null, false, component);
    }

    public static CellMoreMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellMoreMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from cell_more_menu.
        return (CellMoreMenuBinding) bind(component, view, R.layout.cell_more_menu);
    }

    /**
     * Item Name: item
     * Item Type: com.alnovex.emvenue.model.EmVenueSubMenuList
     *
     */
    @Nullable
    public EmVenueSubMenuList getItem() {
        return mItem;
    }

    /**
     * Item Name: item
     * Item Type: com.alnovex.emvenue.model.EmVenueSubMenuList
     *
     */
    public abstract void setItem(@Nullable EmVenueSubMenuList Item);

}
