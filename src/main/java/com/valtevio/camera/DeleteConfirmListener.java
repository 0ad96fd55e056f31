/*
 * After confirmation, deletes the image shown at currentIndex: it removes the file and its list
 * entry, clamps currentIndex, rebuilds the pager adapter and refreshes the page counter.
 */
package com.valtevio.camera;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.valtevio.dc.kkua.camera.R;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	DeleteConfirmListener(DeleteClickListener deleteClickListener) {
		this.owner=deleteClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String filepath = owner.activity.imagePaths.get(owner.activity.currentIndex);
		// The boolean result of delete is not checked, so the list entry is removed even if the
		// file stays on disk.
		new File(filepath).delete();
		owner.activity.imagePaths.remove(owner.activity.currentIndex);
		if (owner.activity.imagePaths.size() == 0) {
			owner.activity.finish();
		}
		// Example: with three images, deleting index 2 leaves size 2, the index clamps to 1 and
		// the counter reads 2/2.
		if (owner.activity.currentIndex >= (owner.activity.imagePaths.size())) {
			owner.activity.currentIndex = owner.activity.imagePaths.size() - 1;
		}
		owner.activity.viewPager = (ViewPager) owner.activity.findViewById(R.id.pager);
		owner.activity.viewPager.setAdapter(new ImagePagerAdapter(owner.activity, owner.activity.imagePaths));
		owner.activity.viewPager.setCurrentItem(owner.activity.currentIndex);
		
		String num = (owner.activity.currentIndex + 1) + "/" + owner.activity.imagePaths.size();
		owner.activity.pageCounter.setText(num);
	}
}
