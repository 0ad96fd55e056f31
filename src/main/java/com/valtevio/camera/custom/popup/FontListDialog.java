/*
 * Only the height is set here, so callers set the width before showing, as FontSettingActivity
 * does with its label's width. setItems fills the list with simple one-line rows, and the optional
 * listener receives the tapped position.
 */
package com.valtevio.camera.custom.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valtevio.camera.custom.picker.OnIndexSelectListener;

/**
 * A drop-down list: a tap on an item hands its index to the listener and closes the list.
 */
public class FontListDialog extends PopupWindow implements AdapterView.OnItemClickListener {

	private final ListView listView;
	private OnIndexSelectListener listener;

	public FontListDialog(Context context) {
		super(context);
		listView = new ListView(context);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xEE333333));
	}

	public void setItems(String[] items) {
		listView.setAdapter(new ArrayAdapter<String>(listView.getContext(),
				android.R.layout.simple_list_item_1, items));
	}

	public void setOnItemSelectedListener(OnIndexSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onIndexSelected(position);
		}
		// The list closes on every tap, even when no listener is set.
		dismiss();
	}
}
