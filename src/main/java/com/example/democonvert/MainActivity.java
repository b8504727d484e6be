/*
 * Demo activity that shows the screen's pixel size and, when its button is tapped, starts a code
 * redemption through ConvertStart with fixed uid, type and code values. It logs whichever callback
 * result arrives. Although type "2025" is passed, showConvertGameAlert always runs the 2035
 * request.
 */
package com.example.democonvert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity {
	/**
	 * Holds the running activity so the click listener can pass it to ConvertStart as the Context.
	 */
	public static Activity instance;
	public static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		// widthPixels and heightPixels give the display size in physical pixels, shown in
		// text_fenbian on two lines.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		text_fenbian = (TextView) findViewById(R.id.text_fenbian);
		text_fenbian.setText("screenWidth=" + screenWidth + "\n"
				+ "screenHeight=" + screenHeight);
		duihuanButton = (Button) findViewById(R.id.duihuanbutton);
		duihuanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConvertStart.showConvertGameAlert(instance, "3", "2025",
						"qdu428112", new ConvertStart.ConvertCallBack() {

							@Override
							public void onSuccess(String type) {

								Log.e("--------------------------typ",
										"------------------------type=" + type);
							}

							@Override
							public void onFailed() {

								Log.e("--------------------------typ",
										"------------------------onFailed=");
							}

							@Override
							public void onCancel() {

								Log.e("--------------------------typ",
										"------------------------onCancel=");
							}
						});

			}
		});
	}

	public Button duihuanButton;

	public TextView text_fenbian;

	/**
	 * Uses the same rounding as ConvertStart.dip2px: 20 dip at density 2.0 gives 40 + 0.5,
	 * truncated to 40.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
