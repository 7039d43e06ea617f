package com.iflytek.statssdk.sonar;

import android.content.Context;

/**
 * 可选的输入质量采集（sonar）SDK，运行时按类名反射加载，不存在时不采集
 */
public interface ISonar {

    void init(Context context, ISonarCallback callback);

    /**
     * 输入框切换
     *
     * @param lastEditor 上一个输入框所在的应用
     * @param textLength 在其中上屏的文字长度
     */
    void onEditorChange(String lastEditor, int textLength);

    void onConfigurationChange();
}
