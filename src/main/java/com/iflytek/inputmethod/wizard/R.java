package com.iflytek.inputmethod.wizard;

/** Wrapper for accessing Android style/attr/color/etc ids as Java constants. */
public final class R {

    /**
     * Animation resource ids, all under the 0x7f04 prefix. The values skip numbers, so take each one
     * from the built resource table rather than adding one to the last.
     */
    public static final class anim {
        public static final int fadepush_in=0x7f040000;
        public static final int fadepush_out=0x7f040001;
        public static final int popup_enter=0x7f040002;
        public static final int popup_exit=0x7f040003;
        public static final int magnifier_fade_in=0x7f040004;
        public static final int magnifier_fade_out=0x7f040005;
        public static final int pinyincloud_in = 0x7f040006;
        public static final int imageview_rotate = 0x7f040007;
        /**皮肤分享隐藏动画效果*/
        public static final int theme_share_popup_exit = 0x7f040008;

        /**皮肤分享显示动画效果*/
        public static final int theme_share_popup_enter = 0x7f040009;
        public static final int popup_enter_none=0x7f04000d;

    }

    /**
     * Array resource ids, all under the 0x7f05 prefix. Each value must stay unique and equal the built
     * resource table. Two names sharing one id would silently read the same array.
     */
    public static final class array {
        /**
         * candidate_text_size
         */
        public static final int candidate_text_size_entry_values = 0x7f050000;
        /**
         * handwrite_area_setting_entries
         */
        public static final int handwrite_area_setting_entries = 0x7f050001;
        /**
         * handwrite_area_setting_entry_values
         */
        public static final int handwrite_area_setting_entry_values = 0x7f050002;
        /**
         * handwrite_cloud_setting_entries
         */
        public static final int handwrite_cloud_setting_entries = 0x7f050003;
        /**
         * handwrite_cloud_setting_entry_values
         */
        public static final int handwrite_cloud_setting_entry_values = 0x7f050004;
        /**
         * preferential_share_apps_packages
         * when share msg to specified app,use the package name.
         */
        public static final int preferential_share_apps_packages = 0x7f050005;
        /**
         * setting_share_apps_packages
         * when share msg to specified app,use the package name.
         */
        public static final int setting_share_apps_packages = 0x7f050006;
        /**
         * setting_speech_language_entries
         */
        public static final int setting_speech_language_entries = 0x7f050007;
        /**
         * setting_speech_language_entry_values
         */
        public static final int setting_speech_language_entry_values = 0x7f050008;
        /**
         * setting_suggestion_feedback_values
         */
        public static final int setting_suggestion_feedback_values = 0x7f050009;
        /**
         * vibrate_duration_entries
         */
        public static final int vibrate_duration_entries = 0x7f05000a;
        /**
         * vibrate_duration_entry_values
         */
        public static final int vibrate_duration_entry_values = 0x7f05000b;
        /**
         * key_font_size
         */
        public static final int key_font_size_entry_values = 0x7f05000c;
        /**
         * key_font_size
         */
        public static final int key_font_size_entry_values_for_high = 0x7f05000d;
        /**
         * These four ids are not consecutive. A new constant takes its value from the resource table
         * instead of continuing the sequence.
         */
        public static final int classdict_share_text = 0x7f05000e;
        public static final int expression_share_text = 0x7f050012;
        public static final int skin_share_text = 0x7f050013;
        public static final int userdef_skin_share_text = 0x7f050019;


    }

    /**
     * Attribute ids under the 0x7f01 prefix, read when a view loads its styled attributes. A wrong
     * value makes the lookup hit another attribute or none.
     */
    public static final class attr {
        // gallery
        public static final int customAbsSpinnerStyle = 0x7f010000;
        public static final int ecoGalleryStyle = 0x7f010001;
        public static final int entries = 0x7f010002;
        public static final int gravity = 0x7f010003;
        public static final int animationDuration = 0x7f010004;
        public static final int unselectedAlpha = 0x7f010005;
        public static final int spacing = 0x7f010006;
        public static final int CircleProgressBarStyle = 0x7f010007;
        public static final int innerRoundColor = 0x7f010008;
        public static final int roundColor = 0x7f010009;
        public static final int roundProgressColor = 0x7f01000a;
        public static final int roundWidth = 0x7f01000b;
        public static final int text = 0x7f01000c;
        public static final int textColor = 0x7f01000d;
        public static final int textSize = 0x7f01000e;
        public static final int max = 0x7f01000f;
        public static final int progress = 0x7f010010;
        public static final int textIsDisplayable = 0x7f010011;
        //Recycleview用到自定义属性
        public static final int layoutManager = 0x7f010016;
        /**
         * The numbering jumps from 0x7f010011 to 0x7f010016 before this group. Only use values in that
         * range if the resource table assigns them.
         */
        public static final int spanCount = 0x7f010017;
        public static final int reverseLayout = 0x7f010018;
        public static final int stackFromEnd = 0x7f010019;

    }

    /**
     * Color resource ids under the 0x7f06 prefix, resolved through Resources at run time. A field
     * holds the id, never the color itself, so it cannot stand in where an ARGB int is expected.
     */
    public static final class color {
        /**
         * 设置页背景色
         */
        public static final int background = 0x7f060036;
        /** Default color of plugin info title */
        public static final int plugin_title_color = 0x7f060012;
        /** Default color of plugin info description */
        public static final int plugin_desc_color = 0x7f06000d;
        /** Default color of plugin info reference */
        public static final int plugin_ref_color = 0x7f06000f;
        /**
         * plugin_status_enable_color
         */
        public static final int plugin_status_enable_color = 0x7f060011;
        /**
         * plugin_status_disable_color
         */
        public static final int plugin_status_disable_color = 0x7f060010;
        /**toggle switch  */
        public static final int plugin_open = 0x7f06000e;
        /**toggle switch  */
        public static final int plugin_close = 0x7f06003e;
        /**guide color*/
        public static final int wizard_text_highlight_color2 = 0x7f06003f;
        /**
         * Each bbutton style has a fill, an edge, and pressed and disabled variants. Their ids do not
         * follow the order of the names, so copy each value individually instead of computing it by
         * offset.
         */
        public static final int bbutton_info = 0x7f06003d;
        public static final int bbutton_info_edge = 0x7f060042;
        public static final int bbutton_info_disabled = 0x7f060040;
        public static final int bbutton_info_disabled_edge = 0x7f060041;
        public static final int bbutton_info_pressed = 0x7f060043;
        public static final int bbutton_info_pressed_edge = 0x7f060044;
        public static final int bbutton_danger = 0x7f060037;
        public static final int bbutton_danger_edge = 0x7f06003a;
        public static final int bbutton_danger_disabled = 0x7f060038;
        public static final int bbutton_danger_disabled_edge = 0x7f060039;
        public static final int bbutton_danger_pressed = 0x7f06003b;
        public static final int bbutton_danger_pressed_edge = 0x7f06003c;
        /** Default color of window bg */
        public static final int popup_window_bg_white = 0x7f060035;
        /**
         * @protocol 皮肤默认背景色
         */
        public static final int bg_white = 0x7f060029;
        /**
         * @protocol 对话框分割线默认背景色
         */
        public static final int divider_color = 0x7f060028;
        public static final int wizard_button_text_color = 0x7f06002a;
        /**
         * This id, 0x7f0600bc, lies far from its neighbours. Ids in this class are not sorted, so
         * check a new value for uniqueness across the whole class.
         */
        public static final int setting_top_title_text_color = 0x7f0600bc;
        /**
         * 
         * @protocol 下载对话框和主题推荐对话框背景色
         */ 
        public static final int custom_dialog_background_color = 0x7f06002b;
        /**
         * 
         * @protocol 下载对话框和主题推荐对话框分割线颜色
         */
        public static final int custom_dialog_separator_color = 0x7f06002d;
        /**
         * @protocol 主题推荐对话框主题标题字体颜色
         */
        public static final int custom_dialog_title_color = 0x7f06002c;
        /**
         * 
         * @protocol 主题推荐对话框内容字体颜色
         */
        public static final int custom_dialog_content_color = 0x7f06002e;
        /**
         * 
         * @protocol 主题推荐对话框【确定】按钮默认字体颜色
         */
        public static final int custom_dialog_ok_normal = 0x7f06002f;
        /**
         * 
         * @protocol 主题推荐对话框【取消】按钮默认字体颜色
         */
        public static final int custom_dialog_cancel_normal = 0x7f060030;
        /**
         * 
         * @protocol 主题推荐对话框【确定】按钮点击时字体颜色
         */
        public static final int custom_dialog_button_pressed = 0x7f060031;
        /**
         * 
         * @protocol 主题推荐对话框【确定】按钮不可点击时字体颜色
         */
        public static final int custom_dialog_button_disable = 0x7f060032;
        /**
         * 
         * @protocol 下载对话框弹出列表项默认背景色
         */
        public static final int custom_dialog_item_bg_color_normal = 0x7f060033;
        /**
         * 
         * @protocol 下载对话框弹出列表项点击时背景色
         */
        public static final int custom_dialog_item_bg_color_pressed = 0x7f060034;
        /**
         * 
         * @protocol 下载对话框、自定义皮肤点击保存时的通知字体颜色
         */
        public static final int custom_notification_message_color = 0x7f060052;
        /**
         * 
         * @protocol 下载对话框、自定义皮肤点击保存时的通知背景色
         */
        public static final int custom_dialog_safe_color = 0x7f06004e;

        public static final int user_define_skin_normal_bg_color = 0x7f0600a9;

        public static final int user_define_skin_normal_color = 0x7f0600aa;

        public static final int user_phrase_bg_selected = 0x7f0600ab;

        public static final int wizard_text_app_name=0x7f0600b5;

        public static final int wx_launcher_color = 0x7f0600b6;

        public static final int wx_launcher_string_color = 0x7f0600b7;

        public static final int wx_launcher_string_press_color = 0x7f0600b8;

        // Magnifier颜色定义
        public static final int balloon_color = 0x7f060000;
        ////////////////////////////////////////////////
        // 短信配置界面和自定义界面颜色
        ///////////////////////////////////////////////
        public static final int basic_custom_bg_color = 0x7f060001;
        /**
         * This block runs from 0x7f060002 to 0x7f06000a in step. A new color here needs a free id,
         * because 0x7f06000b and the ids after it are already taken below.
         */
        public static final int custom_edit_lefttip_text_color = 0x7f060002;
        public static final int custom_listview_btn_text_color = 0x7f060003;
        public static final int custom_listview_down_refresh_text_color = 0x7f060004;
        public static final int custom_listview_option_bg_color = 0x7f060005;
        public static final int custom_save_btn_text_disable_color = 0x7f060006;
        public static final int custom_symbol_edit_page_background = 0x7f060007;
        public static final int custom_symbol_edit_page_background_stroke = 0x7f060008;
        public static final int custom_symbol_edit_page_sperator_line_background = 0x7f060009;
        public static final int custom_symbol_edit_page_text_color = 0x7f06000a;
        // 半透明色
        public static final int half_transparent_black = 0x7f06000b;
        ///////////////////////////////////////////////////////
        // 插件配置
        ///////////////////////////////////////////////////////
        // 插件配置中的目录的背景色
        public static final int plugin_bg_color = 0x7f06000c;
        public static final int setting_about_top_word = 0x7f060013;
        public static final int setting_common_item_summary_text_color = 0x7f060014;
        public static final int setting_common_list_divider_color = 0x7f060015;
        public static final int setting_common_title_sub_text_color = 0x7f060016;
        public static final int setting_common_title_text_color = 0x7f060017;
        public static final int setting_hot_word_list_item_logo_bg_color = 0x7f060018;
        public static final int setting_tab_background_color = 0x7f06001b;
        public static final int setting_tab_skin_listview_item_more_text_color = 0x7f06001c;
        public static final int setting_tab_skin_listview_item_summary_text_color = 0x7f06001d;
        /**主题名称颜色*/
        public static final int setting_tab_skin_listview_item_title_text_color = 0x7f06001e;
        public static final int user_phrase_expand_list_child_bg_color = 0x7f06001f;
        public static final int user_phrase_expand_list_child_text_color = 0x7f060020;
        public static final int user_phrase_expand_list_divider_color = 0x7f060021;
        public static final int user_phrase_expand_list_group_text_color = 0x7f060022;
        public static final int user_phrase_menu_no_content_tip_color = 0x7f060023;
        public static final int user_phrase_menu_title_color = 0x7f060024;
        public static final int wizard_back_color = 0x7f060025;
        /**表情空提示语字体颜色*/
        public static final int expression_empty_tip_text_color = 0x7f060026;
        /**类别字体颜色*/
        public static final int setting_tab_skin_listview_item_header_text_color = 0x7f060027;
        /**类别背景颜色*/
        public static final int setting_tab_skin_listview_item_header_bg = 0x7f060099;

        /**
         * <分类词库>分类字体和listview分割线
         */
        public static final int label_color = 0x7f06008d;
        public static final int listview_textcolor = 0x7f06008e;
        /**xpreference按钮栏更多不分割线颜色*/
        public static final int setting_tab_more_xpreference_bg = 0x7f060097;
        /**皮肤列表是否分割线颜色*/
        public static final int setting_tab_skin_listview_bg = 0x7f060098;
            /** 三个数字或数字以上时的智能候选栏分割线颜色*/
        public static final int smart_sug_item_divider_color = 0x7f06009c;

        /**
         * The normal and pressed ids are separate resources. Change both together when the title
         * colors change.
         */
        public static final int setting_top_tilte_text_normal_color = 0x7f06009a;
        public static final int setting_top_tilte_text_press_color     = 0x7f06009b;

    }

    /**
     * Dimension resource ids under the 0x7f07 prefix, resolved through Resources to get a size in
     * pixels.
     */
    public static final class dimen {
        /** Default screen margins. */
        public static final int activity_horizontal_margin=0x7f070038;



        /**
         * items presenting list view
         */
        public static final int setting_common_item_margin_left = 0x7f07000e;
        public static final int setting_common_item_margin_right_short = 0x7f07000f;
        public static final int setting_common_item_two_action_height_big = 0x7f070010;
        public static final int setting_common_item_two_action_text_size = 0x7f070011;
        public static final int setting_common_item_two_action_width_big = 0x7f070012;
        public static final int setting_common_item_two_height = 0x7f070013;
        public static final int setting_common_item_two_preview_height = 0x7f070014;
        public static final int setting_common_item_two_preview_margin_right = 0x7f070015;
        public static final int setting_common_item_two_preview_width = 0x7f070016;
        public static final int setting_common_item_two_summary_text_size = 0x7f070017;
        public static final int setting_common_item_two_summary_text_width_max = 0x7f070018;
        public static final int setting_common_item_two_title_text_size = 0x7f070019;
        public static final int setting_common_title_height = 0x7f07001a;
        public static final int setting_common_title_sub_height = 0x7f07001b;
        public static final int setting_common_title_sub_margin = 0x7f07001c;
        public static final int setting_common_title_sub_padding = 0x7f07001d;
        public static final int setting_common_title_sub_text_size = 0x7f07001e;
        public static final int setting_common_title_sub_width_mini = 0x7f07001f;
        public static final int setting_common_title_text_size = 0x7f070020;

        // assigned in the static initializer, so not a compile-time constant
        public static final int DIP_50;
        /**
         * The number in each name is not the size; the field holds a dimension resource id. These
         * constants are inlined into the classes that use them, so changing a value also means
         * recompiling those callers.
         */
        public static final int DIP_10 = 0x7f070000;
        public static final int DIP_15 = 0x7f070001;
        public static final int DIP_16 = 0x7f070002;
        public static final int DIP_2 = 0x7f070003;
        public static final int DIP_20 = 0x7f070004;
        public static final int DIP_3 = 0x7f070005;
        public static final int DIP_30 = 0x7f070006;
        public static final int DIP_300 = 0x7f070007;
        public static final int DIP_32 = 0x7f070008;
        public static final int DIP_4 = 0x7f070009;
        public static final int DIP_5 = 0x7f07000a;
        public static final int DIP_6 = 0x7f07000c;
        public static final int DIP_8 = 0x7f07000d;
        public static final int DIP_7 = 0x7f070036;

        public static final int DPX_1 = 0x7f070027;
        public static final int DIP_9 = 0x7f070029;
        public static final int DIP_90 = 0x7f07002a;
        public static final int DIP_1 = 0x7f07002b;
        public static final int DIP_14 = 0x7f07003b;

         /**
          * Indentation and order change here, but the values come from the same 0x7f07 table. None of
          * them may repeat an id above, including DIP_50's 0x7f07000b.
          */
         public static final int SP_12 = 0x7f070040;
         public static final int SP_17 = 0x7f070043;
         public static final int SP_18 = 0x7f070044;
         public static final int SP_16 = 0x7f070042;
         public static final int SP_13 = 0x7f070041;
         public static final int SP_15 = 0x7f070026;
         public static final int DIP_12 = 0x7f070025;
         public static final int DIP_40 = 0x7f070024;
         public static final int DIP_18 = 0x7f07002c;
         public static final int DIP_11 = 0x7f07002f;
         public static final int DIP_19 = 0x7f070030;
         public static final int DIP_44 = 0x7f070028;


         public static final int activity_vertical_margin=0x7f070046;
         public static final int SP_14 = 0x7f07002d;
         public static final int DIP_46 = 0x7f070037;
         public static final int DIP_49 = 0x7f070035;
         public static final int DIP_60 = 0x7f070023;
         public static final int DIP_55 = 0x7f070022;
         public static final int DIP_36 = 0x7f070021;
         public static final int DIP_39 = 0x7f07002e;
         public static final int DIP_29 = 0x7f070031;
         public static final int DIP_165 = 0x7f070034;
         public static final int DIP_58 = 0x7f070032;
         public static final int DIP_75 = 0x7f070033;
         /////////////////////////////////////////////////////////////////////////
        /**半径*/
        public static final int bbuton_rounded_corner_radius = 0x7f070047;
    /**自定义短信配置界面列表项高度 */
        public static final int user_phrase_item_height = 0x7f070068;
        ////////
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070062;

        static {
            // Because this is an assignment and not an initializer, DIP_50 cannot be a switch case
            // label or an annotation value. Other classes read it at run time instead of copying the
            // number into their own code.
            DIP_50 = 0x7f07000b;
        }
    }

    public static final class drawable {
        public static final int app_icon = 2130837505;
    }

    public static final class id {
        public static final int text_step1 = 2131362463;
        public static final int text_step2 = 2131362464;
        public static final int wizard_bottom_logo = 2131362462;
    }

    public static final class layout {
        public static final int splash_screen_placeholder = 0x7f030089;
        public static final int wizard_custom_toast = 0x7f030096;
        public static final int wizard_index = 0x7f030097;
    }

    public static final class string {
        public static final int external_storage_request_content = 2131231318;
        public static final int external_storage_request_negative_btn = 2131231319;
        public static final int external_storage_request_positive_btn = 2131231320;
        public static final int external_storage_request_title = 2131231321;
        public static final int setting_inputmethod = 2131231498;
        public static final int wizard_toast_activate = 2131231768;
        public static final int wizard_toast_reclick_back = 2131231769;
        public static final int wizard_toast_update = 2131231770;
        public static final int wizardactivity_notification_summary = 2131231771;
        public static final int wizardactivity_notification_title = 2131231772;
        public static final int wizardactivity_step1_fail_button = 2131231773;
        public static final int wizardactivity_step1_fail_detail = 2131231774;
        public static final int wizardactivity_step1_fail_title = 2131231775;
    }
}
