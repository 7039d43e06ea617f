/*
 * Draws every sprite in a shared list on each frame, holding the list's lock so that code changing
 * the list under the same lock cannot interleave with drawing. setSprites must run before the
 * first onDraw.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

class SpriteView extends View {
    private ArrayList<Sprite> sprites;

    SpriteView(Context context) {
        super(context);
    }

    public void setSprites(ArrayList<Sprite> sprites) {
        this.sprites = sprites;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this.sprites) {
            for (int i = 0; i < this.sprites.size(); i++) {
                this.sprites.get(i).draw(canvas);
            }
        }
    }
}
