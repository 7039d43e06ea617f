package app;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.common.util.security.DesUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * From the start: with a smart-card plan (show type 18) for the editor's app in the search
 * config (handed to the search bundle as the keyboard's BLC handler does with the server's
 * answer), committing a word that holds the plan's keyword puts the plan's card word on the
 * candidate bar as a card cell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SmartCardFromStartTest extends BoundImeCase {

    @Test
    public void committingTheKeywordShowsTheCardOnTheCandidateBar() throws Exception {
        ISearchSugManager search = (ISearchSugManager) FIGI.getBundleContext()
                .getServiceSync(ISearchSugManager.class.getName());
        SearchSugConfigProtos.SugPlan plan = new SearchSugConfigProtos.SugPlan();
        plan.planid = "c1";
        plan.type = "5";
        plan.showtype = "18";
        plan.config = DesUtils.encryptStr("[c1]\nPACKAGENAMES=com.example.editor\nKEYWORDS=nihao\n"
                + "PARAMS=[{\"keyword\":\"nihao\",\"sugwords\":[{\"sugword\":\"hello card\",\"title\":\"t\","
                + "\"action\":\"114\",\"actionparam\":\"http://127.0.0.1/c\"}]}]\n"
                + "CARDS=[{\"id\":1,\"title\":\"card\",\"mattype\":1,\"maturl\":\"\",\"action\":1,"
                + "\"biztype\":\"\",\"actionParam\":\"http://127.0.0.1/c\",\"pkgname\":\"\"}]",
                "DES_KEY_PLACEHOLDER").getBytes(StandardCharsets.UTF_8);
        SearchSugConfigProtos.QuerySugConfigResponse config = new SearchSugConfigProtos.QuerySugConfigResponse();
        config.timestamp = "1";
        config.plans = new SearchSugConfigProtos.SugPlan[] {plan};
        search.hanldeUpdate(config);
        // the server's client config lets search suggestions use any network
        BlcConfig.setBlcConfig(Collections.singletonMap("110079", 2));
        settle();
        // the search thread applies the plans, then stores their time stamp
        for (int i = 0; i < 300 && !"1".equals(RunConfig.getSearchConfigTimeStamp()); i++) {
            settle();
        }
        // n, i, h, a, o, space of layout/1080/port/py26.ini
        for (int[] key : new int[][] {{756, 545}, {810, 221}, {648, 383}, {108, 383}, {918, 221}, {486, 707}}) {
            tap(key[0], key[1]);
        }
        settle();
        // the bar's first cell is the card word of the plan, a smart-card cell (label type 30),
        // once the search thread has matched the committed keyword
        GridGroup bar = (GridGroup) LogoMenuFromStartTest.find(keyboard.getRootView(), 1001);
        for (int i = 0; i < 300 && !(bar.getChildAt(0) instanceof AnchorView
                && ((AnchorView) bar.getChildAt(0)).getLabel(0) != null
                && ((AnchorView) bar.getChildAt(0)).getLabel(0).getType() == 30); i++) {
            settle();
        }
        CellLabel card = ((AnchorView) bar.getChildAt(0)).getLabel(0);
        assertEquals(30, card.getType());
        assertEquals("hello card", card.getText());
    }

    void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
