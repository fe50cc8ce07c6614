package pager;

/**
 * Marks a page object that a pager adapter tracks as its primary item.
 */
public interface PageItem {
}
