/*
 * Describes one translation request. The caller sets the text and the target language.
 * fromLanguage and extra have getters but no setters, so here they keep their defaults of 0 and
 * null.
 */
package com.ew.intl.open;

/**
 * 翻译请求
 */
public class TranslationConfig {
    private int fromLanguage;
    private int toLanguage;
    private String text;
    private String extra;

    public int getFromLanguage() {
        return fromLanguage;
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
}
