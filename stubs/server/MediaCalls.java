// Part of the stand-in backend (see StubServer): the calls of the video, live and audio pages:
// a video article (app/news/videoDetails), a live (app/liveNews/liveNewsDetails) and its hall, the
// live's reports page by page (app/liveNews/liveNewsList, from the "hall" of the live) and the
// read-aloud audio of articles (app/news/contentVoice, for the contents with a "voice"). Videos and lives are the "contents" of the data file
// with a "video" or a "liveUrl"; their media links point at this server's /media/ files, which
// media() makes: an article's voice of N seconds is an uncompressed WAVE file of that many seconds
// of silence, a video the head of an AVI file of its length and frame size (its "width" and
// "height"), which the player stand-in reads; a live stream (.m3u8) is a playlist that never ends.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class MediaCalls {
    private MediaCalls() {
    }

    static void register(StubServer server, Store store) {
        server.on("/app/news/videoDetails", request -> {
            JsonObject content = content(store, request.number("contId", 0));
            if (content == null || !content.has("video")) {
                return Answers.apiRefused(404, "视频不存在");
            }
            store.read(request, content);
            return Answers.api(detail(store, content));
        });
        server.on("/app/liveNews/liveNewsDetails", request -> {
            JsonObject content = content(store, request.number("contId", 0));
            if (content == null || !content.has("liveUrl")) {
                return Answers.apiRefused(404, "直播不存在");
            }
            JsonObject detail = olderLive(store, content, detail(store, content), request.number("pageNum", 1));
            detail.getAsJsonObject("liveInfo").addProperty("isFavorited", ArticleCalls.collected(store, request, content) ? "1" : "0");
            return Answers.api(detail);
        });
        server.on("/app/news/contentVoice", request -> {
            JsonArray voices = new JsonArray();
            JsonElement contIds = request.params.get("contIds");
            if (contIds != null && contIds.isJsonArray()) {
                for (JsonElement id : contIds.getAsJsonArray()) {
                    JsonObject content = content(store, id.getAsLong());
                    if (content != null && content.has("voice")) {
                        JsonObject voice = new JsonObject();
                        voice.addProperty("contId", content.get("contId").getAsString());
                        voice.add("voiceUrl", store.resolve(new JsonPrimitive(
                                "{base}media/voice-" + content.get("contId").getAsString() + ".wav")));
                        voices.add(voice);
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.add("voices", voices);
            return Answers.api(body);
        });
        server.on("/app/liveNews/liveNewsList", request -> {
            JsonObject content = content(store, request.number("contId", 0));
            if (content == null || !content.has("hall")) {
                return Answers.apiRefused(404, "直播不存在");
            }
            return Answers.api(hallPage(store, content.getAsJsonArray("hall"), request.number("pageNum", 1)));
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

    /**
     * NewsDetailBody of a video or a live: the card fields with the counts that the state holds
     * now, its source, cover, share info and, for a live, its stream.
     */
    static JsonObject detail(Store store, JsonObject content) {
        JsonObject detail = HomeCalls.card(store, content);
        detail.add("source", content.get("source"));
        detail.add("createUserName", detail.has("userInfo") ? detail.getAsJsonObject("userInfo").get("sname") : null);
        detail.add("coverPic", store.resolve(content.get("pic")));
        if (content.has("liveUrl")) {
            JsonObject live = new JsonObject();
            live.add("liveUrl", store.resolve(content.get("liveUrl")));
            detail.add("liveInfo", live);
        }
        JsonObject share = new JsonObject();
        share.add("title", content.get("name"));
        share.add("summary", content.get("summary"));
        share.add("sharePic", store.resolve(content.get("pic")));
        share.addProperty("shareUrl", "https://m.portal.example/news/" + content.get("contId").getAsString());
        detail.add("shareInfo", share);
        return detail;
    }

    /**
     * The same answer also in the older LiveDetailPageData shape that the text-live page reads
     * (GET with the contId as query): the live room (name, top picture, likes) under liveInfo, one
     * page of its reports as the "list" of LiveData (contList of LiveCont) and the "nextUrl" of the
     * next page (this call with pageNum).
     */
    private static JsonObject olderLive(Store store, JsonObject content, JsonObject detail, long pageNum) {
        JsonObject room = detail.getAsJsonObject("liveInfo");
        room.add("contId", detail.get("contId"));
        room.add("name", detail.get("name"));
        room.add("praiseTimes", detail.get("praiseTimes"));
        JsonObject topPic = new JsonObject();
        topPic.add("url", detail.get("coverPic"));
        room.add("topPic", topPic);
        JsonArray hall = content.has("hall") ? content.getAsJsonArray("hall") : new JsonArray();
        int from = (int) Math.max(0, (pageNum - 1) * HALL_PAGE_SIZE);
        JsonArray conts = new JsonArray();
        for (int i = from; i < Math.min(hall.size(), from + HALL_PAGE_SIZE); i++) {
            JsonObject entry = hall.get(i).getAsJsonObject();
            String[] time = entry.get("pubTime").getAsString().split(" ");
            JsonObject cont = new JsonObject();
            cont.add("name", entry.get("name"));
            cont.addProperty("pubDate", time[0]);
            cont.addProperty("pubTime", time.length > 1 ? time[1] : "");
            cont.add("desc", entry.get("text"));
            cont.add("textImages", entry.has("images") ? store.resolve(entry.get("images")) : new JsonArray());
            conts.add(cont);
        }
        JsonObject page = new JsonObject();
        page.add("contList", conts);
        JsonArray list = new JsonArray();
        list.add(page);
        detail.add("list", list);
        if (from + HALL_PAGE_SIZE < hall.size()) {
            detail.add("nextUrl", store.resolve(new JsonPrimitive("{base}app/liveNews/liveNewsDetails?contId="
                    + content.get("contId").getAsString() + "&pageNum=" + (pageNum + 1))));
        }
        return detail;
    }

    /** The bytes of the media file of this name that a content links to, or null. */
    static byte[] media(Store store, String name) {
        for (JsonObject content : store.contents) {
            if (links(content.get("liveUrl"), name)) {
                return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                        + "#EXTINF:10.0,\n" + name.replace(".m3u8", "-0.ts") + "\n").getBytes(StandardCharsets.UTF_8);
            }
            if (content.has("voice") && name.equals("voice-" + content.get("contId").getAsString() + ".wav")) {
                return silence(content.getAsJsonObject("voice").get("duration").getAsInt());
            }
            JsonObject video = content.getAsJsonObject("video");
            if (video != null && links(video.get("url"), name)) {
                return clip(video.get("duration").getAsInt(), video.get("width").getAsInt(), video.get("height").getAsInt());
            }
        }
        return null;
    }

    private static boolean links(JsonElement url, String name) {
        return url != null && !url.isJsonNull() && url.getAsString().endsWith("media/" + name);
    }

    /** An uncompressed WAVE file of this many seconds of silence: 8-bit mono at 1000 Hz. */
    static byte[] silence(int seconds) {
        int rate = 1000;
        int size = seconds * rate;
        byte[] wave = new byte[44 + size];
        System.arraycopy("RIFF".getBytes(StandardCharsets.US_ASCII), 0, wave, 0, 4);
        putInt(wave, 4, 36 + size);
        System.arraycopy("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, wave, 8, 8);
        putInt(wave, 16, 16);
        wave[20] = 1;
        wave[22] = 1;
        putInt(wave, 24, rate);
        putInt(wave, 28, rate);
        wave[32] = 1;
        wave[34] = 8;
        System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, wave, 36, 4);
        putInt(wave, 40, size);
        Arrays.fill(wave, 44, wave.length, (byte) 0x80);
        return wave;
    }

    /** The head of an AVI file of this many seconds (25 frames a second) and this frame size. */
    static byte[] clip(int seconds, int width, int height) {
        byte[] avi = new byte[88];
        System.arraycopy("RIFF".getBytes(StandardCharsets.US_ASCII), 0, avi, 0, 4);
        putInt(avi, 4, 80);
        System.arraycopy("AVI LIST".getBytes(StandardCharsets.US_ASCII), 0, avi, 8, 8);
        putInt(avi, 16, 68);
        System.arraycopy("hdrlavih".getBytes(StandardCharsets.US_ASCII), 0, avi, 20, 8);
        putInt(avi, 28, 56);
        putInt(avi, 32, 40_000);
        putInt(avi, 48, seconds * 25);
        putInt(avi, 56, 1);
        putInt(avi, 64, width);
        putInt(avi, 68, height);
        return avi;
    }

    private static void putInt(byte[] bytes, int at, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[at + i] = (byte) (value >>> (8 * i));
        }
    }

    /** Reports in one page of a live's hall. */
    static final int HALL_PAGE_SIZE = 3;

    /** PageBody of LiveHallBody: one page of the live's reports (title and time, text, images). */
    private static JsonObject hallPage(Store store, JsonArray hall, long pageNum) {
        int from = (int) Math.max(0, (pageNum - 1) * HALL_PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(hall.size(), from + HALL_PAGE_SIZE); i++) {
            JsonObject entry = hall.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            JsonObject contInfo = new JsonObject();
            contInfo.add("name", entry.get("name"));
            contInfo.add("pubTime", entry.get("pubTime"));
            item.add("contInfo", contInfo);
            JsonObject html = new JsonObject();
            html.add("text", entry.get("text"));
            item.add("html", html);
            item.add("images", entry.has("images") ? store.resolve(entry.get("images")) : new JsonArray());
            list.add(item);
        }
        boolean hasNext = from + HALL_PAGE_SIZE < hall.size();
        JsonObject page = new JsonObject();
        page.addProperty("hasNext", hasNext);
        page.add("list", list);
        page.addProperty("pageSize", HALL_PAGE_SIZE);
        page.addProperty("pageNum", pageNum);
        page.addProperty("prevPageNum", Math.max(1, pageNum - 1));
        page.addProperty("nextPageNum", hasNext ? pageNum + 1 : pageNum);
        page.addProperty("total", hall.size());
        page.addProperty("pages", (hall.size() + HALL_PAGE_SIZE - 1) / HALL_PAGE_SIZE);
        return page;
    }
}
