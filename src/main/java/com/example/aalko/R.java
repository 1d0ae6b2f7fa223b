package com.example.aalko;

public final class R {

    public static final class color {
        public static final int black = 2131034145;
        public static final int ic_launcher_background = 2131034218;
        public static final int myblue = 2131034692;
        public static final int mygrey = 2131034693;
        public static final int purple_200 = 2131034704;
        public static final int purple_500 = 2131034705;
        public static final int purple_700 = 2131034706;
        public static final int teal_200 = 2131034720;
        public static final int teal_700 = 2131034721;
        public static final int white = 2131034727;

        private color() {
        }
    }

    public static final class drawable {
        public static final int coin1 = 2131165280;
        public static final int coin10 = 2131165281;
        public static final int coin11 = 2131165282;
        public static final int coin2 = 2131165283;
        public static final int coin24 = 2131165284;
        public static final int coin3 = 2131165285;
        public static final int coin4 = 2131165286;
        public static final int coin5 = 2131165287;
        public static final int coin6 = 2131165288;
        public static final int coin7 = 2131165289;
        public static final int coin8 = 2131165290;
        public static final int coin9 = 2131165291;
        public static final int ic_event = 2131165319;
        public static final int ic_home = 2131165320;
        public static final int ic_launcher_background = 2131165322;
        public static final int ic_launcher_foreground = 2131165323;
        public static final int ic_money = 2131165327;
        public static final int ic_people = 2131165332;
        public static final int ic_settings = 2131165333;
        public static final int progress_bar_states = 2131165375;
        public static final int round_shape = 2131165376;
        public static final int zero_px_transparent = 2131165381;

        private drawable() {
        }
    }

    public static final class id {
        public static final int GridLayout1 = 2131230725;
        public static final int TextInputLayoutDay = 2131230735;
        public static final int TextInputLayoutLang = 2131230736;
        public static final int TextInputLayoutMoney = 2131230737;
        public static final int bottomNavigationView = 2131230822;
        public static final int buttonGps = 2131230827;
        public static final int buttonSave = 2131230829;
        public static final int daily_reflection = 2131230872;
        public static final int events = 2131230917;
        public static final int eventsview = 2131230918;
        public static final int filled_exposed_dropdown = 2131230927;
        public static final int frame_layout = 2131230938;
        public static final int goals = 2131230943;
        public static final int home = 2131230953;
        public static final int imageViewCoin1 = 2131230965;
        public static final int imageViewCoin10 = 2131230966;
        public static final int imageViewCoin10y = 2131230967;
        public static final int imageViewCoin11 = 2131230968;
        public static final int imageViewCoin1y = 2131230969;
        public static final int imageViewCoin2 = 2131230970;
        public static final int imageViewCoin24 = 2131230971;
        public static final int imageViewCoin2y = 2131230972;
        public static final int imageViewCoin3 = 2131230973;
        public static final int imageViewCoin3y = 2131230974;
        public static final int imageViewCoin4 = 2131230975;
        public static final int imageViewCoin4y = 2131230976;
        public static final int imageViewCoin5 = 2131230977;
        public static final int imageViewCoin5y = 2131230978;
        public static final int imageViewCoin6 = 2131230979;
        public static final int imageViewCoin6y = 2131230980;
        public static final int imageViewCoin7 = 2131230981;
        public static final int imageViewCoin7y = 2131230982;
        public static final int imageViewCoin8 = 2131230983;
        public static final int imageViewCoin8y = 2131230984;
        public static final int imageViewCoin9 = 2131230985;
        public static final int imageViewCoin9y = 2131230986;
        public static final int outlinedTextFieldSavedMoneyPerDey = 2131231086;
        public static final int outlinedTextFieldSoberDate = 2131231087;
        public static final int people = 2131231100;
        public static final int persons = 2131231102;
        public static final int progressBarCoin1 = 2131231106;
        public static final int progressBarCoin10 = 2131231107;
        public static final int progressBarCoin10y = 2131231108;
        public static final int progressBarCoin11 = 2131231109;
        public static final int progressBarCoin1y = 2131231110;
        public static final int progressBarCoin2 = 2131231111;
        public static final int progressBarCoin24 = 2131231112;
        public static final int progressBarCoin2y = 2131231113;
        public static final int progressBarCoin3 = 2131231114;
        public static final int progressBarCoin3y = 2131231115;
        public static final int progressBarCoin4 = 2131231116;
        public static final int progressBarCoin4y = 2131231117;
        public static final int progressBarCoin5 = 2131231118;
        public static final int progressBarCoin5y = 2131231119;
        public static final int progressBarCoin6 = 2131231120;
        public static final int progressBarCoin6y = 2131231121;
        public static final int progressBarCoin7 = 2131231122;
        public static final int progressBarCoin7y = 2131231123;
        public static final int progressBarCoin8 = 2131231124;
        public static final int progressBarCoin8y = 2131231125;
        public static final int progressBarCoin9 = 2131231126;
        public static final int progressBarCoin9y = 2131231127;
        public static final int progressBarPercCoin1 = 2131231128;
        public static final int progressBarPercCoin10 = 2131231129;
        public static final int progressBarPercCoin10y = 2131231130;
        public static final int progressBarPercCoin11 = 2131231131;
        public static final int progressBarPercCoin1y = 2131231132;
        public static final int progressBarPercCoin2 = 2131231133;
        public static final int progressBarPercCoin24 = 2131231134;
        public static final int progressBarPercCoin2y = 2131231135;
        public static final int progressBarPercCoin3 = 2131231136;
        public static final int progressBarPercCoin3y = 2131231137;
        public static final int progressBarPercCoin4 = 2131231138;
        public static final int progressBarPercCoin4y = 2131231139;
        public static final int progressBarPercCoin5 = 2131231140;
        public static final int progressBarPercCoin5y = 2131231141;
        public static final int progressBarPercCoin6 = 2131231142;
        public static final int progressBarPercCoin6y = 2131231143;
        public static final int progressBarPercCoin7 = 2131231144;
        public static final int progressBarPercCoin7y = 2131231145;
        public static final int progressBarPercCoin8 = 2131231146;
        public static final int progressBarPercCoin8y = 2131231147;
        public static final int progressBarPercCoin9 = 2131231148;
        public static final int progressBarPercCoin9y = 2131231149;
        public static final int settings = 2131231185;
        public static final int textViewCoin1 = 2131231249;
        public static final int textViewCoin10 = 2131231250;
        public static final int textViewCoin10y = 2131231251;
        public static final int textViewCoin11 = 2131231252;
        public static final int textViewCoin1y = 2131231253;
        public static final int textViewCoin2 = 2131231254;
        public static final int textViewCoin24 = 2131231255;
        public static final int textViewCoin2y = 2131231256;
        public static final int textViewCoin3 = 2131231257;
        public static final int textViewCoin3y = 2131231258;
        public static final int textViewCoin4 = 2131231259;
        public static final int textViewCoin4y = 2131231260;
        public static final int textViewCoin5 = 2131231261;
        public static final int textViewCoin5y = 2131231262;
        public static final int textViewCoin6 = 2131231263;
        public static final int textViewCoin6y = 2131231264;
        public static final int textViewCoin7 = 2131231265;
        public static final int textViewCoin7y = 2131231266;
        public static final int textViewCoin8 = 2131231267;
        public static final int textViewCoin8y = 2131231268;
        public static final int textViewCoin9 = 2131231269;
        public static final int textViewCoin9y = 2131231270;
        public static final int textViewCoins = 2131231271;
        public static final int textViewSavedmoney = 2131231272;
        public static final int textViewSobertime = 2131231273;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int dropdown_menu_popup_item = 2131427373;
        public static final int fragment_events = 2131427374;
        public static final int fragment_goals = 2131427375;
        public static final int fragment_home = 2131427376;
        public static final int fragment_people = 2131427377;
        public static final int fragment_settings = 2131427378;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int click = 2131689472;
        public static final int deilyreflection_cz = 2131689473;
        public static final int deilyreflection_de = 2131689474;
        public static final int deilyreflection_en = 2131689475;
        public static final int deilyreflection_hu = 2131689476;
        public static final int deilyreflection_pl = 2131689477;
        public static final int deilyreflection_sk = 2131689478;
        public static final int events = 2131689479;
        public static final int persons_cz = 2131689480;
        public static final int persons_hu = 2131689481;
        public static final int persons_sk = 2131689482;
        public static final int translations = 2131689483;

        private raw() {
        }
    }

    public static final class string {
        public static final int alcoholmoneyperday = 2131755035;
        public static final int app_name = 2131755037;
        public static final int hello_blank_fragment = 2131755068;
        public static final int mycoins = 2131755144;
        public static final int savedmoney = 2131755150;
        public static final int soberdate = 2131755152;
        public static final int sobertime = 2131755153;

        private string() {
        }
    }

    public static final class style {
        public static final int MyEditText = 2131820836;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131820961;
        public static final int Theme_AAlko = 2131821049;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    private R() {
    }
}
