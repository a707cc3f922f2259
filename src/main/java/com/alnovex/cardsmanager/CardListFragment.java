/*
 * Shows the user's cards. Each time the fragment resumes, it asks EmkitCardsMaster for the card
 * list of the user id that InitV2Utility returns. The callback then fills either a flat ListView
 * or an ExpandableListView grouped by card group, chosen by a string resource. A shimmer
 * placeholder runs from view creation until the request succeeds or fails. An empty-state text
 * shows when there are no cards or the request fails. Tapping a card in either list passes its id
 * to getCardDetails.
 */
package com.alnovex.cardsmanager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnovex.cardsmanager.adaptors.CardListExpandableAdapter;
import com.alnovex.cardsmanager.adaptors.CardlistviewAdaptor;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.utility.InitV2Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class CardListFragment extends Fragment {

    String empUserId = "";
    ListView cardListview;
    ExpandableListView cardlistExpandableListview;
    ArrayList<Integer> childerTotalCount;
    /**
     * Holds the cards behind the flat list, and that list's click listener reads it by position;
     * the grouping pass also reassigns it to each group's list as it goes.
     */
    ArrayList<CardResponse> childList  = new ArrayList<>();
    /**
     * Passed to the expandable adapter so that a tapped child card's id reaches getCardDetails,
     * the same path the flat list's click listener takes.
     */
    CardListExpandableAdapter.OnSelectedItemListener listner = new CardListExpandableAdapter.OnSelectedItemListener() {
        @Override
        public void onItemClick(String cardId) {
            getCardDetails(cardId);

        }
    };;
    TextView titletext,txtNoCards;
    RelativeLayout headerlayout;
    ImageView backImage;
    ShimmerFrameLayout container;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cardlist_fragment_layout,container, false);
        // Must run before the listeners are set, because it assigns backImage and cardListview;
        // otherwise the calls below would use null fields.
        initView(view);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        cardListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position maps straight into childList because the flat adapter is built from
                // that same list in getCardList.
                getCardDetails(childList.get(position).cardId);
            }
        });
        return view;
    }
    void initView(View view){
        cardlistExpandableListview = (ExpandableListView) view.findViewById(R.id.cardlistexpandablistview);
        cardListview = (ListView) view.findViewById(R.id.cardlistview);
        titletext = (TextView) view.findViewById(R.id.title_textview);
        titletext.setText(getActivity().getResources().getString(R.string.emkit_mycards_title));
        headerlayout = (RelativeLayout) view.findViewById(R.id.header_layout);
        backImage = (ImageView) view.findViewById(R.id.emv_screen_back_image);
        txtNoCards = (TextView) view.findViewById(R.id.nocards);
        container = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        // The placeholder runs until either callback in getCardList stops and hides it.
        container.startShimmer();

        if(EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig()!=null){
            EmkitAppearanceConfig appearanceConfig =
                    EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
            // A null or empty color keeps the layout's default, but a non-empty value must be a
            // form Color.parseColor accepts, such as "#RRGGBB", or it throws
            // IllegalArgumentException.
            if(appearanceConfig.getPrimaryColor() != null && appearanceConfig.getPrimaryColor().length()>0)
                headerlayout.setBackgroundColor(Color.parseColor(appearanceConfig.getPrimaryColor()));
            if(appearanceConfig.getPrimaryTextColor() != null && appearanceConfig.getPrimaryTextColor().length()>0)
                titletext.setTextColor(Color.parseColor(appearanceConfig.getPrimaryTextColor()));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the list after the user returns from another
        // screen; each callback sets a new adapter rather than adding to the old one.
        getCardList();
    }

    public void getCardList(){
        EmkitCardsMaster.getInstance(getActivity()).getCardList(getSDKUserId(), new CardListNotifier() {
            @Override
            public void onCardListSuccess(Cards cards) {
                ArrayList<CardResponse> cardDetail = cards.getCards();
                // A list with zero cards goes to the empty-state branch below.
                if(cardDetail.size() > 0) {
                    if(getActivity()!= null){
                        txtNoCards.setVisibility(View.GONE);
                        // A value of 1 selects the grouped expandable list, and any other number
                        // selects the flat list; a non-numeric value throws NumberFormatException.
                        int listviewType = Integer.valueOf(getActivity().getResources().getString(R.string.emcard_listview_type));
                        if (listviewType == 1){
                            // Group the cards by their card group
                            HashMap<String, String> hashname = new HashMap<String, String>();
                            // hashname maps each group id to the first name seen for it, and hash
                            // maps that name to its cards, so two ids sharing one name land in one
                            // group. For example, cards c1 in A("Debit"), c2 in B("Credit") and c3
                            // in A give {"Debit":[c1,c3], "Credit":[c2]}.
                            HashMap<String, ArrayList<CardResponse>> hash = new HashMap<String, ArrayList<CardResponse>>();
                            childerTotalCount = new ArrayList<Integer>();
                            for (int i =0;i<cardDetail.size();i++){
                                if(!hashname.containsKey(cardDetail.get(i).getCardGroupId())){
                                    hashname.put(cardDetail.get(i).getCardGroupId(),cardDetail.get(i).getCardGroupName());
                                }
                                if (hash.containsKey(hashname.get(cardDetail.get(i).getCardGroupId()))) {
                                    childList = hash.get(hashname.get(cardDetail.get(i).getCardGroupId()));
                                    childList.add(cardDetail.get(i));
                                    hash.put(hashname.get(cardDetail.get(i).getCardGroupId()),childList);
                                }
                                else{
                                    childList  = new ArrayList<>();
                                    childList.add(cardDetail.get(i));
                                    hash.put(hashname.get(cardDetail.get(i).getCardGroupId()),childList);
                                }
                            }

                            CardListExpandableAdapter adapter = new CardListExpandableAdapter(getActivity().getApplicationContext(),listner,hashname, hash,childerTotalCount);
                            cardlistExpandableListview.setAdapter(adapter);
                            // Every group is expanded after the adapter is set so all cards show
                            // without a tap on a header.
                            int count = adapter.getGroupCount();
                            for (int position = 0; position < count; position++)
                                cardlistExpandableListview.expandGroup(position);
                            cardlistExpandableListview.setVisibility(View.VISIBLE);
                            cardListview.setVisibility(View.GONE);
                        }else {
                            // A fresh childList keeps the click listener's positions matched to
                            // the adapter's rows.
                            childList = new ArrayList<>();
                            for (int i = 0; i < cardDetail.size(); i++) {
                                childList.add(cardDetail.get(i));
                            }
                            CardlistviewAdaptor CardlistviewAdaptor = new CardlistviewAdaptor(getActivity(), childList);
                            cardListview.setAdapter(CardlistviewAdaptor);
                            cardListview.setVisibility(View.VISIBLE);
                            cardlistExpandableListview.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // With no cards, the empty-state text shows and both lists are hidden.
                    txtNoCards.setVisibility(View.VISIBLE);
                    cardListview.setVisibility(View.GONE);
                    cardlistExpandableListview.setVisibility(View.GONE);
                }
                // Success stops the shimmer whether or not cards came back, and GONE removes it
                // from the layout.
                container.stopShimmer();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onCardListFailure() {
                // Failure shows the same empty-state text as an empty list.
                container.stopShimmer();
                container.setVisibility(View.GONE);
                txtNoCards.setVisibility(View.VISIBLE);
                cardListview.setVisibility(View.GONE);
                cardlistExpandableListview.setVisibility(View.GONE);
            }
        });
    }

    public String getSDKUserId() {
        return InitV2Utility.getInstance(getActivity()).getEmp2UserId();

    }
    /**
     * Only sends the request and receives no result here.
     */
    void getCardDetails(String cardId){
        EmkitCardsMaster.getInstance(getActivity()).getCardIDDetails(
                cardId,getSDKUserId());
    }
}
