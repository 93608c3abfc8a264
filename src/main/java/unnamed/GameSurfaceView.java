package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import sc.apk.Main;

/**
 * A GL surface view that also implements the renderer interface. Bullet, Enemy and Pickup are
 * non-static inner classes, so each one holds a reference to the view that made it and can only be
 * created through an instance of this class.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

	private static boolean soundEnabled = false;
	private static boolean musicOn = false;
	private static boolean animationOn = false;
	private static boolean vibrationOn = false;
	private static boolean keepScreenOn = false;
	private static int resolution = 0;
	
	public BillingHelper billing;

	private final boolean fullVersionFlag = false;
	private final boolean debugFlag = false; 	
	
	public boolean[] trackingPending = {true, true, true};
	
	private boolean fullVersion = false;
	
	private boolean databaseReady = false;
	
	private boolean rateFirstTime = true;

	private float adTimer = 0.0f;
	
	private boolean adBannerShown = false;
	
	private int adIntervalMs = 0;
	
	private boolean survivalMode = false;
	private int survivalStage = 0;
	
	private int survivalRound = 0;
	
	private int difficulty = 1;
	
	private int[] survivalLevels = {0, 3, 4, 1, 2, 5, 6, 11, 10, 12, 8, 13, 14, 15, 17, 18, 19, 20, 21, 22, 24, 25, 26, 27, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39, 40, 42, 43, 44, 45, 47, 48, 49, 50, 51, 52, 53, 55, 56, 57, 58, 60, 61, 62, 63, 64, 65, 67, 68, 69, 70, 71, 73, 74, 75, 76, 77, 78, 79, 80, 82, 83, 84, 85, 87, 88, 89, 90, 91, 92, 94, 95, 96, 97, 98, 99, 100, 103, 104, 105, 102};
	
	boolean miscFlag = false;
	
	private long daysSinceLastRun = 0;
	
	boolean dialogShown = false;
	
	boolean adShown = true;
	
	boolean okAdPending = true;
	
	boolean playAdPending = true;
	
	int adCounter = 0;
	
	boolean musicStartPending = true;
	
	private final int targetFps = 30;
	private final float maxZoom = 2.0f;
	private final int frameMs = 33;
	private final int maxRetries = 5;
	private long lastTick = 0;
	private int frameTicks = 0;
	private final float minScale = 1.0f;
	
	boolean paused = false;
	boolean exitPending = false;
	boolean storeNoticeShown = false;
	
	String pendingSku = "";
	
	int updateCount = 0;
	
	long startTime = 0;
	long elapsedTime = 0;
	float frameDelta = 0;
	
	private final boolean adsEnabled = true;
	
	private final int textureSize = 100;
	
	final float baseScale = 1.0f;
	
	float dropRateFactor = 3;
	
	long gameTime =  0;
	long currentTime = 0;
	long lastFrameTime = 0;
	int fps = 0;
	int fpsSum = 0;
	int fpsSampleCount = 0;
	int lastFps = 0;
	int avgFps = 0;
	int updatesPerSecond = 0;
	
	private boolean needsReload = false;

	long introStartTime = 0;
	
	boolean skipIntroFrame = true;
	
	boolean introClockPending = false;
	
	boolean menuLoaded = true;
	
	SharedPreferences[] prefs = new SharedPreferences[4];
	
	int currentProfile = 1;
	
	int[] profileShips = {0, 0, 0};
	
	long[] profileCredits = {10000, 10000, 10000};
	
	int[] galaxiesCleared = {0, 0, 0};
	
	int[] missionsCleared = {0, 0, 0};
	
	long[] missionScores = {0, 0, 0};
	
	boolean[] chaosMode = {false, false, false};
	
	int resetProfileSlot = 0;

	int chaosProfileSlot = 0;
	
	boolean menuBackgroundStale = false;

	boolean hasAnyPurchase = false;
	
	final float itemScale = 2.0f;
	
	String codeInput = "";

	String codeMessage = "";
	
	Vibrator vibrator;

	final int buttonSlot = 12;
	
	boolean[] promoRedeemed = {false, false, false, false, false, false, false, false, false, false, false, false};
	
	final String[] promoCodes = {
			"0712541475",
			"0174241487",
			"9971421112",
			"5544712214",
			"3547785112",
			"9981114474",
			"1002147710",
			"4414771141",
			"0123700707",
			"0000000001",
			"2222222222",
			"1111111111"
			};
	

	final private int[] vibrationPatterns = {250, 500, 750, 1000, 1250};

	final private int textureMaxW = 480;
	final private int textureMaxH = 800;
	float screenScaleX = 1.0f;
	float screenScaleY = 1.0f;
		
	private float backdropY = 0.0f;

	boolean loading = false;

	int[] statsOut = {0, 0, 0, 0, 0};
	
	boolean anyPromoUnlocked = false;

	private ScrollingBackground mainBackground = new ScrollingBackground(textureMaxW, textureMaxH);
	
	private Sprite backdrop = new Sprite(textureMaxW, textureMaxH);
	float backdropScale = 1.0f;

	boolean showBackdrop = false;
	
	private float pulseTimer = 0.0f;

	private boolean bonusButtonActive = true;
	
	private float resultTimer = 0.0f;	
	
	private int resultPhase = 0;
	
	private boolean runCleared = false;
	
	private float eventBannerTimer = 0.0f;
	
	private boolean eventBannerShown = false;
	
	private final int[] weaponCycleRect = {0, 720, 80, 800};
	
	private final int[] fireModeCycleRect = {80, 720, 160, 800};
	
	private final int[] skillRect1 = {160, 720, 240, 800};
	
	private final int[] skillRect2 = {240, 720, 320, 800};
	
	private final int[] skillRect3 = {320, 720, 400, 800};
	
	private final int[] skillRect4 = {400, 720, 480, 800};
	
	private boolean[] hudButtonPressed = {false, false, false, false, false, false};
	
	private boolean anyRectPressed = false;
	
	GameMenu gameState = new GameMenu();
	
	private final int[] musicIds = {
			R.raw.music_star,
			R.raw.music_c1,
			R.raw.music_c3,
			R.raw.music_c4,
			R.raw.music_c5
		};
	
	float volume = 0.6f;
    
	ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	
	ArrayList<Bullet> bullets = new ArrayList<Bullet>();
	
	ArrayList<Bullet> enemyBullets = new ArrayList<Bullet>();
	
	ArrayList<Pickup> pickups = new ArrayList<Pickup>();
	
	ArrayList<Integer> deadEnemies = new ArrayList<Integer>();
	
	ArrayList<Integer> deadEnemyBullets = new ArrayList<Integer>();
	
	ArrayList<Integer> deadPlayerBullets = new ArrayList<Integer>();
	
	ArrayList<Integer> deadPickups = new ArrayList<Integer>();
	
	private boolean mainShotDue = false;
	
	private boolean fireHeld = false;
	
	private long nextShotTime = 0;
	
	private int pendingDamage = 0;

	private int pendingShield = 0;

	private int pendingHull = 0;
	
	private int pendingSkill = -1;
	
	private int queuedSkill = -1;
	
	private boolean chaosActive = false;
	
	DisplaySettings player = new DisplaySettings();
	
	long credits = 0;
	int runScore = 0;
	long creditsBeforeRun = 0;
	private int previousGrade = 0;
	
	private int levelResId = 0;
    
	private int eventIndex = 0;

	private boolean clearConditionMet = true;
	
	private boolean eventDue = true;
	
	private long nextEventTime = 0;
	
	private boolean hintVisible = true;
	
	private boolean enemiesFrozen = false;
	
	private long empEndTime = 0;
	
	private float frozenMarkerTimer = 0.0f;
	
	private float stunMarkerTimer = 0.0f;
	
	private boolean cloakActive = false;
	
	private long cloakEndTime = 0;
	
	private boolean autoFireActive = false;
	
	private long autoFireEndTime = 0;
	
	private boolean homingActive = false;
	
	private Bullet homingMissile = new Bullet();
	
	private boolean laserActive = false;
	
	private long laserEnd = 0;
	
	private int[] laserOrigin = {0, 0};
	
	private boolean gravityActive = false;
	
	private long gravityEndTime = 0;
	
	private float rotateAngle = 0.0f;
	
	private boolean boosterActive = false;
	
	private long boosterEndTime = 0;
	
	private float boosterPercent = 0.0f;
	
	private boolean shieldBoostActive = false;
	
	private long shieldBoostEndTime = 0;
	
	private boolean miningActive = false;
	
	private long miningEndTime = 0;
	
	private boolean crazyMissileActive = false;
	
	private Bullet crazyMissile = new Bullet();
	
	private boolean crazyMissileRetarget = false;
	
	private int crazyMissileStep = 0;
	
	private int[][] crazyMissileWaypoints = {
			{30, 80, 150, 210, 300, 330, 390, 430},
			{90, 170, 300, 370, 460, 550, 610, 690}
	};
	
	private int crazyMissileTargetX = 0;
	
	private int crazyMissileTargetY = 0;
	
	private int flashTimer = 0;
	
	private int lowHealthPulseTimer = 0;
	
	private boolean multiShotActive = false;
	
	private long multiShotEnd = 0;

	private long multiShotStart = 0;
	
	private boolean sideShotDue = false;
	
	private int rocketBurstStep = 0;
	
	private long nextRocketTime = 0;

	LevelData assets = new LevelData();
	
	ModuleInfo enemyPaths = new ModuleInfo();

	EntityDefinitions entityDefs = new EntityDefinitions();
    
	Config config = new Config();

	AnimationSet animDefs = new AnimationSet();

	MeshGroup atlas = new MeshGroup();
	
	private float scrollOffset = 0.0f;
	
	private boolean galaxyBackgroundStale = true;
	
	private boolean screenLoadPending = false;
	
	private boolean entitiesDirty = false;
	
	private boolean profileDirty = true;
	
	float fontScale = 1.0f;

	private final int minApiLevel = 23;

	float fontScaleY = 1.0f;
	
	float textAlpha = 1.0f;

	private int activePointerId = -1; 
	
	private final float maxScale = 2.0f;
	
	public Context context;
	
	private Handler handler;
	
	float screenWidth;
	
	float screenHeight;
	 
  	String[] debugLines = {"","","","","","","","","",""};
	
  	private Calendar calendar;
  	
	public MediaPlayer musicPlayer;

	final String fullVersionKey = "Full_Version";
	final String alienShipKey = "Alienship_Purchased";
	final String pentafireKey = "Pentafire_Purchased";
	final String wingsKey = "Wings_Purchased";
	final String hexafireKey = "Hexafire_Purchased";
	final String primeShipKey = "Primeship_Purchased";
	final String rocketKey = "Rocket_Purchased";

	BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
		@Override
		public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
			// Only handled when the package name starts with "s".
			if( String.valueOf(context.getPackageName().charAt(0)).equals("s") ) {

				Log.d("BILLING", "Query inventory finished.");
				if (result.isFailure()) {
					GameSurfaceView.logError("Failed to query inventory: " + result);
				} else {
					Log.d("BILLING", "Query inventory was successful.");

					boolean flag = inventory.getPurchase("starshipcommander_fullversion") != null;
					Log.d("BILLING", "User is " + (flag ? "FULLVERSION" : "NOT FULLVERSION"));
					if(flag) {
						Log.i("BillingService", "SC Full Version purchased");
						if(!fullVersion) {
							fullVersion = true;
							prefs[0].edit().putBoolean("Full_Version", true).commit();
							if(adBannerShown) {
								adBannerShown = false;
								handler.sendEmptyMessage(0);
							}
						}
					}

					boolean flag2 = inventory.getPurchase("starshipcommander_extraship") != null;
					Log.d("BILLING", "User is " + (flag2 ? "SHIP1" : "NOT SHIP1"));
					if(flag2) {
						Log.i("BillingService", "SC Ship 1 purchased");
						if(!assets.extraShipUnlocked) {
							assets.extraShipUnlocked = true;
							prefs[0].edit().putBoolean("Alienship_Purchased", true).commit();
							assets.ships[3].unlocked = true;
							saveProfile(0);
						}
					}

					boolean flag3 = inventory.getPurchase("starshipcommander_primeship") != null;
					Log.d("BILLING", "User is " + (flag3 ? "SHIP2" : "NOT SHIP2"));
					if(flag3) {
						Log.i("BillingService", "SC Ship 2 purchased");
						if(!assets.primeShipUnlocked) {
							assets.primeShipUnlocked = true;
							prefs[0].edit().putBoolean("Primeship_Purchased", true).commit();
							assets.ships[5].unlocked = true;
							saveProfile(0);
						}
					}

					boolean flag4 = inventory.getPurchase("starshipcommander_pentafire") != null;
					Log.d("BILLING", "User is " + (flag4 ? "7BULLETS" : "NOT 7BULLETS"));
					if(flag4) {
						Log.i("BillingService", "SC Penta Fire purchased");
						if(!assets.pentaFireUnlocked) {
							assets.pentaFireUnlocked = true;
							prefs[0].edit().putBoolean("Pentafire_Purchased", true).commit();
							assets.fireModes[12].owned = true;
							saveProfile(0);
						}
					}

					boolean flag5 = inventory.getPurchase("starshipcommander_wings") != null;
					Log.d("BILLING", "User is " + (flag5 ? "UPGRADE1" : "NOT UPGRADE1"));
					if(flag5) {
						Log.i("BillingService", "SC Wing Commander purchased");
						if(!assets.wingsUnlocked) {
							assets.wingsUnlocked = true;
							prefs[0].edit().putBoolean("Wings_Purchased", true).commit();
							assets.upgrades[51].owned = true;
							saveProfile(0);
						}
					}

					boolean flag6 = inventory.getPurchase("starshipcommander_hexafire") != null;
					Log.d("BILLING", "User is " + (flag6 ? "6BULLETS" : "NOT 6BULLETS"));
					if(flag6) {
						Log.i("BillingService", "SC 6 Bullets purchased");
						if(!assets.starFireUnlocked) {
							assets.starFireUnlocked = true;
							prefs[0].edit().putBoolean("Hexafire_Purchased", true).commit();
							assets.fireModes[13].owned = true;
							saveProfile(0);
						}
					}

					boolean flag7 = inventory.getPurchase("starshipcommander_rocket") != null;
					Log.d("BILLING", "User is " + (flag7 ? "SPEC1" : "NOT SPEC1"));
					if(flag7) {
						Log.i("BillingService", "SC Timewarp purchased");
						if(!assets.rocketUnlocked) {
							assets.rocketUnlocked = true;
							prefs[0].edit().putBoolean("Rocket_Purchased", true).commit();
							assets.gadgets[48].owned = true;
							saveProfile(0);
						}
					}

					if( inventory.getPurchase("starshipcommander_ly5") != null) { /* 500,000 Light years */
						Purchase gpp = inventory.getPurchase("starshipcommander_ly5");
						{
							Log.d("BILLING", "We have it. Consuming it.");
							try {
								billing.consumeAsync(gpp, consumeListener);
							} catch (BillingHelper.BillingException e) {
								e.printStackTrace();
							}
						}
					} else if(inventory.getPurchase("starshipcommander_ly1k") != null) { /* 1 MILLION Light years */
						Purchase gpp = inventory.getPurchase("starshipcommander_ly1k");
						{
							Log.d("BILLING", "We have it. Consuming it.");
							try {
								billing.consumeAsync(gpp, consumeListener);
							} catch (BillingHelper.BillingException e) {
								e.printStackTrace();
							}
						}
					} else if(inventory.getPurchase("starshipcommander_ly2k") != null) { /* 2 MILLION Light years */
						Purchase gpp = inventory.getPurchase("starshipcommander_ly2k");
						{
							Log.d("BILLING", "We have it. Consuming it.");
							try {
								billing.consumeAsync(gpp, consumeListener);
							} catch (BillingHelper.BillingException e) {
								e.printStackTrace();
							}
						}
					}  else if(inventory.getPurchase("android.test.purchased") != null) { /* TEST PURCHASE */
						Purchase gpp = inventory.getPurchase("android.test.purchased");
						{
							Log.d("BILLING", "We have it. Consuming it.");
							try {
								billing.consumeAsync(gpp, consumeListener);
							} catch (BillingHelper.BillingException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	};
    
	BillingHelper.BillingListener purchaseListener = new BillingHelper.BillingListener() {
		@Override
		public final void onPurchaseFinished(BillingResult result, Purchase purchase) 
		{
			// Only handled when the package name starts with "s".
			if( String.valueOf(context.getPackageName().charAt(0)).equals("s") ) {

				Log.d("BILLING", "Purchase finished: " + result + ", purchase: " + purchase);

				if (result.isFailure()) {
					GameSurfaceView.logError("Error purchasing: " + result);
					return;
				}
				else 
				{
					Log.d("BILLING", "Purchase successful.");

					if (purchase.sku.equals("starshipcommander_ly5")) {
						Log.d("BILLING", "Purchase is 5k LY. Starting consumption.");
						try {
							billing.consumeAsync(purchase, consumeListener);
						} catch (BillingHelper.BillingException e) {
							e.printStackTrace();
						}
					} else if (purchase.sku.equals("starshipcommander_ly1k")) {
						Log.d("BILLING", "Purchase is 1m LY. Starting consumption.");
						try {
							billing.consumeAsync(purchase, consumeListener);
						} catch (BillingHelper.BillingException e) {
							e.printStackTrace();
						}
					} else if (purchase.sku.equals("starshipcommander_ly2k")) {
						Log.d("BILLING", "Purchase is 2m LY. Starting consumption.");
						try {
							billing.consumeAsync(purchase, consumeListener);
						} catch (BillingHelper.BillingException e) {
							e.printStackTrace();
						}
					} else if (purchase.sku.equals("android.test.purchased")) {
						Log.d("BILLING", "Purchase is test. Starting test consumption.");
						try {
							billing.consumeAsync(purchase, consumeListener);
						} catch (BillingHelper.BillingException e) {
							e.printStackTrace();
						}
					} else if(purchase.sku.equals("starshipcommander_fullversion")) {
						Log.d("BILLING", "Purchase is fullversion. Congratulating user.");

						showAlert("Thank you for upgrading to full version!");

						Log.i("BillingService", "SC Full Version purchased");
						if(!fullVersion) {
							fullVersion = true;
							prefs[0].edit().putBoolean("Full_Version", true).commit();
							if(adBannerShown) {
								adBannerShown = false;
								handler.sendEmptyMessage(0);
							}
						}

					} else if(purchase.sku.equals("starshipcommander_extraship")) {
						Log.i("BillingService", "SC Ship 1 purchased");
						if(!assets.extraShipUnlocked) {
							assets.extraShipUnlocked = true;
							prefs[0].edit().putBoolean("Alienship_Purchased", true).commit();
							assets.ships[3].unlocked = true;
							saveProfile(0);
						}
					} else if (purchase.sku.equals("starshipcommander_primeship")) {
						Log.i("BillingService", "SC Ship 2 purchased");
						if(!assets.primeShipUnlocked) {
							assets.primeShipUnlocked = true;
							prefs[0].edit().putBoolean("Primeship_Purchased", true).commit();
							assets.ships[5].unlocked = true;
							saveProfile(0);
						}
					} else if (purchase.sku.equals("starshipcommander_pentafire")) {
						Log.i("BillingService", "SC Penta Fire purchased");
						if(!assets.pentaFireUnlocked) {
							assets.pentaFireUnlocked = true;
							prefs[0].edit().putBoolean("Pentafire_Purchased", true).commit();
							assets.fireModes[12].owned = true;
							saveProfile(0);
						}
					} else if (purchase.sku.equals("starshipcommander_wings")) {
						Log.i("BillingService", "SC Wing Commander purchased");
						if(!assets.wingsUnlocked) {
							assets.wingsUnlocked = true;
							prefs[0].edit().putBoolean("Wings_Purchased", true).commit();
							assets.upgrades[51].owned = true;
							saveProfile(0);
						}
					} else if (purchase.sku.equals("starshipcommander_hexafire")) {
						Log.i("BillingService", "SC Modulator purchased");
						if(!assets.starFireUnlocked) {
							assets.starFireUnlocked = true;
							prefs[0].edit().putBoolean("Hexafire_Purchased", true).commit();
							assets.fireModes[13].owned = true;
							saveProfile(0);
						}
					} else if (purchase.sku.equals("starshipcommander_rocket")) {
						Log.i("BillingService", "SC Timewarp purchased");
						if(!assets.rocketUnlocked) {
							assets.rocketUnlocked = true;
							prefs[0].edit().putBoolean("Rocket_Purchased", true).commit();
							assets.gadgets[48].owned = true;
							saveProfile(0);
						}
					}
				}
			}
		}
	};
    
	BillingHelper.MissionInfo consumeListener = new BillingHelper.MissionInfo() {
		@Override
		public final void onConsumeFinished(Purchase purchase, BillingResult result) 
		{
			Log.d("BILLING", "Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (result.isSuccess()) {			  			
		  		if (purchase.sku.equals("starshipcommander_ly5")) {
					Log.d("BILLING", "Consumption successful. Provisioning.");

					Log.i("BillingService", "SC 500,000 LY purchased");
					
					credits += 500000;
					
					saveProfile(4);
					
			  		showAlert("You gained 500,000 Credits.");
		  		} else if (purchase.sku.equals("starshipcommander_ly1k")) {
		  			Log.d("BILLING", "Consumption successful. Provisioning.");

			  		Log.i("BillingService", "SC 1,000,000 LY purchased");
      
			  		credits += 1000000;
					
					saveProfile(4);
					
					showAlert("You gained 1,000,000 Credits.");
			  	} else if (purchase.sku.equals("starshipcommander_ly2k")) {
		  			Log.d("BILLING", "Consumption successful. Provisioning.");
			  		Log.i("BillingService", "SC 2,000,000 LY purchased");
					
			  		credits += 2000000;
					
					saveProfile(4);
					
			  		showAlert("You gained 2,000,000 Credits.");
			  	} else if (purchase.sku.equals("android.test.purchased")) {
					Log.d("BILLING", "Consumption successful. Provisioning.");

			  		credits += 1000000;
					
					saveProfile(4);
					
			  		showAlert("TEST PURCHASE");
			  	}
			}
			else {
				GameSurfaceView.logError("Error while consuming: " + result);
			}
					
			Log.d("BILLING", "End consumption flow.");
		}
	};

	static int screenState = 1;
	TextRenderer boxRenderer;
	TextRenderer textRenderer;
	Sprite gaugeSegment;
	Sprite hullGauge;
	Sprite shieldGauge;
	Sprite hudPanel;
	Sprite emptySlot;
	Sprite coinSprite;
	Sprite barLeft;
	Sprite barRight;
	Sprite shadowSprite;
	Sprite bannerSprite;
	Sprite clearedBanner;
	Sprite failedBanner;
	Sprite eventBanner;
	float touchX;
	float touchY;
	float lastRawX;
	float lastRawY;
	boolean eventPending;
	BillingHelper.SetupListener setupListener;
	int gameMode;
	int waveIndex;
	int score;
	boolean touchActive;
	ArrayList<Integer> removedBulletIndices;
	ArrayList<Integer> removedPickupIndices;
	ArrayList<Integer> removedEnemyIndices;
	ArrayList<Integer> pendingSoundIds;
	boolean touchDown;
	boolean moved;
	int tickCount;
	long totalCredits;
	float fadeLevel;
	float fadeStep;
	String prefsName;
	String creditsKey;
	String progressKey;
	String upgradesKey;
	String purchasesKey;
	float touchStartX;
	float touchStartY;
	boolean levelStarted;
	boolean waveClear;
	boolean bossSpawned;


    /** Plays one sound effect when run. */
    public final class SoundTask implements Runnable {
        /**
         * Set only in the constructor, so a task plays the same sound index every time it runs.
         */
        private int soundIndex;

        public SoundTask(int soundIndex) {
            this.soundIndex = soundIndex;
        }

        @Override
        public final void run() {
            SoundManager.play(soundIndex, 1.0f);
        }
    }

    /**
     * Per-enemy state. Each type value indexes entityDefs.entityTypes, and each path and pathStep
     * pair indexes enemyPaths.paths. killed is set only by damage or a mark, and it decides
     * score-free removal versus a possible drop.
     */
    final class Enemy {
        public boolean active = false;
        public int type = 0;
        public int deathFrame = 0;
        public boolean killed = false;
        public float x = 0.0F;
        public float y = 0.0F;
        public float velocityX = 0.0F;
        public float velocityY = 0.0F;
        public boolean retarget = true;
        public int hitPoints = 0;
        public int armor = 0;
        public long lastRegenTime = 0L;
        public int path = 0;
        public int pathStep = 0;
        public long lastShotTime = 0L;
        public boolean marked = false;
        public float rotation = 0.0F;
        public long hitFlash = 0L;
        private boolean firingLaser = false;
        long nextLaserTime = 0L;
        private int[] laserPosition = {0, 0};
        /**
         * Multiplies path movement only. A laser shot drops it to 0.1.
         */
        private float speedFactor = 1.0F;

        private Enemy() {}
    }

    /**
     * removeTime −1 means not yet collected, and frame −1 means the collect animation has
     * finished.
     */
    final class Pickup {
        public boolean active = false;
        public int type = -1;
        public float x = 0.0F;
        public float y = 0.0F;
        public long expireTime = 0L;
        public long removeTime = -1L;
        public int frame = 0;

        private Pickup() {}
    }

    /**
     * angle is in degrees clockwise from straight up. For player bullets positive velocityY moves
     * up; for enemy bullets it moves down.
     */
    final class Bullet {
        public boolean active = false;
        public int sprite = 0;
        public float angle = 0.0F;
        public float x = 0.0F;
        public float y = 0.0F;
        public float velocityX = 0.0F;
        public float velocityY = 0.0F;
        public int damage = 0;
        public boolean piercing = false;
        public int damageType = 0;

        private Bullet() {}
    }

    final class DisplaySettings {
        public int ship = 0;
        public int deathFrames = 0;
        public boolean alive = true;
        public int primaryCount = 2;
        /**
         * weaponSlots, buttonItems, skillReady and skillTimes all have four entries, and
         * buttonItems starts as the identity 0 to 3.
         */
        public int[] weaponSlots = new int[]{0, -1, -1, -1};
        public int activeSlot = 0;
        public int fireModeCount = 2;
        /**
         * Three entries, matching skillCount = 3.
         */
        public int[] fireModeSlots = new int[]{0, -1, -1};
        public int activeFireMode = 0;
        public int skillCount = 3;
        public int[] skills = new int[]{7, 0, 4, -1};
        public int[] buttonItems = new int[]{0, 1, 2, 3};
        public boolean[] skillReady = new boolean[]{false, false, false, false};
        public long[] skillTimes = new long[]{0L, 0L, 0L, 0L};
        public int upgradeCount = 5;
        public int[] upgradeSlots = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
        public float x = 200.0f;
        public float y = 620.0f;
        public int hull = 10;
        public int maxHull = 10;
        public int shield = 10;
        public int maxShield = 10;
        public float shieldRegen = 4.0f;
        public long lastShieldRegen = 0L;
        public float hullRegen = 0.0f;
        public long lastHullRegen = 0L;
        public float moveSpeed = 12.0f;
        public float damageBonus = 0.0f;
        public float fireRateBonus = 0.0f;
        public float scoreBonus = 1.0f;
        public float pickupBonus = 1.0f;
        public float cooldownFactor = 1.0f;
        public float speedBonus = 0.0f;
        public float luck = 0.0f;
        public float armor = 1.0f;
        public int weakSpotChance = 0;
        public boolean hasWingTurrets = false;
        public boolean stunned = false;
        public long stunnedAt = 0L;

        private DisplaySettings() {}
    }
    
	public GameSurfaceView(Context context, Handler handler) {
		super(context);

		try {
			this.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
			this.getHolder().setFormat(PixelFormat.RGBA_8888);
		} catch(Exception e) { e.printStackTrace(); }
            
		this.setRenderer(this);
        
		requestFocus();
        
		setFocusableInTouchMode(true);
        
		this.context = context;
        
		if(handler != null) {
			this.handler = handler;
		} else {
			this.handler = new Handler();
		}
        
	  	Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	  	Point size = getDisplaySizeCompat(display);
 	 	screenWidth = size.x;
	  	screenHeight = size.y;

	  	if(screenHeight < screenWidth) {
	  		float tempY = screenHeight;
	  	 	screenHeight = screenWidth;
	  	 	screenWidth = tempY;
	  	}
	  
	  	// Amazon / Kindle Fire devices with tall screens lose 20 px of height.
	  	String strBrand = Build.MANUFACTURER;
	  	String strModelName = Build.MODEL;

	  	if(strBrand.equals("Amazon") || strModelName.equals("Kindle Fire")) {
	  		if( screenHeight >= 1024) {
	  			screenHeight -= 20;
	  		}
	  	}
      
	  	screenScaleX = screenWidth / textureMaxW;
	  	screenScaleY = screenHeight / textureMaxH;
      
	  	backdropScale = 2.0f;
      
	  	musicPlayer = MediaPlayer.create(context, R.raw.music_star);
	  	musicPlayer.setLooping(true);
	  	musicPlayer.setVolume(volume, volume);
	  	musicPlayer.stop();
        
	  	vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        
	  	prefs[0] = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

	  	databaseReady = prefs[0].getBoolean("Database", false);
        
	  	bonusButtonActive = prefs[0].getBoolean("Bonus", true);
		  
		rateFirstTime = prefs[0].getBoolean("Rate_Firsttime", true);
        
		// Load the last run time data:

		calendar = Calendar.getInstance();
		Calendar pastRun = Calendar.getInstance();

		int lastrunYear = prefs[0].getInt("Lastrun_Year", 2012);
		int lastrunMonth = prefs[0].getInt("Lastrun_Month", 1);
		int lastrunDay = prefs[0].getInt("Lastrun_Day", 1);
		int lastrunHour = prefs[0].getInt("Lastrun_Hour", 0);
		int lastrunMinute = prefs[0].getInt("Lastrun_Minute", 0);
      
		prefs[0].edit().putInt("Lastrun_Year", calendar.get(Calendar.YEAR)).commit();
		prefs[0].edit().putInt("Lastrun_Month", calendar.get(Calendar.MONTH)).commit(); // Months starts at ZERO
		prefs[0].edit().putInt("Lastrun_Day", calendar.get(Calendar.DAY_OF_MONTH)).commit();
		prefs[0].edit().putInt("Lastrun_Hour", calendar.get(Calendar.HOUR_OF_DAY)).commit();
		prefs[0].edit().putInt("Lastrun_Minute", calendar.get(Calendar.MINUTE)).commit();
        
		pastRun.set(lastrunYear, lastrunMonth, lastrunDay, lastrunHour, lastrunMinute);
      
		daysSinceLastRun = daysBetween(pastRun, calendar);
        
		currentProfile = prefs[0].getInt("Current_Profile", 1);
        
		soundEnabled = prefs[0].getBoolean("Sound", true);
	  	musicOn = prefs[0].getBoolean("Music", true);
	  	volume = prefs[0].getFloat("MusicVol", 0.6f);
	  	resolution = prefs[0].getInt("Res", -1);
	  	animationOn = prefs[0].getBoolean("Animation", true);
	  	vibrationOn = prefs[0].getBoolean("Vibration", true);
	  	keepScreenOn = prefs[0].getBoolean("Keepscreen", false);
      
	  	if(keepScreenOn) {
	  		if(handler != null) {
	  			handler.sendEmptyMessage(3);
	  		}
	  	}

	  	// Fallback to default resolution, if SharedPrefs returns -1:
	  	if(resolution == -1) {
	  		if(screenWidth >= 480) {
	  			resolution = 0;
	  		} else {
	  			resolution = 1;
	  		}
	  	}

	  	String strPromo = prefs[0].getString("Promo", "00000000000");

	  	for(int i = 0;i < strPromo.length();i++) {
	  		if(Integer.valueOf(strPromo.substring(i, i+1)) == 0) {
	  			if(i < 12) {
	  				promoRedeemed[i] = false;
	  			}
	  		} else if(Integer.valueOf(strPromo.substring(i, i+1)) == 1) {
	  			if(i < 12) {
	  				promoRedeemed[i] = true;
	  			}
	  		}
	  	}

	  	prefs[1] = context.getSharedPreferences("Profile1", Context.MODE_PRIVATE);
	  	prefs[2] = context.getSharedPreferences("Profile2", Context.MODE_PRIVATE);
	  	prefs[3] = context.getSharedPreferences("Profile3", Context.MODE_PRIVATE);

	  	int curVer = prefs[0].getInt("Version", 100);

		if(curVer < 103) { // Version conversion coming from older versions!
      
			// 103 converts Profiles:
      
			String shopData = "";
      
			for(int i = 1; i <= 3; i++) {
				shopData = prefs[i].getString("SpaceShip_Shop", "");
				try {
					if(shopData.length() >= 131) {
						// Now write the sub strings to their places:
						prefs[i].edit().putString("Shop_Turrets", shopData.substring(0, 18)).commit();
						prefs[i].edit().putString("Shop_Modifiers", shopData.substring(18, 31)).commit();
						prefs[i].edit().putString("Shop_Specials", shopData.substring(31, 76)).commit();
						prefs[i].edit().putString("Shop_Upgrades", shopData.substring(76, 127)).commit();
						prefs[i].edit().putString("Shop_Ships", shopData.substring(127, 131)).commit();
      		  			
						prefs[i].edit().putString("SpaceShip_Shop", "").commit();
					}
				} catch(Exception e) { e.printStackTrace(); }
			}
      
		}
	}
	
	
	@SuppressLint("NewApi")
	private static Point getDisplaySizeCompat(Display display) {
	    Point p = new Point();
	    try{
	    	display.getSize(p);
	    	Log.i("Starship Commander", "display size method new");
	    }
	    catch(NoSuchMethodError e){
	        p.x = display.getWidth();
	        p.y = display.getHeight();
	        Log.i("Starship Commander", "display size method old");
	    }
	    return p;
	}
	
	 // Logs a billing error
    static void logError(String msg) {
        Log.e("BILLING", "**** Error: " + msg);
    }    
    
    
    // Helper to show an alert
    final void showAlert(String message) {
        // show() must run on the UI thread, not the GL thread that calls the renderer methods.
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("BILLING", "Showing alert dialog: " + message);
        bld.create().show();
    }
	
	/**
	 * Runs on the GL thread, and again whenever the EGL context is recreated, so sprites, textures
	 * and fonts are rebuilt each time.
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		int viewportWidth;
		int viewportHeight;
		
		viewportWidth = 480;
		viewportHeight = 800;
        
		// The viewport stays at 480x800 whatever the real screen size is.
		gl.glViewport(0, 0, viewportWidth, viewportHeight);
		
        //Enable Texture Mapping
	    gl.glEnable(GL10.GL_TEXTURE_2D); 
	 

		//Black Background
		gl.glClearColor(0f, 0f, 0f, 0f);
		
	
		
		//Disables Depth Testing
		gl.glDisable(GL10.GL_DEPTH_TEST); 
		
       gl.glEnable(GL10.GL_BLEND);
	     // Source colour is added unscaled, so textures need alpha-premultiplied colour for
	     // translucent pixels to blend correctly.
	     gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	     

	     
	     
	     gaugeSegment = new Sprite(16, 32);
	     hullGauge = new Sprite(16, 32);
	     shieldGauge = new Sprite(16, 32);
	     hudPanel = new Sprite(480, 80);
	     emptySlot = new Sprite(80, 80);
	     coinSprite = new Sprite(80, 80);
	     barLeft = new Sprite(32, 4);
	     barRight = new Sprite(32, 4);
	     shadowSprite = new Sprite(128, 128);
	     clearedBanner = new Sprite(348, 82);
	     failedBanner = new Sprite(338, 44);
	     eventBanner = new Sprite(288, 52);
	     bannerSprite = new Sprite(156, 70);
	     

		  
	     // gameState must already be set, or this throws before any font loads.
	     gameState.background.loadTexture(gl, context, R.drawable.felix_wings);
	     

	     
	     textRenderer = new TextRenderer(this.context, gl, screenScaleX, screenScaleY, 800);	     
	     boxRenderer = new TextRenderer(this.context, gl, screenScaleX, screenScaleY, 800);
	     
	     Log.i("Font", "Loading fonts...");
	     
         try {
      		
       	 if(screenWidth >= 720)
       	 {       		 
    		    boxRenderer.load("OCRAStd22.bff", gl);    
    		    textRenderer.load("Verdana34.bff", gl);
    		    Log.i("Font", "...Success");

       	 }
   		 else if(screenWidth < 720 && screenWidth >= 480)
   		 {
   		    boxRenderer.load("OCRAStd15.bff", gl);   
   		    textRenderer.load("Verdana23.bff", gl);	
		    Log.i("Font", "...Success");
   		 }
   		 else if(screenWidth < 480 && screenWidth >= 320)
   		 {
   			boxRenderer.load("OCRAStd10.bff", gl);
   			textRenderer.load("Verdana15.bff", gl);	
		    Log.i("Font", "...Success");
   		 }
   		 else if(screenWidth < 320 && screenHeight >= 400)
   		 {
   			boxRenderer.load("OCRAStd8.bff", gl);
   			textRenderer.load("Verdana12.bff", gl);	
		    Log.i("Font", "...Success");
   		 }
   		 else if(screenHeight <= 320)
   		 {
   			 	boxRenderer.load("OCRAStd7.bff", gl);
   			 	textRenderer.load("Verdana10.bff", gl);
   			 	Log.i("Font", "...Success");
   		 }
         
       	 else   {
   		boxRenderer.load("OCRAStd15.bff", gl);
		textRenderer.load("Verdana23.bff", gl);
		// Only this fallback sets the scale, from screenScaleY. Every other branch leaves fontScale and
		// fontScaleY at the values they already hold.
		fontScale = screenScaleY;
		fontScaleY = fontScale;
		Log.i("Font", "...Success");

   			}
			} 
         
         catch (IOException e) {
			// A missing or unreadable font is only logged, and the scale, colour and ready flags
			// below are still applied.
			e.printStackTrace();
            Log.i("Font", "...Failed");

		}
         
         Log.i("Starship Commander", "screen size: " + Float.toString(screenWidth) + "x" + Float.toString(screenHeight));
         Log.i("Starship Commander", "font scale: " + Float.toString(fontScale));

         // boxRenderer takes fontScaleY for both axes.
         boxRenderer.setScale(fontScaleY, fontScaleY);
         boxRenderer.setColor(0.5f, 0.5f, 0.5f, 0.5f);
         
    	textRenderer.setScale(fontScale, fontScale);
       	       
        menuLoaded = true;
        adTimer = 0f;
        skipIntroFrame = false;
        // screenState is static, so this reset is shared by every instance.
        screenState = 0;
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
        atlas.parts[0].width = 0x7;
        atlas.parts[0].height = 0x1E;
        atlas.parts[0].textureId = 2130837627;

        atlas.parts[1] = atlas.new MeshPart();
        atlas.parts[1].width = 0x9;
        atlas.parts[1].height = 0x15;
        atlas.parts[1].textureId = 2130837650;

        atlas.parts[2] = atlas.new MeshPart();
        atlas.parts[2].width = 0x11;
        atlas.parts[2].height = 0x11;
        atlas.parts[2].textureId = 2130837641;

        atlas.parts[3] = atlas.new MeshPart();
        atlas.parts[3].width = 0x1C;
        atlas.parts[3].height = 0x10;
        atlas.parts[3].textureId = 2130837638;

        atlas.parts[4] = atlas.new MeshPart();
        atlas.parts[4].width = 0x14;
        atlas.parts[4].height = 0x15;
        atlas.parts[4].textureId = 2130837613;

        atlas.parts[5] = atlas.new MeshPart();
        atlas.parts[5].width = 0xA;
        atlas.parts[5].height = 0x1E;
        atlas.parts[5].textureId = 2130837647;

        atlas.parts[6] = atlas.new MeshPart();
        atlas.parts[6].width = 0x20;
        atlas.parts[6].height = 0x20;
        atlas.parts[6].textureId = 2130837639;

        atlas.parts[7] = atlas.new MeshPart();
        atlas.parts[7].width = 0xA;
        atlas.parts[7].height = 0x12;
        atlas.parts[7].textureId = 2130837622;

        atlas.parts[8] = atlas.new MeshPart();
        atlas.parts[8].width = 0xA;
        atlas.parts[8].height = 0x1E;
        atlas.parts[8].textureId = 2130837620;

        atlas.parts[9] = atlas.new MeshPart();
        atlas.parts[9].width = 0xF;
        atlas.parts[9].height = 0x28;
        atlas.parts[9].textureId = 2130837626;

        atlas.parts[10] = atlas.new MeshPart();
        atlas.parts[10].width = 0x8;
        atlas.parts[10].height = 0x50;
        atlas.parts[10].textureId = 2130837642;

        atlas.parts[11] = atlas.new MeshPart();
        atlas.parts[11].width = 0x10;
        atlas.parts[11].height = 0x80;
        atlas.parts[11].textureId = 2130837636;

        atlas.parts[12] = atlas.new MeshPart();
        atlas.parts[12].width = 0x48;
        atlas.parts[12].height = 0x4D;
        atlas.parts[12].textureId = 2130837635;

        atlas.parts[13] = atlas.new MeshPart();
        atlas.parts[13].width = 0x9A;
        atlas.parts[13].height = 0x356;
        atlas.parts[13].textureId = 2130837617;

        atlas.parts[14] = atlas.new MeshPart();
        atlas.parts[14].width = 0xA;
        atlas.parts[14].height = 0x1E;
        atlas.parts[14].textureId = 2130837637;

        atlas.parts[15] = atlas.new MeshPart();
        atlas.parts[15].width = 0x16;
        atlas.parts[15].height = 0x19;
        atlas.parts[15].textureId = 2130837624;

        atlas.parts[16] = atlas.new MeshPart();
        atlas.parts[16].width = 0x16;
        atlas.parts[16].height = 0x19;
        atlas.parts[16].textureId = 2130837644;

        atlas.parts[17] = atlas.new MeshPart();
        atlas.parts[17].width = 0x11;
        atlas.parts[17].height = 0x10;
        atlas.parts[17].textureId = 2130837619;

        atlas.parts[18] = atlas.new MeshPart();
        atlas.parts[18].width = 0xC;
        atlas.parts[18].height = 0x1E;
        atlas.parts[18].textureId = 2130837654;

        atlas.parts[19] = atlas.new MeshPart();
        atlas.parts[19].width = 0x24;
        atlas.parts[19].height = 0xD;
        atlas.parts[19].textureId = 2130837648;

        atlas.parts[20] = atlas.new MeshPart();
        atlas.parts[20].width = 0x40;
        atlas.parts[20].height = 0x40;
        atlas.parts[20].textureId = 2130837646;

        atlas.parts[21] = atlas.new MeshPart();
        atlas.parts[21].width = 0x24;
        atlas.parts[21].height = 0xD;
        atlas.parts[21].textureId = 2130837649;

        atlas.parts[22] = atlas.new MeshPart();
        atlas.parts[22].width = 0x40;
        atlas.parts[22].height = 0x40;
        atlas.parts[22].textureId = 2130837618;

        atlas.parts[23] = atlas.new MeshPart();
        atlas.parts[23].width = 0x18;
        atlas.parts[23].height = 0x16;
        atlas.parts[23].textureId = 2130837621;

        atlas.parts[24] = atlas.new MeshPart();
        atlas.parts[24].width = 0x10;
        atlas.parts[24].height = 0x18;
        atlas.parts[24].textureId = 2130837653;

        atlas.parts[25] = atlas.new MeshPart();
        atlas.parts[25].width = 0xA;
        atlas.parts[25].height = 0x1E;
        atlas.parts[25].textureId = 2130837655;

        atlas.parts[26] = atlas.new MeshPart();
        atlas.parts[26].width = 0xA;
        atlas.parts[26].height = 0x1E;
        atlas.parts[26].textureId = 2130837623;

        atlas.parts[27] = atlas.new MeshPart();
        atlas.parts[27].width = 0xA;
        atlas.parts[27].height = 0x1E;
        atlas.parts[27].textureId = 2130837643;

        atlas.parts[28] = atlas.new MeshPart();
        atlas.parts[28].width = 0xA;
        atlas.parts[28].height = 0x1E;
        atlas.parts[28].textureId = 2130837628;

        atlas.parts[29] = atlas.new MeshPart();
        atlas.parts[29].width = 0xA;
        atlas.parts[29].height = 0x1E;
        atlas.parts[29].textureId = 2130837616;

        atlas.parts[30] = atlas.new MeshPart();
        atlas.parts[30].width = 0x18;
        atlas.parts[30].height = 0x18;
        atlas.parts[30].textureId = 2130837615;

        atlas.parts[31] = atlas.new MeshPart();
        atlas.parts[31].width = 0x18;
        atlas.parts[31].height = 0x18;
        atlas.parts[31].textureId = 2130837625;

        atlas.parts[32] = atlas.new MeshPart();
        atlas.parts[32].width = 0x18;
        atlas.parts[32].height = 0x18;
        atlas.parts[32].textureId = 2130837645;

        atlas.parts[33] = atlas.new MeshPart();
        atlas.parts[33].width = 0xC;
        atlas.parts[33].height = 0x14;
        atlas.parts[33].textureId = 2130837651;

        atlas.parts[34] = atlas.new MeshPart();
        atlas.parts[34].width = 0x9;
        atlas.parts[34].height = 0x15;
        atlas.parts[34].textureId = 2130837652;

        atlas.parts[35] = atlas.new MeshPart();
        atlas.parts[35].width = 0x40;
        atlas.parts[35].height = 0x40;
        atlas.parts[35].textureId = 2130838272;

        atlas.parts[36] = atlas.new MeshPart();
        atlas.parts[36].width = 0x1E;
        atlas.parts[36].height = 0x1B;
        atlas.parts[36].textureId = 2130838215;

        atlas.parts[37] = atlas.new MeshPart();
        atlas.parts[37].width = 0x14;
        atlas.parts[37].height = 0x15;
        atlas.parts[37].textureId = 2130837614;

        atlas.parts[38] = atlas.new MeshPart();
        atlas.parts[38].width = 0x20;
        atlas.parts[38].height = 0x20;
        atlas.parts[38].textureId = 2130837640;

        entityDefs.defineTypes();

		// Load general Render graphics
		this.gaugeSegment.loadTexture(gl, this.context, 2130837923);
		this.hullGauge.loadTexture(gl, this.context, 2130838522);
        this.shieldGauge.loadTexture(gl, this.context, 2130838523);
		this.hudPanel.loadTexture(gl, this.context, 2130838521);
        this.emptySlot.loadTexture(gl, this.context, 2130837807);
        this.coinSprite.loadTexture(gl, this.context, 2130838057);
 		this.barLeft.loadTexture(gl, this.context, 2130838534);
		this.barRight.loadTexture(gl, this.context, 2130838503);
        this.shadowSprite.loadTexture(gl, this.context, 2130838502);
		this.clearedBanner.loadTexture(gl, this.context, 2130838101);
        this.failedBanner.loadTexture(gl, this.context, 2130838102);
        this.eventBanner.loadTexture(gl, this.context, 2130838543);

        // bannerSprite gets a texture only when bonusButtonActive is true. Otherwise it is left
        // unloaded.
        if (this.bonusButtonActive) {this.bannerSprite.loadTexture(gl, this.context,
				2130837920);}

		// Menu Graphics
		this.gameState.loadMenuGraphics(gl, this.context);

		this.gameState.loadMenu(gl, this.context, true);

            // This runs after GameMenu has built planets. It promotes planets[9] from kind 0 to 1 and
            // leaves any other kind unchanged.
            if (this.promoRedeemed[8]) {
			if (this.gameState.planets[9].kind == 0) {this.gameState.planets[9].kind = 1;}}

        this.assets.loadCatalog(gl, this.context);

		// resolution is static, so every GameSurfaceView instance shares the same scaled-texture
		// setting. It starts at 0.
		this.assets.loadShips(gl, this.context, GameSurfaceView.resolution);

		// Load purchase state from preferences
        this.fullVersion = this.prefs[0].getBoolean("Full_Version", false);
        // Keys missing from prefs[0] read as false, so an install with nothing stored starts with
        // no purchases.
        this.assets.extraShipUnlocked = this.prefs[0].getBoolean("Alienship_Purchased", false);
		this.assets.pentaFireUnlocked = this.prefs[0].getBoolean("Pentafire_Purchased", false);
        this.assets.wingsUnlocked = this.prefs[0].getBoolean("Wings_Purchased", false);
        this.assets.starFireUnlocked = this.prefs[0].getBoolean("Hexafire_Purchased", false);
        this.assets.primeShipUnlocked = this.prefs[0].getBoolean("Primeship_Purchased", false);
        this.assets.rocketUnlocked = this.prefs[0].getBoolean("Rocket_Purchased", false);
        // hasAnyPurchase is only ever set to true here. If no purchase flag is set, it keeps whatever
        // value it already had.
        if (this.fullVersion || this.assets.extraShipUnlocked || this.assets.pentaFireUnlocked
				|| this.assets.wingsUnlocked || this.assets.starFireUnlocked
				|| this.assets.primeShipUnlocked || this.assets.rocketUnlocked) {
            this.hasAnyPurchase = true;}

		// ============================================================
		// Shop Inventory
		// ============================================================
            this.assets.resetUnlocks();

            this.assets.markAvailable(0, this.promoRedeemed); // Load the inventory data

		// Split the old combined shop string of each profile into its sections
		for (int profileIdx = 1; profileIdx <= 3; profileIdx++) {
            // Runs only while the stored "Version" is below 103. A missing key reads as 111, so a
            // fresh install never enters this migration.
            if (this.prefs[0].getInt("Version", 111) < 103) {
                String shopState = this.prefs[profileIdx].getString(
						"SpaceShip_Shop", "");
				try {
                    // The old string is split at fixed offsets: 0–18 turrets (18 chars), 18–31
                    // modifiers (13), 31–76 specials (45), 76–127 upgrades (51) and 127–131 ships
                    // (4). Anything shorter than 131 chars, including the empty default, is left
                    // untouched. Chars past index 131 are dropped.
                    if (shopState.length() >= 131) {
                        this.prefs[profileIdx].edit()
						.putString("Shop_Turrets",
								shopState.substring(0, 18)).commit();
                        this.prefs[profileIdx].edit()
						.putString("Shop_Modifiers",
								shopState.substring(18, 31)).commit();
                        this.prefs[profileIdx].edit()
						.putString("Shop_Specials",
								shopState.substring(31, 76)).commit();
                        this.prefs[profileIdx].edit()
						.putString("Shop_Upgrades",
								shopState.substring(76, 127)).commit();
                        this.prefs[profileIdx].edit()
						.putString("Shop_Ships",
								shopState.substring(127, 131)).commit();
                        // The combined string is cleared only after all five section keys are
                        // committed. The empty value then fails the length check, so a later pass
                        // with an old "Version" leaves this profile alone.
                        this.prefs[profileIdx].edit()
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
                    this.assets.pentaFireUnlocked = true;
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
        this.animDefs.sets[0].numFrames = 0x10;
        this.animDefs.sets[0].frameWidth = 0x50;
        this.animDefs.sets[0].frameHeight = 0x50;
        // numFrames sizes both the frameIds and meshes arrays. frameWidth and frameHeight go to the
        // Sprite constructor. For set 0 that makes 16 sprites, each built as Sprite(80, 80).
        this.animDefs.sets[0].frameIds = new int[this.animDefs.sets[0].numFrames];

        this.animDefs.sets[0].frameIds[0x0] = 2130837812;
        this.animDefs.sets[0].frameIds[0x1] = 2130837813;
        this.animDefs.sets[0].frameIds[0x2] = 2130837814;
        this.animDefs.sets[0].frameIds[0x3] = 2130837815;
        this.animDefs.sets[0].frameIds[0x4] = 2130837816;
        this.animDefs.sets[0].frameIds[0x5] = 2130837817;
        this.animDefs.sets[0].frameIds[0x6] = 2130837818;
        this.animDefs.sets[0].frameIds[0x7] = 2130837819;
        this.animDefs.sets[0].frameIds[0x8] = 2130837820;
        this.animDefs.sets[0].frameIds[0x9] = 2130837821;
        this.animDefs.sets[0].frameIds[0xa] = 2130837822;
        this.animDefs.sets[0].frameIds[0xb] = 2130837823;
        this.animDefs.sets[0].frameIds[0xc] = 2130837824;
        this.animDefs.sets[0].frameIds[0xd] = 2130837825;
        this.animDefs.sets[0].frameIds[0xe] = 2130837826;
        this.animDefs.sets[0].frameIds[0xf] = 2130837827;

        this.animDefs.sets[0].meshes = new Sprite[this.animDefs.sets[0].numFrames];
		for (int i = 0; i < this.animDefs.sets[0].numFrames; i++) {
            this.animDefs.sets[0].meshes[i] = new Sprite(
                    this.animDefs.sets[0].frameWidth,
                    this.animDefs.sets[0].frameHeight);
            this.animDefs.sets[0].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].frameIds[i]);
		}

        this.animDefs.sets[1] = this.animDefs.new Keyframe();
        this.animDefs.sets[1].numFrames = 0x10;
        this.animDefs.sets[1].frameWidth = 0x50;
        this.animDefs.sets[1].frameHeight = 0x50;
        this.animDefs.sets[1].frameIds = new int[this.animDefs.sets[1].numFrames];

        this.animDefs.sets[1].frameIds[0x0] = 2130837828;
        this.animDefs.sets[1].frameIds[0x1] = 2130837829;
        this.animDefs.sets[1].frameIds[0x2] = 2130837830;
        this.animDefs.sets[1].frameIds[0x3] = 2130837831;
        this.animDefs.sets[1].frameIds[0x4] = 2130837832;
        this.animDefs.sets[1].frameIds[0x5] = 2130837833;
        this.animDefs.sets[1].frameIds[0x6] = 2130837834;
        this.animDefs.sets[1].frameIds[0x7] = 2130837835;
        this.animDefs.sets[1].frameIds[0x8] = 2130837836;
        this.animDefs.sets[1].frameIds[0x9] = 2130837837;
        this.animDefs.sets[1].frameIds[0xa] = 2130837838;
        this.animDefs.sets[1].frameIds[0xb] = 2130837839;
        this.animDefs.sets[1].frameIds[0xc] = 2130837840;
        this.animDefs.sets[1].frameIds[0xd] = 2130837841;
        this.animDefs.sets[1].frameIds[0xe] = 2130837842;
        this.animDefs.sets[1].frameIds[0xf] = 2130837843;

        this.animDefs.sets[1].meshes = new Sprite[this.animDefs.sets[1].numFrames];
		for (int i = 0; i < this.animDefs.sets[1].numFrames; i++) {
            this.animDefs.sets[1].meshes[i] = new Sprite(
                    this.animDefs.sets[1].frameWidth,
                    this.animDefs.sets[1].frameHeight);
            this.animDefs.sets[1].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[1].frameIds[i]);
		}

        this.animDefs.sets[2] = this.animDefs.new Keyframe();
        this.animDefs.sets[2].numFrames = 0x10;
        this.animDefs.sets[2].frameWidth = 0x50;
        this.animDefs.sets[2].frameHeight = 0x50;
        this.animDefs.sets[2].frameIds = new int[this.animDefs.sets[2].numFrames];

        this.animDefs.sets[2].frameIds[0x0] = 2130837844;
        this.animDefs.sets[2].frameIds[0x1] = 2130837845;
        this.animDefs.sets[2].frameIds[0x2] = 2130837846;
        this.animDefs.sets[2].frameIds[0x3] = 2130837847;
        this.animDefs.sets[2].frameIds[0x4] = 2130837848;
        this.animDefs.sets[2].frameIds[0x5] = 2130837849;
        this.animDefs.sets[2].frameIds[0x6] = 2130837850;
        this.animDefs.sets[2].frameIds[0x7] = 2130837851;
        this.animDefs.sets[2].frameIds[0x8] = 2130837852;
        this.animDefs.sets[2].frameIds[0x9] = 2130837853;
        this.animDefs.sets[2].frameIds[0xa] = 2130837854;
        this.animDefs.sets[2].frameIds[0xb] = 2130837855;
        this.animDefs.sets[2].frameIds[0xc] = 2130837856;
        this.animDefs.sets[2].frameIds[0xd] = 2130837857;
        this.animDefs.sets[2].frameIds[0xe] = 2130837858;
        this.animDefs.sets[2].frameIds[0xf] = 2130837859;

        this.animDefs.sets[2].meshes = new Sprite[this.animDefs.sets[2].numFrames];
		for (int i = 0; i < this.animDefs.sets[2].numFrames; i++) {
            this.animDefs.sets[2].meshes[i] = new Sprite(
                    this.animDefs.sets[2].frameWidth,
                    this.animDefs.sets[2].frameHeight);
            this.animDefs.sets[2].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[2].frameIds[i]);
		}

        this.animDefs.sets[3] = this.animDefs.new Keyframe();
        this.animDefs.sets[3].numFrames = 0x10;
        this.animDefs.sets[3].frameWidth = 0x50;
        this.animDefs.sets[3].frameHeight = 0x50;
        this.animDefs.sets[3].frameIds = new int[this.animDefs.sets[3].numFrames];

        this.animDefs.sets[3].frameIds[0x0] = 2130837860;
        this.animDefs.sets[3].frameIds[0x1] = 2130837861;
        this.animDefs.sets[3].frameIds[0x2] = 2130837862;
        this.animDefs.sets[3].frameIds[0x3] = 2130837863;
        this.animDefs.sets[3].frameIds[0x4] = 2130837864;
        this.animDefs.sets[3].frameIds[0x5] = 2130837865;
        this.animDefs.sets[3].frameIds[0x6] = 2130837866;
        this.animDefs.sets[3].frameIds[0x7] = 2130837867;
        this.animDefs.sets[3].frameIds[0x8] = 2130837868;
        this.animDefs.sets[3].frameIds[0x9] = 2130837869;
        this.animDefs.sets[3].frameIds[0xa] = 2130837870;
        this.animDefs.sets[3].frameIds[0xb] = 2130837871;
        this.animDefs.sets[3].frameIds[0xc] = 2130837872;
        this.animDefs.sets[3].frameIds[0xd] = 2130837873;
        this.animDefs.sets[3].frameIds[0xe] = 2130837874;
        this.animDefs.sets[3].frameIds[0xf] = 2130837875;

        this.animDefs.sets[3].meshes = new Sprite[this.animDefs.sets[3].numFrames];
		for (int i = 0; i < this.animDefs.sets[3].numFrames; i++) {
            this.animDefs.sets[3].meshes[i] = new Sprite(
                    this.animDefs.sets[3].frameWidth,
                    this.animDefs.sets[3].frameHeight);
            this.animDefs.sets[3].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[3].frameIds[i]);
		}

        this.animDefs.sets[4] = this.animDefs.new Keyframe();
        this.animDefs.sets[4].numFrames = 0x10;
        this.animDefs.sets[4].frameWidth = 0x50;
        this.animDefs.sets[4].frameHeight = 0x50;
        this.animDefs.sets[4].meshes = new Sprite[this.animDefs.sets[4].numFrames];
		for (int i = 0; i < this.animDefs.sets[4].numFrames; i++) {
            this.animDefs.sets[4].meshes[i] = new Sprite(
                    this.animDefs.sets[4].frameWidth,
                    this.animDefs.sets[4].frameHeight);
            this.animDefs.sets[4].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].frameIds[i]);
		}
        // Sets 4 to 8 differ only in these three values: set 4 (1, 1, 0), set 5 (1, 0, 0), set 6
        // (0, 0, 1), set 7 (0, 1, 0) and set 8 (1, 0, 1). Sets 0 to 3, 9 and 10 never set them
        // here.
        this.animDefs.sets[4].tintRed = 1.0f;
        this.animDefs.sets[4].tintGreen = 1.0f;
        this.animDefs.sets[4].tintBlue = 0.0f;

        this.animDefs.sets[5] = this.animDefs.new Keyframe();
        this.animDefs.sets[5].numFrames = 0x10;
        this.animDefs.sets[5].frameWidth = 0x50;
        this.animDefs.sets[5].frameHeight = 0x50;
        this.animDefs.sets[5].meshes = new Sprite[this.animDefs.sets[5].numFrames];
		for (int i = 0; i < this.animDefs.sets[5].numFrames; i++) {
            this.animDefs.sets[5].meshes[i] = new Sprite(
                    this.animDefs.sets[5].frameWidth,
                    this.animDefs.sets[5].frameHeight);
            this.animDefs.sets[5].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].frameIds[i]);
		}
        this.animDefs.sets[5].tintRed = 1.0f;
        this.animDefs.sets[5].tintGreen = 0.0f;
        this.animDefs.sets[5].tintBlue = 0.0f;

        this.animDefs.sets[6] = this.animDefs.new Keyframe();
        this.animDefs.sets[6].numFrames = 0x10;
        this.animDefs.sets[6].frameWidth = 0x50;
        this.animDefs.sets[6].frameHeight = 0x50;
        this.animDefs.sets[6].meshes = new Sprite[this.animDefs.sets[6].numFrames];
		for (int i = 0; i < this.animDefs.sets[6].numFrames; i++) {
            this.animDefs.sets[6].meshes[i] = new Sprite(
                    this.animDefs.sets[6].frameWidth,
                    this.animDefs.sets[6].frameHeight);
            this.animDefs.sets[6].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].frameIds[i]);
		}
        this.animDefs.sets[6].tintRed = 0.0f;
        this.animDefs.sets[6].tintGreen = 0.0f;
        this.animDefs.sets[6].tintBlue = 1.0f;

        this.animDefs.sets[7] = this.animDefs.new Keyframe();
        this.animDefs.sets[7].numFrames = 0x10;
        this.animDefs.sets[7].frameWidth = 0x50;
        this.animDefs.sets[7].frameHeight = 0x50;
        this.animDefs.sets[7].meshes = new Sprite[this.animDefs.sets[7].numFrames];
		for (int i = 0; i < this.animDefs.sets[7].numFrames; i++) {
            this.animDefs.sets[7].meshes[i] = new Sprite(
                    this.animDefs.sets[7].frameWidth,
                    this.animDefs.sets[7].frameHeight);
            this.animDefs.sets[7].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].frameIds[i]);
		}
        this.animDefs.sets[7].tintRed = 0.0f;
        this.animDefs.sets[7].tintGreen = 1.0f;
        this.animDefs.sets[7].tintBlue = 0.0f;

        this.animDefs.sets[8] = this.animDefs.new Keyframe();
        this.animDefs.sets[8].numFrames = 0x10;
        this.animDefs.sets[8].frameWidth = 0x50;
        this.animDefs.sets[8].frameHeight = 0x50;
        this.animDefs.sets[8].meshes = new Sprite[this.animDefs.sets[8].numFrames];
		for (int i = 0; i < this.animDefs.sets[8].numFrames; i++) {
            this.animDefs.sets[8].meshes[i] = new Sprite(
                    this.animDefs.sets[8].frameWidth,
                    this.animDefs.sets[8].frameHeight);
            this.animDefs.sets[8].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[0].frameIds[i]);
		}
        this.animDefs.sets[8].tintRed = 1.0f;
        this.animDefs.sets[8].tintGreen = 0.0f;
        this.animDefs.sets[8].tintBlue = 1.0f;

        // Set 9 holds 4 sprites, each Sprite(64, 64).
        this.animDefs.sets[9] = this.animDefs.new Keyframe();
        this.animDefs.sets[9].numFrames = 0x4;
        this.animDefs.sets[9].frameWidth = 0x40;
        this.animDefs.sets[9].frameHeight = 0x40;
        this.animDefs.sets[9].frameIds = new int[this.animDefs.sets[9].numFrames];

        this.animDefs.sets[9].frameIds[0x0] = 2130837803;
        this.animDefs.sets[9].frameIds[0x1] = 2130837804;
        this.animDefs.sets[9].frameIds[0x2] = 2130837805;
        this.animDefs.sets[9].frameIds[0x3] = 2130837806;
        this.animDefs.sets[9].meshes = new Sprite[this.animDefs.sets[9].numFrames];
		for (int i = 0; i < this.animDefs.sets[9].numFrames; i++) {
            this.animDefs.sets[9].meshes[i] = new Sprite(
                    this.animDefs.sets[9].frameWidth,
                    this.animDefs.sets[9].frameHeight);
            this.animDefs.sets[9].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[9].frameIds[i]);
		}
        // Set 10 holds a single sprite, built as Sprite(128, 128).
        this.animDefs.sets[10] = this.animDefs.new Keyframe();
        this.animDefs.sets[10].numFrames = 0x1;
        this.animDefs.sets[10].frameWidth = 0x80;
        this.animDefs.sets[10].frameHeight = 0x80;
        this.animDefs.sets[10].frameIds = new int[this.animDefs.sets[10].numFrames];

        this.animDefs.sets[10].frameIds[0x0] = 2130837922;
        this.animDefs.sets[10].meshes = new Sprite[this.animDefs.sets[10].numFrames];
		for (int i = 0; i < this.animDefs.sets[10].numFrames; i++) {
            this.animDefs.sets[10].meshes[i] = new Sprite(
                    this.animDefs.sets[10].frameWidth,
                    this.animDefs.sets[10].frameHeight);
            this.animDefs.sets[10].meshes[i].loadTexture(gl, this.context,
                    this.animDefs.sets[10].frameIds[i]);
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
        this.screenLoadPending = true;
        // skipIntroFrame is set to true only once every texture and animation set above has loaded.
        this.skipIntroFrame = true;
        this.introClockPending = false;
        GameSurfaceView.screenState = 0x2c7;

}
  
  private void loadMusic(int music,boolean playNow) {
    final AssetFileDescriptor afd=context.getResources().openRawResourceFd(music);
    try {
      // setDataSource is only valid on an idle player, so reset must come first when a track is
      // already loaded.
      musicPlayer.reset();
      musicPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getDeclaredLength());
      // prepare blocks until the track is ready. Any failure is only printed, leaving the player
      // without this track.
      musicPlayer.prepare();
      musicPlayer.setLooping(true);
      musicPlayer.setVolume(volume,volume);
      afd.close();
      Log.e("MediaPlayer","media file loaded");
      if(playNow)musicPlayer.start();
      Log.e("MediaPlayer","media file started");
    } catch(final Exception e) {
      e.printStackTrace();
    }
  }
  
  private static long millis() {
    // nanoTime is monotonic and unrelated to wall-clock time, so use these values only for
    // intervals.
    return System.nanoTime()/1000000;
  }
  
  // Groups the digits in threes with commas; the flag is not used.
  private static String formatNumber(long value,boolean flag) {
    String remaining=Long.toString(value);
    String result="";
    while(remaining.length()>3) {
      final String snip=remaining.substring(remaining.length()-3);
      remaining=remaining.substring(0,remaining.length()-3);
      result=","+snip+result;
    }
    if(remaining.length()>0) result=remaining+result;
    return result;
  }
  
  private static long daysBetween(Calendar startDate,Calendar endDate) {
    // The start is cloned so the caller's calendar is not moved. Each started day counts, so 47
    // hours apart gives 2, and a start not before the end gives 0.
    Calendar date=(Calendar)startDate.clone();
    long days=0;
    while(date.before(endDate)) {
      date.add(Calendar.DAY_OF_MONTH,1);
      days++;
    }
    return days;
  }
  
  public final void saveProfile(int type) {
    // Profiles are 1 to 3; any other value falls back to profile 1. Slot 0 of prefs holds data
    // shared by all profiles, such as the promo flags.
    if(currentProfile<=0||currentProfile>3) currentProfile=1;
    try {
      if(prefs[currentProfile]==null) {
        if(currentProfile==1) prefs[1]=context.getSharedPreferences("Profile1",Context.MODE_PRIVATE);
        if(currentProfile==2) prefs[2]=context.getSharedPreferences("Profile2",Context.MODE_PRIVATE);
        if(currentProfile==3) prefs[3]=context.getSharedPreferences("Profile3",Context.MODE_PRIVATE);
      }
    } catch(final Exception e) {
    }
    // Each type saves one group of keys. Every key is written by its own edit and commit, so the
    // keys of a group are not saved as a single unit.
    if(type==0) {
      prefs[currentProfile].edit().putInt("SpaceShip_Type",player.ship).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_TurretNum",player.primaryCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret1",player.weaponSlots[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret2",player.weaponSlots[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret3",player.weaponSlots[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret4",player.weaponSlots[3]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_ModifierNum",player.fireModeCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Modifier1",player.fireModeSlots[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Modifier2",player.fireModeSlots[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Modifier3",player.fireModeSlots[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_SpecialNum",player.skillCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special1",player.skills[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special2",player.skills[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special3",player.skills[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special4",player.skills[3]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_UpgradeNum",player.upgradeCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade1",player.upgradeSlots[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade2",player.upgradeSlots[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade3",player.upgradeSlots[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade4",player.upgradeSlots[3]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade5",player.upgradeSlots[4]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade6",player.upgradeSlots[5]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade7",player.upgradeSlots[6]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade8",player.upgradeSlots[7]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_ActiveTurret",player.activeSlot).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_ActiveModifier",player.activeFireMode).commit();
      // One '0' or '1' per shop item, in index order, with fixed lengths of 18, 14, 49, 52 and 6.
      // For example, owning only turrets 0 and 2 gives "101" followed by fifteen '0's.
      String data="";
      for(int i=0;i<assets.weaponCount;i++)
        if(assets.weapons[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Turrets",data).commit();
      data="";
      for(int i=0;i<assets.fireModeCount;i++)
        if(assets.fireModes[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Modifiers",data).commit();
      data="";
      for(int i=0;i<assets.gadgetCount;i++)
        if(assets.gadgets[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Specials",data).commit();
      data="";
      for(int i=0;i<assets.upgradeCount;i++)
        if(assets.upgrades[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Upgrades",data).commit();
      data="";
      for(int i=0;i<assets.shipCount;i++)
        if(assets.ships[i].unlocked) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Ships",data).commit();
      prefs[currentProfile].edit().putLong("LY",credits).commit();
    } else if(type==1) {
      String data;
      int count=0;
      data="";
      // Position i stands for galaxy i, which is how loadProfile reads it back. States other than
      // 0, 1 and 2 add no character. Galaxy_Completed counts the galaxies in state 2.
      for(int i=0;i<16;i++) {
        if(gameState.nodes[i].state==0) data+="0";
        else if(gameState.nodes[i].state==1) data+="1";
        else if(gameState.nodes[i].state==2) {
          data+="2";
          count++;
        }
      }
      prefs[currentProfile].edit().putString("Galaxy_Status",data).commit();
      prefs[currentProfile].edit().putInt("Galaxy_Completed",count).commit();
      prefs[currentProfile].edit().putLong("LY",credits).commit();
    } else if(type==2) {
      String data;
      int count=0;
      long total=0;
      data="";
      // Statuses 2, 3 and 4 all count as completed missions.
      for(int i=0;i<108;i++) {
        if(gameState.planets[i].grade==0) data+="0";
        else if(gameState.planets[i].grade==1) data+="1";
        else if(gameState.planets[i].grade==2) {
          data+="2";
          count++;
        } else if(gameState.planets[i].grade==3) {
          data+="3";
          count++;
        } else if(gameState.planets[i].grade==4) {
          data+="4";
          count++;
        }
      }
      prefs[currentProfile].edit().putString("Mission_Status",data).commit();
      prefs[currentProfile].edit().putInt("Mission_Completed",count).commit();
      data="";
      for(int i=0;i<108;i++) {
        // Highscores are space-separated with a trailing space, e.g. "120 0 45 ". The total is
        // summed as a long.
        data+=Integer.toString(gameState.planets[i].bestRun)+" ";
        total+=gameState.planets[i].bestRun;
      }
      prefs[currentProfile].edit().putString("Mission_Highscore",data).commit();
      prefs[currentProfile].edit().putLong("Mission_Totalscore",total).commit();
      prefs[currentProfile].edit().putLong("LY",credits).commit();
    } else if(type==3) {
      String data;
      int count=0;
      data="";
      for(int i=0;i<108;i++) {
        if(gameState.planets[i].grade==0) data+="0";
        else if(gameState.planets[i].grade==1) data+="1";
        else if(gameState.planets[i].grade==2) {
          data+="2";
          count++;
        } else if(gameState.planets[i].grade==3) {
          data+="3";
          count++;
        } else if(gameState.planets[i].grade==4) {
          data+="4";
          count++;
        }
      }
      prefs[currentProfile].edit().putString("Mission_Status",data).commit();
      prefs[currentProfile].edit().putInt("Mission_Completed",count).commit();
    } else if(type==4) {
      prefs[currentProfile].edit().putLong("LY",credits).commit();
    } else if(type==5) {
      String data="";
      for(int i=0;i<12;i++)
        if(promoRedeemed[i]) data+="1";
        else data+="0";
      // Promo flags go to prefs[0], not to the current profile.
      prefs[0].edit().putString("Promo",data).commit();
    } else if(type==6) {
      prefs[currentProfile].edit().putInt("Survival_Level",survivalStage).commit();
      prefs[currentProfile].edit().putInt("Survival_Difficulty",survivalRound).commit();
    } else if(type==7) {
      prefs[currentProfile].edit().putBoolean("Chaos",chaosActive).commit();
    }
  }
  
  private void loadProfile() {
    // These defaults describe a fresh profile. -1 marks an empty slot.
    player.ship=prefs[currentProfile].getInt("SpaceShip_Type",0);
    player.primaryCount=prefs[currentProfile].getInt("SpaceShip_TurretNum",2);
    player.weaponSlots[0]=prefs[currentProfile].getInt("SpaceShip_Turret1",0);
    player.weaponSlots[1]=prefs[currentProfile].getInt("SpaceShip_Turret2",-1);
    player.weaponSlots[2]=prefs[currentProfile].getInt("SpaceShip_Turret3",-1);
    player.weaponSlots[3]=prefs[currentProfile].getInt("SpaceShip_Turret4",-1);
    player.fireModeCount=prefs[currentProfile].getInt("SpaceShip_ModifierNum",2);
    player.fireModeSlots[0]=prefs[currentProfile].getInt("SpaceShip_Modifier1",0);
    player.fireModeSlots[1]=prefs[currentProfile].getInt("SpaceShip_Modifier2",-1);
    player.fireModeSlots[2]=prefs[currentProfile].getInt("SpaceShip_Modifier3",-1);
    player.skillCount=prefs[currentProfile].getInt("SpaceShip_SpecialNum",3);
    player.skills[0]=prefs[currentProfile].getInt("SpaceShip_Special1",7);
    player.skills[1]=prefs[currentProfile].getInt("SpaceShip_Special2",0);
    player.skills[2]=prefs[currentProfile].getInt("SpaceShip_Special3",4);
    player.skills[3]=prefs[currentProfile].getInt("SpaceShip_Special4",-1);
    player.upgradeCount=prefs[currentProfile].getInt("SpaceShip_UpgradeNum",5);
    player.upgradeSlots[0]=prefs[currentProfile].getInt("SpaceShip_Upgrade1",-1);
    player.upgradeSlots[1]=prefs[currentProfile].getInt("SpaceShip_Upgrade2",-1);
    player.upgradeSlots[2]=prefs[currentProfile].getInt("SpaceShip_Upgrade3",-1);
    player.upgradeSlots[3]=prefs[currentProfile].getInt("SpaceShip_Upgrade4",-1);
    player.upgradeSlots[4]=prefs[currentProfile].getInt("SpaceShip_Upgrade5",-1);
    player.upgradeSlots[5]=prefs[currentProfile].getInt("SpaceShip_Upgrade6",-1);
    player.upgradeSlots[6]=prefs[currentProfile].getInt("SpaceShip_Upgrade7",-1);
    player.upgradeSlots[7]=prefs[currentProfile].getInt("SpaceShip_Upgrade8",-1);
    player.activeSlot=prefs[currentProfile].getInt("SpaceShip_ActiveTurret",0);
    player.activeFireMode=prefs[currentProfile].getInt("SpaceShip_ActiveModifier",0);
    final boolean wasChaosMode=chaosActive;
    chaosActive=prefs[currentProfile].getBoolean("Chaos",false);
    // menuBackgroundStale asks onDrawFrame to reload the menu background for the new chaos state.
    if(wasChaosMode&&!chaosActive) menuBackgroundStale=true;
    else if(!wasChaosMode&&chaosActive) menuBackgroundStale=true;
    Log.i("SC","Chaos switch is"+Boolean.toString(menuBackgroundStale));
    
    if(chaosActive) dropRateFactor=5.0f;
    else dropRateFactor=3.0f;
    
    String data=prefs[currentProfile].getString("Shop_Turrets","");
    // One character per item, read only up to the shorter of the item count and the stored string.
    // Items past the end keep their current value, any digit other than 1 means not owned, and a
    // non-digit character throws from Integer.valueOf.
    for(int i=0,k=0;i<assets.weaponCount&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.weapons[i].owned=true;
      else assets.weapons[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Modifiers","");
    for(int i=0,k=0;i<assets.fireModeCount&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.fireModes[i].owned=true;
      else assets.fireModes[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Specials","");
    for(int i=0,k=0;i<assets.gadgetCount&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.gadgets[i].owned=true;
      else assets.gadgets[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Upgrades","");
    for(int i=0,k=0;i<assets.upgradeCount&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.upgrades[i].owned=true;
      else assets.upgrades[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Ships","");
    for(int i=0,k=0;i<assets.shipCount&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.ships[i].unlocked=true;
      else assets.ships[i].unlocked=false;
    // anyPromoUnlocked is only set to true here, never back to false.
    for(int i=0;i<12;i++)
      if(promoRedeemed[i]) anyPromoUnlocked=true;
    
    //Unlock items granted by the bonus flags
    if(assets.extraShipUnlocked) assets.ships[3].unlocked=true;
    if(assets.pentaFireUnlocked) assets.fireModes[12].owned=true;
    if(assets.wingsUnlocked) assets.upgrades[51].owned=true;
    if(assets.starFireUnlocked) assets.fireModes[13].owned=true;
    if(assets.primeShipUnlocked) assets.ships[5].unlocked=true;
    if(assets.rocketUnlocked) assets.gadgets[48].owned=true;
    
    // A profile with no saved credits starts with 10000.
    credits=prefs[currentProfile].getLong("LY",10000);
    
    int maxLevel=0;
    data=prefs[currentProfile].getString("Galaxy_Status","");
    for(int i=0;i<data.length();i++) {
      if(Integer.valueOf(data.substring(i,i+1))==0&&i<16)
        gameState.nodes[i].state=0;
      if(Integer.valueOf(data.substring(i,i+1))==1&&i<16)
        gameState.nodes[i].state=1;
      // maxLevel ends as the highest tier among completed galaxies. Characters past index 15 are
      // still parsed but ignored.
      if(Integer.valueOf(data.substring(i,i+1))==2&&i<16) {
        gameState.nodes[i].state=2;
        if(gameState.nodes[i].level>maxLevel) maxLevel=gameState.nodes[i].level;
      }
    }
    
    if(chaosActive) {
      // Chaos mode unlocks as if tier 10 had been reached, whatever the galaxies show.
      maxLevel=10;
      assets.markAvailable(maxLevel,promoRedeemed);
    } else {
      assets.markAvailable(maxLevel,promoRedeemed);
    }
    
    data=prefs[currentProfile].getString("Mission_Status","");
    for(int i=0;i<data.length();i++) {
      if(Integer.valueOf(data.substring(i,i+1))==0&&i<108)
        gameState.planets[i].grade=0;
      if(Integer.valueOf(data.substring(i,i+1))==1&&i<108)
        gameState.planets[i].grade=1;
      if(Integer.valueOf(data.substring(i,i+1))==2&&i<108)
        gameState.planets[i].grade=2;
      if(Integer.valueOf(data.substring(i,i+1))==3&&i<108)
        gameState.planets[i].grade=3;
      if(Integer.valueOf(data.substring(i,i+1))==4&&i<108)
        gameState.planets[i].grade=4;
    }
    data=prefs[currentProfile].getString("Mission_Highscore","");
    if(data!=""&&data.length()>0) {
      // The limit of 109 keeps the empty piece after the trailing space, so a full save splits
      // into 108 scores plus one empty string. A shorter list makes scores[i] throw for the
      // missing entries; each is caught alone and leaves that mission's highscore as it was.
      final String scores[]=data.split("\\s+",109);
      for(int i=0;i<108;i++)
        try {
          gameState.planets[i].bestRun=Integer.parseInt(scores[i]);
        } catch(final Exception e) {
          e.printStackTrace();
        }
    }
    
    survivalStage=prefs[currentProfile].getInt("Survival_Level",0);
    survivalRound=prefs[currentProfile].getInt("Survival_Difficulty",0);
    // Refreshes groups 0, 1 and 2 after all the stored state is in place.
    gameState.advanceTip(-1,0);
    gameState.advanceTip(-1,1);
    gameState.advanceTip(-1,2);
  }
  
  private void refreshShip()	{
    // When the ship has fewer slots of a kind than are counted now, every old slot of that kind is
    // set to -2 (empty) before the count shrinks. With equal or more slots the loadout is kept.
    if(assets.ships[player.ship].turretCount<player.primaryCount) {
      for(int i=0;i<player.primaryCount;i++)player.weaponSlots[i]=-2;
    }
    player.primaryCount=assets.ships[player.ship].turretCount;
    
    if(assets.ships[player.ship].modCount<player.fireModeCount){
      for(int i=0;i<player.fireModeCount;i++)player.fireModeSlots[i]=-2;
    }
    player.fireModeCount=assets.ships[player.ship].modCount;
    
    if(assets.ships[player.ship].specCount<player.skillCount) {
      for(int i=0;i<player.skillCount;i++)player.skills[i]=-2;
    }
    player.skillCount=assets.ships[player.ship].specCount;
    
    if(assets.ships[player.ship].upgradeCount<player.upgradeCount){
      for(int i=0;i<player.upgradeCount;i++)player.upgradeSlots[i]=-2;
    }
    player.upgradeCount=assets.ships[player.ship].upgradeCount;
    
    // When the active slot is empty, the first filled slot becomes active. If none are filled, the
    // index stays as it was.
    if(player.weaponSlots[player.activeSlot]<0) for(int i=0;i<player.primaryCount;i++)
      if(player.weaponSlots[i]>=0){player.activeSlot=i;break;}
    if(player.fireModeSlots[player.activeFireMode]<0) for(int i=0;i<player.fireModeCount;i++)
      if(player.fireModeSlots[i]>=0){player.activeFireMode=i;break;}
    // Ship types outside 0 to 2 keep the previous buttonItems.
    if(player.ship==0) {
      player.buttonItems[0]=0;
      player.buttonItems[1]=1;
      player.buttonItems[2]=2;
      player.buttonItems[3]=3;
    } else if(player.ship==1) {
      player.buttonItems[0]=2;
      player.buttonItems[1]=0;
      player.buttonItems[2]=1;
      player.buttonItems[3]=3;
    } else if(player.ship==2) {
      player.buttonItems[0]=2;
      player.buttonItems[1]=0;
      player.buttonItems[2]=1;
      player.buttonItems[3]=3;
    }
    
    player.maxHull=assets.ships[player.ship].hull;
    player.maxShield=assets.ships[player.ship].shield;
    player.moveSpeed=assets.ships[player.ship].speed;
    player.damageBonus=0.0f;
    player.scoreBonus=1.0f;
    
    player.fireRateBonus=0.0f;
    player.pickupBonus=1.0f;
    
    player.cooldownFactor=1.0f;
    player.speedBonus=0.0f;
    player.luck=0.0f;
    player.armor=1.0f;
    player.weakSpotChance=0;
    
    player.hasWingTurrets=false;
    player.shieldRegen=assets.ships[player.ship].shieldRecharge;
    player.hullRegen=0;
    
    // Sum the stats of every equipped upgrade
    for(int j=0;j<player.upgradeCount;j++){
      if(player.upgradeSlots[j]>=0) {
        player.maxHull=player.maxHull+assets.upgrades[player.upgradeSlots[j]].hullBonus;
        player.maxShield=player.maxShield+assets.upgrades[player.upgradeSlots[j]].shieldBonus;
        player.moveSpeed=player.moveSpeed+assets.upgrades[player.upgradeSlots[j]].speedBonus;
        
        player.damageBonus=player.damageBonus+assets.upgrades[player.upgradeSlots[j]].damageBonus;
        player.scoreBonus*=assets.upgrades[player.upgradeSlots[j]].lyBonus;
        
        player.fireRateBonus=player.fireRateBonus+assets.upgrades[player.upgradeSlots[j]].fireRateBonus;
        player.pickupBonus*=assets.upgrades[player.upgradeSlots[j]].storageBonus;
        
        player.luck=player.luck+assets.upgrades[player.upgradeSlots[j]].dropChanceBonus;
        player.speedBonus=player.speedBonus+assets.upgrades[player.upgradeSlots[j]].bulletSpeedBonus;
        player.cooldownFactor*=assets.upgrades[player.upgradeSlots[j]].cooldownMultiplier;
        player.armor*=assets.upgrades[player.upgradeSlots[j]].collisionMultiplier;
        player.weakSpotChance+=assets.upgrades[player.upgradeSlots[j]].weakSpotChance;
        
        player.shieldRegen=player.shieldRegen+assets.upgrades[player.upgradeSlots[j]].shieldRechargeBonus;
        player.hullRegen=player.hullRegen+assets.upgrades[player.upgradeSlots[j]].repairBonus;
        
        if(player.upgradeSlots[j]==51) player.hasWingTurrets=true;
      }
    }
    
    // Armor and shield are refilled to the new maximum, and the rebuilt loadout is saved as a
    // profile type 0 save.
    player.hull=player.maxHull;player.shield=player.maxShield;
    saveProfile(0);
  }


	
		/**
		 * Spawns one volley for player.fireModeSlots[player.activeFireMode] using weapon
		 * assets.weapons[player.weaponSlots[player.activeSlot]]. All of these indices must be in
		 * range, and the weapon's projectileSprite must index atlas.parts. Patterns 5, 6, 10, 11 and 13 read
		 * offsets rows 3 and 4, so their position slot needs at least five rows; the rest need
		 * rows 0 to 2. The extra-chance roll is made once, so every bullet in a volley shares the
		 * same factor.
		 */
		private void spawnBullets()
		{
			// Math.random() is in [0,1), so this gives 1..100. It gives 0 only when random()
			// returns exactly 0.0.
			int rand=(int)Math.ceil(Math.random()*100);
			
			// weakSpotChance is a percentage; on a hit the shot's value is doubled
			int factor=1;
			// The outer check means a weakSpotChance of 0 or below never doubles. With weakSpotChance
			// 25, rand values 1..24 pass, which is 24 of the 100 usual outcomes.
			if(player.weakSpotChance>0)
			if((rand<player.weakSpotChance))factor=2;
			// Only -1 through 13 are handled. Any other value adds no bullet, but the sound check
			// and the mainShotDue reset below still run.
			switch(player.fireModeSlots[player.activeFireMode])
			{
				// Spawns exactly what case 0 spawns: one straight shot from offsets row 0.
				case -1:
				{
					final Bullet b=new Bullet();
					b.active=true;
					// The weapon is looked up through two levels: activeSlot picks an entry of
					// weaponSlots, and that entry picks the weapon.
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					// Only spacing is multiplied by factor; the bonus is added once afterwards and
					// the cast drops any fraction. With spacing 5 and bonus 2.7 this gives 7
					// normally and 12 on a doubled shot.
					b.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					b.angle=0;
					// Subtracting half the sprite size centres the bullet on the offset point
					// rather than putting its corner there.
					b.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[b.sprite].width/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[b.sprite].height/2;
					b.velocityX=0;
					// At angle 0 the whole speed goes into alpha. With speed 3 and speedBonus 1
					// this is 8, the same magnitude every angled shot gets.
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					// This flag is only ever set to true here, never cleared, so non-piercing
					// bullets keep the constructor's false.
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					break;
				}
				
				case 0: // Single pattern
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[b.sprite].width/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[b.sprite].height/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					break;
				}
				
				// Two straight shots, one from each of offsets rows 1 and 2, with no centre shot.
				case 1: //Parallel Pattern
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].width/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].height/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					c.angle=0;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[c.sprite].width/2;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[c.sprite].height/2;
					c.velocityX=0;
					c.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					break;
				}
				// The ±30 velocities are 2s*(sin 30, cos 30) = (±1s, 1.732s), with s =
				// bulletSpeed+speedBonus. With s = 4 that is (±4, 6.928), a magnitude of 8, the same as
				// a straight shot. The sign of bottom follows the sign of angle.
				case 2: //S+30/R-30
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=-30;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].width/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].height/2.0f;
					b.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					b.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					c.angle=30;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[c.sprite].width/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[c.sprite].height/2.0f;
					c.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					c.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					break;
				}
				
				// Three straight shots from offsets rows 0, 1 and 2.
				case 3://Triple Pattern
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[b.sprite].width/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[b.sprite].height/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=0;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[c.sprite].width/2;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[c.sprite].height/2;
					c.velocityX=0;
					c.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=0;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[d.sprite].width/2;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[d.sprite].height/2;
					d.velocityX=0;
					d.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// One straight shot from row 0, plus the ±30 pair from rows 1 and 2.
				case 4: // S/S+30/R-30
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[b.sprite].width/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[b.sprite].height/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-30;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[c.sprite].width/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[c.sprite].height/2.0f;
					c.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					c.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=30;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[d.sprite].width/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[d.sprite].height/2.0f;
					d.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					d.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// The ±90 shots use rows 3 and 4. Their velocity is (±2s, 0), so alpha is zero and
				// they move only along the bottom component.
				case 5: // S/R/L
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[a.sprite].width/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[a.sprite].height/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=-90;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[b.sprite].width/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[b.sprite].height/2.0f;
					b.velocityX=-2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					b.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();	
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					c.angle=90;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[c.sprite].width/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[c.sprite].height/2.0f;
					c.velocityX=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					c.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					break;
				}
				
				// Combines the ±30 pair from rows 1 and 2 with the ±90 pair from rows 3 and 4.
				// There is no straight shot.
				case 6: //R/L/S+30/R-30
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=-30;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].width/2.0f;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].height/2.0f;
					a.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					a.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=30;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].width/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].height/2.0f;
					b.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					b.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-90;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[c.sprite].width/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[c.sprite].height/2.0f;
					c.velocityX=-2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					c.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=90;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[d.sprite].width/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[d.sprite].height/2.0f;
					d.velocityX=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					d.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// The straight and angled shots share rows 1 and 2, so each pair starts from the
				// same point and spreads apart only through its velocity.
				case 7: // Parallel + 30
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].width/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].height/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].width/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].height/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-30;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[c.sprite].width/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[c.sprite].height/2.0f;
					c.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					c.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=30;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[d.sprite].width/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[d.sprite].height/2.0f;
					d.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					d.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// 0.5176 and 1.9318 are 2*sin 15 and 2*cos 15. Their magnitude is about 2s, so
				// this narrow V keeps the same speed as straight shots.
				case 8: //V15
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=-15;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].width/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].height/2.0f;
					b.velocityX=-0.5176f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					b.velocityY=1.9318f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					a.angle=15;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[a.sprite].width/2.0f;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[a.sprite].height/2.0f;
					a.velocityX=0.5176f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					a.velocityY=1.9318f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)a.piercing=true;
					bullets.add(a);
					break;
				}
				// At ±60 the factors swap compared with ±30: bottom gets 2*sin 60 = 1.732 and
				// alpha gets 2*cos 60 = 1.0.
				case 9: // S/S+60/R-60
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[a.sprite].width/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[a.sprite].height/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();	
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=-60;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].width/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].height/2.0f;
					b.velocityX=-1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					b.velocityY=1.0f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					c.angle=60;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[c.sprite].width/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[c.sprite].height/2.0f;
					c.velocityX=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					c.velocityY=1.0f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					break;
					
				}
				
				// Two straight shots from rows 1 and 2, plus the ±90 pair from rows 3 and 4.
				case 10: //S/S/R/L
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].width/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].height/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].width/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].height/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-90;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[c.sprite].width/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[c.sprite].height/2.0f;
					c.velocityX=-2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					c.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();	
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=90;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[d.sprite].width/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[d.sprite].height/2.0f;
					d.velocityX=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					d.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				
				// Rows 3 and 4 are used here at ±60, not ±90, so these shots still have a forward
				// alpha of 1.0s.
				case 11: //V15+R/L
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=-15;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].width/2.0f;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].height/2.0f;
					a.velocityX=-0.5176f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					a.velocityY=1.9318f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=15;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].width/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].height/2.0f;
					b.velocityX=0.5176f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					b.velocityY=1.9318f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-60;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[c.sprite].width/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[c.sprite].height/2.0f;
					c.velocityX=-1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					c.velocityY=1.0f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();	
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=60;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[d.sprite].width/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[d.sprite].height/2.0f;
					d.velocityX=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					d.velocityY=1.0f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// Five bullets. Rows 1 and 2 each launch both a straight shot and a ±30 shot from
				// the same point.
				case 12: //S/S/S/S+30/R-30
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[a.sprite].width/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[a.sprite].height/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].width/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].height/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();	
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=0;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[c.sprite].width/2;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[c.sprite].height/2;
					c.velocityX=0;
					c.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					d.angle=-30;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[d.sprite].width/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[d.sprite].height/2.0f;
					d.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					d.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)d.piercing=true;
					bullets.add(d);
					
					final Bullet e=new Bullet();
					e.active=true;
					e.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					e.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					e.angle=30;
					e.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[e.sprite].width/2.0f;
					e.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[e.sprite].height/2.0f;
					e.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					e.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)e.piercing=true;
					bullets.add(e);
					break;
				}
				
				// Six bullets. Rows 3 and 4 each launch a ±90 shot and a ±150 shot from the same
				// point.
				case 13: // V+/R/L/back V
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=-30;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].width/2.0f;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].height/2.0f;
					a.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					a.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=30;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].width/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].height/2.0f;
					b.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					b.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-90;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[c.sprite].width/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[c.sprite].height/2.0f;
					c.velocityX=-2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					c.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=90;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[d.sprite].width/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[d.sprite].height/2.0f;
					d.velocityX=2*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					d.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)d.piercing=true;
					bullets.add(d);
					
					final Bullet e=new Bullet();
					e.active=true;
					e.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					e.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					// For ±150, 2*sin gives ∓1 and ±1 and 2*cos gives -1.732. The negative alpha
					// turns the forward component around, so these two fly backwards at 30 degrees
					// off the reverse direction.
					e.angle=-150;
					e.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[e.sprite].width/2.0f;
					e.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[e.sprite].height/2.0f;
					e.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					e.velocityY=-1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)e.piercing=true;
					bullets.add(e);
					
					final Bullet f=new Bullet();
					f.active=true;
					f.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					f.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					f.angle=150;
					f.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[f.sprite].width/2.0f;
					f.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[f.sprite].height/2.0f;
					f.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					f.velocityY=-1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].piercing)f.piercing=true;
					bullets.add(f);
					break;
				}
			}
			// Plays once per volley, not once per bullet. A shotSound of 0 or below keeps the weapon
			// silent even when sound is enabled.
			if(soundEnabled&&assets.weapons[player.weaponSlots[player.activeSlot]].shotSound>0)SoundManager.play(assets.weapons[player.weaponSlots[player.activeSlot]].shotSound, 1.0f);
			// Runs after every handled or unhandled pattern value. It is not reached only if an
			// exception escapes above.
			mainShotDue=false;
		
	}

    /**
     * Fires the extra guns only. It shoots nothing when neither hasWingTurrets nor multiShotActive is
     * on, and always clears sideShotDue.
     */
    private void fireExtraGuns() {
        int sprite = assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
        // These shots do half damage with integer division. Example: weapon damage 15 with no
        // bonus gives 7. Speed is doubled.
        int damage = (assets.weapons[player.weaponSlots[player.activeSlot]].damage + (int) player.damageBonus) / 2;
        float speed = (assets.weapons[player.weaponSlots[player.activeSlot]].bulletSpeed + player.speedBonus) * 2.0F;
        if (player.hasWingTurrets) {
            Bullet left = new Bullet();
            left.active = true;
            left.sprite = sprite;
            left.damage = damage;
            left.angle = 0.0F;
            // Subtracting half the sprite size centres the shot on the gun mount, shifted 15 to
            // the right.
            left.x = player.x + assets.ships[player.ship].turretPositions[0][0] + 15.0F - atlas.parts[left.sprite].width / 2;
            left.y = player.y + assets.ships[player.ship].turretPositions[0][1] - atlas.parts[left.sprite].height / 2;
            left.velocityX = 0.0F;
            left.velocityY = speed;
            bullets.add(left);
            Bullet right = new Bullet();
            right.active = true;
            right.sprite = sprite;
            right.damage = damage;
            right.angle = 0.0F;
            right.x = player.x + assets.ships[player.ship].turretPositions[1][0] + 15.0F - atlas.parts[right.sprite].width / 2;
            right.y = player.y + assets.ships[player.ship].turretPositions[1][1] - atlas.parts[right.sprite].height / 2;
            right.velocityX = 0.0F;
            right.velocityY = speed;
            bullets.add(right);
        }
        if (multiShotActive) {
            // side guns sit further out when the wing turrets are also mounted
            int spread;
            // Example: with the wing turrets the side shots start 40 further out than the wing-turret
            // shots. Without it they share the same mounts.
            if (player.hasWingTurrets) {
                spread = 40;
            } else {
                spread = 0;
            }
            Bullet left = new Bullet();
            left.active = true;
            left.sprite = sprite;
            left.damage = damage;
            left.angle = 0.0F;
            left.x = player.x + assets.ships[player.ship].turretPositions[0][0] + 15.0F - spread - atlas.parts[left.sprite].width / 2;
            left.y = player.y + assets.ships[player.ship].turretPositions[0][1] - atlas.parts[left.sprite].height / 2;
            left.velocityX = 0.0F;
            left.velocityY = speed;
            bullets.add(left);
            Bullet right = new Bullet();
            right.active = true;
            right.sprite = sprite;
            right.damage = damage;
            right.angle = 0.0F;
            right.x = spread + (player.x + assets.ships[player.ship].turretPositions[1][0] + 15.0F) - atlas.parts[right.sprite].width / 2;
            right.y = player.y + assets.ships[player.ship].turretPositions[1][1] - atlas.parts[right.sprite].height / 2;
            right.velocityX = 0.0F;
            right.velocityY = speed;
            bullets.add(right);
        }
        sideShotDue = false;
    }

    /**
     * Runs the skill in pendingSkill, or in queuedSkill when none is pending. It always ends with
     * pendingSkill at -1, and clears queuedSkill when that skill was the one used.
     */
    private void useSkill() {
        int slot = 0;
        // Set to 0 when nothing fired (a refund or an unknown id), which mutes the skill's sound
        // and vibration.
        int triggered = 1;
        if (pendingSkill < 0) {
            pendingSkill = queuedSkill;
        }
        dispatch: switch (pendingSkill) {
            case 0:
            case 1:
            case 2:
                if (!miningActive) {
                    Iterator<Enemy> iterator = enemies.iterator();
                    Enemy enemy;
                    // Locks onto the first lockable enemy whose y is below 640. If none qualifies,
                    // nothing is set and triggered stays 1.
                    do {
                        if (!iterator.hasNext()) {
                            break dispatch;
                        }
                        enemy = iterator.next();
                    } while (!(enemy.y < 640.0F) || !entityDefs.entityTypes[enemy.type].canDespawn);
                    miningActive = true;
                    enemy.marked = true;
                    miningEndTime = gameTime + assets.gadgets[pendingSkill].duration * 1000;
                    break;
                }
                // already active: give the cooldown back instead
                for (int index = 0; index < player.skillCount; index++) {
                    if (player.skills[index] == pendingSkill) {
                        // Example: cooldownFactor 1.0 and cooldown 10 give skillTimes = now -
                        // 9000.
                        player.skillTimes[index] = (long) (gameTime - player.cooldownFactor * assets.gadgets[player.skills[index]].cooldown * 1000.0F + 1000.0F);
                        // The matching slot is refunded and the switch is left straight away, so
                        // only the first slot with this skill is touched.
                        triggered = 0;
                        break dispatch;
                    }
                }
                triggered = 0;
                break;
            case 3:
                boosterActive = true;
                boosterPercent = 50.0F;
                boosterEndTime = gameTime + assets.gadgets[pendingSkill].duration * 1000;
                break;
            case 4:
            case 5:
            case 6:
                if (!shieldBoostActive) {
                    shieldBoostActive = true;
                    player.maxShield += 10;
                    player.shield += 10;
                    shieldBoostEndTime = gameTime + assets.gadgets[pendingSkill].duration * 1000;
                    break;
                }
                player.shield += 10;
                if (player.shield > player.maxShield) {
                    player.shield = player.maxShield;
                }
                shieldBoostEndTime = gameTime + assets.gadgets[pendingSkill].duration * 1000;
                break;
            case 7:
            case 8:
            case 9:
                {
                    Bullet shot = new Bullet();
                    shot.active = true;
                    shot.sprite = assets.gadgets[pendingSkill].projectileSprite;
                    shot.damage = assets.gadgets[pendingSkill].damage + (int) player.damageBonus;
                    shot.angle = 0.0F;
                    shot.x = player.x + assets.ships[player.ship].turretSlots[0][0] - atlas.parts[shot.sprite].width / 2;
                    shot.y = assets.ships[player.ship].turretSlots[0][1] + player.y - atlas.parts[shot.sprite].height / 2;
                    shot.velocityX = 0.0F;
                    shot.velocityY = assets.gadgets[pendingSkill].speed * 2.0F;
                    bullets.add(shot);
                    break;
                }
            case 10:
            case 11:
            case 12:
                enemiesFrozen = true;
                // This duration is added to now without the * 1000 used by the lock-on, bonus and
                // armor skills.
                empEndTime = gameTime + assets.gadgets[pendingSkill].duration;
                nextEventTime += assets.gadgets[pendingSkill].duration;
                // Pushing lastShotTime and nextLaserTime forward by the freeze length keeps freezable
                // enemies from acting during the stop. They resume their timing afterwards.
                // Non-freezable types are left untouched.
                for (Enemy enemy : enemies) {
                    if (entityDefs.entityTypes[enemy.type].canDespawn) {
                        enemy.lastShotTime += assets.gadgets[pendingSkill].duration;
                        enemy.nextLaserTime += assets.gadgets[pendingSkill].duration;
                    }
                }
                break;
            case 13:
            case 14:
            case 15:
                // Only one orb can exist. A second use while it is active refunds the cooldown, as
                // the lock-on skill does.
                if (!this.homingMissile.active) {
                    homingActive = true;
                    this.homingMissile.active = true;
                    this.homingMissile.damage = assets.gadgets[pendingSkill].damage;
                    this.homingMissile.angle = 0.0F;
                    this.homingMissile.sprite = 9;
                    this.homingMissile.x = player.x + assets.ships[player.ship].turretSlots[0][0] - atlas.parts[this.homingMissile.sprite].width / 2;
                    this.homingMissile.y = assets.ships[player.ship].turretSlots[0][1] + player.y - atlas.parts[this.homingMissile.sprite].height / 2;
                    this.homingMissile.velocityX = 0.0F;
                    this.homingMissile.velocityY = 0.0F;
                    break;
                }
                for (int index = 0; index < player.skillCount; index++) {
                    if (player.skills[index] == pendingSkill) {
                        player.skillTimes[index] = (long) (gameTime - player.cooldownFactor * assets.gadgets[player.skills[index]].cooldown * 1000.0F + 1000.0F);
                        triggered = 0;
                        break dispatch;
                    }
                }
                triggered = 0;
                break;
            case 16:
            case 17:
            case 18:
                gravityActive = true;
                gravityEndTime = gameTime + assets.gadgets[pendingSkill].duration;
                enemiesFrozen = true;
                for (Enemy enemy : enemies) {
                    if (entityDefs.entityTypes[enemy.type].canCollide) {
                        enemy.lastShotTime += assets.gadgets[pendingSkill].duration;
                        enemy.nextLaserTime += assets.gadgets[pendingSkill].duration;
                    }
                }
                break;
            case 19:
            case 20:
            case 21:
                laserActive = true;
                laserEnd = gameTime + assets.gadgets[pendingSkill].duration;
                laserOrigin[0] = (int) (player.x + assets.ships[player.ship].spriteWidth / 2.0F - atlas.parts[13].width / 2.0F);
                laserOrigin[1] = (int) (player.y + assets.ships[player.ship].spriteHeight / 2.0F - atlas.parts[13].height);
                // hits every enemy in the column above the ship
                for (Enemy enemy : enemies) {
                    // The column is centred on the ship and beamWidth wide. Example: ship width 64 and
                    // beamWidth 100 give x from player.x - 18 to player.x + 82. An enemy counts only
                    // when its bottom edge is above player.y.
                    if (enemy.hitPoints > 0 && enemy.x + entityDefs.entityTypes[enemy.type].width > player.x + assets.ships[player.ship].spriteWidth / 2 - assets.gadgets[pendingSkill].beamWidth / 2
                            && enemy.x < player.x + assets.ships[player.ship].spriteWidth / 2 + assets.gadgets[pendingSkill].beamWidth / 2 && enemy.y + entityDefs.entityTypes[enemy.type].height < player.y) {
                        enemy.hitFlash = 1L;
                        // Damage goes to the shield first, and anything beyond it carries into
                        // health. Example: shield 5 and power 12 leave shield 0 and take 7 from
                        // health.
                        if (enemy.armor > 0) {
                            enemy.armor -= assets.gadgets[pendingSkill].damage;
                            if (enemy.armor < 0) {
                                enemy.hitPoints += enemy.armor;
                                enemy.armor = 0;
                            }
                        } else {
                            enemy.hitPoints -= assets.gadgets[pendingSkill].damage;
                        }
                        if (enemy.hitPoints <= 0) {
                            enemy.hitPoints = 0;
                            enemy.active = false;
                            if (soundEnabled && entityDefs.entityTypes[enemy.type].deathSound > 0) {
                                SoundManager.play(entityDefs.entityTypes[enemy.type].deathSound, 1.0F);
                            }
                            if (vibrationOn && entityDefs.entityTypes[enemy.type].deathVibration >= 0) {
                                vibrator.vibrate(vibrationPatterns[entityDefs.entityTypes[enemy.type].deathVibration]);
                            }
                            enemy.killed = true;
                            // Easy pays half and hard pays 1.5 times. Example: score 100,
                            // scoreBonus 1.2 on hard adds 180. The int cast drops any fraction of
                            // the new total.
                            float multiplier = difficulty == 0 ? 0.5F : difficulty == 2 ? 1.5F : 1.0F;
                            runScore = (int) (entityDefs.entityTypes[enemy.type].scoreValue * player.scoreBonus * multiplier + runScore);
                        }
                    }
                }
                break;
            case 22:
            case 23:
                autoFireActive = true;
                autoFireEndTime = gameTime + assets.gadgets[pendingSkill].duration;
                break;
            case 24:
                // Toggles instead of timing: autoFireEndTime 0 means auto fire has no end time.
                autoFireActive = !autoFireActive;
                autoFireEndTime = 0L;
                break;
            case 25:
            case 26:
            case 27:
                cloakActive = true;
                cloakEndTime = gameTime + assets.gadgets[pendingSkill].duration;
                break;
            case 28:
            case 29:
            case 30:
                // eight shots spread in 45 degree steps
                for (int index = 0; index < 8; index++) {
                    Bullet shot = new Bullet();
                    shot.active = true;
                    shot.sprite = assets.gadgets[pendingSkill].projectileSprite;
                    shot.damage = assets.gadgets[pendingSkill].damage;
                    shot.angle = index * 45.0F;
                    shot.x = player.x + assets.ships[player.ship].spriteWidth / 2;
                    shot.y = player.y + assets.ships[player.ship].spriteHeight / 2;
                    switch (index) {
                        case 0:
                            shot.velocityX = 0.0F;
                            shot.velocityY = assets.weapons[0].bulletSpeed * 2.0F;
                            break;
                        case 1:
                            // 1.4142 on each axis gives a total speed of about 2.0 × speed, the
                            // same as the straight shots at 2 × speed.
                            shot.velocityX = 1.4142F * assets.weapons[0].bulletSpeed;
                            shot.velocityY = 1.4142F * assets.weapons[0].bulletSpeed;
                            break;
                        case 2:
                            shot.velocityX = assets.weapons[0].bulletSpeed * 2.0F;
                            shot.velocityY = 0.0F;
                            break;
                        case 3:
                            shot.velocityX = 1.4142F * assets.weapons[0].bulletSpeed;
                            shot.velocityY = -1.4142F * assets.weapons[0].bulletSpeed;
                            break;
                        case 4:
                            shot.velocityX = 0.0F;
                            shot.velocityY = -2.0F * assets.weapons[0].bulletSpeed;
                            break;
                        case 5:
                            shot.velocityX = -1.4142F * assets.weapons[0].bulletSpeed;
                            shot.velocityY = -1.4142F * assets.weapons[0].bulletSpeed;
                            break;
                        case 6:
                            shot.velocityX = -2.0F * assets.weapons[0].bulletSpeed;
                            shot.velocityY = 0.0F;
                            break;
                        case 7:
                            shot.velocityX = -1.4142F * assets.weapons[0].bulletSpeed;
                            shot.velocityY = 1.4142F * assets.weapons[0].bulletSpeed;
                            break;
                        default:
                            break;
                    }
                    bullets.add(shot);
                }
                break;
            case 31:
                flashTimer = 1;
                for (Enemy enemy : enemies) {
                    if (enemy.hitPoints > 0) {
                        enemy.hitFlash = 1L;
                        if (enemy.armor > 0) {
                            enemy.armor -= assets.gadgets[pendingSkill].damage;
                            if (enemy.armor < 0) {
                                enemy.hitPoints += enemy.armor;
                                enemy.armor = 0;
                            }
                        } else {
                            enemy.hitPoints -= assets.gadgets[pendingSkill].damage;
                        }
                        if (enemy.hitPoints <= 0) {
                            enemy.hitPoints = 0;
                            enemy.active = false;
                            if (soundEnabled && entityDefs.entityTypes[enemy.type].deathSound > 0) {
                                SoundManager.play(entityDefs.entityTypes[enemy.type].deathSound, 1.0F);
                            }
                            if (vibrationOn && entityDefs.entityTypes[enemy.type].deathVibration >= 0) {
                                vibrator.vibrate(vibrationPatterns[entityDefs.entityTypes[enemy.type].deathVibration]);
                            }
                            enemy.killed = true;
                            float multiplier = difficulty == 0 ? 0.5F : difficulty == 2 ? 1.5F : 1.0F;
                            runScore = (int) (entityDefs.entityTypes[enemy.type].scoreValue * player.scoreBonus * multiplier + runScore);
                        }
                    }
                }
                // a one-shot item is used up unless it came from the queue
                if (queuedSkill != pendingSkill) {
                    assets.gadgets[pendingSkill].owned = false;
                    for (int index = 0; index < player.skillCount; index++) {
                        if (player.skills[index] == pendingSkill) {
                            player.skills[index] = -1;
                        }
                    }
                    saveProfile(0);
                }
                break;
            case 32:
                player.hull += assets.gadgets[pendingSkill].damage;
                if (player.hull > player.maxHull) {
                    player.hull = player.maxHull;
                }
                player.shield += assets.gadgets[pendingSkill].damage;
                if (player.shield > player.maxShield) {
                    player.shield = player.maxShield;
                }
                if (queuedSkill != pendingSkill) {
                    assets.gadgets[pendingSkill].owned = false;
                    for (int index = 0; index < player.skillCount; index++) {
                        if (player.skills[index] == pendingSkill) {
                            player.skills[index] = -1;
                        }
                    }
                    saveProfile(0);
                }
                break;
            case 33:
            case 34:
            case 35:
                // crazyMissileActive is set here and never cleared in this method, so the missile
                // launches at most once while the flag stays set.
                if (!this.crazyMissile.active && !crazyMissileActive) {
                    crazyMissileRetarget = true;
                    crazyMissileActive = true;
                    crazyMissileStep = 0;
                    this.crazyMissile.active = true;
                    this.crazyMissile.damage = assets.gadgets[pendingSkill].damage;
                    this.crazyMissile.angle = 0.0F;
                    this.crazyMissile.sprite = 9;
                    this.crazyMissile.x = player.x + assets.ships[player.ship].turretSlots[0][0] - atlas.parts[this.crazyMissile.sprite].width / 2;
                    this.crazyMissile.y = assets.ships[player.ship].turretSlots[0][1] + player.y - atlas.parts[this.crazyMissile.sprite].height / 2;
                    this.crazyMissile.velocityX = 0.0F;
                    this.crazyMissile.velocityY = 0.0F;
                    break;
                }
                for (int index = 0; index < player.skillCount; index++) {
                    if (player.skills[index] == pendingSkill) {
                        player.skillTimes[index] = (long) (gameTime - player.cooldownFactor * assets.gadgets[player.skills[index]].cooldown * 1000.0F + 1000.0F);
                        triggered = 0;
                        break dispatch;
                    }
                }
                triggered = 0;
                break;
            case 36:
            case 37:
            case 38:
                {
                    Bullet shot = new Bullet();
                    shot.active = true;
                    shot.sprite = assets.gadgets[pendingSkill].projectileSprite;
                    shot.damage = assets.gadgets[pendingSkill].damage;
                    shot.angle = 0.0F;
                    shot.x = player.x + assets.ships[player.ship].spriteWidth / 2 - 32.0F;
                    shot.y = player.y - 32.0F;
                    shot.velocityX = 0.0F;
                    // Moves in the opposite direction to the other player shots, which use a
                    // positive velocityY.
                    shot.velocityY = -(assets.gadgets[pendingSkill].speed * 2.0F);
                    bullets.add(shot);
                    break;
                }
            case 39:
            case 40:
            case 41:
                // shortens the cooldowns of the other skills
                for (; slot < player.skillCount; slot++) {
                    // Skips empty slots, ready slots, negative timers and the skill itself.
                    // Example: power 5 removes 5000 from each remaining timer, and any timer that
                    // would go negative becomes 0 and is marked ready.
                    if (!player.skillReady[slot] && player.skills[slot] >= 0 && player.skillTimes[slot] >= 0L && player.skills[slot] != pendingSkill) {
                        player.skillTimes[slot] -= assets.gadgets[pendingSkill].damage * 1000;
                        if (player.skillTimes[slot] < 0L) {
                            player.skillTimes[slot] = 0L;
                            player.skillReady[slot] = true;
                        }
                    }
                }
                break;
            case 42:
            case 43:
            case 44:
                for (Bullet shot : enemyBullets) {
                    // Persistent enemy shots survive the clear.
                    if (shot.active && !shot.piercing) {
                        shot.active = false;
                    }
                }
                break;
            case 45:
            case 46:
            case 47:
                multiShotActive = true;
                multiShotEnd = gameTime + assets.gadgets[pendingSkill].duration * 1000;
                multiShotStart = gameTime;
                break;
            case 48:
                rocketBurstStep = 1;
                // The flash lasts 150 ms.
                nextRocketTime = gameTime + 150L;
                break;
            default:
                triggered = 0;
                break;
        }
        if (soundEnabled && triggered != 0 && assets.gadgets[pendingSkill].triggerSound > 0) {
            SoundManager.play(assets.gadgets[pendingSkill].triggerSound, 1.0F);
        }
        if (vibrationOn && triggered != 0 && assets.gadgets[pendingSkill].triggerVibration >= 0) {
            vibrator.vibrate(vibrationPatterns[assets.gadgets[pendingSkill].triggerVibration]);
        }
        if (queuedSkill == pendingSkill) {
            queuedSkill = -1;
        }
        pendingSkill = -1;
    }

    /**
     * Ends a run. The cleared path copies the level index before gameState.selectedPlanet is reset to
     * -1, because the first-clear check and the closing dialogs still need it.
     */
    private void endGame(boolean cleared) {
        if (cleared) {
            int level = gameState.selectedPlanet;
            // a level that was already completed before this run does not count as a first clear
            if (previousGrade > 1) {
                level = -1;
            }
            gameState.galaxyMapTipVisible = true;
            gameState.missionMapTipVisible = false;
            gameState.hangarTipVisible = false;
            gameState.missionBannerVisible = false;
            gameState.selectedPlanet = -1;
            galaxyBackgroundStale = true;
            screenLoadPending = true;
            // Takes back the 10 max armor that the armor skill added. Current armor is then
            // clamped so it never exceeds the restored maximum.
            if (shieldBoostActive) {
                player.maxShield -= 10;
                if (player.shield > player.maxShield) {
                    player.shield = player.maxShield;
                }
            }
            // Level 102 reports through trackingPending[2] and every other clear through
            // trackingPending[1]. Each flag is cleared after one attempt, even when the report
            // throws, so each event is sent at most once.
            if (level == 102 && Main.trackingEnabled && trackingPending[2]) {
                try {
                    EventTracker.prepare();
                    EventTracker.report("00000000-0000-0000-0000-000000000000");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                trackingPending[2] = false;
            } else if (Main.trackingEnabled && trackingPending[1]) {
                try {
                    EventTracker.prepare();
                    EventTracker.report("00000000-0000-0000-0000-000000000000");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                trackingPending[1] = false;
            }
            if (musicOn) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.stop();
                }
                loadMusic(musicIds[0], false);
                this.musicStartPending = true;
            }
            adTimer = 0.0F;
            if (!survivalMode) {
                screenState = 8;
            } else {
                screenState = 9;
            }
            if (!fullVersion) {
                adShown = false;
                if (adCounter == 0) {
                    handler.sendEmptyMessage(5);
                }
                adCounter++;
                if (adCounter > 0) {
                    adCounter = 0;
                }
                prefs[0].edit().putInt("LB_AD", adCounter).commit();
            }
            // counts completed levels, stopping once more than ten are found
            int index = 0;
            int completed = 0;
            while (true) {
                if (index >= 108) {
                    break;
                }
                if (gameState.planets[index].grade > 1) {
                    completed++;
                }
                if (completed > 10) {
                    break;
                }
                index++;
            }
            dialogShown = false;
            // dialogShown is set here on this thread, so after the completion dialog the promo and
            // rating prompts are skipped.
            if (level == 102) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        RatingPrompts.showEndDialog(GameSurfaceView.this.context);
                    }
                });
                dialogShown = true;
            }
            if (!dialogShown && completed >= 6) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        GameSurfaceView.this.dialogShown = RatingPrompts.showPromoDialog(GameSurfaceView.this.context);
                    }
                });
            }
            if (!dialogShown) {
                // The first rating prompt needs two completed levels and clears the stored
                // Rate_Firsttime flag. Later prompts use variant 1 and need five.
                if (completed >= 2 && rateFirstTime) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            GameSurfaceView.this.dialogShown = RatingPrompts.showRateDialog(GameSurfaceView.this.context, 0);
                            GameSurfaceView.this.rateFirstTime = false;
                            GameSurfaceView.this.prefs[0].edit().putBoolean("Rate_Firsttime", false).commit();
                        }
                    });
                    return;
                }
                if (!dialogShown && completed >= 5 && !rateFirstTime) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            GameSurfaceView.this.dialogShown = RatingPrompts.showRateDialog(GameSurfaceView.this.context, 1);
                        }
                    });
                    return;
                }
            }
            return;
        }
        // A failed run keeps none of its score. The same state reset as a clear follows, without
        // dialogs, ads or event reports.
        runScore = 0;
        gameState.galaxyMapTipVisible = true;
        gameState.missionMapTipVisible = false;
        gameState.hangarTipVisible = false;
        gameState.missionBannerVisible = false;
        gameState.selectedPlanet = -1;
        galaxyBackgroundStale = true;
        screenLoadPending = true;
        if (shieldBoostActive) {
            player.maxShield -= 10;
        }
        if (musicOn) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            loadMusic(musicIds[0], false);
            this.musicStartPending = true;
        }
        adTimer = 0.0F;
        if (!survivalMode) {
            screenState = 8;
        } else {
            screenState = 9;
        }
    }

    /**
     * Reads gameState.selectedPlanet, so it has to run before endGame sets that field to -1.
     */
    private void applyResult(boolean cleared) {
        // creditsBeforeRun keeps the total from before this run, so the gain can be shown as the
        // difference.
        creditsBeforeRun = credits;
        credits += runScore;
        // the grade from before this run, for endGame's first-clear check
        previousGrade = gameState.planets[gameState.selectedPlanet].grade;
        if (!survivalMode) {
            // the level reward is paid on the first clear only
            if (gameState.planets[gameState.selectedPlanet].grade < 2) {
                credits += gameState.planets[gameState.selectedPlanet].reward;
            }
            // Difficulty 0, 1 and 2 map to grades 2, 3 and 4. The grade is only ever raised: with
            // difficulty 1 and grade 4 it stays 4.
            if (difficulty == 0 && gameState.planets[gameState.selectedPlanet].grade < 2) {
                gameState.planets[gameState.selectedPlanet].grade = 2;
            } else if (difficulty == 1 && gameState.planets[gameState.selectedPlanet].grade < 3) {
                gameState.planets[gameState.selectedPlanet].grade = 3;
            } else if (difficulty == 2 && gameState.planets[gameState.selectedPlanet].grade < 4) {
                gameState.planets[gameState.selectedPlanet].grade = 4;
            }
            if (runScore > gameState.planets[gameState.selectedPlanet].bestRun) {
                gameState.planets[gameState.selectedPlanet].bestRun = runScore;
            }
        }
        saveProfile(2);
        if (survivalMode) {
            // Advances one challenge stage. After the last entry of survivalLevels it wraps to 0
            // and starts the next round.
            survivalStage++;
            if (survivalStage >= survivalLevels.length) {
                survivalRound++;
                survivalStage = 0;
            }
            saveProfile(6);
        }
    }

    /**
     * Runs one game frame. Collisions only record pending damage, and that damage is applied once
     * near the end, so the same frame's hits from contact, lasers, pickups and enemy bullets all
     * go through one shield/hull pass. The clock fields are advanced only at the very end.
     */
    private void updateGame() {
        // One roll of 1 to 100 per frame is shared by every enemy that finishes dying this frame.
        // It is 0 only when Math.random returns exactly 0.
        int dropRoll = (int) Math.ceil(Math.random() * 100.0);
        if (backdropY > 800.0F) {
            backdropY = 0.0F;
        }
        // Scroll step is scrollSpeed × 2 × (1 + boosterPercent/25). For example, scrollSpeed 1 with
        // boosterPercent 50 moves 6 per frame. Ground and map-scrolling enemies use the same formula,
        // so they stay fixed to the backdrop.
        backdropY += config.current.scrollSpeed * 2.0F * (1.0F + boosterPercent / 25.0F);
        // A stun lasts a little over 1000 ms from stunnedAt.
        if (player.stunned && gameTime > player.stunnedAt + 1000L) {
            player.stunned = false;
        }
        // True when no enemy on screen is of a type that has hit points.
        Iterator<Enemy> iterator = enemies.iterator();
        boolean onlyHarmless;
        while (true) {
            if (!iterator.hasNext()) {
                onlyHarmless = true;
                break;
            }
            Enemy enemy = iterator.next();
            if (entityDefs.entityTypes[enemy.type].bodyHealth != 0) {
                onlyHarmless = false;
                break;
            }
        }
        if (!clearConditionMet && onlyHarmless) {
            clearConditionMet = true;
        }
        // The next wave event fires only when the delay has elapsed and, for waitForClear events,
        // no enemy in the list belongs to a type with hit points. Enemies still in their death
        // animation remain in the list and keep blocking. The eventIndex bounds keep a finished or
        // unset index from reading past events.
        if (!enemiesFrozen && clearConditionMet && eventDue && config.current != null && eventIndex < config.current.eventCount && eventIndex >= 0) {
            // Event types here: 0 or 1 spawn the enemy type in value; 2 sets scrollSpeed to
            // value/100; 3 shows message value; 4 plays sound value; 6 raises eventBannerShown. Type
            // 5 does nothing in this method.
            if (config.current.events[eventIndex].type <= 1) {
                Enemy enemy = new Enemy();
                enemy.active = true;
                enemy.type = config.current.events[eventIndex].value;
                enemy.deathFrame = 0;
                enemy.hitPoints = entityDefs.entityTypes[enemy.type].bodyHealth;
                enemy.armor = entityDefs.entityTypes[enemy.type].armor;
                // Scaling is applied in a fixed order with truncation after each step, so
                // reordering changes results. For example, a base of 9 with survivalMode at
                // survivalRound 2 gives 20 (×2.25), then difficulty 2 gives 30, then chaosActive gives
                // 60. Types with 0 hit points are never scaled, so they stay harmless.
                if (enemy.hitPoints > 0) {
                    if (survivalMode) {
                        enemy.hitPoints = (int) (enemy.hitPoints * (survivalRound * 0.5F + 1.25F));
                        enemy.armor = (int) (enemy.armor * (survivalRound * 0.5F + 1.25F));
                    }
                    if (difficulty == 0) {
                        // Easy scaling truncates toward 0, so hit points are floored at 1 to keep
                        // a damageable type from spawning at 0. Armor has no floor.
                        enemy.hitPoints = (int) (enemy.hitPoints * 0.6667F);
                        if (enemy.hitPoints <= 0) {
                            enemy.hitPoints = 1;
                        }
                        enemy.armor = (int) (enemy.armor * 0.6667F);
                    }
                    if (difficulty == 2) {
                        // Below 4, multiplying by 1.5 and truncating would leave 1 as 1, so small
                        // values get +1 instead. For example, 1 becomes 2 and 3 becomes 4.
                        if (enemy.hitPoints < 4) {
                            enemy.hitPoints++;
                        } else {
                            enemy.hitPoints = (int) (enemy.hitPoints * 1.5F);
                        }
                        enemy.armor = (int) (enemy.armor * 1.5F);
                    }
                    if (chaosActive) {
                        enemy.hitPoints = (int) (enemy.hitPoints * 2.0F);
                        enemy.armor = (int) (enemy.armor * 2.0F);
                    }
                }
                enemy.path = config.current.events[eventIndex].path;
                enemy.pathStep = 0;
                enemy.lastShotTime = gameTime;
                if (entityDefs.entityTypes[enemy.type].laserType >= 0) {
                    enemy.nextLaserTime = gameTime + entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].interval * 1000;
                }
                enemies.add(enemy);
            } else if (config.current.events[eventIndex].type == 2) {
                config.current.scrollSpeed = config.current.events[eventIndex].value / 100.0F;
            } else if (config.current.events[eventIndex].type == 3) {
                gameState.missionBanner = config.current.events[eventIndex].value;
                gameState.missionBannerVisible = true;
                adTimer = 0.0F;
                // The first message event clears the flag, so message 0 reaches the handler at
                // most once while the flag stays off.
                if (adBannerShown) {
                    adBannerShown = false;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            } else if (config.current.events[eventIndex].type == 4) {
                if (soundEnabled) {
                    SoundManager.play(config.current.events[eventIndex].value, 1.0F);
                }
            } else if (config.current.events[eventIndex].type != 5 && config.current.events[eventIndex].type == 6) {
                eventBannerShown = true;
            }
            eventIndex++;
            // Running out of events ends the wave as a win: statsOut[0] = 1, [1] mission, [2]
            // score, and [3] and [4] are read from the current profile's preferences. resultPhase
            // 1 then blocks further damage and the death sequence.
            if (eventIndex >= config.current.eventCount) {
                enemiesFrozen = true;
                if (player.alive) {
                    runCleared = true;
                } else {
                    runCleared = false;
                }
                // Music is turned down to 0.2 for the result screen, but only when it is louder
                // than that already.
                if (musicOn && volume > 0.2F) {
                    musicPlayer.setVolume(0.2F, 0.2F);
                }
                if (soundEnabled) {
                    SoundManager.play(36, 1.0F);
                }
                statsOut[0] = 1;
                statsOut[1] = gameState.selectedPlanet;
                statsOut[2] = runScore;
                statsOut[3] = prefs[currentProfile].getInt("Galaxy_Completed", 0);
                statsOut[4] = prefs[currentProfile].getInt("Mission_Completed", 0);
                applyResult(true);
                resultPhase = 1;
            } else {
                if (config.current.events[eventIndex].waitForClear) {
                    clearConditionMet = false;
                } else {
                    clearConditionMet = true;
                }
                eventDue = false;
                // Delay is in seconds, shortened by the booster. For example, 2 s with boosterPercent 50 gives
                // 2000 / 1.5 ≈ 1333 ms.
                nextEventTime = gameTime + (int) (config.current.events[eventIndex].delay * 1000.0F / (1.0F + boosterPercent / 100.0F));
                // Adjustments apply only to events with a positive delay, so zero-delay events
                // still fire back to back. Easy adds 250 ms, plus 250 more when the delay exceeds
                // 1 s. Each cyclic level, difficulty 2 and chaosActive subtract time.
                if (config.current.events[eventIndex].delay > 0.0F) {
                    if (survivalMode) {
                        nextEventTime -= (survivalRound + 1) * 100;
                    }
                    if (difficulty == 0) {
                        nextEventTime += 250L;
                        if (config.current.events[eventIndex].delay > 1.0F) {
                            nextEventTime += 250L;
                        }
                    }
                    if (difficulty == 2) {
                        nextEventTime -= 100L;
                    }
                    if (chaosActive) {
                        nextEventTime -= 100L;
                    }
                }
            }
        }
        if (!eventDue && gameTime > nextEventTime) {
            eventDue = true;
        }
        deadEnemies.clear();
        for (Enemy enemy : enemies) {
            if (enemy.active) {
                // Command 2 jumps to the step index held in x and is checked first, so a jump onto
                // a command 0 or 3 step is handled in the same frame. Command 0 places the enemy
                // and advances, command 3 removes it, and command 1 moves toward the step's point.
                if (enemyPaths.paths[enemy.path].steps[enemy.pathStep].command == 2) {
                    enemy.pathStep = enemyPaths.paths[enemy.path].steps[enemy.pathStep].x;
                    enemy.retarget = true;
                }
                if (enemyPaths.paths[enemy.path].steps[enemy.pathStep].command == 0) {
                    // A negative coordinate places the enemy just off the left or top edge by its
                    // own width or height, so it slides into view.
                    if (enemyPaths.paths[enemy.path].steps[enemy.pathStep].x < 0) {
                        enemy.x = -entityDefs.entityTypes[enemy.type].width;
                    } else {
                        enemy.x = enemyPaths.paths[enemy.path].steps[enemy.pathStep].x;
                    }
                    if (enemyPaths.paths[enemy.path].steps[enemy.pathStep].y < 0) {
                        enemy.y = -entityDefs.entityTypes[enemy.type].height;
                    } else {
                        enemy.y = enemyPaths.paths[enemy.path].steps[enemy.pathStep].y;
                    }
                    enemy.pathStep++;
                    enemy.retarget = true;
                }
                if (enemyPaths.paths[enemy.path].steps[enemy.pathStep].command == 3) {
                    enemy.active = false;
                    // Leaving by path clears killed, so the enemy gives no drop. A mark on it is
                    // cancelled so the mark cannot fall on a departed enemy.
                    enemy.killed = false;
                    if (miningActive && enemy.marked) {
                        miningActive = false;
                        enemy.marked = false;
                    }
                }
                if (enemyPaths.paths[enemy.path].steps[enemy.pathStep].command == 1) {
                    if (enemy.retarget) {
                        float targetX = enemyPaths.paths[enemy.path].steps[enemy.pathStep].x;
                        float targetY = enemyPaths.paths[enemy.path].steps[enemy.pathStep].y;
                        float distX = Math.abs(enemy.x - targetX);
                        float distY = Math.abs(enemy.y - targetY);
                        // The direction components always sum to 1.4142 and split in proportion to
                        // the axis distances. For example, distX 30 and distY 40 give dirX ≈ 0.606
                        // and dirY ≈ 0.808, and equal distances give 0.7071 on each axis. When the
                        // target is exactly on one axis, that axis gets 1 and the other 0.
                        float dirX = 1.0F;
                        float dirY = 1.0F;
                        if (distX == 0.0F) {
                            dirX = 0.0F;
                        } else if (distY == 0.0F) {
                            dirY = 0.0F;
                        } else if (distX > 0.0F && distY > 0.0F) {
                            float distance = (float) Math.sqrt(distX * distX + distY * distY);
                            dirX = (float) (distX * distance / (distX + distY) * 1.4142F
                                    * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                            dirY = (float) (distance * distY / (distX + distY) * 1.4142F
                                    * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                        }
                        int signX = 1;
                        int signY = 1;
                        if (enemy.x > targetX) {
                            signX = -1;
                        }
                        if (enemy.y > targetY) {
                            signY = -1;
                        }
                        enemy.velocityX = dirX * signX * entityDefs.entityTypes[enemy.type].moveSpeed / 10.0F * enemyPaths.paths[enemy.path].steps[enemy.pathStep].speed;
                        enemy.velocityY = dirY * signY * entityDefs.entityTypes[enemy.type].moveSpeed / 10.0F * enemyPaths.paths[enemy.path].steps[enemy.pathStep].speed;
                        // Ground and map-scrolling units do not follow path velocity. They move
                        // only with the scroll below, and velocityY 1 just lets the waypoint check
                        // see them moving down.
                        if (entityDefs.entityTypes[enemy.type].isGround || entityDefs.entityTypes[enemy.type].isAsteroid) {
                            enemy.velocityY = 1.0F;
                        }
                        enemy.retarget = false;
                    }
                    // Grouped by precedence: the enemy is held still when the wave has ended and
                    // its type holds at level end with hit points left, or always moves with the
                    // scroll when it is a ground or map-scrolling unit.
                    if (enemiesFrozen && enemy.hitPoints != 0 && entityDefs.entityTypes[enemy.type].canDespawn
                            || entityDefs.entityTypes[enemy.type].isGround || entityDefs.entityTypes[enemy.type].isAsteroid) {
                        if (entityDefs.entityTypes[enemy.type].isGround || entityDefs.entityTypes[enemy.type].isAsteroid) {
                            enemy.y += config.current.scrollSpeed * 2.0F * (1.0F + boosterPercent / 25.0F);
                        }
                    } else {
                        // Rage scales horizontal speed half as much as vertical. For example,
                        // boosterPercent 100 gives ×1.5 on x and ×2 on y, on top of the 2× frame step
                        // and speedFactor.
                        enemy.x += enemy.velocityX * 2.0F * (1.0F + boosterPercent / 200.0F) * enemy.speedFactor;
                        enemy.y += enemy.velocityY * 2.0F * (1.0F + boosterPercent / 100.0F) * enemy.speedFactor;
                        if (entityDefs.entityTypes[enemy.type].spinSpeed > 0) {
                            enemy.rotation += entityDefs.entityTypes[enemy.type].spinSpeed * 2.0F;
                            if (enemy.rotation >= 360.0F) {
                                enemy.rotation -= 360.0F;
                            }
                        }
                    }
                    // The maximum is rebuilt with the same chain as at spawn. The two must change
                    // together, or regeneration would cap at a different value than the enemy
                    // started with.
                    if (entityDefs.entityTypes[enemy.type].regenRate > 0.0F) {
                        int maxHitPoints = entityDefs.entityTypes[enemy.type].bodyHealth;
                        int maxArmor = entityDefs.entityTypes[enemy.type].armor;
                        if (survivalMode) {
                            maxHitPoints = (int) (maxHitPoints * (survivalRound * 0.5F + 1.25F));
                            maxArmor = (int) (maxArmor * (survivalRound * 0.5F + 1.25F));
                        }
                        if (difficulty == 0) {
                            maxHitPoints = (int) (maxHitPoints * 0.6667F);
                            if (maxHitPoints <= 0) {
                                maxHitPoints = 1;
                            }
                            maxArmor = (int) (maxArmor * 0.6667F);
                        }
                        if (difficulty == 2) {
                            if (maxHitPoints < 4) {
                                maxHitPoints++;
                            } else {
                                maxHitPoints = (int) (maxHitPoints * 1.5F);
                            }
                            maxArmor = (int) (maxArmor * 1.5F);
                        }
                        if (chaosActive) {
                            maxHitPoints = (int) (maxHitPoints * 2.0F);
                            maxArmor = (int) (maxArmor * 2.0F);
                        }
                        // Types with armor regenerate only armor; hit points regenerate only for
                        // types whose scaled armor is 0. One point is gained every 10000 /
                        // regenRate ms, so regenRate 2 means every 5 s.
                        if (maxArmor > 0) {
                            if (enemy.armor < maxArmor && gameTime > enemy.lastRegenTime + 10000.0F / entityDefs.entityTypes[enemy.type].regenRate) {
                                enemy.armor++;
                                if (enemy.armor > maxArmor) {
                                    enemy.armor = maxArmor;
                                }
                                enemy.lastRegenTime = gameTime;
                            }
                        } else if (enemy.hitPoints < maxHitPoints && gameTime > enemy.lastRegenTime + 10000.0F / entityDefs.entityTypes[enemy.type].regenRate) {
                            enemy.hitPoints++;
                            if (enemy.hitPoints > maxHitPoints) {
                                enemy.hitPoints = maxHitPoints;
                            }
                            enemy.lastRegenTime = gameTime;
                        }
                    }
                    boolean canAttack = true;
                    if (enemiesFrozen && entityDefs.entityTypes[enemy.type].canDespawn) {
                        canAttack = false;
                    }
                    if (gravityActive && entityDefs.entityTypes[enemy.type].canCollide) {
                        canAttack = false;
                    }
                    // A laser starts at the enemy's bottom edge, so it fires only while that edge
                    // is above 520. speedFactor drops to 0.1 and is not restored anywhere in this
                    // method.
                    if (canAttack && entityDefs.entityTypes[enemy.type].laserType >= 0 && gameTime >= enemy.nextLaserTime
                            && enemy.y < 520 - entityDefs.entityTypes[enemy.type].height) {
                        enemy.speedFactor = 0.1F;
                        enemy.firingLaser = true;
                        enemy.nextLaserTime = gameTime + entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].interval * 1000;
                        enemy.laserPosition[0] = (int) (enemy.x + entityDefs.entityTypes[enemy.type].width / 2.0F
                                - entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].width / 2.0F);
                        enemy.laserPosition[1] = (int) (enemy.y + entityDefs.entityTypes[enemy.type].height);
                        // The hit box is delay wide, centred on the laser sprite, and duration
                        // tall from the laser's top.
                        float laserLeft = enemy.laserPosition[0] + entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].width / 2.0F
                                - entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].hitWidth / 2.0F;
                        // Box overlap test against the ship shrunk by its insets: [0] left, [1]
                        // right, [2] top, [3] bottom. The same test is used for enemies, pickups
                        // and enemy bullets.
                        if (player.alive && !cloakActive
                                && !(player.y + assets.ships[player.ship].spriteHeight - assets.ships[player.ship].hitboxInsets[3] < enemy.laserPosition[1])
                                && !(player.y + assets.ships[player.ship].hitboxInsets[2] > enemy.laserPosition[1] + entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].hitHeight)
                                && !(player.x + assets.ships[player.ship].spriteWidth - assets.ships[player.ship].hitboxInsets[1] < laserLeft)
                                && !(player.x + assets.ships[player.ship].hitboxInsets[0] > laserLeft + entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].hitWidth)) {
                            // Laser damage is twice the type's damage. It is assigned rather than
                            // added, so only the last hit assigned in a frame is applied.
                            pendingDamage = entityDefs.entityTypes[enemy.type].shotDamage * 2;
                        }
                        if (soundEnabled && entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].fireSound > 0) {
                            // Posting with no delay runs the sound on the handler's thread instead
                            // of inside the frame.
                            handler.postDelayed(new SoundTask(entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].fireSound), 0L);
                        }
                    }
                    // All guns fire in the same frame. lastShotTime is restamped per gun, but
                    // every gun uses the same time, so the next volley waits a full fireInterval.
                    if (canAttack && entityDefs.entityTypes[enemy.type].shotSprite >= 0
                            && gameTime >= enemy.lastShotTime + entityDefs.entityTypes[enemy.type].fireInterval
                            && enemy.y < 720 - entityDefs.entityTypes[enemy.type].height) {
                        for (int gun = 0; gun < entityDefs.entityTypes[enemy.type].shotCount; gun++) {
                            Bullet bullet = new Bullet();
                            bullet.active = true;
                            bullet.damage = entityDefs.entityTypes[enemy.type].shotDamage;
                            // Bullet damage has its own scale, separate from hit points. For
                            // example, 10 at survivalRound 1 gives 15, then difficulty 2 gives 20,
                            // then chaosActive gives 26. On easy, a base of 0 is floored up to 1.
                            if (survivalMode) {
                                bullet.damage = (int) (bullet.damage * (survivalRound * 0.3F + 1.2F));
                            }
                            if (difficulty == 0) {
                                bullet.damage = (int) (bullet.damage * 0.6667F);
                                if (bullet.damage <= 0) {
                                    bullet.damage = 1;
                                }
                            }
                            if (difficulty == 2) {
                                bullet.damage = (int) (bullet.damage * 1.3334F);
                            }
                            if (chaosActive) {
                                bullet.damage = (int) (bullet.damage * 1.3333334F);
                            }
                            bullet.sprite = entityDefs.entityTypes[enemy.type].shotSprite;
                            bullet.damageType = entityDefs.entityTypes[enemy.type].shotDamageType;
                            // A single gun is centred under the enemy. More guns use
                            // gunOffsets[gun], which must have shotCount entries.
                            if (entityDefs.entityTypes[enemy.type].shotCount <= 1) {
                                bullet.x = enemy.x + entityDefs.entityTypes[enemy.type].width / 2.0F - atlas.parts[bullet.sprite].width / 2;
                                bullet.y = enemy.y + entityDefs.entityTypes[enemy.type].height;
                            } else {
                                bullet.x = enemy.x + entityDefs.entityTypes[enemy.type].gunOffsets[gun][0] - atlas.parts[bullet.sprite].width / 2;
                                bullet.y = enemy.y + entityDefs.entityTypes[enemy.type].gunOffsets[gun][1];
                            }
                            if (entityDefs.entityTypes[enemy.type].aimsAtPlayer) {
                                float targetX = player.x + assets.ships[player.ship].spriteWidth / 2;
                                float targetY = player.y + assets.ships[player.ship].spriteHeight / 2;
                                float distX = Math.abs(bullet.x - targetX);
                                float distY = Math.abs(bullet.y - targetY);
                                float distance = 0.0F;
                                float dirX = 1.0F;
                                float dirY = 1.0F;
                                if (distX == 0.0F) {
                                    dirX = 0.0F;
                                } else if (distY == 0.0F) {
                                    dirY = 0.0F;
                                } else if (distX > 0.0F && distY > 0.0F) {
                                    distance = (float) Math.sqrt(distX * distX + distY * distY);
                                    dirX = (float) (distX * distance / (distX + distY) * 1.4142F
                                            * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                                    dirY = (float) (1.4142F * (distY * distance / (distX + distY))
                                            * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                                }
                                int signX = 1;
                                int signY = 1;
                                if (bullet.x > targetX) {
                                    signX = -1;
                                }
                                if (bullet.y > targetY) {
                                    signY = -1;
                                }
                                bullet.velocityX = dirX * signX * entityDefs.entityTypes[enemy.type].shotSpeed;
                                bullet.velocityY = dirY * signY * entityDefs.entityTypes[enemy.type].shotSpeed;
                                if (distX > 0.0F && distY > 0.0F && distance > 0.0F) {
                                    if (bullet.velocityX > 0.0F && bullet.velocityY < 0.0F) {
                                        // asin returns radians, and 57.295779513 converts them to
                                        // degrees. Angles run clockwise from straight up: 0 up, 90
                                        // right, 180 down, 270 left. The up-right quadrant gets
                                        // asin(distX/distance), and each later quadrant adds 90
                                        // and switches to the distance that lies along its own
                                        // starting direction.
                                        bullet.angle = (float) (57.295779513 * Math.asin(distX / distance));
                                    } else if (bullet.velocityX > 0.0F && bullet.velocityY > 0.0F) {
                                        bullet.angle = 90.0F + (float) (Math.asin(distY / distance) * 57.295779513);
                                    } else if (bullet.velocityX < 0.0F && bullet.velocityY > 0.0F) {
                                        bullet.angle = 180.0F + (float) (Math.asin(distX / distance) * 57.295779513);
                                    } else if (bullet.velocityX < 0.0F && bullet.velocityY < 0.0F) {
                                        bullet.angle = 270.0F + (float) (Math.asin(distY / distance) * 57.295779513);
                                    }
                                } else if (distX == 0.0F && bullet.velocityY < 0.0F) {
                                    bullet.angle = 0.0F;
                                } else if (distX == 0.0F && bullet.velocityY > 0.0F) {
                                    bullet.angle = 180.0F;
                                } else if (distY == 0.0F && bullet.velocityX < 0.0F) {
                                    bullet.angle = 270.0F;
                                } else if (distY == 0.0F && bullet.velocityX > 0.0F) {
                                    bullet.angle = 90.0F;
                                }
                            } else {
                                // Non-aimed bullets drop straight down at shotSpeed, and 180
                                // matches that heading.
                                bullet.velocityY = entityDefs.entityTypes[enemy.type].shotSpeed;
                                bullet.angle = 180.0F;
                            }
                            enemyBullets.add(bullet);
                            enemy.lastShotTime = gameTime;
                        }
                        if (soundEnabled && entityDefs.entityTypes[enemy.type].fireSound > 0) {
                            handler.postDelayed(new SoundTask(entityDefs.entityTypes[enemy.type].fireSound), 0L);
                        }
                    }
                    // Advance to the next waypoint once the current one has been passed.
                    if (enemy.velocityX < 0.0F && enemyPaths.paths[enemy.path].steps[enemy.pathStep].x > enemy.x) {
                        enemy.x = enemyPaths.paths[enemy.path].steps[enemy.pathStep].x;
                        enemy.pathStep++;
                        enemy.retarget = true;
                    } else if (enemy.velocityX > 0.0F && enemyPaths.paths[enemy.path].steps[enemy.pathStep].x < enemy.x) {
                        enemy.x = enemyPaths.paths[enemy.path].steps[enemy.pathStep].x;
                        enemy.pathStep++;
                        enemy.retarget = true;
                    } else if (enemy.velocityY < 0.0F && enemyPaths.paths[enemy.path].steps[enemy.pathStep].y > enemy.y) {
                        enemy.y = enemyPaths.paths[enemy.path].steps[enemy.pathStep].y;
                        enemy.pathStep++;
                        enemy.retarget = true;
                    } else if (enemy.velocityY > 0.0F && enemyPaths.paths[enemy.path].steps[enemy.pathStep].y < enemy.y) {
                        enemy.y = enemyPaths.paths[enemy.path].steps[enemy.pathStep].y;
                        enemy.pathStep++;
                        enemy.retarget = true;
                    }
                }
                // Contact needs a living, airborne enemy and a vulnerable player. The enemy is
                // removed without killed being set, so ramming gives no score and no drop.
                if (enemy.hitPoints > 0 && player.alive && !entityDefs.entityTypes[enemy.type].isGround && !cloakActive
                        && !(player.y + assets.ships[player.ship].spriteHeight - assets.ships[player.ship].hitboxInsets[3] < enemy.y)
                        && !(player.y + assets.ships[player.ship].hitboxInsets[2] > enemy.y + entityDefs.entityTypes[enemy.type].height)
                        && !(player.x + assets.ships[player.ship].spriteWidth - assets.ships[player.ship].hitboxInsets[1] < enemy.x)
                        && !(player.x + assets.ships[player.ship].hitboxInsets[0] > enemy.x + entityDefs.entityTypes[enemy.type].width)) {
                    enemy.active = false;
                    if (soundEnabled && entityDefs.entityTypes[enemy.type].deathSound > 0) {
                        SoundManager.play(entityDefs.entityTypes[enemy.type].deathSound, 1.0F);
                    }
                    if (vibrationOn) {
                        if (entityDefs.entityTypes[enemy.type].deathVibration >= 0) {
                            vibrator.vibrate(vibrationPatterns[entityDefs.entityTypes[enemy.type].deathVibration]);
                        }
                        // Pattern 0 always follows the type's own death pattern on a ram, so a
                        // collision vibrates even when the type has none.
                        vibrator.vibrate(vibrationPatterns[0]);
                    }
                    float difficultyScale = 1.0F;
                    if (difficulty == 0) {
                        difficultyScale = 0.8F;
                    } else if (difficulty == 2) {
                        difficultyScale = 1.2F;
                    }
                    if (chaosActive) {
                        difficultyScale *= 1.25F;
                    }
                    if (entityDefs.entityTypes[enemy.type].ramEffect == 0) {
                        // The armor factor is 2 − armor, so armor 1.2 gives 0.8. For example,
                        // ramDamage 20 on difficulty 2 gives 20 × 0.8 × 1.2 = 19. Armor
                        // above 2 makes the factor negative, and the pending value is then ignored
                        // because only values above 0 are applied.
                        pendingDamage = (int) (entityDefs.entityTypes[enemy.type].ramDamage * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                    } else if (entityDefs.entityTypes[enemy.type].ramEffect == 1) {
                        pendingShield = (int) (entityDefs.entityTypes[enemy.type].ramDamage * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                    } else if (entityDefs.entityTypes[enemy.type].ramEffect == 2) {
                        // Type 2 splits the hit: two thirds go shields first, and one third goes
                        // straight to the hull.
                        pendingDamage = (int) (entityDefs.entityTypes[enemy.type].ramDamage * 0.6667F * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                        pendingHull = (int) (entityDefs.entityTypes[enemy.type].ramDamage * 0.3334F * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                    } else if (entityDefs.entityTypes[enemy.type].ramEffect == 3) {
                        pendingDamage = (int) (entityDefs.entityTypes[enemy.type].ramDamage * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                        // A type 3 ram stuns only on a roll below 50, about half the time. The
                        // stun drops held buttons, fire state, auto fire and rage so nothing keeps
                        // firing or boosted through it.
                        if ((int) Math.ceil(Math.random() * 100.0) < 50) {
                            anyRectPressed = false;
                            hudButtonPressed[0] = false;
                            hudButtonPressed[1] = false;
                            hudButtonPressed[2] = false;
                            hudButtonPressed[3] = false;
                            player.stunned = true;
                            player.stunnedAt = gameTime;
                            nextShotTime = 0L;
                            fireHeld = false;
                            mainShotDue = false;
                            sideShotDue = false;
                            autoFireActive = false;
                            boosterActive = false;
                            boosterPercent = 0.0F;
                        }
                    }
                }
                continue;
            }
            boolean dropLoot = false;
            // deathAnimation is 1-based: 0 means remove at once, and n plays animation set n−1.
            if (entityDefs.entityTypes[enemy.type].deathAnimation == 0) {
                // Drops need both a kill and the shared roll below dropChance × dropRateFactor +
                // luck. For example, 20 × 1.5 + 5 = 35 drops on rolls 1 to 34.
                if (dropRoll < entityDefs.entityTypes[enemy.type].dropChance * dropRateFactor + player.luck && enemy.killed) {
                    dropLoot = true;
                }
                // indexOf matches by identity because Enemy does not override equals, so the index
                // found is this exact instance.
                deadEnemies.add(Integer.valueOf(enemies.indexOf(enemy)));
            } else if (enemy.deathFrame >= 0) {
                enemy.deathFrame++;
                // Each animation frame shows for two game frames. For example, an 8-frame set ends
                // after 16 frames. deathFrame −1 then marks it done so it is not counted again.
                if (enemy.deathFrame >= 2.0F * animDefs.sets[entityDefs.entityTypes[enemy.type].deathAnimation - 1].numFrames) {
                    enemy.deathFrame = -1;
                    deadEnemies.add(Integer.valueOf(enemies.indexOf(enemy)));
                    if (dropRoll < entityDefs.entityTypes[enemy.type].dropChance * dropRateFactor + player.luck && enemy.killed) {
                        dropLoot = true;
                    }
                }
            } else {
                deadEnemies.add(Integer.valueOf(enemies.indexOf(enemy)));
            }
            if (dropLoot) {
                // killed is cleared so the same enemy cannot drop twice.
                enemy.killed = false;
                Pickup pickup = new Pickup();
                pickup.active = true;
                // An uncollected pickup expires 10 s after it drops.
                pickup.expireTime = gameTime + 10000L;
                // Table thresholds compare a 1 to 100 roll with <. In table 1, for example, rolls
                // 1 to 79 give group 10 (79%), 80 to 94 give group 1, and 95 to 100 give group 8.
                // Table 8, and any unlisted table, gives group 0, which falls to the default type
                // 0.
                int tableRoll = (int) Math.ceil(Math.random() * 100.0);
                int lootGroup = 0;
                if (entityDefs.entityTypes[enemy.type].lootTable == 0) {
                    lootGroup = 10;
                } else if (entityDefs.entityTypes[enemy.type].lootTable == 1) {
                    lootGroup = tableRoll < 80 ? 10 : tableRoll < 95 ? 1 : 8;
                } else if (entityDefs.entityTypes[enemy.type].lootTable == 2) {
                    lootGroup = tableRoll < 40 ? 5 : tableRoll < 65 ? 4 : tableRoll < 75 ? 6 : tableRoll < 80 ? 7 : tableRoll < 95 ? 2 : 1;
                } else if (entityDefs.entityTypes[enemy.type].lootTable == 3) {
                    lootGroup = tableRoll < 35 ? 1 : tableRoll < 55 ? 2 : tableRoll < 85 ? 6 : 5;
                } else if (entityDefs.entityTypes[enemy.type].lootTable == 4) {
                    lootGroup = tableRoll < 60 ? 11 : tableRoll < 80 ? 1 : tableRoll < 85 ? 2 : tableRoll < 95 ? 8 : 9;
                } else if (entityDefs.entityTypes[enemy.type].lootTable == 5) {
                    lootGroup = tableRoll < 35 ? 3 : tableRoll < 55 ? 2 : tableRoll < 85 ? 6 : 7;
                } else if (entityDefs.entityTypes[enemy.type].lootTable == 6) {
                    lootGroup = tableRoll < 80 ? 10 : 11;
                } else if (entityDefs.entityTypes[enemy.type].lootTable == 7) {
                    lootGroup = tableRoll < 60 ? 11 : 10;
                } else if (entityDefs.entityTypes[enemy.type].lootTable == 8) {
                    lootGroup = 0;
                }
                int itemRoll = (int) Math.ceil(Math.random() * 100.0);
                switch (lootGroup) {
                    // Groups 1, 2 and 3 share the same thresholds and differ only in the types
                    // they hand out.
                    case 1:
                        if (itemRoll < 16) {
                            pickup.type = 19;
                        } else if (itemRoll < 26) {
                            pickup.type = 25;
                        } else if (itemRoll < 36) {
                            pickup.type = 22;
                        } else if (itemRoll < 42) {
                            pickup.type = 31;
                        } else if (itemRoll < 58) {
                            pickup.type = 16;
                        } else if (itemRoll < 68) {
                            pickup.type = 28;
                        } else if (itemRoll < 74) {
                            pickup.type = 15;
                        } else if (itemRoll < 90) {
                            pickup.type = 12;
                        } else {
                            pickup.type = 36;
                        }
                        break;
                    case 2:
                        if (itemRoll < 16) {
                            pickup.type = 20;
                        } else if (itemRoll < 26) {
                            pickup.type = 26;
                        } else if (itemRoll < 36) {
                            pickup.type = 23;
                        } else if (itemRoll < 42) {
                            pickup.type = 32;
                        } else if (itemRoll < 58) {
                            pickup.type = 17;
                        } else if (itemRoll < 68) {
                            pickup.type = 29;
                        } else if (itemRoll < 74) {
                            pickup.type = 35;
                        } else if (itemRoll < 90) {
                            pickup.type = 13;
                        } else {
                            pickup.type = 37;
                        }
                        break;
                    case 3:
                        if (itemRoll < 16) {
                            pickup.type = 21;
                        } else if (itemRoll < 26) {
                            pickup.type = 27;
                        } else if (itemRoll < 36) {
                            pickup.type = 24;
                        } else if (itemRoll < 42) {
                            pickup.type = 33;
                        } else if (itemRoll < 58) {
                            pickup.type = 18;
                        } else if (itemRoll < 68) {
                            pickup.type = 30;
                        } else if (itemRoll < 74) {
                            pickup.type = 34;
                        } else if (itemRoll < 90) {
                            pickup.type = 14;
                        } else {
                            pickup.type = 38;
                        }
                        break;
                    case 4:
                        if (itemRoll < 40) {
                            pickup.type = 0;
                        } else if (itemRoll < 73) {
                            pickup.type = 4;
                        } else {
                            pickup.type = 8;
                        }
                        break;
                    case 5:
                        if (itemRoll < 40) {
                            pickup.type = 1;
                        } else if (itemRoll < 73) {
                            pickup.type = 5;
                        } else {
                            pickup.type = 9;
                        }
                        break;
                    case 6:
                        if (itemRoll < 40) {
                            pickup.type = 2;
                        } else if (itemRoll < 73) {
                            pickup.type = 6;
                        } else {
                            pickup.type = 10;
                        }
                        break;
                    case 7:
                        if (itemRoll < 40) {
                            pickup.type = 3;
                        } else if (itemRoll < 73) {
                            pickup.type = 7;
                        } else {
                            pickup.type = 11;
                        }
                        break;
                    case 8:
                        if (itemRoll < 35) {
                            pickup.type = 4;
                        } else if (itemRoll < 50) {
                            pickup.type = 5;
                        } else if (itemRoll < 85) {
                            pickup.type = 8;
                        } else {
                            pickup.type = 9;
                        }
                        break;
                    case 9:
                        if (itemRoll < 35) {
                            pickup.type = 6;
                        } else if (itemRoll < 50) {
                            pickup.type = 7;
                        } else if (itemRoll < 85) {
                            pickup.type = 10;
                        } else {
                            pickup.type = 11;
                        }
                        break;
                    case 10:
                        if (itemRoll < 65) {
                            pickup.type = 0;
                        } else {
                            pickup.type = 1;
                        }
                        break;
                    case 11:
                        if (itemRoll < 65) {
                            pickup.type = 2;
                        } else {
                            pickup.type = 3;
                        }
                        break;
                    default:
                        pickup.type = 0;
                        break;
                }
                pickup.x = enemy.x + entityDefs.entityTypes[enemy.type].width / 2 - entityDefs.items[pickup.type].width / 2;
                pickup.y = entityDefs.entityTypes[enemy.type].height / 2 + enemy.y - entityDefs.items[pickup.type].height / 2;
                // Keeps the pickup within the 480-wide field and vertically between 100 + half its
                // height and 720 − half its height.
                if (pickup.x < 0.0F) {
                    pickup.x = 0.0F;
                }
                if (pickup.x > 480 - entityDefs.items[pickup.type].width) {
                    pickup.x = 480 - entityDefs.items[pickup.type].width;
                }
                if (pickup.y < entityDefs.items[pickup.type].height / 2 + 100) {
                    pickup.y = entityDefs.items[pickup.type].height / 2 + 100;
                }
                if (pickup.y > 720 - entityDefs.items[pickup.type].height / 2) {
                    pickup.y = 720 - entityDefs.items[pickup.type].height / 2;
                }
                pickups.add(pickup);
            }
        }
        // Removes at most one finished enemy per frame.
        for (Integer deadIndex : deadEnemies) {
            int index = deadIndex;
            try {
                if (!enemies.contains(enemies.get(index))) {
                    continue;
                }
                enemies.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            break;
        }
        deadPickups.clear();
        for (Pickup pickup : pickups) {
            if (pickup.active) {
                // removeTime < 0 means not yet collected, so each pickup grants its effect once.
                // It then stays 3 s longer, so its animation can play.
                if (player.alive && pickup.removeTime < 0L
                        && !(player.y + assets.ships[player.ship].spriteHeight - assets.ships[player.ship].hitboxInsets[3] < pickup.y)
                        && !(player.y + assets.ships[player.ship].hitboxInsets[2] > pickup.y + entityDefs.items[pickup.type].height)
                        && !(player.x + assets.ships[player.ship].spriteWidth - assets.ships[player.ship].hitboxInsets[1] < pickup.x)
                        && !(player.x + assets.ships[player.ship].hitboxInsets[0] > pickup.x + entityDefs.items[pickup.type].width)) {
                    pickup.removeTime = gameTime + 3000L;
                    if (entityDefs.items[pickup.type].hullBonus > 0) {
                        player.hull += entityDefs.items[pickup.type].hullBonus;
                        if (player.hull > player.maxHull) {
                            player.hull = player.maxHull;
                        }
                    }
                    if (entityDefs.items[pickup.type].shieldBonus > 0) {
                        player.shield += entityDefs.items[pickup.type].shieldBonus;
                        if (player.shield > player.maxShield) {
                            player.shield = player.maxShield;
                        }
                    }
                    // Pickup and kill score use 0.5 / 1.0 / 1.5 by difficulty, unlike the 0.8 /
                    // 1.0 / 1.2 used for ram damage. For example, 100 points × pickupBonus 1.2 on
                    // difficulty 2 gives 180.
                    float difficultyScale = 1.0F;
                    if (difficulty == 0) {
                        difficultyScale = 0.5F;
                    } else if (difficulty == 2) {
                        difficultyScale = 1.5F;
                    }
                    if (entityDefs.items[pickup.type].lyReward > 0) {
                        runScore = (int) (difficultyScale * (entityDefs.items[pickup.type].lyReward * player.pickupBonus) + runScore);
                    }
                    if (entityDefs.items[pickup.type].damage > 0) {
                        // Pickup damage is added, so it stacks with any hit assigned earlier in
                        // the same frame.
                        pendingDamage += entityDefs.items[pickup.type].damage;
                    }
                    if (entityDefs.items[pickup.type].effectId >= 0) {
                        queuedSkill = entityDefs.items[pickup.type].effectId;
                    }
                    if (soundEnabled && entityDefs.items[pickup.type].pickupSound > 0) {
                        SoundManager.play(entityDefs.items[pickup.type].pickupSound, 1.0F);
                    }
                }
                if (gameTime > pickup.expireTime && pickup.removeTime < 0L) {
                    pickup.active = false;
                }
                if (gameTime > pickup.removeTime && pickup.removeTime >= 0L) {
                    pickup.active = false;
                }
                // Pickup animation numbers are 1-based like enemy ones. frame −1 stops the count
                // once it has run twice the set's frame count.
                if (pickup.removeTime >= 0L && entityDefs.items[pickup.type].collectAnimation > 0 && pickup.frame >= 0) {
                    pickup.frame++;
                    if (pickup.frame >= 2.0F * animDefs.sets[entityDefs.items[pickup.type].collectAnimation - 1].numFrames) {
                        pickup.frame = -1;
                    }
                }
                continue;
            }
            deadPickups.add(Integer.valueOf(pickups.indexOf(pickup)));
        }
        // Removes at most one finished pickup per frame.
        for (Integer deadIndex : deadPickups) {
            int index = deadIndex;
            try {
                if (!pickups.contains(pickups.get(index))) {
                    continue;
                }
                pickups.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            break;
        }
        if ((pendingSkill >= 0 || queuedSkill >= 0) && player.alive) {
            useSkill();
        }
        // enemiesFrozen is lifted only while no gravity pull is active and no result is showing. A
        // wave-end or death stop therefore stays in place.
        if (enemiesFrozen && !gravityActive && resultPhase == 0 && gameTime > empEndTime) {
            enemiesFrozen = false;
        }
        if (cloakActive && gameTime > cloakEndTime) {
            cloakActive = false;
        }
        // autoFireEndTime 0 means auto fire never times out here.
        if (autoFireActive && autoFireEndTime > 0L && gameTime > autoFireEndTime) {
            autoFireActive = false;
        }
        if (homingActive) {
            // Steer toward the first living enemy; fly straight up when there is none.
            boolean targetFound = false;
            // The target is the first enemy in list order with hit points left, even one no longer
            // active. The break means only that one is steered toward and hit-tested.
            for (Enemy enemy : enemies) {
                if (enemy.hitPoints <= 0) {
                    continue;
                }
                targetFound = true;
                float targetX = enemy.x + entityDefs.entityTypes[enemy.type].width / 2;
                float targetY = enemy.y + entityDefs.entityTypes[enemy.type].height / 2;
                float distX = Math.abs(homingMissile.x - targetX);
                float distY = Math.abs(homingMissile.y - targetY);
                float distance = 0.0F;
                float dirX = 1.0F;
                float dirY = 1.0F;
                if (distX == 0.0F) {
                    dirX = 0.0F;
                } else if (distY == 0.0F) {
                    dirY = 0.0F;
                } else if (distX > 0.0F && distY > 0.0F) {
                    distance = (float) Math.sqrt(distX * distX + distY * distY);
                    dirX = (float) (distX * distance / (distX + distY) * 1.4142F * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                    dirY = (float) (1.4142F * (distY * distance / (distX + distY)) * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                }
                int signX = homingMissile.x > targetX ? -1 : 1;
                int signY = homingMissile.y > targetY ? -1 : 1;
                homingMissile.velocityX = dirX * signX * 5.0F;
                homingMissile.velocityY = dirY * signY * 5.0F;
                if (distX > 0.0F && distY > 0.0F && distance > 0.0F) {
                    if (homingMissile.velocityX > 0.0F && homingMissile.velocityY < 0.0F) {
                        homingMissile.angle = (float) (Math.asin(distX / distance) * 57.295779513);
                    } else if (homingMissile.velocityX > 0.0F && homingMissile.velocityY > 0.0F) {
                        homingMissile.angle = 90.0F + (float) (57.295779513 * Math.asin(distY / distance));
                    } else if (homingMissile.velocityX < 0.0F && homingMissile.velocityY > 0.0F) {
                        homingMissile.angle = 180.0F + (float) (57.295779513 * Math.asin(distX / distance));
                    } else if (homingMissile.velocityX < 0.0F && homingMissile.velocityY < 0.0F) {
                        homingMissile.angle = 270.0F + (float) (57.295779513 * Math.asin(distY / distance));
                    }
                } else if (distX == 0.0F && homingMissile.velocityY < 0.0F) {
                    homingMissile.angle = 0.0F;
                } else if (distX == 0.0F && homingMissile.velocityY > 0.0F) {
                    homingMissile.angle = 180.0F;
                } else if (distY == 0.0F && homingMissile.velocityX < 0.0F) {
                    homingMissile.angle = 270.0F;
                } else if (distY == 0.0F && homingMissile.velocityX > 0.0F) {
                    homingMissile.angle = 90.0F;
                }
                homingMissile.x = homingMissile.x + homingMissile.velocityX * 2.0F;
                homingMissile.y = homingMissile.y + homingMissile.velocityY * 2.0F;
                int halfWidth = atlas.parts[homingMissile.sprite].width / 2;
                // Hit point is the missile's horizontal centre at its top edge, tested against the
                // enemy's box.
                if (homingMissile.x + halfWidth > enemy.x && halfWidth + homingMissile.x < enemy.x + entityDefs.entityTypes[enemy.type].width
                        && homingMissile.y > enemy.y && homingMissile.y < enemy.y + entityDefs.entityTypes[enemy.type].height) {
                    homingMissile.active = false;
                    homingActive = false;
                    enemy.hitFlash = 1L;
                    // Armor absorbs damage first, and any overflow carries into hit points. For
                    // example, armor 3 hit for 5 leaves armor 0 and 2 taken off hit points.
                    if (enemy.armor > 0) {
                        enemy.armor -= homingMissile.damage;
                        if (enemy.armor < 0) {
                            enemy.hitPoints += enemy.armor;
                            enemy.armor = 0;
                        }
                    } else {
                        enemy.hitPoints -= homingMissile.damage;
                    }
                    if (enemy.hitPoints <= 0) {
                        enemy.hitPoints = 0;
                        enemy.active = false;
                        if (soundEnabled && entityDefs.entityTypes[enemy.type].deathSound > 0) {
                            SoundManager.play(entityDefs.entityTypes[enemy.type].deathSound, 1.0F);
                        }
                        if (vibrationOn && entityDefs.entityTypes[enemy.type].deathVibration >= 0) {
                            vibrator.vibrate(vibrationPatterns[entityDefs.entityTypes[enemy.type].deathVibration]);
                        }
                        enemy.killed = true;
                        float difficultyScale = 1.0F;
                        if (difficulty == 0) {
                            difficultyScale = 0.5F;
                        } else if (difficulty == 2) {
                            difficultyScale = 1.5F;
                        }
                        runScore = (int) (entityDefs.entityTypes[enemy.type].scoreValue * player.scoreBonus * difficultyScale + runScore);
                    }
                }
                // Only the first living enemy is handled each frame, whether or not the missile
                // touches it.
                break;
            }
            if (!targetFound) {
                homingMissile.velocityX = 0.0F;
                homingMissile.velocityY = -5.0F;
                homingMissile.angle = 0.0F;
                homingMissile.x = homingMissile.x + homingMissile.velocityX * 2.0F;
                homingMissile.y = homingMissile.y + homingMissile.velocityY * 2.0F;
                // With no target, the missile flies up at 10 per frame and ends once it leaves the
                // top or either side.
                if (homingMissile.y < -atlas.parts[homingMissile.sprite].height || homingMissile.x < -atlas.parts[homingMissile.sprite].width
                        || homingMissile.x > 480.0F) {
                    homingMissile.active = false;
                    homingActive = false;
                }
            }
        }
        if (laserActive && gameTime > laserEnd) {
            laserActive = false;
        }
        if (gravityActive) {
            // The bomb spins 4° per frame, wrapped to below 360.
            rotateAngle += 4.0F;
            if (rotateAngle >= 360.0F) {
                rotateAngle -= 360.0F;
            }
            if (gameTime > gravityEndTime) {
                gravityActive = false;
                if (!enemiesFrozen) {
                    enemiesFrozen = false;
                }
                // Enemies moved by the pull re-aim at their current waypoint from where they were
                // left.
                for (Enemy enemy : enemies) {
                    if (enemy.hitPoints > 0 && !entityDefs.entityTypes[enemy.type].isGround) {
                        enemy.retarget = true;
                    }
                }
            } else {
                // Pull affected enemies toward the centre of the screen.
                for (Enemy enemy : enemies) {
                    if (enemy.hitPoints > 0 && !entityDefs.entityTypes[enemy.type].isGround && entityDefs.entityTypes[enemy.type].canCollide) {
                        float targetX = 240 - entityDefs.entityTypes[enemy.type].width / 2;
                        float targetY = 360 - entityDefs.entityTypes[enemy.type].height / 2;
                        float distX = Math.abs(enemy.x - targetX);
                        float distY = Math.abs(enemy.y - targetY);
                        // Pulled enemies drift 2 per frame toward the screen centre at (240, 360)
                        // minus half their size. They stop as soon as they are within 5 on either
                        // axis.
                        if (distX > 5.0F && distY > 5.0F) {
                            float dirX = 1.0F;
                            float dirY = 1.0F;
                            if (distX == 0.0F) {
                                dirX = 0.0F;
                            } else if (distY == 0.0F) {
                                dirY = 0.0F;
                            } else if (distX > 0.0F && distY > 0.0F) {
                                float distance = (float) Math.sqrt(distX * distX + distY * distY);
                                dirX = (float) (distX * distance / (distX + distY) * 1.4142F
                                        * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                                dirY = (float) (distance * distY / (distX + distY) * 1.4142F
                                        * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                            }
                            int signX = 1;
                            int signY = 1;
                            if (enemy.x > targetX) {
                                signX = -1;
                            }
                            if (enemy.y > targetY) {
                                signY = -1;
                            }
                            float moveX = dirX * signX;
                            float moveY = dirY * signY;
                            enemy.x = moveX * 2.0F + enemy.x;
                            enemy.y = moveY * 2.0F + enemy.y;
                        }
                    }
                }
            }
        }
        // Fire interval is 1000 / (fireRate + fireRateBonus) ms. For example, 4 + 1 gives 200 ms.
        // Both primary and secondary readiness are raised on the same tick.
        if ((fireHeld || autoFireActive) && gameTime >= nextShotTime) {
            mainShotDue = true;
            sideShotDue = true;
            nextShotTime = gameTime + (int) (1.0F / (assets.weapons[player.weaponSlots[player.activeSlot]].fireRate + player.fireRateBonus) * 1000.0F);
        }
        if (boosterActive && gameTime > boosterEndTime) {
            boosterActive = false;
            boosterPercent = 0.0F;
        }
        if (multiShotActive && gameTime > multiShotEnd) {
            multiShotActive = false;
        }
        if (shieldBoostActive && gameTime > shieldBoostEndTime) {
            // Expiry takes exactly 10 off maxShield and clamps shield, so whatever starts the
            // boost must add the same 10.
            player.maxShield -= 10;
            if (player.shield > player.maxShield) {
                player.shield = player.maxShield;
            }
            shieldBoostActive = false;
        }
        if (miningActive && gameTime > miningEndTime) {
            miningActive = false;
            // Only the first marked enemy is killed. Unlike a ram, it is flagged killed, so it
            // scores and may drop loot.
            for (Enemy enemy : enemies) {
                if (!enemy.marked) {
                    continue;
                }
                enemy.marked = false;
                enemy.active = false;
                enemy.killed = true;
                float difficultyScale = 1.0F;
                if (difficulty == 0) {
                    difficultyScale = 0.5F;
                } else if (difficulty == 2) {
                    difficultyScale = 1.5F;
                }
                runScore = (int) (entityDefs.entityTypes[enemy.type].scoreValue * player.scoreBonus * difficultyScale + runScore);
                break;
            }
        }
        // Radial burst: one projectile every 150 ms, eight directions in turn.
        if (rocketBurstStep > 0) {
            if (gameTime > nextRocketTime) {
                // Adding 150 to the old time, instead of to now, keeps the spacing steady. A late
                // frame still fires only one projectile.
                nextRocketTime += 150L;
                Bullet bullet = new Bullet();
                bullet.active = true;
                bullet.sprite = assets.gadgets[48].projectileSprite;
                bullet.damage = assets.gadgets[48].damage;
                // rocketBurstStep 1 to 8 sweeps clockwise from left (−90°) in 45° steps. Diagonals use
                // 1.4142 on each axis so every shot travels at 2 × weapons[0].bulletSpeed. Player
                // bullets move up for positive velocityY because their y is decreased.
                bullet.angle = -90.0F + (rocketBurstStep - 1) * 45.0F;
                bullet.x = player.x + assets.ships[player.ship].spriteWidth / 2;
                bullet.y = player.y + assets.ships[player.ship].spriteHeight / 2;
                switch (rocketBurstStep) {
                    case 1:
                        bullet.velocityX = -2.0F * assets.weapons[0].bulletSpeed;
                        bullet.velocityY = 0.0F;
                        break;
                    case 2:
                        bullet.velocityX = -1.4142F * assets.weapons[0].bulletSpeed;
                        bullet.velocityY = 1.4142F * assets.weapons[0].bulletSpeed;
                        break;
                    case 3:
                        bullet.velocityX = 0.0F;
                        bullet.velocityY = 2.0F * assets.weapons[0].bulletSpeed;
                        break;
                    case 4:
                        bullet.velocityX = 1.4142F * assets.weapons[0].bulletSpeed;
                        bullet.velocityY = 1.4142F * assets.weapons[0].bulletSpeed;
                        break;
                    case 5:
                        bullet.velocityX = 2.0F * assets.weapons[0].bulletSpeed;
                        bullet.velocityY = 0.0F;
                        break;
                    case 6:
                        bullet.velocityX = 1.4142F * assets.weapons[0].bulletSpeed;
                        bullet.velocityY = -1.4142F * assets.weapons[0].bulletSpeed;
                        break;
                    case 7:
                        bullet.velocityX = 0.0F;
                        bullet.velocityY = -2.0F * assets.weapons[0].bulletSpeed;
                        break;
                    case 8:
                        bullet.velocityX = -1.4142F * assets.weapons[0].bulletSpeed;
                        bullet.velocityY = -1.4142F * assets.weapons[0].bulletSpeed;
                        break;
                    default:
                        break;
                }
                bullets.add(bullet);
                rocketBurstStep++;
                if (soundEnabled && assets.gadgets[48].triggerSound > 0) {
                    SoundManager.play(assets.gadgets[48].triggerSound, 1.0F);
                }
            }
            // After the eighth shot the burst resets to 0 and stays idle until rocketBurstStep is set
            // again.
            if (rocketBurstStep > 8) {
                rocketBurstStep = 0;
            }
        }
        if (crazyMissileActive) {
            if (crazyMissileRetarget) {
                float targetX;
                float targetY;
                // The shot visits nine random points and then heads for (240, −100) above the
                // screen. It ends once it leaves the top or either side.
                if (crazyMissileStep < 9) {
                    // A 1 to 100 roll divided by 14.5 gives indices 0 to 6. For example, 87 to 100
                    // give 6. Both crazyMissileWaypoints rows need at least 7 entries, and x and y use separate
                    // rolls.
                    targetX = crazyMissileWaypoints[0][(int) ((int) Math.ceil(Math.random() * 100.0) / 14.5F)];
                    targetY = crazyMissileWaypoints[1][(int) ((int) Math.ceil(Math.random() * 100.0) / 14.5F)];
                } else {
                    targetX = 240.0F;
                    targetY = -100.0F;
                }
                crazyMissileRetarget = false;
                crazyMissileStep++;
                crazyMissileTargetX = (int) targetX;
                crazyMissileTargetY = (int) targetY;
                float distX = Math.abs(crazyMissile.x - targetX);
                float distY = Math.abs(crazyMissile.y - targetY);
                float distance = 0.0F;
                float dirX = 1.0F;
                float dirY = 1.0F;
                if (distX == 0.0F) {
                    dirX = 0.0F;
                } else if (distY == 0.0F) {
                    dirY = 0.0F;
                } else if (distX > 0.0F && distY > 0.0F) {
                    distance = (float) Math.sqrt(distX * distX + distY * distY);
                    dirX = (float) (distX * distance / (distX + distY) * 1.4142F * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                    dirY = (float) (1.4142F * (distY * distance / (distX + distY)) * Math.sqrt(1.0F / (distX * distX + distY * distY)));
                }
                int signX = crazyMissile.x > targetX ? -1 : 1;
                int signY = crazyMissile.y > targetY ? -1 : 1;
                crazyMissile.velocityX = signX * dirX * 3.0F;
                crazyMissile.velocityY = signY * dirY * 3.0F;
                if (distX > 0.0F && distY > 0.0F && distance > 0.0F) {
                    if (crazyMissile.velocityX > 0.0F && crazyMissile.velocityY < 0.0F) {
                        crazyMissile.angle = (float) (57.295779513 * Math.asin(distX / distance));
                    } else if (crazyMissile.velocityX > 0.0F && crazyMissile.velocityY > 0.0F) {
                        crazyMissile.angle = 90.0F + (float) (57.295779513 * Math.asin(distY / distance));
                    } else if (crazyMissile.velocityX < 0.0F && crazyMissile.velocityY > 0.0F) {
                        crazyMissile.angle = 180.0F + (float) (57.295779513 * Math.asin(distX / distance));
                    } else if (crazyMissile.velocityX < 0.0F && crazyMissile.velocityY < 0.0F) {
                        crazyMissile.angle = 270.0F + (float) (57.295779513 * Math.asin(distY / distance));
                    }
                } else if (distX == 0.0F && crazyMissile.velocityY < 0.0F) {
                    crazyMissile.angle = 0.0F;
                } else if (distX == 0.0F && crazyMissile.velocityY > 0.0F) {
                    crazyMissile.angle = 180.0F;
                } else if (distY == 0.0F && crazyMissile.velocityX < 0.0F) {
                    crazyMissile.angle = 270.0F;
                } else if (distY == 0.0F && crazyMissile.velocityX > 0.0F) {
                    crazyMissile.angle = 90.0F;
                }
            }
            crazyMissile.x = crazyMissile.x + crazyMissile.velocityX * 2.0F;
            crazyMissile.y = crazyMissile.y + crazyMissile.velocityY * 2.0F;
            // A new point is chosen once the shot passes the current one on any axis.
            if (crazyMissileStep < 9) {
                if (crazyMissile.velocityX < 0.0F && crazyMissileTargetX > crazyMissile.x) {
                    crazyMissileRetarget = true;
                } else if (crazyMissile.velocityX > 0.0F && crazyMissileTargetX < crazyMissile.x) {
                    crazyMissileRetarget = true;
                } else if (crazyMissile.velocityY < 0.0F && crazyMissileTargetY > crazyMissile.y) {
                    crazyMissileRetarget = true;
                } else if (crazyMissile.velocityY > 0.0F && crazyMissileTargetY < crazyMissile.y) {
                    crazyMissileRetarget = true;
                }
            } else if (crazyMissile.y < -atlas.parts[crazyMissile.sprite].height || crazyMissile.x < -atlas.parts[crazyMissile.sprite].width || crazyMissile.x > 480.0F) {
                crazyMissile.active = false;
                crazyMissileActive = false;
            }
            // Only the first living enemy is checked for a hit.
            for (Enemy enemy : enemies) {
                if (enemy.hitPoints <= 0) {
                    continue;
                }
                int halfWidth = atlas.parts[crazyMissile.sprite].width / 2;
                if (crazyMissile.x + halfWidth > enemy.x && halfWidth + crazyMissile.x < enemy.x + entityDefs.entityTypes[enemy.type].width
                        && crazyMissile.y > enemy.y && crazyMissile.y < enemy.y + entityDefs.entityTypes[enemy.type].height) {
                    crazyMissile.active = false;
                    crazyMissileActive = false;
                    enemy.hitFlash = 1L;
                    if (enemy.armor > 0) {
                        enemy.armor -= crazyMissile.damage;
                        if (enemy.armor < 0) {
                            enemy.hitPoints += enemy.armor;
                            enemy.armor = 0;
                        }
                    } else {
                        enemy.hitPoints -= crazyMissile.damage;
                    }
                    if (enemy.hitPoints <= 0) {
                        enemy.hitPoints = 0;
                        enemy.active = false;
                        if (soundEnabled && entityDefs.entityTypes[enemy.type].deathSound > 0) {
                            SoundManager.play(entityDefs.entityTypes[enemy.type].deathSound, 1.0F);
                        }
                        if (vibrationOn && entityDefs.entityTypes[enemy.type].deathVibration >= 0) {
                            vibrator.vibrate(vibrationPatterns[entityDefs.entityTypes[enemy.type].deathVibration]);
                        }
                        enemy.killed = true;
                        float difficultyScale = 1.0F;
                        if (difficulty == 0) {
                            difficultyScale = 0.5F;
                        } else if (difficulty == 2) {
                            difficultyScale = 1.5F;
                        }
                        runScore = (int) (entityDefs.entityTypes[enemy.type].scoreValue * player.scoreBonus * difficultyScale + runScore);
                    }
                }
                break;
            }
        }
        if (mainShotDue && player.weaponSlots[player.activeSlot] >= 0 && player.alive) {
            spawnBullets();
        }
        if (sideShotDue && player.alive && (multiShotActive || player.hasWingTurrets)) {
            fireExtraGuns();
        }
        deadPlayerBullets.clear();
        for (Bullet bullet : bullets) {
            if (bullet.active) {
                // Player bullets move once per frame, without the 2× step or the rage factor that
                // enemy bullets get.
                bullet.x += bullet.velocityX;
                bullet.y -= bullet.velocityY;
                // Player bullets are dropped past any edge. Each one hits at most one enemy per
                // frame; a piercing one goes on to the next frame.
                if (bullet.y > 800.0F || bullet.y < -atlas.parts[bullet.sprite].height || bullet.x < -atlas.parts[bullet.sprite].width || bullet.x > 480.0F) {
                    bullet.active = false;
                } else {
                    for (Enemy enemy : enemies) {
                        if (enemy.active && enemy.hitPoints > 0 && !(enemy.y + entityDefs.entityTypes[enemy.type].height < bullet.y)
                                && !(enemy.y > bullet.y + atlas.parts[bullet.sprite].height)
                                && !(enemy.x + entityDefs.entityTypes[enemy.type].width < bullet.x)
                                && !(enemy.x > bullet.x + atlas.parts[bullet.sprite].width)) {
                            if (!bullet.piercing) {
                                bullet.active = false;
                            }
                            enemy.hitFlash = 1L;
                            if (enemy.armor > 0) {
                                enemy.armor -= bullet.damage;
                                if (enemy.armor < 0) {
                                    enemy.hitPoints += enemy.armor;
                                    enemy.armor = 0;
                                }
                            } else {
                                enemy.hitPoints -= bullet.damage;
                            }
                            if (enemy.hitPoints <= 0) {
                                enemy.hitPoints = 0;
                                enemy.active = false;
                                if (soundEnabled && entityDefs.entityTypes[enemy.type].deathSound > 0) {
                                    SoundManager.play(entityDefs.entityTypes[enemy.type].deathSound, 1.0F);
                                }
                                if (vibrationOn && entityDefs.entityTypes[enemy.type].deathVibration >= 0) {
                                    vibrator.vibrate(vibrationPatterns[entityDefs.entityTypes[enemy.type].deathVibration]);
                                }
                                enemy.killed = true;
                                float difficultyScale = 1.0F;
                                if (difficulty == 0) {
                                    difficultyScale = 0.5F;
                                } else if (difficulty == 2) {
                                    difficultyScale = 1.5F;
                                }
                                runScore = (int) (difficultyScale * (entityDefs.entityTypes[enemy.type].scoreValue * player.scoreBonus) + runScore);
                            }
                            break;
                        }
                    }
                }
                continue;
            }
            deadPlayerBullets.add(Integer.valueOf(bullets.indexOf(bullet)));
        }
        // Removes at most one finished bullet per frame.
        for (Integer deadIndex : deadPlayerBullets) {
            int index = deadIndex;
            try {
                if (!bullets.contains(bullets.get(index))) {
                    continue;
                }
                bullets.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            break;
        }
        deadEnemyBullets.clear();
        for (Bullet bullet : enemyBullets) {
            if (bullet.active) {
                // Rage speeds enemy bullets like enemies: half as much horizontally as vertically.
                bullet.x += 2.0F * bullet.velocityX * (1.0F + boosterPercent / 200.0F);
                bullet.y += 2.0F * bullet.velocityY * (1.0F + boosterPercent / 100.0F);
                if (bullet.y >= atlas.parts[bullet.sprite].height + 800) {
                    bullet.active = false;
                }
                if (player.alive && !cloakActive
                        && !(player.y + assets.ships[player.ship].spriteHeight - assets.ships[player.ship].hitboxInsets[3] < bullet.y)
                        && !(player.y + assets.ships[player.ship].hitboxInsets[2] > bullet.y + atlas.parts[bullet.sprite].height)
                        && !(player.x + assets.ships[player.ship].spriteWidth - assets.ships[player.ship].hitboxInsets[1] < bullet.x)
                        && !(player.x + assets.ships[player.ship].hitboxInsets[0] > bullet.x + atlas.parts[bullet.sprite].width)) {
                    // Enemy bullet damage is assigned, not added, so of several hits in one frame
                    // only the last assigned value lands. A type 3 bullet always stuns, unlike a
                    // type 3 ram.
                    bullet.active = false;
                    if (bullet.damageType == 0) {
                        pendingDamage = bullet.damage;
                    } else if (bullet.damageType == 1) {
                        pendingShield = bullet.damage;
                    } else if (bullet.damageType == 2) {
                        pendingDamage = (int) (bullet.damage * 0.6667F);
                        pendingHull = (int) (bullet.damage * 0.3334F);
                    } else if (bullet.damageType == 3) {
                        pendingDamage = bullet.damage;
                        anyRectPressed = false;
                        hudButtonPressed[0] = false;
                        hudButtonPressed[1] = false;
                        hudButtonPressed[2] = false;
                        hudButtonPressed[3] = false;
                        player.stunned = true;
                        player.stunnedAt = gameTime;
                        nextShotTime = 0L;
                        fireHeld = false;
                        mainShotDue = false;
                        sideShotDue = false;
                        autoFireActive = false;
                        boosterActive = false;
                        boosterPercent = 0.0F;
                    }
                }
                continue;
            }
            deadEnemyBullets.add(Integer.valueOf(enemyBullets.indexOf(bullet)));
        }
        // Removes at most one finished enemy bullet per frame.
        for (Integer deadIndex : deadEnemyBullets) {
            int index = deadIndex;
            try {
                if (!enemyBullets.contains(enemyBullets.get(index))) {
                    continue;
                }
                enemyBullets.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            break;
        }
        // One point every 20000 / regen ms. For example, shieldRegen 4 regains one every 5 s.
        if (player.shieldRegen > 0.0F && player.alive && player.shield < player.maxShield
                && gameTime > player.lastShieldRegen + 20000.0F / player.shieldRegen) {
            player.shield++;
            if (player.shield > player.maxShield) {
                player.shield = player.maxShield;
            }
            player.lastShieldRegen = gameTime;
        }
        if (player.hullRegen > 0.0F && player.alive && player.hull < player.maxHull
                && gameTime > player.lastHullRegen + 20000.0F / player.hullRegen) {
            player.hull++;
            if (player.hull > player.maxHull) {
                player.hull = player.maxHull;
            }
            player.lastHullRegen = gameTime;
        }
        // Pending damage is cleared below even when it is not applied, so hits taken while
        // invincible or on the result screen are discarded.
        if ((pendingShield > 0 || pendingHull > 0 || pendingDamage > 0) && player.alive && !cloakActive && resultPhase == 0) {
            // Shield-only damage stops at 0 and never carries to the hull. General damage spills
            // shield overflow into the hull.
            if (pendingShield > 0 && player.shield > 0) {
                player.shield -= pendingShield;
                if (player.shield < 0) {
                    player.shield = 0;
                }
            }
            if (pendingHull > 0) {
                player.hull -= pendingHull;
            }
            if (pendingDamage > 0) {
                if (player.shield > 0) {
                    player.shield -= pendingDamage;
                    if (player.shield < 0) {
                        player.hull += player.shield;
                        player.shield = 0;
                    }
                } else {
                    player.hull -= pendingDamage;
                }
            }
            // For example, hull 4 + shield 3 against maxHull 30 is 7, which is under 10 and under
            // half of 30, so the warning is raised. Nothing in this method lowers it again.
            if (player.hull + player.shield < 10 && (float) (player.hull + player.shield) / player.maxHull < 0.5F) {
                lowHealthPulseTimer = 1;
            }
            if (player.hull <= 0) {
                player.hull = 0;
                if (soundEnabled && assets.ships[player.ship].deathSound > 0) {
                    SoundManager.play(assets.ships[player.ship].deathSound, 1.0F);
                }
                if (vibrationOn && assets.ships[player.ship].deathVibration >= 0) {
                    vibrator.vibrate(vibrationPatterns[assets.ships[player.ship].deathVibration]);
                }
                player.alive = false;
            }
        }
        pendingDamage = 0;
        pendingShield = 0;
        pendingHull = 0;
        if (!player.alive && resultPhase == 0) {
            player.deathFrames++;
            // The ship's explosion index is used as is, unlike the 1-based enemy and pickup
            // animations. The loss screen waits for the explosion at two frames per animation
            // frame plus 60 more; a 12-frame set waits 84 frames.
            if (player.deathFrames >= 2.0F * animDefs.sets[assets.ships[player.ship].deathAnimation].numFrames + 60.0F) {
                enemiesFrozen = true;
                runCleared = false;
                if (musicOn && volume > 0.2F) {
                    musicPlayer.setVolume(0.2F, 0.2F);
                }
                if (soundEnabled) {
                    SoundManager.play(37, 1.0F);
                }
                // Loss stats mirror the win case, but score [2] is recorded as 0. applyResult is
                // not called on this path; the tally shows the unchanged total.
                creditsBeforeRun = credits;
                statsOut[0] = 0;
                statsOut[1] = gameState.selectedPlanet;
                statsOut[2] = 0;
                statsOut[3] = prefs[currentProfile].getInt("Galaxy_Completed", 0);
                statsOut[4] = prefs[currentProfile].getInt("Mission_Completed", 0);
                resultPhase = 1;
            }
        }
        updateCount++;
        // elapsedTime gains the time since the last frame; startTime is then reset so the next
        // frame measures only its own span.
        this.elapsedTime += millis() - startTime;
        startTime = millis();
    }

	@Override
	public final void onDrawFrame(GL10 gl) {
		try {
			currentTime = millis();
			// Milliseconds since the previous frame. Every animation below advances by this value,
			// so motion speed does not depend on the frame rate.
			frameDelta = currentTime - lastFrameTime;
			// On the first frame, or when two frames share a millisecond, the interval is forced
			// to 1 ms. This keeps the 1000 / frameDelta division finite.
			if (frameDelta == 0 || lastFrameTime == 0) {
				frameDelta = 1f;
			}
			// Instantaneous frame rate, for example 1000 / 16 ms gives 62 after truncation.
			fps = (int) (1000f / frameDelta);
			lastFrameTime = currentTime;
			// While paused, gameTime stays frozen. Timers keyed to it (cooldowns, pulse
			// deadlines, the intro clock) stop, but frameDelta-driven animations keep running.
			if (!paused) {
				gameTime = currentTime;
			}
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// A 480x800 virtual screen with the origin at the top left and y growing downward.
			// Every draw coordinate in this method uses that space, whatever the device size.
			gl.glOrthof(0f, 480f, 800f, 0f, -1f, 1f);

			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();

			// ad timer
			if (!fullVersion && screenState != 0 && screenState != 711) {
				// Advert clock in milliseconds, advanced on every screen except 0 and 711. It is
				// reset only in the menu branch and when the intro ends.
				adTimer += frameDelta;

				if (screenState != 10 && screenState != 108
						&& screenState != 102) {
					// Menu screens: message 1 is sent once adTimer passes adIntervalMs + 10 s.
					// Message 0 is sent after adIntervalMs + 45 s. For example, with adIntervalMs
					// = 4000 the messages go out after 14 s and 49 s. adBannerShown makes sure
					// each message goes out only once per cycle.
					if (adTimer > adIntervalMs + 10000 && !adBannerShown) {
						adBannerShown = true;
						Log.w("Ads", "Msg 1 sent.");
						if (handler != null)
							handler.sendEmptyMessage(1);
					} else if (adTimer > adIntervalMs + 45000 && adBannerShown) {
						adBannerShown = false;
						Log.w("Ads", "Msg 0 case 1 sent.");
						if (handler != null)
							handler.sendEmptyMessage(0);
						adTimer = 0;
						// Picks the next offset at random between 0 and 10000 ms, so cycles do not
						// line up.
						adIntervalMs = (int) (Math
								.ceil(Math.random() * 10000));
					} else if (adTimer <= adIntervalMs + 10000
							&& adBannerShown) {
						adBannerShown = false;
						Log.w("Ads", "Msg 0 case 2 sent.");
						if (handler != null)
							handler.sendEmptyMessage(0);
						adIntervalMs = (int) (Math.ceil(Math.random() * 10000));
					}
				} else if (screenState == 108 && !adBannerShown) {
					adBannerShown = true;
					if (handler != null)
						handler.sendEmptyMessage(2);
				} else if ((screenState == 10 || screenState == 102)
						&& resultPhase > 0 && !adBannerShown) {
					adBannerShown = true;
					if (handler != null)
						handler.sendEmptyMessage(2);
				} else if (screenState == 10 && resultPhase <= 0 && adBannerShown) {
					adBannerShown = false;
					if (handler != null)
						handler.sendEmptyMessage(0);
				}
			}

			switch (screenState) {
			case 0:
				gameState.background.draw(gl, 0f, 0f);
				if (!menuLoaded)
					loadGraphics(gl);
				menuLoaded = false;
				// Keeps lastTick at the present here, so the fixed-step loop carries no backlog
				// from time spent on this screen.
				lastTick = millis();
				break;
			case 4:
				// Options screen
				gameState.layout.menuBackground.draw(gl, 0f, 0f);
				gameState.panelSprite.draw(gl, 40f, 40f, .7f, .7f, .7f, .7f, 4f,
						6.2f);
				gameState.overlay.draw(gl, 0f, 0f);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);

				if (soundEnabled) {
					gameState.soundOnSprite
							.draw(gl, gameState.soundPos[0], gameState.soundPos[1]);
					textRenderer.draw(gl, "Sound is ON.", 150, 80);
				} else {
					gameState.soundOffSprite.draw(gl, gameState.soundPos[0],
							gameState.soundPos[1]);
					textRenderer.draw(gl, "Sound is OFF.", 150, 80);
				}

				if (gameState.soundHover)
					gameState.highlightSprite.draw(gl, gameState.soundPos[0],
							gameState.soundPos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				gameState.highlightSprite.draw(gl, 150f, 180f, .3f, .3f, .3f, 1f,
						2.7f, 0.25f);
				// The green bar covers volume * 2.7 of the grey 2.7-wide track. A volume of 0.5
				// fills half and reads "5".
				if (volume > 0)
					gameState.highlightSprite.draw(gl, 150f, 180f, .0f, .9f, .4f,
							.5f, volume * 2.7f, 0.25f);

				if (musicOn) {
					gameState.musicOnSprite.draw(gl, gameState.musicPos[0],
							gameState.musicPos[1]);
					textRenderer.draw(
							gl,
							"Music volume is "
									+ Integer.toString((int) (volume * 10))
									+ ".", 150, 150);
				} else {
					gameState.musicOffSprite.draw(gl, gameState.musicPos[0],
							gameState.musicPos[1]);
					textRenderer.draw(gl, "Music is OFF.", 150, 150);
				}

				if (gameState.musicHover)
					gameState.highlightSprite.draw(gl, gameState.musicPos[0],
							gameState.musicPos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				// The music toggle is covered by a grey panel while sound is off.
				if (!soundEnabled) {
					gameState.panelSprite.draw(gl, gameState.musicPos[0],
							gameState.musicPos[1], .3f, .3f, .3f, .3f, 3.8f, 0.8f);
				}

				if (vibrationOn) {
					gameState.vibrateOnSprite.draw(gl, gameState.vibratePos[0],
							gameState.vibratePos[1]);
					textRenderer.draw(gl, "Vibration is ON.", 150, 260);
				} else {
					gameState.vibrateOffSprite.draw(gl, gameState.vibratePos[0],
							gameState.vibratePos[1]);
					textRenderer.draw(gl, "Vibration is OFF.", 150, 260);
				}

				if (gameState.vibrateHover)
					gameState.highlightSprite.draw(gl, gameState.vibratePos[0],
							gameState.vibratePos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);

				if (resolution == 0) {
					gameState.textureHighSprite.draw(gl, gameState.texturePos[0],
							gameState.texturePos[1]);
					textRenderer.draw(gl, "Texture mode is HIGH.", 150, 335);
					textRenderer.draw(gl, "480x800 or above.", 150, 360);
				} else {
					gameState.textureLowSprite.draw(gl, gameState.texturePos[0],
							gameState.texturePos[1]);
					textRenderer.draw(gl, "Texture mode is LOW.", 150, 335);
					textRenderer.draw(gl, "320x480 or below.", 150, 360);
				}

				if (gameState.texturePressed)
					gameState.highlightSprite.draw(gl, gameState.texturePos[0],
							gameState.texturePos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				// details setting
				if (animationOn) {
					gameState.detailsOnSprite.draw(gl, gameState.detailsPos[0],
							gameState.detailsPos[1]);
					textRenderer.draw(gl, "Details are ENABLED.", 150, 425);
					textRenderer.draw(gl, "Animations, shadows, etc.", 150, 450);
				} else {
					gameState.detailsOffSprite.draw(gl, gameState.detailsPos[0],
							gameState.detailsPos[1]);
					textRenderer.draw(gl, "Details are DISABLED.", 150, 425);
					textRenderer.draw(gl, "Animations, shadows, etc.", 150, 450);
				}

				if (gameState.detailsHover)
					gameState.highlightSprite.draw(gl, gameState.detailsPos[0],
							gameState.detailsPos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				// Keep screen on

				if (keepScreenOn) {
					gameState.keepScreenOnSprite.draw(gl, gameState.keepScreenPos[0],
							gameState.keepScreenPos[1]);
					textRenderer.draw(gl, "Keep screen mode is ON.", 150, 530);
				} else {
					gameState.keepScreenOffSprite.draw(gl, gameState.keepScreenPos[0],
							gameState.keepScreenPos[1]);
					textRenderer.draw(gl, "Keep screen mode is OFF.", 150, 530);
				}

				if (gameState.keepScreenHover)
					gameState.highlightSprite.draw(gl, gameState.keepScreenPos[0],
							gameState.keepScreenPos[1], 0.1f, 0.3f, 0.2f, 0.01f,
							3.8f, 0.8f);

				if (!gameState.backPressed) {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1]);
				} else {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}

				if (loading) {
					gameState.panelSprite.draw(gl, 0f, 0f, .7f, .7f, .7f, .7f, 4.8f,
							8f);
					textRenderer.setColor(1f, 1f, 1f, textAlpha);
					textRenderer.draw(gl, "Please wait while loading...", 120,
							340);
				}

				// Textures are reloaded at the chosen resolution here because GL calls need the
				// render thread's context. loading is cleared once the reload is done.
				if (needsReload) {
					needsReload = false;
					assets.releaseShipSprites(gl);
					assets.loadShips(gl, context, resolution);
					loading = false;
				}

				break;
			case 1:
			case 101:
				// The old menu background is released before loading the one that matches
				// chaosActive.
				if (menuBackgroundStale) {
					menuBackgroundStale = false;
					gameState.layout.menuBackground.release(gl);
					if (chaosActive) {
						gameState.layout.menuBackground.load(gl, context,
								2130838094);
					} else {
						gameState.layout.menuBackground.load(gl, context,
								2130838093);
					}
					Log.i("SC", "Menu bg loaded");
				}
				// Starts the menu track only if nothing is already playing, so a repeated flag
				// does not restart it.
				if (musicStartPending && musicOn) {
					musicStartPending = false;
					if (!musicPlayer.isPlaying())
						loadMusic(musicIds[0], true);
				}
				gameState.layout.menuBackground.draw(gl, 0f, 0f);
				for (int i = 0; i < 10; i++) {
					if (!gameState.layout.itemSelected[i]) {
						if (i == 0 && chaosActive) {
							gameState.layout.chaosPlaySprite.draw(gl,
									gameState.layout.itemPositions[0][0],
									gameState.layout.itemPositions[0][1]);
						} else {
							gameState.layout.itemSprites[i].draw(gl,
									gameState.layout.itemPositions[i][0],
									gameState.layout.itemPositions[i][1]);
						}
					} else {
						if (i == 0 && chaosActive) {
							gameState.layout.chaosPlaySprite
									.draw(gl, gameState.layout.itemPositions[0][0],
											gameState.layout.itemPositions[0][1],
											1.0f, 5.0f, 0.7f, 1.0f);
						} else {
							gameState.layout.itemSprites[i].draw(gl,
									gameState.layout.itemPositions[i][0],
									gameState.layout.itemPositions[i][1], 0.6f,
									1.0f, 0.7f, 1.0f);
						}
					}
				}

				if (!fullVersion) {
					// title
					gameState.fullTagSprite.draw(gl, gameState.layout.itemPositions[1][0]
							- 5, gameState.layout.itemPositions[1][1]);
				}
				// pulsing bonus icon
				if (bonusButtonActive) {
					// Brightness from (150 - pulseTimer) / 100, capped at 1. It stays at 1 for
					// the first half of the cycle, then fades to 0.5. For example, an offset of 80
					// gives 0.7. A full cycle takes about 1000 ms.
					float bonusBrightness = ((150 - pulseTimer) / 100);
					if (bonusBrightness > 1) {
						bonusBrightness = 1;
					}
					bannerSprite.draw(gl, 45f, 516f, bonusBrightness, bonusBrightness, bonusBrightness, bonusBrightness);
					pulseTimer += frameDelta / 10;
					if (pulseTimer >= 100) {
						pulseTimer = 0;
					}
				}
				// planet anim
				if (animationOn && !exitPending) {
					if (gameState.pulseDeadline < gameTime) {
						// pulseProgress runs 0..100 and picks frame progress / 10, so pulseFrames
						// needs 10 entries. At frameDelta / 6 a cycle lasts about 600 ms,
						// followed by a 1000 ms pause.
						gameState.pulseFrames[(int) (gameState.pulseProgress / 10)].draw(
								gl, gameState.pulsePos[gameState.pulseIdx][0],
								gameState.pulsePos[gameState.pulseIdx][1]);
						gameState.pulseProgress += frameDelta / 6;
						if (gameState.pulseProgress >= 100) {
							gameState.pulseProgress = 0;
							// Integer division of ceil(random * 100) by 20 gives 0..5, and 5 is
							// clamped to 4. A repeat of the last position moves to the next one,
							// wrapping 4 to 0. So pulsePos needs 5 entries and the planet never
							// pulses twice in the same place.
							int nextPulseIdx = (int) Math.ceil(Math.random() * 100) / 20;
							if (nextPulseIdx >= 5) {
								nextPulseIdx = 4;
							}
							if (nextPulseIdx == gameState.pulseIdx && ++nextPulseIdx > 4) {
								nextPulseIdx = 0;
							}
							gameState.pulseIdx = nextPulseIdx;
							gameState.pulseDeadline = gameTime + 1000;
						}
					}
				}
				// exit dialog
				if (exitPending) {
					gameState.panelSprite.draw(gl, 40f, 200f, .7f, .7f, .7f, .7f,
							4f, 2f);
					gameState.headerSprite.draw(gl, 0f, 184f);
					textRenderer.draw(gl, "Are you sure you want to quit?", 60,
							220);
					if (!gameState.quitPressed) {
						gameState.quitButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1]);
					} else {
						gameState.quitButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!gameState.okPressed) {
						gameState.dialogCancelButton.draw(gl, gameState.okPos[0], gameState.okPos[1]);
					} else {
						gameState.dialogCancelButton.draw(gl, gameState.okPos[0], gameState.okPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				break;
			case 2: {
				// NODE SELECTION MENU BACKGROUND
				gameState.layout.galaxyMapBackground.draw(gl, 0f, 0f);
				if (animationOn) {
					if (gameState.pulseDeadline < gameTime) {
						gameState.pulseFrames[(int) (gameState.pulseProgress / 10)]
								.draw(gl, gameState.arrowPos[gameState.arrowIdx][0],
										gameState.arrowPos[gameState.arrowIdx][1]);
						gameState.pulseProgress += frameDelta / 8;
						if (gameState.pulseProgress >= 100) {
							gameState.pulseProgress = 0;
							// ceil(random * 100) / 12.5 gives 0..8, clamped to 7. With the
							// no-repeat step, arrowPos needs 8 entries. This shares pulseProgress
							// and pulseDeadline with the main menu, and waits 3000 ms between
							// cycles.
							int nextArrowIdx = (int) (Math.ceil(Math.random() * 100) / 12.5);
							if (nextArrowIdx >= 7) {
								nextArrowIdx = 7;
							}
							if (nextArrowIdx == gameState.arrowIdx && ++nextArrowIdx > 7) {
								nextArrowIdx = 0;
							}
							gameState.arrowIdx = nextArrowIdx;
							gameState.pulseDeadline = gameTime + 3000;
						}
					}
				}
				// NODE MENU ARROWS AND NODES
				for (int i = 0; i < 16; i++) {
					// Labels show for nodes with state above 0, plus node 15 always. Nodes below
					// state 2 are drawn dimmed.
					if (gameState.nodes[i].state > 0 || i == 15) {
						if (gameState.nodes[i].state < 2)
							boxRenderer.setColor(0.5f, 0.5f, 0.5f, 0.5f);
						boxRenderer.draw(gl, gameState.nodes[i].label,
								gameState.nodes[i].pos[0], gameState.nodes[i].pos[1]);
						boxRenderer.setColor(1f, 1f, 1f, 1f);
					}
					// links
					for (int j = 0; j < gameState.nodes[i].links.length; j++) {
						// Links are drawn only from fully unlocked nodes (state 2). Negative
						// entries in links mean no link.
						if (gameState.nodes[i].state != 2
								|| gameState.nodes[i].links[j] < 0)
							continue;
						float distX = Math
								.abs(gameState.nodes[i].screenPos[0]
										- gameState.nodes[gameState.nodes[i].links[j]].screenPos[0]);
						float distY = Math
								.abs(gameState.nodes[i].screenPos[1]
										- gameState.nodes[gameState.nodes[i].links[j]].screenPos[1]);
						double distLine = Math.sqrt(distY * distY + distX
								* distX);
						// angle in degrees
						float angle = (float) (Math.asin(distX / distLine) * 57.295779513);
						int linkX = gameState.nodes[gameState.nodes[i].links[j]].screenPos[0] + 40;
						int linkY = gameState.nodes[gameState.nodes[i].links[j]].screenPos[1] + 40;
						if (gameState.nodes[i].screenPos[0] < gameState.nodes[gameState.nodes[i].links[j]].screenPos[0]
								&& gameState.nodes[i].screenPos[1] < gameState.nodes[gameState.nodes[i].links[j]].screenPos[1]) {
							angle = 180 - angle;
						}
						else if (gameState.nodes[i].screenPos[0] > gameState.nodes[gameState.nodes[i].links[j]].screenPos[0]
								&& gameState.nodes[i].screenPos[1] < gameState.nodes[gameState.nodes[i].links[j]].screenPos[1]) {
							angle = 180 + angle;
						}
						else if (gameState.nodes[i].screenPos[0] > gameState.nodes[gameState.nodes[i].links[j]].screenPos[0]
								&& gameState.nodes[i].screenPos[1] > gameState.nodes[gameState.nodes[i].links[j]].screenPos[1]) {
							angle = -angle;
						}
						// Link length scales with distance / 200, so a 400-unit gap draws at scale
						// 2.
						float distScale = (float) distLine / 200f;
						// Links to a node in state 1 animate through linkSprites[linkProgress /
						// 10]. linkProgress wraps at 80, so there are 8 frames.
						if (gameState.nodes[gameState.nodes[i].links[j]].state == 1) {
							gameState.linkSprites[(int) (gameState.linkProgress / 10)]
									.draw(gl, linkX, linkY, 1f, 1f, 1f, .5f,
											distScale, distScale, angle, 0f, 0f);
						} else {
							gameState.linkSprite.draw(gl, linkX, linkY, 1f, 1f, 1f,
									.5f, distScale, distScale, angle, 0f, 0f);
						}
					}
				}
				// The first-galaxy sparkle plays only until node 0 is unlocked, and for about 3.6
				// s of frame time (240 * 15 ms). It loops through 6 frames.
				if (gameState.nodes[0].state < 2 && gameState.sparkleLife < 240f) {
					gameState.sparkleFrames[(int) (gameState.sparkleProgress / 10)].draw(
							gl, 310f, 530f, 1f, 1f, 1f, 1f, 1f, 1f, 45f, 42f,
							20f);
					gameState.sparkleProgress += frameDelta / 15;
					gameState.sparkleLife += frameDelta / 15;
					if (gameState.sparkleProgress >= 60)
						gameState.sparkleProgress = 0;
				}
				gameState.linkProgress += frameDelta / 9;
				if (gameState.linkProgress >= 80)
					gameState.linkProgress = 0;
				if (gameState.selectedGalaxy >= 0) {
					int nodeId = gameState.selectedGalaxy;

					gameState.nodeSelector
							.draw(gl, gameState.nodes[nodeId].screenPos[0],
									gameState.nodes[nodeId].screenPos[1]);
					int labelX = gameState.nodes[nodeId].screenPos[0] + 80;
					int labelY = gameState.nodes[nodeId].screenPos[1] - 90;
					// If label too far right
					if (labelX > 120) {
						labelX = 120;
					}
					// If label too close to the top
					if (labelY < 80) {
						labelY = gameState.nodes[nodeId].screenPos[1] + 90;
					}
					int buttonX = gameState.galaxyButtonPos[0];
					int buttonY = gameState.galaxyButtonPos[1];

					gameState.nodeIcon.draw(gl, labelX - 27, labelY - 19);
					textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
					if (gameState.nodes[nodeId].state == 1) { // Locked, needs unlock
						if (gameState.nodes[nodeId].bonus
								&& !gameState.nodes[nodeId].boss)
							textRenderer.draw(gl, gameState.nodes[nodeId].label
									+ " (Bonus)", labelX, labelY);
						else if (gameState.nodes[nodeId].boss
								&& !gameState.nodes[nodeId].bonus)
							textRenderer.draw(gl, gameState.nodes[nodeId].label
									+ " (Boss)", labelX, labelY);
						else if (gameState.nodes[nodeId].boss
								&& gameState.nodes[nodeId].bonus)
							textRenderer.draw(gl, gameState.nodes[nodeId].label
									+ " (Bonus, Boss)", labelX, labelY);
						else
							textRenderer.draw(gl, gameState.nodes[nodeId].label,
									labelX, labelY);
						// Locked galaxies show planetCount - 1 as their level count.
						textRenderer.draw(
								gl,
								gameState.levelPrefix
										+ Integer
												.toString(gameState.nodes[nodeId].planetCount - 1),
								labelX, labelY + 23);
						// A full-game requirement is shown before the cost. The cost turns red
						// when credits are short.
						if (gameState.nodes[nodeId].requiresFull && !fullVersion) {
							textRenderer.setColor(1.0f, 0.6f, 0.0f, textAlpha);
							textRenderer.draw(gl, "Requires Full Game to unlock",
									labelX, labelY + 46);
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						} else if (credits < gameState.nodes[nodeId].cost) {
							textRenderer.setColor(1.0f, 0.3f, 0.3f, textAlpha);
							textRenderer.draw(gl,
									"Unlock Cost: "
											+ formatNumber(
													gameState.nodes[nodeId].cost,
													false)
											+ gameState.currencySuffix, labelX,
									labelY + 46);
						} else {
							textRenderer.draw(gl,
									"Unlock Cost: "
											+ formatNumber(
													gameState.nodes[nodeId].cost,
													false)
											+ gameState.currencySuffix, labelX,
									labelY + 46);
						}
						textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						if (!gameState.galaxyButtonPressed) {
							gameState.buyButton.draw(gl, buttonX, buttonY);
						} else {
							gameState.buyButton.draw(gl, buttonX, buttonY, 0.6f, 1.0f,
									0.7f, 1.0f);
						}
					} else if (gameState.nodes[nodeId].state == 2) { // Unlocked
						textRenderer.draw(gl, gameState.nodes[nodeId].label, labelX,
								labelY);
						int levelsDone = 0;
						long nodeBestRun = 0;
						for (int slot = 0; slot < gameState.nodes[nodeId].planetCount; slot++) {
							// A planet counts as accomplished at level 2 or higher, and only those
							// add their best run to the total.
							if (gameState.planets[gameState.nodes[nodeId].planetIds[slot]].grade >= 2) {
								levelsDone++;
								nodeBestRun += gameState.planets[gameState.nodes[nodeId].planetIds[slot]].bestRun;
							}
						}
						if (levelsDone == gameState.nodes[nodeId].planetCount - 1)
							textRenderer.setColor(0.3f, 1.0f, 0.3f, textAlpha);
						int totalLvlCnt = gameState.nodes[nodeId].planetCount - 1;
						// Galaxy 0 lists one fewer mission when planet 9 has kind 0 or below. The
						// profile screen applies the same rule (92 or 91).
						if (nodeId == 0 && gameState.planets[9].kind <= 0)
							totalLvlCnt -= 1;
						textRenderer.draw(gl,
								"Accomplished " + Integer.toString(levelsDone)
										+ gameState.accomplishedSep
										+ Integer.toString(totalLvlCnt),
								labelX, labelY + 23);
						textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						textRenderer.draw(gl,
								"Best Run: "
										+ formatNumber(nodeBestRun, false)
										+ gameState.currencySuffix, labelX,
								labelY + 46);
						if (!gameState.galaxyButtonPressed) {
							gameState.playButton.draw(gl, buttonX, buttonY);
						} else {
							gameState.playButton.draw(gl, buttonX, buttonY, 0.6f, 1.0f,
									0.7f, 1.0f);

							// Fires once per pending flag, while the play button is held in the
							// free version. The counter is stored under "LB_AD".
							if (playAdPending && !fullVersion) {
								playAdPending = false;
								if (adCounter == 0)
									handler.sendEmptyMessage(5);
								adCounter++;
								if (adCounter > 0) {
									adCounter = 0;
								}
								prefs[0].edit()
										.putInt("LB_AD", adCounter)
										.commit();
							}
						}
					}

				}
				if (!gameState.backPressed) {
					gameState.backButton.draw(gl, gameState.mapBackPos[0], gameState.mapBackPos[1]);
				} else {
					gameState.backButton.draw(gl, gameState.mapBackPos[0], gameState.mapBackPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				textRenderer.draw(gl, "LY: " + formatNumber(credits, false),
						gameState.mapBackPos[2] + 5, 3);
				// Scales the portrait so it always covers 32x32 units. For example, a 64-unit
				// texture draws at 0.5.
				assets.ships[player.ship].sprites[0].draw(gl, 445f, 3f,
						1f, 1f, 1f, 1f,
						32f / assets.ships[player.ship].frameSizes[0],
						32f / assets.ships[player.ship].frameSizes[1]);

				// The index is range-checked against config.lines. Entries with 1, 2 or 3 lines
				// use bannerPos slots 0, 1..2 and 3..5. Any other length draws only the icon.
				if (gameState.galaxyMapTipVisible && gameState.galaxyMapTip >= 0
						&& gameState.galaxyMapTip < config.lines.length) {
					try {
						int bannerId = gameState.galaxyMapTip;
						gameState.bannerIcon.draw(gl, 0f, 0f);
						// draw text
						if (config.lines[bannerId].length == 3) { // three banner
																// lines
							textRenderer.draw(gl, config.lines[bannerId][0],
									gameState.bannerPos[3][0], gameState.bannerPos[3][1]);
							textRenderer.draw(gl, config.lines[bannerId][1],
									gameState.bannerPos[4][0], gameState.bannerPos[4][1]);
							textRenderer.draw(gl, config.lines[bannerId][2],
									gameState.bannerPos[5][0], gameState.bannerPos[5][1]);
						} else if (config.lines[bannerId].length == 2) { // two
																	// banner
																	// lines
							textRenderer.draw(gl, config.lines[bannerId][0],
									gameState.bannerPos[1][0], gameState.bannerPos[1][1]);
							textRenderer.draw(gl, config.lines[bannerId][1],
									gameState.bannerPos[2][0], gameState.bannerPos[2][1]);
						} else if (config.lines[bannerId].length == 1) { // one
																	// banner
																	// line
							textRenderer.draw(gl, config.lines[bannerId][0],
									gameState.bannerPos[0][0], gameState.bannerPos[0][1]);
						}
						// Queues a single hide task. After 6 s it hides the banner on the UI
						// thread and calls advanceTip with the same index.
						if (!gameState.galaxyMapTipPending) {
							gameState.galaxyMapTipPending = true;
							Runnable hideBanner = new Runnable() {
								@Override
								public final void run() {
									gameState.galaxyMapTipVisible = false;
									gameState.galaxyMapTipPending = false;
									gameState.advanceTip(gameState.galaxyMapTip, 0);
								}
							};
							postDelayed(hideBanner, 6000L);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					gameState.galaxyMapTipVisible = false;

				break;
			}
			case 8: {
				// Leaving gameplay: release level entities and the atlas before loading menu
				// textures. menuBackgroundStale makes the main menu reload its background later.
				if (screenLoadPending) {
					screenLoadPending = false;
					Log.w("Space Shooter", "Menu update called.");
					entityDefs.releaseEntities(gl);
					atlas.release(gl);
					gameState.loadMenu(gl, context, true);
					gameState.loadMenu(gl, context, player.ship);
					menuBackgroundStale = true;
				}
				if (musicStartPending && musicOn) {
					musicStartPending = false;
					if (!musicPlayer.isPlaying())
						musicPlayer.start();
				}
				if (gameState.selectedGalaxy >= 0) {
					int nodeId = gameState.selectedGalaxy;
					if (nodeId < 0)
						nodeId = 0;
					// Replaces the galaxy background with the hovered galaxy's image, releasing
					// the old texture first.
					if (galaxyBackgroundStale) {
						gameState.background.release(gl);
						gameState.background = new Sprite(480, 800);
						gameState.background.load(gl, context,
								gameState.galaxyBackgroundIds[gameState.selectedGalaxy]);
						galaxyBackgroundStale = false;
					}
					gameState.background.draw(gl, 0f, 0f);
					for (int slot = 0; slot < gameState.nodes[nodeId].planetCount; slot++) {
						int planetId = gameState.nodes[nodeId].planetIds[slot];
						// Kind 2 planets draw as stations, with the label above or below depending
						// on labelAbove. Kind 1 planets draw as missions, dimmed once their level
						// reaches 2.
						if (gameState.planets[planetId].kind == 2) {
							if (gameState.pressedPlanet != planetId) {
								gameState.stationSprite.draw(gl,
										gameState.planets[planetId].pos[0],
										gameState.planets[planetId].pos[1]);
							} else {
								gameState.stationSprite.draw(gl,
										gameState.planets[planetId].pos[0],
										gameState.planets[planetId].pos[1], 0.6f,
										1.0f, 0.7f, 0.5f);
							}
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
							if (gameState.planets[planetId].labelAbove) {
								textRenderer.draw(gl, " Space",
										gameState.planets[planetId].pos[0] + 10,
										gameState.planets[planetId].pos[1] - 46 - 5);
								textRenderer.draw(gl, "Station",
										gameState.planets[planetId].pos[0] + 10,
										gameState.planets[planetId].pos[1] - 23 - 5);
							} else {
								textRenderer.draw(gl, " Space",
										gameState.planets[planetId].pos[0] + 10,
										gameState.planets[planetId].pos[1] + 90);
								textRenderer.draw(gl, "Station",
										gameState.planets[planetId].pos[0] + 10,
										gameState.planets[planetId].pos[1] + 90 + 23);
							}
						} else if (gameState.planets[planetId].kind == 1) {
							if (gameState.planets[planetId].grade >= 2) {
								if (gameState.pressedPlanet != planetId) {
									gameState.completedPlanet.draw(gl,
											gameState.planets[planetId].pos[0],
											gameState.planets[planetId].pos[1], .75f,
											.75f, .75f, .75f);
								} else {
									gameState.completedPlanet.draw(gl,
											gameState.planets[planetId].pos[0],
											gameState.planets[planetId].pos[1], 0.6f,
											1.0f, 0.7f, 0.5f);
								}
							} else {
								if (gameState.pressedPlanet != planetId) {
									gameState.planetSprite.draw(gl,
											gameState.planets[planetId].pos[0],
											gameState.planets[planetId].pos[1]);
								} else {
									gameState.planetSprite.draw(gl,
											gameState.planets[planetId].pos[0],
											gameState.planets[planetId].pos[1], 0.6f,
											1.0f, 0.7f, 0.5f);
								}
							}
						}
					}
					if (gameState.selectedPlanet >= 0
							&& gameState.planets[gameState.selectedPlanet].kind == 1) {
						int planetId = gameState.selectedPlanet;
						// text boxes background
						gameState.panelSprite.draw(gl, 80F, 120F, 1f, 1f, 1f, .7f,
								3.2f, 4.8f);
						gameState.nodeTitleBg.draw(gl, 54F, 108F);
						// level name
						textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						textRenderer.draw(gl, gameState.planets[planetId].name, 90, 140);
						// level status
						textRenderer.draw(gl, "Status: ", 90, 180);
						if (gameState.planets[planetId].locked && !fullVersion) {
							textRenderer.setColor(1.0f, 0.6f, 0.0f, textAlpha);
							textRenderer.draw(gl, "Requires Full Game", 90, 203);
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						} else {

							// level indexes difficultyColors and difficultyNames directly. Stars
							// light at levels above 1, 2 and 3, so level 4 shows all three.
							textRenderer.setColor(
									gameState.difficultyColors[gameState.planets[planetId].grade][0],
									gameState.difficultyColors[gameState.planets[planetId].grade][1],
									gameState.difficultyColors[gameState.planets[planetId].grade][2],
									textAlpha);
							textRenderer.draw(gl,
									gameState.difficultyNames[gameState.planets[planetId].grade],
									90, 203);
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
							float starBrightness[] = { 0.25f, 0.25f, 0.25f };
							if (gameState.planets[planetId].grade > 1)
								starBrightness[0] = 1f;
							if (gameState.planets[planetId].grade > 2)
								starBrightness[1] = 1f;
							if (gameState.planets[planetId].grade > 3)
								starBrightness[2] = 1f;
							gameState.starSprite.draw(gl, 244f, 188f, starBrightness[0], starBrightness[0],
									starBrightness[0], 1f);
							gameState.starSprite.draw(gl, 293f, 188f, starBrightness[1], starBrightness[1],
									starBrightness[1], 1f);
							gameState.starSprite.draw(gl, 340f, 188f, starBrightness[2], starBrightness[2],
									starBrightness[2], 1f);
						}

						// level reward
						textRenderer.draw(gl, "Reward: ", 90, 240);
						if (gameState.planets[planetId].grade >= 2) {
							textRenderer.draw(gl, "Already collected", 90, 263);
						} else {
							textRenderer.draw(
									gl,
									formatNumber(gameState.planets[planetId].reward,
											false) + " LY", 90, 263);
						}
						// difficulty selection
						textRenderer.draw(gl, "Select difficulty:", 90, 300);
						if (gameState.difficulty == 0) {
							gameState.easyBtn.draw(gl, 90f, 328f, 1f, 1f, 1f, 1f);
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
							textRenderer.draw(gl, "Weaker enemies but less LY",
									90, 385);
						} else {
							gameState.easyBtn.draw(gl, 90f, 328f, 0.5f, 0.4f, 0.5f,
									0.6f);
						}
						if (gameState.difficulty == 1) {
							gameState.mediumBtn.draw(gl, 192f, 328f, 1f, 1f, 1f, 1f);
							textRenderer.setColor(1f, 1f, 1f, textAlpha);
							textRenderer.draw(gl, "Default difficulty level",
									90, 385);
						} else {
							gameState.mediumBtn.draw(gl, 192f, 328f, 0.5f, 0.5f,
									0.4f, 0.6f);
						}
						if (gameState.difficulty == 2) {
							gameState.hardBtn.draw(gl, 296f, 328f, 1f, 1f, 1f, 1f);
							// Hard difficulty stays locked until the planet's level reaches 3.
							// Until then the launch button is drawn greyed.
							if (gameState.planets[planetId].grade < 3) {
								textRenderer.setColor(1.0f, 0f, 0f, textAlpha);
								textRenderer.draw(gl,
										"Finish on Medium to unlock", 90, 385);
							} else {
								textRenderer.setColor(1.0f, 1.0f, 1.0f,
										textAlpha);
								textRenderer.draw(gl,
										"More LY but stronger enemies", 90, 385);
							}
						} else {
							gameState.hardBtn.draw(gl, 296f, 328f, 0.4f, 0.5f, 0.5f,
									0.6f);
						}
						// best run
						textRenderer.setColor(1f, 1f, 1f, textAlpha);
						textRenderer.draw(gl, "Best Run: ", 90, 425);
						textRenderer.draw(
								gl,
								formatNumber(gameState.planets[planetId].bestRun,
										false) + " LY", 90, 448);
						// highlight button upon click
						if (!gameState.launchPressed) {
							if (gameState.planets[planetId].locked && !fullVersion) {
								gameState.fullGameButton.draw(gl,
										gameState.launchPos[0],
										gameState.launchPos[1]);
							} else {
								if (gameState.difficulty == 2
										&& gameState.planets[planetId].grade < 3) {
									gameState.launchButton.draw(gl,
											gameState.launchPos[0],
											gameState.launchPos[1], 0.5f, 0.5f,
											0.5f, 0.6f);
								} else {
									gameState.launchButton.draw(gl,
											gameState.launchPos[0],
											gameState.launchPos[1]);
								}
							}
						} else {
							if (gameState.planets[planetId].locked && !fullVersion) {
								gameState.fullGameButton.draw(gl,
										gameState.launchPos[0],
										gameState.launchPos[1], 0.6f, 1.0f,
										0.7f, 1.0f);
							} else {
								gameState.launchButton.draw(gl,
										gameState.launchPos[0],
										gameState.launchPos[1], 0.6f, 1.0f,
										0.7f, 1.0f);
							}
						}
						// highlight button upon click
						if (!gameState.planetCancelPressed) {
							gameState.dialogCancelButton.draw(gl, gameState.planetCancelPos[0],
									gameState.planetCancelPos[1]);
						} else {
							if (okAdPending && !fullVersion) {
								okAdPending = false;
								if (adCounter == 0)
									handler.sendEmptyMessage(5);
								adCounter++;
								if (adCounter > 0) {
									adCounter = 0;
								}
								prefs[0].edit()
										.putInt("LB_AD", adCounter)
										.commit();
							}
							gameState.dialogCancelButton.draw(gl, gameState.planetCancelPos[0],
									gameState.planetCancelPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
						}
					}

					if (!gameState.backPressed) {
						gameState.backButton.draw(gl, gameState.mapBackPos[0], gameState.mapBackPos[1]);
					} else {
						gameState.backButton.draw(gl, gameState.mapBackPos[0], gameState.mapBackPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
					textRenderer.draw(gl,
							"LY: " + formatNumber(credits, false),
							gameState.mapBackPos[2] + 5, 3);
					assets.ships[player.ship].sprites[0].draw(gl, 445f,
							3f, 1f, 1f, 1f, 1f,
							32f / assets.ships[player.ship].frameSizes[0],
							32f / assets.ships[player.ship].frameSizes[1]);

					if (gameState.missionMapTipVisible && gameState.missionMapTip >= 0
							&& gameState.missionMapTip < config.lines.length) {
						try {
							int bannerId = gameState.missionMapTip;
							gameState.bannerIcon.draw(gl, 0f, 0f);
							// draw text
							if (config.lines[bannerId].length == 3) { // three banner
																	// lines
								textRenderer.draw(gl, config.lines[bannerId][0],
										gameState.bannerPos[3][0],
										gameState.bannerPos[3][1]);
								textRenderer.draw(gl, config.lines[bannerId][1],
										gameState.bannerPos[4][0],
										gameState.bannerPos[4][1]);
								textRenderer.draw(gl, config.lines[bannerId][2],
										gameState.bannerPos[5][0],
										gameState.bannerPos[5][1]);
							} else if (config.lines[bannerId].length == 2) { // two
																		// banner
																		// lines
								textRenderer.draw(gl, config.lines[bannerId][0],
										gameState.bannerPos[1][0],
										gameState.bannerPos[1][1]);
								textRenderer.draw(gl, config.lines[bannerId][1],
										gameState.bannerPos[2][0],
										gameState.bannerPos[2][1]);
							} else if (config.lines[bannerId].length == 1) { // one
																		// banner
																		// line
								textRenderer.draw(gl, config.lines[bannerId][0],
										gameState.bannerPos[0][0],
										gameState.bannerPos[0][1]);
							}
							if (!gameState.missionMapTipPending) {
								gameState.missionMapTipPending = true;
								Runnable hideBanner = new Runnable() {
									@Override
									public final void run() {
										gameState.missionMapTipVisible = false;
										gameState.missionMapTipPending = false;
										gameState.advanceTip(gameState.missionMapTip, 1);
									}
								};
								postDelayed(hideBanner, 6000L);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else
						gameState.missionMapTipVisible = false;
				}
				break;
			}
			case 9:
			case 91:
				// upgrade screen
				if (screenLoadPending) {
					screenLoadPending = false;
					Log.w("Space Shooter", "Menu update called.");
					entityDefs.releaseEntities(gl);
					atlas.release(gl);
					gameState.loadMenu(gl, context, true);
					gameState.loadMenu(gl, context, player.ship);
					menuBackgroundStale = true;
				}
				if (profileDirty) {
					profileDirty = false;
					gameState.unloadMenu(gl);
					gameState.loadMenu(gl, context, player.ship);
				}
				if (musicStartPending && musicOn) {
					musicStartPending = false;
					if (!musicPlayer.isPlaying())
						musicPlayer.start();
				}
				drawUpgradeScreen(gl);
				// "purchase this at store" dialog
				if (storeNoticeShown) {
					gameState.panelSprite.draw(gl, 0f, 0f, .6f, .6f, .6f, .6f, 4.8f,
							8f);
					gameState.panelSprite.draw(gl, 40f, 200f, .6f, .6f, .6f, .6f,
							4f, 2f);
					gameState.headerSprite.draw(gl, 0f, 184f);
					textRenderer.draw(gl, "This item can be purchased on", 60,
							220);
					textRenderer.draw(gl, "Google Play. Tap to continue.", 60,
							245);
					if (!gameState.quitPressed) {
						gameState.purchaseNoticeButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1]);
					} else {
						gameState.purchaseNoticeButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!gameState.okPressed) {
						gameState.dialogCancelButton.draw(gl, gameState.okPos[0], gameState.okPos[1]);
					} else {
						gameState.dialogCancelButton.draw(gl, gameState.okPos[0], gameState.okPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				break;
			case 10:
			case 102:
			case 108: {
				if (entitiesDirty) {
					// Swaps menu textures for level textures on the GL thread. This must finish
					// before the update loop and entity drawing below use them.
					entitiesDirty = false;
					Log.w("Space Shooter", "Entities update called.");
					gameState.unloadEntities(gl);
					entityDefs.loadEntities(gl, context, resolution);
					atlas.load(gl, context);
				}
				// fixed-step updates, at most 5 per frame
				if (!paused) {
					frameTicks = 0;
					// Fixed-step update loop: each pass runs one update and moves lastTick 33 ms
					// forward, so the game logic advances at about 30 steps per second whatever
					// the frame rate. Capping the passes at 5 keeps one slow frame from stalling
					// the renderer. lastTick is never jumped to the present, so after a long stall
					// the next frames keep running up to 5 updates each until it catches up.
					while (millis() > lastTick && frameTicks < 5) {
						updateGame();
						// When lastTick starts at 0, the first update re-bases it to the current
						// time. Without this the loop would try to replay every 33 ms step since
						// the epoch.
						if (lastTick == 0) {
							lastTick = millis();
							enemiesFrozen = false;
						}
						lastTick += frameMs;
						frameTicks++;
					}
				}
				if (config.theme != null) {
					// A pending background change releases both old textures before loading new
					// ones, so GL textures are not leaked. Resolution 0 loads 480x800 images;
					// otherwise it loads 240x400 images drawn with backdropScale.
					if (hintVisible) {
						showBackdrop = false;
						mainBackground.release(gl);
						backdrop.release(gl);
						if (resolution == 0) {
							mainBackground = new ScrollingBackground(480, 800);
							mainBackground.load(gl, context,
									config.theme.backgroundId);
							if (config.theme.animated
									&& animationOn
									&& (int) (Math.ceil(Math.random() * 100)) < 50) {
								showBackdrop = true;
								backdrop = new Sprite(480, 800);
								backdrop.load(gl, context, config.sceneIds[0]);
							}
						} else {
							mainBackground = new ScrollingBackground(240, 400);
							mainBackground.load(gl, context,
									config.theme.backgroundIdSmall);
							if (config.theme.animated
									&& animationOn
									&& (int) (Math.ceil(Math.random() * 100)) < 50) {
								showBackdrop = true;
								backdrop = new Sprite(240, 400);
								backdrop.load(gl, context, config.sceneIds[1]);
							}
						}
						hintVisible = false;
					}
					if (resolution == 0)
						mainBackground.draw(gl, 0f, backdropY);
					else
						mainBackground.draw(gl, backdropY, backdropScale,
								backdropScale);
				}
				hudPanel.draw(gl, 0f, 720f, 1f, 1f, 1f, 0.6f);
				drawEntities(gl);
				if (musicStartPending && musicOn) {
					musicStartPending = false;
					if (!musicPlayer.isPlaying())
						musicPlayer.start();
				}

				if (!hudButtonPressed[0]) {
					if (player.weaponSlots[player.activeSlot] >= 0) {
						assets.weapons[player.weaponSlots[player.activeSlot]].sprite
								.draw(gl, 0F, 720F, 1f, 1f, 1f, 0.5f);
					} else {
						emptySlot.draw(gl, 0F, 720F, 1f, 1f, 1f, 0.5f);
					}
				} else {
					if (player.weaponSlots[player.activeSlot] >= 0) {
						assets.weapons[player.weaponSlots[player.activeSlot]].sprite
								.draw(gl, 0F, 720F, 0.5f, 1f, 0.8f, 0.5f);
					} else {
						emptySlot.draw(gl, 0F, 720F, 1f, 1f, 1f, 0.5f);
					}
				}

				if (!hudButtonPressed[1]) {
					if (player.fireModeSlots[player.activeFireMode] >= 0) {
						assets.fireModes[player.fireModeSlots[player.activeFireMode]].sprite
								.draw(gl, 80f, 720F, 1f, 1f, 1f, 0.5f);
					} else {
						emptySlot.draw(gl, 80F, 720F, 1f, 1f, 1f, 0.5f);
					}
				} else {
					if (player.fireModeSlots[player.activeFireMode] >= 0) {
						assets.fireModes[player.fireModeSlots[player.activeFireMode]].sprite
								.draw(gl, 80f, 720F, 0.5f, 1f, 0.8f, 0.5f);
					} else {
						emptySlot.draw(gl, 80F, 720F, 1f, 1f, 1f, 0.5f);
					}
				}

				// Each logical middle slot i is drawn at display position displayPos, where
				// buttonItems[displayPos] == i, at x = 160 + 80 * displayPos. buttonItems is expected to hold each
				// of 0..3 once; otherwise the search ends at 4. Slots at or past skillCount are
				// drawn empty.
				for (int i = 0; i < 4; i++) {
					int displayPos = 0;
					while (displayPos < 4) {
						if (player.buttonItems[displayPos] == i)
							break;
						displayPos++;
					}
					if (!hudButtonPressed[2 + displayPos]) {
						if (i < player.skillCount) {
							if (player.skills[i] >= 0) {
								assets.gadgets[player.skills[i]].sprite
										.draw(gl, 80F * displayPos + 160F, 720F, 1f,
												1f, 1f, 0.5f);

								// cooldown overlay
								if (!player.skillReady[i]) {
									// Cooldown in seconds: total = cooldownFactor * cooldown * 1.1, minus the
									// elapsed time. The elapsed time uses long division by 1000,
									// so it counts whole seconds only. Example: cooldownFactor * cooldown = 10
									// gives a total of 11 s; after 5.7 s, 5 s count, so 6 s remain
									// and progress is 0.545.
									float cooldownLeft = player.cooldownFactor
											* assets.gadgets[player.skills[i]].cooldown
											* 1.1f
											- (gameTime - player.skillTimes[i])
											/ 1000L / 1.0f;
									float cooldownFraction = cooldownLeft
											/ (player.cooldownFactor
													* assets.gadgets[player.skills[i]].cooldown * 1.1f);
									// At 10% or less remaining, the slot is marked ready and the
									// overlay stops.
									if (cooldownFraction <= 0.1f) {
										player.skillReady[i] = true;
									} else if (cooldownLeft > player.cooldownFactor
											* assets.gadgets[player.skills[i]].cooldown
											/ 10f + 2f) {

										gameState.panelSprite.draw(gl,
												80F * displayPos + 160F, 720F
														+ (1f - cooldownFraction)
														* 80f, 1f, 1f, 1f,
												0.5f, 0.8f,
												0.8f * cooldownFraction);
									} else {

										gameState.highlightSprite.draw(gl, 80F * displayPos
												+ 164F, 724F, 0.5f, 0.5f, 0.5f,
												0.5f, 0.72f, 0.72f);
									}
								}

							} else {
								emptySlot.draw(gl, 80F * displayPos + 160F, 720F, 1f,
										1f, 1f, 0.5f);
							}
						} else {
							emptySlot.draw(gl, 80F * displayPos + 160F, 720F, 1f, 1f,
									1f, 0.5f);
						}
					} else {
						if (i < player.skillCount) {
							if (player.skills[i] >= 0) {
								assets.gadgets[player.skills[i]].sprite
										.draw(gl, 80F * displayPos + 160F, 720F, 0.5f,
												1f, 0.8f, 0.5f);
							} else {
								emptySlot.draw(gl, 80F * displayPos + 160F, 720F, 1f,
										1f, 1f, 0.5f);
							}
						} else {
							emptySlot.draw(gl, 80F * displayPos + 160F, 720F, 1f, 1f,
									1f, 0.5f);
						}
					}
				}

				// energy pad
				if (player.shield > 0) {
					// Pad bars are scaled by pad / 5 and grow upward from y = 700. For example,
					// shield = 10 gives a scale of 2, drawn from y = 636.
					shieldGauge.draw(gl, 466f,
							700f - player.shield / 5f * 32f,
							1f, .7f, .7f, .7f, .7f,
							player.shield / 5f);
				}
				if (player.hull > 0) {
					hullGauge.draw(gl, 2f,
							700f - player.hull / 5f * 32f,
							1f, .7f, .7f, .7f, .7f,
							player.hull / 5f);
				}
				// One 32-unit segment per full 5 units, stacked upward from 668. A value of 17
				// draws 3 segments.
				int barCount = player.maxHull / 5;
				for (int i = 0; i < barCount; i++) {
					gaugeSegment.draw(gl, 0f, 668 - (i * 32), 1f, 1f, 1f, 1f);
				}
				barCount = player.maxShield / 5;
				for (int i = 0; i < barCount; i++) {
					gaugeSegment.draw(gl, 464f, 668 - (i * 32), 1f, 1f, 1f, 1f);
				}

				if (resultPhase < 2) {
					textRenderer.draw(gl,
							"LY: " + formatNumber(runScore, false), 5, 3);
				}

				if (gameState.missionBannerVisible && gameState.missionBanner >= 0) {
					int bannerId = gameState.missionBanner;
					// The inner catch keeps a bad banner entry from aborting the frame, so the
					// pause dialog below still draws.
					try {
						gameState.bannerIcon.draw(gl, 0f, 0f);
						// draw text
						if (config.lines[bannerId].length == 3) { // three banner
																// lines
							textRenderer.draw(gl, config.lines[bannerId][0],
									gameState.bannerPos[3][0], gameState.bannerPos[3][1]);
							textRenderer.draw(gl, config.lines[bannerId][1],
									gameState.bannerPos[4][0], gameState.bannerPos[4][1]);
							textRenderer.draw(gl, config.lines[bannerId][2],
									gameState.bannerPos[5][0], gameState.bannerPos[5][1]);
						} else if (config.lines[bannerId].length == 2) { // two
																	// banner
																	// lines
							textRenderer.draw(gl, config.lines[bannerId][0],
									gameState.bannerPos[1][0], gameState.bannerPos[1][1]);
							textRenderer.draw(gl, config.lines[bannerId][1],
									gameState.bannerPos[2][0], gameState.bannerPos[2][1]);
						} else if (config.lines[bannerId].length == 1) { // one
																	// banner
																	// line
							textRenderer.draw(gl, config.lines[bannerId][0],
									gameState.bannerPos[0][0], gameState.bannerPos[0][1]);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only one hide task is queued per banner. View.postDelayed runs it on the UI
					// thread after 6 s, and it also clears missionBanner.
					if (!gameState.missionBannerPending) {
						gameState.missionBannerPending = true;
						Runnable hideBanner = new Runnable() {
							@Override
							public final void run() {
								gameState.missionBannerVisible = false;
								gameState.missionBanner = -1;
								gameState.missionBannerPending = false;
							}
						};
						postDelayed(hideBanner, 6000L);
					}
				} else
					gameState.missionBannerVisible = false;

				// quit dialog
				if (paused) {
					gameState.panelSprite.draw(gl, 40f, 200f, .6f, .6f, .6f, .6f,
							4f, 2f);
					gameState.headerSprite.draw(gl, 0f, 184f);
					textRenderer.draw(gl, "Level progress will be lost.", 60,
							220);
					textRenderer.draw(gl, "Are you sure you want to quit?", 60,
							250);
					if (!gameState.quitPressed) {
						gameState.quitButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1]);
					} else {
						gameState.quitButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!gameState.okPressed) {
						gameState.resumeButton.draw(gl, gameState.okPos[0],
								gameState.okPos[1]);
					} else {
						gameState.resumeButton.draw(gl, gameState.okPos[0],
								gameState.okPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				break;
			}

			case 28:
				if (galaxyBackgroundStale) {
					gameState.background.release(gl);
					gameState.background = new Sprite(480, 800);
					gameState.background.load(gl, context,
							gameState.galaxyBackgroundIds[gameState.selectedGalaxy]);
					galaxyBackgroundStale = false;
				}
				// Transition over about 960 ms (160 steps at frameDelta / 6). Alpha ramps up
				// over steps 0..40 on the old background. The new galaxy background appears at 80,
				// and alpha falls to 0 from 120 to 159. fadeFrames is indexed by fadeTimer / 10,
				// so it needs 16 entries.
				if (gameState.fadeTimer < 80) {
					gameState.layout.galaxyMapBackground.draw(gl, 0f, 0f);
					gameState.fadeAlpha = (gameState.fadeTimer / 40);
					if (gameState.fadeAlpha > 1) {
						gameState.fadeAlpha = 1;
					}
				} else {
					gameState.background.draw(gl, 0f, 0f);

					if (gameState.fadeTimer >= 120) {
						gameState.fadeAlpha = ((40 - (gameState.fadeTimer - 119)) / 40);
						if (gameState.fadeAlpha < 0) {
							gameState.fadeAlpha = 0;
						}
					}

				}

				gameState.fadeFrames[(int) (gameState.fadeTimer / 10)].draw(gl, 0f, 0f,
						gameState.nodes[gameState.selectedGalaxy].color[0],
						gameState.nodes[gameState.selectedGalaxy].color[1],
						gameState.nodes[gameState.selectedGalaxy].color[2], gameState.fadeAlpha,
						4f, 4f);
				gameState.fadeTimer += frameDelta / 6;
				// At the end of the transition the galaxy screen (8) opens with its own banner;
				// the other banners are cleared.
				if (gameState.fadeTimer >= 160) {
					gameState.fadeTimer = 0;
					gameState.fadeAlpha = 0;
					gameState.missionMapTipVisible = true;
					gameState.galaxyMapTipVisible = false;
					gameState.hangarTipVisible = false;
					gameState.missionBannerVisible = false;
					screenState = 8;
				}
				break;
			case 5:
			case 501:
			case 502:
				// profile menu
				if (menuBackgroundStale) {
					menuBackgroundStale = false;
					gameState.layout.menuBackground.release(gl);
					if (chaosActive) {
						gameState.layout.menuBackground.load(gl, context,
								2130838094);
					} else {
						gameState.layout.menuBackground.load(gl, context,
								2130838093);
					}
					Log.i("SC", "Menu bg loaded");
				}
				gameState.layout.menuBackground.draw(gl, 0f, 0f);
				for (int i = 0; i < 3; i++) {
					gameState.panelSprite.draw(gl, 40f, 40f + i * 200, .7f, .7f,
							.7f, .7f, 4f, 1.6f);
					if (gameState.profileActive[i])
						gameState.highlightSprite.draw(gl, 40f, 40f + i * 200, 0.1f,
								0.3f, 0.2f, 0.01f, 4f, 1.6f);
					// currentProfile is 1-based, while the profile arrays are 0-based. The three
					// profiles are stacked 200 units apart.
					if (currentProfile == i + 1) {
						if (chaosMode[i]) {
							gameState.selectArrow.draw(gl, 0f, 28 + i * 200, 1f,
									0.3f, 0.3f, 1f);
						} else {
							gameState.selectArrow.draw(gl, 0f, 28 + i * 200, 0.3f,
									1f, 0.6f, 1f);
						}
					} else {
						gameState.selectArrow.draw(gl, 0f, 28 + i * 200);
					}
					// portrait
					assets.ships[profileShips[i]].sprites[0].draw(gl, 50F,
							50F + 200F * i, .5f, .5f, .5f, .5f,
							100f / assets.ships[profileShips[i]].frameSizes[0],
							100f / assets.ships[profileShips[i]].frameSizes[1]);
					// profile title
					if (chaosMode[i]) {
						textRenderer.setColor(1.0f, 0f, 0f, textAlpha);
					} else {
						textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
					}
					String selectedTag = "";
					if (currentProfile == i + 1) {
						selectedTag = " SELECTED";
					}
					textRenderer.draw(gl, "PROFILE " + Integer.toString(i + 1)
							+ selectedTag, 45, i * 200 + 45);

					// white
					textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
					textRenderer.draw(gl,
							"LY: " + formatNumber(profileCredits[i], false), 45, i
									* 200 + 68);
					if (chaosMode[i]) {
						textRenderer.setColor(1.0f, 0f, 0f, textAlpha);
					} else {
						textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
					}
					textRenderer.draw(gl, "Progression", 45, i * 200 + 101);
					// white
					textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
					textRenderer.draw(gl, "Galaxies: "
							+ Integer.toString(galaxiesCleared[i]) + " of "
							+ Integer.toString(16), 45, i * 200
							+ 124);
					int missionTotal = 92;
					if (gameState.planets[9].kind <= 0)
						missionTotal = 91;
					textRenderer.draw(gl, "Missions: "
							+ Integer.toString(missionsCleared[i]) + " of "
							+ Integer.toString(missionTotal), 45, i * 200 + 147);
					textRenderer.draw(gl,
							"Score: " + formatNumber(missionScores[i], false),
							45, i * 200 + 170);

					if (!gameState.profileSlotPressed[i])
						gameState.profileSlot.draw(gl, gameState.profilePos[0],
								gameState.profilePos[1] + (i * 200));
					else
						gameState.profileSlot.draw(gl, gameState.profilePos[0],
								gameState.profilePos[1] + (i * 200), 0.6f, 1.0f,
								0.7f, 1.0f);
					// The Chaos button appears only for profiles not yet in chaos mode, and only
					// when hasAnyPurchase.
					if (!chaosMode[i] && hasAnyPurchase) {
						if (!gameState.chaosSlotPressed[i])
							gameState.chaosSlot.draw(gl, gameState.chaosPos[0],
									gameState.chaosPos[1] + i * 200);
						else
							gameState.chaosSlot.draw(gl, gameState.chaosPos[0],
									gameState.chaosPos[1] + i * 200, 0.6f, 1.0f,
									0.7f, 1.0f);
					}
				}
				if (resetProfileSlot > 0) {
					gameState.panelSprite.draw(gl, 0f, 0f, .6f, .6f, .6f, .6f, 4.8f,
							8f);
					gameState.panelSprite.draw(gl, 40f, 200f, .6f, .6f, .6f, .6f, 4f,
							2f);
					gameState.headerSprite.draw(gl, 0f, 184f);
					textRenderer.draw(gl, "All progress will be lost.", 60, 220);
					textRenderer.draw(gl, "Are you sure you want to reset?", 60,
							250);
					if (!gameState.resetPressed) {
						gameState.resetButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1]);
					} else {
						gameState.resetButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!gameState.resetOkPressed) {
						gameState.dialogCancelButton.draw(gl, gameState.okPos[0], gameState.okPos[1]);
					} else {
						gameState.dialogCancelButton.draw(gl, gameState.okPos[0], gameState.okPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				if (chaosProfileSlot > 0) {
					gameState.panelSprite.draw(gl, 0f, 0f, .6f, .6f, .6f, .6f, 4.8f,
							8f);
					gameState.panelSprite.draw(gl, 40f, 100f, .6f, .6f, .6f, .6f,
							4f, 3f);
					gameState.headerSprite.draw(gl, 0f, 90f, 1f, 1f, 1f, 1f, 1f,
							1.4f);
					textRenderer.draw(gl, "Turning this profile to Chaos Rise",
							60, 120);
					textRenderer.draw(gl, "is irreversible, and will", 60, 142);
					textRenderer.draw(gl, "- reset your current progress,", 60,
							164);
					textRenderer.draw(gl, "- keep LY and unlock all upgrades,",
							60, 186);
					textRenderer.draw(gl, "- make enemies much stronger.", 60,
							208);
					textRenderer.draw(gl,
							"Are you sure you want to activate", 60, 240);
					textRenderer.draw(gl, "Chaos Rise for this profile?", 60,
							262);
					if (!gameState.resetPressed) {
						gameState.chaosConfirmButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1]);
					} else {
						gameState.chaosConfirmButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!gameState.resetOkPressed) {
						gameState.dialogCancelButton.draw(gl, gameState.okPos[0], gameState.okPos[1]);
					} else {
						gameState.dialogCancelButton.draw(gl, gameState.okPos[0], gameState.okPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				if (!gameState.backPressed) {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1]);
				} else {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				if (loading) {
					gameState.panelSprite.draw(gl, 0f, 0f, .7f, .7f, .7f, .7f, 4.8f,
							8f);
					textRenderer.setColor(1f, 1f, 1f, textAlpha);
					textRenderer.draw(gl, "Please wait while loading...", 120,
							340);
				}
				break;
			case 6:
				gameState.layout.menuBackground.draw(gl, 0f, 0f);
				gameState.panelSprite.draw(gl, 40f, 40f, .7f, .7f, .7f, .7f, 4f,
						6.2f);
				gameState.overlay.draw(gl, 0f, 0f);
				textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
				textRenderer.draw(gl, "Produced by", 50, 50);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);
				textRenderer.draw(gl, "Starline Games", 50, 75);

				textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
				textRenderer.draw(gl, "Code / Design", 50, 125);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);
				textRenderer.draw(gl, "Alex Morgan", 50, 150);

				textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
				textRenderer.draw(gl, "Art / Design", 50, 200);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);
				textRenderer.draw(gl, "Jordan Blake", 50, 225);

				textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
				textRenderer.draw(gl, "Quality Assurance", 50, 275);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);
				textRenderer.draw(gl, "Casey Reed", 50, 300);

				textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
				textRenderer.draw(gl, "Music / Sound", 50, 350);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);
				textRenderer.draw(gl, "Sam Carter", 50, 375);
				textRenderer.draw(gl, "Robin Hale", 50, 400);

				textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
				textRenderer.draw(gl, "Contact information", 50, 450);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);
				textRenderer.draw(gl, "contact@starline.example", 50, 475);

				textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
				textRenderer.draw(gl, "Follow game updates on", 50, 525);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);
				textRenderer.draw(gl, "www.facebook.com/StarlineGames", 50, 550);

				if (!gameState.backPressed) {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1]);
				} else {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				break;
			case 7:
				gameState.layout.menuBackground.draw(gl, 0f, 0f);
				gameState.panelSprite.draw(gl, 40f, 40f, .7f, .7f, .7f, .7f, 4f,
						6.2f);
				gameState.overlay.draw(gl, 0f, 0f);

				textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
				textRenderer.draw(gl, "Promotional codes - Get FREE bonus", 50,
						50);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);
				textRenderer.draw(gl, "Enter promotional codes to unlock", 50,
						75);
				textRenderer.draw(gl, "additional unique features!", 50, 100);
				textRenderer.draw(gl, "Promotional codes can be found", 50, 125);
				textRenderer.draw(gl, "on facebook for example.", 50, 150);

				if (!fullVersion) {
					textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
					textRenderer.draw(gl, "Full game - USD 1.99", 50, 315);
					textRenderer.setColor(1f, 1f, 1f, textAlpha);
					textRenderer.draw(gl, "Unlock all galaxies and missions", 50,
							340);
					textRenderer.draw(gl, "Access full game upgrades", 50, 365);
					textRenderer.draw(gl, "Remove all ads", 50, 390);
					textRenderer.draw(gl, "Instant access to survival mode", 50,
							415);
					textRenderer
							.draw(gl, "Full game contains 16 galaxies,", 50, 440);
					textRenderer.draw(gl, "100+ unique enemies, 90+ missions,",
							50, 465);
					textRenderer.draw(gl, "100+ upgrades, and giant bosses.",
							50, 490);
				}

				if (!gameState.promoPressed)
					gameState.promoButton.draw(gl, gameState.promoPos[0],
							gameState.promoPos[1]);
				else
					gameState.promoButton.draw(gl, gameState.promoPos[0],
							gameState.promoPos[1], 0.6f, 1.0f, 0.7f, 1.0f);

				if (!gameState.facebookPressed)
					gameState.layout.itemSprites[5].draw(gl, gameState.facebookPos[0],
							gameState.facebookPos[1]);
				else
					gameState.layout.itemSprites[5].draw(gl, gameState.facebookPos[0],
							gameState.facebookPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
				if (!fullVersion) {
					if (!gameState.fullGamePressed)
						gameState.fullGameButton.draw(gl, gameState.fullGamePos[0],
								gameState.fullGamePos[1]);
					else
						gameState.fullGameButton.draw(gl, gameState.fullGamePos[0],
								gameState.fullGamePos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					if (!gameState.ratePressed)
						gameState.rateButton.draw(gl, gameState.ratePos[0],
								gameState.ratePos[1]);
					else
						gameState.rateButton.draw(gl, gameState.ratePos[0],
								gameState.ratePos[1], 0.6f, 1.0f, 0.7f, 1.0f);
				}

				if (!gameState.backPressed) {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1]);
				} else {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				break;
			case 701:
				// promotional code entry
				gameState.layout.menuBackground.draw(gl, 0f, 0f);
				gameState.panelSprite.draw(gl, 40f, 40f, .7f, .7f, .7f, .7f, 4f,
						6.2f);
				gameState.overlay.draw(gl, 0f, 0f);
				gameState.panelSprite.draw(gl, 80f, 80f, 1f, 1f, 1f, 1f, 3.2f,
						0.6f);
				// The code is drawn at double size, and the scale is restored so later text is
				// unaffected.
				textRenderer.setScale(2f, 2f);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);
				textRenderer.draw(gl, codeInput, 90, 85);
				textRenderer.setScale(1f, 1f);
				// The result message shows only once the code has 10 characters.
				if (codeInput.length() == 10) {
					textRenderer.draw(gl, codeMessage, 90, 142);
				}
				for (int i = 0; i < 12; i++) {
					if (!gameState.keyPressed[i]) {
						gameState.keySprites[i].draw(gl, gameState.keyPos[i][0],
								gameState.keyPos[i][1]);
					} else {
						gameState.keySprites[i].draw(gl, gameState.keyPos[i][0],
								gameState.keyPos[i][1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				if (!gameState.backPressed) {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1]);
				} else {
					gameState.backButton.draw(gl, gameState.backPos[0], gameState.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				break;
			case 711:
				if (screenLoadPending) {
					screenLoadPending = false;
					gameState.background.release(gl);
					gameState.background.load(gl, context, 2130838092);
					if (soundEnabled && musicOn) {
						SoundManager.play(44, 1.0f);
					}
				}

				if (introClockPending) {
					introStartTime = gameTime;
					introClockPending = false;
				}

				// The first intro frame after the background load is skipped, and introStartTime is
				// taken on the next frame. Load time therefore does not eat into the fade-in.
				if (skipIntroFrame) {
					skipIntroFrame = false;
					introClockPending = true;
					break;
				}
				gameState.background.draw(gl, 0f, 0f, 1f, 1f, 1f, 1f);

				// Intro timeline: fade in over 0..700 ms, hold, fade out over 2700..3000 ms, then
				// go to the main menu. For example, at 350 ms the cover alpha is 0.5.
				if (gameTime - introStartTime <= 700) { // introductory fadein effect
					float coverAlpha = 1.0f - (gameTime - introStartTime) / 700.0f;
					if (coverAlpha < 0)
						coverAlpha = 0;
					gameState.highlightSprite.draw(gl, 0f, 0f, coverAlpha, coverAlpha, coverAlpha,
							coverAlpha, 4.8f, 8f);
				} else if (gameTime - introStartTime > 2700) { // introductory fadeout effect
					float coverAlpha = (gameTime - introStartTime - 2700) / 300.0f;
					if (coverAlpha > 1)
						coverAlpha = 1f;
					gameState.panelSprite.draw(gl, 0f, 0f, coverAlpha, coverAlpha, coverAlpha, coverAlpha,
							4.8f, 8f);
				}
				// adTimer is reset so the advert clock starts fresh on the main menu.
				// musicStartPending starts the menu track there.
				if (gameTime - introStartTime > 3000) { // move to main menu after
														// intro sequence
					screenLoadPending = true;
					adTimer = 0;
					musicStartPending = true;
					screenState = 1;
				}
				break;
			default:
				break;
			}
			fpsSampleCount++;
			fpsSum += fps;

			textRenderer.setColor(1f, 1f, 1f, textAlpha);
			// Every 100 frames, the mean of the instantaneous rates is stored in avgFps.
			if (fpsSampleCount == 100) {
				lastFps = fps;
				avgFps = fpsSum / 100;
				fpsSum = 0;
				fpsSampleCount = 0;
			}

			if (elapsedTime >= 5000) {
				// updateCount over a 5000 ms window divided by 5 gives a per-second rate.
				updatesPerSecond = updateCount / 5;
				updateCount = 0;
				elapsedTime = 0;
			}

			for (int i = 0; i < 10; i++) {
				if (debugLines[i] != "")
					textRenderer.draw(gl, debugLines[i], 15, i * 23 + 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void drawUpgradeScreen(GL10 gl) {
        int[] origin;
        // The background is drawn first because every later sprite is painted over it.
        gameState.background.draw(gl, 0.0F, 0.0F);

        if (!gameState.statsPage) {
            emptySlot.draw(gl, gameState.shipPos[0], gameState.shipPos[1]);
            // Scales the sprite so it fills an 80x80 box. A ship sized 160x120 is drawn at 0.5 by
            // about 0.67.
            assets.ships[player.ship].sprites[0].draw(gl, gameState.shipPos[0], gameState.shipPos[1],
                1.0F, 1.0F, 1.0F, 1.0F, 80.0F / assets.ships[player.ship].frameSizes[0],
                80.0F / assets.ships[player.ship].frameSizes[1]);
            coinSprite.draw(gl, gameState.coinPos[0], gameState.coinPos[1]);

            // The loop bound comes from the ship type, so player.weaponSlots needs at least
            // weaponSlots entries. A negative entry leaves the empty slot frame showing. The three
            // loops below follow the same rule with their own arrays.
            for (int i = 0; i < assets.ships[player.ship].turretCount; i++) {
                emptySlot.draw(gl, gameState.weaponSlotPos[i][0], gameState.weaponSlotPos[i][1]);
                if (player.weaponSlots[i] >= 0) {
                    assets.weapons[player.weaponSlots[i]].sprite.draw(gl, gameState.weaponSlotPos[i][0], gameState.weaponSlotPos[i][1]);
                }
            }

            for (int i = 0; i < assets.ships[player.ship].modCount; i++) {
                emptySlot.draw(gl, gameState.shieldSlotPos[i][0], gameState.shieldSlotPos[i][1]);
                if (player.fireModeSlots[i] >= 0) {
                    assets.fireModes[player.fireModeSlots[i]].sprite.draw(gl, gameState.shieldSlotPos[i][0], gameState.shieldSlotPos[i][1]);
                }
            }

            for (int i = 0; i < assets.ships[player.ship].specCount; i++) {
                emptySlot.draw(gl, gameState.engineSlotPos[i][0], gameState.engineSlotPos[i][1]);
                if (player.skills[i] >= 0) {
                    assets.gadgets[player.skills[i]].sprite.draw(gl, gameState.engineSlotPos[i][0], gameState.engineSlotPos[i][1]);
                }
            }

            for (int i = 0; i < assets.ships[player.ship].upgradeCount; i++) {
                emptySlot.draw(gl, gameState.reactorSlotPos[i][0], gameState.reactorSlotPos[i][1]);
                if (player.upgradeSlots[i] >= 0) {
                    assets.upgrades[player.upgradeSlots[i]].sprite.draw(gl, gameState.reactorSlotPos[i][0], gameState.reactorSlotPos[i][1]);
                }
            }

            // origin holds the stat text origin here. Each stat line is 23 px below the one above
            // it.
            origin = new int[]{248, 12};
            textRenderer.draw(gl, "Type: " + assets.ships[player.ship].name, origin[0], origin[1]);
            textRenderer.draw(gl, "Hull: " + Integer.toString(player.maxHull), origin[0], origin[1] + 23);
            textRenderer.draw(gl, "Shield: " + Integer.toString(player.maxShield), origin[0], origin[1] + 46);
            textRenderer.draw(gl, "Damage.Mod: +" + Float.toString(player.damageBonus), origin[0], origin[1] + 69);
            textRenderer.draw(gl, "Fire Rate.Mod: +" + Float.toString(player.fireRateBonus), origin[0], origin[1] + 92);
            textRenderer.draw(gl, "Speed: " + Float.toString(player.moveSpeed), origin[0], origin[1] + 115);
        } else {
            // Two panels are layered: a dim full-screen backing, then a lighter inner panel for
            // the list.
            gameState.panelSprite.draw(gl, 0.0F, 0.0F, 0.6F, 0.6F, 0.6F, 0.6F, 4.8F, 8.0F);
            gameState.panelSprite.draw(gl, 40.0F, 120.0F, 1.0F, 1.0F, 1.0F, 0.6F, 4.0F, 5.5F);
            gameState.headerSprite.draw(gl, 9.0F, 106.0F);

            // From here origin holds the list origin x and y, then the row pitch in origin[2].
            origin = new int[]{0, 0, 0};
            origin[0] = gameState.listPos[0];
            origin[1] = gameState.listPos[1];
            origin[2] = gameState.listPos[2];

            // Entries are item indices when >= 0. -1 draws the "Empty this slot" row at the list
            // origin, or "Return to ship upgrades" for modules. -2 and any other negative value
            // draw nothing. gameState.pageItems must hold at least six entries.
            int[] pageItems = new int[]{-2, -2, -2, -2, -2, -2};
            int currentPage = gameState.page;
            int pageCount = gameState.pageCount;

            for (int i = 0; i < 6; i++) {
                pageItems[i] = gameState.pageItems[i];
            }

            // The first four categories form one chain, so only the first non-negative one among
            // weapon, shield, engine and reactor is listed. Ship and module are tested in a
            // separate chain after it, so a ship or module list can be drawn on top of a gear list
            // when both indices are non-negative.
            int[] categoryIndices = new int[]{gameState.weaponIndex, gameState.shieldIndex, gameState.engineIndex, gameState.reactorIndex, gameState.shipIndex, gameState.moduleIndex};

            // Pager arrows and the page label appear only when there are two or more pages. The
            // page is shown 1-based, so page 0 of 3 reads "Page: 1 of 3".
            if (pageCount > 1) {
                if (currentPage > 0) {
                    gameState.prevButton.draw(gl, gameState.prevPos[0], gameState.prevPos[1]);
                }
                if (currentPage < pageCount - 1) {
                    gameState.nextButton.draw(gl, gameState.nextPos[0], gameState.nextPos[1]);
                }
                textRenderer.draw(gl, "Page: " + Integer.toString(currentPage + 1) + " of " + Integer.toString(pageCount), 45, 680);
            }

            if (categoryIndices[0] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, origin[0], origin[1]);
                        textRenderer.draw(gl, "Empty this slot", origin[0] + 85, origin[1]);
                    }
                    if (pageItems[i] >= 0) {
                        // Only indices below 18 are drawn for weapons. Shields use 14, engines 49,
                        // reactors 52, ships 6 and modules 3. Larger indices leave their row
                        // blank.
                        if (pageItems[i] < assets.weaponCount) {
                            // A row's y is origin[1] + i * origin[2], written as origin[1] + origin[2] + (i -
                            // 1) * origin[2]. With origin[1] = 200 and origin[2] = 100, row 3 lands at 500.
                            // Row 0 lands at origin[1], the spot the -1 "Empty this slot" entry uses.
                            // Name, line2, line3 and the status label sit 0, 19, 38 and 57 px
                            // below the row's top.
                            assets.weapons[pageItems[i]].sprite.draw(gl, origin[0], origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.weapons[pageItems[i]].name, origin[0] + 85, origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.weapons[pageItems[i]].damageNote, origin[0] + 85, origin[1] + origin[2] + 19 + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.weapons[pageItems[i]].speedNote, origin[0] + 85, origin[1] + origin[2] + 38 + (i - 1) * origin[2]);

                            // "Currently Equipped" is shown only in row 1. The category index is
                            // used as the slot number into the player's equipped array, so the
                            // equipped item is expected in row 1, just below the row 0 empty
                            // entry.
                            if (i == 1 && pageItems[i] == player.weaponSlots[categoryIndices[0]]) {
                                textRenderer.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Currently Equipped", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.weapons[pageItems[i]].owned) {
                                textRenderer.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                textRenderer.draw(gl, "In Stock", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (!assets.weapons[pageItems[i]].lookupKey.toString().equals("") && !assets.weapons[pageItems[i]].owned) {
                                textRenderer.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Purchasable on Google Play", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (assets.weapons[pageItems[i]].requiresFull && !fullVersion) {
                                textRenderer.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                textRenderer.draw(gl, "Requires Full Game", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (assets.weapons[pageItems[i]].previousIndex >= 0) {
                                // prereq indexes the same item array. While that item is not in
                                // stock, its name is shown in red instead of a price.
                                if (!assets.weapons[assets.weapons[pageItems[i]].previousIndex].owned) {
                                    textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    textRenderer.draw(gl, "Requires " + assets.weapons[assets.weapons[pageItems[i]].previousIndex].name, origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                } else {
                                    // Red is applied only when the cost exceeds the current
                                    // credits. Otherwise the white left by the previous row's
                                    // reset stays in effect.
                                    if (assets.weapons[pageItems[i]].price > credits) {
                                        textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    }
                                    textRenderer.draw(gl, "Cost: " + formatNumber(assets.weapons[pageItems[i]].price, false) + " LY", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                }
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else {
                                if (assets.weapons[pageItems[i]].price > credits) {
                                    textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                }
                                textRenderer.draw(gl, "Cost: " + formatNumber(assets.weapons[pageItems[i]].price, false) + " LY", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            }
                            // Resets to white after every label so colours from this row never
                            // carry over to the next row or to later text.
                            textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                        }
                    }
                    i++;
                }
            } else if (categoryIndices[1] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, origin[0], origin[1]);
                        textRenderer.draw(gl, "Empty this slot", origin[0] + 85, origin[1]);
                    }
                    if (pageItems[i] >= 0) {
                        if (pageItems[i] < assets.fireModeCount) {
                            assets.fireModes[pageItems[i]].sprite.draw(gl, origin[0], origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.fireModes[pageItems[i]].name, origin[0] + 85, origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.fireModes[pageItems[i]].description, origin[0] + 85, origin[1] + origin[2] + 19 + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.fireModes[pageItems[i]].shapeNote, origin[0] + 85, origin[1] + origin[2] + 38 + (i - 1) * origin[2]);

                            if (i == 1 && pageItems[i] == player.fireModeSlots[categoryIndices[1]]) {
                                textRenderer.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Currently Equipped", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (!assets.fireModes[pageItems[i]].lookupKey.toString().equals("") && !assets.fireModes[pageItems[i]].owned) {
                                textRenderer.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Purchasable on Google Play", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.fireModes[pageItems[i]].requiresFull && !fullVersion) {
                                textRenderer.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                textRenderer.draw(gl, "Requires Full Game", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.fireModes[pageItems[i]].owned) {
                                textRenderer.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                textRenderer.draw(gl, "In Stock", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.fireModes[pageItems[i]].previousIndex >= 0) {
                                if (!assets.fireModes[assets.fireModes[pageItems[i]].previousIndex].owned) {
                                    textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    textRenderer.draw(gl, "Requires " + assets.fireModes[assets.fireModes[pageItems[i]].previousIndex].name, origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                } else {
                                    if (assets.fireModes[pageItems[i]].price > credits) {
                                        textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    }
                                    textRenderer.draw(gl, "Cost: " + formatNumber(assets.fireModes[pageItems[i]].price, false) + " LY", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                }
                            } else {
                                if (assets.fireModes[pageItems[i]].price > credits) {
                                    textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                }
                                textRenderer.draw(gl, "Cost: " + formatNumber(assets.fireModes[pageItems[i]].price, false) + " LY", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            }
                            textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                        }
                    }
                    i++;
                }
            } else if (categoryIndices[2] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, origin[0], origin[1]);
                        textRenderer.draw(gl, "Empty this slot", origin[0] + 85, origin[1]);
                    }
                    if (pageItems[i] >= 0) {
                        if (pageItems[i] < assets.gadgetCount) {
                            assets.gadgets[pageItems[i]].sprite.draw(gl, origin[0], origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.gadgets[pageItems[i]].name, origin[0] + 85, origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.gadgets[pageItems[i]].description, origin[0] + 85, origin[1] + origin[2] + 19 + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.gadgets[pageItems[i]].cooldownNote, origin[0] + 85, origin[1] + origin[2] + 38 + (i - 1) * origin[2]);

                            if (i == 1 && pageItems[i] == player.skills[categoryIndices[2]]) {
                                textRenderer.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Currently Equipped", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (!assets.gadgets[pageItems[i]].lookupKey.toString().equals("") && !assets.gadgets[pageItems[i]].owned) {
                                textRenderer.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Purchasable on Google Play", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.gadgets[pageItems[i]].requiresFull && !fullVersion) {
                                textRenderer.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                textRenderer.draw(gl, "Requires Full Game", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.gadgets[pageItems[i]].owned) {
                                textRenderer.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                textRenderer.draw(gl, "In Stock", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.gadgets[pageItems[i]].previousIndex >= 0) {
                                if (!assets.gadgets[assets.gadgets[pageItems[i]].previousIndex].owned) {
                                    textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    textRenderer.draw(gl, "Requires " + assets.gadgets[assets.gadgets[pageItems[i]].previousIndex].name, origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                } else {
                                    if (assets.gadgets[pageItems[i]].price > credits) {
                                        textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    }
                                    textRenderer.draw(gl, "Cost: " + formatNumber(assets.gadgets[pageItems[i]].price, false) + " LY", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                }
                            } else {
                                if (assets.gadgets[pageItems[i]].price > credits) {
                                    textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                }
                                textRenderer.draw(gl, "Cost: " + formatNumber(assets.gadgets[pageItems[i]].price, false) + " LY", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            }
                            textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                        }
                    }
                    i++;
                }
            } else if (categoryIndices[3] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, origin[0], origin[1]);
                        textRenderer.draw(gl, "Empty this slot", origin[0] + 85, origin[1]);
                    }
                    if (pageItems[i] >= 0) {
                        if (pageItems[i] < assets.upgradeCount) {
                            assets.upgrades[pageItems[i]].sprite.draw(gl, origin[0], origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.upgrades[pageItems[i]].name, origin[0] + 85, origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.upgrades[pageItems[i]].description, origin[0] + 85, origin[1] + origin[2] + 19 + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.upgrades[pageItems[i]].detail, origin[0] + 85, origin[1] + origin[2] + 38 + (i - 1) * origin[2]);

                            if (i == 1 && pageItems[i] == player.upgradeSlots[categoryIndices[3]]) {
                                textRenderer.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Currently Equipped", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (!assets.upgrades[pageItems[i]].lookupKey.toString().equals("") && !assets.upgrades[pageItems[i]].owned) {
                                textRenderer.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Purchasable on Google Play", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.upgrades[pageItems[i]].requiresFull && !fullVersion) {
                                textRenderer.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                textRenderer.draw(gl, "Requires Full Game", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.upgrades[pageItems[i]].owned) {
                                textRenderer.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                textRenderer.draw(gl, "In Stock", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            } else if (assets.upgrades[pageItems[i]].previousIndex >= 0) {
                                if (!assets.upgrades[assets.upgrades[pageItems[i]].previousIndex].owned) {
                                    textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    textRenderer.draw(gl, "Requires " + assets.upgrades[assets.upgrades[pageItems[i]].previousIndex].name, origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                } else {
                                    if (assets.upgrades[pageItems[i]].price > credits) {
                                        textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    }
                                    textRenderer.draw(gl, "Cost: " + formatNumber(assets.upgrades[pageItems[i]].price, false) + " LY", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                }
                            } else {
                                if (assets.upgrades[pageItems[i]].price > credits) {
                                    textRenderer.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                }
                                textRenderer.draw(gl, "Cost: " + formatNumber(assets.upgrades[pageItems[i]].price, false) + " LY", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                            }
                            textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                        }
                    }
                    i++;
                }
            }

            if (categoryIndices[4] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] >= 0) {
                        if (pageItems[i] < assets.shipCount) {
                            assets.ships[pageItems[i]].sprites[0].draw(gl, origin[0], origin[1] + origin[2] + (i - 1) * origin[2],
                                1.0F, 1.0F, 1.0F, 1.0F, 76.0F / assets.ships[pageItems[i]].frameSizes[0],
                                76.0F / assets.ships[pageItems[i]].frameSizes[1]);
                            textRenderer.draw(gl, assets.ships[pageItems[i]].name, origin[0] + 85, origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.ships[pageItems[i]].stats, origin[0] + 85, origin[1] + origin[2] + 19 + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.ships[pageItems[i]].turretInfo, origin[0] + 85, origin[1] + origin[2] + 38 + (i - 1) * origin[2]);

                            // Unlike the gear lists, the ship list has no empty entry. Row 0 is
                            // labelled "Current Ship" whatever its index is.
                            if (i == 0) {
                                textRenderer.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Current Ship", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (!assets.ships[pageItems[i]].lookupKey.toString().equals("") && !assets.ships[pageItems[i]].unlocked) {
                                textRenderer.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Purchasable on Google Play", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (assets.ships[pageItems[i]].requiresFull && !fullVersion) {
                                textRenderer.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                textRenderer.draw(gl, "Requires Full Game", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (assets.ships[pageItems[i]].unlocked) {
                                textRenderer.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                textRenderer.draw(gl, "In Stock", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (!assets.ships[pageItems[i]].available && assets.ships[pageItems[i]].startsUnlocked) {
                                textRenderer.setColor(1.0F, 1.0F, 0.2F, textAlpha);
                                textRenderer.draw(gl, "Not available yet", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else {
                                if (assets.ships[pageItems[i]].price > credits) {
                                    textRenderer.setColor(1.0F, 0.2F, 0.2F, 1.0F);
                                }
                                textRenderer.draw(gl, "Cost: " + formatNumber(assets.ships[pageItems[i]].price, false) + " LY", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            }
                        }
                    }
                    i++;
                }
            } else if (categoryIndices[5] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, origin[0], origin[1]);
                        textRenderer.draw(gl, "Return to ship upgrades", origin[0] + 85, origin[1]);
                    }
                    if (pageItems[i] >= 0) {
                        if (pageItems[i] < assets.lyPackCount) {
                            assets.lyPacks[pageItems[i]].sprite.draw(gl, origin[0], origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.lyPacks[pageItems[i]].title, origin[0] + 85, origin[1] + origin[2] + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.lyPacks[pageItems[i]].description, origin[0] + 85, origin[1] + origin[2] + 19 + (i - 1) * origin[2]);
                            textRenderer.draw(gl, assets.lyPacks[pageItems[i]].purchaseNote, origin[0] + 85, origin[1] + origin[2] + 38 + (i - 1) * origin[2]);

                            // Modules have no cost path. They are either listed for the store or
                            // shown as "Currently unavailable".
                            if (!assets.lyPacks[pageItems[i]].lookupKey.toString().equals("") && !assets.lyPacks[pageItems[i]].featured) {
                                textRenderer.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                textRenderer.draw(gl, "Purchasable on Google Play", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else {
                                textRenderer.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                textRenderer.draw(gl, "Currently unavailable", origin[0] + 85, origin[1] + origin[2] + 57 + (i - 1) * origin[2]);
                                textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            }
                        }
                    }
                    i++;
                }
            }

            // The selection frame uses the same row formula as the list rows. A negative
            // selectedSlot draws no frame.
            if (gameState.selectedSlot >= 0) {
                gameState.highlightSprite.draw(gl, origin[0], origin[1] + origin[2] + (gameState.selectedSlot - 1) * origin[2],
                    0.1F, 0.3F, 0.2F, 0.01F, 3.9F, 0.8F);
            }
        }

        // Cyclic mode UI (confirm/cancel buttons and stage display)
        if (survivalMode && !gameState.statsPage) {
            // The stage bar and confirm/cancel buttons replace the LY box only on the ship view,
            // not on the stats page.
            gameState.panelSprite.draw(gl, 0.0F, 700.0F, 0.6F, 0.6F, 0.6F, 0.6F, 4.8F, 1.0F);

            // Hover states redraw the same button with a green tint instead of swapping sprites.
            if (!gameState.confirmHover) {
                gameState.confirmButton.draw(gl, gameState.confirmRect[0], gameState.confirmRect[1]);
            } else {
                gameState.confirmButton.draw(gl, gameState.confirmRect[0], gameState.confirmRect[1], 0.6F, 1.0F, 0.7F, 1.0F);
            }

            if (!gameState.cancelHover) {
                gameState.cancelButton.draw(gl, gameState.cancelPos[0], gameState.cancelPos[1]);
            } else {
                gameState.cancelButton.draw(gl, gameState.cancelPos[0], gameState.cancelPos[1], 0.6F, 1.0F, 0.7F, 1.0F);
            }

            textRenderer.setColor(0.0F, 1.0F, 0.3F, textAlpha);
            // The enlarged scale is put back to 1.0 right after the stage label, so the LY line
            // and all later text use normal size.
            textRenderer.setScale(1.33F, 1.33F);

            // Stage numbers are 1-based and count survivalLevels.length stages per survival round.
            // With a length of 5, survivalRound 2 and survivalStage 3, this gives 2 * 5 + 3 + 1 = 14.
            int stageNum = survivalRound * survivalLevels.length + survivalStage + 1;
            int stageX;
            // Each extra digit moves the text 8 px left so the label stays roughly centred. Three
            // or more digits all start at 168.
            if (stageNum < 10) {
                stageX = 184;
            } else if (stageNum < 100) {
                stageX = 176;
            } else {
                stageX = 168;
            }

            textRenderer.draw(gl, "STAGE " + Integer.toString(stageNum), stageX, 736);
            textRenderer.setScale(1.0F, 1.0F);
            textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
            textRenderer.draw(gl, "LY: " + formatNumber(credits, false), 5, 3);
        } else {
            // Normal credits display
            if (!gameState.backPressed) {
                gameState.backButton.draw(gl, gameState.mapBackPos[0], gameState.mapBackPos[1]);
            } else {
                gameState.backButton.draw(gl, gameState.mapBackPos[0], gameState.mapBackPos[1], 0.6F, 1.0F, 0.7F, 1.0F);
            }
            // The credits text is placed 5 px right of the x held in mapBackPos[2].
            textRenderer.draw(gl, "LY: " + formatNumber(credits, false), gameState.mapBackPos[2] + 5, 3);
        }

        // Hint display
        if (gameState.hangarTipVisible && gameState.hangarTip >= 0 && gameState.hangarTip < config.lines.length) {
            // Reached only when hangarTip is a valid index into config.lines. Otherwise the
            // else branch below hides the hint.
            gameState.bannerIcon.draw(gl, 0.0F, 0.0F);
            // Any exception while drawing the hint is printed and the rest of the frame still
            // renders.
            try {
                int idx = gameState.hangarTip;
                // One line uses bannerPos[0], two lines use bannerPos[1..2] and three lines use
                // bannerPos[3..5], so bannerPos needs six entries. Any other line count draws the box
                // with no text.
                if (config.lines[idx].length == 3) {
                    textRenderer.draw(gl, config.lines[idx][0], gameState.bannerPos[3][0], gameState.bannerPos[3][1]);
                    textRenderer.draw(gl, config.lines[idx][1], gameState.bannerPos[4][0], gameState.bannerPos[4][1]);
                    textRenderer.draw(gl, config.lines[idx][2], gameState.bannerPos[5][0], gameState.bannerPos[5][1]);
                } else if (config.lines[idx].length == 2) {
                    textRenderer.draw(gl, config.lines[idx][0], gameState.bannerPos[1][0], gameState.bannerPos[1][1]);
                    textRenderer.draw(gl, config.lines[idx][1], gameState.bannerPos[2][0], gameState.bannerPos[2][1]);
                } else if (config.lines[idx].length == 1) {
                    textRenderer.draw(gl, config.lines[idx][0], gameState.bannerPos[0][0], gameState.bannerPos[0][1]);
                }

                // This method runs every frame. The flag makes sure only one hide task is posted
                // per hint display, instead of a new one each frame.
                if (!gameState.hangarTipPending) {
                    gameState.hangarTipPending = true;
                    Runnable hideHintTask = new Runnable() {
                        @Override
                        public final void run() {
                            GameSurfaceView.this.gameState.hangarTipVisible = false;
                            GameSurfaceView.this.gameState.hangarTipPending = false;
                            GameSurfaceView.this.gameState.advanceTip(GameSurfaceView.this.gameState.hangarTip, 2);
                        }
                    };
                    // View.postDelayed runs the task on the UI thread about six seconds later. The
                    // task clears the visible and scheduled flags, then calls advanceTip with the
                    // same index and 2.
                    postDelayed(hideHintTask, 6000L);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Clearing this when the index is out of range, or the hint is off, keeps a stale hint
            // from showing once the index becomes valid again.
            gameState.hangarTipVisible = false;
        }

        // Loading indicator
        if (loading) {
            // Drawn last so the dimmed panel and loading text cover everything else on the screen.
            gameState.panelSprite.draw(gl, 0.0F, 0.0F, 0.7F, 0.7F, 0.7F, 0.7F, 4.8F, 8.0F);
            textRenderer.setColor(1.0F, 1.0F, 1.0F, textAlpha);
            textRenderer.draw(gl, "Please wait while loading...", 120, 340);
        }
    }

	/**
	 * Draws one frame in a fixed layer order: explosions, backdrop, enemies without bars, bomb,
	 * bosses, the frozen enemy, pickups, shielded enemies, player, shots, then screen overlays and
	 * the result screen. Moving a block changes what covers what. enemy.x is used as the
	 * enemy's x coordinate throughout. Timers here advance by frameDelta, so drawing also moves
	 * the effects on.
	 */
	private void drawEntities(GL10 gl) {
		// Draw on-screen enemies
		for (Enemy enemy : enemies) {
			if (!enemy.active) {
				if (enemy.deathFrame > 0) {
					int animationSet = entityDefs.entityTypes[enemy.type].deathAnimation - 1;
					if (animDefs.sets[animationSet].angle > 0.0f) {
						// Each animation frame lasts two steps of count, so count 5 shows frame 2.
						animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
								animDefs.sets[animationSet].tintRed, animDefs.sets[animationSet].tintGreen, animDefs.sets[animationSet].tintBlue,
								animDefs.sets[animationSet].tintAlpha, (float) entityDefs.entityTypes[enemy.type].width
										/ animDefs.sets[animationSet].frameWidth, (float) entityDefs.entityTypes[enemy.type].height
										/ animDefs.sets[animationSet].frameHeight, animDefs.sets[animationSet].angle,
										entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
					} else {
						animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
								animDefs.sets[animationSet].tintRed, animDefs.sets[animationSet].tintGreen, animDefs.sets[animationSet].tintBlue,
								animDefs.sets[animationSet].tintAlpha, (float) entityDefs.entityTypes[enemy.type].width
										/ animDefs.sets[animationSet].frameWidth, (float) entityDefs.entityTypes[enemy.type].height
										/ animDefs.sets[animationSet].frameHeight);
					}
				}
				continue;
			}
			if (entityDefs.entityTypes[enemy.type].bodyHealth > 0 && entityDefs.entityTypes[enemy.type].isGround) {
				if (enemy.rotation > 0.0f) {
					entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
							entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
							entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
							entityDefs.entityTypes[enemy.type].height
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
							entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
					if (enemy.hitFlash > 0) {
						// Additive hit flash.
						float alpha = 1.0f - (enemy.hitFlash - 100) / 150f;
						if (alpha > 1.0f) {
							alpha = 1.0f;
						}
						// Additive blending makes the white copy brighten the sprite instead of
						// replacing it.
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y, 1, 1, 1, alpha,
								entityDefs.entityTypes[enemy.type].width
										/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
								entityDefs.entityTypes[enemy.type].height
										/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
								entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
						// Restores the normal premultiplied blend after the additive flash.
						// Without it every later draw this frame would add light instead of
						// covering what lies beneath.
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
						// hitFlash is a long, so this compound assignment truncates the sum to a
						// whole number each frame. The flash alpha is 1 up to 100 ms, 0.5 at 175
						// ms and 0 at 250 ms, where it resets and the flash ends.
						enemy.hitFlash += frameDelta;
						if (enemy.hitFlash >= 250) {
							enemy.hitFlash = 0;
						}
					}
				} else {
					entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
							entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
							entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
							entityDefs.entityTypes[enemy.type].height
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight);
					if (enemy.hitFlash > 0) {
						float alpha = 1.0f - (enemy.hitFlash - 100) / 150f;
						if (alpha > 1.0f) {
							alpha = 1.0f;
						}
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y, 1, 1, 1, alpha,
								entityDefs.entityTypes[enemy.type].width
										/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
								entityDefs.entityTypes[enemy.type].height
										/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
						enemy.hitFlash += frameDelta;
						if (enemy.hitFlash >= 250) {
							enemy.hitFlash = 0;
						}
					}
				}
				if (entityDefs.entityTypes[enemy.type].bodyHealth > 0) {
					// 0.03125 is 1/32, so the bar scale is the filled fraction times width over
					// 32. For example, 5 of 10 shield on a 64-wide type gives 0.5 × 64 / 32 = 1.0.
					float shieldBarScale = 0.03125f * ((enemy.hitPoints / (float) entityDefs.entityTypes[enemy.type].bodyHealth) * entityDefs.entityTypes[enemy.type].width);
					if (shieldBarScale > 0) {
						barLeft.draw(gl, enemy.x, enemy.y - 8, 1, 1, 1, entityDefs.entityTypes[enemy.type].colour[3], shieldBarScale, 1);
					}
				}
				if (entityDefs.entityTypes[enemy.type].armor > 0) {
					float armorBarScale = 0.03125f * ((enemy.armor / (float) entityDefs.entityTypes[enemy.type].armor) * entityDefs.entityTypes[enemy.type].width);
					if (armorBarScale > 0) {
						barRight.draw(gl, enemy.x, enemy.y - 12, 1, 1, 1, entityDefs.entityTypes[enemy.type].colour[3], armorBarScale, 1);
					}
				}
				continue;
			}
			if (enemy.deathFrame > 0) {
				int animationSet = entityDefs.entityTypes[enemy.type].deathAnimation - 1;
				if (animDefs.sets[animationSet].angle > 0.0f) {
					animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
							animDefs.sets[animationSet].tintRed, animDefs.sets[animationSet].tintGreen, animDefs.sets[animationSet].tintBlue,
							animDefs.sets[animationSet].tintAlpha, (float) entityDefs.entityTypes[enemy.type].width
									/ animDefs.sets[animationSet].frameWidth, (float) entityDefs.entityTypes[enemy.type].height
									/ animDefs.sets[animationSet].frameHeight, animDefs.sets[animationSet].angle,
							entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
				} else {
					animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
							animDefs.sets[animationSet].tintRed, animDefs.sets[animationSet].tintGreen, animDefs.sets[animationSet].tintBlue,
							animDefs.sets[animationSet].tintAlpha, (float) entityDefs.entityTypes[enemy.type].width
									/ animDefs.sets[animationSet].frameWidth, (float) entityDefs.entityTypes[enemy.type].height
									/ animDefs.sets[animationSet].frameHeight);
				}
			}
		}
		// Backdrop.
		if (showBackdrop) {
			if (resolution == 0) {
				// Two copies 800 apart, matching the projection height, so the scrolled backdrop
				// always covers the screen. Alpha 0.8 lets the layers beneath show through.
				backdrop.draw(gl, 0, backdropY, 1, 1, 1, 0.8f);
				backdrop.draw(gl, 0, backdropY - 800, 1, 1, 1, 0.8f);
			} else {
				backdrop.draw(gl, 0, backdropY, 1, 1, 1, 0.8f, backdropScale, backdropScale);
				backdrop.draw(gl, 0, backdropY - 800, 1, 1, 1, 0.8f, backdropScale, backdropScale);
			}
		}
		// Draw on-screen enemies without bars
		for (Enemy enemy : enemies) {
			// This pass draws only active non-boss enemies without shields, above the backdrop.
			// Shielded enemies and bosses are drawn in later passes.
			if (!enemy.active || entityDefs.entityTypes[enemy.type].bodyHealth != 0 || entityDefs.entityTypes[enemy.type].isBoss) {
				continue;
			}
			if (enemy.rotation > 0.0f) {
				entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
						entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
						entityDefs.entityTypes[enemy.type].height
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
						entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
			} else {
				entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
						entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
						entityDefs.entityTypes[enemy.type].height
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight);
			}
		}
		// Bomb.
		if (gravityActive) {
			// The bomb is drawn at double size, rotating about its centre at 128, 128.
			animDefs.sets[10].meshes[0].draw(gl, 112, 232, 1, 1, 1, 1, 2, 2, rotateAngle, 128, 128);
		}
		for (Enemy enemy : enemies) {
			if (!enemy.active || !entityDefs.entityTypes[enemy.type].isBoss || enemy.marked) {
				continue;
			}
			if (enemy.rotation > 0.0f) {
				entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
						entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
						entityDefs.entityTypes[enemy.type].height
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
						entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
			} else {
				entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
						entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
						entityDefs.entityTypes[enemy.type].height
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight);
			}
		}
		// Freeze drawing: the first frozen enemy and its tether to the player.
		if (miningActive) {
			boolean frozenFound = false;
			float frozenX = 0;
			float frozenY = 0;
			for (Enemy enemy : enemies) {
				if (!enemy.marked) {
					continue;
				}
				frozenX = enemy.x + entityDefs.entityTypes[enemy.type].width / 2;
				frozenY = enemy.y + entityDefs.entityTypes[enemy.type].height / 2;
				if (enemy.rotation > 0.0f) {
					entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
							entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
							entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
							entityDefs.entityTypes[enemy.type].height
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
							entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
				} else {
					entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
							entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
							entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
							entityDefs.entityTypes[enemy.type].height
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight);
				}
				frozenFound = true;
				// Only the first frozen enemy is drawn and tethered. The boss pass skips frozen
				// enemies, so a frozen boss appears only here.
				break;
			}
			// Freeze icons.
			if (frozenFound) {
				float playerX = player.x + assets.ships[player.ship].spriteWidth / 2;
				float playerY = player.y + assets.ships[player.ship].spriteHeight / 2;
				float distX = Math.abs(frozenX - playerX);
				// Both offsets are floored at 1, so distance is never zero and the asin argument
				// stays defined even when the two centres coincide.
				if (distX < 1) {
					distX = 1;
				}
				float distY = Math.abs(frozenY - playerY);
				if (distY < 1) {
					distY = 1;
				}
				double distance = Math.sqrt(distY * distY + distX * distX);
				// asin in degrees
				float angle = (float) (Math.asin(distX / distance) * 57.295779513);
				float tetherX = playerX - atlas.parts[11].width / 2.0f;
				if (frozenX < playerX && frozenY < playerY) {
					angle = 180 - angle;
				} else if (frozenX > playerX && frozenY < playerY) {
					angle = angle + 180;
				} else if (frozenX > playerX && frozenY > playerY) {
					angle = -angle;
				}
				// The tether stretches vertically by distance / 128 and rotates about its top
				// centre at the player. For example, 256 units apart gives a scale of 2.
				atlas.parts[11].mesh.draw(gl, tetherX, playerY, 1, 1, 1, 0.5f, 1,
						(float) distance / 128f, angle, atlas.parts[11].width / 2.0f, 0);
				atlas.parts[12].mesh.draw(gl, frozenX - atlas.parts[12].width / 2.0f, frozenY - atlas.parts[12].height / 2.0f, 1, 1, 1,
						0.75f, 1, 1, angle, atlas.parts[12].width / 2.0f, atlas.parts[12].height / 2.0f);
			}
		}
		// Picks.
		for (Pickup pickup : pickups) {
			// removeTime below zero marks a pickup still on the field. Once it is set, the pickup
			// shows its reward text or label instead.
			if (pickup.active && pickup.removeTime < 0) {
				// Shadow.
				if (config.settings.shadows && animationOn) {
					// Shadow offset grows with position: x goes from +16 at x = 0 to +24 at x =
					// 400, and y from +20 at y = 0 to +40 at y = 720.
					float shadowX = pickup.x + (pickup.x / 400.0f) * 8 + 16;
					float shadowY = pickup.y + (pickup.y / 720.0f) * 20 + 20;
					float shadowW = entityDefs.items[pickup.type].width / 128.0f;
					float shadowH = entityDefs.items[pickup.type].height / 128.0f;
					shadowSprite.draw(gl, shadowX, shadowY, 1, 1, 1, 0.3f, shadowW, shadowH);
				}
				float scaleX = (float) entityDefs.items[pickup.type].width / entityDefs.entities[entityDefs.items[pickup.type].spriteId].spriteWidth;
				float scaleY = (float) entityDefs.items[pickup.type].height / entityDefs.entities[entityDefs.items[pickup.type].spriteId].spriteHeight;
				float posX = pickup.x;
				float posY = pickup.y;
				if (animationOn) {
					// Pulse between 90% and 110% size, centred.
					float scale = 0.9f;
					// time is the fractional second elapsed since startTime. It is reversed on
					// even whole seconds, so it ramps 0→1→0 and the pulse never jumps.
					float time = ((pickup.expireTime - gameTime) / 1000f);
					time = time - ((int) time);
					if (((int) ((pickup.expireTime - gameTime) / 1000f)) % 2 == 0) {
						time = 1 - time;
					}
					scaleX = scale * scaleX + time * 0.2f;
					scaleY = scale * scaleY + time * 0.2f;
					// Shifts the position by half the size change so that the pulse grows and
					// shrinks about the pickup's centre.
					posX = posX + entityDefs.items[pickup.type].width * (1 - scaleX) * 0.5f;
					posY = posY + entityDefs.items[pickup.type].height * (1 - scaleY) * 0.5f;
				}
				entityDefs.entities[entityDefs.items[pickup.type].spriteId].sprites[0].draw(gl, posX, posY, entityDefs.items[pickup.type].colour[0],
						entityDefs.items[pickup.type].colour[1], entityDefs.items[pickup.type].colour[2], entityDefs.items[pickup.type].colour[3], scaleX, scaleY);
				continue;
			}
			if (pickup.active && pickup.removeTime >= 0) {
				// Text.
				if (entityDefs.items[pickup.type].lyReward > 0) {
					int bonus = entityDefs.items[pickup.type].lyReward;
					if (difficulty == 0) {
						// bonus is an int, so each compound multiply truncates. For example, a
						// reward of 15 shows +7 on easy and +22 on hard.
						bonus *= 0.5f;
					}
					if (difficulty == 2) {
						bonus *= 1.5f;
					}
					textRenderer.draw(gl, "+" + formatNumber(bonus, false) + " LY", (int) (pickup.x),
							(int) (pickup.y - 23));
				} else {
					textRenderer.draw(gl, entityDefs.items[pickup.type].label, (int) (pickup.x), (int) (pickup.y - 23));
				}
			}
			if (pickup.frame > 0) {
				int animationSet = entityDefs.items[pickup.type].collectAnimation - 1;
				if (animDefs.sets[animationSet].angle > 0.0f) {
					animDefs.sets[animationSet].meshes[(int) (pickup.frame / 2.0f)].draw(gl, pickup.x, pickup.y,
							animDefs.sets[animationSet].tintRed, animDefs.sets[animationSet].tintGreen, animDefs.sets[animationSet].tintBlue,
							animDefs.sets[animationSet].tintAlpha, (float) entityDefs.items[pickup.type].width
									/ animDefs.sets[animationSet].frameWidth, (float) entityDefs.items[pickup.type].height
									/ animDefs.sets[animationSet].frameHeight, animDefs.sets[animationSet].angle,
							entityDefs.items[pickup.type].width / 2.0f, entityDefs.items[pickup.type].height / 2.0f);
				} else {
					animDefs.sets[animationSet].meshes[(int) (pickup.frame / 2.0f)].draw(gl, pickup.x, pickup.y,
							animDefs.sets[animationSet].tintRed, animDefs.sets[animationSet].tintGreen, animDefs.sets[animationSet].tintBlue,
							animDefs.sets[animationSet].tintAlpha, (float) entityDefs.items[pickup.type].width
									/ animDefs.sets[animationSet].frameWidth, (float) entityDefs.items[pickup.type].height
									/ animDefs.sets[animationSet].frameHeight);
				}
			}
		}
		// Bar.
		for (Enemy enemy : enemies) {
			// The bar pass draws shielded enemies with their shadow, spawn effect, hit flash and
			// health bars. Every other enemy only gets its explosion frame here.
			if (!enemy.active || entityDefs.entityTypes[enemy.type].bodyHealth <= 0 || entityDefs.entityTypes[enemy.type].isGround) {
				if (enemy.deathFrame > 0) {
					int animationSet = entityDefs.entityTypes[enemy.type].deathAnimation - 1;
					if (animDefs.sets[animationSet].angle > 0.0f) {
						animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
								animDefs.sets[animationSet].tintRed, animDefs.sets[animationSet].tintGreen, animDefs.sets[animationSet].tintBlue,
								animDefs.sets[animationSet].tintAlpha, (float) entityDefs.entityTypes[enemy.type].width
										/ animDefs.sets[animationSet].frameWidth, (float) entityDefs.entityTypes[enemy.type].height
										/ animDefs.sets[animationSet].frameHeight, animDefs.sets[animationSet].angle,
								entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
					} else {
						animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
								animDefs.sets[animationSet].tintRed, animDefs.sets[animationSet].tintGreen, animDefs.sets[animationSet].tintBlue,
								animDefs.sets[animationSet].tintAlpha, (float) entityDefs.entityTypes[enemy.type].width
										/ animDefs.sets[animationSet].frameWidth, (float) entityDefs.entityTypes[enemy.type].height
										/ animDefs.sets[animationSet].frameHeight);
					}
				}
				continue;
			}
			// Shadow.
			if (config.settings.shadows && animationOn) {
				float shadowX = enemy.x + (enemy.x / 400.0f) * 8 + 16;
				float shadowY = enemy.y + (enemy.y / 720.0f) * 20 + 20;
				float shadowW = entityDefs.entityTypes[enemy.type].width / 128.0f;
				float shadowH = entityDefs.entityTypes[enemy.type].height / 128.0f;
				shadowSprite.draw(gl, shadowX, shadowY, 1, 1, 1, 0.3f, shadowW, shadowH);
			}
			if (enemy.firingLaser) {
				// This fraction runs from 1 down to 0 over fadeTime. It reaches 0 once the time
				// left before enemy.nextLaserTime falls to interval × 1000 − fadeTime. For example,
				// with a 2 s delay and 1000 ms duration, the fraction is 1 at 2000 ms left and 0
				// at 1000 ms left.
				float fraction = ((float) (enemy.nextLaserTime - gameTime - (entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].interval * 1000) + entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].fadeTime))
						/ entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].fadeTime;
				// Kind 1 waves get a 0.3 boost while below 0.4, so they stay visible near the end
				// of the fade.
				if (entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].kind == 1 && fraction < 0.4f) {
					fraction += 0.3f;
				}
				if (fraction > 0) {
					float laserScaleX = (float) entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].width
							/ entityDefs.entities[entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].spriteId].spriteWidth;
					float laserScaleY = (float) entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].height
							/ entityDefs.entities[entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].spriteId].spriteHeight;
					float offsetY = entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].offset;
					if (entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].kind < 2) {
						entityDefs.entities[entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].spriteId].sprites[0].draw(gl,
								enemy.laserPosition[0], enemy.laserPosition[1] - offsetY, fraction, fraction, fraction, fraction, laserScaleX, laserScaleY);
					} else if (entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].kind == 2) {
						// Shrinks horizontally towards its centre.
						float posX = (entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].width / 2.0f) * (1 - fraction) + enemy.laserPosition[0];
						entityDefs.entities[entityDefs.waves[entityDefs.entityTypes[enemy.type].laserType].spriteId].sprites[0].draw(gl,
								posX, enemy.laserPosition[1] - offsetY, 1, 1, 1, 0.7f, laserScaleX * fraction, laserScaleY);
					}
				} else {
					enemy.firingLaser = false;
					enemy.speedFactor = 1.0f;
				}
			}
			if (enemy.rotation > 0.0f) {
				entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
						entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
						entityDefs.entityTypes[enemy.type].height
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
						entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
				if (enemy.hitFlash > 0) {
					float alpha = 1.0f - (enemy.hitFlash - 100) / 150f;
					if (alpha > 1.0f) {
						alpha = 1.0f;
					}
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y, 1, 1, 1, alpha,
							entityDefs.entityTypes[enemy.type].width
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
							entityDefs.entityTypes[enemy.type].height
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
							entityDefs.entityTypes[enemy.type].width / 2.0f, entityDefs.entityTypes[enemy.type].height / 2.0f);
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					enemy.hitFlash += frameDelta;
					if (enemy.hitFlash >= 250) {
						enemy.hitFlash = 0;
					}
				}
			} else {
				entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						entityDefs.entityTypes[enemy.type].colour[0], entityDefs.entityTypes[enemy.type].colour[1],
						entityDefs.entityTypes[enemy.type].colour[2], entityDefs.entityTypes[enemy.type].colour[3], entityDefs.entityTypes[enemy.type].width
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
						entityDefs.entityTypes[enemy.type].height
								/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight);
				if (enemy.hitFlash > 0) {
					float alpha = 1.0f - (enemy.hitFlash - 100) / 150f;
					if (alpha > 1.0f) {
						alpha = 1.0f;
					}
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					entityDefs.entities[entityDefs.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y, 1, 1, 1, alpha,
							entityDefs.entityTypes[enemy.type].width
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteWidth,
							entityDefs.entityTypes[enemy.type].height
									/ (float) entityDefs.entities[entityDefs.entityTypes[enemy.type].id].spriteHeight);
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					enemy.hitFlash += frameDelta;
					if (enemy.hitFlash >= 250) {
						enemy.hitFlash = 0;
					}
				}
			}
			if (entityDefs.entityTypes[enemy.type].bodyHealth > 0) {
				// Scale the bar maxima the same way the game scales enemy health.
				float shieldAmount = entityDefs.entityTypes[enemy.type].bodyHealth;
				float armorAmount = entityDefs.entityTypes[enemy.type].armor;
				if (survivalMode) {
					// The order matters because the value is truncated after every step. Cyclic
					// mode multiplies by 1.25 at survivalRound 0 and by 2.25 at survivalRound 2.
					// Difficulty and chaos scaling are applied to that result.
					shieldAmount *= (survivalRound * 0.5f + 1.25f);
					shieldAmount = (int) shieldAmount;
					armorAmount *= (survivalRound * 0.5f + 1.25f);
					armorAmount = (int) armorAmount;
				}
				if (difficulty == 0) {
					shieldAmount *= 0.6667f;
					shieldAmount = (int) shieldAmount;
					// Only the shield is kept at 1 or more on easy, because it is always a divisor
					// below. For example, 1 × 0.6667 truncates to 0 and is raised back to 1.
					if (shieldAmount < 1) {
						shieldAmount = 1;
					}
					armorAmount *= 0.6667f;
					armorAmount = (int) armorAmount;
				}
				if (difficulty == 2) {
					// On the hard level small shields gain one point instead of 50%, so a shield
					// of 3 becomes 4, while 4 becomes 6.
					if (shieldAmount < 4) {
						shieldAmount += 1;
					} else {
						shieldAmount *= 1.5f;
						shieldAmount = (int) shieldAmount;
					}
					armorAmount *= 1.5f;
					armorAmount = (int) armorAmount;
				}
				if (chaosActive) {
					shieldAmount = shieldAmount * 2;
					armorAmount = armorAmount * 2;
				}
				float shieldBarScale = 0.03125f * ((enemy.hitPoints / shieldAmount) * entityDefs.entityTypes[enemy.type].width);
				if (!entityDefs.entityTypes[enemy.type].isBoss) {
					if (shieldBarScale > 0) {
						barLeft.draw(gl, enemy.x, enemy.y - 8, 1, 1, 1, entityDefs.entityTypes[enemy.type].colour[3], shieldBarScale, 1);
					}
				} else {
					if (shieldBarScale > 0) {
						barRight.draw(gl, enemy.x, enemy.y - 8, 1, 1, 1, entityDefs.entityTypes[enemy.type].colour[3], shieldBarScale, 1);
					}
				}
				if (entityDefs.entityTypes[enemy.type].armor > 0) {
					float armorBarScale = 0.03125f * ((enemy.armor / armorAmount) * entityDefs.entityTypes[enemy.type].width);
					if (armorBarScale > 0) {
						barRight.draw(gl, enemy.x, enemy.y - 12, 1, 1, 1, entityDefs.entityTypes[enemy.type].colour[3], armorBarScale, 1);
					}
				}
			}
			// The aim marker is drawn only when enemiesFrozen is set, no bomb is active and no
			// result screen is running.
			if (!enemiesFrozen || gravityActive || resultPhase != 0) {
				continue;
			}
			// Aim.
			if (entityDefs.entityTypes[enemy.type].canDespawn && !entityDefs.entityTypes[enemy.type].isMine) {
				animDefs.sets[9].meshes[(int) (frozenMarkerTimer / 10.0f)].draw(gl, enemy.x, enemy.y, animDefs.sets[9].tintRed,
						animDefs.sets[9].tintGreen, animDefs.sets[9].tintBlue, animDefs.sets[9].tintAlpha, (float) entityDefs.entityTypes[enemy.type].width
								/ animDefs.sets[9].frameWidth, (float) entityDefs.entityTypes[enemy.type].height / animDefs.sets[9].frameHeight);
			}
			// This advances once per enemy that reaches this point, not once per frame, so more
			// aiming enemies make the marker cycle faster. It wraps at 40, so the frame index
			// frozenMarkerTimer / 10 stays in 0..3.
			frozenMarkerTimer += (frameDelta / 60.0f);
			if (frozenMarkerTimer >= 40f) {
				frozenMarkerTimer = 0.0f;
			}
		}
		float alpha;
		// A dimmed player is drawn at half alpha, and the shield glow is scaled to match.
		if (cloakActive) {
			alpha = 0.5f;
		} else {
			alpha = 1;
		}
		if (player.alive) {
			// Shadow.
			if (config.settings.shadows && animationOn) {
				float shadowX = player.x + (player.x / 400.0f) * 8 + 16;
				float shadowY = player.y + (player.y / 720.0f) * 20 + 20;
				float shadowW = assets.ships[player.ship].spriteWidth / 128.0f;
				float shadowH = assets.ships[player.ship].spriteHeight / 128.0f;
				shadowSprite.draw(gl, shadowX, shadowY, 1, 1, 1, 0.3f, shadowW, shadowH);
			}
			// Shield.
			if (player.hasWingTurrets) {
				// Entities 172 and 171 are drawn at the ship's two anchor points. The spread
				// pushes them 40 units further out while shielded.
				entityDefs.entities[172].sprites[0].draw(gl, player.x + assets.ships[player.ship].turretPositions[0][0], player.y
						+ assets.ships[player.ship].turretPositions[0][1], 0.8f, 0.8f, 0.8f, 0.8f, resolution + 1, resolution + 1);
				entityDefs.entities[172].sprites[0].draw(gl, player.x + assets.ships[player.ship].turretPositions[1][0], player.y
						+ assets.ships[player.ship].turretPositions[1][1], 0.8f, 0.8f, 0.8f, 0.8f, resolution + 1, resolution + 1);
			}
			// Multishot fire, fading in and out.
			if (multiShotActive) {
				float spread = 0;
				if (player.hasWingTurrets) {
					spread = 40;
				}
				float multiShotAlpha = 1;
				// Fades in over the first 500 ms after multiShotStart and fades out over the last
				// 750 ms before multiShotEnd, clamped to 0..1 both ways.
				if (gameTime - multiShotStart <= 500) {
					multiShotAlpha = (gameTime - multiShotStart) / 500f;
					if (multiShotAlpha > 1) {
						multiShotAlpha = 1;
					}
				} else if (multiShotEnd - gameTime <= 750) {
					multiShotAlpha = (multiShotEnd - gameTime) / 750f;
					if (multiShotAlpha < 0) {
						multiShotAlpha = 0;
					}
				}
				entityDefs.entities[171].sprites[0].draw(gl, player.x + assets.ships[player.ship].turretPositions[0][0] - spread, player.y
						+ assets.ships[player.ship].turretPositions[0][1], multiShotAlpha, multiShotAlpha, multiShotAlpha, multiShotAlpha, resolution + 1,
						resolution + 1);
				entityDefs.entities[171].sprites[0].draw(gl, spread + (player.x + assets.ships[player.ship].turretPositions[1][0]), player.y
						+ assets.ships[player.ship].turretPositions[1][1], multiShotAlpha, multiShotAlpha, multiShotAlpha, multiShotAlpha, resolution + 1,
						resolution + 1);
			}
			// Ship.
			assets.ships[player.ship].sprites[0].draw(gl, player.x, player.y, alpha, alpha, alpha, alpha,
					assets.ships[player.ship].spriteWidth / (float) assets.ships[player.ship].frameSizes[0],
					assets.ships[player.ship].spriteHeight / (float) assets.ships[player.ship].frameSizes[1]);
			if (player.shield > 0 && player.maxShield > 0) {
				// Shield glow is charge × 1.2 / max, kept within 0.3..1. For example, 5 of 10
				// gives 0.6 and 1 of 10 gives 0.3.
				float alphaShield = player.shield * 1.2f / player.maxShield;
				if (alphaShield > 1) {
					alphaShield = 1;
				}
				if (alphaShield < 0.3f) {
					alphaShield = 0.3f;
				}
				if (cloakActive) {
					alphaShield *= alpha;
				}
				assets.ships[player.ship].sprites[1].draw(gl, player.x, player.y, alphaShield, alphaShield, alphaShield, alphaShield,
						assets.ships[player.ship].spriteWidth / (float) assets.ships[player.ship].frameSizes[0],
						assets.ships[player.ship].spriteHeight / (float) assets.ships[player.ship].frameSizes[1]);
			}
			// Multi-fire aim indicator
			if (player.stunned) {
				animDefs.sets[9].meshes[(int) (stunMarkerTimer / 10.0f)].draw(gl, player.x, player.y, animDefs.sets[9].tintRed,
						animDefs.sets[9].tintGreen, animDefs.sets[9].tintBlue, animDefs.sets[9].tintAlpha, (float) assets.ships[player.ship].spriteWidth
								/ animDefs.sets[9].frameWidth, (float) assets.ships[player.ship].spriteHeight / animDefs.sets[9].frameHeight);
			}
			// Wraps at 40 so that frames[stunMarkerTimer / 10] never exceeds index 3 of set 9.
			stunMarkerTimer += (frameDelta / 60.0f);
			if (stunMarkerTimer >= 40f) {
				stunMarkerTimer = 0.0f;
			}
		} else {
			// On death.
			if (player.deathFrames > 0) {
				// Drawn only while reload / 2 is below the set's frame count, so the death
				// animation ends instead of indexing past its last frame.
				if ((player.deathFrames / 2.0f) < animDefs.sets[assets.ships[player.ship].deathAnimation].numFrames) {
					animDefs.sets[assets.ships[player.ship].deathAnimation].meshes[(int) (player.deathFrames / 2.0f)].draw(gl, player.x,
							player.y, 1, 1, 1, 1, assets.ships[player.ship].spriteWidth
									/ (float) animDefs.sets[assets.ships[player.ship].deathAnimation].frameWidth,
							assets.ships[player.ship].spriteHeight
									/ (float) animDefs.sets[assets.ships[player.ship].deathAnimation].frameHeight);
				}
			}
		}
		// bullet
		for (Bullet bullet : enemyBullets) {
			if (!bullet.active) {
				continue;
			}
			atlas.parts[bullet.sprite].mesh.draw(gl, bullet.x, bullet.y, 1, 1, 1, 1, 1, 1, bullet.angle, atlas.parts[bullet.sprite].width / 2.0f,
					atlas.parts[bullet.sprite].height / 2.0f);
		}
		// Bullets are drawn after effects, so they stack above them. Both rotate about their
		// centre.
		for (Bullet bullet : bullets) {
			if (!bullet.active) {
				continue;
			}
			atlas.parts[bullet.sprite].mesh.draw(gl, bullet.x, bullet.y, 1, 1, 1, 1, 1, 1, bullet.angle, atlas.parts[bullet.sprite].width / 2.0f,
					atlas.parts[bullet.sprite].height / 2.0f);
		}
		// bigger stuff
		if (homingMissile.active) {
			atlas.parts[homingMissile.sprite].mesh.draw(gl, homingMissile.x, homingMissile.y, 1, 1, 1, 1, 1, 1, homingMissile.angle,
					atlas.parts[homingMissile.sprite].width / 2.0f, atlas.parts[homingMissile.sprite].height / 2.0f);
		}
		if (crazyMissile.active) {
			atlas.parts[crazyMissile.sprite].mesh.draw(gl, crazyMissile.x, crazyMissile.y, 1, 1, 1, 1, 1, 1, crazyMissile.angle,
					atlas.parts[crazyMissile.sprite].width / 2.0f, atlas.parts[crazyMissile.sprite].height / 2.0f);
		}
		if (laserActive) {
			// Scale is the remaining time over 1500 ms. The x shift keeps the shrinking beam
			// centred on laserOrigin.
			float scale = (laserEnd - gameTime) / 1500.0f;
			if (scale > 0) {
				float laserX = laserOrigin[0] + atlas.parts[13].width / 2.0f * (1 - scale);
				atlas.parts[13].mesh.draw(gl, laserX, laserOrigin[1], 1, 1, 1, 0.7f, scale, 1);
			}
		}
		// bomb effect
		if (flashTimer > 0) {
			// flashTimer counts up to 1500 while the full-screen glow fades from 1 to 0. It is an
			// int, so fractions of frameDelta are dropped.
			alpha = (1500 - flashTimer) / 1500.0f;
			gameState.glowSprite.draw(gl, 0, 0, alpha, alpha, alpha, alpha, 4.8f, 7.2f);
			flashTimer += frameDelta;
			if (flashTimer > 1500) {
				flashTimer = 0;
			}
		}
		// red pulse, faster when the player is low
		if (lowHealthPulseTimer > 0) {
			// Arrows is half the slot count minus one, capped at 9. For example, 12 slots give 5.
			int arrows = player.maxHull / 2 - 1;
			if (arrows > 9) {
				arrows = 9;
			}
			// pulseMax grows as player.hull + player.shield falls, which lengthens the period and
			// raises the starting alpha. For example, with 9 arrows and a total of 3: (1 − 3/9) ×
			// 600 = 400, so each pulse lasts 1300 ms and starts at alpha 1300/3000 ≈ 0.43.
			float pulseMax = (1.0f - (float) (player.hull + player.shield) / (arrows)) * 600;
			alpha = ((900 + pulseMax - lowHealthPulseTimer) / 3000.0f);
			if (alpha > 0) {
				gameState.glowSprite.draw(gl, 0, 0, alpha, 0, 0, alpha, 4.8f, 7.2f);
			}
			lowHealthPulseTimer += frameDelta;
			if (lowHealthPulseTimer > 900 + pulseMax) {
				lowHealthPulseTimer = 0;
			}
		}
		// lock icon fades in and out
		if (eventBannerShown) {
			// The icon fades in over 0–1000 ms and out over 1000–2000 ms. It is cleared at 2000,
			// so the later branches apply only on the frame that crosses that point.
			eventBannerTimer += frameDelta;
			if (eventBannerTimer <= 1000) {
				alpha = (eventBannerTimer / 1000f);
			} else if (eventBannerTimer <= 2000) {
				alpha = ((1000 - (eventBannerTimer - 1000)) / 1000f);
			} else if (eventBannerTimer <= 3000) {
				alpha = 0;
			} else {
				alpha = 1;
			}
			if (alpha < 0) {
				alpha = 0;
			} else if (alpha > 1) {
				alpha = 1;
			}
			eventBanner.draw(gl, 96, 265, alpha, alpha, alpha, alpha);
			if (eventBannerTimer >= 2000) {
				eventBannerShown = false;
				eventBannerTimer = 0;
			}
		}
		// End-of-game result screen.
		if (resultPhase > 0) {
			// The result timeline stops while paused, because every phase below is driven by
			// resultTimer.
			if (!paused) {
				resultTimer += frameDelta;
			}
			if (runCleared) {
				// Phase 1 fades the banner in over 1500 ms, then moves to phase 2.
				if (resultPhase == 1) {
					alpha = (resultTimer / 1500.0f);
					if (alpha > 1) {
						alpha = 1;
					}
					clearedBanner.draw(gl, 66, 235, alpha, alpha, alpha, alpha);
					if (resultTimer > 1500) {
						resultTimer = 0;
						resultPhase = 2;
					}
				} else if (resultPhase == 2) {
					if (resultTimer > 900) {
						gameState.resultPanel.draw(gl, gameState.resultPanelPos[0], gameState.resultPanelPos[1]);
					}
					clearedBanner.draw(gl, 66, 235);
					// Over the first second the LY text slides from (5, 3) to (125, 324) and then
					// stays there.
					int lyX = (int) (5 + (120 * resultTimer) / 1000.0f);
					if (lyX > 125) {
						lyX = 125;
					}
					int lyY = (int) (3 + (321 * resultTimer) / 1000.0f);
					if (lyY > 324) {
						lyY = 324;
					}
					textRenderer.draw(gl, "LY: " + formatNumber(runScore, false), lyX, lyY);
					if (resultTimer > 1000) {
						textRenderer.draw(gl, "Total LY: " + formatNumber(creditsBeforeRun, false), 125, 347);
					}
					// At 2500 ms it plays the sound, moves to the counting phase and sets
					// screenState to 102.
					if (resultTimer > 2500) {
						resultTimer = 0;
						if (soundEnabled) {
							SoundManager.play(38, 1.0f);
						}
						resultPhase = 3;
						screenState = 102;
					}
				} else if (resultPhase == 3) {
					// LY counts down while the total grows.
					gameState.resultPanel.draw(gl, gameState.resultPanelPos[0], gameState.resultPanelPos[1]);
					clearedBanner.draw(gl, 66, 235);
					// For 2500 ms the LY transfers linearly into the total. For example, 1000 LY
					// at 1250 ms shows 500 left and creditsBeforeRun + 500. Both values are clamped, then
					// held until 5000 ms.
					long lyLeft = (long) (runScore - (runScore * resultTimer) / 2500.0f);
					if (lyLeft < 0) {
						lyLeft = 0;
					}
					long totalLeft = (long) (creditsBeforeRun + (runScore * resultTimer) / 2500.0f);
					if (totalLeft > (creditsBeforeRun + runScore)) {
						totalLeft = (creditsBeforeRun + runScore);
					}
					textRenderer.draw(gl, "LY: " + formatNumber(lyLeft, false), 125, 324);
					textRenderer.draw(gl, "Total LY: " + formatNumber(totalLeft, false), 125, 347);
					if (resultTimer > 5000) {
						resultTimer = 0;
						resultPhase = 4;
					}
				} else if (resultPhase == 4) {
					gameState.resultPanel.draw(gl, gameState.resultPanelPos[0], gameState.resultPanelPos[1]);
					clearedBanner.draw(gl, 66, 235);
					textRenderer.draw(gl, "LY: " + formatNumber(0L, false), 125, 324);
					textRenderer.draw(gl, "Total LY: " + formatNumber(creditsBeforeRun + runScore, false), 125, 347);
				}
			} else {
				if (resultPhase == 1) {
					alpha = (resultTimer / 1500.0f);
					if (alpha > 1) {
						alpha = 1;
					}
					failedBanner.draw(gl, 71, 255, alpha, alpha, alpha, alpha);
					if (resultTimer > 1500) {
						resultTimer = 0;
						resultPhase = 2;
					}
				} else if (resultPhase == 2) {
					if (resultTimer > 900) {
						gameState.resultPanel.draw(gl, gameState.resultPanelPos[0], gameState.resultPanelPos[1]);
					}
					failedBanner.draw(gl, 71, 255);
					int lyX = (int) (5 + (120 * resultTimer) / 1000.0f);
					if (lyX > 125) {
						lyX = 125;
					}
					int lyY = (int) (3 + (321 * resultTimer) / 1000.0f);
					if (lyY > 324) {
						lyY = 324;
					}
					textRenderer.draw(gl, "LY: " + formatNumber(runScore, false), lyX, lyY);
					if (resultTimer > 1000) {
						textRenderer.draw(gl, "Total LY: " + formatNumber(creditsBeforeRun, false), 125, 347);
					}
					if (resultTimer > 2500) {
						resultTimer = 0;
						if (soundEnabled) {
							SoundManager.play(38, 1.0f);
						}
						resultPhase = 3;
						screenState = 102;
					}
				} else if (resultPhase == 3) {
					// LY counts down in red; the total does not grow.
					gameState.resultPanel.draw(gl, gameState.resultPanelPos[0], gameState.resultPanelPos[1]);
					failedBanner.draw(gl, 71, 255);
					long lyLeft = (long) (runScore - (runScore * resultTimer) / 2500.0f);
					if (lyLeft < 0) {
						lyLeft = 0;
					}
					// The colour is reset to white straight after, so the total and every later
					// text draw stay white.
					textRenderer.setColor(1, 0, 0, 1);
					textRenderer.draw(gl, "LY: " + formatNumber(lyLeft, false), 125, 324);
					textRenderer.setColor(1, 1, 1, 1);
					textRenderer.draw(gl, "Total LY: " + formatNumber(creditsBeforeRun, false), 125, 347);
					if (resultTimer > 5000) {
						resultTimer = 0;
						resultPhase = 4;
					}
				} else if (resultPhase == 4) {
					gameState.resultPanel.draw(gl, gameState.resultPanelPos[0], gameState.resultPanelPos[1]);
					failedBanner.draw(gl, 71, 255);
					textRenderer.setColor(1, 0, 0, 1);
					textRenderer.draw(gl, "LY: " + formatNumber(0L, false), 125, 324);
					textRenderer.setColor(1, 1, 1, 1);
					textRenderer.draw(gl, "Total LY: " + formatNumber(creditsBeforeRun, false), 125, 347);
				}
			}
			// From phase 3 onward the menu buttons appear. Button 3 becomes the promo button once
			// any promo is unlocked, and the upgrade icons are shown only before that.
			if (resultPhase >= 3) {
				if (!anyPromoUnlocked) {
					textRenderer.draw(gl, "Like to unlock following bonus upgrades:", 38, 495);
					assets.fireModes[8].sprite.draw(gl, 65, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.fireModes[9].sprite.draw(gl, 135, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.fireModes[11].sprite.draw(gl, 205, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.gadgets[28].sprite.draw(gl, 275, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.gadgets[33].sprite.draw(gl, 345, 525, 1, 1, 1, 1, 0.67f, 0.67f);
				}
				// Game menu buttons.
				gameState.tapSprite.draw(gl, gameState.tapPos[0], gameState.tapPos[1]);
				if (!gameState.codesPressed) {
					gameState.codesButton.draw(gl, gameState.promoRect[0], gameState.promoRect[1]);
				} else {
					gameState.codesButton.draw(gl, gameState.promoRect[0], gameState.promoRect[1], 0, 1, 0.5f, 1);
				}
				if (!anyPromoUnlocked) {
					if (!gameState.linkPressed) {
						gameState.likeButton.draw(gl, gameState.linkRect[0], gameState.linkRect[1]);
					} else {
						gameState.likeButton.draw(gl, gameState.linkRect[0], gameState.linkRect[1], 0, 1, 0.5f, 1);
					}
				} else {
					if (!gameState.linkPressed) {
						gameState.promoButton.draw(gl, gameState.linkRect[0], gameState.linkRect[1]);
					} else {
						gameState.promoButton.draw(gl, gameState.linkRect[0], gameState.linkRect[1], 0, 1, 0.5f, 1);
					}
				}
			}
		}
	}

	/**
	 * Change window size.
	 */
	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		// A zero height is raised to 1 before the viewport is set, so the viewport is never
		// zero-height.
		if (height == 0) {
			height = 1;
		}
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Fixes the logical screen at 480 × 800 with y growing downwards, whatever the viewport
		// size. All coordinates in this class are in those units.
		gl.glOrthof(0.0f, 480.0f, 800.0f, 0.0f, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            int action = motionEvent.getAction();
            // The low byte is the action itself. The high byte carries a pointer index on
            // multi-touch events.
            switch (action & 0xff) {
                case 0: { // ACTION_DOWN
                    float rawX = motionEvent.getX();
                    float rawY = motionEvent.getY();
                    // Raw pixels are mapped onto a fixed 480 by 800 layout, so every rectangle
                    // below is in those units whatever the screen size. Example: on a 720 by 1280
                    // view, raw (360, 640) becomes (240, 400).
                    touchX = 480.0F * rawX / getWidth();
                    touchY = 800.0F * rawY / getHeight();
                    activePointerId = motionEvent.getPointerId(0);
                    // While loading is set, no screen reacts to input. Positions are still
                    // recorded.
                    if (!loading) {
                        switch (screenState) {
                            case 1:
                                for (int i = 0; i < 10; i++) {
                                    // Menu rects are x, y, width, height with exclusive edges. The
                                    // first matching button takes the press.
                                    if (touchX > gameState.layout.itemPositions[i][0] && touchY > gameState.layout.itemPositions[i][1] &&
                                            touchX < gameState.layout.itemPositions[i][0] + gameState.layout.itemPositions[i][2] &&
                                            touchY < gameState.layout.itemPositions[i][1] + gameState.layout.itemPositions[i][3]) {
                                        gameState.layout.itemSelected[i] = true;
                                        if (soundEnabled) {
                                            try {
                                                SoundManager.play(1, 1.0F);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    }
                                }

                                // The bonus area is fixed at x 45 to 201, y 516 to 586. Using it
                                // clears the stored Bonus flag, so the button is not offered
                                // again.
                                if (bonusButtonActive && touchX > 45.0F && touchY > 516.0F &&
                                        touchX < 201.0F && touchY < 586.0F) {
                                    if (soundEnabled) SoundManager.play(21, 1.0F);
                                    gameState.returnScreen = 1;
                                    screenState = 7;
                                    bonusButtonActive = false;
                                    prefs[0].edit().putBoolean("Bonus", false).commit();
                                }
                                break;

                            case 2:
                                // The button of the selected galaxy is checked first, so tapping
                                // it neither reselects nor clears the galaxy under it.
                                if (gameState.selectedGalaxy >= 0 && touchX > gameState.galaxyButtonPos[0] &&
                                        touchX < gameState.galaxyButtonPos[0] + gameState.galaxyButtonPos[2] &&
                                        touchY > gameState.galaxyButtonPos[1] &&
                                        touchY < gameState.galaxyButtonPos[1] + gameState.galaxyButtonPos[3]) {
                                    gameState.galaxyButtonPressed = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                for (int i = 0; i < 16; i++) {
                                    if (gameState.nodes[i].state > 0 && touchX > gameState.nodes[i].screenPos[0] &&
                                            touchY > gameState.nodes[i].screenPos[1] &&
                                            touchX < gameState.nodes[i].screenPos[0] + 80 &&
                                            touchY < gameState.nodes[i].screenPos[1] + 80) {
                                        if (soundEnabled) {
                                            try {
                                                SoundManager.play(1, 1.0F);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        gameState.selectedGalaxy = i;
                                        // The action button sits right of the 80-unit galaxy icon
                                        // and flips to its left when it would start beyond 380.
                                        // Example: a galaxy at x 320 puts the button at 400, which
                                        // is past 380, so it moves to 154.
                                        gameState.galaxyButtonPos[0] = gameState.nodes[gameState.selectedGalaxy].screenPos[0] + 80;
                                        gameState.galaxyButtonPos[1] = gameState.nodes[gameState.selectedGalaxy].screenPos[1];
                                        if (gameState.galaxyButtonPos[0] > 380)
                                            gameState.galaxyButtonPos[0] = gameState.nodes[gameState.selectedGalaxy].screenPos[0] - 166;
                                        gameState.sparkleLife = 1000.0F;
                                        break;
                                    }
                                    // a tap on no galaxy clears the selection
                                    if (i == 15) {
                                        if (gameState.selectedGalaxy >= 0) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            gameState.selectedGalaxy = -1;
                                        }
                                    }
                                }
                                break;

                            case 4:
                                // The settings controls are tested in order, and the first hit
                                // takes the press.
                                if (touchX > gameState.soundPos[0] && touchX < gameState.soundPos[0] + gameState.soundPos[2] && touchY > gameState.soundPos[1] && touchY < gameState.soundPos[1] + gameState.soundPos[3]) {
                                    gameState.soundHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                // The music slider reacts only while sound is on. A tap sets the
                                // volume at once, but the music and the stored value change only
                                // on release.
                                if (soundEnabled && touchX > gameState.musicPos[0] && touchX < gameState.musicPos[0] + gameState.musicPos[2] && touchY > gameState.musicPos[1] && touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                    for (int i = 0; i < 11; i++) {
                                        if (touchX > gameState.musicSteps[i][0] && touchX < gameState.musicSteps[i][1] && touchY > gameState.musicPos[1] && touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                            // Example: the finger in step 7 gives volume 0.7.
                                            volume = i / 10.0F;
                                            break;
                                        }
                                    }
                                    gameState.musicHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                if (touchX > gameState.vibratePos[0] && touchX < gameState.vibratePos[0] + gameState.vibratePos[2] && touchY > gameState.vibratePos[1] && touchY < gameState.vibratePos[1] + gameState.vibratePos[3]) {
                                    gameState.vibrateHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                if (touchX > gameState.detailsPos[0] && touchX < gameState.detailsPos[0] + gameState.detailsPos[2] && touchY > gameState.detailsPos[1] && touchY < gameState.detailsPos[1] + gameState.detailsPos[3]) {
                                    gameState.detailsHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                if (touchX > gameState.texturePos[0] && touchX < gameState.texturePos[0] + gameState.texturePos[2] && touchY > gameState.texturePos[1] && touchY < gameState.texturePos[1] + gameState.texturePos[3]) {
                                    gameState.texturePressed = true;
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    break;
                                }
                                if (touchX > gameState.keepScreenPos[0] && touchX < gameState.keepScreenPos[0] + gameState.keepScreenPos[2] && touchY > gameState.keepScreenPos[1] && touchY < gameState.keepScreenPos[1] + gameState.keepScreenPos[3]) {
                                    gameState.keepScreenHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                break;

                            case 5:
                                for (int i = 0; i < 3; i++) {
                                    // The three profile rows reuse one set of rects shifted down
                                    // 200 units per row. Example: row 2 tests the delete rect 400
                                    // units lower.
                                    if (touchX > gameState.profilePos[0] && touchY > gameState.profilePos[1] + i * 200 && touchX < gameState.profilePos[0] + gameState.profilePos[2] && touchY < gameState.profilePos[1] + gameState.profilePos[3] + i * 200) {
                                        if (soundEnabled) SoundManager.play(1, 1.0F);
                                        gameState.profileSlotPressed[i] = true;
                                    } else if (touchX > gameState.chaosPos[0] && touchY > gameState.chaosPos[1] + i * 200 && touchX < gameState.chaosPos[0] + gameState.chaosPos[2] && touchY < gameState.chaosPos[1] + gameState.chaosPos[3] + i * 200) {
                                        // The chaos button registers only for a profile not
                                        // already in chaos mode, and only while hasAnyPurchase is
                                        // set.
                                        if (!chaosMode[i] && hasAnyPurchase) {
                                            if (soundEnabled) SoundManager.play(1, 1.0F);
                                            gameState.chaosSlotPressed[i] = true;
                                        }
                                    } else if (touchX > gameState.profileRect[0] && touchY > gameState.profileRect[1] + i * 200 && touchX < gameState.profileRect[0] + gameState.profileRect[2] && touchY < gameState.profileRect[1] + gameState.profileRect[3] + i * 200) {
                                        if (soundEnabled) SoundManager.play(1, 1.0F);
                                        gameState.profileActive[i] = true;
                                    }
                                }
                                break;

                            case 7:
                                if (touchX > gameState.promoPos[0] && touchY > gameState.promoPos[1] && touchX < gameState.promoPos[0] + gameState.promoPos[2] && touchY < gameState.promoPos[1] + gameState.promoPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.promoPressed = true;
                                } else if (!fullVersion && touchX > gameState.fullGamePos[0] && touchY > gameState.fullGamePos[1] && touchX < gameState.fullGamePos[0] + gameState.fullGamePos[2] && touchY < gameState.fullGamePos[1] + gameState.fullGamePos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.fullGamePressed = true;
                                } else if (touchX > gameState.facebookPos[0] && touchY > gameState.facebookPos[1] && touchX < gameState.facebookPos[0] + gameState.facebookPos[2] && touchY < gameState.facebookPos[1] + gameState.facebookPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.facebookPressed = true;
                                    Log.i("SC", "Facebook bt action down");
                                } else if (!fullVersion && touchX > gameState.ratePos[0] && touchY > gameState.ratePos[1] && touchX < gameState.ratePos[0] + gameState.ratePos[2] && touchY < gameState.ratePos[1] + gameState.ratePos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.ratePressed = true;
                                }
                                break;

                            case 8:
                                // Every new touch clears the screen 8 press flags, so a release
                                // only acts on what this touch pressed.
                                gameState.pressedPlanet = -1;
                                gameState.launchPressed = false;
                                gameState.planetCancelPressed = false;
                                // With no mission open, only the mission icons (90 units square)
                                // react, and only those with state above 0.
                                if (gameState.selectedPlanet < 0) {
                                    for (int i = 0; i < gameState.nodes[gameState.selectedGalaxy].planetCount; i++) {
                                        int planetId = gameState.nodes[gameState.selectedGalaxy].planetIds[i];
                                        if (gameState.planets[planetId].kind > 0 && touchX > gameState.planets[planetId].pos[0] &&
                                                touchY > gameState.planets[planetId].pos[1] &&
                                                touchX < gameState.planets[planetId].pos[0] + 90 &&
                                                touchY < gameState.planets[planetId].pos[1] + 90) {
                                            if (soundEnabled) SoundManager.play(1, 1.0F);
                                            gameState.pressedPlanet = planetId;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                // The difficulty strip spans x 85 to 395 at y 325 to 380. The
                                // segments use >= on their left edges, so x 190 and x 296 belong
                                // to the segment on their right.
                                if (touchX > 85.0F && touchY > 325.0F && touchX < 190.0F && touchY < 380.0F) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.difficulty = 0;
                                    this.difficulty = 0;
                                }
                                if (touchX >= 190.0F && touchY > 325.0F && touchX < 296.0F && touchY < 380.0F) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.difficulty = 1;
                                    this.difficulty = 1;
                                }
                                if (touchX >= 296.0F && touchY > 325.0F && touchX < 395.0F && touchY < 380.0F) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.difficulty = 2;
                                    this.difficulty = 2;
                                }
                                if (touchX > gameState.launchPos[0] && touchY > gameState.launchPos[1] &&
                                        touchX < gameState.launchPos[0] + gameState.launchPos[2] &&
                                        touchY < gameState.launchPos[1] + gameState.launchPos[3]) {
                                    // On difficulty 2, a mission with level below 3 ignores the
                                    // start button, so the press is never recorded and the release
                                    // starts nothing.
                                    if (gameState.difficulty == 2 && gameState.planets[gameState.selectedPlanet].grade < 3) {
                                        break;
                                    }
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.launchPressed = true;
                                    break;
                                }
                                if (touchX > gameState.planetCancelPos[0] && touchY > gameState.planetCancelPos[1] &&
                                        touchX < gameState.planetCancelPos[0] + gameState.launchPos[2] &&
                                        touchY < gameState.launchPos[1] + gameState.planetCancelPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.planetCancelPressed = true;
                                }
                                break;

                            case 9:
                                handleUpgradeTouchDown();
                                break;

                            case 10:
                                // A touch on the game screen is passed on only when the game is
                                // not stunned and resultPhase is 0.
                                if (!this.player.stunned && this.resultPhase == 0) {
                                    handleTouchDown(touchX, touchY);
                                }
                                break;

                            case 91:
                            case 101:
                            case 108:
                                if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] && touchX < gameState.confirmPos[0] + gameState.confirmPos[2] && touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                    gameState.quitPressed = true;
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                } else if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] && touchX < gameState.okPos[0] + gameState.okPos[2] && touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                    gameState.okPressed = true;
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                }
                                break;

                            case 102:
                                if (touchX > gameState.promoRect[0] && touchY > gameState.promoRect[1] && touchX < gameState.promoRect[0] + gameState.promoRect[2] && touchY < gameState.promoRect[1] + gameState.promoRect[3]) {
                                    gameState.codesPressed = true;
                                } else if (touchX > gameState.linkRect[0] && touchY > gameState.linkRect[1] && touchX < gameState.linkRect[0] + gameState.linkRect[2] && touchY < gameState.linkRect[1] + gameState.linkRect[3]) {
                                    gameState.linkPressed = true;
                                } else {
                                    gameState.outsidePressed = true;
                                }
                                break;

                            case 501:
                            case 502:
                                if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] && touchX < gameState.confirmPos[0] + gameState.confirmPos[2] && touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.resetPressed = true;
                                } else if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] && touchX < gameState.okPos[0] + gameState.okPos[2] && touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.resetOkPressed = true;
                                }
                                break;

                            case 701:
                                for (int i = 0; i < 12; i++) {
                                    if (touchX > gameState.keyPos[i][0] && touchY > gameState.keyPos[i][1] &&
                                            touchX < gameState.keyPos[i][0] + gameState.keyPos[i][2] &&
                                            touchY < gameState.keyPos[i][1] + gameState.keyPos[i][3]) {
                                        if (soundEnabled) SoundManager.play(1, 1.0F);
                                        gameState.keyPressed[i] = true;
                                        break;
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    // The raw, unscaled position is stored because move deltas are computed in raw
                    // pixels first and scaled afterwards. The store happens even while loading, so
                    // the first move after loading does not jump.
                    lastRawX = rawX;
                    lastRawY = rawY;
                    return true;
                }

                case 1: { // ACTION_UP
                    // The release is read at the pointer that started the gesture, not at index 0.
                    // If that pointer is missing, any exception is caught by the outer handler and
                    // the event is still consumed.
                    int pointerIndex = motionEvent.findPointerIndex(activePointerId);
                    float rawX = motionEvent.getX(pointerIndex);
                    float rawY = motionEvent.getY(pointerIndex);
                    touchX = 480.0F * rawX / getWidth();
                    touchY = 800.0F * rawY / getHeight();
                    // -1 marks that no pointer is tracked until the next down.
                    activePointerId = -1;
                    if (!loading) {
                        try {
                            switch (screenState) {
                                case 1:
                                    for (int i = 0; i < 10; i++) {
                                        if (gameState.layout.itemSelected[i] &&
                                                touchX > gameState.layout.itemPositions[i][0] &&
                                                touchY > gameState.layout.itemPositions[i][1] &&
                                                touchX < gameState.layout.itemPositions[i][0] + gameState.layout.itemPositions[i][2] &&
                                                touchY < gameState.layout.itemPositions[i][1] + gameState.layout.itemPositions[i][3]) {
                                            // Button 1 opens cyclic mode only in the full version,
                                            // and a tap there in the free version does nothing.
                                            switch (i) {
                                                case 0:
                                                    gameState.galaxyMapTipVisible = true;
                                                    gameState.missionMapTipVisible = false;
                                                    gameState.hangarTipVisible = false;
                                                    gameState.missionBannerVisible = false;
                                                    gameState.sparkleLife = 0.0F;
                                                    screenState = 2;
                                                    break;
                                                case 1:
                                                    if (fullVersion) {
                                                        survivalMode = true;
                                                        screenState = 9;
                                                    }
                                                    break;
                                                case 2:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    screenState = 4;
                                                    break;
                                                case 3:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    loading = false;
                                                    // prefs[1] to prefs[3] are the three profiles. Their
                                                    // summaries are reread every time the profile screen
                                                    // opens.
                                                    for (int j = 0; j < 3; j++) {
                                                        profileShips[j] = prefs[j + 1].getInt("SpaceShip_Type", 0);
                                                        profileCredits[j] = prefs[j + 1].getLong("LY", 10000L);
                                                        galaxiesCleared[j] = prefs[j + 1].getInt("Galaxy_Completed", 0);
                                                        missionsCleared[j] = prefs[j + 1].getInt("Mission_Completed", 0);
                                                        missionScores[j] = prefs[j + 1].getLong("Mission_Totalscore", 0L);
                                                        chaosMode[j] = prefs[j + 1].getBoolean("Chaos", false);
                                                    }
                                                    screenState = 5;
                                                    break;
                                                case 4:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    gameState.returnScreen = 1;
                                                    screenState = 7;
                                                    // Opening this screen from the menu also retires the
                                                    // bonus button and clears its stored flag.
                                                    if (bonusButtonActive) {
                                                        bonusButtonActive = false;
                                                        prefs[0].edit().putBoolean("Bonus", false).commit();
                                                    }
                                                    break;
                                                case 5: {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("http://www.facebook.com/ExampleStudio"));
                                                    context.startActivity(intent);
                                                    break;
                                                }
                                                case 6: {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("http://www.twitter.com/ExampleStudio"));
                                                    context.startActivity(intent);
                                                    break;
                                                }
                                                case 7: {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("http://www.youtube.com/watch?v=EXAMPLEVID01"));
                                                    context.startActivity(intent);
                                                    break;
                                                }
                                                case 8: {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("market://details?id=sc.apk"));
                                                    context.startActivity(intent);
                                                    break;
                                                }
                                                case 9:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    screenState = 6;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        }
                                    }
                                    // Every release clears all ten press flags, whether or not a
                                    // button fired.
                                    for (int i = 0; i < 10; i++) {
                                        gameState.layout.itemSelected[i] = false;
                                    }
                                    break;

                                case 2:
                                    if (gameState.galaxyButtonPressed && gameState.selectedGalaxy >= 0 &&
                                            touchX > gameState.galaxyButtonPos[0] &&
                                            touchX < gameState.galaxyButtonPos[0] + gameState.galaxyButtonPos[2] &&
                                            touchY > gameState.galaxyButtonPos[1] &&
                                            touchY < gameState.galaxyButtonPos[1] + gameState.galaxyButtonPos[3]) {
                                        // A full-version-only galaxy sends the player to screen 7
                                        // unless it is already unlocked (state 2). returnScreen 2
                                        // makes that screen's close button come back to the map.
                                        if (gameState.nodes[gameState.selectedGalaxy].requiresFull && !fullVersion &&
                                                gameState.nodes[gameState.selectedGalaxy].state != 2) {
                                            if (soundEnabled) {
                                                SoundManager.play(21, 1.0F);
                                            }
                                            gameState.returnScreen = 2;
                                            screenState = 7;
                                        } else if (gameState.nodes[gameState.selectedGalaxy].state == 1) {
                                            // A galaxy in state 1 can be bought with credits. If
                                            // credits fall short of the price, the tap does
                                            // nothing. On purchase the galaxy moves to state 2,
                                            // weapons are unlocked up to its level, and every
                                            // linked galaxy still at 0 or below becomes buyable
                                            // (1). A negative link means no neighbour.
                                            if (credits >= gameState.nodes[gameState.selectedGalaxy].cost) {
                                                if (soundEnabled) {
                                                    SoundManager.play(2, 1.0F);
                                                }
                                                credits -= gameState.nodes[gameState.selectedGalaxy].cost;
                                                gameState.nodes[gameState.selectedGalaxy].state = 2;
                                                assets.markAvailable(gameState.nodes[gameState.selectedGalaxy].level, promoRedeemed);
                                                for (int i = 0; i < gameState.nodes[gameState.selectedGalaxy].links.length; i++) {
                                                    if (gameState.nodes[gameState.selectedGalaxy].links[i] >= 0 &&
                                                            gameState.nodes[gameState.nodes[gameState.selectedGalaxy].links[i]].state <= 0) {
                                                        gameState.nodes[gameState.nodes[gameState.selectedGalaxy].links[i]].state = 1;
                                                    }
                                                }
                                                saveProfile(1);
                                                gameState.selectedGalaxy = -1;
                                            }
                                        } else if (gameState.nodes[gameState.selectedGalaxy].state == 2) {
                                            gameState.selectedPlanet = -1;
                                            if (soundEnabled) SoundManager.play(24, 1.0F);
                                            screenState = 28;
                                            galaxyBackgroundStale = true;
                                        }
                                    }
                                    gameState.galaxyButtonPressed = false;
                                    // Back is checked on every release, even after the galaxy
                                    // button. The first back only clears the selection, and a
                                    // second one returns to the menu.
                                    if (touchX > gameState.mapBackPos[0] && touchY > gameState.mapBackPos[1] &&
                                            touchX < gameState.mapBackPos[0] + gameState.mapBackPos[2] &&
                                            touchY < gameState.mapBackPos[1] + gameState.mapBackPos[3]) {
                                        gameState.backPressed = false;
                                        if (gameState.selectedGalaxy >= 0) {
                                            gameState.selectedGalaxy = -1;
                                            if (soundEnabled) SoundManager.play(21, 1.0F);
                                        } else {
                                            if (soundEnabled) SoundManager.play(25, 1.0F);
                                            screenState = 1;
                                        }
                                    }
                                    break;

                                case 4:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        screenState = 1;
                                    } else if (gameState.soundHover) {
                                        if (touchX > gameState.soundPos[0] && touchX < gameState.soundPos[0] + gameState.soundPos[2] &&
                                                touchY > gameState.soundPos[1] &&
                                                touchY < gameState.soundPos[1] + gameState.soundPos[3]) {
                                            // The sound switch also drives music. Turning sound on
                                            // restarts the first track only when volume is above
                                            // 0. Turning it off stops the music. Both flags are
                                            // saved.
                                            soundEnabled = !soundEnabled;
                                            if (soundEnabled && volume > 0.0F) {
                                                musicOn = true;
                                                if (!musicPlayer.isPlaying())
                                                    loadMusic(musicIds[0], true);
                                                else musicPlayer.setVolume(volume, volume);
                                            } else {
                                                musicOn = false;
                                                if (musicPlayer.isPlaying()) musicPlayer.stop();
                                            }
                                            prefs[0].edit().putBoolean("Sound", soundEnabled).commit();
                                            prefs[0].edit().putBoolean("Music", musicOn).commit();
                                        }
                                    } else if (gameState.musicHover) {
                                        if (touchX > gameState.musicPos[0] && touchX < gameState.musicPos[0] + gameState.musicPos[2] &&
                                                touchY > gameState.musicPos[1] &&
                                                touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                            // Volume step 0 (below 0.1) counts as music off. Any
                                            // higher step plays the first track, or changes the
                                            // level if it is already playing.
                                            if (volume < 0.1F) {
                                                musicOn = false;
                                                if (musicPlayer.isPlaying()) musicPlayer.stop();
                                            } else {
                                                musicOn = true;
                                                if (!musicPlayer.isPlaying())
                                                    loadMusic(musicIds[0], true);
                                                else musicPlayer.setVolume(volume, volume);
                                            }
                                            prefs[0].edit().putBoolean("Music", musicOn).commit();
                                            prefs[0].edit().putFloat("MusicVol", volume).commit();
                                        }
                                    } else if (gameState.detailsHover) {
                                        if (touchX > gameState.detailsPos[0] && touchX < gameState.detailsPos[0] + gameState.detailsPos[2] &&
                                                touchY > gameState.detailsPos[1] &&
                                                touchY < gameState.detailsPos[1] + gameState.detailsPos[3]) {
                                            animationOn = !animationOn;
                                            prefs[0].edit().putBoolean("Animation", animationOn).commit();
                                        }
                                    } else if (gameState.vibrateHover) {
                                        if (touchX > gameState.vibratePos[0] && touchX < gameState.vibratePos[0] + gameState.vibratePos[2] &&
                                                touchY > gameState.vibratePos[1] &&
                                                touchY < gameState.vibratePos[1] + gameState.vibratePos[3]) {
                                            vibrationOn = !vibrationOn;
                                            if (vibrationOn) vibrator.vibrate(vibrationPatterns[1]);
                                            prefs[0].edit().putBoolean("Vibration", vibrationOn).commit();
                                        }
                                    } else if (gameState.texturePressed) {
                                        if (touchX > gameState.texturePos[0] && touchX < gameState.texturePos[0] + gameState.texturePos[2] &&
                                                touchY > gameState.texturePos[1] &&
                                                touchY < gameState.texturePos[1] + gameState.texturePos[3]) {
                                            // Resolution flips between 0 and 1, and any other
                                            // value is left alone. loading blocks input until the
                                            // reload that needsReload asks for has run.
                                            loading = true;
                                            if (resolution == 0) resolution = 1;
                                            else if (resolution == 1) resolution = 0;
                                            needsReload = true;
                                            prefs[0].edit().putInt("Res", resolution).commit();
                                        }
                                    } else if (gameState.keepScreenHover && touchX > gameState.keepScreenPos[0] &&
                                            touchX < gameState.keepScreenPos[0] + gameState.keepScreenPos[2] &&
                                            touchY > gameState.keepScreenPos[1] &&
                                            touchY < gameState.keepScreenPos[1] + gameState.keepScreenPos[3]) {
                                        keepScreenOn = !keepScreenOn;
                                        if (keepScreenOn) {
                                            if (handler != null)
                                                handler.sendEmptyMessage(3);
                                        } else if (handler != null)
                                            handler.sendEmptyMessage(4);
                                        prefs[0].edit().putBoolean("Keepscreen", keepScreenOn).commit();
                                    }
                                    // All settings press flags are dropped on every release,
                                    // whether or not a toggle fired.
                                    gameState.musicHover = false;
                                    gameState.soundHover = false;
                                    gameState.texturePressed = false;
                                    gameState.detailsHover = false;
                                    gameState.vibrateHover = false;
                                    gameState.keepScreenHover = false;
                                    break;

                                case 5:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        screenState = 1;
                                    } else {
                                        for (int i = 0; i < 3; i++) {
                                            if (touchX > gameState.profilePos[0] && touchY > gameState.profilePos[1] + i * 200 &&
                                                    touchX < gameState.profilePos[0] + gameState.profilePos[2] &&
                                                    touchY < gameState.profilePos[1] + gameState.profilePos[3] + i * 200) {
                                                if (gameState.profileSlotPressed[i]) {
                                                    // The slot is kept 1-based so that it can index
                                                    // prefs directly. Example: the third row, i 2, gives
                                                    // prefs[3].
                                                    resetProfileSlot = i + 1;
                                                    if (soundEnabled) SoundManager.play(21, 1.0F);
                                                    screenState = 501;
                                                    break;
                                                }
                                            } else if (touchX > gameState.chaosPos[0] && touchY > gameState.chaosPos[1] + i * 200 &&
                                                    touchX < gameState.chaosPos[0] + gameState.chaosPos[2] &&
                                                    touchY < gameState.chaosPos[1] + gameState.chaosPos[3] + i * 200) {
                                                if (gameState.chaosSlotPressed[i]) {
                                                    chaosProfileSlot = i + 1;
                                                    if (soundEnabled) SoundManager.play(21, 1.0F);
                                                    screenState = 502;
                                                    break;
                                                }
                                            } else if (touchX > gameState.profileRect[0] && touchY > gameState.profileRect[1] + i * 200 &&
                                                    touchX < gameState.profileRect[0] + gameState.profileRect[2] &&
                                                    touchY < gameState.profileRect[1] + gameState.profileRect[3] + i * 200 &&
                                                    gameState.profileActive[i]) {
                                                // Choosing another profile resets assets and state
                                                // and loads the new one, with loading blocking input
                                                // meanwhile. The choice is saved as Current_Profile.
                                                // Choosing the active profile only clears loading.
                                                if (currentProfile != i + 1) {
                                                    loading = true;
                                                    currentProfile = i + 1;
                                                    assets.resetUnlocks();
                                                    gameState.reset();
                                                    loadProfile();
                                                    refreshShip();
                                                    prefs[0].edit().putInt("Current_Profile", currentProfile).commit();
                                                }
                                                loading = false;
                                            }
                                        }
                                    }
                                    gameState.profileActive[0] = false;
                                    gameState.profileActive[1] = false;
                                    gameState.profileActive[2] = false;
                                    gameState.profileSlotPressed[0] = false;
                                    gameState.profileSlotPressed[1] = false;
                                    gameState.profileSlotPressed[2] = false;
                                    gameState.chaosSlotPressed[0] = false;
                                    gameState.chaosSlotPressed[1] = false;
                                    gameState.chaosSlotPressed[2] = false;
                                    break;

                                case 6:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        screenState = 1;
                                    }
                                    break;

                                case 7:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        // returnScreen records which screen opened this one (1, 2
                                        // or 8). A negative value falls back to the menu.
                                        if (gameState.returnScreen >= 0) screenState = gameState.returnScreen;
                                        else screenState = 1;
                                    } else if (gameState.promoPressed) {
                                        ///Enter Secret Code
                                        if (touchX > gameState.promoPos[0] && touchY > gameState.promoPos[1] &&
                                                touchX < gameState.promoPos[0] + gameState.promoPos[2] &&
                                                touchY < gameState.promoPos[1] + gameState.promoPos[3]) {
                                            gameState.promoPressed = false;
                                            // The keypad always starts from empty input and no
                                            // message.
                                            codeInput = "";
                                            if (soundEnabled) {
                                                SoundManager.play(21, 1.0F);
                                            }
                                            codeMessage = "";
                                            screenState = 701;
                                        }
                                    } else if (!fullVersion && gameState.fullGamePressed) {
                                        ///Buy Full Version
                                        if (touchX > gameState.fullGamePos[0] && touchY > gameState.fullGamePos[1] &&
                                                touchX < gameState.fullGamePos[0] + gameState.fullGamePos[2] &&
                                                touchY < gameState.fullGamePos[1] + gameState.fullGamePos[3]) {
                                            gameState.fullGamePressed = false;
                                            Log.d("BILLING", "Launching purchase flow for purchasable.");
                                            // 10001 is the request code passed with the purchase,
                                            // and purchaseListener receives its result.
                                            billing.launchPurchaseFlow((Activity) context, "starshipcommander_fullversion", 10001, purchaseListener, "");
                                        }
                                    } else if (gameState.facebookPressed) {
                                        ///Facebook
                                        if (touchX > gameState.facebookPos[0] && touchY > gameState.facebookPos[1] &&
                                                touchX < gameState.facebookPos[0] + gameState.facebookPos[2] &&
                                                touchY < gameState.facebookPos[1] + gameState.facebookPos[3]) {
                                            gameState.facebookPressed = false;
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("http://on.fb.me/example"));
                                            context.startActivity(intent);
                                            Log.i("SC", "Facebook bt action up");
                                        }
                                    } else if (!fullVersion && gameState.ratePressed &&
                                            touchX > gameState.ratePos[0] &&
                                            touchY > gameState.ratePos[1] &&
                                            touchX < gameState.ratePos[0] + gameState.ratePos[2] &&
                                            touchY < gameState.ratePos[1] + gameState.ratePos[3]) {
                                        gameState.ratePressed = false;
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("market://details?id=sc.apk"));
                                        context.startActivity(intent);
                                    }
                                    break;

                                case 8:
                                    // Picking a mission presets difficulty 2 when its level is
                                    // above 2, otherwise 1. A mission of kind 2 opens straight
                                    // into screen 9. Any other state keeps the detail panel open
                                    // for that mission.
                                    if (gameState.selectedPlanet < 0 && gameState.pressedPlanet >= 0) {
                                        for (int i = 0; i < gameState.nodes[gameState.selectedGalaxy].planetCount; i++) {
                                            int planetId = gameState.nodes[gameState.selectedGalaxy].planetIds[i];
                                            if (touchX > gameState.planets[planetId].pos[0] &&
                                                    touchY > gameState.planets[planetId].pos[1] &&
                                                    touchX < gameState.planets[planetId].pos[0] + 90 &&
                                                    touchY < gameState.planets[planetId].pos[1] + 90) {
                                                if (gameState.planets[planetId].grade > 2) {
                                                    gameState.difficulty = 2;
                                                    this.difficulty = 2;
                                                } else {
                                                    gameState.difficulty = 1;
                                                    this.difficulty = 1;
                                                }
                                                gameState.selectedPlanet = planetId;
                                                if (gameState.planets[gameState.selectedPlanet].kind == 2) {
                                                    gameState.hangarTipVisible = true;
                                                    gameState.missionMapTipVisible = false;
                                                    gameState.galaxyMapTipVisible = false;
                                                    gameState.missionBannerVisible = false;
                                                    screenState = 9;
                                                } else {
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    gameState.pressedPlanet = -1;
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        if (gameState.launchPressed && touchX > gameState.launchPos[0] &&
                                                touchY > gameState.launchPos[1] &&
                                                touchX < gameState.launchPos[0] + gameState.launchPos[2] &&
                                                touchY < gameState.launchPos[1] + gameState.launchPos[3]) {
                                            // A full-version-only mission opens screen 7 with
                                            // returnScreen 8, so closing that screen comes back
                                            // here.
                                            if (gameState.planets[gameState.selectedPlanet].locked && !fullVersion) {
                                                gameState.returnScreen = 8;
                                                if (soundEnabled) SoundManager.play(21, 1.0F);
                                                screenState = 7;
                                                gameState.launchPressed = false;
                                                break;
                                            }
                                            // Only a mission in state 1 is started. For other
                                            // states the start press is left as it is.
                                            if (gameState.planets[gameState.selectedPlanet].kind == 1) {
                                                resetLevel();
                                                gameState.launchPressed = false;
                                            }
                                            break;
                                        }
                                        if (gameState.planetCancelPressed && touchX > gameState.planetCancelPos[0] &&
                                                touchY > gameState.planetCancelPos[1] &&
                                                touchX < gameState.planetCancelPos[0] + gameState.launchPos[2] &&
                                                touchY < gameState.launchPos[1] + gameState.planetCancelPos[3]) {
                                            gameState.selectedPlanet = -1;
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            gameState.planetCancelPressed = false;
                                            break;
                                        }
                                    }

                                    if (touchX > gameState.mapBackPos[0] && touchY > gameState.mapBackPos[1] &&
                                            touchX < gameState.mapBackPos[0] + gameState.mapBackPos[2] &&
                                            touchY < gameState.mapBackPos[1] + gameState.mapBackPos[3]) {
                                        gameState.backPressed = false;
                                        // The first back closes the mission panel. A second one
                                        // returns to the map with the galaxy deselected.
                                        if (gameState.selectedPlanet >= 0) {
                                            gameState.selectedPlanet = -1;
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                        } else {
                                            gameState.galaxyMapTipVisible = true;
                                            gameState.missionMapTipVisible = false;
                                            gameState.hangarTipVisible = false;
                                            gameState.missionBannerVisible = false;
                                            if (soundEnabled) SoundManager.play(25, 1.0F);
                                            gameState.sparkleLife = 1000.0F;
                                            screenState = 2;
                                            gameState.selectedGalaxy = -1;
                                        }
                                    }
                                    break;

                                case 9:
                                    handleUpgradeTouchUp();
                                    break;

                                case 10:
                                    fireHeld = false;
                                    handleTouchUp(touchX, touchY);
                                    break;

                                case 91:
                                    if (gameState.quitPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            Log.d("BILLING", "Launching purchase flow for purchasable.");
                                            // The item requested is whatever pendingSku holds.
                                            // Screen 9 resumes whether or not the purchase
                                            // completes.
                                            billing.launchPurchaseFlow((Activity) context, pendingSku, 10001, purchaseListener, "");
                                            storeNoticeShown = false;
                                            screenState = 9;
                                        }
                                        gameState.quitPressed = false;
                                    } else if (gameState.okPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            storeNoticeShown = false;
                                            screenState = 9;
                                        }
                                        gameState.okPressed = false;
                                    }
                                    break;

                                case 101:
                                    if (gameState.quitPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            // Confirming exit finishes the hosting Activity. The
                                            // context must be an Activity for this cast to
                                            // succeed.
                                            exitPending = false;
                                            screenState = 1;
                                            ((Activity) getContext()).finish();
                                        }
                                        gameState.quitPressed = false;
                                    } else if (gameState.okPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            exitPending = false;
                                            screenState = 1;
                                        }
                                        gameState.okPressed = false;
                                    }
                                    break;

                                case 102:
                                    if (gameState.codesPressed) {
                                        if (touchX > gameState.promoRect[0] && touchY > gameState.promoRect[1] &&
                                                touchX < gameState.promoRect[0] + gameState.promoRect[2] &&
                                                touchY < gameState.promoRect[1] + gameState.promoRect[3]) {
                                            // this button has no action on release
                                        }
                                    } else if (gameState.linkPressed) {
                                        if (touchX > gameState.linkRect[0] && touchY > gameState.linkRect[1] &&
                                                touchX < gameState.linkRect[0] + gameState.linkRect[2] &&
                                                touchY < gameState.linkRect[1] + gameState.linkRect[3]) {
                                            // The link target depends on whether any code has been
                                            // redeemed in this session.
                                            if (!anyPromoUnlocked) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("http://on.fb.me/example"));
                                                context.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("market://details?id=sc.apk"));
                                                context.startActivity(intent);
                                            }
                                        }
                                    } else if (gameState.outsidePressed) {
                                        // A tap outside both areas closes the promo with the
                                        // stored runCleared.
                                        endGame(runCleared);
                                    }
                                    gameState.codesPressed = false;
                                    gameState.linkPressed = false;
                                    gameState.outsidePressed = false;
                                    break;

                                case 108:
                                    if (gameState.quitPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            gameState.selectedPlanet = -1;
                                            gameState.missionMapTipVisible = true;
                                            gameState.galaxyMapTipVisible = false;
                                            gameState.hangarTipVisible = false;
                                            gameState.missionBannerVisible = false;
                                            if (musicOn) {
                                                if (musicPlayer.isPlaying()) {
                                                    musicPlayer.stop();
                                                }
                                                loadMusic(musicIds[0], false);
                                                musicStartPending = true;
                                            }
                                            // The restart penalty lowers maxShield by 10, then
                                            // shield is clamped to it. Example: with maxShield 100
                                            // and shield 95, both become 90.
                                            if (shieldBoostActive) {
                                                this.player.maxShield -= 10;
                                            }
                                            if (this.player.shield > this.player.maxShield) {
                                                this.player.shield = this.player.maxShield;
                                            }
                                            screenLoadPending = true;
                                            paused = false;
                                            adTimer = 0.0F;
                                            // The restart returns to mission select (8) in normal
                                            // play, or to screen 9 in cyclic mode.
                                            if (!survivalMode) {
                                                screenState = 8;
                                            } else {
                                                screenState = 9;
                                            }
                                            // Only the non-full version counts restarts for
                                            // message 5, and it persists the counter under
                                            // "LB_AD".
                                            if (!fullVersion) {
                                                adShown = false;
                                                if (adCounter == 0) {
                                                    handler.sendEmptyMessage(5);
                                                }
                                                adCounter++;
                                                if (adCounter > 0) {
                                                    adCounter = 0;
                                                }
                                                prefs[0].edit().putInt("LB_AD", adCounter).commit();
                                            }
                                        }
                                        gameState.quitPressed = false;
                                    } else if (gameState.okPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            // Declining the restart clears paused and resumes
                                            // play on screen 10.
                                            this.paused = false;
                                            shiftTimers();
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            screenState = 10;
                                        }
                                        gameState.okPressed = false;
                                    }
                                    break;

                                case 501:
                                    if (gameState.resetPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            loading = true;
                                            // prefs[0] holds the global settings and prefs[1] to
                                            // prefs[3] the three profiles. resetProfileSlot is the
                                            // 1-based slot, so clearing it never touches the
                                            // settings. commit writes synchronously before the
                                            // profile is reloaded.
                                            prefs[resetProfileSlot].edit().clear().commit();
                                            // Deleting the active profile reloads it at once from
                                            // the now empty preferences, so play continues on a
                                            // fresh profile in the same slot.
                                            if (currentProfile == resetProfileSlot) {
                                                assets.resetUnlocks();
                                                gameState.reset();
                                                loadProfile();
                                                refreshShip();
                                            }
                                            // All three summaries are reread so the profile screen
                                            // shows the change immediately. The defaults for a
                                            // missing key are 10000 for LY and 0 or false for
                                            // everything else.
                                            for (int i = 0; i < 3; i++) {
                                                profileShips[i] = prefs[i + 1].getInt("SpaceShip_Type", 0);
                                                profileCredits[i] = prefs[i + 1].getLong("LY", 10000L);
                                                galaxiesCleared[i] = prefs[i + 1].getInt("Galaxy_Completed", 0);
                                                missionsCleared[i] = prefs[i + 1].getInt("Mission_Completed", 0);
                                                missionScores[i] = prefs[i + 1].getLong("Mission_Totalscore", 0L);
                                                chaosMode[i] = prefs[i + 1].getBoolean("Chaos", false);
                                            }
                                            // 0 means no delete is pending. Slots are 1 to 3.
                                            resetProfileSlot = 0;
                                            screenState = 5;
                                            loading = false;
                                        }
                                        gameState.resetPressed = false;
                                    } else if (gameState.resetOkPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            resetProfileSlot = 0;
                                            screenState = 5;
                                            loading = false;
                                        }
                                        gameState.resetOkPressed = false;
                                    }
                                    break;

                                case 502:
                                    if (gameState.resetPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            loading = true;
                                            // A chaos restart wipes galaxy and mission progress
                                            // and scores for that profile and sets Chaos. Ship
                                            // type and LY are left as stored. Each key is
                                            // committed on its own, so an interruption can leave
                                            // only part of the reset written.
                                            prefs[chaosProfileSlot].edit().putString("Galaxy_Status", "").commit();
                                            prefs[chaosProfileSlot].edit().putInt("Galaxy_Completed", 0).commit();
                                            prefs[chaosProfileSlot].edit().putString("Mission_Status", "").commit();
                                            prefs[chaosProfileSlot].edit().putInt("Mission_Completed", 0).commit();
                                            prefs[chaosProfileSlot].edit().putString("Mission_Highscore", "").commit();
                                            prefs[chaosProfileSlot].edit().putLong("Mission_Totalscore", 0L).commit();
                                            prefs[chaosProfileSlot].edit().putBoolean("Chaos", true).commit();
                                            // Only gameState is reset for the current profile, not
                                            // assets, so owned items and ship data loaded in
                                            // memory are kept.
                                            if (currentProfile == chaosProfileSlot) {
                                                gameState.reset();
                                                loadProfile();
                                            }
                                            for (int i = 0; i < 3; i++) {
                                                profileShips[i] = prefs[i + 1].getInt("SpaceShip_Type", 0);
                                                profileCredits[i] = prefs[i + 1].getLong("LY", 10000L);
                                                galaxiesCleared[i] = prefs[i + 1].getInt("Galaxy_Completed", 0);
                                                missionsCleared[i] = prefs[i + 1].getInt("Mission_Completed", 0);
                                                missionScores[i] = prefs[i + 1].getLong("Mission_Totalscore", 0L);
                                                chaosMode[i] = prefs[i + 1].getBoolean("Chaos", false);
                                            }
                                            chaosProfileSlot = 0;
                                            screenState = 5;
                                            loading = false;
                                        }
                                        gameState.resetPressed = false;
                                    } else if (gameState.resetOkPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            chaosProfileSlot = 0;
                                            screenState = 5;
                                            loading = false;
                                        }
                                        gameState.resetOkPressed = false;
                                    }
                                    break;

                                case 701:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        screenState = 7;
                                        break;
                                    }
                                    for (int i = 0; i < 12; i++) {
                                        if (gameState.keyPressed[i] &&
                                                touchX > gameState.keyPos[i][0] &&
                                                touchY > gameState.keyPos[i][1] &&
                                                touchX < gameState.keyPos[i][0] + gameState.keyPos[i][2] &&
                                                touchY < gameState.keyPos[i][1] + gameState.keyPos[i][3]) {
                                            gameState.keyPressed[i] = false;
                                            switch (i) {
                                                case 0:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "1";
                                                    }
                                                    break;
                                                case 1:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "2";
                                                    }
                                                    break;
                                                case 2:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "3";
                                                    }
                                                    break;
                                                case 3:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "4";
                                                    }
                                                    break;
                                                case 4:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "5";
                                                    }
                                                    break;
                                                case 5:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "6";
                                                    }
                                                    break;
                                                case 6:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "7";
                                                    }
                                                    break;
                                                case 7:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "8";
                                                    }
                                                    break;
                                                case 8:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "9";
                                                    }
                                                    break;
                                                case 9:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "0";
                                                    }
                                                    break;
                                                case 10:
                                                    codeInput = "";
                                                    break;
                                                case 11:
                                                    if (codeInput.length() > 0) {
                                                        codeInput = codeInput.substring(0, codeInput.length() - 1);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // A code is checked only at exactly 10 digits, against
                                            // the 12 entries of promoCodes. A matching index j is
                                            // accepted only while promoRedeemed[j] is false, so each
                                            // code can be redeemed once per profile. If nothing
                                            // matches, "Invalid code." stays on screen until the
                                            // input changes.
                                            if (codeInput.length() == 10) {
                                                codeMessage = "Invalid code.";
                                                for (int j = 0; j < 12; j++) {
                                                    if (codeInput.toString().equals(promoCodes[j]) && !promoRedeemed[j]) {
                                                        if (soundEnabled) {
                                                            SoundManager.play(2, 1.0F);
                                                        }
                                                        anyPromoUnlocked = true;
                                                        switch (j) {
                                                            case 0:
                                                                codeMessage = "10,000 LY added.";
                                                                // The code is marked used and saved with
                                                                // saveProfile(5) before the credits are added and
                                                                // saved with saveProfile(4). If a failure interrupts
                                                                // the step in between, the code is already spent.
                                                                promoRedeemed[j] = true;
                                                                saveProfile(5);
                                                                credits += 10000L;
                                                                saveProfile(4);
                                                                break;

                                                            case 1: {
                                                                codeMessage = "V-Fire Extra unlocked.";
                                                                promoRedeemed[j] = true;
                                                                saveProfile(5);
                                                                // The unlock is applied at highestLevel, the highest level
                                                                // among galaxies in state 2, so the new weapon
                                                                // becomes available up to the player's current
                                                                // progress. Example: with galaxies of level 1 and 3
                                                                // unlocked, highestLevel is 3. With no galaxy unlocked, highestLevel stays
                                                                // 0.
                                                                int highestLevel = 0;
                                                                for (int node = 0; node < 16; node++) {
                                                                    if (gameState.nodes[node].state == 2 && gameState.nodes[node].level > highestLevel) {
                                                                        highestLevel = gameState.nodes[node].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(highestLevel, promoRedeemed);
                                                                break;
                                                            }
                                                            case 2: {
                                                                codeMessage = "W-Fire Extra unlocked.";
                                                                promoRedeemed[j] = true;
                                                                saveProfile(5);
                                                                int highestLevel = 0;
                                                                for (int node = 0; node < 16; node++) {
                                                                    if (gameState.nodes[node].state == 2 && gameState.nodes[node].level > highestLevel) {
                                                                        highestLevel = gameState.nodes[node].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(highestLevel, promoRedeemed);
                                                                break;
                                                            }
                                                            case 3: {
                                                                codeMessage = "VV-Fire Extra unlocked.";
                                                                promoRedeemed[j] = true;
                                                                saveProfile(5);
                                                                int highestLevel = 0;
                                                                for (int node = 0; node < 16; node++) {
                                                                    if (gameState.nodes[node].state == 2 && gameState.nodes[node].level > highestLevel) {
                                                                        highestLevel = gameState.nodes[node].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(highestLevel, promoRedeemed);
                                                                break;
                                                            }
                                                            case 4: {
                                                                codeMessage = "Hedgehog unlocked.";
                                                                promoRedeemed[j] = true;
                                                                saveProfile(5);
                                                                int highestLevel = 0;
                                                                for (int node = 0; node < 16; node++) {
                                                                    if (gameState.nodes[node].state == 2 && gameState.nodes[node].level > highestLevel) {
                                                                        highestLevel = gameState.nodes[node].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(highestLevel, promoRedeemed);
                                                                break;
                                                            }
                                                            case 5:
                                                                codeMessage = "Crystal of Destruction added.";
                                                                // The item is granted, and the code marked used,
                                                                // only when it is not already owned. If it is
                                                                // already owned, the same success message is shown
                                                                // but promoRedeemed[j] stays false, so the code can
                                                                // still be entered later.
                                                                if (!assets.gadgets[31].owned) {
                                                                    assets.gadgets[31].owned = true;
                                                                    saveProfile(0);
                                                                    promoRedeemed[j] = true;
                                                                    saveProfile(5);
                                                                }
                                                                break;

                                                            case 6:
                                                                codeMessage = "Crystal of Power added.";
                                                                if (!assets.gadgets[32].owned) {
                                                                    assets.gadgets[32].owned = true;
                                                                    saveProfile(0);
                                                                    promoRedeemed[j] = true;
                                                                    saveProfile(5);
                                                                }
                                                                break;

                                                            case 7: {
                                                                codeMessage = "Crazy Missile unlocked.";
                                                                promoRedeemed[j] = true;
                                                                saveProfile(5);
                                                                int highestLevel = 0;
                                                                for (int node = 0; node < 16; node++) {
                                                                    if (gameState.nodes[node].state == 2 && gameState.nodes[node].level > highestLevel) {
                                                                        highestLevel = gameState.nodes[node].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(highestLevel, promoRedeemed);
                                                                break;
                                                            }
                                                            case 8:
                                                                codeMessage = "Secret level unlocked.";
                                                                // The mission is raised from 0 to 1 only. A mission
                                                                // that is already available or cleared keeps its
                                                                // state, while the code is still marked used.
                                                                if (gameState.planets[9].kind == 0)
                                                                    gameState.planets[9].kind = 1;
                                                                promoRedeemed[j] = true;
                                                                saveProfile(5);
                                                                break;

                                                            case 9:
                                                                // This entry sets only a message and does not mark
                                                                // promoRedeemed, so it can be entered again any number
                                                                // of times.
                                                                codeMessage = "Transactions restored.";
                                                                break;

                                                            case 10:
                                                                codeMessage = "Invalid code.";
                                                                break;

                                                            case 11:
                                                                codeMessage = "Invalid code.";
                                                                break;

                                                            default:
                                                                codeMessage = "Invalid code.";
                                                                break;
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                            // Any input shorter than 10 digits clears the result
                                            // message, so the previous outcome disappears as soon
                                            // as typing resumes.
                                            codeMessage = "";
                                            break;
                                        }
                                    }
                                    break;

                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    lastRawX = rawX;
                    lastRawY = rawY;
                    return true;
                }

                case 2: { // ACTION_MOVE
                    int pointerIndex = motionEvent.findPointerIndex(activePointerId);
                    float rawX = motionEvent.getX(pointerIndex);
                    float rawY = motionEvent.getY(pointerIndex);
                    touchX = 480.0F * rawX / getWidth();
                    touchY = 800.0F * rawY / getHeight();
                    if (!loading) {
                        // Each move is measured from the raw position of the previous event, then
                        // scaled to the 480 by 800 space. Example: a 30 pixel move on a 720 pixel
                        // wide view is 20 units. Every branch updates lastRawX and lastRawY, so
                        // deltas never accumulate.
                        float deltaX = (rawX - lastRawX) * 480.0F / getWidth();
                        float deltaY = (rawY - lastRawY) * 800.0F / getHeight();
                        switch (screenState) {
                            case 1:
                                for (int i = 0; i < 10; i++) {
                                    // A press is dropped once the finger leaves its button. Edges
                                    // count as outside here, matching the exclusive tests on
                                    // press.
                                    if (gameState.layout.itemSelected[i] && (touchX <= gameState.layout.itemPositions[i][0] || touchY <= gameState.layout.itemPositions[i][1] || touchX >= gameState.layout.itemPositions[i][0] + gameState.layout.itemPositions[i][2] || touchY >= gameState.layout.itemPositions[i][1] + gameState.layout.itemPositions[i][3]))
                                        gameState.layout.itemSelected[i] = false;
                                }
                                break;

                            case 2:
                                if (touchX <= gameState.galaxyButtonPos[0] || touchX >= gameState.galaxyButtonPos[0] + gameState.galaxyButtonPos[2] || touchY <= gameState.galaxyButtonPos[1] || touchY >= gameState.galaxyButtonPos[1] + gameState.galaxyButtonPos[3]) {
                                    gameState.galaxyButtonPressed = false;
                                }
                                break;

                            case 4:
                                if (gameState.soundHover) {
                                    if (touchX < gameState.soundPos[0] || touchX > gameState.soundPos[0] + gameState.soundPos[2] || touchY < gameState.soundPos[1] || touchY > gameState.soundPos[1] + gameState.soundPos[3]) {
                                        gameState.soundHover = false;
                                    }
                                }
                                if (gameState.musicHover) {
                                    if (touchX < gameState.musicPos[0] || touchX > gameState.musicPos[0] + gameState.musicPos[2] || touchY < gameState.musicPos[1] || touchY > gameState.musicPos[1] + gameState.musicPos[3]) {
                                        // Leaving the slider while dragging commits the chosen
                                        // volume just as a release would, so the slider never
                                        // stays half-applied.
                                        gameState.musicHover = false;
                                        if (volume < 0.1F) {
                                            musicOn = false;
                                            if (musicPlayer.isPlaying()) musicPlayer.stop();
                                        } else {
                                            musicOn = true;
                                            if (!musicPlayer.isPlaying())
                                                loadMusic(musicIds[0], true);
                                            else musicPlayer.setVolume(volume, volume);
                                        }
                                        prefs[0].edit().putBoolean("Music", musicOn).commit();
                                        prefs[0].edit().putFloat("MusicVol", volume).commit();
                                    } else if (touchX > gameState.musicPos[0] && touchX < gameState.musicPos[0] + gameState.musicPos[2] && touchY > gameState.musicPos[1] && touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                        // Dragging across the slider picks the step whose x range
                                        // holds the finger. There are 11 steps from 0.0 to 1.0 in
                                        // tenths.
                                        for (int i = 0; i < 11; i++) {
                                            if (touchX > gameState.musicSteps[i][0] && touchX < gameState.musicSteps[i][1] && touchY > gameState.musicPos[1] && touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                                volume = i / 10.0F;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (gameState.detailsHover) {
                                    if (touchX < gameState.detailsPos[0] || touchX > gameState.detailsPos[0] + gameState.detailsPos[2] || touchY < gameState.detailsPos[1] || touchY > gameState.detailsPos[1] + gameState.detailsPos[3])
                                        gameState.detailsHover = false;
                                }
                                if (gameState.vibrateHover) {
                                    if (touchX < gameState.vibratePos[0] || touchX > gameState.vibratePos[0] + gameState.vibratePos[2] || touchY < gameState.vibratePos[1] || touchY > gameState.vibratePos[1] + gameState.vibratePos[3])
                                        gameState.vibrateHover = false;
                                }
                                if (gameState.texturePressed) {
                                    if (touchX < gameState.texturePos[0] || touchX > gameState.texturePos[0] + gameState.texturePos[2] || touchY < gameState.texturePos[1] || touchY > gameState.texturePos[1] + gameState.texturePos[3])
                                        gameState.texturePressed = false;
                                }
                                if (gameState.keepScreenHover) {
                                    if (touchX < gameState.keepScreenPos[0] || touchX > gameState.keepScreenPos[0] + gameState.keepScreenPos[2] || touchY < gameState.keepScreenPos[1] || touchY > gameState.keepScreenPos[1] + gameState.keepScreenPos[3])
                                        gameState.keepScreenHover = false;
                                }
                                break;

                            case 5:
                                for (int i = 0; i < 3; i++) {
                                    if (gameState.profileSlotPressed[i] && (touchX < gameState.profilePos[0] || touchY < gameState.profilePos[1] + i * 200 || touchX > gameState.profilePos[0] +
                                            gameState.profilePos[2] || touchY > gameState.profilePos[1] + gameState.profilePos[3] + i * 200)) {
                                        gameState.profileSlotPressed[i] = false;
                                    }
                                    if (gameState.chaosSlotPressed[i] && (touchX < gameState.chaosPos[0] || touchY < gameState.chaosPos[1] + i * 200 || touchX > gameState.chaosPos[0] +
                                            gameState.chaosPos[2] || touchY > gameState.chaosPos[1] + gameState.chaosPos[3] + i * 200)) {
                                        gameState.chaosSlotPressed[i] = false;
                                    }
                                    if (gameState.profileActive[i] && (touchX < gameState.profileRect[0] || touchY < gameState.profileRect[1] + i * 200 || touchX > gameState.profileRect[0] +
                                            gameState.profileRect[2] || touchY > gameState.profileRect[1] + gameState.profileRect[3] + i * 200)) {
                                        gameState.profileActive[i] = false;
                                    }
                                }
                                break;

                            case 7:
                                if (gameState.promoPressed && (touchX < gameState.promoPos[0] || touchY < gameState.promoPos[1] || touchX > gameState.promoPos[0] +
                                        gameState.promoPos[2] || touchY > gameState.promoPos[1] + gameState.promoPos[3])) {
                                    gameState.promoPressed = false;
                                }
                                if (gameState.fullGamePressed && (touchX < gameState.fullGamePos[0] || touchY < gameState.fullGamePos[1] || touchX > gameState.fullGamePos[0] +
                                        gameState.fullGamePos[2] || touchY > gameState.fullGamePos[1] + gameState.fullGamePos[3])) {
                                    gameState.fullGamePressed = false;
                                }
                                if (gameState.facebookPressed && (touchX < gameState.facebookPos[0] || touchY < gameState.facebookPos[1] || touchX > gameState.facebookPos[0] +
                                        gameState.facebookPos[2] || touchY > gameState.facebookPos[1] + gameState.facebookPos[3])) {
                                    gameState.facebookPressed = false;
                                    Log.i("SC", "Facebook bt action move");
                                }
                                if (gameState.ratePressed && (touchX < gameState.ratePos[0] || touchY < gameState.ratePos[1] || touchX > gameState.ratePos[0] +
                                        gameState.ratePos[2] || touchY > gameState.ratePos[1] + gameState.ratePos[3])) {
                                    gameState.ratePressed = false;
                                }
                                break;

                            case 8:
                                if (gameState.selectedPlanet < 0) {
                                    for (int i = 0; i < gameState.nodes[gameState.selectedGalaxy].planetCount; i++) {
                                        int planetId = gameState.nodes[gameState.selectedGalaxy].planetIds[i];
                                        // Only the pressed mission is cancelled, and only when the
                                        // finger has left its 90-unit square.
                                        if ((touchX <= gameState.planets[planetId].pos[0] || touchY <= gameState.planets[planetId].pos[1] || touchX >= gameState.planets[planetId].pos[0] + 90 || touchY >= gameState.planets[planetId].pos[1] + 90) && gameState.pressedPlanet == planetId) {
                                            gameState.pressedPlanet = -1;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                if (touchX <= gameState.launchPos[0] || touchY <= gameState.launchPos[1] || touchX >= gameState.launchPos[0] + gameState.launchPos[2] || touchY >= gameState.launchPos[1] + gameState.launchPos[3]) {
                                    gameState.launchPressed = false;
                                }
                                if (touchX <= gameState.planetCancelPos[0] || touchY <= gameState.planetCancelPos[1] || touchX >= gameState.planetCancelPos[0] + gameState.planetCancelPos[2] || touchY >= gameState.planetCancelPos[1] + gameState.planetCancelPos[3])
                                    gameState.planetCancelPressed = false;
                                break;

                            case 9:
                                handleUpgradeTouchMove(deltaY);
                                break;

                            case 10:
                                if (this.player.alive && !this.player.stunned) {
                                    // Horizontal drag moves player.x and vertical drag
                                    // moves player.y. Each delta is scaled by moveSpeed /
                                    // 10. Example: deltaX 6 with moveSpeed 10 moves 6 units, and
                                    // with moveSpeed 20 it moves 12. The horizontal value is kept
                                    // in 0 to 480 minus the ship width. The vertical value is kept
                                    // in 100 to 720 minus the ship height.
                                    this.player.x += deltaX * this.player.moveSpeed / 10.0F;
                                    if (this.player.x < 0.0F)
                                        this.player.x = 0.0F;
                                    if (this.player.x > 480 - assets.ships[this.player.ship].spriteWidth)
                                        this.player.x = 480 - assets.ships[this.player.ship].spriteWidth;

                                    this.player.y += deltaY * this.player.moveSpeed / 10.0F;
                                    if (this.player.y < 100.0F)
                                        this.player.y = 100.0F;
                                    if (this.player.y > 720 - assets.ships[this.player.ship].spriteHeight)
                                        this.player.y = 720 - assets.ships[this.player.ship].spriteHeight;
                                }

                                // These position arrays hold left, top, right and bottom, unlike
                                // the gameState rects, which hold x, y, width and height. Only the
                                // first set flag is tested. Dragging off its area clears both that
                                // flag and anyRectPressed, so the release no longer fires it.
                                if (!anyRectPressed)
                                    break;
                                if (this.hudButtonPressed[0]) {
                                    if (touchX <= weaponCycleRect[0] || touchY <= weaponCycleRect[1] || touchX >= weaponCycleRect[2] || touchY >= weaponCycleRect[3]) {
                                        this.hudButtonPressed[0] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.hudButtonPressed[1]) {
                                    if (touchX <= fireModeCycleRect[0] || touchY <= fireModeCycleRect[1] || touchX >= fireModeCycleRect[2] || touchY >= fireModeCycleRect[3]) {
                                        this.hudButtonPressed[1] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.hudButtonPressed[2]) {
                                    if (touchX <= skillRect1[0] || touchY <= skillRect1[1] || touchX >= skillRect1[2] || touchY >= skillRect1[3]) {
                                        this.hudButtonPressed[2] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.hudButtonPressed[3]) {
                                    if (touchX <= skillRect2[0] || touchY <= skillRect2[1] || touchX >= skillRect2[2] || touchY >= skillRect2[3]) {
                                        this.hudButtonPressed[3] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.hudButtonPressed[4]) {
                                    if (touchX <= skillRect3[0] || touchY <= skillRect3[1] || touchX >= skillRect3[2] || touchY >= skillRect3[3]) {
                                        this.hudButtonPressed[4] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.hudButtonPressed[5]) {
                                    if (touchX <= skillRect4[0] || touchY <= skillRect4[1] || touchX >= skillRect4[2] || touchY >= skillRect4[3]) {
                                        this.hudButtonPressed[5] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else {
                                    // anyRectPressed was set with no individual flag raised, so
                                    // every flag is cleared to bring the two back into agreement.
                                    for (int i = 0; i < 6; i++) {
                                        this.hudButtonPressed[i] = false;
                                    }
                                }
                                anyRectPressed = false;
                                break;

                            case 91:
                            case 101:
                            case 108:
                                if (gameState.quitPressed && (touchX < gameState.confirmPos[0] || touchY < gameState.confirmPos[1] || touchX > gameState.confirmPos[0] +
                                        gameState.confirmPos[2] || touchY > gameState.confirmPos[1] + gameState.confirmPos[3])) {
                                    gameState.quitPressed = false;
                                }
                                if (gameState.okPressed && (touchX < gameState.okPos[0] || touchY < gameState.okPos[1] || touchX > gameState.okPos[0] +
                                        gameState.okPos[2] || touchY > gameState.okPos[1] + gameState.okPos[3])) {
                                    gameState.okPressed = false;
                                }
                                break;

                            case 102:
                                // Moving onto the promo or link area cancels a pending outside
                                // press, so that release does not close the promo.
                                if (touchX > gameState.promoRect[0] && touchY > gameState.promoRect[1] && touchX < gameState.promoRect[0] + gameState.promoRect[2] && touchY < gameState.promoRect[1] + gameState.promoRect[3]) {
                                    gameState.outsidePressed = false;
                                } else if (touchX > gameState.linkRect[0] && touchY > gameState.linkRect[1] && touchX < gameState.linkRect[0] + gameState.linkRect[2] && touchY < gameState.linkRect[1] + gameState.linkRect[3]) {
                                    gameState.outsidePressed = false;
                                }
                                if (gameState.codesPressed && (touchX < gameState.promoRect[0] || touchY < gameState.promoRect[1] || touchX > gameState.promoRect[0] +
                                        gameState.promoRect[2] || touchY > gameState.promoRect[1] + gameState.promoRect[3])) {
                                    gameState.codesPressed = false;
                                }
                                if (gameState.linkPressed && (touchX < gameState.linkRect[0] || touchY < gameState.linkRect[1] || touchX > gameState.linkRect[0] +
                                        gameState.linkRect[2] || touchY > gameState.linkRect[1] + gameState.linkRect[3])) {
                                    gameState.linkPressed = false;
                                }
                                break;

                            case 501:
                            case 502:
                                if (gameState.resetPressed && (touchX < gameState.confirmPos[0] || touchY < gameState.confirmPos[1] || touchX > gameState.confirmPos[0] +
                                        gameState.confirmPos[2] || touchY > gameState.confirmPos[1] + gameState.confirmPos[3])) {
                                    gameState.resetPressed = false;
                                }
                                if (gameState.resetOkPressed && (touchX < gameState.okPos[0] || touchY < gameState.okPos[1] || touchX > gameState.okPos[0] +
                                        gameState.okPos[2] || touchY > gameState.okPos[1] + gameState.okPos[3])) {
                                    gameState.resetOkPressed = false;
                                }
                                break;

                            case 701:
                                for (int i = 0; i < 12; i++) {
                                    // Every key whose area the finger has left is released, so
                                    // only a key still under the finger can fire.
                                    if (touchX < gameState.keyPos[i][0] || touchY < gameState.keyPos[i][1] || touchX > gameState.keyPos[i][0] +
                                            gameState.keyPos[i][2] || touchY > gameState.keyPos[i][1] + gameState.keyPos[i][3]) {
                                        gameState.keyPressed[i] = false;
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    lastRawX = rawX;
                    lastRawY = rawY;
                    return true;
                }

                case 5: { // ACTION_POINTER_DOWN
                    // Bits 8 to 15 of the action carry the index of the pointer that changed.
                    // Example: action 0x0105 gives index 1.
                    int pointerId = motionEvent.getPointerId((0xff00 & action) >> 8);
                    float x = motionEvent.getX(pointerId);
                    float y = motionEvent.getY(pointerId);
                    float mappedX = x * 480.0F / getWidth();
                    float mappedY = y * 800.0F / getHeight();
                    // A second finger is turned into an immediate tap, with down and up at the
                    // same point. This happens without the screen, stunned, resultPhase and loading
                    // checks that the first finger goes through.
                    handleTouchDown(mappedX, mappedY);
                    handleTouchUp(mappedX, mappedY);
                    break;
                }

                // Nothing is done here. The code after the switch moves tracking to the remaining
                // finger when the tracked one lifts.
                case 6: // ACTION_POINTER_UP
                    break;

                default:
                    // Any other action, including cancel, returns without touching the tracked
                    // pointer.
                    return true;
            }
            // hand the tracking over to the remaining pointer when the tracked one goes up
            int pointerIndex = (action & 0xff00) >> 8;
            int pointerId = motionEvent.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                lastRawX = motionEvent.getX(newPointerIndex);
                lastRawY = motionEvent.getY(newPointerIndex);
                activePointerId = motionEvent.getPointerId(newPointerIndex);
            }
            motionEvent.getX(pointerId);
            motionEvent.getY(pointerId);
            getWidth();
            getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true on every event keeps this view receiving the rest of each gesture.
        // Returning false on a down would stop further moves and ups from arriving.
        return true;
    }
    
	/**
	 * The six rects are tested in order and the first hit wins. Bounds are exclusive, so a touch
	 * exactly on an edge misses. A touch outside every rect starts a drag.
	 */
	private void handleTouchDown(float x, float y)
	{
		//First cycle button
		if( x > weaponCycleRect[0] && y > weaponCycleRect[1] && x < weaponCycleRect[2] && y < weaponCycleRect[3] )
		{
			//Sound effect
			if(soundEnabled)
			{
				SoundManager.play(1, 1.0F);
			}

			hudButtonPressed[0] = true;
			anyRectPressed = true;
		}
		//Second cycle button
		else if( x > fireModeCycleRect[0] && y > fireModeCycleRect[1] && x < fireModeCycleRect[2] && y < fireModeCycleRect[3] )
		{
			//Sound effect
			if(soundEnabled)
			{
				SoundManager.play(1, 1.0F);
			}

			hudButtonPressed[1] = true;
			anyRectPressed = true;
		}
		//If the player just pressed the first button
		else if( x > skillRect1[0] && y > skillRect1[1] && x < skillRect1[2] && y < skillRect1[3] )
		{
			//If the button is not yet ready, do not respond to it being pressed at all
			if(player.skillReady[player.buttonItems[0]])
			{
				hudButtonPressed[2] = true;
				anyRectPressed = true;
			}
		}
		//If the player just pressed the second button
		else if( x > skillRect2[0] && y > skillRect2[1] && x < skillRect2[2] && y < skillRect2[3] )
		{
			//If the button is not yet ready, do not respond to it being pressed at all
			if(player.skillReady[player.buttonItems[1]])
			{
				hudButtonPressed[3] = true;
				anyRectPressed = true;
			}
		}
		//If the player just pressed the third button
		else if( x > skillRect3[0] && y > skillRect3[1] && x < skillRect3[2] && y < skillRect3[3] )
		{
			//If the button is not yet ready, do not respond to it being pressed at all
			if(player.skillReady[player.buttonItems[2]])
			{
				hudButtonPressed[4] = true;
				anyRectPressed = true;
			}
		}
		//If the player just pressed the fourth button
		else if( x > skillRect4[0] && y > skillRect4[1] && x < skillRect4[2] && y < skillRect4[3] )
		{
			//If the button is not yet ready, do not respond to it being pressed at all
			if(player.skillReady[player.buttonItems[3]])
			{
				hudButtonPressed[5] = true;
				anyRectPressed = true;
			}
		}
		else
		{
			fireHeld = true;
		}
	}
	
	/**
	 * An action fires only when the release lands inside the rect that was pressed, and only then
	 * is its flag cleared.
	 */
	private void handleTouchUp(float x, float y)
	{
		//If any of the rects were pressed
		if( anyRectPressed )
		{
			//First cycle button released on itself
			if(hudButtonPressed[0])
			{
				if( x > weaponCycleRect[0] && y > weaponCycleRect[1] && x < weaponCycleRect[2] && y < weaponCycleRect[3] )
				{
					hudButtonPressed[0] = false;
					anyRectPressed = false;
			
					//Cycle to the next enabled item
					for(int i = 0; i < player.primaryCount; i++)
					{
						// The loop takes at most primaryCount steps, wrapping to 0 and stopping at
						// the first slot of 0 or more. With count 4, index 3 and slots
						// {0,-1,-1,2}, the index wraps to 0 and stops there. If no slot is
						// enabled, the index ends where it started.
						player.activeSlot += 1;
			        				        
						if( player.activeSlot >= player.primaryCount )
						{
							player.activeSlot = 0;
						}
				        
						//If the next key is enabled
						if( player.weaponSlots[player.activeSlot] >= 0 )
						{
							break;
						}
					}
				}
			}
			//Second cycle button released on itself
			else if(hudButtonPressed[1])
			{
				if( x > fireModeCycleRect[0] && y > fireModeCycleRect[1] && x < fireModeCycleRect[2] && y < fireModeCycleRect[3] )
				{
					hudButtonPressed[1] = false;
					anyRectPressed = false;
			
					//Cycle to the next enabled item
					for(int i = 0; i < player.fireModeCount; i++)
					{
						player.activeFireMode += 1;
			        				        
						if( player.activeFireMode >= player.fireModeCount )
						{
							player.activeFireMode = 0;
						}
				        
						//If the next key is enabled
						if( player.fireModeSlots[player.activeFireMode] >= 0 )
						{
							break;
						}
					}
				}
			}
			//If the button was the first button and the player just pressed it
			else if(hudButtonPressed[2])
			{
				if( x > skillRect1[0] && y > skillRect1[1] && x < skillRect1[2] && y < skillRect1[3] )
				{
					hudButtonPressed[2] = false;
					anyRectPressed = false;
					
					//If the slot for button number 1 is not empty and the slot for button number 1 is ready to be used, and no other items are in use go ahead and start this item's timer and register it as in use
					if( player.skills[player.buttonItems[0]] >= 0 && player.skillReady[player.buttonItems[0]] && pendingSkill < 0 )
					{
						// While pendingSkill is 0 or more it blocks every item button, since each use
						// requires pendingSkill < 0.
						pendingSkill = player.skills[player.buttonItems[0]];

						//Store the current time so we can determine when the item expires
						player.skillTimes[player.buttonItems[0]] = gameTime;
							        	
						//The button is no longer ready
						player.skillReady[player.buttonItems[0]] = false;
					}
				}
			}
			//If the button was the second button and the player just pressed it
			else if(hudButtonPressed[3])
			{
				if( x > skillRect2[0] && y > skillRect2[1] && x < skillRect2[2] && y < skillRect2[3] )
				{
					hudButtonPressed[3] = false;
					anyRectPressed = false;
					
					//If the slot for button number 2 is not empty and the slot for button number 2 is ready to be used, and no other items are in use go ahead and start this item's timer and register it as in use
					if( player.skills[player.buttonItems[1]] >= 0 && player.skillReady[player.buttonItems[1]] && pendingSkill < 0 )
					{
						pendingSkill = player.skills[player.buttonItems[1]];

						//Store the current time so we can determine when the item expires
						player.skillTimes[player.buttonItems[1]] = gameTime;
							        	
						//The button is no longer ready
						player.skillReady[player.buttonItems[1]] = false;
					}
				}
			}
			//If the button was the third button and the player just pressed it
			else if(hudButtonPressed[4])
			{
				if( x > skillRect3[0] && y > skillRect3[1] && x < skillRect3[2] && y < skillRect3[3] )
				{
					hudButtonPressed[4] = false;
					anyRectPressed = false;
					
					//If the slot for button number 3 is not empty and the slot for button number 3 is ready to be used, and no other items are in use go ahead and start this item's timer and register it as in use
					if( player.skills[player.buttonItems[2]] >= 0 && player.skillReady[player.buttonItems[2]] && pendingSkill < 0 )
					{
						pendingSkill = player.skills[player.buttonItems[2]];

						//Store the current time so we can determine when the item expires
						player.skillTimes[player.buttonItems[2]] = gameTime;
							        	
						//The button is no longer ready
						player.skillReady[player.buttonItems[2]] = false;
					}
				}
			}
			//If the button was the fourth button and the player just pressed it
			else if(hudButtonPressed[5])
			{
				if( x > skillRect4[0] && y > skillRect4[1] && x < skillRect4[2] && y < skillRect4[3] )
				{
					hudButtonPressed[5] = false;
					anyRectPressed = false;
					
					//If the slot for button number 4 is not empty and the slot for button number 4 is ready to be used, and no other items are in use go ahead and start this item's timer and register it as in use
					if( player.skills[player.buttonItems[3]] >= 0 && player.skillReady[player.buttonItems[3]] && pendingSkill < 0 )
					{
						pendingSkill = player.skills[player.buttonItems[3]];

						//Store the current time so we can determine when the item expires
						player.skillTimes[player.buttonItems[3]] = gameTime;
							        	
						//The button is no longer ready
						player.skillReady[player.buttonItems[3]] = false;
					}
				}
			}
			//Otherwise reset things
			else
			{
				// This branch runs when anyRectPressed is set but no button flag is, and it clears
				// all six so the next press starts fresh.
				for(int i = 0; i < 6; i++)
				{
					hudButtonPressed[i] = false;
				}
				
				anyRectPressed = false;
			}
		}
	}
	
	/**
	 * Prepares a new run of the selected level: clears entities, places the player, reads the
	 * level's spawn file and switches to screen 10. gameState.selectedPlanet must index a valid
	 * level.
	 */
	private void resetLevel()
	{
		levelStarted = true;
        
		paused = false;
        
		//Just in case somehow some entities were left over from the last level
		enemies.clear();
		bullets.clear();
		enemyBullets.clear();
		pickups.clear();
		deadEnemies.clear();
		deadEnemyBullets.clear();
		deadPlayerBullets.clear();
		deadPickups.clear();
        
		//Player init
		player.alive = true;
		player.deathFrames = 0x0;
		// This centres the ship on x 240 and rests its bottom on y 700. A ship 64 wide and 48 high
		// starts at (208, 652).
		player.x = 240 - assets.ships[player.ship].spriteWidth/2;
		player.y = 700 - assets.ships[player.ship].spriteHeight;
        
		mainShotDue = false;
		sideShotDue = false;
        
		player.shield = player.maxShield;
		player.hull = player.maxHull;

		//Level resource
		levelResId = gameState.planets[gameState.selectedPlanet].resourceIndex;
        
		eventIndex = 0;
        
		clearConditionMet = true;
		eventDue = true;
        
		hintVisible = true;
		
		//Read the spawn list of the level: a header line, then one line per entry
		config.current = null;
		config.current = config.new SpawnConfiguration();
		
		try
		{
			InputStream stream = context.getResources().openRawResource(config.levelResources[levelResId]);
			InputStreamReader streamReader = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(streamReader);
			
			int entryCount = 1;
			int lineIndex = 0;
			
			while(true)
			{
				String line = reader.readLine();
				
				if(line == null || lineIndex > entryCount)
				{
					break;
				}
				
				if(lineIndex == 0)
				{
					//Header: entry count, level range index, speed percentage
					String[] parts = {"0", "", "100", ""};
					// split replaces the defaults above, so they fill nothing in. A line with too
					// few fields throws, and the catch ends reading there.
					parts = line.split("\\s+", 4);
					
					entryCount = Integer.parseInt(parts[0]);
					config.current.eventCount = entryCount;
					config.current.events = new Config.SpawnEntry[config.current.eventCount];
					
					for(int i = 0; i < config.current.eventCount; i++)
					{
						config.current.events[i] = config.new SpawnEntry();
					}
					
					// The second header field indexes minLevels, maxLevels and coinDelays, and
					// must be in range for all three.
					config.current.minLevel = config.minLevels[Integer.parseInt(parts[1])];
					config.current.maxLevel = config.maxLevels[Integer.parseInt(parts[1])];
					config.current.coinDelay = config.coinDelays[Integer.parseInt(parts[1])];
					config.current.coinDelayRemaining = config.coinDelays[Integer.parseInt(parts[1])];
					// A speed field of 150 gives a modifier of 1.5.
					config.current.scrollSpeed = Integer.parseInt(parts[2]) / 100.0F;
				}
				else
				{
					String[] parts = {"0", "0", "0", "0", "0", ""};
					parts = line.split("\\s+", 6);
					
					// Entry line fields are type, enemy id, level, special flag and drop chance.
					// Entries the file never reaches keep the values a new SpawnEntry starts with.
					config.current.events[lineIndex - 1].type = Integer.parseInt(parts[0]);
					config.current.events[lineIndex - 1].value = Integer.parseInt(parts[1]);
					config.current.events[lineIndex - 1].path = Integer.parseInt(parts[2]);
					
					if(config.current.events[lineIndex - 1].type == 0)
					{
						// Only 0 or 1 set the flag; any other value leaves it unchanged.
						if(Integer.parseInt(parts[3]) == 0)
						{
							config.current.events[lineIndex - 1].waitForClear = false;
						}
						else if(Integer.parseInt(parts[3]) == 1)
						{
							config.current.events[lineIndex - 1].waitForClear = true;
						}
					}
					else if(config.current.events[lineIndex - 1].type == 1)
					{
						if(Integer.parseInt(parts[3]) == 0)
						{
							config.current.events[lineIndex - 1].waitForClear = false;
						}
						else if(Integer.parseInt(parts[1]) == 3)
						{
							config.current.events[lineIndex - 1].waitForClear = true;
						}
					}
					
					config.current.events[lineIndex - 1].delay = Float.parseFloat(parts[4]);
				}
				
				lineIndex++;
			}
			
			reader.close();
			stream.close();
		}
		catch (Exception e)
		{
			//A broken level file leaves the spawn list as far as it was read
		}
        
		//First play of this level
		if(gameState.planets[gameState.selectedPlanet].grade == 0)
		{
			// The flag is set before saving, so the first-play save happens only once per level.
			gameState.planets[gameState.selectedPlanet].grade = 1;
        	
			saveProfile(3);
		}
        
		//Make sure at least one item is enabled in each cycle list
		boolean noSlotEnabled = true;
        
		// An empty cycle list gets slot 0 forced on, so the cycling loops in handleTouchUp always
		// find an enabled entry. The slot arrays need at least one element even when the count is
		// 0.
		for(int i = 0; i < player.primaryCount; i++)
		{
			if(player.weaponSlots[i] >= 0)
			{
				noSlotEnabled = false;
			}
		}
    	
		if(noSlotEnabled)
		{
			player.weaponSlots[0] = 0;
			player.activeSlot = 0;
		}
    	
		noSlotEnabled = true;
        
		for(int i = 0; i < player.fireModeCount; i++)
		{
			if(player.fireModeSlots[i] >= 0)
			{
				noSlotEnabled = false;
			}
		}
    	
		if(noSlotEnabled)
		{
			player.fireModeSlots[0] = 0;
			player.activeFireMode = 0;
		}
        
		for(int i = 0; i < player.skillCount; i++)
		{
			//A button is ready if its slot holds an item
			if(player.skills[i] >= 0)
			{
				player.skillReady[i] = true;
			}
			else
			{
				player.skillReady[i] = false;
			}
		}
        
		runScore = 0;
    	
		nextShotTime = 0;
        
		fireHeld = false;
        
		mainShotDue = false;
        
		sideShotDue = false;
        
		//Reset power-up states
		cloakActive = false;
		autoFireActive = false;
		gravityActive = false;
		homingActive = false;
		laserActive = false;
		// homingMissile and crazyMissile must already exist; they are deactivated here rather than
		// recreated.
		homingMissile.active = false;
		boosterActive = false;
		boosterPercent = 0.0f;
		shieldBoostActive = false;
		miningActive = false;
		crazyMissileActive = false;
		crazyMissile.active = false;
		player.stunned = false;
        
		if(Main.sdkReady && trackingPending[0])
		{
			try
			{
				SdkStarter.initialize();
				SdkStarter.start("YOUR_APP_ID");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// The flag is cleared even if setup throws, so setup is tried only once.
			trackingPending[0] = false;
		}
        
		if(musicOn)
		{
			if(musicPlayer.isPlaying())
			{
				musicPlayer.stop();
			}
           	
			// A music index of 0 means the level has no track; the previous track is stopped
			// anyway.
			if(gameState.planets[gameState.selectedPlanet].musicIndex > 0)
			{
				loadMusic(musicIds[gameState.planets[gameState.selectedPlanet].musicIndex], false);
				musicStartPending = true;
			}
		}
        
		entitiesDirty = true;
        
		//Sound effect
		if(soundEnabled)
		{
			SoundManager.play(25, 1.0F);
		}
        
		//Start timer
		startTime = System.nanoTime()/1000000;

		resultPhase = 0;
        
		resultTimer = 0;
    	
		lastTick = 0;
		adTimer = 0;
		
		//Draw from a level
		screenState = (10);
	}
    
	/**
	 * Back steps between screen states, Home is consumed here, and any other key goes to the
	 * superclass.
	 */
	@Override public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
			
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			handled = true;
			
			switch(screenState)
			{
				case (1):
				{
					if(soundEnabled)
					{
						SoundManager.play(21, 1.0F);
					}
		    		
					//Check to see if we're supposed to show the popup about more games
					SharedPreferences raterPrefs = context.getSharedPreferences("apprater", 0);
					
					//Has displayed the menu at least once?
					boolean dontShowMoreGames = raterPrefs.getBoolean("dontshowagain_moregames", false);
					
					// The more games dialog appears only while the preference flag is unset; the
					// exit confirmation follows either way.
					if(!dontShowMoreGames)
					{
						Log.i("SC2", "Show more games dialog");
						
						//Show dialog that offers other games
						RatingPrompts.showMoreGamesDialog(context, false, (int)screenWidth, (int)screenHeight);
					}
					
					exitPending = true;
					screenState = 101;
					break;
				}
				case (10):
				{
					if(soundEnabled)
					{
						SoundManager.play(21, 1.0F);
					}
					
					paused = true;
                	
					// This marks when the pause began; shiftTimers later adds the time since then
					// to every timer.
					gameState.pauseStartTime = System.nanoTime()/1000000;
                    
					//Draw the pause screen
					screenState = (108);
					break;
				}
				case (101):
				{
					//Sound effect
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					//Abort exit
					exitPending = false;
					
					screenState = 1;
					break;
				}
				case (108):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					//Resume play
					paused = false;
					
					// The shift has to run before anything else overwrites pauseStartTime.
					shiftTimers();
					
					screenState = (10);
					break;
				}
				case(2):
				{
					//Don't let the screen just change over
					if(gameState.selectedGalaxy >= 0)
					{
						// The first back only clears the selected entry; a second back leaves the
						// screen.
						gameState.selectedGalaxy = -1;
						
						//Sound effect
						if(soundEnabled)
						{
							SoundManager.play(22, 1.0F);
						}
					}
					else
					{
						//Sound effect
						if(soundEnabled)
						{
							SoundManager.play(25, 1.0F);
						}
						
						screenState = (1);
					}
					break;
				}
				case(4):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					screenState = (1);
					break;
				}
				case(5):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					screenState = (1);
					break;
				}
				case(6):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					screenState = (1);
					break;
				}
				case(7):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}

					// A negative returnScreen means there is no screen to return to, so screen 1
					// is used.
					if(gameState.returnScreen >= 0)
					{
						screenState = gameState.returnScreen;
					}
					else
					{
						screenState = (1);
					}
					break;
				}
				case(701):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					screenState = (7);
					break;
				}
				case(8):
				{
					//Don't let the screen just change over
					if(gameState.selectedPlanet >= 0)
					{
						// The first back clears the level selection; only a second one returns to
						// screen 2.
						gameState.selectedPlanet = -1;
						
						//Sound effect
						if(soundEnabled)
						{
							SoundManager.play(22, 1.0F);
						}
					}
					else
					{
						gameState.galaxyMapTipVisible = true;
						gameState.missionMapTipVisible = false;
						gameState.hangarTipVisible = false;
						gameState.missionBannerVisible = false;
						
						//Sound effect
						if(soundEnabled)
						{
							SoundManager.play(25, 1.0F);
						}
	                	
						gameState.sparkleLife = 1000.0f;
	                	
						screenState = (2);
						gameState.selectedGalaxy = -1;
					}
					break;
				}
				case(9):
				{
					if(gameState.statsPage)
					{
						//Aborted build
						for(int i = 0; i < 6; i++)
						{
							// -2 clears every party slot, and -1 below marks each pending slot
							// empty.
							gameState.pageItems[i] = -2;
						}
		            	
						if(soundEnabled)
						{
							SoundManager.play(22, 1.0F);
						}
		            	
						gameState.statsPage = false;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
				        
						//Exit box
						gameState.page = 0;
					}
					else
					{
						if(!survivalMode)
						{
							gameState.selectedPlanet = -1;
				    		
							gameState.missionMapTipVisible = true;
							gameState.galaxyMapTipVisible = false;
							gameState.hangarTipVisible = false;
							gameState.missionBannerVisible = false;
				    		
							galaxyBackgroundStale = true;
				    		
							//Sound effect
							if(soundEnabled)
							{
								SoundManager.play(25, 1.0F);
							}
			            	
							screenState = (8);
						}
						else
						{
							survivalMode = false;
			            	
							//Sound effect
							if(soundEnabled)
							{
								SoundManager.play(25, 1.0F);
							}
			            	
							screenState = (1);
						}
					}
					break;
				}
				case(91):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					//Back
					storeNoticeShown = false;
					
					screenState = (9);
					break;
				}
				case(502):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					chaosProfileSlot = 0;
					loading = false;
					
					screenState = (5);
					break;
				}
				case(501):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					resetProfileSlot = 0;
					loading = false;
					
					//Return
					screenState = (5);
					break;
				}
				case(102):
				{
					// Back does nothing on this screen until resultPhase reaches 3.
					if(resultPhase >= 3)
					{
						endGame(runCleared);
				        
						gameState.codesPressed = false;
						gameState.linkPressed = false;
						gameState.outsidePressed = false;
					}
					break;
				}
			}
		}
		else if( keyCode == KeyEvent.KEYCODE_HOME )
		{
			// Home is consumed so it never reaches the superclass handler.
			handled = true;
		}
		
		if( !handled )
		{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
	
	//Moves all running timers forward by the time spent paused
	private void shiftTimers()
	{
		// pauseStartTime must still hold the moment play was paused when this runs. Clearing the
		// drag stops a finger held before the pause from going on steering.
		fireHeld = false;
    	
		// Every running timestamp moves forward by the length of the pause, which is now minus
		// pauseStartTime, so cooldowns and expiries resume where they stopped. For example, if
		// play paused at 10000 ms and resumes at 12500 ms, a timer of 9000 becomes 11500.
		player.lastShieldRegen = player.lastShieldRegen + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		player.lastHullRegen = player.lastHullRegen + (System.nanoTime()/1000000) - gameState.pauseStartTime;
    	
		for(int i = 0; i < player.skillCount; i++)
		{
			// Only items in use are shifted: not ready, a slot holding an item, and a start time
			// already stamped.
			if( !player.skillReady[i] && player.skills[i] >= 0 && player.skillTimes[i] >= 0 )
			{
				player.skillTimes[i] = player.skillTimes[i] + (System.nanoTime()/1000000) - gameState.pauseStartTime;
			}
		}
        
		for(Enemy enemy : enemies)
		{
			enemy.lastShotTime = enemy.lastShotTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
            
			enemy.lastRegenTime = enemy.lastRegenTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
            
			enemy.nextLaserTime = enemy.nextLaserTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		}
    	
		for(Pickup pickup : pickups)
		{
			pickup.expireTime = pickup.expireTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
            
			//Only pickups that expire
			if(pickup.removeTime >= 0)
			{
				pickup.removeTime = pickup.removeTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
			}
		}
    	
		nextEventTime = nextEventTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		empEndTime = empEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		// An autoFireEndTime of zero or less means no auto-fire timer is running, so it is left alone.
		if(autoFireEndTime > 0)
		{
			autoFireEndTime = autoFireEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		}
        
		cloakEndTime = cloakEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		laserEnd = laserEnd + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		gravityEndTime = gravityEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		nextShotTime = nextShotTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		shieldBoostEndTime = shieldBoostEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		boosterEndTime = boosterEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		multiShotEnd = multiShotEnd + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		miningEndTime = miningEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		player.stunnedAt = player.stunnedAt + (System.nanoTime()/1000000) - gameState.pauseStartTime;
    	
		// The frame clock restarts at now so the next frame's step does not include the paused
		// time.
		lastTick = System.nanoTime()/1000000;
	}
	
	@Override public final void onPause()
	{
		// States without a case here leave the music as it is.
		switch(screenState)
		{
			case( 1 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 2 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 3 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 4 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 5 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 6 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 101 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 501 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 502 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 7 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 701 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 8 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 9 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 91 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 711 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 28 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case(10):
			{
				//Playing a level: pause it
				paused = true;
            	
				// Only the in-level state records a pause time here. State 108 keeps the time set
				// when the pause screen opened, so the later shift covers the whole pause,
				// background time included.
				gameState.pauseStartTime = System.nanoTime()/1000000;
        		
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
                
				break;
			}
			case(108):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
	        	
				break;
			}
			case(0):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case(102):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
	        	
				break;
			}
		}
        
		// This is only a hint; the runtime may ignore it.
		System.gc();
	}
	
	@Override public final void onResume()
	{
		// The view needs focus to receive the back key in onKeyDown.
		requestFocus();
		setFocusableInTouchMode(true);
		
		switch(screenState)
		{
			case( 1 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 2 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 3 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 4 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 5 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 6 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 101 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 501 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 502 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 7 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 701 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 8 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 9 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 91 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 711 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 28 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			// A level resumes straight into play and shifts its timers by the background time.
			// State 108 stays paused and shifts only when the back key resumes it.
			case(10):
			{
				paused = false;
        		 
				shiftTimers();
                		
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case(0):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
	        	
				break;
			}
			case(102):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
	        	
				break;
			}
			case(108):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
	        	
				break;
			}
		}
	}

	/**
	 * This reads touchX and touchY, which must already hold the current touch, and marks the menu
	 * row or the in-game button under it.
	 */
	private void handleUpgradeTouchDown() {
		if(this.gameState.statsPage) {
			// Row r covers x from listPos[0] to +400 and y from listPos[1] + r *
			// listPos[2] to the next row. The comparisons are strict, so touches exactly on a
			// border miss.
			for(int row = 0; row < 6; ++row) {
				if(this.touchX > this.gameState.listPos[0] && this.touchY > this.gameState.listPos[1] + this.gameState.listPos[2] * row && this.touchX < this.gameState.listPos[0] + 400 && this.touchY < this.gameState.listPos[1] + (row + 1) * this.gameState.listPos[2]) {
					// -2 marks an empty slot
					if(this.gameState.pageItems[row] > -2) {
						// A row becomes selected if any branch matches: the -1 entry, an unowned
						// item with a non-empty label, a locked item without the full version, an
						// owned item, or an affordable item whose unlock item (if any) is owned. A
						// row that matches none of these stays unselected and plays no sound.
						if(this.gameState.weaponIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.weapons[this.gameState.pageItems[row]].owned && !this.assets.weapons[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.weapons[this.gameState.pageItems[row]].requiresFull && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.weapons[this.gameState.pageItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.weapons[this.gameState.pageItems[row]].previousIndex < 0) {
								if(this.assets.weapons[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.weapons[this.gameState.pageItems[row]].previousIndex >= 0 && this.assets.weapons[this.gameState.pageItems[row]].price <= this.credits && this.assets.weapons[this.assets.weapons[this.gameState.pageItems[row]].previousIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						// Same selection rules as the weapon block. Each category block runs on
						// its own, so pageItems[row] must be a valid index for every category
						// whose index is >= 0.
						if(this.gameState.shieldIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.fireModes[this.gameState.pageItems[row]].owned && !this.assets.fireModes[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.fireModes[this.gameState.pageItems[row]].requiresFull && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.fireModes[this.gameState.pageItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.fireModes[this.gameState.pageItems[row]].previousIndex < 0) {
								if(this.assets.fireModes[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.fireModes[this.gameState.pageItems[row]].previousIndex >= 0 && this.assets.fireModes[this.gameState.pageItems[row]].price <= this.credits && this.assets.fireModes[this.assets.fireModes[this.gameState.pageItems[row]].previousIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						if(this.gameState.engineIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.gadgets[this.gameState.pageItems[row]].owned && !this.assets.gadgets[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.gadgets[this.gameState.pageItems[row]].requiresFull && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.gadgets[this.gameState.pageItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.gadgets[this.gameState.pageItems[row]].previousIndex < 0) {
								if(this.assets.gadgets[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.gadgets[this.gameState.pageItems[row]].previousIndex >= 0 && this.assets.gadgets[this.gameState.pageItems[row]].price <= this.credits && this.assets.gadgets[this.assets.gadgets[this.gameState.pageItems[row]].previousIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						if(this.gameState.reactorIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.upgrades[this.gameState.pageItems[row]].owned && !this.assets.upgrades[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.upgrades[this.gameState.pageItems[row]].requiresFull && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.upgrades[this.gameState.pageItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.upgrades[this.gameState.pageItems[row]].previousIndex < 0) {
								if(this.assets.upgrades[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.upgrades[this.gameState.pageItems[row]].previousIndex >= 0 && this.assets.upgrades[this.gameState.pageItems[row]].price <= this.credits && this.assets.upgrades[this.assets.upgrades[this.gameState.pageItems[row]].previousIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						if(this.gameState.shipIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.ships[this.gameState.pageItems[row]].unlocked && !this.assets.ships[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.ships[this.gameState.pageItems[row]].requiresFull && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.ships[this.gameState.pageItems[row]].unlocked) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.ships[this.gameState.pageItems[row]].requiredShip < 0) {
								if(this.assets.ships[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.ships[this.gameState.pageItems[row]].requiredShip >= 0 && this.assets.ships[this.gameState.pageItems[row]].price <= this.credits && this.assets.ships[this.assets.ships[this.gameState.pageItems[row]].requiredShip].unlocked) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						// Every pickup row that is not empty can be selected; no ownership or cost
						// check applies.
						if(this.gameState.moduleIndex >= 0) {
							if(soundEnabled) {
								SoundManager.play(1, 1.0F);
							}

							this.gameState.selectedSlot = row;
						}
					}
					// The scan stops at the first row under the touch, whether or not that row was
					// selected.
					break;
				}
			}
		} else {
			if(!this.gameState.buttonPressed) {
				// Each button is an 80 by 80 square at its stored top-left corner. The counts come
				// from ships[player.ship]. The first button hit sets buttonPressed, and
				// later groups and the back and home buttons are skipped.
				for(int i = 0; i < this.assets.ships[this.player.ship].turretCount; ++i) {
					if(this.touchX > this.gameState.weaponSlotPos[i][0] && this.touchY > this.gameState.weaponSlotPos[i][1] && this.touchX < this.gameState.weaponSlotPos[i][0] + 80 && this.touchY < this.gameState.weaponSlotPos[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			if(!this.gameState.buttonPressed) {
				for(int i = 0; i < this.assets.ships[this.player.ship].modCount; ++i) {
					if(this.touchX > this.gameState.shieldSlotPos[i][0] && this.touchY > this.gameState.shieldSlotPos[i][1] && this.touchX < this.gameState.shieldSlotPos[i][0] + 80 && this.touchY < this.gameState.shieldSlotPos[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			if(!this.gameState.buttonPressed) {
				for(int i = 0; i < this.assets.ships[this.player.ship].specCount; ++i) {
					if(this.touchX > this.gameState.engineSlotPos[i][0] && this.touchY > this.gameState.engineSlotPos[i][1] && this.touchX < this.gameState.engineSlotPos[i][0] + 80 && this.touchY < this.gameState.engineSlotPos[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			if(!this.gameState.buttonPressed) {
				for(int i = 0; i < this.assets.ships[this.player.ship].upgradeCount; ++i) {
					if(this.touchX > this.gameState.reactorSlotPos[i][0] && this.touchY > this.gameState.reactorSlotPos[i][1] && this.touchX < this.gameState.reactorSlotPos[i][0] + 80 && this.touchY < this.gameState.reactorSlotPos[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			// The back and home buttons are checked only when no group button was hit, so each
			// touch presses at most one button.
			if(!this.gameState.buttonPressed && this.touchX > this.gameState.shipPos[0] && this.touchY > this.gameState.shipPos[1] && this.touchX < this.gameState.shipPos[0] + 80 && this.touchY < this.gameState.shipPos[1] + 80) {
				if(soundEnabled) {
					SoundManager.play(1, 1.0F);
				}

				this.gameState.buttonPressed = true;
			}

			if(!this.gameState.buttonPressed && this.touchX > this.gameState.coinPos[0] && this.touchY > this.gameState.coinPos[1] && this.touchX < this.gameState.coinPos[0] + 80 && this.touchY < this.gameState.coinPos[1] + 80) {
				if(soundEnabled) {
					SoundManager.play(1, 1.0F);
				}

				this.gameState.buttonPressed = true;
			}
		}

		// The drag and drop rectangles are stored as x, y, width, height. Touching inside one sets
		// its flag. If the rectangles overlap, both flags can be set at once. handleUpgradeTouchMove clears each
		// flag when the touch is outside its rectangle.
		if(this.survivalMode && !this.gameState.statsPage) {
			if(this.touchX > this.gameState.confirmRect[0] && this.touchY > this.gameState.confirmRect[1] && this.touchX < this.gameState.confirmRect[0] + this.gameState.confirmRect[2] && this.touchY < this.gameState.confirmRect[1] + this.gameState.confirmRect[3]) {
				this.gameState.confirmHover = true;
			}

			if(this.touchX > this.gameState.cancelPos[0] && this.touchY > this.gameState.cancelPos[1] && this.touchX < this.gameState.cancelPos[0] + this.gameState.cancelPos[2] && this.touchY < this.gameState.cancelPos[1] + this.gameState.cancelPos[3]) {
				this.gameState.cancelHover = true;
			}
		}

	}

	/**
	 * delta is added to scrollOffset and drives paging. The drag and drop flags are released here.
	 */
	private void handleUpgradeTouchMove(float delta) {
		if(this.gameState.statsPage) {
			// The selection is cleared once the touch leaves the selected row's rectangle, which
			// is 400 wide and listPos[2] high. A touch exactly on the edge keeps the selection.
			if(this.gameState.selectedSlot >= 0 && (this.touchX < this.gameState.listPos[0] || this.touchY < this.gameState.listPos[1] + this.gameState.selectedSlot * this.gameState.listPos[2] || this.touchX > this.gameState.listPos[0] + 400 || this.touchY > this.gameState.listPos[1] + (this.gameState.selectedSlot + 1) * this.gameState.listPos[2])) {
				this.gameState.selectedSlot = -1;
			}

			// The offset builds up on every call in the menu. It is reset only when the page
			// changes, so with a single page it keeps growing.
			this.scrollOffset += delta;
			if(this.gameState.pageCount > 1) {
				boolean pageChanged = false;
				// Crossing +170 goes back a page and crossing -170 goes forward. The reset to 0
				// means at most one page change happens per call.
				if(this.gameState.page > 0 && this.scrollOffset > 170.0F) {
					--this.gameState.page;
					this.scrollOffset = 0.0F;
					// This keeps page in 0..pageCount-1. The page sound plays only when the
					// new index is in range.
					if(this.gameState.page < 0) {
						this.gameState.page = 0;
					} else if(soundEnabled) {
						SoundManager.play(23, 1.0F);
					}

					pageChanged = true;
				}

				if(this.gameState.page < this.gameState.pageCount - 1 && this.scrollOffset < -170.0F) {
					++this.gameState.page;
					this.scrollOffset = 0.0F;
					if(this.gameState.page >= this.gameState.pageCount) {
						this.gameState.page = this.gameState.pageCount - 1;
					} else if(soundEnabled) {
						SoundManager.play(23, 1.0F);
					}

					pageChanged = true;
				}

				if(pageChanged) {
					// Rebuild the six visible slots of the current page
					for(int slot = 0; slot < 6; ++slot) {
						this.gameState.pageItems[slot] = -2;
					}

					int itemCount;
					// Only the first category with an index >= 0 is listed, in the order weapon,
					// shield, engine, bullet, ship, pickup.
					if(this.gameState.weaponIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							this.gameState.pageItems[0] = -1;
							filled = 1;
						}

						// The equipped item appears only on page 0, in the slot after the -1
						// entry. It still counts as entry 2 on every page, so later pages start
						// numbering after it.
						if(this.player.weaponSlots[this.gameState.weaponIndex] >= 0) {
							if(this.gameState.page == 0) {
								this.gameState.pageItems[filled] = this.player.weaponSlots[this.gameState.weaponIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						// The loop bound requires the weapons array to hold at least 18 entries.
						// The shield, engine, bullet, ship and pickup loops below need at least
						// 14, 49, 52, 6 and 3 entries.
						for(int id = 0; id < this.assets.weaponCount; ++id) {
							if(this.assets.weapons[id].available) {
								boolean available = true;
								// Items already in one of the player's first weaponCount slots are
								// left off the list, so an item never appears twice.
								for(int k = 0; k < this.player.primaryCount; ++k) {
									if(this.player.weaponSlots[k] == id) {
										available = false;
										break;
									}
								}

								// An item stays off the list while the item at its nextIndex is
								// owned.
								if(this.assets.weapons[id].nextIndex >= 0 && this.assets.weapons[this.assets.weapons[id].nextIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									// Entries are numbered from 1 by itemCount, and page p shows
									// numbers 6p+1 to 6p+6. For example, page 1 shows entries 7 to
									// 12 in slots 0 to 5. On page 0 the fixed entries already take
									// numbers 1 and 2, so `filled` stays equal to itemCount - 1
									// and never passes slot 5.
									if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
										this.gameState.pageItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.shieldIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							this.gameState.pageItems[0] = -1;
							filled = 1;
						}

						if(this.player.fireModeSlots[this.gameState.shieldIndex] >= 0) {
							if(this.gameState.page == 0) {
								this.gameState.pageItems[filled] = this.player.fireModeSlots[this.gameState.shieldIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						for(int id = 0; id < this.assets.fireModeCount; ++id) {
							if(this.assets.fireModes[id].available) {
								boolean available = true;
								for(int k = 0; k < this.player.fireModeCount; ++k) {
									if(this.player.fireModeSlots[k] == id) {
										available = false;
										break;
									}
								}

								if(this.assets.fireModes[id].nextIndex >= 0 && this.assets.fireModes[this.assets.fireModes[id].nextIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
										this.gameState.pageItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.engineIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							this.gameState.pageItems[0] = -1;
							filled = 1;
						}

						if(this.player.skills[this.gameState.engineIndex] >= 0) {
							if(this.gameState.page == 0) {
								this.gameState.pageItems[filled] = this.player.skills[this.gameState.engineIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						for(int id = 0; id < this.assets.gadgetCount; ++id) {
							if(this.assets.gadgets[id].available) {
								boolean available = true;
								for(int k = 0; k < this.player.skillCount; ++k) {
									if(this.player.skills[k] == id) {
										available = false;
										break;
									}
								}

								if(this.assets.gadgets[id].nextIndex >= 0 && this.assets.gadgets[this.assets.gadgets[id].nextIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
										this.gameState.pageItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.reactorIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							this.gameState.pageItems[0] = -1;
							filled = 1;
						}

						if(this.player.upgradeSlots[this.gameState.reactorIndex] >= 0) {
							if(this.gameState.page == 0) {
								this.gameState.pageItems[filled] = this.player.upgradeSlots[this.gameState.reactorIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						for(int id = 0; id < this.assets.upgradeCount; ++id) {
							if(this.assets.upgrades[id].available) {
								boolean available = true;
								for(int k = 0; k < this.player.upgradeCount; ++k) {
									if(this.player.upgradeSlots[k] == id) {
										available = false;
										break;
									}
								}

								if(this.assets.upgrades[id].nextIndex >= 0 && this.assets.upgrades[this.assets.upgrades[id].nextIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
										this.gameState.pageItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.shipIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							// The ship list puts player.ship first on page 0 and skips it
							// in the loop. A ship is listed if it is enabled or unlocked.
							this.gameState.pageItems[0] = this.player.ship;
							filled = 1;
						}

						itemCount = 1;
						for(int id = 0; id < this.assets.shipCount; ++id) {
							if(id != this.player.ship && (this.assets.ships[id].available || this.assets.ships[id].startsUnlocked)) {
								++itemCount;
								if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
									this.gameState.pageItems[filled] = id;
									++filled;
								}
							}
						}
					} else if(this.gameState.moduleIndex >= 0) {
						int filled = 0;
						// Pickups have no -1 entry, so numbering starts at 0 and only owned
						// pickups are counted.
						itemCount = 0;
						for(int id = 0; id < this.assets.lyPackCount; ++id) {
							if(this.assets.lyPacks[id].available) {
								++itemCount;
								if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
									this.gameState.pageItems[filled] = id;
									++filled;
								}
							}
						}
					} else {
						itemCount = 0;
					}

					// The rows now hold different items, so any earlier selection would point at
					// the wrong entry.
					this.gameState.selectedSlot = -1;
					// itemCount counts every listed entry, including the fixed ones. 13 entries
					// give 12 / 6 + 1 = 3 pages and 12 give 2. An empty list (0) gives -1 / 6 + 1
					// = 1, because Java integer division truncates toward zero, so there is always
					// at least one page.
					this.gameState.pageCount = (itemCount - 1) / 6 + 1;
				}
			}
		}

		if(this.survivalMode && !this.gameState.statsPage) {
			if(this.touchX < this.gameState.confirmRect[0] || this.touchY < this.gameState.confirmRect[1] || this.touchX > this.gameState.confirmRect[0] + this.gameState.confirmRect[2] || this.touchY > this.gameState.confirmRect[1] + this.gameState.confirmRect[3]) {
				this.gameState.confirmHover = false;
			}

			if(this.touchX < this.gameState.cancelPos[0] || this.touchY < this.gameState.cancelPos[1] || this.touchX > this.gameState.cancelPos[0] + this.gameState.cancelPos[2] || this.touchY > this.gameState.cancelPos[1] + this.gameState.cancelPos[3]) {
				this.gameState.cancelHover = false;
			}
		}

	}

	/**
	 * Handles one touch at (touchX, touchY). With no list open, a touch on a slot opens that
	 * slot's item list. With a list open, the touch pages the list or picks a row. The panel and
	 * cyclic-mode buttons are tested later in the same call, so they see the state the first part
	 * has just set.
	 */
	private void handleUpgradeTouchUp() {
		if (!gameState.statsPage) {
			if (gameState.buttonPressed) {
				// A touched slot opens the list of items that can be put into it.
				for (int index = 0; index < assets.ships[player.ship].turretCount; index++) {
					// Hit boxes are 80 by 80 with strict bounds, so a touch exactly on an edge
					// misses. Each of the following loops overwrites every sel field, so where
					// boxes of two kinds overlap, the later loop wins.
					if (this.touchX > gameState.weaponSlotPos[index][0]
							&& this.touchY > gameState.weaponSlotPos[index][1]
							&& this.touchX < gameState.weaponSlotPos[index][0] + 80
							&& this.touchY < gameState.weaponSlotPos[index][1] + 80) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = index;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.play(21, 1.0F);
						}
						// -2 marks an unused row. -1 is the entry that empties the slot.
						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}
						if (gameState.weaponIndex >= 0) {
							// Page 0 starts with an empty entry and the item already in the slot.
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							// count numbers the entries from 1 and already includes the empty
							// entry and, when the slot is filled, its current item. Page p shows
							// entries p*6+1 to p*6+6, so entry n lands in pageItems[n-1-6p]. On
							// page 0 that puts the first scanned item right after the fixed
							// entries.
							int count;
							if (player.weaponSlots[gameState.weaponIndex] >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[slot] = player.weaponSlots[gameState.weaponIndex];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							// Skips anything in the first primaryCount slots, this slot's own item
							// included, so the current item appears only once. Also skips an item
							// whose parent is owned.
							for (int item = 0; item < assets.weaponCount; item++) {
								if (assets.weapons[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.primaryCount; i++) {
										if (player.weaponSlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (assets.weapons[item].nextIndex >= 0) {
										if (assets.weapons[assets.weapons[item].nextIndex].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							// Ceiling division: 13 entries give 12/6+1 = 3 pages, and 12 entries
							// give 2. count is at least 1 here, so there is always one page.
							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				for (int index = 0; index < assets.ships[player.ship].modCount; index++) {
					if (this.touchX > gameState.shieldSlotPos[index][0]
							&& this.touchY > gameState.shieldSlotPos[index][1]
							&& this.touchX < gameState.shieldSlotPos[index][0] + 80
							&& this.touchY < gameState.shieldSlotPos[index][1] + 80) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = index;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.play(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.shieldIndex >= 0) {
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count;
							if (player.fireModeSlots[gameState.shieldIndex] >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[slot] = player.fireModeSlots[gameState.shieldIndex];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							for (int item = 0; item < assets.fireModeCount; item++) {
								if (assets.fireModes[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.fireModeCount; i++) {
										if (player.fireModeSlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (assets.fireModes[item].nextIndex >= 0) {
										if (assets.fireModes[assets.fireModes[item].nextIndex].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				for (int index = 0; index < assets.ships[player.ship].specCount; index++) {
					if (this.touchX > gameState.engineSlotPos[index][0]
							&& this.touchY > gameState.engineSlotPos[index][1]
							&& this.touchX < gameState.engineSlotPos[index][0] + 80
							&& this.touchY < gameState.engineSlotPos[index][1] + 80) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = index;
						gameState.reactorIndex = -1;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.play(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.engineIndex >= 0) {
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count;
							if (player.skills[gameState.engineIndex] >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[slot] = player.skills[gameState.engineIndex];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							for (int item = 0; item < assets.gadgetCount; item++) {
								if (assets.gadgets[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.skillCount; i++) {
										if (player.skills[i] == item) {
											listed = false;
											break;
										}
									}

									if (assets.gadgets[item].nextIndex >= 0) {
										if (assets.gadgets[assets.gadgets[item].nextIndex].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				for (int index = 0; index < assets.ships[player.ship].upgradeCount; index++) {
					if (this.touchX > gameState.reactorSlotPos[index][0]
							&& this.touchY > gameState.reactorSlotPos[index][1]
							&& this.touchX < gameState.reactorSlotPos[index][0] + 80
							&& this.touchY < gameState.reactorSlotPos[index][1] + 80) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = index;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.play(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.reactorIndex >= 0) {
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count;
							if (player.upgradeSlots[gameState.reactorIndex] >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[slot] = player.upgradeSlots[gameState.reactorIndex];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							for (int item = 0; item < assets.upgradeCount; item++) {
								if (assets.upgrades[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.upgradeCount; i++) {
										if (player.upgradeSlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (assets.upgrades[item].nextIndex >= 0) {
										if (assets.upgrades[assets.upgrades[item].nextIndex].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				// The box does not depend on index, so a hit is found on the first pass and
				// gameState.shipIndex is always 0.
				for (int index = 0; index < 6; index++) {
					if (this.touchX > gameState.shipPos[0]
							&& this.touchY > gameState.shipPos[1]
							&& this.touchX < gameState.shipPos[0] + 80
							&& this.touchY < gameState.shipPos[1] + 80) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.moduleIndex = -1;
						gameState.shipIndex = index;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.play(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.shipIndex >= 0) {
							int slot;
							int count;
							// The ship list starts with the current ship and has no empty entry.
							// The scan skips player.ship so that ship is not listed twice. Other
							// ships are listed if they are available or owned.
							if (player.ship >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[0] = player.ship;
									count = 1;
									slot = 1;
								} else {
									count = 1;
									slot = 0;
								}
							} else {
								count = 0;
								slot = 0;
							}

							for (int item = 0; item < assets.shipCount; item++) {
								if (item != player.ship) {
									if (assets.ships[item].available || assets.ships[item].startsUnlocked) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6
												&& item != player.ship) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							// With player.ship below 0 and nothing listed, count is 0. (0-1)/6+1 is
							// still 1, because Java integer division truncates toward zero.
							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				// The box ignores index here too, so gameState.moduleIndex is always 0.
				for (int index = 0; index < 3; index++) {
					if (this.touchX > gameState.coinPos[0] && this.touchY > gameState.coinPos[1]
							&& this.touchX < gameState.coinPos[0] + 80
							&& this.touchY < gameState.coinPos[1] + 80) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.moduleIndex = index;
						gameState.shipIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.play(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.moduleIndex >= 0) {
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count = 1;

							// Only owned alts are listed. count starts at 1 to cover the empty
							// entry.
							for (int item = 0; item < assets.lyPackCount; item++) {
								if (assets.lyPacks[item].available) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}

							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}
			}
		} else {
			// Any touch while a list is open resets the scroll offset.
			this.scrollOffset = 0.0F;
			if (gameState.pageCount > 1) {
				boolean changed = false;
				// Prev is tested only after the first page and next only before the last. With
				// page in range, the clamps never fire and the sound plays on each move.
				if (gameState.page > 0 && this.touchX > gameState.prevPos[0] && this.touchY > gameState.prevPos[1]
						&& this.touchX < gameState.prevPos[0] + gameState.prevPos[2]
						&& this.touchY < gameState.prevPos[1] + gameState.prevPos[3]) {
					gameState.page--;
					if (gameState.page < 0) {
						gameState.page = 0;
					} else {
						if (soundEnabled) {
							SoundManager.play(23, 1.0F);
						}
					}
					changed = true;
				}

				if (gameState.page < gameState.pageCount - 1 && this.touchX > gameState.nextPos[0]
						&& this.touchY > gameState.nextPos[1]
						&& this.touchX < gameState.nextPos[0] + gameState.nextPos[2]
						&& this.touchY < gameState.nextPos[1] + gameState.nextPos[3]) {
					gameState.page++;
					if (gameState.page >= gameState.pageCount) {
						gameState.page = gameState.pageCount - 1;
					} else {
						if (soundEnabled) {
							SoundManager.play(23, 1.0F);
						}
					}
					changed = true;
				}

				// Rebuild the visible list for the new page.
				if (changed) {
					for (int i = 0; i < 6; i++) {
						gameState.pageItems[i] = -2;
					}

					// Uses the same numbering as when the list was opened, so pageCount matches
					// the entries now shown.
					int count;
					if (gameState.weaponIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.weaponSlots[gameState.weaponIndex] >= 0) {
							if (gameState.page == 0) {
								gameState.pageItems[slot] = player.weaponSlots[gameState.weaponIndex];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < assets.weaponCount; item++) {
							if (assets.weapons[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.primaryCount; i++) {
									if (player.weaponSlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (assets.weapons[item].nextIndex >= 0) {
									if (assets.weapons[assets.weapons[item].nextIndex].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.shieldIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.fireModeSlots[gameState.shieldIndex] >= 0) {
							if (gameState.page == 0) {
								gameState.pageItems[slot] = player.fireModeSlots[gameState.shieldIndex];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < assets.fireModeCount; item++) {
							if (assets.fireModes[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.fireModeCount; i++) {
									if (player.fireModeSlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (assets.fireModes[item].nextIndex >= 0) {
									if (assets.fireModes[assets.fireModes[item].nextIndex].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.engineIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.skills[gameState.engineIndex] >= 0) {
							if (gameState.page == 0) {
								gameState.pageItems[slot] = player.skills[gameState.engineIndex];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < assets.gadgetCount; item++) {
							if (assets.gadgets[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.skillCount; i++) {
									if (player.skills[i] == item) {
										listed = false;
										break;
									}
								}

								if (assets.gadgets[item].nextIndex >= 0) {
									if (assets.gadgets[assets.gadgets[item].nextIndex].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.reactorIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.upgradeSlots[gameState.reactorIndex] >= 0) {
							if (gameState.page == 0) {
								gameState.pageItems[slot] = player.upgradeSlots[gameState.reactorIndex];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < assets.upgradeCount; item++) {
							if (assets.upgrades[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.upgradeCount; i++) {
									if (player.upgradeSlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (assets.upgrades[item].nextIndex >= 0) {
									if (assets.upgrades[assets.upgrades[item].nextIndex].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.shipIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = player.ship;
							slot = 1;
						} else {
							slot = 0;
						}
						count = 1;

						for (int item = 0; item < assets.shipCount; item++) {
							if (item != player.ship) {
								if (assets.ships[item].available || assets.ships[item].startsUnlocked) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.moduleIndex >= 0) {
						count = 0;
						int slot = 0;

						for (int item = 0; item < assets.lyPackCount; item++) {
							if (assets.lyPacks[item].available) {
								count++;
								if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
									gameState.pageItems[slot] = item;
									slot++;
								}
							}
						}
					} else {
						count = 0;
					}

					// After a page change, a row can be picked only once selectedSlot is set again.
					gameState.selectedSlot = -1;
					gameState.pageCount = (count - 1) / 6 + 1;
				}
			}

			// A row is picked only when the touch is inside it, the row equals selectedSlot, and it
			// holds an entry, not -2. Rows are listPos[2] tall and 400 wide, starting at
			// listPos[1].
			if (gameState.selectedSlot >= 0) {
				for (int row = 0; row < 6; row++) {
					if (this.touchX > gameState.listPos[0]
							&& this.touchY > gameState.listPos[1] + gameState.listPos[2] * row
							&& this.touchX < gameState.listPos[0] + 400
							&& this.touchY < gameState.listPos[1] + (row + 1) * gameState.listPos[2]
							&& gameState.selectedSlot == row && gameState.pageItems[row] > -2) {
						// The first sel field that is set decides the action. Each branch ends in
						// break, which leaves the row loop.
						if (gameState.weaponIndex >= 0) {
							// An unowned item with a non-empty name is not bought here. Its name
							// goes to pendingSku, the screen switches to 91, and the list stays
							// open.
							if (gameState.pageItems[row] >= 0) {
								if (!assets.weapons[gameState.pageItems[row]].owned) {
									if (!assets.weapons[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										pendingSku = assets.weapons[gameState.pageItems[row]].lookupKey.toString();
										storeNoticeShown = true;
										screenState = 91;
										break;
									}
								}
							}

							// A premium item without fullVersion switches to screen 7 with
							// returnScreen 9 and is not equipped.
							if (gameState.pageItems[row] >= 0) {
								if (assets.weapons[gameState.pageItems[row]].requiresFull) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							// Empties any slot holding this item's key, so the item sits in only
							// one slot before the chosen slot is overwritten. Picking -1 skips
							// this step and just empties the slot.
							for (int i = 0; i < player.primaryCount; i++) {
								if (player.weaponSlots[i] >= 0 && gameState.pageItems[row] >= 0) {
									if (player.weaponSlots[i] == assets.weapons[gameState.pageItems[row]].previousIndex) {
										player.weaponSlots[i] = -1;
									}
								}
							}

							player.weaponSlots[gameState.weaponIndex] = gameState.pageItems[row];
							// Buying happens on the first equip only. owned is set and cost is
							// taken from credits once, so later picks of the same item cost
							// nothing.
							if (gameState.pageItems[row] >= 0) {
								if (!assets.weapons[gameState.pageItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.play(2, 1.0F);
									}

									assets.weapons[gameState.pageItems[row]].owned = true;
									credits -= assets.weapons[gameState.pageItems[row]].price;
								} else if (soundEnabled) {
									SoundManager.play(18, 1.0F);
								}
							}

							// Clearing weaponIndex together with statsPage returns the next touch to
							// the slot view. refreshShip runs after every change, including
							// emptying a slot.
							gameState.weaponIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						if (gameState.shieldIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.fireModes[gameState.pageItems[row]].owned) {
									if (!assets.fireModes[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										pendingSku = assets.fireModes[gameState.pageItems[row]].lookupKey.toString();
										storeNoticeShown = true;
										screenState = 91;
										break;
									}
								}
							}

							if (gameState.pageItems[row] >= 0) {
								if (assets.fireModes[gameState.pageItems[row]].requiresFull) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							for (int i = 0; i < player.fireModeCount; i++) {
								if (player.fireModeSlots[i] >= 0 && gameState.pageItems[row] >= 0) {
									if (player.fireModeSlots[i] == assets.fireModes[gameState.pageItems[row]].previousIndex) {
										player.fireModeSlots[i] = -1;
									}
								}
							}

							player.fireModeSlots[gameState.shieldIndex] = gameState.pageItems[row];
							if (gameState.pageItems[row] >= 0) {
								if (!assets.fireModes[gameState.pageItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.play(2, 1.0F);
									}

									assets.fireModes[gameState.pageItems[row]].owned = true;
									credits -= assets.fireModes[gameState.pageItems[row]].price;
								} else if (soundEnabled) {
									SoundManager.play(18, 1.0F);
								}
							}

							gameState.shieldIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						if (gameState.engineIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.gadgets[gameState.pageItems[row]].owned) {
									if (!assets.gadgets[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										pendingSku = assets.gadgets[gameState.pageItems[row]].lookupKey.toString();
										storeNoticeShown = true;
										screenState = 91;
										break;
									}
								}
							}

							if (gameState.pageItems[row] >= 0) {
								if (assets.gadgets[gameState.pageItems[row]].requiresFull) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							for (int i = 0; i < player.skillCount; i++) {
								if (player.skills[i] >= 0 && gameState.pageItems[row] >= 0) {
									// As in the other categories, a slot is emptied when it holds
									// this item's previousIndex.
									if (player.skills[i] == assets.gadgets[gameState.pageItems[row]].previousIndex) {
										player.skills[i] = -1;
									}
								}
							}

							player.skills[gameState.engineIndex] = gameState.pageItems[row];
							if (gameState.pageItems[row] >= 0) {
								if (!assets.gadgets[gameState.pageItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.play(2, 1.0F);
									}

									assets.gadgets[gameState.pageItems[row]].owned = true;
									credits -= assets.gadgets[gameState.pageItems[row]].price;

								} else if (soundEnabled) {
									SoundManager.play(18, 1.0F);
								}
							}
							gameState.engineIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						if (gameState.reactorIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.upgrades[gameState.pageItems[row]].owned) {
									if (!assets.upgrades[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										pendingSku = assets.upgrades[gameState.pageItems[row]].lookupKey.toString();
										storeNoticeShown = true;
										screenState = 91;
										break;
									}
								}
							}

							if (gameState.pageItems[row] >= 0) {
								if (assets.upgrades[gameState.pageItems[row]].requiresFull) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							for (int i = 0; i < player.upgradeCount; i++) {
								if (player.upgradeSlots[i] >= 0 && gameState.pageItems[row] >= 0) {
									if (player.upgradeSlots[i] == assets.upgrades[gameState.pageItems[row]].previousIndex) {
										player.upgradeSlots[i] = -1;
									}
								}
							}

							player.upgradeSlots[gameState.reactorIndex] = gameState.pageItems[row];
							if (gameState.pageItems[row] >= 0) {
								if (!assets.upgrades[gameState.pageItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.play(2, 1.0F);
									}

									assets.upgrades[gameState.pageItems[row]].owned = true;
									credits -= assets.upgrades[gameState.pageItems[row]].price;
								} else if (soundEnabled) {
									SoundManager.play(18, 1.0F);
								}
							}

							gameState.reactorIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						if (gameState.shipIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.ships[gameState.pageItems[row]].unlocked) {
									if (!assets.ships[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										pendingSku = assets.ships[gameState.pageItems[row]].lookupKey.toString();
										storeNoticeShown = true;
										screenState = 91;
										break;
									}
								}
							}

							if (gameState.pageItems[row] >= 0) {
								if (assets.ships[gameState.pageItems[row]].requiresFull) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							// A zone that is owned but not available is left unchanged. break ends
							// the row loop with the list still open.
							if (gameState.pageItems[row] >= 0) {
								if (!assets.ships[gameState.pageItems[row]].available) {
									if (assets.ships[gameState.pageItems[row]].startsUnlocked) {
										break;
									}
								}
							}

							player.ship = gameState.pageItems[row];
							// Set on every zone pick, whether the zone is bought now or was bought
							// before.
							this.profileDirty = true;
							if (gameState.pageItems[row] >= 0) {
								if (!(assets.ships[gameState.pageItems[row]].unlocked)) {
									if (soundEnabled) {
										SoundManager.play(2, 1.0F);
									}

									assets.ships[gameState.pageItems[row]].unlocked = true;
									credits -= assets.ships[gameState.pageItems[row]].price;
								} else {
									if (soundEnabled) {
										SoundManager.play(18, 1.0F);
									}
								}
							}

							gameState.reactorIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						// Alts are never assigned here. A pick either shows the name or closes the
						// list.
						if (gameState.moduleIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.lyPacks[gameState.pageItems[row]].featured) {
									if (!assets.lyPacks[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.play(21, 1.0F);
										}

										pendingSku = assets.lyPacks[gameState.pageItems[row]].lookupKey.toString();
										storeNoticeShown = true;
										screenState = 91;
										break;
									}
								}
							}

							gameState.reactorIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							break;
						}
					}
				}

				// Runs after every pass over the rows, so even a touch that misses every row needs
				// a new hover before the next pick.
				gameState.selectedSlot = -1;
			}
		}

		// Cleared on every touch, so the loading set when a list opens stays true only for the
		// rest of this call.
		gameState.buttonPressed = false;
		loading = false;
		// Runs after the list handling, so gameState.statsPage already reflects this same touch. A
		// touch inside both a slot box and mapBackPos opens the list and cancels it straight away.
		if (this.touchX > gameState.mapBackPos[0] && this.touchY > gameState.mapBackPos[1]
				&& this.touchX < gameState.mapBackPos[0] + gameState.mapBackPos[2]
				&& this.touchY < gameState.mapBackPos[1] + gameState.mapBackPos[3]) {
			gameState.backPressed = false;
			if (gameState.statsPage) {
				for (int i = 0; i < 6; i++) {
					gameState.pageItems[i] = -2;
				}

				gameState.statsPage = false;
				gameState.weaponIndex = -1;
				gameState.shieldIndex = -1;
				gameState.engineIndex = -1;
				gameState.reactorIndex = -1;
				gameState.shipIndex = -1;
				gameState.moduleIndex = -1;
				gameState.page = 0;
				if (soundEnabled) {
					SoundManager.play(22, 1.0F);
				}
			} else if (!this.survivalMode) {
				gameState.selectedPlanet = -1;
				gameState.missionMapTipVisible = true;
				gameState.galaxyMapTipVisible = false;
				gameState.hangarTipVisible = false;
				gameState.missionBannerVisible = false;
				this.screenLoadPending = true;
				if (soundEnabled) {
					SoundManager.play(25, 1.0F);
				}

				screenState = 8;
			}
		}

		if (this.survivalMode) {
			if (!gameState.statsPage) {
				// Tested only while no list is open. survivalStage must be a valid index into
				// survivalLevels.
				if (gameState.confirmHover && this.touchX > gameState.confirmRect[0]
						&& this.touchY > gameState.confirmRect[1]
						&& this.touchX < gameState.confirmRect[0] + gameState.confirmRect[2]
						&& this.touchY < gameState.confirmRect[1] + gameState.confirmRect[3]) {
					gameState.selectedPlanet = this.survivalLevels[this.survivalStage];
					resetLevel();
					gameState.confirmHover = false;
				}

				if (gameState.cancelHover && this.touchX > gameState.cancelPos[0]
						&& this.touchY > gameState.cancelPos[1]
						&& this.touchX < gameState.cancelPos[0] + gameState.cancelPos[2]
						&& this.touchY < gameState.cancelPos[1] + gameState.cancelPos[3]) {
					// Cancel leaves cyclic mode and returns to screen 1, which is also the initial
					// screenState.
					this.survivalMode = false;
					if (soundEnabled) {
						SoundManager.play(25, 1.0F);
					}

					screenState = 1;
					gameState.cancelHover = false;
				}
			}
		}
	}
}
