/*
 * Links tasks into a singly linked chain as they are added. execute runs only the first task. Each
 * task must call next itself to hand control, and any extra arguments, to its successor, so the
 * chain stops at any task that does not.
 */
package com.dalmelia.mzg.core.old.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 顺序执行任务队列
 * 
 */
public class SyncTask {
    List<Task> tasks = new ArrayList<Task>();

    public void add(Task task){
        if(tasks.size() > 0)
            tasks.get(tasks.size() - 1).next = task;
        tasks.add(task);
    }

    public void execute(){
        // An empty queue does nothing.
        if(tasks.size() > 0){
            tasks.get(0).run();
        }
    }

    public static SyncTask create(){
        return new SyncTask();
    }

    public static abstract class Task {
        public Task next;

        protected abstract void run(Object... extra);

        public void next(Object... extra){
            if(next != null){
                next.run(extra);
            }
        }
    }
}
