package com.iflytek.widget;

public final class R {

    public static final class string {
        public static final int all_cards_loaded = 2131231077;
        public static final int click_to_refresh = 2131231111;
        public static final int more_contents_loading = 2131231396;
        public static final int network_unavailable = 2131231400;
    }
}
