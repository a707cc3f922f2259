/*
 * Builds one CheckBox per category from the Serializable argument and writes each toggle straight
 * into that category's checkBoxEnable flag. Apply sets the static
 * OrderVendorsDetailsFragment.isFilterApplyBtnClicked flag and pops the back stack; no filtering
 * happens in this class.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderCategoryType;

import java.util.ArrayList;

/**
 * Filter of the vendor list by category. Argument "categoryTypes_list": the categories, whose
 * check marks this screen changes; Apply tells the vendor list to filter again.
 */
public class OrderSearchFilterFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_filter_emvenue, container, false);
        LinearLayout list = view.findViewById(R.id.order_filter_list);
        // If the arguments or the key are missing, the list stays empty but Apply still works.
        ArrayList<OrderCategoryType> categories = getArguments() != null
                ? (ArrayList<OrderCategoryType>) getArguments().getSerializable("categoryTypes_list") : null;
        if (categories != null) {
            for (OrderCategoryType category : categories) {
                // Reuses the modifier item layout, whose root is a CheckBox.
                CheckBox box = (CheckBox) inflater.inflate(R.layout.order_modifier_item_emvenue, list, false);
                box.setText(category.getCategoryName());
                box.setChecked(category.getCheckBoxEnable());
                // Each toggle changes the category object at once, so the change remains in the
                // category even if the user leaves without pressing Apply.
                box.setOnCheckedChangeListener((button, checked) -> category.setCheckBoxEnable(checked));
                list.addView(box);
            }
        }
        view.findViewById(R.id.order_filter_apply).setOnClickListener(v -> {
            OrderVendorsDetailsFragment.isFilterApplyBtnClicked = true;
            requireActivity().getSupportFragmentManager().popBackStack();
        });
        return view;
    }
}
