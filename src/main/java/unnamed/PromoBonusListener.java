/*
 * Click handler for the bonus button: it opens a web page, then stores true under
 * dontshowagain_promo and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class PromoBonusListener implements View.OnClickListener {
	final Context context;
	final SharedPreferences.Editor editor;
	final Dialog dialog;
	
	PromoBonusListener(final Context context, final SharedPreferences.Editor editor, final Dialog dialog) {
		this.context = context;
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// This call is outside any try, and the opt-out and dismissal both come after it, so if it
		// throws, neither happens.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://www.facebook.com/ExamplePlay/app_YOUR_APP_ID")));
                if (editor != null) {
                    editor.putBoolean("dontshowagain_promo", true);
                    editor.commit();
                }
                dialog.dismiss();
	}
}
