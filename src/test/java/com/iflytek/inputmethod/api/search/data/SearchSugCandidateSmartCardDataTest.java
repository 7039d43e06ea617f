package com.iflytek.inputmethod.api.search.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchSugCandidateSmartCardDataTest {

    /**
     * Every app item carries the same link, so only its package decides whether the link resolves.
     */
    private static SearchSugProtos.Item appItem(String pkg) {
        SearchSugProtos.Item item = new SearchSugProtos.Item();
        item.sugword = pkg;
        item.action = "107";
        item.biztype = "commonapp";
        item.pkgname = pkg;
        item.actionparam = "shop://open?q=shoes";
        return item;
    }

    @Test
    public void usefulSugKeepsOnlyAppItemsWhoseAppTakesTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.shop";
        info.activityInfo.name = "Main";
        // The ResolveInfo is registered under the intent that IntentUtils.getUriIntent makes for
        // this link and package. A query with an equal intent gets this ResolveInfo, and one for
        // another package gets nothing.
        Intent intent = IntentUtils.getUriIntent("shop://open?q=shoes", "com.example.shop");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);

        SearchSugProtos.Item web = new SearchSugProtos.Item();
        web.sugword = "shoes";
        web.action = "101";
        SearchSugProtos.Item installed = appItem("com.example.shop");
        SearchSugProtos.Item missing = appItem("com.example.absent");
        SearchSugCandidateSmartCardData data = new SearchSugCandidateSmartCardData("18", "shoes", "p1", "x",
                Arrays.asList(web, installed, missing), null, "com.example.chat", null);

        // The web item is kept with no package check, the installed app's item is kept because its
        // link resolves, and the absent package's item is dropped. The input order is kept.
        assertEquals(Arrays.asList(web, installed), data.getUsefulSug(app));
    }

    @Test
    public void cardsComeInIdOrderOnlyForTheMatchedKeyword() {
        Map<Long, SearchSugProtos.QuerySugCard> cards = new HashMap<>();
        // The ids are added out of order (30, 10, 20), and the result is expected ascending by id:
        // 10 first, 30 third.
        for (long id : new long[] {30, 10, 20}) {
            SearchSugProtos.QuerySugCard card = new SearchSugProtos.QuerySugCard();
            card.id = id;
            cards.put(id, card);
        }
        SearchSugCandidateSmartCardData data = new SearchSugCandidateSmartCardData("18", "shoes", "p1", "x",
                null, null, "com.example.chat", cards);

        // The constructor's second argument is "shoes", so this keyword gets the cards, while
        // "boots" gets null rather than an empty list.
        List<SearchSugProtos.QuerySugCard> got = data.getSugCards("shoes");
        assertEquals(Long.valueOf(10), got.get(0).id);
        assertEquals(Long.valueOf(30), got.get(2).id);
        assertNull(data.getSugCards("boots"));
    }
}
