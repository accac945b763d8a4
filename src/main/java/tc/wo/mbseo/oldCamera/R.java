package tc.wo.mbseo.oldCamera;

public final class R {
    public static final class attr {
        public static final int action = 0x7f010000;
        public static final int appcode = 0x7f010001;
        public static final int adtype = 0x7f010002;
        public static final int age = 0x7f010004;
        public static final int allowcall = 0x7f010008;
        public static final int effect = 0x7f010007;
        public static final int gender = 0x7f010003;
        public static final int gps = 0x7f010006;
        public static final int reloadInterval = 0x7f010005;
    }
    public static final class drawable {
        public static final int camera=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int ad3=0x7f050001;
        public static final int relativeLayout1=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int uilayoutxml=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
    public static final class styleable {
        public static final int[] com_cauly_android_ad_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008
        };
        public static final int com_cauly_android_ad_AdView_action = 0;
        public static final int com_cauly_android_ad_AdView_appcode = 1;
        public static final int com_cauly_android_ad_AdView_adtype = 2;
        public static final int com_cauly_android_ad_AdView_gender = 3;
        public static final int com_cauly_android_ad_AdView_age = 4;
        public static final int com_cauly_android_ad_AdView_reloadInterval = 5;
        public static final int com_cauly_android_ad_AdView_gps = 6;
        public static final int com_cauly_android_ad_AdView_effect = 7;
        public static final int com_cauly_android_ad_AdView_allowcall = 8;
    }
}
