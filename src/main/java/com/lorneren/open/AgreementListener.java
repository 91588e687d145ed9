/*
 * Told whether the user accepted or refused the required agreement.
 */
package com.lorneren.open;

/**
 * 必要协议监听器
 */
public interface AgreementListener {
    void onAgree();

    void onDisagree();
}
