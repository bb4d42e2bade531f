/*
 * Signs in against the test server from ServerTestSupport and checks that menu items 1 and 0 bring
 * in the remittance and recharge screens.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prilanor.rocketagentapp.ui.MenuActivity;
import com.prilanor.rocketagentapp.ui.RechargeFragment;
import com.prilanor.rocketagentapp.ui.RemittanceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest extends ServerTestSupport {

    @Test
    public void menuSwitchesBetweenRechargeAndRemittance() {
        MenuActivity menu = signIn("agent1", "rocket123");
        assertTrue(screen(menu) instanceof RechargeFragment);
        shadowOf(menu).clickMenuItem(1);
        // The lambda answers null until the swap has happened, because commit() applies the
        // replacement later.
        assertTrue(waitFor(() -> screen(menu) instanceof RemittanceFragment ? true : null));
        shadowOf(menu).clickMenuItem(0);
        assertTrue(waitFor(() -> screen(menu) instanceof RechargeFragment ? true : null));
    }
}
