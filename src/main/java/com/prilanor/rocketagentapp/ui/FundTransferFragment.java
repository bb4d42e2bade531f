/*
 * Collects the customer mobile, payee and amount from three fields, sends them as one JSON object
 * through Utility.transfer, and reports the answer in a dialog. The click handler and
 * handleMessage share pd and fields. The click shows pd before the request starts. The answer
 * arrives on a worker thread: it closes pd there, then posts the dialog, the balance update and
 * the form clearing to the UI thread. Any TransferResponse, accepted or refused, carries a
 * balance, so the balance is refreshed whenever one comes back.
 */
package com.prilanor.rocketagentapp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.Error;
import com.prilanor.rocketagentapp.models.TransferResponse;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Utility;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends money to a payee's account for a customer mobile and shows the result.
 */
public class FundTransferFragment extends Fragment implements Handler.Callback {

    /**
     * JSON keys for the request, matched to fields by index; reordering either one sends values
     * under the wrong key.
     */
    private static final String[] KEYS =
            {Constants.KEY_DMR_CUSTOMER_MOBILE, Constants.KEY_DMR_PAYEE, Constants.KEY_DMR_TRANS_AMOUNT};
    /**
     * Loader for the pending transfer; it is nulled once handleMessage closes it, so a later
     * answer does not cancel it a second time.
     */
    private RocketLoader pd = null;
    /**
     * Rebuilt in every onCreateView; handleMessage clears these same views after an answer.
     */
    private TextInputLayout[] fields;

    /**
     * sectionNumber is the pager position; the form is the same whatever its tab, so it is not kept.
     */
    public static FundTransferFragment newInstance(int sectionNumber) {
        return new FundTransferFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_fund_transfer, container, false);
        // In the order of KEYS.
        fields = new TextInputLayout[] {v.findViewById(R.id.input_dmr_customer_mobile),
                v.findViewById(R.id.input_dmr_payee), v.findViewById(R.id.input_dmr_amount)};
        v.findViewById(R.id.button_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> request = new HashMap<>();
                for (TextInputLayout field : fields) {
                    // Clears marks left by an earlier attempt, so only the current first empty
                    // field stays flagged.
                    field.setError(null);
                }
                // Only the first empty field is marked.
                for (int i = 0; i < fields.length; i++) {
                    // Trimmed, so a field holding only spaces counts as empty, and only the
                    // trimmed value is sent.
                    String value = fields[i].getEditText().getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        fields[i].setError(getString(R.string.error_field_required));
                        return;
                    }
                    request.put(KEYS[i], value);
                }
                // Reached only after every field passed, so a refused form never leaves a loader
                // open.
                pd = RocketLoader.show(getContext());
                // The result comes back to handleMessage with arg1 kDmrTransferInitiate.
                Utility.transfer(getContext().getApplicationContext(), FundTransferFragment.this, new JSONObject(request));
            }
        });
        return v;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Answers with any other request code are ignored, yet still reported as handled.
        if (Constants.kDmrTransferInitiate == msg.arg1) {
            // Closed on the delivering worker thread, before the activity check, so the loader is
            // dismissed even when the tab is gone.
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
                    // This default covers a refused transfer, an unexpected object, and an Error
                    // without a message.
                    String message = getString(R.string.transfer_failed);
                    if (msg.obj instanceof TransferResponse) {
                        TransferResponse response = (TransferResponse) msg.obj;
                        // A false api_status keeps the failure text, but the server's balance is
                        // still shown and stored below.
                        if (response.getApi_status()) {
                            message = getString(R.string.transfer_success, response.getTrans_id());
                        }
                        ((MenuActivity) getActivity()).displayBalance(response.getBalance());
                        // Writes the balance into the stored login, so screens that read it later
                        // agree with the subtitle.
                        Utility.updateAgentBalanceInPrefs(getContext().getApplicationContext(), response.getBalance());
                    } else if (msg.obj instanceof Error && ((Error) msg.obj).getMessage() != null) {
                        message = ((Error) msg.obj).getMessage();
                    }
                    // The dialog appears for every kind of answer, success or not.
                    new AlertDialog.Builder(getContext()).setMessage(message).create().show();
                    // The form is emptied after any answer, failed ones included, so a retry means
                    // typing all three values again.
                    for (TextInputLayout field : fields) {
                        field.getEditText().setText("");
                    }
                }
            });
        }
        // Returns true for every message, so a wrapping Handler never treats one as unhandled.
        return true;
    }
}
