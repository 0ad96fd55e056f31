/*
 * Applies the seek bar position directly as the camera zoom level, after showing it in the zoom
 * label. Each change reads, edits and writes back the whole parameter set. The progress value is
 * therefore expected to stay within the camera's supported zoom range.
 */
package com.valtevio.camera;

import android.hardware.Camera;
import android.widget.SeekBar;

class ZoomSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    ZoomSeekBarListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        activity.zoomText.setText(String.valueOf(progress));
        Camera.Parameters parameters = activity.camera.getParameters();
        parameters.setZoom(progress);
        activity.camera.setParameters(parameters);
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    final MainActivity activity;
}
