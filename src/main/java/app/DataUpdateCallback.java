package app;

/** Callback for the result of layout data loading. */
public interface DataUpdateCallback<T> {
	/**
	 * Receives the layout with its keyboard and layout type and the metrics computed for it.
	 */
	void onLayoutResult(int keyboardType, int layoutType, boolean isLandscape,
				  T layoutData, CandidateStyle params);
}
