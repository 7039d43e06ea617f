package com.iflytek.inputmethod.depend.main.services;

/**
 * What the custom-phrase service asks of the keyboard: its plugin state, and adding or removing
 * a phrase in the decoding engine.
 */
public interface ICustomPhraseCallBack {

    boolean addToEngine(char[] phrase, char[] mapPhrase, int frequency);

    boolean delFromEngine(char[] phrase, char[] mapPhrase);

    int getPluginState();
}
