/*
 * Key feedback source that also selects, plays and describes named effects.
 */
package app;

public interface MusicEffectProvider extends KeyFeedback {
	void setEffectMode(int value);

	void playEffect(String name);

	String getEffectInfo(String path);

	int getEffectCount();
}
