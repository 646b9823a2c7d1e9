package com.google.android.satellite;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * A Handler that is also an Executor: execute posts the runnable to the handler's looper.
 * Subclasses handle their own messages in handleMessage.
 */
public class MessageExecutor extends Handler implements Executor {

    public MessageExecutor(Looper looper) {
        super(looper);
    }

    /**
     * Starts a HandlerThread of the given name and runs on its looper.
     */
    public MessageExecutor(String name) {
        this(startThread(name));
    }

    private static Looper startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread.getLooper();
    }

    @Override
    public void execute(Runnable r) {
        post(r);
    }
}
