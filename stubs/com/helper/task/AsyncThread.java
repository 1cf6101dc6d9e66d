package com.helper.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's helper library (not served anywhere): doInBackground runs on a
 * background thread, then onPostExecute on the main thread.
 */
public abstract class AsyncThread<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        EXECUTOR.execute(() -> {
            Result result = doInBackground(params);
            MAIN.post(() -> onPostExecute(result));
        });
    }
}
