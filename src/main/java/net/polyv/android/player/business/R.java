package net.polyv.android.player.business;

public final class R {
    private R() {

    }

    public static final class string {
        private string() {

        }

        public static final int plv_media_player_bitrate_auto = 2131755275;
        public static final int plv_media_player_bitrate_fluency = 2131755276;
        public static final int plv_media_player_bitrate_high = 2131755277;
        public static final int plv_media_player_bitrate_standard = 2131755278;
        public static final int plv_media_player_bitrate_super = 2131755279;
        public static final int plv_media_player_error_general_player_error = 2131755280;
        public static final int plv_media_player_error_get_video_json_error = 2131755281;
        public static final int plv_media_player_error_get_video_pdx_error = 2131755282;
        public static final int plv_media_player_error_get_video_token_error = 2131755283;
        public static final int plv_media_player_route_1 = 2131755284;
        public static final int plv_media_player_route_2 = 2131755285;
        public static final int plv_media_player_route_3 = 2131755286;

    }
}
