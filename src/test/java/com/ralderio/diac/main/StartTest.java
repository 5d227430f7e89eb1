package com.ralderio.diac.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithMenuAndNotConnected() {
        MainActivity main = Phone.startMain();
        assertTrue(main.mView instanceof MainView);
        main.mView.layout(0, 0, 480, 800);
        main.mView.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertEquals("Not Connected", main.mView.mStatusSz);
    }
}
