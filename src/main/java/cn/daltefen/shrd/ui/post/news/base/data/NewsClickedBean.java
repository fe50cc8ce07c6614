/*
 * Mutable holder for one click on news content: a domain string plus integer image id, index,
 * update flag, a position box given as x, y, width and height, and a media type. Setters store
 * values as given with no checks, and any int never set reads as 0.
 */
package cn.daltefen.shrd.ui.post.news.base.data;

public class NewsClickedBean {
    String domain;
    int imageId;
    int index;
    int isUpdate;
    int pos_h;
    int pos_w;
    int pos_x;
    int pos_y;
    int mediaType;

    public String getDomain() {
        return domain;
    }

    public int getImageId() {
        return imageId;
    }

    public int getIndex() {
        return index;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getPos_h() {
        return pos_h;
    }

    public int getPos_w() {
        return pos_w;
    }

    public int getPos_x() {
        return pos_x;
    }

    public int getPos_y() {
        return pos_y;
    }

    /**
     * The type accessors read and write the mediaType field, so getter and setter based tools see
     * this property as type, not mediaType.
     */
    public int getType() {
        return mediaType;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setPos_h(int pos_h) {
        this.pos_h = pos_h;
    }

    public void setPos_w(int pos_w) {
        this.pos_w = pos_w;
    }

    public void setPos_x(int pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(int pos_y) {
        this.pos_y = pos_y;
    }

    public void setType(int mediaType) {
        this.mediaType = mediaType;
    }
}
