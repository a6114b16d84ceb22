package com.facebook.ads;

public final class R {
    public static final class attr {
        public static final int adSize = 2130772001;
        public static final int adSizes = 2130772002;
        public static final int adUnitId = 2130772003;
        public static final int buttonSize = 2130772217;
        public static final int circleCrop = 2130772178;
        public static final int colorScheme = 2130772218;
        public static final int fastScrollEnabled = 2130772199;
        public static final int fastScrollHorizontalThumbDrawable = 2130772202;
        public static final int fastScrollHorizontalTrackDrawable = 2130772203;
        public static final int fastScrollVerticalThumbDrawable = 2130772200;
        public static final int fastScrollVerticalTrackDrawable = 2130772201;
        public static final int font = 2130772170;
        public static final int fontProviderAuthority = 2130772163;
        public static final int fontProviderCerts = 2130772166;
        public static final int fontProviderFetchStrategy = 2130772167;
        public static final int fontProviderFetchTimeout = 2130772168;
        public static final int fontProviderPackage = 2130772164;
        public static final int fontProviderQuery = 2130772165;
        public static final int fontStyle = 2130772169;
        public static final int fontWeight = 2130772171;
        public static final int imageAspectRatio = 2130772177;
        public static final int imageAspectRatioAdjust = 2130772176;
        public static final int layoutManager = 2130772195;
        public static final int reverseLayout = 2130772197;
        public static final int scopeUris = 2130772219;
        public static final int spanCount = 2130772196;
        public static final int stackFromEnd = 2130772198;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131296256;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131361912;
        public static final int common_google_signin_btn_text_dark_default = 2131361793;
        public static final int common_google_signin_btn_text_dark_disabled = 2131361794;
        public static final int common_google_signin_btn_text_dark_focused = 2131361795;
        public static final int common_google_signin_btn_text_dark_pressed = 2131361796;
        public static final int common_google_signin_btn_text_light = 2131361913;
        public static final int common_google_signin_btn_text_light_default = 2131361797;
        public static final int common_google_signin_btn_text_light_disabled = 2131361798;
        public static final int common_google_signin_btn_text_light_focused = 2131361799;
        public static final int common_google_signin_btn_text_light_pressed = 2131361800;
        public static final int notification_action_color_filter = 2131361792;
        public static final int notification_icon_bg_color = 2131361866;
        public static final int notification_material_background_media_default_color = 2131361867;
        public static final int primary_text_default_material_dark = 2131361873;
        public static final int ripple_material_light = 2131361878;
        public static final int secondary_text_default_material_dark = 2131361879;
        public static final int secondary_text_default_material_light = 2131361880;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165281;
        public static final int compat_button_inset_vertical_material = 2131165282;
        public static final int compat_button_padding_horizontal_material = 2131165283;
        public static final int compat_button_padding_vertical_material = 2131165284;
        public static final int compat_control_corner_material = 2131165285;
        public static final int fastscroll_default_thickness = 2131165288;
        public static final int fastscroll_margin = 2131165289;
        public static final int fastscroll_minimum_range = 2131165290;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165299;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165300;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165301;
        public static final int notification_action_icon_size = 2131165302;
        public static final int notification_action_text_size = 2131165303;
        public static final int notification_big_circle_margin = 2131165304;
        public static final int notification_content_margin_start = 2131165202;
        public static final int notification_large_icon_height = 2131165305;
        public static final int notification_large_icon_width = 2131165306;
        public static final int notification_main_column_padding_top = 2131165203;
        public static final int notification_media_narrow_margin = 2131165204;
        public static final int notification_right_icon_size = 2131165307;
        public static final int notification_right_side_padding_top = 2131165200;
        public static final int notification_small_icon_background_padding = 2131165308;
        public static final int notification_small_icon_size_as_large = 2131165309;
        public static final int notification_subtext_size = 2131165310;
        public static final int notification_top_pad = 2131165311;
        public static final int notification_top_pad_large_text = 2131165312;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837629;
        public static final int common_google_signin_btn_icon_dark = 2130837630;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837631;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837632;
        public static final int common_google_signin_btn_icon_light = 2130837635;
        public static final int common_google_signin_btn_icon_light_focused = 2130837636;
        public static final int common_google_signin_btn_icon_light_normal = 2130837637;
        public static final int common_google_signin_btn_text_dark = 2130837639;
        public static final int common_google_signin_btn_text_dark_focused = 2130837640;
        public static final int common_google_signin_btn_text_dark_normal = 2130837641;
        public static final int common_google_signin_btn_text_light = 2130837644;
        public static final int common_google_signin_btn_text_light_focused = 2130837645;
        public static final int common_google_signin_btn_text_light_normal = 2130837646;
        public static final int notification_action_background = 2130837681;
        public static final int notification_bg = 2130837682;
        public static final int notification_bg_low = 2130837683;
        public static final int notification_bg_low_normal = 2130837684;
        public static final int notification_bg_low_pressed = 2130837685;
        public static final int notification_bg_normal = 2130837686;
        public static final int notification_bg_normal_pressed = 2130837687;
        public static final int notification_icon_background = 2130837688;
        public static final int notification_template_icon_bg = 2130837705;
        public static final int notification_template_icon_low_bg = 2130837706;
        public static final int notification_tile_bg = 2130837689;
        public static final int notify_panel_notification_icon_bg = 2130837690;
    }

    public static final class id {
        public static final int action0 = 2131427500;
        public static final int action_container = 2131427497;
        public static final int action_divider = 2131427504;
        public static final int action_image = 2131427498;
        public static final int action_text = 2131427499;
        public static final int actions = 2131427513;
        public static final int adjust_height = 2131427369;
        public static final int adjust_width = 2131427370;
        public static final int async = 2131427362;
        public static final int auto = 2131427385;
        public static final int blocking = 2131427363;
        public static final int button = 2131427394;
        public static final int cancel_action = 2131427501;
        public static final int center = 2131427396;
        public static final int chronometer = 2131427509;
        public static final int dark = 2131427386;
        public static final int end_padder = 2131427515;
        public static final int forever = 2131427364;
        public static final int icon = 2131427412;
        public static final int icon_group = 2131427514;
        public static final int icon_only = 2131427382;
        public static final int info = 2131427510;
        public static final int italic = 2131427365;
        public static final int item_touch_helper_previous_elevation = 2131427333;
        public static final int light = 2131427387;
        public static final int line1 = 2131427334;
        public static final int line3 = 2131427335;
        public static final int media_actions = 2131427503;
        public static final int none = 2131427349;
        public static final int normal = 2131427345;
        public static final int notification_background = 2131427511;
        public static final int notification_main_column = 2131427506;
        public static final int notification_main_column_container = 2131427505;
        public static final int radio = 2131427431;
        public static final int right_icon = 2131427512;
        public static final int right_side = 2131427507;
        public static final int standard = 2131427383;
        public static final int status_bar_latest_event_content = 2131427502;
        public static final int text = 2131427340;
        public static final int text2 = 2131427341;
        public static final int time = 2131427508;
        public static final int title = 2131427342;
        public static final int wide = 2131427384;
        public static final int wrap_content = 2131427361;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492866;
        public static final int google_play_services_version = 2131492868;
        public static final int status_bar_notification_info_maxnum = 2131492869;
    }

    public static final class layout {
        public static final int notification_action = 2130903087;
        public static final int notification_action_tombstone = 2130903088;
        public static final int notification_media_action = 2130903089;
        public static final int notification_media_cancel_action = 2130903090;
        public static final int notification_template_big_media = 2130903091;
        public static final int notification_template_big_media_custom = 2130903092;
        public static final int notification_template_big_media_narrow = 2130903093;
        public static final int notification_template_big_media_narrow_custom = 2130903094;
        public static final int notification_template_custom_big = 2130903095;
        public static final int notification_template_icon_group = 2130903096;
        public static final int notification_template_lines_media = 2130903097;
        public static final int notification_template_media = 2130903098;
        public static final int notification_template_media_custom = 2130903099;
        public static final int notification_template_part_chronometer = 2130903100;
        public static final int notification_template_part_time = 2130903101;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131099688;
        public static final int common_google_play_services_enable_text = 2131099689;
        public static final int common_google_play_services_enable_title = 2131099690;
        public static final int common_google_play_services_install_button = 2131099691;
        public static final int common_google_play_services_install_text = 2131099692;
        public static final int common_google_play_services_install_title = 2131099693;
        public static final int common_google_play_services_notification_ticker = 2131099694;
        public static final int common_google_play_services_unknown_issue = 2131099695;
        public static final int common_google_play_services_unsupported_text = 2131099696;
        public static final int common_google_play_services_update_button = 2131099697;
        public static final int common_google_play_services_update_text = 2131099698;
        public static final int common_google_play_services_update_title = 2131099699;
        public static final int common_google_play_services_updating_text = 2131099700;
        public static final int common_google_play_services_wear_update_text = 2131099701;
        public static final int common_open_on_phone = 2131099702;
        public static final int common_signin_button_text = 2131099703;
        public static final int common_signin_button_text_long = 2131099704;
        public static final int status_bar_notification_info_overflow = 2131099712;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131230852;
        public static final int TextAppearance_Compat_Notification_Info = 2131230853;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131230854;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131230994;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131230995;
        public static final int TextAppearance_Compat_Notification_Media = 2131230855;
        public static final int TextAppearance_Compat_Notification_Time = 2131230856;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131230857;
        public static final int TextAppearance_Compat_Notification_Title = 2131230858;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131230859;
        public static final int Theme_IAPTheme = 2131231013;
        public static final int Widget_Compat_NotificationActionContainer = 2131230860;
        public static final int Widget_Compat_NotificationActionText = 2131230861;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, R.attr.fontStyle, R.attr.font, R.attr.fontWeight};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] RecyclerView;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton;

        static {
            int[] attrs = new int[]{R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
            LoadingImageView = attrs;
            attrs = new int[]{16842948, 16842993, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd, R.attr.fastScrollEnabled, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable};
            RecyclerView = attrs;
            attrs = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
            SignInButton = attrs;
        }
    }
}
