package com.ralderio.diac.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.diac.stubs.DiacBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Phone phone;

    @After
    public void closeBox() throws Exception {
        if (phone != null) phone.box.close();
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    // A finished screen hands its result back to the one that started it
    private static void returnResult(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private ActivityController<SetupActivity> setup() throws Exception {
        Phone.tap(phone.main.mView, 6);
        return Phone.controller(phone.main, SetupActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bluetoothConnectsTheChosenDevice() throws Exception {
        phone = new Phone(new DiacBox("TA02-000001"));
        for (int pass = 0; pass < 2; pass++) {
            SetupActivity setup = setup().get();
            click(setup.mListNetwork, 0);
            returnResult(phone.main, setup);
            SelectDevicesActivity select = Phone.start(phone.main, SelectDevicesActivity.class);
            assertEquals("TA02-000001\n00:11:22:33:44:55", select.mList.getAdapter().getItem(0));
            if (pass == 0) {
                select.onBackPressed();
                returnResult(phone.main, select);
                phone.settle();
                assertEquals(BluetoothService.STATE_NONE, phone.main.mBluetoothService.getState());
            } else {
                click(select.mList, 0);
                returnResult(phone.main, select);
                phone.settle();
            }
        }
        assertEquals(BluetoothService.STATE_CONNECTED, phone.main.mBluetoothService.getState());
        assertEquals("Connected : TA02-000001", phone.main.mView.mStatusSz);
    }

    @Test
    public void thaiIsChosenAndKept() throws Exception {
        phone = new Phone(new DiacBox("TA02-000001"));
        ActivityController<SetupActivity> screen = setup();
        SetupActivity setup = screen.get();
        click(setup.mListPersonal, 0);
        LanguageActivity language = Phone.start(setup, LanguageActivity.class);
        click(language.mList, 1);
        assertTrue(language.isFinishing());
        screen.pause().resume();

        assertEquals(1, phone.global.mLanguage);
        assertEquals(1, setup.getSharedPreferences("API_DIAC_YAMAHA", 0).getInt("language", 0));
        assertEquals("ตั้งค่า", text(setup, R.id.szTitle));
        assertEquals("ภาษา", setup.mListPersonal.getAdapter().getItem(0));
        assertTrue(Phone.texts(phone.main.mView).contains("ตั้งค่าระบบ"));

        new Globals().onCreate();
        MainActivity restarted = Phone.startMain();
        assertEquals(1, Globals.getInstance().mLanguage);
        assertTrue(Phone.texts(restarted.mView).contains("ข้อมูลแบบเกจวัด"));
    }

    @Test
    public void aboutShowsTheProgramAndCloses() throws Exception {
        phone = new Phone(new DiacBox("TA02-000001"));
        SetupActivity setup = setup().get();
        click(setup.mListSystem, 0);
        AboutActivity about = Phone.start(setup, AboutActivity.class);
        assertEquals("About", text(about, R.id.szTitle));
        assertEquals("Diac for Motorbike v1.0", text(about, R.id.szMain));
        about.findViewById(R.id.btnCancel).performClick();
        assertTrue(about.isFinishing());
    }

    // BootloaderActivity.FileOpen's format: each row 64 bytes as 128 hex digits, ended by CR LF
    private static int[][] firmware(File file, int rows) throws Exception {
        int[][] data = new int[rows][64];
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < rows; row++) {
            for (int i = 0; i < 64; i++) {
                data[row][i] = (row * 31 + i * 7) & 0xFF;
                text.append(String.format("%02X", data[row][i]));
            }
            text.append("\r\n");
        }
        Files.write(file.toPath(), text.toString().getBytes());
        return data;
    }

    // The file chooser, its rows tapped one after the other
    private static void pick(BootloaderActivity boot, String... names) {
        boot.findViewById(R.id.btn_selectfile).performClick();
        FileSelects select = Phone.start(boot, FileSelects.class);
        for (String name : names) {
            int position = 0;
            while (!select.mList.getAdapter().getItem(position).equals(name)) position++;
            click(select.mList, position);
        }
        returnResult(boot, select);
    }

    @Test
    public void upgradesTheBoxFirmwareRowByRow() throws Exception {
        phone = new Phone(new DiacBox("TA02-000001")).connect();
        Globals g = phone.global;
        File fw = folder.newFolder("fw");
        g.mFilePath = folder.newFolder("other").getPath();
        int[][] rows = firmware(new File(fw, "diac.bin"), 901);
        firmware(new File(fw, "diac.hex"), 901);
        firmware(new File(fw, "short.bin"), 10);

        SetupActivity setup = setup().get();
        click(setup.mListBootloader, 0);
        BootloaderActivity boot = Phone.start(setup, BootloaderActivity.class);
        assertEquals("TA02-000001", text(boot, R.id.szSnTxt));
        pick(boot, "..", "fw/", "diac.hex");
        assertEquals(fw.getPath(), g.mFilePath);
        for (String name : List.of("diac.hex", "short.bin")) {
            if (name.equals("short.bin")) pick(boot, name);
            assertEquals("File or serial number mismatch, Cannot open file!", text(boot, R.id.szPrInfo));
            boot.findViewById(R.id.btn_startDownload).performClick();
            assertFalse(g.mBootloaderAction);
        }

        pick(boot, "diac.bin");
        assertEquals(fw.getPath() + "/diac.bin", text(boot, R.id.szFilePathTxt));
        assertEquals("File correct.", text(boot, R.id.szPrInfo));
        // a bad file after a good one: nothing is flashed from the mix of the two
        pick(boot, "short.bin");
        boot.findViewById(R.id.btn_startDownload).performClick();
        assertFalse(g.mBootloaderAction);
        pick(boot, "diac.bin");
        boot.findViewById(R.id.btn_startDownload).performClick();
        assertTrue(g.mBootloaderAction);
        boolean halfway = false;
        for (int i = 0; i < 20000 && g.mBootloaderStep < 4; i++) {
            phone.main.myRunnable.run();
            if (g.mBootloaderWait == 0) phone.settle();
            if (g.mBootloaderIndex == 450 && !halfway) {
                halfway = true;
                boot.myRunnable.run();
                assertEquals(50, boot.mPr.getProgress());
                assertEquals("Flash programming sector 450......... 50 %, Do not turn off switch !!!", text(boot, R.id.szPrInfo));
            }
        }
        assertTrue(halfway);
        boot.myRunnable.run();
        assertEquals("Flash programming success, Please restart diac", text(boot, R.id.szPrInfo));

        List<byte[]> received = phone.box.rows();
        assertEquals(901, received.size());
        for (int row = 0; row < 901; row++) {
            for (int i = 0; i < 64; i++) assertEquals(rows[row][i], received.get(row)[i] & 0xFF);
        }
    }
}
