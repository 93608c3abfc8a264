// Stand-in for the ad SDK's start-up, which is not here: it only logs, so the game runs without
// the SDK. The ads themselves are AdBanner and AdInterstitial.
package unnamed;

import android.util.Log;

public final class SdkStarter {
	private SdkStarter() {
	}

	public static void initialize() {
		Log.i("SdkStarter", "initialize");
	}

	public static void start(String appId) {
		Log.i("SdkStarter", "start " + appId);
	}
}
