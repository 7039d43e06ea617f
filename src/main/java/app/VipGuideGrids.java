/*
 * Shows or hides a group of eight guide grids for speech input, depending on the IVipSpeechConfig
 * in the current input state. onGridAdded caches each AnchorView child by its grid ID as it is
 * added. notifyInputDataChanged then reads the state through the attached InputComponents and
 * passes the config and its status-shown flag to updateGuide. updateGuide takes the first matching
 * case among the enable guide, the survey and the pay guide, makes the group visible, sets each
 * cached grid visible or invisible and, in the survey and pay cases, fills the text of the seventh
 * and eighth grids. Grids that were never added stay null and are skipped.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;

/**
 * 语音输入引导vip相关
 *
 */
public class VipGuideGrids extends GridGroup {

    /**
     * Assigned only by onGridAdded; each stays null until a child with the matching ID arrives,
     * which is why every use is null-checked.
     */
    private AnchorView firstGrid;
    private AnchorView secondGrid;
    private AnchorView thirdGrid;
    private AnchorView fourthGrid;
    private AnchorView fifthGrid;
    private AnchorView sixthGrid;
    private AnchorView seventhGrid;
    private AnchorView eighthGrid;

    /**
     * Registers the same two data type values that notifyInputDataChanged checks for.
     */
    public VipGuideGrids(Context context) {
        super(context);
        setDataTypes(new int[]{128, 134217728});
    }

    @Override
    protected void onGridAdded(Grid grid) {
        // Non-AnchorView grids and IDs outside the eight listed cases are ignored; a later grid
        // with the same ID replaces the cached one.
        if (grid instanceof AnchorView) {
            AnchorView anchor = (AnchorView) grid;
            switch (anchor.getID()) {
                case 1251:
                    firstGrid = anchor;
                    break;
                case 1253:
                    secondGrid = anchor;
                    break;
                case 1254:
                    thirdGrid = anchor;
                    break;
                case 1255:
                    fourthGrid = anchor;
                    break;
                case 1256:
                    fifthGrid = anchor;
                    break;
                case 1257:
                    sixthGrid = anchor;
                    break;
                case 1258:
                    seventhGrid = anchor;
                    break;
                case 1259:
                    eighthGrid = anchor;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null state data hides the whole group whatever dataType is; otherwise the guide is
     * recomputed only when BitFlags.hasFlag finds one of the two registered values in dataType,
     * and any other change leaves it as it is.
     */
    @Override
    public void notifyInputDataChanged(int dataType, Object params) {
        InputComponents ic = (InputComponents) getAttachInterface();
        InputStateData stateData = ic.getInputRecorder().getInputStateData();
        if (stateData == null) {
            setVisibility(View.INVISIBLE);
        } else if (BitFlags.hasFlag(dataType, 128)
                || BitFlags.hasFlag(dataType, 134217728)) {
            updateGuide(stateData.getVipSpeechConfig(), stateData.isStatusShown());
        }
    }

    /**
     * The cases are tested in order, so with several flags set the enable guide wins over the
     * survey and the survey over the pay guide. A true isSpeechLongTextState fails all three and
     * hides the group. A null config changes nothing and keeps the previous visibility.
     */
    private void updateGuide(IVipSpeechConfig vipSpeechConfig, boolean isSpeechLongTextState) {
        if (vipSpeechConfig != null) {
            if (vipSpeechConfig.isShowVipSpeechEnableGuide() && !isSpeechLongTextState) {
                // Enable guide: grids two to six show, and the first, seventh and eighth are
                // hidden.
                setVisibility(View.VISIBLE);
                if (null != firstGrid) {
                    firstGrid.setVisibility(View.INVISIBLE);
                }
                if (null != secondGrid) {
                    secondGrid.setVisibility(View.VISIBLE);
                }
                if (null != thirdGrid) {
                    thirdGrid.setVisibility(View.VISIBLE);
                }
                if (null != fourthGrid) {
                    fourthGrid.setVisibility(View.VISIBLE);
                }
                if (null != fifthGrid) {
                    fifthGrid.setVisibility(View.VISIBLE);
                }
                if (null != sixthGrid) {
                    sixthGrid.setVisibility(View.VISIBLE);
                }
                if (null != seventhGrid) {
                    seventhGrid.setVisibility(View.INVISIBLE);
                }
                if (null != eighthGrid) {
                    eighthGrid.setVisibility(View.INVISIBLE);
                }
            } else if (vipSpeechConfig.isShowSurvey() && !isSpeechLongTextState) {
                // Survey: only grids five to eight show, and the seventh and eighth get the survey
                // strings.
                setVisibility(View.VISIBLE);
                if (null != firstGrid) {
                    firstGrid.setVisibility(View.INVISIBLE);
                }
                if (null != secondGrid) {
                    secondGrid.setVisibility(View.INVISIBLE);
                }
                if (null != thirdGrid) {
                    thirdGrid.setVisibility(View.INVISIBLE);
                }
                if (null != fourthGrid) {
                    fourthGrid.setVisibility(View.INVISIBLE);
                }
                if (null != fifthGrid) {
                    fifthGrid.setVisibility(View.VISIBLE);
                }
                if (null != sixthGrid) {
                    sixthGrid.setVisibility(View.VISIBLE);
                }
                if (null != seventhGrid) {
                    seventhGrid.setVisibility(View.VISIBLE);
                    // Text is replaced only when the grid has a text content pair holding a
                    // TextDrawable; otherwise the grid keeps the text it had.
                    Pair<Rect, AbsDrawable> pair = seventhGrid.getTextContent();
                    if (pair != null) {
                        AbsDrawable drawable = pair.second;
                        if (drawable instanceof TextDrawable) {
                            ((TextDrawable) drawable).setText(mContext.getString(R.string.vip_speech_survey_content));
                        }
                    }
                }
                if (null != eighthGrid) {
                    eighthGrid.setVisibility(View.VISIBLE);
                    Pair<Rect, AbsDrawable> pair = eighthGrid.getTextContent();
                    if (pair != null) {
                        AbsDrawable drawable = pair.second;
                        if (drawable instanceof TextDrawable) {
                            ((TextDrawable) drawable).setText(mContext.getString(R.string.vip_speech_survey));
                        }
                    }
                }
            } else if (vipSpeechConfig.isShowVipSpeechPayGuide() && !isSpeechLongTextState) {
                // Pay guide: same visibilities as the survey case; only the texts differ.
                setVisibility(View.VISIBLE);
                if (null != firstGrid) {
                    firstGrid.setVisibility(View.INVISIBLE);
                }
                if (null != secondGrid) {
                    secondGrid.setVisibility(View.INVISIBLE);
                }
                if (null != thirdGrid) {
                    thirdGrid.setVisibility(View.INVISIBLE);
                }
                if (null != fourthGrid) {
                    fourthGrid.setVisibility(View.INVISIBLE);
                }
                if (null != fifthGrid) {
                    fifthGrid.setVisibility(View.VISIBLE);
                }
                if (null != sixthGrid) {
                    sixthGrid.setVisibility(View.VISIBLE);
                }
                if (null != seventhGrid) {
                    seventhGrid.setVisibility(View.VISIBLE);
                    Pair<Rect, AbsDrawable> pair = seventhGrid.getTextContent();
                    if (pair != null) {
                        AbsDrawable drawable = pair.second;
                        // The pay guide content string is used as a format and filled with
                        // getTryLeftTime from the config.
                        if (drawable instanceof TextDrawable) {
                            ((TextDrawable) drawable).setText(String.format(mContext.getString(R.string
                                    .vip_speech_pay_guide_content), vipSpeechConfig.getTryLeftTime()));
                        }
                    }
                }
                if (null != eighthGrid) {
                    eighthGrid.setVisibility(View.VISIBLE);
                    Pair<Rect, AbsDrawable> pair = eighthGrid.getTextContent();
                    if (pair != null) {
                        AbsDrawable drawable = pair.second;
                        if (drawable instanceof TextDrawable) {
                            ((TextDrawable) drawable).setText(mContext.getString(R.string.vip_speech_pay));
                        }
                    }
                }
            } else {
                // Reached when no case matched, including every time the status-shown flag is set.
                // The whole group is hidden, and each grid keeps its last visibility.
                setVisibility(View.INVISIBLE);
            }
        }
    }
}
