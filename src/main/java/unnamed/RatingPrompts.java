/*
 * Builds four prompt dialogs in code, each a vertical LinearLayout of text, buttons or a list,
 * wired to the small listener classes in this package. All four read one preferences file, and
 * three of them also check a static flag, so the rate, promo and end prompts appear at most once
 * while the class stays loaded. Each method passes one editor to its listeners, and when a button
 * is pressed the listener writes that prompt's dontshowagain key and commits it itself. The promo
 * prompt also counts calls and records a first-call time before it offers anything.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RatingPrompts {
	
	/**
	 * Each flag is static, so it lasts as long as the class stays loaded. It is set before its
	 * dialog is built, so a build that throws still counts as shown.
	 */
	private static boolean rateShown = false;
	private static boolean promoShown = false;
	private static boolean endShown = false;
	private static boolean moreGamesShown = false;
	
	public static boolean showRateDialog(final Context context, final int offerNoThanks) {

		// Mode 0 is Context.MODE_PRIVATE; all four methods read the same file, so the
		// dontshowagain keys and the launch counters live side by side.
		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		// Returns false when the prompt was already shown while the class has been loaded, or when
		// a listener earlier stored the opt-out.
		if(rateShown || prefs.getBoolean("dontshowagain_rate", false)) { return false; }
		
		final SharedPreferences.Editor editor = prefs.edit();
		// The flag is set before the try, so a failure while building the dialog does not cause a
		// retry on the next call.
		rateShown = true;
		
		try{			
			final Dialog dialog = new Dialog(context);
			dialog.setTitle("Rate Starship Commander");
            
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            
            TextView tv = new TextView(context);
            tv.setText("An outstanding Starship Commander! Your review would be a great help!");
            tv.setWidth(240);
            tv.setTextColor(0xFFF5DC49);
            tv.setPadding(4, 0, 4, 10);
            ll.addView(tv);
            
            Button rateButton = new Button(context);
            rateButton.setText("Rate Starship Commander");
            // The same editor goes to the listeners, which put and commit the opt-out later, when
            // a button is pressed.
            rateButton.setOnClickListener(new RateNowListener(context, editor, dialog));
            ll.addView(rateButton);  
            
            Button laterButton = new Button(context);
            laterButton.setText("Remind me later");
            // Remind later only dismisses the dialog, so with the opt-out still unset the prompt
            // can appear again once rateShown is clear.
            laterButton.setOnClickListener(new RemindLaterListener(dialog));
            ll.addView(laterButton);

            // The "No, thanks" opt-out is offered only when offerNoThanks is positive.
            if(offerNoThanks > 0){
            	Button noThanksButton = new Button(context);
                noThanksButton.setText("No, thanks");
                noThanksButton.setOnClickListener(new RateNoThanksListener(editor, dialog));
                ll.addView(noThanksButton);
            }
            
            dialog.setContentView(ll);        
            dialog.show();   	           		
		}catch(Exception e){e.printStackTrace();}
        
		// This runs right after show returns and before any button can be pressed, and nothing was
		// put on the editor above, so there is nothing for it to write here.
		editor.commit();
		// The result is true whenever the gate was passed, even if building or showing the dialog
		// threw.
		return true;
	}
	
	public static boolean showPromoDialog(final Context context) {

		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		// promoShown is set only when the dialog is actually offered, so calls that stay below the
		// threshold keep counting and return true.
		if(promoShown || prefs.getBoolean("dontshowagain_promo", false)) { return false; }
		
		final SharedPreferences.Editor editor = prefs.edit();
		
		// Counts calls that pass the gate rather than launches as such. For example, the first
		// call stores 1 and shows nothing, and the second stores 2.
		long launchCount = prefs.getLong("launch_count", 0);
		launchCount++;
		editor.putLong("launch_count", launchCount);

		// Get date of first launch
		Long firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunchDate == 0) {
			firstLaunchDate = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunchDate);
		}
		
		// The multiplied offset evaluates to 0, so the time test holds unless the clock reads
		// earlier than the stamp, which leaves launchCount >= 2 as the deciding test.
		if(launchCount >= 2 && System.currentTimeMillis() >= firstLaunchDate + (365 * 0 * 24 * 3600 * 1000)) {
			// Set only once the count and time tests pass; from here on, later calls return false
			// until promoShown is clear again.
			promoShown = true;
			
			try{			
				final Dialog dialog = new Dialog(context);
				dialog.setTitle("Promotional Codes");
	            
	            LinearLayout ll = new LinearLayout(context);
	            ll.setOrientation(LinearLayout.VERTICAL);
	            
	            TextView tv = new TextView(context);
	            tv.setText("Get free promotional codes from Facebook, enter them and unlock additional unique features!");
	            tv.setWidth(240);
	            tv.setTextColor(0xFFF5DC49);
	            tv.setPadding(4, 0, 4, 10);
	            ll.addView(tv);
	            
	            Button bonusButton = new Button(context);
	            bonusButton.setText("Get free bonus");
	            // The bonus and no-thanks buttons both write dontshowagain_promo through the
	            // shared editor, while remind later writes nothing.
	            bonusButton.setOnClickListener(new PromoBonusListener(context, editor, dialog));
	            ll.addView(bonusButton);  
	            
	            Button laterButton = new Button(context);
	            laterButton.setText("Remind me later");
	            laterButton.setOnClickListener(new PromoRemindLaterListener(dialog));
	            ll.addView(laterButton);
	                        
	            Button noThanksButton = new Button(context);
	    		noThanksButton.setText("No, thanks");
	    		noThanksButton.setOnClickListener(new PromoNoThanksListener(editor, dialog));
	    		ll.addView(noThanksButton);        
	            
	            dialog.setContentView(ll);        
	            dialog.show();   	           		
			}catch(Exception e){e.printStackTrace();}
		}
        
		// Commits launch_count, and date_firstlaunch on the first call, whether or not the dialog
		// was offered.
		editor.commit();
		// True is also returned when the count is still below 2 and no dialog appeared.
		return true;
	}
	
	public static boolean showEndDialog(final Context context) {

		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		// Returns false when already shown while the class has been loaded, or once either button
		// has stored dontshowagain_end.
		if(endShown || prefs.getBoolean("dontshowagain_end", false)) { return false; }
		
		final SharedPreferences.Editor editor = prefs.edit();
		// Set before the try, as in the rate prompt, so a failed build is not retried.
		endShown = true;
				
		try{			
			final Dialog dialog = new Dialog(context);
			dialog.setTitle("Congratulation!");
            
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            
            TextView tv = new TextView(context);
            tv.setText("You have defeated the main boss! You may also test your skills on Hard " +
            		"difficulty or in Survival mode! Also if you have enjoyed playing Starship Commander," +
            		" share your experience with others!");
            tv.setWidth(240);
            tv.setTextColor(0xFFF5DC49);
            tv.setPadding(4, 0, 4, 10);            
            ll.addView(tv);
            
            Button commentButton = new Button(context);
            commentButton.setText("Comment Starship Commander");
            // EndRateListener stores the opt-out only if starting the store activity did not
            // throw, and it closes the dialog either way.
            commentButton.setOnClickListener(new EndRateListener(context, editor, dialog));
            ll.addView(commentButton);  
                        
            Button noThanksButton = new Button(context);
    		noThanksButton.setText("No, thanks");
    		// No, thanks stores dontshowagain_end at once, so this prompt never returns.
    		noThanksButton.setOnClickListener(new EndNoThanksListener(editor, dialog));
    		ll.addView(noThanksButton);        
    		
            dialog.setContentView(ll);        
            dialog.show();   	           		
		}catch(Exception e){e.printStackTrace();}
        
		// Nothing was put on the editor above; the buttons commit their own changes.
		editor.commit();
		// True whenever the gate was passed, including when building the dialog threw.
		return true;
	}
	
	public static boolean showMoreGamesDialog(final Context context, boolean portrait, int width, int height) {

		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		// Only the stored opt-out is checked here, not a static flag, so this dialog can be shown
		// again by every call until the checkbox has stored true.
		if(prefs.getBoolean("dontshowagain_moregames", false)) { return false; }
		
		final SharedPreferences.Editor editor = prefs.edit();
		moreGamesShown = true;
		
		try{			
			final Dialog dialog = new Dialog(context);
			dialog.setTitle("Try our other games!");
            
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            
            ListView lv = new ListView(context);
            // Index i in titles, descriptions and iconIds makes row i, and
            // MoreGamesItemClickListener maps row position i to its link, so all four orders must
            // stay aligned.
            String[] titles = new String[] { 
            	   	"Space Defenders: Galactic War",
                	"Galaxy Defender: Battlestation",
                	"My Horse & Pony Quiz",
                	"Music Mixer Pad",
                	"Tamago Monster HD",
            		"Soccer Penalty Challenge",
            		"Find the Differences 4.",
            		"Space Puzzle: Portal Run",
            	};
            String[] descriptions = new String[] {
            		"Exciting space shooter in an epic galaxy war with 120+ missions, 100+ enemy ships and a lot of player ships upgrades.",
            		"Be the galaxy hero of this star defender free space game! The whole universe is in great danger which weve never faced! ",
            		"So you think you know a lot about horses? Test your knowledge and learn about various equine breeds.",
            		"Play & fun with multitrack digital Music mixer. 3 free music mixer mode (dubstep, electro drum and dj mix studio)",
            		"Open the mysterious tamago monster egg and see what's inside! Unique combos to help you open it. You will not be disappointed!",
            		"If you want to play with a free penalty soccer game where you can kick penalties this game is for you.",
            		"Find the Difference 4 is a classic picture puzzle for everyone. Search and Discover all the differences in the pictures.",
            		"Avoid dashing obstacles and reach star portals in free zero gravity space puzzle game."
            	};
            // icon drawable resource ids, one per game
            int[] iconIds = new int[]{
            		2130837894,
            		2130837882,
            		2130837886,
            		2130837889,
            		2130837897,
            		2130837895,
            		2130837885,
            		2130837891
            	};
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();        
    		// The bound of 8 requires each of the three arrays to have at least 8 entries; fewer
    		// would throw ArrayIndexOutOfBoundsException, which the catch below swallows.
    		for (int i = 0; i < 8; i++) {
    			Map<String, String> row = new HashMap<String, String>();
    			row.put("txt", "" + titles[i]);
    			row.put("cur", "" + descriptions[i]);
    	        // Stored as a decimal string because each row map holds only strings.
    	        row.put("flag", Integer.toString(iconIds[i]));
    	        rows.add(row);
    	    }

    	    // Keys in from pair with view ids in to by position: flag, txt and cur fill R.id.flag,
    	    // R.id.txt and R.id.cur.
    	    String[] from = { "flag", "txt", "cur" };
    	    int[] to = { R.id.flag, R.id.txt, R.id.cur };
    	    // row layout resource id chosen by screen width
    	    SimpleAdapter adapter;
    	    // Three bands: width 720 or more, under 480, and 480 to 719. For example, width 600
    	    // takes the last branch.
    	    if(width >= 720) {
    	    	adapter = new SimpleAdapter(context, rows, 2130903072, from, to);
    	    }else if(width < 480) {
    	    	adapter = new SimpleAdapter(context, rows, 2130903073, from, to);
        	}else {
        		adapter = new SimpleAdapter(context, rows, 2130903071, from, to);	
        	} 
            lv.setAdapter(adapter);
            
            lv.setPadding(2, 2, 2, 2);            
            lv.setDividerHeight(1);
		    lv.setCacheColorHint(0x00000000);
		    lv.setBackgroundColor(Color.TRANSPARENT);
		    lv.setOnItemClickListener(new MoreGamesItemClickListener(context));
            
            // widthFraction scales the list width and heightFraction scales its height. For example, width 800 and height
            // 480 give widthFraction = 0.8, reduced to 0.64 in landscape, so the list is 512 by 288.
            float widthFraction=0.85f,heightFraction=0.6f;           
            // The 720 and 480 bands give the same values. A second example: width 320 and height
            // 480 fall into the 240 band, giving 0.85 and 0.5, so the list is 272 by 240.
            if(width >= 960) {
            	widthFraction = 0.7f;
            	heightFraction = 0.6f;            		
            }else if(width >= 800) {
            	widthFraction = 0.8f;
            	heightFraction = 0.6f;            		
            }else if(width >= 720) {
            	widthFraction = 0.85f;
            	heightFraction = 0.6f;            		
            }else if(width >= 480) {
            	widthFraction = 0.85f;
            	heightFraction = 0.6f;
            }else if(width >= 240) {
            	widthFraction = 0.85f;
            	heightFraction = 0.5f;
            }else {
            	widthFraction = 0.85f;
            	heightFraction = 0.4f;
            }        
            // Landscape is judged only by width > height, so a square screen keeps the full width
            // fraction.
            if(width>height) widthFraction = widthFraction*0.8f;
            
            // The cast to int truncates, so 800 × 0.64 gives 512, while a fractional product would
            // round down.
            int listWidth = (int) (width*widthFraction);
            int listHeight = (int) (height*heightFraction);
            Log.i("SC2", "scrh:"+Integer.toString(height));
            Log.i("SC2", "dgh:"+Integer.toString(listHeight));
            // The list gets an explicit pixel size, so the dialog scales with the screen rather
            // than with the number of rows.
            ll.addView(lv, listWidth, listHeight);
              
            CheckBox cb = new CheckBox(context);
            cb.setText("Don't show this again");
            cb.setTextColor(Color.WHITE);
            // The checkbox listener writes and commits on every toggle, whether or not the window
            // is then closed.
            cb.setOnCheckedChangeListener(new DontShowCheckedListener(editor));
            ll.addView(cb); 
            
            Button closeButton = new Button(context);
    		closeButton.setText("Close Window");
    		// Close only dismisses; whether the dialog returns depends only on the checkbox state
    		// that was saved.
    		closeButton.setOnClickListener(new CloseDialogListener(dialog));
    		ll.addView(closeButton);        
            
            dialog.setContentView(ll);        
            dialog.show();   	           		
		}catch(Exception e){e.printStackTrace();}
        
		// Nothing was put on the editor in this method, so this adds nothing to what the checkbox
		// listener already committed.
		editor.commit();
		// True whenever the opt-out was not set, even if building the dialog threw.
		return true;
	}
}
