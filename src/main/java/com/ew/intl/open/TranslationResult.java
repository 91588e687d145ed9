/*
 * Holds a translation outcome, which EwSDK.translate delivers through Callback2, filled through
 * setters. Only toLanguage and text can be read back, and the int languages default to 0.
 */
package com.ew.intl.open;

/**
 * 翻译结果
 */
public class TranslationResult {
    private int fromLanguage;
    private int toLanguage;
    private String text;
    private String extra;

    public void setFromLanguage(int fromLanguage) {
        this.fromLanguage = fromLanguage;
    }

    public int getToLanguage() {
        return toLanguage;
    }

    public void setToLanguage(int toLanguage) {
        this.toLanguage = toLanguage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
