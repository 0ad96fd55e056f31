/*
 * Builds the authorization dialog. It locks the activity to portrait, reads the device id and
 * wires the agree checkbox, submit and cancel buttons to their listeners. The submit button starts
 * disabled until AgreeCheckListener enables it. SubmitClickListener receives the padded device id,
 * and CancelClickListener closes the dialog together with its activity.
 */
package com.valtevio.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.valtevio.dc.kkua.camera.R;

/*
 * 授权对话框
 */
class AuthorizationDialog extends Dialog {

	final MainActivity activity;


	public AuthorizationDialog(MainActivity activity,Context context, int theme) {
		super(context, theme);
		this.activity = activity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorization);
		// Portrait applies only while the dialog is shown, because SubmitClickListener switches
		// the activity to landscape after a submission.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		String iMei = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// A null or empty device id is replaced by a fixed value, so the length check below never
		// runs on null.
		if(iMei==null || "".equals(iMei))
			iMei = "123456";
		System.out.println("ceshi---iMei" + iMei);
		// 14位的IMEI补齐一位
		if(iMei.length()==14)
		{
			// Appending the int 0 is string concatenation, so a 14-digit id gains a trailing '0'
			// character and becomes 15 digits long.
			iMei = iMei + 0;
		}
		final String imei = iMei;
		final Button authorization_submit = (Button) this.findViewById(R.id.authorization_submit);
		// The button stays disabled until the checkbox is ticked, and AgreeCheckListener toggles
		// it after that.
		authorization_submit.setEnabled(false);
		CheckBox checkBox = (CheckBox)this.findViewById(R.id.isagree);
		checkBox.setOnCheckedChangeListener(new AgreeCheckListener(this,authorization_submit));
		ImageView imageView1=(ImageView)this.findViewById(R.id.imageView1);
		imageView1.setImageResource(R.drawable.login_title);


		// 设置窗口位置与大小
		Window window = this.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		DisplayMetrics dm = new DisplayMetrics();
		// 取得屏幕宽、高
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// 屏幕的高度
		int screenHeight = dm.heightPixels;

		// The window is shifted from the left edge by 95% of the screen height, not its width; for
		// example, a height of 1280 gives 1280 - 64 = 1216.
		p.x = (int) (screenHeight - screenHeight * 0.05);
		p.y = 0;
		p.width = screenWidth;
		p.height = screenHeight;
		p.alpha = 1.0f; // 设置半透明效果，1.0完全不透明-0.0完全透明
		window.setAttributes(p);

		authorization_submit.setHeight(5);
		// The final imei copy captured here is the possibly padded id that the listener sends.
		authorization_submit.setOnClickListener(new SubmitClickListener(this, imei));

		Button authorization_agree = (Button) this.findViewById(R.id.authorization_agree);
		authorization_agree.setSingleLine(true);
		authorization_agree.setOnClickListener(new CancelClickListener(this));
	}
	
	@Override
	protected void onStop() {
		Log.d("TAG", "+++++++++++++++++++++++++++");
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
