package com.library.qrcode;

public final class R {
    public static final class color {
        public static final int possible_result_points=0x7f0d0058;
        public static final int result_view=0x7f0d0064;
        public static final int viewfinder_laser=0x7f0d007f;
        public static final int viewfinder_mask=0x7f0d0080;
    }
    public static final class dimen {
        public static final int standard_padding=0x7f0a008e;
    }
    public static final class drawable {
        public static final int ic_qr_code_back=0x7f0200b2;
        public static final int qrcode_line_hor=0x7f0200f5;
        public static final int qrcode_line_ver=0x7f0200f6;
        public static final int qrcode_window=0x7f0200f7;
    }
    public static final class id {
        public static final int decode=0x7f0e0004;
        public static final int decode_failed=0x7f0e0005;
        public static final int decode_succeeded=0x7f0e0006;
        public static final int iv_qr_code_back=0x7f0e00fc;
        public static final int launch_product_query=0x7f0e0009;
        public static final int preview_view=0x7f0e00fa;
        public static final int quit=0x7f0e000c;
        public static final int restart_preview=0x7f0e000d;
        public static final int return_scan_result=0x7f0e000e;
        public static final int viewfinder_view=0x7f0e00fb;
    }
    public static final class layout {
        public static final int capture=0x7f040035;
    }
    public static final class raw {
        public static final int beep=0x7f070000;
    }
    public static final class string {
        public static final int capture_title=0x7f080123;
        public static final int msg_camera_framework_bug=0x7f0801c2;
    }
}
