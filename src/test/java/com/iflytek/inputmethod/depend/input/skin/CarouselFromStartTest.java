/*
 * Copies the default theme from the assets and rewrites it as a carousel theme (DYNAMIC=2), with a
 * clear candidate-bar colour and generated frame images. It then zips the folder into a package
 * and enables it through the skin service. Each test reaches the input view manager by reflection
 * and runs the keyboard in steps until the background is a DynamicFrameDrawable. It then draws the
 * main view into a bitmap and samples one pixel in the bar to see which frame shows through. The
 * first test also checks the enable callback and the key-animation ids; the second checks that the
 * week slot's frame replaces the default one.
 */
package com.iflytek.inputmethod.depend.input.skin;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.depend.main.services.IBinderSkin;
import com.iflytek.inputmethod.speech.SpeechKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipOutputStream;

import app.DefaultInputViewManager;
import app.BusinessHub;
import app.DynamicFrameDrawable;
import app.ServiceRegistry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * From the start: a theme with a carousel (DYNAMIC=2), its package switched in through the
 * skin service, gives the keyboard its changing background, which shows behind the candidate bar
 * that the theme leaves clear, and its key animations are read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CarouselFromStartTest {

    /**
     * Creates the parent folders and overwrites the file with the text as UTF-8. It writes both
     * new files and edited copies of theme files.
     */
    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void carouselThemeSetsTheCandidateBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpeechKeyboard keyboard = new SpeechKeyboard();
        File theme = new File(app.getCacheDir(), "carousel-theme");
        FileUtils.copyDirFromAssets(app, "theme/default", theme.getPath(), true);
        File info = new File(theme, ThemeInfoUtils.THEME_INFO_FILE);
        // The id must match the one passed to enableTheme below, and DYNAMIC=2 makes the theme a
        // carousel one.
        write(info, FileUtils.readStringFromFile(info).replace("ID=default", "ID=week").replace("DYNAMIC=0", "DYNAMIC=2"));
        // the candidate bar's background (element 202) clear
        File style = new File(theme, "1080/style.ini");
        // The bar's colour becomes fully transparent (alpha 00), so a pixel in the bar shows the
        // background frame behind it.
        write(style, FileUtils.readStringFromFile(style).replace("NM_Color=FFF2F3F5", "NM_Color=00000000"));
        // The one slot spans Week_1 to Week_7 and uses image Def, which is also the default.
        // Either choice therefore gives the red frame.
        write(new File(theme, "carousel/carousel.ini"), "[CAROUSEL]\nVERSION=1.0\nCAROUSEL_SET=Slot1\n"
                + "CAROUSEL_DEFAULT=Def\nCAROUSEL_TYPE=1\nCHANGE_FREQUENCY=30\nIS_FREQUENCY_EDITABLE=0\n"
                + "[Slot1]\nFROM_TIME=Week_1\nTO_TIME=Week_7\nIMAGE=Def\n");
        // The 720 and 1080 folders each get their own image.ini and def.png, so the frame is found
        // whichever folder is read.
        for (String res : new String[] {"720", "1080"}) {
            write(new File(theme, "carousel/" + res + "/image.ini"), "[ImageDef]\nType=1\nSRC=def.png\n");
            File png = new File(theme, "carousel/" + res + "/res/def.png");
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            // The frame is a 40 by 10 bitmap filled with opaque red 0xFFCC2222. The sampled pixel
            // must equal this exact colour, and PNG keeps it exactly because the format is
            // lossless.
            Bitmap frame = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFFCC2222);
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        // Element 201 gets animation event 1 for keys 5 and 6, and those are the ids the style
        // resolver must return at the end.
        write(new File(theme, "1080/anim-style.ini"), "[201]\nAnim_Events=1\nKeys=5,6\n");
        write(new File(theme, "1080/anim.ini"), "[Anim_Event1]\nEvent=1\nAnim=1\n[Anim1]\nType=4\nValue=0,1\n");
        final boolean[] enabled = new boolean[1];
        // The callback only records whether enabling succeeded; it is asserted after the keyboard
        // stops.
        IBinderSkin skin = (IBinderSkin) FIGI.getBundleContext().getServiceSync(IBinderSkin.class.getName());
        skin.regesterSkinOperationCallback(new ISkinOperationListener.Stub() {
            public void onSkinEnabled(String themeId, boolean success) {
                enabled[0] = success;
            }

            public void onSkinUnistalled(boolean success) {
            }

            public void onLayoutEnabled(boolean success, int layoutId) {
            }
        });
        // its package, the folder zipped, as the theme manager installs it
        File pack = new File(app.getCacheDir(), "week.it");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack));
        SkinServiceFromStartTest.zipDir(zip, theme, "");
        zip.close();
        skin.enableTheme("week", pack.getPath(), false, false);
        // The view manager is a private field of the input manager, so it is read by reflection.
        Field f = keyboard.imeManager().getClass().getDeclaredField("candidateViewManager");
        f.setAccessible(true);
        DefaultInputViewManager views = (DefaultInputViewManager) f.get(keyboard.imeManager());
        // Waits up to 60 seconds of wall time for a frame drawable with a decoded bitmap. A
        // timeout does not fail here; the pixel assertion later does.
        long end = System.currentTimeMillis() + 60000;
        while (!(views.getBackgroundDrawable() instanceof DynamicFrameDrawable
                && ((DynamicFrameDrawable) views.getBackgroundDrawable()).getBitmap() != null) && System.currentTimeMillis() < end) {
            SpeechKeyboard.run(100);
        }
        // the frame shows behind the candidate bar
        View keys = views.getMainView();
        int bar = 0;
        // Draws the main view into a new bitmap up to 600 times and samples x 600, y 20, a point
        // in the candidate bar. The loop stops as soon as the red frame colour appears.
        for (int i = 0; i < 600 && bar != 0xFFCC2222; i++) {
            SpeechKeyboard.run(50);
            Bitmap drawn = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
            keys.draw(new Canvas(drawn));
            bar = drawn.getPixel(600, 20);
        }
        // The keyboard is stopped before any assertion, so a failed assertion still leaves it
        // stopped.
        keyboard.stop();
        assertEquals(0xFFCC2222, bar);
        assertTrue(enabled[0]);
        BusinessHub hub = (BusinessHub) ServiceRegistry.acquireService(app, 19);
        // The last argument, 201, selects the element written in anim-style.ini, and its group's
        // ids must be exactly 5 and 6.
        assertArrayEquals(new int[] {5, 6}, hub.getConfigData().getStyleResolver().getAnimationGroup(-1, -1, 201).getIds());
        // the frame image of the theme is shown
        assertNotNull(((DynamicFrameDrawable) views.getBackgroundDrawable()).getBitmap());
    }

    @Test
    public void slotForTheWholeWeekShowsEveryDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpeechKeyboard keyboard = new SpeechKeyboard();
        File theme = new File(app.getCacheDir(), "week-theme");
        FileUtils.copyDirFromAssets(app, "theme/default", theme.getPath(), true);
        File info = new File(theme, ThemeInfoUtils.THEME_INFO_FILE);
        write(info, FileUtils.readStringFromFile(info).replace("ID=default", "ID=weekly").replace("DYNAMIC=0", "DYNAMIC=2"));
        File style = new File(theme, "1080/style.ini");
        write(style, FileUtils.readStringFromFile(style).replace("NM_Color=FFF2F3F5", "NM_Color=00000000"));
        // one slot for the whole week, Monday (Week_1) to Sunday (Week_7), green; the default blue
        write(new File(theme, "carousel/carousel.ini"), "[CAROUSEL]\nVERSION=1.0\nCAROUSEL_SET=Slot1\n"
                + "CAROUSEL_DEFAULT=Def\nCAROUSEL_TYPE=1\nCHANGE_FREQUENCY=30\nIS_FREQUENCY_EDITABLE=0\n"
                + "[Slot1]\nFROM_TIME=Week_1\nTO_TIME=Week_7\nIMAGE=Week\n");
        // Both folders name images Def and Week, drawn as a blue def.png and a green week.png, so
        // the sampled colour tells which image is shown.
        for (String res : new String[] {"720", "1080"}) {
            write(new File(theme, "carousel/" + res + "/image.ini"),
                    "[ImageDef]\nType=1\nSRC=def.png\n[ImageWeek]\nType=1\nSRC=week.png\n");
            new File(theme, "carousel/" + res + "/res").mkdirs();
            for (String name : new String[] {"def", "week"}) {
                FileOutputStream out = new FileOutputStream(new File(theme, "carousel/" + res + "/res/" + name + ".png"));
                Bitmap frame = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
                // The default image is blue 0xFF2222CC and the week image is green 0xFF22CC22.
                frame.eraseColor("def".equals(name) ? 0xFF2222CC : 0xFF22CC22);
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        }
        IBinderSkin skin = (IBinderSkin) FIGI.getBundleContext().getServiceSync(IBinderSkin.class.getName());
        File pack = new File(app.getCacheDir(), "weekly.it");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack));
        SkinServiceFromStartTest.zipDir(zip, theme, "");
        zip.close();
        skin.enableTheme("weekly", pack.getPath(), false, false);
        Field f = keyboard.imeManager().getClass().getDeclaredField("candidateViewManager");
        f.setAccessible(true);
        DefaultInputViewManager views = (DefaultInputViewManager) f.get(keyboard.imeManager());
        View keys = views.getMainView();
        int bar = 0;
        // the first frame shows, then the one chosen for today replaces it
        for (int i = 0, shown = 0; i < 600 && shown < 40; i++) {
            SpeechKeyboard.run(50);
            // A sample is taken only once a frame drawable is set and the view has a width. Only
            // samples showing one of the two known colours count toward the 40, and the last
            // sampled colour is what the final assertion checks.
            if (views.getBackgroundDrawable() instanceof DynamicFrameDrawable && keys.getWidth() > 0) {
                Bitmap drawn = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
                keys.draw(new Canvas(drawn));
                bar = drawn.getPixel(600, 20);
                shown += bar == 0xFF22CC22 || bar == 0xFF2222CC ? 1 : 0;
            }
        }
        keyboard.stop();
        // the week's frame, not the default one
        assertEquals(0xFF22CC22, bar);
    }
}
