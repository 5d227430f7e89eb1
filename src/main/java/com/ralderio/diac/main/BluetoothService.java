/*
 * Keeps one RFCOMM link to a device and reports on it through a Handler. connect() starts a
 * ConnectThread that blocks until the socket connects and then passes it to connected().
 * connected() starts a ConnectedThread, which reads fixed-size frames until the stream fails.
 * stop() and any new connect() close whichever thread is running. The thread fields and mState are
 * changed only inside methods synchronized on the service, and each state change is posted as
 * MESSAGE_STATE_CHANGE, so MainActivity learns of the link through messages.
 */
package com.ralderio.diac.main;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

// The Bluetooth link to the Diac box: connects to its Serial Port Profile service,
// then hands each reply frame of the box to MainActivity's handler.
public class BluetoothService {

    // Debugging
    private static final String TAG = "BluetoothService";

    // Serial Port Profile
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // Connection states, as MainActivity reads them
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * Target of every message this service posts: state changes, the device name, toasts and read
     * frames.
     */
    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState;

    public BluetoothService(Context context, Handler handler) {
        mState = STATE_NONE;
        mHandler = handler;
    }

    /**
     * Posts the new state as arg1 of MESSAGE_STATE_CHANGE, so each transition reaches the handler,
     * including NONE to NONE when stop() runs with no link.
     */
    private synchronized void setState(int state) {
        Log.d(TAG, "setState() " + mState + " -> " + state);
        mState = state;
        mHandler.obtainMessage(MainActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * connect() and connected() both lock the service, so a ConnectThread that succeeds at once
     * still waits here, and STATE_CONNECTING is posted before STATE_CONNECTED. secure picks an
     * authenticated socket; otherwise an insecure one is used.
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // Drop any link under way or open
        if (mConnectThread != null) { mConnectThread.cancel(); mConnectThread = null; }
        if (mConnectedThread != null) { mConnectedThread.cancel(); mConnectedThread = null; }

        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Runs on the ConnectThread after its connect succeeded. That thread is only forgotten, not
     * cancelled, since cancel() would close the socket the new ConnectedThread now reads.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        mConnectThread = null;

        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();

        Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(MainActivity.DEVICE_NAME, device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);

        setState(STATE_CONNECTED);
    }

    /**
     * Closing the sockets makes a blocked read throw. The reading thread then calls
     * connectionFailed, finds it is no longer current and returns without a toast.
     */
    public synchronized void stop() {
        if (mConnectThread != null) { mConnectThread.cancel(); mConnectThread = null; }
        if (mConnectedThread != null) { mConnectedThread.cancel(); mConnectedThread = null; }
        setState(STATE_NONE);
    }

    /**
     * Takes the current reader under the lock but writes outside it, so a slow write doesn't hold
     * up connect(), stop() or the threads' callbacks. Outside STATE_CONNECTED the bytes are
     * dropped.
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED) return;
            r = mConnectedThread;
        }
        r.write(out);
    }

    // A failed connect or a lost link: tell the user, back to no link
    private synchronized void connectionFailed(Thread thread, String text) {
        // Only the current thread may reset the link. A thread cancelled by stop() or replaced by
        // connect() fails later, and without this check it would clear the new threads and post a
        // toast for a link that is fine.
        if (thread != mConnectThread && thread != mConnectedThread) return;
        mConnectThread = null;
        mConnectedThread = null;

        Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(MainActivity.TOAST, text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

        setState(STATE_NONE);
    }

    /**
     * Owns the socket from creation until connect() succeeds, and does the blocking connect off
     * the caller's thread.
     */
    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;

        public ConnectThread(BluetoothDevice device, boolean secure) {
            mmDevice = device;
            BluetoothSocket tmp = null;
            try {
                if (secure) tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
                else tmp = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
            } catch (IOException e) {
                Log.e(TAG, "create() failed", e);
            }
            mmSocket = tmp;
        }

        public void run() {
            try {
                mmSocket.connect();
            } catch (Exception e) {
                // The socket is closed before the failure is reported, so a failed attempt doesn't
                // leave it open.
                cancel();
                connectionFailed(this, "Unable to connect device");
                return;
            }
            connected(mmSocket, mmDevice);
        }

        public void cancel() {
            try {
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private InputStream mmInStream;
        private OutputStream mmOutStream;

        public ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            try {
                mmInStream = socket.getInputStream();
                mmOutStream = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created", e);
            }
        }

        public void run() {
            // Frames gather in one reused buffer. After each read, whole frames are cut from the
            // front and the leftover bytes moved down. With size 6 and 14 bytes held, two frames
            // go out and 2 bytes stay, so length becomes 2. Length ends each pass below the frame
            // size, at most 15, so the next read always has at least 49 bytes of room.
            byte[] frame = new byte[64];
            int length = 0;
            // Keep listening while connected; each whole reply frame goes to the handler in an array of its own
            while (true) {
                try {
                    int read = mmInStream.read(frame, length, frame.length - length);
                    // read() returns -1 at end of stream; this is treated like a read error, so
                    // the link is reported lost.
                    if (read < 0) throw new IOException("end of stream");
                    length += read;
                    // Read on every pass, so setting mBootloaderAction switches frames from 6 to
                    // 16 bytes, including for bytes already held.
                    int size = Globals.getInstance().mBootloaderAction ? 16 : 6;
                    while (length >= size) {
                        // Arrays.copyOf gives each message its own array, since frame is
                        // overwritten by the next read before the handler may have run.
                        mHandler.obtainMessage(MainActivity.MESSAGE_READ, size, -1, Arrays.copyOf(frame, size)).sendToTarget();
                        System.arraycopy(frame, size, frame, 0, length - size);
                        length -= size;
                    }
                } catch (IOException e) {
                    connectionFailed(this, "Device connection was lost");
                    break;
                }
            }
        }

        /**
         * A failed write is only logged and the state is left alone; a lost link is reported by
         * the read loop.
         */
        public void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
            } catch (IOException e) {
                Log.e(TAG, "Exception during write", e);
            }
        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }
}
