/*
 * Click handler that only dismisses the rate dialog; with no opt-out stored, the prompt can come
 * back once rateShown is clear again.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class RemindLaterListener implements View.OnClickListener {
	final Dialog dialog;
	
	RemindLaterListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();		
	}
}
