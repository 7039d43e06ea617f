/*
 * Keeps the keyboard's input mode as a table of single-bit mode keys mapped to values, and reports
 * changed keys to a ModeListener as one OR-ed mask. setSubMode only queues values in pendingModes;
 * refreshInputMode applies them. setEditorInfo, setPannel, resetModes and the panel switches write
 * through setSubModeBits, which stores a value and adds its key to the mask only when the value
 * differs. Panels entered over the main one push the panel, key 128 and key 64 values onto
 * modeStack, and restoreLastPannel or switchToPannel pop back to them. Modes are computed only
 * once setSupportedLayouts has given a non-empty list and setLayoutSources has given the mapper.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.mode.SubMode;

import java.util.Arrays;
import java.util.Stack;

public class DefaultInputModeManager implements InputModeManager, InputState {
    /**
     * Package prefixes whose visible-password fields getInputClass treats as plain text (class 0).
     */
    private static final String[] excludedPackages = {"com.supercell.clashofclans", "com.supercell.hayday", "com.supercell.boombeach"};
    /**
     * Set by onConfigurationChanged; the next setEditorInfo that acts notifies with -1, every bit,
     * and clears it.
     */
    private boolean configChanged;
    private Context context;
    private boolean editorActive;
    /**
     * Bit 1 means a hardware keyboard is active (isHardKeyboardActive). Replaced, together with
     * screenType, only when onConfigurationChanged receives a different value.
     */
    private int inputFlags;
    private boolean landscape;
    private LayoutListener layoutListener;
    private KeyboardSettings layoutConfig;
    /**
     * Holds per-method layouts and the primary/secondary method pair; null until setLayoutSources.
     */
    private InputModeConfig layoutMapper;
    /**
     * Set when setEditorInfo runs before any layouts are known; setSupportedLayouts then
     * recomputes with change bits 3 and clears it.
     */
    private boolean layoutPending;
    private Configuration lastConfig;
    /**
     * Current value per mode key. getSubMode reads an unset key as 0, but setSubModeBits compares
     * it against -1, so the first write of 0 still counts as a change.
     */
    private SparseIntArray modeValues;
    private ModeListener modeListener;
    /**
     * Values queued by setSubMode; a second queue for the same key overwrites the first.
     * collectPendingModes applies them and empties the queue.
     */
    private SparseIntArray pendingModes;
    /**
     * Layout computed by the last notifyModeChange. It is left as it was while the speech keyboard
     * shows, which restoreLayout and reapplyPannel rely on.
     */
    private int currentLayout;
    /**
     * Index into supportedLayouts where switchLayout last stopped, so the next cycle continues
     * from there.
     */
    private int layoutCursor;
    /**
     * Layout seen by the last checkLayoutChange; -1 makes the first check see a change.
     */
    private int previousLayout;
    /**
     * Keys 512 and 1024 as setPannel kept them when layout 8 was requested while already on 8;
     * resetModes puts them back when key 1024 holds 8.
     */
    private int savedLanguageLayout;
    private int savedMethodLayout;
    /**
     * Replaced together with inputFlags. On the hardware keyboard path any non-zero value sets
     * keys 16 and 1024 to 1.
     */
    private int screenType;
    // each entry holds the pannel (8), sub mode 128 and sub mode 64 values before a pannel switch
    private Stack<int[]> modeStack;
    /**
     * Sorted by setSupportedLayouts so that binarySearch can test membership; null until then.
     */
    private int[] supportedLayouts;

    /**
     * The configuration snapshot and orientation are captured now, so the first
     * onConfigurationChanged has something to diff against.
     */
    public DefaultInputModeManager(Context context) {
        this.screenType = 0;
        this.layoutCursor = 0;
        this.previousLayout = -1;
        this.context = context;
        this.modeValues = new SparseIntArray();
        this.pendingModes = new SparseIntArray();
        this.modeStack = new Stack<>();
        initConfiguration(context);
    }

    /**
     * Fallback when the mapper has no layout for a method: method 0 gives layout 0, 2 gives 3, 3
     * gives 5, and any other method gives 1.
     */
    private static int getDefaultLayout(int method, boolean isLandscape) {
        switch (method) {
            case 0:
                return 0;
            case 2:
                return 3;
            case 3:
                return 5;
            default:
                return 1;
        }
    }

    /**
     * Prefix match, so a package name that extends a listed one also matches. Null or empty names
     * never match.
     */
    private static boolean isExcludedPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (String excludedPackage : excludedPackages) {
            if (packageName.startsWith(excludedPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the EditorInfo type class (low 4 bits) and text variation (bits 4 to 11) to an input
     * class. Password, visible-password and web-password text give 5, email text gives 2, and URL
     * text gives 1.
     * Number and datetime both give 3, phone gives 4, and anything else gives 0.
     */
    private static int getInputClass(EditorInfo editorInfo) {
        // The low 4 bits are the EditorInfo type class. 0 (TYPE_NULL) is handled like text, so its
        // variation bits decide.
        switch (editorInfo.inputType & 0xf) {
            case 0:
            case 1:
                int variation = editorInfo.inputType & 0xff0;
                if (variation == 144) {
                    // The visible-password variation in an excluded package falls back to plain
                    // text.
                    return isExcludedPackage(editorInfo.packageName) ? 0 : 5;
                }
                if (variation == 128) {
                    return 5;
                }
                if (variation == 224) {
                    return 5;
                }
                if (variation == 32) {
                    return 2;
                }
                if (variation == 16) {
                    return 1;
                }
                return 0;
            case 2:
            case 4:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Reduces imeOptions to the editor action and maps GO, SEARCH, SEND, NEXT and DONE (2 to 6) to
     * 1 to 5. The mask also keeps IME_FLAG_NO_ENTER_ACTION (0x40000000), so an editor setting that
     * flag gets 0 whatever its action.
     */
    private static int getActionId(EditorInfo editorInfo) {
        switch (editorInfo.imeOptions & 0x400000ff) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Must run before modes that read the mapper are computed. Key 131072 is queued as 1 when the
     * space speech mode setting is 0 and as 0 otherwise. refreshInputMode applies it at once and
     * notifies only if the stored value differs.
     */
    public void setLayoutSources(KeyboardSettings layoutConfig, InputModeConfig layoutMapper) {
        this.layoutConfig = layoutConfig;
        this.layoutMapper = layoutMapper;
        if (Settings.getSpaceSpeechMode() != 0) {
            setSubMode(131072, 0);
        } else {
            setSubMode(131072, 1);
        }
        refreshInputMode();
    }

    private void initConfiguration(Context context) {
        // A copy, so later diffs compare against this snapshot and updateFrom changes only the
        // copy.
        this.lastConfig = new Configuration(context.getResources().getConfiguration());
        updateOrientation(context);
    }

    private void updateOrientation(Context context) {
        this.landscape = PhoneInfoUtils.isLandscape(context);
    }

    /**
     * Does nothing when the target already is the current panel (key 8). Target 0 restores the
     * bottom stack entry and empties the stack, but only if that entry was saved on the main
     * panel; otherwise nothing changes. A target found on the stack is restored from its entry,
     * and that entry and all above it are dropped: after main→A→B, switchToPannel(A) leaves only
     * main's entry. Any other target is entered on top.
     */
    @Override
    public void switchToPannel(int targetPannel) {
        if (Logging.isDebugLogging()) {
            RebuildLog.d("DefaultInputModeManager", "Mode_Start", System.nanoTime(), "scene:switchToPannel currentPannel:" + targetPannel);
        }
        if (targetPannel != getSubMode(8)) {
            int[] saved;
            int changeType;
            int size;
            if (targetPannel == 0) {
                saved = null;
                if (!this.modeStack.isEmpty()) {
                    saved = this.modeStack.get(0);
                }
                if (saved != null && saved[0] == 0) {
                    changeType = restoreModes(saved, 0);
                    this.modeStack.clear();
                    notifyModeChange(changeType);
                    return;
                }
                return;
            }
            size = this.modeStack.size();
            int index;
            for (index = 0; index < size; index++) {
                if (this.modeStack.get(index)[0] == targetPannel) {
                    break;
                }
            }
            if (index < size) {
                changeType = restoreModes(this.modeStack.get(index), 0);
                // Clearing the subList view removes the entries from index to the top in place.
                this.modeStack.subList(index, this.modeStack.size()).clear();
                notifyModeChange(changeType);
                return;
            }
            changeType = enterPannel(targetPannel, 0);
            notifyModeChange(changeType);
        }
    }

    /**
     * Saves the current panel, key 128 and key 64, pushes them, then sets the panel to the target
     * and keys 128 and 64 to 0. Returns extraBits with each changed key ORed in.
     */
    private int enterPannel(int targetPannel, int extraBits) {
        int[] saved = new int[3];
        saved[0] = getSubMode(8);
        int subMode = getSubMode(8);
        // Leaving the main panel for any panel but 1 and 8 also resets key 32, which joins the
        // returned mask.
        if (subMode == 0 && targetPannel != 1 && targetPannel != 8) {
            extraBits = setSubModeBits(32, 0, extraBits);
        }
        saved[0] = subMode;
        saved[1] = getSubMode(128);
        saved[2] = getSubMode(64);
        this.modeStack.push(saved);
        return setSubModeBits(64, 0, setSubModeBits(128, 0, setSubModeBits(8, targetPannel, extraBits)));
    }

    /**
     * Resumes music first, even when the stack is empty. Before popping, panel 5 sets key 8192 to
     * 1, panels 1 and 8 add nothing, and any other panel resets key 32. Queued setSubMode values
     * are applied in the same notification.
     */
    @Override
    public void restoreLastPannel() {
        VolumeAdjustUtil.resumeMusic(this.context);
        if (!this.modeStack.isEmpty()) {
            if (Logging.isDebugLogging()) {
                RebuildLog.d("DefaultInputModeManager", "Mode_Start", System.nanoTime(), "scene:returnLastPannel");
            }
            int extraBits;
            int subMode = getSubMode(8);
            if (subMode == 5) {
                extraBits = setSubModeBits(8192, 1, 0);
            } else if (subMode == 1 || subMode == 8) {
                extraBits = 0;
            } else {
                extraBits = setSubModeBits(32, 0, 0);
            }
            notifyModeChange(restoreModes(this.modeStack.pop(), extraBits) | collectPendingModes());
        }
    }

    /**
     * Writes the values directly rather than through setSubModeBits, so keys 8, 128 and 64 are
     * reported as changed even when their values did not differ.
     */
    private int restoreModes(int[] stackMode, int extraBits) {
        this.modeValues.put(8, stackMode[0]);
        this.modeValues.put(128, stackMode[1]);
        this.modeValues.put(64, stackMode[2]);
        return extraBits | 8 | 128 | 64;
    }

    /**
     * An unset key reads as 0, the SparseIntArray default.
     */
    @Override
    public int getSubMode(int modeType) {
        return this.modeValues.get(modeType);
    }

    /**
     * Sorts the caller's array in place and keeps that same array, which switchLayout,
     * findSupportedLayout and computeModeBits binary-search. Null or empty input is ignored and
     * the previous list stays. If setEditorInfo was waiting, it recomputes now with change bits 3
     * from the stored editor class.
     */
    public void setSupportedLayouts(int[] intlist) {
        if (Logging.isDebugLogging()) {
            String description;
            String str = "DefaultInputModeManager";
            StringBuilder append = new StringBuilder().append("setSupportLayout ");
            if (intlist == null) {
                description = "is null";
            } else {
                description = "length is " + intlist.length;
            }
            Logging.d(str, append.append(description).toString());
        }
        if (intlist != null && intlist.length != 0) {
            Arrays.sort(intlist);
            this.supportedLayouts = intlist;
            if (this.layoutPending) {
                this.layoutPending = false;
                notifyModeChange(computeModeBits(3, this.modeValues.get(1), isHardKeyboardActive()));
            }
        }
    }

    private int getCurrentLayout() {
        return this.currentLayout;
    }

    /**
     * Returns false without calling anyone when no mode listener is set or the mask is 0.
     * Otherwise it refreshes currentLayout (skipped on the speech keyboard, so the layout before
     * it is kept) and checks for a landscape layout change. onSubModeChanged fires only when key 4
     * or 16 changed, or key 128 changed outside panel 1. onModeChanged always follows.
     */
    private boolean notifyModeChange(int changeType) {
        if (Logging.isDebugLogging()) {
            Logging.i("DefaultInputModeManager", "notifyInputModeChange changeType: " + changeType);
        }
        if (this.modeListener == null || changeType == 0) {
            return false;
        }
        if (!isSpeechKeyboard()) {
            if (getSubMode(8) == 0) {
                this.currentLayout = getLayout();
            } else {
                this.currentLayout = computePannelLayout();
            }
        }
        if (changeType != 0) {
            checkLayoutChange();
            int subMode = getSubMode(8);
            if ((changeType & 4) != 0 || (changeType & 16) != 0 || ((changeType & 128) != 0 && subMode != 1)) {
                this.modeListener.onSubModeChanged(changeType);
            }
            this.modeListener.onModeChanged(changeType);
            if (Logging.isDebugLogging()) {
                RebuildLog.d("DefaultInputModeManager", "Mode_End", System.nanoTime(), "changeType:" + changeType);
            }
        }
        return true;
    }

    private int computePannelLayout() {
        return LayoutType.getPannelLayout(getSubMode(4), getSubMode(16), getSubMode(8));
    }

    /**
     * Acts only with a hardware keyboard, when no editor is active yet, or when start is true;
     * otherwise it returns false. If the active flag, input class, action and configuration are
     * all unchanged, it returns false unless restart is set. Any difference first runs syncLayout,
     * while editorActive and the stored keys still describe the old editor, so that editor's
     * layout is saved.
     */
    @Override
    public boolean setEditorInfo(boolean start, EditorInfo editorInfo, boolean restart) {
        if (Logging.isDebugLogging()) {
            RebuildLog.d("DefaultInputModeManager", "Mode_Start", System.nanoTime(), "scene:setEditorInfo");
        }
        boolean isHardKeyboard = isHardKeyboardActive();
        if (isHardKeyboard || !this.editorActive || start) {
            // The -1 defaults make the first editor count as a change even when its class or
            // action is 0.
            int subMode = this.modeValues.get(1, -1);
            int inputClass = getInputClass(editorInfo);
            int oldActionMode = this.modeValues.get(2, -1);
            int actionId = getActionId(editorInfo);
            if (this.editorActive == start && subMode == inputClass && oldActionMode == actionId && !this.configChanged) {
                if (!restart) {
                    return false;
                }
            } else {
                syncLayout();
            }
            this.editorActive = start;
            int changeType = 0;
            if (subMode != inputClass) {
                this.modeValues.put(1, inputClass);
                changeType = 1;
            }
            if (oldActionMode != actionId) {
                this.modeValues.put(2, actionId);
                changeType |= 2;
            }
            if (this.supportedLayouts == null || this.supportedLayouts.length == 0) {
                this.layoutPending = true;
                if (Logging.isDebugLogging()) {
                    Logging.d("DefaultInputModeManager", "setEditorInfo, but layout not ready!");
                }
                return false;
            }
            // computeModeBits runs even after a configuration change so its values are stored;
            // only its mask is replaced by -1.
            int modeBits = computeModeBits(changeType, inputClass, isHardKeyboard);
            if (this.configChanged) {
                this.configChanged = false;
                notifyModeChange(-1);
            } else {
                notifyModeChange(modeBits);
            }
            return true;
        }
        return false;
    }

    /**
     * Turns an editor class into mode values and returns modeChange with each key whose value
     * changed ORed in. The hardware keyboard sets its keys directly. The soft keyboard derives
     * methods and layouts from the mapper and may open panels, so it needs setLayoutSources to
     * have run.
     */
    private int computeModeBits(int modeChange, int inputClass, boolean isHardKeyboard) {
        int modeBits;
        int primaryMethod;
        int secondaryMethod;
        int pannelType;
        if (isHardKeyboard) {
            int screenBit;
            int languageBit;
            if (this.screenType == 0) {
                screenBit = 0;
            } else {
                screenBit = 1;
            }
            int pannelBit;
            if (inputClass == 0) {
                languageBit = Settings.isHardkeyboardEnglishInputEnable() ? 2 : 3;
                pannelBit = 1;
            } else {
                languageBit = 3;
                pannelBit = 0;
            }
            // Key 4 is 4 for number and phone classes, 0 for plain text and 1 otherwise. Key 256
            // is 2 for plain text when hardware English input is enabled, else 3. Key 512 is 1
            // only for plain text, keys 16 and 1024 are 1 when screenType is non-zero, and keys 8,
            // 1, 2, 32 and 128 go to 0.
            modeBits = setSubModeBits(128, 0, setSubModeBits(256, languageBit, setSubModeBits(32, 0, setSubModeBits(2, 0, setSubModeBits(1, 0, setSubModeBits(512, pannelBit != 0 ? 1 : 0, setSubModeBits(1024, screenBit, setSubModeBits(8, 0, setSubModeBits(16, screenBit, setSubModeBits(4, (inputClass == 3 || inputClass == 4) ? 4 : pannelBit != 0 ? 0 : 1, modeChange))))))))));
        } else {
            int recognitionResult;
            // Whether layout value 1792 is supported; this decides which editor classes stay
            // Chinese and which panels open.
            if (Arrays.binarySearch(this.supportedLayouts, 1792) >= 0) {
                recognitionResult = 1;
            } else {
                recognitionResult = 0;
            }
            int[] inputMethods = null;
            boolean isChinese;
            int pinyinBit;
            // Class 0 follows the stored Chinese flag. Email and password classes stay Chinese
            // only when 1792 is supported, and then also open panel 7. Number and phone classes
            // open panel 3, preceded by 7 when 1792 is supported. Every other class is
            // non-Chinese.
            if (inputClass == 0) {
                isChinese = RunConfig.isChineseMethod();
                pinyinBit = 0;
            } else if (inputClass == 2 || inputClass == 5) {
                if (recognitionResult != 0) {
                    inputMethods = new int[]{7};
                    isChinese = true;
                    pinyinBit = 0;
                } else {
                    isChinese = false;
                    pinyinBit = 1;
                }
            } else if (inputClass == 3 || inputClass == 4) {
                if (recognitionResult != 0) {
                    inputMethods = new int[]{7, 3};
                    isChinese = true;
                    pinyinBit = 0;
                } else {
                    inputMethods = new int[]{3};
                    isChinese = false;
                    pinyinBit = 1;
                }
            } else {
                isChinese = false;
                pinyinBit = 1;
            }
            int[] tmp = this.layoutMapper.getInputMethods();
            // The mapper pair is unusable when it is absent or either entry is 4; pinyin and
            // English are used instead. Otherwise the pair is taken in order when isChinese is
            // true and swapped when it is false. The array must hold at least two entries.
            if (tmp == null || tmp[0] == 4 || tmp[1] == 4) {
                if (isChinese) {
                    primaryMethod = SubMode.METHOD_PINYIN;
                    secondaryMethod = SubMode.METHOD_ENGLISH;
                } else {
                    primaryMethod = SubMode.METHOD_ENGLISH;
                    secondaryMethod = SubMode.METHOD_PINYIN;
                }
            } else if (isChinese) {
                primaryMethod = tmp[0];
                secondaryMethod = tmp[1];
            } else {
                primaryMethod = tmp[1];
                secondaryMethod = tmp[0];
            }
            // Key 4 takes the primary method and key 512 the secondary; computeLayoutModes then
            // fills keys 16 and 1024.
            int layoutModeBits = computeLayoutModes(primaryMethod, secondaryMethod, setSubModeBits(512, secondaryMethod, setSubModeBits(4, primaryMethod, modeChange)));
            if (isChinese) {
                modeBits = setSubModeBits(256, 0, layoutModeBits);
            } else {
                // Non-Chinese: key 256 is 2 only for plain text when 1792 is supported or the
                // English dictionary is on, and 3 otherwise. For example, a URL editor always gets
                // 3.
                if (pinyinBit == 0) {
                    if (recognitionResult != 0) {
                        pannelType = 2;
                    } else if (Settings.isEnglishDictOn()) {
                        pannelType = 2;
                    } else {
                        pannelType = 3;
                    }
                } else {
                    pannelType = 3;
                }
                modeBits = setSubModeBits(256, pannelType, layoutModeBits);
            }
            modeBits = setSubModeBits(2048, 0, modeBits);
            // Key 2048 is first set to 0, then to 1 when associative unfolding is enabled, so the
            // mask includes it if either write changed it. Keys 8, 32, 64 and 128 reset, and 8192
            // becomes 1.
            int modeBits3 = setSubModeBits(8192, 1, setSubModeBits(128, 0, setSubModeBits(64, 0, setSubModeBits(32, 0, setSubModeBits(8, 0, Settings.isAssociativeWordUnfoldEnable() ? setSubModeBits(2048, 1, modeBits) : modeBits)))));
            // Key 32768 is 2 only when text translation is both enabled and on and the keyboard is
            // not fullscreen.
            if (!Settings.isTextTranslateEnabled() || !Settings.isTextTranslateOn() || CandidatePosition.isFullscreenMode()) {
                modeBits3 = setSubModeBits(32768, 0, modeBits3);
            } else {
                modeBits3 = setSubModeBits(32768, 2, modeBits3);
            }
            modeBits = modeBits3;
            // The panels open last, after key 8 was reset to 0, and each switch notifies on its
            // own before the caller's notification. Number class with 1792 supported: panel 7 is
            // entered, then 3, leaving entries saved on 0 and 7 on the stack.
            if (inputMethods != null) {
                for (int pannel : inputMethods) {
                    switchToPannel(pannel);
                }
            }
        }
        return modeBits;
    }

    /**
     * Chooses layouts for both methods and stores them under keys 16 (primary) and 1024
     * (secondary), each passed through findSupportedLayout. Fullscreen landscape uses the
     * floating-landscape mapping. Fullscreen portrait handwriting forces primary layout 5.
     * Anything else uses the orientation mapping.
     */
    private int computeLayoutModes(int primaryMethod, int secondaryMethod, int modeBits) {
        int pannelType;
        boolean isLandscape = isLandscape();
        int primaryLayout;
        int secondLayout;
        if (CandidatePosition.isFullscreenMode() && isLandscape) {
            primaryLayout = this.layoutMapper.getFloatLandscapeLayout(primaryMethod);
            secondLayout = this.layoutMapper.getFloatLandscapeLayout(secondaryMethod);
        } else if (CandidatePosition.isFullscreenMode() && !isLandscape && primaryMethod == SubMode.METHOD_HANDWRITING) {
            primaryLayout = 5;
            secondLayout = this.layoutMapper.getLandscapeLayout(secondaryMethod, isLandscape);
        } else {
            primaryLayout = this.layoutMapper.getLandscapeLayout(primaryMethod, isLandscape);
            secondLayout = this.layoutMapper.getLandscapeLayout(secondaryMethod, isLandscape);
        }
        // Reads the stored editor class, so a URL editor (1) replaces only the primary layout. A
        // negative result still falls back to getDefaultLayout below.
        if (this.modeValues.get(1) == 1) {
            primaryLayout = this.layoutMapper.getUrlLayout(primaryMethod, isLandscape);
        }
        if (primaryLayout < 0) {
            primaryLayout = getDefaultLayout(primaryMethod, isLandscape);
        }
        if (secondLayout < 0) {
            pannelType = getDefaultLayout(secondaryMethod, isLandscape);
        } else {
            pannelType = secondLayout;
        }
        return setSubModeBits(1024, findSupportedLayout(secondaryMethod, pannelType), setSubModeBits(16, findSupportedLayout(primaryMethod, primaryLayout), modeBits));
    }

    /**
     * Returns layout unchanged when the method's main-panel value for it is supported. Otherwise
     * layouts 0 and 2 try each other first.
     */
    private int findSupportedLayout(int method, int layout) {
        int typeValue = LayoutType.getLayout(method, layout, 0);
        if (Arrays.binarySearch(this.supportedLayouts, typeValue) < 0) {
            int tryLayout;
            if (layout == 0) {
                tryLayout = 2;
            } else if (layout == 2) {
                tryLayout = 0;
            } else {
                tryLayout = -1;
            }
            if (tryLayout != -1) {
                int tryTypeValue = LayoutType.getLayout(method, tryLayout, 0);
                if (Arrays.binarySearch(this.supportedLayouts, tryTypeValue) >= 0) {
                    return tryLayout;
                }
            }

            // In sorted order: the first main-panel entry of the same method wins outright.
            // Failing that, the first whose method matches in Chineseness is used, then the first
            // main-panel entry of any kind. A list with no main-panel entry throws.
            int sameLanguageLayout = -1;
            int firstLayout = -1;
            for (int elem : supportedLayouts) {
                if (LayoutType.getPannel(elem) == LayoutType.PANEL_MAIN) {
                    int elemMethod = LayoutType.getMethod(elem);
                    int layoutType = LayoutType.getLayout(elem);
                    if (elemMethod == method) {
                        return layoutType;
                    }
                    if (sameLanguageLayout == -1 && SubMode.isChineseMethod(elemMethod) == SubMode.isChineseMethod(method)) {
                        sameLanguageLayout = layoutType;
                    }
                    if (firstLayout == -1) {
                        firstLayout = layoutType;
                    }
                }
            }
            if (sameLanguageLayout != -1) {
                layout = sameLanguageLayout;
            } else if (firstLayout == -1) {
                throw new RuntimeException("the current skin is damaged ?");
            } else {
                layout = firstLayout;
            }
        }
        return layout;
    }

    /**
     * Stores modeValue and ORs the key into the mask only if the stored value (an unset key counts
     * as -1) differs; keys of 0 or below are ignored. Example: key 16 holds 2; setting 2 returns
     * modeBits unchanged, setting 3 returns modeBits | 16.
     */
    private int setSubModeBits(int hotEvent, int modeValue, int modeBits) {
        if (Logging.isDebugLogging()) {
            RebuildLog.d("DefaultInputModeManager", "Mode_Start", System.nanoTime(), "scene:setSubMode " + hotEvent + "  " + modeValue + " " + modeBits);
        }
        if (hotEvent > 0 && this.modeValues.get(hotEvent, -1) != modeValue) {
            this.modeValues.put(hotEvent, modeValue);
            modeBits |= hotEvent;
        }
        return modeBits;
    }

    /**
     * Returns 0 and changes nothing until layouts are known. Otherwise it saves the current
     * layout, then returns the diff against the last configuration. The orientation counts as
     * changed through the diff or a new landscape reading. On such a change with the soft
     * keyboard, computeLayoutModes stores fresh layouts for keys 16 and 1024; its mask is
     * discarded, and configChanged makes the next acting setEditorInfo notify with -1.
     */
    public int onConfigurationChanged(Context context, Configuration newConfig, int newInputFlags, int newScreenType) {
        if (this.supportedLayouts == null || this.supportedLayouts.length == 0) {
            return 0;
        }
        syncLayout();
        int configChanges = newConfig.diff(this.lastConfig);
        boolean inputFlagsChanged = this.inputFlags != newInputFlags;
        // Bit 32 (CONFIG_KEYBOARD_HIDDEN) is forced on when inputFlags changed and cleared by -33
        // otherwise; bit 128 is CONFIG_ORIENTATION.
        int overrideBits = inputFlagsChanged ? configChanges | 32 : configChanges & -33;
        boolean orientationChanged = (overrideBits & 128) != 0;
        if (inputFlagsChanged) {
            this.inputFlags = newInputFlags;
            this.screenType = newScreenType;
        }
        boolean landscape = PhoneInfoUtils.isLandscape(context);
        if (landscape != this.landscape) {
            this.landscape = landscape;
            orientationChanged = true;
        }
        if (orientationChanged) {
            boolean hardKeyboardActive = isHardKeyboardActive();
            if (!hardKeyboardActive || inputFlagsChanged) {
                if (!hardKeyboardActive || !inputFlagsChanged) {
                    int method = getSubMode(4);
                    int language = getSubMode(512);
                    computeLayoutModes(method, language, 0);
                }
            }
        }
        this.configChanged = true;
        this.lastConfig.updateFrom(newConfig);
        return overrideBits;
    }

    @Override
    public boolean refreshInputMode() {
        return notifyModeChange(collectPendingModes());
    }

    /**
     * Replays the queue through setSubModeBits in ascending key order, so only keys whose value
     * really changes enter the mask; the queue is emptied either way.
     */
    private int collectPendingModes() {
        int modeBits = 0;
        int size = this.pendingModes.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                modeBits = setSubModeBits(this.pendingModes.keyAt(i), this.pendingModes.valueAt(i), modeBits);
            }
            this.pendingModes.clear();
        }
        return modeBits;
    }

    /**
     * Only queues; nothing changes until refreshInputMode or another path that calls
     * collectPendingModes.
     */
    @Override
    public void setSubMode(int hotEvent, int modeValue) {
        this.pendingModes.put(hotEvent, modeValue);
    }

    public void setModeListener(ModeListener listener) {
        this.modeListener = listener;
    }

    public void setLayoutListener(LayoutListener listener) {
        this.layoutListener = listener;
    }

    /**
     * Saves the layout while the editor still counts as active, then drops queued values and marks
     * no editor active, so the next setEditorInfo acts whatever its start flag.
     */
    public void reset() {
        syncLayout();
        this.pendingModes.clear();
        this.editorActive = false;
    }

    /**
     * Writes the shown layout back to the mapper so computeLayoutModes finds it later; nothing
     * happens without an active editor. URL editors store the URL layout. Plain text on the soft
     * keyboard stores only when keys 4 and 512 differ in Chineseness: the Chinese one goes first
     * in setInputMethods. Fullscreen landscape stores floating layouts, fullscreen portrait
     * handwriting stores none per method, and everything else stores orientation layouts.
     */
    @Override
    public void syncLayout() {
        if (this.editorActive) {
            int subMode = getSubMode(1);
            if (subMode == 1) {
                this.layoutMapper.setUrlLayout(getSubMode(4), getSubMode(16), isLandscape());
            } else if (subMode == 0 && !isHardKeyboardActive()) {
                int popup_portrait = getSubMode(16);
                int portrait_popup = getSubMode(1024);
                int method = getSubMode(4);
                int language = getSubMode(512);
                boolean isPinyinMethod = SubMode.isChineseMethod(method);
                if (isPinyinMethod != SubMode.isChineseMethod(language)) {
                    RunConfig.setChineseMethod(isPinyinMethod);
                    if (isPinyinMethod) {
                        this.layoutMapper.setInputMethods(method, language);
                    } else {
                        this.layoutMapper.setInputMethods(language, method);
                    }
                    boolean isLandscape = isLandscape();
                    if (CandidatePosition.isFullscreenMode() && isLandscape) {
                        this.layoutMapper.setFloatLandscapeLayout(method, popup_portrait);
                        this.layoutMapper.setFloatLandscapeLayout(language, portrait_popup);
                    } else if (!CandidatePosition.isFullscreenMode() || isLandscape || method != SubMode.METHOD_HANDWRITING) {
                        this.layoutMapper.setLandscapeLayout(method, popup_portrait, isLandscape);
                        this.layoutMapper.setLandscapeLayout(language, portrait_popup, isLandscape);
                    }
                    boolean fullscreenLandscape = CandidatePosition.isFullscreenMode() && isLandscape;
                    this.layoutMapper.setLayoutType(LayoutType.getLayout(method, popup_portrait, 0), fullscreenLandscape);
                }
            }
        }
    }

    @Override
    public int getLayout() {
        // Inside a panel the layout is the panel's own, whatever the method (LayoutType).
        return LayoutType.getPannelLayout(getSubMode(4), getSubMode(16), getSubMode(8));
    }

    /**
     * Cycles through the primary method's main-panel layouts in supportedLayouts from
     * layoutCursor, forward when direction is 2 and backward otherwise, and returns the new layout
     * or -1. It is refused on any panel, while key 32 holds a candidate state, on layouts 3, 7 and
     * 8, and for fullscreen handwriting. It skips the current layout, layout 6 in portrait, layout
     * 8, and layout 0 of pinyin and English in fullscreen landscape.
     */
    @Override
    public int switchLayout(int direction) {
        int newLayout = -1;
        if (getSubMode(8) != 0 || getSubMode(32) != SubMode.CANDIDATE_NONE) {
            return -1;
        }
        int popupMode = getSubMode(16);
        int inputMethod = getSubMode(4);
        if (popupMode == 3 || popupMode == 7) {
            return -1;
        }
        if (popupMode == 8) {
            return -1;
        }
        if (CandidatePosition.isFullscreenMode() && inputMethod == SubMode.METHOD_HANDWRITING) {
            return -1;
        }
        boolean isRightMove = 2 == direction;
        int length = this.supportedLayouts.length;
        // The list may have become shorter since the cursor was stored.
        if (this.layoutCursor >= length) {
            this.layoutCursor = 0;
        }
        for (int step = 0; step < length; step++) {
            // Step 0 is the cursor itself. Example with length 5, cursor 1, backward: indexes 1,
            // 0, 4, 3, 2; adding length keeps the dividend non-negative.
            int index = (this.layoutCursor + (isRightMove ? step : step * -1) + length) % length;
            int layout = this.supportedLayouts[index];
            if (LayoutType.getPannel(layout) == LayoutType.PANEL_MAIN && LayoutType.getMethod(layout) == inputMethod) {
                int layoutType = LayoutType.getLayout(layout);
                if (layoutType != popupMode) {
                    boolean isLandscape = PhoneInfoUtils.isLandscape(this.context);
                    if (isLandscape || layoutType != 6) {
                        if (CandidatePosition.isFullscreenMode() && isLandscape) {
                            int method = LayoutType.getMethod(layout);
                            if ((method == SubMode.METHOD_PINYIN || method == SubMode.METHOD_ENGLISH) && layoutType == 0) {
                                continue;
                            }
                        }
                        if (layoutType != 8) {
                            this.layoutCursor = index;
                            newLayout = layoutType;
                            break;
                        }
                    }
                }
            }
        }
        if (newLayout != -1) {
            // Applied directly and announced only as a key 16 sub mode change, without
            // onModeChanged.
            setSubModeBits(16, newLayout, 0);
            if (this.modeListener != null) {
                this.modeListener.onSubModeChanged(16);
            }
            checkLayoutChange();
        }
        return newLayout;
    }

    /**
     * Tells the layout listener only in landscape with the soft keyboard, when the layout differs
     * from the last check and either layout is 52. previousLayout is updated every time.
     */
    private void checkLayoutChange() {
        int oldLayout = this.previousLayout;
        int newLayout = getLayout();
        this.previousLayout = newLayout;
        if (isLandscape() && !isHardKeyboardActive() && oldLayout != newLayout && ((newLayout == 52 || oldLayout == 52) && this.layoutListener != null)) {
            this.layoutListener.onLayoutChanged(newLayout);
        }
    }

    @Override
    public boolean isLandscape() {
        return this.landscape;
    }

    @Override
    public boolean isVoiceMode() {
        return getSubMode(8) == 2 || isSpeechKeyboard();
    }

    /**
     * Needs both the speech keyboard setting and layout 8 on key 16.
     */
    @Override
    public boolean isSpeechKeyboard() {
        return Settings.isSpeechKeyboardMode() && getSubMode(16) == 8;
    }

    @Override
    public boolean isMethodZero() {
        return getSubMode(4) == SubMode.METHOD_PINYIN;
    }

    @Override
    public boolean isMethodTwo() {
        return getSubMode(4) == SubMode.METHOD_STROKE;
    }

    @Override
    public boolean isMethodOne() {
        return getSubMode(4) == SubMode.METHOD_ENGLISH;
    }

    @Override
    public boolean isHardKeyboardActive() {
        if ((this.inputFlags & 1) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getScreenType() {
        return this.screenType;
    }

    /**
     * Queues a swap: the method and layout move to keys 512 and 1024, and the secondary's values
     * become primary. When the secondary layout is 8, setPannel's saved values are used instead.
     * If both methods match in Chineseness, the new primary is 1 for a Chinese method and 0
     * otherwise. Applied at once.
     */
    @Override
    public void resetModes() {
        boolean englishDictOn = false;
        int method = getSubMode(4);
        int popup = getSubMode(16);
        int language = getSubMode(512);
        int switchOldMethod = getSubMode(1024);
        if (switchOldMethod == 8) {
            switchOldMethod = this.savedMethodLayout;
            language = this.savedLanguageLayout;
        }
        boolean isChineseMethod = SubMode.isChineseMethod(method);
        if (isChineseMethod == SubMode.isChineseMethod(language)) {
            language = isChineseMethod ? 1 : 0;
        }
        setSubMode(512, method);
        setSubMode(1024, popup);
        setSubMode(4, language);
        setSubMode(16, switchOldMethod);
        setSubMode(128, 0);
        int i;
        if (language == 1) {
            if (Arrays.binarySearch(this.supportedLayouts, 1792) >= 0) {
                i = 1;
            } else {
                i = 0;
            }
            int subMode = getSubMode(1);
            if (subMode != 1 && (subMode == 0 || i != 0)) {
                // For new primary 1 without a hardware keyboard: a URL editor gives off, a
                // supported 1792 gives on, plain text follows the English dictionary setting, and
                // anything else gives off. Key 256 becomes 2 for on and 3 for off.
                englishDictOn = i != 0 ? true : subMode == 0 ? Settings.isEnglishDictOn() : false;
            }
            if (isHardKeyboardActive()) {
                englishDictOn = Settings.isHardkeyboardEnglishInputEnable();
            }
            setSubMode(256, englishDictOn ? 2 : 3);
        } else {
            setSubMode(256, 0);
        }
        refreshInputMode();
    }

    /**
     * Applies a LayoutType value's method and layout to keys 4 and 16 without touching key 8.
     * Inside a panel other than 0 and 10 it is refused with false unless canSwitchInPannel allows
     * it. The same method and layout return true with no notification.
     */
    @Override
    public boolean setPannel(int targetPannel) {
        int subMode = getSubMode(8);
        if (subMode != 0 && subMode != 10 && !canSwitchInPannel(subMode, targetPannel)) {
            return false;
        }
        int inputLayout = getSubMode(4);
        int popupLayout = getSubMode(16);
        int newInputLayout = LayoutType.getMethod(targetPannel);
        int newLayout = LayoutType.getLayout(targetPannel);
        if (inputLayout == newInputLayout && popupLayout == newLayout) {
            return true;
        }
        // Crossing Chineseness moves the old method and layout to keys 512 and 1024 and resets key
        // 128. Key 256 is then set as in resetModes for new method 1, without the hardware
        // keyboard case, and to 0 for others.
        if (targetPannel == 8 && getSubMode(16) == 8) {
            this.savedMethodLayout = getSubMode(1024);
            this.savedLanguageLayout = getSubMode(512);
        }
        if (SubMode.isChineseMethod(inputLayout) == SubMode.isChineseMethod(newInputLayout)) {
            notifyModeChange(setSubModeBits(16, newLayout, setSubModeBits(4, newInputLayout, 0)));
        } else {
            boolean englishDictOn = false;
            int subModeBits = setSubModeBits(128, 0, setSubModeBits(1024, popupLayout, setSubModeBits(512, inputLayout, setSubModeBits(16, newLayout, setSubModeBits(4, newInputLayout, 0)))));
            int languageBit;
            if (newInputLayout == 1) {
                languageBit = 0;
                if (Arrays.binarySearch(this.supportedLayouts, 1792) >= 0) {
                    languageBit = 1;
                }
                subMode = getSubMode(1);
                if (subMode != 1) {
                    if (subMode == 0 || languageBit != 0) {
                        englishDictOn = languageBit != 0 ? true : subMode == 0 ? Settings.isEnglishDictOn() : false;
                    }
                }
                if (englishDictOn) {
                    languageBit = 2;
                } else {
                    languageBit = 3;
                }
                subModeBits = setSubModeBits(256, languageBit, subModeBits);
            } else {
                subModeBits = setSubModeBits(256, 0, subModeBits);
            }
            notifyModeChange(subModeBits);
        }
        return true;
    }

    // inside pannel 9 only switches into or out of layout type 8 are allowed
    public boolean canSwitchInPannel(int pannel, int targetLayout) {
        return pannel == 9 && targetLayout == 8 && getSubMode(16) != 8 || pannel == 9 && getSubMode(16) == 8 && targetLayout != 8;
    }

    /**
     * Re-applies the layout notifyModeChange computed last; setPannel returns early when it is
     * already shown.
     */
    @Override
    public void reapplyPannel() {
        int currentPannel = getCurrentLayout();
        setPannel(currentPannel);
    }

    /**
     * Mode 64 leaves the current panel only when one is shown and key 64 is non-zero. Mode 128
     * clears a one-time value 1 and applies it at once. Other modes do nothing.
     */
    @Override
    public void handleModeKey(int mode) {
        if (mode == 64) {
            int currentPannel = getSubMode(8);
            int modeKeyState = getSubMode(64);
            if (currentPannel != 0 && modeKeyState != 0) {
                restoreLastPannel();
            }
        } else if (mode == 128 && getSubMode(128) == 1) {
            setSubMode(128, 0);
            refreshInputMode();
        }
    }

    @Override
    public boolean isNumericInput() {
        return getSubMode(8) == 0 && getSubMode(16) == 4;
    }

    @Override
    public int getInputFlags() {
        return this.inputFlags;
    }

    /**
     * Only value 2 counts as on, so any other value, including 0, turns it on. The setting is
     * saved, the change applied at once, and the new state returned.
     */
    @Override
    public boolean toggleEnglishDict() {
        int euDictState = getSubMode(256);
        boolean wasOn = euDictState == 2;
        setSubMode(256, wasOn ? 3 : 2);
        Settings.setEnglishDictOn(!wasOn);
        refreshInputMode();
        return !wasOn;
    }

    /** The hardware keyboard flags of the last configuration change: 1 when one is attached. */
    public int getHardKeyboardAttached() {
        return this.inputFlags;
    }

    /** 1 when the attached hardware keyboard is open, as given with the last configuration change. */
    public int getHardKeyboardOpen() {
        return this.screenType;
    }

    /** Values were set that no refreshInputMode has applied yet. */
    public boolean hasPendingKey() {
        return this.pendingModes.size() != 0;
    }

    /** The fullscreen extract view is offered in landscape only. */
    public boolean isExtractViewSupported() {
        return this.landscape;
    }

    /**
     * Leaves the speech keyboard layout (8): the method's layout shown before it comes back (kept by
     * notifyModeChange while the speech keyboard shows), else its stored layout, or its default one.
     */
    @Override
    public void restoreLayout() {
        if (getSubMode(16) != 8) {
            return;
        }
        int method = getSubMode(4);
        // The layout from before the speech keyboard is reused only if it was a main-panel layout
        // of the same method. Layout 8, the one being left, is rejected at each step.
        int layout = LayoutType.isMainPanel(this.currentLayout) && LayoutType.getMethod(this.currentLayout) == method
                ? LayoutType.getLayout(this.currentLayout) : -1;
        if (layout < 0 || layout == 8) {
            // The mapper is null until setLayoutSources has run.
            layout = this.layoutMapper != null ? this.layoutMapper.getLandscapeLayout(method, isLandscape()) : -1;
        }
        if (layout < 0 || layout == 8) {
            layout = getDefaultLayout(method, isLandscape());
        }
        setPannel(LayoutType.getLayout(method, layout, 0));
    }

    @Override
    public boolean isFloating() {
        return CandidatePosition.isFloating();
    }

    @Override
    public boolean isFullScreenMode() {
        return CandidatePosition.isFullscreenMode();
    }

    @Override
    public boolean isSplitScreen() {
        return CandidatePosition.isSplitMode();
    }

    /** Set by setEditorInfo, whose start flag is whether the input view is shown. */
    @Override
    public boolean isInputViewShown() {
        return this.editorActive;
    }

    // what the speech dialogs and the input log read (InputState)

    /** Speech runs on the speech keyboard, not in the space-key popup. */
    @Override
    public boolean isLoggedIn() {
        return isSpeechKeyboard();
    }

    @Override
    public int getState(int modeType) {
        return getSubMode(modeType);
    }

    @Override
    public int getLayout(int modeType) {
        return getSubMode(modeType);
    }

    /**
     * In landscape the handwriting area shares the screen with the keyboard, which the
     * handwriting engine recognises in its mixed manner.
     */
    @Override
    public boolean isHcrMixEnabled() {
        return isLandscape();
    }
}
