/*
 * Callback given to async install and delete; receives the finished GPTask.
 */
package com.iflytek.greenplug.client;

public interface GPTaskListener {
    public void onTaskFinish(GPTask task);
}
