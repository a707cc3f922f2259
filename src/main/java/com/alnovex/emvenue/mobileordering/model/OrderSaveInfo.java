/*
 * Holds the venue's mobile-ordering settings: sponsorship images, branding colour, in-seat copy
 * and label texts, SMS phone flags, location, tenant, provider and config file address, plus the
 * seat the user picked. Only the selected seat and its detail have setters; everything else is
 * read-only. getPageTitle searches the list of nested PageDetail entries for a matching type code
 * and returns that page's title.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

/** Settings of the mobile ordering session (venue config) and the seat chosen for in-seat delivery. */
public class OrderSaveInfo implements Serializable {

    private String mobileOrderingSponsorshipMenuId;
    private String sponsorshipImage;
    private String walletSponsorshipImage;
    private String mobileOrderingBrandingColor;
    private String mobileOrderingInSeatSelectionFnBCopyText;
    private String mobileOrderingFnBSectionRowSeatLabel;
    /**
     * selectedSeat and selectedSeatDetail are the only fields writable after creation.
     */
    private String selectedSeat;
    private String selectedSeatDetail;
    /**
     * Both SMS flags are primitives, so each reads false when not set.
     */
    private boolean smsPhoneNumberSupport;
    private boolean smsPhoneNumberRequried;
    private String locationID;
    private String tenantAccountId;
    private String provider;
    private String configFileURL;
    /**
     * May be null; getPageTitle then returns null for every type code.
     */
    private java.util.List<PageDetail> pageDetails;

    public String getMobileOrderingSponsorshipMenuId() {
        return mobileOrderingSponsorshipMenuId;
    }

    public String getSponsorshipImage() {
        return sponsorshipImage;
    }

    public String getWalletSponsorshipImage() {
        return walletSponsorshipImage;
    }

    public String getMobileOrderingBrandingColor() {
        return mobileOrderingBrandingColor;
    }

    public String getMobileOrderingInSeatSelectionFnBCopyText() {
        return mobileOrderingInSeatSelectionFnBCopyText;
    }

    public String getMobileOrderingFnBSectionRowSeatLabel() {
        return mobileOrderingFnBSectionRowSeatLabel;
    }

    public String getSelectedSeat() {
        return selectedSeat;
    }

    public void setSelectedSeat(String selectedSeat) {
        this.selectedSeat = selectedSeat;
    }

    public String getSelectedSeatDetail() {
        return selectedSeatDetail;
    }

    public void setSelectedSeatDetail(String selectedSeatDetail) {
        this.selectedSeatDetail = selectedSeatDetail;
    }

    public boolean isSmsPhoneNumberSupport() {
        return smsPhoneNumberSupport;
    }

    public boolean isSmsPhoneNumberRequried() {
        return smsPhoneNumberRequried;
    }

    public String getLocationID() {
        return locationID;
    }

    public String getTenantAccountId() {
        return tenantAccountId;
    }

    public String getProvider() {
        return provider;
    }

    public String getConfigFileURL() {
        return configFileURL;
    }

    /** Configured title of a page, by its type code (null when the config names none). */
    public String getPageTitle(String typeCode) {
        // A null list gives null instead of throwing.
        if (pageDetails != null) {
            for (PageDetail detail : pageDetails) {
                // Entries with a null type code are skipped; comparing from the stored side means
                // a null argument matches nothing, since equals(null) is false.
                if (detail.typeCode != null && detail.typeCode.equals(typeCode)) {
                    // The first match wins, so later entries with the same code are never read,
                    // and its title may itself be null; e.g. entries (X, A) then (X, B) with
                    // typeCode X give A.
                    return detail.title;
                }
            }
        }
        return null;
    }

    /** Title of one ordering page, as configured for the venue. */
    public static class PageDetail implements Serializable {
        /**
         * Read directly by the enclosing class's getPageTitle, which Java allows for nested
         * classes; PageDetail has no getters of its own.
         */
        private String typeCode;
        private String title;
    }
}
