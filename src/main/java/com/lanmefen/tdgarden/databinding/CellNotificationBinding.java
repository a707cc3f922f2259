/*
 * Declares the binding for a notification-setting row: a label text view, a divider view named
 * line and a TDSwitch, bound to a NotificationCategoryObject item. The static helpers inflate or
 * attach to the cell_notification layout. setItem is implemented by the subclass, which fills in
 * the label and the switch.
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

import com.alnovex.initv2.model.NotificationCategoryObject;
import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.utils.widgets.TDSwitch;

public abstract class CellNotificationBinding extends ViewDataBinding {
    /**
     * Label that shows the item's value text.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView appCompatTextView2;
    /**
     * Divider view; no item data is bound to it.
     */
    @NonNull
    public final View line;
    /**
     * Switch whose state follows the item's enabled flag.
     */
    @NonNull
    public final TDSwitch settingsSwitch;
    /**
     * The last item given to setItem; it is null until one is set.
     */
    @Bindable
    protected NotificationCategoryObject mItem;

    /**
     * The three views arrive already located by the subclass, in the order label, divider and
     * switch.
     */
    protected CellNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatTextView appCompatTextView2
            , View line
            , TDSwitch settingsSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appCompatTextView2 = appCompatTextView2;
        this.line = line;
        this.settingsSwitch = settingsSwitch;
    }

    public static CellNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new row is added to root; otherwise root only lends its
        // layout params.
        return ViewDataBinding.<CellNotificationBinding>inflateInternal(inflater, R.layout.cell_notification, root, attachToRoot, component);
    }

    @NonNull
    public static CellNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no container layout params are applied.
        return ViewDataBinding.<CellNotificationBinding>inflateInternal(inflater, R.layout.cell_notification, null, false, component);
    }

    public static CellNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellNotificationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from cell_notification.
        return (CellNotificationBinding) bind(component, view, R.layout.cell_notification);
    }

    /**
     * Item Name: item
     * Item Type: com.alnovex.initv2.model.NotificationCategoryObject
     *
     */
    @Nullable
    public NotificationCategoryObject getItem() {
        return mItem;
    }

    /**
     * Item Name: item
     * Item Type: com.alnovex.initv2.model.NotificationCategoryObject
     *
     */
    public abstract void setItem(@Nullable NotificationCategoryObject Item);

}
