/*
 * A column with its id, name, tab type, a has-more marker, a nested NodeObject and its content
 * list; SpecialObject uses it as its payload. It is Parcelable: writeToParcel writes the six
 * fields in declaration order, the Parcel constructor reads them back the same way, and CREATOR
 * calls that constructor.
 */
package cn.daltefen.shrd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 栏目：id、名称及其内容。
 */
@Keep
public class NodeObject implements Parcelable {
    private String nodeId;
    private String name;
    private String tabType;
    /**
     * A string rather than a boolean; this class does not interpret its value.
     */
    private String hasMore;
    /**
     * Same type as the enclosing object; writing to a Parcel recurses into it, so it must not
     * point back to this object or any object that contains it.
     */
    private NodeObject nodeInfo;
    private ArrayList<ListContObject> contList;

    public NodeObject() {
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getHasMore() {
        return hasMore;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public NodeObject getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(NodeObject nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public ArrayList<ListContObject> getContList() {
        return contList;
    }

    public void setContList(ArrayList<ListContObject> contList) {
        this.contList = contList;
    }

    @SuppressWarnings("unchecked")
    protected NodeObject(Parcel in) {
        this.nodeId = (String) in.readValue(getClass().getClassLoader());
        this.name = (String) in.readValue(getClass().getClassLoader());
        this.tabType = (String) in.readValue(getClass().getClassLoader());
        this.hasMore = (String) in.readValue(getClass().getClassLoader());
        this.nodeInfo = (NodeObject) in.readValue(getClass().getClassLoader());
        // Raw unchecked cast of whatever list readValue rebuilt; each element must have been
        // writable by writeValue, and types are not checked on read.
        this.contList = (ArrayList) in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields carries a file descriptor.
        return 0;
    }

    /**
     * Fields are written in declaration order; the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(nodeId);
        dest.writeValue(name);
        dest.writeValue(tabType);
        dest.writeValue(hasMore);
        dest.writeValue(nodeInfo);
        dest.writeValue(contList);
    }

    public static final Creator<NodeObject> CREATOR = new Creator<NodeObject>() {
        @Override
        public NodeObject createFromParcel(Parcel in) {
            return new NodeObject(in);
        }

        @Override
        public NodeObject[] newArray(int size) {
            return new NodeObject[size];
        }
    };
}
