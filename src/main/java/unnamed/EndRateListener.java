package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page from the end dialog, then stores the end-dialog opt-out.
 */
final class EndRateListener implements View.OnClickListener {
	final Context context;
	final SharedPreferences.Editor editor;
	final Dialog dialog;
	
	EndRateListener(final Context context, final SharedPreferences.Editor editor, final Dialog dialog) {
		this.context = context;
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The opt-out is stored only if starting the activity did not throw. With no app for store
		// links the dialog still closes.
		try {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sc.apk")));
		if (editor != null) {
            editor.putBoolean("dontshowagain_end", true);
            editor.commit();
        }
		} catch (ActivityNotFoundException e) {}
		dialog.dismiss();	
	}
}
