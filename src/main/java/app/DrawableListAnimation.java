/*
 * Animates every content drawable of the anchor view as one unit. It collects the non-null
 * drawables from getContents, uses the whole view as bounds, paints the contents without the
 * background, and applies alpha to each collected drawable.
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

public class DrawableListAnimation extends BaseAnimation {

    private List<AbsDrawable> drawables;

    public DrawableListAnimation(@NonNull AnchorView view){
        super(view);
        List<Pair<Rect,AbsDrawable>> contents = view.getContents();
        drawables = new ArrayList<>();
        // A null or empty content list leaves the list empty, so alpha changes do nothing.
        if (contents==null||contents.isEmpty()){
            return;
        }
        for (Pair<Rect,AbsDrawable> contend: contents){
            // Null pairs and pairs without a drawable are skipped.
            if (contend!=null&&contend.second!=null){
                drawables.add(contend.second);
            }
        }
    }

    /**
     * Replaces the collected drawables with the new view's drawables.
     */
    @Override
    public void setView(@NonNull AnchorView view){
        super.setView(view);
        // Cleared first so drawables from the old view stop receiving alpha; bounds still need
        // refresh().
        drawables.clear();
        List<Pair<Rect,AbsDrawable>> contents = view.getContents();
        if (contents==null||contents.isEmpty()){
            return;
        }
        for (Pair<Rect,AbsDrawable> contend: contents){
            if (contend!=null&&contend.second!=null){
                drawables.add(contend.second);
            }
        }
    }

    @Override
    Rect measure(@NonNull AnchorView view) {
        Rect rect = new Rect();
        view.getBounds(rect);
        return rect;
    }

    @Override
    void drawContent(Canvas canvas) {
        view.drawContents(canvas,null);
    }

    @Override
    public void setAlphaValue(int value) {
        for (AbsDrawable drawable:drawables){
            drawable.setAlpha(value);
        }
    }

    @Override
    public void resetState() {
        for (AbsDrawable drawable:drawables){
            // Text drawables restore through their own resetAlpha; others return to 255.
            if (drawable instanceof TextDrawable){
                ((TextDrawable)drawable).resetAlpha();
            }else{
                drawable.setAlpha(255);
            }
        }
    }
}
