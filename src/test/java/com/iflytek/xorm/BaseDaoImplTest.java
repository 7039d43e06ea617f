/*
 * Runs a DAO over a small annotated entity against a Robolectric database and checks its insert,
 * find, update, count and delete. Note maps three fields to columns of t_note, and NoteDao hands
 * BaseDaoImpl a BaseDBHelper for notes.db, version 1, with Note as its one entity.
 */
package com.iflytek.xorm;

import android.app.Application;

import com.iflytek.xorm.annotation.Column;
import com.iflytek.xorm.annotation.Id;
import com.iflytek.xorm.annotation.Table;
import com.iflytek.xorm.dao.BaseDaoImpl;
import com.iflytek.xorm.util.BaseDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Annotated entities stored, found, counted, updated and deleted through a DAO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iflytek.inputmethod.FlyApp.class)
public class BaseDaoImplTest {

    @Table(name = "t_note")
    public static class Note {
        @Id
        @Column(name = "id")
        public Integer id;
        @Column(name = "text")
        public String text;
        @Column(name = "state")
        public int state;
    }

    static class NoteDao extends BaseDaoImpl<Note> {
        NoteDao() {
            super(new BaseDBHelper(RuntimeEnvironment.getApplication(), "notes.db", null, 1,
                    new Class<?>[] {Note.class}));
        }
    }

    @Test
    public void storesFindsCountsUpdatesAndDeletes() {
        NoteDao dao = new NoteDao();
        Note a = new Note();
        // The quote checks that the text comes back from find unchanged.
        a.text = "a'b";
        dao.insert(a);
        Note b = new Note();
        b.text = "c";
        b.state = 1;
        dao.insert(b);
        assertEquals(Integer.valueOf(1), a.id);

        // state defaults to 0, so only a matches until it is updated.
        List<Note> pending = dao.find(null, "state = ?", new String[] {"0"}, null, null, "id desc", null);
        assertEquals(1, pending.size());
        assertEquals("a'b", pending.get(0).text);

        a.state = 1;
        dao.update(a);
        // a and b both have state 1 now, so the count is 2.
        assertEquals(2, dao.count("select count(*) from " + dao.getTableName() + " where state = 1", null));

        dao.delete(b.id);
        // No note has the text zzz, so this delete leaves a in place.
        dao.execSql(dao.getDeleteSqlBuilder().append(" where text = ?").toString(), new Object[] {"zzz"});
        List<Note> left = dao.find(null, null, null, null, null, null, null);
        assertEquals(1, left.size());
        assertEquals(a.id, left.get(0).id);
    }
}
