package com.valtevio.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

//保存图片task
class SaveImageTask extends AsyncTask<byte[], Integer, Integer> {

	/**
	 * Decoding, rotation, watermarking and writing run off the main thread; the UI is refreshed in
	 * onPostExecute.
	 */
	final MainActivity activity;
	SaveImageTask(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	protected Integer doInBackground(byte[]... data) {
		return  saveImage(data);
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress(activity,null,false);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	/**
	 * Only data[0] is used. The method returns null once the JPEG is written, and -1 when writing
	 * it fails.
	 */
	protected Integer saveImage(byte[]... data){
		Bitmap bitmap= BitmapFactory.decodeByteArray(data[0], 0, data[0].length);//data是字节数据，将其解析成位图
		// 按摄像头设置旋转角度
		Matrix matrix = new Matrix();

		// Each camera has its own rotation angle: camera 1 uses popupRotation, every other camera
		// uses pictureRotation.
		if(activity.cameraId==1)
			matrix.preRotate(activity.popupRotation);
		else
			matrix.preRotate(activity.pictureRotation);
		Bitmap photo = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),	bitmap.getHeight(), matrix, true);
		System.out.println("###"+photo.getWidth());
		try {
			// If watermarking throws, the rotated image is saved without a watermark.
			photo = WatermarkUtils.addWatermark(photo,activity);
		} catch (IOException e) {
			e.printStackTrace();
		}
		activity.ensureDirectory(WatermarkUtils.CAMERA_DIR);

		long takePicTime = System.currentTimeMillis();
		// The file name is the capture time in milliseconds, e.g. 1700000000000.jpg inside
		// CAMERA_DIR.
		String savePicPath = WatermarkUtils.CAMERA_DIR+takePicTime+".jpg";

		//保存到文件
		File file = new File(savePicPath);
		try{
			FileOutputStream fout = new FileOutputStream(file);

			photo.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			// The bitmap is recycled right after compression and must not be used afterwards.
			photo.recycle();
			fout.flush();
			fout.close();

			//让系统扫描下
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePicPath)));
			activity.scanMediaFile(savePicPath);
		}catch(Exception e){  
		    e.printStackTrace();  
		    return -1;
		} 
		return null;
	}

	protected void showResult(Integer result){
		// This stays "error" when no JPEG exists, and that is what an external caller receives,
		// as it is when this shot could not be written.
		String photoPathCode = "error";
		//隐藏进度条并恢复预览
		activity.dismissProgress();
		// Preview and orientation tracking resume only after the save has completed. A camera
		// released meanwhile, when the screen was left, resumes when its surface comes back.
		if (activity.camera != null) {
			activity.camera.startPreview();
			activity.orientationListener.enable();
		}
		//显示缩略图
		List<String> photoList = WatermarkUtils.listJpegNames(WatermarkUtils.CAMERA_DIR);
		if(photoList.size()==0){
			activity.thumbnailView.setImageResource(R.drawable.aaa);
		}else{
			String photoname = WatermarkUtils.findNewestPhoto(photoList);
			BitmapSize viewSize = BitmapCommonUtils.optimizeMaxSizeByView(activity.thumbnailView, 100, 100);
			Bitmap thumbnail = WatermarkUtils.loadBitmapByConfig(WatermarkUtils.CAMERA_DIR+photoname, viewSize);
			activity.thumbnailView.setImageBitmap(thumbnail);
			photoPathCode = WatermarkUtils.CAMERA_DIR + photoname;
		}
		// When launched by another app, the newest photo path is returned and the camera screen
		// closes.
		if("intent_from_outapp".equals(activity.launchFlag)){
			Intent intent = new Intent();
			intent.putExtra("photo_path", result == null ? photoPathCode : "error");
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
