/*
 * Declares a status-change callback and a per-candidate draw callback that receives position,
 * label and geometry.
 */
package app;

public interface CandidateRenderer {
    void onStatusChange(int status);

    void onDrawCandidate(int position, CellLabel label,
                         int x, int y, int width, int height,
                         int paddingLeft, int paddingTop);
}
