/*
 * Reports taps and long presses on a RecyclerView's rows to a ClickListener, together with the
 * row's adapter position. A GestureDetector built in the constructor watches every touch the
 * RecyclerView lets this listener intercept. A completed single tap reaches onClick through
 * onInterceptTouchEvent, and a long press reaches onLongClick through the detector's own callback.
 * Neither path consumes the event, so the list still scrolls.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Turns taps and long presses on a RecyclerView's rows into ClickListener calls with the row's position. */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }

    private final GestureDetector gestureDetector;
    private final ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the finger-up
                // of a single tap, and that is the signal onInterceptTouchEvent uses to fire
                // onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up under the press point when the press fires; if no row is
                // there, nothing is reported.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The row is looked up on every event, but onClick fires only when the detector has just
        // recognised a tap.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never steals the gesture, so the RecyclerView keeps scrolling and the
        // rows keep getting their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
