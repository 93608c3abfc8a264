package unnamed;

/**
 * The level data of the game. resetLevel reads the spawn file levelResources[resourceIndex] of a
 * mission into current: a header line "count rangeIndex speedPercent", then count lines
 * "type value path waitForClear delay". Event types: 0 and 1 spawn enemy type value on
 * ModuleInfo path path, 2 sets the scroll speed to value percent, 3 shows the banner lines[value],
 * 4 plays sound value, 5 does nothing and 6 requests a bonus. An event waits delay seconds after
 * the one before it and, with waitForClear 1, until no enemy with hit points is left. The level is
 * won when its last event has run.
 */
public final class Config {
	/** The level spawn files, indexed by the resourceIndex of a mission. */
	public int[] levelResources = {
		R.raw.level_0, R.raw.level_1, R.raw.level_2, R.raw.level_3,
		R.raw.level_4, R.raw.level_5, R.raw.level_6, R.raw.level_7,
		R.raw.level_8, R.raw.level_9, R.raw.level_10, R.raw.level_11,
		R.raw.level_12, R.raw.level_13, R.raw.level_14, R.raw.level_15
	};

	/** Indexed by the second field of a spawn file header. */
	public int[] minLevels = {1, 2, 3, 4};
	public int[] maxLevels = {3, 4, 6, 7};
	public int[] coinDelays = {20, 15, 12, 10};

	/** The spawn list of the level being played; null until the first level starts. */
	public SpawnConfiguration current;

	/**
	 * Banner texts of one to three lines. 0-3 galaxy map, 4-7 mission map, 8-11 hangar, 12 and
	 * up the messages of the level files.
	 */
	public String[][] lines = {
		{"Tap a galaxy to select it.", "Unlock galaxies with LY."},
		{"Finish missions to earn LY", "and open the next galaxies."},
		{"Bonus galaxies hold", "extra missions."},
		{"A boss waits at the end", "of some galaxies."},
		{"Tap a mission to see", "its reward and difficulty."},
		{"Visit the Space Station", "to upgrade your ship."},
		{"Finish a mission on Medium", "to unlock Hard."},
		{"Harder missions", "pay more LY."},
		{"Tap a slot to choose", "what to equip."},
		{"An item is bought with LY", "when you first equip it."},
		{"Fire modes change how", "your turrets shoot."},
		{"Gadgets are used with the", "buttons during a mission."},
		{"Incoming enemies!"},
		{"Warning!", "A big ship is coming."},
		{"Ground units ahead."},
		{"Mines ahead.", "Shoot them from afar."},
		{"Meteor field ahead."},
		{"Drag to steer your ship."}
	};

	/** The look of the in-game background. */
	public Theme theme = new Theme();

	/** The animated backdrop: [0] 480x800, [1] 240x400. */
	public int[] sceneIds = {R.drawable.background_24c, R.drawable.background_24c};

	public Settings settings = new Settings();

	public final class SpawnConfiguration {
		public int eventCount = 0;
		public SpawnEntry[] events;
		public float scrollSpeed = 1.0f;
		public int minLevel = 0, maxLevel = 0;
		public int coinDelay = 0, coinDelayRemaining = 0;
	}

	public final class SpawnEntry {
		public int type = 0;
		public int value = 0;
		public int path = 0;
		public boolean waitForClear = false;
		public float delay = 0.0f;
	}

	public final class Theme {
		public boolean animated = false;
		/** 480x800 and 240x400 background. */
		public int backgroundId = R.drawable.background_24d;
		public int backgroundIdSmall = R.drawable.background_24d;
	}

	public final class Settings {
		/** Draw shadows under the entities (with animations on). */
		public boolean shadows = true;
	}
}
