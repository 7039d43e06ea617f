package app;

import android.content.Context;

import java.util.List;

/**
 * 动画效果组合项
 */
public abstract class CandidateItem {

    /**
     * 动画持续时长
     */
    int duration;

    /**
     * 调整绘制参数的效果
     */
    List<AnimationStep> children;

    /**
     * 渲染效果布局层级
     */
    private int layoutIndex;

    /**
     * 是否自动激活
     */
    boolean autoStart = false;

    /**
     * 生命周期结束后是否自动失活
     */
    boolean autoEnd = true;

    /**
     * 是否已经应用过效果，应用后不会再次应用。
     */
    private boolean applied = false;

    /**
     * 设置渲染效果层级，用于控制布局层级
     *
     * @param layerIndex 布局层级
     */
    public void setLayerIndex(int layerIndex) {
        this.layoutIndex = layerIndex;
    }

    /**
     * 设置生命周期
     *
     * @param duration 播放时长
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 设置自动激活
     *
     * @param autoStart true时自动激活
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * 设置自动失活
     *
     * @param autoEnd true时自动失活
     */
    public void setAutoEnd(boolean autoEnd) {
        this.autoEnd = autoEnd;
    }

    /**
     * 应用并更新组合效果中变更的信息。
     *
     * @param progress 动画播放进度
     */
    public void applyProgress(float progress) {
        // Progress is applied at most once per instance; this class never resets the flag. If a
        // child throws, the flag stays false and a later call runs again.
        if (applied) {
            return;
        }
        // Null children are skipped. Children are applied before updateProgress, and the flag is
        // set only after both.
        if (children != null && !children.isEmpty()) {
            for (AnimationStep child : children) {
                if (child != null) {
                    child.applyProgress(progress);
                }
            }
        }
        updateProgress(progress);
        applied = true;
    }

    /**
     * 准备渲染所需的资源
     *
     * @param context 资源加载上下文环境
     * @param params 渲染参数
     * @param forceUpdate true时强制更新所有数据信息
     */
    public void prepare(Context context, DrawParams params, boolean forceUpdate) {
        // Children load their resources before the subclass loads its drawables. forceUpdate is
        // passed through to both unchanged.
        if (children != null && !children.isEmpty()) {
            for (AnimationStep child : children) {
                if (child != null) {
                    child.applyResources(context, params, forceUpdate);
                }
            }
        }
        // 通知下层更新加载资源
        loadDrawables(context, params, forceUpdate);
    }

    /**
     * 开放给子类根据实际渲染效果加载渲染资源。
     *
     * @param context 资源加载上下文环境
     * @param params 渲染参数
     * @param forceUpdate true时强制更新所有数据信息
     */
    abstract void loadDrawables(Context context, DrawParams params, boolean forceUpdate);

    /**
     * 创建组合动画
     *
     * @param context 上下文环境
     * @param startWindowId 组合动画开始渲染的窗口ID
     * @param layerId 组合动画开始渲染的层级ID
     * @param forceUpdate 是否强制更新效果资源信息
     * @return {@link BaseAnimationNode}
     */
    public abstract BaseAnimationNode createEffect(Context context, int startWindowId, long layerId, boolean forceUpdate);

    /**
     * 更新应用效果进度
     *
     * @param progress 进度值
     */
    protected abstract void updateProgress(float progress);
}
