/*
 * Stand-in for the golf outing's web API, used by the app under test and at start (the real
 * server cannot be had). It is NOT the real server: one small HTTP server on 127.0.0.1:80, and the
 * same over TLS on 127.0.0.1:443 with its own certificate (stubs/standin.p12), (JDK
 * com.sun.net.httpserver + org.json) that answers POST /api/NAME with a JSON body and serves
 * GET /uploads/NAME from stubs/uploads/; getUD and UMProfile, which carry a member's details, are
 * answered on TLS only. Data comes from stubs/outing.json (paths relative to the
 * project root, the working directory); posted state (scores, chat, profile changes, special
 * views, suggestions, key status records) is kept in memory and every answer is computed from the
 * data and what was posted before. The app's fixed hosts reach it through stubs/hosts
 * (-Djdk.net.hosts.file=stubs/hosts).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OutingApiStandIn {
    static final String DATA_FILE = "stubs/outing.json";
    static final String UPLOADS_DIR = "stubs/uploads";
    static final String UPLOADS_URL = "http://golf-scores.example/uploads/";
    static final List<String> TLS_ONLY = List.of("getUD", "UMProfile");
    static final String KEYSTORE = "stubs/standin.p12";
    static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

    private static boolean started;
    private static HttpServer server; // null when another instance already holds the port
    private static JSONObject data;
    private static Map<String, Integer> scores;   // "game/member/hole" -> strokes
    private static List<JSONObject> chats;        // in posting order
    private static Map<String, Integer> views;    // "game/special" -> count
    private static List<JSONObject> records;      // sndreq and keystatus posts

    private OutingApiStandIn() {
    }

    /** Starts the server once per JVM; if port 80 is taken, assumes a running instance. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            load();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            serve(s);
            HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            serve(tls);
            server = s;
        } catch (BindException e) {
            server = null; // a running instance (another JVM or class loader) answers instead
        } catch (IOException | JSONException | InterruptedException | GeneralSecurityException e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
        started = true;
    }

    /** The same API and uploads on each port; the dispatcher runs on daemon threads. */
    private static void serve(HttpServer s) throws InterruptedException {
        s.createContext("/api/", OutingApiStandIn::api);
        s.createContext("/uploads/", OutingApiStandIn::upload);
        s.createContext("/reset", ex -> { // lets reset() from another class loader reach this instance
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                reset();
            }
            send(ex, 200, "text/plain", new byte[0]);
        });
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "outing-api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        Thread t = new Thread(s::start); // a daemon parent makes the dispatcher a daemon:
        t.setDaemon(true);                // the server then never keeps a test JVM alive
        t.start();
        t.join();
    }

    /** TLS with the stand-in's own certificate (stubs/standin.p12), which the tests trust through surefire's argLine. */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509");
        managers.init(keys, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    /** Drops all posted state and reloads the data file (in the instance that holds the port). */
    public static synchronized void reset() {
        try {
            if (server != null || !started) {
                load();
                return;
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:80/reset").openConnection();
            c.setRequestMethod("POST");
            c.getResponseCode();
            c.disconnect();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in reset failed", e);
        }
    }

    /** The suggestions and key status records posted so far, in posting order. */
    public static synchronized List<JSONObject> records() {
        return new ArrayList<>(records);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println(server != null ? "Outing API stand-in on http://127.0.0.1:80"
                : "Port 80 in use: assuming a stand-in is already running");
        if (server != null) {
            Thread.currentThread().join();
        }
    }

    private static synchronized void load() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        scores = new HashMap<>();
        chats = new ArrayList<>();
        views = new HashMap<>();
        records = new ArrayList<>();
    }

    // ---- HTTP ----

    private static void api(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "application/json", "{\"status\":\"POST only\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            if (TLS_ONLY.contains(name) && !(ex instanceof HttpsExchange)) { // a member's details travel on TLS only
                send(ex, 403, "application/json", "{\"status\":\"https only\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            JSONObject req;
            try {
                req = new JSONObject(body.isEmpty() ? "{}" : body);
            } catch (JSONException e) {
                req = new JSONObject();
            }
            String answer = answer(name, req);
            if (answer == null) {
                send(ex, 404, "application/json", "{\"status\":\"Unknown endpoint\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void upload(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/uploads/".length());
        Path file = Paths.get(UPLOADS_DIR, name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- endpoints: every answer is computed from the data and the state ----

    static synchronized String answer(String name, JSONObject q) throws JSONException {
        JSONObject game = game(q.optString("gameid"));
        String mid = q.optString("member_id").trim();
        JSONArray out = new JSONArray();
        switch (name) {
            case "gL": {
                if (memberByPhone(q.optString("phoneno")) == null) {
                    return arr(obj("status", "No registered user with the given phone no"));
                }
                for (JSONObject g : list(data.getJSONArray("games"))) {
                    out.put(copy(g, "GameName", "GameID", "StartDate", "EndDate", "AdminEmailID", "Noofholes",
                            "ScoreType").put("tournament_logo", url(g.optString("tournament_logo"))));
                }
                return out.toString();
            }
            case "getUD": {
                JSONObject m = memberByPhone(q.optString("phoneno"));
                JSONObject r = m == null ? null : entry(game, m.optString("MemberID"));
                if (r == null) {
                    return arr(obj("Status", "Non Registered Player", "MemberFlag", "0"));
                }
                return arr(copy(r, "MemberFlag", "MemberID", "StaffFlag", "VolunteerFlag", "DinnerAttendeFlag",
                        "AdminFlag").put("Status", "Registered Player").put("GameID", game.optString("GameID")));
            }
            case "specialslist": {
                for (JSONObject s : list(game == null ? null : game.optJSONArray("specials"))) {
                    out.put(copy(s, "special_id", "display_type", "special_type", "hole_no", "Title", "Description")
                            .put("Gameid", game.optString("GameID"))
                            .put("filename", url(s.optString("filename")))
                            .put("thumb_fname", url(s.optString("thumb_fname"))));
                }
                return out.length() > 0 ? out.toString() : arr(obj("status", "No specials"));
            }
            case "getreguser": {
                for (JSONObject r : roster(game)) {
                    JSONObject m = member(r.optString("MemberID"));
                    out.put(copy(m, "MemberID", "FirstName", "MiddleInitial", "LastName", "PhoneNo", "EmailId")
                            .put("Playerflag", r.optString("MemberFlag")));
                }
                return out.toString();
            }
            case "teamlist": {
                for (String t : teams(game)) {
                    out.put(obj("Team Name", t));
                }
                return out.toString();
            }
            case "SNAPList": {
                for (JSONObject r : roster(game)) {
                    if (r.optString("TeamName").isEmpty()) {
                        JSONObject m = member(r.optString("MemberID"));
                        out.put(copy(m, "MemberID", "PhoneNo", "EmailId").put("MemberName", fullName(m))
                                .put("MemberFlag", r.optString("MemberFlag")));
                    }
                }
                return out.toString();
            }
            case "chat":
                return chat(game, mid, q);
            case "refreshchat":
                return refreshChat(mid, q.optString("tmname").trim());
            case "UdScore":
                return udScore(game, mid, q);
            case "getscore":
                if (game == null) {
                    return arr(obj("Status", "No such game"));
                }
                return arr(obj("Par", join(par(game)), "Score", join(holeScores(game, mid))));
            case "leaderboard":
                return leaderboard(game);
            case "scoreboard":
                return scoreboard(game, mid);
            case "SPLView": {
                String sid = q.optString("specialid").trim();
                for (JSONObject s : list(game == null ? null : game.optJSONArray("specials"))) {
                    if (s.optString("special_id").equals(sid)) {
                        String key = game.optString("GameID") + "/" + sid;
                        int n = views.merge(key, 1, Integer::sum);
                        return arr(obj("Status", "Successfully counted view", "SpecialID", sid,
                                "ViewCount", String.valueOf(n)));
                    }
                }
                return arr(obj("Status", "No such special for this game"));
            }
            case "UMProfile": {
                JSONObject m = mid.isEmpty() ? null : member(mid);
                if (m == null) {
                    return obj("Status", "No registered user with the given member id").toString();
                }
                String phone = q.optString("phoneno");
                JSONObject other = memberByPhone(phone);
                if (other != null && other != m) {
                    return obj("Status", "Phone number is used by another member").toString();
                }
                String[][] fields = {{"fname", "FirstName"}, {"mname", "MiddleInitial"}, {"lname", "LastName"},
                        {"phoneno", "PhoneNo"}, {"uemail", "EmailId"}};
                for (String[] f : fields) {
                    if (q.has(f[0])) {
                        m.put(f[1], q.optString(f[0]).trim());
                    }
                }
                return obj("Status", "Successfully Updated User Profile").toString();
            }
            case "sndreq": {
                if (q.optString("sgst_mem").trim().isEmpty()) {
                    return obj("Status", "Please select atleast one member for suggestion.").toString();
                }
                records.add(obj("type", "sndreq", "gameid", q.optString("gameid"), "member_id", mid,
                        "sgst_mem", q.optString("sgst_mem")));
                return obj("Status", "Successfully added").toString();
            }
            case "keystatus": {
                JSONObject rec = entry(game, q.optString("Recorder_id").trim());
                if (rec == null || !("1".equals(rec.optString("StaffFlag")) || "1".equals(rec.optString("VolunteerFlag"))
                        || "1".equals(rec.optString("AdminFlag")))) {
                    return obj("Status", "Only staff, volunteers or admins of this game can add records").toString();
                }
                records.add(obj("type", "keystatus", "gameid", game.optString("GameID"), "Recorder_id",
                        rec.optString("MemberID"), "member_id", mid, "Hole_No", q.optString("Hole_No"),
                        "achvmnt", q.optString("achvmnt"), "cmnts", q.optString("cmnts")));
                return obj("Status", "Successfully added").toString();
            }
            case "gallery": {
                for (JSONObject i : list(game == null ? null : game.optJSONArray("gallery"))) {
                    out.put(obj("type", i.optString("type"), "filename", url(i.optString("filename")),
                            "thumb_fname", url(i.optString("thumb_fname"))));
                }
                return out.toString();
            }
            default:
                return null;
        }
    }

    private static String chat(JSONObject game, String mid, JSONObject q) throws JSONException {
        if (entry(game, mid) == null) {
            return arr(obj("Status", "You are not registered for this game"));
        }
        String msg = q.optString("msg").trim();
        String type = q.optString("chattype").trim().toLowerCase();
        String to = "";
        if (msg.isEmpty()) {
            return arr(obj("Status", "Please Enter message."));
        }
        if (type.equals("team")) {
            to = q.optString("msg_to").trim();
            if (!containsIgnoreCase(teams(game), to)) {
                return arr(obj("Status", "No such team in this game"));
            }
        } else if (type.equals("individual")) {
            to = q.optString("to_mem_id").trim();
            if (entry(game, to) == null) {
                return arr(obj("Status", "No such player in this game"));
            }
        } else if (type.isEmpty() || type.equals("all")) {
            type = "all";
        } else {
            return arr(obj("Status", "Unknown chat type"));
        }
        chats.add(obj("game", game.optString("GameID"), "type", type, "from", mid, "to", to, "msg", msg,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return arr(obj("Status", "Successfully added"));
    }

    private static String refreshChat(String mid, String team) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : chats) {
            JSONObject game = game(c.optString("game"));
            JSONObject me = entry(game, mid);
            String type = c.optString("type");
            boolean mine = c.optString("from").equals(mid);
            boolean show = me != null && (team.isEmpty()
                    ? type.equals("all") || (type.equals("individual") && (mine || c.optString("to").equals(mid)))
                    : type.equals("team") && c.optString("to").equalsIgnoreCase(team)
                            && (mine || me.optString("TeamName").equalsIgnoreCase(team)));
            if (show) {
                out.put(obj("chatdatetime", c.optString("time"), "UserName", fullName(member(c.optString("from"))),
                        "UserID", c.optString("from"), "GameID", c.optString("game"), "ChatMsg", c.optString("msg")));
            }
        }
        return out.length() > 0 ? out.toString() : arr(obj("Status", "No chat available"));
    }

    private static String udScore(JSONObject game, String mid, JSONObject q) throws JSONException {
        JSONObject r = entry(game, mid);
        if (r == null) {
            return arr(obj("Status", "You are not registered for this game"));
        }
        int hole = toInt(q.optString("hole_no"));
        int score = toInt(q.optString("score"));
        if (hole < 1 || hole > holes(game)) {
            return arr(obj("Status", "Invalid hole number"));
        }
        if (score < 1 || score > 15) {
            return arr(obj("Status", "Invalid score"));
        }
        String gid = game.optString("GameID");
        scores.put(gid + "/" + mid + "/" + hole, score);
        int team = teams(game).indexOf(r.optString("TeamName")) + 1; // 0: on no team
        return arr(obj("Status", "Successfully updated", "MemberID", mid, "TeamID", String.valueOf(team),
                "GameID", gid, "HoleNo", String.valueOf(hole), "Score", String.valueOf(score)));
    }

    /** Regular: a row a player (MemberFlag 1); BestBall: a row a team, best score of each hole. */
    private static String leaderboard(JSONObject game) throws JSONException {
        JSONArray out = new JSONArray();
        if (game == null) {
            return out.toString();
        }
        String type = game.optString("ScoreType");
        String totalPar = String.valueOf(sum(par(game)));
        List<List<JSONObject>> groups = new ArrayList<>();
        if (type.equalsIgnoreCase("BestBall")) {
            for (String t : teams(game)) {
                groups.add(teamOf(game, t));
            }
        } else {
            for (JSONObject r : roster(game)) {
                if ("1".equals(r.optString("MemberFlag"))) {
                    groups.add(List.of(r));
                }
            }
        }
        for (List<JSONObject> g : groups) {
            int[] best = best(game, g);
            int latest = 0;
            for (int h = 1; h <= best.length; h++) {
                latest = best[h - 1] == 99 ? latest : h;
            }
            boolean one = g.size() == 1 && !type.equalsIgnoreCase("BestBall");
            out.put(obj("ScoreType", type, "MemberID", one ? g.get(0).optString("MemberID") : "0",
                    "PlayerName", names(g), "TeamName", g.get(0).optString("TeamName"),
                    "TotalScore", String.valueOf(sum(best)), "TotalPar", totalPar,
                    "LatestHole", String.valueOf(latest)));
        }
        return out.toString();
    }

    /** The member's team (or the member alone when on no team); BestBall gives one row. */
    private static String scoreboard(JSONObject game, String mid) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject me = entry(game, mid);
        if (me == null) {
            return out.toString();
        }
        String type = game.optString("ScoreType");
        String team = me.optString("TeamName");
        List<JSONObject> group = team.isEmpty() ? List.of(me) : teamOf(game, team);
        if (type.equalsIgnoreCase("BestBall")) {
            out.put(obj("MemberID", mid, "TeamName", team, "PlayerName", names(group), "ScoreType", type,
                    "Score", join(best(game, group))));
        } else {
            for (JSONObject r : group) {
                out.put(obj("MemberID", r.optString("MemberID"), "TeamName", team, "PlayerName",
                        names(List.of(r)), "ScoreType", type,
                        "Score", join(holeScores(game, r.optString("MemberID")))));
            }
        }
        return out.toString();
    }

    // ---- helpers ----

    private static JSONObject game(String id) throws JSONException {
        for (JSONObject g : list(data.getJSONArray("games"))) {
            if (g.optString("GameID").equals(id.trim())) {
                return g;
            }
        }
        return null;
    }

    private static JSONObject member(String id) throws JSONException {
        for (JSONObject m : list(data.getJSONArray("members"))) {
            if (m.optString("MemberID").equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static JSONObject memberByPhone(String phone) throws JSONException {
        String digits = phone.replaceAll("\\D", "");
        for (JSONObject m : list(data.getJSONArray("members"))) {
            if (!digits.isEmpty() && m.optString("PhoneNo").replaceAll("\\D", "").equals(digits)) {
                return m;
            }
        }
        return null;
    }

    private static List<JSONObject> roster(JSONObject game) throws JSONException {
        return list(game == null ? null : game.optJSONArray("roster"));
    }

    private static JSONObject entry(JSONObject game, String mid) throws JSONException {
        for (JSONObject r : roster(game)) {
            if (!mid.isEmpty() && r.optString("MemberID").equals(mid)) {
                return r;
            }
        }
        return null;
    }

    private static List<String> teams(JSONObject game) throws JSONException {
        List<String> teams = new ArrayList<>();
        for (JSONObject r : roster(game)) {
            String t = r.optString("TeamName");
            if (!t.isEmpty() && !teams.contains(t)) {
                teams.add(t);
            }
        }
        return teams;
    }

    private static List<JSONObject> teamOf(JSONObject game, String team) throws JSONException {
        List<JSONObject> players = new ArrayList<>();
        for (JSONObject r : roster(game)) {
            if (r.optString("TeamName").equals(team)) {
                players.add(r);
            }
        }
        return players;
    }

    private static int holes(JSONObject game) {
        return toInt(game.optString("Noofholes"));
    }

    private static int[] par(JSONObject game) throws JSONException {
        JSONArray p = game.getJSONArray("Par");
        int[] par = new int[holes(game)];
        for (int i = 0; i < par.length; i++) {
            par[i] = p.getInt(i);
        }
        return par;
    }

    /** One value a hole, 99 where the member has no score. */
    private static int[] holeScores(JSONObject game, String mid) {
        int[] s = new int[holes(game)];
        for (int h = 1; h <= s.length; h++) {
            s[h - 1] = scores.getOrDefault(game.optString("GameID") + "/" + mid + "/" + h, 99);
        }
        return s;
    }

    /** Lowest score of each hole among the given roster entries, 99 where none scored. */
    private static int[] best(JSONObject game, List<JSONObject> group) {
        int[] best = holeScores(game, "");
        for (JSONObject r : group) {
            int[] s = holeScores(game, r.optString("MemberID"));
            for (int i = 0; i < best.length; i++) {
                best[i] = Math.min(best[i], s[i]);
            }
        }
        return best;
    }

    private static int sum(int[] values) {
        int sum = 0;
        for (int v : values) {
            sum += v == 99 ? 0 : v;
        }
        return sum;
    }

    private static String join(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            sb.append(sb.length() == 0 ? "" : ",").append(v);
        }
        return sb.toString();
    }

    private static String names(List<JSONObject> group) throws JSONException {
        StringBuilder sb = new StringBuilder();
        for (JSONObject r : group) {
            sb.append(sb.length() == 0 ? "" : ", ").append(fullName(member(r.optString("MemberID"))));
        }
        return sb.toString();
    }

    private static String fullName(JSONObject m) {
        return m == null ? "" : m.optString("FirstName") + " " + m.optString("LastName");
    }

    private static String url(String name) {
        return name.isEmpty() || name.equals("-") || name.startsWith("http") ? name : UPLOADS_URL + name;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean containsIgnoreCase(List<String> list, String s) {
        for (String t : list) {
            if (t.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> list(JSONArray a) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, from.optString(k));
        }
        return o;
    }

    private static JSONObject obj(String... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String arr(JSONObject o) {
        return new JSONArray().put(o).toString();
    }
}
