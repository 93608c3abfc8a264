/*
 * Click handler for the rate button: it opens the app's store page, then stores true under
 * dontshowagain_rate so that showRateDialog returns early from then on, and then dismisses the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateNowListener implements View.OnClickListener {
	final Context context;
	final SharedPreferences.Editor editor;
	final Dialog dialog;
	
	RateNowListener(final Context context, final SharedPreferences.Editor editor, final Dialog dialog) {
		this.context = context;
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// If no app opens store links, the opt-out is not stored and the dialog still closes.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sc.apk")));
                // A null editor skips only the opt-out; the page still opens and the dialog still
                // closes.
                if (editor != null) {
                    editor.putBoolean("dontshowagain_rate", true);
                    editor.commit();
                }
		} catch (ActivityNotFoundException e) {}
                dialog.dismiss();
	}
}
