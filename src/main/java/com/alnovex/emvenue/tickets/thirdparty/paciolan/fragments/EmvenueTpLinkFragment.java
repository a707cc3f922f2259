package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity;

/**
 * Deep link entry of the third-party ticket screens (my tickets, transfers, buy tickets/parking):
 * they use the header and containers of EmvenueTpTicketsActivity, so this opens that activity with
 * the link's values and steps back.
 */
public class EmvenueTpLinkFragment extends Fragment {

    /** Entry that opens the activity on the transfers. */
    public static class Transfers extends EmvenueTpLinkFragment {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(requireContext(), EmvenueTpTicketsActivity.class);
            if (getArguments() != null) {
                intent.putExtras(getArguments());
            }
            intent.putExtra("transfers", this instanceof Transfers);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NavHostFragment.findNavController(this).popBackStack();
    }
}
