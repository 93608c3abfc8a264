package unnamed;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A GL surface view that also implements the renderer interface. Bullet, Enemy and Pickup are
 * non-static inner classes, so each one holds a reference to the view that made it and can only be
 * created through an instance of this class.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

	/**
	 * Fields marked final with no initializer must be assigned exactly once while the view is
	 * built. They cannot be changed later.
	 */
	final float baseScale;
	 float offsetY;
	 
	 
	 private boolean needsReload;
	 long transitionStart;
	
	boolean running;
	
	public boolean flags[];
	
	
	 int currentProfile;
	  final  String firstProductId;
	  final  String alienShipKey;
	 final   String keyLevel;
	 final   String keySound;
	 final   String fourthProductId;
	 final   String fifthProductId;
	
	  final String keyLives;

	 /**
	  * These fields are static, so every instance of the view shares them. They also keep their
	  * values when the view is recreated while the process lives, and resetting game state means
	  * assigning them explicitly.
	  */
	 private static int flagLevel = 1;
	    boolean menuLoaded;
	int fps;

	private static boolean bannerVisible = false;
	private static boolean soundOn = false;

	private  static boolean  debugMode = false;
	private static boolean  purchaseDone = false;
	private static boolean tutorialDone = false;

	private static int launchCount = 0;
	

	  SharedPreferences[] prefs;
	TextRenderer text,textBox;
	
	 public  BillingHelper billing;
	
	private Sprite digitsA,digitsB,buttonSprite,arrowSprite,emptySlot,coinSprite
	,barLeft,barRight,bigIcon,bannerSprite,lyBannerA,chaosButton,lockIcon;

	private final boolean fullVersionFlag;
	
	
	private final  boolean debugFlag;
	

	private  float touchX,touchY;
	private float lastRawX, lastRawY;

	
	
	private boolean fullVersion;

	private boolean databaseReady;

	private boolean rateFirstTime;

	
	
	private float fadeTimer;
	private boolean adTimerActive;
	private int adIntervalMs;
	private boolean cyclicMode;
	private int cycleIndex;
	private int bonusLevel;
	private int difficulty;
	private int[] confirmButtonPos;

	
	
	boolean promoShown;

	private long lastRunTime;

	boolean needsRedraw;



	  boolean adShown,gameOver,finished;

	int adCounter;
	
	

	 boolean restartRequested;



	boolean  paused;
	
	
	
	boolean exitPending;

	boolean isSelected;

	String statusText;
	
	long startTime;

	
	
	long elapsedTime;
	
	float frameDelta;
	boolean soundEnabled;

	
	
	boolean nextFlag;
	float scoreX;
	float scoreY;

    long elapsedTime2;
	private float backdropY;
	private ScrollingBackground mainBackground;
	
	
	
	private Sprite backdrop;
	float backdropScale;
	boolean showBackdrop;
	
	 GameMenu gameState;
	
	
	long currentTime ,lastFrameTime;
	
	int fpsSum,fpsSampleCount,lastFps;
	
	float  avgFps;
	
	float averageFps;
	
	final float labelScale;
	
	
	Vibrator vibrator;
	
	
	float volume;
	
   ArrayList<Enemy> enemies ;
	ArrayList<Bullet> bullets ;
	 ArrayList<Bullet> effectList ;
	ArrayList<Pickup> pickups ;
	
	/**
	 * These lists hold boxed Integers. Calling remove with an int argument removes by position,
	 * while remove with an Integer removes the first equal value, and mixing the two changes which
	 * entry goes.
	 */
	ArrayList<Integer> deadEnemies;
	ArrayList<Integer> deadEnemyBullets;
	ArrayList<Integer> deadPlayerBullets;
	ArrayList<Integer> deadPickups;
	 
	
	private boolean isBusy;
	


	private boolean dragging;



	private long lastTickTime;

	final class Bullet {
		public boolean active;
		public int kind;
		public float angle;
		public float x;
		public float y;
		public float bottom;
		public float alpha;
		public int frame;
		
		public boolean done;
		public int index;
		
		
		/**
		 * The constructor is private, so only this class and its members can create bullets. Every
		 * field starts cleared and active is false, so a new bullet does nothing until it is
		 * filled in.
		 */
		private Bullet(){
			this.active = false;
			this.kind = 0;
			this.angle = 0;
			this.x = 0;
			this.y = 0;
			
			
			this.bottom = 0;
			this.alpha = 0;
			this.frame = 0;
			this.done = false;
			this.index = 0;
			
			
		}
		
	}
	
	final class Enemy {
		public boolean active;
		public int level;
		public int count;
		public boolean dead;
		public boolean frozen;
		
		public float speed;
		public float y;
		
		public float velocityX;
		public float velocityY;
		
		public boolean visible;
		public int frame;
		public int count2;
		
		public long spawnTime;
		
		public int ammo;
		public int ammoMax;
		
		
		public long lastHitTime;
		
		
		
		public float alpha;
		
		public long hitTime;

		private boolean invulnerable;

		long elapsed;

		private int[] bounds;

		private float scale;
		
		/**
		 * Unlike the other flags, visible starts true and scale starts at 1, so a new enemy draws
		 * at full size once activated. Each enemy gets its own two-element bounds array, so
		 * writing one enemy's bounds never changes another's.
		 */
		private Enemy(){
			 this.active=false;
			 this.level=0;
			 this.count=0;
			 this.dead=false;
			 this.speed=0;
			 this.y=0;
			 this.velocityX=0;
			 this.velocityY=0;
			 this.visible=true;
			 this.frame=0;
			 this.count2=0;
			 this.spawnTime=0;
			 this.ammo=0;
			 this.ammoMax=0;
			 this.lastHitTime=0;
			 this.frozen= false;
			 this.alpha=0;
			 this.hitTime=0;
			 
			 this.invulnerable= false;
			 this.elapsed=0;
			 this.bounds= new int[]{0, 0};
			 this.scale=1;
			 
			 
			 
		}
		
	}
	
	
	final class Pickup {
		public boolean active;
		public int typeIndex;
		public float x;
		public float y;
		public long startTime;
		public long endTime;
		public int count;
	
		/**
		 * Starts with typeIndex and endTime at -1 rather than 0, so a fresh pickup can be told
		 * apart from one holding type 0 or an end time of 0. Code that checks these must test for
		 * -1, not for zero.
		 */
		private Pickup(){
			this.active = false;
			this.typeIndex = -1;
			this.x = 0;
			this.y = 0;
			this.startTime = 0;
			this.endTime = -1;
			this.count = 0;
		}
	
	}

	
	private int pendingDamage;

	private int pendingShield;

	private int pendingHull;

	private int heldSlot;
    
    
    
	private  int activeEvent;
	private boolean eventPending;
	int chaosMode;

	DisplaySettings player ;
	
	long credits;
	
	int lives ;
	
	

	long bestTime;
	
	LevelData assets;
  	
  	ModuleInfo moduleInfo;
	Level bubbleTypes;
  	
  	Config config;
	
  	AnimationSet animDefs;
	
  	 MeshGroup atlas ;
  	 
  	 float fontScale;
  	float fontScaleY;

	
	  
  	 
	
	float textAlpha;



	 int screenWidth;
	 int screenHeight;
	 


	 String[] debugLines;

	 
	 public  Context context;
	 
	private final boolean adsEnabled;
    
     BillingHelper.InventoryListener  inventoryListener;
	   

	 BillingHelper.BillingListener purchaseListener;

	 BillingHelper.SetupListener setupListener;

	private int levelResId;
	private int frameCount;
	private boolean introShown;
	private boolean countdownActive;
	private long menuTimer;
	private boolean hintVisible;
	private boolean frameLocked;
	private long intermissionTimer;
	private float hazardTimer;
	private float shotTimer;
	private boolean bonusActive;
	private long flashEndTime;
	private boolean freezeActive;
	private long bossTimer;
	private boolean homingActive;
	private Bullet homingMissile;
	private boolean magnetActive;
	private long laserEnd;
	private int[] laserOrigin;
	private boolean bombActive;
	private long bombEndTime;
	private float rotateAngle;
	private boolean finalStage;
	private long rageUntil;
	private float rageBonus;
	private boolean doubleSpeed;
	private long extraLifeEndTime;
	private boolean bonusActive2;
	private long blinkTimer;
	private boolean bossActive;
	private Bullet bossShot;
	private boolean bossTurn;
	private int bossStep;
	private int[][] bossPath;
	private int bossTargetX;
	private int bossTargetY;
	private int flashTimer;
	private int pulseTimer2;
	private boolean multiShotActive;
	private long flashTimer2;
	private long multiShotStart;
	private boolean levelCleared;
	private int speedBoost;
	private long speedBoostEnd;
	private float scrollOffset;

	private boolean exitRequested;

	private boolean gameEnded;

	private boolean entitiesDirty;

	private boolean profileDirty;

	private final int minApiLevel;
	 private int activePointerId;

	private final float maxScale;

	private Handler handler;

	private float pulseTimer;

	private boolean bonusButtonActive;

	private float pulseOffset;

	private int tapCount;

	private boolean detailsHighlight;

	private float cdX;

	private boolean bonusRequested;

	private final int[] chaosBtnPos;

	private final int[] adBtnPos;

	private final int[] rectChoice1;

	private final int[] adTapPos;

	private final int[] promoPos;

	private final int[] codeBtnPos;

	private boolean[] buttonFlags;

	private boolean anyRectPressed;

	private final int[] musicIds;
	
	private final int[] vibrationPatterns;


	private final int  textureMaxW;
	
	private final int textureMaxH;
	
	
	
	private final float fadeSpeed;
	
	private final int levelCount;
	
	private final float speedScale;
	
	private final int maxCombo;
	
	final int rowCount;
	
	private int bonusCount;

	private long lastTick;

	private final int buttonSlot;
	
	 boolean[] buttonHeld;
	
	final String[] labels;

	private final int  textureSize;

	int[] profileLevels;
	long[] profileTimes;
	int[] profileScores;
	int[] profileCoins;
	long[] profileDates;
	boolean[] profileUnlocked;

	int selectedProfile;
	int selectedLevel;

	boolean musicEnabled;
	boolean vibrationEnabled;

	String titleText;
	String messageText;

	int[] hudPosition;
	boolean hudVisible;

	public MediaPlayer mediaPlayer;
	
	private Calendar calendar;
	

}
