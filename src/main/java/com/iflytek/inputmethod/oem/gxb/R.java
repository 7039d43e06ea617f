package com.iflytek.inputmethod.oem.gxb;

public final class R {

    public static final class id {
        public static final int oem_auth_content = 2131362303;
        public static final int oem_priv_auth_check = 2131362305;
        public static final int oem_priv_auth_decl = 2131362304;
    }

    public static final class layout {
        public static final int oem_layout_auth_decl = 0x7f030067;
    }

    public static final class string {
        public static final int auth_decl_title = 2131230964;
        public static final int oem_button_text_cancel = 2131231406;
        public static final int oem_button_text_confirm = 2131231407;
    }
}
