package e3

/**
 * A pager page that the pager adapter keeps as its current primary item.
 */
interface PrimaryItem
