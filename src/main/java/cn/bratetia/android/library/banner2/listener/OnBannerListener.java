package cn.bratetia.android.library.banner2.listener;

/** Hears a tap on a banner page: its data and its position among the real pages. */
public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
