package app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TmpGuideDiagTest extends SwitchPanelCase {
    @Test
    public void diag() {
        consent();
        ImeManager m = (ImeManager) FIGI.getBundleContext().getServiceSync(ImeProxy.class.getName());
        DefaultInputViewManager v = m.candidateViewManager;
        Object rp = ReflectionHelpers.getField(v, "viewRouter");
        android.view.View kc = ReflectionHelpers.getField(v, "mKeyboardContainer");
        System.out.println("DIAG refresh=" + ReflectionHelpers.callInstanceMethod(rp, "isRefreshPending") + " token=" + kc.getWindowToken() + " shown=" + kc.isShown());
        System.out.println("DIAG show1=" + v.showGuide(1));
        start(ime, method, editor, text);
        System.out.println("DIAG after restart guideShowing=" + com.iflytek.inputmethod.depend.config.settings.RunConfig.isSwitchPannelGuideShown());
    }
}
