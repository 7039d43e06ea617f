/*
 * Shows animated notices on keyboard keys. Each time input starts, it clears its state and asks
 * the loader for notices, then builds one layered animation per priority and plays it on the key
 * view whose id equals that priority. The load callback builds the animations and posts them to
 * the main thread. The keyboard container arrives separately through onStartInputViewFinish, so
 * startAnimations is called from both places and proceeds only once both are set. Each notice that
 * starts is marked as shown with the loader and written to the op log.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.util.SparseArray;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class KeyAdNoticeManager implements PanelController {
    private Context context;
    private AssistData noticeLoader;
    /**
     * notices and animations use the same priority keys, and those keys also serve as key view
     * ids.
     */
    private SparseArray<NoticeInfo> notices;
    Handler mainHandler;
    private KeyboardContainer inputView;
    private SparseArray<GridLayerManager> animations;
    /**
     * A single provider is reused for every notice; buildAnimation sets its text before applying
     * each notice's resources.
     */
    private NoticeTextProvider textProvider;
    /**
     * If loading fails, the state cleared in onStartInputView stays empty, so no notice is shown.
     */
    private ListLoadCallback<NoticeInfo> loadCallback = new ListLoadCallback<NoticeInfo>() {

        @Override
        public void onLoadSuccess(List<NoticeInfo> noticeInfos, boolean hasUpdates) {
            onNoticesLoaded(noticeInfos, hasUpdates);
        }

        @Override
        public void onLoadFail() {
            //do nothing
        }

        public void onNoticesLoaded(List<NoticeInfo> list, boolean updated) {
            loadNotices(list);
        }
    };

    public KeyAdNoticeManager(Context context, AssistData noticeLoader) {
        this.context = context;
        this.noticeLoader = noticeLoader;
        this.textProvider = new NoticeTextProvider();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStartInputView() {
        if (noticeLoader != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("KeyAdNotice", "onStartInputView");
            }

            // These are cleared before loading so that animations from the previous session cannot
            // start against the new container before fresh results are posted.
            inputView = null;
            animations = null;
            notices = null;

            noticeLoader.loadNotices(loadCallback);
        }
    }

    @WorkerThread
    private void loadNotices(List<NoticeInfo> list) {
        // An empty list posts nothing, so animations stays null and startAnimations does nothing.
        if(!list.isEmpty()){
            final SparseArray<GridLayerManager> animations = new SparseArray<>();
            final SparseArray<NoticeInfo> notices = new SparseArray<>();
            for(NoticeInfo notice : list){
                // Only the first notice for each priority is used. A notice whose animation cannot
                // be built leaves that slot open for a later notice with the same priority.
                if(animations.get(notice.getPriority()) == null){
                    float scale = computeScale(notice);
                    GridLayerManager animation = buildAnimation(notice, scale);
                    if(animation != null){
                        animations.put(notice.getPriority(), animation);
                        notices.put(notice.getPriority(), notice);
                    }
                }
            }
            // Both finished arrays are handed to the main looper together, so the fields are
            // replaced there in one step.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNotices(animations, notices);
                }
            });
        }
    }

    /**
     * Splits the notice id on 'X' into integers and divides the absolute screen width by the
     * second one. For example, id "100X720" on a 1440-pixel-wide screen gives a scale of 2.0. Any
     * exception, such as indexing past a short result, is swallowed and leaves the scale at 1.
     */
    private float computeScale(NoticeInfo notice){
        float scale = 1;
        try{
            String id = notice.getId();
            int[] splitInt = StringUtils.splitInt(id, 'X');
            scale = PhoneInfoUtils.getAbsScreenWidth(context) / ((float) splitInt[1]);
        }catch(Exception ignored){

        }
        return scale;
    }

    /**
     * Returns null only when the notice has neither a main animation nor any extras. The main
     * animation becomes the front layer, and the extras' effects are collected into one sequence
     * set as the animation manager; both share a single AnchorView.
     */
    private GridLayerManager buildAnimation(NoticeInfo notice, float scale) {
        if (Logging.isDebugLogging()) {
            Logging.d("KeyAdNotice", "create animation for notice: " + notice.getTitle());
        }

        AnchorView anchor = new AnchorView(context);
        GridLayerManager result = null;
        // Sets the path that the provider returns from getResourcePath while this notice's
        // resources are applied below.
        textProvider.setText(notice.getResourcePath());
        AnimationStep animation = notice.getAnimation();
        if (animation != null) {
            animation.applyProgress(scale);
            animation.applyResources(context, textProvider, false);
            DrawableListAnimation anim = new DrawableListAnimation(anchor);
            animation.play(anim, -1, 0L, false);
            result = new GridLayerManager(anchor);
            result.setFrontLayer(anim);
        }

        List<CandidateItem> extras = notice.getExtras();
        if (extras != null && !extras.isEmpty()) {
            AnimationSequence animationGroup = new AnimationSequence();
            for (CandidateItem extra : extras) {
                extra.applyProgress(scale);
                extra.prepare(context, textProvider, false);
                BaseAnimationNode effect = extra.createEffect(context, -1, 0L, false);
                if (effect != null) {
                    animationGroup.addElement(effect);
                }
            }
            // Extras alone still produce a manager, even when none of them yielded an effect.
            if (result == null) {
                result = new GridLayerManager(anchor);
            }
            result.setAnimationManager(animationGroup);
        }
        return result;
    }

    @UiThread
    private void showNotices(SparseArray<GridLayerManager> animations, SparseArray<NoticeInfo> notices) {
        this.animations = animations;
        this.notices = notices;
        // Nothing starts if the container is not yet set; onStartInputViewFinish starts them then.
        startAnimations();
    }

    @Override
    public void onStartInputViewFinish(KeyboardContainer container) {
        this.inputView = container;
        if (Logging.isDebugLogging()) {
            Logging.d("KeyAdNotice", "onStartInputViewFinish");
        }
        startAnimations();
    }

    private void startAnimations() {
        // Both must be set, so whichever of showNotices and onStartInputViewFinish runs second is
        // the one that starts the animations.
        if (inputView != null && animations != null) {
            CandidateView3 candidateView = inputView.getLayoutContainer().getMainGrid();
            if (candidateView != null) {
                for (int i = 0; i < animations.size(); i++) {
                    GridLayerManager animation = animations.valueAt(i);
                    // The priority key is used as a view id inside the main grid; keys with no
                    // matching AnchorView are skipped.
                    Grid grid = candidateView.findViewById(animations.keyAt(i));
                    if (grid instanceof AnchorView) {
                        final AnchorView anchor = (AnchorView) grid;
                        animation.setHost(anchor);
                        // An anchor that is already animating or holds an animator is left alone,
                        // so a notice never interrupts an animation already running on that key.
                        if (!anchor.isAnimating() && anchor.getAnimator() == null) {
                            // Keeps the current layer manager so it can be put back once the
                            // notice animation ends.
                            final GridLayerManager previous = anchor.getLayerManager();
                            anchor.setLayerManager(animation);
                            anchor.setAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // The restore is posted to the main looper instead of running
                                    // inside the end callback. It also clears the listener, so the
                                    // restore happens only once.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            anchor.setAnimatorListener(null);
                                            anchor.setLayerManager(previous);
                                        }
                                    });
                                }
                            });
                            animation.dispatchGridObject(AnimationEvent.obtain(5, null, -1));
                            if (notices != null && animations != null) {
                                NoticeInfo notice = notices.get(animations.keyAt(i));
                                if (notice != null) {
                                    // Only notices whose animation actually started on an idle
                                    // anchor are marked as shown and logged with opcode FT99001.
                                    noticeLoader.markShown(notice.getTitle());
                                    Map<String, String> logs = new TreeMap<>();
                                    logs.put("opcode", "FT99001");
                                    logs.put("d_noticeid", notice.getTitle());
                                    LogAgent.collectOpLog(logs, "oplog_settle");

                                    if (Logging.isDebugLogging()) {
                                        Logging.d(
                                                "KeyAdNotice",
                                                "animation of notice " + notice.getTitle() + " for key " + animations.keyAt(i) + " started"
                                        );
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
