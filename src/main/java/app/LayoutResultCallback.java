package app;

/** Callback for the result of layout data loading. */
public interface LayoutResultCallback<T> {
	/**
	 * Receives the layout with its keyboard and layout type and the metrics computed for it.
	 */
	void onResult(int keyboardType, int layoutType, boolean isLandscape,
				  T layoutData, CandidateStyle params);
}
