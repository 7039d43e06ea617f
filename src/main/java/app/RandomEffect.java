/*
 * Builds a group of particle nodes scattered at random points in a rectangle, each drawing one
 * randomly chosen drawable and running its own copy of the configured animation steps. prepare
 * calls loadDrawables to turn the DrawableSpec sources into drawables, and createEffect depends on
 * that list to produce anything. Each particle copies every step's animation, shifts
 * parent-relative translations by the particle's position, may add a delay drawn from a shared
 * pool to the step's getDuration() value, and registers the resulting animator under the step's
 * key. updateProgress, reached once per instance through applyProgress, pushes a progress value
 * into the scaling sources.
 */
package app;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 在随机位置生成粒子的组合效果
 */
public class RandomEffect extends CandidateItem {

    /**
     * Number of particles createEffect adds to the group in one call.
     */
    private int count;

    /**
     * Size of the delay pool built in createEffect; it sizes an array, so it must not be negative,
     * and 0 turns delays off.
     */
    private int delayCount = 0;

    /**
     * Pooled delays are drawn from minDelay inclusive up to maxDelay exclusive; when maxDelay is
     * not greater than minDelay every pooled delay is 0.
     */
    private int minDelay = 0;

    private int maxDelay = 0;

    private List<DrawableSpec> sources;

    private  List<AbsDrawable> drawables;

    /**
     * Steps each particle copies; this list is kept apart from the inherited children list that
     * prepare and applyProgress walk, and only createParticle reads it.
     */
    private List<AnimationStep> children2;

    /**
     * Particle positions are drawn from minX and minY inclusive up to maxX and maxY exclusive.
     */
    private float minX;

    private float minY;

    private float maxX;

    private float maxY;

    public void setChildren(List<AnimationStep> children) {
        this.children2 = children;
    }

    public void setSources(List<DrawableSpec> sources) {
        this.sources = sources;
    }

    public void setMinX(float minX) {
        this.minX = minX;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDelayCount(int delayCount) {
        this.delayCount = delayCount;
    }

    public void setDelayRange(int minDelay, int maxDelay) {
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
    }

    @Override
    protected void updateProgress(float progress) {
        if (sources == null || sources.isEmpty()) {
            return;
        }
        for (DrawableSpec source : sources) {
            // Only PaddingScaleData and ImageSourceData react; other source types and null
            // entries, which fail instanceof, are passed over.
            if (source instanceof PaddingScaleData) {
                ((PaddingScaleData) source).scaleOnce(progress);
            } else if (source instanceof ImageSourceData) {
                ImageSourceData data = (ImageSourceData) source;
                // The first scale argument stays fixed at 1.0 and the progress goes in as the
                // second.
                data.setScale(1.0f, progress);
            }
        }
    }

    @Override
    protected void loadDrawables(Context context, DrawParams params, boolean forceUpdate) {
        if (sources == null || sources.isEmpty()) {
            return;
        }
        // Drawables are rebuilt only when none exist yet or their count no longer matches sources;
        // null sources and null results are skipped, so a shorter list makes the next call rebuild
        // again.
        if (drawables == null || drawables.size() != sources.size()) {
            if (drawables == null) {
                drawables = new ArrayList<>(sources.size());
            } else {
                drawables.clear();
            }
            for (DrawableSpec source : sources) {
                if (source != null) {
                    AbsDrawable drawable = source.createDefault(context, params, 1, false);
                    if (drawable != null) {
                        drawables.add(drawable);
                    }
                }
            }
        }
    }

    @Override
    public BaseAnimationNode createEffect(Context context, int startWindowId, long layerId, boolean forceUpdate) {
        AnimationGroup2 group = null;
        // Nothing is built and null is returned unless an earlier prepare has loaded drawables and
        // forceUpdate is true.
        if (drawables != null && !drawables.isEmpty() && forceUpdate) {
            group = new AnimationGroup2();
            group.setType(duration);
            int typeSize = drawables.size();
            Random random = new Random();
            // 预先生成延迟数组
            int[] delays = new int[delayCount];
            // One pool of delays is shared by all particles of this call. Example: minDelay 100
            // and maxDelay 300 give nextInt(200) in 0..199, so each entry lies in 100..299.
            for (int i = 0; i < delayCount; ++ i) {
                if (maxDelay > minDelay) {
                    delays[i] = random.nextInt(maxDelay - minDelay) + minDelay;
                } else {
                    delays[i] = 0;
                }
            }
            // Each particle draws its own position, drawable and delays from the same Random.
            for (int i = 0; i < count; ++ i) {
                group.addChild(createParticle(context, drawables, typeSize, random, delays));
            }
        }
        return group;
    }

    /**
     * 创建单个粒子的渲染对象
     *
     * @param context 上下文环境
     * @param drawableList 待绘制的图像列表
     * @param typeSize 图像数量
     * @param random 随机数发生器
     * @param delays 延迟数组
     * @return 粒子的渲染对象
     */
    @NonNull
    private KeyedAnimationNode createParticle(Context context, List<AbsDrawable> drawableList, int typeSize, Random random, int[] delays) {
        // nextFloat is in [0, 1), so x lies in [minX, maxX); with minX 0, maxX 100 and a draw of
        // 0.25, x is 25.
        float x = random.nextFloat() * (maxX - minX) + minX;
        float y = random.nextFloat() * (maxY - minY) + minY;
        // 随机选取一个素材
        AbsDrawable drawable = drawableList.get(random.nextInt(typeSize));
        TransformDrawable params = new TransformDrawable(drawable, x, y, 0);
        params.setScale(ImageDrawableItem.computeScale(context, drawable));
        params.setScaleMode(1);
        KeyedAnimationNode renderer = new KeyedAnimationNode(params);
        // The inherited autoStart and autoEnd flags become the node's running and enabled flags.
        renderer.setRunning(autoStart);
        renderer.setEnabled(autoEnd);
        if (children2 != null) {
            // Each step's animation is copied before placeEffect adds the particle position into
            // its translation arrays; changing the shared template instead would pile every
            // particle's offset onto it.
            for (AnimationStep element : children2) {
                // 深拷贝效果，保证每个粒子的动画相互独立。
                AnimationBase animation = element.getAnimation().copy();
                // 按粒子位置偏移位移效果
                placeEffect(animation, x, y);
                // The length check guards nextInt(delayCount), which throws for 0; each step of
                // each particle picks a pooled delay on its own.
                if (delays.length > 0) {
                    int delay = delays[random.nextInt(delayCount)];
                    if (delay > 0) {
                        // For the node types in this document getDuration() is what createAnimator
                        // passes to setStartDelay, so a delay of 150 on a value of 50 makes the
                        // step start after 200.
                        animation.setDuration(delay + animation.getDuration());
                    }
                }
                // The particle node itself serves as the AnimationProvider, and steps that yield
                // no animator are left out.
                Animator animator = animation.createAnimator(renderer, true);
                if (animator != null) {
                    renderer.addAnimation(element.buildKey(), animator);
                }
            }
        }
        return renderer;
    }

    // 复合效果递归处理，位移效果按粒子位置偏移
    private void placeEffect(AnimationBase animation, float centerX, float centerY) {
        // Type 5 is cast to ComposeAnimation, 6 to SequenceAnimation and 1 to TranslateAnimation2; any other type
        // is left unchanged.
        if (animation.getType() == 5) {
            placeGroupItems((ComposeAnimation) animation, centerX, centerY);
        } else if (animation.getType() == 6) {
            placeListItems((SequenceAnimation) animation, centerX, centerY);
        } else if (animation.getType() == 1) {
            placeTranslateOffsets((TranslateAnimation2) animation, centerX, centerY);
        }
    }

    /**
     * Nested compose and sequence nodes are walked recursively, so a translation at any depth
     * receives the same offset.
     */
    private void placeGroupItems(ComposeAnimation listNode, float centerX, float centerY) {
        for (AnimationBase item : listNode.getChildren()) {
            placeEffect(item, centerX, centerY);
        }
    }

    private void placeListItems(SequenceAnimation groupNode, float centerX, float centerY) {
        for (AnimationBase item : groupNode.getChildren()) {
            placeEffect(item ,centerX, centerY);
        }
    }


    private void placeTranslateOffsets(TranslateAnimation2 animation, float centerX, float centerY) {
        // Only parent-relative translations are shifted; others keep their values.
        if (animation.isRelativeToParent()) {
            float[] xValues = animation.getXTranslationValues();
            float[] yValues = animation.getYTranslationValues();
            if (xValues != null || yValues != null) {
                // 任一为null时，默认填充0。
                if (xValues == null) {
                    xValues = new float[yValues.length];
                    Arrays.fill(xValues, 0.0f);
                }
                if (yValues == null) {
                    yValues = new float[xValues.length];
                    Arrays.fill(yValues, 0.0f);
                }
                // Arrays of different lengths are left alone. Example: x values {0, 50} with
                // centerX 20 become {20, 70}.
                if (xValues.length == yValues.length) {
                    // 以粒子发生点加上插值距离得到这个粒子的运动轨迹。
                    for (int i = 0; i < xValues.length; ++ i) {
                        xValues[i] += centerX;
                        yValues[i] += centerY;
                    }
                    // Setting back is needed when an axis was freshly zero-filled; the other array
                    // was already changed in place.
                    animation.setXTranslationValues(xValues);
                    animation.setYTranslationValues(yValues);
                }
            }
        }
    }
}
