/*
 * Robolectric tests of the remittance screen, each starting from the fresh AgentServer that
 * ServerTestSupport sets up and signing in as agent2. openRemittance drives the menu to the
 * screen, and page fetches the Transaction tab's view. transfer fills that form, taps transfer and
 * returns the text of the result dialog that appears after the tap. Outcomes are checked in three
 * places: the dialog text, the balance in the action bar subtitle, and the rows the server
 * recorded for agent id 1002.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prilanor.rocketagentapp.models.TransferResponse;
import com.prilanor.rocketagentapp.ui.MenuActivity;
import com.prilanor.rocketagentapp.ui.RemittanceFragment;
import com.prilanor.rocketagentapp.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemittanceFragmentTest extends ServerTestSupport {

    /**
     * Every pager lookup here uses this id: tab 0 is Transaction and tab 1 is Report, as the first
     * test asserts.
     */
    private static final int PAGER = R.id.remittance_pager;

    /** Signs in agent2 (balance 250) and opens the remittance screen from the menu. */
    private static MenuActivity openRemittance() {
        MenuActivity menu = signIn("agent2", "launch456");
        // Menu item id 1 leads to the remittance screen, but the switch lands on a later looper
        // turn, so the fragment is polled for rather than read at once.
        shadowOf(menu).clickMenuItem(1);
        waitFor(() -> screen(menu) instanceof RemittanceFragment ? true : null);
        return menu;
    }

    private static String transfer(View form, String mobile, String payee, String amount) {
        type(form, R.id.input_dmr_customer_mobile, mobile);
        type(form, R.id.input_dmr_payee, payee);
        type(form, R.id.input_dmr_amount, amount);
        // Captured before the tap so dialogMessage waits for a newer dialog; without it, a second
        // transfer would read the first one's result.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.button_transfer).performClick();
        return dialogMessage(before);
    }

    @Test
    public void screenHasTransactionAndReportTabsAndShowItemSwitches() {
        MenuActivity menu = openRemittance();
        TabLayout tabs = menu.findViewById(R.id.remittance_tabs);
        assertEquals("Transaction", tabs.getTabAt(0).getText());
        assertEquals("Report", tabs.getTabAt(1).getText());
        ((RemittanceFragment) screen(menu)).showItem(1);
        assertEquals(1, ((ViewPager) menu.findViewById(PAGER)).getCurrentItem());
    }

    @Test
    public void transferShowsResultLowersBalanceAndClearsForm() {
        MenuActivity menu = openRemittance();
        View form = page(menu, PAGER, 0);
        // The server numbers transfers from DMR1 on each instance, and a new instance starts for
        // each test, so this first transfer is DMR1; 250 minus 100 gives the 150.00 asserted next.
        assertEquals("Transfer successful. Transaction ID: DMR1", transfer(form, "9876543210", "50100012345", "100"));
        assertEquals("Balance: 150.00", menu.getSupportActionBar().getSubtitle());
        // A successful transfer empties the amount field.
        assertEquals("", text(form, R.id.input_dmr_amount));
        // The payee is checked on the server's own record, which shows the form's value reached
        // the request under KEY_DMR_PAYEE.
        assertEquals("50100012345", server.records("dmr", 1002).get(0).get(Constants.KEY_DMR_PAYEE).getAsString());
    }

    @Test
    public void transferAnswerAfterLeavingTheScreenIsDropped() {
        MenuActivity menu = openRemittance();
        // The answer is built by hand with the transfer's request code and handed to the
        // Transaction tab after the menu has moved to item 0 and detached it; the test passes only
        // if that tab takes it without throwing and returns true.
        assertTrue(answerAfterLeaving(menu, PAGER, 0, Constants.kDmrTransferInitiate,
                new Gson().fromJson("{\"api_status\":true,\"balance\":150,\"trans_id\":\"DMR1\"}", TransferResponse.class)));
    }

    @Test
    public void reportListsTransfersNewestFirst() {
        MenuActivity menu = openRemittance();
        View form = page(menu, PAGER, 0);
        transfer(form, "9876543210", "50100012345", "100");
        transfer(form, "9123456780", "60200098765", "40");
        ((RemittanceFragment) screen(menu)).showItem(1);
        ListView list = menu.findViewById(android.R.id.list);
        // The report loads over the network, so the adapter is polled until it holds both rows.
        ListAdapter rows = waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 ? list.getAdapter() : null);
        // The server inserts each record at the front of its list, so the later 40 transfer comes
        // first.
        assertEquals("9123456780  60200098765  40", rows.getItem(0));
        assertEquals("9876543210  50100012345  100", rows.getItem(1));
    }

    @Test
    public void refusedTransfersLeaveTheBalance() {
        MenuActivity menu = openRemittance();
        View form = page(menu, PAGER, 0);
        type(form, R.id.input_dmr_customer_mobile, "9876543210");
        // With the payee empty, the form stops at validation, so no request reaches the server and
        // its dmr list for 1002 stays empty.
        form.findViewById(R.id.button_transfer).performClick();
        assertEquals(menu.getString(R.string.error_field_required),
                ((TextInputLayout) form.findViewById(R.id.input_dmr_payee)).getError());
        assertTrue(server.records("dmr", 1002).isEmpty());

        // 300 exceeds the 250 balance, so the server answers status 402 with this message and
        // takes nothing off.
        assertEquals("Insufficient balance", transfer(form, "9876543210", "50100012345", "300"));
        assertEquals("Balance: 250.00", menu.getSupportActionBar().getSubtitle());
        assertTrue(server.records("dmr", 1002).isEmpty());
    }
}
