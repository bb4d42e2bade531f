/*
 * Each public method builds a URL and an optional JSON body, then hands them to call. call runs
 * one HTTP exchange on a new thread and parses the reply with Gson, either into the given type or
 * into Error. Calls scoped to an agent read the agent id from the login that LoginActivity stored,
 * so a stored sign-in must come first. Callbacks run off the UI thread and must post their own
 * view work.
 */
package com.prilanor.rocketagentapp.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.models.BalanceResponse;
import com.prilanor.rocketagentapp.models.Error;
import com.prilanor.rocketagentapp.models.HistoryResponse;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.OperatorResponse;
import com.prilanor.rocketagentapp.models.RechargeResponse;
import com.prilanor.rocketagentapp.models.TransferResponse;

import org.json.JSONObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * Calls to the agent server. Each runs on a worker thread and hands its result to
 * callback.handleMessage on that thread: msg.arg1 is the request code, msg.obj the parsed response
 * or an Error. The system property rnpint.url, when set, takes the place of Constants.URL_RNPINT.
 */
public class Utility {

    public static void login(Handler.Callback callback, String userName, String password) {
        // The user name is URL-encoded into the path, and the password goes only in the POST body.
        call(callback, Constants.kAgentLogin,
                Constants.URL_AGENT_LOGIN.replace(Constants.KEY_REPLACE_USERNAME, Uri.encode(userName)),
                new JSONObject(Collections.singletonMap(Constants.KEY_PASSWORD, password)), LoginResponse.class);
    }

    public static void getOperators(Handler.Callback callback) {
        // With no body this is a GET.
        call(callback, Constants.kOperators, Constants.URL_GET_OPERATORS, null, OperatorResponse.class);
    }

    public static void getAgentBalance(Context context, Handler.Callback callback) {
        // Needs a stored login; without one getLogin returns null, and this throws on the caller's
        // thread before any request starts.
        call(callback, Constants.kGetBalance, Constants.URL_AGENT_GET_BALANCE.replace(Constants.KEY_REPLACE_AGENT_ID,
                String.valueOf(getLogin(context).getAgent().getAgent_id())), null, BalanceResponse.class);
    }

    public static void recharge(Context context, Handler.Callback callback, JSONObject request) {
        call(callback, Constants.kRecharge, Constants.URL_RECHARGE + agentQuery(context), request, RechargeResponse.class);
    }

    public static void transfer(Context context, Handler.Callback callback, JSONObject request) {
        // kDmrTransferInitiate is the request code FundTransferFragment waits for.
        call(callback, Constants.kDmrTransferInitiate, Constants.URL_DMR_TRANSACTION + "?" + agentQuery(context),
                request, TransferResponse.class);
    }

    /**
     * The signed-in agent's recharges (Constants.kRechargeHistory) or transfers
     * (Constants.kDmrTransHistory), newest first.
     */
    public static void getHistory(Context context, Handler.Callback callback, int requestCode) {
        // Reports use the same endpoints as the matching actions, but with a null body, so they
        // are sent as GETs.
        String url = Constants.kDmrTransHistory == requestCode ? Constants.URL_DMR_TRANSACTION + "?" : Constants.URL_RECHARGE;
        call(callback, requestCode, url + agentQuery(context), null, HistoryResponse.class);
    }

    public static void updateAgentBalanceInPrefs(Context context, double balance) {
        // Read, changed and written back whole, so the other stored login fields are kept.
        LoginResponse login = getLogin(context);
        login.getAgent().setBalance(balance);
        Util.getInstance(context).putGsonObject(Constants.PREFS_LOGIN_RESPONSE, login);
    }

    private static LoginResponse getLogin(Context context) {
        return Util.getInstance(context).pickGsonObject(Constants.PREFS_LOGIN_RESPONSE, new TypeToken<LoginResponse>(){});
    }

    private static String agentQuery(Context context) {
        // Example: agent id 1001 gives KEY_AGENT_ID followed by "=1001".
        return Constants.KEY_AGENT_ID + "=" + getLogin(context).getAgent().getAgent_id();
    }

    /**
     * GETs url, or POSTs body as JSON when it is not null. An HTTP error status answers an Error.
     */
    private static void call(final Handler.Callback callback, final int requestCode, final String url,
                             final JSONObject body, final Class<?> responseType) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                // Set before the try, so even an Error answer tells the callback which request it
                // belongs to.
                msg.arg1 = requestCode;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(Constants.URL_RNPINT,
                            System.getProperty("rnpint.url", Constants.URL_RNPINT))).openConnection();
                    if (body != null) {
                        // Enabling output makes HttpURLConnection send a POST instead of a GET.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        try (OutputStream out = connection.getOutputStream()) {
                            // Closing the stream here finishes the body before getResponseCode
                            // sends the request.
                            out.write(body.toString().getBytes("UTF-8"));
                        }
                    }
                    // Status 400 and above reads the error stream and parses it as Error; anything
                    // lower takes the success path with responseType.
                    boolean ok = connection.getResponseCode() < 400;
                    try (Reader reader = new InputStreamReader(ok ? connection.getInputStream() : connection.getErrorStream(), "UTF-8")) {
                        // Gson returns null for an empty body, so msg.obj can be null, and callers
                        // then fall through to their default cases.
                        msg.obj = new Gson().fromJson(reader, ok ? responseType : Error.class);
                    }
                } catch (Exception ex) {
                    // Any failure, whether network, parsing or a missing error stream, becomes
                    // this one fixed error.
                    msg.obj = new Error(Constants.CODE_UNKNOWN_ERROR, Constants.MSG_UNKNOWN_ERROR);
                }
                // Called outside the try, so an exception from the callback itself ends the thread
                // and is not turned into an Error.
                callback.handleMessage(msg);
            }
        }).start();
    }
}
