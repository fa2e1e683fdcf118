/*
 * Runs tasks one after another by linking each added task to the previous one. execute starts the
 * first task, and each task continues the chain only by calling next with its results.
 */
package com.dalmelia.mzg.core.utils;

import java.util.ArrayList;
import java.util.List;

public class SyncTask {
    List<Task> tasks = new ArrayList<Task>();

    public void add(Task task) {
        if (tasks.size() > 0) {
            tasks.get(tasks.size() - 1).next = task;
        }
        tasks.add(task);
    }

    public void execute() {
        if (tasks.size() > 0) {
            tasks.get(0).run();
        }
    }

    public static SyncTask create() {
        return new SyncTask();
    }

    public static abstract class Task {
        public Task next;

        protected abstract void run(Object... params);

        public void next(Object... params) {
            // The last task's next is null, so its call ends the chain.
            if (next != null) next.run(params);
        }
    }
}
