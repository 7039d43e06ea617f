package app;

import android.view.View;

/**
 * [候选项各种动作的监听接口]<br>
 */
public interface CandidateActionListener {
    /**
     * [监听某个候选项被滚动]<br>
     *
     * @param view     候选项所在的视图
     * @param progress 滚动量
     */
    void onScrolled(View view, float progress);

    /**
     * [监听某个候选项被选中]<br>
     *
     * @param view       该候选项所在的视图
     * @param selectType 选中的类型
     */
    void onSelected(View view, int selectType);

    /**
     * [监听某个候选项被长按]<br>
     *
     * @param view 该候选项所在的视图
     * @param i    字段
     */
    void onLongPressed(View view, int i);

}
