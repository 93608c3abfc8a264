/*
 * Click handler that stores true under dontshowagain_rate, so showRateDialog returns early from
 * then on, and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateNoThanksListener implements View.OnClickListener {
	final SharedPreferences.Editor editor;
	final Dialog dialog;
	
	RateNoThanksListener(final SharedPreferences.Editor editor, final Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (editor != null) {
            editor.putBoolean("dontshowagain_rate", true);
            editor.commit();
        }		
		// Dismissal runs even when the editor is null and nothing was stored.
		dialog.dismiss();
	}
}
