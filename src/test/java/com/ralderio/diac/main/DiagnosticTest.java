/*
 * Runs each main screen of the app against a stubbed Diac box. It covers finding and connecting to
 * the paired box, a refused link, and the gauge, list, graph, fault code, analysis and special
 * function screens. It also covers the timeout of a box that never answers. Each test builds the
 * box with the values it should report, starts the app through Phone and steps the app's timer
 * until those values arrive. The box is closed after every test, including one that failed.
 */
package com.ralderio.diac.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.ListView;

import com.ralderio.diac.stubs.DiacBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticTest {
    private Phone phone;

    /**
     * Keeps the phone in the field, so closeBox can reach its box after the test.
     */
    private Phone start(DiacBox box) throws Exception {
        phone = new Phone(box);
        return phone;
    }

    @After
    public void closeBox() throws Exception {
        // phone or its box is null when the test failed before they were made.
        if (phone != null && phone.box != null) phone.box.close();
    }

    // The rows a list shows, laid out as the screen lays them out
    static List<View> rows(ListView list) {
        // The list makes its child rows only once measured and laid out. A fixed 480 by 4000
        // layout gives room for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    @Test
    public void findsAndConnectsThePairedBox() throws Exception {
        Phone phone = start(new DiacBox("TA02-000001"));
        // Runs MainActivity's runnable, at most 100 times, until the status names the found box;
        // settle then lets the link come up.
        for (int i = 0; i < 100 && !phone.main.mView.mStatusSz.startsWith("Found : "); i++) phone.main.myRunnable.run();
        assertEquals("Found : TA02-000001", phone.main.mView.mStatusSz);
        phone.settle();
        assertEquals("Connected : TA02-000001", phone.main.mView.mStatusSz);
        assertEquals("TA02-000001", phone.global.mSn);

        // leaving the app lets go of the box, or the next start can't connect to it
        phone.mainScreen.pause().stop().destroy();
        assertEquals(BluetoothService.STATE_NONE, phone.main.mBluetoothService.getState());
    }

    @Test
    public void aBoxThatRefusesTheLinkLeavesTheAppNotConnected() throws Exception {
        Phone phone = start(new DiacBox("TA02-000001"));
        // The device the app will find, looked up by the box's address so its socket can be broken
        // before the app connects.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(phone.box.mAddress);
        // Robolectric's one socket, closed: its connect fails
        device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
        // Runs until connect() leaves STATE_NONE, then settle lets the ConnectThread fail and its
        // messages reach the screen.
        for (int i = 0; i < 100 && phone.main.mBluetoothService.getState() == BluetoothService.STATE_NONE; i++) phone.main.myRunnable.run();
        phone.settle();
        // The toast and the state come from ConnectThread.run through connectionFailed. mSn stays
        // the asterisk string instead of the box's name.
        assertEquals("Unable to connect device", ShadowToast.getTextOfLatestToast());
        assertEquals(BluetoothService.STATE_NONE, phone.main.mBluetoothService.getState());
        assertEquals("Not Connected", phone.main.mView.mStatusSz);
        assertEquals("*******************************", phone.global.mSn);
    }

    @Test
    public void guageShowsTheBoxValues() throws Exception {
        Phone phone = start(new DiacBox("TA02-000001").rpm(1500)
                .monitor(0x01, 90).monitor(0x80, 42).monitor(0x81, 180)).connect();
        MornitorGuageActivity guage = phone.open(0, MornitorGuageActivity.class);
        Globals g = phone.global;
        phone.tickUntil(() -> g.mSpeedVal == 42 && g.mBatteryVal > 0 && g.mEngineTempVal == 60);
        assertEquals(1500, g.mRpmVal, 0);
        // 180 * 0.073 is 13.14 V. As a float product it is compared with a tolerance of 0.001.
        assertEquals(180 * 0.073f, g.mBatteryVal, 0.001);
        assertTrue(Phone.texts(guage.mView).contains("RPM"));

        // the screen's own timer ends with it
        guage.onDestroy();
        // A cancelled java.util.Timer refuses new tasks with IllegalStateException, which is how
        // the test tells that onDestroy stopped the view's timer.
        assertThrows(IllegalStateException.class, () -> guage.mView.mTimer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void listShowsEachItemWithItsValue() throws Exception {
        Phone phone = start(new DiacBox("TA02-000001").rpm(3000)
                .monitor(0x80, 42).monitor(0x81, 180).monitor(0x88, 100).monitor(0x99, 45)).connect();
        MornitorListActivity list = phone.open(1, MornitorListActivity.class);
        // Waits for four items and the ignition value, then runs the list screen's runnable once
        // so the title and rows show them. The title counts five, one more than mMrItemFound.
        phone.tickUntil(() -> phone.global.mMrItemFound == 4 && phone.global.mIgnDegVal == 15);
        list.myRunnable.run();
        assertEquals("Mornitor Found = 5", list.mTitle.getText().toString());
        List<String> texts = new ArrayList<String>();
        for (View row : rows(list.mListView)) texts.addAll(Phone.texts(row));
        // The battery, 180 * 0.073 = 13.14, is shown to one decimal as 13.1.
        assertEquals(List.of("Engine Rpm = 3000 rpm", "Vehicle Speed = 42 km/hr",
                "Battery = 13.1 V", "Throttle Position Sensor Angle = 49 °", "Ignition Timing = 15.0 btdc"), texts);
    }

    @Test
    public void graphOpensOnLiveValues() throws Exception {
        Phone phone = start(new DiacBox("TA02-000001").rpm(6000).monitor(0x80, 80)).connect();
        MornitorGraphActivity graph = phone.open(2, MornitorGraphActivity.class);
        phone.tickUntil(() -> phone.global.mSpeedVal == 80);
        assertEquals(6000, phone.global.mRpmVal, 0);
        assertEquals(1, phone.global.mDiacMode);
        assertTrue(Phone.texts(graph.mView).contains("Time"));
    }

    @Test
    public void dtcListsTheFaultCodes() throws Exception {
        // Faults are given out of order, 25 before 11 and 12.
        Phone phone = start(new DiacBox("TA02-000001").monitor(0x80, 10).fault(25).fault(11).fault(12)).connect();
        MornitorDtcActivity dtc = phone.open(3, MornitorDtcActivity.class);
        phone.tickUntil(() -> phone.global.mDtcItemFound == 3);
        dtc.myRunnable.run();
        assertEquals("Error Code Found = 3/3", dtc.mTitle.getText().toString());
        List<Integer> codes = new ArrayList<Integer>();
        List<View> rows = rows(dtc.mListView);
        for (View row : rows) codes.add(((MornitorDtcView) row).mItem);
        // Rows come sorted by code: 11, 12, 25. The row of 25 shows its number, analysis line and
        // description, then empty lines.
        assertEquals(List.of(11, 12, 25), codes);
        assertEquals(List.of("25", "  Code Analysis : D04", "* Intake air pressure sensor 2", "  open or short circuit.", "", "", ""),
                Phone.texts(rows.get(2)));

        // the row of code 11, scrolled off and reused for code 12, shows code 12's lines alone
        assertTrue(Phone.texts(rows.get(0)).contains("  when the engine is started or while the vehicle is being driven."));
        // getView gets the laid-out row of code 11 to reuse for position 1. Any leftover of 11's
        // longer description would show up in the texts.
        View reused = dtc.mMornitorDtcAdapter.getView(1, rows.get(0), dtc.mListView);
        assertEquals(List.of("12", "  Code Analysis : -", "* Cannot receive signal of crankshaft position sensor.", "", "", "", ""),
                Phone.texts(reused));
    }

    @Test
    public void dtcListStaysEmptyWithoutFaults() throws Exception {
        Phone phone = start(new DiacBox("TA02-000001").monitor(0x80, 10).monitor(0x81, 180)).connect();
        MornitorDtcActivity dtc = phone.open(3, MornitorDtcActivity.class);
        // Waits for two monitor items so the screen has the box's answers. With no faults the
        // adapter has no rows and the title keeps its plain text.
        phone.tickUntil(() -> phone.global.mMrItemFound == 2);
        dtc.myRunnable.run();
        assertEquals(0, dtc.mMornitorDtcAdapter.getCount());
        assertEquals("Display Error Code", dtc.mTitle.getText().toString());
    }

    @Test
    public void analysisListsItemsAndActsOnOne() throws Exception {
        // Three analysis items. 0x14 is 20, the D20 side stand row, which is the one with the
        // Action button.
        DiacBox box = new DiacBox("TA02-000001").analysis(0x01, 100).analysis(0x14, 0xF0).analysis(0x09, 200);
        Phone phone = start(box).connect();
        AnalysisActivity analysis = phone.open(4, AnalysisActivity.class);
        phone.tickUntil(() -> phone.global.mAnalysisItemFound == 3);
        analysis.myRunnable.run();
        assertEquals("Analysis Found = 3", analysis.mTitle.getText().toString());
        List<String> texts = new ArrayList<String>();
        for (View row : rows(analysis.mListView)) texts.addAll(Phone.texts(row));
        assertEquals(List.of("D01 : Throttle position sensor signal 1", "49.0 °",
                "D09 : Fuel System voltage (Battery voltage)", "14.6 V",
                "D20 : [Side stand switch][Blue/Yellow lead of the ECU]", "< OFF >", "Action"), texts);

        // The row view for item 20; its button 0 starts AnalysisActionActivity.
        Phone.tap(analysis.mAnalysisListAdapter.mAnalysisListView[20], 0);
        AnalysisActionActivity action = Phone.start(analysis, AnalysisActionActivity.class);
        Phone.tap(action.mView, 1);
        // Button 1 of the action screen makes the app send actions for 0x14 alone; the other items
        // get none.
        phone.tickUntil(() -> box.actions(0x14) > 0);
        assertEquals(0, box.actions(0x01) + box.actions(0x09));
        // Button 1 again stops them. After one tick the count is taken, and five more ticks add
        // nothing.
        Phone.tap(action.mView, 1);
        phone.tick();
        int actions = box.actions(0x14);
        for (int i = 0; i < 5; i++) phone.tick();
        assertEquals(actions, box.actions(0x14));
    }

    @Test
    public void specialFunctionChangesTheValueThroughTheBox() throws Exception {
        DiacBox box = new DiacBox("TA02-000001").function(1, 5);
        Phone phone = start(box).connect();
        SpecialFunctionActivity function = phone.open(5, SpecialFunctionActivity.class);
        // Waits until one special function is known; its name and its value 5 are drawn.
        phone.tickUntil(() -> phone.global.mSpecialFunctionNum == 1);
        List<String> texts = Phone.texts(function.mView);
        assertTrue(texts.contains("C1 Mixture"));
        assertTrue(texts.contains("5"));
        // Button 1 turns 5 into 6. Two taps on button 0 before one tick end at 5, and the box
        // holding 5 as well shows the change went through the box.
        Phone.tap(function.mView, 1);
        phone.tick();
        assertEquals(6, phone.global.mSpecialFunctionVal);
        Phone.tap(function.mView, 0);
        Phone.tap(function.mView, 0);
        phone.tick();
        assertEquals(5, phone.global.mSpecialFunctionVal);
        assertEquals(5, box.functionValue());
    }

    @Test
    public void silentBoxClosesTheWaitAfterThreeHundredTicks() throws Exception {
        // silent() makes the box answer nothing.
        Phone phone = start(new DiacBox("TA02-000001").silent()).connect();
        // Main button 0, then btnCancel of mAlert1, bring up the wait dialog mAlert2. Runs 1 to
        // 299 of the runnable leave it showing, and run 300 closes it with the no-response toast.
        Phone.tap(phone.main.mView, 0);
        ((View) phone.main.mAlert1.findViewById(R.id.btnCancel)).performClick();
        assertTrue(phone.main.mAlert2.isShowing());
        for (int i = 0; i < 299; i++) phone.main.myRunnable.run();
        assertTrue(phone.main.mAlert2.isShowing());
        phone.main.myRunnable.run();
        assertFalse(phone.main.mAlert2.isShowing());
        assertEquals("No response from Diac Box, Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
