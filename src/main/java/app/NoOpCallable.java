/*
 * Callable whose call does no work and always returns null.
 */
package app;

import java.util.concurrent.Callable;

/**
 * 空任务，不做任何工作，直接返回null
 *
 */
final class NoOpCallable implements Callable<Object> {

    @Override
    public Object call() throws Exception {
        return null;
    }
}
