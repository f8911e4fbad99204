package com.ixlarex.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int splash_screen_background = 0x7f050055;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 0x7f070060;

        public static int ic_launcher_foreground = 0x7f070061;

        public static int splash_screen_background = 0x7f070070;

        public static int splash_screen_empty_icon = 0x7f070071;

        public static int splash_screen_icon = 0x7f070072;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0c0000;

        public static int ic_launcher_foreground = 0x7f0c0001;

        public static int ic_launcher_round = 0x7f0c0002;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0d001c;

        public static int article_back = 0x7f0d001d;

        public static int article_comment_hint = 0x7f0d001e;

        public static int article_comment_submit = 0x7f0d001f;

        public static int article_delete_comment = 0x7f0d006d;

        public static int article_detail_title = 0x7f0d0020;

        public static int article_discussion = 0x7f0d0021;

        public static int article_favorite = 0x7f0d0022;

        public static int article_home = 0x7f0d0023;

        public static int article_not_found_body = 0x7f0d0024;

        public static int article_not_found_title = 0x7f0d0025;

        public static int article_reply = 0x7f0d006e;

        public static int auth_already_member_prompt = 0x7f0d0026;

        public static int auth_cancel = 0x7f0d0027;

        public static int auth_create_account_button = 0x7f0d0028;

        public static int auth_create_account_title = 0x7f0d0029;

        public static int auth_dialog_drag_handle = 0x7f0d002a;

        public static int auth_email_label = 0x7f0d002b;

        public static int auth_email_placeholder = 0x7f0d002c;

        public static int auth_forgot_password = 0x7f0d002d;

        public static int auth_full_name_label = 0x7f0d002e;

        public static int auth_full_name_placeholder = 0x7f0d002f;

        public static int auth_no_account_prompt = 0x7f0d0030;

        public static int auth_or = 0x7f0d0031;

        public static int auth_password_label = 0x7f0d0032;

        public static int auth_password_placeholder = 0x7f0d0033;

        public static int auth_provider_github = 0x7f0d0034;

        public static int auth_provider_google = 0x7f0d0035;

        public static int auth_sign_in_action = 0x7f0d0036;

        public static int auth_sign_in_button = 0x7f0d0037;

        public static int auth_sign_in_title = 0x7f0d0038;

        public static int auth_sign_up_action = 0x7f0d0039;

        public static int avatar_fallback_initial = 0x7f0d003a;

        public static int error_auth_email_not_confirmed = 0x7f0d0048;

        public static int error_auth_enter_email_and_password = 0x7f0d0049;

        public static int error_auth_enter_name = 0x7f0d004a;

        public static int error_auth_invalid_credentials = 0x7f0d004b;

        public static int error_auth_session_expired = 0x7f0d004c;

        public static int error_comment_body_required = 0x7f0d004d;

        public static int error_comment_body_too_long = 0x7f0d004e;

        public static int error_configure_supabase = 0x7f0d004f;

        public static int error_login_missing_access_token = 0x7f0d0050;

        public static int error_login_missing_user = 0x7f0d0051;

        public static int error_oauth_missing_user = 0x7f0d0052;

        public static int error_please_login = 0x7f0d0053;

        public static int error_request_failed = 0x7f0d0054;

        public static int feed_empty_body = 0x7f0d0058;

        public static int feed_empty_title = 0x7f0d0059;

        public static int feed_subtitle = 0x7f0d005a;

        public static int feed_title = 0x7f0d005b;

        public static int follow_list_empty_body = 0x7f0d005c;

        public static int follow_list_empty_title = 0x7f0d005d;

        public static int follow_list_followers_subtitle = 0x7f0d005e;

        public static int follow_list_followers_title = 0x7f0d005f;

        public static int follow_list_following_subtitle = 0x7f0d0060;

        public static int follow_list_following_title = 0x7f0d0061;

        public static int language_en = 0x7f0d0064;

        public static int language_settings = 0x7f0d0069;

        public static int language_subtitle = 0x7f0d0065;

        public static int language_system = 0x7f0d0066;

        public static int language_title = 0x7f0d0067;

        public static int language_zh_cn = 0x7f0d0068;

        public static int login = 0x7f0d006a;

        public static int me_articles_button = 0x7f0d00a2;

        public static int me_articles_title = 0x7f0d00a3;

        public static int me_bio_placeholder = 0x7f0d00a4;

        public static int me_bookmarks_button = 0x7f0d00a5;

        public static int me_bookmarks_title = 0x7f0d00a6;

        public static int me_edit_profile = 0x7f0d00a7;

        public static int me_empty_articles_body = 0x7f0d00a8;

        public static int me_empty_bookmarks = 0x7f0d006b;

        public static int me_empty_bookmarks_body = 0x7f0d00a9;

        public static int me_empty_content_title = 0x7f0d00aa;

        public static int me_empty_interactions_body = 0x7f0d00ab;

        public static int me_empty_interactions_title = 0x7f0d00ac;

        public static int me_empty_posts = 0x7f0d006c;

        public static int me_logged_out_body = 0x7f0d00ad;

        public static int me_logged_out_title = 0x7f0d00ae;

        public static int me_login_button = 0x7f0d00af;

        public static int me_logout_button = 0x7f0d00b0;

        public static int me_logout_confirm_message = 0x7f0d00b1;

        public static int me_logout_confirm_title = 0x7f0d00b2;

        public static int me_metric_bookmarks = 0x7f0d00b3;

        public static int me_metric_followers = 0x7f0d00b4;

        public static int me_metric_following = 0x7f0d00b5;

        public static int me_metric_likes = 0x7f0d00b6;

        public static int me_shortcut_followers = 0x7f0d00b7;

        public static int me_shortcut_following = 0x7f0d00b8;

        public static int me_subtitle = 0x7f0d00b9;

        public static int me_tab_articles = 0x7f0d00ba;

        public static int me_tab_bookmarks = 0x7f0d00bb;

        public static int me_tab_interactions = 0x7f0d00bc;

        public static int me_title = 0x7f0d00bd;

        public static int me_user_fallback = 0x7f0d00be;

        public static int notifications_empty_body = 0x7f0d00c1;

        public static int notifications_empty_title = 0x7f0d00c2;

        public static int notifications_subtitle = 0x7f0d00c3;

        public static int notifications_title = 0x7f0d00c4;

        public static int profile_empty_body = 0x7f0d00c5;

        public static int profile_empty_title = 0x7f0d00c6;

        public static int profile_follow = 0x7f0d00c7;

        public static int profile_followed = 0x7f0d00c8;

        public static int profile_followers_count = 0x7f0d00c9;

        public static int profile_following_count = 0x7f0d00ca;

        public static int profile_subtitle = 0x7f0d00cb;

        public static int profile_title = 0x7f0d00cc;

        public static int retry = 0x7f0d00cf;

        public static int search_empty_body = 0x7f0d00d0;

        public static int search_empty_title = 0x7f0d00d1;

        public static int search_hint = 0x7f0d00d2;

        public static int search_subtitle = 0x7f0d00d4;

        public static int search_title = 0x7f0d00d5;

        public static int sort_latest = 0x7f0d00d7;

        public static int sort_recommended = 0x7f0d00d8;

        public static int tab_favorites = 0x7f0d00df;

        public static int tab_home = 0x7f0d00e0;

        public static int tab_notifications = 0x7f0d00e1;

        public static int tab_profile = 0x7f0d00e2;

        public static int tab_search = 0x7f0d00e3;

        public static int tag_articles_empty_body = 0x7f0d00e4;

        public static int tag_articles_empty_title = 0x7f0d00e5;

        public static int tag_articles_subtitle = 0x7f0d00e6;

        public static int tag_articles_title = 0x7f0d00e7;

        public static int tags_subtitle = 0x7f0d00e8;

        public static int tags_title = 0x7f0d00e9;
    }

    public static final class style {
        private style() {}

        public static int Theme_CodeMap = 0x7f0e0116;

        public static int Theme_CodeMap_Splash = 0x7f0e0117;
    }

    public static final class xml {
        private xml() {}

        public static int locales_config = 0x7f100001;
    }
}
