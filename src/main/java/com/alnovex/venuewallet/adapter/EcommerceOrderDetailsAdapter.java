package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

import java.util.List;

/** The summary lines of the order being paid: title and amount. */
public class EcommerceOrderDetailsAdapter extends RecyclerView.Adapter<EcommerceOrderDetailsAdapter.RowHolder> {

    private final Context context;
    private final List<EmvPaymentItem> items;

    public EcommerceOrderDetailsAdapter(Context context, EmvPaymentRequest paymentRequest) {
        this.context = context;
        this.items = paymentRequest != null && paymentRequest.getEmvPaymentSummary() != null
                ? paymentRequest.getEmvPaymentSummary().getPaymentItems() : null;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        EmvPaymentItem item = items.get(position);
        holder.title.setText(item.getItemTitle());
        holder.detail.setText((item.isNegative() ? "-$" : "$") + EcommerceWalletUtility.roundTwoDecimals(item.getAmount()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
