/*
 * Three static factory methods each build a fresh EmojiQQMMHandler from the same show service and
 * context, differing only in the EmojiUtils package constant passed as the third argument. Nothing
 * is kept between calls, so every call returns a new handler.
 */
package com.iflytek.inputmethod.depend.input.emoji.send;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * Makes the picture sender of each chat app.
 */
public class EmojiQQMMHandlerFactory {

    public static EmojiQQMMHandler createQQHanlder(IImeShow imeShow, Context context) {
        return new EmojiQQMMHandler(imeShow, context, EmojiUtils.PACKAGE_QQ);
    }

    public static EmojiQQMMHandler createMMHandler(IImeShow imeShow, Context context) {
        return new EmojiQQMMHandler(imeShow, context, EmojiUtils.PACKAGE_WECHAT);
    }

    public static EmojiQQMMHandler createTIMHandler(IImeShow imeShow, Context context) {
        return new EmojiQQMMHandler(imeShow, context, EmojiUtils.PACKAGE_TIM);
    }
}
