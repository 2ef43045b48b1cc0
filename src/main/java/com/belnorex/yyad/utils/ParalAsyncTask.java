/*
 * Gives a small AsyncTask-like API. execute submits doInBackground to a shared thread pool, and
 * the outcome is posted to the main looper as onPostExecute or onPostException. cancel sets a flag
 * that is checked on the main thread right before delivery, so a task cancelled after its result
 * was posted but before the result ran still delivers nothing.
 */
package com.belnorex.yyad.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background task whose instances run in parallel on a shared pool. The result, or the exception
 * thrown by doInBackground, is delivered on the main thread unless the task was cancelled.
 */
public abstract class ParalAsyncTask<Params, Progress, Result> {
    /**
     * A cached pool creates threads as needed, so tasks run side by side with no queue limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Volatile because cancel may write it from any thread while the main thread reads it.
     */
    private volatile boolean cancelled;
    private Future<?> future;

    protected abstract Result doInBackground(Params... params) throws Exception;

    protected void onPostExecute(Result result) {
    }

    protected void onPostException(Throwable e) {
    }

    @SafeVarargs
    public final ParalAsyncTask<Params, Progress, Result> execute(final Params... params) {
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Result result = doInBackground(params);
                    postIfNotCancelled(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                } catch (final Throwable e) {
                    postIfNotCancelled(new Runnable() {
                        @Override
                        public void run() {
                            onPostException(e);
                        }
                    });
                }
            }
        });
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        // Returns false if execute was never called, but the flag is still set, so a later run
        // delivers nothing.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    private void postIfNotCancelled(final Runnable runnable) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    runnable.run();
                }
            }
        });
    }
}
