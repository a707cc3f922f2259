/*
 * Shows the user's cards in a list and opens the screens that act on them. validateSessionData
 * asks VenueWalletManager to fetch, and however the fetch ends, showCards refills the one cards
 * list that the adapter shares, so a tap's position maps straight to a card. Each screen opened
 * from here is added on top in the same container under a back-stack name. When such a screen is
 * popped after the cards changed, the manager's changed flag makes the reload listener fetch
 * again.
 */
package com.alnovex.venuewallet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.adapter.OrderCardListAdapter;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.utils.RecyclerTouchListener;

import java.util.ArrayList;

/**
 * The wallet's main list: the user's cards (stored-value cards, then payment cards). A tap opens the card
 * sheet (EcommerceAddTipFragment), which pays the pending request when there is one; "add card" opens
 * the add-card flow. Added with the tag "normal_wallet"; argument "from" tells who opened it.
 */
public class EcommerceWalletMainFragment extends Fragment {

    /** The wallet appearance in use, handed on to the add-card screens. */
    public static String appearanceId = "";

    /**
     * The parent view given to onCreateView; every screen opened from here is added into its id,
     * and it is also passed to performAddCard.
     */
    private ViewGroup container;
    private RecyclerView cardsRecycler;
    private TextView emptyText;
    private ProgressBar progressBar;
    /**
     * The adapter holds this exact list, so it is only cleared and refilled in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private final ArrayList<VenueWalletCardsData> cards = new ArrayList<>();
    /** Shows the cards again when a screen on top (add, edit, delete) is left after it changed them. */
    private final androidx.fragment.app.FragmentManager.OnBackStackChangedListener reload = () -> {
        VenueWalletManager manager = VenueWalletManager.getInstance(getActivity());
        // isAdded guards against a call that arrives after the view is gone, since the listener
        // sits on the activity's fragment manager. The flag is cleared before the reload so that
        // later back-stack changes without edits do not fetch again.
        if (isAdded() && manager.isDataChangedInCreditDebitList()) {
            manager.setDataChangedInCreditDebitList(false);
            validateSessionData();
        }
    };

    public EcommerceWalletMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View view = inflater.inflate(R.layout.ecom_wallet_main_layout, container, false);
        cardsRecycler = view.findViewById(R.id.wallet_cards_recycler);
        emptyText = view.findViewById(R.id.wallet_empty_text);
        progressBar = view.findViewById(R.id.ecom_progressbar);
        cardsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardsRecycler.setAdapter(new OrderCardListAdapter(getActivity(), cards));
        cardsRecycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), cardsRecycler,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        // A position outside the list, such as a negative one, is ignored instead
                        // of throwing from cards.get.
                        if (position >= 0 && position < cards.size()) {
                            openCard(cards.get(position));
                        }
                    }

                    @Override
                    public void onLongClick(View v, int position) {
                    }
                }));
        view.findViewById(R.id.wallet_add_card_btn).setOnClickListener(v ->
                VenueWalletManager.getInstance(getActivity()).performAddCard(
                        getActivity().getSupportFragmentManager(), this.container));
        view.findViewById(R.id.wallet_pay_code_btn).setOnClickListener(v -> openPayCode());
        view.findViewById(R.id.wallet_transfer_btn).setOnClickListener(v -> openTransfer());
        // Registered before the first load, so a screen popped later after changing cards triggers
        // a reload.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(reload);
        validateSessionData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal, a back-stack change after the view is destroyed would still reach
        // the listener.
        getParentFragmentManager().removeOnBackStackChangedListener(reload);
    }

    /** Loads the wallet config and the user's cards again and shows them. */
    public void validateSessionData() {
        final VenueWalletManager manager = VenueWalletManager.getInstance(getActivity());
        // The spinner is hidden in showCards, which both callbacks call, so a failed fetch still
        // stops the spinner and shows the cards the manager already holds.
        progressBar.setVisibility(View.VISIBLE);
        manager.getPWADefaultCard(new com.alnovex.venuewallet.mobileordering.notifier.OrderCheckoutNotifier() {
            @Override
            public void orderCheckoutSuccess(String response) {
                showCards(manager);
            }

            @Override
            public void orderCheckoutFailure(String errorMessage) {
                showCards(manager);
            }
        });
    }

    private void showCards(VenueWalletManager manager) {
        // The fetch answers later; if the fragment was detached in the meantime, its views are
        // left untouched.
        if (!isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // Clearing first keeps a reload from adding duplicates. Stored-value cards come first:
        // with two of them and three payment cards, positions 0 and 1 are stored-value cards and
        // positions 2 to 4 are payment cards.
        cards.clear();
        cards.addAll(manager.getSvCardList());
        cards.addAll(manager.getMainCardsList());
        cardsRecycler.getAdapter().notifyDataSetChanged();
        // The empty message shows only when neither source list gave a card.
        emptyText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The default card's pay code, full screen, with the user's benefits (EcommerceQRCodeFullScreenFragment). */
    private void openPayCode() {
        VenueWalletManager manager = VenueWalletManager.getInstance(getActivity());
        VenueWalletCardsData card = manager.getDefaultCard();
        // Swaps the default card for the listed card with the same id, so the screen gets the
        // list's entry; the loop does not stop early, so the last match wins. With no default card
        // nothing is swapped, and the id passed below is empty.
        for (VenueWalletCardsData listed : manager.getMainCardsList()) {
            if (card != null && listed.getId() != null && listed.getId().equals(card.getId())) {
                card = listed;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", manager.getConfigResponse());
        bundle.putString("appearanceId", appearanceId);
        bundle.putStringArrayList("benefitapplicablelist", benefitIds(manager));
        bundle.putString("creditdebitcardid", card != null ? card.getId() : "");
        bundle.putSerializable("walletCardData", card);
        EcommerceQRCodeFullScreenFragment fragment = new EcommerceQRCodeFullScreenFragment();
        fragment.setArguments(bundle);
        // add rather than replace keeps the wallet list under the new screen, so popping
        // wallet_qrcode shows the list again. commitAllowingStateLoss lets the commit run after
        // the state is saved, and the transaction is lost if the activity is then restored.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(container.getId(), fragment).addToBackStack("wallet_qrcode").commitAllowingStateLoss();
    }

    /** Picks events to share the user's benefits with (EcommerceTransferDiscountFragment). */
    private void openTransfer() {
        VenueWalletManager manager = VenueWalletManager.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", manager.getConfigResponse());
        bundle.putString("appearanceId", appearanceId);
        bundle.putStringArrayList("benefitApplicableList", benefitIds(manager));
        EcommerceTransferDiscountFragment fragment = new EcommerceTransferDiscountFragment();
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(container.getId(), fragment).addToBackStack("wallet_transfer").commitAllowingStateLoss();
    }

    /**
     * Collects each benefit's id. With no benefits list it returns an empty list, so the opened
     * screens always get a list rather than null.
     */
    private static ArrayList<String> benefitIds(VenueWalletManager manager) {
        ArrayList<String> ids = new ArrayList<>();
        if (manager.getBenefitsList() != null) {
            for (com.alnovex.venuewallet.model.BenefitCardData benefit : manager.getBenefitsList()) {
                ids.add(benefit.getId());
            }
        }
        return ids;
    }

    private void openCard(VenueWalletCardsData card) {
        VenueWalletManager manager = VenueWalletManager.getInstance(getActivity());
        EcommerceAddTipFragment cardFragment = new EcommerceAddTipFragment();
        Bundle bundle = new Bundle();
        // only a wallet opened for a checkout pays its request; the user's own wallet shows the card
        boolean checkout = getArguments() != null && "checkout".equals(getArguments().getString("from"));
        // Outside a checkout, paymentClass is null even when a payment request exists, so the card
        // sheet has nothing to pay.
        bundle.putSerializable("paymentClass", checkout ? VenueWalletManager.paymentRequest : null);
        bundle.putSerializable("configResponse", manager.getConfigResponse());
        bundle.putString("appearanceId", appearanceId);
        // True only when the list was opened from a checkout and a payment request is pending.
        bundle.putBoolean("cartFlag", checkout && VenueWalletManager.paymentRequest != null);
        bundle.putSerializable("walletCardData", card);
        // A payment card gives its id here and an empty svcardSelectedList; a stored-value card
        // gives an empty id here and a one-item list holding its id.
        bundle.putString("creditdebitcardid", card.isCreditCard() ? card.getId() : "");
        ArrayList<String> svCards = new ArrayList<>();
        if (!card.isCreditCard()) {
            svCards.add(card.getId());
        }
        bundle.putStringArrayList("svcardSelectedList", svCards);
        cardFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(container.getId(), cardFragment)
                .addToBackStack("wallet_details")
                .commitAllowingStateLoss();
    }
}
