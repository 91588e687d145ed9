/*
 * Resource names, not ids, grouped by resource type. Screens pass them to ResourceUtils-based
 * lookups such as BaseActivity.getString or getLayoutIdByName, which resolve them at run time.
 * Because the link is by string, a renamed value here or a renamed resource fails only at run
 * time, never at compile time.
 */
package com.lorneren.ui;

public class UiKeys {
    /**
     * Names of view ids looked up with findViewByName; NoticeActivity resolves webViewKey,
     * progressBarKey, backBtnKey and closeBtnKey from its layout.
     */
    public static final class ViewIds {
        public static final String dialogTitleKey = "super_dialog_title";
        public static final String dialogMessageKey = "super_dialog_message";
        public static final String dialogLeftBtnKey = "super_dialog_left_btn";
        public static final String dialogRightBtnKey = "super_dialog_right_btn";
        public static final String loadingTipTvKey = "super_loading_tip_tv";
        public static final String webViewKey = "super_web_view";
        public static final String progressBarKey = "super_progress_bar";
        public static final String backBtnKey = "super_back_btn";
        public static final String closeBtnKey = "super_close_btn";
    }

    /**
     * Names of string resources. BaseActivity also uses the literals "super_sure" and
     * "super_cancel", which equal sureKey and cancelKey, so changing those two values here does
     * not change the dialogs built from the literals.
     */
    public static final class MessageKeys {
        public static final String errorUnknownKey = "super_error_unknown";
        public static final String errorReceiveNullDataKey = "super_error_receive_null_data";
        public static final String errorNetworkDisconnectedKey = "super_error_network_disconnected";
        public static final String errorRequestFailKey = "super_error_request_fail";
        public static final String errorRequestParamKey = "super_error_request_param";
        public static final String errorJsonParseKey = "super_error_json_parse";
        public static final String errorOrderDuplicateKey = "super_error_order_duplicate";
        public static final String errorNotInitKey = "super_error_not_init";
        public static final String errorParamWrongKey = "super_error_param_wrong";
        public static final String errorSslKey = "super_error_ssl";
        public static final String errorJumpToGooglePlayKey = "super_error_jump_2_google_play_fail";
        public static final String tipsKey = "super_tips";
        public static final String sureKey = "super_sure";
        public static final String cancelKey = "super_cancel";
        public static final String closeKey = "super_close";
        public static final String retryKey = "super_retry";
        public static final String exitKey = "super_exit";
        public static final String exitTitleKey = "super_exit_title";
        public static final String exitMsgKey = "super_exit_msg";
        public static final String copyKey = "super_copy";
        public static final String copySuccessKey = "super_copy_success";
        /**
         * This names a string resource, while ViewIds.loadingTipTvKey names the view that shows
         * text; the two belong to different resource types.
         */
        public static final String loadingTipKey = "super_loading_tip";
        public static final String payFinishedKey = "super_pay_finished";
        public static final String payCanceledKey = "super_pay_canceled";
        public static final String payFailedKey = "super_pay_failed";
        public static final String downloadByMobileNetworkKey = "super_download_by_mobile_network";
        public static final String permissionDialogTitleKey = "super_permission_dialog_title";
        public static final String permissionDialogRequestKey = "super_permission_dialog_request";
        public static final String permissionDialogSettingKey = "super_permission_dialog_setting";
    }

    /**
     * Style names, resolvable through BaseActivity.getStyleIdByName.
     */
    public static final class StyleIds {
        public static final String dialogStyleKey = "super_dialog_style";
        public static final String loadingStyleKey = "super_loading_style";
    }

    /**
     * Animation resource names, resolvable through BaseActivity.getAnimIdByName.
     */
    public static final class AnimKeys {
        public static final String webFakeProgressAnimKey = "super_anim_web_fake_progress";
        public static final String webRealProgressAnimKey = "super_anim_web_real_progress";
    }

    /**
     * Layout names; NoticeActivity resolves activityNoticeLayoutKey with getLayoutIdByName before
     * it binds any of the ViewIds above.
     */
    public static final class LayoutIds {
        public static final String activityNoticeLayoutKey = "super_activity_notice";
        public static final String activityUpdateLayoutKey = "super_activity_update";
        public static final String dialogLayoutKey = "super_dialog";
        public static final String loadingLayoutKey = "super_loading";
    }
}
