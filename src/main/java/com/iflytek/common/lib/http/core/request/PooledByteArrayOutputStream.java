/*
 * Buffers bytes in an array borrowed from a ByteArrayPool: the constructor borrows at least 256
 * bytes, each write grows by borrowing a larger array and returning the old one, and close returns
 * the current array.
 */
package com.iflytek.common.lib.http.core.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
	private final ByteArrayPool pool;

	public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
		this.pool = pool;
		this.buf = this.pool.allocate(Math.max(size, 256));
	}

	@Override
	public void close() throws IOException {
		pool.release(buf);
		buf = null;
		super.close();
	}

	@Override
	public void finalize() throws Throwable {
		pool.release(buf);
		super.finalize();
	}

	private void ensureCapacity(int minCapacity) {
		if (count + minCapacity > buf.length) {
			// The new size is twice the needed total: with count 300, len 100 and a 256-byte
			// array, 400 exceeds 256, so 800 bytes are requested.
			byte[] newbuf = pool.allocate((count + minCapacity) * 2);
			System.arraycopy(buf, 0, newbuf, 0, count);
			pool.release(buf);
			buf = newbuf;
		}
	}

	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		ensureCapacity(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte) {
		ensureCapacity(1);
		super.write(oneByte);
	}
}
