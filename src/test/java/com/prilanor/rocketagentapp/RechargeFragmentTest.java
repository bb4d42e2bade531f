/*
 * Drives the recharge screen under Robolectric against the agent test server: the balance refresh
 * on opening, a mobile recharge, landline operator fields, the report tab, answers that arrive
 * after the screen is gone, and refused input. Each test signs in first. page and tab reach a
 * pager page by index; in these tests 0 is mobile, 4 is landline and 5 is the report. What the
 * server received is checked through server.records.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.models.HistoryResponse;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.RechargeResponse;
import com.prilanor.rocketagentapp.stub.AgentServer;
import com.prilanor.rocketagentapp.ui.MenuActivity;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest extends ServerTestSupport {

    /**
     * The pager in which the page and tab helpers look for pages.
     */
    private static final int PAGER = R.id.recharge_pager;

    /**
     * Reads the login back from preferences the same way Utility does, to check the balance that
     * was stored.
     */
    private static LoginResponse storedLogin() {
        return Util.getInstance(RuntimeEnvironment.getApplication())
                .pickGsonObject(Constants.PREFS_LOGIN_RESPONSE, new TypeToken<LoginResponse>(){});
    }

    private static String recharge(View form) {
        // Taken before the click, so the message read afterwards belongs to a dialog this click
        // opened.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.button_recharge).performClick();
        return dialogMessage(before);
    }

    /** Selects an operator of the landline tab and waits until its extra field shows its hint. */
    private static void chooseLandline(View form, int position, String hint) {
        ((Spinner) form.findViewById(R.id.spinner_operator)).setSelection(position);
        TextInputLayout optional1 = form.findViewById(R.id.input_recharge_optional1);
        // The hint changes on the main thread after the selection, so the check is retried through
        // waitFor.
        waitFor(() -> hint.equals(String.valueOf(optional1.getHint())) ? true : null);
    }

    private static void fillLandline(View form) {
        type(form, R.id.input_recharge_std_code, "0422");
        type(form, R.id.input_recharge_number, "2345678");
        // The customer mobile, which the test later finds sent under KEY_NUMBER, while the
        // landline number goes under KEY_CUSTOMER_NUMBER.
        type(form, R.id.input_recharge_customer_mobile_number, "9876500000");
        // One value for the extra field, later expected under both the CA number key and the
        // account number key.
        type(form, R.id.input_recharge_optional1, "AC778");
    }

    @Test
    public void openingShowsAndStoresTheServersBalance() {
        MenuActivity menu = signIn("agent1", "rocket123");
        LoginResponse stale = storedLogin();
        // A stale balance of 1 and an empty subtitle ensure the values checked below come from a
        // fresh balance call.
        stale.getAgent().setBalance(1);
        Util.getInstance(menu).putGsonObject(Constants.PREFS_LOGIN_RESPONSE, stale);
        menu.getSupportActionBar().setSubtitle(null);
        // Choosing recharge again puts a new screen in place, and that screen fetches the balance.
        shadowOf(menu).clickMenuItem(0);
        assertEquals("Balance: 5000.00", waitFor(() -> menu.getSupportActionBar().getSubtitle()));
        assertEquals(5000, storedLogin().getAgent().getBalance(), 0);
    }

    @Test
    public void mobileRechargeShowsCommissionLowersBalanceAndClearsForm() {
        MenuActivity menu = signIn("agent1", "rocket123");
        View form = page(menu, PAGER, 0);
        type(form, R.id.input_recharge_number, "9876543210");
        type(form, R.id.input_recharge_amount, "200");
        // Example: 200 off a balance of 5000 leaves 4800, with a commission of 5.00 as reported by
        // the server.
        assertEquals("Recharge successful. Your commission: 5.00", recharge(form));
        assertEquals("Balance: 4800.00", menu.getSupportActionBar().getSubtitle());
        assertEquals(4800, storedLogin().getAgent().getBalance(), 0);
        assertEquals("", text(form, R.id.input_recharge_number));
        assertEquals("", text(form, R.id.input_recharge_amount));
        // rech_type records the tab the recharge was sent from.
        assertEquals("mobile", server.records("recharge", 1001).get(0).get("rech_type").getAsString());
    }

    @Test
    public void landlineOperatorPicksFieldsAndRechargeCarriesThem() {
        MenuActivity menu = signIn("agent1", "rocket123");
        View form = page(menu, PAGER, 4);
        // The operator at position 1 uses the CA Number hint and hides the second spinner;
        // position 0 asks for an account number and shows it.
        chooseLandline(form, 1, "CA Number");
        assertEquals(View.GONE, form.findViewById(R.id.spinner_recharge_optional2).getVisibility());
        chooseLandline(form, 0, "Account Number");
        assertTrue(form.findViewById(R.id.spinner_recharge_optional2).isShown());
        fillLandline(form);
        ((Spinner) form.findViewById(R.id.spinner_recharge_optional2)).setSelection(2);
        type(form, R.id.input_recharge_amount, "300");
        // Example: 300 earns 4.50 on landline here, against 5.00 for 200 on mobile.
        assertEquals("Recharge successful. Your commission: 4.50", recharge(form));
        JsonObject sent = server.records("recharge", 1001).get(0);
        assertEquals("LLC", sent.get(Constants.KEY_LLC).getAsString());
        assertEquals("2345678", sent.get(Constants.KEY_CUSTOMER_NUMBER).getAsString());
        assertEquals("9876500000", sent.get(Constants.KEY_NUMBER).getAsString());
        assertEquals("0422", sent.get(Constants.KEY_STD_CODE).getAsString());
        assertEquals("AC778", sent.get(Constants.KEY_CUSTOMER_CA_NUMBER).getAsString());
        assertEquals("AC778", sent.get(Constants.KEY_CUSTOMER_ACC_NUMBER).getAsString());
    }

    @Test
    public void rechargeAnswerAfterLeavingTheScreenIsDropped() {
        MenuActivity menu = signIn("agent1", "rocket123");
        // Hands a RechargeResponse parsed here, with kRecharge, to page 1 after the menu has left
        // it; true means the answer was dropped.
        assertTrue(answerAfterLeaving(menu, PAGER, 1, Constants.kRecharge,
                new Gson().fromJson("{\"api_status\":true,\"balance\":4800}", RechargeResponse.class)));
    }

    @Test
    public void reportListsRechargesMadeBefore() {
        MenuActivity menu = signIn("agent1", "rocket123");
        View form = page(menu, PAGER, 0);
        type(form, R.id.input_recharge_number, "9000000001");
        type(form, R.id.input_recharge_amount, "100");
        recharge(form);
        // Page 5 is the report; its list fills once the recharge above has been recorded.
        ListView list = page(menu, PAGER, 5).findViewById(android.R.id.list);
        // One row: the number, the operator name and the amount, joined by two spaces.
        assertEquals("9000000001  Airtel  100", waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() == 1 ? list.getAdapter().getItem(0) : null));
    }

    @Test
    public void reportAnswerThatWaitsWhileTheScreenIsLeftIsDropped() throws InterruptedException {
        MenuActivity menu = signIn("agent1", "rocket123");
        Fragment report = tab(menu, PAGER, 5);
        // An empty history, because only the drop matters here, not the rows.
        Message answer = answer(Constants.kRechargeHistory, new Gson().fromJson("{\"history\":[]}", HistoryResponse.class));
        // Handed on a worker thread, as Utility does, the answer waits for the main looper.
        Thread worker = new Thread(() -> ((Handler.Callback) report).handleMessage(answer));
        worker.start();
        // Joining ensures the posted UI update is queued before the screen is left.
        worker.join();
        shadowOf(menu).clickMenuItem(1);
        menu.getSupportFragmentManager().executePendingTransactions();
        // The queued update runs only now, after the detach, so its isAdded check must skip it.
        shadowOf(Looper.getMainLooper()).idle();
        // The report is detached, and its update ran without touching views.
        assertNull(report.getActivity());
    }

    @Test
    public void refusedRechargesSendNothingAndLostSignInAsksForRelogin() throws Exception {
        // This agent's balance is under 300, so that amount is refused on the device.
        MenuActivity menu = signIn("agent2", "launch456");
        View form = page(menu, PAGER, 0);
        TextInputLayout amount = form.findViewById(R.id.input_recharge_amount);
        // Each click stops at the first problem: the number, then the amount, then the balance.
        form.findViewById(R.id.button_recharge).performClick();
        assertEquals(menu.getString(R.string.error_field_required),
                ((TextInputLayout) form.findViewById(R.id.input_recharge_number)).getError());
        type(form, R.id.input_recharge_number, "9876543210");
        form.findViewById(R.id.button_recharge).performClick();
        assertEquals(menu.getString(R.string.error_field_required), amount.getError());
        type(form, R.id.input_recharge_amount, "300");
        form.findViewById(R.id.button_recharge).performClick();
        assertEquals(menu.getString(R.string.error_insuff_balance), amount.getError());

        View landline = page(menu, PAGER, 4);
        chooseLandline(landline, 0, "Account Number");
        fillLandline(landline);
        type(landline, R.id.input_recharge_amount, "100");
        // With no choice made in the second spinner, the recharge is refused with a toast.
        landline.findViewById(R.id.button_recharge).performClick();
        assertEquals(menu.getString(R.string.error_type_of_number_field_required), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server.
        assertTrue(server.records("recharge", 1002).isEmpty());

        // A new server knows no sign-in: the balance call answers error 20.
        server.stop();
        server = new AgentServer(0);
        // rnpint.url points Utility's later calls at the new server.
        System.setProperty("rnpint.url", server.url());
        // Reopening recharge starts the balance call that the new server refuses.
        shadowOf(menu).clickMenuItem(0);
        assertEquals(menu.getString(R.string.message_relogin), waitFor(() ->
                menu.getString(R.string.message_relogin).equals(ShadowToast.getTextOfLatestToast()) ? ShadowToast.getTextOfLatestToast() : null));
    }
}
