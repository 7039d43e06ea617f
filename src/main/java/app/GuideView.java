package app;

import android.view.View;

/** 各种指导视图。 */
public interface GuideView {
    /**
     * @return 返回指导视图。直接addView到主界面中使用。
     */
    public abstract View getView();
}
