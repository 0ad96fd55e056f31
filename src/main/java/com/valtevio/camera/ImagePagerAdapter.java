/*
 * Pager adapter that shows one image per page from a list of file paths, loading each through the
 * activity's image loader into a PhotoView. Each page's view is itself the key object, which is
 * why isViewFromObject compares the view to the object and destroyItem removes it directly. Page
 * state is neither saved nor restored.
 */
package com.valtevio.camera;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtevio.camera.photo.PhotoView;
import com.valtevio.dc.kkua.camera.R;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter
{

    ImagePagerAdapter(PreViewActivity previewactivity, ArrayList<String> arraylist)
    {
        activity = previewactivity;
        paths = arraylist;
        inflater = previewactivity.getLayoutInflater();
    }

    public void destroyItem(ViewGroup viewgroup, int position, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    public int getCount()
    {
        return paths.size();
    }

    public Object instantiateItem(ViewGroup viewgroup, int position)
    {
        View view = inflater.inflate(R.layout.item_pager_image, viewgroup, false);
        assert view != null;
        PhotoView photoview = (PhotoView)view.findViewById(R.id.image);
        activity.imageLoader.display("file://" + paths.get(position), photoview);
        viewgroup.addView(view, 0);
        return view;
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        return view.equals(obj);
    }

    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    public Parcelable saveState()
    {
        return null;
    }

    final PreViewActivity activity;
    private LayoutInflater inflater;
    private ArrayList<String> paths;

}
