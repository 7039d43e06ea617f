/*
 * Run from the wrapper's init, it sets the callback handler's HcrAdapteLevel only while it is -1:
 * a single-core CPU gets 0, and two or more cores get 8.
 */
package app;

import com.iflytek.common.util.system.CpuUtils;

class HcrLevelTask implements Runnable {
    final SmartDecodeWrapper wrapper;

    HcrLevelTask(SmartDecodeWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.callbackHandler.getHcrAdapteLevel() == -1) {
            if (CpuUtils.getCoresNum() < 2) {
                wrapper.callbackHandler.setHcrAdapteLevel(0);
            } else {
                wrapper.callbackHandler.setHcrAdapteLevel(8);
            }
        }
    }
}
