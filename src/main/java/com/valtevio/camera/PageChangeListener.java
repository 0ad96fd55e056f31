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
        activity.pageCounter.setText((new StringBuilder(String.valueOf(position + 1))).append("/").append(activity.imagePaths.size()).toString());
    }

    final PreViewActivity activity;
}
