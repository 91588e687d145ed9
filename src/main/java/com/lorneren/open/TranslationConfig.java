/*
 * Mutable request object for SuperSDK.translate, holding source and target language as ints, the
 * text, and a free-form extra string. Each field has a plain getter and setter with no validation,
 * so ints default to 0 and strings to null until set.
 */
package com.lorneren.open;

public class TranslationConfig {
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
        // Quotes text and extra, so an unset field appears as 'null' and an empty one as ''.
        return "TranslationConfig{" +
                "fromLanguage=" + fromLanguage +
                ", toLanguage=" + toLanguage +
                ", text='" + text + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
