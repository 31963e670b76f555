package c.h.b.d.a.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import c.h.b.d.a.g.n;

/**
 * Stand-in for Play Core review: the review flow's result receiver; any result ends the flow
 * (completes n with null).
 */
public class b_2 extends ResultReceiver {

    private final n<Void> source;

    public b_2(Handler handler, n<Void> source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.setResult(null);
    }
}
