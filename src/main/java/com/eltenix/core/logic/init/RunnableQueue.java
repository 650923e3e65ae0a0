/*
 * Holds tasks that must wait for SDK initialization. add runs a task at once when the client
 * reports initialized and otherwise stores it, and runPending later runs the stored tasks in
 * insertion order.
 */
package com.eltenix.core.logic.init;

import com.eltenix.core.logic.SDKClient;

import java.util.ArrayList;
import java.util.Iterator;

public class RunnableQueue {

    private ArrayList<Runnable> pending = new ArrayList<Runnable>();

    public final void runPending(){
        Iterator<Runnable> runnableIterator= pending.iterator();
        while(runnableIterator.hasNext()) {
            runnableIterator.next().run();
            // Removal comes after run, so a task that throws stays queued together with every task
            // behind it.
            runnableIterator.remove();
        }
    }

    // runs at once when the SDK is initialized, otherwise keeps the task for later
    public final void add(Runnable run){
        if (run != null)
            if (SDKClient.getInstance().isInitialized()){
                run.run();
            } else {
                pending.add(run);
            }
    }

}
