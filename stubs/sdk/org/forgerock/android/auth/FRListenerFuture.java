// Stand-in for the ForgeRock Android SDK class FRListenerFuture (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An FRListener that is also a Future: get() blocks until onSuccess (returns the result) or
 * onException (throws ExecutionException with that exception as cause). Only the first outcome counts.
 */
public class FRListenerFuture<T> implements FRListener<T>, Future<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T result;
    private volatile Exception error;
    private volatile boolean cancelled;

    public FRListenerFuture() {
    }

    @Override
    public synchronized void onSuccess(T result) {
        if (done.getCount() == 0) return;
        this.result = result;
        done.countDown();
    }

    @Override
    public synchronized void onException(Exception e) {
        if (done.getCount() == 0) return;
        this.error = e;
        done.countDown();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done.getCount() == 0) return false;
        cancelled = true;
        done.countDown();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        done.await();
        return outcome();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return outcome();
    }

    private T outcome() throws ExecutionException {
        if (cancelled) throw new CancellationException();
        if (error != null) throw new ExecutionException(error);
        return result;
    }
}
