/*
 * Contract for turning stored crash entities into crash reports ready for upload.
 */
package com.iflytek.crashcollect.crashupload.shrink;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashEntity;

import java.util.List;

public interface DataShrinker {
    List<CrashInfo> shrink(List<CrashEntity> list);
}
