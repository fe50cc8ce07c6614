/*
 * Runs FragmentTask objects one at a time on the handler's thread. enqueue runs a type 4 task at
 * once when called on the main thread with nothing queued, and otherwise posts the task so the
 * handler adds it to the queue; a type 3 task is dropped while a type 1 task heads the queue. A
 * task stays at the head while it runs and for its delay, then is polled and the next one runs. If
 * the head's fragment manager has saved its state, the whole queue is cleared.
 */
package fragment.task;

import me.yokeyword.fragmentation.ISupportFragment;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.yokeyword.fragmentation.d_2;

public class TaskQueue {
    private final Handler mainHandler;
    private final Queue taskQueue = new ConcurrentLinkedQueue();

    public TaskQueue(Handler handler) {
        this.mainHandler = handler;
    }

    private void addToQueue(FragmentTask fragmentTask) {
        this.taskQueue.add(fragmentTask);
        // Only a task added to an empty queue starts processing; later ones wait for the delayed
        // poll of the task ahead of them.
        if (this.taskQueue.size() == 1) {
            processNext();
        }
    }

    private void scheduleTask(final FragmentTask fragmentTask) {
        if (fragmentTask.type == 1) {
            ISupportFragment topFragment = d_2.f(fragmentTask.fragmentManager);
            // A type 1 task's delay comes from the top fragment found by d_2.f, or 300 ms when
            // there is none.
            fragmentTask.delayMillis = topFragment == null ? 300L : topFragment.getSupportDelegate().o();
        }
        // The next task starts once this one's delay has passed
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskQueue.this.taskQueue.poll();
                TaskQueue.this.processNext();
            }
        }, fragmentTask.delayMillis);
    }

    // A type 3 task is dropped while a type 1 task is at the head of the queue
    private boolean shouldDrop(FragmentTask fragmentTask) {
        FragmentTask head = (FragmentTask) this.taskQueue.peek();
        return fragmentTask.type == 3 && head != null && head.type == 1;
    }

    public void enqueue(final FragmentTask fragmentTask) {
        if (shouldDrop(fragmentTask)) {
            return;
        }
        if (fragmentTask.type == 4 && this.taskQueue.isEmpty() && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            fragmentTask.execute();
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    TaskQueue.this.addToQueue(fragmentTask);
                }
            });
        }
    }

    private void processNext() {
        if (this.taskQueue.isEmpty()) {
            return;
        }
        FragmentTask fragmentTask = (FragmentTask) this.taskQueue.peek();
        // Clearing drops every waiting task without running it, and nothing is scheduled again
        // until a new task is added.
        if (fragmentTask == null || fragmentTask.fragmentManager.isStateSaved()) {
            this.taskQueue.clear();
        } else {
            fragmentTask.execute();
            scheduleTask(fragmentTask);
        }
    }
}
