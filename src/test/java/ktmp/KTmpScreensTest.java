package ktmp;

import com.iflytek.inputmethod.input.process.biubiu.view.BiuBiuDetailActivity;
import com.iflytek.inputmethod.input.process.clipboard.view.ClipBoardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KTmpScreensTest {
    @Test
    public void clip() {
        Robolectric.buildActivity(ClipBoardDetailActivity.class).setup().get();
    }

    @Test
    public void biu() {
        Robolectric.buildActivity(BiuBiuDetailActivity.class).setup().get();
    }
}
