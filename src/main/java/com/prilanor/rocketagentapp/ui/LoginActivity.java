/*
 * The sign-in button checks the two fields and calls Utility.login, whose answer reaches
 * handleMessage on a worker thread. A LoginResponse is stored, and that at once starts
 * Utility.getOperators, whose answer comes back to the same method. Only then is the loader
 * closed; on an OperatorResponse, MenuActivity starts and this activity finishes. An Error from
 * either call closes the loader and shows as a toast, leaving the form for another try.
 */
package com.prilanor.rocketagentapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.Error;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.OperatorResponse;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

/**
 * The launcher: signs the agent in, stores the login and the operators, then opens MenuActivity.
 */
public class LoginActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * Shown by the click and kept open across both chained requests; only the second answer, or an
     * Error, closes it.
     */
    private RocketLoader pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final TextInputLayout userName = findViewById(R.id.input_user_name);
        final TextInputLayout password = findViewById(R.id.input_password);
        findViewById(R.id.button_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user name is trimmed, but the password is sent as typed, so spaces in it
                // count.
                String userName_ = userName.getEditText().getText().toString().trim();
                String password_ = password.getEditText().getText().toString();
                userName.setError(null);
                password.setError(null);
                // Only one field is marked at a time, the user name first.
                if (TextUtils.isEmpty(userName_)) {
                    userName.setError(getString(R.string.error_field_required));
                } else if (TextUtils.isEmpty(password_)) {
                    password.setError(getString(R.string.error_field_required));
                } else {
                    pd = RocketLoader.show(LoginActivity.this);
                    // The answer returns to handleMessage with arg1 kAgentLogin.
                    Utility.login(LoginActivity.this, userName_, password_);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // kAgentLogin: store the login, then fetch the operators (kOperators).
        if (Constants.kAgentLogin == msg.arg1 && msg.obj instanceof LoginResponse) {
            // Stored before the operators call, because later agent requests read the agent id
            // from this stored login.
            Util.getInstance(this).putGsonObject(Constants.PREFS_LOGIN_RESPONSE, msg.obj);
            Utility.getOperators(this);
            // Returns without touching pd, so the loader stays up while the operators load.
            return true;
        }
        // Reached for the operators answer, or for any Error or other object from either call.
        if (msg.obj instanceof OperatorResponse) {
            Util.getInstance(this).putGsonObject(Constants.PREFS_OPERATOR_RESPONSE, msg.obj);
        }
        pd.cancel();
        runOnUiThread(new Runnable() {
            public void run() {
                if (msg.obj instanceof OperatorResponse) {
                    startActivity(new Intent(LoginActivity.this, MenuActivity.class));
                    finish();
                } else if (msg.obj instanceof Error) {
                    // The text comes either from the server's error body or from Utility's fixed
                    // unknown error.
                    Toast.makeText(LoginActivity.this, ((Error) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        return true;
    }
}
