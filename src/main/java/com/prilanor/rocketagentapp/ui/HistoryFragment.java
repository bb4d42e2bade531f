/*
 * Asks Utility.getHistory for the report named by the request code in its arguments, and lists one
 * line per row. The first load runs once the view exists; later loads follow the pager's
 * visibility hint. The answer comes to handleMessage on a worker thread, which picks the columns
 * from msg.arg1 and posts the list update to the UI thread.
 */
package com.prilanor.rocketagentapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.prilanor.rocketagentapp.models.Error;
import com.prilanor.rocketagentapp.models.HistoryResponse;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;
import java.util.Map;

/**
 * The agent's report: recharges for Constants.kRechargeHistory, transfers for
 * Constants.kDmrTransHistory, newest first. It reloads whenever its tab is shown.
 */
public class HistoryFragment extends ListFragment implements Handler.Callback {

    /**
     * Argument key for the request code that selects which report to load and how its rows read.
     */
    private static final String ARG_REQUEST_CODE = "request_code";

    public static HistoryFragment newInstance(int requestCode) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until the fragment is resumed, because a pager can set the hint before a context
        // exists; onViewCreated does the first load.
        if (isVisibleToUser && isResumed()) {
            load();
        }
    }

    private void load() {
        Utility.getHistory(getContext().getApplicationContext(), this, getArguments().getInt(ARG_REQUEST_CODE));
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Transfer rows show customer mobile, payee and amount; any other code, recharge reports
        // included, shows number, operator name and amount.
        final String[] columns = Constants.kDmrTransHistory == msg.arg1
                ? new String[] {Constants.KEY_DMR_CUSTOMER_MOBILE, Constants.KEY_DMR_PAYEE, Constants.KEY_DMR_TRANS_AMOUNT}
                : new String[] {Constants.KEY_NUMBER, "operator_name", Constants.KEY_AMOUNT};
        // Once the fragment is detached, getActivity() is null and the exception that follows is
        // caught below.
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // The tab may be detached while this waits its turn.
                    if (!isAdded()) {
                        return;
                    }
                    ArrayList<String> rows = new ArrayList<>();
                    if (msg.obj instanceof HistoryResponse) {
                        for (Map<String, String> item : ((HistoryResponse) msg.obj).getHistory()) {
                            // Example: number 9000000001, operator name X and amount 100 give
                            // "9000000001  X  100", with two spaces between values; a missing key
                            // prints null.
                            rows.add(item.get(columns[0]) + "  " + item.get(columns[1]) + "  " + item.get(columns[2]));
                        }
                    } else if (msg.obj instanceof Error) {
                        // The message becomes the empty-list text, and rows stays empty so that
                        // text is what shows.
                        setEmptyText(((Error) msg.obj).getMessage());
                    }
                    // Each answer gets a new adapter, so a reload replaces the old rows instead of
                    // adding to them.
                    setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
                }
            });
        } catch (Exception ex) {
            // Detached before the answer came: nothing to show it in.
        }
        return true;
    }
}
