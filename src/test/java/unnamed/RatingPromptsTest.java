/*
 * Robolectric tests drive RatingPrompts' rate, promo, end and more-games dialogs inside a plain
 * Activity, then check each call's result, the keys in the "apprater" preferences and the URI of
 * any started activity. Buttons are found by walking the dialog's view tree and clicked through
 * click, which also asserts the dialog closed. setUp clears four static flags by reflection, so
 * calling setUpQuietly in the middle of a test acts like a new process while the stored
 * preferences stay.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptsTest {
	private Activity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// The once-per-process flags are static; each test starts as a fresh process would.
		for (String flag : new String[] { "rateShown", "promoShown", "endShown", "moreGamesShown" }) {
			// getDeclaredField throws NoSuchFieldException if a flag is renamed, so every test
			// then fails in setup.
			java.lang.reflect.Field field = RatingPrompts.class.getDeclaredField(flag);
			field.setAccessible(true);
			// The target is null because the fields are static.
			field.setBoolean(null, false);
		}
		// setup() moves the activity through create, start and resume so that dialogs can attach
		// to it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("apprater", 0);
	}

	/**
	 * Collects views depth-first with each parent before its children, so find returns the first
	 * match in tree order; found is filled and returned as the same list.
	 */
	private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				views(((ViewGroup) root).getChildAt(i), type, found);
		return found;
	}

	/**
	 * A null text matches the first view of the type. Otherwise the view is cast to TextView and
	 * matched on a text prefix, so type must be a TextView subclass.
	 */
	private static View find(Dialog dialog, Class<? extends View> type, String text) {
		for (View v : views(dialog.getWindow().getDecorView(), type, new ArrayList<>()))
			if (text == null || ((TextView) v).getText().toString().startsWith(text))
				return v;
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	/**
	 * CheckBox is a Button subclass, so it is skipped to keep the counts at 2 or 3 real buttons.
	 */
	private static List<String> buttonLabels(Dialog dialog) {
		List<String> labels = new ArrayList<>();
		for (Button b : views(dialog.getWindow().getDecorView(), Button.class, new ArrayList<>()))
			if (!(b instanceof CheckBox))
				labels.add(b.getText().toString());
		return labels;
	}

	/** Clicks the button in the latest dialog and checks that it closed the dialog. */
	private Dialog click(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		find(dialog, Button.class, label).performClick();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	/**
	 * getNextStartedActivity takes the intent off the queue, so each call reads a new one; with
	 * none queued this throws a NullPointerException.
	 */
	private String startedUri() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void rateDialogButtonsStoreTheirKeyOrOnlyClose() {
		// With argument 0 the dialog has two buttons and with 1 it has three, including "No,
		// thanks".
		assertTrue(RatingPrompts.showRateDialog(activity, 0));
		assertEquals(2, buttonLabels(ShadowDialog.getLatestDialog()).size());
		click("Remind me later");
		// The first show sets a static flag that blocks this call until setUpQuietly clears it.
		assertFalse("shown once per process", RatingPrompts.showRateDialog(activity, 1));

		setUpQuietly();
		assertTrue(RatingPrompts.showRateDialog(activity, 1));
		assertEquals(3, buttonLabels(ShadowDialog.getLatestDialog()).size());
		click("No, thanks");
		assertTrue(prefs.getBoolean("dontshowagain_rate", false));

		setUpQuietly();
		// Removes the key stored by "No, thanks" so that the Rate path can show the dialog again.
		prefs.edit().clear().commit();
		assertTrue(RatingPrompts.showRateDialog(activity, 1));
		click("Rate");
		assertEquals("market://details?id=sc.apk", startedUri());
		assertTrue(prefs.getBoolean("dontshowagain_rate", false));
		setUpQuietly();
		assertFalse("suppressed by the stored key", RatingPrompts.showRateDialog(activity, 1));
	}

	@Test
	public void promoDialogShowsFromTheSecondLaunch() {
		// The first launch returns true but shows no dialog; it only records the count and the
		// first-launch date.
		assertTrue(RatingPrompts.showPromoDialog(activity));
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals(1, prefs.getLong("launch_count", 0));
		assertTrue(prefs.getLong("date_firstlaunch", 0) > 0);
		assertTrue(RatingPrompts.showPromoDialog(activity));
		assertEquals(3, buttonLabels(ShadowDialog.getLatestDialog()).size());
		click("Remind me later");
		assertFalse(prefs.getBoolean("dontshowagain_promo", false));

		setUpQuietly();
		assertTrue(RatingPrompts.showPromoDialog(activity));
		click("Get free bonus");
		assertEquals("http://www.facebook.com/ExamplePlay/app_YOUR_APP_ID", startedUri());
		assertTrue(prefs.getBoolean("dontshowagain_promo", false));
		setUpQuietly();
		assertFalse(RatingPrompts.showPromoDialog(activity));
		// Counted launches come from the first, second and third calls; the suppressed fourth call
		// leaves the count at 3.
		assertEquals("no launch counted while suppressed", 3, prefs.getLong("launch_count", 0));

		setUpQuietly();
		// Only the opt-out is reset and launch_count stays above 1, so the dialog shows at once.
		prefs.edit().putBoolean("dontshowagain_promo", false).commit();
		assertTrue(RatingPrompts.showPromoDialog(activity));
		click("No, thanks");
		assertTrue(prefs.getBoolean("dontshowagain_promo", false));
	}

	@Test
	public void endDialogButtonsStoreTheirKey() {
		assertTrue(RatingPrompts.showEndDialog(activity));
		assertEquals(2, buttonLabels(ShadowDialog.getLatestDialog()).size());
		click("No, thanks");
		assertTrue(prefs.getBoolean("dontshowagain_end", false));
		setUpQuietly();
		assertFalse(RatingPrompts.showEndDialog(activity));

		setUpQuietly();
		prefs.edit().clear().commit();
		assertTrue(RatingPrompts.showEndDialog(activity));
		click("Comment");
		assertEquals("market://details?id=sc.apk", startedUri());
		assertTrue(prefs.getBoolean("dontshowagain_end", false));
	}

	@Test
	public void moreGamesListOpensStorePagesAndCheckboxStoresKey() {
		// Each width at height 800 must give the same eight rows, with row 3 filled and opening
		// its store page.
		for (int width : new int[] { 320, 480, 720 }) {
			assertTrue(RatingPrompts.showMoreGamesDialog(activity, false, width, 800));
			Dialog dialog = ShadowDialog.getLatestDialog();
			ListView list = (ListView) find(dialog, ListView.class, null);
			assertEquals(8, list.getAdapter().getCount());
			View row = list.getAdapter().getView(3, null, list);
			assertEquals("Music Mixer Pad", ((TextView) row.findViewById(R.id.txt)).getText().toString());
			assertTrue(((TextView) row.findViewById(R.id.cur)).getText().length() > 0);
			assertTrue(((ImageView) row.findViewById(R.id.flag)).getDrawable() != null);
			list.performItemClick(row, 3, 3);
			assertEquals("market://details?id=music.mixer.pro", startedUri());
			// The dialog opens again on the next pass without any flag reset.
			click("Close Window");
		}

		// The latest dialog is the one closed on the last pass, and its checkbox still writes the
		// key as soon as it is toggled.
		CheckBox box = (CheckBox) find(ShadowDialog.getLatestDialog(), CheckBox.class, null);
		box.setChecked(true);
		assertTrue(prefs.getBoolean("dontshowagain_moregames", false));
		assertFalse(RatingPrompts.showMoreGamesDialog(activity, false, 480, 800));
		box.setChecked(false);
		assertFalse(prefs.getBoolean("dontshowagain_moregames", true));
		assertTrue(RatingPrompts.showMoreGamesDialog(activity, false, 480, 800));
	}

	@Test
	public void storeButtonsCloseWithoutTheOptOutWhenNoAppOpensStoreLinks() {
		// With activity checking on, no app resolves the store URIs. The test expects both buttons
		// to still close their dialogs and neither opt-out key to be stored.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(RatingPrompts.showRateDialog(activity, 1));
		click("Rate");
		assertTrue(RatingPrompts.showEndDialog(activity));
		click("Comment");
		assertFalse(prefs.getBoolean("dontshowagain_rate", false) || prefs.getBoolean("dontshowagain_end", false));

		assertTrue(RatingPrompts.showMoreGamesDialog(activity, false, 480, 800));
		ListView list = (ListView) find(ShadowDialog.getLatestDialog(), ListView.class, null);
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		click("Close Window");
	}

	/**
	 * Wraps setUp's checked exception in an AssertionError, so tests can reset in the middle
	 * without a throws clause.
	 */
	private void setUpQuietly() {
		try {
			setUp();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
