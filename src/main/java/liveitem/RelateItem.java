package liveitem;

import cn.daltefen.shrd.bean.ListContObject;

/**
 * Live hall row: a related content linked from a live item.
 */
public class RelateItem {

    private final ListContObject listContObject;

    public RelateItem(ListContObject listContObject) {
        this.listContObject = listContObject;
    }

    public ListContObject getListContObject() {
        return listContObject;
    }
}
