/*
 * Declares two callbacks that each receive a MusicEffectProvider, one for binding and one for
 * unbinding.
 */
package app;

public interface SkinManagerListener {
    void onManagerBound(MusicEffectProvider provider);
    void onManagerUnbound(MusicEffectProvider provider);
}
