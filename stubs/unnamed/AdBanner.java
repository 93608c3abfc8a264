// Stand-in for the ad SDK's banner, which is not here: a plain placeholder view with the word "Ad".
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdBanner extends TextView {
	public AdBanner(Context context) {
		super(context);
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0, 96, 160));
		setGravity(Gravity.CENTER);
		setMinHeight(100);
	}
}
