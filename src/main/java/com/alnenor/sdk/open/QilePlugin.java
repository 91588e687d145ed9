/*
 * Singleton bridge between the game and SuperSDK, driven by the Unity activity. init stores the
 * activity and starts SDK initialisation; a successful init starts an SDK login at once, and each
 * successful login stores the openId and token in UserInfoManager and reports them through
 * CallbackCenterUnity. The game side sends JSON objects: pay turns one into a GameInfo and
 * PayConfig, and sendExtraData turns one into a stats event and caches its GameInfo. invokeMethod
 * later hands that cached GameInfo to the user center. onFinish maps numeric codes to exit,
 * process kill or account switch.
 */
package com.alnenor.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alnenor.sdk.game.CallbackCenterUnity;
import com.alnenor.sdk.game.UserInfoManager;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.ExitListener;
import com.lorneren.open.GameInfo;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.InitResult;
import com.lorneren.open.LoginListener;
import com.lorneren.open.PayConfig;
import com.lorneren.open.PayListener;
import com.lorneren.open.PayResult;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.SuperSDK;
import com.lorneren.open.UserInfo;

import org.json.JSONObject;

/**
 * 名称：QilePlugin
 * 描述：Qile SDK接口
 */
public class QilePlugin {

    /**
     * Created on the first inst() call and kept for the life of the process.
     */
    private static QilePlugin instance;
    private static final Object _lock = new Object();
    /**
     * Set only by init and passed to every SDK call and toast, so init must run before the other
     * methods; until then it is null.
     */
    private Activity _activity = null;

    /**
     * Replaced on each sendExtraData call that gets past the stattype check and reads all of its
     * keys.
     */
    private GameInfo lastGameInfo;

    /**
     * The first null check skips locking once the instance exists; the second, made inside the
     * lock, stops a thread that waited on the lock from creating another instance.
     */
    public static QilePlugin inst() {
        if (instance == null) {
            synchronized (_lock) {
                if (instance == null) {
                    instance = new QilePlugin();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return _activity;
    }

    /**
     * 初始化
     */
    public void init(final Activity activity) {
        // Stored before doInit because the init callback calls loginSDK, which uses _activity.
        _activity = activity;
        // 替换成自己的AppId
        InitConfig initConfig = new InitConfig("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_PACKET_ID");
        // On success the SDK login starts immediately. On failure nothing happens, so no login is
        // started and the game gets no callback.
        SuperSDK.doInit(_activity, initConfig, new InitListener() {
            @Override
            public void onSuccess(InitResult initResult) {
                loginSDK();
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public void log(String message) {
        Log.i("qilesdk", message);
    }

    /**
     * 登录
     */
    public void login(boolean relogin) {
        // loginSDK only starts the SDK login; the stored uid and token are cleared as soon as that
        // call returns.
        if(relogin){
            loginSDK();
            UserInfoManager.inst().setUserInfo(null,null); //清空数据,
            return;
        }
        // Replays cached credentials to the game when either value is set; with both null no
        // callback is sent from here.
        if (UserInfoManager.inst().getUid() != null || UserInfoManager.inst().getToken() != null) {
            CallbackCenterUnity.loginSuccess(UserInfoManager.inst().getUid(), UserInfoManager.inst().getToken());
        }
    }

    /**
     * Starts the SDK login flow again and leaves the stored uid and token as they are.
     */
    public void swtichLogin() {
        //这里是调用切换登陆的接口
        loginSDK();
    }

    /**
     * 支付
     */
    public void pay(JSONObject jsonObject) {
        // org.json getString throws when a key is missing, so any absent field skips the payment
        // and shows the toast below.
        try {
            // 设置GameInfo
            GameInfo gameInfo = new GameInfo();
            gameInfo.setServerId(jsonObject.getString("zoneid"));
            gameInfo.setServerName(jsonObject.getString("zonename"));
            gameInfo.setRoleId(jsonObject.getString("roleid"));
            // Role name, level and VIP level come from username, userlevel and userviplevel, not
            // the nickname, level and vipLevel keys read by sendExtraData.
            gameInfo.setRoleName(jsonObject.getString("username"));
            gameInfo.setRoleLevel(jsonObject.getString("userlevel"));
            gameInfo.setVipLevel(jsonObject.getString("userviplevel"));
            gameInfo.setGameVersion("1.0");

            gameInfo.setProperties("");
            gameInfo.setCombatValue("");
            // 设置PayConfig
            PayConfig payConfig = new PayConfig();
            // The price is passed through as the string in money, and the currency is always USD.
            payConfig.setPrice(jsonObject.getString("money"));
            payConfig.setProductId(jsonObject.getString("productid"));
            payConfig.setProductName(jsonObject.getString("itemname"));
            payConfig.setCpOrder(jsonObject.getString("orderid"));
            payConfig.setCurrency("USD");
            payConfig.setExtra("extra");
            payConfig.setMark("mark");
            payConfig.setGameInfo(gameInfo);
            // Success and cancel do nothing, and a failure is only logged, so no payment result
            // reaches the game from here.
            SuperSDK.doPay(_activity, payConfig, new PayListener() {
                @Override
                public void onSuccess(PayResult payResult) {

                }

                @Override
                public void onFail(String errorMsg) {
                    log(errorMsg);
                }

                @Override
                public void onCancel() {
                }
            });
        } catch (Exception e) {
            // The same message is shown for any exception thrown while the configs are built or
            // doPay is called.
            Toast.makeText(getActivity(), "参数不正确,extdata不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the method name UserCenter has an effect; any other name, or a missing key, is ignored.
     * The return value is always an empty string.
     */
    public String invokeMethod(JSONObject jsonObject) {
        try {
            String method = jsonObject.getString("method");
            if ("UserCenter".equals(method)) {
                // lastGameInfo is only filled by sendExtraData, so before a successful stats call
                // the user center receives null.
                SuperSDK.doEnterUserCenter(_activity, lastGameInfo);
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Code 2 opens the SDK exit dialog and tells the game only when the player confirms the exit.
     * Code 4 kills the process at once without the SDK exit flow. Code 5 asks the SDK to switch
     * account. Any other code does nothing.
     */
    public void onFinish(int finishCode) {
        switch (finishCode) {
            case 2:
                //显示退出界面
                SuperSDK.doExit(_activity, new ExitListener() {
                    @Override
                    public void onExit() {
                        CallbackCenterUnity.gameExit();
                    }
                });
                break;
            case 4:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case 5:
                SuperSDK.doSwitchAccount(_activity);
                break;
        }
    }

    public void sendExtraData(JSONObject jsonObject) {
        CollectInfo collectInfo;
        try {
            collectInfo = new CollectInfo();
            // Both keys are read before the switch, so a missing vipLevel drops the event even for
            // a stattype that would be sent.
            int stattype = jsonObject.getInt("stattype");
            String vipLevel = jsonObject.getString("vipLevel");
            // Only stattype 6 keeps this default; for example, vipLevel "3" sends an AppsFlyer
            // event with extra fb_mobile_vip_lv_3.
            String extra = "fb_mobile_vip_lv_" + vipLevel;
            int eventType = CollectInfo.EVENT_TYPE_LOGIN;
            switch (stattype) {
                case 1:
                    // Stattype 3 keeps the starting eventType, login, the same as stattype 1.
                    eventType = CollectInfo.EVENT_TYPE_LOGIN;
                    extra = "";
                    break;
                case 6:
                    eventType = CollectInfo.EVENT_TYPE_APPSFLYER;
                    break;
                case 9: //完成新手
                    eventType = CollectInfo.EVENT_TYPE_TUTORIAL_FINISHED;
                    extra = "fb_mobile_tutorial_completion";
                    break;
                case 3:
                    extra = "";
                    break;
                case 2:
                    eventType = CollectInfo.EVENT_TYPE_CREATE;
                    extra = "";
                    break;
                case 4:
                    extra = "";
                    eventType = CollectInfo.EVENT_TYPE_LEVEL_UP;
                    break;
                // Unknown stattypes return before any GameInfo is built, so lastGameInfo keeps its
                // old value.
                default: {
                    return;
                }
            }

            collectInfo.setEventType(eventType);

            // 设置GameInfo
            GameInfo gameInfo = new GameInfo();
            gameInfo.setServerId(jsonObject.getString("zoneid"));
            gameInfo.setServerName(jsonObject.getString("zonename"));
            gameInfo.setRoleId(jsonObject.getString("roleid"));
            gameInfo.setRoleName(jsonObject.getString("nickname"));
            gameInfo.setRoleLevel(jsonObject.getString("level"));
            gameInfo.setVipLevel(vipLevel);
            gameInfo.setGameVersion("1.0");

            gameInfo.setProperties("");
            gameInfo.setCombatValue("");
            // Assigned only after every key has been read, so a failed read leaves the previously
            // cached GameInfo in place.
            lastGameInfo = gameInfo;

            collectInfo.setGameInfo(lastGameInfo);
            collectInfo.setExtra(extra);
            SuperSDK.doCollectInfo(_activity, collectInfo);
        } catch (Exception e) {
            // Failures are only printed; the game is not told that the event was not sent.
            e.printStackTrace();
        }
    }

    /**
     * The same listener serves every login path. A success with user info stores the credentials
     * and reports them; both switch-account callbacks send the game back to its login screen;
     * cancel and failure are ignored.
     */
    private void loginSDK() {
        SuperSDK.doLogin(_activity, new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null UserInfo is ignored, so neither the stored credentials nor the game are
                // updated.
                if (userInfo != null) {
                    UserInfoManager.inst().setUserInfo(userInfo.getOpenId(), userInfo.getToken());
                    CallbackCenterUnity.loginSuccess(userInfo.getOpenId(), userInfo.getToken());
                }
            }

            @Override
            public void onSwitchAccountSuccess(UserInfo userInfo) {
                //切换登录：在此调用返回登录界面的函数
                CallbackCenterUnity.Logout();
            }

            @Override
            public void onSwitchAccount() {
                //登出游戏：在此调用返回登录界面的函数
                CallbackCenterUnity.Logout();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * 评分测试代码
     */
    private void gotoReview() {
        // Shows the SDK rating prompt, and each of its three buttons shows a long toast naming the
        // choice.
        SuperSDK.gotoReview(_activity, new ReviewListener() {
            @Override
            public void onClickReview() {
                showToast("点击: 去评分");
            }

            @Override
            public void onClickNextTime() {
                showToast("点击: 下次吧");
            }

            @Override
            public void onClickRefused() {
                showToast("点击: 拒绝");
            }
        });
    }

    /**
     * 显示Toast
     *
     * @param msg 消息内容
     */
    protected void showToast(String msg) {
        // Defaults to the long toast duration.
        toastInner(_activity, msg, true);
    }

    /**
     * 显示Toast
     *
     * @param msg         消息内容
     * @param isLong true 长显示 , false 短显示
     */
    protected void showToast(String msg, boolean isLong) {
        toastInner(_activity, msg, isLong);
    }

    /**
     * Does nothing while there is no activity. Off the main thread the toast is posted to the main
     * looper, so callers on any thread can use it.
     */
    private static void toastInner(final Context context, final String msg, final boolean isLong) {
        if (context == null) {
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
