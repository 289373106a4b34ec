package com.obvifen.tuwin;

public final class R {
  private R() {}

  public static final class anim {
    public static int fade = 2130771998;

    public static int fade_out = 2130771999;

    public static int hold = 2130772001;

    public static int slide_down_out = 2130772017;

    public static int slide_in_left = 2130772018;

    public static int slide_in_right = 2130772019;

    public static int slide_in_up = 2130772020;

    public static int slide_out_down = 2130772021;

    public static int slide_out_left = 2130772022;

    public static int slide_out_right = 2130772023;

    public static int slide_up_in = 2130772024;

    private anim() {}
  }

  public static final class attr {
    public static int bnbActiveColor = 2130903294;

    public static int bnbAnimationDuration = 2130903295;

    public static int bnbBackgroundColor = 2130903296;

    public static int bnbElevation = 2130903297;

    public static int bnbInactiveColor = 2130903298;

    public static int borderActiveColor = 2130903299;

    public static int borderColor = 2130903300;

    public static int borderWidth = 2130903303;

    public static int clip_background = 2130903404;

    public static int cornerRadius = 2130903523;

    public static int dashGap = 2130903550;

    public static int dashLength = 2130903551;

    public static int dashThickness = 2130903552;

    public static int defaultText = 2130903562;

    public static int divider_line_color = 2130903578;

    public static int divider_orientation = 2130903579;

    public static int isIndicator = 2130903785;

    public static int isText = 2130903790;

    public static int mwhCloseColor = 2130904062;

    public static int mwhColorAlpha = 2130904063;

    public static int mwhCornerRadius = 2130904064;

    public static int mwhEnableFullScreen = 2130904065;

    public static int mwhGradientAngle = 2130904066;

    public static int mwhIsRunning = 2130904067;

    public static int mwhProgress = 2130904068;

    public static int mwhShape = 2130904069;

    public static int mwhStartColor = 2130904070;

    public static int mwhVelocity = 2130904071;

    public static int mwhWaveHeight = 2130904072;

    public static int mwhWaves = 2130904073;

    public static int outlineDrawableEnd = 2130904093;

    public static int outlineDrawablePadding = 2130904094;

    public static int outlineHint = 2130904095;

    public static int outlineHintTextColor = 2130904096;

    public static int outlineImeOptions = 2130904097;

    public static int outlineInputType = 2130904098;

    public static int outlineIsCapital = 2130904099;

    public static int outlineLossFocusHideContent = 2130904100;

    public static int outlineTextColor = 2130904101;

    public static int outlineTextSize = 2130904102;

    public static int outlineTitle = 2130904103;

    public static int rating = 2130904163;

    public static int ratingCount = 2130904167;

    public static int ratingEmpty = 2130904168;

    public static int ratingFilled = 2130904169;

    public static int ratingHalf = 2130904170;

    public static int ratingMargin = 2130904171;

    public static int ratingSize = 2130904172;

    public static int round_as_circle = 2130904188;

    public static int round_corner = 2130904189;

    public static int round_corner_bottom_left = 2130904190;

    public static int round_corner_bottom_right = 2130904191;

    public static int round_corner_top_left = 2130904192;

    public static int round_corner_top_right = 2130904193;

    public static int strokeColor = 2130904279;

    public static int strokeWidth = 2130904280;

    public static int titleColor = 2130904431;

    public static int type = 2130904517;

    private attr() {}
  }

  public static final class color {
    public static int Active = 2131034112;

    public static int badge_color = 2131034146;

    public static int bgWarningColor = 2131034147;

    public static int bg_colorPrimary = 2131034148;

    public static int black_01 = 2131034150;

    public static int black_12 = 2131034151;

    public static int black_30 = 2131034152;

    public static int black_40 = 2131034153;

    public static int black_70 = 2131034154;

    public static int cardBGColor = 2131034166;

    public static int colorPrimary = 2131034172;

    public static int colorSecond = 2131034173;

    public static int inActive = 2131034239;

    public static int lineActiveColor = 2131034241;

    public static int lineColor = 2131034242;

    public static int order_modify_bank_info = 2131034901;

    public static int order_payment_failed_status = 2131034902;

    public static int order_pending_status = 2131034903;

    public static int order_product_status = 2131034904;

    public static int order_rejected_status = 2131034905;

    public static int order_repaid_status = 2131034906;

    public static int order_repay_status = 2131034907;

    public static int order_under_review_status = 2131034908;

    public static int red = 2131034917;

    public static int textHintColor = 2131034932;

    public static int textPrimaryColor = 2131034933;

    public static int textPrimaryInverseColor = 2131034934;

    public static int textSecondaryColor = 2131034935;

    public static int textSecondaryInverseColor = 2131034936;

    public static int textWarningColor = 2131034937;

    public static int textYellowColor = 2131034938;

    public static int transparent = 2131034941;

    public static int tuwin_switch = 2131034942;

    public static int white = 2131034944;

    public static int white_05 = 2131034945;

    public static int white_30 = 2131034946;

    public static int white_50 = 2131034947;

    public static int white_75 = 2131034948;

    public static int white_a05 = 2131034949;

    private color() {}
  }

  public static final class dimen {
    public static int bar_height = 2131099732;

    public static int bottom_label_size = 2131099733;

    public static int bottom_navigation_elevation = 2131099734;

    public static int icon_size = 2131099814;

    public static int label_margin_top = 2131099818;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_album_normal = 2131165340;

    public static int bg_album_selected = 2131165341;

    public static int bg_btn_small_red_round = 2131165342;

    public static int bg_btn_small_white_round = 2131165343;

    public static int bg_cloudy = 2131165344;

    public static int bg_download_list = 2131165345;

    public static int bg_gray_round = 2131165346;

    public static int bg_mine_normal = 2131165347;

    public static int bg_mine_selected = 2131165348;

    public static int bg_no_location = 2131165349;

    public static int bg_raniny = 2131165350;

    public static int bg_snowy = 2131165351;

    public static int bg_sunny = 2131165352;

    public static int bg_tab_unselect = 2131165353;

    public static int bg_toast = 2131165354;

    public static int btn_customer_service = 2131165359;

    public static int btn_home_normal = 2131165360;

    public static int btn_home_selected = 2131165361;

    public static int chongdianzhong = 2131165366;

    public static int gradient_blue_horizontal = 2131165373;

    public static int ic_add_device = 2131165374;

    public static int ic_arrow_right = 2131165376;

    public static int ic_arrow_right_small = 2131165377;

    public static int ic_arrow_right_small_white = 2131165378;

    public static int ic_arrow_white = 2131165379;

    public static int ic_cannot_use = 2131165386;

    public static int ic_check_normal = 2131165387;

    public static int ic_check_selected = 2131165388;

    public static int ic_close_gray = 2131165393;

    public static int ic_customer_service = 2131165394;

    public static int ic_delete = 2131165395;

    public static int ic_device_lose_connection = 2131165396;

    public static int ic_download = 2131165397;

    public static int ic_download_photo_item = 2131165398;

    public static int ic_download_video = 2131165399;

    public static int ic_download_video_item = 2131165400;

    public static int ic_empty_album = 2131165401;

    public static int ic_fullscreen = 2131165403;

    public static int ic_fullscreen_back = 2131165404;

    public static int ic_fullscreen_video_off = 2131165405;

    public static int ic_fullscreen_video_on = 2131165406;

    public static int ic_help_tips = 2131165407;

    public static int ic_image_failed = 2131165408;

    public static int ic_information = 2131165410;

    public static int ic_line_check_normal = 2131165413;

    public static int ic_line_check_selected = 2131165414;

    public static int ic_location = 2131165415;

    public static int ic_location_permission = 2131165416;

    public static int ic_logo = 2131165417;

    public static int ic_more = 2131165421;

    public static int ic_notification_tips = 2131165426;

    public static int ic_picture = 2131165427;

    public static int ic_record_video = 2131165428;

    public static int ic_record_video_red = 2131165429;

    public static int ic_review = 2131165430;

    public static int ic_screenshot = 2131165431;

    public static int ic_share_white = 2131165433;

    public static int ic_sound_off = 2131165434;

    public static int ic_sound_on = 2131165435;

    public static int ic_steam_back = 2131165436;

    public static int ic_steam_front = 2131165437;

    public static int ic_storage = 2131165438;

    public static int ic_storage_edit = 2131165439;

    public static int ic_storage_permission = 2131165440;

    public static int ic_success = 2131165441;

    public static int ic_toolbar_download_select_all = 2131165442;

    public static int ic_toolbar_downloading = 2131165443;

    public static int ic_toolbar_edit = 2131165444;

    public static int ic_toolbar_select_all = 2131165445;

    public static int ic_toolbar_select_white = 2131165446;

    public static int ic_upgrade = 2131165447;

    public static int ic_video_beisu = 2131165448;

    public static int ic_video_download = 2131165449;

    public static int ic_video_exit_fullscreen = 2131165450;

    public static int ic_video_fullscreen = 2131165451;

    public static int ic_video_pause_bottom = 2131165452;

    public static int ic_video_play_bottom = 2131165453;

    public static int ic_video_record = 2131165454;

    public static int ic_video_record_red = 2131165455;

    public static int ic_video_screenshot = 2131165456;

    public static int ic_video_voice_off = 2131165457;

    public static int ic_voice_off = 2131165458;

    public static int ic_voice_on = 2131165459;

    public static int ic_white_mask_fullscreen = 2131165460;

    public static int ic_white_mask_pause = 2131165461;

    public static int ic_white_mask_play = 2131165462;

    public static int ic_white_mask_sound_mute = 2131165463;

    public static int ic_white_mask_sound_open = 2131165464;

    public static int icon_back_white = 2131165465;

    public static int icon_empty = 2131165466;

    public static int icon_toolbar_close = 2131165467;

    public static int icon_toolbar_select = 2131165468;

    public static int img_brand = 2131165469;

    public static int img_connect_wifi = 2131165470;

    public static int img_device_default = 2131165471;

    public static int img_ride5 = 2131165472;

    public static int img_upgrade = 2131165473;

    public static int selector_checkbox = 2131165548;

    public static int tuwin_seek_progress = 2131165553;

    public static int wifi_alert_device = 2131165584;

    public static int wifi_alert_mobile = 2131165585;

    private drawable() {}
  }

  public static final class id {
    public static int Circle = 2131230727;

    public static int MultiWave = 2131230731;

    public static int Oval = 2131230735;

    public static int PairWave = 2131230736;

    public static int Rect = 2131230738;

    public static int RoundRect = 2131230739;

    public static int actionbar = 2131230812;

    public static int back = 2131230839;

    public static int battery_view = 2131230843;

    public static int bg_battery = 2131230848;

    public static int bg_full = 2131230849;

    public static int bg_high = 2131230850;

    public static int bg_line = 2131230851;

    public static int bg_low = 2131230852;

    public static int bg_middle = 2131230853;

    public static int bg_weather_card = 2131230854;

    public static int blackBgView = 2131230855;

    public static int bottom_progressbar = 2131230858;

    public static int btn_about_us = 2131230863;

    public static int btn_action = 2131230864;

    public static int btn_action_pause = 2131230865;

    public static int btn_album = 2131230866;

    public static int btn_cancel = 2131230867;

    public static int btn_cancel_download = 2131230868;

    public static int btn_circle_record_duration = 2131230869;

    public static int btn_close = 2131230870;

    public static int btn_close_select = 2131230871;

    public static int btn_connect = 2131230873;

    public static int btn_consult = 2131230874;

    public static int btn_delete = 2131230875;

    public static int btn_device_detail = 2131230876;

    public static int btn_device_name = 2131230877;

    public static int btn_download = 2131230878;

    public static int btn_downloading = 2131230879;

    public static int btn_dpi_setting = 2131230880;

    public static int btn_edit = 2131230881;

    public static int btn_feedback = 2131230882;

    public static int btn_fullscreen = 2131230883;

    public static int btn_gsy_change_speed = 2131230884;

    public static int btn_gsy_change_voice = 2131230885;

    public static int btn_gsy_download = 2131230886;

    public static int btn_gsy_download_small = 2131230887;

    public static int btn_gsy_record_video = 2131230888;

    public static int btn_gsy_screenshot = 2131230889;

    public static int btn_gsy_screenshot_small = 2131230890;

    public static int btn_help = 2131230891;

    public static int btn_helper = 2131230892;

    public static int btn_lost_connection = 2131230893;

    public static int btn_low_quality = 2131230894;

    public static int btn_parking_level = 2131230896;

    public static int btn_play = 2131230897;

    public static int btn_primary = 2131230899;

    public static int btn_privacy = 2131230900;

    public static int btn_reject = 2131230901;

    public static int btn_remove_sdcard = 2131230902;

    public static int btn_request_permission = 2131230903;

    public static int btn_reset_device = 2131230904;

    public static int btn_restore_sdcard = 2131230905;

    public static int btn_review = 2131230906;

    public static int btn_ride5_helper = 2131230907;

    public static int btn_screenshot = 2131230908;

    public static int btn_second = 2131230909;

    public static int btn_select_all = 2131230910;

    public static int btn_smart_assistant = 2131230911;

    public static int btn_software_update = 2131230912;

    public static int btn_steam_type = 2131230913;

    public static int btn_storage_setting = 2131230914;

    public static int btn_submit = 2131230915;

    public static int btn_sync_time = 2131230916;

    public static int btn_tip = 2131230917;

    public static int btn_upgrade = 2131230919;

    public static int btn_urgent_level = 2131230920;

    public static int btn_wifi_mode = 2131230921;

    public static int btn_wifi_setting = 2131230922;

    public static int btn_wind_noise = 2131230923;

    public static int card_banner = 2131230929;

    public static int circle = 2131230942;

    public static int ck_select = 2131230944;

    public static int cl_logo = 2131230945;

    public static int cl_play_actions = 2131230946;

    public static int cl_root = 2131230947;

    public static int cl_seek = 2131230948;

    public static int cl_storage = 2131230949;

    public static int cl_toolbar = 2131230950;

    public static int closeBtn = 2131230955;

    public static int contentView = 2131230964;

    public static int current = 2131230971;

    public static int dot_1 = 2131231000;

    public static int dot_2 = 2131231001;

    public static int download_head = 2131231002;

    public static int et_contact = 2131231032;

    public static int et_content = 2131231033;

    public static int fl_connecting = 2131231048;

    public static int fl_content = 2131231049;

    public static int fl_empty_device = 2131231050;

    public static int fl_select_toolbar = 2131231051;

    public static int gsy_progress_bar = 2131231069;

    public static int horizontal = 2131231076;

    public static int ib_left = 2131231079;

    public static int ib_right = 2131231080;

    public static int ib_right_item = 2131231081;

    public static int iconImageView = 2131231083;

    public static int image = 2131231088;

    public static int ivLogo = 2131231098;

    public static int iv_album = 2131231099;

    public static int iv_arrow = 2131231100;

    public static int iv_banner = 2131231101;

    public static int iv_charge = 2131231103;

    public static int iv_close = 2131231104;

    public static int iv_cover = 2131231105;

    public static int iv_device_icon = 2131231106;

    public static int iv_gif = 2131231107;

    public static int iv_gsy_cover = 2131231108;

    public static int iv_gsy_fullscreen = 2131231109;

    public static int iv_gsy_play_button = 2131231110;

    public static int iv_gsy_record_state = 2131231111;

    public static int iv_gsy_voice = 2131231112;

    public static int iv_gsy_voice_state = 2131231113;

    public static int iv_helper = 2131231114;

    public static int iv_home = 2131231115;

    public static int iv_icon = 2131231116;

    public static int iv_logo = 2131231117;

    public static int iv_media_type = 2131231118;

    public static int iv_placeholder = 2131231119;

    public static int iv_review_icon = 2131231120;

    public static int iv_select = 2131231121;

    public static int iv_storage_icon = 2131231122;

    public static int iv_tips_icon = 2131231124;

    public static int iv_upgrade = 2131231125;

    public static int iv_video = 2131231126;

    public static int layout_bottom = 2131231133;

    public static int layout_gsy_right = 2131231134;

    public static int layout_gsy_right_small = 2131231135;

    public static int layout_gsy_top = 2131231136;

    public static int ll_action_bar = 2131231147;

    public static int ll_action_buttons = 2131231148;

    public static int ll_bottom_actions = 2131231149;

    public static int ll_bottom_bar = 2131231150;

    public static int ll_connect_failed = 2131231151;

    public static int ll_content = 2131231152;

    public static int ll_permission_group = 2131231153;

    public static int ll_progress = 2131231154;

    public static int ll_upgrade_content = 2131231157;

    public static int ll_upgrading = 2131231158;

    public static int loading = 2131231159;

    public static int logo = 2131231161;

    public static int main_layout_ll = 2131231163;

    public static int pb_download = 2131231277;

    public static int permission_view_stub = 2131231280;

    public static int progress = 2131231288;

    public static int progress_bar = 2131231289;

    public static int recycler_view = 2131231297;

    public static int refresh_layout = 2131231298;

    public static int round = 2131231306;

    public static int sdcard_root = 2131231322;

    public static int surface_container = 2131231377;

    public static int switch_parking_level = 2131231379;

    public static int switch_record_voice = 2131231380;

    public static int switch_shangxia = 2131231381;

    public static int switch_urgent_level = 2131231382;

    public static int switch_wind_noise = 2131231383;

    public static int switch_zuoyou = 2131231384;

    public static int tab_layout = 2131231386;

    public static int text = 2131231400;

    public static int titleLabel = 2131231444;

    public static int toast_contentTV = 2131231446;

    public static int tool_bar = 2131231451;

    public static int toolbar = 2131231452;

    public static int topBarView = 2131231454;

    public static int total = 2131231456;

    public static int tv_album = 2131231469;

    public static int tv_battery = 2131231470;

    public static int tv_beian = 2131231471;

    public static int tv_circle_record_duration = 2131231472;

    public static int tv_connect_failed = 2131231473;

    public static int tv_connect_pwd = 2131231474;

    public static int tv_connect_status = 2131231475;

    public static int tv_connect_success = 2131231476;

    public static int tv_copyright = 2131231477;

    public static int tv_date = 2131231479;

    public static int tv_date_title = 2131231480;

    public static int tv_delete = 2131231481;

    public static int tv_device_name = 2131231483;

    public static int tv_dialog_sub_title = 2131231484;

    public static int tv_dialog_title = 2131231485;

    public static int tv_download_state = 2131231486;

    public static int tv_download_status = 2131231487;

    public static int tv_download_sub_title = 2131231488;

    public static int tv_downloading_number = 2131231489;

    public static int tv_dpi_setting = 2131231490;

    public static int tv_gsy_change_speed = 2131231492;

    public static int tv_gsy_change_speed_small = 2131231493;

    public static int tv_gsy_record_state = 2131231494;

    public static int tv_gsy_voice_state = 2131231495;

    public static int tv_helper = 2131231496;

    public static int tv_home = 2131231497;

    public static int tv_hour_time = 2131231498;

    public static int tv_loading_detail = 2131231499;

    public static int tv_location = 2131231500;

    public static int tv_location_item = 2131231501;

    public static int tv_location_title = 2131231502;

    public static int tv_msg = 2131231503;

    public static int tv_no_location = 2131231504;

    public static int tv_path = 2131231505;

    public static int tv_progress = 2131231506;

    public static int tv_redownload = 2131231507;

    public static int tv_remark_name = 2131231508;

    public static int tv_review_description = 2131231509;

    public static int tv_review_title = 2131231510;

    public static int tv_sdcard_status = 2131231511;

    public static int tv_sdcard_usage = 2131231512;

    public static int tv_section_title = 2131231513;

    public static int tv_select_all = 2131231514;

    public static int tv_select_count = 2131231515;

    public static int tv_soft_version = 2131231517;

    public static int tv_state = 2131231518;

    public static int tv_storage_description = 2131231519;

    public static int tv_storage_item = 2131231520;

    public static int tv_storage_remains = 2131231521;

    public static int tv_storage_status = 2131231522;

    public static int tv_storage_title = 2131231523;

    public static int tv_storage_total = 2131231524;

    public static int tv_sub_title = 2131231525;

    public static int tv_subtitle = 2131231526;

    public static int tv_tempure = 2131231528;

    public static int tv_tip = 2131231530;

    public static int tv_tips = 2131231531;

    public static int tv_tips_description = 2131231532;

    public static int tv_tips_title = 2131231533;

    public static int tv_title = 2131231534;

    public static int tv_upgrade_content = 2131231535;

    public static int tv_upgrading_sub_title = 2131231536;

    public static int tv_upgrading_title = 2131231537;

    public static int tv_version_name = 2131231538;

    public static int tv_video_date = 2131231539;

    public static int tv_video_duration = 2131231540;

    public static int tv_video_speed = 2131231541;

    public static int tv_video_state = 2131231542;

    public static int tv_wifi_mode_desc = 2131231543;

    public static int updateLogScrollView = 2131231551;

    public static int updateLogTextView = 2131231552;

    public static int upgradeBtn = 2131231553;

    public static int versionLabel = 2131231556;

    public static int vertical = 2131231557;

    public static int video_view = 2131231559;

    public static int view_pager = 2131231561;

    public static int view_pager_banner = 2131231562;

    public static int view_seek_bg = 2131231563;

    public static int view_seek_step = 2131231564;

    public static int wave_circle_view = 2131231573;

    public static int wave_view = 2131231574;

    public static int webview = 2131231575;

    private id() {}
  }

  public static final class layout {
    public static int activity_about = 2131427356;

    public static int activity_actionbar = 2131427357;

    public static int activity_connect_helper = 2131427358;

    public static int activity_connect_helper_detail = 2131427359;

    public static int activity_daily_detail = 2131427360;

    public static int activity_device_detail = 2131427361;

    public static int activity_device_list = 2131427362;

    public static int activity_download_list = 2131427363;

    public static int activity_feedback = 2131427364;

    public static int activity_flash = 2131427365;

    public static int activity_home = 2131427366;

    public static int activity_more_settings = 2131427367;

    public static int activity_play_video = 2131427368;

    public static int activity_privacy = 2131427369;

    public static int activity_show_pics = 2131427370;

    public static int activity_storage_manager = 2131427371;

    public static int activity_storage_tab = 2131427372;

    public static int activity_upgrade = 2131427373;

    public static int activity_webview = 2131427374;

    public static int dialog_common = 2131427392;

    public static int dialog_connect = 2131427393;

    public static int dialog_connect2 = 2131427394;

    public static int dialog_connect_helper = 2131427395;

    public static int dialog_firmware_update = 2131427396;

    public static int dialog_progress = 2131427397;

    public static int empty_control_video = 2131427398;

    public static int fragment_album = 2131427399;

    public static int fragment_connect = 2131427400;

    public static int fragment_helper = 2131427401;

    public static int fragment_local_download_list = 2131427402;

    public static int fragment_storage_list = 2131427403;

    public static int fragment_storage_local = 2131427404;

    public static int item_banner_page = 2131427408;

    public static int item_daily_video_item = 2131427409;

    public static int item_download_list_item = 2131427410;

    public static int item_download_list_title = 2131427411;

    public static int item_download_list_video_date_title = 2131427412;

    public static int item_download_list_video_item = 2131427413;

    public static int item_home_list_add_device = 2131427414;

    public static int item_home_list_brand = 2131427415;

    public static int item_home_list_device = 2131427416;

    public static int item_home_list_device_title = 2131427417;

    public static int item_home_list_service_card = 2131427418;

    public static int item_home_list_weather = 2131427419;

    public static int item_storage_list_download = 2131427420;

    public static int item_storage_list_empty = 2131427421;

    public static int item_storage_list_item = 2131427422;

    public static int item_storage_list_loading = 2131427423;

    public static int item_storage_list_sdcard = 2131427424;

    public static int item_storage_list_section = 2131427425;

    public static int item_storage_list_video_date_title = 2131427426;

    public static int item_storage_list_video_item = 2131427427;

    public static int layout_actionbar = 2131427428;

    public static int layout_battery = 2131427429;

    public static int layout_toast = 2131427436;

    public static int layout_video_cover = 2131427437;

    public static int play_list_control_video = 2131427504;

    public static int view_connect_helper = 2131427521;

    public static int view_global_loading_status = 2131427523;

    public static int viewstub_permission_layout = 2131427524;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    private mipmap() {}
  }

  public static final class string {
    public static int about_us = 2131689499;

    public static int add_device = 2131689500;

    public static int agree = 2131689501;

    public static int album = 2131689502;

    public static int app_name = 2131689504;

    public static int audio_switch = 2131689519;

    public static int authorization_agreement_content = 2131689520;

    public static int auto_try_connect = 2131689521;

    public static int cancel = 2131689535;

    public static int cancel_select_all = 2131689536;

    public static int checking_update = 2131689540;

    public static int clear_all = 2131689541;

    public static int clipboard_label = 2131689543;

    public static int confirm = 2131689544;

    public static int confirm_delete_device = 2131689545;

    public static int confirm_delete_files = 2131689546;

    public static int confirm_factory_reset = 2131689547;

    public static int connect_button = 2131689548;

    public static int connect_step1_button = 2131689549;

    public static int connect_step1_content = 2131689550;

    public static int connect_step2_button = 2131689551;

    public static int connect_step2_content = 2131689552;

    public static int connecting = 2131689553;

    public static int connection_basic_steps = 2131689554;

    public static int connection_failed_check_wifi = 2131689555;

    public static int connection_help = 2131689556;

    public static int connection_help_action = 2131689557;

    public static int connection_lost = 2131689558;

    public static int connection_method = 2131689559;

    public static int connection_steps = 2131689560;

    public static int connection_success = 2131689561;

    public static int connection_successful = 2131689562;

    public static int connection_timeout_failed = 2131689563;

    public static int connection_timeout_solutions = 2131689564;

    public static int copyright_notice = 2131689565;

    public static int current_latest_version = 2131689566;

    public static int current_version_format = 2131689567;

    public static int customer_service_cta = 2131689568;

    public static int customer_service_desc = 2131689569;

    public static int customer_service_title = 2131689570;

    public static int date_format_year_month_day = 2131689571;

    public static int date_time_format = 2131689572;

    public static int date_today_format = 2131689573;

    public static int day_before_yesterday_suffix = 2131689574;

    public static int default_device_name_tuwin = 2131689575;

    public static int default_number = 2131689576;

    public static int default_progress_zero = 2131689577;

    public static int default_time_display = 2131689578;

    public static int delete = 2131689579;

    public static int delete_downloaded_files_warning = 2131689580;

    public static int delete_failed = 2131689581;

    public static int delete_success = 2131689582;

    public static int deleting_please_wait = 2131689583;

    public static int detecting_connection = 2131689584;

    public static int device_connection = 2131689585;

    public static int device_disconnected_tap_to_connect = 2131689586;

    public static int device_list = 2131689587;

    public static int device_not_found = 2131689588;

    public static int device_not_found_solutions = 2131689589;

    public static int device_note = 2131689590;

    public static int dialog_confirm_cancel_connection = 2131689594;

    public static int dialog_confirm_delete_videos = 2131689595;

    public static int dialog_confirm_format_memory_card = 2131689596;

    public static int dialog_wifi_connection_failed = 2131689598;

    public static int disagree = 2131689599;

    public static int disconnect_dashcam_wifi_required = 2131689600;

    public static int download_button = 2131689601;

    public static int download_failed = 2131689602;

    public static int download_list_title = 2131689603;

    public static int download_started_tap_to_view = 2131689604;

    public static int download_success = 2131689605;

    public static int downloaded = 2131689606;

    public static int downloading = 2131689607;

    public static int downloading_status = 2131689608;

    public static int downloading_upgrade = 2131689609;

    public static int eject_memory_card = 2131689610;

    public static int emergency_recording = 2131689611;

    public static int emergency_recording_explanation = 2131689612;

    public static int enable_permissions = 2131689613;

    public static int ensure_ride5_device_on = 2131689614;

    public static int enter = 2131689615;

    public static int factory_reset = 2131689621;

    public static int factory_reset_failed_with_code = 2131689622;

    public static int factory_reset_success_restart = 2131689623;

    public static int factory_resetting = 2131689624;

    public static int feedback_android_version_format = 2131689625;

    public static int feedback_app_log_format = 2131689626;

    public static int feedback_app_version_format = 2131689627;

    public static int feedback_contact_format = 2131689628;

    public static int feedback_contact_hint = 2131689629;

    public static int feedback_content_format = 2131689630;

    public static int feedback_device_brand_format = 2131689631;

    public static int feedback_device_log_format = 2131689632;

    public static int feedback_device_model_format = 2131689633;

    public static int feedback_device_time_format = 2131689634;

    public static int feedback_failed_disconnect_wifi = 2131689635;

    public static int feedback_failed_disconnect_wifi_retry = 2131689636;

    public static int feedback_firmware_format = 2131689637;

    public static int feedback_issue = 2131689638;

    public static int feedback_problem_hint = 2131689639;

    public static int feedback_success = 2131689640;

    public static int file_info_format = 2131689641;

    public static int file_name_label = 2131689642;

    public static int file_path = 2131689643;

    public static int file_path_label = 2131689644;

    public static int file_size_label = 2131689645;

    public static int files_added_to_download_list = 2131689646;

    public static int firmware_upgrade = 2131689647;

    public static int five_minutes_unit = 2131689648;

    public static int flip_left_right_front_only = 2131689649;

    public static int flip_up_down_front_only = 2131689650;

    public static int format_failed = 2131689651;

    public static int format_memory_card = 2131689652;

    public static int format_not_supported = 2131689653;

    public static int format_success = 2131689654;

    public static int formatting = 2131689655;

    public static int front_camera_emergency_video = 2131689656;

    public static int front_camera_photo = 2131689657;

    public static int front_camera_video = 2131689658;

    public static int function_settings = 2131689659;

    public static int general_settings = 2131689660;

    public static int go_authorize = 2131689661;

    public static int go_connect = 2131689662;

    public static int goto_system_wifi = 2131689663;

    public static int help = 2131689664;

    public static int home = 2131689666;

    public static int i_know = 2131689667;

    public static int i_know_got_it = 2131689668;

    public static int i_understand = 2131689669;

    public static int icp_license = 2131689671;

    public static int image_loading_error = 2131689673;

    public static int install_failed = 2131689677;

    public static int install_file_verification_error = 2131689678;

    public static int install_instruction = 2131689679;

    public static int installing = 2131689680;

    public static int latest_version_format = 2131689683;

    public static int loading = 2131689684;

    public static int loading_config = 2131689685;

    public static int loading_ellipsis = 2131689686;

    public static int loading_ellipsis_msg = 2131689687;

    public static int loading_failed = 2131689688;

    public static int loading_hard_work = 2131689689;

    public static int local_photo = 2131689690;

    public static int local_video = 2131689691;

    public static int location_permission = 2131689692;

    public static int location_permission_desc = 2131689693;

    public static int manual_handle = 2131689710;

    public static int master_ride5_fully = 2131689711;

    public static int memory_card_error = 2131689734;

    public static int memory_card_not_inserted = 2131689735;

    public static int minute_text = 2131689736;

    public static int minute_unit_suffix = 2131689737;

    public static int minutes_text = 2131689738;

    public static int modify_device_name = 2131689739;

    public static int modify_failed = 2131689740;

    public static int modify_failed_with_code = 2131689741;

    public static int modify_success = 2131689742;

    public static int modify_wifi_name_password = 2131689743;

    public static int modifying = 2131689744;

    public static int more_options = 2131689745;

    public static int multiple_wifi_detected = 2131689808;

    public static int mute = 2131689809;

    public static int network_optimization_details = 2131689810;

    public static int network_optimization_tips = 2131689811;

    public static int network_required_poor_connection = 2131689812;

    public static int new_firmware_available = 2131689813;

    public static int new_firmware_connect_to_upgrade = 2131689814;

    public static int no_delete_permission = 2131689815;

    public static int no_download_content = 2131689816;

    public static int no_download_content_message = 2131689817;

    public static int no_download_permission = 2131689818;

    public static int no_download_tasks = 2131689819;

    public static int no_file_management_permission_download = 2131689820;

    public static int no_file_permission = 2131689821;

    public static int no_location_permission_tap_enable = 2131689822;

    public static int no_network_disconnect_wifi = 2131689824;

    public static int no_permission_cannot_connect = 2131689825;

    public static int no_recorded_videos = 2131689826;

    public static int not_open_now = 2131689828;

    public static int note = 2131689829;

    public static int one_minute = 2131689830;

    public static int one_minute_unit = 2131689831;

    public static int operation_failed = 2131689832;

    public static int parking_mode_explanation = 2131689833;

    public static int pause_recording_failed = 2131689839;

    public static int percent_symbol = 2131689840;

    public static int permission_grant_failed = 2131689841;

    public static int permission_usage_instructions = 2131689842;

    public static int photo_failed = 2131689843;

    public static int photo_resolution_2k_mode = 2131689844;

    public static int photo_resolution_current_mode = 2131689845;

    public static int photo_success = 2131689846;

    public static int playback = 2131689847;

    public static int playback_speed_1x = 2131689848;

    public static int playback_speed_label = 2131689849;

    public static int please_describe_problem = 2131689850;

    public static int please_enable_permissions = 2131689851;

    public static int please_enter_contact = 2131689852;

    public static int please_select_videos_to_delete = 2131689853;

    public static int please_select_videos_to_download = 2131689854;

    public static int power_saving_preview = 2131689855;

    public static int power_saving_preview_explanation = 2131689856;

    public static int privacy_policy = 2131689857;

    public static int privacy_policy_agree = 2131689858;

    public static int privacy_policy_disagree = 2131689859;

    public static int privacy_policy_title = 2131689860;

    public static int reading_storage_card = 2131689861;

    public static int rear_camera_emergency_video = 2131689862;

    public static int rear_camera_photo = 2131689863;

    public static int rear_camera_video = 2131689864;

    public static int recommended_resolution_tip = 2131689865;

    public static int record = 2131689866;

    public static int recorder_paused_saved = 2131689867;

    public static int recorder_resumed = 2131689868;

    public static int recording_duration = 2131689869;

    public static int remaining_capacity_format = 2131689870;

    public static int remaining_capacity_na = 2131689871;

    public static int reset_connection_method = 2131689872;

    public static int resolution_1080p_1080p = 2131689873;

    public static int resolution_settings = 2131689874;

    public static int retry = 2131689875;

    public static int retry_download = 2131689876;

    public static int ride5 = 2131689877;

    public static int ride5_connection_help_title = 2131689878;

    public static int riding_recorder = 2131689879;

    public static int sample_date = 2131689880;

    public static int sample_date_today = 2131689881;

    public static int sample_date_weekday = 2131689882;

    public static int sample_datetime = 2131689883;

    public static int sample_location = 2131689884;

    public static int sample_speed = 2131689885;

    public static int sample_temperature = 2131689886;

    public static int sample_time = 2131689887;

    public static int screenshot = 2131689888;

    public static int searching = 2131689891;

    public static int select_all = 2131689894;

    public static int select_device = 2131689895;

    public static int select_recording_duration = 2131689896;

    public static int select_recording_resolution = 2131689897;

    public static int selected_count_format = 2131689898;

    public static int selected_items = 2131689899;

    public static int sentinel_mode = 2131689900;

    public static int smart_assistant = 2131689903;

    public static int speed_format = 2131689904;

    public static int storage_card_normal = 2131689906;

    public static int storage_card_notice = 2131689907;

    public static int storage_card_read_failed = 2131689908;

    public static int storage_card_status_abnormal = 2131689909;

    public static int storage_card_status_good = 2131689910;

    public static int storage_card_status_normal = 2131689911;

    public static int storage_management = 2131689912;

    public static int storage_permission = 2131689913;

    public static int storage_permission_desc = 2131689914;

    public static int storage_settings = 2131689915;

    public static int storage_usage_format = 2131689916;

    public static int storage_used_total_format = 2131689917;

    public static int submit = 2131689918;

    public static int submitting = 2131689919;

    public static int sync_failed_with_code = 2131689920;

    public static int sync_success = 2131689921;

    public static int sync_time = 2131689922;

    public static int tab_all = 2131689923;

    public static int tab_photo = 2131689924;

    public static int tab_video = 2131689925;

    public static int taking_photo = 2131689926;

    public static int tap_to_upgrade = 2131689927;

    public static int three_minutes_unit = 2131689928;

    public static int time_format = 2131689929;

    public static int tips = 2131689930;

    public static int title_about_us = 2131689934;

    public static int title_download = 2131689935;

    public static int title_feedback = 2131689936;

    public static int title_firmware_upgrade = 2131689937;

    public static int title_memory_card = 2131689938;

    public static int title_more_settings = 2131689939;

    public static int title_storage_settings = 2131689940;

    public static int today_suffix = 2131689942;

    public static int total_capacity_format = 2131689943;

    public static int tuwin_service_title = 2131689944;

    public static int tuwin_video_share = 2131689945;

    public static int update_log = 2131689946;

    public static int update_now = 2131689947;

    public static int upgrade_button = 2131689948;

    public static int upgrade_firmware_warning = 2131689949;

    public static int upgrade_success_restart = 2131689950;

    public static int user_authorization_agreement = 2131689951;

    public static int video_type = 2131689952;

    public static int videos_downloading_format = 2131689953;

    public static int view_connection_help = 2131689954;

    public static int view_history_playback = 2131689955;

    public static int view_local_videos = 2131689956;

    public static int waiting = 2131689957;

    public static int what_is_power_saving_preview = 2131689958;

    public static int wifi_connection_desc = 2131689959;

    public static int wifi_connection_optimization_msg = 2131689960;

    public static int wifi_disconnected_check = 2131689961;

    public static int wifi_info = 2131689962;

    public static int wifi_mode_alert_subtitle = 2131689963;

    public static int wifi_mode_always_on_desc = 2131689964;

    public static int wifi_mode_dialog_title = 2131689965;

    public static int wifi_mode_load_failed = 2131689966;

    public static int wifi_mode_loading = 2131689967;

    public static int wifi_mode_off_desc = 2131689968;

    public static int wifi_mode_on_desc = 2131689969;

    public static int wifi_mode_title = 2131689970;

    public static int wifi_mode_unknown = 2131689971;

    public static int wifi_name_invalid = 2131689972;

    public static int wifi_no_internet_tip = 2131689973;

    public static int wifi_password_copied = 2131689974;

    public static int wifi_password_copied_clipboard = 2131689975;

    public static int wifi_password_invalid = 2131689976;

    public static int wifi_settings = 2131689977;

    public static int wind_noise_notice_message = 2131689978;

    public static int wind_noise_notice_title = 2131689979;

    public static int wind_noise_reduction = 2131689980;

    public static int yesterday_suffix = 2131689981;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131755022;

    public static int AppTheme_AppBarOverlay = 2131755023;

    public static int AppTheme_PopupOverlay = 2131755024;

    public static int Dialog = 2131755307;

    public static int DialogAnimation = 2131755308;

    public static int SplashTheme = 2131755422;

    public static int TransactionTheme = 2131755767;

    public static int contentBg = 2131756152;

    public static int dialogTitle = 2131756153;

    public static int loading_dialog_with_shadow = 2131756154;

    private style() {}
  }

  public static final class styleable {
    public static int BottomNavigationBar_bnbActiveColor = 0;

    public static int BottomNavigationBar_bnbAnimationDuration = 1;

    public static int BottomNavigationBar_bnbBackgroundColor = 2;

    public static int BottomNavigationBar_bnbElevation = 3;

    public static int BottomNavigationBar_bnbInactiveColor = 4;

    public static int[] BottomNavigationBar = new int[] {
      2130903294,
      2130903295,
      2130903296,
      2130903297,
      2130903298
    };

    public static int DividerView_dashGap = 0;

    public static int DividerView_dashLength = 1;

    public static int DividerView_dashThickness = 2;

    public static int DividerView_divider_line_color = 3;

    public static int DividerView_divider_orientation = 4;

    public static int[] DividerView = new int[] {
      2130903550,
      2130903551,
      2130903552,
      2130903578,
      2130903579
    };

    public static int MultiWaveHeader_mwhCloseColor = 0;

    public static int MultiWaveHeader_mwhColorAlpha = 1;

    public static int MultiWaveHeader_mwhCornerRadius = 2;

    public static int MultiWaveHeader_mwhEnableFullScreen = 3;

    public static int MultiWaveHeader_mwhGradientAngle = 4;

    public static int MultiWaveHeader_mwhIsRunning = 5;

    public static int MultiWaveHeader_mwhProgress = 6;

    public static int MultiWaveHeader_mwhShape = 7;

    public static int MultiWaveHeader_mwhStartColor = 8;

    public static int MultiWaveHeader_mwhVelocity = 9;

    public static int MultiWaveHeader_mwhWaveHeight = 10;

    public static int MultiWaveHeader_mwhWaves = 11;

    public static int[] MultiWaveHeader = new int[] {
      2130904062,
      2130904063,
      2130904064,
      2130904065,
      2130904066,
      2130904067,
      2130904068,
      2130904069,
      2130904070,
      2130904071,
      2130904072,
      2130904073
    };

    public static int OutlineEditText_borderActiveColor = 0;

    public static int OutlineEditText_borderColor = 1;

    public static int OutlineEditText_borderWidth = 2;

    public static int OutlineEditText_cornerRadius = 3;

    public static int OutlineEditText_defaultText = 4;

    public static int OutlineEditText_isText = 5;

    public static int OutlineEditText_outlineDrawableEnd = 6;

    public static int OutlineEditText_outlineDrawablePadding = 7;

    public static int OutlineEditText_outlineHint = 8;

    public static int OutlineEditText_outlineHintTextColor = 9;

    public static int OutlineEditText_outlineImeOptions = 10;

    public static int OutlineEditText_outlineInputType = 11;

    public static int OutlineEditText_outlineIsCapital = 12;

    public static int OutlineEditText_outlineLossFocusHideContent = 13;

    public static int OutlineEditText_outlineTextColor = 14;

    public static int OutlineEditText_outlineTextSize = 15;

    public static int OutlineEditText_outlineTitle = 16;

    public static int OutlineEditText_titleColor = 17;

    public static int[] OutlineEditText = new int[] {
      2130903299,
      2130903300,
      2130903303,
      2130903523,
      2130903562,
      2130903790,
      2130904093,
      2130904094,
      2130904095,
      2130904096,
      2130904097,
      2130904098,
      2130904099,
      2130904100,
      2130904101,
      2130904102,
      2130904103,
      2130904431
    };

    public static int RCAttrs_clip_background = 0;

    public static int RCAttrs_round_as_circle = 1;

    public static int RCAttrs_round_corner = 2;

    public static int RCAttrs_round_corner_bottom_left = 3;

    public static int RCAttrs_round_corner_bottom_right = 4;

    public static int RCAttrs_round_corner_top_left = 5;

    public static int RCAttrs_round_corner_top_right = 6;

    public static int RCAttrs_strokeColor = 7;

    public static int RCAttrs_strokeWidth = 8;

    public static int RCAttrs_type = 9;

    public static int[] RCAttrs = new int[] {
      2130903404,
      2130904188,
      2130904189,
      2130904190,
      2130904191,
      2130904192,
      2130904193,
      2130904279,
      2130904280,
      2130904517
    };

    public static int SimpleRatingBar_isIndicator = 0;

    public static int SimpleRatingBar_rating = 1;

    public static int SimpleRatingBar_ratingCount = 2;

    public static int SimpleRatingBar_ratingEmpty = 3;

    public static int SimpleRatingBar_ratingFilled = 4;

    public static int SimpleRatingBar_ratingHalf = 5;

    public static int SimpleRatingBar_ratingMargin = 6;

    public static int SimpleRatingBar_ratingSize = 7;

    public static int[] SimpleRatingBar = new int[] {
      2130903785,
      2130904163,
      2130904167,
      2130904168,
      2130904169,
      2130904170,
      2130904171,
      2130904172
    };

    private styleable() {}
  }

  public static final class xml {
    public static int file_paths = 2131886081;

    public static int network_config = 2131886082;

    private xml() {}
  }
}
