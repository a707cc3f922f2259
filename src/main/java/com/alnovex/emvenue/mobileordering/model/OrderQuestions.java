/*
 * One questionnaire question: its text, the answer options, whether it must be answered, which
 * option counts as positive and a denial message, all read-only.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

/** A question asked before ordering; answering the positive option grants access. */
public class OrderQuestions implements Serializable {

    private String question;
    private String accessDeniedMessage;
    private String[] options;
    /**
     * A primitive, so it reads false when absent.
     */
    private boolean required;
    /**
     * A separate string; this class compares nothing, so matching a chosen answer against it is up
     * to the caller.
     */
    private String accessControlPositiveOption;

    public String getQuestion() {
        return question;
    }

    public String getAccessDeniedMessage() {
        return accessDeniedMessage;
    }

    public String[] getOptions() {
        return options;
    }

    public boolean isRequired() {
        return required;
    }

    public String getAccessControlPositiveOption() {
        return accessControlPositiveOption;
    }
}
