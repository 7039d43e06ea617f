/*
 * Animates one bitmap. configure sets the start time and modifier list, and start places the
 * bitmap's centre on a point; both must run before update. update derives position from velocity
 * and acceleration and rotation from angular speed for the elapsed time, then lets each modifier
 * adjust the sprite. draw renders the bitmap rotated and scaled around its centre, and skips
 * frames once the sprite has passed the clip bounds in the direction it accelerates.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * 动画精灵（支持旋转/缩放/透明度/裁剪矩形）
 */
public class Sprite {

    protected Bitmap bitmap;

    /** 缩放比例（默认1.0） */
    public float scale = 1.0f;

    /** 透明度（0-255） */
    public int alpha = 255;

    /** 初始旋转角度（度） */
    public float initialRotation = 0f;

    /** 旋转角速度 */
    public float angularSpeed = 0f;

    /** 当前X坐标 */
    public float x;
    /** 当前Y坐标 */
    public float y;

    /** X方向速度 */
    public float velocityX = 0f;
    /** Y方向速度 */
    public float velocityY = 0f;

    /** X方向加速度 */
    public float accelX;
    /** Y方向加速度 */
    public float accelY;

    /** 当前动画开始时间 */
    protected long startTime;
    /** 旋转角度（度） */
    private float rotation;
    /** 动画持续时间 */
    private long duration;

    /** X轴中心偏移 */
    private int pivotX;
    /** Y轴中心偏移 */
    private int pivotY;

    private List<SpriteModifier> modifiers;

    /** 是否启用裁剪矩形 */
    private boolean clipEnabled = false;
    /** 裁剪边界 */
    private int boundLeft;
    private int boundRight;
    private int boundTop;
    private int boundBottom;

    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    protected Sprite() {
    }

    public Sprite(Bitmap bitmap) {
        this();
        this.bitmap = bitmap;
    }

    /**
     * Only scale and alpha are reset; position, velocities and rotation keep their values.
     */
    public void reset() {
        this.scale = 1.0f;
        this.alpha = 255;
    }

    /**
     * 开启裁剪，裁剪坐标是以center为中心的区域
     */
    public void setClipBounds(Point center, Rect rect) {
        // Bounds use only the rect's size, centred on center; for example, 100×60 around (200,
        // 300) gives x from 150 to 250 and y from 270 to 330.
        this.clipEnabled = true;
        int w = rect.right - rect.left;
        int h = rect.bottom - rect.top;
        boundLeft = center.x - w / 2;
        boundRight = center.x + w / 2;
        boundTop = center.y - h / 2;
        boundBottom = center.y + h / 2;
    }

    public void start(long duration, float startX, float startY) {
        // Stores the top-left origin so that the bitmap centre lands on the given point; a 40×40
        // bitmap started at (100, 100) begins at (80, 80).
        this.pivotX = bitmap.getWidth() / 2;
        this.pivotY = bitmap.getHeight() / 2;
        this.startX = startX - pivotX;
        this.startY = startY - pivotY;
        this.x = this.startX;
        this.y = this.startY;
        this.duration = duration;
    }

    /**
     * 每帧更新动画状态
     * @return 是否仍在动画中
     */
    public boolean update(long frameTime) {
        long elapsed = frameTime - startTime;
        // After the duration, the state is left unchanged and false tells the caller the sprite
        // has finished.
        if (elapsed > duration) {
            return false;
        }
        // Position is start + v·t + a·t², with t in frameTime units and no ½ factor, so accelX is
        // the full t² coefficient.
        x = startX + velocityX * elapsed + accelX * elapsed * elapsed;
        y = startY + velocityY * elapsed + accelY * elapsed * elapsed;
        // angularSpeed is in degrees per 1000 time units; for example, 90 over 500 elapsed adds 45
        // degrees.
        rotation = initialRotation + (angularSpeed * elapsed) / 1000;

        for (int i = 0; i < modifiers.size(); i++) {
            SpriteModifier modifier = modifiers.get(i);
            modifier.apply(this, elapsed);
        }
        return true;
    }

    public void draw(Canvas canvas) {
        // 超出裁剪边界时不绘制
        if (clipEnabled) {
            // Each axis is tested only against the edge it accelerates toward, so zero
            // acceleration on an axis never hides the sprite on that axis.
            if ((accelX < 0 && x < boundLeft) || (accelX > 0 && x > boundRight)) {
                return;
            }
            if ((accelY < 0 && y < boundTop) || (accelY > 0 && y > boundBottom)) {
                return;
            }
        }
        // Rotates, then scales around the bitmap centre, then moves to (x, y), so scaling does not
        // shift the centre.
        matrix.reset();
        matrix.postRotate(rotation, pivotX, pivotY);
        matrix.postScale(scale, scale, pivotX, pivotY);
        matrix.postTranslate(x, y);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /** 动画开始时的X原点 */
    private float startX;
    /** 动画开始时的Y原点 */
    private float startY;

    public Sprite configure(long frameTime, List<SpriteModifier> modifiers) {
        this.startTime = frameTime;
        this.modifiers = modifiers;
        return this;
    }
}
