package app;

/**
 * One change a sprite goes through while it is alive (a move, a fade, a turn...), applied on
 * every frame with the time since the sprite started.
 */
public interface SpriteModifier {
    void apply(Sprite sprite, long elapsed);
}
