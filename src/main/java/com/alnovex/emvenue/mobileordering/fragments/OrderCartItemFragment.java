/*
 * Shows one cart item with a horizontal size list, an image pager, a quantity counter and back and
 * full-size buttons. initializeUI wires every view once, from onCreateView. The pager adapter
 * reports the tapped image index through listner into clickedPosition, and the full-size button
 * passes that index on to OrderFullScreenViewActivity. The quantity starts from the number already
 * shown in the count text, and the increment and decrement buttons change it and write it back.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.activity.OrderFullScreenViewActivity;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartImageViewpagerAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderSelectSizeAdapter;

public class OrderCartItemFragment extends Fragment {
    View view;
    private RecyclerView selectSizeRecycler;
    private OrderSelectSizeAdapter orderSelectSizeAdapter;
    private ImageView orderFullSize;
    private ImageView orderCartBack, incrementImg, decrementImg;
    private TextView itemCountTxt;
    String[] productItems;
    /**
     * Stays 0 until the pager reports a tap, so the full-screen view opens on the first image by
     * default.
     */
    private int clickedPosition = 0;
    private int quantity = 0;

    public OrderCartItemFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_cart_item_fragment, container, false);
        initializeUI();
        return view;
    }

    public void initializeUI() {
        selectSizeRecycler = view.findViewById(R.id.select_size_recycler);
        orderSelectSizeAdapter = new OrderSelectSizeAdapter(getActivity());
        selectSizeRecycler.setAdapter(orderSelectSizeAdapter);
        selectSizeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        selectSizeRecycler.setNestedScrollingEnabled(false);
        orderFullSize = view.findViewById(R.id.order_full_size);
        orderCartBack = view.findViewById(R.id.order_cart_back);
        incrementImg = view.findViewById(R.id.increment_img);
        decrementImg = view.findViewById(R.id.decrement_img);
        itemCountTxt = view.findViewById(R.id.item_count_txt);
        ViewPager mPager = (ViewPager) view.findViewById(R.id.order_item_pager);
        // listner is a field initializer, so it already exists here, because field initializers
        // run before the constructor body and therefore before onCreateView.
        OrderCartImageViewpagerAdapter orderCartSearchAdapter = new OrderCartImageViewpagerAdapter(listner, getActivity(), productItems);
        mPager.setAdapter(orderCartSearchAdapter);
        // Seeds the counter from the layout's initial text, which must be a plain integer or
        // parseInt throws NumberFormatException.
        quantity = Integer.parseInt(itemCountTxt.getText().toString());

        incrementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increment(view);
            }
        });
        decrementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decrement(view);
            }
        });
        orderFullSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OrderFullScreenViewActivity.class);
                // The activity reads the image index under the "position" key.
                intent.putExtra("position", clickedPosition);
                getActivity().startActivity(intent);

            }
        });
        orderCartBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops this fragment so the previous screen returns.
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });
    }

    public void increment(View view) {
        // No upper limit is applied here.
        quantity = quantity + 1;
        display(quantity);
    }

    public void decrement(View view) {

        // Keeps the count at 0 or above; at 0 a tap does nothing and the text is left as it is.
        if (quantity > 0) {
            quantity = quantity - 1;
            display(quantity);
        }
    }

    private void display(int number) {
        // Concatenation passes a String, because TextView.setText(int) would treat the number as a
        // resource id.
        itemCountTxt.setText("" + number);
    }

    /**
     * Only records the index; opening the full-screen view is left to the orderFullSize click.
     */
    OrderCartImageViewpagerAdapter.onSelectedItemListener listner = new OrderCartImageViewpagerAdapter.onSelectedItemListener() {

        @Override
        public void onClick(int photo) {

            clickedPosition = photo;
        }
    };
}
