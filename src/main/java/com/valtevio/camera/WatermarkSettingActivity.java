/*
 * Edits watermark settings: a transparency and a style chosen from two FontListDialog dropdowns,
 * and an image picked from the gallery. onCreate restores the values from the "watermark"
 * preferences and, if the stored image file exists, decodes it, runs WatermarkSettingThread with
 * the transparency percent and shows the bitmap. onActivityResult does the same for a new pick
 * after a size check. The fields change freely while the screen is open and reach the preferences
 * only through savePreference, which the save button calls before finishing.
 */
package com.valtevio.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtevio.Mg.Mp;
import com.valtevio.camera.custom.popup.FontListDialog;
import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class WatermarkSettingActivity extends Activity implements View.OnClickListener {

	/**
	 * Dropdowns used by onClick; onCreate builds them at its end, before any click can arrive.
	 */
	private FontListDialog transparencyPopup = null;// 透明度菜单
	private FontListDialog stylePopup = null;// 样式菜单
	/**
	 * Package-private, so other classes in this package can read and set these fields.
	 */
	String[] styleOptions;
	String[] transparencyOptions;
	TextView transparencyText;
	TextView styleText;
	private TextView saveText;
	private TextView pictureSelectText;
	private TextView pictureRemoveText;
	private EditText pathEdit;
	private SharedPreferences preferences;
	private ImageView watermarkImage;
	/**
	 * Path of the chosen watermark image, empty when there is none; written to "images_path_text"
	 * on save.
	 */
	private String images_path;
	/**
	 * Both start from stored values, or from the placeholder shown when nothing was stored.
	 */
	String transparencyValue;
	String styleValue;
	/**
	 * Decoded watermark image shown in the preview; recycled and set to null when a pick is
	 * rejected as too large.
	 */
	Bitmap bm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watermark_adding_layout);
		transparencyText = (TextView) this.findViewById(R.id.textview_transparency_selecting);
		styleText = (TextView) this.findViewById(R.id.textview_style_selecting);
		saveText = (TextView) this.findViewById(R.id.textview_save);
		pictureSelectText = (TextView) this.findViewById(R.id.textview_picture_selecting);
		pictureRemoveText = (TextView) this.findViewById(R.id.textview_picture_remove);
		pathEdit=(EditText)findViewById(R.id.edittext_path);
		watermarkImage=(ImageView)findViewById(R.id.imageview_watermark);
	
		transparencyText.setOnClickListener(this);
		styleText.setOnClickListener(this);
		saveText.setOnClickListener(this);
		pictureSelectText.setOnClickListener(this);
		pictureRemoveText.setOnClickListener(this);
		
		
		//读取本地配置
		preferences = getSharedPreferences("watermark", MODE_PRIVATE);
		transparencyValue = preferences.getString("clear_text", "请选择");
		styleValue = preferences.getString("cek_state", "请选择");
		images_path=preferences.getString("images_path_text", "");
		transparencyText.setText(transparencyValue);
		styleText.setText(styleValue);
		pathEdit.setText(images_path);
		
		
		//还原图片和水印设置
		String watermarkPath=images_path;
		// The stored file is decoded only if the path is non-empty and the file still exists;
		// otherwise the preview stays empty.
		if (!TextUtils.isEmpty(watermarkPath)&&new File(watermarkPath).exists()) {
			bm=BitmapFactory.decodeFile(watermarkPath);			
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			int transparencyPercent;
			// The placeholder means no transparency was chosen and counts as 0. Any other stored
			// text must parse as an integer, or Integer.valueOf throws NumberFormatException.
			if ("请选择".equals(transparencyValue)) {
				transparencyPercent=0;
			}else{
				transparencyPercent=Integer.valueOf(transparencyValue);
			}
			//透明度为100时按10处理，并且不显示预览图
			if (transparencyPercent==100) {
				WatermarkSettingThread thread=new WatermarkSettingThread(this, 10);
				thread.run();
				watermarkImage.setImageBitmap(null);
			}else{
				WatermarkSettingThread thread=new WatermarkSettingThread(this, transparencyPercent);
				thread.run();
				watermarkImage.setImageBitmap(bm);
			}
			
			

		}
		pathEdit.setText(watermarkPath);
		initTransparencyPopup();
		initStylePopup();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_save:
			// Only this button writes the fields to preferences, and it then closes the screen.
			savePreference();
			this.finish();
			break;
		case R.id.textview_transparency_selecting:
			transparencyPopup.setWidth(transparencyText.getWidth());
			transparencyPopup.showAsDropDown(transparencyText);
			break;
		case R.id.textview_style_selecting:
			stylePopup.setWidth(styleText.getWidth());
			stylePopup.showAsDropDown(styleText);
			break;
		case R.id.textview_picture_selecting:
			Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The result comes back to onActivityResult under this request code.
			startActivityForResult(intent, WatermarkUtils.PICK_PICTURE_REQUEST);
			break;
		case R.id.textview_picture_remove:
			// Clears the path and preview in memory only; the stored path stays until save. The
			// case falls through to default, which just breaks.
			pathEdit.setText("");
			watermarkImage.setImageBitmap(null);
			images_path="";
		default:
			break;
		}

	}
	
	

	private void savePreference() {
		SharedPreferences.Editor preferenceEditor = preferences.edit();
		preferenceEditor.putString("clear_text", transparencyValue);
		preferenceEditor.putString("cek_state", styleValue);
		// The "images_path" flag records whether the saved path text is non-empty.
		if (!TextUtils.isEmpty(images_path)) {
			preferenceEditor.putBoolean("images_path", true);
		}else {
			preferenceEditor.putBoolean("images_path", false);
		}
		preferenceEditor.putString("images_path_text", images_path);
		preferenceEditor.commit();

	}

	private int sizeflag=0;
	
	private void initTransparencyPopup() {
		transparencyOptions = getResources().getStringArray(R.array.transparency);
		transparencyPopup = new FontListDialog(this);
		transparencyPopup.setItems(transparencyOptions);
		transparencyPopup.setOnItemSelectedListener(new WatermarkOptionSelectListener(this));
	}

	private void initStylePopup() {
		styleOptions = getResources().getStringArray(R.array.style);
		stylePopup = new FontListDialog(this);
		stylePopup.setItems(styleOptions);
		stylePopup.setOnItemSelectedListener(new WatermarkStyleSelectListener(this));
	}
	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
    		Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a successful pick that carries data is handled; a cancelled pick leaves everything
    	// as it was.
    	if (requestCode==WatermarkUtils.PICK_PICTURE_REQUEST&&resultCode==RESULT_OK&&data!=null) {
    		Uri uri=data.getData();
    		String[] proj={MediaStore.Images.Media.DATA};
    		// The file path is read from the DATA column of the first row the content resolver
    		// returns for the picked URI.
    		Cursor cursor=getContentResolver().query(uri, proj, null, null, null);
    		cursor.moveToFirst();
    		int columnIndex = cursor.getColumnIndex(proj[0]);
    		String picturePath = cursor.getString(columnIndex);
    		// A picture with no file path, or a file that does not decode, is ignored like a
    		// cancelled pick.
    		Bitmap picked=BitmapFactory.decodeFile(picturePath);
    		if (picked==null) {
    			// The cursor is closed on each path after the query: early return, rejection and
    			// success.
    			cursor.close();
    			return;
    		}
    		// The field is set before the size check, so a rejected pick also clears any path
    		// chosen earlier.
    		images_path=picturePath;
    		bm=picked;

    		ByteArrayOutputStream baos=new ByteArrayOutputStream();
    		// The size limit applies to this JPEG re-encoding at quality 100, not to the original
    		// file.
    		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    		byte[] array=baos.toByteArray();
    		try {
    			baos.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}    				
    		System.out.println("####"+(double)(array.length/1024));
    		// Integer division happens before widening to double: 204,899 bytes gives 200 and is
    		// accepted, while 205,824 bytes gives 201 and is rejected.
    		double sizeKb=array.length/1024;
    		if (sizeKb>200) {
    			sizeflag=1;
    			pathEdit.setText("");
    			images_path="";
    			watermarkImage.setImageBitmap(null);
    			Toast.makeText(this, "图片太大！请选择小于200KB的图片", Toast.LENGTH_LONG).show();
    			if (bm!=null) {
    				bm.recycle();
    				bm=null;
    			}
    			cursor.close();
    		}else{
    			int transparencyPercent;
    			if ("请选择".equals(transparencyValue)) {
    				transparencyPercent=0;
    			}else{
    				transparencyPercent=Integer.valueOf(transparencyValue);
    			}
    			//透明度为100时按10处理，并且不显示预览图
    			if (transparencyPercent==100) {
    				WatermarkSettingThread thread=new WatermarkSettingThread(this, 10);
    				thread.run();
    				watermarkImage.setImageBitmap(null);
    			}else{
    				WatermarkSettingThread thread=new WatermarkSettingThread(this, transparencyPercent);
    				thread.run();
    				watermarkImage.setImageBitmap(bm);
    			}
    			pathEdit.setText(picturePath);
    			cursor.close();
    		}
    		
    	}
    }
	
	
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	return super.onKeyDown(keyCode, event);
    }
    
    /**
     * super.onBackPressed is not called; back handling is left entirely to the call below.
     */
    @Override
    public void onBackPressed() {
    	Mp.onBackPressed(this);
    }
}
