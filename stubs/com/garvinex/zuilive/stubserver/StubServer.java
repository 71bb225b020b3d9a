// Stand-in for the app's backend API server, which cannot be had (API.md): HTTP transport, Qiniu form upload, files.
package com.garvinex.zuilive.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import static com.garvinex.zuilive.stubserver.ApiState.obj;
import static com.garvinex.zuilive.stubserver.ApiState.require;

/**
 * Stand-in for the app's backend, which cannot be had: the HTTP API of API.md on 127.0.0.1
 * (JDK httpserver), Qiniu's form upload (POST /qiniu) and the files it stores (GET /files/{key}),
 * the analytics upload (AnalyticsUploadHandler), Mine's feedback page (GET/POST /feedback) and the
 * groups' pages (GET /groups/{id}/page).
 * start(0) runs it in-process on a free port and points the app's base URL settings
 * ("zuilive.api.base", "analytics.base.url") at it; main() runs it alone (port argument, default 8610).
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static ApiState state;
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final List<String> feedbacks = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in API server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8610));
    }

    /** Starts on port (0: any free one) with the seed's state and returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        state = new ApiState(base);
        files.clear();
        feedbacks.clear();
        server.createContext("/", StubServer::handle);
        server.createContext("/api/log/upload/", new AnalyticsUploadHandler());
        server.start();
        System.setProperty("zuilive.api.base", base);
        System.setProperty("analytics.base.url", base);
        return base;
    }

    /** Makes the offered upgrade forced (is_force 1) or not, as the backend's admin would. */
    public static synchronized void setUpgradeForced(boolean forced) {
        state.seed.upgrade.addProperty("is_force", forced ? 1 : 0);
    }

    /** Stops outside the lock: server.stop waits for a request in flight, which may wait for the lock. */
    public static void stop() {
        HttpServer running;
        synchronized (StubServer.class) {
            running = server;
            server = null;
        }
        if (running != null) running.stop(0);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").substring(1);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.equals("qiniu")) {
                qiniuUpload(ex, body, type);
                return;
            }
            if (path.matches("groups/\\d+/page")) {
                groupPage(ex, Integer.parseInt(path.split("/")[1]));
                return;
            }
            if (path.equals("feedback")) {
                feedback(ex, ex.getRequestMethod().equals("POST") ? form(new String(body, StandardCharsets.UTF_8)).get("content") : null);
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            String user = ex.getRequestHeaders().getFirst("X-User-Id");
            synchronized (StubServer.class) {
                answer = route(ex.getRequestMethod(), path.split("/"), p, user == null ? 0 : Integer.parseInt(user.trim()));
            }
        } catch (ApiState.Failure f) {
            status = f.status;
            answer = error(status, f.getMessage());
        } catch (NumberFormatException e) {
            status = 400;
            answer = error(status, "参数错误");
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(int status, String message) {
        return obj("error", obj("code", status, "message", message));
    }

    private static JsonElement route(String method, String[] seg, Map<String, String> p, int uid) {
        ApiState st = state;
        boolean hasId = seg.length > 1 && seg[1].matches("\\d+");
        int id = hasId ? Integer.parseInt(seg[1]) : 0;
        String route = method + " " + seg[0] + (seg.length > 1 ? "/" + (hasId ? "*" : seg[1]) : "") + (seg.length > 2 ? "/" + seg[2] : "");
        int page = Math.max(1, num(p, "page", 1)), size = Math.min(100, Math.max(1, num(p, "size", 20)));
        switch (route) {
            case "GET groups": {
                JsonObject o = obj("groups", ApiState.arr(st.seed.groups, g -> st.renderGroup(g, uid)));
                o.add("user_groups", ApiState.arr(st.seed.groups.stream().filter(g -> g.members.contains(uid)).collect(Collectors.toList()), g -> st.renderGroup(g, uid)));
                return o;
            }
            case "GET groups/*":
                return st.renderGroup(st.group(id), uid);
            case "POST groups/*/join":
                return st.payStatus(st.group(id), st.caller(uid));
            case "POST groups/*/exchange":
                st.exchange(st.group(id), st.caller(uid), p.get("code"));
                return new JsonObject();
            case "GET groups/*/courses": {
                ApiState.Group g = st.group(id);
                List<ApiState.Course> courses = st.seed.courses.stream().filter(c -> c.groupId == g.id)
                        .sorted(Comparator.comparingLong((ApiState.Course c) -> c.beginAt).reversed()).collect(Collectors.toList());
                JsonObject o = ApiState.page(courses, page, size, "courses", c -> st.renderCourse(c, uid));
                o.add("group", st.renderGroup(g, uid));
                return o;
            }
            case "GET courses/*": // for a non-member of a paid group without its play URLs
                return st.renderCourse(ApiState.find(st.seed.courses, x -> x.id == id), uid);
            case "GET groups/*/articles": {
                ApiState.Group g = st.group(id);
                List<ApiState.Article> list = st.seed.articles.stream().filter(a -> a.groupId == g.id && !a.deleted).collect(Collectors.toList());
                list.sort(ApiState.NEWEST);
                if ("hot".equals(p.get("sort"))) {
                    list.sort(Comparator.comparingLong((ApiState.Article a) -> -heat(st, a)));
                }
                JsonObject o = ApiState.page(list, page, size, "articles", a -> st.renderArticle(a, uid));
                o.add("group", st.renderGroup(g, uid));
                o.add("group_activities", ApiState.arr(st.seed.activities.stream().filter(a -> a.groupId == g.id).collect(Collectors.toList()), a -> st.renderActivity(a, uid)));
                if (page == 1 && g.members.contains(uid)) st.lastRead.computeIfAbsent(uid, k -> new HashMap<>()).put(g.id, st.now());
                return o;
            }
            case "POST groups/*/articles":
                return st.renderArticle(TopicPage.follow(st, id, num(p, "topic_id", 0), () -> st.post(st.group(id), st.caller(uid), p.get("title"), p.get("content"), num(p, "activity_id", 0))), uid);
            case "GET articles/*/follows":
                return TopicPage.follows(st, id, p.get("sort"), page, size, uid);
            case "GET articles/*": {
                ApiState.Article a = st.article(id);
                JsonObject o = st.renderArticle(a, uid);
                if (a.activityId != 0) o.add("group_activity", st.renderActivity(st.activity(a.activityId), uid));
                return o;
            }
            case "POST articles/*": {
                ApiState.Article a = st.article(id);
                require(a.authorId == st.caller(uid).id, 403, "没有权限");
                if (p.get("title") != null) a.title = p.get("title");
                if (p.get("content") != null) a.content = p.get("content");
                return st.renderArticle(a, uid);
            }
            case "DELETE articles/*": {
                ApiState.Article a = st.article(id);
                require(a.authorId == st.caller(uid).id || st.group(a.groupId).managerId == uid, 403, "没有权限");
                a.deleted = true;
                return new JsonObject();
            }
            case "POST articles/*/praise":
                st.praise(st.article(id), st.caller(uid), num(p, "type", -1));
                return new JsonObject();
            case "POST articles/*/report":
                st.article(id).reports.add(st.caller(uid).id);
                return new JsonObject();
            case "GET articles/*/praises": {
                ApiState.Article a = st.article(id);
                List<ApiState.User> users = a.praises.entrySet().stream().filter(e -> e.getValue() == 1).map(e -> st.user(e.getKey())).collect(Collectors.toList());
                return ApiState.page(users, page, size, "users", st::renderUser);
            }
            case "GET articles/*/comments": {
                ApiState.Article a = ApiState.find(st.seed.articles, x -> x.id == id); // a deleted one's too, read-only
                List<ApiState.Comment> list = st.seed.comments.stream().filter(c -> c.articleId == a.id && !c.deleted).collect(Collectors.toList());
                Collections.reverse(list);
                JsonObject o = ApiState.page(list, page, size, "comments", st::renderComment);
                o.addProperty("comments_count", list.size());
                return o;
            }
            case "POST articles/*/comments":
                return st.renderComment(st.comment(st.article(id), st.caller(uid), p.get("content"), num(p, "parent_id", 0)));
            case "DELETE comments/*": {
                ApiState.Comment c = ApiState.find(st.seed.comments, x -> x.id == id && !x.deleted);
                require(c.authorId == st.caller(uid).id, 403, "没有权限");
                c.deleted = true;
                return new JsonObject();
            }
            case "GET users/*/articles": {
                st.user(id);
                List<ApiState.Article> list = st.seed.articles.stream().filter(a -> a.authorId == id && !a.deleted)
                        .sorted(ApiState.NEWEST).collect(Collectors.toList());
                return ApiState.page(list, page, size, "articles", a -> st.renderArticle(a, uid));
            }
            case "POST users/*/profile": {
                ApiState.User u = st.caller(uid);
                require(u.id == id, 403, "没有权限");
                String name = p.get("nickname");
                require(name == null || !name.trim().isEmpty(), 400, "昵称不能为空");
                if (name != null) u.name = name.trim();
                if (p.get("avatar") != null) u.avatar = p.get("avatar");
                if (p.get("introduction") != null) u.introduction = p.get("introduction");
                return st.renderUser(u);
            }
            case "GET users/*/im_signature": {
                require(st.caller(uid).id == id, 403, "没有权限");
                long expire = st.now() + 30 * ApiState.DAY;
                return obj("identifier", "user_" + id, "user_sig", ApiState.digest("SHA-256", "zuilive-im:" + id + ":" + expire), "expire_at", expire);
            }
            case "GET upload_token":
                return obj("upload_token", st.uploadToken(st.caller(uid)));
            case "GET upgrade": {
                JsonObject o = st.seed.upgrade.deepCopy();
                o.addProperty("cover_image", st.url(o.get("cover_image").getAsString()));
                o.addProperty("download_link", st.url(o.get("download_link").getAsString()));
                return o;
            }
            case "GET activities/*/articles": {
                ApiState.Activity act = st.activity(id);
                List<ApiState.Article> list = st.clockIns(id, 0);
                list.sort(ApiState.NEWEST);
                JsonObject o = ApiState.page(list, page, size, "articles", a -> st.renderArticle(a, uid));
                JsonObject rank = new JsonObject();
                for (String type : ApiState.RANKS) {
                    List<long[]> ranks = st.ranking(id, type);
                    rank.add(type, ApiState.arr(IntStream.range(0, Math.min(3, ranks.size())).boxed().collect(Collectors.toList()), i -> st.renderRank(i + 1, ranks.get(i)))); // the header's podium
                }
                o.add("group", st.renderGroup(st.group(act.groupId), uid));
                o.add("group_activity", st.renderActivity(act, uid));
                o.add("rank", rank);
                o.add("user_rank", st.renderSignInfo(id, uid));
                return o;
            }
            case "GET activities/*/ranks": {
                ApiState.Activity act = st.activity(id);
                List<long[]> ranks = st.ranking(id, String.valueOf(p.get("type")));
                List<Integer> places = IntStream.range(0, ranks.size()).boxed().collect(Collectors.toList());
                JsonObject o = ApiState.page(places, page, size, "ranks", i -> st.renderRank(i + 1, ranks.get(i)));
                o.add("user_rank", st.renderSignInfo(id, uid));
                o.add("group", st.renderGroup(st.group(act.groupId), uid));
                o.add("group_activity", st.renderActivity(act, uid));
                return o;
            }
            case "GET messages": {
                ApiState.User u = st.caller(uid);
                List<ApiState.Message> list = st.seed.messages.stream().filter(m -> m.userId == u.id)
                        .sorted(Comparator.comparingLong((ApiState.Message m) -> m.createdAt).reversed()).collect(Collectors.toList());
                JsonObject o = ApiState.page(list, page, size, "msgs", m -> st.renderMessage(m, uid));
                int from = Math.min(list.size(), (page - 1) * size);
                for (ApiState.Message m : list.subList(from, Math.min(list.size(), from + size))) m.read = true;
                return o;
            }
            case "GET messages/unread_count": {
                ApiState.User u = st.caller(uid);
                return obj("count", st.seed.messages.stream().filter(m -> m.userId == u.id && !m.read).count());
            }
            case "POST login":
                return st.renderUser(st.login(p.get("code")));
            default:
                throw new ApiState.Failure(404, "内容不存在");
        }
    }

    /** Hot order: likes and comments, newer first among equals (the list comes sorted by date). */
    static long heat(ApiState st, ApiState.Article a) {
        return a.praises.values().stream().filter(t -> t == 1).count()
                + st.seed.comments.stream().filter(c -> c.articleId == a.id && !c.deleted).count();
    }

    private static int num(Map<String, String> p, String key, int fallback) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (raw == null || raw.isEmpty()) return p;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    /** Mine's feedback page (the WebView opens base URL + "feedback"): a form; a posted text is kept and thanked for. */
    private static void feedback(HttpExchange ex, String content) throws IOException {
        String page = "<form method=\"post\" action=\"/feedback\"><textarea name=\"content\" rows=\"6\"></textarea><button>提交</button></form>";
        if (content != null && !content.trim().isEmpty()) {
            synchronized (StubServer.class) {
                feedbacks.add(content.trim());
            }
            page = "<p>谢谢你的反馈！</p>";
        }
        html(ex, "意见反馈", page);
    }

    /** A group's page (its detail_url and invitation_link, and the url of broadcast and group messages). */
    private static void groupPage(HttpExchange ex, int id) throws IOException {
        ApiState.Group g;
        synchronized (StubServer.class) {
            g = state.group(id);
        }
        html(ex, g.title, "<h1>" + g.title + "</h1><p>" + g.brief + "</p><p>" + g.desc + "</p><p>" + g.plan + "</p><p>"
                + (g.price == 0 ? "免费加入" : "¥" + g.price) + "</p>");
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- Qiniu form upload and files

    /** Qiniu's form upload: multipart token, key, file; answers {key, hash} or Qiniu's {"error": text}. */
    private static void qiniuUpload(HttpExchange ex, byte[] body, String type) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        Map<String, byte[]> parts = b.find() ? multipart(body, b.group(1)) : Collections.<String, byte[]>emptyMap();
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String answer;
        int status = 200;
        synchronized (StubServer.class) {
            // Unlike Qiniu, which verifies an upload token's signature and put policy, this stub
            // only looks the token up among those ApiState issued and compares its deadline with
            // the state's clock. Any token found there and not yet past its deadline is accepted;
            // any other token gets 401.
            Long deadline = state.uploadTokens.get(token);
            byte[] file = parts.get("file");
            String hash = ApiState.digest("SHA-1", new String(file == null ? new byte[0] : file, StandardCharsets.ISO_8859_1));
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
            if (deadline == null || deadline < state.now()) {
                status = 401;
                answer = GSON.toJson(obj("error", "bad token"));
            } else if (file == null) {
                status = 400;
                answer = GSON.toJson(obj("error", "file is empty"));
            } else {
                files.put(key, file);
                answer = GSON.toJson(obj("key", key, "hash", hash));
            }
        }
        ex.getResponseHeaders().add("X-Reqid", Long.toHexString(System.nanoTime()));
        send(ex, status, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
            if (next < 0) break;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, start, headersEnd - start, StandardCharsets.UTF_8));
            if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** An uploaded file, or the seed's placeholder picture (one solid colour) of that name. */
    private static void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] data;
        String colour;
        synchronized (StubServer.class) {
            data = files.get(key);
            colour = state.seed.placeholders.get(key);
        }
        if (data == null && colour != null) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[96 * 96];
            Arrays.fill(pixels, Integer.parseInt(colour.substring(1), 16));
            image.setRGB(0, 0, 96, 96, pixels, 0, 96);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            data = png.toByteArray();
        }
        if (data == null) {
            send(ex, 404, "application/json; charset=utf-8", GSON.toJson(error(404, "内容不存在")).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, key.endsWith(".png") ? "image/png" : key.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream", data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
