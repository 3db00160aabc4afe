package com.bokecc.common;

public final class R {
   private R() {}

   public static final class anim {
      public static final int cs_anim_dialog_enter = 2130771998;
      public static final int cs_anim_dialog_exit = 2130771999;
      public static final int cs_bottom_enter = 2130772000;
      public static final int cs_bottom_exit = 2130772001;

      private anim() {}
   }

   public static final class attr {
      public static final int round_radius = 2130969743;
      public static final int shape_mode = 2130969786;
      public static final int stroke_color = 2130969829;
      public static final int stroke_width = 2130969830;

      private attr() {}
   }

   public static final class color {
      public static final int aliceblue = 2131099682;
      public static final int antiquewhite = 2131099685;
      public static final int aqua = 2131099686;
      public static final int aquamarine = 2131099687;
      public static final int azure = 2131099688;
      public static final int beige = 2131099693;
      public static final int bisque = 2131099697;
      public static final int black = 2131099698;
      public static final int blanchedalmond = 2131099699;
      public static final int blank = 2131099700;
      public static final int blue = 2131099701;
      public static final int blue_tran = 2131099702;
      public static final int blueviolet = 2131099703;
      public static final int brown = 2131099710;
      public static final int btn_selected = 2131099720;
      public static final int btn_stroke = 2131099721;
      public static final int burlywood = 2131099722;
      public static final int cadetblue = 2131099725;
      public static final int chartreuse = 2131099730;
      public static final int chocolate = 2131099734;
      public static final int colorAccent = 2131099735;
      public static final int colorPrimary = 2131099737;
      public static final int colorPrimaryDark = 2131099739;
      public static final int colossus_dark = 2131099744;
      public static final int colossus_text_border_focused = 2131099745;
      public static final int colossus_text_border_normal = 2131099746;
      public static final int coral = 2131099747;
      public static final int cornflowerblue = 2131099748;
      public static final int cornsilk = 2131099749;
      public static final int crimson = 2131099750;
      public static final int cs_menu_split_line = 2131099751;
      public static final int cs_menu_split_space = 2131099752;
      public static final int cyan = 2131099753;
      public static final int darkblue = 2131099754;
      public static final int darkcyan = 2131099755;
      public static final int darkgoldenrod = 2131099756;
      public static final int darkgray = 2131099757;
      public static final int darkgreen = 2131099758;
      public static final int darkgrey = 2131099759;
      public static final int darkkhaki = 2131099760;
      public static final int darkmagenta = 2131099761;
      public static final int darkolivegreen = 2131099762;
      public static final int darkorange = 2131099763;
      public static final int darkorchid = 2131099764;
      public static final int darkred = 2131099765;
      public static final int darksalmon = 2131099766;
      public static final int darkseagreen = 2131099767;
      public static final int darkslateblue = 2131099768;
      public static final int darkslategray = 2131099769;
      public static final int darkslategrey = 2131099770;
      public static final int darkturquoise = 2131099771;
      public static final int darkviolet = 2131099772;
      public static final int deeppink = 2131099773;
      public static final int deepskyblue = 2131099774;
      public static final int dimgray = 2131099818;
      public static final int dimgrey = 2131099819;
      public static final int dodgerblue = 2131099820;
      public static final int firebrick = 2131099827;
      public static final int floralwhite = 2131099828;
      public static final int forestgreen = 2131099831;
      public static final int fuchsia = 2131099832;
      public static final int gainsboro = 2131099833;
      public static final int ghostwhite = 2131099834;
      public static final int gold = 2131099835;
      public static final int goldenrod = 2131099836;
      public static final int gray = 2131099838;
      public static final int green = 2131099839;
      public static final int greenyellow = 2131099840;
      public static final int grey = 2131099841;
      public static final int honeydew = 2131099844;
      public static final int hotpink = 2131099845;
      public static final int indianred = 2131099846;
      public static final int indigo = 2131099847;
      public static final int ivory = 2131099850;
      public static final int khaki = 2131099851;
      public static final int lavender = 2131099852;
      public static final int lavenderblush = 2131099853;
      public static final int lawngreen = 2131099854;
      public static final int lemonchiffon = 2131099855;
      public static final int lightblue = 2131099856;
      public static final int lightcoral = 2131099857;
      public static final int lightcyan = 2131099858;
      public static final int lightgoldenrodyellow = 2131099859;
      public static final int lightgray = 2131099860;
      public static final int lightgreen = 2131099861;
      public static final int lightgrey = 2131099862;
      public static final int lightpink = 2131099863;
      public static final int lightsalmon = 2131099864;
      public static final int lightseagreen = 2131099865;
      public static final int lightskyblue = 2131099866;
      public static final int lightslategray = 2131099867;
      public static final int lightslategrey = 2131099868;
      public static final int lightsteelblue = 2131099869;
      public static final int lightyellow = 2131099870;
      public static final int lime = 2131099871;
      public static final int limegreen = 2131099872;
      public static final int linen = 2131099873;
      public static final int magenta = 2131099874;
      public static final int maroon = 2131099875;
      public static final int mediumaquamarine = 2131099908;
      public static final int mediumblue = 2131099909;
      public static final int mediumorchid = 2131099910;
      public static final int mediumpurple = 2131099911;
      public static final int mediumseagreen = 2131099912;
      public static final int mediumslateblue = 2131099913;
      public static final int mediumspringgreen = 2131099914;
      public static final int mediumturquoise = 2131099915;
      public static final int mediumvioletred = 2131099916;
      public static final int midnightblue = 2131099917;
      public static final int mintcream = 2131099918;
      public static final int mistyrose = 2131099919;
      public static final int moccasin = 2131099920;
      public static final int navajowhite = 2131099972;
      public static final int navy = 2131099973;
      public static final int oldlace = 2131099977;
      public static final int olive = 2131099978;
      public static final int olivedrab = 2131099979;
      public static final int orange = 2131099980;
      public static final int orangered = 2131099981;
      public static final int orchid = 2131099982;
      public static final int palegoldenrod = 2131099983;
      public static final int palegreen = 2131099984;
      public static final int paleturquoise = 2131099985;
      public static final int palevioletred = 2131099986;
      public static final int papayawhip = 2131099987;
      public static final int peachpuff = 2131099988;
      public static final int peru = 2131099989;
      public static final int pink = 2131099990;
      public static final int plum = 2131099991;
      public static final int powderblue = 2131099994;
      public static final int purple = 2131100004;
      public static final int red = 2131100050;
      public static final int rosybrown = 2131100054;
      public static final int royalblue = 2131100055;
      public static final int saddlebrown = 2131100056;
      public static final int salmon = 2131100057;
      public static final int sandybrown = 2131100058;
      public static final int seagreen = 2131100059;
      public static final int seashell = 2131100060;
      public static final int sienna = 2131100065;
      public static final int silver = 2131100066;
      public static final int skyblue = 2131100067;
      public static final int slateblue = 2131100068;
      public static final int slategray = 2131100069;
      public static final int slategrey = 2131100070;
      public static final int snow = 2131100071;
      public static final int springgreen = 2131100072;
      public static final int steelblue = 2131100073;
      public static final int tan = 2131100080;
      public static final int teal = 2131100081;
      public static final int thistle = 2131100093;
      public static final int tomato = 2131100094;
      public static final int trans = 2131100097;
      public static final int turquoise = 2131100100;
      public static final int violet = 2131100102;
      public static final int wheat = 2131100103;
      public static final int white = 2131100104;
      public static final int whitesmoke = 2131100105;
      public static final int yellow = 2131100106;

      private color() {}
   }

   public static final class drawable {
      public static final int cs_anim_dialog_progress_gray = 2131230911;
      public static final int cs_bg_bottom_menu = 2131230912;
      public static final int cs_selector_btn_bg = 2131230913;
      public static final int cs_selector_btn_close = 2131230914;
      public static final int cs_selector_btn_left_bg = 2131230915;
      public static final int cs_selector_btn_right_bg = 2131230916;
      public static final int cs_shape_btn = 2131230917;
      public static final int cs_shape_btn_h = 2131230918;
      public static final int cs_shape_btn_left = 2131230919;
      public static final int cs_shape_btn_left_h = 2131230920;
      public static final int cs_shape_btn_right = 2131230921;
      public static final int cs_shape_btn_right_h = 2131230922;
      public static final int cs_shape_dialog_progress_bg = 2131230923;
      public static final int cs_shape_dialog_textview_bg = 2131230924;
      public static final int cs_shape_toast_bg = 2131230925;
      public static final int loading_bg = 2131231068;

      private drawable() {}
   }

   public static final class id {
      public static final int box_cancel = 2131296482;
      public static final int circle = 2131296558;
      public static final int dialog_progress_layout_ib_close = 2131296681;
      public static final int dialog_progress_layout_pb_message = 2131296682;
      public static final int dialog_progress_layout_tv_message = 2131296683;
      public static final int dialog_tv_content = 2131296684;
      public static final int dialog_tv_layout_btn = 2131296685;
      public static final int dialog_tv_layout_btn_left = 2131296686;
      public static final int dialog_tv_layout_btn_ll = 2131296687;
      public static final int dialog_tv_layout_btn_ll_double = 2131296688;
      public static final int dialog_tv_layout_btn_right = 2131296689;
      public static final int dialog_tv_title = 2131296690;
      public static final int listview = 2131297078;
      public static final int progressBar = 2131297373;
      public static final int round_rect = 2131297563;
      public static final int text = 2131297808;
      public static final int tv_cancel = 2131297975;

      private id() {}
   }

   public static final class layout {
      public static final int cs_dialog_bottom_menu_item = 2131493007;
      public static final int cs_dialog_bottom_menu_layout = 2131493008;
      public static final int cs_dialog_progress_layout = 2131493009;
      public static final int cs_dialog_textview_layout = 2131493010;
      public static final int progress_layout = 2131493225;

      private layout() {}
   }

   public static final class mipmap {
      public static final int cs_icon_guanbi_shen = 2131558404;
      public static final int cs_icon_guanbi_white = 2131558405;
      public static final int cs_progress_dialog_gray_1 = 2131558406;
      public static final int cs_progress_dialog_gray_10 = 2131558407;
      public static final int cs_progress_dialog_gray_11 = 2131558408;
      public static final int cs_progress_dialog_gray_12 = 2131558409;
      public static final int cs_progress_dialog_gray_2 = 2131558410;
      public static final int cs_progress_dialog_gray_3 = 2131558411;
      public static final int cs_progress_dialog_gray_4 = 2131558412;
      public static final int cs_progress_dialog_gray_5 = 2131558413;
      public static final int cs_progress_dialog_gray_6 = 2131558414;
      public static final int cs_progress_dialog_gray_7 = 2131558415;
      public static final int cs_progress_dialog_gray_8 = 2131558416;
      public static final int cs_progress_dialog_gray_9 = 2131558417;

      private mipmap() {}
   }

   public static final class string {
      public static final int back = 2131755107;
      public static final int cancel = 2131755149;
      public static final int certain = 2131755150;
      public static final int connect_message = 2131755166;
      public static final int error_network = 2131755170;
      public static final int error_no_network = 2131755171;
      public static final int error_parser = 2131755172;
      public static final int error_read_sdcard = 2131755173;
      public static final int error_sdcard_full = 2131755174;
      public static final int error_sdcard_other = 2131755175;
      public static final int error_timeout = 2131755176;
      public static final int error_unknowhost = 2131755177;
      public static final int error_unknown = 2131755178;
      public static final int error_unknownetwork = 2131755179;
      public static final int error_write_sdcard = 2131755180;
      public static final int load_tip = 2131755209;
      public static final int no = 2131755265;
      public static final int request_tip = 2131755337;
      public static final int retry = 2131755338;
      public static final int update_fail = 2131755349;
      public static final int yes = 2131755363;

      private string() {}
   }

   public static final class style {
      public static final int PopuAnimationDown = 2131820829;
      public static final int ProgressDialog = 2131820830;
      public static final int cs_bottomMenuAnimStyle = 2131821343;
      public static final int cs_bottom_menu = 2131821344;
      public static final int dialogProgressGrayStyle = 2131821345;
      public static final int dialog_bg_blank = 2131821346;
      public static final int dialog_default_style = 2131821347;

      private style() {}
   }

   public static final class styleable {
      public static final int[] ShapedImageView = new int[]{2130969743, 2130969786, 2130969829, 2130969830};
      public static final int ShapedImageView_round_radius = 0;
      public static final int ShapedImageView_shape_mode = 1;
      public static final int ShapedImageView_stroke_color = 2;
      public static final int ShapedImageView_stroke_width = 3;

      private styleable() {}
   }
}
