/*
 * Mutable result object of the type handed to the SimpleCallback given to SuperSDK.translate. It
 * mirrors TranslationConfig field for field, so a caller can compare the languages it asked for
 * with the ones reported back.
 */
package com.lorneren.open;

public class TranslationResult {
    private int fromLanguage;
    private int toLanguage;
    private String text;
    private String extra;
    
    public int getFromLanguage() {
        return fromLanguage;
    }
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
    public String getExtra() {
        return extra;
    }
    public void setExtra(String extra) {
        this.extra = extra;
    }
    @Override
    public String toString() {
        // Same layout as TranslationConfig.toString, differing only in the class name prefix.
        return "TranslationResult{" +
                "fromLanguage=" + fromLanguage +
                ", toLanguage=" + toLanguage +
                ", text='" + text + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
