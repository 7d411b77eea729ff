package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f0300d9;
        public static final int fontProviderAuthority = 0x7f0300db;
        public static final int fontProviderCerts = 0x7f0300dc;
        public static final int fontProviderFetchStrategy = 0x7f0300dd;
        public static final int fontProviderFetchTimeout = 0x7f0300de;
        public static final int fontProviderPackage = 0x7f0300df;
        public static final int fontProviderQuery = 0x7f0300e0;
        public static final int fontStyle = 0x7f0300e1;
        public static final int fontWeight = 0x7f0300e3;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f050090;
        public static final int notification_icon_bg_color = 0x7f050091;
        public static final int ripple_material_light = 0x7f05009e;
        public static final int secondary_text_default_material_light = 0x7f0500a1;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f06005e;
        public static final int compat_button_inset_vertical_material = 0x7f06005f;
        public static final int compat_button_padding_horizontal_material = 0x7f060060;
        public static final int compat_button_padding_vertical_material = 0x7f060061;
        public static final int compat_control_corner_material = 0x7f060062;
        public static final int notification_action_icon_size = 0x7f0600fe;
        public static final int notification_action_text_size = 0x7f0600ff;
        public static final int notification_big_circle_margin = 0x7f060100;
        public static final int notification_content_margin_start = 0x7f060101;
        public static final int notification_large_icon_height = 0x7f060102;
        public static final int notification_large_icon_width = 0x7f060103;
        public static final int notification_main_column_padding_top = 0x7f060104;
        public static final int notification_media_narrow_margin = 0x7f060105;
        public static final int notification_right_icon_size = 0x7f060106;
        public static final int notification_right_side_padding_top = 0x7f060107;
        public static final int notification_small_icon_background_padding = 0x7f060108;
        public static final int notification_small_icon_size_as_large = 0x7f060109;
        public static final int notification_subtext_size = 0x7f06010a;
        public static final int notification_top_pad = 0x7f06010b;
        public static final int notification_top_pad_large_text = 0x7f06010c;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f07009b;
        public static final int notification_bg = 0x7f07009c;
        public static final int notification_bg_low = 0x7f07009d;
        public static final int notification_bg_low_normal = 0x7f07009e;
        public static final int notification_bg_low_pressed = 0x7f07009f;
        public static final int notification_bg_normal = 0x7f0700a0;
        public static final int notification_bg_normal_pressed = 0x7f0700a1;
        public static final int notification_icon_background = 0x7f0700a2;
        public static final int notification_template_icon_bg = 0x7f0700a3;
        public static final int notification_template_icon_low_bg = 0x7f0700a4;
        public static final int notification_tile_bg = 0x7f0700a5;
        public static final int notify_panel_notification_icon_bg = 0x7f0700a6;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 0x7f08000f;
        public static final int action_divider = 0x7f080011;
        public static final int action_image = 0x7f080012;
        public static final int action_text = 0x7f080018;
        public static final int actions = 0x7f080019;
        public static final int async = 0x7f08002f;
        public static final int blocking = 0x7f080034;
        public static final int chronometer = 0x7f08003c;
        public static final int dataBinding = 0x7f08004a;
        public static final int forever = 0x7f08009d;
        public static final int icon = 0x7f0800a4;
        public static final int icon_group = 0x7f0800a5;
        public static final int info = 0x7f0800ad;
        public static final int italic = 0x7f0800b3;
        public static final int line1 = 0x7f0800c3;
        public static final int line3 = 0x7f0800c4;
        public static final int normal = 0x7f0800e3;
        public static final int notification_background = 0x7f0800e4;
        public static final int notification_main_column = 0x7f0800e5;
        public static final int notification_main_column_container = 0x7f0800e6;
        public static final int right_icon = 0x7f0800fa;
        public static final int right_side = 0x7f0800fb;
        public static final int text = 0x7f08013d;
        public static final int text2 = 0x7f08013e;
        public static final int time = 0x7f08015d;
        public static final int title = 0x7f08015e;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f090015;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0b0049;
        public static final int notification_action_tombstone = 0x7f0b004a;
        public static final int notification_template_custom_big = 0x7f0b0051;
        public static final int notification_template_icon_group = 0x7f0b0052;
        public static final int notification_template_part_chronometer = 0x7f0b0056;
        public static final int notification_template_part_time = 0x7f0b0057;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0e00bd;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0f0119;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f011a;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f011c;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f011f;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0121;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01cb;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f01cc;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {0x7f0300db, 0x7f0300dc, 0x7f0300dd, 0x7f0300de, 0x7f0300df, 0x7f0300e0};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f0300d9, 0x7f0300e1, 0x7f0300e2, 0x7f0300e3, 0x7f0301e5};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
