/*
 * Tests for the SQLite cache framework. Model classes extend CacheSupport and map fields with
 * @Table and @Column, one DataCache subclass per model issues queries, and a CacheFrameWork
 * initialised with a CacheConfiguration registers those caches and hands them out. Inserts,
 * updates and deletes are issued directly, but synchronous reads go through offMain, because a
 * read on the main thread throws. Each test opens its own database file name. The tests also cover
 * the table row limit, quoted values bound as parameters, Character and byte fields, and
 * getDataCache on a framework that was never initialised.
 */
package com.iflytek.sdk.dbcache;

import android.app.Application;
import android.content.ContentValues;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.dbcache.exception.CacheException;
import com.iflytek.sdk.dbcache.serialize.stringable.StringAble;
import com.iflytek.sdk.dbcache.util.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** An app SQLite cache: configured tables, CRUD through a DataCache, row limits, parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iflytek.inputmethod.FlyApp.class)
public class CacheFrameWorkTest {

    /**
     * Tags is saved as one string, with its items joined by "|", and split back on the same
     * character when read. For example, ["greeting", "en"] is saved as "greeting|en". The
     * separator is not escaped, so items must not contain "|".
     */
    public static class Tags implements StringAble {
        List<String> items = new ArrayList<String>();

        public Tags() {
        }

        @Override
        public String toSaveString() {
            return String.join("|", items);
        }

        @Override
        public void fromString(String text) {
            // split takes a regular expression, so the bar is escaped. The list is copied into an
            // ArrayList so it can still be added to after loading.
            items = new ArrayList<String>(Arrays.asList(text.split("\\|")));
        }
    }

    /**
     * The test relies on maxCount 3 and delCount 2: adding a row past three drops the two oldest
     * rows.
     */
    @Table(name = "words", maxCount = 3, delCount = 2)
    public static class Word extends CacheSupport {
        @Column(name = "text", nullable = false)
        String text;
        @Column(name = "hits")
        int hits;
        @Column(name = "pinned")
        boolean pinned;
        /**
         * A StringAble field is stored in a single column through toSaveString and is rebuilt on
         * read by fromString.
         */
        @Column(name = "tags")
        Tags tags;

        public Word() {
        }

        Word(String text, int hits) {
            this.text = text;
            this.hits = hits;
        }
    }

    /**
     * An empty ClusterQuery.Builder applies no filter. In where("text = ?", text) the value is
     * bound to the placeholder rather than pasted into the SQL. Both sync methods throw when
     * called on the main thread, as the last tests show.
     */
    public static class WordCache extends DataCache<Word> {
        List<Word> all() {
            return syncFind(Word.class, new ClusterQuery.Builder().build());
        }

        Word byText(String text) {
            return syncFindFirst(Word.class, new ClusterQuery.Builder().where("text = ?", text).build());
        }
    }

    @Table(name = "marks")
    public static class Mark extends CacheSupport {
        @Column(name = "sign")
        Character sign;

        public Mark() {
        }
    }

    public static class MarkCache extends DataCache<Mark> {
    }

    static class WordDb extends CacheFrameWork {
        /**
         * Each WordDb calls init in its constructor with the given file name, so a test gets a
         * framework that is ready to hand out WordCache.
         */
        WordDb(String name) {
            init(new CacheConfiguration.Builder().setCacheDbName(name).setDbCacheVersion(1)
                    .registerCache(WordCache.class, 0).setSaveDbCacheCount(1).build(),
                    RuntimeEnvironment.getApplication());
        }
    }

    /**
     * offMain runs one callable on a fresh single-thread executor and blocks on get. Any exception
     * reaches the caller wrapped in ExecutionException. The finally block shuts the executor down,
     * so its thread ends even when the callable fails.
     */
    private static <V> V offMain(Callable<V> c) throws Exception {
        ExecutorService ex = Executors.newSingleThreadExecutor();
        try {
            return ex.submit(c).get();
        } finally {
            ex.shutdown();
        }
    }

    @Test
    public void insertQueryUpdateDeleteAndRowLimit() throws Exception {
        final WordCache cache = new WordDb("words_test.db").getDataCache(WordCache.class);
        Word first = new Word("hello", 1);
        first.tags = new Tags();
        first.tags.items.add("greeting");
        first.tags.items.add("en");
        // Writes are made on the test thread; only the sync reads below have to move off it.
        cache.insert(first);
        cache.insert(new Word("it's", 2));

        List<Word> rows = offMain(new Callable<List<Word>>() {
            @Override
            public List<Word> call() {
                return cache.all();
            }
        });
        assertEquals(2, rows.size());
        Word hello = offMain(new Callable<Word>() {
            @Override
            public Word call() {
                return cache.byText("hello");
            }
        });
        assertEquals(1, hello.hits);
        assertEquals(Arrays.asList("greeting", "en"), hello.tags.items);
        // getDbId is positive once the row comes back from the database, which shows the stored id
        // is filled in when loading.
        assertTrue(hello.getDbId() > 0);
        // a value with a quote goes in as a parameter
        assertEquals(2, offMain(new Callable<Word>() {
            @Override
            public Word call() {
                return cache.byText("it's");
            }
        }).hits);

        // The update and the read-back run on the same worker thread, in that order, so the read
        // sees hits changed from 1 to 9.
        int updated = offMain(new Callable<Integer>() {
            @Override
            public Integer call() {
                ContentValues v = new ContentValues();
                v.put("hits", 9);
                v.put("pinned", true);
                cache.update(Word.class, v, "text = ?", "hello");
                return cache.byText("hello").hits;
            }
        });
        assertEquals(9, updated);

        cache.delete(Word.class, "text = ?", "it's");
        assertNull(offMain(new Callable<Word>() {
            @Override
            public Word call() {
                return cache.byText("it's");
            }
        }));

        // 3 rows allowed: the 4th insert drops the 2 oldest
        cache.insert(new Word("a", 0));
        cache.insert(new Word("b", 0));
        cache.insert(new Word("c", 0));
        List<Word> left = offMain(new Callable<List<Word>>() {
            @Override
            public List<Word> call() {
                return cache.all();
            }
        });
        List<String> texts = new ArrayList<String>();
        for (Word w : left) {
            texts.add(w.text);
        }
        // Trace: after "it's" is deleted only "hello" is left, so "a" and "b" bring the table to
        // three rows. "c" is the fourth, which drops the two oldest, "hello" and "a", leaving "b"
        // and "c" in insertion order.
        assertEquals(Arrays.asList("b", "c"), texts);
    }

    @Test
    public void characterFieldIsStoredAndReadBack() throws Exception {
        // Here CacheFrameWork is used directly, without a subclass; init is called on it just as
        // WordDb calls it.
        CacheFrameWork db = new CacheFrameWork();
        db.init(new CacheConfiguration.Builder().setCacheDbName("marks_test.db").setDbCacheVersion(1)
                .registerCache(MarkCache.class, 0).setSaveDbCacheCount(1).build(), RuntimeEnvironment.getApplication());
        final MarkCache cache = db.getDataCache(MarkCache.class);
        Mark mark = new Mark();
        mark.sign = 'x';
        // The Mark with no sign is inserted first, so the expected list [null, 'x'] shows that a
        // null Character survives the round trip and that rows come back in insertion order.
        cache.insert(new Mark());
        cache.insert(mark);
        assertEquals(Arrays.asList(null, 'x'), offMain(new Callable<List<Character>>() {
            @Override
            public List<Character> call() {
                List<Character> signs = new ArrayList<Character>();
                for (Mark m : cache.syncFind(Mark.class, new ClusterQuery.Builder().build())) {
                    signs.add(m.sign);
                }
                return signs;
            }
        }));
    }

    @Test
    public void byteFieldIsPutAsItsWrapper() throws Exception {
        class Level {
            byte level = 3;
        }
        ContentValues values = new ContentValues();
        // putContentValues is given the object, the field and the column name. The test expects
        // true, and a primitive byte stored as a Byte that getAsByte can read.
        assertTrue(DbUtils.putContentValues(values, new Level(), Level.class.getDeclaredField("level"), "level"));
        assertEquals(Byte.valueOf((byte) 3), values.getAsByte("level"));
    }

    @Test
    public void syncReadOnTheMainThreadIsRefused() {
        WordCache cache = new WordDb("words_main.db").getDataCache(WordCache.class);
        try {
            cache.all();
            // fail() throws AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("ui thread"));
        }
    }

    @Test(expected = CacheException.class)
    public void dataCacheOfAnUninitialisedFrameworkIsRefused() {
        // With no init call, getDataCache is expected to throw CacheException.
        new CacheFrameWork().getDataCache(WordCache.class);
    }
}
