/*
 * Receives a chosen colour as an ARGB int.
 */
package com.valtevio.camera.custom;

public interface OnColorSelectListener {

	void onColorSelected(int color);
}
