/*
 * Runs as a JUnit test but serves as a manual launch: it starts its own AgentServer and signs in
 * with the user and password system properties. It then prints the menu's title, subtitle and
 * recharge tab names.
 */
package com.prilanor.rocketagentapp;

import android.support.design.widget.TabLayout;

import com.prilanor.rocketagentapp.stub.AgentServer;
import com.prilanor.rocketagentapp.ui.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): runs the launcher under Robolectric against the stand-in server,
 * signs in with -Duser and -Dpassword, and prints what the menu screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AgentServer server = new AgentServer(0);
        System.setProperty("rnpint.url", server.url());
        try {
            MenuActivity menu = ServerTestSupport.signIn(System.getProperty("user"), System.getProperty("password"));
            System.out.println(menu.getTitle() + " - " + menu.getSupportActionBar().getSubtitle());
            TabLayout tabs = menu.findViewById(R.id.recharge_tabs);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("  tab: " + tabs.getTabAt(i).getText());
            }
        } catch (AssertionError ex) {
            System.out.println("Not signed in: " + ShadowToast.getTextOfLatestToast());
            throw ex;
        } finally {
            // Stopped in every case, so the port is released even when sign-in fails.
            server.stop();
        }
    }
}
