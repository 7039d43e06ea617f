/*
 * Supplies the grid cells of EmojiCandidatePager from a DecodeResult. getItemGridType sorts each
 * candidate into a text or an image cell. getGrid builds a new AnchorView or refills a reused one
 * through createTextGrid or createImageGrid, then tags it with its position. measureChild and
 * layoutChild size and place the content drawable and corner drawable using the pager's child
 * padding. The adapter shares pager state: its drawables, font size, padding, cached count and the
 * shared extraDrawable. setDecodeResult must run before any cell is requested, since
 * getItemGridType and getGrid use decodeResult without a null check.
 */
package app;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextScaleDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.entity.ResultNodeInfo;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

/**
 * The items of an EmojiCandidatePager: every candidate of the decode result, a text cell for a
 * word and an image cell for an emoji candidate (its bitmap, drawn through the pager's pool of
 * emoji drawables) or a cloud placeholder. A cell carries the labels that commit its candidate.
 */
public class EmojiCandidateAdapter extends BaseAdapter {

    final EmojiCandidatePager pager;

    /**
     * Null until setDecodeResult runs; getCount then reports 0.
     */
    private DecodeResult decodeResult;

    EmojiCandidateAdapter(EmojiCandidatePager pager) {
        this.pager = pager;
    }

    public void setDecodeResult(DecodeResult result) {
        decodeResult = result;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return decodeResult != null ? decodeResult.getCandidateWordCount() : 0;
    }

    @Override
    public int getGridTypeCount() {
        // Type 0 is a text cell and type 1 an image cell.
        return 2;
    }

    @Override
    public int getItemGridType(int position) {
        // A missing candidate is raised as an Error carrying the position and both counts, showing
        // how far the pager's cached count ran past the result.
        ICandidateWord candidate = decodeResult.getCandidateWord(position);
        if (candidate == null) {
            throw new IllegalAccessError("the candidate word is null, position = " + position + ", cacheCount = "
                    + pager.getCount() + ", currentCount = " + decodeResult.getCandidateWordCount());
        }
        // A cloud placeholder is an image cell even without a bitmap. An emoji candidate without
        // bitmap data falls through to a text cell.
        if (SmartResultType.isCloudPerch(candidate)) {
            return 1;
        }
        if (isEmoji(candidate) && ((SmartResult) candidate).getBitmapData() != null) {
            return 1;
        }
        return 0;
    }

    private static boolean isEmoji(ICandidateWord candidate) {
        // The instanceof check guards the SmartResult cast that callers make after isEmoji returns
        // true.
        return candidate.getInfo() != null && candidate instanceof SmartResult
                && EngineUtils.containsValue(candidate.getInfo().getWordLocation(), 16384);
    }

    @Override
    public Grid getGrid(int position, Grid reusedGrid, GridGroup parent) {
        int cacheCount = pager.getCount();
        // Candidates are fetched lazily: at the last known one the engine is asked for more, and
        // the pager grows to the engine's full count.
        if (position == cacheCount - 1 && decodeResult.hasMoreCandidateWord(cacheCount)) {
            // Example: with 20 cached items at position 19, if the engine now reports 32 the pager
            // is extended to 32; a count of 20 or fewer leaves it unchanged.
            int candidateWordCount = decodeResult.getCandidateWordCount();
            if (candidateWordCount > cacheCount) {
                pager.extendItemCount(candidateWordCount);
            }
        }
        AnchorView gridGroup;
        // The same classification is recomputed in measureChild and layoutChild, so all three
        // agree on the cell type.
        if (getItemGridType(position) == 0) {
            gridGroup = createTextGrid(position, reusedGrid);
        } else {
            gridGroup = createImageGrid(position, reusedGrid);
        }
        // The pager reads the position back from the tag when the cell is touched.
        gridGroup.setTag(position);
        gridGroup.setOnGridTouchEventListener(pager);
        return gridGroup;
    }

    private AnchorView createTextGrid(int position, Grid reusedGrid) {
        AnchorView gridGroup;
        MultiColorTextDrawable textDrawable;
        // A reused grid must be a text cell built below: its pair 0 drawable is cast to
        // MultiColorTextDrawable and would fail on an image cell.
        if (reusedGrid != null) {
            gridGroup = (AnchorView) reusedGrid;
            textDrawable = (MultiColorTextDrawable) gridGroup.getPairAt(0).second;
        } else {
            gridGroup = new AnchorView(pager.mContext);
            gridGroup.setType(12);
            gridGroup.setDividerVisible(false);
            gridGroup.setBackground(pager.mKeyBackground);

            TextScaleDrawable textScaleDrawable = new TextScaleDrawable();
            textScaleDrawable.setTextMinSize(pager.candidateFontSize);
            // Ellipsizing at the left keeps the end of an over-long word visible, with "..." in
            // front of it.
            textScaleDrawable.setEllipsizeAtLeft(true);
            textScaleDrawable.setEllipsize("...");
            textScaleDrawable.setLineSpace((int) pager.mContext.getResources().getDimension(R.dimen.DIP_2));
            textDrawable = new MultiColorTextDrawable(textScaleDrawable);
            if (pager.mKeyForeground != null) {
                textDrawable.merge(pager.mKeyForeground, true);
            }
            textDrawable.setAlign(1);
            gridGroup.addPair(new Pair<Rect, AbsDrawable>(new Rect(), textDrawable));

            gridGroup.setLabel(0, new CellLabel());
            gridGroup.setLabel(1, new CellLabel());
        }

        // The size is recomputed on every bind, so reused cells follow the current foreground and
        // ratio settings.
        if (pager.mKeyForeground != null) {
            textDrawable.setTextDrawingProxy(pager.mKeyForeground.getTextDrawingProxy());
            float textSize = pager.mKeyForeground.getScaleTextSize();
            KeyboardSettings settings = getKeyboardSettings();
            if (settings != null) {
                // The ratio is a percentage: 30 * 120 / 100 gives 36.
                textSize = textSize * settings.getCandidateTextSizeRatio() / 100.0f;
            }
            textDrawable.setTextSize(textSize);
        }

        // This is non-null here, because getItemGridType already threw for a null candidate at
        // this position.
        ICandidateWord candidate = decodeResult.getCandidateWord(position);
        String word = candidate.getWord();
        textDrawable.setText(word);

        ResultNodeInfo info = candidate.getInfo();
        // Contact words get the icon corner, cloud results the cloud corner.
        if (info != null && EngineUtils.isContactWord(info.getWordContext())) {
            gridGroup.setCornerDrawable(pager.iconDrawable);
        } else if (SmartResultType.isCloudResult(candidate)) {
            gridGroup.setCornerDrawable(pager.cornerDrawable);
        } else {
            // Clearing matters for reused cells, which would otherwise keep the corner of their
            // previous candidate.
            gridGroup.setCornerDrawable(null);
        }

        CellLabel hWord = gridGroup.getLabel(0);
        CellLabel vWord = gridGroup.getLabel(1);
        if (info != null && SmartResultType.isContact(info.getWordContext())
                && SmartResultType.isPredict(info.getFlagInfo())) {
            // A predicted contact entry opens the contacts (key code -1110).
            hWord.setType(3);
            hWord.setKeyCode(-1110);
            // The slide label is cleared so a reused cell does not commit its previous word on a
            // slide.
            vWord.clear();
        } else {
            setCandidateLabels(hWord, vWord, word, position);
        }
        return gridGroup;
    }

    private AnchorView createImageGrid(int position, Grid reusedGrid) {
        AnchorView gridGroup;
        if (reusedGrid != null) {
            gridGroup = (AnchorView) reusedGrid;
        } else {
            gridGroup = new AnchorView(pager.mContext);
            gridGroup.setType(12);
            gridGroup.setDividerVisible(false);
            gridGroup.setBackground(pager.mKeyBackground);
            gridGroup.addPair(new Pair<Rect, AbsDrawable>(new Rect(), null));
            gridGroup.setLabel(0, new CellLabel());
            gridGroup.setLabel(1, new CellLabel());
        }
        // Image cells never show a corner. Clearing it also drops a reused cell's old corner, so
        // reserveRight falls back to the right padding.
        gridGroup.setCornerDrawable(null);

        ICandidateWord candidate = decodeResult.getCandidateWord(position);
        CellLabel hWord = gridGroup.getLabel(0);
        CellLabel vWord = gridGroup.getLabel(1);
        if (isEmoji(candidate) && ((SmartResult) candidate).getBitmapData() != null) {
            SmartResult smartResult = (SmartResult) candidate;
            // A new BitmapDrawable is wrapped on every bind, and the pager turns it into the
            // drawing drawable through obtainEmojiDrawable.
            gridGroup.getMainPair().second = pager.obtainEmojiDrawable(
                    new BitmapDrawable(pager.mContext.getResources(), smartResult.getBitmapData()));
            setCandidateLabels(hWord, vWord, candidate.getWord(), position);
        } else {
            // The cloud placeholder is made once and shared by every placeholder cell.
            if (pager.extraDrawable == null) {
                pager.extraDrawable = new ResDrawable(pager.mContext, R.drawable.cloud);
            }
            gridGroup.getMainPair().second = pager.extraDrawable;
            gridGroup.setContentMode(0);
            // The placeholder carries no commit labels, so it has no word to commit.
            hWord.clear();
            vWord.clear();
        }
        return gridGroup;
    }

    // A tap (type 4) and a vertical slide (type 10) both commit the candidate at position.
    private static void setCandidateLabels(CellLabel hWord, CellLabel vWord, String word, int position) {
        // Both labels hold the same word, key code and position, so either gesture commits the
        // same candidate.
        hWord.setType(4);
        hWord.setWord(word);
        hWord.setKeyCode(-65);
        hWord.setPosition(position);

        vWord.setType(10);
        vWord.setWord(word);
        vWord.setKeyCode(-65);
        vWord.setPosition(position);
    }

    private KeyboardSettings getKeyboardSettings() {
        Object attach = pager.getAttachInterface();
        if (attach instanceof InputComponents) {
            // Without InputComponents attached there are no settings, and the foreground's text
            // size is used unscaled.
            return ((InputComponents) attach).getInputRecorder().getKeyboardSettings();
        }
        return null;
    }

    /** The room the cell's content needs: paddings, content and the corner reserve. */
    @Override
    public void measureChild(int position, Grid child, int widthSpec, int heightSpec) {
        AnchorView gridGroup = (AnchorView) child;
        Rect padding = pager.mChildPadding;
        AbsDrawable content = gridGroup.getPairAt(0).second;
        // Example: left padding 10, right padding 8 and a corner 12 wide give 10 + 12 = 22 before
        // the content width is added.
        int width = padding.left + reserveRight(gridGroup);
        if (content != null) {
            if (getItemGridType(position) == 0) {
                width += content.getIntrinsicWidth();
            } else {
                int contentHeight = heightSpec - padding.top - padding.bottom;
                int w = content.getIntrinsicWidth();
                int h = content.getIntrinsicHeight();
                if (contentHeight > 0 && w > 0 && h > 0) {
                    // The image takes the width derived for the available content height, but
                    // never more than its intrinsic width, so it is not widened past its own size.
                    width += Math.min(w, MeasureUtils.getWidthByHeight(w, h, contentHeight));
                } else {
                    // With no usable height or size, the intrinsic width is used, and a negative
                    // width counts as 0.
                    width += Math.max(w, 0);
                }
            }
        }
        // In a page the cell fills the cells it spans; alone it takes what it needs.
        gridGroup.setMeasuredDimens(Math.max(width, widthSpec), heightSpec);
    }

    // The right side keeps room for the corner drawable, at least the right padding.
    private int reserveRight(AnchorView gridGroup) {
        AbsDrawable corner = gridGroup.getCornerDrawable();
        int cornerWidth = corner != null ? corner.getIntrinsicWidth() : 0;
        // Example: a 12-wide corner against a right padding of 8 reserves 12; with no corner, 8 is
        // reserved.
        return Math.max(cornerWidth, pager.mChildPadding.right);
    }

    @Override
    public void layoutChild(int position, Grid child, int left, int top, int right, int bottom) {
        AnchorView gridGroup = (AnchorView) child;
        gridGroup.setBounds(left, top, right, bottom);

        Rect padding = pager.mChildPadding;
        int contentLeft = left + padding.left;
        int contentTop = top + padding.top;
        int contentBottom = bottom - padding.bottom;
        int contentRight = right - reserveRight(gridGroup);

        AbsDrawable corner = gridGroup.getCornerDrawable();
        if (corner != null) {
            // The corner sits in the reserved strip, top-aligned with the content. Because the
            // reserve is at least the corner's width, the corner never extends past the right
            // edge.
            gridGroup.setCornerBounds(contentRight, contentTop, contentRight + corner.getIntrinsicWidth(),
                    contentTop + corner.getIntrinsicHeight());
        }

        Pair<Rect, AbsDrawable> p = gridGroup.getPairAt(0);
        // Text cells and image cells with no drawable fill the whole content rect. An image is
        // placed FIT_CENTER inside it, using the shared scratch rect only for the length of this
        // call.
        if (getItemGridType(position) == 0 || p.second == null) {
            p.first.set(contentLeft, contentTop, contentRight, contentBottom);
        } else {
            Grid.mTmpInvalRect.set(contentLeft, contentTop, contentRight, contentBottom);
            MeasureUtils.measurePosition(p.first, p.second, ImageView.ScaleType.FIT_CENTER, Grid.mTmpInvalRect);
        }
    }
}
