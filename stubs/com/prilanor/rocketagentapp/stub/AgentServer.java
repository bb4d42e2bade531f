/*
 * Stand-in for the agent server at Constants.URL_RNPINT, which can't be had here. It serves the
 * paths that the app calls, under URL_RNPINT's path, on 127.0.0.1: sign-in, operators, balance,
 * recharge and its report, money transfer and its report. Agents, operators and commission rates
 * (percent of the amount, per rech_type) come from the JSON files beside this class; balances,
 * sign-ins and records live in memory. Errors answer {"error_code", "message"} with an HTTP error
 * status; code 20 means the agent is unknown or not signed in.
 */
package com.prilanor.rocketagentapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilanor.rocketagentapp.utils.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AgentServer {

    public static final int ERROR_SIGN_IN = 20;
    public static final int ERROR_CREDENTIALS = 21;
    public static final int ERROR_BALANCE = 30;
    public static final int ERROR_REQUEST = 40;

    private static final String PATH = URI.create(Constants.URL_RNPINT).getPath();

    private final HttpServer server;
    private final Map<String, JsonObject> agentsByName = new HashMap<>();
    private final Map<String, JsonObject> agentsById = new HashMap<>();
    private final Set<String> signedIn = new HashSet<>();
    private final JsonObject operators = read("operators.json").getAsJsonObject();
    private final JsonObject commission = read("commission.json").getAsJsonObject();
    /** Records by "recharge:" or "dmr:" and agent id, newest first. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private int lastTransId = 0;

    /** Starts serving on 127.0.0.1 at port, or a free port for 0. */
    public AgentServer(int port) throws IOException {
        for (JsonElement agent : read("agents.json").getAsJsonArray()) {
            agentsByName.put(agent.getAsJsonObject().get("user_name").getAsString(), agent.getAsJsonObject());
            agentsById.put(agent.getAsJsonObject().get("agent_id").getAsString(), agent.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** What the app takes as the system property rnpint.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** An agent's recharges ("recharge") or transfers ("dmr"), newest first. */
    public List<JsonObject> records(String kind, int agentId) {
        return records.computeIfAbsent(kind + ":" + agentId, k -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String[] parts = path.split("/");
        boolean post = "POST".equals(exchange.getRequestMethod());
        int status = 200;
        JsonObject answer;
        try {
            JsonObject body = post ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject() : null;
            if (path.matches("/agent/[^/]+/knock")) {
                answer = login(parts[2], body);
            } else if ("/operators".equals(path)) {
                answer = operators;
            } else if (path.matches("/agent/[^/]+/balance")) {
                answer = balanceOf(agent(parts[2]));
            } else if ("/recharge".equals(path) || "/dmr/txns".equals(path)) {
                JsonObject agent = agent(query(exchange, Constants.KEY_AGENT_ID));
                String kind = "/recharge".equals(path) ? "recharge" : "dmr";
                answer = post ? pay(agent, kind, body) : history(agent, kind);
            } else {
                throw new Failure(404, ERROR_REQUEST, "Unknown request");
            }
        } catch (Failure failure) {
            status = failure.status;
            answer = new JsonObject();
            answer.addProperty("error_code", failure.code);
            answer.addProperty("message", failure.getMessage());
        } catch (RuntimeException ex) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("error_code", ERROR_REQUEST);
            answer.addProperty("message", "Bad request");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject login(String userName, JsonObject body) throws Failure {
        JsonObject agent = agentsByName.get(userName);
        if (agent == null || !agent.get("password").getAsString().equals(body.get(Constants.KEY_PASSWORD).getAsString())) {
            throw new Failure(401, ERROR_CREDENTIALS, "Wrong user name or password");
        }
        signedIn.add(agent.get("agent_id").getAsString());
        JsonObject shown = agent.deepCopy();
        shown.remove("password");
        JsonObject answer = new JsonObject();
        answer.addProperty("api_status", true);
        answer.add("agent", shown);
        return answer;
    }

    private JsonObject agent(String agentId) throws Failure {
        if (!signedIn.contains(agentId)) {
            throw new Failure(401, ERROR_SIGN_IN, "Please sign in again");
        }
        return agentsById.get(agentId);
    }

    private static JsonObject balanceOf(JsonObject agent) {
        JsonObject answer = new JsonObject();
        answer.addProperty("api_status", true);
        answer.add("balance", agent.get("balance"));
        return answer;
    }

    /** A recharge or a transfer: takes the amount off the balance and records the request. */
    private JsonObject pay(JsonObject agent, String kind, JsonObject request) throws Failure {
        boolean recharge = "recharge".equals(kind);
        double amount = request.get(recharge ? Constants.KEY_AMOUNT : Constants.KEY_DMR_TRANS_AMOUNT).getAsDouble();
        double balance = agent.get("balance").getAsDouble();
        if (amount <= 0) {
            throw new Failure(400, ERROR_REQUEST, "Invalid amount");
        }
        if (amount > balance) {
            throw new Failure(402, ERROR_BALANCE, "Insufficient balance");
        }
        JsonObject record = request.deepCopy();
        String type = recharge ? request.get(Constants.KEY_RECH_TYPE).getAsString() : null;
        if (recharge) {
            // An unknown operator is refused before the balance changes.
            record.addProperty("operator_name", operatorName(type, request.get(Constants.KEY_OPCODE).getAsInt()));
        }
        agent.addProperty("balance", balance - amount);
        JsonObject answer = balanceOf(agent);
        if (recharge) {
            answer.addProperty("commission", amount * commission.get(type).getAsDouble() / 100);
        } else {
            lastTransId++;
            record.addProperty("trans_id", "DMR" + lastTransId);
            answer.addProperty("trans_id", "DMR" + lastTransId);
        }
        records(kind, agent.get("agent_id").getAsInt()).add(0, record);
        return answer;
    }

    private String operatorName(String type, int code) throws Failure {
        for (JsonElement operator : operators.getAsJsonArray(type)) {
            if (operator.getAsJsonObject().get("operator_code").getAsInt() == code) {
                return operator.getAsJsonObject().get("operator_name").getAsString();
            }
        }
        throw new Failure(400, ERROR_REQUEST, "Unknown operator");
    }

    private JsonObject history(JsonObject agent, String kind) {
        JsonArray rows = new JsonArray();
        records(kind, agent.get("agent_id").getAsInt()).forEach(rows::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("api_status", true);
        answer.add("history", rows);
        return answer;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static JsonElement read(String name) {
        return JsonParser.parseReader(new InputStreamReader(AgentServer.class.getResourceAsStream(name), StandardCharsets.UTF_8));
    }

    private static class Failure extends Exception {
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
