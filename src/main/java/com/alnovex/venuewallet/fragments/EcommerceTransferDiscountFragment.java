/*
 * Shows the upcoming events a user can transfer benefits for, lets them pick some, and opens the
 * next transfer step. onCreateView reads the config, appearance id and benefit list from the
 * arguments, sets up the header and list, then calls fetchTransferDiscountList. That method
 * requests events from the configured path, flags each event disabled when the first benefit
 * card's shares out on that day reach its ticket count, and gives the adapter a copy of the list.
 * The selectedTd callback keeps selectedTdList and the bottom button in step. The button opens
 * either the transfer-benefits screen (suite mode, one selection) or the add-recipient screen, and
 * both receive the selected events built from eventList.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceTransferDiscountListAdapter;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceEventList;
import com.alnovex.venuewallet.model.EcommerceEvents;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.model.EcommerceSharesIn;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceTDSelectedNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTdItemClickListener;
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class EcommerceTransferDiscountFragment extends Fragment implements View.OnClickListener, EcommerceTDSelectedNotifier, EcommerceTdItemClickListener {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private EcommerceTransferDiscountListAdapter adapter;
    private ImageView closeImage;
    private TextView transferText;
    private RelativeLayout transferDiscountBtn;

    /**
     * Stays non-null: it defaults to empty, and a missing argument is also mapped to empty. It is
     * forwarded unchanged to the next screen.
     */
    private String appearanceId="";
    private View view;
    /**
     * Only its id is used, as the target view for the fragment transactions that open the next
     * screen.
     */
    private ViewGroup container=null;

    /**
     * Ids of the events currently ticked. In suite mode it holds at most one id, and otherwise ids
     * accumulate in click order.
     */
    private ArrayList<String> selectedTdList=new ArrayList<>();
    /**
     * Never read here beyond being passed through to whichever screen is opened next.
     */
    private ArrayList<String> benefitApplicableList=new ArrayList<>();
    /**
     * Events as returned by the server, with disabled flags set. Selected events are looked up
     * here, not in the adapter's copy.
     */
    private ArrayList<EcommerceEvents> eventList=new ArrayList<>();
    private TextView noEventsTxt,selectTitleText;
    private ShimmerFrameLayout shimmerLayout;
    private EcommerceConfigData configResponse;
    RelativeLayout screenHeaderLayout;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.ecom_transferdiscount_list_layout,container,false);
        this.container=container;

        // Reset on every view creation so that ticks from an earlier view of this fragment are not
        // carried over.
        selectedTdList=null;
        selectedTdList=new ArrayList<>();

        closeImage = (ImageView)view.findViewById(R.id.ecomm_close_btn);
        closeImage.setOnClickListener(this);
        shimmerLayout=view.findViewById(R.id.shimmer_view_container);
        shimmerLayout.startShimmer();
        recyclerView=(RecyclerView)view.findViewById(R.id.recycler_view);
        transferDiscountBtn=(RelativeLayout) view.findViewById(R.id.bottom_layout);
        noEventsTxt=(TextView)view.findViewById(R.id.no_events_txt);
        selectTitleText=(TextView)view.findViewById(R.id.select_text);

       transferText = (TextView)view.findViewById(R.id.tdrecipient_complete_transfer_btn);
        transferDiscountBtn.setOnClickListener(this);
        // Hidden until displayPayButton finds at least one selected event.
        transferDiscountBtn.setVisibility(View.GONE);

        // The same suite flag later decides the button's target, so its label is chosen here to
        // match.
        if(VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag()){
            transferText.setText(getResources().getText(R.string.ecomm_transferdiscount_screen_btn_suite));

        }else{
            transferText.setText(getResources().getText(R.string.ecomm_transferdiscount_screen_btn_hint));
        }

        screenHeaderLayout=(RelativeLayout)view.findViewById(R.id.header_layout);

        mLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);





        if(getArguments()!=null){

            configResponse=(EcommerceConfigData) getArguments().getSerializable("configResponse");
            appearanceId=	getArguments().getString("appearanceId",null);
            benefitApplicableList=getArguments().getStringArrayList("benefitApplicableList");

            // Maps a missing value to empty so that later code and the next screen get a non-null
            // id.
            if(appearanceId==null) appearanceId="";
        }
        // When the hosting activity has its own header, that header is hidden and this screen's
        // header is shown. When it has none, this screen's header is hidden instead.
        RelativeLayout headerLayout=(RelativeLayout)getActivity().findViewById(R.id.main_header_layout);

        if(headerLayout!=null) {
            headerHandling();
        }else{
            screenHeaderLayout.setVisibility(View.GONE);
        }

        fetchTransferDiscountList();
        return view;

    }

    /**
     * Shows the shimmer placeholder until one of three outcomes replaces it: a filled list, an
     * empty-state text after an empty or failed response, or the empty-state text at once when no
     * API path is configured.
     */
    private void fetchTransferDiscountList(){

        String APiPath = "";

        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null && configResponse.getConfigDict().getAppSpecificAPI().size() > 0){

            // Every pass reads index 0, so the path always comes from the first app-specific
            // entry, however many there are.
            for (int i = 0; i < configResponse.getConfigDict().getAppSpecificAPI().size(); i++) {

                APiPath = configResponse.getConfigDict().getAppSpecificAPI().get(0).getApiPath();
            }
        }
        // With no configured path no request is sent, and the empty-state text is shown.
        if(!APiPath.equalsIgnoreCase("")){

            // Today's date with the time fixed at midnight, so the server is asked for events from
            // the start of the current day.
            String startTime = EcommerceWalletUtility.getCurrentDateTime("MM/dd/yyyy 00:00:00");

            // Joined with '&', so the configured path is expected to already carry a query string.
            APiPath = APiPath + "&start_date="+startTime;

            VenueWalletManager.getInstance(getActivity()).getEventsList(APiPath, new GetEventsListNotifier() {
                @Override
                public void onEventsListSuccess( EcommerceEventList eventMain) {

                    // A null or empty event list takes the same empty-state path as a failure, but
                    // the result is still reported as a success.
                    if(eventMain!=null && eventMain.getEventList()!=null && eventMain.getEventList().size()>0){

                        eventList=eventMain.getEventList();

                        int startOffset=0;
                        // Defaults to 0 when the config has no event section. The offset shifts
                        // each share's start date before it is compared with event dates.
                        if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getEvent() != null){
                            startOffset=configResponse.getConfigDict().getEvent().getEventStartOffsetTime();

                        }

                        for (int i=0;i<eventList.size();i++){

                            int count = 0;

                            // Fetched again for each event. With no benefits, every event stays
                            // enabled (see the else branch below).
                            ArrayList<BenefitCardData> benefitList = VenueWalletManager.getInstance(getActivity()).getBenefitsList();
                            if (benefitList!=null && benefitList.size()>0){

                                // only the first benefit card with shares out is counted
                                for (BenefitCardData benefitCardData : benefitList){

                                    if (benefitCardData != null && benefitCardData.getSharesOut() != null && benefitCardData.getSharesOut().size() > 0){

                                        for (EcommerceSharesIn sharesInData : benefitCardData.getSharesOut()){

                                            // Both sides are reduced to yyyy-MM-dd, so shares and
                                            // events match by calendar day only, whatever their
                                            // times of day.
                                            String startDate = EcommerceWalletUtility.changeEventDateFormat(sharesInData.getStartDate(),startOffset);
                                            startDate = EcommerceWalletUtility.changeDate(startDate, "yyyy-MM-dd");

                                            if (startDate.equalsIgnoreCase(EcommerceWalletUtility.changeDate(eventList.get(i).getEventStartDate(),"yyyy-MM-dd"))){
                                                count++;

                                            }
                                        }
                                        break;
                                    }
                                }

                                // For example, with a ticket count of 2, two matching shares give
                                // count 2, so the event is disabled; one matching share leaves it
                                // enabled.
                                if (count >= eventList.get(i).getTicketsCount()){
                                    eventList.get(i).setDisabled(true);
                                }else{
                                    eventList.get(i).setDisabled(false);
                                }

                            }else{
                                eventList.get(i).setDisabled(false);
                            }
                        }

                        // Round-tripping through Gson gives the adapter new objects, so edits to
                        // its items never reach eventList, and the reverse holds too.
                        String eventListStr = new Gson().toJson(eventList);

                        TypeToken<ArrayList<EcommerceEvents>> token = new TypeToken<ArrayList<EcommerceEvents>>() {};
                        ArrayList<EcommerceEvents> eventListCopy = new Gson().fromJson(eventListStr, token.getType());

                        adapter=new EcommerceTransferDiscountListAdapter(getActivity(),EcommerceTransferDiscountFragment.this,eventListCopy);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);

                    }else{
                        selectTitleText.setVisibility(View.GONE);
                        noEventsTxt.setVisibility(View.VISIBLE);

                    }

                    // Reached for both a filled and an empty response, so the placeholder never
                    // stays visible after a successful call.
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onEventsListFailure() {

                    // A failed request looks the same to the user as having no events: placeholder
                    // gone, empty text shown, title hidden.
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    noEventsTxt.setVisibility(View.VISIBLE);
                    selectTitleText.setVisibility(View.GONE);

                }
            });

        }else{
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            noEventsTxt.setVisibility(View.VISIBLE);
            selectTitleText.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The close button behaves like the system back action, after logging the click.
        if (id == R.id.ecomm_close_btn) {
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer discount  screen back pressed");
            getActivity().onBackPressed();
        }else if (id == R.id.bottom_layout){
            logFwkEvents(getActivity(),"BUTTON_CLICK", "Wallet", "Transfer discount buttom up  screen ");
            // The suite flag is read again on each click rather than cached, so the target follows
            // the flag's current value.
            if(VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag()){
                displayTransferBenefits();
            }else{
                openAddRecipientFragment();

            }
        }

    }


    /**
     * Called only after onCreateView has confirmed that the activity has this header. It is looked
     * up again here instead of being passed in.
     */
    void headerHandling(){

        RelativeLayout headerLayout=(RelativeLayout)getActivity().findViewById(R.id.main_header_layout);
        headerLayout.setVisibility(View.GONE);

    }


    @Override
    public void selectedTd(String tdId,boolean isSelected) {

        // In suite mode a new tick replaces the whole list, so exactly one event stays selected.
        // Otherwise the id is appended, and ticking the same id twice would store it twice.
        if(isSelected){
            if(VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag()){
                selectedTdList=null;
                selectedTdList=new ArrayList<>();
                selectedTdList.add(tdId);
            }else{
                selectedTdList.add(tdId);
            }
        }else{
            // Removes only the first matching occurrence. An id that is not present leaves the
            // list unchanged.
            selectedTdList.remove(tdId);
        }

        displayPayButton();
    }

    /**
     * The bottom button is shown exactly when at least one id is selected. A null list counts as
     * empty.
     */
    public void displayPayButton(){

        if(selectedTdList!=null && selectedTdList.size()>0){
            transferDiscountBtn.setVisibility(View.VISIBLE);
        }else{
            transferDiscountBtn.setVisibility(View.GONE);
        }
    }




    private void openAddRecipientFragment(){



        EcommerceSelectedEvent selectedEventObj = new EcommerceSelectedEvent();
        ArrayList<EcommerceSelectedEventObject> selectedEventList = new ArrayList<>();

        // The selected objects follow eventList order, not tick order. A selected id with no
        // matching event is silently dropped.
        for (int i=0;i<eventList.size();i++){
            EcommerceSelectedEventObject selectedEventObject= new EcommerceSelectedEventObject();
            for (int j=0;j<selectedTdList.size();j++){
                if (eventList.get(i).getEventId().equalsIgnoreCase(selectedTdList.get(j))){

                    selectedEventObject.setEndDate(eventList.get(i).getEventEndDate());
                    selectedEventObject.setStartDate(eventList.get(i).getEventStartDate());
                    selectedEventObject.setEventName(eventList.get(i).getEventTitle());
                    selectedEventObject.setId(selectedTdList.get(j));
                    selectedEventObject.setImageURL(eventList.get(i).getEventImage1());

                    selectedEventList.add(selectedEventObject);

                    break;
                }
            }
            // Sets the same list reference on every pass, so the final content is what counts.
            // With an empty eventList it is never set at all.
            selectedEventObj.setSelectedEventItem(selectedEventList);
        }

        EcommerceTDAddRecipientFragment transferDiscountAddRecipientFragment = new EcommerceTDAddRecipientFragment();
        Bundle argument = new Bundle();
        argument.putSerializable("configResponse", configResponse);
        argument.putString("appearanceId", appearanceId);
        argument.putStringArrayList("benefitApplicableList", benefitApplicableList);
        argument.putSerializable("selectedTDList", selectedEventObj);
        transferDiscountAddRecipientFragment.setArguments(argument);
        Context context=getActivity();

        // A detached fragment has no activity, so nothing is opened.
        if(context == null) return;
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
        // Added on top of this screen, which stays in place underneath. The back-stack entry lets
        // back return to the list with its selections.
        fragmentTransaction.add(container.getId(), transferDiscountAddRecipientFragment);
        fragmentTransaction.addToBackStack("addrecipientFragment");
        fragmentTransaction.commit();

    }

    @Override
    public void onTdItemClick(EcommerceEventList eventMain, int position) {


    }



    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, including returns from the next screen, not only on first
        // display.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(),"Transfer Benefits");

    }

    /**
     * Picks the transferable stored-value card whose start date is nearest the current time and
     * sends it, together with the selected events, to the transfer-benefits screen. When the card
     * list is null, the click does nothing.
     */
    private void displayTransferBenefits(){

        EcommerceTransferBenefitsFragment transferBenefitsFragment = new EcommerceTransferBenefitsFragment();
        Bundle argument = new Bundle();
        argument.putSerializable("configResponse", configResponse);
        VzCalendar calendar;

        List<Date> datesList=new ArrayList<Date>();

        HashMap<String,VenueWalletCardsData> cardDatesList=new HashMap<String,VenueWalletCardsData>();

        ArrayList<VenueWalletCardsData> walletFavoritesArrayList=VenueWalletManager.getInstance(getActivity()).getTransferableSVCardList();
        if(walletFavoritesArrayList!=null) {
            for (int i = 0; i < walletFavoritesArrayList.size(); i++) {
                // Keyed by the formatted start date, so two cards with the same start time leave
                // only the later one in the map.
                cardDatesList.put(EcommerceWalletUtility.changeDate(walletFavoritesArrayList.get(i).getStartDate(),"yyyy-MM-dd'T'HH:mm:ss"), walletFavoritesArrayList.get(i));
                datesList.add(EcommerceWalletUtility.changeDate(walletFavoritesArrayList.get(i).getStartDate()));
            }

            // The current time is formatted and parsed back with the same pattern, producing a
            // Date to compare against the card dates.
            String currentDateStr=(new VzCalendar()).toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
            try {
                calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'",currentDateStr, TimeZone.getDefault());
                Date currentDate=calendar.getTime();
                Date closestDate=  EcommerceWalletUtility.getNearestDate(datesList,currentDate);
                // No card argument is stored for an empty list.
                if(walletFavoritesArrayList != null && walletFavoritesArrayList.size() > 0) {

                    // The nearest date is shifted by the local zone offset before it is formatted
                    // into the map-key pattern. If no key matches, the lookup yields null and null
                    // is stored as the card.
                    Date todaysDate = new Date(closestDate.getTime() + Calendar.getInstance().getTimeZone().getOffset(closestDate.getTime()));
                    calendar = new VzCalendar();
                    calendar.setTime(todaysDate);
                    argument.putSerializable("transferableSVCard", cardDatesList.get(calendar.toString("yyyy-MM-dd'T'HH:mm:ss")));
                }
                argument.putString("appearanceId", appearanceId);

                EcommerceSelectedEvent selectedEventObj = new EcommerceSelectedEvent();
                ArrayList<EcommerceSelectedEventObject> selectedEventList = new ArrayList<>();

                // Same construction as in openAddRecipientFragment, so both screens receive
                // selected events in eventList order.
                for (int i = 0; i < eventList.size(); i++) {
                    EcommerceSelectedEventObject selectedEventObject = new EcommerceSelectedEventObject();
                    for (int j = 0; j < selectedTdList.size(); j++) {
                        if (eventList.get(i).getEventId().equalsIgnoreCase(selectedTdList.get(j))) {
                            selectedEventObject.setEndDate(eventList.get(i).getEventEndDate());
                            selectedEventObject.setStartDate(eventList.get(i).getEventStartDate());
                            selectedEventObject.setEventName(eventList.get(i).getEventTitle());
                            selectedEventObject.setId(selectedTdList.get(j));
                            selectedEventObject.setImageURL(eventList.get(i).getEventImage1());

                            selectedEventList.add(selectedEventObject);

                            break;
                        }
                    }
                    selectedEventObj.setSelectedEventItem(selectedEventList);
                }
                argument.putSerializable("configResponse", configResponse);
                argument.putString("appearanceId", appearanceId);
                argument.putStringArrayList("benefitApplicableList", benefitApplicableList);
                argument.putSerializable("selectedTDList", selectedEventObj);
                transferBenefitsFragment.setArguments(argument);
                Context context = getActivity();

                if (context == null) return;
                transferBenefitsFragment.setArguments(argument);
                context = getActivity();
                if (context == null) return;
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
                // Unlike the add-recipient path, this replaces the current screen in the
                // container. Going back restores it through the back stack.
                fragmentTransaction.replace(container.getId(), transferBenefitsFragment);
                fragmentTransaction.addToBackStack("transferBenefitsFragment");
                fragmentTransaction.commit();
            } catch (Exception e) {
                Logger.d("","");
            }
        }
    }


    /**
     * Logs FWK analytics events
     */
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue){
        // With no context the event is dropped. Screen reference and session id are always sent
        // empty.
        if(context!=null) {

            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");

            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }

}
