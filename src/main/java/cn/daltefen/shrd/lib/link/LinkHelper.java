/*
 * Turns a MobLink scene's params into four strings and carries them between components as a
 * Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order,
 * since a Parcel gives strings back by position.
 */
package cn.daltefen.shrd.lib.link;

import android.os.Parcel;
import android.os.Parcelable;

import com.mob.moblink.Scene;

/**
 * Holds {@link LinkData}, the link target of a deep link or MobLink scene. (LinkHelper$LinkData.java
 * is the same class flattened to the top level; its members live here.)
 */
public final class LinkHelper {

    private LinkHelper() {
    }

    public static class LinkData implements Parcelable {

        public String forwardType;

        public String contId;

        public String link;

        public String isOutForward;

        /**
         * Leaves every field null, unlike the Scene constructor, which never stores null.
         */
        public LinkData() {}

        /**
         * Each key missing from scene.params becomes an empty string through valueOf.
         */
        public LinkData(Scene scene) {
            forwardType = valueOf(scene.params.get("forwardType"));
            contId = valueOf(scene.params.get("contId"));
            link = valueOf(scene.params.get("link"));
            isOutForward = valueOf(scene.params.get("isOutForward"));
        }

        /**
         * Any non-null value is turned into text, so an Integer 3 gives "3"; null gives "".
         */
        public static String valueOf(Object value) {
            return value == null ? "" : value.toString();
        }

        @Override
        public String toString() {
            return "LinkData{" +
                    "forwardType='" + forwardType + '\'' +
                    ", contId='" + contId + '\'' +
                    ", link='" + link + '\'' +
                    ", isOutForward='" + isOutForward + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes forwardType, contId, link, isOutForward; the constructor below reads them
            // back in this same order.
            dest.writeString(this.forwardType);
            dest.writeString(this.contId);
            dest.writeString(this.link);
            dest.writeString(this.isOutForward);
        }

        protected LinkData(Parcel in) {
            this.forwardType = in.readString();
            this.contId = in.readString();
            this.link = in.readString();
            this.isOutForward = in.readString();
        }

        /**
         * Rebuilds LinkData from the Parcel through the protected Parcel constructor.
         */
        public static final Parcelable.Creator<LinkData> CREATOR = new Parcelable.Creator<LinkData>() {
            @Override
            public LinkData createFromParcel(Parcel source) {
                return new LinkData(source);
            }

            @Override
            public LinkData[] newArray(int size) {
                return new LinkData[size];
            }
        };
    }
}
