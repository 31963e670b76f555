package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import c.e.a.a.r;
import c.e.a.a.v;

/**
 * Stand-in for Play Billing: BillingClientImpl. Connection state lives in c.e.a.a.d_2; the boolean
 * fields are the feature flags a connected Play Store would set (none here). f runs a request on a
 * background thread, e reports a result to the purchases listener.
 */
public class BillingClientImpl extends c.e.a.a.d_2 {

    public Context e;
    /** subs, subs update, extra params, pending purchases, multi-item, API 15, pending enabled */
    public boolean i, j, l, m, o, p, q;

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "billing");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext();
        this.f = this.e;
        this.b = "3.0.3";
        this.d = new v(this.e, listener);
        this.a = 0;
    }

    /** runs the request; when it is not done within the time limit it is cancelled and onTimeout runs */
    public Future f(Callable task, long timeoutMs, final Runnable onTimeout) {
        final Future future = executor.submit(task);
        if (onTimeout != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && future.cancel(true)) onTimeout.run();
                }
            }, (long) (timeoutMs * 0.95));
        }
        return future;
    }

    /** hands a result to the purchases listener */
    public void e(BillingResult result) {
        d.b.a.onBillingResult(result, null);
    }

    /** the result for a request that cannot reach the service */
    public BillingResult c() {
        return a == 0 || a == 3 ? r.l : r.c;
    }
}
