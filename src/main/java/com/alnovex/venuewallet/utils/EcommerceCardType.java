/*
 * Strips a card number down to its digits, then matches them against each brand's anchored regular
 * expression in declaration order and returns the first brand that fits, or UNKNOWN when none
 * does.
 */
package com.alnovex.venuewallet.utils;

import java.util.regex.Pattern;

/** Card brands, told apart by the leading digits of the number. */
public enum EcommerceCardType {
    VISA("^4[0-9]*$"),
    MASTERCARD("^(5[1-5]|2[2-7])[0-9]*$"),
    AMERICAN_EXPRESS("^3[47][0-9]*$"),
    DINERS_CLUB("^3(0[0-5]|[68])[0-9]*$"),
    DISCOVER("^6(011|5)[0-9]*$"),
    JCB("^35[0-9]*$"),
    /**
     * UNKNOWN has no pattern, so detect skips it in the loop and returns it only as the fallback.
     */
    UNKNOWN(null);

    private final Pattern pattern;

    EcommerceCardType(String regex) {
        this.pattern = regex == null ? null : Pattern.compile(regex);
    }

    public static EcommerceCardType detect(String cardNumber) {
        if (cardNumber == null) {
            return UNKNOWN;
        }
        // Dashes and spaces are dropped first, so "4111-11" and "411111" both give VISA; under two
        // digits gives UNKNOWN.
        String digits = cardNumber.replaceAll("[^0-9]", "");
        if (digits.length() < 2) {
            return UNKNOWN;
        }
        for (EcommerceCardType type : values()) {
            if (type.pattern != null && type.pattern.matcher(digits).matches()) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
