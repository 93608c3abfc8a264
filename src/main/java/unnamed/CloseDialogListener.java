/*
 * Click handler that only dismisses the dialog it was given; it stores no preference, so the
 * prompt it closes can appear again.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	final Dialog dialog;
	
	CloseDialogListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();		
	}
}
