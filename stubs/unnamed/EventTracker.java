// Stand-in for the analytics SDK, which is not here: it only logs the reported event.
package unnamed;

import android.util.Log;

public final class EventTracker {
	private EventTracker() {
	}

	public static void prepare() {
		Log.i("EventTracker", "prepare");
	}

	public static void report(String eventId) {
		Log.i("EventTracker", "report " + eventId);
	}
}
