/*
 * Declares a single callback that receives an int index chosen elsewhere.
 */
package com.valtevio.camera.custom.picker;

public interface OnIndexSelectListener {

	void onIndexSelected(int index);
}
