/*
 * Shows a screen where the user enters an input code (at most 15 characters), the output text it
 * maps to (at most 60), and a position, either for a new custom phrase or to edit an existing one.
 * onCreate builds the views, reads the mode and any existing phrase from the intent extras, then
 * binds the ICustomPhrase service through the bundle context. The current texts live in the phrase
 * and mapPhrase fields, which other objects read and write through the static accessors. Saving
 * checks the lengths and the validator, then hands an add or update task to AsyncExecutor. A save
 * result passed to onSaveResult shows a toast and may close the screen.
 */
package com.iflytek.inputmethod.input.process.customphrase.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.PhraseValidator;
import app.CustomPhraseAddEditorActionListener;
import app.CustomPhraseAddInputWatcher;
import app.CustomPhraseAddOutputWatcher;
import app.CustomPhraseAddValidator;
import app.CustomPhraseUpdateTask;
import app.CustomPhraseAddTask;
import app.CustomPhrasePositionClickListener;
import app.CustomPhraseAddServiceListener;
import app.CustomPhraseAddGiveUpListener;
import app.CustomPhraseAddCancelListener;
import app.CustomPhraseModifyGiveUpListener;
import app.CustomPhraseModifyCancelListener;
import app.CustomPhraseInputTransformationMethod;
import app.CustomPhraseAddController;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.main.R;
import com.iflytek.sdk.thread.AsyncExecutor;

/**
 * 类描述 : 快捷输入-添加界面
 */
public class CustomPhraseAddActivity extends FlytekActivity implements View.OnClickListener {

    /**
     * Back arrow of the common title bar; clicking it, like the hardware back key, goes through
     * confirmExit.
     */
    private ImageView mBackTextView;
    private TextView mTitleTextView;
    private EditText inputEdit;
    private TextView inputCountTV;
    private EditText outputEdit;
    private TextView outputCountTV;
    private TextView positionTV;
    private RelativeLayout positionRel;
    /**
     * Save button of the title bar; updateSaveEnabled enables it only while both phrase and
     * mapPhrase are non-empty.
     */
    private TextView mRightButton;
    private Context mContext;
    private ICustomPhraseDataManager mSetDataManager;
    /**
     * Mode from the "type" extra: TYPE_ADD or TYPE_EDIT. It stays 0 without extras, so initData
     * takes the add branch while confirmExit takes the edit branch.
     */
    private int mtype;
    /**
     * Phrase as passed in the intent; it is never edited, so confirmExit can compare the current
     * values against it.
     */
    private CustomPhraseData mOldPhraseData;
    /**
     * Editable clone of mOldPhraseData; save calls updatePhrase when this is non-null and
     * addPhrase when it is null.
     */
    private CustomPhraseData mPhraseData;
    private CustomPhraseGroupData mCustomPhraseGroupData;
    /**
     * Current input code text; null until set, so every reader checks for null or empty first.
     */
    private String phrase;
    private String mapPhrase;
    private CustomPhraseAddController myController;

    private static final int MAX_INPUT_NUM = 15;
    private static final int MAX_OUTPUT_NUM = 60;

    private static final int TYPE_ADD = 1;
    private static final int TYPE_EDIT = 2;

    private final String TAG = "CustomPhraseAddActivity";

    // Accessors used by the helper classes in the app package
    public static ICustomPhraseDataManager setDataManager(CustomPhraseAddActivity activity,
            ICustomPhraseDataManager manager) {
        activity.mSetDataManager = manager;
        return manager;
    }

    public static CustomPhraseGroupData getGroupData(CustomPhraseAddActivity activity) {
        return activity.mCustomPhraseGroupData;
    }

    public static String setPhrase(CustomPhraseAddActivity activity, String phrase) {
        activity.phrase = phrase;
        return phrase;
    }

    public static void onSaveResult(CustomPhraseAddActivity activity, int type, CustomPhraseGroupData data) {
        activity.handleSaveResult(type, data);
    }

    public static void updateCountText(CustomPhraseAddActivity activity, TextView textView, int now, int max) {
        activity.refreshCountText(textView, now, max);
    }

    public static CustomPhraseData getPhraseData(CustomPhraseAddActivity activity) {
        return activity.mPhraseData;
    }

    public static String setMapPhrase(CustomPhraseAddActivity activity, String mapPhrase) {
        activity.mapPhrase = mapPhrase;
        return mapPhrase;
    }

    public static String getPhrase(CustomPhraseAddActivity activity) {
        return activity.phrase;
    }

    public static String getMapPhrase(CustomPhraseAddActivity activity) {
        return activity.mapPhrase;
    }

    public static TextView getPositionView(CustomPhraseAddActivity activity) {
        return activity.positionTV;
    }

    public static ICustomPhraseDataManager getDataManager(CustomPhraseAddActivity activity) {
        return activity.mSetDataManager;
    }

    public static CustomPhraseAddController getController(CustomPhraseAddActivity activity) {
        return activity.myController;
    }

    public static void refreshSaveButton(CustomPhraseAddActivity activity) {
        activity.updateSaveEnabled();
    }

    public static TextView getInputCountView(CustomPhraseAddActivity activity) {
        return activity.inputCountTV;
    }

    public static TextView getOutputCountView(CustomPhraseAddActivity activity) {
        return activity.outputCountTV;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customphrase_add);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
        // 启动绑定service
        bindCustomPhraseService();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mContext = this;
        mBackTextView = (ImageView) findViewById(R.id.common_back_image_view);
        mBackTextView.setOnClickListener(this);
        mTitleTextView = (TextView) findViewById(R.id.common_title_text_view);
        mRightButton = (TextView) findViewById(R.id.common_manager_button);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setOnClickListener(this);
        mRightButton.setTextColor(getResources().getColorStateList(R.color.customphrase_add_top_manager_text_color));
        inputCountTV = (TextView) findViewById(R.id.customphrase_add_input_count_tv);
        inputEdit = (EditText) findViewById(R.id.customphrase_add_input_et);
        inputEdit.setTransformationMethod(new CustomPhraseInputTransformationMethod(this));
        // inputWatcher and outputWatcher are field initializers, so they already exist when the
        // constructor has finished and onCreate runs.
        inputEdit.addTextChangedListener(inputWatcher);
        outputCountTV = (TextView) findViewById(R.id.customphrase_add_output_count_tv);
        outputEdit = (EditText) findViewById(R.id.customphrase_add_output_et);
        outputEdit.addTextChangedListener(outputWatcher);
        outputEdit.setSingleLine(false);
        outputEdit.setOnEditorActionListener(new CustomPhraseAddEditorActionListener(this));
        positionTV = (TextView) findViewById(R.id.customphrase_add_position_tv);
        positionRel = (RelativeLayout) findViewById(R.id.customphrase_add_position_ll);
        positionRel.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        myController = new CustomPhraseAddController(this, this);
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            // Bundle.getInt returns 0 when "type" is absent, which matches neither TYPE_ADD nor
            // TYPE_EDIT.
            mtype = bundle.getInt("type");
            mOldPhraseData = (CustomPhraseData) bundle.getSerializable("bean");
        }
        if (mtype == TYPE_EDIT && null != mOldPhraseData) {
            mTitleTextView.setText(mContext.getResources().getString(R.string.customphrase_add_modify));
            try {
                // The clone keeps edits away from mOldPhraseData. If cloning throws, mPhraseData
                // stays null, so save later adds a new phrase even though the title says modify.
                mPhraseData = mOldPhraseData.clone();
            }
            catch (CloneNotSupportedException e) {
            }
            if (mPhraseData != null) {
                phrase = mPhraseData.getCustomPhrase();
                mapPhrase = mPhraseData.getCustomMapPhrase();
                // Position is stored as text; addPhrase and confirmExit parse it back with
                // Integer.parseInt.
                positionTV.setText(mPhraseData.getPos() + "");
            }
        }
        else {
            mTitleTextView.setText(mContext.getResources().getString(R.string.customphrase_add_add));
            // In add mode nothing has been typed yet, so save starts disabled until
            // updateSaveEnabled sees both texts.
            mRightButton.setEnabled(false);
        }
        // Counts start from the loaded texts. An edited phrase "abc" shows 3/15, and the add mode
        // shows 0/15 and 0/60.
        refreshCountText(inputCountTV, (null == phrase) ? 0 : phrase.length(), MAX_INPUT_NUM);
        refreshCountText(outputCountTV, (null != mapPhrase) ? mapPhrase.length() : 0, MAX_OUTPUT_NUM);
        mRightButton.setText(mContext.getResources().getString(R.string.customphrase_add_save));
        // The group is rebuilt on every launch and collects the items that addPhrase creates.
        mCustomPhraseGroupData = new CustomPhraseGroupData();
        mCustomPhraseGroupData.setName("iFlyIME");
        mCustomPhraseGroupData.setEnable(true);

        if (phrase != null) {
            // setText fires the text watchers registered in initView. The selection then moves the
            // cursor to the end of the loaded text.
            inputEdit.setText(phrase);
            inputEdit.setSelection(phrase.length());
        }
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        if (mapPhrase != null) {
            outputEdit.setText(mapPhrase);
            outputEdit.setSelection(mapPhrase.length());
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Only the back image, the save button and the position row register this listener, and
        // each id maps to one action.
        int vID = view.getId();
        if (vID == R.id.common_back_image_view) {
            confirmExit();
        }
        else if (vID == R.id.common_manager_button) {
            // 保存
            save();
        }
        else if (vID == R.id.customphrase_add_position_ll) {
            showPositionDialog();
        }
    }

    /**
     * 处理数据返回的结果
     * 
     * @param type
     * @param data
     */
    private void handleSaveResult(int type, CustomPhraseGroupData data) {
        // Codes not listed here do nothing: no toast, and the screen stays open.
        switch (type) {
            case 5:
            case 10:
                // 添加成功
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, StringUtils.connectString(data.toString(), ":ADD_TO_DATABASE_SUCCEED"));
                }
                ToastUtils.show(mContext, R.string.customphrase_save_sucess, false);
                // RESULT_OK tells the calling screen that a phrase was saved before this one
                // closes.
                setResult(RESULT_OK);
                finish();
                break;
            case 2:
                // 添加到引擎失败
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, StringUtils.connectString(data.toString(), ":ADD_TO_ENGINE_FAILED"));
                }
                ToastUtils.show(mContext, R.string.customphrase_save_fail, false);
                break;
            case 6:
                // 添加到数据库失败
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, StringUtils.connectString(data.toString(), ":ADD_TO_DATABASE_FAILED"));
                }
                ToastUtils.show(mContext, R.string.customphrase_save_fail, false);
                break;
            case 17:
                // 数据库溢出
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, StringUtils.connectString(data.toString(), ":DB_OVERFLOW"));
                }
                ToastUtils.show(mContext, R.string.customphrase_save_max_number, false);
                break;
            case 14:
            case 19:
                // 相同的输入码 或者 没有可用数据
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, StringUtils.connectString(data.toString(), ":NO_AVAILIABLE_TO_BE_IMPORTED"));
                }

                // Codes 14 and 19 mean the entry already exists in add mode. When editing they
                // count as success and close the screen, but no RESULT_OK is set.
                if (mtype == TYPE_ADD) {
                    ToastUtils.show(mContext, R.string.customphrase_save_exist,
                            false);
                }
                else {
                    ToastUtils.show(mContext, R.string.customphrase_save_sucess,
                            false);
                    finish();
                }

                break;
        }
    }

    /**
     * 保存数据
     */
    private void save() {
        // TextUtils.isEmpty treats null as empty, so an unset text skips the length check. A
        // 16-character input code stops here with a toast.
        if (!TextUtils.isEmpty(phrase) && phrase.length() > MAX_INPUT_NUM) {
            ToastUtils.show(mContext, R.string.customphrase_save_max_input_number, false);
            return;
        }
        if (!TextUtils.isEmpty(mapPhrase) && mapPhrase.length() > MAX_OUTPUT_NUM) {
            ToastUtils.show(mContext, R.string.customphrase_save_max_output_number, false);
            return;
        }
        // Length limits are checked before the validator, and the add or update step runs only
        // after both pass.
        if (validateInput(phrase)) {
            if (mPhraseData == null) {
                addPhrase();
            }
            else {
                updatePhrase();
            }
        }
        else {
            DialogUtils.createAlertDialog(mContext,
                    mContext.getResources().getString(R.string.customphrase_delete_tips_title),
                    mContext.getResources().getString(R.string.customphrase_input_check_tips),
                    mContext.getResources().getString(R.string.customphrase_dialog_tip_confirm)).show();
        }
    }

    /**
     * 更新
     */
    private void updatePhrase() {
        // The activity itself is passed in, so the task can reach its state through the static
        // accessors.
        AsyncExecutor.executeSerial(new CustomPhraseUpdateTask(this), TAG);
    }

    /**
     * 添加
     */
    private void addPhrase() {
        // A fresh record is built from the current texts, so repeated saves never reuse an earlier
        // object.
        CustomPhraseData phraseData = new CustomPhraseData();
        phraseData.setCustomPhrase(phrase);
        phraseData.setCustomMapPhrase(mapPhrase);
        if (!TextUtils.isEmpty(positionTV.getText().toString())) {
            // Integer.parseInt throws if the position text is not numeric. When the text is empty,
            // position 1 is used instead.
            phraseData.setPos(Integer.parseInt(positionTV.getText().toString()));
        }
        else {
            phraseData.setPos(1);
        }
        if (mCustomPhraseGroupData != null) {
            // The new item goes into the shared group before the add task is queued.
            mCustomPhraseGroupData.addItem(phraseData);
        }
        AsyncExecutor.executeSerial(new CustomPhraseAddTask(this), TAG);
    }

    /**
     * 位置选择提示框
     */
    private void showPositionDialog() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden so it does not cover the position list dialog.
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        // The same value array feeds both the dialog rows and the click listener, so a clicked
        // index maps to its own value.
        final String[] vals = getResources().getStringArray(R.array.customphrase_position_choose_value);
        DialogUtils.createListDialog(mContext, mContext.getString(R.string.customphrase_position_tips), vals,
                new CustomPhrasePositionClickListener(this, vals)).show();
    }

    /**
     * Built during construction with this activity. validateInput sets the input before every
     * check, so no earlier value leaks into a later result.
     */
    private PhraseValidator myValidator = new CustomPhraseAddValidator(this);

    /**
     * 校验
     * 
     * @param input
     * @return
     */
    private boolean validateInput(String input) {
        myValidator.setInput(input);
        return myValidator.isValid();
    }

    private void updateSaveEnabled() {
        // Both texts are required. For example, an input code with an empty output keeps save
        // disabled.
        if (TextUtils.isEmpty(phrase) || TextUtils.isEmpty(mapPhrase)) {
            mRightButton.setEnabled(false);
        }
        else {
            mRightButton.setEnabled(true);
        }
    }

    TextWatcher inputWatcher = new CustomPhraseAddInputWatcher(this);
    TextWatcher outputWatcher = new CustomPhraseAddOutputWatcher(this);

    private void refreshCountText(TextView textView, int now, int max) {
        String text;
        // The current count turns red only above the limit. With now=16 and max=15 the 16 is red
        // and the /15 stays black, while 15/15 stays all black.
        if (now <= max) {
            text = String.format("<span><font color=\"#000000\">%d</span>/<span><font color=\"#000000\">%d</span>", now,
                    max);
        }
        else {
            text = String.format("<span><font color=\"#FF0000\">%d</span>/<span><font color=\"#000000\">%d</span>", now,
                    max);
        }
        // Html.fromHtml turns the markup into styled text so each number keeps its own color.
        textView.setText(Html.fromHtml(text));
    }

    private void bindCustomPhraseService() {
        // The service is bound by its interface name, and this same listener instance must be
        // passed when unbinding.
        getBundleContext().bindService(ICustomPhrase.class.getName(), serviceListener);
    }

    BundleServiceListener serviceListener = new CustomPhraseAddServiceListener(this);

    @Override
    public void onBackPressed() {
        // The hardware back key uses the same discard confirmation as the back image.
        confirmExit();
    }

    private void confirmExit() {
        if (mtype == TYPE_ADD) {
            // A new phrase with both texts empty has nothing to lose, so the screen closes without
            // a dialog.
            if (TextUtils.isEmpty(phrase) && TextUtils.isEmpty(mapPhrase)) {
                finish();
            }
            else {
                DialogUtils.createAlertDialog(mContext,
                        mContext.getResources().getString(R.string.customphrase_delete_tips_title),
                        mContext.getString(R.string.customphrase_cancel_save_add),
                        mContext.getString(R.string.customphrase_giveup), new CustomPhraseAddGiveUpListener(this),
                        mContext.getString(R.string.customphrase_dialog_cancel),
                        new CustomPhraseAddCancelListener(this)).show();
            }
        }
        else {
            // The screen closes directly only when all three values are non-empty and equal to the
            // original. The empty-position check comes first, so parseInt never sees an empty
            // string. Any change brings up the discard dialog.
            if (mOldPhraseData != null && !TextUtils.isEmpty(phrase) && !TextUtils.isEmpty(mapPhrase)
                    && !TextUtils.isEmpty(positionTV.getText().toString())
                    && mOldPhraseData.getCustomPhrase().equals(phrase)
                    && mOldPhraseData.getCustomMapPhrase().equals(mapPhrase)
                    && mOldPhraseData.getPos() == Integer.parseInt(positionTV.getText().toString())) {
                finish();
            }
            else {
                DialogUtils.createAlertDialog(mContext,
                        mContext.getResources().getString(R.string.customphrase_delete_tips_title),
                        mContext.getString(R.string.customphrase_cancel_save_modify),
                        mContext.getString(R.string.customphrase_giveup), new CustomPhraseModifyGiveUpListener(this),
                        mContext.getString(R.string.customphrase_dialog_cancel),
                        new CustomPhraseModifyCancelListener(this)).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the binding made in onCreate, using the same serviceListener field.
        getBundleContext().unBindService(serviceListener);
    }
}
