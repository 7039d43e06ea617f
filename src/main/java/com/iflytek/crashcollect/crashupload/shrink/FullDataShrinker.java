/*
 * Converts each stored crash entity back into a complete crash report by parsing its saved JSON,
 * keeping every field.
 */
package com.iflytek.crashcollect.crashupload.shrink;

import com.iflytek.common.util.data.ArrayUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashEntity;

import java.util.ArrayList;
import java.util.List;

public class FullDataShrinker implements DataShrinker {
    private static final String logTag = FullDataShrinker.class.getSimpleName();

    @Override
    public List<CrashInfo> shrink(List<CrashEntity> list) {
        List<CrashInfo> result = null;
        Logging.d(logTag, "shrinkDatas");
        // An empty input returns null rather than an empty list, so callers must check for null.
        if (ArrayUtils.isEmpty(list)) {
            result = null;
        } else {
            result = new ArrayList<CrashInfo>();
            for (CrashEntity crashEntity : list) {
                CrashInfo info = CrashInfo.fromJson(crashEntity.crashinfo);
                // When fromJson returns null the entity is skipped, so the result can be shorter
                // than the input, or even empty.
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return result;
    }
}
