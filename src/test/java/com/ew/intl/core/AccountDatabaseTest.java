/*
 * Saves three accounts, where the first and third share an open id, then reads them through a
 * second AccountDatabase over the same app. The reload must hold two accounts: the re-saved one is
 * the latest, under its new name, and the other is still found by open id. Storage permissions are
 * granted and the init data is given a key before any save.
 */
package com.ew.intl.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.InitData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.util.CryptoUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountDatabaseTest {

    @Test
    public void savedAccountsReloadNewestFirstWithoutDuplicates() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DataManager.getInstance().clearData(app);
        InitData init = new InitData();
        init.setContent(CryptoUtils2.formatKey("k"));
        DataManager.getInstance().getGlobalData(app).setInitData(init);

        AccountDatabase db = new AccountDatabase(app);
        // Starting from an empty store keeps accounts from earlier runs out of the counts.
        db.clear();
        db.saveAccount(account("o1", "alice"));
        db.saveAccount(account("o2", "bob"));
        db.saveAccount(account("o1", "alice2"));

        AccountDatabase reloaded = new AccountDatabase(app);
        assertEquals(2, reloaded.getAccounts().size());
        assertEquals("alice2", reloaded.getLatestAccount().getUsername());
        assertEquals("bob", reloaded.getAccountInfo("o2").getUsername());
    }

    private static AccountInfo account(String openId, String name) {
        AccountInfo a = new AccountInfo();
        a.setOpenId(openId);
        a.setUsername(name);
        a.setPassword("pw");
        return a;
    }
}
