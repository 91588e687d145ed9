/*
 * Checks which messages reach Unity for login and logout. A direct loginSuccess and a cached login
 * both send the same LoginSuccess call. A cached user with no token sends nothing.
 */
package com.alnenor.sdk.game;

import static org.junit.Assert.assertEquals;

import com.alnenor.sdk.open.QilePlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallbackCenterUnityTest {

    @Test
    public void loginReachesUnityAndIsReplayedFromTheCache() {
        // MESSAGES is static and outlives each test, so it is emptied before anything is counted.
        UnityPlayer.MESSAGES.clear();
        CallbackCenterUnity.loginSuccess("u1", "t1");
        UserInfoManager.inst().setUserInfo("u1", "t1");
        QilePlugin.inst().login(false);
        CallbackCenterUnity.Logout();
        String obj = CallbackCenterUnity.UNITY_OBJECT;
        // The order is the direct call, then the replay from UserInfoManager's cache by
        // login(false), then logout; uid and token are joined as u1|t1.
        assertEquals(Arrays.asList(obj + ".LoginSuccess(u1|t1)", obj + ".LoginSuccess(u1|t1)", obj + ".LogOut()"),
                UnityPlayer.MESSAGES);
    }

    @Test
    public void aCachedLoginWithoutTokenSendsNothing() {
        UnityPlayer.MESSAGES.clear();
        UserInfoManager.inst().setUserInfo("u1", null);
        QilePlugin.inst().login(false);
        assertEquals(0, UnityPlayer.MESSAGES.size());
    }
}
