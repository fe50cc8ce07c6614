// Part of the stand-in backend (see StubServer): the calls of the article pages: the article
// (app/news/newsDetails), its related news (app/news/detailsRelatedNews), an image-atlas article
// (app/news/imagesDetails), collecting (favorite/addFavorite, favorite/hasFavorite) and likes of
// articles and comments, and taking them back (like/contLike, like/commentLike). Articles are the "contents" of the data
// file; the related news of each article are listed under "articleRelated"; collections and likes
// are kept in the Store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class ArticleCalls {
    private ArticleCalls() {
    }

    static void register(StubServer server, Store store) {
        server.on("/app/news/newsDetails", request -> {
            JsonObject content = content(store, request.number("contId", 0));
            if (content == null) {
                return Answers.apiRefused(404, "内容不存在");
            }
            store.read(request, content);
            return Answers.api(detail(store, request, content));
        });
        server.on("/app/news/imagesDetails", request -> {
            JsonObject content = content(store, request.number("contId", 0));
            if (content == null) {
                return Answers.apiRefused(404, "内容不存在");
            }
            store.read(request, content);
            return Answers.api(detail(store, request, content));
        });
        server.on("/app/news/detailsRelatedNews", request -> {
            JsonArray list = new JsonArray();
            // Related ids are looked up under the contId as a string, and ids not found among the
            // contents are dropped, so an unknown contId gives an empty relatedNews list.
            JsonArray related = store.articleRelated.get(String.valueOf(request.number("contId", 0)));
            if (related != null) {
                related.forEach(id -> {
                    JsonObject other = content(store, id.getAsLong());
                    if (other != null) {
                        list.add(HomeCalls.card(store, other));
                    }
                });
            }
            JsonObject body = new JsonObject();
            body.add("relatedNews", list);
            return Answers.api(body);
        });
        server.on("/favorite/hasFavorite", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            boolean has = favorites(store, user).contains(request.number("contId", 0));
            JsonObject answer = Answers.info("成功", null);
            answer.addProperty("data", has);
            return answer;
        });
        server.on("/favorite/addFavorite", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            long contId = request.number("contId", 0);
            if (content(store, contId) == null) {
                return Answers.infoRefused("404", "内容不存在");
            }
            if ("true".equals(request.string("cancel"))) {
                favorites(store, user).remove(contId);
                return Answers.info("已取消收藏", null);
            }
            favorites(store, user).add(contId);
            return Answers.info("收藏成功", null);
        });
        server.on("/like/contLike", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            // A content is answered as missing when store.likes has no entry for it, whereas
            // collecting looks the content up in contents.
            Set<String> likedBy = store.likes.get(request.number("contId", 0));
            if (likedBy == null) {
                return Answers.infoRefused("404", "内容不存在");
            }
            if ("true".equals(request.string("cancel"))) {
                likedBy.remove(user.get("userId").getAsString());
            } else {
                likedBy.add(user.get("userId").getAsString());
            }
            JsonObject answer = Answers.info("成功", null);
            answer.addProperty("data", String.valueOf(likedBy.size()));
            return answer;
        });
        server.on("/like/commentLike", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            long commentId = request.number("commentId", 0);
            if (store.comments.stream().noneMatch(c -> c.get("commentId").getAsLong() == commentId)) {
                return Answers.infoRefused("404", "评论不存在");
            }
            Set<String> likedBy = store.commentLikes.computeIfAbsent(commentId, id -> new HashSet<>());
            if ("true".equals(request.string("cancel"))) {
                likedBy.remove(user.get("userId").getAsString());
            } else {
                likedBy.add(user.get("userId").getAsString());
            }
            JsonObject answer = Answers.info("成功", null);
            answer.addProperty("data", String.valueOf(likedBy.size()));
            return answer;
        });
    }

    static JsonObject content(Store store, long contId) {
        for (JsonObject content : store.contents) {
            if (content.get("contId").getAsLong() == contId) {
                return content;
            }
        }
        return null;
    }

    private static Set<Long> favorites(Store store, JsonObject user) {
        return store.favorites.computeIfAbsent(user.get("userId").getAsString(), id -> new HashSet<>());
    }

    /** Whether the signed-in user of the request collected the content. */
    static boolean collected(Store store, StubServer.Request request, JsonObject content) {
        JsonObject user = store.currentUser(request);
        return user != null && favorites(store, user).contains(content.get("contId").getAsLong());
    }

    /**
     * NewsDetailBody: the card fields, the body (its text with its images after it, and the
     * images' list), the counts that the state holds now and whether the caller collected it.
     */
    private static JsonObject detail(Store store, StubServer.Request request, JsonObject content) {
        JsonObject detail = HomeCalls.card(store, content);
        detail.add("source", content.get("source"));
        detail.add("createUserName", detail.has("userInfo") ? detail.getAsJsonObject("userInfo").get("sname") : null);
        JsonArray images = content.has("images")
                ? store.resolve(content.get("images")).getAsJsonArray() : new JsonArray();
        StringBuilder html = new StringBuilder(content.has("text") ? content.get("text").getAsString() : "");
        for (JsonElement image : images) {
            JsonObject object = image.getAsJsonObject();
            html.append("<p><img id=\"").append(object.get("id").getAsString()).append("\" src=\"")
                    .append(object.get("url").getAsString()).append("\"/></p>");
        }
        JsonObject textInfo = new JsonObject();
        textInfo.addProperty("content", html.toString());
        textInfo.add("images", images);
        detail.add("textInfo", textInfo);
        detail.add("imageSet", images);
        detail.addProperty("favorite", collected(store, request, content));
        // The older ContDetailPage shape that the web page reads: the content, collected as "1".
        JsonObject older = HomeCalls.card(store, content);
        older.addProperty("isFavorited", collected(store, request, content) ? "1" : "0");
        detail.add("content", older);
        JsonObject share = new JsonObject();
        share.add("title", content.get("name"));
        share.add("summary", content.get("summary"));
        share.add("sharePic", store.resolve(content.get("pic")));
        // The share link is a fixed address followed by the contId.
        share.addProperty("shareUrl", "https://m.portal.example/news/" + content.get("contId").getAsString());
        // The article's poster card (share/poster): its cover, the link of its QR code and its date.
        share.add("coverPic", store.resolve(content.get("pic")));
        share.add("qrCodeShareUrl", share.get("shareUrl"));
        if (content.has("pubTime")) {
            // Only the first ten characters of pubTime are parsed, as a yyyy-MM-dd date; a shorter
            // or differently formed value throws.
            share.add("dateInfo", PagesCalls.dateInfo(java.time.LocalDate.parse(content.get("pubTime").getAsString().substring(0, 10))));
        }
        detail.add("shareInfo", share);
        if (content.has("voice")) {
            // An article read aloud: the page shows its voice button (the sound is app/news/contentVoice).
            JsonObject voice = new JsonObject();
            voice.addProperty("hasVoice", true);
            voice.add("imgSrc", store.resolve(content.get("pic")));
            detail.add("voiceInfo", voice);
        }
        return detail;
    }
}
