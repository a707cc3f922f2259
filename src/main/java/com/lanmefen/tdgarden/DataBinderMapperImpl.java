/*
 * Translates between Android layout resource ids, the string tags set on inflated root views, and
 * the binding classes for the 29 layouts of this module. The single-view getDataBinder turns a
 * layout resource id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, switches on that
 * code, checks the root view's tag and builds the matching binding. getLayoutId runs the reverse
 * path, from a tag string back to a resource id, and convertBrIdToString turns a bindable property
 * index into a name. collectDependencies returns five further mappers. All tables are static,
 * filled once in static initializers and only read afterwards.
 */
package com.lanmefen.tdgarden;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmefen.tdgarden.databinding.CellAdvertisementBindingImpl;
import com.lanmefen.tdgarden.databinding.CellAppRatingsEncouragementBindingImpl;
import com.lanmefen.tdgarden.databinding.CellHeaderBindingImpl;
import com.lanmefen.tdgarden.databinding.CellItemBindingImpl;
import com.lanmefen.tdgarden.databinding.CellMakeReservationAvailableTimeBindingImpl;
import com.lanmefen.tdgarden.databinding.CellMakeReservationDateBindingImpl;
import com.lanmefen.tdgarden.databinding.CellMakeReservationDateWithDurationBindingImpl;
import com.lanmefen.tdgarden.databinding.CellMakeReservationSubmitBindingImpl;
import com.lanmefen.tdgarden.databinding.CellMakeReservationTitleBindingImpl;
import com.lanmefen.tdgarden.databinding.CellMakeReservationTopBindingImpl;
import com.lanmefen.tdgarden.databinding.CellMakeReservationUserInformationBindingImpl;
import com.lanmefen.tdgarden.databinding.CellMoreMenuBindingImpl;
import com.lanmefen.tdgarden.databinding.CellNotificationBindingImpl;
import com.lanmefen.tdgarden.databinding.CellNotificationsSaveBindingImpl;
import com.lanmefen.tdgarden.databinding.CellSearchItemBindingImpl;
import com.lanmefen.tdgarden.databinding.CellSettingsBindingImpl;
import com.lanmefen.tdgarden.databinding.CellSmallTheHubHomeItemBindingImpl;
import com.lanmefen.tdgarden.databinding.CellSpotHeroParkingBindingImpl;
import com.lanmefen.tdgarden.databinding.CellSubHeaderBindingImpl;
import com.lanmefen.tdgarden.databinding.CellTdGardenEventBindingImpl;
import com.lanmefen.tdgarden.databinding.CellTdGardenEventSectionBindingImpl;
import com.lanmefen.tdgarden.databinding.CellTdGardenEventSmallBindingImpl;
import com.lanmefen.tdgarden.databinding.CellTdGardenFeatureBindingImpl;
import com.lanmefen.tdgarden.databinding.CellTdGardenHomeHeroBindingImpl;
import com.lanmefen.tdgarden.databinding.CellTheHubHomeSectionBindingImpl;
import com.lanmefen.tdgarden.databinding.ProgressLayoutBindingImpl;
import com.lanmefen.tdgarden.databinding.SubviewArenaAccessibilityBindingImpl;
import com.lanmefen.tdgarden.databinding.SubviewArenaAlcoholProhibitedItemsBindingImpl;
import com.lanmefen.tdgarden.databinding.SubviewArenaGuestCodeOfConductBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four listings must name the same 29 layouts: the constants, INTERNAL_LAYOUT_ID_LOOKUP, the
 * switch in getDataBinder and InnerLayoutIdLookup. A layout that is in the lookup but has no
 * switch case gets null from getDataBinder. A layout that is only in InnerLayoutIdLookup still
 * resolves in getLayoutId but gets no binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local codes run from 1 to 29 with no gaps. They must stay above zero, because a 0 from
   * INTERNAL_LAYOUT_ID_LOOKUP means the resource id is unknown.
   */
  private static final int LAYOUT_CELLADVERTISEMENT = 1;

  private static final int LAYOUT_CELLAPPRATINGSENCOURAGEMENT = 2;

  private static final int LAYOUT_CELLHEADER = 3;

  private static final int LAYOUT_CELLITEM = 4;

  private static final int LAYOUT_CELLMAKERESERVATIONAVAILABLETIME = 5;

  private static final int LAYOUT_CELLMAKERESERVATIONDATE = 6;

  private static final int LAYOUT_CELLMAKERESERVATIONDATEWITHDURATION = 7;

  private static final int LAYOUT_CELLMAKERESERVATIONSUBMIT = 8;

  private static final int LAYOUT_CELLMAKERESERVATIONTITLE = 9;

  private static final int LAYOUT_CELLMAKERESERVATIONTOP = 10;

  private static final int LAYOUT_CELLMAKERESERVATIONUSERINFORMATION = 11;

  private static final int LAYOUT_CELLMOREMENU = 12;

  private static final int LAYOUT_CELLNOTIFICATION = 13;

  private static final int LAYOUT_CELLNOTIFICATIONSSAVE = 14;

  private static final int LAYOUT_CELLSEARCHITEM = 15;

  private static final int LAYOUT_CELLSETTINGS = 16;

  private static final int LAYOUT_CELLSMALLTHEHUBHOMEITEM = 17;

  private static final int LAYOUT_CELLSPOTHEROPARKING = 18;

  private static final int LAYOUT_CELLSUBHEADER = 19;

  private static final int LAYOUT_CELLTDGARDENEVENT = 20;

  private static final int LAYOUT_CELLTDGARDENEVENTSECTION = 21;

  private static final int LAYOUT_CELLTDGARDENEVENTSMALL = 22;

  private static final int LAYOUT_CELLTDGARDENFEATURE = 23;

  private static final int LAYOUT_CELLTDGARDENHOMEHERO = 24;

  private static final int LAYOUT_CELLTHEHUBHOMESECTION = 25;

  private static final int LAYOUT_PROGRESSLAYOUT = 26;

  private static final int LAYOUT_SUBVIEWARENAACCESSIBILITY = 27;

  private static final int LAYOUT_SUBVIEWARENAALCOHOLPROHIBITEDITEMS = 28;

  /**
   * This is the highest code, so the count of layouts is 29, the capacity requested for the lookup
   * below.
   */
  private static final int LAYOUT_SUBVIEWARENAGUESTCODEOFCONDUCT = 29;

  /**
   * Keyed by R.layout resource id, with the local codes above as values. SparseIntArray.get
   * returns 0 for a missing key, and the > 0 tests in both getDataBinder overloads rely on that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Runs once at class initialization, before any method of this class can read the table.
    // R.layout ids are distinct, so each put adds a new entry and none overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_advertisement, LAYOUT_CELLADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_app_ratings_encouragement, LAYOUT_CELLAPPRATINGSENCOURAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_header, LAYOUT_CELLHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item, LAYOUT_CELLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_make_reservation_available_time, LAYOUT_CELLMAKERESERVATIONAVAILABLETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_make_reservation_date, LAYOUT_CELLMAKERESERVATIONDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_make_reservation_date_with_duration, LAYOUT_CELLMAKERESERVATIONDATEWITHDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_make_reservation_submit, LAYOUT_CELLMAKERESERVATIONSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_make_reservation_title, LAYOUT_CELLMAKERESERVATIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_make_reservation_top, LAYOUT_CELLMAKERESERVATIONTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_make_reservation_user_information, LAYOUT_CELLMAKERESERVATIONUSERINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_more_menu, LAYOUT_CELLMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_notification, LAYOUT_CELLNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_notifications_save, LAYOUT_CELLNOTIFICATIONSSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_search_item, LAYOUT_CELLSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_settings, LAYOUT_CELLSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_small_the_hub_home_item, LAYOUT_CELLSMALLTHEHUBHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_spot_hero_parking, LAYOUT_CELLSPOTHEROPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_sub_header, LAYOUT_CELLSUBHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_td_garden_event, LAYOUT_CELLTDGARDENEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_td_garden_event_section, LAYOUT_CELLTDGARDENEVENTSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_td_garden_event_small, LAYOUT_CELLTDGARDENEVENTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_td_garden_feature, LAYOUT_CELLTDGARDENFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_td_garden_home_hero, LAYOUT_CELLTDGARDENHOMEHERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_the_hub_home_section, LAYOUT_CELLTHEHUBHOMESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_layout, LAYOUT_PROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subview_arena_accessibility, LAYOUT_SUBVIEWARENAACCESSIBILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subview_arena_alcohol_prohibited_items, LAYOUT_SUBVIEWARENAALCOHOLPROHIBITEDITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subview_arena_guest_code_of_conduct, LAYOUT_SUBVIEWARENAGUESTCODEOFCONDUCT);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. It returns null when
   * layoutId is not one of the 29 layouts here. It throws when the layout is known but the view's
   * tag is missing or does not match. Example: R.layout.cell_header looks up code 3, and a view
   * tagged "layout/cell_header_0" yields a new CellHeaderBindingImpl over component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here, which skips the tag check and goes straight to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views of other layouts may be untagged without
      // error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape. It compares the expected tag literal using equals called on
      // the literal, so a non-String tag such as an Integer just fails to match. It then either
      // builds the binding or throws IllegalArgumentException, naming the layout and the received
      // tag.
      switch(localizedLayoutId) {
        case  LAYOUT_CELLADVERTISEMENT: {
          // Only the exact string matches: a view tagged "layout/cell_advertisement_1", or tagged
          // with another layout's string, reaches the throw below.
          if ("layout/cell_advertisement_0".equals(tag)) {
            return new CellAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLAPPRATINGSENCOURAGEMENT: {
          if ("layout/cell_app_ratings_encouragement_0".equals(tag)) {
            return new CellAppRatingsEncouragementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_app_ratings_encouragement is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLHEADER: {
          if ("layout/cell_header_0".equals(tag)) {
            return new CellHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLITEM: {
          if ("layout/cell_item_0".equals(tag)) {
            return new CellItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_item is invalid. Received: " + tag);
        }
        // The reservation cells, codes 5 to 11, follow the same pattern. Each binding receives
        // component exactly as passed in, including null.
        case  LAYOUT_CELLMAKERESERVATIONAVAILABLETIME: {
          if ("layout/cell_make_reservation_available_time_0".equals(tag)) {
            return new CellMakeReservationAvailableTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_make_reservation_available_time is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMAKERESERVATIONDATE: {
          if ("layout/cell_make_reservation_date_0".equals(tag)) {
            return new CellMakeReservationDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_make_reservation_date is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMAKERESERVATIONDATEWITHDURATION: {
          if ("layout/cell_make_reservation_date_with_duration_0".equals(tag)) {
            return new CellMakeReservationDateWithDurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_make_reservation_date_with_duration is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMAKERESERVATIONSUBMIT: {
          if ("layout/cell_make_reservation_submit_0".equals(tag)) {
            return new CellMakeReservationSubmitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_make_reservation_submit is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMAKERESERVATIONTITLE: {
          if ("layout/cell_make_reservation_title_0".equals(tag)) {
            return new CellMakeReservationTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_make_reservation_title is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMAKERESERVATIONTOP: {
          if ("layout/cell_make_reservation_top_0".equals(tag)) {
            return new CellMakeReservationTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_make_reservation_top is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMAKERESERVATIONUSERINFORMATION: {
          if ("layout/cell_make_reservation_user_information_0".equals(tag)) {
            return new CellMakeReservationUserInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_make_reservation_user_information is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMOREMENU: {
          if ("layout/cell_more_menu_0".equals(tag)) {
            return new CellMoreMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNOTIFICATION: {
          if ("layout/cell_notification_0".equals(tag)) {
            return new CellNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNOTIFICATIONSSAVE: {
          if ("layout/cell_notifications_save_0".equals(tag)) {
            return new CellNotificationsSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_notifications_save is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSEARCHITEM: {
          if ("layout/cell_search_item_0".equals(tag)) {
            return new CellSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSETTINGS: {
          if ("layout/cell_settings_0".equals(tag)) {
            return new CellSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSMALLTHEHUBHOMEITEM: {
          if ("layout/cell_small_the_hub_home_item_0".equals(tag)) {
            return new CellSmallTheHubHomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_small_the_hub_home_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSPOTHEROPARKING: {
          if ("layout/cell_spot_hero_parking_0".equals(tag)) {
            return new CellSpotHeroParkingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_spot_hero_parking is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSUBHEADER: {
          if ("layout/cell_sub_header_0".equals(tag)) {
            return new CellSubHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_sub_header is invalid. Received: " + tag);
        }
        // The event, event section and small event cells are separate layouts with separate tags.
        // A view carrying one of these tags but passed with another of these layout ids throws
        // here, instead of getting a binding for the wrong layout.
        case  LAYOUT_CELLTDGARDENEVENT: {
          if ("layout/cell_td_garden_event_0".equals(tag)) {
            return new CellTdGardenEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_td_garden_event is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTDGARDENEVENTSECTION: {
          if ("layout/cell_td_garden_event_section_0".equals(tag)) {
            return new CellTdGardenEventSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_td_garden_event_section is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTDGARDENEVENTSMALL: {
          if ("layout/cell_td_garden_event_small_0".equals(tag)) {
            return new CellTdGardenEventSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_td_garden_event_small is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTDGARDENFEATURE: {
          if ("layout/cell_td_garden_feature_0".equals(tag)) {
            return new CellTdGardenFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_td_garden_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTDGARDENHOMEHERO: {
          if ("layout/cell_td_garden_home_hero_0".equals(tag)) {
            return new CellTdGardenHomeHeroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_td_garden_home_hero is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTHEHUBHOMESECTION: {
          if ("layout/cell_the_hub_home_section_0".equals(tag)) {
            return new CellTheHubHomeSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_the_hub_home_section is invalid. Received: " + tag);
        }
        // progress_layout and the three subview layouts below go through the same check as the
        // cell layouts; nothing in this switch treats them differently.
        case  LAYOUT_PROGRESSLAYOUT: {
          if ("layout/progress_layout_0".equals(tag)) {
            return new ProgressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBVIEWARENAACCESSIBILITY: {
          if ("layout/subview_arena_accessibility_0".equals(tag)) {
            return new SubviewArenaAccessibilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subview_arena_accessibility is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBVIEWARENAALCOHOLPROHIBITEDITEMS: {
          if ("layout/subview_arena_alcohol_prohibited_items_0".equals(tag)) {
            return new SubviewArenaAlcoholProhibitedItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subview_arena_alcohol_prohibited_items is invalid. Received: " + tag);
        }
        // This is the last case. A new layout needs a constant, a lookup entry, a case here and an
        // InnerLayoutIdLookup entry; without the case it falls through to the null return.
        case  LAYOUT_SUBVIEWARENAGUESTCODEOFCONDUCT: {
          if ("layout/subview_arena_guest_code_of_conduct_0".equals(tag)) {
            return new SubviewArenaGuestCodeOfConductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subview_arena_guest_code_of_conduct is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids, and for any known code that has no case in the switch.
    return null;
  }

  /**
   * Variant taking an array of views. A null or empty array returns null before any lookup. For a
   * known layoutId, the first view must carry a tag or a RuntimeException is thrown. The switch
   * has no cases here, so any call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read. The other elements of the array are never inspected, even when they
      // are null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached by every call that does not throw, whether the layout is known or not.
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its R.layout id. A null tag returns 0 without touching
   * InnerLayoutIdLookup, and an unknown tag also gives 0. Example: "layout/cell_settings_0" gives
   * R.layout.cell_settings, while "layout/cell_settings" without the suffix gives 0, because keys
   * match only exactly.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static initializer, so the map
    // is built when a tag is first resolved, not when this mapper is created.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on the non-null branch, so a missing key returns 0 and cannot throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable property index to its name through InnerBrLookup: 0 gives "_all", 3 gives
   * "item" and 6 gives "text". SparseArray.get returns null for an index outside 0 to 6, and that
   * null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding five mappers: one from the androidx base adapters
   * package and four from other packages, matching the initial capacity. Each call also creates
   * new mapper instances; this class caches none of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dranotix.mobile.discovery.DataBinderMapperImpl());
    result.add(new com.alnovex.emkitmanager.DataBinderMapperImpl());
    result.add(new com.alnovex.emvenue.DataBinderMapperImpl());
    result.add(new com.alnovex.venuewallet.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the property-name table. Because it is a separate nested class, the table is built
   * the first time convertBrIdToString reads it, not when the outer class initializes.
   */
  private static class InnerBrLookup {
    /**
     * The indices 0 to 6 are contiguous, so the seven entries exactly fill the requested capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Index 0 is "_all", and the remaining names follow in alphabetical order with rising
      // indices.
      sKeys.put(0, "_all");
      sKeys.put(1, "color");
      sKeys.put(2, "event");
      sKeys.put(3, "item");
      sKeys.put(4, "menuItem");
      sKeys.put(5, "section");
      sKeys.put(6, "text");
    }
  }

  /**
   * Holder for the tag-to-resource table used by getLayoutId. Like InnerBrLookup, it is
   * initialized on first access to sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings that getDataBinder compares against. Changing a tag in one
     * place but not the other breaks the round trip from tag to layout id to binding.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // The values are R.layout ids of this package, written fully qualified: the same ids used as
      // keys in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/cell_advertisement_0", com.lanmefen.tdgarden.R.layout.cell_advertisement);
      sKeys.put("layout/cell_app_ratings_encouragement_0", com.lanmefen.tdgarden.R.layout.cell_app_ratings_encouragement);
      sKeys.put("layout/cell_header_0", com.lanmefen.tdgarden.R.layout.cell_header);
      sKeys.put("layout/cell_item_0", com.lanmefen.tdgarden.R.layout.cell_item);
      sKeys.put("layout/cell_make_reservation_available_time_0", com.lanmefen.tdgarden.R.layout.cell_make_reservation_available_time);
      sKeys.put("layout/cell_make_reservation_date_0", com.lanmefen.tdgarden.R.layout.cell_make_reservation_date);
      sKeys.put("layout/cell_make_reservation_date_with_duration_0", com.lanmefen.tdgarden.R.layout.cell_make_reservation_date_with_duration);
      sKeys.put("layout/cell_make_reservation_submit_0", com.lanmefen.tdgarden.R.layout.cell_make_reservation_submit);
      sKeys.put("layout/cell_make_reservation_title_0", com.lanmefen.tdgarden.R.layout.cell_make_reservation_title);
      sKeys.put("layout/cell_make_reservation_top_0", com.lanmefen.tdgarden.R.layout.cell_make_reservation_top);
      sKeys.put("layout/cell_make_reservation_user_information_0", com.lanmefen.tdgarden.R.layout.cell_make_reservation_user_information);
      sKeys.put("layout/cell_more_menu_0", com.lanmefen.tdgarden.R.layout.cell_more_menu);
      sKeys.put("layout/cell_notification_0", com.lanmefen.tdgarden.R.layout.cell_notification);
      sKeys.put("layout/cell_notifications_save_0", com.lanmefen.tdgarden.R.layout.cell_notifications_save);
      sKeys.put("layout/cell_search_item_0", com.lanmefen.tdgarden.R.layout.cell_search_item);
      sKeys.put("layout/cell_settings_0", com.lanmefen.tdgarden.R.layout.cell_settings);
      sKeys.put("layout/cell_small_the_hub_home_item_0", com.lanmefen.tdgarden.R.layout.cell_small_the_hub_home_item);
      sKeys.put("layout/cell_spot_hero_parking_0", com.lanmefen.tdgarden.R.layout.cell_spot_hero_parking);
      sKeys.put("layout/cell_sub_header_0", com.lanmefen.tdgarden.R.layout.cell_sub_header);
      sKeys.put("layout/cell_td_garden_event_0", com.lanmefen.tdgarden.R.layout.cell_td_garden_event);
      sKeys.put("layout/cell_td_garden_event_section_0", com.lanmefen.tdgarden.R.layout.cell_td_garden_event_section);
      sKeys.put("layout/cell_td_garden_event_small_0", com.lanmefen.tdgarden.R.layout.cell_td_garden_event_small);
      sKeys.put("layout/cell_td_garden_feature_0", com.lanmefen.tdgarden.R.layout.cell_td_garden_feature);
      sKeys.put("layout/cell_td_garden_home_hero_0", com.lanmefen.tdgarden.R.layout.cell_td_garden_home_hero);
      sKeys.put("layout/cell_the_hub_home_section_0", com.lanmefen.tdgarden.R.layout.cell_the_hub_home_section);
      sKeys.put("layout/progress_layout_0", com.lanmefen.tdgarden.R.layout.progress_layout);
      sKeys.put("layout/subview_arena_accessibility_0", com.lanmefen.tdgarden.R.layout.subview_arena_accessibility);
      sKeys.put("layout/subview_arena_alcohol_prohibited_items_0", com.lanmefen.tdgarden.R.layout.subview_arena_alcohol_prohibited_items);
      // This is the last entry. This table, the lookup and the switch all list the layouts in the
      // same alphabetical order, which makes a missing layout easy to spot when comparing them.
      sKeys.put("layout/subview_arena_guest_code_of_conduct_0", com.lanmefen.tdgarden.R.layout.subview_arena_guest_code_of_conduct);
    }
  }
}
