/*
 * Holds resource names as string constants, grouped into nested classes by the kind of resource
 * they name: view ids, strings, styles, colors, animations, drawables and layouts. Code resolves
 * them by name at run time; TwitterManager does so with ResourceUtil.getString and
 * StringResources.EW_SURE or EW_SHARE_FAILED. The compiler therefore checks only the constant
 * names, never that a matching resource exists. Values are the constant name in lower case, except
 * that GAME_LOADING_MSG has no ew_ prefix and EW_GRAY_94989D keeps uppercase letters. The class
 * has no state and no methods.
 */
package com.ew.intl.ui;

public class UiResources {

    /**
     * Names of views inside layouts, grouped by the screen or dialog the comments give. A value
     * must equal the id written in the layout, because the two are tied only by this text. Nothing
     * here links an id to the layout that holds it.
     */
    public static final class IdResources {

        // 角色卡背景
        public static final String EW_LOADING_BG = "ew_loading_bg";
        /**
         * The only constant in this class without the ew_ prefix, so a search on that prefix
         * misses it.
         */
        public static final String GAME_LOADING_MSG = "game_loading_msg";

        // title bar
        public static final String EW_TITLE_BAR = "ew_title_bar";
        /**
         * EW_TITLE_BAR has the same text as LayoutResources.EW_TITLE_BAR, and EW_TITLE_BACK the
         * same as DrawableResources.EW_TITLE_BACK. Each constant is still separate, so changing
         * one leaves the other as it is.
         */
        public static final String EW_TITLE_BAR_LEFT_IV = "ew_title_bar_left_iv";
        public static final String EW_TITLE_BAR_CENTER_TV = "ew_title_bar_center_tv";
        public static final String EW_TITLE_BAR_RIGHT_IV = "ew_title_bar_right_iv";
        public static final String EW_TITLE_BACK = "ew_title_back";

        // user agreement
        public static final String EW_ROOT_VIEW = "ew_root_view";
        /**
         * These three ids carry no screen name in their values, so the same names may be reused in
         * more than one layout.
         */
        public static final String EW_WEB_VIEW = "ew_web_view";
        public static final String EW_PROGRESS_BAR = "ew_progress_bar";

        // loading
        public static final String EW_LOADING_PROGRESS_BAR = "ew_loading_progress_bar";
        /**
         * Shares the ew_loading prefix with LayoutResources.EW_LOADING and
         * StringResources.EW_LOADING_TIP.
         */
        public static final String EW_LOADING_TIP_TV = "ew_loading_tip_tv";

        // user center
        public static final String EW_CLOSE_BTN = "ew_close_btn";
        /**
         * EW_CLOSE_BTN and the four logo ids have the same text as DrawableResources constants of
         * the same names. The switch and cs entries each come as a logo, a button, its text and a
         * right arrow, and the _GROUP ids below name whole rows.
         */
        public static final String EW_IYA_LOGO = "ew_iya_logo";
        public static final String EW_SWITCH_LOGO = "ew_switch_logo";
        public static final String EW_CS_LOGO = "ew_cs_logo";
        public static final String EW_FACEBOOK_LOGO = "ew_facebook_logo";
        public static final String EW_SWITCH_BTN = "ew_switch_btn";
        public static final String EW_SWITCH_BTN_TV = "ew_switch_btn_tv";
        public static final String EW_SWITCH_RIGHT_ARROW = "ew_switch_right_arrow";
        public static final String EW_CS_BTN = "ew_cs_btn";
        public static final String EW_CS_BTN_TV = "ew_cs_btn_tv";
        public static final String EW_CS_RIGHT_ARROW = "ew_cs_right_arrow";
        public static final String EW_PRIVACY_POLICY_BTN = "ew_privacy_policy_btn";
        public static final String EW_TERM_OF_USE_BTN = "ew_term_of_use_btn";
        public static final String EW_SWITCH_GROUP = "ew_switch_group";
        public static final String EW_CS_GROUP = "ew_cs_group";
        public static final String EW_ID_GROUP = "ew_id_group";

        // common dialog
        public static final String EW_DIALOG_TITLE = "ew_dialog_title";
        /**
         * Besides the title, message and the left and right buttons, the dialog has four numbered
         * buttons, each paired with a split line of the same number, from 1 to 4.
         */
        public static final String EW_DIALOG_MESSAGE = "ew_dialog_message";
        public static final String EW_DIALOG_RIGHT_BTN = "ew_dialog_right_btn";
        public static final String EW_DIALOG_LEFT_BTN = "ew_dialog_left_btn";
        public static final String EW_SPLIT_LINE_1 = "ew_split_line_1";
        public static final String EW_DIALOG_BTN_1 = "ew_dialog_btn_1";
        public static final String EW_SPLIT_LINE_2 = "ew_split_line_2";
        public static final String EW_DIALOG_BTN_2 = "ew_dialog_btn_2";
        public static final String EW_SPLIT_LINE_3 = "ew_split_line_3";
        public static final String EW_DIALOG_BTN_3 = "ew_dialog_btn_3";
        public static final String EW_SPLIT_LINE_4 = "ew_split_line_4";
        public static final String EW_DIALOG_BTN_4 = "ew_dialog_btn_4";

        /**
         * Same text as DrawableResources.EW_INHERITANCE_LOGO; the two constants change
         * independently.
         */
        public static final String EW_INHERITANCE_LOGO = "ew_inheritance_logo";

        // inheritance set
        public static final String EW_INPUT_ID_TIP = "ew_input_id_tip";
        /**
         * Ids of the inheritance set screen: id and code inputs with their tips, a code
         * confirmation input with its tip, and cancel and submit buttons.
         */
        public static final String EW_ID_ET = "ew_id_et";
        public static final String EW_INPUT_CODE_TIP = "ew_input_code_tip";
        public static final String EW_CODE_ET = "ew_code_et";
        public static final String EW_CANCEL_BTN = "ew_cancel_btn";
        public static final String EW_SUBMIT_BTN = "ew_submit_btn";
        public static final String EW_GUILD_LINE = "ew_guild_line";
        public static final String EW_CODE_INPUT_TIP = "ew_code_input_tip";
        public static final String EW_CODE_CONFIRM_TIP = "ew_code_confirm_tip";
        public static final String EW_CODE_CONFIRM_ET = "ew_code_confirm_et";

        // inheritance login
        public static final String EW_INHERITANCE_TIP = "ew_inheritance_tip";
        /**
         * The inheritance, facebook and google options each have a button, its text and a _GROUP
         * id for the whole row. EW_INHERITANCE_TIP above repeats the text of
         * StringResources.EW_INHERITANCE_TIP.
         */
        public static final String EW_INHERITANCE_BTN = "ew_inheritance_btn";
        public static final String EW_INHERITANCE_BTN_TV = "ew_inheritance_btn_tv";
        public static final String EW_FACEBOOK_BTN = "ew_facebook_btn";
        public static final String EW_FACEBOOK_BTN_TV = "ew_facebook_btn_tv";
        public static final String EW_GOOGLE_BTN = "ew_google_btn";
        public static final String EW_GOOGLE_LOGO = "ew_google_logo";
        public static final String EW_GOOGLE_BTN_TV = "ew_google_btn_tv";
        public static final String EW_FACEBOOK_GROUP = "ew_facebook_group";
        public static final String EW_GOOGLE_GROUP = "ew_google_group";
        public static final String EW_INHERITANCE_GROUP = "ew_inheritance_group";

        // web_view_bg
        public static final String EW_WEB_VIEW_BG = "ew_web_view_bg";

        // id bar
        public static final String EW_ID_BAR = "ew_id_bar";
        /**
         * EW_ID_TV and EW_ID_COPY_BTN sit under EW_ID_BAR. StringResources.EW_ID_COPY_SUCCESS
         * carries the related text name.
         */
        public static final String EW_ID_TV = "ew_id_tv";
        public static final String EW_ID_COPY_BTN = "ew_id_copy_btn";
    }

    /**
     * Names of string resources for dialogs, buttons, tips and error texts. TwitterManager reads
     * EW_SURE for its dialog button and EW_SHARE_FAILED for share failures. Headings such as error
     * code and user center appear more than once, so a constant's heading says little about where
     * it is used.
     */
    public static final class StringResources {

        // user agreement
        public static final String EW_PRIVACY_POLICY_BTN = "ew_privacy_policy_btn";
        /**
         * These two, and EW_INHERITANCE_TIP below, have the same text as IdResources constants of
         * the same names. Here they name strings, and editing one side leaves the other unchanged.
         */
        public static final String EW_TERM_OF_USE_BTN = "ew_term_of_use_btn";

        // inheritance
        public static final String EW_INHERITANCE_TIP = "ew_inheritance_tip";

        // error code
        public static final String EW_ERROR_GOOGLE_PRODUCT_LIST_INVALID = "ew_error_google_product_list_invalid";
        /**
         * These names carry no error number. Any mapping from an ErrorCodes value to one of these
         * texts is kept outside this class.
         */
        public static final String EW_ERROR_GOOGLE_PAY_IAB_ASYNC_IN_PROGRESS = "ew_error_google_pay_iab_async_in_progress";
        public static final String EW_ERROR_JUMP_2_GOOGLE_PLAY_FAIL = "ew_error_jump_2_google_play_fail";
        public static final String EW_ERROR_TWITTER_LOGIN_FAIL = "ew_error_twitter_login_fail";
        public static final String EW_ERROR_NOT_INIT = "ew_error_not_init";
        public static final String EW_ERROR_NOT_LOGIN = "ew_error_not_login";
        public static final String EW_ERROR_PARAM_WRONG = "ew_error_param_wrong";
        public static final String EW_ERROR_LOGIN_CANCEL = "ew_error_login_cancel";
        public static final String EW_ERROR_LOGIN_FAIL = "ew_error_login_fail";
        public static final String EW_ERROR_SSL = "ew_error_ssl";
        public static final String EW_ERROR_GET_ADID_ANDROID_ID_FAIL = "ew_error_get_adid_android_id_fail";
        public static final String EW_ERROR_TWITTER_ALREADY_BOUND = "ew_error_twitter_already_bound";
        public static final String EW_ERROR_ACCOUNT_ALREADY_BOUND = "ew_error_account_already_bound";

        // normal
        public static final String EW_SURE = "ew_sure";
        /**
         * EW_SURE labels the single button of the share error dialog in TwitterManager; the others
         * are general button and tip texts.
         */
        public static final String EW_CANCEL = "ew_cancel";
        public static final String EW_CLOSE = "ew_close";
        public static final String EW_RETRY = "ew_retry";
        public static final String EW_TIPS = "ew_tips";
        public static final String EW_AGREE = "ew_agree";
        public static final String EW_DISAGREE = "ew_disagree";
        public static final String EW_COPY = "ew_copy";
        public static final String EW_COPY_SUCCESS = "ew_copy_success";

        // loading
        public static final String EW_LOADING_TIP = "ew_loading_tip";

        /**
         * These two stand under no heading of their own.
         */
        public static final String EW_SERVER_ID_NULL = "ew_server_id_null";
        public static final String EW_TIP_EXIT_PAY = "ew_tip_exit_pay";

        // user center
        public static final String EW_USER_CENTER = "ew_user_center";

        // error code
        public static final String EW_ERROR_UNKNOWN = "ew_error_unknown";
        /**
         * A second error group. None of its names repeats one from the first group, since two
         * fields with the same name in one class would not compile.
         */
        public static final String EW_ERROR_RECEIVE_NULL_DATA = "ew_error_receive_null_data";
        public static final String EW_ERROR_NETWORK_DISCONNECTED = "ew_error_network_disconnected";
        public static final String EW_ERROR_REQUEST_FAIL = "ew_error_request_fail";
        public static final String EW_ERROR_REQUEST_PARAM = "ew_error_request_param";
        public static final String EW_ERROR_JSON_PARSE = "ew_error_json_parse";
        public static final String EW_ERROR_ORDER_DUPLICATED = "ew_error_order_duplicated";
        public static final String EW_ERROR_GET_PAY_LIST = "ew_error_get_pay_list";
        public static final String EW_ERROR_GOOGLE_PAY_INIT_FAIL = "ew_error_google_pay_init_fail";
        public static final String EW_ERROR_GOOGLE_PAY_ERROR = "ew_error_google_pay_error";
        public static final String EW_ERROR_GOOGLE_PAY_QUERY_FAIL = "ew_error_google_pay_query_fail";
        public static final String EW_ERROR_GOOGLE_PAY_CONSUME_FAIL = "ew_error_google_pay_consume_fail";
        public static final String EW_ERROR_GOOGLE_PAY_PURCHASE_FAIL = "ew_error_google_pay_purchase_fail";
        public static final String EW_ERROR_GOOGLE_PAY_ITEM_ALREADY_OWNED = "ew_error_google_pay_item_already_owned";
        public static final String EW_ERROR_GOOGLE_PAY_VALIDATE_FAIL = "ew_error_google_pay_validate_fail";

        // dialog
        public static final String EW_GO_TO_BIND = "ew_go_to_bind";
        /**
         * Texts for the bind and exit dialogs; title and content for exiting are separate names,
         * so each can be changed alone.
         */
        public static final String EW_GO_ON_PLAYING = "ew_go_on_playing";
        public static final String EW_EXIT_GAME_TITLE = "ew_exit_game_title";
        public static final String EW_EXIT_GAME_CONTENT = "ew_exit_game_content";

        /**
         * Permission dialog texts: a title and two more names, request and setting.
         */
        public static final String EW_PERMISSION_DIALOG_TITLE = "ew_permission_dialog_title";
        public static final String EW_PERMISSION_DIALOG_REQUEST = "ew_permission_dialog_request";
        public static final String EW_PERMISSION_DIALOG_SETTING = "ew_permission_dialog_setting";

        // permission
        public static final String EW_PERMISSION_RATIONAL_TIPS = "ew_permission_rational_tips";
        /**
         * Permission tips come as rational and missing forms, with a set for init and a set for
         * external storage that also has a before form.
         */
        public static final String EW_PERMISSION_MISSING_TIPS = "ew_permission_missing_tips";
        public static final String EW_PERMISSION_TIPS_INIT = "ew_permission_tips_init";
        public static final String EW_PERMISSION_TIPS_BEFORE_EXTERNAL_STORAGE = "ew_permission_tips_before_external_storage";
        public static final String EW_PERMISSION_TIPS_RATIONAL_EXTERNAL_STORAGE = "ew_permission_tips_rational_external_storage";
        public static final String EW_PERMISSION_TIPS_MISSING_EXTERNAL_STORAGE = "ew_permission_tips_missing_external_storage";
        /**
         * These two login-failure names stand under the permission heading but follow the
         * EW_ERROR_ pattern of the error groups.
         */
        public static final String EW_ERROR_GOOGLE_LOGIN_FAIL = "ew_error_google_login_fail";
        public static final String EW_ERROR_FACEBOOK_LOGIN_FAIL = "ew_error_facebook_login_fail";

        // user center
        public static final String EW_CONNECT_WITH_FACEBOOK = "ew_connect_with_facebook";
        /**
         * Facebook and google each have a connect text and a bound text here, and a login text and
         * a bind-success text below.
         */
        public static final String EW_FACEBOOK_BOUND = "ew_facebook_bound";

        public static final String EW_GOOGLE_BOUND = "ew_google_bound";
        public static final String EW_CONNECT_WITH_GOOGLE = "ew_connect_with_google";
        public static final String EW_LOGIN_WITH_FACEBOOK = "ew_login_with_facebook";
        public static final String EW_LOGIN_WITH_GOOGLE = "ew_login_with_google";
        public static final String EW_SWITCH_ACCOUNT = "ew_switch_account";
        public static final String EW_PRIVACY_POLICY = "ew_privacy_policy";
        public static final String EW_TERM_OF_USE = "ew_term_of_use";
        public static final String EW_BIND_FACEBOOK_SUCCESS = "ew_bind_facebook_success";
        public static final String EW_BIND_GOOGLE_SUCCESS = "ew_bind_google_success";

        /**
         * The Twitter binding texts come as conflict, success and fail tips, plus an already-bound
         * tip and a go-to-bind tip.
         */
        public static final String EW_GUEST = "ew_guest";
        public static final String EW_GUEST_LOGIN = "ew_guest_login";
        public static final String EW_TWITTER = "ew_twitter";
        public static final String EW_CUSTOM_SERVICE = "ew_custom_service";
        public static final String EW_CONTACT_US = "ew_contact_us";
        public static final String EW_OFFICIAL_LINK = "ew_official_link";
        public static final String EW_SWITCH_ACCOUNT_CONFIRM_TIP = "ew_switch_account_confirm_tip";
        public static final String EW_BIND_TWITTER_CONFLICT_TIP = "ew_bind_twitter_conflict_tip";
        public static final String EW_BIND_TWITTER_SUCCESS_TIP = "ew_bind_twitter_success_tip";
        public static final String EW_BIND_TWITTER_FAIL_TIP = "ew_bind_twitter_fail_tip";
        public static final String EW_TWITTER_ALREADY_BOUND_TIP = "ew_twitter_already_bound_tip";
        public static final String EW_GO_TO_BIND_TWITTER_TIP = "ew_go_to_bind_twitter_tip";

        /**
         * A separate name from EW_BIND_TWITTER_SUCCESS_TIP, so the two can hold different text.
         */
        public static final String EW_BIND_TWITTER_SUCCESS = "ew_bind_twitter_success";

        /**
         * Pay outcomes come in pairs of a body name and a _TITLE name for finished, failed and
         * canceled; init fail and go on pay have no title.
         */
        public static final String EW_GO_ON_PAY = "ew_go_on_pay";
        public static final String EW_PAY_FINISHED = "ew_pay_finished";
        public static final String EW_PAY_FINISHED_TITLE = "ew_pay_finished_title";
        public static final String EW_PAY_FAILED = "ew_pay_failed";
        public static final String EW_PAY_FAILED_TITLE = "ew_pay_failed_title";
        public static final String EW_PAY_INIT_FAIL = "ew_pay_init_fail";
        public static final String EW_PAY_CANCELED = "ew_pay_canceled";
        public static final String EW_PAY_CANCELED_TITLE = "ew_pay_canceled_title";
        /**
         * Shown by TwitterManager for every share failure, whether the composer cannot be opened
         * or a failure broadcast arrives. The listener gets no detail beyond this text.
         */
        public static final String EW_SHARE_FAILED = "ew_share_failed";

        // login dialog
        public static final String EW_LOGIN_TITLE = "ew_login_title";
        /**
         * Login dialog texts, with one entry each for twitter and guest login.
         */
        public static final String EW_LOGIN_TWITTER = "ew_login_twitter";
        public static final String EW_LOGIN_GUEST = "ew_login_guest";

        // exit dialog
        public static final String EW_EXIT_TIP = "ew_exit_tip";
        /**
         * Exit dialog texts, including switch account warning and finish texts and bind cancel and
         * fail texts.
         */
        public static final String EW_SWITCH_ACCOUNT_WARNING = "ew_switch_account_warning";
        public static final String EW_SWITCH_ACCOUNT_FINISH = "ew_switch_account_finish";
        public static final String EW_CONTINUE = "ew_continue";
        public static final String EW_EXIT_GAME = "ew_exit_game";
        public static final String EW_BIND_CANCEL = "ew_bind_cancel";
        public static final String EW_BIND_FAIL = "ew_bind_fail";

        // ua dialog
        public static final String EW_UA_TITLE = "ew_ua_title";
        /**
         * The ua dialog pairs a title with a content text.
         */
        public static final String EW_UA_CONTENT = "ew_ua_content";

        // ad
        public static final String EW_AD_VIDEO_REQUESTING_TIP = "ew_ad_video_requesting_tip";

        // review
        public static final String EW_REVIEW_TITLE = "ew_review_title";
        /**
         * Review dialog texts: a title, content, and submit and refuse buttons.
         */
        public static final String EW_REVIEW_CONTENT = "ew_review_content";
        public static final String EW_REVIEW_SUBMIT = "ew_review_submit";
        public static final String EW_REVIEW_REFUSE = "ew_review_refuse";

        // inheritance
        public static final String EW_SET_INHERITANCE_CODE = "ew_set_inheritance_code";
        /**
         * Inheritance texts for setting and logging in with a code: the id title, the inputs, the
         * confirmation, the rule, and the submit, cancel and login buttons.
         */
        public static final String EW_LOGIN_WITH_INHERITANCE_CODE = "ew_login_with_inheritance_code";
        public static final String EW_ID_TITLE = "ew_id_title";
        public static final String EW_INHERITANCE_ID_INPUT = "ew_inheritance_id_input";
        public static final String EW_INHERITANCE_CODE_INPUT = "ew_inheritance_code_input";
        public static final String EW_INHERITANCE_CODE_CONFIRM = "ew_inheritance_code_confirm";
        public static final String EW_INHERITANCE_CODE_RULE = "ew_inheritance_code_rule";
        public static final String EW_INHERITANCE_SUBMIT = "ew_inheritance_submit";
        public static final String EW_INHERITANCE_CANCEL = "ew_inheritance_cancel";
        public static final String EW_INHERITANCE_LOGIN = "ew_inheritance_login";

        /**
         * Inheritance error texts for the empty, invalid, different, login fail and set fail
         * cases.
         */
        public static final String EW_ERROR_INHERITANCE_EMPTY = "ew_error_inheritance_empty";
        public static final String EW_ERROR_INHERITANCE_INVALID = "ew_error_inheritance_invalid";
        public static final String EW_ERROR_INHERITANCE_DIFFERENT = "ew_error_inheritance_different";
        public static final String EW_ERROR_INHERITANCE_LOGIN_FAIL = "ew_error_inheritance_login_fail";
        public static final String EW_ERROR_INHERITANCE_SET_FAIL = "ew_error_inheritance_set_fail";

        /**
         * Success text after setting the inheritance code; there is no login-success counterpart
         * in this class.
         */
        public static final String EW_SET_INHERITANCE_SUCCESS = "ew_set_inheritance_success";

        // id bar
        public static final String EW_ID_COPY_SUCCESS = "ew_id_copy_success";
    }

    /**
     * Style names for activity and dialog themes and other styles; the class also holds
     * EW_TRANSLATION_Z and EW_ELEVATION.
     */
    public static final class StyleResources {

        // theme
        public static final String EW_STYLE_THEME_MAIN = "ew_style_theme_main";
        /**
         * The four theme names share the ew_style_theme_ prefix; the dialog, login dialog and
         * loading styles below do not.
         */
        public static final String EW_STYLE_THEME_FULL_SCREEN = "ew_style_theme_full_screen";
        public static final String EW_STYLE_THEME_NO_TITLE = "ew_style_theme_no_title";
        public static final String EW_STYLE_THEME_DIALOG_ACTIVITY = "ew_style_theme_dialog_activity";

        public static final String EW_STYLE_DIALOG = "ew_style_dialog";
        public static final String EW_STYLE_LOGIN_DIALOG = "ew_style_login_dialog";
        public static final String EW_STYLE_LOADING = "ew_style_loading";

        /**
         * A single marquee style name.
         */
        public static final String EW_STYLE_MARQUEE = "ew_style_marquee";

        public static final String EW_TRANSLATION_Z = "ew_translation_z";
        public static final String EW_ELEVATION = "ew_elevation";
    }

    /**
     * Color names. The suffix of each name is kept exactly as written in the constant; nothing in
     * this class explains a suffix.
     */
    public static final class ColorResources {

        // blue
        public static final String EW_BLUE_1B72E9 = "ew_blue_1b72e9";
        /**
         * Five blue names that differ only in their suffix.
         */
        public static final String EW_BLUE_78C4FF = "ew_blue_78c4ff";
        public static final String EW_BLUE_0E77F2 = "ew_blue_0e77f2";
        public static final String EW_BLUE_1877F2 = "ew_blue_1877f2";
        public static final String EW_BLUE_74ADF7 = "ew_blue_74adf7";

        // gray
        public static final String EW_GRAY_E1E1E1 = "ew_gray_e1e1e1";
        public static final String EW_GRAY_F4F4F4 = "ew_gray_f4f4f4";
        public static final String EW_GRAY_A2A4A0 = "ew_gray_a2a4a0";
        public static final String EW_GRAY_453B54 = "ew_gray_453b54";
        public static final String EW_GRAY_D2EBFF = "ew_gray_d2ebff";
        public static final String EW_GRAY_BBD2EBFF = "ew_gray_bbd2ebff";
        public static final String EW_GRAY_DFF0FD = "ew_gray_dff0fd";
        public static final String EW_GRAY_D8D8D8 = "ew_gray_d8d8d8";
        /**
         * Unlike its neighbours, the value keeps the uppercase letters of the constant name
         * instead of being lower case.
         */
        public static final String EW_GRAY_94989D = "ew_gray_94989D";
        public static final String EW_GRAY_999999 = "ew_gray_999999";
        public static final String EW_GRAY_CCCCCC = "ew_gray_cccccc";
        public static final String EW_GRAY_E0E0E0 = "ew_gray_e0e0e0";
        public static final String EW_GRAY_EEEEEE = "ew_gray_eeeeee";

        // translucent
        public static final String EW_TRANSLUCENT = "ew_translucent";
        /**
         * Translucent names with suffixes 11, 33, 55, CC and E0, plus one without a suffix.
         */
        public static final String EW_TRANSLUCENT_11 = "ew_translucent_11";
        public static final String EW_TRANSLUCENT_33 = "ew_translucent_33";
        public static final String EW_TRANSLUCENT_55 = "ew_translucent_55";
        public static final String EW_TRANSLUCENT_CC = "ew_translucent_cc";
        public static final String EW_TRANSLUCENT_E0 = "ew_translucent_e0";

        // black
        public static final String EW_BLACK = "ew_black";
        /**
         * Black names, followed by white and red, in the same class.
         */
        public static final String EW_BLACK_48464C = "ew_black_48464c";
        public static final String EW_BLACK_7F48464C = "ew_black_7f48464c";
        public static final String EW_WHITE = "ew_white";

        public static final String EW_RED = "ew_red";

    }

    /**
     * Animation names: two for loading and two for web progress.
     */
    public static final class AnimResources {
        public static final String EW_ANIM_LOADING = "ew_anim_loading";
        public static final String EW_ANIM_LOADING_LOGIN = "ew_anim_loading_login";

        /**
         * The web progress animations come as a fake and a real variant.
         */
        public static final String EW_ANIM_WEB_FAKE_PROGRESS = "ew_anim_web_fake_progress";
        public static final String EW_ANIM_WEB_REAL_PROGRESS = "ew_anim_web_real_progress";
    }

    /**
     * Drawable names. Several share their text with IdResources constants of the same names, and
     * each is a separate constant.
     */
    public static final class DrawableResources {

        /**
         * Alert drawables in green and red.
         */
        public static final String EW_ALERT_GREEN = "ew_alert_green";
        public static final String EW_ALERT_RED = "ew_alert_red";

        /**
         * Normal and pressed forms come as pairs, here and for the blue and white buttons;
         * EW_BTN_DISABLE has no pressed partner.
         */
        public static final String EW_CLOSE_BTN = "ew_close_btn";
        public static final String EW_CLOSE_BTN_PRESSED = "ew_close_btn_pressed";

        public static final String EW_BTN_BLUE_NORMAL = "ew_btn_blue_normal";
        public static final String EW_BTN_BLUE_PRESSED = "ew_btn_blue_pressed";
        public static final String EW_BTN_WHITE_NORMAL = "ew_btn_white_normal";
        public static final String EW_BTN_WHITE_PRESSED = "ew_btn_white_pressed";
        public static final String EW_BTN_DISABLE = "ew_btn_disable";

        /**
         * EW_TITLE_BACK has the same text as IdResources.EW_TITLE_BACK.
         */
        public static final String EW_TITLE_BACK = "ew_title_back";
        public static final String EW_TITLE_CLOSE = "ew_title_close";

        // 弹窗背景
        public static final String EW_SHAPE_LOADING_BG = "ew_shape_loading_bg";
        /**
         * The shape names share the ew_shape_ prefix: loading, main, text, id and web backgrounds.
         */
        public static final String EW_SHAPE_MAIN_BG = "ew_shape_main_bg";
        public static final String EW_SHAPE_TEXT_BG = "ew_shape_text_bg";
        public static final String EW_SHAPE_ID_BG = "ew_shape_id_bg";
        public static final String EW_SHAPE_WEB_BG = "ew_shape_web_bg";

        // 角色卡背景
        public static final String EW_LOADING_LOGIN_BG = "ew_loading_login_bg";

        // loading
        public static final String EW_LOADING_ROTATE = "ew_loading_rotate";

        /**
         * Another normal and pressed pair, for the switch account button.
         */
        public static final String EW_SWITCH_ACCOUNT_BTN = "ew_switch_account_btn";
        public static final String EW_SWITCH_ACCOUNT_BTN_PRESSED = "ew_switch_account_btn_pressed";

        /**
         * These four logos, and EW_CLOSE_BTN above, match IdResources constants of the same names.
         */
        public static final String EW_IYA_LOGO = "ew_iya_logo";
        public static final String EW_SWITCH_LOGO = "ew_switch_logo";
        public static final String EW_CS_LOGO = "ew_cs_logo";
        public static final String EW_FACEBOOK_LOGO = "ew_facebook_logo";
        public static final String EW_RIGHT_ARROW = "ew_right_arrow";

        /**
         * The twitter user-center item comes in three forms: plain, bound and unbind.
         */
        public static final String EW_USER_CENTER_ITEM_CUSTOM_SERVICE = "ew_user_center_item_custom_service";
        public static final String EW_USER_CENTER_ITEM_OFFICIAL_LINK = "ew_user_center_item_official_link";
        public static final String EW_USER_CENTER_ITEM_TWITTER = "ew_user_center_item_twitter";
        public static final String EW_USER_CENTER_ITEM_TWITTER_BOUND = "ew_user_center_item_twitter_bound";
        public static final String EW_USER_CENTER_ITEM_TWITTER_UNBIND = "ew_user_center_item_twitter_unbind";

        // selector
        public static final String EW_SELECTOR_BTN_COPY = "ew_selector_btn_copy";

        // effects
        public static final String EW_SELECTOR_BTN_EFFECTS = "ew_selector_btn_effects";
        /**
         * The effect selectors come in blue, white, bottom corner and small blue variants beside
         * the plain one.
         */
        public static final String EW_SELECTOR_BTN_EFFECTS_BLUE = "ew_selector_btn_effects_blue";
        public static final String EW_SELECTOR_BTN_EFFECTS_WHITE = "ew_selector_btn_effects_white";
        public static final String EW_SELECTOR_BTN_EFFECTS_BOTTOM_CORNER = "ew_selector_btn_effects_bottom_corner";
        public static final String EW_SELECTOR_SMALL_BTN_EFFECTS_BLUE = "ew_selector_small_btn_effects_blue";

        // user center
        public static final String EW_COPY_NORMAL = "ew_copy_normal";
        /**
         * Copy drawables as a normal and pressed pair, and google logos as an enable and disable
         * pair.
         */
        public static final String EW_COPY_PRESSED = "ew_copy_pressed";
        public static final String EW_GOOGLE_LOGO_ENABLE = "ew_google_logo_enable";
        public static final String EW_GOOGLE_LOGO_DISABLE = "ew_google_logo_disable";

        // 弹窗背景
        public static final String EW_SHAPE_DIALOG_BG = "ew_shape_dialog_bg";

        // 按钮样式
        public static final String EW_SHAPE_BTN_BG = "ew_shape_btn_bg";
        /**
         * Button selectors in normal, blue, gray and facebook variants, beside the EW_SHAPE_BTN_BG
         * shape.
         */
        public static final String EW_SELECTOR_BTN_NORMAL = "ew_selector_btn_normal";
        public static final String EW_SELECTOR_BTN_BLUE = "ew_selector_btn_blue";
        public static final String EW_SELECTOR_BTN_GRAY = "ew_selector_btn_gray";
        public static final String EW_SELECTOR_BTN_FACEBOOK = "ew_selector_btn_facebook";

        /**
         * Same text as IdResources.EW_INHERITANCE_LOGO.
         */
        public static final String EW_INHERITANCE_LOGO = "ew_inheritance_logo";

        // center
        public static final String EW_SELECTOR_CENTER_CLOSE_BTN = "ew_selector_center_close_btn";
        /**
         * User-center selectors for the close, twitter, switch, official link and custom service
         * buttons.
         */
        public static final String EW_SELECTOR_CENTER_TWITTER_BTN = "ew_selector_center_twitter_btn";
        public static final String EW_SELECTOR_CENTER_SWITCH_BTN = "ew_selector_center_switch_btn";
        public static final String EW_SELECTOR_CENTER_OFFICIAL_LINK_BTN = "ew_selector_center_official_link_btn";
        public static final String EW_SELECTOR_CENTER_CUSTOM_SERVICE_BTN = "ew_selector_center_custom_service_btn";

        // login
        public static final String EW_LOGIN_BTN_TWITTER = "ew_login_btn_twitter";
        /**
         * Login drawables for twitter and tourist, each with a button name and a logo name.
         */
        public static final String EW_LOGIN_BTN_TOURIST = "ew_login_btn_tourist";
        public static final String EW_LOGIN_TWITTER_LOGO = "ew_login_twitter_logo";
        public static final String EW_LOGIN_TOURIST_LOGO = "ew_login_tourist_logo";
    }

    /**
     * Layout names. EW_TITLE_BAR has the same text as IdResources.EW_TITLE_BAR.
     */
    public static final class LayoutResources {
        /**
         * Two dialog layouts, single and dual button.
         */
        public static final String EW_DIALOG = "ew_dialog";
        public static final String EW_DIALOG_DUAL_BTN = "ew_dialog_dual_btn";
        public static final String EW_TITLE_BAR = "ew_title_bar";
        public static final String EW_LOADING = "ew_loading";

        /**
         * Activity layouts share the ew_activity_ prefix.
         */
        public static final String EW_ACTIVITY_COMMON_WEB = "ew_activity_common_web";
        public static final String EW_ACTIVITY_GOOGLE_PAY_RECORD_VALIDATE = "ew_activity_google_pay_record_validate";
        public static final String EW_ACTIVITY_USER_CENTER = "ew_activity_user_center";
        public static final String EW_ACTIVITY_USER_AGREEMENT = "ew_activity_user_agreement";
        public static final String EW_ACTIVITY_SWITCH_ACCOUNT = "ew_activity_switch_account";
        public static final String EW_ACTIVITY_AUTO_LOGIN = "ew_activity_auto_login";
        public static final String EW_ACTIVITY_INHERITANCE_SET = "ew_activity_inheritance_set";
        public static final String EW_ACTIVITY_INHERITANCE_LOGIN = "ew_activity_inheritance_login";
    }
}
