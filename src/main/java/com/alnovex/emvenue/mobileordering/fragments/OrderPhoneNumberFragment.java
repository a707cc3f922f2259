/*
 * Edits the user's phone number and formats it as digits in groups of 3-3-rest with dashes. While
 * the fragment's view exists, the activity's title text is hidden, and onDestroyView shows it
 * again and hides the soft keyboard. initializeUI pre-fills the stored number from
 * EmvenueMobileOrderMaster and enables Save only when that number is non-empty. After that,
 * PhoneNumberTextWatcher re-enables Save only at the full formatted length. Save stores the text,
 * asks the fragment tagged "cart_fragment" to refresh through setPhoneNumber, and pops back to it.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;

public class OrderPhoneNumberFragment extends Fragment {
    View view;
    private EditText phoneText;
    private Button saveButton;

    public OrderPhoneNumberFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_phone_number_fragment, container, false);
        initializeUI();
        return view;
    }


    private void initializeUI() {
        TextView headerlyt = getActivity().findViewById(R.id.order_title_textview);
        headerlyt.setVisibility(View.INVISIBLE);
        phoneText = (EditText) view.findViewById(R.id.phone_editText);
        saveButton = (Button) view.findViewById(R.id.save_btn);
        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null) {
            EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor();
        }
        // Applies the branding colour first; the else branch below replaces it with the grey
        // background when there is no stored number.
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(saveButton);
        String phoneNumber = EmvenueMobileOrderMaster.getInstance(getActivity()).getUserPhoneNumber();
        if (phoneNumber != null && phoneNumber.length() > 0) {
            // Set before the watcher is attached, so a stored number is shown as it is, without
            // reformatting.
            phoneText.setText(phoneNumber);
            saveButton.setClickable(true);
            saveButton.setEnabled(true);
            EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(saveButton);
        } else {
            saveButton.setClickable(false);
            saveButton.setEnabled(false);
            saveButton.setBackground(getResources().getDrawable(R.drawable.order_my_order_grey_curved));
        }
        // The watcher keeps Save's enabled state and colour in step with each later edit.
        phoneText.addTextChangedListener(new PhoneNumberTextWatcher(phoneText));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = phoneText.getText().toString();
                EmvenueMobileOrderMaster.getInstance(getActivity()).setUserPhoneNumber(phoneNumber);
                // The tag lookup finds the cart screen only if it was added under "cart_fragment";
                // any exception from the cast or the call is ignored, so the pop below still runs.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("cart_fragment");
                if (fragment != null) {
                    try {
                        ((OrderCartFragment) fragment).setPhoneNumber();
                    } catch (Exception ex) {
                    }
                }
                // Returns to the previous fragment, normally the cart.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the fragment is detached there is no activity to restore the header in.
        if (getActivity() == null) {
            return;
        }
        // Undoes the INVISIBLE set in initializeUI.
        TextView headerlyt = getActivity().findViewById(R.id.order_title_textview);
        headerlyt.setVisibility(View.VISIBLE);
        try {
            // getCurrentFocus can return null when nothing has focus; the resulting exception is
            // caught, so closing the screen never fails on it.
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Inner rather than static so it can reach saveButton, getActivity and getResources of the
     * enclosing fragment.
     */
    public class PhoneNumberTextWatcher implements TextWatcher {
        private final String TAG = PhoneNumberTextWatcher.class.getSimpleName();
        private EditText edTxt;
        /**
         * Set by the key listener when a delete key arrives, and cleared in the next
         * afterTextChanged, so it covers one text change only.
         */
        private boolean isDelete;

        public PhoneNumberTextWatcher(EditText editText) {
            edTxt = editText;
            // Returning false leaves the key event to be handled normally, so the deletion still
            // happens.
            edTxt.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    isDelete = true;
                }
                return false;
            });
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // 12 is ten digits plus two dashes. This check runs before the delete early return, so
            // the button state also follows deletions. Other input is measured as it will be
            // after reformatting below.
            if ((isDelete ? arg0.length() : arg0.toString().replace("-", "").length() + 2) == 12) {
                saveButton.setClickable(true);
                saveButton.setEnabled(true);
                EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(saveButton);
            } else {
                saveButton.setBackground(getResources().getDrawable(R.drawable.order_my_order_grey_curved));
                saveButton.setClickable(false);
                saveButton.setEnabled(false);
            }
            // Skipping the rebuild after a deletion lets the user remove a dash; otherwise the
            // dash would be put straight back.
            if (isDelete) {
                isDelete = false;
                return;
            }
            String areaCode = "";
            String MidCode = "";
            String LastCode = "";
            // Strips every dash and splits the digits again: "12" stays "12", "1234" becomes
            // "123-4", "1234567890" becomes "123-456-7890", and 11 digits become "123-456-78901",
            // which at 13 characters leaves Save disabled.
            String number = arg0.toString();
            if (number != null && number.length() > 0) {
                number = number.replace("-", "");
                if (number.length() >= 3) {
                    areaCode = number.substring(0, 3);
                } else if (number.length() < 3) {
                    areaCode = number.substring(0, number.length());
                }
                if (number.length() >= 6) {
                    MidCode = number.substring(3, 6);
                    LastCode = number.substring(6, number.length());
                } else if (number.length() > 3 && number.length() < 6) {
                    MidCode = number.substring(3, number.length());
                }
                StringBuffer buffer = new StringBuffer();
                if (areaCode != null && areaCode.length() > 0) {
                    buffer.append(areaCode);
                    // A dash follows a group only once it is full, so typing the third digit "123"
                    // at once shows "123-".
                    if (areaCode.length() == 3) {
                        buffer.append("-");
                    }
                }
                if (MidCode != null && MidCode.length() > 0) {
                    buffer.append(MidCode);
                    if (MidCode.length() == 3) {
                        buffer.append("-");
                    }
                }
                if (LastCode != null && LastCode.length() > 0) {
                    buffer.append(LastCode);
                }
                // Detaching during setText stops this watcher from firing on its own change and
                // recursing; the cursor is then moved to the end.
                edTxt.removeTextChangedListener(this);
                edTxt.setText(buffer.toString());
                edTxt.setSelection(edTxt.getText().toString().length());
                edTxt.addTextChangedListener(this);
            } else {
                edTxt.removeTextChangedListener(this);
                edTxt.setText("");
                edTxt.addTextChangedListener(this);
            }
        }

        @Override
        public void onTextChanged(CharSequence arg0, int start, int before, int count) {

        }
    }
}
