/*
 * Callback that receives one chosen string value.
 */
package com.valtevio.camera.custom;

public interface OnStringSelectListener {

	void onStringSelected(String value);
}
