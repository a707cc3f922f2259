package com.alnovex.emvenue.mobileordering.notifier;

/** Result of an EmvenueMobileOrderMaster call, on the main thread. */
public interface QuestionnaireNotifier {
    void onQuestionnaireSuccess(String response);

    void onQuestionnaireFailure();
}
