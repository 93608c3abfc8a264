/*
 * Checkbox handler that saves the checkbox state under dontshowagain_moregames and commits on
 * every toggle, so the last state wins. It leaves the dialog open.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

final class DontShowCheckedListener implements CompoundButton.OnCheckedChangeListener {	
	final SharedPreferences.Editor editor;
	
	DontShowCheckedListener(final SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			// With a null editor, neither state is stored nor logged.
			if (editor != null) {
				Log.i("SC2", "Checkbox Checked");
				editor.putBoolean("dontshowagain_moregames", true);
				editor.commit();
			}
		}else {
			if (editor != null) {
				Log.i("SC2", "Checkbox UnChecked");
				editor.putBoolean("dontshowagain_moregames", false);
				editor.commit();
			}			
		}
	}
}
