/*
 * Checks how UnityMessageHelper builds Unity messages, reading them from UnityPlayer.MESSAGES,
 * which is cleared before each test.
 */
package com.alnenor.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnityMessageHelperTest {

    @Before
    public void clear() {
        UnityPlayer.MESSAGES.clear();
    }

    @Test
    public void sendsValuesJoinedUnderTheActionName() {
        // Values are joined with | inside the parentheses after the action, giving
        // "Game.LoginSuccess(uid1|42)". AvPlaySuccess goes out under the method name closeAv, and
        // with no values the parentheses stay empty.
        UnityMessageHelper.sendMessage("Game", UnityAction.LoginSuccess, "uid1", 42);
        UnityMessageHelper.sendMessage("Game", UnityAction.AvPlaySuccess);
        assertEquals("Game.LoginSuccess(uid1|42)", UnityPlayer.MESSAGES.get(0));
        assertEquals("Game.closeAv()", UnityPlayer.MESSAGES.get(1));
    }

    @Test
    public void refusesNullOrEmptyValuesAndSendsNothing() {
        // A null and an empty value must each throw NullPointerException. The list must still be
        // empty after both, which shows the check happens before anything is sent.
        for (Object bad : new Object[]{null, ""}) {
            try {
                UnityMessageHelper.sendMessage("Game", UnityAction.LoginSuccess, "uid1", bad);
                fail("accepted " + bad);
            } catch (NullPointerException expected) {
                // refused
            }
        }
        assertEquals(0, UnityPlayer.MESSAGES.size());
    }
}
