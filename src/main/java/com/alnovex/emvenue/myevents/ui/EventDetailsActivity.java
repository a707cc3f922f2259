/*
 * Screen that shows one event's name, start date, venue and description, read from the static
 * EmkitEventsFragment.listItem when the activity is created.
 */
package com.alnovex.emvenue.myevents.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.myevents.model.Events;

/** Details of the event chosen in the events calendar (EmkitEventsFragment.listItem). */
public class EventDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_event_details_emvenue);
        // The event comes from a static field, not from intent extras; when it is null the text
        // views are left untouched.
        Events event = EmkitEventsFragment.listItem;
        // Close is wired before the null check, so the screen can be dismissed even without an
        // event.
        findViewById(R.id.event_details_close).setOnClickListener(v -> finish());
        if (event != null) {
            ((TextView) findViewById(R.id.event_details_name)).setText(event.getEventName());
            ((TextView) findViewById(R.id.event_details_date)).setText(event.getEventStartDate());
            ((TextView) findViewById(R.id.event_details_venue)).setText(event.getEventVenue());
            ((TextView) findViewById(R.id.event_details_desc)).setText(event.getEventDescription());
        }
    }
}
