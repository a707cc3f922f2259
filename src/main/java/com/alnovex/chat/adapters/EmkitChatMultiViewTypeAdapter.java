/*
 * Binds every chat row into the same one-TextView layout and varies only its text, bubble
 * background and horizontal gravity by the row's type. Time, header and question rows show their
 * stored text, and reply rows join their payload's message texts. Result rows show a summary built
 * from a heading, one bullet per event group or search result, and a footer. Event rows use the
 * grouped keys and map from their own payload when present, otherwise the adapter-wide pair set by
 * setHashMapData. The row list is held by reference, so callers add to it and then notify the
 * adapter.
 */
package com.alnovex.chat.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.chat.R;
import com.alnovex.chat.holder.EmkitChatModel;
import com.alnovex.chat.holder.EmkitChatPayload;
import com.alnovex.chat.holder.EmkitChatResults;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the chat (see EmkitChatModel for the types): times and date header, the user's
 * questions on the right, the bot's texts and result lists on the left, and the waiting dots.
 */
public class EmkitChatMultiViewTypeAdapter extends RecyclerView.Adapter<EmkitChatMultiViewTypeAdapter.RowHolder> {

    private final ArrayList<EmkitChatModel> list;
    private final Activity activity;
    private EmkitChatPayload payload;
    /**
     * Fallback for event rows whose payload carries no keys of its own; the keys give the order of
     * the bullets and index eventMap.
     */
    private ArrayList<String> eventKeys;
    private HashMap<String, ArrayList<EmkitChatResults>> eventMap;

    public EmkitChatMultiViewTypeAdapter(ArrayList<EmkitChatModel> list, Activity activity, EmkitChatPayload payload) {
        this.list = list;
        this.activity = activity;
        this.payload = payload;
    }

    /**
     * Does not notify the adapter; rows already bound keep their text until they are bound again.
     */
    public void setHashMapData(ArrayList<String> keys, HashMap<String, ArrayList<EmkitChatResults>> map) {
        this.eventKeys = keys;
        this.eventMap = map;
    }

    public void setPayloadData(EmkitChatPayload payload) {
        this.payload = payload;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the model type, but every type inflates the same layout, so any
        // recycled holder fits any row.
        return list.get(position).type;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.emkit_chat_row_emvenue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        EmkitChatModel model = list.get(position);
        // Defaults: left-aligned bot bubble, kept by reply, result and waiting rows and by any
        // unlisted type.
        int gravity = Gravity.START;
        int background = R.drawable.emkit_chat_bot_bubble_emvenue;
        String text;
        switch (model.type) {
            case 0:
                gravity = Gravity.END;
                // A resource id of 0 removes the background, so question times show as bare text.
                background = 0;
                text = model.text;
                break;
            case 1:
            case 3:
                // Type 3, the date header, is centred; type 1, the reply time, sits on the left
                // like the bot's replies.
                gravity = model.type == 3 ? Gravity.CENTER_HORIZONTAL : Gravity.START;
                background = 0;
                text = model.text;
                break;
            case 2:
                gravity = Gravity.END;
                background = R.drawable.emkit_chat_user_bubble_emvenue;
                text = model.text;
                break;
            case 5:
                // A reply with a payload shows its message texts; a reply without one shows its
                // stored text.
                text = model.payload != null ? messageText(model.payload) : model.text;
                break;
            case 6:
                text = resultsText(model.payload, true);
                break;
            case 7:
                text = resultsText(model.payload, false);
                break;
            case 10:
                // The waiting row shows a fixed ellipsis inside the default bot bubble.
                text = "…";
                break;
            default:
                text = model.text;
                break;
        }
        holder.text.setText(text);
        // Background and gravity are set on every bind, so a recycled view never keeps another
        // row's bubble or alignment.
        holder.text.setBackgroundResource(background);
        ((LinearLayout) holder.itemView).setGravity(gravity);
    }

    /**
     * Joins the non-null message texts with newlines and adds no leading separator. Example: texts
     * "Hi", null, "Open now" give "Hi\nOpen now". A null messages list gives an empty string.
     */
    private static String messageText(EmkitChatPayload payload) {
        StringBuilder sb = new StringBuilder();
        if (payload.messages != null) {
            for (EmkitChatPayload.Message message : payload.messages) {
                if (message.text != null) {
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(message.text);
                }
            }
        }
        return sb.toString();
    }

    /** Heading, one line per result (events: one per distinct title), then the footer. */
    private String resultsText(EmkitChatPayload rowPayload, boolean events) {
        StringBuilder sb = new StringBuilder();
        // Without metadata there is nothing to summarise, so the row shows empty text.
        if (rowPayload == null || rowPayload.response_meta_data == null) {
            return "";
        }
        if (rowPayload.response_meta_data.response_heading_template != null) {
            sb.append(rowPayload.response_meta_data.response_heading_template).append('\n');
        }
        if (events) {
            // Row data wins over the adapter-wide data. Keys and map fall back separately, so a
            // row may pair its own keys with the adapter's map.
            ArrayList<String> keys = rowPayload.getEventPayloadKey() != null ? rowPayload.getEventPayloadKey() : eventKeys;
            HashMap<String, ArrayList<EmkitChatResults>> map = rowPayload.getEventHashMap() != null ? rowPayload.getEventHashMap() : eventMap;
            if (keys != null && map != null) {
                for (String key : keys) {
                    // One bullet per key with its result count; e.g. key "Concerts" with 3 results
                    // gives "• Concerts (3)".
                    sb.append("• ").append(key).append(" (").append(map.get(key).size()).append(")\n");
                }
            }
        } else if (rowPayload.response_meta_data.search_results != null && rowPayload.response_meta_data.search_results.results != null) {
            ArrayList<EmkitChatResults> results = rowPayload.response_meta_data.search_results.results;
            // The first result's sub-type name serves as a sub-heading for the whole list.
            if (!results.isEmpty() && results.get(0).sub_type_name != null) {
                sb.append(results.get(0).sub_type_name).append('\n');
            }
            for (EmkitChatResults result : results) {
                sb.append("• ").append(result.title).append('\n');
            }
        }
        if (rowPayload.response_meta_data.response_footer_template != null) {
            sb.append(rowPayload.response_meta_data.response_footer_template);
        }
        // trim drops the trailing newline that is left when there is no footer, along with any
        // edge whitespace from the templates.
        return sb.toString().trim();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.chat_row_txt);
        }
    }
}
