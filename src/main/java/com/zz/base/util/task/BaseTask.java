/*
 * Wraps AsyncTask so subclasses implement doWork and onDone instead. The two AsyncTask hooks are
 * final, and start passes its arguments straight to execute.
 */
package com.zz.base.util.task;

import android.os.AsyncTask;

/**
 * A background task: doWork runs on a worker thread, onDone gets its result on the main thread.
 */
public abstract class BaseTask extends AsyncTask<Object, Void, Object> {

    protected abstract Object doWork(Object[] args);

    protected void onDone(Object result) {
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return doWork(args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onDone(result);
    }

    /**
     * An AsyncTask runs once, so a second start on the same instance throws IllegalStateException.
     */
    public void start(Object... args) {
        execute(args);
    }
}
