package com.yanzhenjie.loading;

public final class R {
    public static final class id {
        public static final int loading_view = 2131755860;
        public static final int loading_tv_message = 2131755861;
    }

    public static final class layout {
        public static final int loading_wait_dialog = 2130968737;
    }

    public static final class string {
        public static final int loading_default_messsage = 2131296325;
    }

    public static final class style {
        public static final int loadingDialog = 2131427769;
        public static final int loadingDialog_Loading = 2131427770;
    }
}
