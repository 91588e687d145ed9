/*
 * Sends one Unity message: params are joined by MessageParamBuilder into a pipe-separated string
 * and delivered to the named game object under the action's name.
 */
package com.alnenor.sdk.unity;

import com.unity3d.player.UnityPlayer;

/**
 * Unity消息发送助手
 */
public class UnityMessageHelper {

    private UnityMessageHelper() {}

    public static void sendMessage(String objName, UnityAction action, Object... params) throws NullPointerException {
        String param = MessageParamBuilder.alloc().append(params).build();
        UnityPlayer.UnitySendMessage(objName, action.getName(), param);
    }
}
