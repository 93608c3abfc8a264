package unnamed;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;

/**
 * An OpenGL ES surface view that also serves as its own renderer.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    // =========================================================================
    // Static Fields
    // =========================================================================

    /** The screen state. */
    private static int flagLevel = 0x1;

    /** The resolution. */
    private static int resolution = 0;

    // =========================================================================
    // Instance Fields
    // =========================================================================

    /** The context. */
    public Context context;

    /** The billing helper for in-app purchases. */
    public BillingHelper billing;

    /** The digits a. */
    private Sprite digitsA;

    /** The digits b. */
    private Sprite digitsB;

    /** The button sprite. */
    private Sprite buttonSprite;

    /** The arrow sprite. */
    private Sprite arrowSprite;

    /** The empty slot. */
    private Sprite emptySlot;

    /** The coin sprite. */
    private Sprite coinSprite;

    /** The bar left. */
    private Sprite barLeft;

    /** The bar right. */
    private Sprite barRight;

    /** The big icon. */
    private Sprite bigIcon;

    /** The banner sprite. */
    private Sprite bannerSprite;

    /** The ly banner a. */
    private Sprite lyBannerA;

    /** The chaos button. */
    private Sprite chaosButton;

    /** The lock icon. */
    private Sprite lockIcon;

    /** The flags. */
    public boolean[] flags;

    /** The full version. */
    private boolean fullVersion;
    
    /** The database ready. */
    private boolean databaseReady;

    /** The needs redraw. */
    boolean needsRedraw;

    /** The ad shown. */
    boolean adShown;
    
    /** The game over. */
    boolean gameOver;
    
    /** The finished. */
    boolean finished;
    
    /** The ad counter. */
    int adCounter;
    
    /** The restart requested. */
    boolean restartRequested;
    
    /** The paused. */
    boolean paused;
    
    /** The exit pending. */
    boolean exitPending;
    
    /** The is selected. */
    boolean isSelected;
    
    /** The status text. */
    String statusText;
    
    /** The frame count2. */
    int frameCount2;
    
    /** The start time. */
    long startTime;
    
    /** The elapsed time. */
    long elapsedTime;
    
    /** The frame delta. */
    float frameDelta;

    /** The base scale. */
    final float baseScale;
    
    /** The offset y. */
    float offsetY;

    /** The running. */
    boolean running;
    
    /** The menu open. */
    boolean menuOpen;
    
    /** The prefs. */
    SharedPreferences[] prefs;
    
    /** The can buy bonus. */
    boolean canBuyBonus;
    
    /** The item scale. */
    final float itemScale;

    /** The button held. */
    boolean[] buttonHeld;

    /** The bonus button active. */
    private boolean bonusButtonActive;

    /** The game state. */
    GameMenu gameState;

    /** The assets. */
    LevelData assets;

    /** The bubble types. */
    EntityDefinitions bubbleTypes;
    
    /** The anim defs. */
    AnimationSet animDefs;
    
    /** The atlas. */
    MeshGroup atlas;
    
    /** The game ended. */
    private boolean gameEnded;

    /** The inventory listener. */
    BillingHelper.InventoryListener inventoryListener;

	// --- Inner Classes ---

    /**
     * Plays a sound at full volume.
     */
    public final class SoundTask implements Runnable {

        /** The sound id. */
        private int soundId;

        /**
         * Instantiates a new sound task.
         *
         * @param soundId the sound id
         */
        public SoundTask(int soundId) {

            // The id is stored as given and only used when run() executes.
            this.soundId = soundId;

        }

    	/**
    	 * The volume is always 1.0, so every sound queued this way plays at full level.
    	 */
    	@Override
    	public final void run() {

            // The id is handed to SoundManager unchanged when the task runs.
            SoundManager.play(this.soundId, 1.0f);

     	}

    }

 	/**
 	 * Enemy is an inner class, so every instance holds a reference to its GameSurfaceView.
 	 */
 	final class Enemy {
		public boolean active = false;
		public int type = 0;
		public int frame = 0;
		public boolean altColor = false;
		public float x = 0.0f;
		public float maxSpeed = 0.0f;
		public float speed = 0.0f;
		public float y = 0.0f;
		public boolean canMove = true;
		public int phase = 0;
		public int missileTimer = 0;
		public long spawnTime = 0L;
		public int health = 0;
		public int bulletCount = 0;
		public long lastFireTime = 0L;
		public boolean missileArmed = false;
		public float dropChance = 0.0f;
		public long missileLaunchTime = 0L;
		private boolean waiting = false;
		long sendTime = 0L;
		/**
		 * basePosition starts at {0, 0} for each enemy.
		 */
		private int[] basePosition = { 0, 0 };
		private float stutterScale = 1.0f;

		/**
		 * The no-arg constructor is private. Code outside the class goes through the byte
		 * overload, which delegates here.
		 */
		private Enemy() {}

		// Used from outside the nested class; the argument is ignored.
		Enemy(byte ignored) {
			// The argument is unused. The field defaults above give the starting state: inactive,
			// able to move, stutterScale 1.0.
			this();
		}
 	}

	/**
	 * Pickup is an inner class and holds a reference to its GameSurfaceView.
	 */
	final class Pickup {
		public boolean active = false;
		/**
		 * slot starts at -1, unlike the other numeric fields, which start at 0.
		 */
		public int slot = -1;
		public float x = 0.0f;
		public float y = 0.0f;
		public long dropTime = 0L;
		/**
		 * lastDropFrame also starts at -1 rather than 0.
		 */
		public long lastDropFrame = -1L;
		public int frameOffset = 0;

		private Pickup() {}

		// Used from outside the nested class; the argument is ignored.
		Pickup(byte ignored) {
			// The argument is unused. A new pickup starts inactive.
			this();
		}
	}

	/**
	 * Bullet is an inner class and holds a reference to its GameSurfaceView.
	 */
	final class Bullet {
		public boolean active = false;
		public int type = 0;
		public float x = 0.0f;
		public float y = 0.0f;
		public float speedX = 0.0f;
		public float speedY = 0.0f;
		public float angle = 0.0f;
		public int targetIndex = 0;
		/**
		 * A new bullet starts with homing off and targetIndex 0.
		 */
		public boolean homing = false;
		public int length = 0;

		private Bullet() {}

		// Used from outside the nested class; the argument is ignored.
		Bullet(byte ignored) {
			// The argument is unused. A new bullet starts inactive with zero speed and angle.
			this();
		}
	}

    /**
     * Sets up mesh parts, textures, menus, animation sets and the stored
     * purchase and shop state, then starts the in-app billing setup.
     *
     * @param gl the gl
     */
	// --- Graphics Loading ---

	private void loadGraphics(GL10 gl) {

        // The array is sized by partCount, but slots 0 to 38 are filled below. A partCount under
        // 39 throws ArrayIndexOutOfBoundsException partway through loading.
        atlas.parts = new MeshGroup.MeshPart[atlas.partCount];

        atlas.parts[0] = atlas.new MeshPart();
        atlas.parts[0].columns = 0x7;
        atlas.parts[0].rows = 0x1E;
        atlas.parts[0].textureId = 2130837627;

        atlas.parts[1] = atlas.new MeshPart();
        atlas.parts[1].columns = 0x9;
        atlas.parts[1].rows = 0x15;
        atlas.parts[1].textureId = 2130837650;

        atlas.parts[2] = atlas.new MeshPart();
        atlas.parts[2].columns = 0x11;
        atlas.parts[2].rows = 0x11;
        atlas.parts[2].textureId = 2130837641;

        atlas.parts[3] = atlas.new MeshPart();
        atlas.parts[3].columns = 0x1C;
        atlas.parts[3].rows = 0x10;
        atlas.parts[3].textureId = 2130837638;

        atlas.parts[4] = atlas.new MeshPart();
        atlas.parts[4].columns = 0x14;
        atlas.parts[4].rows = 0x15;
        atlas.parts[4].textureId = 2130837613;

        atlas.parts[5] = atlas.new MeshPart();
        atlas.parts[5].columns = 0xA;
        atlas.parts[5].rows = 0x1E;
        atlas.parts[5].textureId = 2130837647;

        atlas.parts[6] = atlas.new MeshPart();
        atlas.parts[6].columns = 0x20;
        atlas.parts[6].rows = 0x20;
        atlas.parts[6].textureId = 2130837639;

        atlas.parts[7] = atlas.new MeshPart();
        atlas.parts[7].columns = 0xA;
        atlas.parts[7].rows = 0x12;
        atlas.parts[7].textureId = 2130837622;

        atlas.parts[8] = atlas.new MeshPart();
        atlas.parts[8].columns = 0xA;
        atlas.parts[8].rows = 0x1E;
        atlas.parts[8].textureId = 2130837620;

        atlas.parts[9] = atlas.new MeshPart();
        atlas.parts[9].columns = 0xF;
        atlas.parts[9].rows = 0x28;
        atlas.parts[9].textureId = 2130837626;

        atlas.parts[10] = atlas.new MeshPart();
        atlas.parts[10].columns = 0x8;
        atlas.parts[10].rows = 0x50;
        atlas.parts[10].textureId = 2130837642;

        atlas.parts[11] = atlas.new MeshPart();
        atlas.parts[11].columns = 0x10;
        atlas.parts[11].rows = 0x80;
        atlas.parts[11].textureId = 2130837636;

        atlas.parts[12] = atlas.new MeshPart();
        atlas.parts[12].columns = 0x48;
        atlas.parts[12].rows = 0x4D;
        atlas.parts[12].textureId = 2130837635;

        atlas.parts[13] = atlas.new MeshPart();
        atlas.parts[13].columns = 0x9A;
        atlas.parts[13].rows = 0x356;
        atlas.parts[13].textureId = 2130837617;

        atlas.parts[14] = atlas.new MeshPart();
        atlas.parts[14].columns = 0xA;
        atlas.parts[14].rows = 0x1E;
        atlas.parts[14].textureId = 2130837637;

        atlas.parts[15] = atlas.new MeshPart();
        atlas.parts[15].columns = 0x16;
        atlas.parts[15].rows = 0x19;
        atlas.parts[15].textureId = 2130837624;

        atlas.parts[16] = atlas.new MeshPart();
        atlas.parts[16].columns = 0x16;
        atlas.parts[16].rows = 0x19;
        atlas.parts[16].textureId = 2130837644;

        atlas.parts[17] = atlas.new MeshPart();
        atlas.parts[17].columns = 0x11;
        atlas.parts[17].rows = 0x10;
        atlas.parts[17].textureId = 2130837619;

        atlas.parts[18] = atlas.new MeshPart();
        atlas.parts[18].columns = 0xC;
        atlas.parts[18].rows = 0x1E;
        atlas.parts[18].textureId = 2130837654;

        atlas.parts[19] = atlas.new MeshPart();
        atlas.parts[19].columns = 0x24;
        atlas.parts[19].rows = 0xD;
        atlas.parts[19].textureId = 2130837648;

        atlas.parts[20] = atlas.new MeshPart();
        atlas.parts[20].columns = 0x40;
        atlas.parts[20].rows = 0x40;
        atlas.parts[20].textureId = 2130837646;

        atlas.parts[21] = atlas.new MeshPart();
        atlas.parts[21].columns = 0x24;
        atlas.parts[21].rows = 0xD;
        atlas.parts[21].textureId = 2130837649;

        atlas.parts[22] = atlas.new MeshPart();
        atlas.parts[22].columns = 0x40;
        atlas.parts[22].rows = 0x40;
        atlas.parts[22].textureId = 2130837618;

        atlas.parts[23] = atlas.new MeshPart();
        atlas.parts[23].columns = 0x18;
        atlas.parts[23].rows = 0x16;
        atlas.parts[23].textureId = 2130837621;

        atlas.parts[24] = atlas.new MeshPart();
        atlas.parts[24].columns = 0x10;
        atlas.parts[24].rows = 0x18;
        atlas.parts[24].textureId = 2130837653;

        atlas.parts[25] = atlas.new MeshPart();
        atlas.parts[25].columns = 0xA;
        atlas.parts[25].rows = 0x1E;
        atlas.parts[25].textureId = 2130837655;

        atlas.parts[26] = atlas.new MeshPart();
        atlas.parts[26].columns = 0xA;
        atlas.parts[26].rows = 0x1E;
        atlas.parts[26].textureId = 2130837623;

        atlas.parts[27] = atlas.new MeshPart();
        atlas.parts[27].columns = 0xA;
        atlas.parts[27].rows = 0x1E;
        atlas.parts[27].textureId = 2130837643;

        atlas.parts[28] = atlas.new MeshPart();
        atlas.parts[28].columns = 0xA;
        atlas.parts[28].rows = 0x1E;
        atlas.parts[28].textureId = 2130837628;

        atlas.parts[29] = atlas.new MeshPart();
        atlas.parts[29].columns = 0xA;
        atlas.parts[29].rows = 0x1E;
        atlas.parts[29].textureId = 2130837616;

        atlas.parts[30] = atlas.new MeshPart();
        atlas.parts[30].columns = 0x18;
        atlas.parts[30].rows = 0x18;
        atlas.parts[30].textureId = 2130837615;

        atlas.parts[31] = atlas.new MeshPart();
        atlas.parts[31].columns = 0x18;
        atlas.parts[31].rows = 0x18;
        atlas.parts[31].textureId = 2130837625;

        atlas.parts[32] = atlas.new MeshPart();
        atlas.parts[32].columns = 0x18;
        atlas.parts[32].rows = 0x18;
        atlas.parts[32].textureId = 2130837645;

        atlas.parts[33] = atlas.new MeshPart();
        atlas.parts[33].columns = 0xC;
        atlas.parts[33].rows = 0x14;
        atlas.parts[33].textureId = 2130837651;

        atlas.parts[34] = atlas.new MeshPart();
        atlas.parts[34].columns = 0x9;
        atlas.parts[34].rows = 0x15;
        atlas.parts[34].textureId = 2130837652;

        atlas.parts[35] = atlas.new MeshPart();
        atlas.parts[35].columns = 0x40;
        atlas.parts[35].rows = 0x40;
        atlas.parts[35].textureId = 2130838272;

        atlas.parts[36] = atlas.new MeshPart();
        atlas.parts[36].columns = 0x1E;
        atlas.parts[36].rows = 0x1B;
        atlas.parts[36].textureId = 2130838215;

        atlas.parts[37] = atlas.new MeshPart();
        atlas.parts[37].columns = 0x14;
        atlas.parts[37].rows = 0x15;
        atlas.parts[37].textureId = 2130837614;

        atlas.parts[38] = atlas.new MeshPart();
        atlas.parts[38].columns = 0x20;
        atlas.parts[38].rows = 0x20;
        atlas.parts[38].textureId = 2130837640;

        bubbleTypes.defineTypes();

		// Load general Render graphics
		this.digitsA.loadTexture(gl, this.context, 2130837923);
		this.digitsB.loadTexture(gl, this.context, 2130838522);
        this.buttonSprite.loadTexture(gl, this.context, 2130838523);
		this.arrowSprite.loadTexture(gl, this.context, 2130838521);
        this.emptySlot.loadTexture(gl, this.context, 2130837807);
        this.coinSprite.loadTexture(gl, this.context, 2130838057);
 		this.barLeft.loadTexture(gl, this.context, 2130838534);
		this.barRight.loadTexture(gl, this.context, 2130838503);
        this.bigIcon.loadTexture(gl, this.context, 2130838502);
		this.lyBannerA.loadTexture(gl, this.context, 2130838101);
        this.chaosButton.loadTexture(gl, this.context, 2130838102);
        this.lockIcon.loadTexture(gl, this.context, 2130838543);

        // bannerSprite gets a texture only when bonusButtonActive is true. Otherwise it is left
        // unloaded.
        if (this.bonusButtonActive) {this.bannerSprite.loadTexture(gl, this.context,
				2130837920);}

		// Menu Graphics
		this.gameState.loadMenuGraphics(gl, this.context);

		this.gameState.loadMenu(gl, this.context, true);

            // This runs after createMenuData. It promotes entries[9] from state 0 to 1 and leaves
            // any other state unchanged.
            if (this.buttonHeld[8]) {
			if (this.gameState.planets[9].level == 0) {this.gameState.planets[9].level = 1;}}

        this.assets.loadCatalog(gl, this.context);

		// resolution is static, so every GameSurfaceView instance shares the same scaled-texture
		// setting. It starts at 0.
		this.assets.loadShips(gl, this.context, GameSurfaceView.resolution);

		// Load purchase state from preferences
        this.fullVersion = this.prefs[0].getBoolean("Full_Version", false);
        // Keys missing from prefs[0] read as false, so an install with nothing stored starts with
        // no purchases.
        this.assets.extraShipUnlocked = this.prefs[0].getBoolean("Alienship_Purchased", false);
		this.assets.premiumFireUnlocked = this.prefs[0].getBoolean("Pentafire_Purchased", false);
        this.assets.premiumUpgradeUnlocked = this.prefs[0].getBoolean("Wings_Purchased", false);
        this.assets.starFireUnlocked = this.prefs[0].getBoolean("Hexafire_Purchased", false);
        this.assets.primeShipUnlocked = this.prefs[0].getBoolean("Primeship_Purchased", false);
        this.assets.bonusUnlocked = this.prefs[0].getBoolean("Rocket_Purchased", false);
        // canBuyBonus is only ever set to true here. If no purchase flag is set, it keeps whatever
        // value it already had.
        if (this.fullVersion || this.assets.extraShipUnlocked || this.assets.premiumFireUnlocked
				|| this.assets.premiumUpgradeUnlocked || this.assets.starFireUnlocked
				|| this.assets.primeShipUnlocked || this.assets.bonusUnlocked) {
            this.canBuyBonus = true;}

		// ============================================================
		// Shop Inventory
		// ============================================================
            this.assets.resetUnlocks();

            this.assets.markAvailable(0, this.buttonHeld); // Load the inventory data

		// Split the old combined shop string of each profile into its sections
		for (int shipIdx = 1; shipIdx <= 3; shipIdx++) {
            // Runs only while the stored "Version" is below 103. A missing key reads as 111, so a
            // fresh install never enters this migration.
            if (this.prefs[0].getInt("Version", 111) < 103) {
                String shopState = this.prefs[shipIdx].getString(
						"SpaceShip_Shop", "");
				try {
                    // The old string is split at fixed offsets: 0–18 turrets (18 chars), 18–31
                    // modifiers (13), 31–76 specials (45), 76–127 upgrades (51) and 127–131 ships
                    // (4). Anything shorter than 131 chars, including the empty default, is left
                    // untouched. Chars past index 131 are dropped.
                    if (shopState.length() >= 131) {
                        this.prefs[shipIdx].edit()
						.putString("Shop_Turrets",
								shopState.substring(0, 18)).commit();
                        this.prefs[shipIdx].edit()
						.putString("Shop_Modifiers",
								shopState.substring(18, 31)).commit();
                        this.prefs[shipIdx].edit()
						.putString("Shop_Specials",
								shopState.substring(31, 76)).commit();
                        this.prefs[shipIdx].edit()
						.putString("Shop_Upgrades",
								shopState.substring(76, 127)).commit();
                        this.prefs[shipIdx].edit()
						.putString("Shop_Ships",
								shopState.substring(127, 131)).commit();
                        // The combined string is cleared only after all five section keys are
                        // committed. The empty value then fails the length check, so a later pass
                        // with an old "Version" leaves this profile alone.
                        this.prefs[shipIdx].edit()
						.putString("SpaceShip_Shop", "").commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
        this.loadProfile();

		// ============================================================
		// One-time purchase migration for versions before 102
		// ============================================================
            if (this.prefs[0].getInt("Version", 111) < 102) {
                if (this.assets.ships[3].unlocked) { // user has bought alienship
                    this.assets.extraShipUnlocked = true;
                    this.prefs[0].edit().putBoolean("Alienship_Purchased",
						true).commit();
				}
                if (this.assets.fireModes[12].owned) { // user has bought Pentafire
                    this.assets.premiumFireUnlocked = true;
                    this.prefs[0].edit().putBoolean("Pentafire_Purchased",
						true).commit();
				}
			}
		// ============================================================

        this.adCounter = this.prefs[0].getInt("LB_AD", 0);

		// check version, updating the version immediately (true if
		// version too old)
		boolean bUpdatedVersion = false;
		{
            // The migrations at 535 and 568 both read "Version" before this bump. Moving the bump
            // above them would make them never run. Only a stored value below 111 is raised, so a
            // fresh install never writes "Version" here.
            if (this.prefs[0].getInt("Version", 111) < 111) {
                this.prefs[0].edit().putInt("Version", 111).commit();
				bUpdatedVersion = true;
			}
		}

        // "Database" is written as true whenever databaseReady is false or the version was just
        // raised. It is never written as false here.
        if (!this.databaseReady || bUpdatedVersion) {
            this.prefs[0].edit().putBoolean("Database", true)
			.commit();
		}
        // refreshShip runs after the purchase migration and the version bump, so it sees the
        // migrated purchase flags.
        this.refreshShip();

		// animation definitions
        this.animDefs.sets = new AnimationSet.Keyframe[11];

        this.animDefs.sets[0] = this.animDefs.new Keyframe();
        this.animDefs.sets[0].startFrame = 0x10;
        this.animDefs.sets[0].frameCount = 0x50;
        this.animDefs.sets[0].loopMode = 0x50;
        // startFrame sizes both the indices and meshes arrays. frameCount and loopMode go to the
        // Sprite constructor. For set 0 that makes 16 sprites, each built as Sprite(80, 80).
        this.animDefs.sets[0].indices = new int[this.animDefs.sets[0].startFrame];

        this.animDefs.sets[0].indices[0x0] = 2130837812;
        this.animDefs.sets[0].indices[0x1] = 2130837813;
        this.animDefs.sets[0].indices[0x2] = 2130837814;
        this.animDefs.sets[0].indices[0x3] = 2130837815;
        this.animDefs.sets[0].indices[0x4] = 2130837816;
        this.animDefs.sets[0].indices[0x5] = 2130837817;
        this.animDefs.sets[0].indices[0x6] = 2130837818;
        this.animDefs.sets[0].indices[0x7] = 2130837819;
        this.animDefs.sets[0].indices[0x8] = 2130837820;
        this.animDefs.sets[0].indices[0x9] = 2130837821;
        this.animDefs.sets[0].indices[0xa] = 2130837822;
        this.animDefs.sets[0].indices[0xb] = 2130837823;
        this.animDefs.sets[0].indices[0xc] = 2130837824;
        this.animDefs.sets[0].indices[0xd] = 2130837825;
        this.animDefs.sets[0].indices[0xe] = 2130837826;
        this.animDefs.sets[0].indices[0xf] = 2130837827;

        this.animDefs.sets[0].meshes = new Sprite[this.animDefs.sets[0].startFrame];
		for (int i = 0; i < this.animDefs.sets[0].startFrame; i++) {
            this.animDefs.sets[0].meshes[i] = new Sprite(
                    this.animDefs.sets[0].frameCount,
                    this.animDefs.sets[0].loopMode);
            this.animDefs.sets[0].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].indices[i]);
		}

        this.animDefs.sets[1] = this.animDefs.new Keyframe();
        this.animDefs.sets[1].startFrame = 0x10;
        this.animDefs.sets[1].frameCount = 0x50;
        this.animDefs.sets[1].loopMode = 0x50;
        this.animDefs.sets[1].indices = new int[this.animDefs.sets[1].startFrame];

        this.animDefs.sets[1].indices[0x0] = 2130837828;
        this.animDefs.sets[1].indices[0x1] = 2130837829;
        this.animDefs.sets[1].indices[0x2] = 2130837830;
        this.animDefs.sets[1].indices[0x3] = 2130837831;
        this.animDefs.sets[1].indices[0x4] = 2130837832;
        this.animDefs.sets[1].indices[0x5] = 2130837833;
        this.animDefs.sets[1].indices[0x6] = 2130837834;
        this.animDefs.sets[1].indices[0x7] = 2130837835;
        this.animDefs.sets[1].indices[0x8] = 2130837836;
        this.animDefs.sets[1].indices[0x9] = 2130837837;
        this.animDefs.sets[1].indices[0xa] = 2130837838;
        this.animDefs.sets[1].indices[0xb] = 2130837839;
        this.animDefs.sets[1].indices[0xc] = 2130837840;
        this.animDefs.sets[1].indices[0xd] = 2130837841;
        this.animDefs.sets[1].indices[0xe] = 2130837842;
        this.animDefs.sets[1].indices[0xf] = 2130837843;

        this.animDefs.sets[1].meshes = new Sprite[this.animDefs.sets[1].startFrame];
		for (int i = 0; i < this.animDefs.sets[1].startFrame; i++) {
            this.animDefs.sets[1].meshes[i] = new Sprite(
                    this.animDefs.sets[1].frameCount,
                    this.animDefs.sets[1].loopMode);
            this.animDefs.sets[1].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[1].indices[i]);
		}

        this.animDefs.sets[2] = this.animDefs.new Keyframe();
        this.animDefs.sets[2].startFrame = 0x10;
        this.animDefs.sets[2].frameCount = 0x50;
        this.animDefs.sets[2].loopMode = 0x50;
        this.animDefs.sets[2].indices = new int[this.animDefs.sets[2].startFrame];

        this.animDefs.sets[2].indices[0x0] = 2130837844;
        this.animDefs.sets[2].indices[0x1] = 2130837845;
        this.animDefs.sets[2].indices[0x2] = 2130837846;
        this.animDefs.sets[2].indices[0x3] = 2130837847;
        this.animDefs.sets[2].indices[0x4] = 2130837848;
        this.animDefs.sets[2].indices[0x5] = 2130837849;
        this.animDefs.sets[2].indices[0x6] = 2130837850;
        this.animDefs.sets[2].indices[0x7] = 2130837851;
        this.animDefs.sets[2].indices[0x8] = 2130837852;
        this.animDefs.sets[2].indices[0x9] = 2130837853;
        this.animDefs.sets[2].indices[0xa] = 2130837854;
        this.animDefs.sets[2].indices[0xb] = 2130837855;
        this.animDefs.sets[2].indices[0xc] = 2130837856;
        this.animDefs.sets[2].indices[0xd] = 2130837857;
        this.animDefs.sets[2].indices[0xe] = 2130837858;
        this.animDefs.sets[2].indices[0xf] = 2130837859;

        this.animDefs.sets[2].meshes = new Sprite[this.animDefs.sets[2].startFrame];
		for (int i = 0; i < this.animDefs.sets[2].startFrame; i++) {
            this.animDefs.sets[2].meshes[i] = new Sprite(
                    this.animDefs.sets[2].frameCount,
                    this.animDefs.sets[2].loopMode);
            this.animDefs.sets[2].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[2].indices[i]);
		}

        this.animDefs.sets[3] = this.animDefs.new Keyframe();
        this.animDefs.sets[3].startFrame = 0x10;
        this.animDefs.sets[3].frameCount = 0x50;
        this.animDefs.sets[3].loopMode = 0x50;
        this.animDefs.sets[3].indices = new int[this.animDefs.sets[3].startFrame];

        this.animDefs.sets[3].indices[0x0] = 2130837860;
        this.animDefs.sets[3].indices[0x1] = 2130837861;
        this.animDefs.sets[3].indices[0x2] = 2130837862;
        this.animDefs.sets[3].indices[0x3] = 2130837863;
        this.animDefs.sets[3].indices[0x4] = 2130837864;
        this.animDefs.sets[3].indices[0x5] = 2130837865;
        this.animDefs.sets[3].indices[0x6] = 2130837866;
        this.animDefs.sets[3].indices[0x7] = 2130837867;
        this.animDefs.sets[3].indices[0x8] = 2130837868;
        this.animDefs.sets[3].indices[0x9] = 2130837869;
        this.animDefs.sets[3].indices[0xa] = 2130837870;
        this.animDefs.sets[3].indices[0xb] = 2130837871;
        this.animDefs.sets[3].indices[0xc] = 2130837872;
        this.animDefs.sets[3].indices[0xd] = 2130837873;
        this.animDefs.sets[3].indices[0xe] = 2130837874;
        this.animDefs.sets[3].indices[0xf] = 2130837875;

        this.animDefs.sets[3].meshes = new Sprite[this.animDefs.sets[3].startFrame];
		for (int i = 0; i < this.animDefs.sets[3].startFrame; i++) {
            this.animDefs.sets[3].meshes[i] = new Sprite(
                    this.animDefs.sets[3].frameCount,
                    this.animDefs.sets[3].loopMode);
            this.animDefs.sets[3].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[3].indices[i]);
		}

        this.animDefs.sets[4] = this.animDefs.new Keyframe();
        this.animDefs.sets[4].startFrame = 0x10;
        this.animDefs.sets[4].frameCount = 0x50;
        this.animDefs.sets[4].loopMode = 0x50;
        this.animDefs.sets[4].meshes = new Sprite[this.animDefs.sets[4].startFrame];
		for (int i = 0; i < this.animDefs.sets[4].startFrame; i++) {
            this.animDefs.sets[4].meshes[i] = new Sprite(
                    this.animDefs.sets[4].frameCount,
                    this.animDefs.sets[4].loopMode);
            this.animDefs.sets[4].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].indices[i]);
		}
        // Sets 4 to 8 differ only in these three values: set 4 (1, 1, 0), set 5 (1, 0, 0), set 6
        // (0, 0, 1), set 7 (0, 1, 0) and set 8 (1, 0, 1). Sets 0 to 3, 9 and 10 never set them
        // here.
        this.animDefs.sets[4].scaleX = 1.0f;
        this.animDefs.sets[4].scaleY = 1.0f;
        this.animDefs.sets[4].rotation = 0.0f;

        this.animDefs.sets[5] = this.animDefs.new Keyframe();
        this.animDefs.sets[5].startFrame = 0x10;
        this.animDefs.sets[5].frameCount = 0x50;
        this.animDefs.sets[5].loopMode = 0x50;
        this.animDefs.sets[5].meshes = new Sprite[this.animDefs.sets[5].startFrame];
		for (int i = 0; i < this.animDefs.sets[5].startFrame; i++) {
            this.animDefs.sets[5].meshes[i] = new Sprite(
                    this.animDefs.sets[5].frameCount,
                    this.animDefs.sets[5].loopMode);
            this.animDefs.sets[5].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].indices[i]);
		}
        this.animDefs.sets[5].scaleX = 1.0f;
        this.animDefs.sets[5].scaleY = 0.0f;
        this.animDefs.sets[5].rotation = 0.0f;

        this.animDefs.sets[6] = this.animDefs.new Keyframe();
        this.animDefs.sets[6].startFrame = 0x10;
        this.animDefs.sets[6].frameCount = 0x50;
        this.animDefs.sets[6].loopMode = 0x50;
        this.animDefs.sets[6].meshes = new Sprite[this.animDefs.sets[6].startFrame];
		for (int i = 0; i < this.animDefs.sets[6].startFrame; i++) {
            this.animDefs.sets[6].meshes[i] = new Sprite(
                    this.animDefs.sets[6].frameCount,
                    this.animDefs.sets[6].loopMode);
            this.animDefs.sets[6].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].indices[i]);
		}
        this.animDefs.sets[6].scaleX = 0.0f;
        this.animDefs.sets[6].scaleY = 0.0f;
        this.animDefs.sets[6].rotation = 1.0f;

        this.animDefs.sets[7] = this.animDefs.new Keyframe();
        this.animDefs.sets[7].startFrame = 0x10;
        this.animDefs.sets[7].frameCount = 0x50;
        this.animDefs.sets[7].loopMode = 0x50;
        this.animDefs.sets[7].meshes = new Sprite[this.animDefs.sets[7].startFrame];
		for (int i = 0; i < this.animDefs.sets[7].startFrame; i++) {
            this.animDefs.sets[7].meshes[i] = new Sprite(
                    this.animDefs.sets[7].frameCount,
                    this.animDefs.sets[7].loopMode);
            this.animDefs.sets[7].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].indices[i]);
		}
        this.animDefs.sets[7].scaleX = 0.0f;
        this.animDefs.sets[7].scaleY = 1.0f;
        this.animDefs.sets[7].rotation = 0.0f;

        this.animDefs.sets[8] = this.animDefs.new Keyframe();
        this.animDefs.sets[8].startFrame = 0x10;
        this.animDefs.sets[8].frameCount = 0x50;
        this.animDefs.sets[8].loopMode = 0x50;
        this.animDefs.sets[8].meshes = new Sprite[this.animDefs.sets[8].startFrame];
		for (int i = 0; i < this.animDefs.sets[8].startFrame; i++) {
            this.animDefs.sets[8].meshes[i] = new Sprite(
                    this.animDefs.sets[8].frameCount,
                    this.animDefs.sets[8].loopMode);
            this.animDefs.sets[8].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].indices[i]);
		}
        this.animDefs.sets[8].scaleX = 1.0f;
        this.animDefs.sets[8].scaleY = 0.0f;
        this.animDefs.sets[8].rotation = 1.0f;

        // Set 9 holds 4 sprites, each Sprite(64, 64).
        this.animDefs.sets[9] = this.animDefs.new Keyframe();
        this.animDefs.sets[9].startFrame = 0x4;
        this.animDefs.sets[9].frameCount = 0x40;
        this.animDefs.sets[9].loopMode = 0x40;
        this.animDefs.sets[9].indices = new int[this.animDefs.sets[9].startFrame];

        this.animDefs.sets[9].indices[0x0] = 2130837803;
        this.animDefs.sets[9].indices[0x1] = 2130837804;
        this.animDefs.sets[9].indices[0x2] = 2130837805;
        this.animDefs.sets[9].indices[0x3] = 2130837806;
        this.animDefs.sets[9].meshes = new Sprite[this.animDefs.sets[9].startFrame];
		for (int i = 0; i < this.animDefs.sets[9].startFrame; i++) {
            this.animDefs.sets[9].meshes[i] = new Sprite(
                    this.animDefs.sets[9].frameCount,
                    this.animDefs.sets[9].loopMode);
            this.animDefs.sets[9].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[9].indices[i]);
		}
        // Set 10 holds a single sprite, built as Sprite(128, 128).
        this.animDefs.sets[10] = this.animDefs.new Keyframe();
        this.animDefs.sets[10].startFrame = 0x1;
        this.animDefs.sets[10].frameCount = 0x80;
        this.animDefs.sets[10].loopMode = 0x80;
        this.animDefs.sets[10].indices = new int[this.animDefs.sets[10].startFrame];

        this.animDefs.sets[10].indices[0x0] = 2130837922;
        this.animDefs.sets[10].meshes = new Sprite[this.animDefs.sets[10].startFrame];
		for (int i = 0; i < this.animDefs.sets[10].startFrame; i++) {
            this.animDefs.sets[10].meshes[i] = new Sprite(
                    this.animDefs.sets[10].frameCount,
                    this.animDefs.sets[10].loopMode);
            this.animDefs.sets[10].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[10].indices[i]);
		}

		// In App Billing
		Log.d("BILLING", "Creating IAB helper.");
        // A new helper replaces this.billing on every call. The setupDone check at 888 therefore
        // applies to this fresh instance.
        this.billing = new BillingHelper(this.context, 
				"YOUR_BASE64_ENCODED_PUBLIC_KEY");

		// Disable debug logging.
        this.billing.checkNotDisposed();
        this.billing.debugLogging = false;

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d("BILLING", "Starting setup.");
        BillingHelper helper = this.billing;
        BillingHelper.SetupListener setupListener = new BillingHelper.SetupListener() {

			@Override
			public final void onSetupFinished(BillingResult result) {
				Log.d("BILLING", "Setup finished.");

				// On failure, setup stops here: the inventory is never queried and nothing
				// retries. The unavailable-service path at 899 ends here too, before any Handler
				// is created.
				if (!result.isSuccess()) {
					// There was a problem.
					GameSurfaceView.logError("Problem setting up in-app billing: "
							+ result);
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of purchased items
				Log.d("BILLING", "Setup successful. Querying inventory.");
				try {
                    BillingHelper queryHelper = GameSurfaceView.this.billing;
                    // inventoryListener is read when setup finishes, not when the listener is
                    // created. Whatever is assigned by then receives the inventory.
                    BillingHelper.InventoryListener listener = GameSurfaceView.this.inventoryListener;
                    // new Handler() binds to the Looper of the thread running this callback, and
                    // throws if that thread has none. Inventory results are posted back through
                    // it.
                    Handler handler = new Handler();
                    queryHelper.checkNotDisposed();
                    queryHelper.checkSetupDone("queryInventory");
                    queryHelper.flagStartAsync("refresh inventory");
                    new Thread(new BillingHelper.InventoryQueryTask(queryHelper, false, null, null,
                            listener, handler)).start();
				} catch (BillingHelper.BillingException e) {
					e.printStackTrace();
				}
			}
		};
        // This throws if the helper was already disposed, before any service lookup happens.
        helper.checkNotDisposed();
        if (helper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        helper.logDebug("Starting in-app billing setup.");
        helper.serviceConnection = new BillingHelper.SetupConnection(helper, setupListener);
        // bindService needs an explicit package. Since Android 5.0, binding a service with an
        // implicit intent throws IllegalArgumentException.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> services = helper.context.getPackageManager().queryIntentServices(serviceIntent, 0);
        // If no service matches, the listener is called at once on this thread with result code 3.
        // Otherwise the result arrives later through SetupConnection.
        if (services != null && !services.isEmpty()) {
            // BIND_AUTO_CREATE starts the service if it is not already running.
            helper.context.bindService(serviceIntent, helper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            setupListener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }

		// End of In App Billing

		// Start game
        this.gameEnded = true;
        // running is set to true only once every texture and animation set above has loaded.
        this.running = true;
        this.menuOpen = false;
        GameSurfaceView.screenState = 0x2c7;

}

}
