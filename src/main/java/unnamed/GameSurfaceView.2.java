package unnamed;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import java.util.ArrayList;
import java.util.Calendar;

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
	
	public boolean[] flags = {true, true, true};
	
	private boolean fullVersion = false;
	
	private boolean databaseReady = false;
	
	private boolean rateFirstTime = true;

	private float fadeTimer = 0.0f;
	
	private boolean adTimerActive = false;
	
	private int adIntervalMs = 0;
	
	private boolean cyclicMode = false;
	private int cycleIndex = 0;
	
	private int bonusLevel = 0;
	
	private int difficulty = 1;
	
	private int[] confirmButtonPos = {0, 3, 4, 1, 2, 5, 6, 11, 10, 12, 8, 13, 14, 15, 17, 18, 19, 20, 21, 22, 24, 25, 26, 27, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39, 40, 42, 43, 44, 45, 47, 48, 49, 50, 51, 52, 53, 55, 56, 57, 58, 60, 61, 62, 63, 64, 65, 67, 68, 69, 70, 71, 73, 74, 75, 76, 77, 78, 79, 80, 82, 83, 84, 85, 87, 88, 89, 90, 91, 92, 94, 95, 96, 97, 98, 99, 100, 103, 104, 105, 102};
	
	boolean miscFlag = false;
	
	private long lastRunTime = 0;
	
	boolean needsRedraw = false;
	
	boolean adShown = true;
	
	boolean gameOver = true;
	
	boolean finished = true;
	
	int adCounter = 0;
	
	boolean restartRequested = true;
	
	private final int targetFps = 30;
	private final float maxZoom = 2.0f;
	private final int frameMs = 33;
	private final int maxRetries = 5;
	private long lastTick = 0;
	private int frameTicks = 0;
	private final float minScale = 1.0f;
	
	boolean paused = false;
	boolean exitPending = false;
	boolean isSelected = false;
	
	String statusText = "";
	
	int frameCount2 = 0;
	
	long startTime = 0;
	long elapsedTime = 0;
	float frameDelta = 0;
	
	private final boolean adsEnabled = true;
	
	private final int textureSize = 100;
	
	final float baseScale = 1.0f;
	
	float offsetY = 3;
	
	long elapsedTime2 =  0;
	long currentTime = 0;
	long lastFrameTime = 0;
	int fps = 0;
	int fpsSum = 0;
	int fpsSampleCount = 0;
	int lastFps = 0;
	int avgFps = 0;
	int averageFps = 0;
	
	private boolean needsReload = false;

	long transitionStart = 0;
	
	boolean running = true;
	
	boolean menuOpen = false;
	
	boolean menuLoaded = true;
	
	SharedPreferences[] prefs = new SharedPreferences[4];
	
	int currentProfile = 1;
	
	int[] profileIcons = {0, 0, 0};
	
	long[] lyDistances = {10000, 10000, 10000};
	
	int[] galaxiesCleared = {0, 0, 0};
	
	int[] missionsCleared = {0, 0, 0};
	
	long[] missionScores = {0, 0, 0};
	
	boolean[] chaosMode = {false, false, false};
	
	int columnCount = 0;

	int chaosPending = 0;
	
	boolean purchasePending = false;

	boolean canBuyBonus = false;
	
	final float itemScale = 2.0f;
	
	String codeInput = "";

	String codeMessage = "";
	
	Vibrator vibrator;

	final int buttonSlot = 12;
	
	boolean[] buttonHeld = {false, false, false, false, false, false, false, false, false, false, false, false};
	
	final String[] labels = {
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
	float scoreX = 1.0f;
	float scoreY = 1.0f;
		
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
	
	private float pulseOffset = 0.0f;	
	
	private int tapCount = 0;
	
	private boolean detailsHighlight = false;
	
	private float bonusOffsetX = 0.0f;
	
	private boolean bonusRequested = false;
	
	private final int[] chaosBtnPos = {0, 720, 80, 800};
	
	private final int[] adBtnPos = {80, 720, 160, 800};
	
	private final int[] rectChoice1 = {160, 720, 240, 800};
	
	private final int[] adTapPos = {240, 720, 320, 800};
	
	private final int[] promoPos = {320, 720, 400, 800};
	
	private final int[] codeBtnPos = {400, 720, 480, 800};
	
	private boolean[] buttonFlags = {false, false, false, false, false, false};
	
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
	
	ArrayList<Bullet> effectList = new ArrayList<Bullet>();
	
	ArrayList<Pickup> pickups = new ArrayList<Pickup>();
	
	ArrayList<Integer> deadEnemies = new ArrayList<Integer>();
	
	ArrayList<Integer> deadEnemyBullets = new ArrayList<Integer>();
	
	ArrayList<Integer> deadPlayerBullets = new ArrayList<Integer>();
	
	ArrayList<Integer> deadPickups = new ArrayList<Integer>();
	
	private boolean isBusy = false;
	
	private boolean isWaiting = false;
	
	private long lastTickTime = 0;
	
	private int pendingDamage = 0;

	private int pendingShield = 0;

	private int pendingHull = 0;
	
	private int heldSlot = -1;
	
	private int activeEvent = -1;
	
	private boolean chaosMode2 = false;
	
	DisplaySettings player = new DisplaySettings();
	
	long credits = 0;
	int lives = 0;
	long bestTime = 0;
	
	private int levelResId = 0;
    
	private int frameCount = 0;

	private boolean introShown = true;
	
	private boolean countdownActive = true;
	
	private long menuTimer = 0;
	
	private boolean hintVisible = true;
	
	private boolean frameLocked = false;
	
	private long intermissionTimer = 0;
	
	private float hazardTimer = 0.0f;
	
	private float shotTimer = 0.0f;
	
	private boolean bonusActive = false;
	
	private long flashEndTime = 0;
	
	private boolean freezeActive = false;
	
	private long bossTimer = 0;
	
	private boolean homingActive = false;
	
	private Bullet homingMissile = new Bullet();
	
	private boolean magnetActive = false;
	
	private long laserEnd = 0;
	
	private int[] laserOrigin = {0, 0};
	
	private boolean bombActive = false;
	
	private long bombEndTime = 0;
	
	private float rotateAngle = 0.0f;
	
	private boolean finalStage = false;
	
	private long rageUntil = 0;
	
	private float rageBonus = 0.0f;
	
	private boolean doubleSpeed = false;
	
	private long extraLifeEndTime = 0;
	
	private boolean bonusActive2 = false;
	
	private long blinkTimer = 0;
	
	private boolean bossActive = false;
	
	private Bullet bossShot = new Bullet();
	
	private boolean bossTurn = false;
	
	private int bossStep = 0;
	
	private int[][] bossPath = {
			{30, 80, 150, 210, 300, 330, 390, 430},
			{90, 170, 300, 370, 460, 550, 610, 690}
	};
	
	private int bossTargetX = 0;
	
	private int bossTargetY = 0;
	
	private int flashTimer = 0;
	
	private int pulseTimer2 = 0;
	
	private boolean multiShotActive = false;
	
	private long flashTimer2 = 0;

	private long multiShotStart = 0;
	
	private boolean levelCleared = false;
	
	private int speedBoost = 0;
	
	private long speedBoostEnd = 0;

	LevelData assets = new LevelData();
	
	ModuleInfo moduleInfo = new ModuleInfo();

	EntityDefinitions bubbleTypes = new EntityDefinitions();
    
	Config config = new Config();

	AnimationSet animDefs = new AnimationSet();

	MeshGroup atlas = new MeshGroup();
	
	private float scrollOffset = 0.0f;
	
	private boolean exitRequested = true;
	
	private boolean gameEnded = false;
	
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

	final String firstProductId = "Full_Version";
	final String alienShipKey = "Alienship_Purchased";
	final String keyLevel = "Pentafire_Purchased";
	final String keySound = "Wings_Purchased";
	final String fourthProductId = "Hexafire_Purchased";
	final String fifthProductId = "Primeship_Purchased";
	final String keyLives = "Rocket_Purchased";

	public final class SoundTask implements Runnable {
		private int soundId;

		public SoundTask(int soundId) {
			this.soundId = soundId;
		}

		@Override
		public final void run() {
			SoundManager.play(soundId, 1.0F);
		}
	}

	final class Pickup {
		public boolean active = false;
		public int type = -1;
		public float x = 0.0F;
		public float y = 0.0F;
		public long startTime = 0L;
		public long endTime = -1L;
		public int state = 0;

		private Pickup() {}
	}

	final class Bullet {
		public boolean active = false;
		public int type = 0;
		public float x = 0.0F;
		public float y = 0.0F;
		public float speedX = 0.0F;
		public float speedY = 0.0F;
		public float angle = 0.0F;
		public int damage = 0;
		public boolean hit = false;
		public int frame = 0;

		private Bullet() {}
	}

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
							if(adTimerActive) {
								adTimerActive = false;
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
						if(!assets.premiumFireUnlocked) {
							assets.premiumFireUnlocked = true;
							prefs[0].edit().putBoolean("Pentafire_Purchased", true).commit();
							assets.fireModes[12].available = true;
							saveProfile(0);
						}
					}

					boolean flag5 = inventory.getPurchase("starshipcommander_wings") != null;
					Log.d("BILLING", "User is " + (flag5 ? "UPGRADE1" : "NOT UPGRADE1"));
					if(flag5) {
						Log.i("BillingService", "SC Wing Commander purchased");
						if(!assets.premiumUpgradeUnlocked) {
							assets.premiumUpgradeUnlocked = true;
							prefs[0].edit().putBoolean("Wings_Purchased", true).commit();
							assets.upgrades[51].available = true;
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
							assets.fireModes[13].available = true;
							saveProfile(0);
						}
					}

					boolean flag7 = inventory.getPurchase("starshipcommander_rocket") != null;
					Log.d("BILLING", "User is " + (flag7 ? "SPEC1" : "NOT SPEC1"));
					if(flag7) {
						Log.i("BillingService", "SC Timewarp purchased");
						if(!assets.bonusUnlocked) {
							assets.bonusUnlocked = true;
							prefs[0].edit().putBoolean("Rocket_Purchased", true).commit();
							assets.gadgets[48].available = true;
							saveProfile(0);
						}
					}

					if( inventory.getPurchase("starshipcommander_ly5") != null) { /* 500,000 Light years */
						Purchase gpp = inventory.getPurchase("starshipcommander_ly5");
						{
							Log.d("BILLING", "We have it. Consuming it.");
							try {
								billing.consumeAsync(gpp, centerTouch);
							} catch (BillingHelper.BillingException e) {
								e.printStackTrace();
							}
						}
					} else if(inventory.getPurchase("starshipcommander_ly1k") != null) { /* 1 MILLION Light years */
						Purchase gpp = inventory.getPurchase("starshipcommander_ly1k");
						{
							Log.d("BILLING", "We have it. Consuming it.");
							try {
								billing.consumeAsync(gpp, centerTouch);
							} catch (BillingHelper.BillingException e) {
								e.printStackTrace();
							}
						}
					} else if(inventory.getPurchase("starshipcommander_ly2k") != null) { /* 2 MILLION Light years */
						Purchase gpp = inventory.getPurchase("starshipcommander_ly2k");
						{
							Log.d("BILLING", "We have it. Consuming it.");
							try {
								billing.consumeAsync(gpp, centerTouch);
							} catch (BillingHelper.BillingException e) {
								e.printStackTrace();
							}
						}
					}  else if(inventory.getPurchase("android.test.purchased") != null) { /* TEST PURCHASE */
						Purchase gpp = inventory.getPurchase("android.test.purchased");
						{
							Log.d("BILLING", "We have it. Consuming it.");
							try {
								billing.consumeAsync(gpp, centerTouch);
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
							billing.consumeAsync(purchase, centerTouch);
						} catch (BillingHelper.BillingException e) {
							e.printStackTrace();
						}
					} else if (purchase.sku.equals("starshipcommander_ly1k")) {
						Log.d("BILLING", "Purchase is 1m LY. Starting consumption.");
						try {
							billing.consumeAsync(purchase, centerTouch);
						} catch (BillingHelper.BillingException e) {
							e.printStackTrace();
						}
					} else if (purchase.sku.equals("starshipcommander_ly2k")) {
						Log.d("BILLING", "Purchase is 2m LY. Starting consumption.");
						try {
							billing.consumeAsync(purchase, centerTouch);
						} catch (BillingHelper.BillingException e) {
							e.printStackTrace();
						}
					} else if (purchase.sku.equals("android.test.purchased")) {
						Log.d("BILLING", "Purchase is test. Starting test consumption.");
						try {
							billing.consumeAsync(purchase, centerTouch);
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
							if(adTimerActive) {
								adTimerActive = false;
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
						if(!assets.premiumFireUnlocked) {
							assets.premiumFireUnlocked = true;
							prefs[0].edit().putBoolean("Pentafire_Purchased", true).commit();
							assets.fireModes[12].available = true;
							saveProfile(0);
						}
					} else if (purchase.sku.equals("starshipcommander_wings")) {
						Log.i("BillingService", "SC Wing Commander purchased");
						if(!assets.premiumUpgradeUnlocked) {
							assets.premiumUpgradeUnlocked = true;
							prefs[0].edit().putBoolean("Wings_Purchased", true).commit();
							assets.upgrades[51].available = true;
							saveProfile(0);
						}
					} else if (purchase.sku.equals("starshipcommander_hexafire")) {
						Log.i("BillingService", "SC Modulator purchased");
						if(!assets.starFireUnlocked) {
							assets.starFireUnlocked = true;
							prefs[0].edit().putBoolean("Hexafire_Purchased", true).commit();
							assets.fireModes[13].available = true;
							saveProfile(0);
						}
					} else if (purchase.sku.equals("starshipcommander_rocket")) {
						Log.i("BillingService", "SC Timewarp purchased");
						if(!assets.bonusUnlocked) {
							assets.bonusUnlocked = true;
							prefs[0].edit().putBoolean("Rocket_Purchased", true).commit();
							assets.gadgets[48].available = true;
							saveProfile(0);
						}
					}
				}
			}
		}
	};
    
	BillingHelper.MissionInfo centerTouch = new BillingHelper.MissionInfo() {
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
      
	  	scoreX = screenWidth / textureMaxW;
	  	scoreY = screenHeight / textureMaxH;
      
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
      
		lastRunTime = daysBetween(pastRun, calendar);
        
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
	  				buttonHeld[i] = false;
	  			}
	  		} else if(Integer.valueOf(strPromo.substring(i, i+1)) == 1) {
	  			if(i < 12) {
	  				buttonHeld[i] = true;
	  			}
	  		}
	  	}

	  	prefs[1] = context.getSharedPreferences("Profile1", 0);
	  	prefs[2] = context.getSharedPreferences("Profile2", 0);
	  	prefs[3] = context.getSharedPreferences("Profile3", 0);

	  	int curVer = prefs[0].getInt("Version", 100);

		if(curVer < 103) { // Version conversion coming from older versions!
      
			// 103 converts Profiles:
      
			String sString = "";
			String shopData = "";
      
			for(int i = 1; i <= 3; i++) {
				shopData = prefs[i].getString("SpaceShip_Shop", sString);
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
}
