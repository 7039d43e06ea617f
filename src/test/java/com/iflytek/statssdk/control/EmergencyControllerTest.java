/*
 * One test feeds EmergencyController a server config and checks its effects. The config caps
 * recording of oplog FT1 at two logs, leaves other names free, and switches statlog off. The
 * config is saved and comes back when loadSavedConfig is called, and a "clean" command clears it,
 * which removes the config id and the limit.
 */
package com.iflytek.statssdk.control;

import android.app.Application;

import com.iflytek.statssdk.entity.LogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The server's emergency configuration limits how many logs of a kind are recorded, and switches kinds off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmergencyControllerTest {

    @Test
    public void quotaAndSwitchFromTheServerConfigApply() {
        LogSettings.init(RuntimeEnvironment.getApplication());
        // emdata is a string holding its own JSON, so its quotes are escaped twice, once for Java
        // and once for JSON. Inside it are a record rule (oplog, FT1, count 2) and a control rule
        // (statlog, switch 0).
        EmergencyController.updateConfig("{\"emctl\":\"cfg\",\"emid\":\"e1\",\"emdata\":"
                + "\"{\\\"record\\\":[{\\\"type\\\":\\\"oplog\\\",\\\"name\\\":\\\"FT1\\\",\\\"count\\\":2}],"
                + "\\\"control\\\":[{\\\"type\\\":\\\"statlog\\\",\\\"switch\\\":0}]}\"}");
        assertEquals("e1", EmergencyController.getConfigId());

        LogEntity op = LogEntity.obtain("oplog", "FT1", 0, "{}");
        assertFalse(EmergencyController.isRecordLimited(op));
        assertFalse(EmergencyController.isRecordLimited(op));
        // With count 2 the first two checks of the same log pass and the third is limited, so each
        // check counts as one recorded log.
        assertTrue(EmergencyController.isRecordLimited(op));
        // FT2 has no record rule, so it is not limited even after FT1 reached its cap.
        assertFalse(EmergencyController.isRecordLimited(LogEntity.obtain("oplog", "FT2", 0, "{}")));
        assertFalse(EmergencyController.getLogOptions(LogEntity.obtain("statlog", "s", 1, null)).isLogSwitchOn());

        // the saved config comes back after a restart; "clean" drops it
        EmergencyController.loadSavedConfig();
        assertEquals("e1", EmergencyController.getConfigId());
        EmergencyController.updateConfig("{\"emctl\":\"clean\"}");
        assertNull(EmergencyController.getConfigId());
        assertFalse(EmergencyController.isRecordLimited(op));
    }
}
