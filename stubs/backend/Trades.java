/*
 * Account trading of the backend stand-in (part of {@link Store}, test and start-up tooling, not
 * app code): game accounts listed for sale, favourites, counter-offers and buyers' orders, per
 * user, seeded from the "listings" and "userGames" of /backend/seed.json. It applies the state
 * changes of a trading server: a new listing waits for review, a listing on sale can be
 * favourited, offered on, bought (the buyer's order stays unpaid unless a test sets it paid, and
 * only a paid order makes the listing sold) or delisted by its seller. Prices are in cents.
 * Every method runs synchronized on the store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Trades {

    /** Listing states, as CheckStatus answers them. */
    public static final int REVIEWING = 0, ON_SALE = 1, TRADING = 2, SOLD = 3, DELISTED = 4;

    /** An account for sale (a game order). */
    public static class Listing {
        public int id;
        /** seller's sessionId */
        public int userId;
        public int userGameId;
        /** game id */
        public int productId;
        public String areaServer = "";
        public int price;
        /** 0: counter-offers accepted (down to minPrice), 1: not accepted */
        public int isCounterOffer = 1;
        public int minPrice;
        public String title = "";
        public String description = "";
        /** picture URLs joined by "," */
        public String images = "";
        public int state;
        public long addTime;
        /** the buyer, once a paid order made it sold */
        public int buyerId;
    }

    /** A buyer's counter-offer on a listing; state 0 open, 1 accepted by the seller. */
    public static class Offer {
        public int id;
        public int userId;
        public int buyersId;
        public int gameOrderId;
        public int price;
        public int counterPrice;
        public int state;
        public long addTime;
    }

    /** A sub-account (小号) a user has in a game, which the user may list for sale. */
    public static class UserGame {
        public int id;
        public int userId;
        public int productId;
        public String name;
    }

    private final Store store;
    final Map<Integer, Listing> listings = new LinkedHashMap<>();
    final List<Offer> offers = new ArrayList<>();
    final List<UserGame> userGames = new ArrayList<>();
    /** sessionId -> ids of the favourite listings, oldest first */
    final Map<Integer, Set<Integer>> favourites = new LinkedHashMap<>();
    /** store order id -> listing id, for the orders buyers made on listings */
    final Map<String, Integer> purchases = new LinkedHashMap<>();
    private int nextListingId = 1;
    private int nextOfferId = 1;

    Trades(Store store, JsonObject root) {
        this.store = store;
        if (root.has("userGames")) {
            for (JsonElement e : root.getAsJsonArray("userGames")) {
                JsonObject o = e.getAsJsonObject();
                UserGame g = new UserGame();
                g.id = o.get("Id").getAsInt();
                g.userId = store.user(o.get("userName").getAsString()).sessionId;
                g.productId = o.get("Productid").getAsInt();
                g.name = o.get("Name").getAsString();
                userGames.add(g);
            }
        }
        if (root.has("listings")) {
            long now = System.currentTimeMillis();
            for (JsonElement e : root.getAsJsonArray("listings")) {
                JsonObject o = e.getAsJsonObject();
                Listing l = new Listing();
                l.id = o.get("Id").getAsInt();
                l.userId = store.user(o.get("userName").getAsString()).sessionId;
                l.userGameId = o.get("UserGameId").getAsInt();
                l.productId = o.get("ProductId").getAsInt();
                l.areaServer = o.get("AreaServer").getAsString();
                l.price = o.get("Price").getAsInt();
                l.isCounterOffer = o.get("IsCounterOffer").getAsInt();
                l.minPrice = o.get("MinPrice").getAsInt();
                l.title = o.get("Title").getAsString();
                l.description = o.get("Description").getAsString();
                l.images = o.get("Image").getAsString();
                l.state = o.get("State").getAsInt();
                l.addTime = now - o.get("hoursAgo").getAsLong() * 3600000L;
                listings.put(l.id, l);
                nextListingId = Math.max(nextListingId, l.id + 1);
            }
        }
    }

    // ------------------------------------------------------------------ reading

    /** The listing's state; an on-sale listing with a paid buyer's order becomes sold here. */
    int state(Listing l) {
        synchronized (store) {
            if (l.state == ON_SALE) {
                for (Map.Entry<String, Integer> p : purchases.entrySet()) {
                    Store.Order o = store.orders.get(p.getKey());
                    if (p.getValue() == l.id && o != null && o.paid) {
                        l.state = SOLD;
                        l.buyerId = o.sessionId;
                        store.log("listing " + l.id + " sold to " + o.sessionId);
                    }
                }
            }
            return l.state;
        }
    }

    public Listing listing(int id) {
        synchronized (store) {
            Listing l = listings.get(id);
            if (l != null) {
                state(l);
            }
            return l;
        }
    }

    /** The counter-offers made on a listing, oldest first. */
    public List<Offer> offersOn(int listingId) {
        synchronized (store) {
            List<Offer> list = new ArrayList<>();
            for (Offer o : offers) {
                if (o.gameOrderId == listingId) {
                    list.add(o);
                }
            }
            return list;
        }
    }

    public boolean isFavourite(int sessionId, int listingId) {
        synchronized (store) {
            Set<Integer> fav = favourites.get(sessionId);
            return fav != null && fav.contains(listingId);
        }
    }

    /** A row of SellAccountBean (GetUserGameOrderList, GetOrderByID, GetUserLogList, GetAllLogList). */
    JsonObject row(Listing l, int rowState) {
        JsonObject g = store.game(l.productId);
        JsonObject r = new JsonObject();
        r.addProperty("Id", l.id);
        r.addProperty("GameOrderId", l.id);
        r.addProperty("UserGameId", l.userGameId);
        r.addProperty("ProductId", l.productId);
        r.addProperty("Gameid", l.productId);
        r.addProperty("UserId", l.userId);
        r.addProperty("Title", l.title);
        r.addProperty("Description", l.description);
        r.addProperty("AreaServer", l.areaServer);
        r.addProperty("Price", l.price);
        r.addProperty("IsCounterOffer", l.isCounterOffer);
        r.addProperty("MinPrice", l.minPrice);
        r.addProperty("Image", l.images);
        r.addProperty("State", rowState);
        r.addProperty("Type", 0);
        // .NET JSON date, as the app cuts it: "/Date(" + millis + "+0800)/"
        r.addProperty("AddTime", "/Date(" + l.addTime + "+0800)/");
        r.addProperty("Game", g == null ? "" : g.get("_gname").getAsString());
        r.addProperty("GameIcon", g == null ? "" : store.gameRow(g).get("_gicon").getAsString());
        r.addProperty("GameTypeName", g == null ? "" : store.typeName(g.get("_typeid").getAsInt()));
        r.addProperty("Gsize", g == null ? "0" : String.valueOf(g.get("_gsize").getAsDouble()));
        r.addProperty("Agio", g == null ? "100" : String.valueOf(g.get("_agio").getAsInt()));
        r.addProperty("Aword", g == null ? "" : g.get("_aword").getAsString());
        r.addProperty("Pack", g == null ? "" : g.get("_pack").getAsString());
        r.addProperty("Gurl", g == null || !g.has("_gurl") ? "" : g.get("_gurl").getAsString());
        r.addProperty("Tag", g == null ? "" : g.get("_tag").getAsString());
        return r;
    }

    /**
     * Listings on sale, of one game or of all (gameId 0): sort 1 newest first, 2 price low to
     * high, 3 price high to low.
     */
    JsonArray onSale(int sort, int gameId) {
        synchronized (store) {
            List<Listing> list = new ArrayList<>();
            for (Listing l : listings.values()) {
                if (state(l) == ON_SALE && (gameId == 0 || l.productId == gameId)) {
                    list.add(l);
                }
            }
            final int s = sort;
            Collections.sort(list, new Comparator<Listing>() {
                @Override
                public int compare(Listing a, Listing b) {
                    if (s == 2) {
                        return Integer.compare(a.price, b.price);
                    } else if (s == 3) {
                        return Integer.compare(b.price, a.price);
                    }
                    return Long.compare(b.addTime, a.addTime);
                }
            });
            return rows(list, 1);
        }
    }

    private JsonArray rows(List<Listing> list, Integer rowState) {
        JsonArray a = new JsonArray();
        for (Listing l : list) {
            a.add(row(l, rowState == null ? logState(l) : rowState));
        }
        return a;
    }

    /** State of a row in the user's lists: -1 in review, -2 on sale, -3 sold, -4 delisted. */
    private int logState(Listing l) {
        switch (state(l)) {
            case REVIEWING:
                return -1;
            case ON_SALE:
            case TRADING:
                return -2;
            case SOLD:
                return -3;
            default:
                return -4;
        }
    }

    /** A user's list: 0 the listings sold, 1 the listings put up (not delisted), 2 the favourites. */
    List<JsonObject> userList(int sessionId, int kind) {
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            if (kind == 2) {
                Set<Integer> fav = favourites.get(sessionId);
                if (fav != null) {
                    for (Integer id : fav) {
                        // favourite rows carry the favourite's own State 2, as AddOrder posts it
                        rows.add(0, row(listings.get(id), 2));
                    }
                }
                return rows;
            }
            for (Listing l : listings.values()) {
                int st = state(l);
                if (l.userId == sessionId && (kind == 0 ? st == SOLD : st != DELISTED)) {
                    rows.add(0, row(l, logState(l)));
                }
            }
            return rows;
        }
    }

    /** The trades done (sold listings), newest first. */
    JsonArray sold() {
        synchronized (store) {
            List<Listing> list = new ArrayList<>();
            for (Listing l : listings.values()) {
                if (state(l) == SOLD) {
                    list.add(0, l);
                }
            }
            return rows(list, -3);
        }
    }

    /** CheckOrderStatus: 0 bought by this user, 1 in the user's favourites, -1 neither. */
    int orderStatus(int sessionId, int listingId) {
        synchronized (store) {
            Listing l = listing(listingId);
            if (l != null && l.state == SOLD && l.buyerId == sessionId) {
                return 0;
            }
            Set<Integer> fav = favourites.get(sessionId);
            return fav != null && fav.contains(listingId) ? 1 : -1;
        }
    }

    /** GetUserGameList: the user's sub-accounts. */
    JsonArray userGames(int sessionId) {
        synchronized (store) {
            JsonArray a = new JsonArray();
            for (UserGame ug : userGames) {
                if (ug.userId == sessionId) {
                    JsonObject g = store.game(ug.productId);
                    JsonObject r = new JsonObject();
                    r.addProperty("Id", ug.id);
                    r.addProperty("Name", ug.name);
                    r.addProperty("Productid", ug.productId);
                    r.addProperty("Productname", g == null ? "" : g.get("_gname").getAsString());
                    r.addProperty("Icon", g == null ? "" : store.gameRow(g).get("_gicon").getAsString());
                    a.add(r);
                }
            }
            return a;
        }
    }

    // ------------------------------------------------------------------ changes

    /**
     * PutUserGameOrder: a new listing, in review. 1 when listed; 0 when the sub-account is not the
     * user's (or not of that game), a field is missing, or the sub-account is already listed.
     */
    int put(JsonObject b) {
        synchronized (store) {
            int userId = num(b, "UserId");
            int userGameId = num(b, "UserGameId");
            int productId = num(b, "ProductId");
            UserGame ug = null;
            for (UserGame g : userGames) {
                if (g.id == userGameId && g.userId == userId && (productId == 0 || g.productId == productId)) {
                    ug = g;
                }
            }
            String title = text(b, "Title");
            String images = text(b, "Images");
            int price = num(b, "Price");
            if (store.user(userId) == null || ug == null || price <= 0 || title.isEmpty() || images.isEmpty()) {
                store.log("PutUserGameOrder refused: " + b);
                return 0;
            }
            for (Listing l : listings.values()) {
                int st = state(l);
                if (l.userGameId == userGameId && (st == REVIEWING || st == ON_SALE || st == TRADING)) {
                    store.log("PutUserGameOrder refused: sub-account " + userGameId + " already listed as " + l.id);
                    return 0;
                }
            }
            Listing l = new Listing();
            l.id = nextListingId++;
            l.userId = userId;
            l.userGameId = userGameId;
            l.productId = ug.productId;
            l.areaServer = text(b, "AreaServer");
            l.price = price;
            l.isCounterOffer = num(b, "IsCounterOffer");
            l.minPrice = num(b, "MinPrice");
            l.title = title;
            l.description = text(b, "Description");
            l.images = images;
            l.state = REVIEWING;
            l.addTime = System.currentTimeMillis();
            listings.put(l.id, l);
            store.log("listing " + l.id + " put up by " + userId + ", in review");
            return 1;
        }
    }

    /** Review passed: a listing in review goes on sale. */
    public boolean approve(int listingId) {
        synchronized (store) {
            Listing l = listings.get(listingId);
            if (l == null || l.state != REVIEWING) {
                return false;
            }
            l.state = ON_SALE;
            return true;
        }
    }

    /**
     * AddOrder (favourite): -2 added, -1 already a favourite, otherwise the listing's state when it
     * is not on sale (0 in review, 2/3 in a trade or sold, 4 delisted or unknown).
     */
    public int addFavourite(int sessionId, int listingId) {
        synchronized (store) {
            Listing l = listing(listingId);
            if (l == null || store.user(sessionId) == null) {
                return DELISTED;
            }
            Set<Integer> fav = favourites.get(sessionId);
            if (fav != null && fav.contains(listingId)) {
                return -1;
            }
            if (l.state != ON_SALE) {
                return l.state;
            }
            if (fav == null) {
                fav = new LinkedHashSet<>();
                favourites.put(sessionId, fav);
            }
            fav.add(listingId);
            return -2;
        }
    }

    /** CancelOrder: 1 when the favourite was removed, 0 when it was none. */
    int removeFavourite(int sessionId, int listingId) {
        synchronized (store) {
            Set<Integer> fav = favourites.get(sessionId);
            return fav != null && fav.remove(listingId) ? 1 : 0;
        }
    }

    /** UpdtaOrderStatus (delist): 1 when a listing in review or on sale was delisted, else 0. */
    int delist(int listingId) {
        synchronized (store) {
            Listing l = listing(listingId);
            if (l == null || (l.state != REVIEWING && l.state != ON_SALE)) {
                return 0;
            }
            l.state = DELISTED;
            store.log("listing " + listingId + " delisted");
            return 1;
        }
    }

    /**
     * Bargaining: a buyer's counter-offer on a listing on sale that takes offers, below its price
     * and not under its minimum price, by someone other than the seller. The seller gets a message
     * (actionType 2, param = the offer id, content = the offered price in yuan).
     */
    public boolean offer(JsonObject b) {
        synchronized (store) {
            Listing l = listing(num(b, "GameOrderId"));
            int buyer = num(b, "BuyersId");
            int counter = num(b, "CounterPrice");
            if (l == null || l.state != ON_SALE || l.isCounterOffer != 0 || store.user(buyer) == null || buyer == l.userId
                    || num(b, "UserId") != l.userId || counter <= 0 || counter >= l.price || counter < l.minPrice) {
                store.log("Bargaining refused: " + b);
                return false;
            }
            Offer o = new Offer();
            o.id = nextOfferId++;
            o.userId = l.userId;
            o.buyersId = buyer;
            o.gameOrderId = l.id;
            o.price = l.price;
            o.counterPrice = counter;
            o.addTime = System.currentTimeMillis();
            offers.add(o);
            store.addMessage(l.userId, "还价通知", yuan(counter), 2, o.id, "");
            return true;
        }
    }

    /** GetBargainingInfo: the offer, or null. */
    JsonObject offerInfo(int offerId) {
        synchronized (store) {
            for (Offer o : offers) {
                if (o.id == offerId) {
                    JsonObject r = new JsonObject();
                    r.addProperty("Id", o.id);
                    r.addProperty("UserId", o.userId);
                    r.addProperty("BuyersId", o.buyersId);
                    r.addProperty("GameOrderId", o.gameOrderId);
                    r.addProperty("Price", o.price);
                    r.addProperty("CounterPrice", o.counterPrice);
                    r.addProperty("State", o.state);
                    r.addProperty("Message", "");
                    r.addProperty("AddTime", "/Date(" + o.addTime + "+0800)/");
                    return r;
                }
            }
            return null;
        }
    }

    /**
     * ChangePrice: the seller accepts an open offer; the listing (still on sale) takes the offered
     * price and the buyer gets a message. False when the offer does not match or is no longer open.
     */
    boolean acceptOffer(JsonObject b) {
        synchronized (store) {
            for (Offer o : offers) {
                if (o.id == num(b, "Id")) {
                    Listing l = listing(o.gameOrderId);
                    if (o.state != 0 || o.gameOrderId != num(b, "GameOrderId") || o.counterPrice != num(b, "CounterPrice")
                            || (b.has("BuyersId") && o.buyersId != num(b, "BuyersId")) || l == null || l.state != ON_SALE) {
                        break;
                    }
                    o.state = 1;
                    l.price = o.counterPrice;
                    store.addMessage(o.buyersId, "还价成功", "卖家已同意您的还价" + yuan(o.counterPrice) + "元", 1, l.id, "");
                    return true;
                }
            }
            store.log("ChangePrice refused: " + b);
            return false;
        }
    }

    /**
     * The trade pay page: a buyer's order for a listing on sale at its price, unpaid (the same
     * unpaid order is given again). Null when the listing cannot be bought by this user.
     */
    Store.Order buy(int buyer, int listingId, int price) {
        synchronized (store) {
            Listing l = listing(listingId);
            if (l == null || l.state != ON_SALE || store.user(buyer) == null || buyer == l.userId || price != l.price) {
                return null;
            }
            for (Map.Entry<String, Integer> p : purchases.entrySet()) {
                Store.Order o = store.orders.get(p.getKey());
                if (p.getValue() == listingId && o.sessionId == buyer && !o.paid && Math.round(o.money * 100) == l.price) {
                    return o;
                }
            }
            Store.Order o = store.addOrder(buyer, l.productId, "trade-" + l.id, l.price / 100.0, "trade");
            purchases.put(o.orderId, l.id);
            return o;
        }
    }

    static String yuan(int cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : String.valueOf(cents / 100.0);
    }

    /** A whole number from a JSON body field, which the app sends as a number or a string. */
    static int num(JsonObject b, String key) {
        try {
            return b.has(key) && !b.get(key).isJsonNull() ? (int) Math.round(Double.parseDouble(b.get(key).getAsString().trim())) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String text(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString().trim() : "";
    }
}
