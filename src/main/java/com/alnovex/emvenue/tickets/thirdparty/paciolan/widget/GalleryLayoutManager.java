/*
 * Extends LinearLayoutManager with a LinearSnapHelper so that scrolling stops with one item
 * centred, and reports that item as selected. attach must be called to wire it to a RecyclerView:
 * it installs the manager and snap helper, scrolls to the initial item and, after the first
 * layout, adds end padding and snaps. Every scroll step and every completed layout call transform,
 * which passes each child's signed distance from the centre to the transformer. Each return to
 * idle calls select, which notifies the listener when the centred position has changed.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gallery-style layout: items in a row (or column) that snap to the centre. The centred item is
 * the selected one; the transformer restyles every item by its distance to the centre.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    /** Restyles an item; fraction is its distance to the centre in item sizes (0 = centred). */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private RecyclerView recyclerView;
    /**
     * Holds the position last reported or preset by attach; select compares against it so the
     * listener fires only on a change.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Lays out the given list with this manager and centres the item at initialPosition. */
    public void attach(RecyclerView recyclerView, int initialPosition) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Selection is decided only once scrolling, including the snap fling, has come to
                // rest, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    select();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transform();
            }
        });
        // A negative start, such as NO_POSITION (-1), is clamped to 0; a position past the end is
        // not checked here.
        selectedPosition = Math.max(initialPosition, 0);
        scrollToPosition(selectedPosition);
        // Posted so it runs after the list has been measured and laid out, when widths and child
        // views exist.
        recyclerView.post(() -> {
            // room at both ends, so that the first and the last item can come to the centre too
            View first = getChildAt(0);
            if (first != null && getOrientation() == HORIZONTAL) {
                // Half the free width on each side lets an end item reach the centre, with the
                // first child's width standing for every item. For example, a 1080 px list with
                // 600 px items gets 240 px on the left and on the right.
                int pad = Math.max(0, (recyclerView.getWidth() - first.getWidth()) / 2);
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(pad, recyclerView.getPaddingTop(), pad, recyclerView.getPaddingBottom());
            }
            View view = findViewByPosition(selectedPosition);
            if (view != null) {
                // Scrolls the remaining offset so the initial item sits exactly centred, since
                // scrollToPosition only brought it into view.
                int[] distance = snapHelper.calculateDistanceToFinalSnap(this, view);
                if (distance != null) {
                    recyclerView.scrollBy(distance[0], distance[1]);
                }
            }
            transform();
        });
    }

    private void select() {
        View snap = snapHelper.findSnapView(this);
        if (snap == null) {
            return;
        }
        int position = getPosition(snap);
        // Because attach preset selectedPosition, coming to rest on the initial item again fires
        // nothing.
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, snap, position);
            }
        }
    }

    private void transform() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            // Skips children that have not been measured yet, whose zero size would make the
            // division below give infinity or NaN.
            if (size == 0) {
                continue;
            }
            float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            // The fraction is signed. In a horizontal 1080 px list (centre 540), a 600 px child
            // spanning 700 to 1300 has its centre at 1000 and gets (1000 - 540) / 600 ≈ 0.77;
            // items left of or above the centre get negative values.
            itemTransformer.transformItem(this, child, (childCentre - centre) / size);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Restyles after each layout pass, so children added or moved by layout get their look
        // without waiting for a scroll.
        transform();
    }
}
