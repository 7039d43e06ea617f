/*
 * Parses each stored crash entity's JSON into a crash report, as the full shrinker does, but
 * clears the thread, logcat, setup and operation-log fields before keeping it, which gives a
 * smaller upload. Entities that fail to parse are dropped, and an empty input returns null.
 */
package com.iflytek.crashcollect.crashupload.shrink;

import com.iflytek.common.util.data.ArrayUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashEntity;

import java.util.ArrayList;
import java.util.List;

public class LiteDataShrinker implements DataShrinker {
    @Override
    public List<CrashInfo> shrink(List<CrashEntity> list) {
        List<CrashInfo> result = null;
        Logging.d("LiteDataShrink", "shrinkDatas");
        if (ArrayUtils.isEmpty(list)) {
            result = null;
        } else {
            result = new ArrayList<CrashInfo>();
            for (CrashEntity crashEntity : list) {
                CrashInfo info = CrashInfo.fromJson(crashEntity.crashinfo);
                if (info != null) {
                    // drop the bulky parts of the report
                    info.threadsInfos = null;
                    info.systemLogCat = null;
                    info.crashSetups = null;
                    info.opLogs = null;
                    result.add(info);
                }
            }
        }

        return result;
    }
}
