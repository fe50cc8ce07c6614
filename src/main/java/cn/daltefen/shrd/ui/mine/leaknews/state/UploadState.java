package cn.daltefen.shrd.ui.mine.leaknews.state;

/**
 * Upload state of one attached picture or video: WAIT until its upload starts, UPLOADING while the
 * OSS upload runs, then COMPLETED or FAIL.
 */
public enum UploadState {
    WAIT,
    UPLOADING,
    COMPLETED,
    FAIL
}
