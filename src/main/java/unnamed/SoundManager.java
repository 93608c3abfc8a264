package unnamed;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the short sound effects by their numeric id on a SoundPool. The sound with id n is the
 * raw resource sound_n; load is called once with a Context by what starts the game.
 */
public final class SoundManager {
	/** The highest sound id that the game plays. */
	private static final int HIGHEST_ID = 44;

	private static SoundPool pool;
	private static final SparseIntArray sounds = new SparseIntArray();

	private SoundManager() {
	}

	public static void load(Context context) {
		pool = new SoundPool.Builder().setMaxStreams(8).build();
		for (int id = 1; id <= HIGHEST_ID; id++) {
			int resId = context.getResources().getIdentifier("sound_" + id, "raw", context.getPackageName());
			if (resId != 0)
				sounds.put(id, pool.load(context, resId, 1));
		}
	}

	/** Plays sound id once at the given volume; an id without a sound plays nothing. */
	public static void play(int id, float volume) {
		if (pool != null)
			pool.play(sounds.get(id), volume, volume, 1, 0, 1f);
	}
}
