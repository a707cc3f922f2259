// Stand-in for the Voltron library's event details model (not served by any registry): the
// accessors that the purchase SDK's analytics and date helpers read, filled by Gson from JSON.
package com.dranotix.voltron.datamodel.event;

import java.util.List;

public class DiscoveryEventDetailsData {

    private String id;
    private String legacyId;
    private String name;
    private String source;
    private Dates dates;
    private List<VenueData> venues;
    private List<AttractionData> attractions;

    public String id() {
        return id;
    }

    public String legacyId() {
        return legacyId;
    }

    public String name() {
        return name;
    }

    public String source() {
        return source;
    }

    public Dates dates() {
        return dates;
    }

    public List<VenueData> venueDataList() {
        return venues;
    }

    public List<AttractionData> attractionDataList() {
        return attractions;
    }

    public static class Dates {
        private String timezone;
        private boolean spanMultipleDays;
        private StartData start;
        private EndData end;

        public String timezone() {
            return timezone;
        }

        public boolean spanMultipleDays() {
            return spanMultipleDays;
        }

        public StartData eventStartData() {
            return start;
        }

        public EndData eventEndData() {
            return end;
        }
    }

    public static class StartData {
        private String dateTime;
        private boolean dateTBA;
        private boolean dateTBD;
        private boolean noSpecificTime;
        private boolean timeTBA;

        public String dateTime() {
            return dateTime;
        }

        public boolean dateTBA() {
            return dateTBA;
        }

        public boolean dateTBD() {
            return dateTBD;
        }

        public boolean noSpecificTime() {
            return noSpecificTime;
        }

        public boolean timeTBA() {
            return timeTBA;
        }
    }

    public static class EndData {
        private String dateTime;

        public String dateTime() {
            return dateTime;
        }
    }

    public static class VenueData {
        private String id;
        private String legacyId;
        private String name;
        private String timezone;

        public String id() {
            return id;
        }

        public String legacyId() {
            return legacyId;
        }

        public String name() {
            return name;
        }

        public String timezone() {
            return timezone;
        }
    }

    public static class AttractionData {
        private String id;
        private String legacyId;
        private String name;

        public String id() {
            return id;
        }

        public String legacyId() {
            return legacyId;
        }

        public String name() {
            return name;
        }
    }
}
