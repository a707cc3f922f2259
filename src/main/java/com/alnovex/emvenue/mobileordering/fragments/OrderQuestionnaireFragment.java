/*
 * Runs the pre-ordering questionnaire, then moves on to the in-seat menu or the vendor details
 * screen. The "from" argument picks both the proceed button's label and where proceedToMenu goes.
 * If a config URL is present, the questions are fetched through EmvenueMobileOrderMaster and
 * parsed with Gson; no URL, a failure, a parse error or an empty list skips straight to the menu.
 * Questions are revealed in batches: validateQuestionanaire adds them from lastIndex up to and
 * including the next required one. Answering a required question with its positive option reveals
 * the next batch; any other answer removes the later questions and shows the access-denied line.
 * lastIndex ties these steps together.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingQuestions;
import com.alnovex.emvenue.mobileordering.model.OrderQuestions;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.QuestionnaireNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class OrderQuestionnaireFragment extends Fragment {
    View view;
    private ScrollView scrollView;
    private LinearLayout questionLyt;
    private RelativeLayout errorLineLayout, proceedToMenu;
    private TextView errorlineText, inseatWelcomeTxt;
    private ProgressBar progressBar;
    /**
     * Index of the next question still to be added; -1 until questions arrive, then set to 0
     * before the first batch.
     */
    private int lastIndex = -1;
    private String fromData = "";
    /**
     * Colour string used to tint the radio buttons; it is read by Color.parseColor, which throws
     * IllegalArgumentException for text it cannot parse.
     */
    private String brandingColor = null;
    private Button proceedButton;

    public OrderQuestionnaireFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_questionnaire_fragment, container, false);
        initializeUI();
        return view;
    }

    public void initializeUI() {


        // Needs arguments to be set; if "from" is missing the button keeps its layout text and
        // proceedToMenu does nothing.
        fromData = getArguments().getString("from");
        RelativeLayout sponsorshipBar = view.findViewById(R.id.sponsorship_bar);
        ImageView sponsorImg = (ImageView) view.findViewById(R.id.sponsor_img);
        progressBar = (ProgressBar) view.findViewById(R.id.questionnaire_progressBar);
        errorLineLayout = (RelativeLayout) view.findViewById(R.id.errorline_layout);
        errorlineText = (TextView) view.findViewById(R.id.errorline_text);
        scrollView = (ScrollView) view.findViewById(R.id.main_scroll_view);
        proceedButton = (Button) view.findViewById(R.id.vendor_btn);
        TextView headerlyt = getActivity().findViewById(R.id.order_title_textview);
        if (headerlyt != null) {
            // The title belongs to the hosting activity and is replaced only when the configured
            // text is not blank.
            String title = OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.QUESTIONNAIRE.getTypeCode());
            if (title != null && title.trim().length() > 0) {
                headerlyt.setText(title);
            }
        }
        if (fromData != null) {
            if (fromData.equalsIgnoreCase("InSeat")) {
                proceedButton.setText(getResources().getString(R.string.order_questionnaire_inseat));
            } else {
                proceedButton.setText(getResources().getString(R.string.in_seat_order_button));
            }
        }
        OrderSaveInfo sponsorSaveInfo = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo();
        String id = sponsorSaveInfo != null ? sponsorSaveInfo.getMobileOrderingSponsorshipMenuId() : null;
        String imageUrl = sponsorSaveInfo != null ? sponsorSaveInfo.getSponsorshipImage() : null;
        // The banner shows only when there is both a sponsorship menu id and a non-empty image
        // URL.
        if (id == null || imageUrl == null || imageUrl.isEmpty()) {
            sponsorshipBar.setVisibility(View.GONE);
        } else {
            sponsorshipBar.setVisibility(View.VISIBLE);
            ImageLoader.load(imageUrl).into(sponsorImg); // Get the image and show on the header part
        }
        // Get branding color to set to button
        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null && EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor() != null) {
            brandingColor = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor();
        }
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(proceedButton);
        inseatWelcomeTxt = (TextView) view.findViewById(R.id.order_inseat_welcome_txt);
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo();
        proceedToMenu = (RelativeLayout) view.findViewById(R.id.vendor_btn_layout);
        questionLyt = view.findViewById(R.id.question_lyt);
        if (orderSaveInfo != null && orderSaveInfo.getConfigFileURL() != null && !orderSaveInfo.getConfigFileURL().trim().isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            EmvenueMobileOrderMaster.getInstance(getActivity()).getQuestionnaire(orderSaveInfo.getConfigFileURL(), new QuestionnaireNotifier() {
                @Override
                public void onQuestionnaireSuccess(String response) {
                    try {
                        MobileOrderingQuestions questions = new Gson().fromJson(response, MobileOrderingQuestions.class);
                        if (questions != null && questions.getUserQuestions() != null) {
                            if (questions.getUserQuestions().getTitle() != null) {
                                inseatWelcomeTxt.setText(questions.getUserQuestions().getTitle());
                            }
                            if (questions.getUserQuestions().getQuestions() != null && questions.getUserQuestions().getQuestions().size() > 0) {
                                // Starts the reveal from the first question before
                                // validateQuestionanaire reads lastIndex.
                                lastIndex = 0;
                                // Runs inside the try, so an exception while building the views,
                                // such as an unparseable branding colour, also falls back to
                                // proceedToMenu.
                                validateQuestionanaire(questions.getUserQuestions().getQuestions());
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                proceedToMenu();
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            proceedToMenu();
                        }

                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                        proceedToMenu();
                    }
                }

                @Override
                public void onQuestionnaireFailure() {
                    progressBar.setVisibility(View.GONE);
                    proceedToMenu();
                }
            });
        } else {
            // With no config URL the questionnaire is skipped at once and this fragment is
            // replaced.
            proceedToMenu();
        }
        proceedToMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToMenu();
            }
        });
    }

    /**
     * Proceed To Menu based on where the questionnaire was opened from
     */
    private void proceedToMenu() {
        // The comparison ignores case, and any value other than "InSeat" leads to the vendor
        // details screen.
        if (fromData != null) {
            if (fromData.equalsIgnoreCase("InSeat")) { //  Click the button from inSeat
                loadFragment(new InSeatOrderingFragment());
            } else { // Click the button from Order Now Vendor list
                loadFragment(new OrderVendorsDetailsFragment());
            }
        }
    }

    private void loadFragment(Fragment fragment) {
        FragmentManager fragManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();
        // Replaces the questionnaire in the order frame with no back-stack entry in this code;
        // commitAllowingStateLoss lets a late network callback commit even after the activity's
        // state has been saved.
        transaction.replace(R.id.order_frame_layout, fragment, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * @param orderQuestionsArrayList List of questions coming from API
     * @param index                   position of the question to add
     */
    private void addQuestionnaireView(ArrayList<OrderQuestions> orderQuestionsArrayList, int index) {
        // Builds one question row and appends it to questionLyt, whose child position is then
        // expected to equal the question's index.
        OrderQuestions orderQuestions = orderQuestionsArrayList.get(index);
        View rdbtn = null;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.order_questions_layout, null);
        TextView questionText = view.findViewById(R.id.question_title);
        RadioGroup questionRadioGroup = view.findViewById(R.id.questions_radioGroup);
        if (orderQuestions != null) {
            if (orderQuestions.getQuestion() != null) {
                questionText.setText(orderQuestions.getQuestion());
            }
            if (orderQuestions.getAccessDeniedMessage() != null && orderQuestions.getAccessDeniedMessage().trim().length() > 0) {
                // The error line is filled when the row is built, so it shows the message of the
                // latest added question that has one, until a denial sets it again.
                errorlineText.setText(orderQuestions.getAccessDeniedMessage());
            }
            if (orderQuestions.getOptions() != null && orderQuestions.getOptions().length > 0) {
                for (int j = 0; j < orderQuestions.getOptions().length; j++) {
                    rdbtn = new RadioButton(getActivity());
                    RadioButton radioButton = (RadioButton) rdbtn;
                    radioButton.setText(orderQuestions.getOptions()[j]);
                    // A generated id lets onCheckedChanged find the checked button by the id it
                    // receives.
                    radioButton.setId(View.generateViewId());
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(40, 0, 40, 0);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setButtonTintList(ColorStateList.valueOf(brandingColor != null && !brandingColor.isEmpty() ? Color.parseColor(brandingColor) : getResources().getColor(R.color.mobileordering_branding_color)));
                    questionRadioGroup.addView(rdbtn);
                }
            }
        }
        questionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only required questions react; picking an option on an optional question changes
                // nothing.
                if (orderQuestions.isRequired()) {
                    if ((((RadioButton) radioGroup.findViewById(i)).getText() != null) && ((RadioButton) radioGroup.findViewById(i)).getText().toString().equalsIgnoreCase(orderQuestions.getAccessControlPositiveOption())) {
                        // The positive option reveals the next batch, starting from lastIndex; the
                        // check below then shows Proceed once every question is on screen.
                        validateQuestionanaire(orderQuestionsArrayList);
                        errorLineLayout.setVisibility(View.GONE);
                        if (lastIndex == orderQuestionsArrayList.size()) {
                            proceedToMenu.setVisibility(View.VISIBLE);
                            errorLineLayout.setVisibility(View.GONE);
                            moveScrollToBottom();
                        }
                    } else {
                        // Example: with rows 0 to 2 shown (lastIndex 3) and a denial on row 0,
                        // lastIndex becomes 1 and the loop removes position 1 twice, leaving only
                        // row 0. A denial on the last shown row removes nothing.
                        if ((lastIndex - 1) != index) {
                            lastIndex = index + 1;
                            for (int k = questionLyt.getChildCount() - 1; k > index; k--) {
                                try {
                                    questionLyt.removeViewAt(index + 1);
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (orderQuestions.getAccessDeniedMessage() != null && orderQuestions.getAccessDeniedMessage().trim().length() > 0) {
                            errorlineText.setText(orderQuestions.getAccessDeniedMessage());
                        }
                        scrollView.scrollTo(0, questionLyt.getScrollY());
                        proceedToMenu.setVisibility(View.GONE);
                        errorLineLayout.setVisibility(View.VISIBLE);
                        moveScrollToBottom();
                    }
                }
            }
        });
        // The index is stored as both id and tag on the row.
        view.setId(index);
        view.setTag(index);
        questionLyt.addView(view);
        // Posted via moveScrollToBottom so the scroll happens after the new row is laid out.
        moveScrollToBottom();
    }

    /**
     * Example: for optional, optional, required, optional, the first call adds rows 0 to 2 and
     * stops at the required one with lastIndex 3, so Proceed stays hidden. A positive answer then
     * adds row 3, lastIndex reaches 4 and Proceed appears.
     */
    private void validateQuestionanaire(ArrayList<OrderQuestions> orderQuestionsArrayList) {
        for (int i = lastIndex; i < orderQuestionsArrayList.size(); i++) {
            OrderQuestions orderQuestions = orderQuestionsArrayList.get(i);
            addQuestionnaireView(orderQuestionsArrayList, i);
            lastIndex = i + 1;
            if (orderQuestions != null && orderQuestions.isRequired()) {
                break;
            }
        }
        if (lastIndex == orderQuestionsArrayList.size()) {
            // When the final question is required, Proceed is left for its positive answer to
            // show.
            if (!orderQuestionsArrayList.get(lastIndex - 1).isRequired()) {
                proceedToMenu.setVisibility(View.VISIBLE);
                errorLineLayout.setVisibility(View.GONE);
                moveScrollToBottom();
            }
        } else {
            proceedToMenu.setVisibility(View.GONE);
        }
    }

    private void moveScrollToBottom() {
        if (scrollView != null) {
            // Deferring with post scrolls after pending layout, so a newly added child is included
            // in the scroll height.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

}
