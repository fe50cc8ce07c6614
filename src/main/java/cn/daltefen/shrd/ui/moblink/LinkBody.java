package cn.daltefen.shrd.ui.moblink;

import cn.daltefen.shrd.lib.link.LinkHelper;

/**
 * A link target as NavRouter follows it: the fields of {@link LinkHelper.LinkData}, plus cid, the
 * id used when contId gives none.
 */
public class LinkBody extends LinkHelper.LinkData {

    public String cid;
}
