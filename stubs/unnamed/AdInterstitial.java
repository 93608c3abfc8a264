// Stand-in for the ad SDK's interstitial, which is not here: a full-screen placeholder AdBanner
// that closes when tapped or on back.
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class AdInterstitial {
	private AdInterstitial() {
	}

	public static void show(Activity activity) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		AdBanner ad = new AdBanner(activity);
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(ad);
		dialog.show();
	}
}
