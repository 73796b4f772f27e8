package com.xw.repo;

public final class R {
    private R() {

    }

    public static final class attr {
        private attr() {

        }

        public static final int x_clearDrawable = 0x7f04034f;

        public static final int x_disableClear = 0x7f040350;

        public static final int x_disableEmoji = 0x7f040351;

        public static final int x_hidePwdDrawable = 0x7f040352;

        public static final int x_pattern = 0x7f040353;

        public static final int x_separator = 0x7f040354;

        public static final int x_showPwdDrawable = 0x7f040355;

        public static final int x_togglePwdDrawableEnable = 0x7f040356;
    }

    public static final class drawable {
        private drawable() {

        }

        public static final int x_et_svg_ic_clear_24dp = 0x7f08040f;

        public static final int x_et_svg_ic_hide_password_24dp = 0x7f080410;

        public static final int x_et_svg_ic_show_password_24dp = 0x7f080411;

    }

    public static final class string {
        private string() {

        }

        public static final int app_name = 0x7f1000ab;
    }

    public static final class styleable {
        private styleable() {

        }

        public static final int[] XEditText = { 0x7f04034f, 0x7f040350, 0x7f040351, 0x7f040352, 0x7f040353, 0x7f040354, 0x7f040355, 0x7f040356 };

        public static final int XEditText_x_clearDrawable = 0;

        public static final int XEditText_x_disableClear = 1;

        public static final int XEditText_x_disableEmoji = 2;

        public static final int XEditText_x_hidePwdDrawable = 3;

        public static final int XEditText_x_pattern = 4;

        public static final int XEditText_x_separator = 5;

        public static final int XEditText_x_showPwdDrawable = 6;

        public static final int XEditText_x_togglePwdDrawableEnable = 7;
    }
}
