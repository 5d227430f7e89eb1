/*
 * Drives the app under Robolectric as a user and the box would, with the test as the clock. It
 * enables the shadow Bluetooth adapter, pairs the stub box and starts MainActivity with its
 * java.util.Timer cancelled. From then on the app moves only when tick() runs the activity's
 * runnable, and settle() waits until the box and the BluetoothService threads have gone idle. Taps
 * are aimed from button positions read out of the views by reflection, and texts() reads what a
 * view draws by catching its drawText calls.
 */
package com.ralderio.diac.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralderio.diac.stubs.DiacBox;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// The phone's part in the tests: Bluetooth on, the app started, its timer ticked by the test itself
class Phone {
    final DiacBox box;
    final ActivityController<MainActivity> mainScreen;
    final MainActivity main;
    final Globals global;

    Phone(DiacBox box) throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        this.box = box.pair();
        mainScreen = Robolectric.buildActivity(MainActivity.class);
        main = startMain(mainScreen);
        global = Globals.getInstance();
        // Draws the main view once, as tap() does, so its button positions are those of a drawn
        // view.
        texts(main.mView);
    }

    // MainActivity, its timer left to the test: a timer left running would tick on into later tests
    static MainActivity startMain() {
        return startMain(Robolectric.buildActivity(MainActivity.class));
    }

    static MainActivity startMain(ActivityController<MainActivity> screen) {
        MainActivity main = screen.setup().get();
        // setup() has already run create, start and resume; the timer is cancelled right after.
        main.mTimer.cancel();
        return main;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits, bounded, until all that was sent is answered and handled
    void settle() throws Exception {
        // Bounded to ten seconds of wall time; after that the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            // Checked twice around a second idle. A message handled in the first idle may send to
            // the box, so only a quiet state that holds across both counts as settled.
            if (box.quiet() && readersWaiting()) {
                idle();
                if (box.quiet() && readersWaiting()) return;
            }
            // Sleeps a millisecond so the box and reader threads can run between polls.
            Thread.sleep(1);
        }
        fail("the link did not settle");
    }

    private static boolean readersWaiting() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A live thread of any nested class of BluetoothService that is neither WAITING nor
            // TIMED_WAITING is still working. Dead and waiting threads don't count.
            if (thread.getClass().getName().startsWith(BluetoothService.class.getName() + "$")
                    && thread.isAlive() && thread.getState() != Thread.State.WAITING
                    && thread.getState() != Thread.State.TIMED_WAITING) return false;
        }
        return true;
    }

    // One tick of MainActivity's own timer
    void tick() throws Exception {
        main.myRunnable.run();
        settle();
    }

    void tickUntil(BooleanSupplier condition) throws Exception {
        // At most 1000 ticks; the assert then fails if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) tick();
        assertTrue(condition.getAsBoolean());
    }

    Phone connect() throws Exception {
        // Returns this, so a test can chain it after new Phone(...).
        tickUntil(() -> main.mView.mStatusSz.startsWith("Connected : "));
        return this;
    }

    // Menu button, "Prepare to Communication" OK, the wait dialog until the screen opens
    <T extends Activity> T open(int button, Class<T> screen) throws Exception {
        tap(main.mView, button);
        // settle lets the dialog show before its btnCancel is clicked.
        settle();
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel)).performClick();
        // Ticks until MainActivity has started another screen.
        tickUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return start(main, screen);
    }

    // The activity that the given one started, started as Android would
    static <T extends Activity> T start(Activity from, Class<T> screen) {
        return controller(from, screen).get();
    }

    static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so each started screen is taken once. Its
        // class must be the one asked for.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertTrue(intent.getComponent().getClassName().equals(screen.getName()));
        // setup() runs the screen through create, start and resume with the intent that started
        // it.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    // A touch in the middle of button i as the view drew it
    static void tap(View view, int i) throws Exception {
        texts(view);
        // AnalysisView names its size fields mButtonWidth and mButtonHeight, the other views
        // mButtomWidth and mButtomHeight. With mMenuX[1] = 100 and a width of 80, x is 100 + 40 =
        // 140.
        float x = field(view, "mMenuX", i) + field(view, view instanceof AnalysisView ? "mButtonWidth" : "mButtomWidth", 0) / 2;
        float y = field(view, "mMenuY", i) + field(view, view instanceof AnalysisView ? "mButtonHeight" : "mButtomHeight", 0) / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static float field(View view, String name, int i) throws Exception {
        Class<?> type = view.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(view);
                // An array field gives its element i; a scalar field ignores i.
                return value.getClass().isArray() ? Array.getFloat(value, i) : ((Number) value).floatValue();
            } catch (NoSuchFieldException e) {
                // Not declared in this class, so the search moves to the superclass; fields of a
                // base view are found this way.
                type = type.getSuperclass();
            }
        }
    }

    // The texts that a view draws
    static List<String> texts(View view) {
        final List<String> texts = new ArrayList<String>();
        // Uses the laid-out size, or else the measured one, never below 1 pixel, since a bitmap
        // can't be 0 wide.
        int width = Math.max(1, view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth());
        int height = Math.max(1, view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight());
        // A view not yet laid out is laid out at that size first.
        if (view.getWidth() == 0) view.layout(0, 0, width, height);
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
