package cn.daltefen.shrd.base;

/** A view a presenter reports to; it says whether it is still shown (added). */
public interface BaseView {

    boolean viewAdded();
}
