/*
 * Drives the voice-permission prompt. checkPermission obtains the shared permission control;
 * showPermissionDialog then asks it for "record" permissions, groups them and shows a settings
 * guide dialog or a failure dialog through imeShow. Package-visible fields are read by the dialog
 * and link listeners in this package, which log their outcomes back through collectOpLog.
 * showPermissionDialog sets firstPermission before the dialog appears, and both button listeners
 * pick their log code from it.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.iflytek.common.lib.permission.IPermissionControl;
import com.iflytek.common.lib.permission.PermissionFactory;
import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.lib.permission.impl.PermissionUtil;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

import java.util.List;
import java.util.TreeMap;

public class VipTrialGuide
{
    Context context;
    ImeConfig imeConfig;
    private PermissionRunConfig runConfig;
    private AssistProcessService assistProcessService;
    IImeShow imeShow;

    IPermissionControl permissionControl;

    /**
     * Stays false until the control counts as ready. While it is false, repeat checkPermission
     * calls do nothing.
     */
    boolean initialized = false;

    /**
     * True while the first-time dialog variant is shown; read by both button listeners.
     */
    boolean firstPermission = false;

    public VipTrialGuide(Context context, PermissionRunConfig runConfig, AssistProcessService assistProcessService, IImeShow imeShow, ImeConfig imeConfig)
    {
        this.context = context;
        this.imeShow = imeShow;
        this.assistProcessService = assistProcessService;
        this.runConfig = runConfig;
        this.imeConfig = imeConfig;
    }

    public void checkPermission()
    {
        if (permissionControl == null)
        {
            permissionControl = PermissionFactory.getInstance();
            // With no shared instance, one is created and initialised with a callback holding this
            // guide. No dialog is shown on this path, and initialized is not set here.
            if (permissionControl == null)
            {
                PermissionFactory.createInstance(context, assistProcessService);
                permissionControl = PermissionFactory.getInstance();
                permissionControl.setRunConfig(runConfig);
                permissionControl.init(new PermissionInitCallback2(this));
            }
            else
            {
                // An existing instance counts as ready: services are rebound and the dialog
                // appears at once.
                initialized = true;
                permissionControl.setAssistProcessService(assistProcessService);
                permissionControl.setRunConfig(runConfig);
                showPermissionDialog();
            }
        }
        else
        {
            // Later calls show the dialog only after initialized has become true.
            if (initialized)
            {
                showPermissionDialog();
            }
        }
    }

    final void showPermissionDialog()
    {
        List<Permission> permissions = permissionControl.getPermissions("record");
        // Null and empty results are logged with different reasons. An empty result further splits
        // on whether the permission fetch is recorded as successful.
        if (permissions == null)
        {
            collectOpLog("FT61002", "d_reason", "1");
        }
        else if (permissions != null && permissions.size() == 0)
        {
            if (RunConfig.isGetPermissionSuccess())
            {
                collectOpLog("FT61002", "d_reason", "3");
            }
            else
            {
                collectOpLog("FT61002", "d_reason", "2");
            }
        }

        // A null or empty grouping falls through to the error dialog.
        final List<List<Permission>> permissionLists = PermissionUtil.classifyPermissionList(permissions);
        if (permissionLists != null && permissionLists.size() > 0)
        {
            String title;
            String message;
            String buttonText1;
            String buttonText2;
            if (RunConfig.isFirstVoicePermission())
            {
                // The first-time text is shown once, because the flag is cleared in RunConfig
                // before it is built.
                RunConfig.setFirstVoicePermission(false);
                firstPermission = true;
                int size = permissionLists.size();

                StringBuilder builder = new StringBuilder("");
                // App names are joined with "、": groups for A, B and C give "A、B、C". size is at
                // least 1 here, so the last name needs no separator.
                for (int i = 0; i < size - 1; i++)
                {
                    builder.append(permissionLists.get(i).get(0).getPermissionApp().getAppName());
                    builder.append("、");
                }
                builder.append(permissionLists.get(size - 1).get(0).getPermissionApp().getAppName());
                title = context.getString(R.string.permission_management_title_tip);
                message = String.format(context.getString(R.string.permission_management_tip), builder
                        .toString());
                buttonText1 = context.getString(R.string.button_text_cancel);
                buttonText2 = context.getString(R.string.permission_setting_tip);
            }
            else
            {
                firstPermission = false;
                title = context.getString(R.string.permission_failure_reason);
                message = context.getString(R.string.permission_setting_reason);
                buttonText1 = context.getString(R.string.button_text_known);
                buttonText2 = context.getString(R.string.permission_setting_permission);
            }

            if (firstPermission)
            {
                collectOpLog("FT61003", "d_show", "1");
            }
            else
            {
                collectOpLog("FT61004", "d_show", "1");
            }
            // The positive button (buttonText2) gets the groups for the settings flow, while the
            // negative one only logs and dismisses.
            Dialog dialog = DialogUtils.createAlertDialog(context, title, message,
                buttonText2, new PermissionDialogPositiveListener(this, permissionLists), buttonText1, new PermissionDialogNegativeListener(this));
            imeShow.showDialog(dialog);
        }
        else
        {
            Dialog dialog = createErrorDialog();
            imeShow.showDialog(dialog);
            collectOpLog("FT61002", "d_show", "1");
        }
    }

    private Dialog createErrorDialog()
    {
        View content = View.inflate(context, R.layout.speech_error_dialog_content,
                null);
        TextView mUrlTextView = (TextView) content.findViewById(R.id.url_text);

        // The help link is shown, underlined and clickable only when remote value "110106" is 1;
        // otherwise it takes no layout space.
        if (BlcConfig.getConfigValue("110106") == 1)
        {
            mUrlTextView.setVisibility(View.VISIBLE);
            mUrlTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mUrlTextView.getPaint().setAntiAlias(true);
            mUrlTextView.setOnClickListener(new SpeechTipClickListener(this));
        }
        else
        {
            mUrlTextView.setVisibility(View.GONE);
        }

        String hint = context.getString(R.string.permission_failure_reason);
        // Only one button text and listener are given; the second pair is null.
        return DialogUtils.createCustomDialog(context, hint, content, context
                .getString(R.string.button_text_known),
                new ErrorDialogCloseListener(this), null, null);
    }

    /**
     * Sends a sorted map of "opcode" plus one extra entry under the "oplog_rt_sec_impt" name.
     * Example: collectOpLog("FT61002", "d_show", "1") sends {d_show=1, opcode=FT61002}.
     */
    final void collectOpLog(String id, String key, String value)
    {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("opcode", id);
        map.put(key, value);
        LogAgent.collectOpLog(map, "oplog_rt_sec_impt");
    }
}
