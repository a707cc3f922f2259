/*
 * Lets a guest pick a section, row and seat for in-seat ordering and then opens the ordering
 * screen. When the view is built, initializeUI fills its labels from the shared order settings,
 * starts an asynchronous fetch of the venue seat map into the shared order master, and restores a
 * previously saved seat only while its saved time is recent enough. Tapping the section bar opens
 * a dialog of three chained wheels built from the first map: updateRowInfo refills the row wheel
 * for a section and updateSeatInfo refills the seat wheel for a row, using two lookup maps rebuilt
 * each time the dialog opens. Confirming the dialog writes the choice to the on-screen label, the
 * shared order info and persistent storage, and reveals the button that starts the ordering
 * activity.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.activity.OrderingActivity;
import com.alnovex.emvenue.mobileordering.model.InSeatMaps;
import com.alnovex.emvenue.mobileordering.model.InSeatRowSeats;
import com.alnovex.emvenue.mobileordering.model.InSeatRows;
import com.alnovex.emvenue.mobileordering.model.InSeatSection;
import com.alnovex.emvenue.mobileordering.model.InSeatSectionResponse;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.InSeatOrderSectionNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fields carry wheel state between the dialog's build step, its three change listeners and its
 * Done handler, so they only describe the dialog built most recently from the current seat map.
 */
public class InSeatOrderingFragment extends Fragment
{
    /**
     * Root of the inflated layout; initializeUI finds its own widgets here, so it must be assigned
     * before initializeUI runs.
     */
    View view;
    /**
     * Wheels of the most recently opened dialog; each tap on the section bar replaces all three,
     * so listeners and the Done handler always read the newest dialog.
     */
    private NumberPicker sectionPicker, rowPicker, seatPicker;
    /**
     * Maps a section name to that section's rows; a section with no rows gets no key, which is how
     * the Done handler tells a section-only selection apart.
     */
    private HashMap<String, ArrayList<InSeatRows>> sectionRowMap;
    /**
     * Keyed by section name, a hyphen, then row name, for example "101-A"; the value is that row's
     * seats, and a row with no seats gets no key.
     */
    private HashMap<String, ArrayList<InSeatRowSeats>> rowSeatMap;
    /**
     * lastSelectedValue holds the new value of whichever wheel changed last, not of one fixed
     * wheel; the three positions are overwritten from the wheels themselves when Done is pressed.
     */
    private int lastSelectedValue = -1, selectedSecPos, selectedRowPos, selectedSeatPos;
    private RelativeLayout sortSectionLayout, vendorBtnLayout;
    private TextView sortSectionName, sectionText, seatTextLocation;
    private Button vendorBtn;
    private ArrayList<String> selectedSectionList;
    private ArrayList<String> selectedSectionDetailList;
    /**
     * Section names in section-wheel order, so a wheel index maps straight to a name; starts empty
     * and is rebuilt on every dialog open.
     */
    private ArrayList<String> sectionListName = new ArrayList<>();
    /**
     * First looked up in the activity, then replaced by the dialog's own picker layout before any
     * weight sum is changed on it.
     */
    LinearLayout pickerParentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false leaves attaching the view to the fragment machinery; all wiring happens
        // right here, so every lookup in initializeUI runs against this fresh view.
        view = inflater.inflate(R.layout.in_seat_order_layout, container, false);
        initializeUI();
        return view;
    }


    /**
     * Runs once per created view and sets up labels, the sponsor bar, the seat-map fetch, the
     * saved-seat restore and both click handlers; the dialog and ordering launch happen later, on
     * taps.
     */
    private void initializeUI()
    {
        // The title view belongs to the hosting activity rather than this layout, so it is looked
        // up there and skipped when the activity has none.
        TextView titleHeader = getActivity().findViewById(R.id.order_title_textview);
        pickerParentLayout = getActivity().findViewById(R.id.picker_parent_layout);

        if (titleHeader != null)
        {
            // A configured title that is null or only whitespace falls back to the built-in header
            // string.
            String titleText = OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.SEAT_SELECTION.getTypeCode());
            if (titleText != null && titleText.trim().length() > 0)
            {
                titleHeader.setText(titleText);
            }
            else
            {
                titleHeader.setText(getResources().getString(R.string.in_seat_order_header));
            }
        }

        RelativeLayout layoutbar = view.findViewById(R.id.sponsorship_bar);
        ImageView imageView = view.findViewById(R.id.sponsor_img);
        String sponsorshipMenuid = null;
        String sponsorshipImage = null;
        String inSeatCopyText = null;
        String inSeatLabel = null;
        // All four texts stay null when there is no shared order info, which sends each one to its
        // built-in default below.
        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null)
        {
            sponsorshipMenuid = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingSponsorshipMenuId();
            sponsorshipImage = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSponsorshipImage();
            inSeatCopyText = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingInSeatSelectionFnBCopyText();
            inSeatLabel = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingFnBSectionRowSeatLabel();
            EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor();
        }

        // The sponsor bar shows only when a sponsor menu id exists and the image address is
        // non-empty; otherwise it is removed from layout entirely rather than left as blank space.
        if (sponsorshipMenuid != null && sponsorshipImage != null && !sponsorshipImage.isEmpty())
        {
            layoutbar.setVisibility(View.VISIBLE);
            ImageLoader.load(sponsorshipImage).into(imageView);
        }
        else
        {
            layoutbar.setVisibility(View.GONE);
        }

        sortSectionLayout = view.findViewById(R.id.sort_section_layout);
        sortSectionName = view.findViewById(R.id.sort_section_name);
        sectionText = view.findViewById(R.id.section_text);
        seatTextLocation = view.findViewById(R.id.seat_text_location);
        vendorBtnLayout = view.findViewById(R.id.vendor_btn_layout);
        vendorBtn = view.findViewById(R.id.vendor_btn);

        // Whitespace-only copy text counts as missing and gets the default location text.
        if (inSeatCopyText != null && inSeatCopyText.trim().length() > 0)
        {
            seatTextLocation.setText(inSeatCopyText);
        }
        else
        {
            seatTextLocation.setText(getResources().getString(R.string.seat_location_text));
        }
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(vendorBtn);

        // The fetch is asynchronous: the dialog reads whatever response the master holds at tap
        // time, so a tap before the callback lands may find no seat map and show nothing.
        EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSections(new InSeatOrderSectionNotifier()
        {
            @Override
            public void onSeatOrderSectionSuccess(InSeatSectionResponse inSeatSectionResponse)
            {
                Logger.d("", "");
                // A response whose map list is null or empty is stored as null, so the dialog's
                // null check treats a map-less response the same as one never loaded.
                if (inSeatSectionResponse != null && inSeatSectionResponse.getMaps() != null && inSeatSectionResponse.getMaps().size() > 0)
                {
                    EmvenueMobileOrderMaster.getInstance(getActivity()).setInSeatSectionResponse(inSeatSectionResponse);
                }
                else
                {
                    EmvenueMobileOrderMaster.getInstance(getActivity()).setInSeatSectionResponse(null);
                }
            }

            @Override
            public void onSeatOrderSectionFailure()
            {
                Logger.d("", "");
            }
        });

        // Copies the persisted seat into the shared order info first; the freshness test below
        // then either keeps it or wipes both copies.
        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null)
        {

            EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(OrderUtils.getInstance(getActivity()).getSelectedSeat());
            EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeatDetail(OrderUtils.getInstance(getActivity()).getSelectedSeatDetails());
        }

        // The saved time and the current date are compared through getDateDiff with this pattern;
        // while the result is under the integer resource, the saved seat is shown and the vendor
        // button appears without reopening the dialog.
        if (OrderUtils.getInstance(getActivity()).getSessionTime() != null && (EmvenueUtility.getDateDiff(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"), OrderUtils.getInstance(getActivity()).getSessionTime(), EmvenueUtility.getCurrentDate()) < getResources().getInteger(R.integer.inseat_order_cache_hours)))
        {
            sortSectionName.setText(OrderUtils.getInstance(getActivity()).getSelectedSeat());
            vendorBtnLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // A missing or stale session clears the seat from the shared info and from storage, so
            // an old seat is not carried into a new order.
            if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null)
            {
                EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(null);
                EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeatDetail(null);
            }
            OrderUtils.getInstance(getActivity()).saveSessionTime(null);
            OrderUtils.getInstance(getActivity()).saveSelectedSeat(null);
            OrderUtils.getInstance(getActivity()).saveSelectedSeatDetails(null);
        }

        if (inSeatLabel != null && inSeatLabel.trim().length() > 0)
        {
            sectionText.setText(inSeatLabel);
        }
        else
        {
            sectionText.setText(getResources().getString(R.string.in_seat_selection_txt));
        }
        // Everything the dialog needs is rebuilt on each tap, so a seat map that arrived since the
        // previous tap is picked up.
        sortSectionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                // Inflated without a parent because the dialog supplies its own container for the
                // view.
                View alertBoxLayout = getLayoutInflater().inflate(R.layout.activity_wheel_dialog, null);
                alertBox.setView(alertBoxLayout);
                // Tapping outside does not dismiss the dialog; only Done or Cancel closes it.
                alertBox.setCancelable(false);

                sectionPicker = alertBoxLayout.findViewById(R.id.number_picker_section);
                rowPicker = alertBoxLayout.findViewById(R.id.number_picker_row);
                seatPicker = alertBoxLayout.findViewById(R.id.number_picker_seat);
                pickerParentLayout = alertBoxLayout.findViewById(R.id.picker_parent_layout);

                AlertDialog alert = alertBox.create();

                selectedSectionList = new ArrayList<>();
                selectedSectionDetailList = new ArrayList<>();

                // With no stored response nothing is built and, below, nothing is shown, so the
                // tap has no visible effect.
                if (EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSectionResponse()!=null)
                {
                    InSeatSectionResponse sectionResponse = EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSectionResponse();
                    if (sectionResponse != null && sectionResponse.getMaps() != null)
                    {

                        // The lookup maps and name list start empty on each open so entries from
                        // an earlier seat map cannot mix with this one.
                        sectionRowMap = new HashMap<>();
                        rowSeatMap = new HashMap<>();
                        sectionListName = new ArrayList<>();

                        // Only the first map is read; any further maps in the response are
                        // ignored. Every section enters the name list, even one without rows, so
                        // wheel indexes line up with section indexes.
                        for (int i = 0; i < sectionResponse.getMaps().get(0).getSections().size(); i++)
                        {
                            sectionListName.add(sectionResponse.getMaps().get(0).getSections().get(i).getSectionName());

                            if (sectionResponse.getMaps().get(0).getSections().get(i).getRows() != null && sectionResponse.getMaps().get(0).getSections().get(i).getRows().size() > 0)
                            {
                                for (int j = 0; j < sectionResponse.getMaps().get(0).getSections().get(i).getRows().size(); j++)
                                {
                                    // The same section-to-rows entry is written once per row, each
                                    // time with the same list. Two sections with the same name
                                    // share one key, and the later one wins.
                                    sectionRowMap.put(sectionResponse.getMaps().get(0).getSections().get(i).getSectionName(), sectionResponse.getMaps().get(0).getSections().get(i).getRows());

                                    if (sectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getSeats() != null && sectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getSeats().size() > 0)
                                    {
                                        for (int k = 0; k < sectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getSeats().size(); k++)
                                        {
                                            // Written once per seat with the same list; the key
                                            // joins section and row names with a hyphen, so
                                            // section "101", row "A" gives "101-A".
                                            rowSeatMap.put(sectionResponse.getMaps().get(0).getSections().get(i).getSectionName() + "-" + sectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getRowName(), sectionResponse.getMaps().get(0).getSections().get(i).getRows().get(j).getSeats());
                                        }
                                    }
                                }
                            }
                        }


                        // With no sections the section wheel keeps its layout defaults, and only
                        // the listeners below are attached.
                        if (sectionListName != null && sectionListName.size() > 0)
                        {
                            int szsection = sectionListName.size();
                            String[] sectionMains = new String[szsection];
                            sectionListName.toArray(sectionMains);

                            // Wheel values are indexes 0 to n-1 with the names shown over them;
                            // three sections give a range of 0 to 2. Wrapping is off so the first
                            // and last names are the wheel's ends.
                            sectionPicker.setMinValue(0);
                            sectionPicker.setMaxValue(szsection - 1);
                            sectionPicker.setDisplayedValues(sectionMains);
                            sectionPicker.setWrapSelectorWheel(false);
                            selectedSectionList.add(sectionListName.get(0));
                            selectedSectionDetailList.add(sectionResponse.getMaps().get(0).getSections().get(0).getSectionId() + "");

                            // A non-empty row map means at least one section has rows; the wheels
                            // are then primed for the first section and its first row.
                            if (sectionRowMap != null && sectionRowMap.size() > 0)
                            {
                                updateRowInfo(0);
                                String sectionName = sectionListName.get(0);
                                ArrayList<InSeatRows> inSeatRows = sectionRowMap.get(sectionName);
                                if (inSeatRows != null && inSeatRows.size() > 0)
                                {
                                    // Loads seats for the first row of the first section so all
                                    // three wheels start consistent at index 0.
                                    updateSeatInfo(0, inSeatRows.get(0).getRowName());
                                }
                                else
                                {
                                    // The first section has no rows: updateRowInfo has already
                                    // hidden the row wheel, so the seat wheel is hidden too and
                                    // only the section wheel keeps weight, 1 out of a sum of 2.
                                    seatPicker.setVisibility(View.GONE);
                                    pickerParentLayout.setWeightSum(2);
                                    // setPicker width section row seat
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sectionPicker.getLayoutParams();
                                    layoutParams.weight = 1;
                                    sectionPicker.setLayoutParams(layoutParams);
                                    LinearLayout.LayoutParams layoutParamsRow = (LinearLayout.LayoutParams) rowPicker.getLayoutParams();
                                    layoutParamsRow.weight = 0;
                                    rowPicker.setLayoutParams(layoutParamsRow);
                                    LinearLayout.LayoutParams lastparams = (LinearLayout.LayoutParams) seatPicker.getLayoutParams();
                                    lastparams.weight = 0;
                                    seatPicker.setLayoutParams(lastparams);
                                }
                            }
                            else
                            {
                                // No section has rows at all, so both the row and seat wheels are
                                // hidden and the section wheel's weight is raised to 3.5.
                                rowPicker.setVisibility(View.GONE);
                                seatPicker.setVisibility(View.GONE);
                                sectionPicker.setWeightSum(3.5f);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sectionPicker.getLayoutParams();
                                layoutParams.weight = 3.5f;
                                sectionPicker.setLayoutParams(layoutParams);
                            }
                        }
                        // Changing section refills the row wheel and, through it, the seat wheel
                        // for that section's first row.
                        sectionPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
                        {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
                            {
                                lastSelectedValue = newVal;
                                updateRowInfo(lastSelectedValue);

                            }
                        });

                        // Rows are looked up through the section wheel's current value; a hidden
                        // row wheel cannot be scrolled, so changes arrive only for sections that
                        // have rows.
                        rowPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
                        {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
                            {
                                lastSelectedValue = newVal;
                                selectedSecPos = sectionPicker.getValue();
                                String sectionName = sectionListName.get(selectedSecPos);
                                ArrayList<InSeatRows> inSeatRows = sectionRowMap.get(sectionName);
                                updateSeatInfo(selectedSecPos, inSeatRows.get(lastSelectedValue).getRowName());
                                selectedRowPos = lastSelectedValue;
                            }
                        });
                        // Only records the seat index; the Done handler reads the wheel again
                        // anyway.
                        seatPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
                        {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
                            {
                                lastSelectedValue = newVal;
                                selectedSeatPos = lastSelectedValue;
                            }
                        });
                    }
                }

                // The Done and Cancel buttons are attached, and the dialog shown, only under the
                // same non-null check as the build step above.
                if (EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSectionResponse() != null)
                {
                    InSeatSectionResponse sectionResponse = EmvenueMobileOrderMaster.getInstance(getActivity()).getInSeatSectionResponse();
                    if (sectionResponse != null && sectionResponse.getMaps() != null)
                    {

                        ArrayList<String> selectedSeatList = new ArrayList<>();
                        alertBox.setPositiveButton("Done", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                OrderSaveInfo info;
                                if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() ==null){
                                    info = new OrderSaveInfo();
                                }
                                int lastSelectedValue = InSeatOrderingFragment.this.lastSelectedValue;
                                // Reading the wheels directly gives correct positions even when
                                // the user never scrolled a wheel, in which case each sits at 0.
                                selectedSecPos = sectionPicker.getValue();
                                selectedRowPos = rowPicker.getValue();
                                selectedSeatPos = seatPicker.getValue();

                                String sectionName = sectionListName.get(selectedSecPos);
                                String selectedSection = null;
                                // Takes the id of the first section whose name matches, ignoring
                                // case; if none matches, selectedSection stays null.
                                for (InSeatSection inSeatSection : sectionResponse.getMaps().get(0).getSections())
                                {
                                    if (inSeatSection.getSectionName().equalsIgnoreCase(sectionName))
                                    {
                                        selectedSection = inSeatSection.getSectionId() + "";
                                        break;

                                    }
                                }

                                // Three outcomes: section, row and seat; section and row when the
                                // chosen row has no seats; or section alone when it has no rows.
                                // The label joins names with ", " while the stored detail joins
                                // ids with "-".
                                if (sectionRowMap != null && sectionRowMap.size() > 0 && sectionRowMap.get(sectionName) != null)
                                {
                                    ArrayList<InSeatRows> inSeatRows = sectionRowMap.get(sectionName);

                                    if (rowSeatMap != null && rowSeatMap.size() > 0 && rowSeatMap.get(sectionName + "-" + inSeatRows.get(selectedRowPos).getRowName()) != null)
                                    {
                                        ArrayList<InSeatRowSeats> rowSeats = rowSeatMap.get(sectionName + "-" + inSeatRows.get(selectedRowPos).getRowName());

                                        // Example: section "101" with id 7, row "A" with id 12,
                                        // and seat "3" with id 40 at seat index 2 give the label
                                        // "101, A, 3" and the detail "7-12-40".
                                        sortSectionName.setText(sectionName + ", " + inSeatRows.get(selectedRowPos).getRowName() + ", " + rowSeats.get(selectedSeatPos).getSeatName());

                                        // The label updates regardless, but the shared info and
                                        // storage, including a new session time, are written only
                                        // when shared order info exists.
                                        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null)
                                        {
                                            EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(sectionName + ", " + inSeatRows.get(selectedRowPos).getRowName() + ", " + rowSeats.get(selectedSeatPos).getSeatName());
                                            EmvenueMobileOrderMaster.getInstance(getContext()).getOrderSaveInfo().setSelectedSeatDetail(selectedSection + "-" + inSeatRows.get(selectedRowPos).getRowId() + "-" + rowSeats.get(selectedSeatPos).getSeatId());
                                            // Stamping the current date restarts the freshness
                                            // window that initializeUI checks the next time the
                                            // view is built.
                                            OrderUtils.getInstance(getActivity()).saveSessionTime(EmvenueUtility.getCurrentDate() + "");
                                            OrderUtils.getInstance(getActivity()).saveSelectedSeat(sectionName + ", " + inSeatRows.get(selectedRowPos).getRowName() + ", " + rowSeats.get(selectedSeatPos).getSeatName());
                                            OrderUtils.getInstance(getActivity()).saveSelectedSeatDetails(selectedSection + "-" + inSeatRows.get(selectedRowPos).getRowId() + "-" + rowSeats.get(selectedSeatPos).getSeatId());

                                        }
                                    }
                                    else
                                    {
                                        // Row without seats, from the example above: label "101,
                                        // A" and detail "7-12".
                                        sortSectionName.setText(sectionName + ", " + inSeatRows.get(selectedRowPos).getRowName());
                                        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null)
                                        {
                                            EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(sectionName + ", " + inSeatRows.get(selectedRowPos).getRowName());
                                            EmvenueMobileOrderMaster.getInstance(getContext()).getOrderSaveInfo().setSelectedSeatDetail(selectedSection + "-" + inSeatRows.get(selectedRowPos).getRowId());
                                            OrderUtils.getInstance(getActivity()).saveSessionTime(EmvenueUtility.getCurrentDate() + "");
                                            OrderUtils.getInstance(getActivity()).saveSelectedSeat(sectionName + ", " + inSeatRows.get(selectedRowPos).getRowName());
                                            OrderUtils.getInstance(getActivity()).saveSelectedSeatDetails(selectedSection + "-" + inSeatRows.get(selectedRowPos).getRowId());
                                        }
                                    }
                                }
                                else
                                {
                                    // Section without rows: the label is just the section name and
                                    // the detail just its id, here "101" and "7".
                                    sortSectionName.setText(sectionName);
                                    if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null)
                                    {
                                        EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().setSelectedSeat(sectionName);
                                        EmvenueMobileOrderMaster.getInstance(getContext()).getOrderSaveInfo().setSelectedSeatDetail(selectedSection);
                                        OrderUtils.getInstance(getActivity()).saveSessionTime(EmvenueUtility.getCurrentDate() + "");
                                        OrderUtils.getInstance(getActivity()).saveSelectedSeat(sectionName);
                                        OrderUtils.getInstance(getActivity()).saveSelectedSeatDetails(selectedSection);
                                    }

                                }

                                // Shown after every Done, whichever of the three outcomes applied,
                                // so the user can continue to ordering.
                                vendorBtnLayout.setVisibility(View.VISIBLE);
                            }
                        });

                        // Cancel leaves the label, the shared info and storage exactly as they
                        // were.
                        alertBox.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {

                            public void onClick(DialogInterface dialog, int whichButton)
                            {

                            }
                        });

                        alertBox.show();
                    }
                }
            }
        });

        vendorBtnLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The "fromData" extra carries "InSeat" to the ordering activity, which is started
                // with the new-task flag from the hosting activity.
                Intent mobileFirstOrderingActivity = new Intent(getActivity(), OrderingActivity.class);
                mobileFirstOrderingActivity.putExtra("fromData","InSeat");
                mobileFirstOrderingActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(mobileFirstOrderingActivity);
            }
        });
    }

    /**
     * Refills the row wheel for the section at the given section-wheel index, then the seat wheel
     * for that section's first row; sectionListName and sectionRowMap must already be built for
     * the current dialog.
     */
    private void updateRowInfo(int seletedPos)
    {
        // Callers pass section-wheel values, which stay within the name list because the wheel's
        // range was set from its size.
        String sectionName = sectionListName.get(seletedPos);
        ArrayList<InSeatRows> inSeatRows = sectionRowMap.get(sectionName);

        if (inSeatRows != null && inSeatRows.size() > 0)
        {
            int szrow = inSeatRows.size();
            String[] data = new String[szrow];
            for (int j = 0; j < inSeatRows.size(); j++)
            {
                data[j] = inSeatRows.get(j).getRowName();
            }

            // Displayed names are cleared before the range changes so the old array, which may be
            // shorter than the new range, is never read against it; the new names go in only after
            // the range matches.
            rowPicker.setDisplayedValues(null);
            rowPicker.setMinValue(0);
            rowPicker.setMaxValue(szrow - 1);
            rowPicker.setDisplayedValues(data);
            rowPicker.setWrapSelectorWheel(false);
            rowPicker.setVisibility(View.VISIBLE);
            // Seats are always loaded for the section's first row, index 0, after the row wheel is
            // refilled.
            updateSeatInfo(seletedPos, inSeatRows.get(0).getRowName());
        }
        else
        {
            // A section without rows hides the row picker; a section with rows shows it again.
            rowPicker.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the seat wheel from the "section-row" key; selectedPosition is a section-wheel
     * index, not a row index, and selectedRow is a row name.
     */
    private void updateSeatInfo(int selectedPosition, String selectedRow)
    {
        String sectionName = sectionListName.get(selectedPosition);
        // Example: position 0 naming "101" with row "A" reads key "101-A"; a missing key means
        // that row has no seats.
        ArrayList<InSeatRowSeats> rowSeats = rowSeatMap.get(sectionName + "-" + selectedRow);

        if (rowSeats != null && rowSeats.size() > 0)
        {
            int szseta = rowSeats.size();
            String[] data = new String[szseta];
            for (int j = 0; j < rowSeats.size(); j++)
            {
                data[j] = rowSeats.get(j).getSeatName();
            }

            // Same clear-then-resize order as the row wheel, for the same reason; five seats give
            // a range of 0 to 4.
            seatPicker.setDisplayedValues(null);
            seatPicker.setMinValue(0);
            seatPicker.setMaxValue(szseta - 1);
            seatPicker.setDisplayedValues(data);
            seatPicker.setWrapSelectorWheel(false);
            seatPicker.setVisibility(View.VISIBLE);
        }
        else
        {
            // A row with no seats hides the seat picker; a row with seats shows it again.
            seatPicker.setVisibility(View.GONE);
        }

    }

}
