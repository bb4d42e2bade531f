/*
 * Hosts the agent's recharge screen: a tab pager whose first five pages are recharge forms, one
 * per recharge type, and whose sixth page is recharge history. On creation it requests the agent
 * balance and shows the result through MenuActivity and the stored prefs. Each form page gets its
 * operator list as two parallel arrays in its arguments, and validates the entered fields when the
 * recharge button is pressed. It then builds a JSON request whose rech_type comes from the page
 * position, and waits with a loader for the result in its own handleMessage. The operator lists
 * come from a stored OperatorResponse that is read once, when the pager adapter is built.
 */
package com.prilanor.rocketagentapp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.BalanceResponse;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.Operator;
import com.prilanor.rocketagentapp.models.OperatorAdapter;
import com.prilanor.rocketagentapp.models.OperatorResponse;
import com.prilanor.rocketagentapp.models.RechargeResponse;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself as the callback for the balance request, so the result arrives in
 * handleMessage.
 */
public class RechargeFragment extends Fragment implements Handler.Callback {


    /**
     * Number of pager pages returned by getCount. It is public, static and non-final, so one
     * change affects every instance, and getItem builds an empty form for any position above 5.
     */
    public static int int_items = 6;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recharge, null);
        // The child fragment manager is used so that the page fragments belong to this fragment
        // rather than to the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        // mViewPager is declared at the end of the class.
        mViewPager = rootView.findViewById(R.id.recharge_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = rootView.findViewById(R.id.recharge_tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // The result arrives in handleMessage below with arg1 Constants.kGetBalance.
        Utility.getAgentBalance(getContext().getApplicationContext(), this);

        return rootView;

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only balance results are handled, but every message is consumed because the method
        // always returns true.
        if (Constants.kGetBalance == msg.arg1) {
            try {
                // The view work is posted to the UI thread. If the fragment is detached,
                // getActivity() is null, and the resulting NullPointerException is swallowed by
                // the outer catch.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (msg.obj instanceof BalanceResponse) {
                            // A balance response whose api status is false is ignored.
                            if (((BalanceResponse)msg.obj).getApi_status()) {
                                try {
                                    // update the balance
                                    ((MenuActivity) getActivity()).displayBalance(((BalanceResponse)msg.obj).getBalance());
                                    Utility.updateAgentBalanceInPrefs(getContext().getApplicationContext(), ((BalanceResponse)msg.obj).getBalance());
                                } catch (Exception ex) {

                                }
                            }
                        } else if (msg.obj instanceof com.prilanor.rocketagentapp.models.Error) {
                            // 20: login required
                            if (20 == ((com.prilanor.rocketagentapp.models.Error)msg.obj).getErrorCodeInt()) {
                                Toast.makeText(getContext(), getString(R.string.message_relogin), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } catch (Exception ex) {

            }
        }
        return true;
    }

    /**
     * One recharge form page. It is static so the system can recreate it from its arguments Bundle
     * alone, through the public no-argument constructor.
     */
    public static class PlaceholderFragment extends Fragment implements Handler.Callback {

        private static final String ARG_OPERATORS_NAME = "operators_name";
        private static final String ARG_OPERATORS_CODE = "operators_code";
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Progress loader shown while a recharge request is pending. At most one exists at a time,
         * because each click cancels the previous one first.
         */
        private RocketLoader pd = null;

        public PlaceholderFragment() {}

        /**
         * Flattens the operators into two parallel arrays, so spinner position i shows
         * operatorName[i] and sends operatorCode[i]. Example: operators A (code 7) and B (code 9)
         * are stored as names [A, B] and codes [7, 9]. A null list throws here, and the adapter's
         * getItem catches that.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, ArrayList<Operator> operators) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            String[] operatorName = new String[operators.size()];
            int[] operatorCode = new int[operators.size()];
            for (int i = 0; i < operators.size(); i++) {
                operatorName[i] = operators.get(i).getOperator_name();
                operatorCode[i] = operators.get(i).getOperator_code();
            }
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putStringArray(ARG_OPERATORS_NAME, operatorName);
            args.putIntArray(ARG_OPERATORS_CODE, operatorCode);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, final ViewGroup container,
                Bundle savedInstanceState) {
            // Page position from the adapter: 0 is mobile, 1 DTH, 2 data, 3 postpaid and 4
            // landline, matching the rech_type switch further down.
            final int section = getArguments().getInt(ARG_SECTION_NUMBER);
            final ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.fragment_section, container, false);
            final TextInputLayout number = vg.findViewById(R.id.input_recharge_number);
            final TextInputLayout amount = vg.findViewById(R.id.input_recharge_amount);
            final TextInputLayout customer_mobile = vg.findViewById(R.id.input_recharge_customer_mobile_number);
            final TextInputLayout stdcode = vg.findViewById(R.id.input_recharge_std_code);
            final TextInputLayout optional1 = vg.findViewById(R.id.input_recharge_optional1);
            final Spinner optional2 = vg.findViewById(R.id.spinner_recharge_optional2);
            // Position 0 of the connection-type spinner counts as no choice in the validation
            // below, so real choices start at position 1.
            optional2.setAdapter(new OperatorAdapter(container.getContext(), getResources().getStringArray(R.array.arr_landline_connection_type)));

            final Spinner spinner = vg.findViewById(R.id.spinner_operator);
            // Only the hints change from one section to another. Section 4 also reveals the
            // customer mobile and STD code fields, which the validation checks only while they are
            // shown.
            if (1 == section) {
                number.setHint(getString(R.string.prompt_customer_number));
            } else if (3 == section) {
                number.setHint(getString(R.string.prompt_postpaid_mobile_number));
                amount.setHint(getString(R.string.amount));
            } else if (4 == section) {
                number.setHint(getString(R.string.prompt_landline_number));
                amount.setHint(getString(R.string.amount));
                customer_mobile.setVisibility(View.VISIBLE);
                stdcode.setVisibility(View.VISIBLE);
            } else {
                number.setHint(getString(R.string.prompt_mobile_number));
            }

            // With no names the spinner gets no adapter. getSelectedItemPosition then returns
            // AdapterView.INVALID_POSITION (-1), the code lookup on click throws, and
            // operator_code stays -1.
            if (getArguments().getStringArray(ARG_OPERATORS_NAME) != null &&  getArguments().getStringArray(ARG_OPERATORS_NAME).length > 0) {
                spinner.setAdapter(new OperatorAdapter(container.getContext(),  getArguments().getStringArray(ARG_OPERATORS_NAME)));
            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Only the landline page reacts to a selection. The selected operator's
                        // LANDLINE entry decides whether the optional text field and the
                        // connection-type spinner are shown, and it supplies the text field's
                        // hint. Any exception leaves the fields as they were.
                        if (4 == section) {
                            Constants.LANDLINE landline = Constants.LANDLINE.fromCode(getArguments().getIntArray(ARG_OPERATORS_CODE)[position]);

                            optional1.setVisibility( landline.optional1 == null ? View.GONE : View.VISIBLE);
                            optional1.setHint(landline.optional1);
                            optional2.setVisibility( landline.optional2 == null ? View.GONE : View.VISIBLE);
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            Button recharge = vg.findViewById(R.id.button_recharge);
            recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before validation, so error hints and toasts are not
                    // covered.
                    imm.hideSoftInputFromWindow(amount.getWindowToken(), 0);
                    String recharge_number;
                    String recharge_amount;
                    // Stays -1 when no operator code can be looked up.
                    int operator_code = -1;
                    String customer_mobile_;
                    String stdcode_;
                    String optional1_;
                    // Stays null unless a connection type is picked for a landline operator that
                    // lists types.
                    String optional2_ = null;
                    try {
                        recharge_number = number.getEditText().getText().toString().trim();
                        recharge_amount = amount.getEditText().getText().toString().trim();
                        try {
                            operator_code = getArguments().getIntArray(ARG_OPERATORS_CODE)[spinner.getSelectedItemPosition()];

                        } catch (Exception ex) {

                        }

                        customer_mobile_ = customer_mobile.getEditText().getText().toString().trim();
                        stdcode_ = stdcode.getEditText().getText().toString().trim();
                        optional1_ = optional1.getEditText().getText().toString().trim();
                        try {
                            // The operator's optional2 text is split on "-" and indexed by the
                            // spinner position minus 1, because position 0 is the placeholder.
                            // Example: for "X-Y" at spinner position 2, index 1 gives "Y". At
                            // position 0 the index is -1, the array access throws, and optional2_
                            // stays null. Operators without optional2 throw on split and also
                            // leave it null.
                            optional2_ = Constants.LANDLINE.fromCode(getArguments().getIntArray(ARG_OPERATORS_CODE)[spinner.getSelectedItemPosition()]).optional2.split("-")[optional2.getSelectedItemPosition() - 1];

                        } catch (Exception ex) {

                        }
                        // The stored login response supplies the balance that the amount is
                        // checked against. If the response or its agent is missing, that check
                        // throws and the outer catch returns without sending.
                        LoginResponse resp = Util.getInstance(getContext().getApplicationContext()).pickGsonObject(Constants.PREFS_LOGIN_RESPONSE, new TypeToken<LoginResponse>(){});
                        boolean error = false;
                        // Errors from the previous click are cleared first. The else-if chain then
                        // flags only the first failing field, in this order: STD code, number,
                        // customer mobile, optional text, connection type, amount, balance.
                        number.setError(null);
                        amount.setError(null);
                        customer_mobile.setError(null);
                        stdcode.setError(null);
                        optional1.setError(null);
                        if  (stdcode.isShown() && TextUtils.isEmpty(stdcode_)) {
                            stdcode.setError(getString(R.string.error_field_required));
                            error = true;
                        } else if (TextUtils.isEmpty(recharge_number)) {
                            number.setError(getString(R.string.error_field_required));
                            error = true;

                        }
                        else if (customer_mobile.isShown() && TextUtils.isEmpty(customer_mobile_)) {
                            customer_mobile.setError(getString(R.string.error_field_required));
                            error = true;
                        }
                        else if (optional1.isShown() && TextUtils.isEmpty(optional1_)) {
                            optional1.setError(getString(R.string.error_field_required));
                            error = true;
                        }
                        else if (optional2.isShown() && (0 == optional2.getSelectedItemPosition() || optional2_ == null)) {
                            Toast.makeText(getContext(), getString(R.string.error_type_of_number_field_required), Toast.LENGTH_SHORT).show();
                            error = true;
                        }
                        else if (TextUtils.isEmpty(recharge_amount)) {
                            amount.setError(getString(R.string.error_field_required));
                            error = true;
                        } else if (Integer.valueOf(recharge_amount) > resp.getAgent().getBalance()) {
                            amount.setError(getString(R.string.error_insuff_balance));
                            error = true;
                        }
                        if (error) {
                            return;
                        }
                    } catch (Exception ex) {
                        // Any exception while reading or checking the fields ends the click before
                        // a request is built.
                        return;
                    }

                    JSONObject requestObj = new JSONObject();
                    try {
                        requestObj.put("number", recharge_number);
                        requestObj.put("amount", recharge_amount);
                        requestObj.put("operator_code", operator_code);
                        // rech_type follows the page position, and the default case sends no
                        // rech_type.
                        switch (section) {
                            case 0: {
                                requestObj.put("rech_type", "mobile");
                                break;
                            }
                            case 1: {
                                requestObj.put("rech_type", "dth");
                                break;
                            }
                            case 2: {
                                requestObj.put("rech_type", "data");
                                break;
                            }
                            case 3: {
                                requestObj.put("rech_type", "postpaid");
                                break;
                            }
                            case 4: {
                                requestObj.put("rech_type", "landline");
                                // For landline, number carries the customer mobile and overwrites
                                // the value put above, while cust_no carries the landline number.
                                // The optional text is sent under both ca_no and cust_acc.
                                requestObj.put("number", customer_mobile_);
                                requestObj.put("cust_no", recharge_number);
                                requestObj.put("std_code", stdcode_);
                                requestObj.put("ca_no", optional1_);
                                requestObj.put("cust_acc", optional1_);
                                requestObj.put("llc", optional2_);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    } catch (JSONException ex) {
                        return;
                    }

                    // Any loader from an earlier click is cancelled before a new one is shown, so
                    // only one stays on screen.
                    if (pd != null) {
                        pd.cancel();
                        pd = null;
                    }
                    pd = RocketLoader.show(getContext());
                    // The result comes back to handleMessage with arg1 Constants.kRecharge.
                    Utility.recharge(getContext().getApplicationContext(), PlaceholderFragment.this, requestObj);
                }
            });

            return vg;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Only recharge results are handled, and every message is consumed by returning true.
            if (Constants.kRecharge == msg.arg1) {
                // The loader is dismissed before the activity check, so it goes away even when the
                // result is dropped.
                if (pd != null) {
                    pd.cancel();
                    pd = null;
                }
                // Once the tab is detached there is no activity, and the result is dropped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return true;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The tab may be detached while this waits its turn.
                        if (!isAdded()) {
                            return;
                        }
                        // Starts as the generic failure text and is replaced by the success text
                        // or by the server's error message.
                        String message = getString(R.string.recharge_failed);
                        if (msg.obj instanceof RechargeResponse) {
                            if (((RechargeResponse)msg.obj).getApi_status()) {
                                // The success string is formatted with the commission from the
                                // response.
                                message = String.format(getString(R.string.recharge_success), ((RechargeResponse)msg.obj).getCommission());
                            }
                            ((MenuActivity) getActivity()).displayBalance(((RechargeResponse)msg.obj).getBalance());
                            // The balance is refreshed for any RechargeResponse, succeeded or not,
                            // so the displayed and stored balance follow the response.
                            Utility.updateAgentBalanceInPrefs(getContext().getApplicationContext(), ((RechargeResponse)msg.obj).getBalance());
                        } else if (msg.obj instanceof com.prilanor.rocketagentapp.models.Error
                                && ((com.prilanor.rocketagentapp.models.Error)msg.obj).getMessage() != null) {
                            message = ((com.prilanor.rocketagentapp.models.Error) msg.obj).getMessage();
                        }
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setMessage(message).create();
                        alertDialog.show();

                        // The form fields are cleared after every result, success or failure, and
                        // the connection-type spinner returns to its placeholder. A missing view
                        // is ignored.
                        try {
                            ((TextInputLayout)getView().findViewById(R.id.input_recharge_number)).getEditText().setText("");
                            ((TextInputLayout)getView().findViewById(R.id.input_recharge_amount)).getEditText().setText("");
                            ((TextInputLayout)getView().findViewById(R.id.input_recharge_customer_mobile_number)).getEditText().setText("");
                            ((TextInputLayout)getView().findViewById(R.id.input_recharge_std_code)).getEditText().setText("");
                            ((TextInputLayout)getView().findViewById(R.id.input_recharge_optional1)).getEditText().setText("");
                            ((Spinner)getView().findViewById(R.id.spinner_recharge_optional2)).setSelection(0);
                        } catch (Exception ex) {

                        }
                    }
                });
            }
            return true;
        }
    }

    /**
     * An inner, non-static class, because it reads the outer fragment's context and strings.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Stored operator lists for the form pages, read once in the constructor. It stays null if
         * the read fails.
         */
        private OperatorResponse operatorResponse = null;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            try {
                // getContext() is the outer fragment's context, so the adapter must be built while
                // the fragment is attached, as onCreateView does.
                operatorResponse = Util.getInstance(getContext().getApplicationContext()).pickGsonObject(Constants.PREFS_OPERATOR_RESPONSE, new TypeToken<OperatorResponse>(){});
            } catch (Exception ex) {

            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment returnFragment;
            // A null operatorResponse or a null list makes these calls throw. The catch then
            // builds a form with no operators, so a page is always returned.
            try {
                switch (position) {
                    case 0:
                        returnFragment =  PlaceholderFragment.newInstance(position, operatorResponse.getMobile());
                        break;
                    case 1:
                        returnFragment =  PlaceholderFragment.newInstance(position, operatorResponse.getDth());
                        break;
                    case 2:
                        returnFragment =  PlaceholderFragment.newInstance(position, operatorResponse.getData());
                        break;
                    case 3:
                        returnFragment =  PlaceholderFragment.newInstance(position, operatorResponse.getPostpaid());
                        break;
                    case 4:
                        returnFragment =  PlaceholderFragment.newInstance(position, operatorResponse.getLandline());
                        break;
                    case 5:
                        // Page 5 is the recharge history rather than a form.
                        returnFragment = HistoryFragment.newInstance(Constants.kRechargeHistory);
                        break;
                    default:
                        returnFragment =  PlaceholderFragment.newInstance(position, new ArrayList<Operator>());
                        break;
                }
            } catch (Exception ex) {
                returnFragment =  PlaceholderFragment.newInstance(position, new ArrayList<Operator>());
            }
            return returnFragment;
        }


        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.tab_section_mobile);
                case 1:
                    return getString(R.string.tab_section_dth);
                case 2:
                    return getString(R.string.tab_section_data);
                case 3:
                    return getString(R.string.tab_section_postpaid);
                case 4:
                    return getString(R.string.tab_section_landline);
                case 5:
                    return getString(R.string.tab_section_report);
            }
            // Positions outside 0 to 5 get no title.
            return null;
        }
    }


    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
}
