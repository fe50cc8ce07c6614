package com.bratetia.player.source;

import android.net.Uri;

/**
 * What a player plays: the video's url (and its high-definition url), or a local uri, with its
 * size text ("width*height", "" when unknown) and title.
 */
public class PPVideoObject {

    private String title;
    private String url;
    private String hdurl;
    private Uri uri;
    private String videoSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHdurl() {
        return hdurl;
    }

    public void setHdurl(String hdurl) {
        this.hdurl = hdurl;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
