/*
 * Shows the tickets of one event as a horizontally snapping carousel with a row of page dots, and
 * decides for the ticket in view whether the bottom transfer bar may appear. init reads the event
 * list and the tapped event index from the host activity's intent, builds the adapter and the
 * dots, and wires the listeners. As the user swipes, the scroll listener drives selectWalletDot
 * and showTransfersBottomBar. The field position names the event, while the integers passed to
 * those two methods name a ticket inside that event. showTransfersBottomBar also sets
 * isSelectable, which the bar's click handler reads to either open the cart screen or show an
 * error.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpAddToCartActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpMyTicketsRecyclerViewAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartTicket;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpItems;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.lanmefen.utils.logs.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmvenueTpMyTicketsScanFragment extends Fragment {

    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * Events from the intent extras; each carries the ticket items shown in the carousel, and the
     * field position indexes into this list.
     */
    ArrayList<EmvenueTpMyTickets> emvenueTpmyTicketsLists;
    EmvenueTpMyTicketsRecyclerViewAdapter recyclerViewHorizontalAdapter;
    LinearLayout dots_layout;
    View view;
    RecyclerView recyclerView;
    LinearLayoutManager horizontalLayout;
    ImageView crossImg, transferImage;
    RelativeLayout ticketScanLayout, bottomLayout;
    TextView emvenueTpScanAddtotransfer;

    /**
     * One ImageView per ticket of the selected event, added in the same order as the views in
     * dots_layout, so dots.get(i) is the dot for ticket i.
     */
    ArrayList<ImageView> dots = new ArrayList<ImageView>();
    /**
     * Index of the event chosen on the previous screen, read from clicked_position; Bundle.getInt
     * gives 0 when that extra is absent.
     */
    int position = 0;
    int clickcount = 0;
    /**
     * Set by showTransfersBottomBar: false when the cart holds an event with another date, and
     * then tapping the bar shows an error instead of opening the cart.
     */
    boolean isSelectable = true;
    View viewLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.emvenue_tp_mytickets_scan, container, false);
        init();
        return view;
    }

    public void init() {
        recyclerView = view.findViewById(R.id.vertical_recycler);
        // This vertical manager is replaced by the horizontal one set further down, before the
        // adapter is attached.
        recyclerViewLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        // LinearSnapHelper settles each fling on a single ticket, which lets the idle handler read
        // one completely visible item.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        dots_layout = view.findViewById(R.id.dots_layout);
        crossImg = view.findViewById(R.id.emvenue_tp_scan_close_btn);
        transferImage = view.findViewById(R.id.transfer_image);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        ticketScanLayout = view.findViewById(R.id.ticket_scan_layout);
        emvenueTpScanAddtotransfer = view.findViewById(R.id.emvenue_tp_scan_addtotransfer);
        viewLine = view.findViewById(R.id.view);

        // Extras come from the host activity's intent, not from fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            emvenueTpmyTicketsLists = bundle.getParcelableArrayList("tickets_details");
            // The same key is read again as a JSON string; when Gson parses it, the result
            // replaces the parcelable list, and a parse error is only logged, leaving the earlier
            // value in place.
            String feedbackImportedModel = bundle.getString("tickets_details");
            position = bundle.getInt("clicked_position");
            try {
                Type type = new TypeToken<ArrayList<EmvenueTpMyTickets>>() {
                }.getType();
                emvenueTpmyTicketsLists = new Gson().fromJson(feedbackImportedModel, type);
            } catch (Exception e) {
                Logger.d("");
            }
        }
        // Hides the bar early when the selected event's first ticket cannot be transferred;
        // showTransfersBottomBar(0) below makes the choice again for ticket 0, this time taking
        // the cart into account.
        if (emvenueTpmyTicketsLists != null && emvenueTpmyTicketsLists.get(position) != null
                && emvenueTpmyTicketsLists.get(position).getItems() != null &&
                emvenueTpmyTicketsLists.get(position).getItems().size() > 0) {
            if (!emvenueTpmyTicketsLists.get(position).getItems().get(0).isTransferrable()) {
                bottomLayout.setVisibility(View.INVISIBLE);
                viewLine.setVisibility(View.INVISIBLE);
            }
        }

        showTransfersBottomBar(0);
        recyclerViewHorizontalAdapter = new EmvenueTpMyTicketsRecyclerViewAdapter(emvenueTpmyTicketsLists, position, getContext().getApplicationContext(), onButtomReachedListner);
        horizontalLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayout);
        recyclerView.setAdapter(recyclerViewHorizontalAdapter);
        // Clearing dots keeps the list in step with the freshly inflated dots_layout when init
        // runs for a new view.
        if (dots != null) {
            dots.clear();
        }
        addTicketsDots();
        // The carousel opens on ticket 0, so its dot starts selected.
        selectWalletDot(0);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectable) {
                    Intent intent = new Intent(getContext().getApplicationContext(), EmvenueTpAddToCartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The whole event list travels as JSON under tickets_details together with the
                    // event index, the same extras this screen reads; cart_from marks that the
                    // cart screen was opened from here.
                    String dataToSend = new Gson().toJson(emvenueTpmyTicketsLists);
                    intent.putExtra("tickets_details", dataToSend);
                    intent.putExtra("clicked_position", position);
                    intent.putExtra("cart_from", "scan");
                    startActivity(intent);
                } else {
                    showErrorDialog(getResources().getString(R.string.ticket_cart_screen));
                }
            }
        });

        crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the activity's back handling, so a pushed info fragment is
                // popped before the screen itself closes.
                getActivity().onBackPressed();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only a completely visible ticket counts. This can be -1 while between
                        // items; selectWalletDot then marks no dot, and the bar keeps its current
                        // state.
                        int firstVisiblePosition = horizontalLayout.findFirstCompletelyVisibleItemPosition();
                        selectWalletDot(firstVisiblePosition);
                        if (firstVisiblePosition >= 0) {
                            showTransfersBottomBar(firstVisiblePosition);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    /**
     * Decides for ticket toPosition of the selected event whether the transfer bar shows. The bar
     * is visible only when the ticket is transferrable, has no pending post-sale activity and is
     * not already selected in the cart. For example, a transferrable ticket whose id matches a
     * selected cart item, ignoring case, stays hidden.
     */
    public void showTransfersBottomBar(int toPosition) {
        boolean isAlreadyExits = false;
        EmvenueTpCartTicket emvenueTpCartTicket = EmvenueExternalTicketMaster.getInstance(getContext().getApplicationContext()).getCartInfo();
        if (emvenueTpCartTicket != null) {
            ArrayList<EmvenueTpMyTickets> emvenueTpMyCarts = emvenueTpCartTicket.getCartResponse();
            String ticketId = emvenueTpmyTicketsLists.get(position).getItems().get(toPosition).getTicketId();
            String itemDateTime = emvenueTpmyTicketsLists.get(position).getItemDateTime();

            // the cart may only hold tickets of one event date; a selected ticket already in it hides the bar
            isSelectable = true;
            // A single cart event with a different itemDateTime clears isSelectable, and nothing
            // in the loop sets it back. Without cart info, isSelectable keeps whatever value it
            // already had.
            for (int i = 0; i < emvenueTpMyCarts.size(); i++) {
                EmvenueTpMyTickets emvenueTpMyTickets = emvenueTpMyCarts.get(i);
                if (!itemDateTime.equalsIgnoreCase(emvenueTpMyTickets.getItemDateTime())) {
                    isSelectable = false;
                }
                for (int j = 0; j < emvenueTpMyTickets.getItems().size(); j++) {
                    if (emvenueTpMyTickets.getItems().get(j).isSelected() && ticketId.equalsIgnoreCase(emvenueTpMyTickets.getItems().get(j).getTicketId())) {
                        isAlreadyExits = true;
                        // This break leaves only the inner loop; the outer loop still scans the
                        // remaining cart events for date mismatches.
                        break;
                    }
                }
            }
        }

        if (!isAlreadyExits && emvenueTpmyTicketsLists.get(position).getItems().get(toPosition).isTransferrable()
                && !emvenueTpmyTicketsLists.get(position).getItems().get(toPosition).isHasPendingPostSaleActivity()) {
            bottomLayout.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
            viewLine.setVisibility(View.INVISIBLE);
        }
    }

    public void showErrorDialog(String message) {
        // The AboutDialog theme is applied by wrapping the activity context; the title is left
        // empty and OK only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setMessage(message);
        builder.create().show();
    }

    /**
     * Adapter callbacks: reaching the end does nothing, and an info tap flips
     * EmvenueTpMyTicketsInfoFragment in over frame_container_scan, which must exist in the host
     * layout.
     */
    EmvenueTpMyTicketsRecyclerViewAdapter.OnBottomReachedListener onButtomReachedListner = new EmvenueTpMyTicketsRecyclerViewAdapter.OnBottomReachedListener() {

        @Override
        public void onBottomReached(int attributeposition) {
        }

        @Override
        public void onInfoClick(String title) {
            EmvenueTpMyTicketsInfoFragment emvenueTpMyTicketsInfoFragment = new EmvenueTpMyTicketsInfoFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.flip_rightin, R.anim.flip_rightout, R.anim.flip_leftin, R.anim.flip_leftout);
            transaction.replace(R.id.frame_container_scan, emvenueTpMyTicketsInfoFragment);
            // The back stack entry lets back, or the close button, return to the carousel with the
            // reverse flip animations.
            transaction.addToBackStack("tickets_info_fragment");
            transaction.commit();
        }
    };

    public void addTicketsDots() {
        // ImageViews need an attached activity, so a detached fragment gets no dots.
        if (getActivity() == null) {
            return;
        }
        // One dot per ticket, counted by getItemsCount rather than by the size of the items list.
        int count = emvenueTpmyTicketsLists.get(position).getItemsCount();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.emvenue_tp_unselecteddot));
            // Sizes and margins are raw pixels; each dot takes 30 + 7 + 7 = 44 px of width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
            lp.setMargins(7, 0, 7, 0);
            dots_layout.addView(imageView, lp);
            dots.add(imageView);
        }
    }

    /**
     * The parameter position is a ticket index and shadows the field, which is why the event is
     * read through this.position. A dot gets the selected drawable only when its index equals the
     * parameter; with 3 tickets and position 1 the dots read unselected, selected, unselected, and
     * -1 leaves all of them unselected.
     */
    public void selectWalletDot(int position) {
        if (emvenueTpmyTicketsLists != null && emvenueTpmyTicketsLists.size() > 0) {
            Resources resources = getResources();
            int count = emvenueTpmyTicketsLists.get(this.position).getItemsCount();
            for (int i = 0; i < count; i++) {
                // Exceptions are caught per dot, so an index past the end of dots is printed and
                // the loop carries on.
                try {
                    Drawable drawable;
                    if (i == position) {
                        drawable = resources.getDrawable(R.drawable.emvenue_tp_selecteddot);
                    } else {
                        drawable = resources.getDrawable(R.drawable.emvenue_tp_unselecteddot);
                    }
                    dots.get(i).setImageDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
