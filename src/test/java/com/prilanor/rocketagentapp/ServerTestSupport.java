/*
 * Helpers shared by the Robolectric tests: each test gets its own AgentServer, whose URL goes into
 * the rnpint.url property for the app to read, and the static helpers drive screens through their
 * views. Replies come back on worker threads and are delivered on the main looper, so every helper
 * that waits on the app goes through waitFor. waitFor alternately idles the looper and sleeps
 * until a condition yields non-null. signIn, screen, tab and page build on each other: sign in,
 * find the menu's current screen, move its pager, then reach the page's view.
 */
package com.prilanor.rocketagentapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.prilanor.rocketagentapp.stub.AgentServer;
import com.prilanor.rocketagentapp.ui.LoginActivity;
import com.prilanor.rocketagentapp.ui.MenuActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * Runs the stand-in agent server for each test, and signs in through the launcher as a user would.
 */
public abstract class ServerTestSupport {

    /**
     * Replaced for every test, so balances, sign-ins and transaction numbers never carry over from
     * one test to the next.
     */
    protected AgentServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 asks for any free port; url() then reports the one chosen.
        server = new AgentServer(0);
        // Set before any activity is built, since the app takes its server address from this
        // property.
        System.setProperty("rnpint.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("rnpint.url");
    }

    /** Signs in on the launcher; returns the menu that it opens, once the balance shows. */
    public static MenuActivity signIn(String userName, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(android.R.id.content), R.id.input_user_name, userName);
        type(login.findViewById(android.R.id.content), R.id.input_password, password);
        login.findViewById(R.id.button_sign_in).performClick();
        // Robolectric records the Intent instead of launching it; it stays null until the sign-in
        // reply has been handled, so it is polled for.
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        // The menu is built by hand from that recorded Intent.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        // A non-null subtitle means the balance reply has been shown as well.
        waitFor(() -> menu.getSupportActionBar().getSubtitle());
        return menu;
    }

    /** Runs the main looper until what() gives non-null: results come from worker threads. */
    public static <T> T waitFor(Supplier<T> what) {
        // At most 500 rounds of 10 ms of looper time plus a 10 ms real sleep, so about five
        // seconds of real waiting before the test fails.
        for (int i = 0; i < 500; i++) {
            // Runs the main-looper tasks due within the next 10 ms, which delivers answers posted
            // from worker threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = what.get();
            if (value != null) {
                return value;
            }
            try {
                // Gives the worker threads doing the HTTP calls real time to make progress.
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                // Turned into an AssertionError so callers need no throws clause.
                throw new AssertionError(ex);
            }
        }
        throw new AssertionError("no answer in time");
    }

    /** Waits for a result dialog newer than before, and gives its message. */
    protected static String dialogMessage(Dialog before) {
        // The dialog must be an AlertDialog and not the one passed in, so an earlier result still
        // left as the latest dialog is not read again; when before is null, any AlertDialog
        // counts.
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Each id must name a TextInputLayout that wraps an EditText, or the cast fails.
     */
    protected static void type(View root, int id, String text) {
        ((TextInputLayout) root.findViewById(id)).getEditText().setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextInputLayout) root.findViewById(id)).getEditText().getText().toString();
    }

    /** The screen that the menu shows. */
    protected static Fragment screen(MenuActivity menu) {
        // The menu puts its current screen in the content container, so this finds whichever
        // screen is shown.
        return menu.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** A screen's tab, once its view is made, after moving its pager there. */
    protected static Fragment tab(MenuActivity menu, int pagerId, int position) {
        Fragment screen = screen(menu);
        ((android.support.v4.view.ViewPager) screen.getView().findViewById(pagerId)).setCurrentItem(position);
        return waitFor(() -> {
            // Pages are found by the tag FragmentPagerAdapter gives them, android:switcher:<pager
            // id>:<position>.
            Fragment page = screen.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
            // A page can be added before its view is created, so both must be present.
            return page == null || page.getView() == null ? null : page;
        });
    }

    /** The view of a screen's tab, after moving its pager there. */
    protected static View page(MenuActivity menu, int pagerId, int position) {
        return tab(menu, pagerId, position).getView();
    }

    /** Hands a screen's first tab an answer that comes once the menu has moved to its other screen. */
    protected static boolean answerAfterLeaving(MenuActivity menu, int pagerId, int otherScreen, int requestCode, Object response) {
        // Fetched first, so the page exists and is held here before its screen goes away.
        Fragment tab = tab(menu, pagerId, 0);
        shadowOf(menu).clickMenuItem(otherScreen);
        // A null activity shows the tab has been detached from the menu.
        waitFor(() -> tab.getActivity() == null ? true : null);
        // The tab is called directly as its Handler.Callback, as if the reply had arrived late.
        return ((Handler.Callback) tab).handleMessage(answer(requestCode, response));
    }

    /** A server answer as Utility hands it on: arg1 the request code, obj the response. */
    protected static Message answer(int requestCode, Object response) {
        Message answer = new Message();
        answer.arg1 = requestCode;
        answer.obj = response;
        return answer;
    }
}
