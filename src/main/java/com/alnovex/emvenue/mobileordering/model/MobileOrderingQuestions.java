/*
 * Holds the questionnaire from the ordering config: a nested UserQuestions carries a title and the
 * list of OrderQuestions, both read-only through getters.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

/** The questionnaire of the ordering config file. */
public class MobileOrderingQuestions {

    private UserQuestions userQuestions;

    public UserQuestions getUserQuestions() {
        return userQuestions;
    }

    public static class UserQuestions {
        private String title;
        private ArrayList<OrderQuestions> questions;

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored list itself, so changes by a caller change this object; null when the
         * field was never set.
         */
        public ArrayList<OrderQuestions> getQuestions() {
            return questions;
        }
    }
}
