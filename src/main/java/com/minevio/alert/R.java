package com.minevio.alert;

public final class R {
    private R() {
    }

    public static final class anim {

        public static int alert_in = 2130771980;

        public static int alert_out = 2130771981;

        private anim() {
        }
    }

    public static final class color {

        public static int black = 2131034149;

        public static int colorAccent = 2131034171;

        public static int colorPrimary = 2131034172;

        public static int dialogxButtonIOSLightPress = 2131034213;

        public static int dialogxIOSBkgDark = 2131034214;

        public static int dialogxIOSBkgLight = 2131034215;

        public static int dialogxIOSBlue = 2131034216;

        public static int dialogxIOSBlueDark = 2131034217;

        public static int dialogxIOSDarkDialogBkgColor = 2131034218;

        public static int dialogxIOSNotificationBkgDark = 2131034219;

        public static int dialogxIOSNotificationBkgLight = 2131034220;

        public static int dialogxIOSSplitDark = 2131034221;

        public static int dialogxIOSSplitLight = 2131034222;

        public static int dialogxIOSTipTextDark = 2131034223;

        public static int dialogxIOSTipTextLight = 2131034224;

        public static int dialogxIOSWaitBkgDark = 2131034225;

        public static int dialogxIOSWaitBkgLight = 2131034226;

        public static int empty = 2131034231;

        public static int textSecondaryInverseColor = 2131034936;

        public static int white = 2131034944;

        private color() {
        }
    }

    public static final class dimen {

        public static int activity_horizontal_margin = 2131099729;

        public static int activity_vertical_margin = 2131099730;

        public static int dialog_bottom_size = 2131099796;

        public static int dialog_btn_size = 2131099797;

        public static int dialog_content_size = 2131099798;

        public static int dialog_line = 2131099799;

        public static int dialog_radius = 2131099800;

        public static int dialog_title_size = 2131099801;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int alert_bg = 2131165303;

        public static int alert_bottom_bg = 2131165304;

        public static int alert_bottom_bottom2_selector = 2131165305;


        public static int alert_bottom_bottom_selector = 2131165306;


        public static int alert_bottom_btn = 2131165307;


        public static int alert_bottom_btn_sel = 2131165308;


        public static int alert_bottom_btn_sel2 = 2131165309;


        public static int alert_bottom_middle2_selector = 2131165310;

        public static int alert_bottom_middle3_selector = 2131165311;


        public static int alert_bottom_middle_selector = 2131165312;


        public static int alert_bottom_selector = 2131165313;


        public static int alert_bottom_single2_selector = 2131165314;


        public static int alert_bottom_single_selector = 2131165315;


        public static int alert_bottom_top2_selector = 2131165316;


        public static int alert_bottom_top_selector = 2131165317;

        public static int alert_btn_bottom = 2131165318;


        public static int alert_btn_bottom_sel = 2131165319;


        public static int alert_btn_bottom_selector = 2131165320;


        public static int alert_btn_left = 2131165321;


        public static int alert_btn_left_sel = 2131165322;


        public static int alert_btn_left_selector = 2131165323;

        public static int alert_btn_middle = 2131165324;


        public static int alert_btn_middle_sel = 2131165325;


        public static int alert_btn_right = 2131165326;


        public static int alert_btn_right_sel = 2131165327;


        public static int alert_btn_right_selector = 2131165328;


        public static int alert_btn_top = 2131165329;


        public static int alert_btn_top_sel = 2131165330;


        public static int alert_line = 2131165331;

        public static int alert_loading = 2131165332;

        public static int alert_loading_bg = 2131165333;

        public static int ic_item_selected = 2131165411;

        private drawable() {
        }
    }

    public static final class id {

        public static int btn_cancel = 2131230867;

        public static int btn_confirm = 2131230872;

        public static int btn_neg = 2131230895;

        public static int btn_pos = 2131230898;

        public static int dialog_loading_bg = 2131230992;

        public static int edit_text = 2131231020;

        public static int edit_text2 = 2131231021;

        public static int edit_text3 = 2131231022;

        public static int iv_select = 2131231121;

        public static int lLayout_bg = 2131231130;

        public static int ll_two_input = 2131231156;

        public static int rv_content = 2131231310;

        public static int scroll_view = 2131231320;

        public static int tipTextView = 2131231441;

        public static int tv_dialog_sub_title = 2131231484;

        public static int tv_dialog_title = 2131231485;

        public static int tv_text = 2131231529;

        public static int txt_msg = 2131231544;

        public static int txt_sub_title = 2131231545;

        public static int txt_title = 2131231546;

        public static int v_line = 2131231555;

        private id() {
        }
    }

    public static final class layout {

        public static int item_alert_view_bottom = 2131427407;

        public static int view_alert = 2131427518;

        public static int view_alert_bottom = 2131427519;

        public static int view_alert_loading = 2131427520;

        public static int view_edit_bottom = 2131427522;

        private layout() {
        }
    }

    public static final class mipmap {

        public static int load = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {

        public static int dialog_action_camera = 2131689591;

        public static int dialog_cancel = 2131689592;

        public static int dialog_confirm = 2131689593;

        public static int dialog_loading = 2131689597;

        public static int input_device_name_hint = 2131689674;

        public static int input_wifi_name_hint = 2131689675;

        public static int input_wifi_password_hint = 2131689676;

        private string() {
        }
    }

    public static final class style {

        public static int ActionSheetDialogStyle = 2131755008;

        public static int AlertDialogStyle = 2131755011;

        public static int AppBaseTheme = 2131755021;

        public static int AppTheme = 2131755022;

        public static int CustomDialogStyle = 2131755306;

        public static int DialogAnimation = 2131755308;

        private style() {
        }
    }
}
