/*
 * Supplies the candidate bar's grids. It merges the decoder's candidate words with
 * search-suggestion content that update() fetches from the search-suggestion manager. update()
 * resets the per-update state, picks a smart card, an associate-suggestion block or an image card,
 * and then notifies the grid. The grid then calls getCount, getGrid, measureChild and layoutChild.
 * Suggestion items occupy the positions sugStart to sugStart+sugCount-1. Each position-based
 * method therefore shifts later positions back by sugCount before asking the decode result, and
 * all of them expect update() to have set decodeResult.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateAssociateData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateImageData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateSmartCardData;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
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

import java.util.Iterator;
import java.util.List;

public class CandidateAreaAdapter
        extends BaseAdapter {
    /**
     * Owning view; it supplies the paddings, drawables, context, cached item count and inner width
     * used by measuring, layout and grid creation.
     */
    final CandidateArea area;

    private DecodeResult decodeResult;
    private int measuredWidth;
    /**
     * -1 means no image card; loadImageCard sets 0 when it shows one, and measureChild and
     * layoutChild size that position differently.
     */
    private int imagePosition = -1;
    private boolean imageShown = false;

    private SearchSugCandidateSmartCardData smartCardData;
    private SearchSugCandidateAssociateData associateData;
    private SearchSugCandidateImageData imageData;
    private ISearchSugManager searchSugManager;
    private Bitmap imageBitmap;
    /**
     * While true, the positions sugStart to sugStart+sugCount-1 are suggestion items. sugStart and
     * sugCount are not reset in update(), but they are read only while this is true, and it
     * becomes true only right before markSugShown sets them.
     */
    private boolean hasSugItems = false;
    private int sugStart = -1;
    private int sugCount = 0;

    protected CandidateAreaAdapter(CandidateArea area) {
        this.area = area;
    }

    /**
     * Must run before the grid queries the adapter, because getCount, getGrid and getItemGridType
     * read decodeResult and the suggestion fields set here.
     */
    public void update(ImeStateAccessor accessor) {
        decodeResult = accessor.getDecodeResult();


        // Clears everything from the previous update, so content that no longer applies is not
        // counted or drawn again.
        imagePosition = -1;
        associateData = null;
        smartCardData = null;
        hasSugItems = false;
        imageData = null;
        imageBitmap = null;

        searchSugManager = accessor.getSearchSugManager();
        if (Logging.isDebugLogging()) {
            Logging.d("CandidateArea", "mSearchSugManager= " + searchSugManager);
        }

        if (searchSugManager != null) {
            // The smart card under key "18" takes priority; associate suggestions under "11" are
            // consulted only when no smart card is returned.
            SearchSugCandidateData sugCandidateData =
                    searchSugManager.getSearchSugCandidateData("18");
            if (sugCandidateData instanceof SearchSugCandidateSmartCardData) {
                smartCardData = (SearchSugCandidateSmartCardData) sugCandidateData;

            } else {
                SearchSugCandidateData candidateData = searchSugManager.getSearchSugCandidateData("11");
                if (candidateData instanceof SearchSugCandidateAssociateData) {
                    associateData = (SearchSugCandidateAssociateData) candidateData;

                    // The check runs twice because removing duplicates can empty the suggestion
                    // list; shows are logged only when items remain.
                    hasSugItems = shouldShowSug();
                    if (hasSugItems) {
                        removeDuplicateSugItems();
                        hasSugItems = shouldShowSug();
                        if (hasSugItems) {
                            markSugShown();
                        }
                    } else {
                        // An image card is tried only when the suggestions fail their first check;
                        // suggestions emptied by de-duplication load no image card.
                        loadImageCard();
                    }
                } else {
                    loadImageCard();
                }
            }
        }

        // Makes the grid re-query the count and the grids for the new state.
        notifyDataSetChanged();
    }

    /**
     * Width is the drawable's intrinsic width plus the left padding plus the larger of the corner
     * width and the right padding, capped at the area's inner width. The first child's paddings
     * are scaled by 1.3. Example: drawable 100, left 10, right 12, corner 8 gives 122 at index 1.
     * Index 0 adds 13 and max(8, 15), giving 128. Height is passed as 0.
     */
    @Override
    public void measureChild(int childIndex, Grid child, int sizeHierarchy, int parentBound) {
        AnchorView gridGroup = (AnchorView) child;
        AbsDrawable drawable = gridGroup.getPairAt(0).second;
        AbsDrawable cornerDrawable = gridGroup.getCornerDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int cornerWidth = 0;
        int paddingRight = 0;
        if (childIndex == 0) {
            // Compound assignment truncates the float sum back to int.
            intrinsicWidth += area.mChildPadding.left * 1.3f;
            paddingRight = (int) (area.mChildPadding.right * 1.3f);
        } else {
            intrinsicWidth += area.mChildPadding.left;
            paddingRight = area.mChildPadding.right;
        }
        // The image-card position skips the corner, the right padding and the cap; its width comes
        // from the bitmap scaled to the text height instead.
        if (childIndex != imagePosition) {
            if (cornerDrawable != null) {
                cornerWidth = cornerDrawable.getIntrinsicWidth();
            }
            //compatible with the right padding
            cornerWidth = Math.max(cornerWidth, paddingRight);

            intrinsicWidth += cornerWidth;
            intrinsicWidth = Math.min(intrinsicWidth, area.getInnerWidth());
        } else {
            InputComponents inputComponents = (InputComponents) area.getAttachInterface();
            KeyboardSettings settings = inputComponents.getInputRecorder().getKeyboardSettings();

            // The text height is derived from the foreground's scaled text size times the user's
            // candidate text ratio, which is a percentage.
            float textSizeRate = area.mKeyForeground.getScaleTextSize();
            textSizeRate = textSizeRate * settings.getCandidateTextSizeRatio() / 100.0f;
            int textSize = MeasureUtils.getIntrinsicHeightByTextSize(textSizeRate);

            if (imageBitmap != null) {
                intrinsicWidth += MeasureUtils.getWidthByHeight(imageBitmap.getWidth(), imageBitmap.getHeight(), textSize);
            }
            // Kept for layoutChild, which uses it to bound the image, so measuring must precede
            // layout.
            measuredWidth = intrinsicWidth;
        }
        gridGroup.setMeasuredDimens(intrinsicWidth, 0);
    }

    @Override
    public int getGridTypeCount() {
        // Type 0 is a text grid built by createTextGrid; type 1 is an image grid built by
        // createImageGrid.
        return 2;
    }

    @Override
    public int getItemGridType(int position) {
        // Positions inside the suggestion block are always text. Later positions map back to
        // candidate indices. Example: sugStart 2 and sugCount 3 make positions 2 to 4 suggestions,
        // and position 5 reads candidate 2. Earlier positions are unchanged.
        if (hasSugItems) {
            if (sugStart <= position && position <= (sugStart + sugCount - 1)) {
                return 0;
            } else if (position > (sugStart + sugCount - 1)) {
                position -= sugCount;
            }
        }

        ICandidateWord candidate = decodeResult.getCandidateWord(position);
        if (candidate == null) {
            // A missing candidate for a position the grid asked about is treated as fatal, and the
            // error reports both the cached and the current counts.
            throw new IllegalAccessError("the candidate word is null, position = " + position + ", cacheCount = " + area.getCount()
                    + ", currentCount = " + decodeResult.getCandidateWordCount());
        }
        // A cloud placeholder is always an image. A word-location match needs bitmap data on the
        // SmartResult. A word context of 16384 needs a loaded imageBitmap, which is kept even when
        // the window show limit stopped loadImageCard from marking position 0. Anything else falls
        // back to text.
        if (SmartResultType.isCloudPerch(candidate)) {
            return 1;
        } else if (candidate.getInfo() != null && EngineUtils.containsValue(candidate.getInfo().getWordLocation(), 16384)) {
            if (((SmartResult) candidate).getBitmapData() != null) {
                return 1;
            }
        } else if (candidate.getInfo() != null && 16384 == candidate.getInfo().getWordContext()) {
            if (imageBitmap != null) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The content rect is the bounds inset by the paddings, with the first child's horizontal
     * paddings scaled by 1.3. The right edge is inset by the larger of the corner width and the
     * right padding, and the corner drawable sits in that strip, starting at the content's
     * top-right.
     */
    @Override
    public void layoutChild(int childIndex, Grid child, int left, int top, int right, int bottom) {
        AnchorView gridGroup = (AnchorView) child;
        gridGroup.setBounds(left, top, right, bottom);

        float paddingLeft = (childIndex == 0 ? area.mChildPadding.left * 1.3f : area.mChildPadding.left);
        int contentLeft = (int) (left + paddingLeft);
        int contentTop = top + area.mChildPadding.top;
        int contentBottom = bottom - area.mChildPadding.bottom;
        int drawableRight = (childIndex == 0 ? (int) (area.mChildPadding.right * 1.3f) : area.mChildPadding.right);
        int cornerWidth = 0;
        AbsDrawable cornerDrawable = gridGroup.getCornerDrawable();
        if (cornerDrawable != null) {
            cornerWidth = cornerDrawable.getIntrinsicWidth();
        }
        int contentRight = right - Math.max(cornerWidth, drawableRight);

        int cornerRight = contentRight;

        if (cornerDrawable != null) {
            gridGroup.setCornerBounds(cornerRight, contentTop,
                    cornerRight + cornerWidth,
                    contentTop + cornerDrawable.getIntrinsicHeight());
        }

        // The type is recomputed so that the rect matches the kind of grid getGrid built for this
        // position.
        int type = getItemGridType(childIndex);
        if (type == 0) {
            Rect rect = gridGroup.getPairAt(0).first;
            rect.set(contentLeft, contentTop, contentRight, contentBottom);
        } else if (type == 1) {
            Pair<Rect, AbsDrawable> p = gridGroup.getPairAt(0);
            // Ordinary image drawables are fitted and centred inside the content rect.
            if (childIndex != imagePosition) {
                Grid.mTmpInvalRect.set(contentLeft, contentTop, contentRight, contentBottom);
                MeasureUtils.measurePosition(p.first, p.second, ImageView.ScaleType.FIT_CENTER, Grid.mTmpInvalRect);
            } else {
                // The image card's box starts at the content's left edge and is measuredWidth less
                // the right inset and the left padding wide. This removes the padding that
                // measureChild did not add for this position.
                int cornerPad = Math.max(cornerWidth, drawableRight);
                int rightBound = measuredWidth - cornerPad;
                int paddingRightBound = (childIndex == 0 ? (int) (area.mChildPadding.left * 1.3f) : area.mChildPadding.left);
                rightBound -= paddingRightBound;

                Grid.mTmpInvalRect.set(contentLeft, contentTop,
                        contentLeft + rightBound,
                        contentBottom);
                MeasureUtils.measurePosition(p.first, p.second, ImageView.ScaleType.FIT_CENTER, Grid.mTmpInvalRect);
            }
        }
    }

    @Override
    public int getCount() {
        // When suggestions show, their count is added to the candidate count; with no decode
        // result the count is 0 either way.
        if (hasSugItems && associateData != null) {
            if (decodeResult != null) {
                return decodeResult.getCandidateWordCount() + associateData.getSugItems().size();
            } else {
                return 0;
            }
        }

        return (decodeResult != null ? decodeResult.getCandidateWordCount() : 0);
    }

    @Override
    public Grid getGrid(int position, Grid reusedGrid, GridGroup parent) {
        int cacheCount = area.getCount();

        // Requesting the last cached position grows the area's item count to the decoder's full
        // count whenever the decoder reports more words beyond the cache and has more than the
        // cache holds.
        if (position == cacheCount - 1) {
            boolean hasMore = decodeResult.hasMoreCandidateWord(cacheCount);
            int candidateWordCount = decodeResult.getCandidateWordCount();
            if (hasMore && candidateWordCount > cacheCount) {
                area.extendItemCount(candidateWordCount);
            }
        }

        if (getItemGridType(position) == 0) {
            return createTextGrid(position, reusedGrid);
        } else {
            return createImageGrid(position, reusedGrid);
        }
    }

    /**
     * A reused grid keeps its text drawable and its two labels, getting only a refreshed drawing
     * proxy. A new one gets a left-ellipsizing scalable text drawable and empty labels at slots 0
     * and 1.
     */
    private Grid createTextGrid(int position, Grid reusedGrid) {
        AnchorView gridGroup = null;
        MultiColorTextDrawable textDrawable = null;
        if (reusedGrid != null) {
            gridGroup = (AnchorView) reusedGrid;
            textDrawable = (MultiColorTextDrawable) gridGroup.getPairAt(0).second;
            textDrawable.setTextDrawingProxy(area.mKeyForeground.getTextDrawingProxy());
        } else {
            gridGroup = new AnchorView(area.mContext);
            gridGroup.setType(12);
            gridGroup.setDividerVisible(false);
            gridGroup.setBackground(area.mKeyBackground);

            TextScaleDrawable textScaleDrawable = new TextScaleDrawable();
            textScaleDrawable.enableVague(area.mContext);
            textScaleDrawable.setTextMinSize(area.candidateFontSize);
            textScaleDrawable.setEllipsizeAtLeft(true);
            textScaleDrawable.setEllipsize("...");
            textScaleDrawable.setLineSpace((int) area.mContext.getResources().getDimension(R.dimen.DIP_2));
            textDrawable = new MultiColorTextDrawable(textScaleDrawable);
            textDrawable.merge(area.mKeyForeground, true);
            textDrawable.setAlign(1);
            gridGroup.addPair(new Pair<Rect, AbsDrawable>(new Rect(), textDrawable));

            CellLabel hWord = new CellLabel();
            gridGroup.setLabel(0, hWord);

            CellLabel vWord = new CellLabel();
            gridGroup.setLabel(1, vWord);
        }

        InputComponents inputComponents = (InputComponents) area.getAttachInterface();
        ImeStateAccessor accessor = inputComponents.getInputRecorder();
        KeyboardSettings settings = accessor.getKeyboardSettings();
        // The text size is recomputed on every bind, so a changed size ratio takes effect on
        // reused grids too.
        if (area.mKeyForeground != null) {
            float textSizeRate = area.mKeyForeground.getScaleTextSize();
            textSizeRate = textSizeRate * settings.getCandidateTextSizeRatio() / 100.0f;
            textDrawable.setTextSize(textSizeRate);
        }

        TextScaleDrawable textScale = (TextScaleDrawable) textDrawable.getTextDrawable();
        // Only the first position may wrap onto two lines.
        if (position == 0) {
            textScale.setTextLine(2);
        } else {
            textScale.setTextLine(1);
        }

        // The tag holds the grid position before the suggestion shift.
        gridGroup.setTag(position);
        gridGroup.setOnGridTouchEventListener(area);
        if (hasSugItems && associateData != null) {
            // A suggestion grid gets a fresh type-27 label carrying the word and an emptied second
            // label, and returns before any candidate handling.
            if (sugStart <= position && position <= (sugStart + sugCount - 1)) {
                CellLabel vWord = gridGroup.getLabel(1);
                vWord.clear();
                String word = associateData.getSugItems().get(position - sugStart).sugword;
                textDrawable.setText(word);

                CellLabel hWord = new CellLabel();
                hWord.setType(27);
                hWord.setWord(word);
                gridGroup.setLabel(0, hWord);
                return gridGroup;
            } else if (position > (sugStart + sugCount - 1)) {
                position -= sugCount;
            }
        }

        ICandidateWord candidate = decodeResult.getCandidateWord(position);
        if (candidate != null) {
            textDrawable.setText(candidate.getWord());
            ResultNodeInfo resultNodeInfo = candidate.getInfo();
            if (resultNodeInfo != null) {
                // The corner drawable follows the candidate's kind. Contact words get the next
                // arrow and cloud results the previous arrow; all other words except the 8192
                // case, which sets its own, get none, so a reused grid does not keep a stale
                // corner.
                if (EngineUtils.isContactWord(
                        resultNodeInfo.getWordContext())) {
                    gridGroup.setCornerDrawable(area.nextArrowDrawable);
                } else if (SmartResultType.isCloudResult(candidate)) {
                    gridGroup.setCornerDrawable(area.prevArrowDrawable);
                } else if (resultNodeInfo.getWordContext() == 8192) {
                    CellLabel vWord = gridGroup.getLabel(1);
                    vWord.clear();
                    String word = candidate.getWord();
                    logSmartCard(word);
                    textDrawable.setText(word);

                    CellLabel hWord = new CellLabel();
                    hWord.setType(30);
                    hWord.setWord(word);
                    accessor.setSessionText(word);
                    gridGroup.setLabel(0, hWord);
                    gridGroup.setCornerDrawable(area.moreDrawable);
                    return gridGroup;
                } else {
                    gridGroup.setCornerDrawable(null);
                }

                // A predicted contact becomes a type-3 label with key code -1110. The 16384
                // context clears both labels. Any other word gets type 4 and type 10 labels with
                // key code -65 and the shifted candidate index.
                if (SmartResultType.isContact(resultNodeInfo.getWordContext())
                        && SmartResultType.isPredict(resultNodeInfo.getFlagInfo())) {
                    CellLabel hWord = gridGroup.getLabel(0);
                    hWord.setType(3);
                    hWord.setKeyCode(-1110);
                    CellLabel vWord = gridGroup.getLabel(1);
                    vWord.clear();
                } else if (16384 == candidate.getInfo().getWordContext()) {
                    CellLabel hWord = gridGroup.getLabel(0);
                    hWord.clear();

                    CellLabel vWord = gridGroup.getLabel(1);
                    vWord.clear();
                } else {
                    int type = 4;
                    CellLabel hWord = gridGroup.getLabel(0);
                    hWord.setType(type);
                    hWord.setWord(candidate.getWord());
                    hWord.setKeyCode(-65);
                    hWord.setPosition(position);

                    CellLabel vWord = gridGroup.getLabel(1);
                    vWord.setType(10);
                    vWord.setWord(candidate.getWord());
                    vWord.setKeyCode(-65);
                    vWord.setPosition(position);
                }
            }
        }

        return gridGroup;
    }

    /**
     * A new image grid starts with one pair whose drawable is null; each case below fills in that
     * drawable.
     */
    private Grid createImageGrid(int position, Grid reusedGrid) {
        AnchorView gridGroup = null;
        if (reusedGrid != null) {
            gridGroup = (AnchorView) reusedGrid;
        } else {
            gridGroup = new AnchorView(area.mContext);
            gridGroup.setBackground(area.mKeyBackground);

            Pair<Rect, AbsDrawable> p = new Pair<Rect, AbsDrawable>(new Rect(), null);
            gridGroup.addPair(p);
        }

        // No in-block check is needed, because getItemGridType never returns type 1 for a
        // suggestion position.
        if (hasSugItems) {
            if (position > (sugStart + sugCount - 1)) {
                position -= sugCount;
            }
        }

        ICandidateWord candidate = decodeResult.getCandidateWord(position);
        if (candidate != null) {
            // Emoji-style candidates get the same two labels as plain text words. Their bitmap,
            // when present, is wrapped by the area's obtainEmojiDrawable.
            if (candidate.getInfo() != null && EngineUtils.containsValue(candidate.getInfo().getWordLocation(), 16384)) {
                int tag = 4;
                CellLabel hWord = new CellLabel();
                hWord.setType(tag);
                hWord.setWord(candidate.getWord());
                hWord.setKeyCode(-65);
                hWord.setPosition(position);

                gridGroup.setType(12);
                gridGroup.setDividerVisible(false);
                gridGroup.setLabel(0, hWord);

                CellLabel vWord = new CellLabel();
                vWord.setType(10);
                vWord.setWord(candidate.getWord());
                vWord.setKeyCode(-65);
                vWord.setPosition(position);
                gridGroup.setLabel(1, vWord);

                SmartResult smartResult = (SmartResult) candidate;
                if (smartResult.getBitmapData() != null) {
                    gridGroup.getMainPair().second = area.obtainEmojiDrawable(
                            new BitmapDrawable(area.mContext.getResources(), smartResult.getBitmapData()));
                }
            } else if (candidate.getInfo() != null && 16384 == candidate.getInfo().getWordContext()) {
                int tag = 17;
                CellLabel imageLabel = new CellLabel();
                imageLabel.setType(tag);

                gridGroup.setLabel(0, imageLabel);

                ResDrawable iconDrawable = new ResDrawable(imageBitmap);
                gridGroup.getMainPair().second = iconDrawable;
            } else {
                // Cloud placeholders share one drawable, created on the area the first time it is
                // needed.
                if (area.placeholderDrawable == null) {
                    area.placeholderDrawable = new ResDrawable(area.mContext, R.drawable.cloud);
                }
                gridGroup.getMainPair().second = area.placeholderDrawable;

                gridGroup.setContentMode(0);
            }
        }
        return gridGroup;
    }

    /**
     * Converts the 1-based start position to an index, clamped to the candidate count so the block
     * never starts past the end. Example: start position 5 with 3 candidates gives startPosition 4
     * and sugStart 3, which appends the block. It then logs the show and records the show time and
     * plan.
     */
    private void markSugShown() {
        if(associateData != null) {
            sugCount = associateData.getSugItems().size();
            int startPosition = associateData.getStartShowPos() - 1;
            if (decodeResult.getCandidateWordCount() < startPosition) {
                sugStart = decodeResult.getCandidateWordCount();
            } else {
                sugStart = startPosition;
            }

            searchSugManager.collectSearchSugCandidateShowLog(
                    associateData.getPlanId(),
                    associateData.getPkgName(),
                    associateData.getKeyWord(),
                    associateData.getPartenerId(),
                    associateData.getEditorInfo()
            );
            searchSugManager.setSearchSugShowTimeAndTimes();
            searchSugManager.savePlanLastShowTimeAndTimes(associateData.getPlanId());
        }
    }

    /**
     * Removes every suggestion whose sugword equals any candidate word; TextUtils.equals also
     * treats two nulls as equal. It edits the list returned by getSugItems in place and stops
     * scanning candidates once that list is empty.
     */
    private void removeDuplicateSugItems() {
        if(decodeResult != null && associateData != null) {
            int count = decodeResult.getCandidateWordCount();
            List<SearchSugProtos.Item> items = associateData.getSugItems();
            for (int i = 0; i < count; i++) {
                ICandidateWord candidateWord = decodeResult.getCandidateWord(i);
                if (candidateWord != null) {
                    String word = candidateWord.getWord();
                    if (items.isEmpty()) {
                        break;
                    }

                    Iterator<SearchSugProtos.Item> itor = items.iterator();
                    while (itor.hasNext()) {
                        if (TextUtils.equals(word, itor.next().sugword)) {
                            itor.remove();
                        }
                    }
                }
            }
        }
    }

    private void loadImageCard() {
        SearchSugCandidateData candidateData = searchSugManager.getSearchSugCandidateData("3");
        if (candidateData instanceof SearchSugCandidateImageData) {
            imageData = (SearchSugCandidateImageData) candidateData;
            imageBitmap = imageData.getBitmap();
            if (Logging.isDebugLogging()) {
                Logging.d("CandidateArea", "mBitmap= " + imageBitmap + "\uff0c mSearchSugCandidateImageData= " + imageData);
            }
            // The card is marked for position 0 and logged only when a bitmap exists and the
            // manager's window show-count check passes.
            if (imageBitmap != null && imageData != null) {
                if (searchSugManager.isNotMoreThanWindowShowTimes()) {
                    searchSugManager.collectSearchSugCandidateShowLog(imageData.getPlanId(), imageData.getPkgName(),
                            imageData.getKeyWord(), imageData.getPartenerId(), imageData.getEditorInfo());
                    imagePosition = 0;
                    imageShown = true;
                    searchSugManager.savePlanLastShowTimeAndTimes(imageData.getPlanId());
                    searchSugManager.setSearchSugShowTimeAndTimes();
                }
            }
        }
    }

    /**
     * Logs under the keyword joined to the word with "_". A null keyword becomes "", so the word
     * "abc" logs as "_abc". The method runs on every bind of the smart-card word, so rebinding
     * logs again.
     */
    private void logSmartCard(String word) {
        if (Logging.isDebugLogging()) {
            Logging.d("CandidateArea", "handleSearchSugCardData " + word);
        }
        if(smartCardData != null && searchSugManager != null) {
            String keyword = smartCardData.getKeyWord();
            if(keyword == null) {
                keyword = "";
            }
            searchSugManager.collectSearchSugCandidateShowLog(smartCardData.getPlanId(), smartCardData.getPkgName(),
                    keyword + "_" + word, smartCardData.getPartenerId(), smartCardData.getEditorInfo());
            searchSugManager.setSearchSugShowTimeAndTimes();
            searchSugManager.savePlanLastShowTimeAndTimes(smartCardData.getPlanId());
        }
    }

    /**
     * Suggestions qualify only when the result type equals Integer.MIN_VALUE, at least one
     * candidate exists, the start position is positive and the item list is non-empty.
     */
    private boolean shouldShowSug() {
        return decodeResult != null
                && Integer.MIN_VALUE == decodeResult.getResultType()
                && decodeResult.getCandidateWordCount() > 0
                && associateData != null
                && associateData.getStartShowPos() > 0
                && associateData.getSugItems() != null
                && !associateData.getSugItems().isEmpty();
    }
}
