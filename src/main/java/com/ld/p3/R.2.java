package com.ld.p3;

public final class R {
    public static final class drawable {
        public static final int hy_demo_account_delect = 2130771968;
        public static final int hy_demo_account_login = 2130771969;
        public static final int hy_demo_account_more = 2130771970;
        public static final int hy_demo_activity_bg = 2130771971;
        public static final int hy_demo_edittext_bg = 2130771972;
        public static final int hy_demo_edittext_normal_bg = 2130771973;
        public static final int hy_demo_float_dark = 2130771974;
        public static final int hy_demo_float_dark_left = 2130771975;
        public static final int hy_demo_float_dark_right = 2130771976;
        public static final int hy_demo_float_light = 2130771977;
        public static final int hy_demo_float_no_transparent = 2130771978;
        public static final int hy_demo_login_btn_bg = 2130771979;
    }

    public static final class id {
        public static final int demo_line = 2130837504;
        public static final int demo_title = 2130837505;
        public static final int hy_btn1 = 2130837506;
        public static final int hy_btn2 = 2130837507;
        public static final int hy_btn3 = 2130837508;
        public static final int hy_demo_delect_account = 2130837509;
        public static final int hy_demo_edit_user = 2130837510;
        public static final int hy_demo_login_account_list = 2130837511;
        public static final int hy_demo_login_account_more_btn = 2130837512;
        public static final int hy_demo_login_btn = 2130837513;
        public static final int hy_dialog_title_layout = 2130837514;
        public static final int ld_layout = 2130837515;
        public static final int ld_webview = 2130837516;
        public static final int pay_name = 2130837517;
        public static final int version_title = 2130837518;
    }

    public static final class layout {
        public static final int hy_demo_activity = 2130903040;
        public static final int hy_demo_login_activity = 2130903041;
        public static final int hy_demo_login_more_account_listview = 2130903042;
        public static final int ld_layout = 2130903043;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130968576;
    }

    public static final class string {
        public static final int app_name = 2131034112;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int HYGame_DemoLogin_Dialog = 2131099650;
        public static final int ld_splash_page = 2131099651;
    }
}
