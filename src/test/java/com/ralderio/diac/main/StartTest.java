package com.ralderio.diac.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithMenuAndNotConnected() {
        MainActivity main = Phone.startMain();
        assertTrue(main.mView instanceof MainView);
        Phone.texts(main.mView);
        assertEquals("Not Connected", main.mView.mStatusSz);
    }
}
