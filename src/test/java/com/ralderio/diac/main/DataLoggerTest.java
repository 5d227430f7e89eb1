/*
 * Tests the graph screen's data logger against a stubbed Diac box: recording samples, replaying
 * them, saving them to a file and reading them back, refusing files that aren't logs, and keeping
 * the logger setup over a restart. Each test connects through Phone and opens the graph screen.
 * The app advances only through Phone's ticks or direct runs of a screen's runnable, so the number
 * of samples recorded or replayed is exact. The stub box is closed after every test.
 */
package com.ralderio.diac.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.ralderio.diac.stubs.DiacBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLoggerTest {
    /**
     * Given to the app as its file path in explorer(), so saved and refused files stay inside one
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Phone phone;
    private MornitorGraphActivity graph;

    @After
    public void closeBox() throws Exception {
        // phone is null when a test failed before connecting; otherwise the box that test opened
        // is closed.
        if (phone != null) phone.box.close();
    }

    // The graph screen on the box's values: rpm 6000, speed 80, TPS angle, ignition, injection, O2, battery
    private Globals openGraph() throws Exception {
        return openGraph(45);
    }

    /**
     * ignition is the value the box reports for item 0x99; savesAndOpensTheLog passes 20 to get a
     * negative timing. Ticks until six monitor items are found before any recording starts.
     */
    private Globals openGraph(int ignition) throws Exception {
        phone = new Phone(new DiacBox("TA02-000001").rpm(6000).monitor(0x80, 80).monitor(0x88, 100)
                .monitor(0x99, ignition).monitor(0x98, 10).monitor(0x84, 100).monitor(0x81, 180)).connect();
        graph = phone.open(2, MornitorGraphActivity.class);
        Globals g = phone.global;
        phone.tickUntil(() -> g.mMrItemFound == 6);
        return g;
    }

    /**
     * Answers the latest AlertDialog. When item is 0 or more it clicks that row of the dialog's
     * list, while -1 suits dialogs without a list. It then presses the positive button and idles
     * the main looper, so the click's work is done before the caller checks anything.
     */
    private static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (item >= 0) click(dialog.getListView(), item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Button 0 followed by row 1 starts recording, each tick adds one sample, and button 1 stops.
     * So record(10, ...) leaves ten samples.
     */
    private Globals record(int samples, int ignition) throws Exception {
        Globals g = openGraph(ignition);
        Phone.tap(graph.mView, 0);
        choose(1);
        for (int i = 0; i < samples; i++) phone.tick();
        Phone.tap(graph.mView, 1);
        return g;
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void recordsTheBoxValuesAndReplaysThem() throws Exception {
        Globals g = openGraph();
        Phone.tap(graph.mView, 0);
        choose(1);
        phone.tick();
        List<String> live = Phone.texts(graph.mView);
        // One tick after the start, the screen already draws the box's live values.
        assertTrue(live.containsAll(List.of("6000", "80", "49", "15.00", "5.00")));
        for (int i = 0; i < 9; i++) phone.tick();
        Phone.tap(graph.mView, 1);
        // The extra tick after button 1 shows that recording stopped: mLogIndexMax is 10, not 11.
        phone.tick();

        assertEquals(10, g.mLogIndexMax);
        for (int i = 1; i <= 10; i++) {
            // Samples sit in slots 1 to 10. Decimal values are kept times 100, so 15.00 is 1500
            // and 5.00 is 500. The last two are written as float products cast to int, so the
            // expected ints carry the same truncation.
            assertArrayEquals(new int[]{6000, 80, 48, 1500, 500, (int) (100 * 0.0195f * 100f), (int) (180 * 0.073f * 100f)},
                    new int[]{g.mLogArrRpm[i], g.mLogArrSpeedEcm[i], g.mLogArrTps[i], g.mLogArrIgnDeg[i],
                            g.mLogArrInjPw[i], g.mLogArrAfr[i], g.mLogArrBatt[i]});
        }

        Phone.tap(graph.mView, 2);
        // Button 2 plays the log. The bounded loop runs the screen's runnable until play mode
        // drops back to 0, with the index stopped at the last sample, 10.
        for (int i = 0; i < 20 && g.mLogPlayMode == 1; i++) graph.myRunnable.run();
        assertEquals(0, g.mLogPlayMode);
        assertEquals(10, g.mLogIndex);

        // a log sampled each second replays in real time: a sample each ten ticks
        g.mLogSetupRecTime = 4;
        // Rewound by hand to replay from the start. From index 0 each tenth run advances one
        // sample, so after 99 runs the index is 9. The hundredth run reaches the tenth sample and
        // ends play.
        g.mLogIndex = 0;
        Phone.tap(graph.mView, 2);
        for (int i = 0; i < 99; i++) graph.myRunnable.run();
        assertEquals(9, g.mLogIndex);
        graph.myRunnable.run();
        assertEquals(0, g.mLogPlayMode);
    }

    private MornitorExplorerActivity explorer() throws Exception {
        // Points the app's file path at the temp folder before button 3 opens the file explorer.
        phone.global.mFilePath = folder.getRoot().getPath();
        Phone.tap(graph.mView, 3);
        return Phone.start(graph, MornitorExplorerActivity.class);
    }

    @Test
    public void savesAndOpensTheLog() throws Exception {
        // ignition 10 degrees after top dead centre: a negative value in the log
        Globals g = record(10, 20);
        // Ignition is stored times 100, so 10 degrees after top dead centre is -1000.
        assertEquals(-1000, g.mLogArrIgnDeg[10]);
        // Slots 0 to 10 are copied before the arrays are cleared, to compare with what the file
        // restores.
        int[] rpm = Arrays.copyOf(g.mLogArrRpm, 11), tps = Arrays.copyOf(g.mLogArrTps, 11),
                ign = Arrays.copyOf(g.mLogArrIgnDeg, 11), batt = Arrays.copyOf(g.mLogArrBatt, 11);
        MornitorExplorerActivity explorer = explorer();
        explorer.mEdittext.setText("ride");
        explorer.findViewById(R.id.btn_save).performClick();
        File log = new File(folder.getRoot(), "ride.log");
        // The expected size is 24 bytes plus 104 for each of the 11 slots 0 to 10: 24 + 1144 =
        // 1168 bytes.
        assertEquals(24 + 11 * 104, Files.readAllBytes(log.toPath()).length);

        // Clears what was recorded, so the checks after opening can pass only on values read from
        // the file.
        g.mLogIndexMax = 0;
        Arrays.fill(g.mLogArrRpm, 0);
        Arrays.fill(g.mLogArrTps, 0);
        Arrays.fill(g.mLogArrIgnDeg, 0);
        Arrays.fill(g.mLogArrBatt, 0);
        // Emptied, so the name seen after the picker returns can only have come from the picker.
        explorer.mEdittext.setText("");
        explorer.findViewById(R.id.btn_selectfile).performClick();
        FileSelects select = Phone.start(explorer, FileSelects.class);
        ListView list = select.mList;
        int position = 0;
        while (!list.getAdapter().getItem(position).equals("ride.log")) position++;
        // Clicking the ride.log row makes the picker finish with its result.
        click(list, position);
        assertTrue(select.isFinishing());
        // Hands the picker's request, result code and data back to the explorer, as Android does
        // when a started activity finishes.
        shadowOf(explorer).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("ride.log", explorer.mEdittext.getText().toString());

        explorer.findViewById(R.id.btn_open).performClick();
        assertEquals("File read successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());
        assertEquals(10, g.mLogIndexMax);
        for (int i = 1; i <= g.mLogIndexMax; i++) {
            assertEquals(rpm[i], g.mLogArrRpm[i]);
            assertEquals(tps[i], g.mLogArrTps[i]);
            assertEquals(ign[i], g.mLogArrIgnDeg[i]);
            assertEquals(batt[i], g.mLogArrBatt[i]);
        }
        // The reopened log replays to its last sample, just as a freshly recorded one does.
        Phone.tap(graph.mView, 2);
        for (int i = 0; i < 20 && g.mLogPlayMode == 1; i++) graph.myRunnable.run();
        assertEquals(g.mLogIndexMax, g.mLogIndex);
    }

    @Test
    public void refusesFilesThatAreNotLogs() throws Exception {
        openGraph();
        // Two 24-byte files, one named .log and one named .txt; the explorer must refuse both with
        // the same toast.
        Files.write(new File(folder.getRoot(), "other.log").toPath(), "2000300B200B200C200D0000".getBytes());
        Files.write(new File(folder.getRoot(), "ride.txt").toPath(), "2000300A200B200C200D0000".getBytes());
        for (String name : List.of("other.log", "ride.txt")) {
            MornitorExplorerActivity explorer = explorer();
            explorer.mEdittext.setText(name);
            explorer.findViewById(R.id.btn_open).performClick();
            assertEquals("File is incorrect, Cannot open file!", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(explorer).getResultCode());
            // Each name gets a fresh explorer from button 3. The reset keeps the second check from
            // passing on the first file's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void setupChangesTheLoggerAndLastsOverARestart() throws Exception {
        Globals g = openGraph();
        Phone.tap(graph.mView, 4);
        // Kept as a controller, so the setup screen can be run to its end before the restart
        // below.
        ActivityController<MornitorDataLogSetupActivity> screen = Phone.controller(graph, MornitorDataLogSetupActivity.class);
        MornitorDataLogSetupActivity setup = screen.get();
        // Each list row opens a dialog. Record row 0 is answered with choice 2 and play row 0 with
        // choice 3. Graph row 0 sets a seek bar to 50, and graph row 1 sets the shown items and
        // the maxima.
        click(setup.mListRecord, 0);
        choose(2);
        click(setup.mListPlay, 0);
        choose(3);
        click(setup.mListGraph, 0);
        ((SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekBar)).setProgress(50);
        choose(-1);
        click(setup.mListGraph, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.ckGraphTps)).setChecked(false);
        ((EditText) dialog.findViewById(R.id.edMaxRpm)).setText("20000");
        ((EditText) dialog.findViewById(R.id.edMaxSpeedEcm)).setText("");
        ((EditText) dialog.findViewById(R.id.edMaxIgnDegree)).setText("45");
        choose(-1);

        // Rec and play times are the chosen rows. An entered max rpm of 20000 is expected as
        // 18000, the empty speed field as 200, and the ignition maximum of 45 stored times 100 as
        // 4500.
        assertEquals(2, g.mLogSetupRecTime);
        assertEquals(3, g.mLogSetupPlayTime);
        assertEquals(50, g.mLogSetupXScale, 0);
        assertFalse(g.mLogShowTps);
        assertTrue(g.mLogShowRpm);
        assertEquals(18000, g.mLogRpmMax, 0);
        assertEquals(200, g.mLogSpeedEcmMax, 0);
        assertEquals(4500, g.mLogIgnDegMax, 0);

        screen.pause().stop().destroy();

        // the app again, in a new process
        new Globals().onCreate();
        // A new Globals stands for a new process, so the checks show the setup was stored, not
        // only held in the old instance.
        Globals restarted = Globals.getInstance();
        Phone.startMain();
        assertEquals(2, restarted.mLogSetupRecTime);
        assertFalse(restarted.mLogShowTps);
        assertTrue(restarted.mLogShowRpm);
        assertEquals(18000, restarted.mLogRpmMax, 0);
        assertEquals(4500, restarted.mLogIgnDegMax, 0);
    }
}
