/*
 * Item-click handler for the other-games list: it maps the clicked row position to a store link
 * and starts a view activity for it. Positions 0 to 7 match the order of the eight rows built in
 * RatingPrompts.showMoreGamesDialog, so reordering either side changes which link a row opens.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class MoreGamesItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final Context context;
	
	MoreGamesItemClickListener(final Context context) {
		this.context = context;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
        
        switch (position) {
		case 0:
			intent.setData(Uri.parse("market://details?id=com.examplegames.spaceinvaders"));
			break;
		case 1:
			intent.setData(Uri.parse("market://details?id=com.examplegames.galaxydefender"));
			break;
		case 2:
			intent.setData(Uri.parse("market://details?id=com.exampleapps.myhorsequiz"));
			break;
		case 3:
			intent.setData(Uri.parse("market://details?id=music.mixer.pro"));
			break;
		case 4:
			intent.setData(Uri.parse("market://details?id=com.examplestudio.tamagomonster"));
			break;
		case 5:
			intent.setData(Uri.parse("market://details?id=air.com.examplesoft.SoccerPenaltyChallenge"));
			break;
		case 6:
			intent.setData(Uri.parse("market://details?id=com.exampleplay.finddifference.hd"));
			break;
		case 7:
			intent.setData(Uri.parse("market://details?id=br.com.examplesystems.pixelinfiniterunner"));
			break;
		// Any other position falls back to the same link as position 0.
		default:
			intent.setData(Uri.parse("market://details?id=com.examplegames.spaceinvaders"));
			break;
		}
        
        // If no installed app can open the link, the click is silently ignored and no preference
        // is touched.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {}
	}
}
