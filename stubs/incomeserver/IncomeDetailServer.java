/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine that
 * answers the income-detail JSON POST from the records in income-data.json beside it.
 * Start it alone with: mvn -q compile exec:java -Dexec.mainClass=incomeserver.IncomeDetailServer
 */
package incomeserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IncomeDetailServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String PATH = "/api/income/detail";
    private static final int PAGE_SIZE = 10;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("income-detail server: http://localhost:" + port + PATH);
    }

    /**
     * Loads the records, dating them back from today, and serves them on the loopback address.
     */
    public static HttpServer start(int port) throws IOException {
        JsonObject users;
        try (InputStreamReader reader = new InputStreamReader(
                IncomeDetailServer.class.getResourceAsStream("income-data.json"), StandardCharsets.UTF_8)) {
            users = new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("users");
        }
        for (Map.Entry<String, JsonElement> user : users.entrySet()) {
            for (String kind : new String[]{"orders", "interest"}) {
                for (JsonElement record : user.getValue().getAsJsonObject().getAsJsonArray(kind)) {
                    JsonObject row = record.getAsJsonObject();
                    LocalDate day = LocalDate.now().minusDays(row.remove("days_ago").getAsInt());
                    row.addProperty("settlement_time", day + " " + row.remove("time").getAsString());
                }
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> reply(exchange, users));
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, JsonObject users) throws IOException {
        JsonObject request;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = new Gson().fromJson(reader, JsonObject.class);
        }
        Map<String, Object> answer = answer(request, users);
        // UTF-8 bytes under a declared ISO-8859-1, as the app's backend sends them.
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=ISO-8859-1");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> answer(JsonObject request, JsonObject users) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String userId = request.has("user_id") ? request.get("user_id").getAsString() : "";
        int queryType = request.has("query_type") ? request.get("query_type").getAsInt() : -1;
        if (userId.isEmpty() || queryType < 0 || queryType > 3) {
            answer.put("result_code", 400);
            answer.put("result_msg", userId.isEmpty() ? "请先登录" : "未知的查询类型");
            return answer;
        }
        JsonObject user = users.has(userId) ? users.getAsJsonObject(userId) : new JsonObject();
        String kind = queryType == 2 ? "orders" : "interest";
        String start = request.has("query_time_start") ? request.get("query_time_start").getAsString() : "";
        String end = request.has("query_time_end") ? request.get("query_time_end").getAsString() : "\uffff";
        List<JsonObject> rows = new ArrayList<>();
        if (user.has(kind)) {
            for (JsonElement record : user.getAsJsonArray(kind)) {
                String time = record.getAsJsonObject().get("settlement_time").getAsString();
                // Only the week and month earnings (query_type 1) are bounded by time.
                if (queryType != 1 || (time.compareTo(start) >= 0 && time.compareTo(end) <= 0)) {
                    rows.add(record.getAsJsonObject());
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("settlement_time").getAsString()).reversed());

        BigDecimal total = BigDecimal.ZERO;
        if (queryType == 3) {
            if (!rows.isEmpty()) {
                total = rows.get(0).get("total_interest_price").getAsBigDecimal();
            }
        } else {
            for (JsonObject row : rows) {
                total = total.add(row.get(queryType == 2 ? "price" : "interest_price").getAsBigDecimal());
            }
        }
        int page = request.has("page") ? Math.max(1, request.get("page").getAsInt()) : 1;
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        data.put("items", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
        answer.put("result_code", 200);
        answer.put("result_msg", "成功");
        answer.put("result_price", total);
        answer.put("result_data", data);
        return answer;
    }
}
