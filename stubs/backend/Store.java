/*
 * The backend stand-in's store (part of {@link BackendServer}, test and start-up tooling, not app
 * code): games, banners, gifts, tasks, products and open-server rows seeded from
 * /backend/seed.json, plus what the server builds up while it runs (users, login tokens, SMS codes,
 * handed-out CDKs, orders, messages, coin balances, logs). Every method is synchronized on the store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Store {

    static final Charset UTF_8 = Charset.forName("UTF-8");
    /** Rows per page of the game lists (GetGameListBySort, GetGameList, GetGameListByType). */
    public static final int GAME_PAGE_SIZE = 6;
    /** SMS codes one phone may get per day. */
    public static final int SMS_PER_DAY = 5;
    /** Minutes an SMS code stays valid. */
    public static final int SMS_VALID_MINUTES = 10;
    static final String IMG = "http://img.gameportal.example/";

    /** A registered user. sessionId is the user's number, stable across logins. */
    public static class User {
        public int sessionId;
        public String userName;
        /** the password as the app sends it: Base64 of its MD5 digest (passwordForm). */
        public String password;
        public String mobile;
        public String realName;
        public String idCard;
        /** md5 hex of the pay password, or null when none is set. */
        public String payPassword;
        /** platform coins in cents */
        public long coins;
        public String headImg;
        /** the token of the current login; null when logged out */
        public String token;
    }

    /** An order made by a user; unpaid unless a test sets it paid. */
    public static class Order {
        public String orderId;
        public int sessionId;
        public int gameId;
        public String account;
        /** in yuan */
        public double money;
        public String payType = "";
        public boolean paid;
        public String time;

        /** The payment state in the words the app shows (order lists, pay records, pay pages). */
        public String payState() {
            return paid ? "支付成功" : "未支付";
        }
    }

    private static class SmsCode {
        String code;
        long sentAt;
    }

    private final Random random = new Random();
    final JsonObject version;
    final List<JsonObject> gameTypes = new ArrayList<>();
    final List<JsonObject> games = new ArrayList<>();
    final Map<Integer, Integer> gameImages = new HashMap<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> openServers = new ArrayList<>();
    final List<JsonObject> news = new ArrayList<>();
    final List<JsonObject> gifts = new ArrayList<>();
    final List<JsonObject> tasks = new ArrayList<>();
    final List<JsonObject> apps = new ArrayList<>();
    final List<JsonObject> productTypes = new ArrayList<>();
    final List<JsonObject> products = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    private int nextSessionId = 10001;
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, List<Long>> smsSent = new HashMap<>();
    /** pmid -> codes still to hand out */
    private final Map<Integer, List<String>> cdkPool = new HashMap<>();
    /** "pmid/sessionId" -> code handed out */
    private final Map<String, String> cdkGiven = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** sessionId -> ids of games played, newest last */
    private final Map<Integer, List<Integer>> played = new HashMap<>();
    /** gameId -> times a search result was opened */
    private final Map<Integer, Integer> searchHits = new HashMap<>();
    /** sessionId -> messages ({"id","msg_id","title","content","time","isRead",...}) */
    private final Map<Integer, List<JsonObject>> messages = new HashMap<>();
    /** sessionId -> types of the event red packets granted */
    private final Map<Integer, List<Integer>> redPackets = new HashMap<>();
    final List<String> devices = new ArrayList<>();
    final List<String> searchWords = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    /** uploaded images by name ("HeadPhoto/<md5>.jpg", "upload/<n>.jpg") */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** account trading: listings, favourites, offers, buyers' orders (seed "listings", "userGames") */
    final Trades trades;
    /** welfare and event tasks: claims, steps, screenshots (seed "tasks", "apps", "eventTasks") */
    final Tasks welfare;
    private final List<String> log = new ArrayList<>();

    /** Loads /backend/seed.json from the class path. */
    public Store() {
        this(Store.class.getResourceAsStream("/backend/seed.json"));
    }

    public Store(InputStream seed) {
        if (seed == null) {
            throw new IllegalStateException("/backend/seed.json is not on the class path");
        }
        JsonObject root;
        try {
            Reader reader = new InputStreamReader(seed, UTF_8);
            root = new JsonParser().parse(reader).getAsJsonObject();
            reader.close();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        version = root.getAsJsonObject("version");
        addAll(root, "gameTypes", gameTypes);
        addAll(root, "games", games);
        addAll(root, "banners", banners);
        addAll(root, "openServers", openServers);
        addAll(root, "news", news);
        addAll(root, "gifts", gifts);
        addAll(root, "tasks", tasks);
        addAll(root, "apps", apps);
        addAll(root, "productTypes", productTypes);
        addAll(root, "products", products);
        addAll(root, "notices", notices);
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("gameImages").entrySet()) {
            gameImages.put(Integer.valueOf(e.getKey()), e.getValue().getAsInt());
        }
        for (JsonObject gift : gifts) {
            List<String> pool = new ArrayList<>();
            for (JsonElement code : gift.getAsJsonArray("cdks")) {
                pool.add(code.getAsString());
            }
            cdkPool.put(gift.get("_pmid").getAsInt(), pool);
        }
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = addUser(u.get("userName").getAsString(), passwordForm(u.get("password").getAsString()));
            user.mobile = u.get("mobile").getAsString();
            user.coins = u.get("coins").getAsLong();
        }
        trades = new Trades(this, root);
        welfare = new Tasks(this, root);
    }

    private static void addAll(JsonObject root, String key, List<JsonObject> into) {
        for (JsonElement e : root.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }

    // ------------------------------------------------------------------ log

    /** Writes a line to the server's log (also printed to standard out). */
    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public synchronized List<String> logLines() {
        return new ArrayList<>(log);
    }

    // ------------------------------------------------------------------ games

    synchronized JsonObject game(int gameId) {
        for (JsonObject g : games) {
            if (g.get("_gameid").getAsInt() == gameId) {
                return g;
            }
        }
        return null;
    }

    String typeName(int typeId) {
        for (JsonObject t : gameTypes) {
            if (t.get("_GameTypeID").getAsInt() == typeId) {
                return t.get("_GameTypeName").getAsString();
            }
        }
        return "";
    }

    /** The list row of a game: the keys every game list bean shares. */
    synchronized JsonObject gameRow(JsonObject g) {
        int id = g.get("_gameid").getAsInt();
        JsonObject row = new JsonObject();
        row.addProperty("_gameid", id);
        row.addProperty("_gname", str(g, "_gname"));
        row.addProperty("_gicon", IMG + "icon/" + id + ".png");
        row.addProperty("_agio", g.get("_agio").getAsInt());
        row.addProperty("_atype", g.get("_atype").getAsInt());
        row.addProperty("_aword", str(g, "_aword"));
        row.addProperty("_gametypename", typeName(g.get("_typeid").getAsInt()));
        row.addProperty("_gsize", g.get("_gsize").getAsDouble());
        row.addProperty("_gurl", g.has("_gurl") ? str(g, "_gurl") : "http://dl.gameportal.example/game/" + id + ".apk");
        row.addProperty("_isbt", g.get("_isbt").getAsInt());
        row.addProperty("_opentime", str(g, "_opentime"));
        row.addProperty("_pack", str(g, "_pack"));
        row.addProperty("_tag", str(g, "_tag"));
        row.addProperty("_isFirstAgio", g.get("_fagio").getAsInt());
        row.addProperty("_cgameid", g.has("_cgameid") ? g.get("_cgameid").getAsInt() : 0);
        return row;
    }

    /** The full record of GetGameInfo. */
    synchronized JsonObject gameInfo(JsonObject g) {
        int id = g.get("_gameid").getAsInt();
        JsonObject info = gameRow(g);
        for (String key : new String[]{"_qname", "_gtext", "_atext", "_vers", "_lang", "_syst", "_unit"}) {
            info.addProperty(key, str(g, key));
        }
        info.addProperty("_qid", g.get("_qid").getAsInt());
        info.addProperty("_fagio", g.get("_fagio").getAsInt());
        info.addProperty("_mtime", str(g, "_opentime"));
        info.addProperty("_status", true);
        info.addProperty("_smallpic", IMG + "game/" + id + "/small.png");
        info.addProperty("_useimg", IMG + "game/" + id + "/use.png");
        info.addProperty("_accimg", IMG + "game/" + id + "/account.png");
        info.addProperty("_welfareimg", IMG + "game/" + id + "/welfare.png");
        info.addProperty("_userwritt", "充值前请确认游戏账号无误");
        JsonArray newsList = new JsonArray();
        for (JsonObject n : newsOf(id, 0)) {
            newsList.add(n);
        }
        info.add("app_news_list", newsList);
        info.add("list_app_stime", serverTimes(id));
        return info;
    }

    private JsonArray serverTimes(int gameId) {
        JsonArray times = new JsonArray();
        for (JsonObject s : openServers) {
            if (s.get("gid").getAsInt() == gameId) {
                JsonObject t = new JsonObject();
                t.addProperty("Servertime", serverTime(s));
                times.add(t);
            }
        }
        return times;
    }

    /** The server's own zone (GMT+8), in which open-server times are both written and read. */
    static final java.util.TimeZone ZONE = java.util.TimeZone.getTimeZone("GMT+8");

    static SimpleDateFormat inZone(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(ZONE);
        return f;
    }

    /** "yyyy-MM-dd HH:mm:ss" of an open-server row, its day counted from today (or its "at" ms). */
    static String serverTime(JsonObject s) {
        if (s.has("at")) {
            return inZone("yyyy-MM-dd HH:mm:ss").format(new Date(s.get("at").getAsLong()));
        }
        return day(s.get("day").getAsInt()) + " " + s.get("time").getAsString() + ":00";
    }

    /** The open time of an open-server row in epoch ms. */
    static long serverMillis(JsonObject s) {
        if (s.has("at")) {
            return s.get("at").getAsLong();
        }
        try {
            return inZone("yyyy-MM-dd HH:mm:ss").parse(serverTime(s)).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The day of an open-server row, counted from today. */
    static int serverDay(JsonObject s) {
        if (!s.has("at")) {
            return s.get("day").getAsInt();
        }
        for (int d = -7; d <= 7; d++) {
            if (serverTime(s).startsWith(day(d))) {
                return d;
            }
        }
        return Integer.MIN_VALUE;
    }

    /** Adds an open-server row of a game opening at a moment (epoch ms). */
    synchronized JsonObject addOpenServer(int gameId, String title, long at) {
        JsonObject s = new JsonObject();
        s.addProperty("fid", openServers.size() + 1);
        s.addProperty("gid", gameId);
        s.addProperty("title", title);
        s.addProperty("at", at);
        s.addProperty("status", true);
        openServers.add(s);
        return s;
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance(ZONE);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return inZone("yyyy-MM-dd").format(c.getTime());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Games of one kind (1 = downloadable games, 2 = H5 games), sorted: 0 overall (hot, then id),
     * 1 newest first, 2 discount high to low (lowest _agio first), 3 discount low to high, 4 hottest.
     */
    synchronized List<JsonObject> sortedGames(int kind, int sort) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games) {
            boolean h5 = g.get("_atype").getAsInt() == 2;
            if ((kind == 2) == h5) {
                list.add(g);
            }
        }
        Comparator<JsonObject> byHot = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get("hot").getAsInt(), a.get("hot").getAsInt());
            }
        };
        Comparator<JsonObject> order;
        switch (sort) {
            case 1:
                order = new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return str(b, "_opentime").compareTo(str(a, "_opentime"));
                    }
                };
                break;
            case 2:
                order = new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Integer.compare(a.get("_agio").getAsInt(), b.get("_agio").getAsInt());
                    }
                };
                break;
            case 3:
                order = new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Integer.compare(b.get("_agio").getAsInt(), a.get("_agio").getAsInt());
                    }
                };
                break;
            default:
                order = byHot;
        }
        Collections.sort(list, order);
        return list;
    }

    synchronized List<JsonObject> gamesOfType(int typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games) {
            if (g.get("_typeid").getAsInt() == typeId) {
                list.add(g);
            }
        }
        return list;
    }

    /** Games whose name contains the keyword (any case). */
    synchronized List<JsonObject> search(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        String kw = keyword.trim().toLowerCase(Locale.ROOT);
        if (kw.isEmpty()) {
            return list;
        }
        for (JsonObject g : games) {
            String text = str(g, "_gname").toLowerCase(Locale.ROOT);
            if (text.contains(kw)) {
                list.add(g);
            }
        }
        return list;
    }

    /** Counts a tap on a search result; hot games rank by these counts, then by downloads. */
    synchronized boolean pushSearchGame(int gameId) {
        if (game(gameId) == null) {
            return false;
        }
        Integer n = searchHits.get(gameId);
        searchHits.put(gameId, n == null ? 1 : n + 1);
        return true;
    }

    synchronized List<JsonObject> hotGames(int count) {
        List<JsonObject> list = new ArrayList<>(games);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Integer.compare(hits(b), hits(a));
                return c != 0 ? c : Integer.compare(b.get("hot").getAsInt(), a.get("hot").getAsInt());
            }
        });
        return list.subList(0, Math.min(count, list.size()));
    }

    private int hits(JsonObject g) {
        Integer n = searchHits.get(g.get("_gameid").getAsInt());
        return n == null ? 0 : n;
    }

    /** Open-server rows of one kind (1 downloadable, 2 H5) on a day (0 today, 1 tomorrow). */
    synchronized List<JsonObject> openServers(int dayOffset, int kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : openServers) {
            JsonObject g = game(s.get("gid").getAsInt());
            if (g != null && serverDay(s) == dayOffset && (g.get("_atype").getAsInt() == 2) == (kind == 2)) {
                list.add(s);
            }
        }
        return list;
    }

    synchronized List<JsonObject> openServersOf(int gameId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : openServers) {
            if (s.get("gid").getAsInt() == gameId) {
                list.add(s);
            }
        }
        return list;
    }

    /** News of a game (or column): type 0 all, 1 news, 2 guides; newest first; tags and a tag colour only where the seed gives them. */
    synchronized List<JsonObject> newsOf(int gameId, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : news) {
            if (n.get("_gid").getAsInt() == gameId && (type == 0 || n.get("_ntype").getAsInt() == type)) {
                JsonObject row = n.deepCopy();
                int nid = n.get("_nid").getAsInt();
                row.addProperty("_npic", IMG + "news/" + nid + ".png");
                row.addProperty("_linkurl", "http://www.gameportal.example/news/" + nid + ".html");
                if (!n.has("_tags")) {
                    row.addProperty("_tags", "");
                }
                row.addProperty("_ntimes", 0);
                row.addProperty("_num", 0);
                row.addProperty("_status", 1);
                list.add(row);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "_ctime").compareTo(str(a, "_ctime"));
            }
        });
        return list;
    }

    synchronized List<JsonObject> banners(int place) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : banners) {
            if (b.get("_place").getAsInt() == place) {
                JsonObject row = new JsonObject();
                row.addProperty("_bhref", str(b, "_bhref"));
                row.addProperty("_gid", b.get("_gid").getAsInt());
                // the app routes a banner tap by its _place (0 detail .. 6 event page): the seed's
                // "route" says where this banner leads; the place it is shown at is the request's
                row.addProperty("_place", b.has("route") ? b.get("route").getAsInt() : place);
                row.addProperty("_smallpic", str(b, "_smallpic"));
                row.addProperty("_btitle", str(b, "_btitle"));
                list.add(row);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ play log

    synchronized int putUserGameLog(int sessionId, int gameId) {
        if (!users.containsKey(sessionId) || game(gameId) == null) {
            return 0;
        }
        List<Integer> list = played.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            played.put(sessionId, list);
        }
        list.remove(Integer.valueOf(gameId));
        list.add(gameId);
        return 1;
    }

    /** The user's most recently played games, newest first. */
    synchronized List<JsonObject> userGameLog(int sessionId, int count) {
        List<JsonObject> out = new ArrayList<>();
        List<Integer> list = played.get(sessionId);
        if (list != null) {
            for (int i = list.size() - 1; i >= 0 && out.size() < count; i--) {
                out.add(game(list.get(i)));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ gifts and CDKs

    synchronized List<JsonObject> packages(int gameId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject gift : gifts) {
            if (gift.get("_gid").getAsInt() == gameId) {
                JsonObject row = gift.deepCopy();
                row.remove("cdks");
                int left = cdkPool.get(gift.get("_pmid").getAsInt()).size();
                row.addProperty("_amount", left);
                row.addProperty("_status", left > 0);
                row.addProperty("_clsiden", "");
                list.add(row);
            }
        }
        return list;
    }

    private JsonObject gift(int gameId, int pmid) {
        for (JsonObject gift : gifts) {
            if (gift.get("_pmid").getAsInt() == pmid && gift.get("_gid").getAsInt() == gameId) {
                return gift;
            }
        }
        return null;
    }

    /** The code this user already got for the package, or null. */
    public synchronized String cdkOf(int pmid, int sessionId) {
        return cdkGiven.get(pmid + "/" + sessionId);
    }

    /**
     * Hands out one code of a package, once per user: "004" with the code, "003" with the code the
     * user already got, "002" when none are left, "001" for an unknown package or user.
     */
    synchronized String[] takeCdk(int gameId, int pmid, int sessionId) {
        if (gift(gameId, pmid) == null || !users.containsKey(sessionId)) {
            return new String[]{"001", ""};
        }
        String had = cdkOf(pmid, sessionId);
        if (had != null) {
            return new String[]{"003", had};
        }
        List<String> pool = cdkPool.get(pmid);
        if (pool.isEmpty()) {
            return new String[]{"002", ""};
        }
        String code = pool.remove(0);
        cdkGiven.put(pmid + "/" + sessionId, code);
        log("CDK " + code + " of package " + pmid + " given to user " + sessionId);
        return new String[]{"004", code};
    }

    // ------------------------------------------------------------------ users

    synchronized User addUser(String userName, String passwordMd5) {
        User u = new User();
        u.sessionId = nextSessionId++;
        u.userName = userName;
        u.password = passwordMd5;
        u.headImg = IMG + "HeadPhoto/default.png";
        users.put(u.sessionId, u);
        return u;
    }

    public synchronized User user(String userName) {
        for (User u : users.values()) {
            if (u.userName.equalsIgnoreCase(userName)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(int sessionId) {
        return users.get(sessionId);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Starts a login: a fresh token; an older login of the same user ends. */
    synchronized String login(User u) {
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        return u.token;
    }

    // ------------------------------------------------------------------ SMS codes

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Sends a 6-digit code to a phone, as an SMS gateway would: the text goes to the log. Returns
     * "0" when sent, "-1" over the daily limit, "-4" for a number that is not a mobile number.
     */
    synchronized String sendSms(String phone, String purpose) {
        if (!isPhone(phone)) {
            return "-4";
        }
        long now = System.currentTimeMillis();
        List<Long> sent = smsSent.get(phone);
        if (sent == null) {
            sent = new ArrayList<>();
            smsSent.put(phone, sent);
        }
        int today = 0;
        for (Long t : sent) {
            if (now - t < 24L * 3600 * 1000) {
                today++;
            }
        }
        if (today >= SMS_PER_DAY) {
            return "-1";
        }
        sent.add(now);
        SmsCode code = new SmsCode();
        code.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        code.sentAt = now;
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": [Mogu] your " + purpose + " code is " + code.code + ", valid "
                + SMS_VALID_MINUTES + " minutes");
        return "0";
    }

    /** Checks a code against the last one sent to the phone; a matching code is used up. */
    synchronized boolean checkSms(String phone, String code) {
        SmsCode sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent.code.equals(code.trim())
                || System.currentTimeMillis() - sent.sentAt > SMS_VALID_MINUTES * 60L * 1000) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** The last code the log shows sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        String prefix = "SMS to " + phone + ": ";
        for (int i = log.size() - 1; i >= 0; i--) {
            String line = log.get(i);
            if (line.startsWith(prefix)) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("code is (\\d{6})").matcher(line);
                return m.find() ? m.group(1) : null;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ orders and messages

    synchronized Order addOrder(int sessionId, int gameId, String account, double money, String payType) {
        Order o = new Order();
        o.orderId = "MG" + System.currentTimeMillis() + String.format(Locale.US, "%03d", orders.size() % 1000);
        o.sessionId = sessionId;
        o.gameId = gameId;
        o.account = account;
        o.money = money;
        o.payType = payType;
        o.time = now();
        orders.put(o.orderId, o);
        return o;
    }

    synchronized List<Order> ordersOf(int sessionId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.sessionId == sessionId) {
                list.add(0, o);
            }
        }
        return list;
    }

    synchronized boolean hasPaidOrder(int gameId, String account) {
        for (Order o : orders.values()) {
            if (o.paid && o.gameId == gameId && o.account.equals(account)) {
                return true;
            }
        }
        return false;
    }

    synchronized JsonObject addMessage(int sessionId, String title, String content, int actionType, int param, String activity) {
        List<JsonObject> list = messages.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(sessionId, list);
        }
        JsonObject m = new JsonObject();
        int id = 1;
        for (List<JsonObject> l : messages.values()) {
            id += l.size();
        }
        // keys as the app's po.XGNotification fields; isRead 1 is unread: the app sends
        // UpdateMessage/{id}/ only for a message flagged 1, which sets it to 0
        m.addProperty("id", id);
        m.addProperty("msg_id", id);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("time", now());
        m.addProperty("isRead", 1);
        m.addProperty("actionType", actionType);
        m.addProperty("param", param);
        m.addProperty("activity", activity);
        m.addProperty("showState", 1);
        list.add(0, m);
        return m;
    }

    synchronized JsonObject addMessage(int sessionId, String title, String content) {
        return addMessage(sessionId, title, content, 0, 0, "");
    }

    /** Grants an event red packet of this type once per user: 1 granted, 0 had it, -1 unknown user. */
    synchronized int addRedPacket(int sessionId, int type) {
        if (user(sessionId) == null) {
            return -1;
        }
        List<Integer> got = redPackets.get(sessionId);
        if (got == null) {
            got = new ArrayList<>();
            redPackets.put(sessionId, got);
        }
        if (got.contains(type)) {
            return 0;
        }
        got.add(type);
        log("red packet type " + type + " granted to " + sessionId);
        return 1;
    }

    synchronized List<Integer> redPacketsOf(int sessionId) {
        List<Integer> got = redPackets.get(sessionId);
        return got == null ? new ArrayList<Integer>() : new ArrayList<>(got);
    }

    synchronized List<JsonObject> messagesOf(int sessionId) {
        List<JsonObject> list = messages.get(sessionId);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    synchronized int unreadCount(int sessionId) {
        int n = 0;
        for (JsonObject m : messagesOf(sessionId)) {
            if (m.get("isRead").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }

    synchronized boolean markRead(int messageId) {
        for (List<JsonObject> list : messages.values()) {
            for (JsonObject m : list) {
                if (m.get("id").getAsInt() == messageId) {
                    m.addProperty("isRead", 0);
                    m.addProperty("showState", 0);
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * A login password in the form the app sends it (AppHelper.encodeMd5): the Base64 text (no
     * line breaks) of the MD5 digest of the UTF-8 bytes.
     */
    public static String passwordForm(String text) {
        try {
            return java.util.Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
