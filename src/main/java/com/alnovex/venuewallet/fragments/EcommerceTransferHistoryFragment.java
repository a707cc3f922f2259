/*
 * Fetches the user's transfer records and shows them in an expandable list, with a formatted start
 * date as each group header and the full record as that group's data. Creating the view binds the
 * widgets, shows the progress bar and starts the history request. Its callbacks either fill the
 * list or show the empty message; a failure also opens a dialog that leaves the screen. The
 * fragment is also the adapter's cancel callback: a successful cancel reloads the history and sets
 * the manager's transfer-cancel flag. Back presses and screen views are logged as analytics
 * events.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceTransferHistoryAdapter;
import com.alnovex.venuewallet.model.EcommerceTransferBenefitsResponse;
import com.alnovex.venuewallet.notifiers.EcommerceCancelTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingHistoryNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * This class load Transfer History page
 *
 */
public class EcommerceTransferHistoryFragment extends Fragment implements EcommerceCancelTransferNotifier {

    Utility utility;
    ExpandableListView expListView;
    /**
     * listDataHeader and listDataID are filled in the same order, so index i in both refers to the
     * same record. listDataChild maps that id string to the full record. All three are rebuilt on
     * every history load.
     */
    List<String> listDataHeader;
    List<String> listDataID;
    HashMap<String, EcommerceTransferBenefitsResponse> listDataChild;
    EcommerceTransferHistoryAdapter listAdapter;
    private ImageView closeImage;
    private View view;
    private ProgressBar progressBar;
    /**
     * Stays null until initializeUI binds it, so the history callbacks depend on initializeUI
     * having run first.
     */
    private TextView emptyMessage = null;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.ecom_transfer_history_layout, container, false);
        // initializeUI looks widgets up through the view field, so the field has to be set before
        // this call.
        initializeUI();
        return view;
    }

    /*
     * Function to initialize all view controls
     */
    private void initializeUI() {
        utility = new Utility();

        emptyMessage = (TextView) view.findViewById(R.id.transfer_empty_text);
        progressBar = (ProgressBar) view.findViewById(R.id.ecom_progressbar);
        // The spinner stays visible until a history callback or prepareListData hides it.
        progressBar.setVisibility(View.VISIBLE);
        closeImage = (ImageView) view.findViewById(R.id.ecomm_close_btn);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer History screen back pressed");
                // Closing hands off to the activity's own back handling instead of removing the
                // fragment directly.
                getActivity().onBackPressed();
            }
        });

        // get the listview
        expListView = (ExpandableListView) view.findViewById(R.id.lvExp);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                Logger.d("", "");
                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group itself.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Returning false leaves child clicks unhandled here; any per-row action comes
                // from the adapter through the cancel callback.
                return false;
            }
        });
        // The request is started last so every widget its callbacks touch is already bound.
        performTransferHistoryAPI();
    }

    /*
     * Call transfer history api
     */
    private void performTransferHistoryAPI() {
        VenueWalletManager.getInstance(getActivity()).offeringHistory(new EcommerceOfferingHistoryNotifier() {
            @Override
            public void onOfferingHistorySuccess(ArrayList<EcommerceTransferBenefitsResponse> ecommerceHistoryData) {
                // A null list and an empty list are handled the same way, showing the empty
                // message instead of the list.
                if (ecommerceHistoryData != null && ecommerceHistoryData.size() > 0) {
                    prepareListData(ecommerceHistoryData);
                } else {
                    progressBar.setVisibility(View.GONE);
                    expListView.setVisibility(View.GONE);
                    emptyMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onOfferingHistoryFailure(String error) {
                progressBar.setVisibility(View.GONE);
                expListView.setVisibility(View.GONE);
                emptyMessage.setVisibility(View.VISIBLE);
                // The error dialog's OK button also navigates back, so a failed load ends on the
                // previous screen.
                showInfoDialog(error, getActivity());
            }
        });
    }

    /*
     *Prepare data for adapter from api response
     */
    private void prepareListData(ArrayList<EcommerceTransferBenefitsResponse> ecommerceHistoryData) {

        // New collections are created on each call, so a reload after a cancel replaces the rows
        // rather than appending to them.
        listDataHeader = new ArrayList<String>();
        listDataID = new ArrayList<String>();
        listDataChild = new HashMap<String, EcommerceTransferBenefitsResponse>();

        for (int i = 0; i < ecommerceHistoryData.size(); i++) {
            // A record is skipped if it is null, has no target or start date, or has status 6. A
            // non-empty response can therefore still leave nothing to show.
            if (ecommerceHistoryData.get(i) != null && ecommerceHistoryData.get(i).getTargetSv() != null && ecommerceHistoryData.get(i).getTargetSv().getStartDate() != null && ecommerceHistoryData.get(i).getStatus() != 6) {
                // The header shows the start date as an abbreviated weekday, month, two-digit day,
                // four-digit year and 12-hour time with an AM/PM marker.
                listDataHeader.add(EcommerceWalletUtility.changeDate(ecommerceHistoryData.get(i).getTargetSv().getStartDate(), "EEE, MMM dd, yyyy hh:mmaa"));
                // The id becomes a string and also serves as the map key. With duplicate ids, both
                // lists get an entry but the map keeps only the later record. For example, ids 7
                // and 7 give listDataID ["7","7"] and one map entry.
                listDataID.add(ecommerceHistoryData.get(i).getId() + "");
                listDataChild.put(ecommerceHistoryData.get(i).getId() + "", ecommerceHistoryData.get(i));

            }

        }

        // The null check always passes here because the list was just created; the size check
        // catches the case where every record was filtered out.
        if (listDataHeader != null && listDataHeader.size() == 0) {
            progressBar.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
            expListView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.GONE);
            // Passing this as the notifier lets the adapter call onEcomCancelTransferClick. A
            // fresh adapter is built for every load.
            listAdapter = new EcommerceTransferHistoryAdapter(getActivity(), this, listDataHeader, listDataID, listDataChild);
            expListView.setAdapter(listAdapter);

        }

    }

    /*
     *
     *Cancel transfer call back
     */
    @Override
    public void onEcomCancelTransferClick(int orderID) {
        Logger.d("", "");
        // The spinner stays up through the cancel request and, on success, through the reload that
        // follows.
        progressBar.setVisibility(View.VISIBLE);
        // The order id is sent as its decimal string.
        VenueWalletManager.getInstance(getActivity()).cancelOffering(orderID + "", new EcommerceOfferingBenefitsNotifier() {
            @Override
            public void onOfferingBenefitsSuccess(EcommerceTransferBenefitsResponse ecommerceHistoryData) {

                // Reloading shows the updated records; the reload's own callbacks hide the
                // spinner.
                performTransferHistoryAPI();
                // The flag is stored on the shared manager instance, not in this fragment.
                VenueWalletManager.getInstance(getActivity()).setTransferCancelFlag(true);

            }

            @Override
            public void onOfferingBenefitsFailure(String error) {
                progressBar.setVisibility(View.GONE);
                // This path uses the Utility dialog, not the local showInfoDialog, whose OK button
                // leaves the screen.
                utility.showInfoDialog(error, getActivity());
            }
        });
    }

    /*
     * Function to display general alert dialog
     */
    public void showInfoDialog(String msg, Context context) {
        // The theme wrapper applies the AboutDialog style to the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                context, R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(context.getResources().getString(R.string.venue_wallet_ok_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer history screen back pressed");
                        // Dismissing always navigates back, so this dialog suits errors that end
                        // the screen.
                        getActivity().onBackPressed();

                    }
                });
        builder.setMessage(msg);
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is logged on every resume, not only on first display.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer History");

    }

    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {

        // A null context, such as getActivity() after detaching, skips logging entirely.
        if (context != null) {
            LogEvent logEventFwk = new LogEvent();
            logEventFwk.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEventFwk.setEventCategory(eventCategory);
            logEventFwk.setEventType(eventType);
            logEventFwk.setEventValue(eventValue);
            // Screen reference and session id are always sent blank.
            logEventFwk.setScreenReference("");
            logEventFwk.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEventFwk);
        }

    }

}
