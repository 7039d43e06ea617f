package com.iflytek.crashcollect;

public final class R {

    /**
     * View ids for the crash list and detail screens. These values must match the app's resource
     * table.
     */
    public static final class id
    {
        public static final int tv_crashcollector_title = 2131361898;
        public static final int tv_crashcollector_more = 2131361899;
        public static final int tv_crashcollector_crashdetail = 2131361900;
        public static final int lv_crashcollector_crashlist = 2131361901;
        public static final int tv_crash_type = 2131361905;
        public static final int tv_crash_exname = 2131361906;
        public static final int tv_crash_msg = 2131361907;
        public static final int tv_crash_time = 2131361908;
    }

    /**
     * Layout ids for the crash list, crash detail and list item views.
     */
    public static final class layout
    {
        public static final int activity_crashcollector_crashdetail = 2130903060;
        public static final int activity_crashcollector_crashlist = 2130903066;
        public static final int adapter_crashcollector_crashitem = 2130903068;
    }
}
