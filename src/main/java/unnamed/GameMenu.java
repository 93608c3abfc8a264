package unnamed;

import android.content.Context;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The state and the sprites of the menu screens: main menu (1), settings (4), profiles (5),
 * credits (6), extras (7), code keypad (701), galaxy map (2), galaxy transition (28), mission map
 * (8), hangar (9), the dialogs and the result screen (102). Rects are int[4] {x, y, width,
 * height} in the 480x800 screen, and a sprite drawn at a rect has the rect's size. The sprites get
 * their textures in the load methods, on the GL thread.
 */
public final class GameMenu {
	/** The main menu and the two full-screen menu backgrounds. */
	public final class Layout {
		public Sprite menuBackground = new Sprite(480, 800);
		/** The galaxy map. */
		public Sprite galaxyMapBackground = new Sprite(480, 800);
		/** 0 Play, 1 Survival, 2 Settings, 3 Profiles, 4 Extras, 5 Facebook, 6 Twitter, 7 YouTube, 8 Rate, 9 Credits. */
		public int[][] itemPositions = {{220, 150, 240, 64}, {220, 230, 240, 64}, {220, 310, 240, 64},
				{220, 390, 240, 64}, {220, 470, 240, 64}, {30, 680, 80, 80}, {145, 680, 80, 80},
				{260, 680, 80, 80}, {375, 680, 80, 80}, {220, 550, 240, 64}};
		public Sprite[] itemSprites = new Sprite[10];
		public boolean[] itemSelected = new boolean[10];
		/** Item 0 in a chaos profile. */
		public Sprite chaosPlaySprite = new Sprite(240, 64);

		public Layout() {
			for (int i = 0; i < 10; i++) {
				itemSprites[i] = new Sprite(itemPositions[i][2], itemPositions[i][3]);
			}
		}
	}

	/** A galaxy of the map. */
	public final class Node {
		/** 0 hidden, 1 buyable, 2 open. */
		public int state;
		public String label;
		/** The label and the 80x80 icon box. */
		public int[] pos, screenPos;
		/** The neighbour galaxies, made buyable when this one is bought. */
		public int[] links;
		public boolean bonus, boss, requiresFull;
		/** The shop level that buying it opens (LevelData.markAvailable), and its price in LY. */
		public int level, cost;
		/** The planets of the galaxy, its space station included. */
		public int planetCount;
		public int[] planetIds;
		/** The tint of the transition into the galaxy. */
		public float[] color;
	}

	/** A mission or space station of the mission map. */
	public final class Planet {
		/** 1 mission, 2 space station (opens the hangar), 0 hidden. */
		public int kind;
		/** 0 not played, 1 played, 2, 3 and 4 finished on Easy, Medium and Hard. */
		public int grade;
		public int bestRun, reward;
		/** The 90x90 icon. */
		public int[] pos;
		/** The station label goes above the icon. */
		public boolean labelAbove;
		public String name;
		/** Needs the full game. */
		public boolean locked;
		/** Index into Config.levelResources, GameSurfaceView.musicIds (0 keeps the menu track). */
		public int resourceIndex, musicIndex;
	}

	private static final String[] NODE_LABELS = {"Sol", "Vega", "Orion", "Lyra", "Draco", "Cygnus", "Nova",
			"Hydra", "Pavo", "Ara", "Crux", "Lupus", "Virgo", "Aries", "Cetus", "Core"};
	private static final int[][] NODE_POSITIONS = {{370, 580}, {370, 700}, {200, 580}, {200, 700}, {370, 450},
			{30, 580}, {30, 700}, {200, 450}, {30, 450}, {370, 320}, {200, 320}, {30, 320}, {370, 190}, {200, 190},
			{30, 190}, {200, 60}};
	private static final int[][] NODE_LINKS = {{1, 2, 4}, {0, 3}, {0, 3, 5, 7}, {1, 2, 6}, {0, 7, 9}, {2, 6, 8},
			{3, 5}, {2, 4, 8, 10}, {5, 7, 11}, {4, 10, 12}, {7, 9, 11, 13}, {8, 10, 14}, {9, 13}, {10, 12, 14, 15},
			{11, 13}, {13}};
	private static final int[] NODE_LEVELS = {0, 1, 1, 2, 2, 3, 4, 3, 5, 4, 5, 7, 6, 8, 9, 10};
	private static final int[] LEVEL_COSTS = {2000, 4000, 8000, 12000, 18000, 24000, 32000, 40000, 50000,
			60000, 75000};
	private static final float[][] NODE_COLORS = {{0.3f, 0.6f, 1f}, {1f, 0.8f, 0.3f}, {0.4f, 1f, 0.5f},
			{1f, 0.4f, 0.4f}, {0.7f, 0.4f, 1f}, {0.3f, 1f, 1f}, {1f, 0.5f, 1f}, {1f, 0.3f, 0.1f}, {0.6f, 0.8f, 0.3f},
			{0.3f, 0.4f, 1f}, {1f, 1f, 0.5f}, {0.5f, 1f, 0.8f}, {0.8f, 0.6f, 0.4f}, {0.5f, 0.5f, 1f},
			{1f, 0.6f, 0.7f}, {1f, 0.2f, 0.2f}};
	/** Galaxy g holds the planets PLANET_FIRST[g] to PLANET_FIRST[g + 1] - 1, with 8 and 9 swapped. */
	private static final int[] PLANET_FIRST = {0, 9, 17, 24, 29, 35, 42, 47, 55, 60, 67, 73, 82, 87, 94, 102, 108};
	private static final int[] STATIONS = {7, 16, 23, 28, 34, 41, 46, 54, 59, 66, 72, 81, 86, 93, 101, 107};
	/** The icon spots of the mission map, by place in the galaxy. */
	private static final int[][] SPOTS = {{40, 660}, {195, 690}, {350, 660}, {350, 500}, {195, 520}, {40, 480},
			{40, 300}, {195, 330}, {350, 300}, {195, 140}};

	public Layout layout = new Layout();
	/** Splash, then the background of the open galaxy (galaxyBackgroundIds). */
	public Sprite background = new Sprite(480, 800);
	/** The frame drawn over the panel of settings, credits, extras and keypad. */
	public Sprite overlay = new Sprite(480, 800);
	public Sprite fullTagSprite = new Sprite(110, 22);
	/** White 100x100 quads, drawn tinted and scaled. */
	public Sprite panelSprite = new Sprite(100, 100);
	public Sprite highlightSprite = new Sprite(100, 100);
	public Sprite glowSprite = new Sprite(100, 100);
	public Sprite headerSprite = new Sprite(462, 24);

	// Buttons shared by the screens and dialogs; yes at confirmPos, no at okPos.
	public Sprite backButton = new Sprite(112, 56);
	public int[] backPos = {184, 700, 112, 56};
	public boolean backPressed;
	public Sprite dialogCancelButton = new Sprite(128, 64);
	public int[] okPos = {272, 316, 128, 64};
	public boolean okPressed;
	public Sprite quitButton = new Sprite(128, 64);
	public int[] confirmPos = {80, 316, 128, 64};
	public boolean quitPressed;
	public Sprite purchaseNoticeButton = new Sprite(128, 64);
	public Sprite resumeButton = new Sprite(128, 64);
	public Sprite resetButton = new Sprite(128, 64);
	public boolean resetPressed, resetOkPressed;
	public Sprite chaosConfirmButton = new Sprite(128, 64);
	public Sprite fullGameButton = new Sprite(128, 64);

	// Settings: one 380x80 row per control, its state bar under the text that names it.
	public Sprite soundOnSprite = new Sprite(380, 80), soundOffSprite = new Sprite(380, 80);
	public int[] soundPos = {50, 60, 380, 80};
	public boolean soundHover;
	public Sprite musicOnSprite = new Sprite(380, 80), musicOffSprite = new Sprite(380, 80);
	public int[] musicPos = {50, 140, 380, 80};
	/** The x range of volume steps 0 to 10 on the music row. */
	public int[][] musicSteps = {{50, 164}, {164, 191}, {191, 218}, {218, 245}, {245, 272}, {272, 299},
			{299, 326}, {326, 353}, {353, 380}, {380, 407}, {407, 430}};
	public boolean musicHover;
	public Sprite vibrateOnSprite = new Sprite(380, 80), vibrateOffSprite = new Sprite(380, 80);
	public int[] vibratePos = {50, 225, 380, 80};
	public boolean vibrateHover;
	public Sprite textureHighSprite = new Sprite(380, 80), textureLowSprite = new Sprite(380, 80);
	public int[] texturePos = {50, 310, 380, 80};
	public boolean texturePressed;
	public Sprite detailsOnSprite = new Sprite(380, 80), detailsOffSprite = new Sprite(380, 80);
	public int[] detailsPos = {50, 400, 380, 80};
	public boolean detailsHover;
	public Sprite keepScreenOnSprite = new Sprite(380, 80), keepScreenOffSprite = new Sprite(380, 80);
	public int[] keepScreenPos = {50, 500, 380, 80};
	public boolean keepScreenHover;

	// The pulsing planet of the main menu and the galaxy map; frame size grows with progress.
	public Sprite[] pulseFrames = new Sprite[10];
	public int[][] pulsePos = {{30, 150}, {120, 240}, {40, 330}, {130, 420}, {20, 40}};
	public int pulseIdx;
	public float pulseProgress;
	public long pulseDeadline;
	/** On the galaxy map, in the gaps between the galaxy columns. */
	public int[][] arrowPos = {{112, 150}, {282, 100}, {112, 330}, {282, 260}, {112, 470}, {282, 420},
			{112, 610}, {282, 590}};
	public int arrowIdx;

	// Galaxy map
	public Node[] nodes = new Node[16];
	public Sprite linkSprite = new Sprite(4, 200);
	public Sprite[] linkSprites = new Sprite[8];
	public float linkProgress;
	/** The arrow at galaxy 0 until it is bought. */
	public Sprite[] sparkleFrames = new Sprite[6];
	public float sparkleProgress, sparkleLife;
	public int selectedGalaxy = -1;
	public Sprite nodeSelector = new Sprite(80, 80);
	public Sprite nodeIcon = new Sprite(360, 100);
	/** The buy / enter button of the selected galaxy, beside its icon. */
	public int[] galaxyButtonPos = {0, 0, 100, 50};
	public boolean galaxyButtonPressed;
	public Sprite buyButton = new Sprite(100, 50), playButton = new Sprite(100, 50);
	public String levelPrefix = "Missions: ", currencySuffix = " LY", accomplishedSep = " of ";
	/** The back button of screens 2, 8 and 9, the LY text right of it. */
	public int[] mapBackPos = {0, 0, 112, 56};

	// Tips: galaxyMapTip on the galaxy map, missionMapTip on the mission map, hangarTip in the hangar,
	// missionBanner in a mission. Text lines at bannerPos: 1 line [0], 2 lines [1..2], 3 lines [3..5].
	public boolean galaxyMapTipVisible, missionMapTipVisible, missionBannerVisible, hangarTipVisible;
	public int galaxyMapTip = -1, missionMapTip = -1, missionBanner = -1, hangarTip = -1;
	public boolean galaxyMapTipPending, missionMapTipPending, missionBannerPending, hangarTipPending;
	public Sprite bannerIcon = new Sprite(480, 90);
	public int[][] bannerPos = {{20, 35}, {20, 22}, {20, 48}, {20, 10}, {20, 35}, {20, 60}};

	// Mission map
	/** The background of each galaxy. */
	public int[] galaxyBackgroundIds = {R.drawable.menu_galaxy_0, R.drawable.menu_galaxy_1, R.drawable.menu_galaxy_2,
			R.drawable.menu_galaxy_3, R.drawable.menu_galaxy_4, R.drawable.menu_galaxy_5, R.drawable.menu_galaxy_6,
			R.drawable.menu_galaxy_7, R.drawable.menu_galaxy_8, R.drawable.menu_galaxy_9,
			R.drawable.menu_galaxy_10, R.drawable.menu_galaxy_11, R.drawable.menu_galaxy_12,
			R.drawable.menu_galaxy_13, R.drawable.menu_galaxy_14, R.drawable.menu_galaxy_15};
	public Planet[] planets = new Planet[108];
	/** The pressed planet and the planet whose panel is open, or -1. */
	public int pressedPlanet = -1, selectedPlanet = -1;
	public Sprite stationSprite = new Sprite(90, 90), planetSprite = new Sprite(90, 90),
			completedPlanet = new Sprite(90, 90);
	public Sprite nodeTitleBg = new Sprite(372, 56), starSprite = new Sprite(40, 40);
	/** 0 Easy, 1 Medium, 2 Hard. */
	public int difficulty = 1;
	public float[][] difficultyColors = {{0.7f, 0.7f, 0.7f}, {1f, 0.6f, 0.2f}, {0.4f, 1f, 0.4f},
			{1f, 1f, 0.3f}, {1f, 0.3f, 0.3f}};
	public String[] difficultyNames = {"Not played", "Not finished", "Finished on Easy", "Finished on Medium",
			"Finished on Hard"};
	public Sprite easyBtn = new Sprite(100, 50), mediumBtn = new Sprite(100, 50), hardBtn = new Sprite(100, 50);
	public Sprite launchButton = new Sprite(128, 64);
	public int[] launchPos = {96, 510, 128, 64};
	public boolean launchPressed;
	public int[] planetCancelPos = {256, 510, 128, 64};
	public boolean planetCancelPressed;

	// Transition into a galaxy
	public float fadeTimer, fadeAlpha;
	public Sprite[] fadeFrames = new Sprite[16];

	// Profiles: one row of 400x160 per profile, 200 apart.
	public boolean[] profileActive = new boolean[3];
	public int[] profileRect = {40, 40, 400, 160};
	public Sprite selectArrow = new Sprite(40, 40);
	public Sprite profileSlot = new Sprite(110, 50);
	public int[] profilePos = {320, 60, 110, 50};
	public boolean[] profileSlotPressed = new boolean[3];
	public Sprite chaosSlot = new Sprite(110, 50);
	public int[] chaosPos = {320, 130, 110, 50};
	public boolean[] chaosSlotPressed = new boolean[3];

	// Extras; layout.itemSprites[5] at facebookPos, fullGameButton at fullGamePos.
	public int returnScreen = 1;
	public Sprite promoButton = new Sprite(190, 64);
	public int[] promoPos = {50, 180, 190, 64};
	public boolean promoPressed;
	public int[] facebookPos = {330, 172, 80, 80};
	public boolean facebookPressed;
	public int[] fullGamePos = {80, 540, 128, 64};
	public boolean fullGamePressed;
	public Sprite rateButton = new Sprite(128, 64);
	public int[] ratePos = {272, 540, 128, 64};
	public boolean ratePressed;

	/** Keys 0 to 8 enter 1 to 9, key 9 enters 0, key 10 clears, key 11 deletes. */
	public Sprite[] keySprites = new Sprite[12];
	public int[][] keyPos = {{84, 180, 96, 96}, {192, 180, 96, 96}, {300, 180, 96, 96}, {84, 290, 96, 96},
			{192, 290, 96, 96}, {300, 290, 96, 96}, {84, 400, 96, 96}, {192, 400, 96, 96}, {300, 400, 96, 96},
			{192, 510, 96, 96}, {84, 510, 96, 96}, {300, 510, 96, 96}};
	public boolean[] keyPressed = new boolean[12];

	// Hangar: 80x80 boxes for the ship, the LY packs and the slots of each kind.
	public boolean statsPage;
	public int[] shipPos = {40, 70}, coinPos = {140, 70};
	public int[][] weaponSlotPos = {{40, 180}, {140, 180}, {240, 180}, {340, 180}};
	public int[][] shieldSlotPos = {{40, 290}, {140, 290}, {240, 290}};
	public int[][] engineSlotPos = {{40, 400}, {140, 400}, {240, 400}, {340, 400}};
	public int[][] reactorSlotPos = {{40, 510}, {140, 510}, {240, 510}, {340, 510}, {40, 610}, {140, 610},
			{240, 610}, {340, 610}};
	public boolean buttonPressed;
	/** The open list: x, y and row pitch of its 6 rows. */
	public int[] listPos = {45, 140, 88};
	public int page, pageCount = 1;
	/** Item index per row; -1 the empty / return row, -2 nothing. */
	public int[] pageItems = {-2, -2, -2, -2, -2, -2};
	/** The slot whose list is open, per kind; -1 closed. */
	public int weaponIndex = -1, shieldIndex = -1, engineIndex = -1, reactorIndex = -1, shipIndex = -1,
			moduleIndex = -1;
	public int selectedSlot = -1;
	public Sprite prevButton = new Sprite(120, 56), nextButton = new Sprite(120, 56);
	public int[] prevPos = {40, 710, 120, 56}, nextPos = {320, 710, 120, 56};
	/** The survival bar: start the stage, back to the menu. */
	public Sprite confirmButton = new Sprite(140, 70), cancelButton = new Sprite(140, 70);
	public int[] confirmRect = {330, 715, 140, 70}, cancelPos = {10, 715, 140, 70};
	public boolean confirmHover, cancelHover;

	// In a mission and the result screen
	public long pauseStartTime;
	public Sprite resultPanel = new Sprite(368, 64);
	public int[] resultPanelPos = {56, 316};
	public Sprite tapSprite = new Sprite(300, 40);
	public int[] tapPos = {90, 720};
	public Sprite codesButton = new Sprite(190, 64), likeButton = new Sprite(190, 64);
	public int[] promoRect = {40, 620, 190, 64}, linkRect = {250, 620, 190, 64};
	public boolean codesPressed, linkPressed, outsidePressed;

	/** The textures of loadMenuGraphics, loadMenu(.., boolean) and loadMenu(.., int). */
	private final ArrayList<Sprite> lasting = new ArrayList<Sprite>(), menu = new ArrayList<Sprite>(),
			hangar = new ArrayList<Sprite>();

	public GameMenu() {
		for (int i = 0; i < 10; i++) {
			pulseFrames[i] = new Sprite(16 + 8 * i, 16 + 8 * i);
		}
		for (int i = 0; i < 8; i++) {
			linkSprites[i] = new Sprite(4, 25 * (i + 1));
		}
		for (int i = 0; i < 6; i++) {
			sparkleFrames[i] = new Sprite(64 + 4 * i, 40);
		}
		fadeFrames[0] = new Sprite(120, 200);
		for (int i = 0; i < 16; i++) {
			fadeFrames[i] = fadeFrames[0];
		}
		for (int i = 0; i < 12; i++) {
			keySprites[i] = new Sprite(96, 96);
		}
		for (int g = 0; g < 16; g++) {
			Node node = nodes[g] = new Node();
			node.label = NODE_LABELS[g];
			node.screenPos = NODE_POSITIONS[g];
			node.pos = new int[] {node.screenPos[0] + 4, node.screenPos[1] + 28};
			node.links = NODE_LINKS[g];
			node.level = NODE_LEVELS[g];
			node.cost = LEVEL_COSTS[node.level];
			node.bonus = g == 6 || g == 11;
			node.boss = g == 7 || g == 15;
			node.requiresFull = g >= 4;
			node.color = NODE_COLORS[g];
			node.planetCount = PLANET_FIRST[g + 1] - PLANET_FIRST[g];
			node.planetIds = new int[node.planetCount];
			for (int k = 0; k < node.planetCount; k++) {
				int id = PLANET_FIRST[g] + k;
				// The secret mission 9 lies in galaxy 0, mission 8 in galaxy 1.
				if (id == 8 || id == 9) {
					id = 17 - id;
				}
				node.planetIds[k] = id;
				Planet mission = planets[id] = new Planet();
				mission.kind = 1;
				mission.pos = SPOTS[k];
				mission.name = node.label + " - Mission " + (k + 1);
				mission.reward = 1000 * (node.level + 1) + 200 * k;
				mission.locked = g >= 3;
				mission.resourceIndex = g;
				mission.musicIndex = 1 + g % 4;
			}
		}
		for (int id : STATIONS) {
			planets[id].kind = 2;
			planets[id].labelAbove = planets[id].pos[1] > 400;
			planets[id].name = "Space Station";
			planets[id].reward = 0;
			planets[id].locked = false;
		}
		// Hidden until its promotional code is entered.
		planets[9].kind = 0;
		planets[9].name = "Secret Mission";
		planets[9].reward = 20000;
		planets[9].resourceIndex = 15;
		planets[9].musicIndex = 4;
		reset();
	}

	/** A new profile's progress: galaxy 0 buyable, the others hidden, no mission played. */
	public void reset() {
		for (int g = 0; g < 16; g++) {
			nodes[g].state = g == 0 ? 1 : 0;
		}
		for (Planet p : planets) {
			p.grade = 0;
			p.bestRun = 0;
		}
		selectedGalaxy = -1;
		selectedPlanet = -1;
	}

	/**
	 * Moves the tips of group where (0 galaxy map, 1 mission map, 2 hangar) from tip idx to the
	 * next, Config.lines[4 * where] to [4 * where + 3]; idx -1 starts the group again, and after its
	 * last tip the group shows none (-1).
	 */
	public void advanceTip(int idx, int where) {
		int next = idx < 0 ? 4 * where : idx + 1;
		if (next >= 4 * where + 4) {
			next = -1;
		}
		if (where == 0) {
			galaxyMapTip = next;
		} else if (where == 1) {
			missionMapTip = next;
		} else {
			hangarTip = next;
		}
	}

	private static void release(GL10 gl, ArrayList<Sprite> sprites) {
		for (Sprite sprite : sprites) {
			sprite.release(gl);
		}
		sprites.clear();
	}

	private static void load(ArrayList<Sprite> sprites, Sprite sprite, GL10 gl, Context context, int resId) {
		sprite.load(gl, context, resId);
		sprites.add(sprite);
	}

	/** The sprites that stay loaded in a mission: panels, tips, pause dialog, result screen. */
	public void loadMenuGraphics(GL10 gl, Context context) {
		release(gl, lasting);
		load(lasting, panelSprite, gl, context, R.drawable.menu_white);
		load(lasting, highlightSprite, gl, context, R.drawable.menu_white);
		load(lasting, glowSprite, gl, context, R.drawable.menu_white);
		load(lasting, headerSprite, gl, context, R.drawable.menu_header);
		load(lasting, bannerIcon, gl, context, R.drawable.menu_banner);
		load(lasting, quitButton, gl, context, R.drawable.menu_quit);
		load(lasting, resumeButton, gl, context, R.drawable.menu_resume);
		load(lasting, resultPanel, gl, context, R.drawable.menu_result_panel);
		load(lasting, tapSprite, gl, context, R.drawable.menu_tap);
		load(lasting, codesButton, gl, context, R.drawable.menu_codes);
		load(lasting, likeButton, gl, context, R.drawable.menu_like);
		load(lasting, promoButton, gl, context, R.drawable.menu_promo);
	}

	/**
	 * The sprites of the menu screens, which unloadEntities frees for a mission; with backgrounds
	 * also the two full-screen ones.
	 */
	public void loadMenu(GL10 gl, Context context, boolean backgrounds) {
		release(gl, menu);
		if (backgrounds) {
			load(menu, layout.menuBackground, gl, context, R.drawable.background_24d);
			load(menu, layout.galaxyMapBackground, gl, context, R.drawable.menu_map);
		}
		int[] items = {R.drawable.menu_play, R.drawable.menu_survival, R.drawable.menu_settings,
				R.drawable.menu_profiles, R.drawable.menu_extras, R.drawable.menu_facebook, R.drawable.menu_twitter,
				R.drawable.menu_youtube, R.drawable.menu_rate, R.drawable.menu_credits};
		for (int i = 0; i < 10; i++) {
			load(menu, layout.itemSprites[i], gl, context, items[i]);
		}
		load(menu, layout.chaosPlaySprite, gl, context, R.drawable.menu_chaos_play);
		load(menu, fullTagSprite, gl, context, R.drawable.menu_full_tag);
		load(menu, overlay, gl, context, R.drawable.menu_overlay);
		load(menu, backButton, gl, context, R.drawable.menu_back);
		load(menu, dialogCancelButton, gl, context, R.drawable.menu_cancel);
		load(menu, purchaseNoticeButton, gl, context, R.drawable.menu_continue);
		load(menu, resetButton, gl, context, R.drawable.menu_reset);
		load(menu, chaosConfirmButton, gl, context, R.drawable.menu_activate);
		load(menu, fullGameButton, gl, context, R.drawable.menu_full_game);
		load(menu, soundOnSprite, gl, context, R.drawable.menu_toggle_on);
		load(menu, soundOffSprite, gl, context, R.drawable.menu_toggle_off);
		load(menu, musicOnSprite, gl, context, R.drawable.menu_toggle_on);
		load(menu, musicOffSprite, gl, context, R.drawable.menu_toggle_off);
		load(menu, vibrateOnSprite, gl, context, R.drawable.menu_toggle_on);
		load(menu, vibrateOffSprite, gl, context, R.drawable.menu_toggle_off);
		load(menu, textureHighSprite, gl, context, R.drawable.menu_toggle_on);
		load(menu, textureLowSprite, gl, context, R.drawable.menu_toggle_off);
		load(menu, detailsOnSprite, gl, context, R.drawable.menu_toggle_on);
		load(menu, detailsOffSprite, gl, context, R.drawable.menu_toggle_off);
		load(menu, keepScreenOnSprite, gl, context, R.drawable.menu_toggle_on);
		load(menu, keepScreenOffSprite, gl, context, R.drawable.menu_toggle_off);
		for (Sprite frame : pulseFrames) {
			load(menu, frame, gl, context, R.drawable.menu_pulse);
		}
		load(menu, linkSprite, gl, context, R.drawable.menu_link);
		for (Sprite frame : linkSprites) {
			load(menu, frame, gl, context, R.drawable.menu_link_open);
		}
		for (Sprite frame : sparkleFrames) {
			load(menu, frame, gl, context, R.drawable.menu_arrow);
		}
		load(menu, nodeSelector, gl, context, R.drawable.menu_selector);
		load(menu, nodeIcon, gl, context, R.drawable.menu_info);
		load(menu, buyButton, gl, context, R.drawable.menu_buy);
		load(menu, playButton, gl, context, R.drawable.menu_enter);
		load(menu, stationSprite, gl, context, R.drawable.menu_station);
		load(menu, planetSprite, gl, context, R.drawable.menu_planet);
		load(menu, completedPlanet, gl, context, R.drawable.menu_planet_done);
		load(menu, nodeTitleBg, gl, context, R.drawable.menu_header);
		load(menu, starSprite, gl, context, R.drawable.menu_star);
		load(menu, easyBtn, gl, context, R.drawable.menu_easy);
		load(menu, mediumBtn, gl, context, R.drawable.menu_medium);
		load(menu, hardBtn, gl, context, R.drawable.menu_hard);
		load(menu, launchButton, gl, context, R.drawable.menu_launch);
		load(menu, fadeFrames[0], gl, context, R.drawable.menu_white);
		load(menu, selectArrow, gl, context, R.drawable.menu_arrow);
		load(menu, profileSlot, gl, context, R.drawable.menu_reset);
		load(menu, chaosSlot, gl, context, R.drawable.menu_chaos);
		load(menu, rateButton, gl, context, R.drawable.menu_rate);
		int[] keys = {R.drawable.menu_key_1, R.drawable.menu_key_2, R.drawable.menu_key_3, R.drawable.menu_key_4,
				R.drawable.menu_key_5, R.drawable.menu_key_6, R.drawable.menu_key_7, R.drawable.menu_key_8,
				R.drawable.menu_key_9, R.drawable.menu_key_0, R.drawable.menu_key_clear, R.drawable.menu_key_del};
		for (int i = 0; i < 12; i++) {
			load(menu, keySprites[i], gl, context, keys[i]);
		}
	}

	/** The hangar's own sprites; the placeholders are the same for every ship type. */
	public void loadMenu(GL10 gl, Context context, int shipType) {
		release(gl, hangar);
		load(hangar, prevButton, gl, context, R.drawable.menu_prev);
		load(hangar, nextButton, gl, context, R.drawable.menu_next);
		load(hangar, confirmButton, gl, context, R.drawable.menu_start);
		load(hangar, cancelButton, gl, context, R.drawable.menu_menu);
	}

	/** Frees the hangar's sprites, for loadMenu with another ship. */
	public void unloadMenu(GL10 gl) {
		release(gl, hangar);
	}

	/** Frees the menu screens' sprites before a mission loads its own. */
	public void unloadEntities(GL10 gl) {
		release(gl, menu);
		release(gl, hangar);
	}
}
