package sc.apk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.AdBanner;
import unnamed.AdInterstitial;
import unnamed.GameSurfaceView;
import unnamed.SoundManager;

/**
 * The launcher Activity: it shows the game view and does what the view asks through its Handler
 * (0 hide the banner, 1 and 2 show it, 3 and 4 keep the screen on or let it go off, 5 show an
 * interstitial).
 */
public class Main extends Activity {
	/** Set once the ad SDK may be started; the first mission start starts it. */
	public static boolean sdkReady = false;
	/** Set once analytics may report; a cleared mission reports to it. */
	public static boolean trackingEnabled = false;

	GameSurfaceView view;
	AdBanner banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoundManager.load(this);
		sdkReady = true;
		trackingEnabled = true;
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					banner.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
					banner.setVisibility(View.VISIBLE);
					break;
				case 3:
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					break;
				case 4:
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					break;
				case 5:
					AdInterstitial.show(Main.this);
					break;
				}
			}
		};
		FrameLayout root = new FrameLayout(this);
		banner = new AdBanner(this);
		banner.setVisibility(View.GONE);
		view = new GameSurfaceView(this, handler);
		root.addView(view);
		root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return view.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (view.billing == null || !view.billing.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
