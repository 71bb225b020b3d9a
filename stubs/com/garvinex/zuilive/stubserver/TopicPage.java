// Stand-in for the app's backend API server, which cannot be had (API.md): the topic page of the topic screen.
package com.garvinex.zuilive.stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * A topic is an article of a group; its follow-ups are articles of the same group posted with
 * topic_id (POST /groups/{id}/articles, topic_id). Not in API.md (read-only), so the call is here:
 * GET /articles/{id}/follows, page, size, sort=date/hot [ApiClient.getTopicArticles] answers
 * {has_next, articles:[follow-up Article], topic: Article + follow_count, group: Group,
 * joined_article: the caller's own follow-up (omitted when none)}.
 */
final class TopicPage {
    private TopicPage() {
    }

    static JsonObject follows(ApiState st, int topicId, String sort, int page, int size, int uid) {
        ApiState.Article topic = st.article(topicId);
        List<ApiState.Article> list = st.seed.articles.stream().filter(a -> a.topicId == topic.id && !a.deleted).collect(Collectors.toList());
        list.sort(ApiState.NEWEST);
        if ("hot".equals(sort)) {
            list.sort(Comparator.comparingLong((ApiState.Article a) -> -StubServer.heat(st, a)));
        }
        JsonObject o = ApiState.page(list, page, size, "articles", a -> st.renderArticle(a, uid));
        JsonObject rendered = st.renderArticle(topic, uid);
        rendered.addProperty("follow_count", list.size());
        o.add("topic", rendered);
        o.add("group", st.renderGroup(st.group(topic.groupId), uid));
        list.stream().filter(a -> a.authorId == uid).findFirst().ifPresent(a -> o.add("joined_article", st.renderArticle(a, uid)));
        return o;
    }

    /** Posts (post) an article of group groupId, a follow-up of topicId when that is not 0. */
    static ApiState.Article follow(ApiState st, int groupId, int topicId, Supplier<ApiState.Article> post) {
        if (topicId != 0) {
            ApiState.require(st.article(topicId).groupId == groupId, 400, "话题不属于该小组");
        }
        ApiState.Article a = post.get();
        a.topicId = topicId;
        return a;
    }
}
