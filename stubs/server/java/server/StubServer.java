// Stand-in for the app's backend: POST /NNN/ answers {"status","msg","data"} from stub-server.json, GET /static/ media.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    public static final int PORT = 8731;
    private static final int SHOWN = 4; // cards a section row shows before "more"
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();

    private static HttpServer http;
    private static String host;
    private static JsonObject db;
    private static final Map<String, JsonObject> titles = new LinkedHashMap<>();
    private static final Map<Integer, JsonObject> seasons = new HashMap<>();
    private static final Map<Integer, JsonObject> episodes = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    // in-memory state
    private static final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Map<String, LinkedHashSet<String>>> lists = new HashMap<>();
    private static final List<Map<String, Object>> comments = new ArrayList<>();
    private static final Map<String, Set<String>> commentLikes = new HashMap<>();
    private static final List<Map<String, String>> reports = new ArrayList<>();
    private static final List<Map<String, Object>> feedback = new ArrayList<>();
    private static final Map<Object, List<Object>> feedbackReplies = new HashMap<>();
    private static int seq = 1000;

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("stubserver.port", PORT));
    }

    public static synchronized void start(int port) throws IOException {
        host = "http://127.0.0.1:" + port;
        db = JsonParser.parseString(new String(resource("stub-server.json"), UTF_8).replace("{host}", host).replace("\"{now}\"", now())).getAsJsonObject();
        for (Map<?, ?> m : List.of(titles, seasons, episodes, files, users, codes, lists, commentLikes, feedbackReplies)) m.clear();
        for (List<?> l : List.of(comments, reports, feedback)) l.clear();
        seq = 1000;
        for (JsonElement e : db.getAsJsonArray("titles")) {
            JsonObject t = e.getAsJsonObject();
            titles.put(s(t, "id"), t);
            for (JsonElement se : arr(t, "seasons")) {
                seasons.put(se.getAsJsonObject().get("id").getAsInt(), se.getAsJsonObject());
                for (JsonElement ep : arr(se.getAsJsonObject(), "episodes")) {
                    ep.getAsJsonObject().addProperty("tid", s(t, "id"));
                    episodes.put(ep.getAsJsonObject().get("id").getAsInt(), ep.getAsJsonObject());
                }
            }
        }
        for (JsonObject u : objs(arr(db, "users"))) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : u.keySet()) m.put(k, s(u, k));
            users.put(m.get("uid"), m);
        }
        if (ROUTES.isEmpty()) routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StubServer::handle);
        http.start();
        log("listening on " + host);
    }

    /** The comment reports received (357), for tests: a report is seen by no screen. */
    public static synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    // ---- transport ----

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String p(String k) {
            return p.getOrDefault(k, "");
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class Fail extends RuntimeException {
        final int status;
        final Object data;

        Fail(int status, String msg, Object data) {
            super(msg);
            this.status = status;
            this.data = data;
        }
    }

    // A whole answer: data plus other top-level keys
    static class Body extends LinkedHashMap<String, Object> {
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/")) {
                serveStatic(ex, path.substring(8));
            } else if (db.getAsJsonObject("pages").has(path.substring(1))) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + s(db.getAsJsonObject("pages"), path.substring(1)) + "</body></html>").getBytes(UTF_8));
            } else if (path.startsWith("/watch/")) {
                // the web page 144's source_link names: the media URL in the form the tab9.HLS regex reads
                String id = path.substring(7);
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><video src=\"" + host + "/static/v/" + id + ".mp4\"></video></body></html>").getBytes(UTF_8));
            } else {
                api(ex, path.replace("/", "").trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void api(HttpExchange ex, String key) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), r);
        } else {
            form(new String(body, UTF_8), r.p);
        }
        Map<String, Object> out = m("status", 200, "msg", "ok");
        Function<Req, Object> h = ROUTES.get(key);
        try {
            if (h == null) throw new Fail(404, "unknown path /" + key + "/", null);
            Object data = h.apply(r);
            out.putAll(data instanceof Body ? (Body) data : top(data));
        } catch (RuntimeException e) {
            Fail f = e instanceof Fail ? (Fail) e : new Fail(500, e.toString(), null);
            if (f != e) e.printStackTrace();
            out.putAll(m("status", f.status, "msg", f.getMessage(), "data", f.data));
        }
        log("/" + key + "/ -> " + out.get("status") + " " + out.get("msg"));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.putIfAbsent(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        Pattern name = Pattern.compile("; name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher m = name.matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) r.files.put(m.group(1), value.getBytes(ISO_8859_1));
            else r.p.putIfAbsent(m.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private static void serveStatic(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        String[] sub = name.split("/");
        if (name.startsWith("v/")) {
            // every title's media: the one clip, under a per-id name
            bytes = resource("static/clip" + name.substring(name.lastIndexOf('.')));
        } else if (name.startsWith("cover/")) {
            // every title's poster: the one image, under a per-id name
            bytes = resource("static/cover.jpg");
        } else if (name.startsWith("sub/") && sub.length == 3) {
            // sub/<video id>/<l_short>.zip: a zip holding the data file's srt text as t_name
            String lang = sub[2].replace(".zip", "");
            bytes = null;
            for (JsonObject st : objs(arr(owner(sub[1]), "subs"))) {
                if (!s(st, "l_short").equals(lang)) continue;
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                try (ZipOutputStream z = new ZipOutputStream(bo)) {
                    z.putNextEntry(new ZipEntry(srtName(sub[1], lang)));
                    z.write(s(st, "srt").getBytes(UTF_8));
                    z.closeEntry();
                }
                bytes = bo.toByteArray();
            }
        } else if (name.startsWith("face/")) {
            bytes = files.get(name);
        } else {
            bytes = name.contains("..") ? null : resource("static/" + name);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = Map.of("mp4", "video/mp4", "ts", "video/mp2t", "m3u8", "application/vnd.apple.mpegurl", "jpg", "image/jpeg",
                "js", "application/javascript", "zip", "application/zip").getOrDefault(ext, "application/octet-stream");
        // byte ranges, for resumed downloads and the players
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches() && Integer.parseInt(range.group(1)) < bytes.length) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(range.group(2)), bytes.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            send(ex, 206, type, java.util.Arrays.copyOfRange(bytes, from, to + 1));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private static byte[] resource(String name) {
        if (!files.containsKey(name)) {
            try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
                files.put(name, in == null ? null : in.readAllBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return files.get(name);
    }

    private static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Body top(Object data, Object... kv) {
        Body b = new Body();
        b.put("data", data);
        b.putAll(m(kv));
        return b;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : arr(o, k)) r.add(e.getAsString());
        return r;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) r.add(e.getAsJsonObject());
        return r;
    }

    // dotted versions, compared part by part as numbers ("1.9" < "1.10")
    static boolean older(String v, String than) {
        String[] a = v.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = num(i < a.length ? a[i] : "0") - num(i < b.length ? b[i] : "0");
            if (d != 0) return d < 0;
        }
        return false;
    }

    static JsonObject conf(String k) {
        return db.getAsJsonObject("config").getAsJsonObject(k);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // page is 1-based
    static <T> List<T> page(List<T> l, int page, int size) {
        return slice(l, (Math.max(page, 1) - 1) * size, size);
    }

    static <T> List<T> slice(List<T> l, int from, int size) {
        return new ArrayList<>(l.subList(Math.min(Math.max(from, 0), l.size()), Math.min(Math.max(from, 0) + Math.max(size, 0), l.size())));
    }

    // "[a, b]" (Arrays.toString of ids) -> ids; the "TV2" suffix marks TV ids in the app's own tables
    static List<String> ids(String s) {
        List<String> r = new ArrayList<>();
        for (String x : s.replaceAll("[\\[\\]]", "").split(",")) if (!x.isBlank()) r.add(x.trim().replaceAll("TV2$", ""));
        return r;
    }

    // ---- catalogue ----

    static JsonObject title(String id) {
        return titles.get(id.replaceAll("TV2$", ""));
    }

    static boolean tv(JsonObject t) {
        return s(t, "kind").equals("tv");
    }

    static int num(String s) {
        return (int) lng(s);
    }

    static long lng(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // the title a movie id or an episode id belongs to
    static JsonObject owner(String videoId) {
        JsonObject t = title(videoId);
        JsonObject ep = episodes.get(num(videoId));
        return t != null ? t : ep == null ? null : title(s(ep, "tid"));
    }

    static JsonObject lastSeason(JsonObject t) {
        List<JsonObject> ss = objs(arr(t, "seasons"));
        return ss.isEmpty() ? null : ss.get(ss.size() - 1);
    }

    static String genreName(String id) {
        for (JsonObject g : objs(db.getAsJsonArray("genres"))) if (s(g, "id").equals(id)) return s(g, "name");
        return "";
    }

    static String label(String k) {
        return s(db.getAsJsonObject("labels"), k);
    }

    // kind "movie"/"tv" or the app's "1"/"2"; "" or "100" (= all) matches everything
    static List<JsonObject> query(String kind, String genre, String year, String country, String order) {
        String k = kind.equals("1") ? "movie" : kind.equals("2") ? "tv" : kind;
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : titles.values()) {
            if (all(k) || s(t, "kind").equals(k))
                if (all(genre) || strs(t, "genres").contains(genre))
                    if (all(year) || s(t, "pub_date").startsWith(year))
                        if (all(country) || s(t, "country").equalsIgnoreCase(country)) r.add(t);
        }
        r.sort(order(order));
        return r;
    }

    static boolean all(String v) {
        return v.isEmpty() || v.equals("100") || v.equals("0");
    }

    // "views"/"1" most watched, "date"/"2" newest, "rate"/"3" best rated
    static Comparator<JsonObject> order(String o) {
        if (o.equals("date") || o.equals("2")) return Comparator.comparing((JsonObject t) -> s(t, "pub_date")).reversed();
        if (o.equals("rate") || o.equals("3")) return Comparator.comparingDouble((JsonObject t) -> Double.parseDouble(s(t, "rate"))).reversed();
        return Comparator.comparingInt((JsonObject t) -> t.get("views").getAsInt()).reversed();
    }

    // the other titles of its kind, those sharing a genre first
    static List<JsonObject> related(JsonObject t) {
        List<JsonObject> r = query(s(t, "kind"), "", "", "", "views");
        r.remove(t);
        r.sort(Comparator.comparing((JsonObject o) -> strs(o, "genres").stream().noneMatch(strs(t, "genres")::contains)));
        return r;
    }

    // a catalogue card; a cast member gives a star card
    static Map<String, Object> card(JsonObject t) {
        if (t.has("star_name")) return m("id", s(t, "id"), "title", s(t, "star_name"), "cover", s(t, "cover"));
        Map<String, Object> c = m("id", s(t, "id"), "title", s(t, "title"), "cover", s(t, "cover"), "rate", s(t, "rate"),
                "quality", s(t, "quality"), "pub_date", s(t, "pub_date"), "m_type", tv(t) ? "2" : "1", "m_type_2", tv(t) ? "tt_mflx" : "myfx");
        JsonObject last = lastSeason(t);
        if (last != null) c.put("ss_eps", "S" + arr(t, "seasons").size() + " E" + arr(last, "episodes").size());
        return c;
    }

    static List<Map<String, Object>> cards(List<JsonObject> l) {
        return l.stream().map(StubServer::card).collect(Collectors.toList());
    }

    // chart place within the title's first genre: {board, board_id_1 (1 movies, 2 TV), board_id_2 (genre id)}
    static Map<String, Object> board(JsonObject t) {
        List<String> g = strs(t, "genres");
        if (g.isEmpty()) return m();
        int rank = query(s(t, "kind"), g.get(0), "", "", "rate").indexOf(t) + 1;
        return m("board", String.format(label("board"), rank, genreName(g.get(0))), "board_id_1", tv(t) ? "2" : "1", "board_id_2", g.get(0));
    }

    static List<Object> trailers(String kind) {
        return query(kind, "", "", "", "date").stream().map(t -> m("title", s(t, "title"), "cover", s(t, "cover"), "description", s(t, "description"),
                "genres", strs(t, "genres").stream().map(StubServer::genreName).collect(Collectors.joining(", ")), "release", s(t, "pub_date"),
                "video_link", host + "/watch/" + s(t, "id"))).collect(Collectors.toList());
    }

    static List<JsonObject> sectionTitles(JsonObject sec) {
        if (s(sec, "info_type").equals("startype")) return objs(db.getAsJsonArray("casts"));
        if (sec.has("ids")) return strs(sec, "ids").stream().map(StubServer::title).collect(Collectors.toList());
        return query(s(sec, "kind"), s(sec, "genre"), "", "", s(sec, "order"));
    }

    static JsonObject sectionByKey(String key) {
        for (JsonObject sec : objs(db.getAsJsonArray("sections"))) if (s(sec, "playlist_key").equals(key)) return sec;
        throw new Fail(404, "no list " + key, null);
    }

    static Map<String, Object> section(JsonObject sec) {
        List<JsonObject> l = sectionTitles(sec);
        String secname = sec.has("secname") ? s(sec, "secname") : "sec_" + s(sec, "playlist_key");
        Map<String, Object> r = m("playlist_key", s(sec, "playlist_key"), "info_type", s(sec, "info_type"), "data_type", s(sec, "data_type"),
                "display_type", s(sec, "display_type"), "secname", secname, "name", s(sec, "name"), "seeall", "1",
                "seeall_value", label("more"), "open_mode", "1", "total", String.valueOf(l.size()), "moreflag", l.size() > SHOWN ? "1" : "0");
        if (secname.equals("banner")) {
            List<Object> banners = new ArrayList<>();
            for (JsonObject t : l) {
                JsonObject last = lastSeason(t);
                banners.add(m("type", s(t, "kind"), "title", s(t, "title"), "name", s(t, "title"), "desc", s(t, "description"),
                        "cover", s(t, "cover"), "img", s(t, "cover"), "new_conf_type", tv(t) ? 6 : 5, "new_conf_name", s(t, "title"),
                        "new_conf_name_2", s(t, "description"), "new_conf_value", s(t, "id"),
                        "t_sid", last == null ? "" : s(last, "id"), "t_eid", last == null ? "" : s(arr(last, "episodes").get(0).getAsJsonObject(), "id")));
            }
            r.put("data", banners);
        } else {
            r.put("data", List.of(m(s(sec, "info_type").equals("tttype") ? "tvshow_info" : "movies_20", cards(slice(l, 0, SHOWN)))));
        }
        return r;
    }

    // the section rows of a home tab; a watched title adds its "you may also like" row first
    static List<Object> sections(String tab, String watched) {
        List<Object> r = new ArrayList<>();
        JsonObject w = title(watched);
        if (w != null) {
            r.add(m("playlist_key", "", "info_type", tv(w) ? "tttype" : "mtype", "data_type", "1", "display_type", "1", "secname", "ymal_module",
                    "name", String.format(label("ymal"), s(w, "title")), "moreflag", "0",
                    "data", List.of(m(tv(w) ? "tvshow_info" : "movies_20", cards(related(w))))));
        }
        for (JsonObject sec : objs(db.getAsJsonArray("sections"))) if (s(sec, "tab").equals(tab)) r.add(section(sec));
        return r;
    }

    static Map<String, Object> castSection(String key, String infoType, String secname, String name, List<JsonObject> l) {
        return m("playlist_key", key, "info_type", infoType, "data_type", "1", "display_type", "1", "secname", secname, "name", name,
                "seeall", "0", "data", cards(l));
    }

    static Map<String, Object> detail(JsonObject t) {
        List<JsonObject> cast = objs(db.getAsJsonArray("casts")).stream().filter(c -> strs(t, "casts").contains(s(c, "id"))).collect(Collectors.toList());
        Map<String, Object> d = m("id", s(t, "id"), "title", s(t, "title"), "cover", s(t, "cover"), "rate", s(t, "rate"),
                "tags", strs(t, "genres").stream().map(StubServer::genreName).collect(Collectors.joining(", ")),
                "pub_date", s(t, "pub_date"), "country", s(t, "country"), "description", s(t, "description"),
                "stars", cast.stream().map(c -> s(c, "star_name")).collect(Collectors.joining(", ")),
                "casts", cast.stream().map(c -> m("id", s(c, "id"), "star_name", s(c, "star_name"), "cover", s(c, "cover"))).collect(Collectors.toList()),
                "ua", "", "logout", "0", "source", "", "mheader", m());
        d.putAll(board(t));
        return d;
    }

    // detail's data_2: related titles, then the title's music playlist if it has one
    static List<Object> data2(JsonObject t) {
        List<Object> r = new ArrayList<>(List.of(castSection("r" + s(t, "id"), tv(t) ? "tttype" : "mtype", "related", label("related"), related(t))));
        for (JsonObject pl : objs(db.getAsJsonArray("playlists")))
            if (s(pl, "id").equals(s(t, "playlist"))) r.add(castSection(s(pl, "id"), "playlist", "playlist", s(pl, "playlist_name"), List.of()));
        return r;
    }

    static Map<String, Object> link(String videoId, String ext) {
        return m("link", host + "/static/v/" + videoId + "." + ext, "size", String.valueOf((resource("static/clip." + ext).length + 1023) / 1024));
    }

    // the CDN link (cflink) of a video: the format its title's "cdn" names, mp4 by default
    static String cdnLink(String videoId) {
        JsonObject t = owner(videoId);
        return link(videoId, t != null && t.has("cdn") ? s(t, "cdn") : "mp4").get("link").toString();
    }

    static void requireVideo(String videoId) {
        if (owner(videoId) == null) throw new Fail(404, "no video " + videoId, null);
    }

    static List<Object> shortVideos(List<JsonObject> l) {
        List<Object> r = new ArrayList<>();
        for (JsonObject v : l) {
            r.add(m("id", s(v, "id"), "sid", s(v, "sid"), "title", s(v, "title"), "cover", s(title(s(v, "sid")), "cover"),
                    "link", host + "/static/v/sv" + s(v, "id") + ".mp4", "type", s(v, "type"), "hori", v.get("hori").getAsInt(),
                    "likes", count(v, "likes", 0), "fav", count(v, "fav", 0), "share", count(v, "share", 0)));
        }
        return r;
    }

    static long count(JsonObject v, String k, int add) {
        long n = Math.max(0, (v.has(k) ? v.get(k).getAsLong() : 0) + add);
        v.addProperty(k, n);
        return n;
    }

    static JsonObject shortVideo(String id) {
        for (JsonObject v : objs(db.getAsJsonArray("short_videos"))) if (s(v, "id").equals(id) || s(v, "sid").equals(id)) return v;
        throw new Fail(404, "no short video " + id, null);
    }

    static List<JsonObject> search(String keyword, String vType) {
        String k = keyword.toLowerCase().trim();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : query(vType.equals("1") || vType.equals("2") ? vType : "", "", "", "", "views")) {
            Map<String, Object> d = detail(t);
            String text = (s(t, "title") + " " + d.get("stars") + " " + d.get("tags")).toLowerCase();
            if (!k.isEmpty() && text.contains(k)) r.add(t);
        }
        r.sort(Comparator.comparing((JsonObject t) -> !s(t, "title").toLowerCase().startsWith(k)));
        return r;
    }

    // ---- users, lists, comments ----

    static Map<String, String> user(String field, String value) {
        for (Map<String, String> u : users.values()) if (!value.isEmpty() && value.equalsIgnoreCase(u.get(field))) return u;
        return null;
    }

    static Map<String, String> newUser(String field, String value, String pwd, String name, String face) {
        String uid = String.valueOf(++seq);
        Map<String, String> u = new LinkedHashMap<>(Map.of("uid", uid, "email", "", "phone", "", "user_gender", "", "user_birth", ""));
        u.put(field, value);
        u.put("pwd", pwd);
        u.put("user_name", name.isEmpty() ? value.replaceAll("@.*", "") : name);
        u.put("user_face", face);
        users.put(uid, u);
        log("new user " + u);
        return u;
    }

    static Map<String, String> userById(String uid) {
        Map<String, String> u = users.get(uid);
        if (u == null) throw new Fail(404, "no user " + uid, null);
        return u;
    }

    // not subscribed: the account fields the login, user and billing answers share
    static Map<String, Object> unpaid() {
        return m("fid", "", "master", "0", "val", 0, "pid", "", "sub", "0", "pn", "0", "expires_date_ms", "0");
    }

    static Map<String, Object> userInfo(Map<String, String> u) {
        Map<String, Object> r = new LinkedHashMap<>(u);
        r.remove("pwd");
        r.remove("tp");
        r.putAll(unpaid());
        r.putAll(m("msync", lists.containsKey(u.get("uid")) ? "1" : "0", "app_name", s(conf("app"), "appname"), "app_os", "android",
                "bb", false, "tbu", false, "ubt", false, "resubPromptEnabled", false));
        return r;
    }

    static void sendCode(String target) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        codes.put(target.toLowerCase(), code);
        log("verification code for " + target + ": " + code);
    }

    static void checkCode(String target, String code) {
        if (code.isEmpty() || !code.equals(codes.get(target.toLowerCase()))) throw new Fail(504, "wrong verification code", null);
        codes.remove(target.toLowerCase());
    }

    // the user's id lists: minfo recent movies, tinfo TV history, tab1 favourites, tab2 downloads, tab3 subscriptions
    static LinkedHashSet<String> list(String uid, String name) {
        userById(uid);
        return lists.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(name, k -> new LinkedHashSet<>());
    }

    static void addTo(LinkedHashSet<String> l, String id) {
        l.remove(id);
        l.add(id);
    }

    // a comment's subject: the video it was posted on (v_id; the TV player posts and lists by episode, tid = series)
    static boolean about(Map<String, Object> c, String aType, String vId) {
        return c.get("a_type").equals(aType) && c.get("subject").equals(vId);
    }

    static Map<String, Object> comment(Map<String, Object> c, boolean withReplies) {
        Map<String, String> u = users.get((String) c.get("uid"));
        Map<String, Object> r = m("id", c.get("id"), "uid", c.get("uid"), "uname", c.get("uname"), "cover", u == null ? "" : u.get("user_face"),
                "content", c.get("content"), "date", c.get("date"), "likes", String.valueOf(commentLikes.getOrDefault((String) c.get("id"), Set.of()).size()),
                "liked", "0", "vp", "0", "root_id", c.get("root_id"), "reply_id", c.get("reply_id"), "to_uname", c.get("to_uname"));
        if (withReplies) {
            List<Map<String, Object>> replies = replies((String) c.get("id"));
            r.put("more", replies.size() > 2 ? "1" : "0");
            r.put("reply", slice(replies, 0, 2).stream().map(x -> comment(x, false)).collect(Collectors.toList()));
        }
        return r;
    }

    static Map<String, Object> commentById(String id) {
        return comments.stream().filter(c -> c.get("id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "no comment " + id, null));
    }

    // newest first, as the app puts a new reply on top
    static List<Map<String, Object>> replies(String rootId) {
        List<Map<String, Object>> l = comments.stream().filter(c -> c.get("root_id").equals(rootId)).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        return l;
    }

    // a reply takes its subject, season and title from its root comment
    static Map<String, Object> postComment(Req r, Map<String, Object> root) {
        if (r.p("content").isBlank()) throw new Fail(500, "empty comment", null);
        userById(r.p("uid"));
        Map<String, Object> c = m("id", String.valueOf(++seq), "uid", r.p("uid"), "uname", r.p("uname"), "content", r.p("content"),
                "date", now(), "a_type", r.p("a_type"), "v_id", r.p("v_id"), "sid", r.p("sid"), "tid", r.p("tid"),
                "subject", r.p("v_id"), "root_id", "0", "reply_id", r.p("reply_id"),
                "to_uid", r.p("to_uid"), "to_uname", r.p("to_uname"));
        if (root != null) {
            for (String k : List.of("a_type", "sid", "tid", "subject")) c.put(k, root.get(k));
            c.put("root_id", root.get("id"));
        }
        comments.add(c);
        return comment(c, true);
    }

    // replies to the user's comments, newest first, as notices
    static List<Map<String, Object>> notices(String uid, long after) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            Map<String, Object> root = comments.stream().filter(x -> x.get("id").equals(c.get("root_id"))).findFirst().orElse(null);
            boolean toMe = uid.equals(c.get("to_uid")) || (root != null && uid.equals(root.get("uid")) && !uid.equals(c.get("uid")));
            if (root != null && toMe && Long.parseLong((String) c.get("date")) > after) {
                Map<String, String> u = users.get((String) c.get("uid"));
                r.add(0, m("id", c.get("id"), "a_type", c.get("a_type"), "v_id", c.get("subject"), "tid", c.get("tid"), "sid", c.get("sid"),
                        "root_id", c.get("root_id"), "title", s(title((String) c.get("tid")), "title"), "content", c.get("content"),
                        "content1", root.get("content"), "uid", c.get("uid"), "uname", c.get("uname"),
                        "cover", u == null ? "" : u.get("user_face"), "date", c.get("date"), "unread", 0));
            }
        }
        return r;
    }

    static Map<String, Object> billing(Req r) {
        log("purchase check (answered unpaid): uid=" + r.p("uid") + " gp=" + r.p("gp") + r.p("gp1"));
        Map<String, String> u = users.getOrDefault(r.p("uid"), Map.of());
        Map<String, Object> d = m("value", 0, "logout", 0, "bb", false, "app_id", r.p("app_id"), "shelf", "", "app_os", "android",
                "uid", r.p("uid"), "mail", u.getOrDefault("email", ""), "app_name", s(conf("app"), "appname"), "tbu", false, "ubt", false,
                "startTimeMillis", "0", "c1", "", "c2", "", "c3", "");
        d.putAll(unpaid());
        return d;
    }

    // ---- the dispatch table ----

    static void on(String paths, Function<Req, Object> h) {
        for (String p : paths.split(" ")) ROUTES.put(p, h);
    }

    private static void routes() {
        // config
        on("84", r -> conf("84"));
        on("145", r -> conf("145"));
        // the upgrade block announces the data file's latest version to a client that runs an older one
        on("78", r -> {
            JsonObject c = conf("78").deepCopy(), up = c.getAsJsonObject("upgrade");
            if (!older(r.p("app_ver"), s(up, "version"))) up.addProperty("status", 0);
            return c;
        });
        on("300", r -> conf("300"));
        on("ymainpage", r -> conf("ymainpage"));
        // the review-mode search word unlocks like the 145 answer does
        on("318", r -> {
            JsonObject first = conf("145").getAsJsonObject("tab1").getAsJsonArray("data").get(0).getAsJsonObject();
            return m("resolution", r.p("sig").trim().equalsIgnoreCase(s(first, "sword")) ? s(conf("318"), "resolution") : "");
        });
        on("333", r -> db.get("country_codes"));
        on("331", r -> db.get("faq"));

        // catalogue and home
        on("250", r -> home("250", r));
        on("247", r -> home("247", r));
        on("252", r -> {
            List<Object> all = sections(r.p("tab").isEmpty() ? s(db.getAsJsonObject("home").getAsJsonObject("250"), "tab") : r.p("tab"), r.p("id"));
            int size = Math.max(r.i("page_size", 30), 1), page = r.i("page", 1);
            List<Object> chips = new ArrayList<>();
            for (JsonObject g : objs(db.getAsJsonArray("genres")))
                chips.add(m("name", s(g, "name"), "title", s(g, "name"), "type", s(g, "type"), "api", "/153/",
                        "params", List.of(m("key1", "genre", "val1", s(g, "id")))));
            return top(page(all, page, size), "shortcut", page == 1 ? chips : List.of(), "pagecnt", page, "total", (all.size() + size - 1) / size);
        });
        on("153 156", r -> m("minfo", page(query(r.p("type"), r.p("genre"), r.p("pubdate"), r.p("cntyno"), r.p("orderby")).stream()
                .map(t -> {
                    Map<String, Object> c = card(t);
                    c.putAll(board(t));
                    return c;
                }).collect(Collectors.toList()), r.i("page", 1), r.i("page_size", 30))));
        // a section row's "more": pages (from 1) of the items after the filter_no it shows
        on("190 217 216 189 191", r -> {
            String key = r.p("mlist_id") + r.p("tvlist_id") + r.p("slist_id") + r.p("id");
            JsonObject sec = sectionByKey(key);
            List<JsonObject> l = sectionTitles(sec);
            int size = r.i("page_size", 9);
            String field = Map.of("tttype", "tvshow_info", "startype", "stars_info").getOrDefault(s(sec, "info_type"), "movies_info");
            return m(field, cards(page(slice(l, r.i("filter_no", 0), l.size()), r.i("page", 1), size)), "total", l.size());
        });
        on("177", r -> {
            List<JsonObject> l = sectionTitles(sectionByKey(r.p("mlist_id")));
            return m("movies_info", cards(page(l, r.i("page", 1), r.i("page_size", 10))), "total", l.size());
        });
        // the review-mode trailer tab (movies, then series); the player reads the media URL from video_link's page with vreg
        on("194", r -> m("infolist", trailers("movie"), "infolist_t", trailers("tv"), "vreg", s(conf("145").getAsJsonObject("tab9"), "HLS")));
        on("230", r -> {
            JsonObject ex = conf("explore");
            Map<String, Object> d = new LinkedHashMap<>();
            for (String k : List.of("ts_m", "ts_t")) {
                JsonObject ts = ex.getAsJsonObject(k).deepCopy();
                ts.add("data", GSON.toJsonTree(cards(slice(sectionTitles(sectionByKey(s(ts, "opid"))), 0, 10))));
                d.put(k, ts);
            }
            for (String k : List.of("m_genres", "t_genres")) {
                Set<String> names = new LinkedHashSet<>();
                for (JsonObject t : query(k.startsWith("m") ? "movie" : "tv", "", "", "", "views")) strs(t, "genres").forEach(g -> names.add(genreName(g)));
                d.put(k, m("name", s(ex.getAsJsonObject(k), "name"), "data", names));
            }
            d.put("bighits", m("name", s(ex.getAsJsonObject("bighits"), "name"), "data", db.get("hotwords")));
            return d;
        });
        // charts: g1 1 movies / 2 TV, g2 a genre id, best rated first
        on("231 232", r -> {
            List<Object> conf = new ArrayList<>();
            for (String g1 : List.of("1", "2")) {
                List<Object> sub = new ArrayList<>();
                for (JsonObject g : objs(db.getAsJsonArray("genres"))) sub.add(m("sid", s(g, "id"), "title", s(g, "name")));
                conf.add(m("id", g1, "sub", sub));
            }
            return top(cards(page(query(r.p("g1"), r.p("g2"), "", "", "rate"), r.i("page", 1), r.i("page_size", 30))), "conf", conf);
        });
        on("185 186", r -> {
            JsonObject cast = objs(db.getAsJsonArray("casts")).stream().filter(c -> s(c, "id").equals(r.p("castid"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "no cast " + r.p("castid"), null));
            Map<String, Object> d = new LinkedHashMap<>();
            for (String kind : List.of("movie", "tv")) {
                List<JsonObject> l = query(kind, "", "", "", "date").stream().filter(t -> strs(t, "casts").contains(s(cast, "id"))).collect(Collectors.toList());
                String k = kind.equals("movie") ? "cast_movie" : "cast_tvshow";
                d.put(k + "_20", List.of(castSection(s(cast, "id"), kind.equals("movie") ? "mtype" : "tttype", k, s(cast, "star_name"), l)));
                d.put(k, cards(l));
            }
            return d;
        });

        // search
        on("148", r -> m("mtt_list", searchCards(r, 20)));
        on("205", r -> {
            List<Map<String, Object>> l = searchCards(r, r.i("page_size", 30));
            for (Map<String, Object> c : l) {
                JsonObject t = title((String) c.get("id"));
                JsonObject last = lastSeason(t);
                c.putAll(m("data_type", tv(t) ? 3 : 1, "ssn_id", last == null ? 0 : last.get("id").getAsInt(), "medit", 0));
            }
            Set<String> words = new LinkedHashSet<>();
            for (JsonObject t : search(r.p("keyword"), "")) strs(t, "genres").forEach(g -> words.add(genreName(g)));
            return m("mtt_list", l, "rltd_word", words);
        });
        on("think", r -> {
            Set<String> keys = new LinkedHashSet<>();
            String k = r.p("keyword").toLowerCase();
            for (JsonObject t : search(k, "")) keys.add(s(t, "title"));
            for (String w : strs(db, "hotwords")) if (!k.isEmpty() && w.toLowerCase().contains(k)) keys.add(w);
            return top(null, "gossip", m("results", slice(new ArrayList<>(keys), 0, 10).stream().map(x -> m("key", x)).collect(Collectors.toList())));
        });
        on("hotword", r -> strs(db, "hotwords").stream().map(w -> m("word", w)).collect(Collectors.toList()));
        // rank tabs: 0 hot words, 1 movies, 2 series (most watched), 3 best rated, 4 newest
        on("219", r -> {
            int type = r.i("type", 0);
            List<String> l = type == 0 ? strs(db, "hotwords")
                    : query(type == 1 ? "movie" : type == 2 ? "tv" : "", "", "", "", type == 3 ? "rate" : type == 4 ? "date" : "views")
                    .stream().map(t -> s(t, "title")).collect(Collectors.toList());
            List<Object> d = new ArrayList<>();
            for (int i = 0; i < l.size(); i++) d.add(m("order", i + 1, "title", l.get(i)));
            return d;
        });

        // detail, seasons, episodes, links, subtitles
        on("202", r -> {
            JsonObject t = title(r.p("tt_id"));
            if (t == null || !tv(t)) throw new Fail(404, "no series " + r.p("tt_id"), null);
            Map<String, Object> d = detail(t);
            d.put("ssn_list", objs(arr(t, "seasons")).stream().map(ss -> m("id", ss.get("id").getAsInt(), "title", s(ss, "title"))).collect(Collectors.toList()));
            d.put("next_epsdate", s(t, "next_epsdate"));
            return top(d, "data_2", data2(t));
        });
        on("144", r -> {
            JsonObject t = title(r.p("m_id"));
            if (t == null || tv(t)) throw new Fail(404, "no movie " + r.p("m_id"), null);
            Map<String, Object> d = detail(t);
            d.putAll(m("source_link", host + "/watch/" + s(t, "id"), "cflink", cdnLink(s(t, "id")),
                    "mflx_vid", link(s(t, "id"), "m3u8").get("link"), "mflx_url", "", "mflx_rq", "", "quality", s(t, "quality")));
            return top(d, "data_2", data2(t));
        });
        on("346", r -> {
            JsonObject t = title(r.p("id"));
            if (t == null) t = title(s(shortVideo(r.p("id")), "sid"));
            Map<String, Object> d = detail(t);
            return m("desc", d, "star", d.get("casts"));
        });
        on("203", r -> {
            JsonObject ss = seasons.get(num(r.p("ssn_id")));
            if (ss == null) throw new Fail(404, "no season " + r.p("ssn_id"), null);
            return m("eps_list", objs(arr(ss, "episodes")).stream().map(e -> m("id", e.get("id").getAsInt(), "title", s(e, "title"))).collect(Collectors.toList()));
        });
        on("151", r -> {
            String id = r.p("tt_id");
            requireVideo(id);
            return m("hd", link(id, "mp4"), "sd", link(id, "m3u8"), "cflink", link(id, "mp4").get("link"), "quality", s(owner(id), "quality"),
                    "lock", s(episodes.get(num(id)), "lock").equals("1") ? "1" : "0", "play_lock", "0", "k5", System.currentTimeMillis() / 1000 + 3600, "mflx_vid", "", "mflx_url", "", "mflx_fast", "",
                    "v_1080p", "", "v_720p", link(id, "mp4").get("link"), "v_360p", link(id, "m3u8").get("link"), "source", "", "mheader", m(), "logout", "0");
        });
        on("317", r -> {
            String id = r.p("id");
            requireVideo(id);
            return m("hd", link(id, "mp4"), "sd", link(id, "m3u8"), "cflink", cdnLink(id), "expireSeconds", 3600);
        });
        on("163", r -> {
            String id = r.p("v_id");
            List<Object> subs = new ArrayList<>();
            for (JsonObject st : objs(arr(owner(id), "subs")))
                subs.add(m("lang", s(st, "lang"), "l_display", s(st, "lang"), "l_short", s(st, "l_short"), "t_name", srtName(id, s(st, "l_short")),
                        "sub", host + "/static/sub/" + id + "/" + s(st, "l_short") + ".zip", "mflx_forward", 0, "mflx_delay", 0, "m123_forward", 0, "m123_delay", 0));
            if (subs.isEmpty()) throw new Fail(404, "fail", null);
            return m("subtitle", subs);
        });
        // music playlist of a title, songs play the clip's audio
        on("1", r -> {
            JsonObject pl = objs(db.getAsJsonArray("playlists")).stream().filter(p -> s(p, "id").equals(r.p("id"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "no playlist " + r.p("id"), null));
            return m("playlist_name", s(pl, "playlist_name"), "cover", s(pl, "cover"), "songs_info", strs(pl, "songs").stream().map(y -> m("yid", y)).collect(Collectors.toList()));
        });
        on("125", r -> m("m4a", host + "/static/v/" + r.p("yid") + ".mp4"));

        // short videos: 338 pages the feed from a cursor (p1 2: from it, 1: after it), 345 those of favourite titles
        on("338", r -> {
            List<JsonObject> all = objs(db.getAsJsonArray("short_videos"));
            int from = 0;
            for (int i = 0; i < all.size(); i++)
                if (!r.p("sid").isEmpty() && (s(all.get(i), "id").equals(r.p("sid")) || s(all.get(i), "sid").equals(r.p("sid")))) {
                    from = r.p("p1").equals("2") ? i : i + 1;
                    break;
                }
            return shortVideos(slice(all, from, 3));
        });
        on("345", r -> shortVideos(objs(db.getAsJsonArray("short_videos")).stream().filter(v -> ids(r.p("sid")).contains(s(v, "sid"))).collect(Collectors.toList())));
        on("347", r -> count(shortVideo(r.p("sid")), "likes", r.p("type").equals("1") ? 1 : -1));
        on("348", r -> count(shortVideo(r.p("sid")), "fav", r.p("type").equals("1") ? 1 : -1));
        on("349", r -> count(shortVideo(r.p("sid")), "share", 1));

        // comments
        on("353", r -> {
            List<Map<String, Object>> roots = comments.stream().filter(c -> c.get("root_id").equals("0") && about(c, r.p("a_type"), r.p("v_id"))).collect(Collectors.toList());
            java.util.Collections.reverse(roots);
            if (r.p("l_type").equals("1")) roots.sort(Comparator.comparingInt(c -> -commentLikes.getOrDefault((String) c.get("id"), Set.of()).size()));
            return m("len", String.valueOf(roots.size()), "word", db.get("comment_words"),
                    "listData", page(roots, r.i("page", 1), 10).stream().map(c -> comment(c, true)).collect(Collectors.toList()));
        });
        on("354", r -> {
            List<Map<String, Object>> l = replies(r.p("root_id"));
            return m("len", String.valueOf(l.size()), "listData", page(l, r.i("page", 1), 10).stream().map(c -> comment(c, false)).collect(Collectors.toList()));
        });
        on("351", r -> postComment(r, null));
        on("352", r -> postComment(r, commentById(r.p("root_id"))));
        on("355", r -> {
            boolean mine = comments.removeIf(c -> c.get("id").equals(r.p("id")) && c.get("uid").equals(r.p("uid")));
            if (!mine) throw new Fail(404, "no comment " + r.p("id") + " of " + r.p("uid"), null);
            comments.removeIf(c -> c.get("root_id").equals(r.p("id")));
            return null;
        });
        on("356", r -> {
            Set<String> by = commentLikes.computeIfAbsent((String) commentById(r.p("id")).get("id"), k -> new LinkedHashSet<>());
            if (r.p("like").equals("1")) by.add(r.p("uid"));
            else by.remove(r.p("uid"));
            return by.size();
        });
        on("357", r -> {
            reports.add(new LinkedHashMap<>(r.p));
            log("report " + r.p("c_id") + ": " + r.p("tag") + " " + r.p("content"));
            return null;
        });
        on("360", r -> m("list", notices(r.p("uid"), lng(r.p("date")))));
        on("359", r -> {
            List<Object> push = objs(db.getAsJsonArray("notices")).stream().filter(n -> n.get("push_time").getAsLong() > lng(r.p("t2")))
                    .sorted(Comparator.comparingLong((JsonObject n) -> n.get("push_time").getAsLong()).reversed()).collect(Collectors.toList());
            List<Map<String, Object>> replies = notices(r.p("uid"), lng(r.p("t2")));
            return m("push", push, "reply", replies.isEmpty() ? null : replies.get(0));
        });

        // accounts
        on("285", r -> {
            String mail = r.p("mail");
            if (r.p("type").equals("1") && user("email", mail) == null) throw new Fail(501, "email not registered", null);
            if (!r.p("type").equals("1") && user("email", mail) != null) throw new Fail(502, "email already registered", null);
            sendCode(mail);
            return null;
        });
        on("334", r -> {
            String phone = r.p("phone");
            if (r.p("type").equals("1") && user("phone", phone) == null) throw new Fail(502, "phone not registered", null);
            if (r.p("type").equals("0") && user("phone", phone) != null) throw new Fail(502, "phone already registered", null);
            sendCode(phone);
            return null;
        });
        // type 1 sign up (with the sent code), 2 log in; tp_tpid: Google (thridparty_g 1) or Facebook (2) account
        on("286", r -> {
            Map<String, String> u;
            if (!r.p("tp_tpid").isEmpty()) {
                String tp = r.p("thridparty_g") + ":" + r.p("tp_tpid");
                u = user("tp", tp);
                if (u == null) {
                    u = newUser("email", r.p("email"), "", r.p("tp_name"), r.p("tp_face"));
                    u.put("tp", tp);
                }
            } else {
                String field = r.p("phone").isEmpty() ? "email" : "phone", who = r.p(field);
                u = user(field, who);
                if (r.p("type").equals("1")) {
                    if (u != null) throw new Fail(501, "already registered", conf("app"));
                    checkCode(who, r.p(field.equals("email") ? "code" : "code2"));
                    u = newUser(field, who, r.p("pwd"), "", "");
                } else if (u == null) {
                    throw new Fail(502, "not registered", null);
                } else if (!u.get("pwd").equals(r.p("pwd"))) {
                    throw new Fail(503, "wrong password", null);
                }
            }
            Map<String, Object> d = m("uid", u.get("uid"), "fav_plid", "");
            d.putAll(unpaid());
            return d;
        });
        on("324", r -> {
            String field = r.p("phone").isEmpty() ? "email" : "phone", who = r.p(field.equals("email") ? "mail" : "phone");
            Map<String, String> u = user(field, who);
            checkCode(who, r.p("code"));
            if (u == null) throw new Fail(500, "not registered", null);
            u.put("pwd", r.p("pwd"));
            return null;
        });
        on("115", r -> userInfo(userById(r.p("uid"))));
        on("pushuser", r -> {
            Map<String, String> u = userById(r.p("uid"));
            for (String k : List.of("user_name", "user_gender", "user_birth", "phone")) if (r.p.containsKey(k)) u.put(k, r.p(k));
            if (r.files.containsKey("user_face")) {
                files.put("face/" + u.get("uid") + ".jpg", r.files.get("user_face"));
                u.put("user_face", host + "/static/face/" + u.get("uid") + ".jpg?" + now());
            }
            return userInfo(u);
        });

        // favourites and history of a logged-in user
        on("312", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            for (String name : List.of("minfo", "tinfo", "tab1", "tab2", "tab3")) {
                List<String> l = new ArrayList<>(list(r.p("uid"), name));
                java.util.Collections.reverse(l);
                d.put(name, l.stream().map(StubServer::title).filter(t -> t != null).map(t -> {
                    JsonObject last = lastSeason(t);
                    return m("id", s(t, "id"), "title", s(t, "title"), "cover", s(t, "cover"), "rate", s(t, "rate"), "m_type", tv(t) ? "2" : "1",
                            "total", last == null ? "" : String.valueOf(arr(last, "episodes").size()));
                }).collect(Collectors.toList()));
            }
            return d;
        });
        on("310", r -> {
            Map<String, String> names = Map.of("m1", "minfo", "t1", "tinfo", "f1", "tab1", "f2", "tab2", "f3", "tab3");
            names.forEach((param, name) -> {
                LinkedHashSet<String> l = list(r.p("uid"), name);
                l.clear();
                l.addAll(ids(r.p(param)));
            });
            return null;
        });
        on("311", r -> {
            for (String id : ids(r.p("id"))) addTo(list(r.p("uid"), title(id) != null && tv(title(id)) ? "tinfo" : "minfo"), id);
            return null;
        });
        on("313", r -> {
            for (String id : ids(r.p("id"))) addTo(list(r.p("uid"), "tab" + r.p("tab")), id);
            return null;
        });
        on("314", r -> {
            list(r.p("uid"), "tab" + r.p("tab")).removeAll(ids(r.p("id")));
            return null;
        });
        on("315", r -> {
            list(r.p("uid"), "minfo").removeAll(ids(r.p("id")));
            list(r.p("uid"), "tinfo").removeAll(ids(r.p("id")));
            return null;
        });

        // feedback: a device's threads (deviceNo), replies are the user's follow-ups
        on("5", r -> {
            Map<String, Object> f = m("id", String.valueOf(++seq), "deviceNo", r.p("deviceNo"), "fb_type", r.p("fb_type"), "mail", r.p("mail"),
                    "content", r.p("content"), "create_time", now(), "update_time", now());
            feedback.add(f);
            log("feedback " + f);
            return m("id", f.get("id"), "create_time", f.get("create_time"), "update_time", f.get("update_time"));
        });
        on("328", r -> feedback.stream().filter(f -> f.get("deviceNo").equals(r.p("deviceNo")))
                .map(f -> m("feedbackId", f.get("id"), "content", f.get("content"), "create_time", f.get("create_time"), "update_time", f.get("update_time")))
                .collect(Collectors.toList()));
        on("329", r -> {
            Map<String, Object> f = thread(r.p("fbid"));
            return m("fb", m("content", f.get("content")), "reply", feedbackReplies.getOrDefault(f.get("id"), List.of()), "update_time", f.get("update_time"));
        });
        on("330", r -> {
            Map<String, Object> f = thread(r.p("fbid"));
            feedbackReplies.computeIfAbsent(f.get("id"), k -> new ArrayList<>()).add(m("content", r.p("content")));
            // a reply always moves the thread's time on, also within the second it was written
            f.put("update_time", String.valueOf(Math.max(Long.parseLong(now()), Long.parseLong((String) f.get("update_time")) + 1)));
            return m("update_time", f.get("update_time"));
        });

        // billing: every check answers not subscribed
        on("323 322 321", r -> List.of(billing(r)));
        on("308 309", r -> null);
        // analytics and the logout report only get accepted
        on("point 209 204 28", r -> null);
    }

    // a home page (250 movies, 247 TV): its tabs, and its featured rows as default_set
    static Map<String, Object> home(String key, Req r) {
        JsonObject h = db.getAsJsonObject("home").getAsJsonObject(key);
        return m("flag", s(h, "flag"), "flex", h.get("flex"), "type", "", "guide_img", "", "id", "", "s_id", "", "e_id", "", "push", List.of(),
                "default_set", m("data", sections(s(h, "tab"), r.p("id")), "kws", h.get("kws"), "pagecnt", 1, "total", 1));
    }

    static List<Map<String, Object>> searchCards(Req r, int size) {
        List<JsonObject> l = search(r.p("keyword"), r.p("v_type"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject t : page(l, r.i("page", 1), size)) {
            Map<String, Object> c = card(t);
            c.putAll(board(t));
            c.put("best", r.i("page", 1) == 1 && t == l.get(0) && s(t, "title").toLowerCase().startsWith(r.p("keyword").toLowerCase().trim()) ? 1 : 0);
            out.add(c);
        }
        return out;
    }

    static Map<String, Object> thread(String id) {
        return feedback.stream().filter(f -> f.get("id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "no feedback " + id, null));
    }

    static String srtName(String videoId, String lang) {
        return videoId + "." + lang + ".srt";
    }
}
