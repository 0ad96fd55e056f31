/*
 * Share button handler that passes the image path at the current pager index, with a fixed
 * caption, to the activity's share method.
 */
package com.valtevio.camera;

import android.view.View;

class ShareClickListener
    implements android.view.View.OnClickListener
{

    ShareClickListener(PreViewActivity previewactivity)
    {
        activity = previewactivity;
    }

    public void onClick(View view)
    {
        activity.share(null, "来自示例相机的照片", null, activity.imagePaths.get(activity.currentIndex));
    }

    final PreViewActivity activity;
}
