/*
 * Keeps the player's saved accounts in one encrypted file on external storage and mirrors them in
 * an in-memory list, newest first. The constructor loads and decrypts the file. saveAccount and
 * removeAccount rebuild the list and rewrite the whole file through persistAccounts, which turns
 * each account into JSON, encrypts the array with a key taken from the init data and writes it as
 * a single line. File reads, writes and copies synchronise on one static lock. An undecryptable
 * file is deleted, as clear also does, and the list stays null until the next save.
 */
package com.ew.intl.core;

import android.content.Context;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.InitData;
import com.ew.intl.constant.Constants;
import com.ew.intl.constant.DataManager;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.permission.PermissionUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 玩家账号数据库
 * </pre>
 */
public class AccountDatabase {
    private static final String TAG = Logger.makeLogTag("AccountDatabase");

    private Context context;
    private File accountFile;
    /**
     * Sampled once in the constructor; readFile, writeFile, copyFile and deleteAccountFile do
     * nothing while it is false, even if permission is granted later.
     */
    private boolean storageAvailable;

    //文件锁，读写文件时要先加锁
    private static final byte[] fileLock = new byte[0];

    // 最多存储30个账号
    private static final int maxAccounts = 30;

    // 所有玩家账号，最后保存的放在最前面
    private List<AccountInfo> accounts;

    /**
     * The debug flag picks between two file names, so debug and release builds keep separate lists
     * in the same package folder. The list is loaded last because loadAccounts needs accountFile.
     */
    public AccountDatabase(Context context) {
        this.storageAvailable = PermissionUtils.hasStorageRWPermission(context);
        boolean isDebug = DataManager.getInstance().getGlobalData(context).isDebug();
        String accountFileName = isDebug ? "/ewrcdsdebug.sys" : "/ewrcds.sys";
        this.accountFile = new File(Constants.Paths.getExternalDataDir(context) + context.getPackageName() + accountFileName);
        this.context = context.getApplicationContext();
        if (!accountFile.getParentFile().exists()) {
            accountFile.getParentFile().mkdirs();
        }
        accounts = loadAccounts();
    }

    /**
     * Linear search returning the first entry with an equal openId; null for an empty openId, a
     * list nulled by clear or a failed decrypt, or no match.
     */
    public AccountInfo getAccountInfo(String openId) {
        Logger.d(TAG, "getAccountInfo() called with: openId = [" + openId + "]");

        if (StringUtils.isEmpty(openId) || accounts == null || accounts.isEmpty()) {
            return null;
        }
        for (AccountInfo acc : accounts) {
            if (acc.getOpenId().equals(openId)) {
                return acc;
            }
        }
        return null;
    }

    /**
     * Index 0 is the most recently saved account because saveAccount inserts at the front.
     */
    public AccountInfo getLatestAccount() {
        if (accounts == null || accounts.isEmpty()) {
            return null;
        }

        return accounts.get(0);
    }

    /**
     * A copy, so callers cannot change the cached list; an empty list rather than null after
     * clear.
     */
    public List<AccountInfo> getAccounts() {
        if (accounts == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(accounts);
    }

    /**
     * If the init-data key is not yet available, decryptAccounts returns null without touching the
     * file, so the list starts empty but the stored data stays.
     */
    private List<AccountInfo> loadAccounts() {
        List<AccountInfo> configList = null;
        if (accountFile.exists() && accountFile.isFile() && accountFile.canRead()) {
            String encryptedAccounts = readFile(accountFile);
            configList = decryptAccounts(encryptedAccounts);
        }
        return configList == null ? (new ArrayList<AccountInfo>()) : configList;
    }

    /**
     * 保存账号，最后保存的放在最前面
     *
     * @param accountInfo --账号信息
     */
    public void saveAccount(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        // A null list means clear ran or a decrypt failed; a fresh list lets the save go ahead.
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        List<AccountInfo> newAccounts = new ArrayList<>();
        String openId = accountInfo.getOpenId();
        // Without an openId nothing is stored or written, since openId is what entries are
        // deduplicated and looked up by.
        if (StringUtils.isEmpty(openId)) {
            return;
        }
        // At most 29 other existing entries are carried over, so with the new one at most 30 are
        // kept. Any entry with the same openId is dropped so the account appears only once.
        for (int i = 0; i < accounts.size() && newAccounts.size() < maxAccounts - 1; i++) {
            AccountInfo oldAccount = accounts.get(i);
            if (!openId.equals(oldAccount.getOpenId())) {
                newAccounts.add(oldAccount);
            }
        }
        // Example: with 30 stored and a new openId, the first 29 are kept and the oldest is
        // dropped; re-saving a stored openId moves it to the front and keeps all 29 others.
        newAccounts.add(0, accountInfo);
        accounts = newAccounts;

        // If the key is empty or storage permission was absent, only the in-memory list changes.
        persistAccounts(accounts);
    }

    public void clear() {
        deleteAccountFile();
    }

    /**
     * Keeps every entry whose openId differs, so all copies of openId go; does nothing for an
     * empty openId or a null list.
     */
    public void removeAccount(String openId) {
        if (StringUtils.isEmpty(openId) || accounts == null) {
            return;
        }
        List<AccountInfo> newAccounts = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo oldAccount = accounts.get(i);
            if (!oldAccount.getOpenId().equals(openId)) {
                newAccounts.add(oldAccount);
            }
        }
        accounts = newAccounts;
        persistAccounts(accounts);
    }

    private void persistAccounts(List<AccountInfo> allAccounts) {
        String encodeAccounts = encryptAccounts(allAccounts);
        writeFile(encodeAccounts, accountFile);
    }

    /**
     * The key is the content field of the init data; it is null until init data exists, and
     * encryption and decryption both return null on an empty key.
     */
    private String getKey() {
        InitData initData = DataManager.getInstance().getInitData(context);
        return initData == null ? null : initData.getContent();
    }

    /**
     * Each account becomes one JSON object, skipped when toJson returns null; the array text is
     * then encrypted. Empty input, an empty key or any exception gives null, which makes writeFile
     * return false.
     */
    private String encryptAccounts(List<AccountInfo> allAccounts) {
        if (allAccounts == null || allAccounts.isEmpty() || StringUtils.isEmpty(getKey())) {
            return null;
        }
        try {
            JSONArray json = new JSONArray();
            for (AccountInfo account : allAccounts) {
                JSONObject obj = account.toJson();
                if (obj != null) {
                    json.put(obj);
                }
            }
            return CryptoUtils.encrypt(json.toString(), getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null for empty input or key, an empty list for an empty array, otherwise the accounts
     * fromJson could build, in file order.
     */
    private List<AccountInfo> decryptAccounts(String allAccountsData) {
        if (StringUtils.isEmpty(allAccountsData) || StringUtils.isEmpty(getKey())) {
            return null;
        }
        try {
            List<AccountInfo> allAccounts = new ArrayList<>();
            String jsonString = CryptoUtils.decrypt(allAccountsData, getKey());
            Logger.d(TAG, "decryptAll: " + jsonString);
            JSONArray array = new JSONArray(jsonString);
            if (array.length() == 0) {
                return allAccounts;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                AccountInfo account = AccountInfo.fromJson(obj);
                if (account != null) {
                    allAccounts.add(account);
                }
            }
            return allAccounts;
        } catch (Exception e) {
            // Any decrypt or JSON error discards the file and the cached list so the same data is
            // not read again.
            Logger.w(TAG, "decryptAll error: ", e);
            deleteAccountFile();
            // null: 已经存在文件但是解密失败
            return null;
        }
    }

    /**
     * Reads only the first line, matching writeFile, which writes the content and one newline;
     * null without permission, for a missing file, or on a read error.
     */
    private String readFile(File file) {
        String content = null;
        if (!storageAvailable || file == null || !file.exists()) {
            return null;
        }
        synchronized (fileLock) {
            try {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                content = br.readLine();
                br.close();
                fis.close();
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Creates missing directories and the file, then overwrites it under the lock. A failure to
     * create the file is only printed and the write is still tried; false without permission, for
     * empty content, or when the write throws.
     */
    private boolean writeFile(String fileContent, File file) {
        if (!storageAvailable || StringUtils.isEmpty(fileContent) || file == null) {
            return false;
        }
        synchronized (fileLock) {
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FileWriter fw = new FileWriter(file, false);//此处为true表示在文件尾部追加内容，false表示每次重写文件
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(fileContent);
                bw.newLine();
                bw.close();
                fw.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Copies in 1 KB chunks until read returns zero or -1, overwriting toFile.
     */
    private void copyFile(File fromFile, File toFile) {
        if (!storageAvailable || fromFile == null || !fromFile.exists() || toFile == null) {
            return;
        }
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        synchronized (fileLock) {
            try {
                FileInputStream fis = new FileInputStream(fromFile);

                FileOutputStream fos = new FileOutputStream(toFile);
                byte[] temp = new byte[1024];
                int len = 0;
                while (true) {
                    len = fis.read(temp);
                    if (len > 0) {
                        fos.write(temp, 0, len);
                    } else {
                        break;
                    }
                }
                fis.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is nulled even when the file is not deleted, so the getters report no accounts
     * until the next save.
     */
    private void deleteAccountFile() {
        if (storageAvailable && accountFile != null && accountFile.exists()) {
            try {
                accountFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        accounts = null;
    }
}
