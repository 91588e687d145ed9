package com.alnenor.sdk.game;

import android.text.TextUtils;

import com.alnenor.sdk.unity.UnityAction;
import com.alnenor.sdk.unity.UnityMessageHelper;

/**
 * 游戏回调中心: 把SDK事件发送给Unity
 */
public class CallbackCenterUnity {

    /** Unity中接收消息的GameObject名称 */
    public static final String UNITY_OBJECT = "QileSDKCallback";

    /**
     * 登录成功: LoginSuccess("uid|token"). Without both values nothing is sent (empty values
     * cannot be passed to Unity).
     */
    public static void loginSuccess(String uid, String token) {
        // Either value empty (null or "") drops the event entirely, so Unity gets neither
        // LoginSuccess nor any error.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return;
        }
        UnityMessageHelper.sendMessage(UNITY_OBJECT, UnityAction.LoginSuccess, uid, token);
    }

    /**
     * 登出, Unity返回登录界面
     */
    public static void Logout() {
        // Sent with only the action name and no arguments; gameExit below does the same.
        UnityMessageHelper.sendMessage(UNITY_OBJECT, UnityAction.LogOut);
    }

    /**
     * 游戏退出: the SDK's exit answer reaches the game
     */
    public static void gameExit() {
        UnityMessageHelper.sendMessage(UNITY_OBJECT, UnityAction.GameExit);
    }
}
