/*
 * Holds one entry of the live hall list: its name, publish date and time, description, link, media
 * size, a list of images and two flags. It is a plain holder with one getter and setter per field
 * and no logic of its own, and LiveData groups these entries into its contList.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 直播大厅（旧接口）里的一条：标题、时间、图文。
 */
@Keep
public class LiveCont {
    private String name;
    private String pubDate;
    private String pubTime;
    private String desc;
    private String url;
    /**
     * Width and height are kept as strings, so any caller doing layout math must parse them and
     * cope with null or non-numeric values.
     */
    private String width;
    private String height;
    /**
     * Both flags start false on a new instance and change only through their setters.
     */
    private boolean hasShowed;
    private boolean topCont;
    /**
     * Stays null until setTextImages is called, so readers should check it before iterating.
     */
    private ArrayList<ImageObject> textImages;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public void setHasShowed(boolean hasShowed) {
        this.hasShowed = hasShowed;
    }

    public boolean isTopCont() {
        return topCont;
    }

    public void setTopCont(boolean topCont) {
        this.topCont = topCont;
    }

    public ArrayList<ImageObject> getTextImages() {
        return textImages;
    }

    public void setTextImages(ArrayList<ImageObject> textImages) {
        this.textImages = textImages;
    }
}
