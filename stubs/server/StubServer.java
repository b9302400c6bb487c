/*
 * Stand-in for the app's server, which is not part of this code: a small working replacement on
 * the JDK's HTTP server. It answers POST /api/{number} from the form parameters, its data file
 * (data.json beside it) and its state, as {"status":0,"data":...}, or {"status":1,"msg":...}
 * when the request cannot be served.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class StubServer {

    /** A request that cannot be served; its message is shown to the user. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    final JsonObject data;
    private final Map<Integer, Function<Map<String, String>, Object>> apis = new HashMap<>();
    private final Gson gson = new Gson();
    /** The api numbers requested, in order. */
    public final List<Integer> requests = new CopyOnWriteArrayList<>();

    public StubServer(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement item : data.getAsJsonArray("items")) {
            String itemId = item.getAsJsonObject().get("itemId").getAsString();
            item.getAsJsonObject().addProperty("image", "http://img.app-host.example/" + itemId + ".jpg");
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        apis.put(666, this::bindCode);
        apis.put(654, this::init);
        apis.put(649, this::coupons);
        apis.put(682, this::itemDetail);
        apis.put(686, this::itemDetail);
        apis.put(668, this::shareInfo);
        apis.put(687, this::shareInfo);
        apis.put(688, this::shareLink);
        apis.put(698, this::apply);
        apis.put(702, this::review);
    }

    /** The WeChat id of the partner application, once one is recorded. */
    private String applicant;

    /** 698: records the WeChat id of a partner application. */
    private synchronized Object apply(Map<String, String> params) {
        String wechat = params.getOrDefault("wechat", "");
        if (!wechat.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) {
            throw new Refused("微信号格式不正确");
        }
        applicant = wechat;
        return new JsonObject();
    }

    /** 702: the review of the application: status 1 once one is recorded, else 0. */
    private synchronized Object review(Map<String, String> params) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", applicant != null ? 1 : 0);
        return answer;
    }

    static final int PAGE_SIZE = 6;

    /**
     * 649: a page of the coupons of a cid. sort 6 keeps the data's order, 3 and 2 order by price
     * down and up, 8 by sales, 7 newest first. wp, the cursor of the next page ("sort:offset"),
     * continues in the same order.
     */
    private Object coupons(Map<String, String> params) {
        String sort = params.getOrDefault("sort", "6");
        int offset = 0;
        if (params.containsKey("wp")) {
            String[] cursor = params.get("wp").split(":");
            sort = cursor[0];
            offset = Integer.parseInt(cursor[1]);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("cid").getAsString().equals(params.get("cid"))) {
                items.add(item.getAsJsonObject());
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(i -> i.get("price").getAsDouble());
        switch (sort) {
            case "6":
                break;
            case "3":
                items.sort(byPrice.reversed());
                break;
            case "2":
                items.sort(byPrice);
                break;
            case "8":
                items.sort(Comparator.comparingInt((JsonObject i) -> i.get("monthSales").getAsInt()).reversed());
                break;
            case "7":
                items.sort(Comparator.comparing((JsonObject i) -> i.get("created").getAsString()).reversed());
                break;
            default:
                throw new Refused("不支持的排序：" + sort);
        }
        int end = Math.min(items.size(), offset + PAGE_SIZE);
        JsonObject answer = new JsonObject();
        answer.add("couponItems", gson.toJsonTree(items.subList(Math.min(offset, end), end)));
        answer.addProperty("wp", sort + ":" + end);
        answer.addProperty("isEnd", end >= items.size());
        return answer;
    }

    /** The item of itemId, with its details, or a refusal when the data has no such item. */
    private JsonObject item(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("itemId").getAsString().equals(params.get("itemId"))) {
                JsonObject itemInfo = item.deepCopy();
                JsonObject details = data.getAsJsonObject("details").getAsJsonObject(params.get("itemId"));
                if (details != null) {
                    details.entrySet().forEach(e -> itemInfo.add(e.getKey(), e.getValue()));
                }
                return itemInfo;
            }
        }
        throw new Refused("商品不存在或已下架");
    }

    private static String buyUrl(JsonObject itemInfo) {
        return "http://detail.app-host.example/item?id=" + itemInfo.get("itemId").getAsString();
    }

    /** 682, and 686 for super coupons: the item's page, its shop and its user feed. */
    private Object itemDetail(Map<String, String> params) {
        JsonObject itemInfo = item(params);
        JsonObject answer = new JsonObject();
        answer.add("shopInfo", data.getAsJsonObject("shops").get(itemInfo.remove("shopId").getAsString()));
        JsonElement users = itemInfo.remove("userList");
        answer.add("userList", users != null ? users : new JsonArray());
        JsonElement recommend = itemInfo.remove("priorityRecommend");
        if (recommend != null) {
            answer.add("priorityRecommend", recommend);
        }
        answer.addProperty("url", buyUrl(itemInfo));
        answer.add("itemInfo", itemInfo);
        return answer;
    }

    /** 668, and 687 for super coupons: what the share screen shares of the item. */
    private Object shareInfo(Map<String, String> params) {
        JsonObject itemInfo = item(params);
        JsonObject share = new JsonObject();
        JsonElement images = itemInfo.get("auctionImages");
        share.add("shareImage", images != null ? images : gson.toJsonTree(List.of(itemInfo.get("image").getAsString())));
        share.addProperty("shareLink", buyUrl(itemInfo));
        share.add("shareTitle", itemInfo.get("title"));
        share.addProperty("shareDesc", "券后¥" + itemInfo.get("price").getAsString());
        share.add("tkl", itemInfo.get("tkl"));
        share.addProperty("shareContent", itemInfo.get("title").getAsString() + " 券后¥" + itemInfo.get("price").getAsString());
        share.add("newShareImage", itemInfo.get("image"));
        JsonObject answer = new JsonObject();
        answer.add("shareInfo", share);
        return answer;
    }

    /** 688: the item's share link, for a WeChat web-page message. */
    private Object shareLink(Map<String, String> params) {
        JsonObject itemInfo = item(params);
        JsonObject answer = new JsonObject();
        answer.add("title", itemInfo.get("title"));
        answer.addProperty("desc", "券后¥" + itemInfo.get("price").getAsString());
        answer.addProperty("url", buyUrl(itemInfo));
        answer.add("image", itemInfo.get("image"));
        return answer;
    }

    /** The sqb info that the last bound code belongs to, or null. */
    private JsonObject bound;

    /** 666: binds a code that the data knows; answers its sqb info. */
    private synchronized Object bindCode(Map<String, String> params) {
        JsonObject shop = data.getAsJsonObject("codes").getAsJsonObject(params.getOrDefault("code", ""));
        if (shop == null) {
            throw new Refused("省钱口令不存在");
        }
        bound = shop;
        JsonObject answer = new JsonObject();
        answer.add("activeResp", shop);
        return answer;
    }

    /** 654: the app's and the user's flags, with the bound sqb info. */
    private synchronized Object init(Map<String, String> params) {
        JsonObject answer = data.getAsJsonObject("init").deepCopy();
        if (bound != null) {
            bound.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        }
        return answer;
    }

    /** The address to give the app as xsj.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new HashMap<>();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parseForm(body);
            String path = exchange.getRequestURI().getPath();
            int api = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
            requests.add(api);
            Function<Map<String, String>, Object> handler = apis.get(api);
            if (handler == null) {
                throw new Refused("未知的接口：" + api);
            }
            Object result = handler.apply(params);
            answer.put("status", 0);
            answer.put("data", result);
        } catch (Refused e) {
            answer.put("status", 1);
            answer.put("msg", e.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
