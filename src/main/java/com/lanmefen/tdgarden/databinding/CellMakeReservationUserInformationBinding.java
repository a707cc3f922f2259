/*
 * Declares the binding for a user-information cell that holds four SimpleTextInput fields (email,
 * first name, last name and phone) and an optional ReservationUser item. Each static inflate and
 * bind helper resolves to the cell_make_reservation_user_information layout, either by inflating
 * it or by attaching to an existing view. The helpers return the concrete subclass created by the
 * data binding runtime, and that subclass supplies setItem.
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

import com.lanmefen.tdgarden.R;
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationUser;
import com.lanmefen.tdgarden.utils.widgets.SimpleTextInput;

public abstract class CellMakeReservationUserInformationBinding extends ViewDataBinding {
    @NonNull
    public final SimpleTextInput emailInput;
    @NonNull
    public final SimpleTextInput firstNameInput;
    @NonNull
    public final SimpleTextInput lastNameInput;
    @NonNull
    public final SimpleTextInput phoneInput;
    @Bindable
    protected ReservationUser mItem;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the four inputs are
     * views the subclass has already located.
     */
    protected CellMakeReservationUserInformationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleTextInput emailInput
            , SimpleTextInput firstNameInput
            , SimpleTextInput lastNameInput
            , SimpleTextInput phoneInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.phoneInput = phoneInput;
    }

    public static CellMakeReservationUserInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the DataBindingComponent registered as the default in DataBindingUtil, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellMakeReservationUserInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params for the inflated view, and when attachToRoot is true the
        // view is also added to root.
        return ViewDataBinding.<CellMakeReservationUserInformationBinding>inflateInternal(inflater, R.layout.cell_make_reservation_user_information, root, attachToRoot, component);
    }

    @NonNull
    public static CellMakeReservationUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellMakeReservationUserInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return ViewDataBinding.<CellMakeReservationUserInformationBinding>inflateInternal(inflater, R.layout.cell_make_reservation_user_information, null, false, component);
    }

    public static CellMakeReservationUserInformationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellMakeReservationUserInformationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view was inflated from cell_make_reservation_user_information.
        return (CellMakeReservationUserInformationBinding) bind(component, view, R.layout.cell_make_reservation_user_information);
    }

    /**
     * Item Name: item
     * Item Type: com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationUser
     *
     */
    @Nullable
    public ReservationUser getItem() {
        // Returns null until setItem has stored a non-null item.
        return mItem;
    }

    /**
     * Item Name: item
     * Item Type: com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationUser
     *
     */
    public abstract void setItem(@Nullable ReservationUser Item);

}
