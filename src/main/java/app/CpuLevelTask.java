/*
 * Runs off the calling thread to grade the device from its current CPU frequency and core count,
 * storing the grade in the owner's cpuLevel.
 */
package app;

import com.iflytek.common.util.system.CpuUtils;

class CpuLevelTask implements Runnable {

    final SpeechDecodeWrapper owner;

    CpuLevelTask(SpeechDecodeWrapper outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        int freq = CpuUtils.getCurCpuFreq();
        int cores = CpuUtils.getCoresNum();

        // Only single-core devices at or under 1200000 get a higher grade: 600000 on one core
        // gives 5, 900000 gives 3, and two cores give 1.
        if (freq <= 1200000 && cores <= 1) {
            if (freq <= 680000) {
                this.owner.cpuLevel = 5;
            } else {
                this.owner.cpuLevel = 3;
            }
        } else {
            this.owner.cpuLevel = 1;
        }
    }
}
