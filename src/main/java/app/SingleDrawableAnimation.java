/*
 * Animates one drawable of the anchor view, which may be null. Bounds are the rect paired with
 * that exact drawable in the view's contents, and only that drawable is drawn and faded. Text
 * drawables also get typer and rainbow sub-animators.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;

import java.util.List;

public class SingleDrawableAnimation extends BaseAnimation {

    @Nullable
    private AbsDrawable drawable;
    private boolean text;

    public SingleDrawableAnimation(@NonNull AnchorView view,@Nullable AbsDrawable drawable) {
        super(view);
        this.drawable = drawable;
        // Fixed at construction; it decides both the sub-animator hooks and how resetState
        // restores alpha.
        text = drawable instanceof TextDrawable;
    }

    public AbsDrawable getDrawable(){
        return drawable;
    }

    @Override
    TextTyperAnimator createTyper() {
        // Non-text drawables get null, so getTextTyper returns null.
        return text?new TextTyperAnimator(this,(TextDrawable) drawable):null;
    }

    @Override
    TextRainbowAnimator createRainbow() {
        return text?new TextRainbowAnimator(this, (TextDrawable) drawable):null;
    }

    @Override
    Rect measure(@NonNull AnchorView view) {
        Rect rect = new Rect();
        List<Pair<Rect,AbsDrawable> > drawables = view.getContents();
        // An empty rect is returned when nothing matches; draw then clips to it and skips
        // drawContent.
        if (drawables==null||drawables.isEmpty()){
            return rect;
        }
        for (Pair<Rect,AbsDrawable> drawable:drawables){
            if (drawable==null||drawable.first==null||drawable.second==null){
                continue;
            }
            // Matched by identity, not equals.
            if (drawable.second == this.drawable){
                rect.set(drawable.first);
                break;
            }
        }
        return rect;
    }

    @Override
    void drawContent(Canvas canvas) {
        view.drawContent(canvas,bounds,drawable,view.getContentState());
    }

    @Override
    public void setAlphaValue(int value) {
        if (drawable!=null){
            drawable.setAlpha(value);
        }
    }

    @Override
    public void resetState() {
        if (drawable!=null){
            if (text){
                ((TextDrawable)drawable).resetAlpha();
            }else{
                drawable.setAlpha(255);
            }
        }
    }
}
