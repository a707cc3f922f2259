/*
 * Declares the binding for a search result cell with an image, a tile-type label and a title, plus
 * a SearchResultItem variable. The static helpers inflate or bind the cell_search_item layout and
 * return the concrete subclass, which implements setItem. getItem returns whatever was last set,
 * or null.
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

import com.alnovex.emkitmanager.holder.SearchResultItem;
import com.lanmefen.tdgarden.R;

public abstract class CellSearchItemBinding extends ViewDataBinding {
    /**
     * Image view for the result; it is non-null once the layout has been mapped.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;
    /**
     * Label for the result's tile type.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tileType;
    /**
     * Label for the result's title.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    @Bindable
    protected SearchResultItem mItem;

    /**
     * The three views come in the order image, tile type, title, and are assigned to the matching
     * fields.
     */
    protected CellSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatImageView image
            , androidx.appcompat.widget.AppCompatTextView tileType
            , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.tileType = tileType;
        this.title = title;
    }

    public static CellSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the cell is added to root; otherwise root only lends layout
        // params.
        return ViewDataBinding.<CellSearchItemBinding>inflateInternal(inflater, R.layout.cell_search_item, root, attachToRoot, component);
    }

    @NonNull
    public static CellSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no container layout params are applied.
        return ViewDataBinding.<CellSearchItemBinding>inflateInternal(inflater, R.layout.cell_search_item, null, false, component);
    }

    public static CellSearchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from cell_search_item.
        return (CellSearchItemBinding) bind(component, view, R.layout.cell_search_item);
    }

    /**
     * Item Name: item
     * Item Type: com.alnovex.emkitmanager.holder.SearchResultItem
     *
     */
    @Nullable
    public SearchResultItem getItem() {
        // Returns null until a non-null item has been set.
        return mItem;
    }

    /**
     * Item Name: item
     * Item Type: com.alnovex.emkitmanager.holder.SearchResultItem
     *
     */
    public abstract void setItem(@Nullable SearchResultItem Item);

}
