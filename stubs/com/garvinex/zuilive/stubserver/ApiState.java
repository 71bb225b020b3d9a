// Stand-in for the app's backend API server, which cannot be had (API.md): its data, rules and answers.
package com.garvinex.zuilive.stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend data and rules (API.md): the in-memory state loaded from
 * seed.json, what each endpoint does to it, and the JSON answers. Times in the seed are hours
 * relative to the start; booleans are answered as 0/1. Callers hold the lock (StubServer).
 */
class ApiState {
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    static class User { int id; String name, avatar = "", introduction = "", loginCode; }
    static class Group {
        int id, managerId; String title, brief, desc, notice, plan, coverImage, invitationLink, linkQrcode;
        double price; long expiredAt, noticeUpdateAt; Set<Integer> members = new LinkedHashSet<>();
    }
    static class Course {
        int id, groupId; String title, subTitle = "", desc = "", helpInfo = "", liveStatus, coverImage = "", tecentImGroup = "";
        String mediaMp4Url = "", mediaM3u8Url = "", playRtmpUrl = "", playHlsUrl = "", playHdlUrl = "";
        long beginAt; int isFree, isSimple; List<String> lecturers = new ArrayList<>();
    }
    static class Activity { int id, groupId; String title, notice, reminder; long noticeUpdateAt; List<String> coverImages; }
    static class Article {
        int id, groupId, authorId, activityId, topicId; String title = "", content = ""; long createdAt; boolean deleted;
        Map<Integer, Integer> praises = new LinkedHashMap<>(); Set<Integer> reports = new HashSet<>();
    }
    static class Comment { int id, articleId, authorId, parentId; String content; long createdAt; boolean deleted; }
    static class Message {
        int id, userId, articleId, commentId, groupId; String type, content = ""; long createdAt; boolean read;
        List<Integer> from = new ArrayList<>();
    }
    static class Code { String code; int groupId, usedBy; }
    static class Seed {
        List<User> users; List<Group> groups; List<Course> courses; List<Activity> activities; List<Article> articles;
        List<Comment> comments; List<Message> messages; List<Code> codes; JsonObject upgrade; Map<String, String> placeholders;
    }

    /** An answer that is not allowed: HTTP status and message of the error form. */
    static class Failure extends RuntimeException {
        final int status;
        Failure(int status, String message) { super(message); this.status = status; }
    }

    /** Newest first; articles posted in the same millisecond by id. */
    static final Comparator<Article> NEWEST = Comparator.comparingLong((Article a) -> a.createdAt).thenComparingInt(a -> a.id).reversed();

    final String base;
    final Seed seed;
    final Map<String, Long> uploadTokens = new HashMap<>();
    final Map<Integer, Map<Integer, Long>> lastRead = new HashMap<>();
    private int nextId = 1000;

    ApiState(String base) {
        this.base = base;
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        seed = gson.fromJson(new InputStreamReader(ApiState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Seed.class);
        long now = System.currentTimeMillis();
        for (Group g : seed.groups) { g.expiredAt = now + g.expiredAt * HOUR; g.noticeUpdateAt = now + g.noticeUpdateAt * HOUR; }
        for (Course c : seed.courses) c.beginAt = now + c.beginAt * HOUR;
        for (Activity a : seed.activities) a.noticeUpdateAt = now + a.noticeUpdateAt * HOUR;
        for (Article a : seed.articles) a.createdAt = now + a.createdAt * HOUR;
        for (Comment c : seed.comments) c.createdAt = now + c.createdAt * HOUR;
        for (Message m : seed.messages) m.createdAt = now + m.createdAt * HOUR;
    }

    // ---------------------------------------------------------------- lookups and checks

    static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        throw new Failure(404, "内容不存在");
    }
    User user(int id) { return find(seed.users, u -> u.id == id); }
    Group group(int id) { return find(seed.groups, g -> g.id == id); }
    Article article(int id) { return find(seed.articles, a -> a.id == id && !a.deleted); }
    Activity activity(int id) { return find(seed.activities, a -> a.id == id); }

    /** The caller, or 401 when no known user is calling. */
    User caller(int uid) {
        for (User u : seed.users) if (u.id == uid) return u;
        throw new Failure(401, "请先登录");
    }
    static void require(boolean allowed, int status, String message) { if (!allowed) throw new Failure(status, message); }
    void member(Group g, int uid) { require(g.members.contains(caller(uid).id), 403, "请先加入小组"); }
    /** The group's web page (StubServer.groupPage). */
    String groupPage(int id) { return base + "groups/" + id + "/page"; }
    String url(String name) { return name == null || name.isEmpty() || name.contains("://") ? (name == null ? "" : name) : base + "files/" + name; }
    long now() { return System.currentTimeMillis(); }

    /** One page (from 1) of list, with has_next. */
    static <T> JsonObject page(List<T> list, int page, int size, String key, java.util.function.Function<T, JsonElement> render) {
        int from = Math.max(0, (page - 1) * size), to = Math.min(list.size(), from + size);
        JsonArray items = new JsonArray();
        for (T t : list.subList(Math.min(from, to), to)) items.add(render.apply(t));
        JsonObject o = new JsonObject();
        o.addProperty("has_next", to < list.size() ? 1 : 0);
        o.add(key, items);
        return o;
    }

    // ---------------------------------------------------------------- rendering

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v ? 1 : 0);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }
    static <T> JsonArray arr(Iterable<T> items, java.util.function.Function<T, JsonElement> render) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(render.apply(t));
        return a;
    }

    JsonObject renderUser(User u) {
        return obj("id", u.id, "nickname", u.name, "avatar", url(u.avatar), "introduction", u.introduction);
    }

    JsonObject renderGroup(Group g, int uid) {
        User manager = user(g.managerId);
        long read = lastRead.getOrDefault(uid, new HashMap<>()).getOrDefault(g.id, 0L);
        long fresh = g.members.contains(uid) ? seed.articles.stream().filter(a -> a.groupId == g.id && !a.deleted && a.authorId != uid && a.createdAt > read).count() : 0;
        List<User> members = g.members.stream().limit(20).map(this::user).collect(Collectors.toList());
        return obj("id", g.id, "title", g.title, "brief", g.brief, "desc", g.desc, "notice", g.notice.replace("{files}", base + "files/"), "plan", g.plan,
                "price", g.price, "course_count", seed.courses.stream().filter(c -> c.groupId == g.id).count(),
                "has_joined", g.members.contains(uid), "is_manager", g.managerId == uid,
                "is_living", seed.courses.stream().anyMatch(c -> c.groupId == g.id && "living".equals(c.liveStatus)),
                "new_articles_count", fresh, "enrolled_num", g.members.size(), "expired_at", g.expiredAt,
                "notice_update_at", g.noticeUpdateAt, "cover_image", url(g.coverImage),
                "manager", obj("name", manager.name, "avatar", url(manager.avatar)), "members", arr(members, this::renderUser),
                "invitation_link", groupPage(g.id), "link_qrcode", url(g.linkQrcode), "detail_url", groupPage(g.id));
    }

    JsonObject renderCourse(Course c, int uid) {
        Group g = group(c.groupId);
        boolean open = c.isFree == 1 || g.members.contains(uid);
        return obj("id", c.id, "title", c.title, "sub_title", c.subTitle, "desc", c.desc, "help_info", c.helpInfo,
                "begin_at", c.beginAt, "is_free", c.isFree, "is_simple", c.isSimple, "live_status", c.liveStatus,
                "cover_image", url(c.coverImage), "lecturers", arr(c.lecturers, n -> obj("name", n)),
                "media_mp4_url", open ? url(c.mediaMp4Url) : "", "media_m3u8_url", open ? url(c.mediaM3u8Url) : "",
                "play_rtmp_url", open ? url(c.playRtmpUrl) : "", "play_hls_url", open ? url(c.playHlsUrl) : "",
                "play_hdl_url", open ? url(c.playHdlUrl) : "", "tecent_im_group", c.tecentImGroup);
    }

    List<Article> clockIns(int activityId, long since) {
        return seed.articles.stream().filter(a -> a.activityId == activityId && !a.deleted && a.createdAt >= since).collect(Collectors.toList());
    }

    long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    JsonObject renderActivity(Activity a, int uid) {
        List<Article> today = clockIns(a.id, startOfToday());
        return obj("id", a.id, "cover_image", url(a.coverImages.get(0)), "cover_images", arr(a.coverImages, n -> new com.google.gson.JsonPrimitive(url(n))),
                "title", a.title, "notice", a.notice, "notice_update_at", a.noticeUpdateAt, "type", "clock_in",
                "today_clockin_count", today.size(), "has_clockin", today.stream().anyMatch(x -> x.authorId == uid),
                "reminder", a.reminder, "clockin_sum", today.stream().map(x -> x.authorId).distinct().count());
    }

    JsonObject renderArticle(Article a, int uid) {
        String text = a.content.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&").trim();
        java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img[^>]*\\bsrc=\"([^\"]*)\"").matcher(a.content.replace("{files}", ""));
        List<User> likers = a.praises.entrySet().stream().filter(e -> e.getValue() == 1).map(e -> user(e.getKey())).collect(Collectors.toList());
        JsonObject o = obj("id", a.id, "title", a.title, "excerpt", text.substring(0, Math.min(80, text.length())),
                "thumbnail", img.find() ? url(img.group(1)) : "", "author", renderUser(user(a.authorId)),
                "content", a.content.replace("{files}", base + "files/"), "editable_content", a.content.replace("{files}", base + "files/"),
                "is_valid", !a.deleted, "created_at", a.createdAt, "praise_num", likers.size(),
                "praise_type", a.praises.getOrDefault(uid, -1),
                "comment_num", seed.comments.stream().filter(c -> c.articleId == a.id && !c.deleted).count(),
                "group", renderGroup(group(a.groupId), uid), "praised_users", arr(likers, this::renderUser));
        if (a.activityId != 0) {
            o.addProperty("rank_all_sum", clockIns(a.activityId, 0).stream().filter(x -> x.authorId == a.authorId).count());
            o.add("activity", renderActivity(activity(a.activityId), uid));
        }
        return o;
    }

    JsonObject renderComment(Comment c) {
        JsonObject o = obj("id", c.id, "content", c.deleted ? "" : c.content, "author", renderUser(user(c.authorId)),
                "created_at", c.createdAt, "is_valid", !c.deleted);
        if (c.parentId != 0) o.add("parent_comment", renderComment(find(seed.comments, p -> p.id == c.parentId)));
        return o;
    }

    JsonObject renderMessage(Message m, int uid) {
        JsonObject o = obj("id", m.id, "type", m.type, "is_read", m.read, "users", arr(m.from, id -> renderUser(user(id))),
                "time", m.createdAt, "content", m.content, "url", m.groupId != 0 ? groupPage(m.groupId) : "");
        if (m.commentId != 0) o.add("comment", renderComment(find(seed.comments, c -> c.id == m.commentId)));
        if (m.articleId != 0) o.add("article", renderArticle(find(seed.articles, a -> a.id == m.articleId), uid));
        if (m.groupId != 0) o.add("group", renderGroup(group(m.groupId), uid));
        return o;
    }

    // ---------------------------------------------------------------- clock-in ranks

    static final String[] RANKS = {"today", "weekrank", "monthrank", "allrank"};

    long rankSince(String type) {
        switch (type) {
            case "today": return startOfToday();
            case "weekrank": return now() - 7 * DAY;
            case "monthrank": return now() - 30 * DAY;
            case "allrank": return 0;
            default: throw new Failure(400, "未知的排行榜");
        }
    }

    /** [userId, sum, time the sum was reached] by sum, then who reached it first. */
    List<long[]> ranking(int activityId, String type) {
        Map<Integer, long[]> byUser = new LinkedHashMap<>();
        for (Article a : clockIns(activityId, rankSince(type))) {
            long[] r = byUser.computeIfAbsent(a.authorId, k -> new long[]{k, 0, 0});
            r[1]++;
            r[2] = Math.max(r[2], a.createdAt);
        }
        List<long[]> list = new ArrayList<>(byUser.values());
        list.sort(Comparator.<long[]>comparingLong(r -> -r[1]).thenComparingLong(r -> r[2]));
        return list;
    }

    JsonObject renderRank(int place, long[] r) {
        return obj("id", place, "user", renderUser(user((int) r[0])), "sum", r[1], "created_at", r[2]);
    }

    /** The caller's signed days and place (0 when unranked) in each ranking. */
    JsonObject renderSignInfo(int activityId, int uid) {
        JsonObject o = obj("signed_days", clockIns(activityId, 0).stream().filter(a -> a.authorId == uid)
                .map(a -> (a.createdAt + TimeZone.getDefault().getOffset(a.createdAt)) / DAY).distinct().count());
        String[] keys = {"today_rank", "week_rank", "month_rank", "all_rank"};
        for (int i = 0; i < RANKS.length; i++) {
            List<long[]> r = ranking(activityId, RANKS[i]);
            int place = 0;
            for (int j = 0; j < r.size(); j++) if (r.get(j)[0] == uid) place = j + 1;
            o.addProperty(keys[i], place);
        }
        return o;
    }

    // ---------------------------------------------------------------- changes

    void join(Group g, User u) {
        if (g.members.add(u.id)) notify(u.id, "group", 0, 0, g.id, 0, "你已加入「" + g.title + "」");
    }

    JsonObject payStatus(Group g, User u) {
        if (g.members.contains(u.id) || g.price == 0) {
            join(g, u);
            return obj("need_pay", 0);
        }
        // A WeChat pay order; the billing stand-in never reports it paid, so the caller stays out.
        String prepay = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().substring(0, 16), time = String.valueOf(now() / 1000);
        String sign = digest("MD5", "appid=zuilive&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1000000001&prepayid=" + prepay + "&timestamp=" + time).toUpperCase();
        return obj("need_pay", 1, "wx_pay_info", obj("appid", "zuilive", "partnerid", "1000000001", "prepayid", prepay,
                "noncestr", nonce, "timestamp", time, "package", "Sign=WXPay", "sign", sign));
    }

    void exchange(Group g, User u, String code) {
        Code c = seed.codes.stream().filter(x -> x.code.equalsIgnoreCase(code == null ? "" : code.trim()) && x.groupId == g.id).findFirst().orElse(null);
        require(c != null, 400, "兑换码无效");
        require(c.usedBy == 0, 400, "兑换码已被使用");
        c.usedBy = u.id;
        join(g, u);
    }

    Article post(Group g, User u, String title, String content, int activityId) {
        member(g, u.id);
        require(content != null && !content.trim().isEmpty(), 400, "内容不能为空");
        if (activityId > 0) require(activity(activityId).groupId == g.id, 400, "活动不属于该小组");
        Article a = new Article();
        a.id = ++nextId; a.groupId = g.id; a.authorId = u.id; a.activityId = Math.max(0, activityId);
        a.title = title == null ? "" : title; a.content = content; a.createdAt = now();
        seed.articles.add(a);
        return a;
    }

    void praise(Article a, User u, int type) {
        member(group(a.groupId), u.id);
        require(type == 0 || type == 1, 400, "参数错误");
        a.praises.put(u.id, type);
        if (type != 1 || a.authorId == u.id) return;
        Message m = seed.messages.stream().filter(x -> x.userId == a.authorId && "article_praise".equals(x.type) && x.articleId == a.id && !x.read).findFirst().orElse(null);
        if (m == null) m = notify(a.authorId, "article_praise", 0, a.id, 0, 0, "");
        if (!m.from.contains(u.id)) m.from.add(u.id);
        m.createdAt = now();
    }

    Comment comment(Article a, User u, String content, int parentId) {
        member(group(a.groupId), u.id);
        require(content != null && !content.trim().isEmpty(), 400, "评论不能为空");
        Comment parent = parentId == 0 ? null : find(seed.comments, c -> c.id == parentId && c.articleId == a.id && !c.deleted);
        Comment c = new Comment();
        c.id = ++nextId; c.articleId = a.id; c.authorId = u.id; c.parentId = parentId; c.content = content; c.createdAt = now();
        seed.comments.add(c);
        int to = parent != null ? parent.authorId : a.authorId;
        if (to != u.id) notify(to, parent != null ? "comment_reply" : "article_comment", u.id, a.id, 0, c.id, "");
        return c;
    }

    Message notify(int to, String type, int from, int articleId, int groupId, int commentId, String content) {
        Message m = new Message();
        m.id = ++nextId; m.userId = to; m.type = type; m.articleId = articleId; m.groupId = groupId; m.commentId = commentId;
        m.content = content; m.createdAt = now();
        if (from != 0) m.from.add(from);
        seed.messages.add(m);
        return m;
    }

    User login(String code) {
        require(code != null && !code.isEmpty(), 400, "登录失败");
        for (User u : seed.users) if (code.equals(u.loginCode)) return u;
        User u = new User();
        u.id = ++nextId; u.name = "微信用户" + u.id; u.loginCode = code;
        seed.users.add(u);
        return u;
    }

    /** A Qiniu upload token: accessKey:sign:urlsafe-base64(put policy with scope and deadline). */
    String uploadToken(User u) {
        long deadline = now() / 1000 + 3600;
        String policy = Base64.getUrlEncoder().encodeToString(("{\"scope\":\"zuilive\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        String token = "zuilive:" + digest("SHA-1", u.id + policy) + ":" + policy;
        uploadTokens.put(token, deadline * 1000);
        return token;
    }

    static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
