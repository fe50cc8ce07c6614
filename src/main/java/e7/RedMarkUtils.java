package e7;

import app.util2.CheckUtils;

import cn.daltefen.shrd.bean.RedMark;

/**
 * Reads the message red-mark answer (msgMark) of the mine page.
 */
public abstract class RedMarkUtils {

    /**
     * True when the answer succeeded and carries its counts. A zero count still counts, so the
     * page can clear a red point it showed before.
     */
    public static boolean hasRedMark(RedMark redMark) {
        return redMark != null && CheckUtils.isSuccessCode(redMark) && redMark.getData() != null;
    }
}
