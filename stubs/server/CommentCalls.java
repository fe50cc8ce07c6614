// Part of the stand-in backend (see StubServer): the comment calls: comment/getCommentList (one
// page of a content's comments, each with its replies and its likes), comment/commentList (the older list of
// the side comments: all of a content's comments), comment/addComment (a comment or a reply
// by the signed-in user, kept in the store), comment/delComment (one's own comment),
// comment/complainComment (a report with its reason) and app/news/dislike ("not interested" in a
// card, with its tag).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

final class CommentCalls {
    private CommentCalls() {
    }

    static void register(StubServer server, Store store) {
        // Complaints and dislikes live only in these two lists for as long as the server runs, and
        // no call here reads them back.
        List<JsonObject> complaints = new ArrayList<>();
        List<JsonObject> dislikes = new ArrayList<>();
        server.on("/comment/getCommentList", request -> {
            long contId = request.number("contId", 0);
            int pageNum = (int) Math.max(1, request.number("pageNum", 1));
            int pageSize = (int) Math.max(1, request.number("pageSize", 20));
            List<JsonObject> all = store.comments.stream()
                    .filter(c -> c.get("contId").getAsLong() == contId && !c.has("parentId"))
                    .sorted(Comparator.comparingLong((JsonObject c) -> c.get("commentId").getAsLong()).reversed())
                    .collect(Collectors.toList());
            // Page bounds are clamped to the list: with 45 comments and pageSize 20, page 3 gives
            // from 40 and to 45, and page 5 gives from 45 and to 45, an empty list, with pages
            // still 3.
            int from = Math.min(all.size(), (pageNum - 1) * pageSize);
            int to = Math.min(all.size(), from + pageSize);
            JsonArray list = new JsonArray();
            all.subList(from, to).forEach(c -> list.add(commentBody(store, c, true)));
            int pages = (all.size() + pageSize - 1) / pageSize;
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("pageNum", pageNum);
            page.addProperty("pageSize", pageSize);
            page.addProperty("total", all.size());
            page.addProperty("pages", pages);
            page.addProperty("hasNext", pageNum < pages);
            page.addProperty("nextPageNum", pageNum < pages ? pageNum + 1 : pageNum);
            page.addProperty("prevPageNum", Math.max(1, pageNum - 1));
            return Answers.api(page);
        });
        server.on("/comment/commentList", request -> {
            long contId = request.number("contId", 0);
            JsonArray list = new JsonArray();
            store.comments.stream()
                    .filter(c -> c.get("contId").getAsLong() == contId && !c.has("parentId"))
                    .sorted(Comparator.comparingLong((JsonObject c) -> c.get("commentId").getAsLong()).reversed())
                    .forEach(c -> list.add(commentObject(store, c, true)));
            JsonObject data = new JsonObject();
            data.add("commentList", list);
            data.addProperty("nextUrl", "");
            return Answers.info("成功", data);
        });
        server.on("/comment/addComment", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(10304, "登录已失效，请重新登录");
            }
            String content = request.string("content");
            if (content == null || content.trim().isEmpty()) {
                return Answers.apiRefused(10401, "评论内容不能为空");
            }
            long contId = request.number("contId", 0);
            long quoteId = request.number("quoteId", 0);
            JsonObject comment = new JsonObject();
            // A new comment's id is the largest commentId in the store plus one, or 3001 when the
            // store has no comments.
            comment.addProperty("commentId", store.comments.stream()
                    .mapToLong(c -> c.get("commentId").getAsLong()).max().orElse(3000) + 1);
            if (quoteId != 0) {
                JsonObject parent = comment(store, quoteId);
                if (parent == null) {
                    return Answers.apiRefused(10402, "评论不存在");
                }
                // A reply takes its parent's contId, so any contId sent with a quoteId is ignored.
                contId = parent.get("contId").getAsLong();
                comment.addProperty("parentId", quoteId);
            }
            comment.addProperty("contId", contId);
            comment.addProperty("userId", user.get("userId").getAsString());
            comment.addProperty("content", content);
            comment.addProperty("pubTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            store.comments.add(comment);
            return Answers.api(commentBody(store, comment, false));
        });
        server.on("/comment/delComment", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(10304, "登录已失效，请重新登录");
            }
            JsonObject comment = comment(store, request.number("commentId", 0));
            if (comment == null || !user.get("userId").getAsString().equals(comment.get("userId").getAsString())) {
                return Answers.apiRefused(10403, "只能删除自己的评论");
            }
            long commentId = comment.get("commentId").getAsLong();
            // The comment goes, along with every comment whose parentId is its id.
            store.comments.removeIf(c -> c == comment
                    || (c.has("parentId") && c.get("parentId").getAsLong() == commentId));
            return Answers.api(new com.google.gson.JsonPrimitive(String.valueOf(commentId)));
        });
        server.on("/comment/complainComment", request -> {
            String type = request.string("type");
            if (request.string("commentId") == null || type == null || type.isEmpty()) {
                return Answers.infoRefused("10404", "请选择举报理由");
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("commentId", request.string("commentId"));
            complaint.addProperty("type", type);
            complaint.addProperty("objectType", request.string("objectType"));
            JsonObject user = store.currentUser(request);
            complaint.addProperty("userId", user == null ? null : user.get("userId").getAsString());
            complaints.add(complaint);
            return Answers.info("举报成功", null);
        });
        server.on("/app/news/dislike", request -> {
            long contId = request.number("contId", 0);
            if (contId == 0) {
                return Answers.apiRefused(404, "内容不存在");
            }
            JsonObject dislike = new JsonObject();
            dislike.addProperty("contId", contId);
            dislike.addProperty("tagValue", request.string("tagValue"));
            dislikes.add(dislike);
            JsonObject answer = Answers.api(null);
            answer.addProperty("desc", "将减少此类内容推荐");
            return answer;
        });
    }

    private static JsonObject comment(Store store, long commentId) {
        for (JsonObject comment : store.comments) {
            if (comment.get("commentId").getAsLong() == commentId) {
                return comment;
            }
        }
        return null;
    }

    /** CommentBody: the comment with its author, the author it answers and (top level) its replies. */
    private static JsonObject commentBody(Store store, JsonObject comment, boolean withReplies) {
        JsonObject body = new JsonObject();
        long commentId = comment.get("commentId").getAsLong();
        body.addProperty("commentId", commentId);
        body.addProperty("objId", comment.get("contId").getAsLong());
        body.addProperty("content", comment.get("content").getAsString());
        body.addProperty("pubTime", comment.get("pubTime").getAsString());
        body.addProperty("praiseTimes", String.valueOf(store.commentLikes.getOrDefault(commentId, Set.of()).size()));
        body.add("userInfo", userBody(store, comment.get("userId").getAsString()));
        if (comment.has("parentId")) {
            body.addProperty("parentId", comment.get("parentId").getAsString());
            JsonObject parent = comment(store, comment.get("parentId").getAsLong());
            if (parent != null) {
                body.add("quoteUserInfo", userBody(store, parent.get("userId").getAsString()));
            }
        }
        if (withReplies) {
            JsonArray children = new JsonArray();
            store.comments.stream()
                    .filter(c -> c.has("parentId") && c.get("parentId").getAsLong() == commentId)
                    .forEach(c -> children.add(commentBody(store, c, false)));
            body.add("childList", children);
            body.addProperty("childNum", String.valueOf(children.size()));
        }
        return body;
    }

    /** CommentObject (the older comment list's comment): string ids, the author as UserInfo. */
    private static JsonObject commentObject(Store store, JsonObject comment, boolean withReplies) {
        JsonObject object = new JsonObject();
        long commentId = comment.get("commentId").getAsLong();
        object.addProperty("commentId", String.valueOf(commentId));
        object.addProperty("content", comment.get("content").getAsString());
        object.addProperty("pubTime", comment.get("pubTime").getAsString());
        object.addProperty("praiseTimes", String.valueOf(store.commentLikes.getOrDefault(commentId, Set.of()).size()));
        JsonObject user = store.users.get(comment.get("userId").getAsString());
        if (user != null) {
            object.add("userInfo", UserCalls.userInfo(store, user));
            object.add("userName", user.get("sname"));
        }
        if (withReplies) {
            JsonArray children = new JsonArray();
            store.comments.stream()
                    .filter(c -> c.has("parentId") && c.get("parentId").getAsLong() == commentId)
                    .forEach(c -> children.add(commentObject(store, c, false)));
            object.add("childList", children);
            object.addProperty("childNums", String.valueOf(children.size()));
        }
        return object;
    }

    /** UserBody: numeric ids and type. */
    private static JsonObject userBody(Store store, String userId) {
        JsonObject user = store.users.get(userId);
        JsonObject body = new JsonObject();
        // The stored userId must be a whole number here, or Long.parseLong throws.
        body.addProperty("userId", Long.parseLong(userId));
        if (user != null) {
            JsonObject resolved = store.resolve(user).getAsJsonObject();
            body.add("sname", resolved.get("sname"));
            body.add("pic", resolved.get("pic"));
            body.add("userCert", resolved.get("userCert"));
            body.addProperty("userType", resolved.has("userType") ? resolved.get("userType").getAsInt() : 0);
        }
        return body;
    }
}
