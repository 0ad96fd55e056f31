/*
 * Keeps the activity's current page index and its 1-based counter label in step with the pager;
 * position 0 of 5 images reads 1/5.
 */
package com.valtevio.camera;

import android.support.v4.view.ViewPager;

class PageChangeListener
    implements ViewPager.OnPageChangeListener
{

    PageChangeListener(PreViewActivity previewactivity)
    {
        activity = previewactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int position)
    {
        activity.currentIndex = position;
        activity.pageCounter.setText((position + 1) + "/" + activity.imagePaths.size());
    }

    final PreViewActivity activity;
}
