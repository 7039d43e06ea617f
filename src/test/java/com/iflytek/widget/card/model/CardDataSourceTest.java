/*
 * Drives a card source through loads, refreshes, deletes and a timeout, and checks what it
 * reports. ListSource hands over the cards in its next field and runs each load task on a worker
 * thread that it joins. Recorder keeps the last values passed to each callback. Each test sets
 * next, calls loadCards or refreshCards, then idles the Robolectric main looper, so that callbacks
 * posted there have run before the Recorder is read; the timeout test instead moves that looper's
 * clock forward.
 */
package com.iflytek.widget.card.model;

import android.app.Application;
import android.os.Looper;

import com.iflytek.widget.card.view.ItemsRemoveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A card source loads its cards, merges the cards of a refresh into those it holds, tells which
 * rows a deleted card took, and reports a load that never answers as timed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardDataSourceTest {

    /** Loads the cards it is given, on a worker thread; null: the load never answers. */
    static class ListSource extends BaseCardDataSource {
        /**
         * Read on the worker thread, so each test sets it before the load it is meant for; left
         * null, the load never sets or handles a result.
         */
        List<CardData> next;

        /**
         * Merging of refreshed cards is switched on only when asked; loadRefreshMergeAndDelete
         * passes true.
         */
        ListSource(boolean merge) {
            if (merge) {
                enableMergeCards();
            }
        }

        @Override
        protected void executeLoadTask(Runnable runnable) {
            // Waits for the load with join, so the load has finished by the time executeLoadTask
            // returns and the test only has to idle the main looper afterwards.
            Thread thread = new Thread(runnable);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than letting it go on with a load that is
                // only half done.
                throw new AssertionError(e);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void loadInBackground(ICardDataSource$LoadResult result, boolean onScrolledToBottom) {
            if (next != null) {
                result.setData(next);
                handleCardsLoadResult(result);
            }
        }
    }

    /**
     * Keeps the last value each callback was given, for the assertions made after idling.
     */
    static class Recorder implements ICardDataSource$LoadCardsCallback, ICardDataSource$CardsChangeCallback {
        CardList<CardData> cards;
        /**
         * Boxed, so it stays null until onCardsLoaded runs.
         */
        Boolean more;
        /**
         * -1 until onDataNotAvailable runs, so the timeout test can tell that the error was
         * reported.
         */
        int error = -1;
        int[] removed;
        List<ItemsRemoveInfo> infos;

        @Override
        public void onCardsLoaded(CardList<CardData> cardList, boolean onScrolledToBottom) {
            cards = cardList;
            more = onScrolledToBottom;
        }

        @Override
        public void onDataNotAvailable(int errorCode, boolean onScrolledToBottom) {
            error = errorCode;
        }

        @Override
        public void onAllCardsLoaded() {
        }

        @Override
        public void onItemsRemoved(int cardIndex, int startIndex, int endCard, int endIndex, List<ItemsRemoveInfo> removeInfos) {
            // Kept in the callback's argument order, so removed[0] is cardIndex and removed[3] is
            // endIndex.
            removed = new int[] {cardIndex, startIndex, endCard, endIndex};
            infos = removeInfos;
        }
    }

    private static CardData card(String id, int category, String title, Object... items) {
        CardData card = new CardData(id, 0, category);
        card.setTitle(title);
        // A resizable copy, because Arrays.asList alone gives a list of fixed size and the item
        // list may need to grow or shrink.
        card.setContentItems(new ArrayList<Object>(Arrays.asList(items)));
        return card;
    }

    @Test
    public void loadRefreshMergeAndDelete() {
        ListSource source = new ListSource(true);
        Recorder recorder = new Recorder();
        source.next = new ArrayList<CardData>(Arrays.asList(card("news", 2, "News", "a", "b"),
                card("apps", 3, null, "x", "y", "z", "w")));
        assertTrue(source.loadCards(recorder));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, recorder.cards.size());
        assertFalse(recorder.more);

        // a refresh: the news card takes the new items, a new card goes to the end
        source.next = new ArrayList<CardData>(Arrays.asList(card("news", 2, "News", "c"), card("video", 0, "Video", "v")));
        // news keeps its place and gains c after a and b; video has an id not held yet, so it is
        // appended, giving 2 + 1 = 3 cards.
        assertTrue(source.refreshCards(recorder));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recorder.cards.size());
        assertEquals(Arrays.<Object>asList("a", "b", "c"), recorder.cards.get(0).getContentItems());
        assertEquals("video", recorder.cards.get(2).getCardId());

        // the list card goes: its title row and three item rows in one block
        source.deleteOneCard(0, recorder);
        assertEquals(2, recorder.cards.size());
        // The card spans four rows: its title and items a, b and c. Its last index is therefore 3,
        // and one remove info counts 4 items in 4 rows.
        assertEquals(3, recorder.removed[3]);
        assertEquals(1, recorder.infos.size());
        assertEquals(4, recorder.infos.get(0).getItemsCount());
        assertEquals(4, recorder.infos.get(0).getRowsCount());
        assertEquals("apps", recorder.cards.get(0).getCardId());
    }

    @Test
    public void aCardDeletedByIdIsReportedAtItsPosition() {
        ListSource source = new ListSource(false);
        Recorder recorder = new Recorder();
        CardData apps = card("apps", 3, null, "a", "b", "c", "d", "e", "f", "g");
        apps.setContentSpan(3);
        source.next = new ArrayList<CardData>(Arrays.asList(card("news", 2, "News", "x"), apps));
        assertTrue(source.loadCards(recorder));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // the second card goes; its seven apps in rows of three took three rows
        source.deleteOneCard("apps", recorder);
        // apps sat second, behind news, so its card index is 1.
        assertEquals(1, recorder.removed[0]);
        // Seven items at three to a row fill rows of 3, 3 and 1, which is ceil(7 / 3) = 3 rows;
        // the count is read from the second remove info.
        assertEquals(3, recorder.infos.get(1).getRowsCount());
    }

    @Test
    public void aLoadThatNeverAnswersTimesOut() {
        ListSource source = new ListSource(false);
        // Idling 600 ms below passes this 500 timeout while the load, with next null, still has
        // not answered.
        source.setLoadTimeout(500);
        Recorder recorder = new Recorder();
        assertTrue(source.loadCards(recorder));
        // a second load waits for the first
        assertFalse(source.loadCards(recorder));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(CardLoadError.TIMEOUT, recorder.error);
        // The timeout is reported only through onDataNotAvailable; onCardsLoaded never ran.
        assertNull(recorder.cards);
    }

    @Test
    public void refreshesGoOnPastSixteenLoads() {
        ListSource source = new ListSource(false);
        Recorder recorder = new Recorder();
        source.next = new ArrayList<CardData>(Arrays.asList(card("news", 2, "News", "a")));
        assertTrue(source.loadCards(recorder));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // sixteen refreshes, one more than the slots after the first load
        for (int i = 0; i < 16; i++) {
            // Each refresh uses a new id, so each one adds a card: 1 + 16 = 17.
            source.next = new ArrayList<CardData>(Arrays.asList(card("more" + i, 0, null, "x")));
            assertTrue(source.refreshCards(recorder));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(17, recorder.cards.size());
        // The last refresh reported true for onScrolledToBottom, where the first load in
        // loadRefreshMergeAndDelete reported false.
        assertTrue(recorder.more);
    }
}
