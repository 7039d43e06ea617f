/*
 * Switches between two child grids, one drawing the request image and one drawing the candidate
 * result list, according to the latest cloud request status. updateStatus resets the chosen grid's
 * data, hides the other grid, and sizes both this group and the visible grid to that grid's own
 * width and height. It stores that size in gridSize for the view and the popup window to read.
 * Touches are forwarded only while the result grid is the one in use.
 */
package app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;

public class PinyinCloudGroup extends GridGroup {
    private CloudModel model;
    /**
     * Holds {width, height} and stays {0, 0} until a start-request or diff-result status arrives.
     * getGridSize returns this same array, so callers holding it see later updates.
     */
    private int[] gridSize;
    private CloudRequestStatus status;

    private RequestGrid requestGrid;
    private ResultGrid resultGrid;

    public PinyinCloudGroup(Context context, CloudController dataProvider, SourcedGrid source) {
        super(context);
        model = new CloudModel(mContext, source, dataProvider);
        requestGrid = new RequestGrid(context, model.getImageSource());
        resultGrid = new ResultGrid(context, model.getCandidateData());

        addGrid(requestGrid);
        addGrid(resultGrid);

        gridSize = new int[2];
    }

    public void updateStatus(CloudRequestStatus status) {
        this.status = status;
        // Any other status changes nothing: visibility, bounds and the stored size stay as they
        // were.
        if (status == CloudRequestStatus.cloudHasDiffResult) {
            model.getCandidateData().reset();
            requestGrid.setVisibility(View.GONE);
            resultGrid.setVisibility(View.VISIBLE);
            int width = resultGrid.getWidth();
            int height = resultGrid.getHeight();

            this.setBounds(0, 0, width, height);
            gridSize[0] = width;
            gridSize[1] = height;
            resultGrid.setBounds(0, 0, width, height);
        } else if (status == CloudRequestStatus.cloudStartRequest) {
            model.getImageSource().reset();
            requestGrid.setVisibility(View.VISIBLE);
            resultGrid.setVisibility(View.GONE);
            int width = requestGrid.getWidth();
            int height = requestGrid.getHeight();

            this.setBounds(0, 0, width, height);
            gridSize[0] = width;
            gridSize[1] = height;
            requestGrid.setBounds(0, 0, width, height);
        }
    }

    public int[] getGridSize() {
        return gridSize;
    }

    public void dispatchTouch(MotionEvent e) {
        // Touches that arrive under any other status, including while a request is in progress,
        // are dropped.
        if ((status == CloudRequestStatus.cloudHasDiffResult)) {
            resultGrid.dispatchTouch(e);
        }
    }
}
