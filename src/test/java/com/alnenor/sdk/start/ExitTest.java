/*
 * Checks the game's exit codes. With code 2, the channel's exit runs, Unity gets GameExit, no
 * dialog shows, and the activity and process stay alive. With code 4, the process is killed.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.alnenor.sdk.open.QilePlugin;
import com.alnenor.sdk.release.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Exit: code 2 goes to the channel's exit, which answers the game (GameExit) with no dialog; 4 ends the process. */
public class ExitTest extends GameTest {

    @Test
    public void finish2ReachesTheChannelExitAndTheGameStaysFinish4KillsTheProcess() {
        UnityPlayerActivity game = host.start(UnityPlayerActivity.class);
        // Accepts the user agreement so init and login finish before onFinish is called.
        host.click("ew_dialog_btn_3");

        QilePlugin.inst().onFinish(2);
        host.pump();
        boolean exitCalled = false;
        // The channel exit is detected only by an EW_Core log entry that starts with "exit()
        // called".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EW_Core")) {
            exitCalled |= item.msg.startsWith("exit() called");
        }
        assertTrue(exitCalled);
        assertTrue(UnityPlayer.MESSAGES.contains("QileSDKCallback.GameExit()"));
        assertNull(host.dialog());
        assertFalse(game.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));

        // The kill check needs no pump, so the process is ended within the onFinish(4) call
        // itself.
        QilePlugin.inst().onFinish(4);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
