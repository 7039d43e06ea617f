package com.iflytek.inputmethod.depend.input.customcand;

import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;
import com.iflytek.inputmethod.depend.input.customcand.interfaces.ICustomCandFinishListener;
import com.iflytek.inputmethod.depend.main.services.IBinderCustomCand;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the program's start: another component binds the main
 * bundle's custom candidate service, registers for its results and asks for a load; the keyboard's
 * skin data (BusinessHub slot 1) loads the bar's default items and they come back to the listener.
 * A deep copy of the items is changed without changing the original.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCandFromStartTest {

    @Test
    public void loadFromTheMainBundleReachesTheRegisteredListener() throws Exception {
        final IBinderCustomCand[] bound = new IBinderCustomCand[1];
        FIGI.getBundleContext().bindService(IBinderCustomCand.class.getName(), new BundleServiceListener() {
            @Override
            public void onServiceConnected(String name, Object service, int reason) {
                bound[0] = (IBinderCustomCand) service;
            }

            @Override
            public void onServiceDisconnected(String name, int reason) {
            }
        });
        // the main bundle may still be starting on a worker thread: its service comes when published
        for (int i = 0; i < 6000 && bound[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (bound[0] == null) {
                Thread.sleep(10);
            }
        }
        final List<String> results = new ArrayList<String>();
        bound[0].regesterCustomCandFinishCallback(new ICustomCandFinishListener.Stub() {
            @Override
            public void onLoadFinish(CustomCandData data) {
                results.add("load " + data.getItems().size());
            }

            @Override
            public void onUpdateFinish(CustomCandData data) {
                results.add("update " + data.getItems().size());
            }
        });
        bound[0].loadCustomCand();
        for (int i = 0; i < 6000 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // assets/custom/cand/custom.ini holds two items
        assertEquals("[load 2]", results.toString());
    }

    @Test
    public void aDeepCopyIsMergedWithoutChangingTheOriginal() {
        LocalCustomCandData data = new LocalCustomCandData();
        LocalCustomCandItem item = new LocalCustomCandItem();
        item.setKeyId(4001);
        data.addItem(item);
        LocalCustomCandData copy = data.deepCopy();
        // empty data marks every item of the copy invalid
        copy.mergeFrom(null);
        assertFalse(copy.getItem(0).isValid());
        assertTrue(item.isValid());
    }
}
