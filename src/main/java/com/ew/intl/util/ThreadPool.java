package com.ew.intl.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's one shared background executor. */
public class ThreadPool {
    /**
     * A cached pool creates threads on demand with no upper bound and reuses idle ones.
     * getExecutor and getInstance return this same instance.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }
}
