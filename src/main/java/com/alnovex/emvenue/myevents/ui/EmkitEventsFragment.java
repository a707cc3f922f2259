/*
 * Shows a member header and a month-by-month list of events for the event list passed in through
 * the fragment arguments. onActivityCreated groups the events into an insertion-ordered map keyed
 * by a three-letter month abbreviation, and it opens on the current month or, failing that, the
 * first month. The fields currentIndex, currentView and eventHashMapMonth are shared state: they
 * locate the month being shown and which of three ViewFlipper pages holds it. Arrow taps and
 * horizontal flings both go through slideLeft and slideRight, which fill the next page with
 * showEventsList before flipping to it. Tapping a row stores that event in the static listItem and
 * opens EventDetailsActivity.
 */
package com.alnovex.emvenue.myevents.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.myevents.adapters.SkiEntryAdapter;
import com.alnovex.emvenue.myevents.model.Events;
import com.alnovex.emvenue.myevents.model.EventsList;
import com.alnovex.emvenue.myevents.model.Item;
import com.alnovex.emvenue.myevents.model.SectionItem;
import com.alnovex.emvenue.myevents.model.Ski_EntryItem;
import com.alnovex.emvenue.myevents.model.UserData;
import com.alnovex.emvenue.myevents.model.UserData_ProfileProperties;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmkitEventsFragment extends Fragment implements View.OnClickListener {

	View v;
	private UserData tempHolder;
	String TAG = EmkitEventsFragment.class.getSimpleName();
	protected static final int CAMERA_PIC_REQUEST = 1003;
	protected static final int TAKE_PICTURE = 1001;
	/**
	 * File name of the jar inside the app-private "lib" directory; onActivityCreated joins the two
	 * into dexInternalStoragePath.
	 */
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	/**
	 * Swipe thresholds for onFling, in pixels and pixels per second: more than 250 of vertical
	 * drift cancels a fling; it also needs more than 50 of horizontal travel and a horizontal
	 * speed above 600.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_THRESHOLD_VELOCITY = 600;

	/**
	 * Index of the shown month in eventHashMapMonth. It is static, so all instances share it, and
	 * it is reset whenever onActivityCreated finds events.
	 */
	private static int currentIndex = 0;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	private GestureDetector detector;
	private View leftView;
	private View centerView;
	private View rightView;
	private ViewFlipper viewFlipper;
	/**
	 * Flipper page that is showing: 0 is leftView, 1 is centerView, 2 is rightView.
	 */
	private int currentView = 0;
	/**
	 * Keys are "MMM" abbreviations with no year, so events from the same month of different years
	 * land under one key. Keys are ordered by first appearance in the input.
	 */
	private MyLinkedMap<String, EventsList> eventHashMapMonth;

	private ImageView adView;
	private String imageName = "finatic", eventType;
	private AlertDialog alert;
	/**
	 * Last valid month index, i.e. month count minus one; 0 means a single month, and swipes and
	 * forward slides then do nothing.
	 */
	private int maxIndex = 0;
	private String savePath;

	EventsList eventListData = null;
	/**
	 * listItem is set just before EventDetailsActivity starts; that intent carries no extras, so
	 * this static field is the only hand-off shown.
	 */
	public static EventsList eventsList;
	public static Events listItem;
	private ArrayList<Item> items;
	private String username = null, password = null;
	private Context myContext;
	int i = 0;
	public static File dexInternalStoragePath;
	private boolean isSeasonTktHolder = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Stores the list under "eventList", the key onActivityCreated reads back; the value travels
	 * through the Bundle as a Serializable.
	 */
	public static EmkitEventsFragment newInstance(EventsList eventLstDt) {
		EmkitEventsFragment fragment = new EmkitEventsFragment();
		Bundle args = new Bundle();
		args.putSerializable("eventList", eventLstDt);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.emvenue_layout_event_calendar, container, false);
		RelativeLayout header_layout = (RelativeLayout) v.findViewById(R.id.header_layout);
		// A null or empty colour string keeps the layout's own colour; any other string goes
		// through Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
		if (EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor() != null && !EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor().equalsIgnoreCase("")) {

			header_layout.setBackgroundColor(Color.parseColor(EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor()));
		}
		TextView title_textview = (TextView) v.findViewById(R.id.title_textview);

		if (EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor() != null && !EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor().equalsIgnoreCase("")) {

			title_textview.setTextColor(Color.parseColor(EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor()));
		}
		
	
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// myContext must be set before it is used to build the private dex path below.
		myContext = getActivity();
		getStoredDetailsFromFramework();

		Logger.i(TAG, "onCreate");
		dexInternalStoragePath = new File(myContext.getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);

		// These views are looked up through the activity, so the fragment's layout has to be
		// attached already, which holds by onActivityCreated.
		adView = (ImageView) getActivity().findViewById(R.id.adView);
		ImageView userPhoto = (ImageView) getActivity().findViewById(R.id.mbr_img1);

		userPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageSelect();
			}
		});
		if (getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility))
			((RelativeLayout) v.findViewById(R.id.mbr_info_lyt1)).setVisibility(View.VISIBLE);
		else
			((RelativeLayout) v.findViewById(R.id.mbr_info_lyt1)).setVisibility(View.GONE);
		// This one detector serves both onTouchListener and onInterceptTouchEvent, so arrow
		// buttons and flings share one set of slide methods.
		detector = new GestureDetector(new MyGestureDetector());

		leftView = getActivity().findViewById(R.id.left);
		centerView = getActivity().findViewById(R.id.center);
		rightView = getActivity().findViewById(R.id.right);
		slideLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);

		// The left arrow calls slideRight, which steps back a month, and the right arrow calls
		// slideLeft, which steps forward; the names follow the direction the content slides.
		ImageView left = ((ImageView) getActivity().findViewById(R.id.left_arrw));
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideRight();
			}
		});

		ImageView right = ((ImageView) getActivity().findViewById(R.id.right_arrw));
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slideLeft();
			}
		});

		int iconColor = getResources().getColor(R.color.emkit_top_bar_bg_color);
		left.setColorFilter(iconColor);
		right.setColorFilter(iconColor);
		
		
        if(getArguments()!=null)
        	 eventListData=(EventsList)getArguments().getSerializable("eventList");
         
		
		// Optimized dex goes to the private "outdex" directory, and the activity's class loader is
		// the parent. A failed loadClass, such as when the jar is absent, is caught and printed so
		// the screen still builds.
		File dexOutputDir = getActivity().getDir("outdex", Context.MODE_PRIVATE);
		DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), dexOutputDir.getAbsolutePath(), null, getActivity().getClassLoader());
		try {
			cl.loadClass("com.emcards.emkit.plugin.skidata.utils.StoreDetails");

		} catch (Exception exception) {
			exception.printStackTrace();
		}

		ImageView mbrImg = (ImageView) getActivity().findViewById(R.id.mbr_img1);
		// The member header is filled only when user data with current points is present.
		if (tempHolder != null && tempHolder.getCurrentPoints() != null) {

			TextView scoreStr = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts1);
			TextView scoreTxt = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts_txt1);
			TextView type = (TextView) getActivity().findViewById(R.id.mbr_typ1);
			TextView headerInfo = (TextView) getActivity().findViewById(R.id.mbr_name1);
			TextView score = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts1);
			headerInfo.setTextSize(22);
			type.setTextSize(12);
			scoreStr.setTextSize(14);
			scoreTxt.setTextSize(14);

			headerInfo.setText(tempHolder.getDisplayName());
			// Only profile properties named "Member Tier" (case-insensitive) are used. Their value
			// picks the label, imageName, eventType and which point views to hide. For example,
			// "Family" gives "family" and "7" and hides both point views.
			for (UserData_ProfileProperties profiles : tempHolder.getProfileProperties()) {
				if (profiles.getPropertyName().equalsIgnoreCase("Member Tier")) {

					if (isSeasonTktHolder) {
						type.setText(("fin club").toUpperCase());
						scoreStr.setText(tempHolder.getCurrentPoints().getPointsRemaining() + "");
					} else
						type.setText(profiles.getPropertyValue().toUpperCase());
					if (profiles.getPropertyValue().equalsIgnoreCase("finatic")) {
						imageName = "finatic";
						eventType = "5";
						scoreStr.setVisibility(View.GONE);
					}
					if (profiles.getPropertyValue().equalsIgnoreCase("business alliance")) {
						imageName = "business";
						eventType = "6";
						scoreTxt.setVisibility(View.GONE);
						scoreStr.setVisibility(View.GONE);
					}
					if (profiles.getPropertyValue().equalsIgnoreCase("family")) {
						imageName = "family";
						eventType = "7";
						scoreTxt.setVisibility(View.GONE);
						scoreStr.setVisibility(View.GONE);
					}
					if (profiles.getPropertyValue().equalsIgnoreCase("social")) {
						imageName = "social";
						eventType = "8";
						scoreTxt.setVisibility(View.GONE);
						scoreStr.setVisibility(View.GONE);
					}
					// score and scoreStr are the same view (mbr_lyt_pts1), so for season ticket
					// holders this shows the points again after a tier branch above has hidden
					// them.
					if (isSeasonTktHolder) {
						score.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// With no events, the arrows and month title are hidden and right_text is shown instead.
		if (eventListData!=null && eventListData.getEventsList().size() != 0) {

			eventHashMapMonth = getMonthlyData(eventListData);
			Logger.d(TAG, "No of MonthAvailable: " + eventHashMapMonth.size());
			VzCalendar cal = new VzCalendar();
			String thisMonth = cal.toString("MMM");
			Logger.d(TAG, "Total Events Size: " + eventListData.getEventsList().size());
			Logger.d(TAG, "thisMonth: " + thisMonth);
			// If today's month has no events, get returns null and getPosition returns -1, which
			// is clamped to 0. showEventsList then falls back to the first month. Example: keys
			// [Sep, Oct, Nov] with today in Oct gives currentIndex 1 and maxIndex 2.
			final EventsList eventLstDt = eventHashMapMonth.get(thisMonth);
			maxIndex = eventHashMapMonth.size() - 1;
			currentIndex = eventHashMapMonth.getPosition(thisMonth);
			if (currentIndex < 0)
				currentIndex = 0;
			// Filling the first page is posted 10 ms later on the main thread and always targets
			// the left page, which matches currentView 0.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showEventsList(eventLstDt, getActivity().findViewById(R.id.left));
				}
			}, 10);

			viewFlipper = ((ViewFlipper) getActivity().findViewById(R.id.flipper));
			viewFlipper.setMeasureAllChildren(false);
			viewFlipper.setOnTouchListener(onTouchListener);

		} else {
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
			TextView month_title = ((TextView) v.findViewById(R.id.month_title));
			month_title.setVisibility(View.GONE);
			TextView right_text = ((TextView) v.findViewById(R.id.right_text));
			right_text.setVisibility(View.VISIBLE);
			right_text.setTextColor(getResources().getColor(R.color.emkit_white));
		}

	}

	/**
	 * Steps back one month. The animations are set before the index check, so they change even
	 * when the first month is already shown. Pages cycle 0→2→1→0, the reverse of slideLeft.
	 * Example: page 0 at index 2 fills rightView with month 1, then calls showPrevious.
	 */
	private void slideRight() {
		Logger.i(TAG, "slideRight : currentIndex:" + currentIndex + " currentView:" + currentView);
		viewFlipper.setInAnimation(slideRightIn);
		viewFlipper.setOutAnimation(slideRightOut);

		if (currentIndex == 0)
			return;
		--currentIndex;
		// The flipper cycles through three pages; pick the one that becomes visible
		View nextView = null;
		if (currentView == 0) {
			currentView = 2;
			nextView = rightView;
		} else if (currentView == 2) {
			currentView = 1;
			nextView = centerView;
		} else {
			currentView = 0;
			nextView = leftView;
		}

		showEventsList(eventHashMapMonth.getValue(currentIndex), nextView);
		viewFlipper.showPrevious();
	}

	private void slideLeft() {
		Logger.i(TAG, "slideLeft : currentIndex:" + currentIndex + " currentView:" + currentView);
		// With a single month this returns before touching the animations.
		if (maxIndex == 0)
			return;

		viewFlipper.setInAnimation(slideLeftIn);
		viewFlipper.setOutAnimation(slideLeftOut);

		if (currentIndex == maxIndex)
			return;
		++currentIndex;
		View nextView = null;
		// Pages cycle 0→1→2→0, so the page filled here is the one showNext brings in.
		if (currentView == 0) {
			currentView = 1;
			nextView = centerView;
		} else if (currentView == 1) {
			currentView = 2;
			nextView = rightView;
		} else {
			currentView = 0;
			nextView = leftView;
		}

		showEventsList(eventHashMapMonth.getValue(currentIndex), nextView);
		viewFlipper.showNext();
	}

	/**
	 * Caches each page's ListView in an EventsHolder stored as the page's view tag, so the lookup
	 * and the touch listener are set up once per page. A null or empty month falls back to the
	 * first key in the map. The title comes from the first event's start month and year.
	 */
	private void showEventsList(EventsList eventLstDt, View view) {
		Object object = view.getTag();
		items = new ArrayList<Item>();
		EventsHolder eventsHolder = null;
		if (null != object && object instanceof EventsHolder) {
			eventsHolder = (EventsHolder) object;
		}
		if (null == eventsHolder) {
			eventsHolder = new EventsHolder();
			eventsHolder.listView = (ListView) view.findViewById(R.id.events_data_list);
			eventsHolder.listView.setOnTouchListener(onTouchListener);
			view.setTag(eventsHolder);
		}
		if (eventLstDt != null && eventLstDt.getEventsList() != null && eventLstDt.getEventsList().size() != 0)
			Logger.d(TAG, "This months events Size: " + eventLstDt.getEventsList().size());
		else {
			// Fall back to the first month that has events
			Set<String> keys = eventHashMapMonth.keySet();
			Iterator<String> keyIter = keys.iterator();
			String key = keyIter.next();
			eventLstDt = eventHashMapMonth.get(key);
		}
		String currentMont = getDate(eventLstDt.getEventsList().get(0).getEventStartDate(), "MMM");
		String currentYear = getDate(eventLstDt.getEventsList().get(0).getEventStartDate(), "yyyy");
		TextView monthTitle = ((TextView) getActivity().findViewById(R.id.month_title));
		monthTitle.setText(currentMont + " " + currentYear);
		if (eventLstDt != null && eventLstDt.getEventsList() != null && eventLstDt.getEventsList().size() > 0) {

			String dateHeader = "";

			// A SectionItem header is added whenever the "MMM dd" date differs from the previous
			// event's, so consecutive events on one day share a header.
			for (int j = 0; j < eventLstDt.getEventsList().size(); j++) {
				String status = getDate(eventLstDt.getEventsList().get(j).getEventStartDate(), "MMM dd");
				if (!dateHeader.equalsIgnoreCase(status)) {
					items.add(new SectionItem(status));
					dateHeader = status;
				}
				items.add(new Ski_EntryItem("", eventLstDt.getEventsList().get(j).getEventName() + " - " + getTime(eventLstDt.getEventsList().get(j).getEventStartDate()), eventLstDt.getEventsList().get(j)));
			}
			Logger.d(TAG, "Adapter:ListSize: " + items.size());
			Logger.d(TAG, "Adapter:ListSize:1 " + eventLstDt.getEventsList().size());
			new SkiEntryAdapter(getActivity(), items);
			// The ListView is bound to EmVenueEventAdapter, one row per event with no header rows,
			// so position in the click handler below indexes getEventsList() directly.
			EmVenueEventAdapter adapter2 = new EmVenueEventAdapter(getActivity(), eventLstDt);
			eventsHolder.listView.setAdapter(adapter2);
			final EventsList eventLstDtList = eventLstDt;
			eventsHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (eventLstDtList.getEventsList().size() > 0) {
						listItem = eventLstDtList.getEventsList().get(position);
						Intent intent = new Intent(getActivity(), EventDetailsActivity.class);
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Adds a header when the event's "EEEE, MMMM dd" date differs from status2, then adds the
	 * event entry. It returns the current header, to be passed back as status2 for the next event
	 * so the same date is not repeated.
	 */
	private String AddToEventsList(String status2, EventsList eventLstDt, int i) {
		String status = getDate(eventLstDt.getEventsList().get(i).getEventStartDate(), "EEEE, MMMM dd");
		Logger.d(TAG, "Header: " + status);
		if (!status2.equalsIgnoreCase(status)) {
			items.add(new SectionItem(status));
			status2 = status;
		}
		items.add(new Ski_EntryItem("", eventLstDt.getEventsList().get(i).getEventName() + " - " + getTime(eventLstDt.getEventsList().get(i).getEventStartDate()), eventLstDt.getEventsList().get(i)));
		return status2;
	}

	/**
	 * Gives the gesture detector the first chance at the event and falls back to the activity's
	 * onTouchEvent when the detector does not consume it.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = detector.onTouchEvent(ev);
		if (!result)
			result = super.getActivity().onTouchEvent(ev);
		return result;
	}

	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				if (maxIndex == 0)
					return true;
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					slideLeft();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					slideRight();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.i(TAG, "current index " + currentIndex);
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			Logger.i(TAG, "onDown");
			// Returning true from onDown keeps the detector following the gesture, so it can
			// report onFling.
			return true;
		}
	}

	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			detector.onTouchEvent(event);
			return false;
		}
	};

	static class EventsHolder {
		ListView listView;
	}

	/**
	 * Renders one row per event from the raw list; recycled convertViews are reused, and new rows
	 * are inflated without a parent.
	 */
	public class EmVenueEventAdapter extends BaseAdapter {

		EventsList eventLstDt;
		Context context;

		public EmVenueEventAdapter(Context context, EventsList eventLstDt) {
			this.context = context;
			this.eventLstDt = eventLstDt;
		}

		@Override
		public int getCount() {
			return eventLstDt.getEventsList().size();
		}

		@Override
		public Object getItem(int position) {
			return eventLstDt.getEventsList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater infl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infl.inflate(R.layout.emkit_events_list_items, null);
			}
			TextView date = (TextView) convertView.findViewById(R.id.date_textView);
			TextView title = (TextView) convertView.findViewById(R.id.title_textView);
			TextView time = (TextView) convertView.findViewById(R.id.time_textView);
			date.setText(getDate(eventLstDt.getEventsList().get(position).getEventStartDate(), "MMM dd"));
			title.setText(eventLstDt.getEventsList().get(position).getEventName());
			time.setText(getTime(eventLstDt.getEventsList().get(position).getEventStartDate()));
			return convertView;
		}
	}

	/**
	 * Parses inputDate with the pattern "yyyy-MM-dd'T'HH:mm:ss" and reformats it using format;
	 * getDate and getTime all expect start dates in that shape.
	 */
	private String getDate(String inputDate, String format) {
		VzCalendar cal = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss", inputDate);
		String date = cal.toString(format);
		return date;
	}

	private String getTime(String inputDate) {
		VzCalendar cal = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss", inputDate);
		String date = cal.toString("EEEE h:mm a");
		return date;
	}

	// LinkedHashMap with positional access in insertion order
	class MyLinkedMap<K, V> extends LinkedHashMap<K, V> {

		/**
		 * Both positional lookups walk the entries from the start, so they cost O(n). An index out
		 * of range gives null.
		 */
		public V getValue(int index) {
			Map.Entry<K, V> me = getEntry(index);
			if (me == null) {
				return null;
			}
			return me.getValue();
		}

		public Map.Entry<K, V> getEntry(int index) {
			Set<Map.Entry<K, V>> entries = entrySet();
			int i = 0;
			for (Map.Entry<K, V> entry : entries) {
				if (i++ == index) {
					return entry;
				}
			}
			return null;
		}

		/**
		 * Returns the insertion position of key, or -1 when the key is absent; key must not be
		 * null because equals is called on it.
		 */
		public int getPosition(K key) {
			int i = 0;
			Set<K> keys = keySet();
			for (K k : keys) {
				if (key.equals(k)) {
					return i;
				}
				i++;
			}
			return -1;
		}

	}

	/**
	 * Groups events into month buckets in order of first appearance. Example: events in Sep, Oct,
	 * Sep give {Sep: [1st, 3rd], Oct: [2nd]}, with each bucket keeping the input order.
	 */
	private MyLinkedMap<String, EventsList> getMonthlyData(EventsList eventsList) {
		MyLinkedMap<String, EventsList> eventDataMap = new MyLinkedMap<String, EventsList>();
		for (int i = 0; i < eventsList.getEventsList().size(); i++) {

			String eventMonth = getDate(eventsList.getEventsList().get(i).getEventStartDate(), "MMM");

			EventsList eventMonthData = null;
			if (eventDataMap.get(eventMonth) != null) {
				eventMonthData = eventDataMap.get(eventMonth);
				eventMonthData.getEventsList().add(eventsList.getEventsList().get(i));
			} else {
				List<Events> eventsLst = new ArrayList<Events>();
				new Events();
				eventsLst.add(eventsList.getEventsList().get(i));
				eventMonthData = new EventsList();
				eventMonthData.setEventsList(eventsLst);
				eventDataMap.put(eventMonth, eventMonthData);
			}
		}
		return eventDataMap;
	}

	private void getStoredDetailsFromFramework() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	private void imageSelect() {

	}

	/**
	 * Reads the MediaStore DATA column for the first row of the query. The cursor is closed in
	 * finally even when a read throws, and a null cursor gives null.
	 */
	protected String convertMediaUriToPath(Uri uri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);

		if (cursor != null) {
			try {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				return path;
			} finally {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * The first decode reads only the bounds; the second decodes with a sample size. Example: a
	 * 4000×3000 image with a request of 800×600 gives a height ratio of round(5.0) = 5; the width
	 * 4000/5 = 800 is not above 800, so it stays 5. RGB_565 uses 2 bytes per pixel.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String imagePath, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		final int height = options.outHeight;
		final int width = options.outWidth;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int inSampleSize = 1;
		if (height > reqHeight) {
			inSampleSize = Math.round((float) height / (float) reqHeight);
		}

		int expectedWidth = width / inSampleSize;

		if (expectedWidth > reqWidth) {

			inSampleSize = Math.round((float) width / (float) reqWidth);
		}

		options.inSampleSize = inSampleSize;

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	/**
	 * Only the three pure rotation tags map to degrees; every other value, flips included, gives
	 * 0.
	 */
	private static int exifToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	/**
	 * The OK button only closes the dialog. setCancelable(true) on the created dialog overrides
	 * the builder's false, so Back also dismisses it.
	 */
	public static void createFinishOnOkDialog( final Activity context, String titleBarMessage, String message )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		builder.setMessage( message );

		builder.setCancelable( false );
		builder.setPositiveButton( "OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
			}
		} );

		AlertDialog alert = builder.create();
		alert.setTitle( titleBarMessage );
		alert.setCancelable( true );
		alert.show();
	}

	@Override
	public void onClick(View v) {

	}

}
