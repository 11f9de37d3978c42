/*
 * Hands a single value from one thread to a thread that waits for it. The first set stores the
 * result and releases the latch, and any later set is ignored. get waits up to the timeout in
 * milliseconds and returns the default on timeout or interruption.
 */
package qualerix.services.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AsyncResultHolder<E> {

    private final Object mLock = new Object();
    private final CountDownLatch mLatch = new CountDownLatch(1);
    private E mResult;

    public AsyncResultHolder() {
    }

    public void set(E result) {
        synchronized (mLock) {
            if (mLatch.getCount() > 0) {
                mResult = result;
                mLatch.countDown();
            }
        }
    }

    public E get(E defResult, long timeout) {
        try {
            if (mLatch.await(timeout, TimeUnit.MILLISECONDS)) {
                return mResult;
            }
        } catch (InterruptedException ex) {
            // do nothing
        }
        return defResult;
    }
}
