/*
 * Chooses and shows one carousel background for the candidate bar. On finishAnimation with no
 * drawable yet, loadCarouselFrames reads the segment config from the prediction data and picks the
 * 720 or 1080 resource folder by screen width. It builds one FrameItem per slot plus a trailing
 * default frame and hands a DynamicFrameDrawable over them to the host. updateFrameIndex then
 * picks the frame either by rotation interval or by weekday, and stores the chosen index and
 * update marker in RunConfig so the choice carries across sessions. pause drops all of this and
 * clears the stored values; reset followed by start picks the frame again.
 */
package app;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 背景轮播管理类
 *
 */
public class CarouselManager implements ExtendedAnimationObserver {
    private BusinessHub businessHub;

    /**
     * Slot list copied from the config on first load; position i here is frame index i in the
     * drawable.
     */
    private ArrayList<SegmentItem> slots;
    private SegmentInfo config;
    private DynamicFrameDrawable drawable;
    private MainViewHost callback;
    private boolean active = false;
    /**
     * Set by reset and pause, cleared once the frame index has been recomputed, so start does the
     * work at most once per reset.
     */
    private boolean needsUpdate = true;
    /**
     * Last computed frame index; -1 after pause. Slot positions come first, and the value equal to
     * the slot count is the default frame.
     */
    private int frameIndex = -1;
    private Context context;

    public CarouselManager(Context context, BusinessHub businessHub) {
        this.context = context;
        this.businessHub = businessHub;
    }

    @Override
    public void setDrawableSource(AnimationDrawableSource source) {

    }

    @Override
    public void setPattern(MainViewHost candidateBackground) {
        this.callback = candidateBackground;
    }

    @Override
    public void start() {
        // Only recomputes while active, that is after finishAnimation has run and before pause or
        // resume clears it.
        if (needsUpdate && active) {
            needsUpdate = false;
            updateFrameIndex();
        }
    }

    @Override
    public void setFrame(int index) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
        needsUpdate = true;
    }

    @Override
    public void finish() {
    }

    @Override
    public void pause() {
        active = false;
        // Stored index -1 makes the next rotation check start again at frame 0. Stored marker -1
        // never equals a DAY_OF_WEEK value (1 to 7), so weekday mode recomputes.
        RunConfig.setCarouselThemeCurrentBackgroundIndex(-1);
        RunConfig.setCarouselThemeUpdateTime(-1);
        config = null;
        frameIndex = -1;
        needsUpdate = true;
        if (slots != null) {
            slots.clear();
            slots = null;
        }
        drawable = null;
    }


    @Override
    public void resume() {
        // Clearing active lets the next finishAnimation load frames again when a pause has dropped
        // the drawable; if the drawable still exists, finishAnimation just hands it back to the
        // host.
        active = false;
    }

    @Override
    public void finishAnimation() {
        // An existing drawable is reattached as it is, without reloading frames or recomputing the
        // index.
        if (callback != null && drawable != null) {
            callback.setCandidateBackground(drawable);
        } else if (!active && needsUpdate) {
            loadCarouselFrames();
            updateFrameIndex();
            needsUpdate = false;
        }
        active = true;
    }

    private void loadCarouselFrames() {
        if (businessHub == null || businessHub.getModuleProvider() == null) {
            return;
        }
        config = businessHub.getModuleProvider().getPredictionData().getSegmentInfo();
        if (config == null) {
            return;
        }
        // A non-empty slot list is kept as it is, so the config's segments are only copied when
        // the list is missing or empty.
        if(slots == null || slots.size() <= 0){
            slots = new ArrayList<SegmentItem>(config.getSegments());
        }
        int frameWidth = 720;
        String iniPath = config.getText() + "/carousel/720/res/";
        // Screens up to 720 wide prefer the 720 folder and fall back to 1080 when it is missing.
        // Wider screens prefer 1080 and keep 720 when there is no 1080 folder.
        if (RunConfig.getAbsScreenWidth() <= 720) {
            if (!FileUtils.isHasFile(iniPath)) {
                iniPath = config.getText() + "/carousel/1080/res/";
                frameWidth = 1080;
            }
        } else {
            if (FileUtils.isHasFile(config.getText() + "/carousel/1080/res/")) {
                iniPath = config.getText() + "/carousel/1080/res/";
                frameWidth = 1080;
            }
        }
        // Screen width over resource width; for example, a 1080-wide screen using 720 resources
        // gives 1.5, and a 720-wide screen using 1080 resources gives about 0.667.
        float scale = Float.valueOf(RunConfig.getAbsScreenWidth())/Float.valueOf(frameWidth);

        List<FrameItem> frames = new ArrayList<FrameItem>();
        // 最后一项为默认背景
        for(int i = 0; i <= slots.size(); i++){
            // With 3 slots this loop runs i = 0..3, and i = 3 takes config.getSource() as the
            // default frame.
            DrawableSpec spec = null;
            if(i == slots.size()){
                spec = config.getSource();
            } else {
                spec = slots.get(i).getSource();
            }
            if(spec == null){
                // A missing spec stops the list here, so later slots and the default frame are
                // left out.
                break;
            }
            String fileName = null;
            Point center = null;
            // Levels 0, 1 and 5 each carry a file name and an optional region whose centre is
            // kept. Any other level yields a frame with a null path and no centre.
            switch (spec.getLevel()){
                case 0:
                    fileName = iniPath + ((PaddingScaleData) spec).getFileName();
                    Rect rect = ((PaddingScaleData) spec).getRegion();
                    if(rect != null){
                        center = new Point(rect.centerX(),rect.centerY());
                    }
                    break;
                case 1:
                    fileName = iniPath + ((ImageSourceData) spec).getFileName();
                    rect = ((ImageSourceData) spec).getRegion();
                    if(rect != null){
                        center = new Point(rect.centerX(),rect.centerY());
                    }
                    break;
                case 5:
                    fileName = iniPath + ((CropDrawableSpec) spec).getFileName();
                    rect = ((CropDrawableSpec) spec).getRegion();
                    if(rect != null){
                        center = new Point(rect.centerX(),rect.centerY());
                    }
                    break;
            }
            FrameItem item = new FrameItem(fileName, false);
            item.setImage(spec);
            item.setCenter(center);
            frames.add(item);
        }
        // Frame width and height 0, a cache of 1 frame and the largest int as cache time.
        drawable = new DynamicFrameDrawable(context,frames,scale, 0, 0, 1, Integer.MAX_VALUE);
        // The drawable starts at index -1, so setting 0 here starts loading the first frame right
        // away.
        drawable.setFrameIndex(0);
        callback.setCandidateBackground(drawable);
    }

    private void updateFrameIndex() {
        if (config == null || slots == null || slots.size() <= 0) {
            return;
        }

        long now = System.currentTimeMillis();
        int size = slots.size();
        // Starts at the default frame, which stays chosen for weekday mode with no matching slot
        // and for any config index other than 0 or 1.
        frameIndex = size;
        switch (config.getIndex()) {
            case 0://轮播
                if(now - RunConfig.getCarouselThemeUpdateTime() >= Settings.getCarouselThemeUpdateInterval()){
                    int index = RunConfig.getCarouselThemeCurrentBackgroundIndex();
                    // Advances one step and wraps; with 3 slots, a stored 2 becomes 0, and a
                    // stored -1 (after pause) becomes 0.
                    frameIndex = index < 0 ? 0 : (index + 1) % size;
                    RunConfig.setCarouselThemeUpdateTime(now);
                    RunConfig.setCarouselThemeCurrentBackgroundIndex(frameIndex);
                } else {
                    frameIndex = RunConfig.getCarouselThemeCurrentBackgroundIndex();
                }
                break;
            case 1://根据星期
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                int nowWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // In weekday mode the update-time setting holds the DAY_OF_WEEK of the last
                // choice, so the stored index is reused within the same day.
                if(nowWeek == RunConfig.getCarouselThemeUpdateTime()){
                    if(RunConfig.getCarouselThemeCurrentBackgroundIndex() != -1){
                        frameIndex = RunConfig.getCarouselThemeCurrentBackgroundIndex();
                        break;
                    }
                }

                // Picks the first slot whose inclusive day range, Monday = 0 to Sunday = 6,
                // contains today; if none matches, the default frame stays.
                int today = (nowWeek + 5) % 7;
                for(int i = 0; i < size; i++){
                    // Label holds FROM_TIME and text holds TO_TIME as Week_n names. For example,
                    // Week_1 to Week_5 covers 0..4, so Friday (DAY_OF_WEEK 6, today 4) matches. A
                    // range whose start maps above its end, such as Week_6 to Week_1, matches no
                    // day.
                    if (slots.get(i) != null && today >= (getWeekIndex(slots.get(i).getLabel()) + 5) % 7
                            && today <= (getWeekIndex(slots.get(i).getText()) + 5) % 7) {
                        frameIndex = i;
                        break;
                    }

                }
                RunConfig.setCarouselThemeUpdateTime(nowWeek);
                RunConfig.setCarouselThemeCurrentBackgroundIndex(frameIndex);
                break;
        }

        // DynamicFrameDrawable ignores a repeat of its current index, so calling this again with
        // the same result does not reload.
        drawable.setFrameIndex(frameIndex);
    }

    private int getWeekIndex(String weekLabel) {
        // Labels other than Week_1..Week_7 map to Sunday.
        int week = Calendar.SUNDAY;
        switch (weekLabel) {
            case "Week_1":
                week = Calendar.MONDAY;
                break;
            case "Week_2":
                week = Calendar.TUESDAY;
                break;
            case "Week_3":
                week = Calendar.WEDNESDAY;
                break;
            case "Week_4":
                week = Calendar.THURSDAY;
                break;
            case "Week_5":
                week = Calendar.FRIDAY;
                break;
            case "Week_6":
                week = Calendar.SATURDAY;
                break;
            case "Week_7":
                week = Calendar.SUNDAY;
                break;
        }

        return week;
    }
}
