package app;

/**
 * Told when the installed emoji packages change; EmojiDataManager keeps one. No code calls it
 * yet, so it declares nothing.
 */
public interface EmojiChangeListener {
}
