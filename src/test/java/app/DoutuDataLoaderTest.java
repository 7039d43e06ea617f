/*
 * Exercises DoutuDataLoader and the tag-list, tag-page and search presenters, with
 * java.lang.reflect.Proxy objects as their views and data sources. Each proxy records method names
 * or arguments into the shared calls list. The tests idle the main looper after each presenter
 * step, so posted results are delivered before the last recorded call is checked. The loader is
 * built with a state proxy that answers only getPackageName, and the package it returns decides
 * whether sending is accepted.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The doutu data source as the tag list and speech doutu use it: without a shop backend a tag
 * load fails like a request without network (a failed next page shows the load-more tip, not the
 * page error), and a picture sent into an app that takes none is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class DoutuDataLoaderTest {

    /**
     * Names of view methods, repository arguments or messages in call order; tests read the last
     * entry or the whole list.
     */
    private final List<String> calls = new ArrayList<String>();

    private DoutuDataLoader newLoader(final String editorPackage) {
        Context context = RuntimeEnvironment.getApplication();
        // The proxy returns editorPackage for getPackageName and null for every other method.
        ImeStateAccessor state = (ImeStateAccessor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ImeStateAccessor.class},
                (proxy, method, args) -> "getPackageName".equals(method.getName()) ? editorPackage : null);
        return new DoutuDataLoader(context, state, null, null, null);
    }

    @Test
    public void tagPagesFailWithTheirOwnTip() {
        TagListView view = (TagListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TagListView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        TagListPresenterImpl presenter = new TagListPresenterImpl(newLoader("com.example.chat"), view,
                new TipMessageProvider(RuntimeEnvironment.getApplication()));
        // With no backend, reloading the first page is expected to end in the page error view.
        presenter.reload2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("showLoadErrorView", calls.get(calls.size() - 1));

        // A next-page load that fails ends in the load-more tip instead.
        presenter.loadMore(new TagItem());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("showLoadMoreErrorTip", calls.get(calls.size() - 1));
    }

    @Test
    public void tagPageRetriedAfterAFailedNextPageShowsThePageError() {
        TagListView view = (TagListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TagListView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        TagListPresenterImpl presenter = new TagListPresenterImpl(newLoader("com.example.chat"), view,
                new TipMessageProvider(RuntimeEnvironment.getApplication()));
        // The failed next page comes first here; the later reload must still show the page error,
        // so the earlier failure does not turn reloads into tips.
        presenter.loadMore(new TagItem());
        shadowOf(Looper.getMainLooper()).idle();
        presenter.reload2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("showLoadErrorView", calls.get(calls.size() - 1));
    }

    @Test
    public void reselectedTagStillLoadsItsNextPage() {
        // Records the second argument of loadTagResources as more; no callback is ever invoked, so
        // no page arrives.
        SearchSugDataSource repository = (SearchSugDataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SearchSugDataSource.class}, (proxy, method, args) -> {
                    if (method.getName().equals("loadTagResources")) {
                        calls.add("more=" + args[1]);
                    }
                    return null;
                });
        TagSubView view = (TagSubView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TagSubView.class}, (proxy, method, args) -> null);
        TagSubPresenterImpl presenter = new TagSubPresenterImpl(repository, view,
                new TipMessageProvider(RuntimeEnvironment.getApplication()));
        TagItem tag = new TagItem();
        tag.setTagId("7");
        tag.setTagName("cat");
        // Selecting the same tag twice must not stop its next pages: both loadMore calls are
        // expected to pass true.
        presenter.selectTag(tag);
        presenter.selectTag(tag);
        presenter.loadMore(new ExpPictureData("p1", "p1", "http://127.0.0.1/p1", "http://127.0.0.1/p1", "tag", null));
        presenter.loadMore(new ExpPictureData("p2", "p2", "http://127.0.0.1/p2", "http://127.0.0.1/p2", "tag", null));
        assertEquals("[more=true, more=true]", calls.toString());
    }

    @Test
    public void sendIntoUnsupportedAppIsRefused() {
        DoutuDataLoader loader = newLoader("com.example.notes");
        // For com.example.notes the send is expected to be refused, with the refusal text handed
        // to the message callback.
        loader.send("http://127.0.0.1/a.gif", true, message -> calls.add(message));
        // No request is left pending, so the refusal comes without a download being started.
        assertFalse(loader.hasPendingRequest());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.expression_nosupport),
                calls.get(0));
    }

    @Test
    public void newSearchAfterAFurtherPageShowsItsEmptyResult() {
        // "cat" finds a picture and a further one on its next page; "zzz" finds nothing.
        final Handler main = new Handler(Looper.getMainLooper());
        // Answers both the first search and the next-page call by posting success to the main
        // looper: one picture for cat and an empty list for any other keyword, always with hasMore
        // true.
        SearchSugDataSource repository = (SearchSugDataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SearchSugDataSource.class}, (proxy, method, args) -> {
                    if (method.getName().equals("loadSearchExpressions")
                            || method.getName().equals("loadMoreShopExpressions")) {
                        final LoadCallback<List<ExpPictureData>> callback = (LoadCallback<List<ExpPictureData>>) args[1];
                        final List<ExpPictureData> found = "cat".equals(args[0])
                                ? Arrays.asList(new ExpPictureData("p1", "p1", "http://127.0.0.1/p1", "http://127.0.0.1/p1", "shop", null))
                                : Collections.<ExpPictureData>emptyList();
                        main.post(() -> callback.onLoadSuccess(found, true));
                    }
                    return null;
                });
        ExpressionSearchView view = (ExpressionSearchView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ExpressionSearchView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        ExpressionSearchPresenterImpl presenter = new ExpressionSearchPresenterImpl(repository, view,
                new TipMessageProvider(RuntimeEnvironment.getApplication()));
        // The keyword is set before start, so the first load searches for cat.
        presenter.search("cat");
        presenter.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The next page for cat posts one more picture, and the last view call is expected to be
        // showDataView.
        presenter.loadMore(new ExpressionItem("p1", "p1", "http://127.0.0.1/p1", "http://127.0.0.1/p1", "shop", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("showDataView", calls.get(calls.size() - 1));

        // Clearing calls lets the second search be checked as an exact sequence.
        calls.clear();
        presenter.search("zzz");
        presenter.reloadList();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty result for zzz must reach the empty view even though the previous keyword had
        // loaded a further page.
        assertEquals("[showKeyword, showLoadWaitView, hideLoadView, showEmptyView]", calls.toString());
    }
}
