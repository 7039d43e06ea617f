/*
 * Runs compressDumpFiles of its manager off the calling thread.
 */
package com.iflytek.crashcollect.dump;

/**
 * 后台压缩Dump文件，完成后标记Dump列表可用
 */
final class DumpCompressRunnable implements Runnable {

    private final DumpDataManagerImpl manager;

    DumpCompressRunnable(DumpDataManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.compressDumpFiles();
        } finally {
            // In finally, so inited is set even when compression throws.
            manager.inited = true;
        }
    }
}
