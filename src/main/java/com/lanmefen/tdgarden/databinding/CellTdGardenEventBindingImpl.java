/*
 * Fills an event cell from a VenueEvent. The date and image are set through the app's adapters,
 * and the title text is set directly. The ticket and parking groups are shown or hidden depending
 * on whether ticketUrl and metaData1 are empty. Views with binding expressions take slots 0 to 5,
 * while five id-only views are placed in slots 6 to 10 through sViewsWithIds. Calling setEvent
 * sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits under
 * the lock, then rewrites every bound view, and stores the event as the root's tag.
 */
package com.lanmefen.tdgarden.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tdgardenhub.android.R;

public class CellTdGardenEventBindingImpl extends CellTdGardenEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have no binding expressions, but each needs a fixed slot so that the base
        // constructor receives it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parking_button, 6);
        sViewsWithIds.put(com.lanmefen.tdgarden.R.id.parking_buy, 7);
        sViewsWithIds.put(com.lanmefen.tdgarden.R.id.tickets_button, 8);
        sViewsWithIds.put(com.lanmefen.tdgarden.R.id.tickets_buy, 9);
        sViewsWithIds.put(com.lanmefen.tdgarden.R.id.line, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellTdGardenEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots: 0 is the root, 1 to 5 are bound views, and 6 to 10 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CellTdGardenEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the order of the base constructor's parameters, not slot order. For
        // example, date comes from slot 2, image from slot 1, line from slot 10 and title from
        // slot 3.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Only views that carry binding expressions have their tags cleared. The id-only views in
        // slots 6 to 10 keep theirs.
        this.date.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parkingGroup.setTag(null);
        this.ticketsGroup.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops the all-ones start value and any stale bits, and still
                // passes the 0x3 test.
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
        // Only variable id 2 is accepted, and the value is cast to VenueEvent. Any other id
        // returns false without touching mEvent.
        if (2 == variableId) {
            setEvent((com.lanmefen.tdgarden.network.data.event.VenueEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable com.lanmefen.tdgarden.network.data.event.VenueEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 2 is notified before the rebind is scheduled, and the dirty bit is already set
        // under the lock.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmefen.tdgarden.network.data.event.VenueEvent event = mEvent;
        // These are the defaults used when no event is set. A null event leaves ticketUrl and
        // metaData1 null, TextUtils.isEmpty(null) is true, and so both groups end up GONE.
        int eventMetaData1EmptyViewGONEViewVISIBLE = 0;
        java.lang.String eventEventTitle = null;
        java.lang.String eventMetaData1 = null;
        java.lang.String eventTicketUrl = null;
        boolean eventMetaData1Empty = false;
        boolean eventTicketUrlEmpty = false;
        int eventTicketUrlEmptyViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (event != null) {
                    // read event.ticketUrl
                    eventTicketUrl = event.getTicketUrl();
                    // read event.eventTitle
                    eventEventTitle = event.getEventTitle();
                    // read event.metaData1
                    eventMetaData1 = event.getMetaData1();
                }


                // read TextUtils.isEmpty(event.ticketUrl)
                eventTicketUrlEmpty = TextUtils.isEmpty(eventTicketUrl);
                // read TextUtils.isEmpty(event.metaData1)
                eventMetaData1Empty = TextUtils.isEmpty(eventMetaData1);
            // The ternary branch taken is recorded in the local copy of the flags: an empty
            // ticketUrl sets 0x20 and a non-empty one sets 0x10.
            if((dirtyFlags & 0x3L) != 0) {
                if(eventTicketUrlEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Likewise, an empty metaData1 sets 0x8 and a non-empty one sets 0x4.
                if(eventMetaData1Empty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(event.ticketUrl) ? View.GONE : View.VISIBLE
                eventTicketUrlEmptyViewGONEViewVISIBLE = eventTicketUrlEmpty ? View.GONE : View.VISIBLE;


                // read TextUtils.isEmpty(event.metaData1) ? View.GONE : View.VISIBLE
                eventMetaData1EmptyViewGONEViewVISIBLE = eventMetaData1Empty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both adapters receive the whole event, possibly null, and decide in their own code
            // what to show.
            com.lanmefen.tdgarden.utils.data_binding.TextViewAdapters.tdHomeDate(this.date, event);
            com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters.setListIcon(this.image, event);
            // The event, or null, is stored as the root view's tag, replacing the null set in the
            // constructor. Code holding only the view can read it back with getTag().
            this.mboundView0.setTag(event);
            // The parking group follows metaData1. For example, metaData1 null or "" gives GONE,
            // while "Lot B" gives VISIBLE.
            this.parkingGroup.setVisibility(eventMetaData1EmptyViewGONEViewVISIBLE);
            // The tickets group follows ticketUrl. An empty or null URL hides it, and any
            // non-empty string shows it.
            this.ticketsGroup.setVisibility(eventTicketUrlEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, eventEventTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields to handle.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(event.metaData1) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(event.metaData1) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(event.ticketUrl) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): TextUtils.isEmpty(event.ticketUrl) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
