// Backend stand-in: a small working replacement for the app's REST API, which can't be had here. It answers the
// api.* interfaces from data.json beside it and from its own state (users it created, plans set by tests).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer implements AutoCloseable {
    private static final int PAGE_SIZE = 6;
    private final Gson gson = new Gson();
    /**
     * Parsed once from data.json at start; every later change (new users, set plans, config edits)
     * lives only in memory and is gone when the server stops.
     */
    private final JsonObject data;
    private final HttpServer http;

    /** A reply that is not JSON. */
    private static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private BackendServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/server/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** Starts the server on loopback; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** Gives a user a subscription (yyyy-MM-dd dates). */
    public synchronized void setActivePlan(String userId, String planName, String startDate, String expireDate) {
        data.getAsJsonArray("subscriptions").add(obj("userId", userId, "planName", planName, "startDate", startDate, "expireDate", expireDate));
    }

    /** Changes the version code of the config's update record. */
    public synchronized void setVersionCode(String code) {
        data.getAsJsonObject("config").getAsJsonObject("settings").addProperty("versionCode", code);
    }

    /** Makes sign-in mandatory (or not) in the config. */
    public synchronized void setLoginRequired(boolean required) {
        data.getAsJsonObject("config").getAsJsonObject("loginSettings").addProperty("loginRequired", required);
    }

    /**
     * Synchronized like the test hooks above, so requests and data changes run one at a time over
     * the shared JSON.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String[] path = ex.getRequestURI().getPath().substring("/api/".length()).split("/");
        Object reply = route(path[0], path.length > 1 ? path[1] : "", p);
        Raw raw = reply == null ? text("text/plain", "Not found")
                : reply instanceof Raw ? (Raw) reply : text("application/json; charset=utf-8", gson.toJson(reply));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(reply == null ? 404 : 200, raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /** The answer to one API call; null is a 404. */
    private Object route(String name, String arg, Map<String, String> p) throws IOException {
        switch (name) {
            case "config": return config();
            case "home": return home();
            case "search_data": return searchData();
            case "search": return search(p);
            case "movies": return page("movie", p);
            case "tvseries": return page("tvseries", p);
            case "details": return details(p.get("type"), p.get("id"));
            case "login": return login(p.get("email"), p.get("password"));
            case "signup": return user("email", p.get("email")) != null ? error("This email is already registered")
                    : profile(newUser(p.get("name"), p.get("email"), p.get("password"), null, null, null));
            // Only checks that the email is known; the reply says a link was sent, but nothing is
            // sent.
            case "password_reset": return user("email", p.get("email")) == null ? error("User not found")
                    : obj("status", "success", "message", "A reset link was sent to " + p.get("email"));
            case "phone_login": return social(p.get("uid"), null, p.get("phone"), p.get("phone"), null);
            case "facebook_login": return social(p.get("uid"), p.get("email"), p.get("name"), null, p.get("photo_url"));
            case "google_login": return social(p.get("uid"), p.get("email"), p.get("name"), p.get("phone"), p.get("photo_url"));
            case "profile": return profile(user("token", p.get("token")));
            case "profile_details": return profileDetails(user("userId", p.get("user_id")));
            case "subscriptions": return subscriptions(p.get("user_id"));
            // With no current plan the result is null, which handle() answers as a 404.
            case "active_plan": return subscriptions(p.get("user_id")).getAsJsonArray("activeSubs").asList().stream()
                    .max(Comparator.comparing(e -> s(e.getAsJsonObject(), "expireDate"))).orElse(null);
            case "terms": return text("text/html; charset=utf-8", "<html><body><h1>Terms of use</h1><p>This catalogue is for "
                    + "personal viewing. Accounts are personal and plans end on their expiry date.</p></body></html>");
            // Every media path gets the same 24-byte ftyp header; which title or episode the path
            // names is ignored.
            case "media": return new Raw("video/mp4", mp4());
            // The name only picks size and colour: the image is drawn anew on each request, not
            // stored.
            case "image": return new Raw("image/png", png(arg));
            case "logo": return logo(arg.replace(".svg", ""));
            case "embed": return embed(arg);
            case "links": return links(arg);
            default: return null;
        }
    }

    // ---- catalogue

    private JsonObject config() {
        JsonObject c = data.getAsJsonObject("config").deepCopy();
        c.getAsJsonObject("appInfo").addProperty("baseUrl", url());
        for (String list : new String[]{"genres", "countries", "categories"}) c.add(list, data.get(list));
        return c;
    }

    private JsonObject home() {
        JsonObject home = searchData();
        JsonArray slides = new JsonArray();
        for (JsonElement id : data.getAsJsonObject("home").getAsJsonArray("slides")) {
            JsonObject t = title(null, id.getAsString());
            slides.add(obj("id", t.get("id"), "title", t.get("title"), "type", t.get("type"), "imageUrl", backdrop(t)));
        }
        home.add("homeConfig", obj("sliderType", data.getAsJsonObject("home").get("sliderType"), "slides", slides));
        JsonArray genres = new JsonArray(), sections = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("genres")) {
            JsonObject genre = g.getAsJsonObject();
            genres.add(obj("id", genre.get("id"), "name", genre.get("name"), "imageUrl", url() + "image/genre-" + s(genre, "id") + ".png"));
            JsonArray videos = new JsonArray();
            for (JsonObject t : titles(null)) {
                if (t.getAsJsonArray("genres").contains(genre.get("id"))) videos.add(dto(t));
            }
            if (videos.size() > 0) sections.add(obj("id", genre.get("id"), "title", genre.get("name"), "videos", videos));
        }
        home.add("genres", genres);
        home.add("genreSections", sections);
        return home;
    }

    /** Every movie and series, newest first. */
    private JsonObject searchData() {
        JsonObject o = new JsonObject();
        for (String type : new String[]{"movie", "tvseries"}) {
            JsonArray items = new JsonArray();
            List<JsonObject> list = titles(type);
            list.sort(Comparator.comparing((JsonObject t) -> s(t, "release")).reversed());
            for (JsonObject t : list) {
                JsonObject item = copy(t, "id", "title", "release", "quality", "isPaid", "runtime", "description", "rating");
                item.addProperty("thumbnailUrl", poster(t));
                items.add(item);
            }
            o.add(type.equals("movie") ? "latestMovies" : "latestTvSeries", items);
        }
        return o;
    }

    /** Query in the title, type ("movie", "tvseries", both joined, or empty), year range in either order, ids. */
    private JsonArray search(Map<String, String> p) {
        String q = p.getOrDefault("q", "").toLowerCase(), type = p.getOrDefault("type", "");
        int a = year(p.get("range_from"), 0), b = year(p.get("range_to"), 9999);
        JsonArray out = new JsonArray();
        for (JsonObject t : titles(null)) {
            int y = Integer.parseInt(s(t, "release"));
            if ((type.isEmpty() || type.contains(s(t, "type"))) && s(t, "title").toLowerCase().contains(q)
                    && y >= Math.min(a, b) && y <= Math.max(a, b) && hasGenre(t, p.get("genre_id"))
                    && (any(p.get("country_id")) || p.get("country_id").equals(s(t, "country")))
                    && (any(p.get("tv_category_id")) || p.get("tv_category_id").equals(s(t, "category")))) {
                out.add(dto(t));
            }
        }
        return out;
    }

    private JsonArray page(String type, Map<String, String> p) {
        List<JsonObject> list = titles(type).stream().filter(t -> hasGenre(t, p.get("genre_id"))).collect(Collectors.toList());
        int from = Math.max(Integer.parseInt(p.getOrDefault("page", "1")) - 1, 0) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, list.size()); i++) out.add(dto(list.get(i)));
        return out;
    }

    private JsonObject details(String type, String id) {
        JsonObject t = title(type, id);
        if (t == null) return null;
        JsonArray genres = new JsonArray(), servers = new JsonArray(), related = new JsonArray(), seasons = new JsonArray();
        for (JsonElement g : t.getAsJsonArray("genres")) genres.add(genreName(g.getAsString()));
        for (JsonElement e : list(t, "servers")) servers.add(linked(e.getAsJsonObject(), "name", "type"));
        for (JsonObject r : titles(type)) {
            if (r != t && r.getAsJsonArray("genres").asList().stream().anyMatch(t.getAsJsonArray("genres")::contains)) {
                related.add(obj("link", r.get("id"), "title", r.get("title"), "poster", poster(r), "year", r.get("release"), "rating", r.get("rating"),
                        "runtime", r.get("runtime"), "genres", genreName(r.getAsJsonArray("genres").get(0).getAsString())));
            }
        }
        for (JsonElement se : list(t, "seasons")) {
            String season = s(se.getAsJsonObject(), "name");
            JsonArray episodes = new JsonArray();
            for (JsonElement ep : se.getAsJsonObject().getAsJsonArray("episodes")) {
                episodes.add(obj("title", ep.getAsJsonObject().get("title"), "url", url() + "media/" + id + "-s" + season + "e" + (episodes.size() + 1) + ".mp4",
                        "poster", poster(t), "serverType", "mp4", "duration", ep.getAsJsonObject().get("duration")));
            }
            seasons.add(obj("name", season, "episodes", episodes));
        }
        return obj("access", t.get("isPaid"), "title", t.get("title"), "year", t.get("release"), "details", t.get("description"),
                "quality", t.get("quality"), "imdbRate", t.get("rating"), "runtime", t.get("runtime"), "poster", poster(t), "backdrop", backdrop(t),
                "logo", t.has("logo") ? url() + "logo/" + id + ".svg" : "no", "casts", names(t.getAsJsonArray("casts")),
                "directors", names(t.getAsJsonArray("directors")), "genres", names(genres), "servers", servers, "related", related, "seasons", seasons);
    }

    /** The page a web-page server opens: its video element makes the WebView request the media URL. */
    private Raw embed(String id) {
        JsonObject server = server(id, "embed");
        return server == null ? null : text("text/html; charset=utf-8", "<html><body style=\"margin:0\"><video src=\""
                + url() + s(server, "media") + "\" autoplay controls width=\"100%\"></video></body></html>");
    }

    /** The quality links of a "custom" server: [StreamLink]. */
    private JsonArray links(String id) {
        JsonObject server = server(id, "custom");
        if (server == null) return null;
        JsonArray out = new JsonArray();
        for (JsonElement e : server.getAsJsonArray("links")) out.add(linked(e.getAsJsonObject(), "label"));
        return out;
    }

    /** The title's name as an SVG logo, for titles whose data asks for one. */
    private Raw logo(String id) {
        JsonObject t = title(null, id);
        if (t == null || !t.has("logo")) return null;
        return text("image/svg+xml", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"80\" viewBox=\"0 0 400 80\">"
                + "<text x=\"8\" y=\"56\" font-size=\"44\" font-family=\"sans-serif\" fill=\"#ffffff\">"
                + s(t, "title").replace("&", "&amp;").replace("<", "&lt;") + "</text></svg>");
    }

    // ---- accounts

    private JsonObject login(String email, String password) {
        JsonObject u = user("email", email);
        if (u == null) return error("User not found");
        return s(u, "password").equals(password) ? profile(u) : error("Wrong password");
    }

    /** Phone, Facebook and Google sign-in: the user with this uid (or email), else a new one. */
    private JsonObject social(String uid, String email, String name, String phone, String photo) {
        JsonObject u = user("uid", uid);
        if (u == null && email != null && !email.isEmpty()) u = user("email", email);
        if (u == null) u = newUser(name, email, null, uid, phone, photo);
        u.addProperty("uid", uid);
        return profile(u);
    }

    private JsonObject newUser(String name, String email, String password, String uid, String phone, String photo) {
        // New users get the next number as id, a fixed "US" country code and a random token that
        // nothing here changes afterwards.
        JsonObject u = obj("userId", String.valueOf(data.getAsJsonArray("users").size() + 1), "name", name, "email", email == null ? "" : email,
                "password", password, "uid", uid, "phone", phone == null ? "" : phone, "countryCode", "US", "token", UUID.randomUUID().toString());
        if (photo != null && !photo.isEmpty()) u.addProperty("imageUrl", photo);
        data.getAsJsonArray("users").add(u);
        return u;
    }

    private JsonObject profile(JsonObject u) {
        return u == null ? null : obj("status", "success", "token", u.get("token"), "userId", u.get("userId"), "name", u.get("name"),
                "email", u.get("email"), "imageUrl", image(u));
    }

    private JsonObject profileDetails(JsonObject u) {
        return u == null ? null : obj("name", u.get("name"), "email", u.get("email"), "phone", u.get("phone"),
                "imageUrl", image(u), "countryCode", u.get("countryCode"));
    }

    /** The user's plans: current ones (today between start and expiry) and the others. */
    private JsonObject subscriptions(String userId) {
        JsonArray active = new JsonArray(), inactive = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonElement e : data.getAsJsonArray("subscriptions")) {
            JsonObject plan = e.getAsJsonObject();
            if (!s(plan, "userId").equals(userId)) continue;
            // Today comes from the server's default time zone, and both the start and expiry days
            // count as current.
            boolean current = !today.isBefore(LocalDate.parse(s(plan, "startDate"))) && !today.isAfter(LocalDate.parse(s(plan, "expireDate")));
            (current ? active : inactive).add(copy(plan, "planName", "startDate", "expireDate"));
        }
        return obj("activeSubs", active, "inactiveSubs", inactive);
    }

    // ---- helpers

    private List<JsonObject> titles(String type) {
        return data.getAsJsonArray("titles").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(t -> type == null || s(t, "type").equals(type)).collect(Collectors.toList());
    }

    private JsonObject title(String type, String id) {
        return find(titles(type), "id", id);
    }

    private JsonObject server(String id, String type) {
        JsonObject t = title(null, id);
        return t == null ? null : find(list(t, "servers"), "type", type);
    }

    private JsonObject user(String key, String value) {
        return find(data.getAsJsonArray("users"), key, value);
    }

    /** A MovieDto row. */
    private JsonObject dto(JsonObject t) {
        return obj("id", t.get("id"), "title", t.get("title"), "description", t.get("description"), "release", t.get("release"),
                "runtime", t.get("runtime"), "videoQuality", t.get("quality"), "thumbnailUrl", poster(t),
                "isTvseries", s(t, "type").equals("tvseries") ? "1" : "0", "isPaid", t.get("isPaid"),
                "status", t.has("status") ? s(t, "status") : "1", "author", t.getAsJsonArray("directors").get(0), "rating", t.get("rating"));
    }

    private boolean hasGenre(JsonObject t, String genreId) {
        return any(genreId) || t.getAsJsonArray("genres").contains(gson.toJsonTree(genreId));
    }

    private String genreName(String id) {
        JsonObject g = find(data.getAsJsonArray("genres"), "id", id);
        return g == null ? id : s(g, "name");
    }

    private JsonArray names(JsonArray values) {
        JsonArray out = new JsonArray();
        for (JsonElement v : values) out.add(obj("name", v));
        return out;
    }

    /** A copy of these keys with "url" resolved against the server's address. */
    private JsonObject linked(JsonObject from, String... keys) {
        JsonObject o = copy(from, keys);
        o.addProperty("url", url() + s(from, "url"));
        return o;
    }

    private String poster(JsonObject t) {
        return url() + "image/poster-" + s(t, "id") + ".png";
    }

    private String backdrop(JsonObject t) {
        return url() + "image/backdrop-" + s(t, "id") + ".png";
    }

    private String image(JsonObject u) {
        return u.has("imageUrl") ? s(u, "imageUrl") : url() + "image/user-" + s(u, "userId") + ".png";
    }

    private JsonObject error(String message) {
        return obj("status", "error", "message", message);
    }

    /** A JSON object from key, value pairs (values: JSON elements, strings, numbers or null). */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    /** The first object whose key has this (non-null) value. */
    private static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        for (JsonElement e : items) if (value != null && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Empty or "0" filters nothing. */
    private static boolean any(String value) {
        return value == null || value.isEmpty() || value.equals("0");
    }

    private static int year(String value, int fallback) {
        return any(value) ? fallback : Integer.parseInt(value);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    private static Raw text(String type, String body) {
        return new Raw(type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** A minimal MP4 header (an ftyp box): the player stand-in plays nothing. */
    private static byte[] mp4() {
        return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'i', 's', 'o', '2'};
    }

    /** A solid image whose colour comes from its name: posters 2:3, backdrops 16:9, others square. */
    private static byte[] png(String name) throws IOException {
        int w = name.startsWith("backdrop") ? 320 : 120, h = name.startsWith("poster") || name.startsWith("backdrop") ? 180 : 120;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        // Each colour channel is masked to at most 0x7f, so every generated image is a dark-to-mid
        // tone.
        Arrays.fill(pixels, name.hashCode() & 0x7f7f7f);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
