package com.iflytek.common.lib.http.core.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps byte arrays that were given back, up to a total size, so that response buffers
 * are reused instead of allocated again. The least recently returned arrays go first.
 */
public class ByteArrayPool {

    private static final Comparator<byte[]> BY_SIZE = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] a, byte[] b) {
            return a.length - b.length;
        }
    };

    private final List<byte[]> mByLastUse = new LinkedList<byte[]>();
    private final List<byte[]> mBySize = new ArrayList<byte[]>(64);
    private final int mSizeLimit;
    private int mCurrentSize;

    public ByteArrayPool(int sizeLimit) {
        mSizeLimit = sizeLimit;
    }

    /** An array of at least len bytes (its content is not cleared). */
    public synchronized byte[] allocate(int len) {
        for (int i = 0; i < mBySize.size(); i++) {
            byte[] buf = mBySize.get(i);
            if (buf.length >= len) {
                mCurrentSize -= buf.length;
                mBySize.remove(i);
                mByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void release(byte[] buf) {
        if (buf == null || buf.length > mSizeLimit) {
            return;
        }
        mByLastUse.add(buf);
        int pos = Collections.binarySearch(mBySize, buf, BY_SIZE);
        if (pos < 0) {
            pos = -pos - 1;
        }
        mBySize.add(pos, buf);
        mCurrentSize += buf.length;
        while (mCurrentSize > mSizeLimit) {
            byte[] oldest = mByLastUse.remove(0);
            mBySize.remove(oldest);
            mCurrentSize -= oldest.length;
        }
    }
}
