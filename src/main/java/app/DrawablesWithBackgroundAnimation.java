/*
 * Animates the anchor view's contents together with its background. Both are captured once in the
 * constructor, bounds span the whole view, and alpha changes reach every content drawable and the
 * background.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;

import java.util.ArrayList;
import java.util.List;

public class DrawablesWithBackgroundAnimation  extends BaseAnimation {

    private List<AbsDrawable> drawables;
    private AbsDrawable background;

    public DrawablesWithBackgroundAnimation(@NonNull AnchorView view){
        super(view);
        List<Pair<Rect,AbsDrawable>> contents = view.getContents();
        drawables = new ArrayList<>();
        if (contents!=null&&!contents.isEmpty()){
            for (Pair<Rect,AbsDrawable> contend:contents){
                if (contend!=null&&contend.second!=null){
                    drawables.add(contend.second);
                }
            }
        }
        // May be null, in which case only the contents take alpha.
        background = view.getBackground();
    }


    @Override
    Rect measure(@NonNull AnchorView view) {
        Rect rect = new Rect();
        view.getBounds(rect);
        return rect;
    }

    @Override
    void drawContent(Canvas canvas) {
        // Paints the background first, the contents over it and the foreground last; the
        // foreground gets no alpha from this class.
        view.drawBackground(canvas);
        view.drawContents(canvas,null);
        view.drawForeground(canvas);
    }

    @Override
    public void setAlphaValue(int value) {
        for (AbsDrawable drawable:drawables){
            drawable.setAlpha(value);
        }
        if (background!=null){
            background.setAlpha(value);
        }
    }

    @Override
    public void resetState() {
        for (AbsDrawable drawable:drawables){
            // Text drawables use their own resetAlpha; other drawables and the background return
            // to 255.
            if (drawable instanceof TextDrawable){
                ((TextDrawable)drawable).resetAlpha();
            }else{
                drawable.setAlpha(255);
            }
        }
        if (background!=null){
            background.setAlpha(255);
        }
    }
}
