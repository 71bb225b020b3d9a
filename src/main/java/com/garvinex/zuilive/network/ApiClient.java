/*
 * Turns each server call into a lazy RxJava Observable. A public method names the HTTP method, the
 * path under the base URL and any name/value pairs; request wraps them in fromCallable. execute
 * does the blocking HTTP exchange only when someone subscribes, on whatever scheduler the caller
 * picks. Pairs become a form body for POST and a query string for every other method. All callers
 * share the single instance from getInstance.
 */
package com.garvinex.zuilive.network;

import com.garvinex.zuilive.common.config.AppConfig;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.exception.ResultException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import rx.Observable;

/**
 * The app's calls to its API server (AppConfig.getApiBaseUrl()). Each call emits the answer's JSON
 * object once, or fails with a ResultException carrying the server's error message; a transport
 * failure is emitted as the IOException itself. The logged-in user is sent as X-User-Id.
 */
public class ApiClient {
    /**
     * Created on first use; getInstance is synchronized, so two threads cannot each create one.
     */
    private static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    // ---- groups

    public Observable<JSONObject> getGroups() {
        return request("GET", "groups");
    }

    public Observable<JSONObject> getCommunity(int groupId) {
        return request("GET", "groups/" + groupId);
    }

    /** Joins the group: a free one at once, a paid one answers need_pay with a pay order. */
    public Observable<JSONObject> joinGroup(int groupId) {
        return request("POST", "groups/" + groupId + "/join");
    }

    public Observable<JSONObject> exchangeCode(int groupId, String code) {
        // The code travels as a form field of the POST body.
        return request("POST", "groups/" + groupId + "/exchange", "code", code);
    }

    public Observable<JSONObject> getGroupCourses(int groupId, int page, int size) {
        // For example, getGroupCourses(5, 2, 20) requests GET groups/5/courses?page=2&size=20
        // under the base URL.
        return request("GET", "groups/" + groupId + "/courses", "page", page, "size", size);
    }

    public Observable<JSONObject> getCourseDetail(int courseId, int groupId) {
        return request("GET", "courses/" + courseId, "group_id", groupId);
    }

    public Observable<JSONObject> getGroupArticles(int groupId, int page, int size, String sort) {
        return request("GET", "groups/" + groupId + "/articles", "page", page, "size", size, "sort", sort);
    }

    /** The topic page (stubserver.TopicPage): the topic, its group and a page of its follow-ups. */
    public Observable<JSONObject> getTopicArticles(int topicId, int page, int size, String sort) {
        return request("GET", "articles/" + topicId + "/follows", "page", page, "size", size, "sort", sort);
    }

    /** Posts an article, a follow-up of the topic topicId when that is not 0. */
    public Observable<JSONObject> postArticle(int groupId, String title, String content, int topicId) {
        // topicId is an int, so topic_id=0 is still sent; only null values are dropped.
        return request("POST", "groups/" + groupId + "/articles", "title", title, "content", content, "topic_id", topicId);
    }

    /** Posts a clock-in of the activity. */
    public Observable<JSONObject> postClockIn(int groupId, String title, String content, int activityId) {
        return request("POST", "groups/" + groupId + "/articles", "title", title, "content", content, "activity_id", activityId);
    }

    // ---- articles

    public Observable<JSONObject> getArticle(int articleId) {
        return request("GET", "articles/" + articleId);
    }

    /** Saves the author's edit of an article. */
    public Observable<JSONObject> editArticle(int articleId, String title, String content) {
        return request("POST", "articles/" + articleId, "title", title, "content", content);
    }

    public Observable<JSONObject> deleteArticle(int articleId) {
        // DELETE is not POST, so it carries no body; this call has no parameters anyway.
        return request("DELETE", "articles/" + articleId);
    }

    /** type 1 likes, 0 dislikes. */
    public Observable<JSONObject> praiseArticle(int articleId, int type) {
        return request("POST", "articles/" + articleId + "/praise", "type", type);
    }

    public Observable<JSONObject> reportArticle(int articleId) {
        return request("POST", "articles/" + articleId + "/report");
    }

    public Observable<JSONObject> getPraiseUsers(int articleId, int page, int size) {
        return request("GET", "articles/" + articleId + "/praises", "page", page, "size", size);
    }

    public Observable<JSONObject> fetchComments(int articleId, int page, int size) {
        return request("GET", "articles/" + articleId + "/comments", "page", page, "size", size);
    }

    public Observable<JSONObject> postComment(String content, int articleId) {
        return request("POST", "articles/" + articleId + "/comments", "content", content);
    }

    public Observable<JSONObject> replyComment(String content, int articleId, int parentId) {
        return request("POST", "articles/" + articleId + "/comments", "content", content, "parent_id", parentId);
    }

    /** Deletes the caller's comment. */
    public Observable<JSONObject> deleteComment(int commentId) {
        return request("DELETE", "comments/" + commentId);
    }

    // ---- users

    public Observable<JSONObject> login(String code) {
        // The code is form-encoded into the POST body, so characters such as spaces or & reach the
        // server intact.
        return request("POST", "login", "code", code);
    }

    public Observable<JSONObject> getUserArticles(int userId, int page, int size) {
        return request("GET", "users/" + userId + "/articles", "page", page, "size", size);
    }

    public Observable<JSONObject> updateUserProfile(int userId, String nickname, String avatar, String introduction) {
        return request("POST", "users/" + userId + "/profile", "nickname", nickname, "avatar", avatar, "introduction", introduction);
    }

    /** The user's signature for the live-room chat. */
    public Observable<JSONObject> getImSignature(int userId) {
        return request("GET", "users/" + userId + "/im_signature");
    }

    public Observable<JSONObject> getUploadToken() {
        return request("GET", "upload_token");
    }

    public Observable<JSONObject> fetchUpgrade() {
        return request("GET", "upgrade");
    }

    // ---- clock-ins and messages

    public Observable<JSONObject> getSignArticles(int activityId, int page, int size) {
        return request("GET", "activities/" + activityId + "/articles", "page", page, "size", size);
    }

    /** type: today, weekrank, monthrank or allrank. */
    public Observable<JSONObject> getSignRanks(int activityId, String type, int page, int size) {
        // type is sent as given, so any other value reaches the server unchanged.
        return request("GET", "activities/" + activityId + "/ranks", "type", type, "page", page, "size", size);
    }

    public Observable<JSONObject> getMessages(int page, int size) {
        return request("GET", "messages", "page", page, "size", size);
    }

    public Observable<JSONObject> getUnreadCount() {
        return request("GET", "messages/unread_count");
    }

    // ---- transport

    /** params: name, value, name, value...; null values are left out. */
    private Observable<JSONObject> request(final String method, final String path, final Object... params) {
        // fromCallable defers the work: nothing is sent until subscription, each new subscription
        // sends the request again, and a thrown exception arrives as onError.
        return Observable.fromCallable(() -> execute(method, path, params));
    }

    private JSONObject execute(String method, String path, Object[] params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Walks the pairs two at a time; with an odd count, the last name has no value and is
        // skipped, because i + 1 then equals the length.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A null value drops its name too, so the server sees the key as absent.
            if (params[i + 1] == null) continue;
            if (form.length() > 0) form.append('&');
            // Only values are URL-encoded, as UTF-8, and names are written as given; for example,
            // type 1 and title "a b" give type=1&title=a+b.
            form.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        boolean post = method.equals("POST");
        // Any method other than POST appends the pairs as a query string, and only when there are
        // some: page 2 on groups/5/courses gives groups/5/courses?page=2.
        String url = AppConfig.getApiBaseUrl() + path + (!post && form.length() > 0 ? "?" + form : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // Request properties are set before the body is written, because they can no longer
            // change once the connection has opened its output stream.
            if (SettingsStore.isLoggedIn()) {
                connection.setRequestProperty("X-User-Id", String.valueOf(SettingsStore.getUserInfo().getId()));
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // Written in UTF-8 to match the charset in Content-Type; closing the stream
                    // ends the body before the status is read.
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            // getResponseCode sends the request if it has not gone yet; a transport failure here
            // propagates as the thrown IOException.
            int status = connection.getResponseCode();
            // Below 400 the body comes from the input stream, otherwise from the error stream,
            // which may be null and then reads as empty.
            String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 400) {
                // Only a body starting with { is parsed; a JSON body without an error object, or a
                // body that is not JSON, falls back to the HTTP status message.
                JSONObject error = body.startsWith("{") ? new JSONObject(body).optJSONObject("error") : null;
                throw new ResultException(error != null ? error.optString("message") : connection.getResponseMessage());
            }
            // A success body that is not a JSON object makes this throw JSONException, which
            // reaches the subscriber as an error.
            return new JSONObject(body);
        } finally {
            // disconnect runs after success and after any failure, so every request releases its
            // connection.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        // A null stream, such as a missing error body, reads as the empty string.
        if (in == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decoded only after all bytes are in, so a UTF-8 character split across two reads still
        // decodes whole.
        return bytes.toString("UTF-8");
    }
}
