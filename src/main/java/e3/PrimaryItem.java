package e3;

/** A pager page that can be the primary (shown) item; its adapter keeps the current one. */
public interface PrimaryItem {
}
