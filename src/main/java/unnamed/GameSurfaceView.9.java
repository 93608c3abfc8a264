package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import java.util.ArrayList;
import java.util.Calendar;
import javax.microedition.khronos.opengles.GL10;

/**
 * The view is its own GL renderer. The static screenState selects which screen onDrawFrame draws,
 * and a screen change is just an assignment to it.
 */
public final class GameSurfaceView extends GLSurfaceView implements
		GLSurfaceView.Renderer {
	/**
	 * Screen id read by the onDrawFrame switch. It starts at the main menu (1).
	 */
	private static int screenState = 1;

	private static boolean soundEnabled = false;
	private static boolean musicOn = false;
	private static boolean animationOn = false;
	private static boolean vibrationOn = false;
	private static boolean keepScreenOn = false;
	private static int resolution = 0; // 0 = high 1 = low

	TextRenderer text;
	TextRenderer textBox;
	public BillingHelper billing;
	private float touchX;
	private float touchY;
	private Sprite digitsA;
	private Sprite digitsB;
	private Sprite buttonSprite;
	private Sprite arrowSprite;
	private Sprite emptySlot;
	private Sprite coinSprite;
	private Sprite barLeft;
	private Sprite barRight;
	private Sprite bannerSprite;
	private Sprite lyBannerA;
	private Sprite chaosButton;
	private Sprite lockIcon;
	private final boolean debugFlag;
	public boolean[] flags;
	private boolean fullVersion;
	private boolean rateFirstTime;
	private float fadeTimer;
	private boolean adTimerActive;
	private int adIntervalMs;
	private int cycleIndex;
	private int bonusLevel;
	private int[] confirmButtonPos;
	private long lastRunTime;
	boolean needsRedraw;
	boolean adShown;
	boolean gameOver;
	boolean finished;
	int adCounter;
	boolean restartRequested;
	private final int targetFps;
	private final float maxZoom;
	private final int frameMs;
	private final int maxRetries;
	private long lastTick;
	private int frameTicks;
	boolean paused;
	boolean exitPending;
	boolean isSelected;
	String statusText;
	int frameCount2;
	long startTime;
	long elapsedTime;
	float frameDelta;
	private final boolean adsEnabled;
	private final int textureSize;
	final float baseScale;
	float offsetY;
	long elapsedTime2;
	long currentTime;
	long lastFrameTime;
	int fps;
	int fpsSum;
	int fpsSampleCount;
	int lastFps;
	int avgFps;
	int averageFps;
	private boolean needsReload;
	long transitionStart;
	boolean running;
	boolean menuOpen;
	boolean menuLoaded;
	SharedPreferences[] prefs;
	int currentProfile;
	int[] profileIcons;
	long[] lyDistances;
	int[] galaxiesCleared;
	int[] missionsCleared;
	long[] missionScores;
	boolean[] chaosMode;
	int columnCount;
	int chaosPending;
	boolean purchasePending;
	boolean canBuyBonus;
	final float itemScale;
	String codeInput;
	String codeMessage;
	final int buttonSlot;
	boolean[] buttonHeld;
	final String[] labels;
	private final int[] vibrationPatterns;
	private final int textureMaxW;
	private final int textureMaxH;
	float scoreX;
	float scoreY;
	private float backdropY;
	boolean loading;
	private ScrollingBackground mainBackground;
	private Sprite backdrop;
	float backdropScale;
	boolean showBackdrop;
	private float pulseTimer;
	private boolean bonusButtonActive;
	private float pulseOffset;
	private int tapCount;
	private boolean detailsHighlight;
	private float bonusOffsetX;
	private boolean bonusRequested;
	private final int[] chaosBtnPos;
	private final int[] adBtnPos;
	private final int[] rectChoice1;
	private final int[] adTapPos;
	private final int[] promoPos;
	private final int[] codeBtnPos;
	private boolean[] buttonFlags;
	private boolean anyRectPressed;
	GameMenu gameState;
	private final int[] musicIds;
	float volume;
	ArrayList<Enemy> enemies;
	ArrayList<Bullet> bullets;
	private int pendingShield;
	private int pendingHull;
	private int heldSlot;
	private int activeEvent;
	private boolean chaosMode2;
	DisplaySettings player;
	long credits;
	int lives;
	private boolean hintVisible;
	private boolean frameLocked;
	LevelData assets;
	EntityDefinitions bubbleTypes;
	Config config;
	MeshGroup atlas;
	private boolean exitRequested;
	private boolean gameEnded;
	private boolean entitiesDirty;
	private boolean profileDirty;
	float textAlpha;
	String[] debugLines;
	final String firstProductId;
	final String alienShipKey;
	final String keyLevel;
	BillingHelper.InventoryListener inventoryListener;
	BillingHelper.BillingListener purchaseListener;
	BillingHelper.SetupListener setupListener;
	public Context context;
	private Handler handler;
	public MediaPlayer musicPlayer;
	Vibrator vibrator;
	private Calendar calendar;

	// Plays the given sound at full volume
	public final class SoundTask implements Runnable {
		private int soundId;

		public SoundTask(int soundId) {
			this.soundId = soundId;
		}

		@Override
		public final void run() {
			SoundManager.playSound(soundId, 1.0f);
		}
	}

	/**
	 * Mutable shot record. The private constructor means only this view creates instances.
	 */
	final class Bullet {
		public boolean active = false;
		public int sprite = 0;
		public float angle = 0.0f;
		public float x = 0.0f;
		public float y = 0.0f;
		public float velocityX = 0.0f;
		public float velocityY = 0.0f;
		public int damage = 0;
		public boolean piercing = false;
		public int damageType = 0;

		private Bullet() {
		}
	}

	/**
	 * Mutable pickup record. type -1 and removeTime -1 are the defaults before use.
	 */
	final class Pickup {
		public boolean active = false;
		public int type = -1;
		public float x = 0.0f;
		public float y = 0.0f;
		public long expireTime = 0L;
		public long removeTime = -1L;
		public int frame = 0;

		private Pickup() {
		}
	}

	/**
	 * Mutable enemy record, created only by this view.
	 */
	final class Enemy {
		public boolean active = false;
		public int type = 0;
		public int deathFrame = 0;
		public boolean killed = false;
		public float x = 0.0f;
		public float y = 0.0f;
		public float velocityX = 0.0f;
		public float velocityY = 0.0f;
		public boolean retarget = true;
		public int hitPoints = 0;
		public int armor = 0;
		public long lastRegenTime = 0L;
		public int path = 0;
		public int pathStep = 0;
		public long lastShotTime = 0L;
		public boolean marked = false;
		public float rotation = 0.0f;
		public long hitFlash = 0L;
		private boolean firingLaser = false;

		long nextLaserTime = 0L;
		private int[] laserPosition = { 0, 0 };
		private float speedFactor = 1.0f;

		private Enemy() {
		}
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
			// While paused, elapsedTime2 stays frozen. Timers keyed to it (cooldowns, pulse
			// deadlines, the intro clock) stop, but frameDelta-driven animations keep running.
			if (!paused) {
				elapsedTime2 = currentTime;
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
				fadeTimer += frameDelta;

				if (screenState != 10 && screenState != 108
						&& screenState != 102) {
					// Menu screens: message 1 is sent once fadeTimer passes adIntervalMs + 10 s.
					// Message 0 is sent after adIntervalMs + 45 s. For example, with adIntervalMs
					// = 4000 the messages go out after 14 s and 49 s. adTimerActive makes sure
					// each message goes out only once per cycle.
					if (fadeTimer > adIntervalMs + 10000 && !adTimerActive) {
						adTimerActive = true;
						Log.w("Ads", "Msg 1 sent.");
						if (handler != null)
							handler.sendEmptyMessage(1);
					} else if (fadeTimer > adIntervalMs + 45000 && adTimerActive) {
						adTimerActive = false;
						Log.w("Ads", "Msg 0 case 1 sent.");
						if (handler != null)
							handler.sendEmptyMessage(0);
						fadeTimer = 0;
						// Picks the next offset at random between 0 and 10000 ms, so cycles do not
						// line up.
						adIntervalMs = (int) (Math
								.ceil(Math.random() * 10000));
					} else if (fadeTimer <= adIntervalMs + 10000
							&& adTimerActive) {
						adTimerActive = false;
						Log.w("Ads", "Msg 0 case 2 sent.");
						if (handler != null)
							handler.sendEmptyMessage(0);
						adIntervalMs = (int) (Math.ceil(Math.random() * 10000));
					}
				} else if (screenState == 108 && !adTimerActive) {
					adTimerActive = true;
					if (handler != null)
						handler.sendEmptyMessage(2);
				} else if ((screenState == 10 || screenState == 102)
						&& tapCount > 0 && !adTimerActive) {
					adTimerActive = true;
					if (handler != null)
						handler.sendEmptyMessage(2);
				} else if (screenState == 10 && tapCount <= 0 && adTimerActive) {
					adTimerActive = false;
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
				textBox.setColor(1f, 1f, 1f, textAlpha);

				if (soundEnabled) {
					gameState.soundOnSprite
							.draw(gl, gameState.soundPos[0], gameState.soundPos[1]);
					textBox.draw(gl, "Sound is ON.", 150, 80);
				} else {
					gameState.soundOffSprite.draw(gl, gameState.soundPos[0],
							gameState.soundPos[1]);
					textBox.draw(gl, "Sound is OFF.", 150, 80);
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
					textBox.draw(
							gl,
							"Music volume is "
									+ Integer.toString((int) (volume * 10))
									+ ".", 150, 150);
				} else {
					gameState.musicOffSprite.draw(gl, gameState.musicPos[0],
							gameState.musicPos[1]);
					textBox.draw(gl, "Music is OFF.", 150, 150);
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
					textBox.draw(gl, "Vibration is ON.", 150, 260);
				} else {
					gameState.vibrateOffSprite.draw(gl, gameState.vibratePos[0],
							gameState.vibratePos[1]);
					textBox.draw(gl, "Vibration is OFF.", 150, 260);
				}

				if (gameState.vibrateHover)
					gameState.highlightSprite.draw(gl, gameState.vibratePos[0],
							gameState.vibratePos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);

				if (resolution == 0) {
					gameState.textureHighSprite.draw(gl, gameState.texturePos[0],
							gameState.texturePos[1]);
					textBox.draw(gl, "Texture mode is HIGH.", 150, 335);
					textBox.draw(gl, "480x800 or above.", 150, 360);
				} else {
					gameState.textureLowSprite.draw(gl, gameState.texturePos[0],
							gameState.texturePos[1]);
					textBox.draw(gl, "Texture mode is LOW.", 150, 335);
					textBox.draw(gl, "320x480 or below.", 150, 360);
				}

				if (gameState.texturePressed)
					gameState.highlightSprite.draw(gl, gameState.texturePos[0],
							gameState.texturePos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				// details setting
				if (animationOn) {
					gameState.detailsOnSprite.draw(gl, gameState.detailsPos[0],
							gameState.detailsPos[1]);
					textBox.draw(gl, "Details are ENABLED.", 150, 425);
					textBox.draw(gl, "Animations, shadows, etc.", 150, 450);
				} else {
					gameState.detailsOffSprite.draw(gl, gameState.detailsPos[0],
							gameState.detailsPos[1]);
					textBox.draw(gl, "Details are DISABLED.", 150, 425);
					textBox.draw(gl, "Animations, shadows, etc.", 150, 450);
				}

				if (gameState.detailsHover)
					gameState.highlightSprite.draw(gl, gameState.detailsPos[0],
							gameState.detailsPos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				// Keep screen on

				if (keepScreenOn) {
					gameState.keepScreenOnSprite.draw(gl, gameState.keepScreenPos[0],
							gameState.keepScreenPos[1]);
					textBox.draw(gl, "Keep screen mode is ON.", 150, 530);
				} else {
					gameState.keepScreenOffSprite.draw(gl, gameState.keepScreenPos[0],
							gameState.keepScreenPos[1]);
					textBox.draw(gl, "Keep screen mode is OFF.", 150, 530);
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
					textBox.setColor(1f, 1f, 1f, textAlpha);
					textBox.draw(gl, "Please wait while loading...", 120,
							340);
				}

				// Textures are reloaded at the chosen resolution here because GL calls need the
				// render thread's context. loading is cleared once the reload is done.
				if (needsReload) {
					needsReload = false;
					assets.release(gl);
					assets.loadShips(gl, context, resolution);
					loading = false;
				}

				break;
			case 1:
			case 101:
				// The old menu background is released before loading the one that matches
				// chaosMode2.
				if (purchasePending) {
					purchasePending = false;
					gameState.layout.menuBackground.release(gl);
					if (chaosMode2) {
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
				if (restartRequested && musicOn) {
					restartRequested = false;
					if (!musicPlayer.isPlaying())
						loadMusic(musicIds[0], true);
				}
				gameState.layout.menuBackground.draw(gl, 0f, 0f);
				for (int i = 0; i < 10; i++) {
					if (!gameState.layout.itemSelected[i]) {
						if (i == 0 && chaosMode2) {
							gameState.layout.firstItemSprite.draw(gl,
									gameState.layout.itemPositions[0][0],
									gameState.layout.itemPositions[0][1]);
						} else {
							gameState.layout.itemSprites[i].draw(gl,
									gameState.layout.itemPositions[i][0],
									gameState.layout.itemPositions[i][1]);
						}
					} else {
						if (i == 0 && chaosMode2) {
							gameState.layout.firstItemSprite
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
					gameState.titleSprite.draw(gl, gameState.layout.itemPositions[1][0]
							- 5, gameState.layout.itemPositions[1][1]);
				}
				// pulsing bonus icon
				if (bonusButtonActive) {
					// Brightness from (150 - pulseTimer) / 100, capped at 1. It stays at 1 for
					// the first half of the cycle, then fades to 0.5. For example, an offset of 80
					// gives 0.7. A full cycle takes about 1000 ms.
					float cs2 = ((150 - pulseTimer) / 100);
					if (cs2 > 1) {
						cs2 = 1;
					}
					bannerSprite.draw(gl, 45f, 516f, cs2, cs2, cs2, cs2);
					pulseTimer += frameDelta / 10;
					if (pulseTimer >= 100) {
						pulseTimer = 0;
					}
				}
				// planet anim
				if (animationOn && !exitPending) {
					if (gameState.pulseDeadline < elapsedTime2) {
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
							int fb2 = (int) Math.ceil(Math.random() * 100) / 20;
							if (fb2 >= 5) {
								fb2 = 4;
							}
							if (fb2 == gameState.pulseIdx && ++fb2 > 4) {
								fb2 = 0;
							}
							gameState.pulseIdx = fb2;
							gameState.pulseDeadline = elapsedTime2 + 1000;
						}
					}
				}
				// exit dialog
				if (exitPending) {
					gameState.panelSprite.draw(gl, 40f, 200f, .7f, .7f, .7f, .7f,
							4f, 2f);
					gameState.headerSprite.draw(gl, 0f, 184f);
					textBox.draw(gl, "Are you sure you want to quit?", 60,
							220);
					if (!gameState.quitPressed) {
						gameState.quitButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1]);
					} else {
						gameState.quitButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!gameState.okPressed) {
						gameState.okButton.draw(gl, gameState.okPos[0], gameState.okPos[1]);
					} else {
						gameState.okButton.draw(gl, gameState.okPos[0], gameState.okPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				break;
			case 2: {
				// NODE SELECTION MENU BACKGROUND
				gameState.layout.menuBackgroundAlt.draw(gl, 0f, 0f);
				if (animationOn) {
					if (gameState.pulseDeadline < elapsedTime2) {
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
							int fb2 = (int) (Math.ceil(Math.random() * 100) / 12.5);
							if (fb2 >= 7) {
								fb2 = 7;
							}
							if (fb2 == gameState.arrowIdx && ++fb2 > 7) {
								fb2 = 0;
							}
							gameState.arrowIdx = fb2;
							gameState.pulseDeadline = elapsedTime2 + 3000;
						}
					}
				}
				// NODE MENU ARROWS AND NODES
				for (int i = 0; i < 16; i++) {
					// Labels show for nodes with state above 0, plus node 15 always. Nodes below
					// state 2 are drawn dimmed.
					if (gameState.nodes[i].state > 0 || i == 15) {
						if (gameState.nodes[i].state < 2)
							text.setColor(0.5f, 0.5f, 0.5f, 0.5f);
						text.draw(gl, gameState.nodes[i].label,
								gameState.nodes[i].pos[0], gameState.nodes[i].pos[1]);
						text.setColor(1f, 1f, 1f, 1f);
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
				if (gameState.hoverNode >= 0) {
					int nodeId = gameState.hoverNode;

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
					int ipx = gameState.iconPos[0];
					int ipy = gameState.iconPos[1];

					gameState.nodeIcon.draw(gl, labelX - 27, labelY - 19);
					textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
					if (gameState.nodes[nodeId].state == 1) { // Locked, needs unlock
						if (gameState.nodes[nodeId].bonus
								&& !gameState.nodes[nodeId].boss)
							textBox.draw(gl, gameState.nodes[nodeId].label
									+ " (Bonus)", labelX, labelY);
						else if (gameState.nodes[nodeId].boss
								&& !gameState.nodes[nodeId].bonus)
							textBox.draw(gl, gameState.nodes[nodeId].label
									+ " (Boss)", labelX, labelY);
						else if (gameState.nodes[nodeId].boss
								&& gameState.nodes[nodeId].bonus)
							textBox.draw(gl, gameState.nodes[nodeId].label
									+ " (Bonus, Boss)", labelX, labelY);
						else
							textBox.draw(gl, gameState.nodes[nodeId].label,
									labelX, labelY);
						// Locked galaxies show slotCount - 1 as their level count.
						textBox.draw(
								gl,
								gameState.levelPrefix
										+ Integer
												.toString(gameState.nodes[nodeId].slotCount - 1),
								labelX, labelY + 23);
						// A full-game requirement is shown before the cost. The cost turns red
						// when credits are short.
						if (gameState.nodes[nodeId].requiresFull && !fullVersion) {
							textBox.setColor(1.0f, 0.6f, 0.0f, textAlpha);
							textBox.draw(gl, "Requires Full Game to unlock",
									labelX, labelY + 46);
							textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						} else if (credits < gameState.nodes[nodeId].cost) {
							textBox.setColor(1.0f, 0.3f, 0.3f, textAlpha);
							textBox.draw(gl,
									"Unlock Cost: "
											+ formatNumber(
													(long) gameState.nodes[nodeId].cost,
													false)
											+ gameState.currencySuffix, labelX,
									labelY + 46);
						} else {
							textBox.draw(gl,
									"Unlock Cost: "
											+ formatNumber(
													(long) gameState.nodes[nodeId].cost,
													false)
											+ gameState.currencySuffix, labelX,
									labelY + 46);
						}
						textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						if (!gameState.upgradeFocused) {
							gameState.buyButton.draw(gl, ipx, ipy);
						} else {
							gameState.buyButton.draw(gl, ipx, ipy, 0.6f, 1.0f,
									0.7f, 1.0f);
						}
					} else if (gameState.nodes[nodeId].state == 2) { // Unlocked
						textBox.draw(gl, gameState.nodes[nodeId].label, labelX,
								labelY);
						int levelsDone = 0;
						long nodeBestRun = 0;
						for (int i2 = 0; i2 < gameState.nodes[nodeId].slotCount; i2++) {
							// A planet counts as accomplished at level 2 or higher, and only those
							// add their best run to the total.
							if (gameState.planets[gameState.nodes[nodeId].slotIds[i2]].level >= 2) {
								levelsDone++;
								nodeBestRun += (long) gameState.planets[gameState.nodes[nodeId].slotIds[i2]].bestRun;
							}
						}
						if (levelsDone == gameState.nodes[nodeId].slotCount - 1)
							textBox.setColor(0.3f, 1.0f, 0.3f, textAlpha);
						int totalLvlCnt = gameState.nodes[nodeId].slotCount - 1;
						// Galaxy 0 lists one fewer mission when planet 9 has kind 0 or below. The
						// profile screen applies the same rule (92 or 91).
						if (nodeId == 0 && gameState.planets[9].kind <= 0)
							totalLvlCnt -= 1;
						textBox.draw(gl,
								"Accomplished " + Integer.toString(levelsDone)
										+ gameState.accomplishedSep
										+ Integer.toString(totalLvlCnt),
								labelX, labelY + 23);
						textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						textBox.draw(gl,
								"Best Run: "
										+ formatNumber(nodeBestRun, false)
										+ gameState.currencySuffix, labelX,
								labelY + 46);
						if (!gameState.upgradeFocused) {
							gameState.playButton.draw(gl, ipx, ipy);
						} else {
							gameState.playButton.draw(gl, ipx, ipy, 0.6f, 1.0f,
									0.7f, 1.0f);

							// Fires once per pending flag, while the play button is held in the
							// free version. The counter is stored under "LB_AD".
							if (finished && !fullVersion) {
								finished = false;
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
					gameState.backButton.draw(gl, gameState.lyPos[0], gameState.lyPos[1]);
				} else {
					gameState.backButton.draw(gl, gameState.lyPos[0], gameState.lyPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				textBox.draw(gl, "LY: " + formatNumber(credits, false),
						gameState.lyPos[2] + 5, 3);
				// Scales the portrait so it always covers 32x32 units. For example, a 64-unit
				// texture draws at 0.5.
				assets.ships[player.ship].sprites[0].draw(gl, 445f, 3f,
						1f, 1f, 1f, 1f,
						32f / assets.ships[player.ship].frameSizes[0],
						32f / assets.ships[player.ship].frameSizes[1]);

				// The index is range-checked against config.lines. Entries with 1, 2 or 3 lines
				// use bannerPos slots 0, 1..2 and 3..5. Any other length draws only the icon.
				if (gameState.bannerVisible && gameState.bannerIdx >= 0
						&& gameState.bannerIdx < config.lines.length) {
					try {
						int fb2 = gameState.bannerIdx;
						gameState.bannerIcon.draw(gl, 0f, 0f);
						// draw text
						if (config.lines[fb2].length == 3) { // three banner
																// lines
							textBox.draw(gl, config.lines[fb2][0],
									gameState.bannerPos[3][0], gameState.bannerPos[3][1]);
							textBox.draw(gl, config.lines[fb2][1],
									gameState.bannerPos[4][0], gameState.bannerPos[4][1]);
							textBox.draw(gl, config.lines[fb2][2],
									gameState.bannerPos[5][0], gameState.bannerPos[5][1]);
						} else if (config.lines[fb2].length == 2) { // two
																	// banner
																	// lines
							textBox.draw(gl, config.lines[fb2][0],
									gameState.bannerPos[1][0], gameState.bannerPos[1][1]);
							textBox.draw(gl, config.lines[fb2][1],
									gameState.bannerPos[2][0], gameState.bannerPos[2][1]);
						} else if (config.lines[fb2].length == 1) { // one
																	// banner
																	// line
							textBox.draw(gl, config.lines[fb2][0],
									gameState.bannerPos[0][0], gameState.bannerPos[0][1]);
						}
						// Queues a single hide task. After 6 s it hides the banner on the UI
						// thread and calls showBanner with the same index.
						if (!gameState.bannerPending) {
							gameState.bannerPending = true;
							Runnable stopMenu = new Runnable() {
								@Override
								public final void run() {
									gameState.bannerVisible = false;
									gameState.bannerPending = false;
									gameState.showBanner(gameState.bannerIdx, 0);
								}
							};
							postDelayed(stopMenu, 6000L);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					gameState.bannerVisible = false;

				break;
			}
			case 8: {
				// Leaving gameplay: release level entities and the atlas before loading menu
				// textures. purchasePending makes the main menu reload its background later.
				if (gameEnded) {
					gameEnded = false;
					Log.w("Space Shooter", "Menu update called.");
					bubbleTypes.releaseEntities(gl);
					atlas.release(gl);
					gameState.loadMenu(gl, context, true);
					gameState.loadMenu(gl, context, player.ship);
					purchasePending = true;
				}
				if (restartRequested && musicOn) {
					restartRequested = false;
					if (!musicPlayer.isPlaying())
						musicPlayer.start();
				}
				if (gameState.hoverNode >= 0) {
					int nodeId = gameState.hoverNode;
					if (nodeId < 0)
						nodeId = 0;
					// Replaces the galaxy background with the hovered galaxy's image, releasing
					// the old texture first.
					if (exitRequested) {
						gameState.background.release(gl);
						gameState.background = new Sprite(480, 800);
						gameState.background.load(gl, context,
								gameState.shipIds[gameState.hoverNode]);
						exitRequested = false;
					}
					gameState.background.draw(gl, 0f, 0f);
					for (int i2 = 0; i2 < gameState.nodes[nodeId].slotCount; i2++) {
						int planId = gameState.nodes[nodeId].slotIds[i2];
						// Kind 2 planets draw as stations, with the label above or below depending
						// on isStation. Kind 1 planets draw as missions, dimmed once their level
						// reaches 2.
						if (gameState.planets[planId].kind == 2) {
							if (gameState.activeNode != planId) {
								gameState.stationSprite.draw(gl,
										gameState.planets[planId].pos[0],
										gameState.planets[planId].pos[1]);
							} else {
								gameState.stationSprite.draw(gl,
										gameState.planets[planId].pos[0],
										gameState.planets[planId].pos[1], 0.6f,
										1.0f, 0.7f, 0.5f);
							}
							textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
							if (gameState.planets[planId].isStation) {
								textBox.draw(gl, " Space",
										gameState.planets[planId].pos[0] + 10,
										gameState.planets[planId].pos[1] - 46 - 5);
								textBox.draw(gl, "Station",
										gameState.planets[planId].pos[0] + 10,
										gameState.planets[planId].pos[1] - 23 - 5);
							} else {
								textBox.draw(gl, " Space",
										gameState.planets[planId].pos[0] + 10,
										gameState.planets[planId].pos[1] + 90);
								textBox.draw(gl, "Station",
										gameState.planets[planId].pos[0] + 10,
										gameState.planets[planId].pos[1] + 90 + 23);
							}
						} else if (gameState.planets[planId].kind == 1) {
							if (gameState.planets[planId].level >= 2) {
								if (gameState.activeNode != planId) {
									gameState.completedPlanet.draw(gl,
											gameState.planets[planId].pos[0],
											gameState.planets[planId].pos[1], .75f,
											.75f, .75f, .75f);
								} else {
									gameState.completedPlanet.draw(gl,
											gameState.planets[planId].pos[0],
											gameState.planets[planId].pos[1], 0.6f,
											1.0f, 0.7f, 0.5f);
								}
							} else {
								if (gameState.activeNode != planId) {
									gameState.planet.draw(gl,
											gameState.planets[planId].pos[0],
											gameState.planets[planId].pos[1]);
								} else {
									gameState.planet.draw(gl,
											gameState.planets[planId].pos[0],
											gameState.planets[planId].pos[1], 0.6f,
											1.0f, 0.7f, 0.5f);
								}
							}
						}
					}
					if (gameState.pendingNode >= 0
							&& gameState.planets[gameState.pendingNode].kind == 1) {
						int n2 = gameState.pendingNode;
						// text boxes background
						gameState.panelSprite.draw(gl, 80F, 120F, 1f, 1f, 1f, .7f,
								3.2f, 4.8f);
						gameState.nodeTitleBg.draw(gl, 54F, 108F);
						// level name
						textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						textBox.draw(gl, gameState.planets[n2].name, 90, 140);
						// level status
						textBox.draw(gl, "Status: ", 90, 180);
						if (gameState.planets[n2].locked && !fullVersion) {
							textBox.setColor(1.0f, 0.6f, 0.0f, textAlpha);
							textBox.draw(gl, "Requires Full Game", 90, 203);
							textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						} else {

							// level indexes difficultyColors and difficultyNames directly. Stars
							// light at levels above 1, 2 and 3, so level 4 shows all three.
							textBox.setColor(
									gameState.difficultyColors[gameState.planets[n2].level][0],
									gameState.difficultyColors[gameState.planets[n2].level][1],
									gameState.difficultyColors[gameState.planets[n2].level][2],
									textAlpha);
							textBox.draw(gl,
									gameState.difficultyNames[gameState.planets[n2].level],
									90, 203);
							textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
							float RG2[] = { 0.25f, 0.25f, 0.25f };
							if (gameState.planets[n2].level > 1)
								RG2[0] = 1f;
							if (gameState.planets[n2].level > 2)
								RG2[1] = 1f;
							if (gameState.planets[n2].level > 3)
								RG2[2] = 1f;
							gameState.starSprite.draw(gl, 244f, 188f, RG2[0], RG2[0],
									RG2[0], 1f);
							gameState.starSprite.draw(gl, 293f, 188f, RG2[1], RG2[1],
									RG2[1], 1f);
							gameState.starSprite.draw(gl, 340f, 188f, RG2[2], RG2[2],
									RG2[2], 1f);
						}

						// level reward
						textBox.draw(gl, "Reward: ", 90, 240);
						if (gameState.planets[n2].level >= 2) {
							textBox.draw(gl, "Already collected", 90, 263);
						} else {
							textBox.draw(
									gl,
									formatNumber((long) gameState.planets[n2].reward,
											false) + " LY", 90, 263);
						}
						// difficulty selection
						textBox.draw(gl, "Select difficulty:", 90, 300);
						if (gameState.difficulty == 0) {
							gameState.easyBtn.draw(gl, 90f, 328f, 1f, 1f, 1f, 1f);
							textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
							textBox.draw(gl, "Weaker enemies but less LY",
									90, 385);
						} else {
							gameState.easyBtn.draw(gl, 90f, 328f, 0.5f, 0.4f, 0.5f,
									0.6f);
						}
						if (gameState.difficulty == 1) {
							gameState.mediumBtn.draw(gl, 192f, 328f, 1f, 1f, 1f, 1f);
							textBox.setColor(1f, 1f, 1f, textAlpha);
							textBox.draw(gl, "Default difficulty level",
									90, 385);
						} else {
							gameState.mediumBtn.draw(gl, 192f, 328f, 0.5f, 0.5f,
									0.4f, 0.6f);
						}
						if (gameState.difficulty == 2) {
							gameState.hardBtn.draw(gl, 296f, 328f, 1f, 1f, 1f, 1f);
							// Hard difficulty stays locked until the planet's level reaches 3.
							// Until then the launch button is drawn greyed.
							if (gameState.planets[n2].level < 3) {
								textBox.setColor(1.0f, 0f, 0f, textAlpha);
								textBox.draw(gl,
										"Finish on Medium to unlock", 90, 385);
							} else {
								textBox.setColor(1.0f, 1.0f, 1.0f,
										textAlpha);
								textBox.draw(gl,
										"More LY but stronger enemies", 90, 385);
							}
						} else {
							gameState.hardBtn.draw(gl, 296f, 328f, 0.4f, 0.5f, 0.5f,
									0.6f);
						}
						// best run
						textBox.setColor(1f, 1f, 1f, textAlpha);
						textBox.draw(gl, "Best Run: ", 90, 425);
						textBox.draw(
								gl,
								formatNumber((long) gameState.planets[n2].bestRun,
										false) + " LY", 90, 448);
						// highlight button upon click
						if (!gameState.detailsPressed) {
							if (gameState.planets[n2].locked && !fullVersion) {
								gameState.lockIconSprite.draw(gl,
										gameState.nodeDetailsPos[0],
										gameState.nodeDetailsPos[1]);
							} else {
								if (gameState.difficulty == 2
										&& gameState.planets[n2].level < 3) {
									gameState.launchButton.draw(gl,
											gameState.nodeDetailsPos[0],
											gameState.nodeDetailsPos[1], 0.5f, 0.5f,
											0.5f, 0.6f);
								} else {
									gameState.launchButton.draw(gl,
											gameState.nodeDetailsPos[0],
											gameState.nodeDetailsPos[1]);
								}
							}
						} else {
							if (gameState.planets[n2].locked && !fullVersion) {
								gameState.lockIconSprite.draw(gl,
										gameState.nodeDetailsPos[0],
										gameState.nodeDetailsPos[1], 0.6f, 1.0f,
										0.7f, 1.0f);
							} else {
								gameState.launchButton.draw(gl,
										gameState.nodeDetailsPos[0],
										gameState.nodeDetailsPos[1], 0.6f, 1.0f,
										0.7f, 1.0f);
							}
						}
						// highlight button upon click
						if (!gameState.okPressed2) {
							gameState.okButton.draw(gl, gameState.okPos2[0],
									gameState.okPos2[1]);
						} else {
							if (gameOver && !fullVersion) {
								gameOver = false;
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
							gameState.okButton.draw(gl, gameState.okPos2[0],
									gameState.okPos2[1], 0.6f, 1.0f, 0.7f, 1.0f);
						}
					}

					if (!gameState.backPressed) {
						gameState.backButton.draw(gl, gameState.lyPos[0], gameState.lyPos[1]);
					} else {
						gameState.backButton.draw(gl, gameState.lyPos[0], gameState.lyPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
					textBox.draw(gl,
							"LY: " + formatNumber(credits, false),
							gameState.lyPos[2] + 5, 3);
					assets.ships[player.ship].sprites[0].draw(gl, 445f,
							3f, 1f, 1f, 1f, 1f,
							32f / assets.ships[player.ship].frameSizes[0],
							32f / assets.ships[player.ship].frameSizes[1]);

					if (gameState.bannerVisible2 && gameState.bannerIdx2 >= 0
							&& gameState.bannerIdx2 < config.lines.length) {
						try {
							int fb2 = gameState.bannerIdx2;
							gameState.bannerIcon.draw(gl, 0f, 0f);
							// draw text
							if (config.lines[fb2].length == 3) { // three banner
																	// lines
								textBox.draw(gl, config.lines[fb2][0],
										gameState.bannerPos[3][0],
										gameState.bannerPos[3][1]);
								textBox.draw(gl, config.lines[fb2][1],
										gameState.bannerPos[4][0],
										gameState.bannerPos[4][1]);
								textBox.draw(gl, config.lines[fb2][2],
										gameState.bannerPos[5][0],
										gameState.bannerPos[5][1]);
							} else if (config.lines[fb2].length == 2) { // two
																		// banner
																		// lines
								textBox.draw(gl, config.lines[fb2][0],
										gameState.bannerPos[1][0],
										gameState.bannerPos[1][1]);
								textBox.draw(gl, config.lines[fb2][1],
										gameState.bannerPos[2][0],
										gameState.bannerPos[2][1]);
							} else if (config.lines[fb2].length == 1) { // one
																		// banner
																		// line
								textBox.draw(gl, config.lines[fb2][0],
										gameState.bannerPos[0][0],
										gameState.bannerPos[0][1]);
							}
							if (!gameState.bannerPending2) {
								gameState.bannerPending2 = true;
								Runnable stopMenu = new Runnable() {
									@Override
									public final void run() {
										gameState.bannerVisible2 = false;
										gameState.bannerPending2 = false;
										gameState.showBanner(gameState.bannerIdx2, 1);
									}
								};
								postDelayed(stopMenu, 6000L);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else
						gameState.bannerVisible2 = false;
				}
				break;
			}
			case 9:
			case 91:
				// upgrade screen
				if (gameEnded) {
					gameEnded = false;
					Log.w("Space Shooter", "Menu update called.");
					bubbleTypes.releaseEntities(gl);
					atlas.release(gl);
					gameState.loadMenu(gl, context, true);
					gameState.loadMenu(gl, context, player.ship);
					purchasePending = true;
				}
				if (profileDirty) {
					profileDirty = false;
					gameState.unloadMenu(gl);
					gameState.loadMenu(gl, context, player.ship);
				}
				if (restartRequested && musicOn) {
					restartRequested = false;
					if (!musicPlayer.isPlaying())
						musicPlayer.start();
				}
				drawUpgradeScreen(gl);
				// "purchase this at store" dialog
				if (isSelected) {
					gameState.panelSprite.draw(gl, 0f, 0f, .6f, .6f, .6f, .6f, 4.8f,
							8f);
					gameState.panelSprite.draw(gl, 40f, 200f, .6f, .6f, .6f, .6f,
							4f, 2f);
					gameState.headerSprite.draw(gl, 0f, 184f);
					textBox.draw(gl, "This item can be purchased on", 60,
							220);
					textBox.draw(gl, "Google Play. Tap to continue.", 60,
							245);
					if (!gameState.quitPressed) {
						gameState.purchaseNoticeButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1]);
					} else {
						gameState.purchaseNoticeButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!gameState.okPressed) {
						gameState.okButton.draw(gl, gameState.okPos[0], gameState.okPos[1]);
					} else {
						gameState.okButton.draw(gl, gameState.okPos[0], gameState.okPos[1],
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
					bubbleTypes.loadEntities(gl, context, resolution);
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
							frameLocked = false;
						}
						lastTick += 33L;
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
				arrowSprite.draw(gl, 0f, 720f, 1f, 1f, 1f, 0.6f);
				drawEntities(gl);
				if (restartRequested && musicOn) {
					restartRequested = false;
					if (!musicPlayer.isPlaying())
						musicPlayer.start();
				}

				if (!buttonFlags[0]) {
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

				if (!buttonFlags[1]) {
					if (player.secondarySlots[player.secondaryIndex] >= 0) {
						assets.fireModes[player.secondarySlots[player.secondaryIndex]].sprite
								.draw(gl, 80f, 720F, 1f, 1f, 1f, 0.5f);
					} else {
						emptySlot.draw(gl, 80F, 720F, 1f, 1f, 1f, 0.5f);
					}
				} else {
					if (player.secondarySlots[player.secondaryIndex] >= 0) {
						assets.fireModes[player.secondarySlots[player.secondaryIndex]].sprite
								.draw(gl, 80f, 720F, 0.5f, 1f, 0.8f, 0.5f);
					} else {
						emptySlot.draw(gl, 80F, 720F, 1f, 1f, 1f, 0.5f);
					}
				}

				// Each logical middle slot i is drawn at display position fb2, where
				// buttonItems[fb2] == i, at x = 160 + 80 * fb2. buttonItems is expected to hold each
				// of 0..3 once; otherwise the search ends at 4. Slots at or past skillCount are
				// drawn empty.
				for (int i = 0; i < 4; i++) {
					int fb2 = 0;
					while (fb2 < 4) {
						if (player.buttonItems[fb2] == i)
							break;
						fb2++;
					}
					if (!buttonFlags[2 + fb2]) {
						if (i < player.skillCount) {
							if (player.skills[i] >= 0) {
								assets.gadgets[player.skills[i]].sprite
										.draw(gl, 80F * fb2 + 160F, 720F, 1f,
												1f, 1f, 0.5f);

								// cooldown overlay
								if (!player.skillReady[i]) {
									// Cooldown in seconds: total = cooldownFactor * cooldown * 1.1, minus the
									// elapsed time. The elapsed time uses long division by 1000,
									// so it counts whole seconds only. Example: cooldownFactor * cooldown = 10
									// gives a total of 11 s; after 5.7 s, 5 s count, so 6 s remain
									// and progress is 0.545.
									float pulseTimer = player.cooldownFactor
											* assets.gadgets[player.skills[i]].cooldown
											* 1.1f
											- (elapsedTime2 - player.skillTimes[i])
											/ 1000L / 1.0f;
									float pulseProgress = pulseTimer
											/ (player.cooldownFactor
													* assets.gadgets[player.skills[i]].cooldown * 1.1f);
									// At 10% or less remaining, the slot is marked ready and the
									// overlay stops.
									if (pulseProgress <= 0.1f) {
										player.skillReady[i] = true;
									} else if (pulseTimer > player.cooldownFactor
											* assets.gadgets[player.skills[i]].cooldown
											/ 10f + 2f) {

										gameState.panelSprite.draw(gl,
												80F * fb2 + 160F, 720F
														+ (1f - pulseProgress)
														* 80f, 1f, 1f, 1f,
												0.5f, 0.8f,
												0.8f * pulseProgress);
									} else {

										gameState.highlightSprite.draw(gl, 80F * fb2
												+ 164F, 724F, 0.5f, 0.5f, 0.5f,
												0.5f, 0.72f, 0.72f);
									}
								}

							} else {
								emptySlot.draw(gl, 80F * fb2 + 160F, 720F, 1f,
										1f, 1f, 0.5f);
							}
						} else {
							emptySlot.draw(gl, 80F * fb2 + 160F, 720F, 1f, 1f,
									1f, 0.5f);
						}
					} else {
						if (i < player.skillCount) {
							if (player.skills[i] >= 0) {
								assets.gadgets[player.skills[i]].sprite
										.draw(gl, 80F * fb2 + 160F, 720F, 0.5f,
												1f, 0.8f, 0.5f);
							} else {
								emptySlot.draw(gl, 80F * fb2 + 160F, 720F, 1f,
										1f, 1f, 0.5f);
							}
						} else {
							emptySlot.draw(gl, 80F * fb2 + 160F, 720F, 1f, 1f,
									1f, 0.5f);
						}
					}
				}

				// energy pad
				if (player.shield > 0) {
					// Pad bars are scaled by pad / 5 and grow upward from y = 700. For example,
					// shield = 10 gives a scale of 2, drawn from y = 636.
					buttonSprite.draw(gl, 466f,
							700f - player.shield / 5f * 32f,
							1f, .7f, .7f, .7f, .7f,
							player.shield / 5f);
				}
				if (player.hull > 0) {
					digitsB.draw(gl, 2f,
							700f - player.hull / 5f * 32f,
							1f, .7f, .7f, .7f, .7f,
							player.hull / 5f);
				}
				// One 32-unit segment per full 5 units, stacked upward from 668. A value of 17
				// draws 3 segments.
				int barCount = player.maxHull / 5;
				for (int i = 0; i < barCount; i++) {
					digitsA.draw(gl, 0f, 668 - (i * 32), 1f, 1f, 1f, 1f);
				}
				barCount = player.maxShield / 5;
				for (int i = 0; i < barCount; i++) {
					digitsA.draw(gl, 464f, 668 - (i * 32), 1f, 1f, 1f, 1f);
				}

				if (tapCount < 2) {
					textBox.draw(gl,
							"LY: " + formatNumber((long) lives, false), 5, 3);
				}

				if (gameState.bannerVisible3 && gameState.bannerIdx3 >= 0) {
					int fb2 = gameState.bannerIdx3;
					// The inner catch keeps a bad banner entry from aborting the frame, so the
					// pause dialog below still draws.
					try {
						gameState.bannerIcon.draw(gl, 0f, 0f);
						// draw text
						if (config.lines[fb2].length == 3) { // three banner
																// lines
							textBox.draw(gl, config.lines[fb2][0],
									gameState.bannerPos[3][0], gameState.bannerPos[3][1]);
							textBox.draw(gl, config.lines[fb2][1],
									gameState.bannerPos[4][0], gameState.bannerPos[4][1]);
							textBox.draw(gl, config.lines[fb2][2],
									gameState.bannerPos[5][0], gameState.bannerPos[5][1]);
						} else if (config.lines[fb2].length == 2) { // two
																	// banner
																	// lines
							textBox.draw(gl, config.lines[fb2][0],
									gameState.bannerPos[1][0], gameState.bannerPos[1][1]);
							textBox.draw(gl, config.lines[fb2][1],
									gameState.bannerPos[2][0], gameState.bannerPos[2][1]);
						} else if (config.lines[fb2].length == 1) { // one
																	// banner
																	// line
							textBox.draw(gl, config.lines[fb2][0],
									gameState.bannerPos[0][0], gameState.bannerPos[0][1]);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only one hide task is queued per banner. View.postDelayed runs it on the UI
					// thread after 6 s, and it also clears bannerIdx3.
					if (!gameState.bannerPending3) {
						gameState.bannerPending3 = true;
						Runnable stopMenu = new Runnable() {
							@Override
							public final void run() {
								gameState.bannerVisible3 = false;
								gameState.bannerIdx3 = -1;
								gameState.bannerPending3 = false;
							}
						};
						postDelayed(stopMenu, 6000L);
					}
				} else
					gameState.bannerVisible3 = false;

				// quit dialog
				if (paused) {
					gameState.panelSprite.draw(gl, 40f, 200f, .6f, .6f, .6f, .6f,
							4f, 2f);
					gameState.headerSprite.draw(gl, 0f, 184f);
					textBox.draw(gl, "Level progress will be lost.", 60,
							220);
					textBox.draw(gl, "Are you sure you want to quit?", 60,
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
				if (exitRequested) {
					gameState.background.release(gl);
					gameState.background = new Sprite(480, 800);
					gameState.background.load(gl, context,
							gameState.shipIds[gameState.hoverNode]);
					exitRequested = false;
				}
				// Transition over about 960 ms (160 steps at frameDelta / 6). Alpha ramps up
				// over steps 0..40 on the old background. The new galaxy background appears at 80,
				// and alpha falls to 0 from 120 to 159. fadeFrames is indexed by fadeTimer / 10,
				// so it needs 16 entries.
				if (gameState.fadeTimer < 80) {
					gameState.layout.menuBackgroundAlt.draw(gl, 0f, 0f);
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
						gameState.nodes[gameState.hoverNode].color[0],
						gameState.nodes[gameState.hoverNode].color[1],
						gameState.nodes[gameState.hoverNode].color[2], gameState.fadeAlpha,
						4f, 4f);
				gameState.fadeTimer += frameDelta / 6;
				// At the end of the transition the galaxy screen (8) opens with its own banner;
				// the other banners are cleared.
				if (gameState.fadeTimer >= 160) {
					gameState.fadeTimer = 0;
					gameState.fadeAlpha = 0;
					gameState.bannerVisible2 = true;
					gameState.bannerVisible = false;
					gameState.bannerAd = false;
					gameState.bannerVisible3 = false;
					screenState = 8;
				}
				break;
			case 5:
			case 501:
			case 502:
				// profile menu
				if (purchasePending) {
					purchasePending = false;
					gameState.layout.menuBackground.release(gl);
					if (chaosMode2) {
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
					assets.ships[profileIcons[i]].sprites[0].draw(gl, 50F,
							50F + 200F * i, .5f, .5f, .5f, .5f,
							100f / assets.ships[profileIcons[i]].frameSizes[0],
							100f / assets.ships[profileIcons[i]].frameSizes[1]);
					// profile title
					if (chaosMode[i]) {
						textBox.setColor(1.0f, 0f, 0f, textAlpha);
					} else {
						textBox.setColor(0f, 0.7f, 1f, textAlpha);
					}
					String str = "";
					if (currentProfile == i + 1) {
						str = " SELECTED";
					}
					textBox.draw(gl, "PROFILE " + Integer.toString(i + 1)
							+ str, 45, i * 200 + 45);

					// white
					textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
					textBox.draw(gl,
							"LY: " + formatNumber(lyDistances[i], false), 45, i
									* 200 + 68);
					if (chaosMode[i]) {
						textBox.setColor(1.0f, 0f, 0f, textAlpha);
					} else {
						textBox.setColor(0f, 0.7f, 1f, textAlpha);
					}
					textBox.draw(gl, "Progression", 45, i * 200 + 101);
					// white
					textBox.setColor(1.0f, 1.0f, 1.0f, textAlpha);
					textBox.draw(gl, "Galaxies: "
							+ Integer.toString(galaxiesCleared[i]) + " of "
							+ Integer.toString(16), 45, i * 200
							+ 124);
					int nodeTds = 92;
					if (gameState.planets[9].kind <= 0)
						nodeTds = 91;
					textBox.draw(gl, "Missions: "
							+ Integer.toString(missionsCleared[i]) + " of "
							+ Integer.toString(nodeTds), 45, i * 200 + 147);
					textBox.draw(gl,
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
					// when canBuyBonus.
					if (!chaosMode[i] && canBuyBonus) {
						if (!gameState.chaosSlotPressed[i])
							gameState.chaosSlot.draw(gl, gameState.chaosPos[0],
									gameState.chaosPos[1] + i * 200);
						else
							gameState.chaosSlot.draw(gl, gameState.chaosPos[0],
									gameState.chaosPos[1] + i * 200, 0.6f, 1.0f,
									0.7f, 1.0f);
					}
				}
				if (columnCount > 0) {
					gameState.panelSprite.draw(gl, 0f, 0f, .6f, .6f, .6f, .6f, 4.8f,
							8f);
					gameState.panelSprite.draw(gl, 40f, 200f, .6f, .6f, .6f, .6f, 4f,
							2f);
					gameState.headerSprite.draw(gl, 0f, 184f);
					textBox.draw(gl, "All progress will be lost.", 60, 220);
					textBox.draw(gl, "Are you sure you want to reset?", 60,
							250);
					if (!gameState.resetPressed) {
						gameState.resetButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1]);
					} else {
						gameState.resetButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!gameState.resetOkPressed) {
						gameState.okButton.draw(gl, gameState.okPos[0], gameState.okPos[1]);
					} else {
						gameState.okButton.draw(gl, gameState.okPos[0], gameState.okPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				if (chaosPending > 0) {
					gameState.panelSprite.draw(gl, 0f, 0f, .6f, .6f, .6f, .6f, 4.8f,
							8f);
					gameState.panelSprite.draw(gl, 40f, 100f, .6f, .6f, .6f, .6f,
							4f, 3f);
					gameState.headerSprite.draw(gl, 0f, 90f, 1f, 1f, 1f, 1f, 1f,
							1.4f);
					textBox.draw(gl, "Turning this profile to Chaos Rise",
							60, 120);
					textBox.draw(gl, "is irreversible, and will", 60, 142);
					textBox.draw(gl, "- reset your current progress,", 60,
							164);
					textBox.draw(gl, "- keep LY and unlock all upgrades,",
							60, 186);
					textBox.draw(gl, "- make enemies much stronger.", 60,
							208);
					textBox.draw(gl,
							"Are you sure you want to activate", 60, 240);
					textBox.draw(gl, "Chaos Rise for this profile?", 60,
							262);
					if (!gameState.resetPressed) {
						gameState.chaosConfirmButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1]);
					} else {
						gameState.chaosConfirmButton.draw(gl, gameState.confirmPos[0],
								gameState.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!gameState.resetOkPressed) {
						gameState.okButton.draw(gl, gameState.okPos[0], gameState.okPos[1]);
					} else {
						gameState.okButton.draw(gl, gameState.okPos[0], gameState.okPos[1],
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
					textBox.setColor(1f, 1f, 1f, textAlpha);
					textBox.draw(gl, "Please wait while loading...", 120,
							340);
				}
				break;
			case 6:
				gameState.layout.menuBackground.draw(gl, 0f, 0f);
				gameState.panelSprite.draw(gl, 40f, 40f, .7f, .7f, .7f, .7f, 4f,
						6.2f);
				gameState.overlay.draw(gl, 0f, 0f);
				textBox.setColor(0f, 0.7f, 1f, textAlpha);
				textBox.draw(gl, "Produced by", 50, 50);
				textBox.setColor(1f, 1f, 1f, textAlpha);
				textBox.draw(gl, "Starline Games", 50, 75);

				textBox.setColor(0f, 0.7f, 1f, textAlpha);
				textBox.draw(gl, "Code / Design", 50, 125);
				textBox.setColor(1f, 1f, 1f, textAlpha);
				textBox.draw(gl, "Alex Morgan", 50, 150);

				textBox.setColor(0f, 0.7f, 1f, textAlpha);
				textBox.draw(gl, "Art / Design", 50, 200);
				textBox.setColor(1f, 1f, 1f, textAlpha);
				textBox.draw(gl, "Jordan Blake", 50, 225);

				textBox.setColor(0f, 0.7f, 1f, textAlpha);
				textBox.draw(gl, "Quality Assurance", 50, 275);
				textBox.setColor(1f, 1f, 1f, textAlpha);
				textBox.draw(gl, "Casey Reed", 50, 300);

				textBox.setColor(0f, 0.7f, 1f, textAlpha);
				textBox.draw(gl, "Music / Sound", 50, 350);
				textBox.setColor(1f, 1f, 1f, textAlpha);
				textBox.draw(gl, "Sam Carter", 50, 375);
				textBox.draw(gl, "Robin Hale", 50, 400);

				textBox.setColor(0f, 0.7f, 1f, textAlpha);
				textBox.draw(gl, "Contact information", 50, 450);
				textBox.setColor(1f, 1f, 1f, textAlpha);
				textBox.draw(gl, "contact@starline.example", 50, 475);

				textBox.setColor(0f, 0.7f, 1f, textAlpha);
				textBox.draw(gl, "Follow game updates on", 50, 525);
				textBox.setColor(1f, 1f, 1f, textAlpha);
				textBox.draw(gl, "www.facebook.com/StarlineGames", 50, 550);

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

				textBox.setColor(0f, 0.7f, 1f, textAlpha);
				textBox.draw(gl, "Promotional codes - Get FREE bonus", 50,
						50);
				textBox.setColor(1f, 1f, 1f, textAlpha);
				textBox.draw(gl, "Enter promotional codes to unlock", 50,
						75);
				textBox.draw(gl, "additional unique features!", 50, 100);
				textBox.draw(gl, "Promotional codes can be found", 50, 125);
				textBox.draw(gl, "on facebook for example.", 50, 150);

				if (!fullVersion) {
					textBox.setColor(0f, 0.7f, 1f, textAlpha);
					textBox.draw(gl, "Full game - USD 1.99", 50, 315);
					textBox.setColor(1f, 1f, 1f, textAlpha);
					textBox.draw(gl, "Unlock all galaxies and missions", 50,
							340);
					textBox.draw(gl, "Access full game upgrades", 50, 365);
					textBox.draw(gl, "Remove all ads", 50, 390);
					textBox.draw(gl, "Instant access to survival mode", 50,
							415);
					textBox
							.draw(gl, "Full game contains 16 galaxies,", 50, 440);
					textBox.draw(gl, "100+ unique enemies, 90+ missions,",
							50, 465);
					textBox.draw(gl, "100+ upgrades, and giant bosses.",
							50, 490);
				}

				if (!gameState.promoPressed)
					gameState.promoButton.draw(gl, gameState.promoPos[0],
							gameState.promoPos[1]);
				else
					gameState.promoButton.draw(gl, gameState.promoPos[0],
							gameState.promoPos[1], 0.6f, 1.0f, 0.7f, 1.0f);

				if (!gameState.promoIconPressed)
					gameState.layout.itemSprites[5].draw(gl, gameState.promoIconPos[0],
							gameState.promoIconPos[1]);
				else
					gameState.layout.itemSprites[5].draw(gl, gameState.promoIconPos[0],
							gameState.promoIconPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
				if (!fullVersion) {
					if (!gameState.adPressed)
						gameState.lockIconSprite.draw(gl, gameState.adPos[0],
								gameState.adPos[1]);
					else
						gameState.lockIconSprite.draw(gl, gameState.adPos[0],
								gameState.adPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					if (!gameState.codePressed)
						gameState.codeButton.draw(gl, gameState.codePos[0],
								gameState.codePos[1]);
					else
						gameState.codeButton.draw(gl, gameState.codePos[0],
								gameState.codePos[1], 0.6f, 1.0f, 0.7f, 1.0f);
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
				textBox.setScale(2f, 2f);
				textBox.setColor(1f, 1f, 1f, textAlpha);
				textBox.draw(gl, codeInput, 90, 85);
				textBox.setScale(1f, 1f);
				// The result message shows only once the code has 10 characters.
				if (codeInput.length() == 10) {
					textBox.draw(gl, codeMessage, 90, 142);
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
				if (gameEnded) {
					gameEnded = false;
					gameState.background.release(gl);
					gameState.background.load(gl, context, 2130838092);
					if (soundEnabled && musicOn) {
						SoundManager.playSound(44, 1.0f);
					}
				}

				if (menuOpen) {
					transitionStart = elapsedTime2;
					menuOpen = false;
				}

				// The first intro frame after the background load is skipped, and transitionStart is
				// taken on the next frame. Load time therefore does not eat into the fade-in.
				if (running) {
					running = false;
					menuOpen = true;
					break;
				}
				gameState.background.draw(gl, 0f, 0f, 1f, 1f, 1f, 1f);

				// Intro timeline: fade in over 0..700 ms, hold, fade out over 2700..3000 ms, then
				// go to the main menu. For example, at 350 ms the cover alpha is 0.5.
				if (elapsedTime2 - transitionStart <= 700) { // introductory fadein effect
					float altn = 1.0f - (elapsedTime2 - transitionStart) / 700.0f;
					if (altn < 0)
						altn = 0;
					gameState.highlightSprite.draw(gl, 0f, 0f, altn, altn, altn,
							altn, 4.8f, 8f);
				} else if (elapsedTime2 - transitionStart > 2700) { // introductory fadeout effect
					float altn = (elapsedTime2 - transitionStart - 2700) / 300.0f;
					if (altn > 1)
						altn = 1f;
					gameState.panelSprite.draw(gl, 0f, 0f, altn, altn, altn, altn,
							4.8f, 8f);
				}
				// fadeTimer is reset so the advert clock starts fresh on the main menu.
				// restartRequested starts the menu track there.
				if (elapsedTime2 - transitionStart > 3000) { // move to main menu after
														// intro sequence
					gameEnded = true;
					fadeTimer = 0;
					restartRequested = true;
					screenState = 1;
				}
				break;
			default:
				break;
			}
			fpsSampleCount++;
			fpsSum += fps;

			textBox.setColor(1f, 1f, 1f, textAlpha);
			// Every 100 frames, the mean of the instantaneous rates is stored in avgFps.
			if (fpsSampleCount == 100) {
				lastFps = fps;
				avgFps = fpsSum / 100;
				fpsSum = 0;
				fpsSampleCount = 0;
			}

			if (elapsedTime >= 5000) {
				// frameCount2 over a 5000 ms window divided by 5 gives a per-second rate.
				averageFps = frameCount2 / 5;
				frameCount2 = 0;
				elapsedTime = 0;
			}

			for (int i = 0; i < 10; i++) {
				if (debugLines[i] != "")
					textBox.draw(gl, debugLines[i], 15, i * 23 + 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
