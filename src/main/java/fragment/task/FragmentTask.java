/*
 * Base for a unit of work run by TaskQueue: subclasses implement execute, type decides how the
 * queue handles the task, and delayMillis is the wait before the next task starts.
 */
package fragment.task;

import androidx.fragment.app.FragmentManager;

public abstract class FragmentTask {
    public long delayMillis = 0;
    public FragmentManager fragmentManager;
    public int type;

    public FragmentTask(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTask(int type) {
        this.type = type;
    }

    public FragmentTask(int type, FragmentManager fragmentManager) {
        this(type);
        this.fragmentManager = fragmentManager;
    }

    public abstract void execute();
}
