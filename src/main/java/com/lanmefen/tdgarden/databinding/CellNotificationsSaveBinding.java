/*
 * Declares the binding for a notification save cell that exposes one text view, save, and has no
 * bound data variable. Its inflate and bind helpers resolve to the cell_notifications_save layout.
 * The forms without a component use DataBindingUtil's default, and the four-argument inflate
 * applies the given parent and attach flag.
 */
package com.lanmefen.tdgarden.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.R;

public abstract class CellNotificationsSaveBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView save;

    /**
     * With no variables to observe, the subclass supplies only the save view along with the usual
     * binding arguments.
     */
    protected CellNotificationsSaveBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatTextView save
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.save = save;
    }

    public static CellNotificationsSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNotificationsSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the cell is added to root; otherwise root only supplies layout
        // params.
        return ViewDataBinding.<CellNotificationsSaveBinding>inflateInternal(inflater, R.layout.cell_notifications_save, root, attachToRoot, component);
    }

    @NonNull
    public static CellNotificationsSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNotificationsSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no container layout params are applied.
        return ViewDataBinding.<CellNotificationsSaveBinding>inflateInternal(inflater, R.layout.cell_notifications_save, null, false, component);
    }

    public static CellNotificationsSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellNotificationsSaveBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from cell_notifications_save.
        return (CellNotificationsSaveBinding) bind(component, view, R.layout.cell_notifications_save);
    }

}
