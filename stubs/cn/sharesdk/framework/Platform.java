/*
 * Stand-in for ShareSDK's Platform (MobTech), which no Maven registry serves. Written from the
 * app's calls. No platform app or service is behind it: a share or a user request never succeeds;
 * it reports onError to the listener, and authorization is never valid.
 */
package cn.sharesdk.framework;

import java.io.File;

import org.json.JSONObject;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;

    /** Action codes passed to the listener. */
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /** Never signed in here, so never valid. */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Shares nothing: the listener gets onError. */
    public void share(ShareParams params) {
        reportUnavailable(ACTION_SHARE);
    }

    /** Signs nobody in: the listener gets onError, and the db stays empty. */
    public void showUser(String account) {
        reportUnavailable(ACTION_USER_INFOR);
    }

    private void reportUnavailable(int action) {
        if (platformActionListener != null) {
            platformActionListener.onError(this, action,
                    new Throwable(getName() + " is not available in this build"));
        }
    }

    /** What a share carries. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imagePath;
        private String imageUrl;
        private int shareType;
        private JSONObject lcImage;
        private File fileImage;

        public ShareParams() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setLcImage(JSONObject lcImage) {
            this.lcImage = lcImage;
        }

        public void setFileImage(File fileImage) {
            this.fileImage = fileImage;
        }
    }
}
