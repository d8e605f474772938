/*
 * One shared countdown. start sets the seconds and runs the first tick at once in the calling
 * thread, and each later tick is posted one second apart on the main looper.
 */
package com.evratra.shouchiled.recorder;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts seconds down on the main looper: onTick with the seconds left once a second, then onFinish.
 */
public class CountDownHelper {

    public interface CountDownListener {
        void onTick(long seconds);

        void onFinish();
    }

    private static final CountDownHelper instance = new CountDownHelper();

    private CountDownListener listener;
    private Handler handler;
    private long secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                if (listener != null) listener.onTick(secondsLeft);
                secondsLeft--;
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public static CountDownHelper getInstance() {
        return instance;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Starting again first cancels the pending tick, so only one countdown runs at a time.
     * Example: start(3) calls onTick with 3, 2 and 1 at 0, 1 and 2 seconds, then onFinish at 3
     * seconds; start(0) calls onFinish at once.
     */
    public void start(long seconds) {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
        handler = new Handler(Looper.getMainLooper());
        secondsLeft = seconds;
        tick.run();
    }
}
