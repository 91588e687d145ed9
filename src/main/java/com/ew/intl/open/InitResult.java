package com.ew.intl.open;

/**
 * 初始化结果 (目前不携带数据)
 */
public class InitResult {
}
