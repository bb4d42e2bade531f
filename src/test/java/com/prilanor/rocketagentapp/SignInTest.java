/*
 * Robolectric tests of signing in, against a fresh AgentServer for each test. One test checks what
 * a good sign-in leaves in the Util store and on screen. The other checks that an empty form and a
 * wrong password both stop before the menu opens or anything is stored.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.OperatorResponse;
import com.prilanor.rocketagentapp.ui.LoginActivity;
import com.prilanor.rocketagentapp.ui.MenuActivity;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestSupport {

    @Test
    public void signInStoresLoginAndOperatorsAndOpensMenu() {
        MenuActivity menu = signIn("agent1", "rocket123");
        // Util keeps the login and operator replies as JSON, and pickGsonObject reads them back
        // into the model classes.
        Util util = Util.getInstance(RuntimeEnvironment.getApplication());
        LoginResponse login = util.pickGsonObject(Constants.PREFS_LOGIN_RESPONSE, new TypeToken<LoginResponse>(){});
        assertEquals(1001, login.getAgent().getAgent_id());
        OperatorResponse operators = util.pickGsonObject(Constants.PREFS_OPERATOR_RESPONSE, new TypeToken<OperatorResponse>(){});
        // The first landline entry's code shows the operator reply was stored with its lists
        // intact.
        assertEquals(86, operators.getLandline().get(0).getOperator_code());
        assertEquals("Balance: 5000.00", menu.getSupportActionBar().getSubtitle());
    }

    @Test
    public void refusedSignInsOpenNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.findViewById(android.R.id.content);
        // Tapped with both fields empty; the error is asserted without any wait, because
        // validation runs before any request is sent.
        login.findViewById(R.id.button_sign_in).performClick();
        assertEquals(login.getString(R.string.error_field_required),
                ((android.support.design.widget.TextInputLayout) root.findViewById(R.id.input_user_name)).getError());

        type(root, R.id.input_user_name, "agent1");
        type(root, R.id.input_password, "wrong");
        login.findViewById(R.id.button_sign_in).performClick();
        // The server refuses with status 401 and this message, which the app shows as a toast;
        // polling for the toast also waits out the request.
        assertEquals("Wrong user name or password", waitFor(ShadowToast::getTextOfLatestToast));
        // Checked after the toast has appeared, when the refused reply has already been handled.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Null here means the refused reply was not written to the login store.
        assertNull(Util.getInstance(login).pickGsonObject(Constants.PREFS_LOGIN_RESPONSE, new TypeToken<LoginResponse>(){}));
    }
}
