/*
 * Base for animating one region of an AnchorView. Subclasses supply measure, which gives the
 * region, and drawContent, which paints it. Translate, rotate and scale sub-animators are built on
 * one shared matrix, and keyed Animators are added with addAnimation and run with startAnimator.
 * Each draw lets the created sub-animators apply their values, draws through the matrix clipped to
 * bounds, then resets the matrix and calls allowUpdate on each. refresh() must run before draw or
 * invalidate, since bounds and contentRect stay null until then.
 */
package app;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.common.view.widget.drawable.frame.IFrameDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.IAlpha;
import com.iflytek.inputmethod.input.animation.interfaces.IFrame;
import com.iflytek.inputmethod.input.animation.interfaces.IRotate;
import com.iflytek.inputmethod.input.animation.interfaces.IScale;
import com.iflytek.inputmethod.input.animation.interfaces.ITextRainbow;
import com.iflytek.inputmethod.input.animation.interfaces.ITextTyper;
import com.iflytek.inputmethod.input.animation.interfaces.ITranslate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseAnimation implements AnimationProvider,FrameDrawableListener,AlphaTarget {
    AnchorView view;
    /**
     * Set by startAnimator and cleared by the shared end listener; isAnimating reports whether it
     * is set.
     */
    Animator currentAnimator;
    Rect bounds;
    private Map<AnimationEvent,Animator> animators;
    private boolean visible = true;
    private Matrix matrix;
    /**
     * contentRect is the untransformed region; the other three are reused by invalidateRegion.
     */
    private RectF contentRect,previousRect,unionRect,tempRect;
    private TranslateAnimator translate;
    private RotateAnimator rotate;
    private ScaleAnimator scale;
    private AlphaAnimator alpha;
    private TextTyperAnimator typer;
    private TextRainbowAnimator rainbow;
    private Animator.AnimatorListener animatorListener = new AnimatorEndListener(this);
    /**
     * When false, startAnimator hides the content until setVisible(true).
     */
    private boolean fastMode = true;

    void resetAll(){
        if (translate!=null)
            translate.reset();
        if (rotate!=null)
            rotate.reset();
        if (scale!=null)
            scale.reset();
        if (alpha!=null)
            alpha.reset();
        if (typer!=null)
            typer.reset();
        if (rainbow!=null)
            rainbow.reset();
    }

    BaseAnimation(@NonNull AnchorView view){
        this.view = view;
        matrix = new Matrix();
    }

    public void setView(@NonNull AnchorView view){
        this.view = view;
    }


    public void setFastMode(boolean flag){
        fastMode = flag;
    }

    public Set<AnimationEvent> getAnimators() {
        // Returns the map's live key set, not a copy.
        return animators!=null?animators.keySet():Collections.<AnimationEvent>emptySet();
    }

    public boolean startAnimator(AnimationEvent key) {
        boolean has = key!=null&&animators!=null&&animators.containsKey(key);

        if (has){
            Animator animator = animators.get(key);
            if (animator==null){
                return  false;
            }
            // Ending first fires the shared end listener, which nulls currentAnimator and resets
            // all sub-animators. Doing this after starting would null the new currentAnimator.
            if (currentAnimator!=null&&currentAnimator.isStarted()){
                currentAnimator.end();
            }
            animator.start();
            currentAnimator = animator;
            if (!fastMode) {
                visible = false;
                view.invalidate(bounds);
            }
            view.setGridContentAnimating(true);
        }

        // True when the key is registered, false for null or unknown keys.
        return has;
    }

    public boolean isAnimating() {
        return currentAnimator!=null;
    }

    public void endAnimator(){
        if (currentAnimator!=null&&currentAnimator.isStarted())
            currentAnimator.end();
    }

    public void refresh(){
        // Sub-animators created after this call get no bounds until refresh runs again; it also
        // needs calling after setView.
        setBounds(measure(view));
    }

    private void setBounds(Rect rect){
        bounds = rect;
        contentRect = new RectF(rect);
        if (translate!=null)
            translate.setBounds(rect);
        if (rotate!=null)
            rotate.setBounds(rect);
        if (scale!=null)
            scale.setBounds(rect);
        if (alpha!=null)
            alpha.setBounds(rect);
        if (typer!=null)
            typer.setBounds(rect);
        if (rainbow!=null)
            rainbow.setBounds(rect);
    }

    abstract Rect measure(@NonNull AnchorView view);

    public void draw(Canvas canvas) {

        if (!visible) {
            // Even while hidden, the matrix is reset and allowUpdate runs, as at the end of a
            // visible draw.
            matrix.reset();
            applyAll();
            return;
        }

        prepareAll();

        int count = canvas.save();
        canvas.concat(matrix);

        // The clip is applied in the transformed space. clipRect returns false when the clip is
        // empty, such as for an empty bounds rect, and drawing is skipped.
        if (canvas.clipRect(bounds)) {
            drawContent(canvas);
        }

        canvas.restoreToCount(count);

        // Reset so the next draw starts from the identity matrix.
        matrix.reset();
        applyAll();
    }

    abstract void drawContent(Canvas canvas);

    private void prepareAll(){
        if (translate!=null)
            translate.applyTranslation();
        if (rotate!=null)
            rotate.applyRotation();
        if (scale!=null)
            scale.applyScale();
        if (alpha!=null)
            alpha.applyAlpha();
        if (typer!=null)
            typer.applyProgress();
        if (rainbow!=null)
            rainbow.applyRainbow();
    }


    @Override
    public void setVisible(boolean isVisible) {
        if(visible != isVisible)
            visible = isVisible;
    }

    @Override
    public void attachDrawable(IFrameDrawable drawable) {

    }

    @Override
    public ITranslate getTranslate() {
        // Created lazily through the overridable create hook; each get call retries while the hook
        // returns null.
        if (translate ==null){
            translate = createTranslate();
            if (translate!=null){
                translate.setRelativeToParentPosition(false);
            }
        }
        return translate;
    }

    TranslateAnimator createTranslate(){
        return  new TranslateAnimator(this,matrix,null);
    }

    @Override
    public IRotate getRotate() {
        if (rotate == null){
            rotate = createRotate();
        }
        return rotate;
    }

    RotateAnimator createRotate(){
        return new RotateAnimator(this,matrix);
    }

    @Override
    public IScale getScale() {
        if (scale ==null){
            scale = createScale();
        }
        return scale;
    }

    ScaleAnimator createScale(){
        return new ScaleAnimator(this,matrix);
    }

    @Override
    public IAlpha getAlpha() {
        if (alpha == null){
            alpha = createAlpha();
        }
        return alpha;
    }

    AlphaAnimator createAlpha(){
        return new AlphaAnimator(this,this);
    }

    @Override
    public IFrame getFrame() {
        // Frame animation isn't provided here; always null.
        return null;
    }

    @Override
    public ITextTyper getTextTyper() {
        if (typer ==null){
            typer = createTyper();
        }
        return  typer;
    }

    TextTyperAnimator createTyper(){
        // Returns null here, so getTextTyper returns null unless a subclass overrides this.
        return null;
    }

    @Override
    public ITextRainbow getTextRainbow() {
        if (rainbow == null){
            rainbow = createRainbow();
        }
        return rainbow;
    }

    TextRainbowAnimator createRainbow(){
        return null;
    }

    @Override
    public void addAnimation(AnimationEvent key, Animator animator) {
        if (key == null || animator == null) {
            return;
        }
        // Every registered animator gets the shared end listener; a repeated key replaces the map
        // entry.
        animator.addListener(animatorListener);
        if (animators == null) {
            animators = new HashMap<>();
        }
        animators.put(key, animator);
    }

    @Override
    public void invalidate() {
        invalidateRegion();
    }

    // 刷新变换前后区域的并集
    private void invalidateRegion() {
        if (previousRect ==null){
            // On the first call the untransformed region serves as the previous one.
            previousRect = new RectF(contentRect);
        }
        if (unionRect ==null){
            unionRect = new RectF();
        }
        if (tempRect ==null){
            tempRect = new RectF();
        }
        // unionRect becomes the transformed region, which tempRect keeps as the next previousRect.
        // It is then widened by the last transformed region and the untransformed one. Example:
        // contentRect (0,0,100,50) with previous (0,0,100,50) and a matrix translating x by 20
        // maps to (20,0,120,50), so (0,0,120,50) is invalidated.
        matrix.mapRect(unionRect,contentRect);
        tempRect.set(unionRect);
        unionRect.union(previousRect);
        unionRect.union(contentRect);
        previousRect.set(tempRect);
        view.invalidate((int)unionRect.left,(int)unionRect.top,(int)unionRect.right,(int)unionRect.bottom);
    }

    private void applyAll(){
        if (translate!=null)
            translate.allowUpdate();
        if (rotate!=null)
            rotate.allowUpdate();
        if (scale!=null)
            scale.allowUpdate();
        if (alpha!=null)
            alpha.allowUpdate();
        if (typer!=null)
            typer.allowUpdate();
        if (rainbow!=null)
            rainbow.allowUpdate();
    }

}
