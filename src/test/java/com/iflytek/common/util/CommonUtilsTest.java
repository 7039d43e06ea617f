/*
 * Pins down how the shared utilities behave on fixed inputs: colour, number and list parsing,
 * calendar-day arithmetic and date formatting, unique file names, archive extraction, and gzip and
 * DES round trips.
 */
package com.iflytek.common.util;

import android.app.Application;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.common.util.time.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the shared utilities that skin parsing, downloads and caches rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iflytek.inputmethod.FlyApp.class)
public class CommonUtilsTest {

    @Test
    public void skinValuesAreReadAsTheParsersExpect() {
        // Six hex digits get a fully opaque alpha byte; eight digits, with or without '#', keep
        // their own alpha, here 0x80.
        assertEquals(0xFF112233, ConvertUtils.getColor("#112233"));
        assertEquals(0x80112233, ConvertUtils.getColor("80112233"));
        // Text that does not parse yields 0, and parseInt returns the given fallback for blank
        // input.
        assertEquals(0, ConvertUtils.getInt("abc"));
        assertEquals(7, ConvertUtils.parseInt(" ", 7));
        assertEquals("\u4e2d!", ConvertUtils.getUnicodeString("\\u4e2d!"));
        // Spaces after the separator are dropped and a percent sign divides by 100, so "50%" gives
        // 0.5.
        assertArrayEquals(new float[] {0.5f, 3f}, StringUtils.splitFloatWithPercentage("50%, 3", ","), 0f);
        // The malformed "bad" pair is dropped and the remaining pairs are written back without
        // spaces.
        assertEquals("1:2,5:6", StringUtils.intMapToString(StringUtils.stringToIntMap("1:2, 5:6, bad")));
        // Three numbers are too few for a rectangle, so the result is null.
        assertNull(StringUtils.splitRect("1,2,3"));
    }

    @Test
    public void dayIntervalCountsCalendarDays() {
        Calendar c = Calendar.getInstance();
        // Calendar.getInstance keeps the current millisecond, which set leaves in place; that is
        // why the round trip below compares whole seconds.
        c.set(2024, Calendar.MARCH, 1, 23, 59, 0);
        long late = c.getTimeInMillis();
        c.set(2024, Calendar.MARCH, 2, 0, 1, 0);
        long early = c.getTimeInMillis();
        // 23:59 on March 1 and 00:01 on March 2 are two minutes apart but one calendar day.
        assertEquals(1, TimeUtils.getDayInterval(late, early));
        assertTrue(TimeUtils.isOneDay(early, early + 60000));
        // The one-argument form must print in the pattern given to the parsing form, and that
        // pattern has no milliseconds.
        assertEquals(late / 1000, TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm:ss",
                TimeUtils.getSimpleDateFormatTime(late)) / 1000);
    }

    @Test
    public void filesZipsAndCiphersRoundTrip() throws Exception {
        File dir = Files.createTempDirectory("u").toFile();
        String base = new File(dir, "a").getAbsolutePath();
        assertTrue(FileUtils.writeStringToFile("x", base + ".bin", true));
        // With a.bin written and a-1.bin.tmp present, the candidates a.bin and a-1.bin are both
        // passed over.
        new File(base + "-1.bin.tmp").createNewFile();
        // taken names, and names whose temporary file exists, are skipped
        assertEquals(base + "-2.bin", FileUtils.chooseUniqueFilename(base, ".bin", ".tmp"));

        File zip = new File(dir, "flat.zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
        zos.putNextEntry(new ZipEntry("theme.ini"));
        zos.write("k=v".getBytes("UTF-8"));
        zos.closeEntry();
        zos.putNextEntry(new ZipEntry("../evil"));
        zos.closeEntry();
        zos.close();
        // a flat archive goes into the named folder; entries leaving the folder are skipped
        assertEquals("t1", ZipUtils.unZip(zip.getAbsolutePath(), dir.getAbsolutePath(), "t1"));
        assertEquals("k=v", FileUtils.readStringFromFile(new File(dir, "t1/theme.ini")));
        assertTrue(!new File(dir, "evil").exists());

        assertArrayEquals("abc".getBytes(), ZipUtils.unGZip(ZipUtils.gZip("abc".getBytes())));
        // DES keys are 8 bytes, the length of "key12345".
        assertEquals("secret", DesUtils.decryptStr(DesUtils.encryptStr("secret", "key12345"), "key12345"));
    }
}
