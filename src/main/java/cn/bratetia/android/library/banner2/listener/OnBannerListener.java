package cn.bratetia.android.library.banner2.listener;

/** A tap on a banner page: the page's item and its position. */
public interface OnBannerListener<T> {
    void onBannerClick(T data, int position);
}
