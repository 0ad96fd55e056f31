/*
 * onCreate loads the stored font name and colour from the "watermark" preferences and applies them
 * to the label and the sample text. The font label opens a FontListDialog of fontNames and the
 * colour view opens a ColorPickerPopup; each reports the choice back through a listener object
 * built with this activity.
 */
package com.valtevio.camera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtevio.camera.custom.ColorPickerPopup;
import com.valtevio.camera.custom.popup.FontListDialog;
import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

/**
 * Picks the watermark's font and colour on a sample text; Save stores them as text_font and
 * text_color.
 */
public class FontSettingActivity extends Activity implements View.OnClickListener {

	/**
	 * FontListDialog reports a position in this array, so indexes stay within 0..3; the first
	 * entry is also the default name that onCreate falls back to.
	 */
	final String[] fontNames = { "默认", "MONOSPACE", "SANS", "SERIF" };
	TextView instanceText;
	TextView fontSelecting;
	View colorSelecting;
	String fontName;
	int color;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_font);
		instanceText = (TextView) findViewById(R.id.font_sample);
		fontSelecting = (TextView) findViewById(R.id.font_name);
		colorSelecting = findViewById(R.id.font_color);
		fontSelecting.setOnClickListener(this);
		colorSelecting.setOnClickListener(this);
		findViewById(R.id.font_save).setOnClickListener(this);

		preferences = getSharedPreferences("watermark", MODE_PRIVATE);
		fontName = preferences.getString("text_font", "默认");
		fontSelecting.setText(fontName);
		instanceText.setTypeface(WatermarkUtils.createTypeface(fontName));
		// The stored colour, white if none, goes through the same FontColorListener that a swatch
		// tap uses, so start-up and picking share one path.
		new FontColorListener(this).onColorSelected(preferences.getInt("text_color", Color.WHITE));
	}

	void selectFont(int index) {
		fontSelecting.setText(fontNames[index]);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.font_name:
			FontListDialog fontList = new FontListDialog(this);
			fontList.setItems(fontNames);
			fontList.setOnItemSelectedListener(new FontFamilySelectListener(this));
			fontList.setWidth(fontSelecting.getWidth());
			fontList.showAsDropDown(fontSelecting);
			break;
		case R.id.font_color:
			new ColorPickerPopup(this, new FontColorListener(this)).showAsDropDown(colorSelecting);
			break;
		case R.id.font_save:
			// commit writes synchronously, so both values are stored before finish closes the
			// screen.
			preferences.edit().putString("text_font", fontName).putInt("text_color", color).commit();
			finish();
			break;
		default:
			break;
		}
	}
}
