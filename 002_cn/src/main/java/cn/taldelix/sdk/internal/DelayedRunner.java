/*
 * Schedules Runnables on an android Handler and keeps each pending one in a lock-guarded doubly
 * linked list, so cancel can find it by identity and remove the exact wrapper the handler queued.
 * postDelayed wraps the Runnable in a TaskNode, links it in front of the sentinel head, and posts
 * the node's WeakTask. When that task runs, it unlinks its node and then runs the Runnable. The
 * list keeps a posted Runnable strongly reachable; once unlinked, the handler's WeakTask holds it
 * only weakly.
 */
package cn.taldelix.sdk.internal;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public final class DelayedRunner {

    private ReentrantLock lock;
    private TaskNode head;
    private final Handler.Callback callback;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the DelayedRunner; handleMessage is empty and only posted Runnables are used.
     */
    private final CallbackHandler handler;

    public final boolean postDelayed(Runnable r, long delay) {
        // A null Runnable throws NullPointerException instead of being posted.
        if (r != null) {
            TaskNode node = new TaskNode(this.lock, r);
            this.head.insert(node);
            return this.handler.postDelayed((Runnable) node.task, delay);
        }
        throw new NullPointerException("Runnable can't be null");
    }

    /**
     * 取消任务
     *
     * @param task 被取消的任务
     */
    public final void cancel(Runnable task) {
        // Each call cancels only the newest pending posting of this Runnable; with no match it
        // does nothing.
        WeakTask wf = this.head.removeTask(task);
        if (wf != null) {
            this.handler.removeCallbacks(wf);
        }
    }

    public DelayedRunner() {
        this.lock = new ReentrantLock();
        // The sentinel head carries no Runnable. All nodes share its lock, which must be reentrant
        // because removeTask calls unlink while already holding it.
        this.head = new TaskNode(this.lock, null);
        this.callback = null;
        this.handler = new CallbackHandler();
    }

    static final class WeakTask implements Runnable {
        public final void run() {
            Runnable r = (Runnable) this.runnableRef.get();
            TaskNode node = (TaskNode) this.nodeRef.get();
            // Unlinking before running means a cancel issued from inside the Runnable no longer
            // finds this posting.
            if (node != null) {
                node.unlink();
            }

            if (r != null) {
                r.run();
            }

        }

        WeakTask(WeakReference runnableRef, WeakReference nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        private final WeakReference runnableRef;
        private final WeakReference nodeRef;
    }

    static final class TaskNode {
        /**
         * 强行关闭任务：如果任务没有被回调，则摘除当前节点
         *
         * @return 返回任务节点以备移除
         */
        public final WeakTask unlink() {
            this.lock.lock();

            try {
                // Also works on a node already unlinked, whose null links make it a no-op.
                if (this.next != null) {
                    next.prev = this.prev;
                }

                if (this.prev != null) {
                    prev.next = this.next;
                }

                this.next = null;
                this.prev = null;
            } finally {
                this.lock.unlock();
            }

            return this.task;
        }

        public final void insert(@NonNull TaskNode node) {
            this.lock.lock();

            try {
                // Called on the head: the new node goes between the current newest node
                // (head.prev) and the head, so prev links run from newest to oldest.
                if (this.prev != null) {
                    prev.next = node;
                }

                node.prev = this.prev;
                this.prev = node;
                node.next = this;
            } finally {
                this.lock.unlock();
            }

        }

        /**
         * 取消任务/或者移除
         *
         * @param runnable
         * @return 返回任务节点以备移除
         */
        @Nullable
        public final WeakTask removeTask(Runnable runnable) {
            this.lock.lock();

            try {
                // Walks from the newest node toward the oldest, comparing Runnables by reference.
                for (TaskNode node = this.prev; node != null; node = node.prev) {
                    if (node.runnable == runnable) {
                        return node.unlink();
                    }
                }

                return null;
            } finally {
                this.lock.unlock();
            }

        }

        public TaskNode(@NonNull ReentrantLock lock, Runnable runnable) {
            this.lock = lock;
            this.runnable = runnable;
            this.task = new WeakTask(new WeakReference(this.runnable), new WeakReference(this));
        }

        @Nullable
        private TaskNode next;
        @Nullable
        private TaskNode prev;
        @NonNull
        private Runnable runnable;
        @NonNull
        private ReentrantLock lock;
        @NonNull
        final WeakTask task;
    }

    static final class CallbackHandler extends Handler {
        public final void handleMessage(@NonNull Message msg) {
        }

        private final WeakReference ref = (WeakReference) null;
    }
}
/**
 * Implementation of a delayed Runnable Task, which frees up reference to Runnable instance when
 * the Task has been canceled
 */
