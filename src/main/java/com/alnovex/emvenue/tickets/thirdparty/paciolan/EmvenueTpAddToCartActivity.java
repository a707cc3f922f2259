/*
 * Builds the new cart contents by copying the groups already in the shared cart and appending the
 * chosen group unless it is already there. It then stores the result back in the session cache and
 * shows the total ticket count; the done button only closes the screen.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartTicket;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Adds a ticket group to the transfer cart. The intent carries "tickets_details" (groups as JSON),
 * "clicked_position" (the group to add) and "cart_from".
 */
public class EmvenueTpAddToCartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_tp_add_to_cart_activity);
        // Null when the extra is missing, which the checks below allow for.
        ArrayList<EmvenueTpMyTickets> groups = new Gson().fromJson(getIntent().getStringExtra("tickets_details"),
                new TypeToken<ArrayList<EmvenueTpMyTickets>>() {
                }.getType());
        int position = getIntent().getIntExtra("clicked_position", 0);
        EmvenueExternalTicketMaster master = EmvenueExternalTicketMaster.getInstance(this);
        EmvenueTpCartTicket cart = master.getCartInfo();
        // A new list, so the cart's old list is copied rather than changed in place.
        ArrayList<EmvenueTpMyTickets> cartGroups = new ArrayList<>();
        if (cart != null && cart.getCartResponse() != null) {
            cartGroups.addAll(cart.getCartResponse());
        }
        // contains compares with the group's equals, so a group equal to one already in the cart
        // is not added again; a position past the end adds nothing.
        if (groups != null && position < groups.size() && !cartGroups.contains(groups.get(position))) {
            cartGroups.add(groups.get(position));
        }
        if (cart == null) {
            cart = new EmvenueTpCartTicket();
            master.setCartInfo(cart);
        }
        cart.setCartResponse(cartGroups);
        // Sum of tickets over all cart groups. For example, groups of 2 and 3 give 5, which
        // selects the plural text.
        int count = 0;
        for (EmvenueTpMyTickets group : cartGroups) {
            count += group.getItemsCount();
        }
        ((TextView) findViewById(R.id.cart_count_txt)).setText(getResources().getQuantityString(R.plurals.emvenue_tp_tickets_count, count, count));
        findViewById(R.id.cart_done_btn).setOnClickListener(v -> finish());
    }
}
