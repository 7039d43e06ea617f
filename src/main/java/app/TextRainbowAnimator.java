/*
 * Moves a text drawable's colour gradient. Translations given as fractions of the text's intrinsic
 * size become integer shader offsets, and applyRainbow writes them into the shader's local matrix
 * and switches the shader on. Each axis accepts one change until allowUpdate. setRainbowParams
 * configures the gradient, or turns the whole animator off when the text is empty.
 */
package app;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.ITextRainbow;

public class TextRainbowAnimator implements AnimatorBase<TextRainbowAnimator>, ITextRainbow {

    private FrameDrawableListener host;
    private TextDrawable drawable;
    /**
     * Cleared only by setRainbowParams on empty text; neither reset nor allowUpdate sets it back.
     */
    private boolean enabled;
    private float xTranslation;
    private float yTranslation;
    private int xShaderOffset;
    private int yShaderOffset;
    private Matrix shaderMatrix;
    private boolean xEnabled;
    private boolean yEnabled;

    public TextRainbowAnimator(FrameDrawableListener host, TextDrawable drawable) {
        this.enabled = true;
        // NaN compares unequal to every value under Float.compare, so the first translation, even
        // 0, is accepted.
        this.xTranslation = Float.NaN;
        this.yTranslation = Float.NaN;
        this.xShaderOffset = 0;
        this.yShaderOffset = 0;
        this.shaderMatrix = new Matrix();
        this.xEnabled = true;
        this.yEnabled = true;
        this.host = host;
        this.drawable = drawable;
    }

    @Override
    public void setXTranslation(float value) {
        if (Float.compare(xTranslation, value) == 0 || !enabled || !xEnabled) return;
        host.setVisible(true);
        xTranslation = value;
        // Example: intrinsic width 200 and translation 0.25 give an offset of 50; the cast
        // truncates toward zero.
        xShaderOffset = (int)(drawable.getIntrinsicWidth() * xTranslation);
        host.invalidate();
        xEnabled = false;
    }

    @Override
    public void setYTranslation(float value) {
        if (Float.compare(yTranslation, value) == 0 || !enabled || !yEnabled) return;
        host.setVisible(true);
        yTranslation = value;
        yShaderOffset = (int)(drawable.getIntrinsicHeight() * yTranslation);
        host.invalidate();
        yEnabled = false;
    }

    @Override
    public float getXTranslation() {
        return 0;
    }

    @Override
    public float getYTranslation() {
        return 0;
    }

    @Override
    public void setRainbowParams(int style, int[] colors, float[] positions, Shader.TileMode mode) {
        if (TextUtils.isEmpty(drawable.getText())) {
            //no text, so won't draw shader.
            enabled = false;
            return;
        }
        drawable.setShaderParams(style, colors, positions, mode);
    }

    public void setBounds(@NonNull Rect bounds) {
        return;
    }

    public void applyRainbow() {
        if (!enabled) return;
        // With both offsets at 0 nothing changes, so whether the shader is used stays as it was.
        if (xShaderOffset == 0 && yShaderOffset == 0) return;
        Shader shader = drawable.getShader();
        if (shader == null) return;
        // setTranslate replaces the matrix content, so offsets do not accumulate across frames.
        shaderMatrix.setTranslate(xShaderOffset, yShaderOffset);
        shader.setLocalMatrix(shaderMatrix);
        drawable.setUseShader(true);
    }

    public void allowUpdate() {
        xEnabled = true;
        yEnabled = true;
        shaderMatrix.reset();
    }

    public void reset() {
        xTranslation = Float.NaN;
        yTranslation = Float.NaN;
        xShaderOffset = 0;
        yShaderOffset = 0;
        // Turns the shader off, unlike allowUpdate, which only unlocks the axes.
        drawable.setUseShader(false);
        xEnabled = true;
        yEnabled = true;
        shaderMatrix.reset();
    }
}
