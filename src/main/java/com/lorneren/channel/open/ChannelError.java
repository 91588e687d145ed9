package com.lorneren.channel.open;

import android.content.Context;

import com.lorneren.util.ResourceUtils;

/**
 * 常用错误码工厂类
 */
public class ChannelError {
    /**
     * 存在错误或缺失的初始化参数
     * <p> 可在渠道初始化阶段 判断参数是否错误、缺失 后 返回
     *
     * @return error字符串
     */
    public static String getParamError(Context ctx){
        // The message is looked up by resource name at runtime. If no string resource has this
        // name, the result depends on ResourceUtils.
        return ResourceUtils.getString(ctx, "super_error_param_wrong");
    }
}
