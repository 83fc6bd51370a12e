/*
 * Stand-in for the camera scanner's base activity (a device library that can't be had here).
 * There is no camera: a decoded text is handed in through {@link #decode(String)}, which passes it
 * on to handleResult on the main thread as the decoder does. After one result the scanner pauses
 * until restartScan.
 */
package com.xlink.ext;

import android.app.Activity;
import android.view.SurfaceView;

public abstract class CaptureBaseActivity extends Activity {
    public static final int STATE_SUCCESS = 0;
    private boolean paused;

    protected abstract void handleResult(int state, String result);

    protected abstract SurfaceView getSurfaceView();

    public abstract int getScanAreaWidth();

    public abstract int getScanAreaHeight();

    public abstract int getScanAreaPointX();

    public abstract int getScanAreaPointY();

    public abstract int getContainerWidth();

    public abstract int getContainerHeight();

    /** What the decoder does with a decoded text. */
    public void decode(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (paused || isFinishing()) return;
                paused = true;
                handleResult(STATE_SUCCESS, text);
            }
        });
    }

    public void restartScan() {
        paused = false;
    }

    /** Switches the torch; there is none here. */
    public void toggleLight() {
    }
}
