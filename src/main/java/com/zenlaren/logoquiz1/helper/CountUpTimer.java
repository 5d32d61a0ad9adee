package com.zenlaren.logoquiz1.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts up from start() on the main looper, calling onTick with the elapsed milliseconds once per
 * interval until stop().
 */
public abstract class CountUpTimer {

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long base;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick(SystemClock.elapsedRealtime() - base);
            handler.postDelayed(this, interval);
        }
    };

    public CountUpTimer(long interval) {
        this.interval = interval;
    }

    public void start() {
        base = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long elapsedTime);

    public abstract long getTime();
}
