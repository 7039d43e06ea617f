/*
 * Lays real views out under Robolectric to check how a card adapter turns cards into rows: a title
 * row, item rows and, for a banner, a header and a pager. Cards is a fixed card list handed to
 * setCardModel. TextCardAdapter gives every row a 40 px TextView, one to a row, with the view type
 * equal to the card part, and GridCardAdapter puts three content items in a row. After each model
 * change the tests measure the view and lay it out at 480 by 800 so that children exist, then read
 * those children, click one, or ask the view for its scroll offset.
 */
package com.iflytek.widget.card.view;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.widget.card.model.CardData;
import com.iflytek.widget.card.model.CardList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A card list shows each card as its title row, its item rows and, for a banner card, one pager
 * of its pages; a click on an item reports the card and the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiCardViewTest {

    static class Cards implements CardList<CardData> {
        final List<CardData> list;

        Cards(CardData... cards) {
            // The card list is fixed in size, but each card's item list can still change; a test
            // that drops an item edits that list and hands the same Cards in again.
            list = Arrays.asList(cards);
        }

        public int size() {
            return list.size();
        }

        public int indexOf(CardData card) {
            return list.indexOf(card);
        }

        public CardData get(int index) {
            // An index out of range gives null instead of throwing.
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }

        public boolean isEmpty() {
            return list.isEmpty();
        }

        public Iterator<CardData> iterator() {
            return list.iterator();
        }
    }

    /** Item types: the part of the card (1 title, 2 content, 3 bottom); every view a text. */
    static class TextCardAdapter extends MultiCardAdapter<CardData> {
        TextCardAdapter(Application context) {
            super(context);
        }

        @Override
        public int getSpanCount(int viewType) {
            // One column for every view type, so each row holds a single view and adapter
            // positions match rows.
            return 1;
        }

        @Override
        protected int getCardItemViewType(String cardId, int layoutId, int part, int category) {
            // The view type is the card part itself, and it is what the grid adapter's span choice
            // and the click listener receive.
            return part;
        }

        @Override
        protected ViewHolder onCreateCardViewHolder(ViewGroup parent, int part, int viewType) {
            TextView view = new TextView(mContext);
            // At 40 px a row, an 800 px view shows 20 rows, the figure the scroll bar tests work
            // from.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new ViewHolder(view);
        }

        @Override
        protected void onBindCardViewHolder(ViewHolder holder, CardData card, int viewType, int position) {
            // A negative position binds the title; any other value is an index into the card's
            // content items, not the adapter position.
            Object item = position < 0 ? card.getTitle() : card.getContentItems().get(position);
            ((TextView) holder.itemView).setText(String.valueOf(item));
            // The listener is built at each bind with the card, the item and the content index,
            // and a click passes these to OnItemSubClickListener.
            holder.itemView.setOnClickListener(createOnClickListener(viewType, card, item, position));
        }
    }

    @Test
    public void cardsShowTheirRowsAndAClickReportsTheItem() {
        Application app = RuntimeEnvironment.getApplication();
        MultiCardView view = new MultiCardView(app);
        TextCardAdapter adapter = new TextCardAdapter(app);
        view.setAdapter(adapter);
        // Slots for the card, the item and the content index of the last click.
        final Object[] clicked = new Object[3];
        adapter.setOnItemSubClickListener(new MultiCardView.OnItemSubClickListener() {
            @Override
            public void onItemSubClick(View v, int viewType, CardData cardData, Object content, int contentPos) {
                clicked[0] = cardData;
                clicked[1] = content;
                clicked[2] = contentPos;
            }
        });
        CardData news = new CardData("news", 0, CardCategory.LIST);
        news.setTitle("News");
        news.setContentItems(new ArrayList<Object>(Arrays.asList("first", "second")));
        CardData banner = new CardData("banner", 0, CardCategory.BANNER);
        banner.setContentItems(new ArrayList<Object>(Arrays.asList("page 1", "page 2", "page 3")));
        adapter.setCardModel(new Cards(news, banner));
        // title + 2 items, then a banner's header and pager
        assertEquals(5, adapter.getItemCount());

        // RecyclerView creates no children before an exact measure and a layout pass, so without
        // this nothing could be read or clicked.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        assertEquals("News", ((TextView) view.getChildAt(0)).getText().toString());
        // Child 0 is the title and child 1 the first item, so child 2 is the second item.
        assertEquals("second", ((TextView) view.getChildAt(2)).getText().toString());
        // Found by type rather than by position; the banner's rows come after the news card's
        // three.
        BannerCardView pager = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof BannerCardView) {
                pager = (BannerCardView) view.getChildAt(i);
            }
        }
        // The one pager holds all three banner pages, rather than one row per page.
        assertEquals(3, pager.getItemCount());

        // Adapter position 2 is content index 1, so the click reports 1, not 2.
        view.getChildAt(2).performClick();
        assertSame(news, clicked[0]);
        assertEquals("second", clicked[1]);
        assertEquals(1, clicked[2]);
    }

    @Test
    public void anEmptyListSettlingAfterADragIsNotAtItsBottom() {
        Application app = RuntimeEnvironment.getApplication();
        MultiCardView view = new MultiCardView(app);
        // No card model is set, so the adapter has no rows.
        view.setAdapter(new TextCardAdapter(app));
        final int[] bottoms = new int[1];
        view.setOnScrollBottomListener(new MultiCardView$OnScrollBottomListener() {
            @Override
            public void onScrollBottom(View v, int lastCardIndex) {
                bottoms[0]++;
            }

            @Override
            public void onLoadMoreHintScrolledOut() {
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        // Called directly, as if a scroll had just settled; with no rows there is no last card to
        // reach, so the listener must not run.
        view.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, bottoms[0]);
    }

    @Test
    public void twoBannerCardsShowAPagerEach() {
        Application app = RuntimeEnvironment.getApplication();
        MultiCardView view = new MultiCardView(app);
        TextCardAdapter adapter = new TextCardAdapter(app);
        view.setAdapter(adapter);
        CardData first = new CardData("first", 0, CardCategory.BANNER);
        first.setContentItems(new ArrayList<Object>(Arrays.asList("page 1", "page 2")));
        CardData second = new CardData("second", 0, CardCategory.BANNER);
        second.setContentItems(new ArrayList<Object>(Arrays.asList("page 3")));
        // Two banners, with two pages and one page.
        adapter.setCardModel(new Cards(first, second));

        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        int pagers = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            pagers += view.getChildAt(i) instanceof BannerCardView ? 1 : 0;
        }
        // One pager for each banner card.
        assertEquals(2, pagers);
    }

    @Test
    public void aCardThatLosesAnItemShowsOneRowLess() {
        Application app = RuntimeEnvironment.getApplication();
        MultiCardView view = new MultiCardView(app);
        TextCardAdapter adapter = new TextCardAdapter(app);
        view.setAdapter(adapter);
        CardData news = new CardData("news", 0, CardCategory.LIST);
        news.setTitle("News");
        news.setContentItems(new ArrayList<Object>(Arrays.asList("first", "second", "third")));
        Cards cards = new Cards(news);
        adapter.setCardModel(cards);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        // Edits the card's own item list in place; handing the same Cards in again makes the
        // adapter count 1 title + 2 items = 3 rows.
        news.getContentItems().remove("third");
        adapter.setCardModel(cards);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // Ends the remove animation at once; until then the outgoing row is still a child of the
        // RecyclerView, and the count would be 4.
        view.getItemAnimator().endAnimations();
        assertEquals(3, view.getChildCount());
        assertEquals("second", ((TextView) view.getChildAt(2)).getText().toString());
    }

    @Test
    public void aNewCardListReplacesTheShownCards() {
        Application app = RuntimeEnvironment.getApplication();
        MultiCardView view = new MultiCardView(app);
        TextCardAdapter adapter = new TextCardAdapter(app);
        view.setAdapter(adapter);
        CardData news = new CardData("news", 0, CardCategory.LIST);
        news.setTitle("News");
        news.setContentItems(new ArrayList<Object>(Arrays.asList("first", "second")));
        adapter.setCardModel(new Cards(news));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        CardData sports = new CardData("sports", 0, CardCategory.LIST);
        sports.setTitle("Sports");
        sports.setContentItems(new ArrayList<Object>(Arrays.asList("match", "score")));
        // A different Cards object with a card of another id, so every row shown must come from
        // it.
        adapter.setCardModel(new Cards(sports));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        assertEquals("Sports", ((TextView) view.getChildAt(0)).getText().toString());
        // Title, match, score: child 2 is score.
        assertEquals("score", ((TextView) view.getChildAt(2)).getText().toString());
    }

    /** Content items of a grid card take three to a row. */
    static class GridCardAdapter extends TextCardAdapter {
        GridCardAdapter(Application context) {
            super(context);
        }

        @Override
        public int getSpanCount(int viewType) {
            // Type 2 is content, three items to a row; titles and bottom items take the full row.
            return viewType == 2 ? 3 : 1;
        }
    }

    @Test
    public void aGridCardsBottomTakesTheRowAfterItsLastItems() {
        Application app = RuntimeEnvironment.getApplication();
        GridCardAdapter adapter = new GridCardAdapter(app);
        CardData grid = new CardData("grid", 0, CardCategory.GRID);
        grid.setTitle("Grid");
        grid.setContentItems(new ArrayList<Object>(Arrays.asList("a", "b", "c", "d")));
        grid.setBottomItems(new ArrayList<Object>(Arrays.asList("more")));
        // Not attached to a view, so row indexes come from the adapter alone. Positions: 0 the
        // title, 1 to 4 items a to d, 5 the bottom item.
        adapter.setCardModel(new Cards(grid));
        // items 1 to 3 share a row, item 4 takes the next, and the bottom item at 5 the one after
        assertEquals(adapter.getRowIndex(1) + 1, adapter.getRowIndex(4));
        // d's row still has two free spans, yet the bottom item starts the next row.
        assertEquals(adapter.getRowIndex(4) + 1, adapter.getRowIndex(5));
    }

    @Test
    public void aGridCardTakesTheSpanOfItsItems() {
        Application app = RuntimeEnvironment.getApplication();
        GridCardAdapter adapter = new GridCardAdapter(app);
        CardData grid = new CardData("grid", 0, CardCategory.GRID);
        grid.setTitle("Grid");
        grid.setContentItems(new ArrayList<Object>(Arrays.asList("a", "b", "c")));
        adapter.setCardModel(new Cards(grid));
        // Position 1 is item a, the grid card's first content item.
        assertTrue(adapter.isGridItem(1));
    }

    @Test
    public void anItemRemovedFromACardLeavesTheOtherRows() {
        Application app = RuntimeEnvironment.getApplication();
        MultiCardView view = new MultiCardView(app);
        TextCardAdapter adapter = new TextCardAdapter(app);
        view.setAdapter(adapter);
        CardData news = new CardData("news", 0, CardCategory.LIST);
        news.setTitle("News");
        news.setContentItems(new ArrayList<Object>(Arrays.asList("first", "second", "third")));
        adapter.setCardModel(new Cards(news));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // The data changes before the notify, as RecyclerView expects the adapter's count to match
        // a remove by the time it is told of it.
        news.getContentItems().remove("first");
        // Removes index 1 of card 0, the row after its title, with no remove infos.
        adapter.notifyCardDataRemoved(0, 1, 0, 1, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        view.getItemAnimator().endAnimations();
        // 1 title + 2 items are left once the animation has ended.
        assertEquals(3, view.getChildCount());
        // second moves up into child 1, the slot first had.
        assertEquals("second", ((TextView) view.getChildAt(1)).getText().toString());
    }

    /** Thirty list cards, each a title and two items: 90 rows of 40 px. */
    private static MultiCardView scrollBarList(Application app) {
        MultiCardView view = new MultiCardView(app);
        TextCardAdapter adapter = new TextCardAdapter(app);
        view.setAdapter(adapter);
        view.setVerticalScrollBarEnabled(true);
        CardData[] cards = new CardData[30];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = new CardData("card" + i, 0, CardCategory.LIST);
            cards[i].setTitle("Card " + i);
            cards[i].setContentItems(new ArrayList<Object>(Arrays.asList("a", "b")));
        }
        adapter.setCardModel(new Cards(cards));
        return view;
    }

    private static void layOut(MultiCardView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void theScrollBarFollowsAJumpFarDown() {
        MultiCardView view = scrollBarList(RuntimeEnvironment.getApplication());
        layOut(view);
        assertEquals(0, view.computeVerticalScrollOffset());

        // row 60 comes in at the bottom, so rows 41 to 60 show; rows 20 to 40 were never shown
        view.scrollToPosition(60);
        layOut(view);
        assertEquals(41 * 40, view.computeVerticalScrollOffset());
    }

    @Test
    public void theScrollBarIsMeasuredWhenTheListOpensFarDown() {
        MultiCardView view = scrollBarList(RuntimeEnvironment.getApplication());
        // row 60 opens at the top: the first scroll bar query sees no row 0
        view.scrollToPosition(60);
        // Asked before the first layout, the jump puts row 60 at the top, so the offset is 60 × 40
        // = 2400 px.
        layOut(view);
        assertEquals(60 * 40, view.computeVerticalScrollOffset());
    }
}
