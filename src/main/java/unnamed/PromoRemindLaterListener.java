/*
 * Click handler that only dismisses the promo dialog; with no opt-out stored, the prompt can come
 * back once promoShown is clear again.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class PromoRemindLaterListener implements View.OnClickListener {
	final Dialog dialog;
	
	PromoRemindLaterListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();		
	}
}
