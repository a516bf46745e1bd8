package com.zenridor.lenscalc;

public final class R {
    private R() {
    }

    public static final class color {
        public static int bg_dark_1 = 2131034145;
        public static int bg_dark_2 = 2131034146;
        public static int bg_dark_3 = 2131034147;
        public static int card_border = 2131034158;
        public static int card_fill = 2131034159;
        public static int label_cyan = 2131034212;
        public static int neon_cyan = 2131034836;
        public static int neon_magenta = 2131034837;
        public static int result_green = 2131034848;
        public static int result_orange = 2131034849;
        public static int result_red = 2131034850;
        public static int result_yellow = 2131034851;
        public static int text_light = 2131034864;
        public static int text_white = 2131034865;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_gradient = 2131165305;
        public static int card_bg = 2131165314;
        public static int card_cyan_bg = 2131165315;
        public static int card_magenta_bg = 2131165316;
        public static int divider_gradient = 2131165322;
        public static int ic_launcher_background = 2131165333;
        public static int ic_launcher_foreground = 2131165334;
        public static int ic_menu_curve = 2131165338;
        public static int ic_menu_fov = 2131165339;
        public static int ic_menu_ir = 2131165340;
        public static int ic_menu_lens = 2131165341;
        public static int ic_menu_lpp = 2131165342;
        public static int ic_menu_uav = 2131165343;
        public static int input_bg = 2131165349;
        public static int logo = 2131165350;
        public static int neon_button_bg = 2131165410;

        private drawable() {
        }
    }

    public static final class id {
        public static int actIrPixel = 2131230768;
        public static int actIrRes = 2131230769;
        public static int actObject = 2131230770;
        public static int actPixel = 2131230771;
        public static int actResolution = 2131230772;
        public static int actScene = 2131230773;
        public static int actSensor = 2131230774;
        public static int actVisibleRes = 2131230775;
        public static int actWeather = 2131230776;
        public static int actZoom = 2131230777;
        public static int btnCalc = 2131230828;
        public static int btnSimulate = 2131230829;
        public static int cbAnimation = 2131230835;
        public static int curveView = 2131230867;
        public static int drawer_layout = 2131230899;
        public static int etDistance = 2131230913;
        public static int etFocal = 2131230914;
        public static int etIrFocal = 2131230915;
        public static int etMaxFocal = 2131230916;
        public static int etMaxFov = 2131230917;
        public static int etMinFocal = 2131230918;
        public static int etPtzSpeed = 2131230919;
        public static int etVisibleFocal = 2131230920;
        public static int etVisiblePixel = 2131230921;
        public static int etWingspan = 2131230922;
        public static int fragment_container = 2131230940;
        public static int ivFull = 2131230972;
        public static int ivZoom = 2131230973;
        public static int nav_fov_calc = 2131231046;
        public static int nav_fov_curve = 2131231047;
        public static int nav_lens_calc = 2131231048;
        public static int nav_lpp_calc = 2131231049;
        public static int nav_uav_imaging = 2131231050;
        public static int nav_uav_ir_imaging = 2131231051;
        public static int nav_view = 2131231052;
        public static int ratioView = 2131231096;
        public static int resultSection = 2131231098;
        public static int sbMaxFocal = 2131231109;
        public static int sbMinFocal = 2131231110;
        public static int toolbar = 2131231218;
        public static int tvCode = 2131231230;
        public static int tvDesc = 2131231231;
        public static int tvDiff = 2131231232;
        public static int tvDisplay = 2131231233;
        public static int tvFocal = 2131231234;
        public static int tvFullLabel = 2131231235;
        public static int tvInfo = 2131231236;
        public static int tvIntegral = 2131231237;
        public static int tvIrFov = 2131231238;
        public static int tvLevel = 2131231239;
        public static int tvLpp = 2131231240;
        public static int tvMd = 2131231241;
        public static int tvMotion = 2131231242;
        public static int tvOptical = 2131231243;
        public static int tvParam5 = 2131231244;
        public static int tvParam6 = 2131231245;
        public static int tvParam7 = 2131231246;
        public static int tvPixel = 2131231247;
        public static int tvPixelInfo = 2131231248;
        public static int tvTitle = 2131231249;
        public static int tvTrans = 2131231250;
        public static int tvVisibleFov = 2131231251;
        public static int tvWarning = 2131231252;
        public static int tvZoomLabel = 2131231253;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int fragment_fov_calc = 2131427373;
        public static int fragment_fov_curve = 2131427374;
        public static int fragment_lens_calc = 2131427375;
        public static int fragment_lpp_calc = 2131427376;
        public static int fragment_uav_imaging = 2131427377;
        public static int nav_header = 2131427429;

        private layout() {
        }
    }

    public static final class menu {
        public static int drawer_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int calculate = 2131755044;
        public static int close_drawer = 2131755056;
        public static int footer = 2131755062;
        public static int menu_fov_calc = 2131755103;
        public static int menu_fov_curve = 2131755104;
        public static int menu_lens_calc = 2131755105;
        public static int menu_lpp_calc = 2131755106;
        public static int menu_uav_imaging = 2131755107;
        public static int menu_uav_ir_imaging = 2131755108;
        public static int open_drawer = 2131755171;

        private string() {
        }
    }

    public static final class style {
        public static int BigLabel = 2131820825;
        public static int BigNumber = 2131820826;
        public static int HintText = 2131820830;
        public static int MediumNumber = 2131820851;
        public static int NeonDropdown = 2131820852;
        public static int NeonTextInputLayout = 2131820853;
        public static int SectionHeader = 2131820885;
        public static int Theme_LensCalc = 2131821093;

        private style() {
        }
    }
}
