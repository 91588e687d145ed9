/*
 * Names the Unity-side actions the SDK can report. getName supplies the method name that
 * UnityMessageHelper passes to UnityPlayer.UnitySendMessage, so the receiving Unity script must
 * match that string, not the constant's name.
 */
package com.alnenor.sdk.unity;

/**
 * Unity消息动作
 */
public enum UnityAction {
    /** 登录成功*/     LoginSuccess    { @Override public String getName() { return "LoginSuccess";       } },
    /** 支付成功*/     PaySuccess      { @Override public String getName() { return "PaySuccess";         } },
    /** 支付失败*/     PayFail         { @Override public String getName() { return "PayFail";            } },
    /** 头像上传成功*/  NewHeadUpload   { @Override public String getName() { return "NewHeadUpload";      } },
    /** 切换账号*/    ChangeAccount    { @Override public String getName() { return "ChangeAccount";       } },
                    /**
                     * Sent under the method name "closeAv", which differs from the constant's own
                     * name.
                     */
                    AvPlaySuccess    { @Override public String getName() { return "closeAv";       } },
    /** 分享成功*/    ShareSuccess     { @Override public String getName() { return "shareSuccess";           } },
                    FinishSuccess         { @Override public String getName() { return "FinishSuccess";          } },
    /** 获取支付信息成功*/ GetPayInfoSuccess        { @Override public String getName() { return "getPayInfoSuccess";         } },
    /** 登出*/         LogOut            { @Override public String getName() { return "LogOut"; } },
    /** 游戏退出*/     GameExit          { @Override public String getName() { return "GameExit"; } };

    /**
     * Each constant overrides this; shareSuccess and getPayInfoSuccess also differ in case from
     * their constants.
     */
    public abstract String getName();

}
