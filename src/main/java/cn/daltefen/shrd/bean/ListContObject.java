/*
 * Models one item in a content list: identity, texts, pictures, how a tap forwards, ad and praise
 * flags, interaction counts, plus nested node, user, share and watermark objects. Most values are
 * kept as strings. praised, itemType, progress and toComment are primitives. It is the Parcelable
 * base for BootAd and ContentObject. Their Parcel constructors call this one first, and their
 * writeToParcel calls this one first, so these 26 values sit at the start of their parcels.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

/**
 * 列表中的一项内容：标题、图片、类型、跳转方式与互动数据。
 */
@Keep
public class ListContObject implements Parcelable {
    private String contId;
    private String name;
    private String pic;
    private String summary;
    private String content;
    private String link;
    private String pubTime;
    private String cardMode;
    /**
     * forwardType and forwordType are two separate fields with separate accessors; each is
     * parcelled on its own, and nothing here copies one into the other.
     */
    private String forwardType;
    private String forwordType;
    private String cid;
    private String isOutForword;
    private String adLabel;
    private String closePraise;
    private String hideVideoFlag;
    private String interactionNum;
    private String praiseTimes;
    private String flowShow;
    /**
     * praised is a primitive, so it is false until set, and it can be read by isPraised or
     * getPraised.
     */
    private boolean praised;
    /**
     * itemType is 0 until set; it is an int here, while cardMode and forwardType stay strings.
     */
    private int itemType;
    /** 视频播放进度 */
    private long progress;
    /** 打开后直接到评论 */
    private boolean toComment;
    /**
     * The four nested objects go through writeValue, so NodeObject, UserInfo, ShareInfo and
     * WaterMark must each be a type Parcel can marshal; otherwise writeToParcel throws at runtime.
     */
    private NodeObject nodeInfo;
    private UserInfo userInfo;
    private ShareInfo shareInfo;
    private WaterMark waterMark;

    /**
     * An empty constructor lets an instance be created first and then filled through setters.
     */
    public ListContObject() {
    }

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getCardMode() {
        return cardMode;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public String getForwardType() {
        return forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    public String getForwordType() {
        return forwordType;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIsOutForword() {
        return isOutForword;
    }

    public void setIsOutForword(String isOutForword) {
        this.isOutForword = isOutForword;
    }

    public String getAdLabel() {
        return adLabel;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public void setClosePraise(String closePraise) {
        this.closePraise = closePraise;
    }

    public String getHideVideoFlag() {
        return hideVideoFlag;
    }

    public void setHideVideoFlag(String hideVideoFlag) {
        this.hideVideoFlag = hideVideoFlag;
    }

    public String getInteractionNum() {
        return interactionNum;
    }

    public void setInteractionNum(String interactionNum) {
        this.interactionNum = interactionNum;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public String getFlowShow() {
        return flowShow;
    }

    public void setFlowShow(String flowShow) {
        this.flowShow = flowShow;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the value last set or unparcelled; nothing in this class updates it over time.
     */
    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    /**
     * toComment is false until set and is carried through parcels, so a receiving screen sees the
     * flag as the sender left it.
     */
    public boolean isToComment() {
        return toComment;
    }

    public void setToComment(boolean toComment) {
        this.toComment = toComment;
    }

    public NodeObject getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(NodeObject nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public WaterMark getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(WaterMark waterMark) {
        this.waterMark = waterMark;
    }

    /**
     * Reads the same field as isPraised under a get-style name.
     */
    public boolean getPraised() {
        return praised;
    }

    /**
     * Reads the 26 values in the exact order writeToParcel writes them. Subclasses call this first
     * and then read their own fields, so it must consume exactly these values and no more. A
     * reordered pair of same-type strings would silently swap values, while a type mismatch throws
     * ClassCastException.
     */
    protected ListContObject(Parcel in) {
        this.contId = (String) in.readValue(getClass().getClassLoader());
        this.name = (String) in.readValue(getClass().getClassLoader());
        this.pic = (String) in.readValue(getClass().getClassLoader());
        this.summary = (String) in.readValue(getClass().getClassLoader());
        this.content = (String) in.readValue(getClass().getClassLoader());
        this.link = (String) in.readValue(getClass().getClassLoader());
        this.pubTime = (String) in.readValue(getClass().getClassLoader());
        this.cardMode = (String) in.readValue(getClass().getClassLoader());
        this.forwardType = (String) in.readValue(getClass().getClassLoader());
        this.forwordType = (String) in.readValue(getClass().getClassLoader());
        this.cid = (String) in.readValue(getClass().getClassLoader());
        this.isOutForword = (String) in.readValue(getClass().getClassLoader());
        this.adLabel = (String) in.readValue(getClass().getClassLoader());
        this.closePraise = (String) in.readValue(getClass().getClassLoader());
        this.hideVideoFlag = (String) in.readValue(getClass().getClassLoader());
        this.interactionNum = (String) in.readValue(getClass().getClassLoader());
        this.praiseTimes = (String) in.readValue(getClass().getClassLoader());
        this.flowShow = (String) in.readValue(getClass().getClassLoader());
        // The four primitives were boxed on write and are never null, so these casts unbox without
        // a NullPointerException as long as the order holds.
        this.praised = (Boolean) in.readValue(getClass().getClassLoader());
        this.itemType = (Integer) in.readValue(getClass().getClassLoader());
        // progress was written as a Long because the field is long; casting it to Integer would
        // throw, so changing the field's type means changing this cast too.
        this.progress = (Long) in.readValue(getClass().getClassLoader());
        this.toComment = (Boolean) in.readValue(getClass().getClassLoader());
        // Nested objects come back as the class that was written, loaded through this class's
        // loader, or as null when the field was null.
        this.nodeInfo = (NodeObject) in.readValue(getClass().getClassLoader());
        this.userInfo = (UserInfo) in.readValue(getClass().getClassLoader());
        this.shareInfo = (ShareInfo) in.readValue(getClass().getClassLoader());
        this.waterMark = (WaterMark) in.readValue(getClass().getClassLoader());
    }

    /**
     * Returns 0, marking that no parcelled field carries file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in declaration order; the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // contId goes first, and a subclass's own fields follow the last value written here,
        // waterMark.
        dest.writeValue(contId);
        dest.writeValue(name);
        dest.writeValue(pic);
        dest.writeValue(summary);
        dest.writeValue(content);
        dest.writeValue(link);
        dest.writeValue(pubTime);
        dest.writeValue(cardMode);
        dest.writeValue(forwardType);
        dest.writeValue(forwordType);
        dest.writeValue(cid);
        dest.writeValue(isOutForword);
        dest.writeValue(adLabel);
        dest.writeValue(closePraise);
        dest.writeValue(hideVideoFlag);
        dest.writeValue(interactionNum);
        dest.writeValue(praiseTimes);
        dest.writeValue(flowShow);
        dest.writeValue(praised);
        dest.writeValue(itemType);
        dest.writeValue(progress);
        dest.writeValue(toComment);
        dest.writeValue(nodeInfo);
        dest.writeValue(userInfo);
        dest.writeValue(shareInfo);
        dest.writeValue(waterMark);
    }

    /**
     * Builds only plain ListContObject instances; BootAd and ContentObject declare their own
     * CREATOR so their extra fields are read back.
     */
    public static final Creator<ListContObject> CREATOR = new Creator<ListContObject>() {
        @Override
        public ListContObject createFromParcel(Parcel in) {
            return new ListContObject(in);
        }

        // newArray only allocates the array; its slots start null.
        @Override
        public ListContObject[] newArray(int size) {
            return new ListContObject[size];
        }
    };
}
