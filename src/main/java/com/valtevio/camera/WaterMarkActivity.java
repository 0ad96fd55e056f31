/*
 * Loads the watermark options from the "watermark" preferences into checkboxes, a text field, a
 * picture path label and two spinners, and writes them back when Save is pressed. The listeners on
 * the text and picture checkboxes and on the clear spinner are separate classes built with this
 * activity. The path label opens WatermarkSettingActivity and the font row opens
 * FontSettingActivity. This screen reloads its views from the preferences each time it resumes.
 */
package com.valtevio.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

import java.io.File;

/**
 * The watermark options: time, GPS, a note and a picture with its transparency and mode, and the
 * font. What is shown is read from the "watermark" preferences on each resume; Save stores it.
 */
public class WaterMarkActivity extends Activity implements View.OnClickListener {

	EditText textInput;
	TextView textLayout;
	View clearTextLayout;
	View modeLayout;
	ImageView imageView;
	Bitmap bitmap;
	Spinner clearSpinner;
	private Spinner modeSpinner;
	private CheckBox timeCheck;
	private CheckBox gpsCheck;
	private CheckBox textCheck;
	private CheckBox pictureCheck;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermark);
		timeCheck = (CheckBox) findViewById(R.id.watermark_time);
		gpsCheck = (CheckBox) findViewById(R.id.watermark_gps);
		textCheck = (CheckBox) findViewById(R.id.watermark_text);
		textInput = (EditText) findViewById(R.id.watermark_text_input);
		pictureCheck = (CheckBox) findViewById(R.id.watermark_picture);
		textLayout = (TextView) findViewById(R.id.watermark_path);
		clearTextLayout = findViewById(R.id.watermark_clear_layout);
		clearSpinner = (Spinner) findViewById(R.id.watermark_clear_spinner);
		modeLayout = findViewById(R.id.watermark_mode_layout);
		modeSpinner = (Spinner) findViewById(R.id.watermark_mode_spinner);
		imageView = (ImageView) findViewById(R.id.watermark_image);

		textCheck.setOnCheckedChangeListener(new WaterMarkVisibilityListener(this));
		pictureCheck.setOnCheckedChangeListener(new WaterMarkToggleListener(this));
		clearSpinner.setOnItemSelectedListener(new WaterMarkSpinnerListener(this));
		textLayout.setOnClickListener(this);
		findViewById(R.id.watermark_font).setOnClickListener(this);
		findViewById(R.id.watermark_save).setOnClickListener(this);
		// Preferences are first read in onResume, which runs after onCreate, so this field is set
		// before any use.
		preferences = getSharedPreferences("watermark", MODE_PRIVATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume: after returning from the font or picture screen, the views
		// show the stored values again, replacing edits not yet saved.
		timeCheck.setChecked(preferences.getBoolean("if_time", false));
		gpsCheck.setChecked(preferences.getBoolean("if_gps", false));
		textCheck.setChecked(preferences.getBoolean("if_text", false));
		textInput.setText(preferences.getString("text", ""));
		String path = preferences.getString("images_path_text", "");
		textLayout.setText(path);
		// The bitmap is decoded only for a non-empty path to an existing file; otherwise it is
		// null.
		bitmap = !TextUtils.isEmpty(path) && new File(path).exists() ? BitmapFactory
				.decodeFile(path) : null;
		pictureCheck.setChecked(preferences.getBoolean("images_path", false));
		// "请选择" is the fallback passed to selectSpinnerItem when nothing was stored.
		WatermarkUtils.selectSpinnerItem(clearSpinner, preferences.getString("clear_text", "请选择"));
		WatermarkUtils.selectSpinnerItem(modeSpinner, preferences.getString("cek_state", "请选择"));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.watermark_path:
			startActivity(new Intent(this, WatermarkSettingActivity.class));
			break;
		case R.id.watermark_font:
			startActivity(new Intent(this, FontSettingActivity.class));
			break;
		case R.id.watermark_save:
			// images_path_text is only read on this screen, never written; commit stores the rest
			// before finish closes it.
			preferences.edit().putBoolean("if_time", timeCheck.isChecked())
					.putBoolean("if_gps", gpsCheck.isChecked())
					.putBoolean("if_text", textCheck.isChecked())
					.putString("text", textInput.getText().toString())
					.putBoolean("images_path", pictureCheck.isChecked())
					.putString("clear_text", clearSpinner.getSelectedItem().toString())
					.putString("cek_state", modeSpinner.getSelectedItem().toString()).commit();
			finish();
			break;
		default:
			break;
		}
	}
}
