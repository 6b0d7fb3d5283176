/*
 * A single shared ten-second countdown that ticks every second and calls a handler when it
 * finishes. startTime replaces the handler and restarts the count.
 */
package com.raldaro.util;

import android.os.CountDownTimer;

public class TimeCount extends CountDownTimer {

    private static TimeCount instance = null;

    public static TimeCount getInstance(){
        if(instance == null)
            instance = new TimeCount(10000, 1000);
        return instance;
    }

    /**
     * Cancelling before start makes a running count begin again from the full ten seconds. Only
     * the newest handler is kept and called.
     */
    public void startTime(TimeCompleteHandler completeCallback){
        this.completeCallback = completeCallback;
        this.cancel();
        this.start();
    }


    public interface TimeCompleteHandler{
        void onComplete();
    }


    private TimeCompleteHandler completeCallback;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {

        // The callback stays null until startTime has been called.
        if(completeCallback != null)
            completeCallback.onComplete();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
