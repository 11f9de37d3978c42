/*
 * Routes named events from binder callers to the callbacks registered for each action, keeping one
 * callback per calling process id. sendEvent either delivers at once on the caller's thread or
 * queues the event for a worker thread, depending on bit 1 of flags. The worker takes the whole
 * queue under the lock and delivers outside it, and start must be called before queued events are
 * delivered. Each callback's binder death removes its registration.
 */
package com.qualerix.server.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import qualerix.os.IRKEventBus;
import qualerix.os.IRKEventCallback;

public class RKEventBus extends IRKEventBus.Stub {

    /**
     * Maps each action to a SparseArray keyed by calling pid, which is why one process can hold
     * only one callback per action.
     */
    private HashMap<String, SparseArray<IRKEventCallback>> actionListeners = new HashMap<>();

    private Queue<Event> events = new LinkedList<>();
    /**
     * The lock and its condition guard events; producers signal the condition and the worker waits
     * on it.
     */
    private ReentrantLock eventsLock = new ReentrantLock();
    private Condition eventsCondition = eventsLock.newCondition();

    public void start() {
        AsyncEventHandleThread asyncEventHandleThread = new AsyncEventHandleThread();
        try {
            asyncEventHandleThread.start();
        } catch (IllegalThreadStateException e) {
        }
    }

    @Override
    public boolean registerAction(String action, IRKEventCallback callback) {
        if (callback == null) {
            return false;
        }
        SparseArray<IRKEventCallback> listeners = getListenersByAction(action);
        int pid = Binder.getCallingPid();
        synchronized (listeners) {
            // A second registration from the same pid for the same action returns false and keeps
            // the first callback.
            if (listeners.get(pid) != null) {
                return false;
            }
            listeners.put(pid, callback);
        }
        IBinder binder = callback.asBinder();
        try {
            // The death recipient captures this pid and array, so a dead process's entry for this
            // action is removed automatically.
            binder.linkToDeath(new ListenerDeathRecipient(pid, listeners), 0);
        } catch (RemoteException e) {
        }
        return true;
    }

    @Override
    public void unregisterAction(String action) {
        SparseArray<IRKEventCallback> listeners = getListenersByAction(action);
        int pid = Binder.getCallingPid();
        // An unknown action gets an empty array created by the lookup, and removing a missing pid
        // has no effect.
        synchronized (listeners) {
            listeners.remove(pid);
        }
    }

    @Override
    public void sendEvent(String action, Bundle data, int flags) {
        // without flag bit 1 the event is queued for the async handler thread
        if ((flags & 1) == 0) {
            Event event = new Event(action, data);
            try {
                eventsLock.lock();
                events.add(event);
                // signal wakes the worker if it is waiting on an empty queue.
                eventsCondition.signal();
            } finally {
                eventsLock.unlock();
            }
        } else {
            // Synchronous delivery runs on the caller's binder thread and returns only after every
            // listener has been called.
            handleEvent(action, data);
        }
    }

    private SparseArray<IRKEventCallback> getListenersByAction(String action) {
        // Locking the map ensures two callers registering a new action at the same moment share
        // one array.
        synchronized (actionListeners) {
            SparseArray<IRKEventCallback> listeners = actionListeners.get(action);
            if (listeners == null) {
                listeners = new SparseArray<>();
                actionListeners.put(action, listeners);
            }
            return listeners;
        }
    }

    private void handleEvent(String action, Bundle data) {
        SparseArray<IRKEventCallback> listeners = getListenersByAction(action);
        // Holding the array lock during delivery makes registration and removal for this action
        // wait until every callback has returned.
        synchronized (listeners) {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                try {
                    // A RemoteException from one listener is swallowed so that the remaining
                    // listeners still receive the event.
                    listeners.valueAt(i).onReceive(action, data);
                } catch (RemoteException e) {
                }
            }
        }
    }

    private class AsyncEventHandleThread extends Thread {
        @Override
        public void run() {
            while (true) {
                Queue<Event> events;
                try {
                    eventsLock.lock();
                    // A plain if rather than a while is enough here, because a wakeup with an
                    // empty queue just swaps in an empty queue and the poll loop ends at once.
                    if (RKEventBus.this.events.peek() == null) {
                        eventsCondition.await();
                    }
                    events = RKEventBus.this.events;
                    // A fresh queue is installed before unlocking, so senders can add events while
                    // this batch is delivered without the lock.
                    RKEventBus.this.events = new LinkedList<>();
                } catch (InterruptedException e) {
                    // After an interrupt the loop simply waits again, so interruption never stops
                    // this thread.
                    continue;
                } finally {
                    eventsLock.unlock();
                }
                for (;;) {
                    Event event = events.poll();
                    if (event == null) {
                        break;
                    }
                    handleEvent(event.action, event.data);
                }
            }
        }
    }

    private static class Event {
        public String action;
        public Bundle data;

        public Event(String action, Bundle data) {
            this.action = action;
            this.data = data;
        }
    }

    private static class ListenerDeathRecipient implements IBinder.DeathRecipient {
        private int key;
        private SparseArray<IRKEventCallback> array;

        public ListenerDeathRecipient(int key, SparseArray<IRKEventCallback> array) {
            this.key = key;
            this.array = array;
        }

        @Override
        public void binderDied() {
            synchronized (array) {
                // Removes only this pid's entry from the array captured at registration, and locks
                // the array as registration and delivery do.
                array.remove(key);
            }
        }
    }
}
