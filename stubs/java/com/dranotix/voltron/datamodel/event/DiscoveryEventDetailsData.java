// Stand-in for the Voltron library's event model (not served by any registry): the accessors the
// purchase code reads, over plain fields.
package com.dranotix.voltron.datamodel.event;

import java.util.List;

public class DiscoveryEventDetailsData {
    private String id;
    private String legacyId;
    private String name;
    private String source;
    private List<VenueData> venueDataList;
    private List<AttractionData> attractionDataList;
    private Dates dates;

    public String id() { return id; }
    public String legacyId() { return legacyId; }
    public String name() { return name; }
    public String source() { return source; }
    public List<VenueData> venueDataList() { return venueDataList; }
    public List<AttractionData> attractionDataList() { return attractionDataList; }
    public Dates dates() { return dates; }

    public static class VenueData {
        private String id;
        private String legacyId;
        private String name;
        private String timezone;

        public String id() { return id; }
        public String legacyId() { return legacyId; }
        public String name() { return name; }
        public String timezone() { return timezone; }
    }

    public static class AttractionData {
        private String id;
        private String legacyId;
        private String name;

        public String id() { return id; }
        public String legacyId() { return legacyId; }
        public String name() { return name; }
    }

    public static class Dates {
        private String timezone;
        private boolean spanMultipleDays;
        private EventStartData eventStartData;
        private EventEndData eventEndData;

        public String timezone() { return timezone; }
        public boolean spanMultipleDays() { return spanMultipleDays; }
        public EventStartData eventStartData() { return eventStartData; }
        public EventEndData eventEndData() { return eventEndData; }
    }

    public static class EventStartData {
        private String dateTime;
        private boolean dateTBA;
        private boolean dateTBD;
        private boolean noSpecificTime;
        private boolean timeTBA;

        public String dateTime() { return dateTime; }
        public boolean dateTBA() { return dateTBA; }
        public boolean dateTBD() { return dateTBD; }
        public boolean noSpecificTime() { return noSpecificTime; }
        public boolean timeTBA() { return timeTBA; }
    }

    public static class EventEndData {
        private String dateTime;

        public String dateTime() { return dateTime; }
    }
}
