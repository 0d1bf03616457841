/*
 * Serves every path from one synchronized handler. Paths under page/ and files/ return HTML or
 * uploaded bytes as they are. Any other path merges its query and form parameters and wraps the
 * result of answer, or a Failure, in the JSON envelope; either way the HTTP status is 200. All
 * state is kept in memory (the parsed seed and the token, code, collection and post stores), and
 * new users are appended to the seed's users array. Login issues a random token that later
 * requests send back as the token parameter, and requireUser maps that token to a seed user.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the platform's backend server, which cannot be had here. It answers every request
 * the app makes, from the seed data in stubs/standin/seed.json, kept in memory: lists with paging
 * (pageIndex, pageSize), the filters each list sends and the chosen channel, keyword search, users
 * and passwords (compared as the app's SHA-256 digests), verification codes (printed to the log, as
 * a phone would receive them), collections per user, uploads and image-text posts. Replies are
 * {"code":1,"message":"","data":...}; a failure has another code and a message.
 * Run alone: java standin.StandInServer [port].
 */
public class StandInServer {
    private final HttpServer server;
    private final JsonObject seed;
    private final String base;
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final JsonArray collects = new JsonArray();
    private final JsonArray posts = new JsonArray();
    private final File uploadDir;
    private final Random random = new Random();

    public StandInServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("/standin/seed.json"), "UTF-8")).getAsJsonObject();
        base = "http://127.0.0.1:" + port + "/";
        uploadDir = Files.createTempDirectory("standin-upload").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on the port of a base address such as http://127.0.0.1:18080/.
     */
    public static StandInServer startFor(String baseUrl) throws IOException {
        StandInServer s = new StandInServer(URI.create(baseUrl).getPort());
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        s.server.start();
        System.out.println("stand-in server on " + s.base);
    }

    /**
     * What the server stores, for checks: "collects" and "posts".
     */
    public synchronized JsonArray stored(String name) {
        return "collects".equals(name) ? collects : posts;
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        String contentType;
        byte[] reply;
        if (path.startsWith("page/") || path.startsWith("files/")) {
            contentType = path.startsWith("page/") ? "text/html; charset=UTF-8" : "application/octet-stream";
            reply = path.startsWith("page/") ? page(path.substring(5), p.get("id")).getBytes("UTF-8")
                    : Files.readAllBytes(new File(uploadDir, new File(path.substring(6)).getName()).toPath());
        } else {
            // Form fields in the body are merged over query fields of the same name. An upload's
            // body is raw file bytes, so it is not parsed.
            if (!"upload".equals(path)) {
                p.putAll(parse(new String(body, "UTF-8")));
            }
            JsonObject out = new JsonObject();
            try {
                out.add("data", answer(path, p, body));
                out.addProperty("code", 1);
                out.addProperty("message", "");
            } catch (Failure f) {
                out.addProperty("code", f.code);
                out.addProperty("message", f.getMessage());
            }
            contentType = "application/json; charset=UTF-8";
            reply = out.toString().getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream os = exchange.getResponseBody();
        os.write(reply);
        os.close();
    }

    private JsonElement answer(String path, Map<String, String> p, byte[] body) throws Failure, IOException {
        switch (path) {
            case "user/login": return login(p);
            case "user/loading": {
                JsonObject data = new JsonObject();
                JsonObject user = currentUser(p);
                data.add("user", user == null ? JsonNull.INSTANCE : loginInfo(user, p.get("token")));
                return data;
            }
            case "user/checkCode": {
                // Gives a random six-digit code padded with zeros, so 42 becomes 000042; a new
                // request for the same mobile replaces the old code.
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("mobile"), code);
                System.out.println("[stand-in] verification code for " + p.get("mobile") + ": " + code);
                return JsonNull.INSTANCE;
            }
            case "user/bindMobile": {
                JsonObject user = requireUser(p);
                checkCode(p.get("mobile"), p.get("captcha"));
                user.addProperty("mobile", p.get("mobile"));
                return JsonNull.INSTANCE;
            }
            case "user/thirdBindMobile": return thirdBind(p);
            case "user/changeMobile": {
                JsonObject user = requireUser(p);
                checkPassword(user, p.get("password"));
                checkCode(p.get("newMobile"), p.get("captcha"));
                user.addProperty("mobile", p.get("newMobile"));
                return JsonNull.INSTANCE;
            }
            case "user/changePassword": {
                JsonObject user = requireUser(p);
                checkPassword(user, p.get("oldPwd"));
                user.addProperty("password", p.get("newPwd"));
                return JsonNull.INSTANCE;
            }
            case "user/nimUser": {
                JsonObject user = requireUser(p);
                JsonObject nim = new JsonObject();
                nim.addProperty("accid", str(user, "userId"));
                nim.addProperty("token", UUID.randomUUID().toString());
                return nim;
            }
            case "home/data": return homeData(p);
            case "home/change": return homeChange(p);
            case "city/match": return cityMatch(p);
            case "city/list": return seed.get("channels");
            case "live/detail": return liveDetail(p);
            case "live/list": return page(list("lives", p), p);
            case "live/myList": return page(where(list("lives", p), "ownerUserId", str(requireUser(p), "userId")), p);
            case "live/sendImageText": {
                JsonObject user = requireUser(p);
                if (empty(p.get("contentText"))) {
                    throw new Failure(-1, "请输入内容");
                }
                JsonObject post = new JsonObject();
                post.addProperty("userId", str(user, "userId"));
                post.addProperty("actId", p.get("actId"));
                post.addProperty("contentText", p.get("contentText"));
                post.addProperty("contentImage", p.get("contentImage"));
                posts.add(post);
                return JsonNull.INSTANCE;
            }
            case "upload": {
                requireUser(p);
                // The nanoTime prefix keeps two uploads with the same name apart, and getName
                // drops any folders sent in the name.
                String name = System.nanoTime() + "-" + new File(p.get("name")).getName();
                FileOutputStream fos = new FileOutputStream(new File(uploadDir, name));
                fos.write(body);
                fos.close();
                return new Gson().toJsonTree(base + "files/" + name);
            }
            case "res/achievementList": return page(filter(list("achievements", p), p, "industryType", "patentType", "stage", "clsmid", "clsid"), p);
            case "res/collegeList": return page(filter(list("colleges", p), p, "clsmid", "property"), p);
            case "res/expertList": return page(filter(list("experts", p), p, "clsmid", "clsid"), p);
            case "res/demandList": return page(filter(list("demands", p), p, "industryType", "DemandType", "clsmid", "clsid"), p);
            case "res/companyList": return page(filter(list("companies", p), p, "place", "type", "clsmid", "clsid"), p);
            case "res/serviceList": return page(filter(list("services", p), p, "place", "fuwutype:fuwutypeCode", "orgtype:orgtypeCode"), p);
            case "res/patentList": return page(filter(list("patents", p), p, "industryType", "patentType"), p);
            case "res/achievementDetail": return detail("achievements", p.get("id"), "tec", p);
            case "res/demandDetail": return detail("demands", p.get("id"), "invest", p);
            case "res/expertDetail": return detail("experts", p.get("id"), "expert", p);
            case "res/collegeDetail": return detail("colleges", p.get("id"), "collge", p);
            case "res/patentDetail": return detail("patents", p.get("id"), null, p);
            case "res/companyDetail": {
                // An id that matches a company's userId is looked up among companies; otherwise it
                // is looked up among services.
                String kind = where(list("companies"), "userId", p.get("id")).isEmpty() ? "services" : "companies";
                return detail(kind, p.get("id"), null, p);
            }
            case "info/detail": return detail("infos", p.get("id"), null, p);
            case "fair/detail": return detail("fairs", p.get("fairId"), null, p);
            case "info/list": return page(filter(list("infos"), p, "type"), p);
            case "fair/list": return page(list("fairs"), p);
            case "my/demandList": return page(where(list("demands"), "personalUserId", p.get("personalUserId")), p);
            case "my/cardCollectList": return page(where(list("cards"), "ownerUserId", str(requireUser(p), "userId")), p);
            case "my/cardRecordList": return page(where(list("cardRecords"), "ownerUserId", str(requireUser(p), "userId")), p);
            case "my/actionList": {
                String userId = str(requireUser(p), "userId");
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject fair : list("fairs")) {
                    boolean created = userId.equals(str(fair, "creatorUserId"));
                    // Membership is tested by searching the JSON text of joinUserIds for the
                    // userId in quotes.
                    boolean joined = fair.has("joinUserIds") && fair.get("joinUserIds").toString().contains("\"" + userId + "\"");
                    if ("create".equals(p.get("type")) ? created : joined) {
                        mine.add(fair);
                    }
                }
                return page(mine, p);
            }
            case "collect/add": case "collect/cancel": return collect(path.endsWith("add"), p);
            case "collect/num": return collectNum(p);
            case "collect/list": return collectList(p);
            case "topic/home": return seed.get("topic");
            case "topic/videoList": return page(list("videos"), p);
            case "topic/expertLiveList": return page(list("expertLives"), p);
            case "topic/videoDetail": return first(where(list("videos"), "ID", p.get("id")));
            case "search": return search(p);
            default: throw new Failure(-404, "unknown request " + path);
        }
    }

    // ---- users

    private JsonObject currentUser(Map<String, String> p) {
        String userId = tokens.get(p.get("token"));
        return userId == null ? null : first(where(list("users"), "userId", userId));
    }

    private JsonObject requireUser(Map<String, String> p) throws Failure {
        JsonObject user = currentUser(p);
        if (user == null) {
            throw new Failure(-10, "请先登录");
        }
        return user;
    }

    private JsonObject loginInfo(JsonObject user, String token) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userId", "account", "userName", "facePhoto", "mobile", "useras"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("token", token);
        return info;
    }

    private JsonObject issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(user, "userId"));
        return loginInfo(user, token);
    }

    private JsonObject login(Map<String, String> p) throws Failure {
        JsonObject user = first(where(list("users"), "mobile", p.get("mobile")));
        if (user == null || !str(user, "password").equals(p.get("password"))) {
            throw new Failure(-1, "手机号或密码错误");
        }
        return issueToken(user);
    }

    private void checkPassword(JsonObject user, String password) throws Failure {
        if (!str(user, "password").equals(password)) {
            throw new Failure(-2, "密码错误");
        }
    }

    private void checkCode(String mobile, String code) throws Failure {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            throw new Failure(-3, "验证码错误");
        }
        // A code works only once, because it is removed after a match.
        codes.remove(mobile);
    }

    /**
     * A phone already bound to another account of the same third party gives -15 unless rebind
     * is 1; a phone no user has yet becomes a new user.
     */
    private JsonObject thirdBind(Map<String, String> p) throws Failure {
        String mobile = p.get("mobile");
        String third = p.get("third");
        if (!codes.containsKey(mobile) || !codes.get(mobile).equals(p.get("captcha"))) {
            throw new Failure(-3, "验证码错误");
        }
        JsonObject user = first(where(list("users"), "mobile", mobile));
        if (user != null && !empty(str(user, third)) && !str(user, third).equals(p.get("thirdId"))
                && !"1".equals(p.get("rebind"))) {
            throw new Failure(-15, "该手机号已绑定其他账号");
        }
        codes.remove(mobile);
        if (user == null) {
            user = new JsonObject();
            // New ids follow the size of the users array, so two seed users give the id u3.
            user.addProperty("userId", "u" + (seed.getAsJsonArray("users").size() + 1));
            user.addProperty("account", mobile);
            user.addProperty("userName", mobile);
            user.addProperty("mobile", mobile);
            user.addProperty("useras", p.get("useras"));
            user.addProperty("password", "");
            seed.getAsJsonArray("users").add(user);
        }
        user.addProperty(third, p.get("thirdId"));
        return issueToken(user);
    }

    // ---- home and channels

    private JsonElement homeData(Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.add("adPics", seed.get("ads"));
        JsonArray actions = new JsonArray();
        for (JsonObject live : list("lives", p)) {
            if (actions.size() < 2) {
                actions.add(live);
            }
        }
        data.add("actionList", actions);
        JsonArray act = new JsonArray();
        for (JsonObject fair : list("fairs", p)) {
            // Works on a copy, so the added eCompanyName never changes the seed record.
            JsonObject item = fair.deepCopy();
            item.add("eCompanyName", fair.get("sponsor"));
            act.add(item);
        }
        data.add("act", act);
        return data;
    }

    /**
     * type 1 achievements, 2 demands, 3 experts, 4 colleges, 5 exhibitions, 6 to 9 notices,
     * services, policies and technology news.
     */
    private JsonElement homeChange(Map<String, String> p) throws Failure {
        String[] kinds = {"achievements", "demands", "experts", "colleges", "fairs"};
        int type = Integer.parseInt(p.get("type"));
        if (type >= 1 && type <= 5) {
            return page(list(kinds[type - 1], p), p);
        }
        if (type >= 6 && type <= 9) {
            // Types 6 to 9 select info types 3, 2, 0 and 1 in turn; for example, type 7 keeps the
            // infos whose type is 2.
            return page(where(list("infos", p), "type", new String[]{"3", "2", "0", "1"}[type - 6]), p);
        }
        throw new Failure(-1, "unknown type " + type);
    }

    private JsonElement cityMatch(Map<String, String> p) {
        for (JsonObject channel : list("channels")) {
            if (!empty(p.get("city")) && p.get("city").equals(str(channel, "city"))) {
                return channel;
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement liveDetail(Map<String, String> p) throws Failure {
        JsonObject live = first(where(list("lives"), "actionId", p.get("actionId")));
        if (live == null) {
            throw new Failure(-1, "直播不存在");
        }
        JsonObject detail = live.deepCopy();
        JsonObject user = currentUser(p);
        // canLive is true only for the live's owner, and it is false when the request has no valid
        // token.
        detail.addProperty("canLive", user != null && str(user, "userId").equals(str(live, "ownerUserId")));
        detail.addProperty("liveCoverUrl", base + "page/lives?id=" + p.get("actionId"));
        return detail;
    }

    // ---- details, collections, search

    private JsonObject find(String kind, String key, String id) throws Failure {
        JsonObject item = first(where(list(kind), key, id));
        if (item == null) {
            throw new Failure(-1, "内容不存在");
        }
        return item;
    }

    private JsonElement detail(String kind, String id, String channel, Map<String, String> p) throws Failure {
        JsonObject item = find(kind, key(kind), id).deepCopy();
        String pageUrl = base + "page/" + kind + "?id=" + id;
        item.addProperty("url", pageUrl);
        item.addProperty("shareUrl", pageUrl);
        if (channel != null) {
            JsonObject user = currentUser(p);
            // isfavorite is set only for kinds that have a collection channel, and it is false
            // when no user is signed in.
            item.addProperty("isfavorite", user != null && collectIndex(str(user, "userId"), channel, id) >= 0);
        }
        return item;
    }

    /**
     * Each row holds the channel name the app sends, the seed kind, the field the id is matched
     * on, and the display name.
     */
    private static final String[][] CHANNELS = {
            {"tec", "achievements", "id", "成果"}, {"expert", "experts", "expertUserId", "专家"},
            {"collge", "colleges", "collegeUserId", "高校"}, {"invest", "demands", "id", "需求"}};

    private String[] channel(String name) throws Failure {
        for (String[] channel : CHANNELS) {
            if (channel[0].equals(name)) {
                return channel;
            }
        }
        throw new Failure(-1, "unknown channel " + name);
    }

    private int collectIndex(String userId, String channel, String id) {
        for (int i = 0; i < collects.size(); i++) {
            JsonObject c = collects.get(i).getAsJsonObject();
            if (userId.equals(str(c, "userId")) && channel.equals(str(c, "channel")) && id.equals(str(c, "id"))) {
                return i;
            }
        }
        return -1;
    }

    private JsonElement collect(boolean add, Map<String, String> p) throws Failure {
        String userId = str(requireUser(p), "userId");
        String[] channel = channel(p.get("channel"));
        // find throws for an unknown id, so nothing is stored for a record that does not exist.
        // Adding twice, or cancelling something that was never collected, changes nothing.
        find(channel[1], channel[2], p.get("id"));
        int index = collectIndex(userId, channel[0], p.get("id"));
        if (add && index < 0) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", userId);
            c.addProperty("channel", channel[0]);
            c.addProperty("id", p.get("id"));
            collects.add(c);
        } else if (!add && index >= 0) {
            collects.remove(index);
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement collectNum(Map<String, String> p) throws Failure {
        String userId = str(requireUser(p), "userId");
        JsonArray nums = new JsonArray();
        for (String[] channel : CHANNELS) {
            int count = 0;
            for (JsonElement c : collects) {
                if (userId.equals(str(c.getAsJsonObject(), "userId")) && channel[0].equals(str(c.getAsJsonObject(), "channel"))) {
                    count++;
                }
            }
            JsonObject num = new JsonObject();
            num.addProperty("channel", channel[0]);
            num.addProperty("count", count);
            num.addProperty("name", channel[3]);
            nums.add(num);
        }
        return nums;
    }

    private JsonElement collectList(Map<String, String> p) throws Failure {
        String userId = str(requireUser(p), "userId");
        String[] channel = channel(p.get("type"));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement c : collects) {
            JsonObject o = c.getAsJsonObject();
            if (userId.equals(str(o, "userId")) && channel[0].equals(str(o, "channel"))) {
                items.add(find(channel[1], channel[2], str(o, "id")));
            }
        }
        return page(items, p);
    }

    /**
     * Searches one kind for the keyword in its text fields.
     */
    private JsonElement search(Map<String, String> p) throws Failure {
        String[][] kinds = {{"tec", "achievements"}, {"college", "colleges"}, {"exh", "fairs"}, {"demand", "demands"},
                {"expert", "experts"}, {"information", "infos"}, {"fuwucompany", "companies"}, {"fuwu", "services"}};
        String keyword = p.get("keyword") == null ? "" : p.get("keyword");
        for (String[] kind : kinds) {
            if (kind[0].equals(p.get("type"))) {
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject item : list(kind[1])) {
                    for (String field : new String[]{"title", "collegeName", "eName", "showName", "companyname", "subject"}) {
                        if (item.has(field) && str(item, field).contains(keyword)) {
                            hits.add(item);
                            break;
                        }
                    }
                }
                return page(hits, p);
            }
        }
        throw new Failure(-1, "unknown type " + p.get("type"));
    }

    /**
     * A plain page made from a record, for the detail screens' web views.
     */
    private String page(String kind, String id) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        JsonObject item = first(where(list(kind), key(kind), id));
        if (item != null) {
            for (Map.Entry<String, JsonElement> f : item.entrySet()) {
                if (f.getValue().isJsonPrimitive() && !f.getKey().contains("password")) {
                    html.append("<p>").append(f.getValue().getAsString().replace("<", "&lt;")).append("</p>");
                }
            }
        }
        return html.append("</body></html>").toString();
    }

    /**
     * The field that a kind's records are requested by, in its detail request and its page.
     */
    private static String key(String kind) {
        switch (kind) {
            case "experts": return "expertUserId";
            case "colleges": return "collegeUserId";
            case "fairs": return "eId";
            case "lives": return "actionId";
            case "companies": case "services": return "userId";
            default: return "id";
        }
    }

    // ---- lists

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        if (seed.has(name)) {
            for (JsonElement e : seed.getAsJsonArray(name)) {
                JsonObject item = e.getAsJsonObject();
                if ("companies".equals(name) || "services".equals(name)) {
                    item = item.deepCopy();
                    // Companies and services get their page URLs when they are read, on copies, so
                    // the seed records stay without them.
                    item.addProperty("url", base + "page/" + name + "?id=" + str(item, "userId"));
                    item.addProperty("shareUrl", str(item, "url"));
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The kind's items in the request's channel: an item naming another channel is left out; items
     * naming none, and all items for a request without channelId, stay.
     */
    private List<JsonObject> list(String name, Map<String, String> p) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject item : list(name)) {
            if (empty(p.get("channelId")) || empty(str(item, "channelId")) || p.get("channelId").equals(str(item, "channelId"))) {
                items.add(item);
            }
        }
        return items;
    }

    private static List<JsonObject> where(List<JsonObject> items, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject item : items) {
            if (value != null && item.has(field) && value.equals(str(item, field))) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Keeps the items whose fields equal each given param ("param:field" where the names differ);
     * "", "-1" and missing params do not filter.
     */
    private static List<JsonObject> filter(List<JsonObject> items, Map<String, String> p, String... fields) {
        for (String field : fields) {
            String[] names = field.split(":");
            String value = p.get(names[0]);
            if (!empty(value) && !"-1".equals(value)) {
                // For example, fuwutype:fuwutypeCode reads the param fuwutype and matches it
                // against the field fuwutypeCode.
                items = where(items, names[names.length - 1], value);
            }
        }
        return items;
    }

    private static JsonArray page(List<JsonObject> items, Map<String, String> p) {
        int index = empty(p.get("pageIndex")) ? 1 : Integer.parseInt(p.get("pageIndex"));
        int size = empty(p.get("pageSize")) ? 10 : Integer.parseInt(p.get("pageSize"));
        JsonArray out = new JsonArray();
        // pageIndex counts from 1. With pageIndex 2 and pageSize 10, the items at indexes 10 to 19
        // are returned, and a page past the end is empty.
        for (int i = (index - 1) * size; i < items.size() && i < index * size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static JsonObject first(List<JsonObject> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without '=' or with an empty name are dropped, and a later duplicate name
                // overwrites an earlier one.
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
