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

	TextRenderer boxRenderer;
	TextRenderer textRenderer;
	public BillingHelper billing;
	private float dragStartX;
	private float dragStartY;
	private Sprite barLeft;
	private Sprite enemySprite;
	private Sprite bulletSprite;
	private Sprite bottomBar;
	private Sprite emptySlot;
	private Sprite hudSprite;
	private Sprite overlaySprite;
	private Sprite frameSprite;
	private Sprite bigIcon;
	private Sprite cornerSprite;
	private Sprite buttonSprite;
	private Sprite markerSprite;
	private final boolean trialBuild;
	public boolean[] touchFlags;
	private boolean fullVersion;
	private boolean rateFirstTime;
	private float fadeTimer;
	private boolean adTimerActive;
	private int adIntervalMs;
	private int adCount;
	private int bonusLevel;
	private int[] confirmButtonPos;
	private long startTime;
	boolean firstRun;
	boolean rebuyPopup;
	boolean missionAdPending;
	boolean galaxyAdPending;
	int leaderboardAdCount;
	boolean musicPending;
	private final int layoutOption;
	private final float layoutScale;
	private final int layoutColumns;
	private final int layoutRows;
	private long lastTick;
	private int catchUpCount;
	boolean paused;
	boolean exitPending;
	boolean purchaseNotice;
	String nameInput;
	int tickCount;
	long sessionTime;
	long elapsedTime;
	float frameInterval;
	private final boolean largeScreen;
	private final int screenDensity;
	final float baseScale;
	float zoomLevel;
	long currentTime;
	long frameTime;
	long lastFrameTime;
	int rawTime;
	int fpsSum;
	int frameCount;
	int lastFps;
	int avgFps;
	int averageFps;
	private boolean needsReload;
	long introStart;
	boolean introSkipFrame;
	boolean introStartPending;
	boolean menuLoaded;
	SharedPreferences[] prefs;
	int currentProfile;
	int[] profileIcons;
	long[] lyDistances;
	int[] galaxiesCleared;
	int[] missionsCleared;
	long[] missionScores;
	boolean[] profileChaos;
	int resetConfirm;
	int chaosConfirm;
	boolean menuBgPending;
	boolean chaosAvailable;
	final float textScale;
	String codeInput;
	String codeMessage;
	final int profileCount;
	boolean[] slotFlags;
	final String[] itemNames;
	private final int[] thresholds;
	private final int gridColumns;
	private final int gridRows;
	float offsetX;
	float offsetY;
	private float backdropY;
	boolean loading;
	private BackgroundSprite mainBackground;
	private Sprite backdrop;
	float backdropScale;
	boolean showBackdrop;
	private float pulseOffset;
	private boolean bonusButtonActive;
	private float scrollOffset;
	private int tapCount;
	private boolean bossActive;
	private float shakeAmount;
	private boolean shaking;
	private final int[] primaryLevels;
	private final int[] secondaryLevels;
	private final int[] shieldLevels;
	private final int[] hullLevels;
	private final int[] engineLevels;
	private final int[] specialLevels;
	private boolean[] buttonFlags;
	private boolean buttonsLocked;
	GameMenu menu;
	private final int[] musicIds;
	float volume;
	ArrayList<Enemy> enemies;
	ArrayList<Bullet> bullets;
	private int spawnIndex;
	private int spawnTimer;
	private int waveIndex;
	private int waveCount;
	private boolean chaosMode;
	DisplaySettings player;
	long credits;
	int lives;
	private boolean hintVisible;
	private boolean frameLocked;
	LevelData assets;
	Level level;
	Config config;
	MeshGroup atlas;
	private boolean backgroundDirty;
	private boolean menuDirty;
	private boolean entitiesDirty;
	private boolean profileDirty;
	float textAlpha;
	String[] debugLines;
	final String profileKey;
	final String settingsKey;
	final String statsKey;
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
		public int kind = 0;
		public float angle = 0.0f;
		public float x = 0.0f;
		public float y = 0.0f;
		public float bottom = 0.0f;
		public float alpha = 0.0f;
		public int frame = 0;
		public boolean done = false;
		public int index = 0;

		private Bullet() {
		}
	}

	/**
	 * Mutable pickup record. typeIndex -1 and endTime -1 are the defaults before use.
	 */
	final class Pickup {
		public boolean active = false;
		public int typeIndex = -1;
		public float x = 0.0f;
		public float y = 0.0f;
		public long startTime = 0L;
		public long endTime = -1L;
		public int count = 0;

		private Pickup() {
		}
	}

	/**
	 * Mutable enemy record, created only by this view.
	 */
	final class Enemy {
		public boolean active = false;
		public int level = 0;
		public int count = 0;
		public boolean dead = false;
		public float speed = 0.0f;
		public float y = 0.0f;
		public float velocityX = 0.0f;
		public float velocityY = 0.0f;
		public boolean visible = true;
		public int frame = 0;
		public int count2 = 0;
		public long spawnTime = 0L;
		public int ammo = 0;
		public int ammoMax = 0;
		public long lastHitTime = 0L;
		public boolean frozen = false;
		public float alpha = 0.0f;
		public long hitTime = 0L;
		private boolean invulnerable = false;

		long elapsed = 0L;
		private int[] bounds = { 0, 0 };
		private float scale = 1.0f;

		private Enemy() {
		}
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		try {
			frameTime = nowMillis();
			// Milliseconds since the previous frame. Every animation below advances by this value,
			// so motion speed does not depend on the frame rate.
			frameInterval = frameTime - lastFrameTime;
			// On the first frame, or when two frames share a millisecond, the interval is forced
			// to 1 ms. This keeps the 1000 / frameInterval division finite.
			if (frameInterval == 0 || lastFrameTime == 0) {
				frameInterval = 1f;
			}
			// Instantaneous frame rate, for example 1000 / 16 ms gives 62 after truncation.
			rawTime = (int) (1000f / frameInterval);
			lastFrameTime = frameTime;
			// While paused, currentTime stays frozen. Timers keyed to it (cooldowns, pulse
			// deadlines, the intro clock) stop, but frameInterval-driven animations keep running.
			if (!paused) {
				currentTime = frameTime;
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
				fadeTimer += frameInterval;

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
				menu.background.draw(gl, 0f, 0f);
				if (!menuLoaded)
					loadGraphics(gl);
				menuLoaded = false;
				// Keeps lastTick at the present here, so the fixed-step loop carries no backlog
				// from time spent on this screen.
				lastTick = nowMillis();
				break;
			case 4:
				// Options screen
				menu.layout.menuBackground.draw(gl, 0f, 0f);
				menu.panelSprite.draw(gl, 40f, 40f, .7f, .7f, .7f, .7f, 4f,
						6.2f);
				menu.overlay.draw(gl, 0f, 0f);
				textRenderer.setColor(1f, 1f, 1f, textAlpha);

				if (soundEnabled) {
					menu.soundOnSprite
							.draw(gl, menu.soundPos[0], menu.soundPos[1]);
					textRenderer.draw(gl, "Sound is ON.", 150, 80);
				} else {
					menu.soundOffSprite.draw(gl, menu.soundPos[0],
							menu.soundPos[1]);
					textRenderer.draw(gl, "Sound is OFF.", 150, 80);
				}

				if (menu.soundHover)
					menu.highlightSprite.draw(gl, menu.soundPos[0],
							menu.soundPos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				menu.highlightSprite.draw(gl, 150f, 180f, .3f, .3f, .3f, 1f,
						2.7f, 0.25f);
				// The green bar covers volume * 2.7 of the grey 2.7-wide track. A volume of 0.5
				// fills half and reads "5".
				if (volume > 0)
					menu.highlightSprite.draw(gl, 150f, 180f, .0f, .9f, .4f,
							.5f, volume * 2.7f, 0.25f);

				if (musicOn) {
					menu.musicOnSprite.draw(gl, menu.musicPos[0],
							menu.musicPos[1]);
					textRenderer.draw(
							gl,
							"Music volume is "
									+ Integer.toString((int) (volume * 10))
									+ ".", 150, 150);
				} else {
					menu.musicOffSprite.draw(gl, menu.musicPos[0],
							menu.musicPos[1]);
					textRenderer.draw(gl, "Music is OFF.", 150, 150);
				}

				if (menu.musicHover)
					menu.highlightSprite.draw(gl, menu.musicPos[0],
							menu.musicPos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				// The music toggle is covered by a grey panel while sound is off.
				if (!soundEnabled) {
					menu.panelSprite.draw(gl, menu.musicPos[0],
							menu.musicPos[1], .3f, .3f, .3f, .3f, 3.8f, 0.8f);
				}

				if (vibrationOn) {
					menu.vibrateOnSprite.draw(gl, menu.vibratePos[0],
							menu.vibratePos[1]);
					textRenderer.draw(gl, "Vibration is ON.", 150, 260);
				} else {
					menu.vibrateOffSprite.draw(gl, menu.vibratePos[0],
							menu.vibratePos[1]);
					textRenderer.draw(gl, "Vibration is OFF.", 150, 260);
				}

				if (menu.vibrateHover)
					menu.highlightSprite.draw(gl, menu.vibratePos[0],
							menu.vibratePos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);

				if (resolution == 0) {
					menu.textureHighSprite.draw(gl, menu.texturePos[0],
							menu.texturePos[1]);
					textRenderer.draw(gl, "Texture mode is HIGH.", 150, 335);
					textRenderer.draw(gl, "480x800 or above.", 150, 360);
				} else {
					menu.textureLowSprite.draw(gl, menu.texturePos[0],
							menu.texturePos[1]);
					textRenderer.draw(gl, "Texture mode is LOW.", 150, 335);
					textRenderer.draw(gl, "320x480 or below.", 150, 360);
				}

				if (menu.texturePressed)
					menu.highlightSprite.draw(gl, menu.texturePos[0],
							menu.texturePos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				// details setting
				if (animationOn) {
					menu.detailsOnSprite.draw(gl, menu.detailsPos[0],
							menu.detailsPos[1]);
					textRenderer.draw(gl, "Details are ENABLED.", 150, 425);
					textRenderer.draw(gl, "Animations, shadows, etc.", 150, 450);
				} else {
					menu.detailsOffSprite.draw(gl, menu.detailsPos[0],
							menu.detailsPos[1]);
					textRenderer.draw(gl, "Details are DISABLED.", 150, 425);
					textRenderer.draw(gl, "Animations, shadows, etc.", 150, 450);
				}

				if (menu.detailsHover)
					menu.highlightSprite.draw(gl, menu.detailsPos[0],
							menu.detailsPos[1], 0.1f, 0.3f, 0.2f, 0.01f, 3.8f,
							0.8f);
				// Keep screen on

				if (keepScreenOn) {
					menu.keepScreenOnSprite.draw(gl, menu.keepScreenPos[0],
							menu.keepScreenPos[1]);
					textRenderer.draw(gl, "Keep screen mode is ON.", 150, 530);
				} else {
					menu.keepScreenOffSprite.draw(gl, menu.keepScreenPos[0],
							menu.keepScreenPos[1]);
					textRenderer.draw(gl, "Keep screen mode is OFF.", 150, 530);
				}

				if (menu.keepScreenHover)
					menu.highlightSprite.draw(gl, menu.keepScreenPos[0],
							menu.keepScreenPos[1], 0.1f, 0.3f, 0.2f, 0.01f,
							3.8f, 0.8f);

				if (!menu.backPressed) {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1]);
				} else {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}

				if (loading) {
					menu.panelSprite.draw(gl, 0f, 0f, .7f, .7f, .7f, .7f, 4.8f,
							8f);
					textRenderer.setColor(1f, 1f, 1f, textAlpha);
					textRenderer.draw(gl, "Please wait while loading...", 120,
							340);
				}

				// Textures are reloaded at the chosen resolution here because GL calls need the
				// render thread's context. loading is cleared once the reload is done.
				if (needsReload) {
					needsReload = false;
					assets.release(gl);
					assets.load(gl, context, resolution);
					loading = false;
				}

				break;
			case 1:
			case 101:
				// The old menu background is released before loading the one that matches
				// chaosMode.
				if (menuBgPending) {
					menuBgPending = false;
					menu.layout.menuBackground.release(gl);
					if (chaosMode) {
						menu.layout.menuBackground.load(gl, context,
								2130838094);
					} else {
						menu.layout.menuBackground.load(gl, context,
								2130838093);
					}
					Log.i("SC", "Menu bg loaded");
				}
				// Starts the menu track only if nothing is already playing, so a repeated flag
				// does not restart it.
				if (musicPending && musicOn) {
					musicPending = false;
					if (!musicPlayer.isPlaying())
						loadMusic(musicIds[0], true);
				}
				menu.layout.menuBackground.draw(gl, 0f, 0f);
				for (int i = 0; i < 10; i++) {
					if (!menu.layout.itemSelected[i]) {
						if (i == 0 && chaosMode) {
							menu.layout.firstItemSprite.draw(gl,
									menu.layout.itemPositions[0][0],
									menu.layout.itemPositions[0][1]);
						} else {
							menu.layout.itemSprites[i].draw(gl,
									menu.layout.itemPositions[i][0],
									menu.layout.itemPositions[i][1]);
						}
					} else {
						if (i == 0 && chaosMode) {
							menu.layout.firstItemSprite
									.draw(gl, menu.layout.itemPositions[0][0],
											menu.layout.itemPositions[0][1],
											1.0f, 5.0f, 0.7f, 1.0f);
						} else {
							menu.layout.itemSprites[i].draw(gl,
									menu.layout.itemPositions[i][0],
									menu.layout.itemPositions[i][1], 0.6f,
									1.0f, 0.7f, 1.0f);
						}
					}
				}

				if (!fullVersion) {
					// title
					menu.titleSprite.draw(gl, menu.layout.itemPositions[1][0]
							- 5, menu.layout.itemPositions[1][1]);
				}
				// pulsing bonus icon
				if (bonusButtonActive) {
					// Brightness from (150 - pulseOffset) / 100, capped at 1. It stays at 1 for
					// the first half of the cycle, then fades to 0.5. For example, an offset of 80
					// gives 0.7. A full cycle takes about 1000 ms.
					float cs2 = ((150 - pulseOffset) / 100);
					if (cs2 > 1) {
						cs2 = 1;
					}
					bigIcon.draw(gl, 45f, 516f, cs2, cs2, cs2, cs2);
					pulseOffset += frameInterval / 10;
					if (pulseOffset >= 100) {
						pulseOffset = 0;
					}
				}
				// planet anim
				if (animationOn && !exitPending) {
					if (menu.pulseDeadline < currentTime) {
						// pulseProgress runs 0..100 and picks frame progress / 10, so pulseFrames
						// needs 10 entries. At frameInterval / 6 a cycle lasts about 600 ms,
						// followed by a 1000 ms pause.
						menu.pulseFrames[(int) (menu.pulseProgress / 10)].draw(
								gl, menu.pulsePos[menu.pulseIdx][0],
								menu.pulsePos[menu.pulseIdx][1]);
						menu.pulseProgress += frameInterval / 6;
						if (menu.pulseProgress >= 100) {
							menu.pulseProgress = 0;
							// Integer division of ceil(random * 100) by 20 gives 0..5, and 5 is
							// clamped to 4. A repeat of the last position moves to the next one,
							// wrapping 4 to 0. So pulsePos needs 5 entries and the planet never
							// pulses twice in the same place.
							int fb2 = (int) Math.ceil(Math.random() * 100) / 20;
							if (fb2 >= 5) {
								fb2 = 4;
							}
							if (fb2 == menu.pulseIdx && ++fb2 > 4) {
								fb2 = 0;
							}
							menu.pulseIdx = fb2;
							menu.pulseDeadline = currentTime + 1000;
						}
					}
				}
				// exit dialog
				if (exitPending) {
					menu.panelSprite.draw(gl, 40f, 200f, .7f, .7f, .7f, .7f,
							4f, 2f);
					menu.headerSprite.draw(gl, 0f, 184f);
					textRenderer.draw(gl, "Are you sure you want to quit?", 60,
							220);
					if (!menu.quitPressed) {
						menu.quitButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1]);
					} else {
						menu.quitButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!menu.okPressed) {
						menu.okButton.draw(gl, menu.okPos[0], menu.okPos[1]);
					} else {
						menu.okButton.draw(gl, menu.okPos[0], menu.okPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				break;
			case 2: {
				// NODE SELECTION MENU BACKGROUND
				menu.layout.menuBackgroundAlt.draw(gl, 0f, 0f);
				if (animationOn) {
					if (menu.pulseDeadline < currentTime) {
						menu.pulseFrames[(int) (menu.pulseProgress / 10)]
								.draw(gl, menu.arrowPos[menu.arrowIdx][0],
										menu.arrowPos[menu.arrowIdx][1]);
						menu.pulseProgress += frameInterval / 8;
						if (menu.pulseProgress >= 100) {
							menu.pulseProgress = 0;
							// ceil(random * 100) / 12.5 gives 0..8, clamped to 7. With the
							// no-repeat step, arrowPos needs 8 entries. This shares pulseProgress
							// and pulseDeadline with the main menu, and waits 3000 ms between
							// cycles.
							int fb2 = (int) (Math.ceil(Math.random() * 100) / 12.5);
							if (fb2 >= 7) {
								fb2 = 7;
							}
							if (fb2 == menu.arrowIdx && ++fb2 > 7) {
								fb2 = 0;
							}
							menu.arrowIdx = fb2;
							menu.pulseDeadline = currentTime + 3000;
						}
					}
				}
				// NODE MENU ARROWS AND NODES
				for (int i = 0; i < 16; i++) {
					// Labels show for nodes with state above 0, plus node 15 always. Nodes below
					// state 2 are drawn dimmed.
					if (menu.nodes[i].state > 0 || i == 15) {
						if (menu.nodes[i].state < 2)
							boxRenderer.setColor(0.5f, 0.5f, 0.5f, 0.5f);
						boxRenderer.draw(gl, menu.nodes[i].label,
								menu.nodes[i].pos[0], menu.nodes[i].pos[1]);
						boxRenderer.setColor(1f, 1f, 1f, 1f);
					}
					// links
					for (int j = 0; j < menu.nodes[i].links.length; j++) {
						// Links are drawn only from fully unlocked nodes (state 2). Negative
						// entries in links mean no link.
						if (menu.nodes[i].state != 2
								|| menu.nodes[i].links[j] < 0)
							continue;
						float distX = Math
								.abs(menu.nodes[i].screenPos[0]
										- menu.nodes[menu.nodes[i].links[j]].screenPos[0]);
						float distY = Math
								.abs(menu.nodes[i].screenPos[1]
										- menu.nodes[menu.nodes[i].links[j]].screenPos[1]);
						double distLine = Math.sqrt(distY * distY + distX
								* distX);
						// angle in degrees
						float angle = (float) (Math.asin(distX / distLine) * 57.295779513);
						int linkX = menu.nodes[menu.nodes[i].links[j]].screenPos[0] + 40;
						int linkY = menu.nodes[menu.nodes[i].links[j]].screenPos[1] + 40;
						if (menu.nodes[i].screenPos[0] < menu.nodes[menu.nodes[i].links[j]].screenPos[0]
								&& menu.nodes[i].screenPos[1] < menu.nodes[menu.nodes[i].links[j]].screenPos[1]) {
							angle = 180 - angle;
						}
						else if (menu.nodes[i].screenPos[0] > menu.nodes[menu.nodes[i].links[j]].screenPos[0]
								&& menu.nodes[i].screenPos[1] < menu.nodes[menu.nodes[i].links[j]].screenPos[1]) {
							angle = 180 + angle;
						}
						else if (menu.nodes[i].screenPos[0] > menu.nodes[menu.nodes[i].links[j]].screenPos[0]
								&& menu.nodes[i].screenPos[1] > menu.nodes[menu.nodes[i].links[j]].screenPos[1]) {
							angle = -angle;
						}
						// Link length scales with distance / 200, so a 400-unit gap draws at scale
						// 2.
						float distScale = (float) distLine / 200f;
						// Links to a node in state 1 animate through linkSprites[linkProgress /
						// 10]. linkProgress wraps at 80, so there are 8 frames.
						if (menu.nodes[menu.nodes[i].links[j]].state == 1) {
							menu.linkSprites[(int) (menu.linkProgress / 10)]
									.draw(gl, linkX, linkY, 1f, 1f, 1f, .5f,
											distScale, distScale, angle, 0f, 0f);
						} else {
							menu.linkSprite.draw(gl, linkX, linkY, 1f, 1f, 1f,
									.5f, distScale, distScale, angle, 0f, 0f);
						}
					}
				}
				// The first-galaxy sparkle plays only until node 0 is unlocked, and for about 3.6
				// s of frame time (240 * 15 ms). It loops through 6 frames.
				if (menu.nodes[0].state < 2 && menu.sparkleLife < 240f) {
					menu.sparkleFrames[(int) (menu.sparkleProgress / 10)].draw(
							gl, 310f, 530f, 1f, 1f, 1f, 1f, 1f, 1f, 45f, 42f,
							20f);
					menu.sparkleProgress += frameInterval / 15;
					menu.sparkleLife += frameInterval / 15;
					if (menu.sparkleProgress >= 60)
						menu.sparkleProgress = 0;
				}
				menu.linkProgress += frameInterval / 9;
				if (menu.linkProgress >= 80)
					menu.linkProgress = 0;
				if (menu.hoverNode >= 0) {
					int nodeId = menu.hoverNode;

					menu.nodeSelector
							.draw(gl, menu.nodes[nodeId].screenPos[0],
									menu.nodes[nodeId].screenPos[1]);
					int labelX = menu.nodes[nodeId].screenPos[0] + 80;
					int labelY = menu.nodes[nodeId].screenPos[1] - 90;
					// If label too far right
					if (labelX > 120) {
						labelX = 120;
					}
					// If label too close to the top
					if (labelY < 80) {
						labelY = menu.nodes[nodeId].screenPos[1] + 90;
					}
					int ipx = menu.iconPos[0];
					int ipy = menu.iconPos[1];

					menu.nodeIcon.draw(gl, labelX - 27, labelY - 19);
					textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
					if (menu.nodes[nodeId].state == 1) { // Locked, needs unlock
						if (menu.nodes[nodeId].bonus
								&& !menu.nodes[nodeId].boss)
							textRenderer.draw(gl, menu.nodes[nodeId].label
									+ " (Bonus)", labelX, labelY);
						else if (menu.nodes[nodeId].boss
								&& !menu.nodes[nodeId].bonus)
							textRenderer.draw(gl, menu.nodes[nodeId].label
									+ " (Boss)", labelX, labelY);
						else if (menu.nodes[nodeId].boss
								&& menu.nodes[nodeId].bonus)
							textRenderer.draw(gl, menu.nodes[nodeId].label
									+ " (Bonus, Boss)", labelX, labelY);
						else
							textRenderer.draw(gl, menu.nodes[nodeId].label,
									labelX, labelY);
						// Locked galaxies show slotCount - 1 as their level count.
						textRenderer.draw(
								gl,
								menu.levelPrefix
										+ Integer
												.toString(menu.nodes[nodeId].slotCount - 1),
								labelX, labelY + 23);
						// A full-game requirement is shown before the cost. The cost turns red
						// when credits are short.
						if (menu.nodes[nodeId].requiresFull && !fullVersion) {
							textRenderer.setColor(1.0f, 0.6f, 0.0f, textAlpha);
							textRenderer.draw(gl, "Requires Full Game to unlock",
									labelX, labelY + 46);
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						} else if (credits < menu.nodes[nodeId].cost) {
							textRenderer.setColor(1.0f, 0.3f, 0.3f, textAlpha);
							textRenderer.draw(gl,
									"Unlock Cost: "
											+ formatNumber(
													(long) menu.nodes[nodeId].cost,
													false)
											+ menu.currencySuffix, labelX,
									labelY + 46);
						} else {
							textRenderer.draw(gl,
									"Unlock Cost: "
											+ formatNumber(
													(long) menu.nodes[nodeId].cost,
													false)
											+ menu.currencySuffix, labelX,
									labelY + 46);
						}
						textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						if (!menu.upgradeFocused) {
							menu.buyButton.draw(gl, ipx, ipy);
						} else {
							menu.buyButton.draw(gl, ipx, ipy, 0.6f, 1.0f,
									0.7f, 1.0f);
						}
					} else if (menu.nodes[nodeId].state == 2) { // Unlocked
						textRenderer.draw(gl, menu.nodes[nodeId].label, labelX,
								labelY);
						int levelsDone = 0;
						long nodeBestRun = 0;
						for (int i2 = 0; i2 < menu.nodes[nodeId].slotCount; i2++) {
							// A planet counts as accomplished at level 2 or higher, and only those
							// add their best run to the total.
							if (menu.planets[menu.nodes[nodeId].slotIds[i2]].level >= 2) {
								levelsDone++;
								nodeBestRun += (long) menu.planets[menu.nodes[nodeId].slotIds[i2]].bestRun;
							}
						}
						if (levelsDone == menu.nodes[nodeId].slotCount - 1)
							textRenderer.setColor(0.3f, 1.0f, 0.3f, textAlpha);
						int totalLvlCnt = menu.nodes[nodeId].slotCount - 1;
						// Galaxy 0 lists one fewer mission when planet 9 has kind 0 or below. The
						// profile screen applies the same rule (92 or 91).
						if (nodeId == 0 && menu.planets[9].kind <= 0)
							totalLvlCnt -= 1;
						textRenderer.draw(gl,
								"Accomplished " + Integer.toString(levelsDone)
										+ menu.accomplishedSep
										+ Integer.toString(totalLvlCnt),
								labelX, labelY + 23);
						textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						textRenderer.draw(gl,
								"Best Run: "
										+ formatNumber(nodeBestRun, false)
										+ menu.currencySuffix, labelX,
								labelY + 46);
						if (!menu.upgradeFocused) {
							menu.playButton.draw(gl, ipx, ipy);
						} else {
							menu.playButton.draw(gl, ipx, ipy, 0.6f, 1.0f,
									0.7f, 1.0f);

							// Fires once per pending flag, while the play button is held in the
							// free version. The counter is stored under "LB_AD".
							if (galaxyAdPending && !fullVersion) {
								galaxyAdPending = false;
								if (leaderboardAdCount == 0)
									handler.sendEmptyMessage(5);
								leaderboardAdCount++;
								if (leaderboardAdCount > 0) {
									leaderboardAdCount = 0;
								}
								prefs[0].edit()
										.putInt("LB_AD", leaderboardAdCount)
										.commit();
							}
						}
					}

				}
				if (!menu.backPressed) {
					menu.backButton.draw(gl, menu.lyPos[0], menu.lyPos[1]);
				} else {
					menu.backButton.draw(gl, menu.lyPos[0], menu.lyPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				textRenderer.draw(gl, "LY: " + formatNumber(credits, false),
						menu.lyPos[2] + 5, 3);
				// Scales the portrait so it always covers 32x32 units. For example, a 64-unit
				// texture draws at 0.5.
				assets.portraits[player.columns].frames[0].draw(gl, 445f, 3f,
						1f, 1f, 1f, 1f,
						32f / assets.portraits[player.columns].sizes[0],
						32f / assets.portraits[player.columns].sizes[1]);

				// The index is range-checked against config.lines. Entries with 1, 2 or 3 lines
				// use bannerPos slots 0, 1..2 and 3..5. Any other length draws only the icon.
				if (menu.bannerVisible && menu.bannerIdx >= 0
						&& menu.bannerIdx < config.lines.length) {
					try {
						int fb2 = menu.bannerIdx;
						menu.bannerIcon.draw(gl, 0f, 0f);
						// draw text
						if (config.lines[fb2].length == 3) { // three banner
																// lines
							textRenderer.draw(gl, config.lines[fb2][0],
									menu.bannerPos[3][0], menu.bannerPos[3][1]);
							textRenderer.draw(gl, config.lines[fb2][1],
									menu.bannerPos[4][0], menu.bannerPos[4][1]);
							textRenderer.draw(gl, config.lines[fb2][2],
									menu.bannerPos[5][0], menu.bannerPos[5][1]);
						} else if (config.lines[fb2].length == 2) { // two
																	// banner
																	// lines
							textRenderer.draw(gl, config.lines[fb2][0],
									menu.bannerPos[1][0], menu.bannerPos[1][1]);
							textRenderer.draw(gl, config.lines[fb2][1],
									menu.bannerPos[2][0], menu.bannerPos[2][1]);
						} else if (config.lines[fb2].length == 1) { // one
																	// banner
																	// line
							textRenderer.draw(gl, config.lines[fb2][0],
									menu.bannerPos[0][0], menu.bannerPos[0][1]);
						}
						// Queues a single hide task. After 6 s it hides the banner on the UI
						// thread and calls showBanner with the same index.
						if (!menu.bannerPending) {
							menu.bannerPending = true;
							Runnable stopMenu = new Runnable() {
								@Override
								public final void run() {
									menu.bannerVisible = false;
									menu.bannerPending = false;
									menu.showBanner(menu.bannerIdx, 0);
								}
							};
							postDelayed(stopMenu, 6000L);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					menu.bannerVisible = false;

				break;
			}
			case 8: {
				// Leaving gameplay: release level entities and the atlas before loading menu
				// textures. menuBgPending makes the main menu reload its background later.
				if (menuDirty) {
					menuDirty = false;
					Log.w("Space Shooter", "Menu update called.");
					level.releaseEntities(gl);
					atlas.release(gl);
					menu.loadMenu(gl, context, true);
					menu.loadMenu(gl, context, player.columns);
					menuBgPending = true;
				}
				if (musicPending && musicOn) {
					musicPending = false;
					if (!musicPlayer.isPlaying())
						musicPlayer.start();
				}
				if (menu.hoverNode >= 0) {
					int nodeId = menu.hoverNode;
					if (nodeId < 0)
						nodeId = 0;
					// Replaces the galaxy background with the hovered galaxy's image, releasing
					// the old texture first.
					if (backgroundDirty) {
						menu.background.release(gl);
						menu.background = new Sprite(480, 800);
						menu.background.load(gl, context,
								menu.shipIds[menu.hoverNode]);
						backgroundDirty = false;
					}
					menu.background.draw(gl, 0f, 0f);
					for (int i2 = 0; i2 < menu.nodes[nodeId].slotCount; i2++) {
						int planId = menu.nodes[nodeId].slotIds[i2];
						// Kind 2 planets draw as stations, with the label above or below depending
						// on isStation. Kind 1 planets draw as missions, dimmed once their level
						// reaches 2.
						if (menu.planets[planId].kind == 2) {
							if (menu.activeNode != planId) {
								menu.stationSprite.draw(gl,
										menu.planets[planId].pos[0],
										menu.planets[planId].pos[1]);
							} else {
								menu.stationSprite.draw(gl,
										menu.planets[planId].pos[0],
										menu.planets[planId].pos[1], 0.6f,
										1.0f, 0.7f, 0.5f);
							}
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
							if (menu.planets[planId].isStation) {
								textRenderer.draw(gl, " Space",
										menu.planets[planId].pos[0] + 10,
										menu.planets[planId].pos[1] - 46 - 5);
								textRenderer.draw(gl, "Station",
										menu.planets[planId].pos[0] + 10,
										menu.planets[planId].pos[1] - 23 - 5);
							} else {
								textRenderer.draw(gl, " Space",
										menu.planets[planId].pos[0] + 10,
										menu.planets[planId].pos[1] + 90);
								textRenderer.draw(gl, "Station",
										menu.planets[planId].pos[0] + 10,
										menu.planets[planId].pos[1] + 90 + 23);
							}
						} else if (menu.planets[planId].kind == 1) {
							if (menu.planets[planId].level >= 2) {
								if (menu.activeNode != planId) {
									menu.completedPlanet.draw(gl,
											menu.planets[planId].pos[0],
											menu.planets[planId].pos[1], .75f,
											.75f, .75f, .75f);
								} else {
									menu.completedPlanet.draw(gl,
											menu.planets[planId].pos[0],
											menu.planets[planId].pos[1], 0.6f,
											1.0f, 0.7f, 0.5f);
								}
							} else {
								if (menu.activeNode != planId) {
									menu.planet.draw(gl,
											menu.planets[planId].pos[0],
											menu.planets[planId].pos[1]);
								} else {
									menu.planet.draw(gl,
											menu.planets[planId].pos[0],
											menu.planets[planId].pos[1], 0.6f,
											1.0f, 0.7f, 0.5f);
								}
							}
						}
					}
					if (menu.pendingNode >= 0
							&& menu.planets[menu.pendingNode].kind == 1) {
						int n2 = menu.pendingNode;
						// text boxes background
						menu.panelSprite.draw(gl, 80F, 120F, 1f, 1f, 1f, .7f,
								3.2f, 4.8f);
						menu.nodeTitleBg.draw(gl, 54F, 108F);
						// level name
						textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						textRenderer.draw(gl, menu.planets[n2].name, 90, 140);
						// level status
						textRenderer.draw(gl, "Status: ", 90, 180);
						if (menu.planets[n2].locked && !fullVersion) {
							textRenderer.setColor(1.0f, 0.6f, 0.0f, textAlpha);
							textRenderer.draw(gl, "Requires Full Game", 90, 203);
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
						} else {

							// level indexes difficultyColors and difficultyNames directly. Stars
							// light at levels above 1, 2 and 3, so level 4 shows all three.
							textRenderer.setColor(
									menu.difficultyColors[menu.planets[n2].level][0],
									menu.difficultyColors[menu.planets[n2].level][1],
									menu.difficultyColors[menu.planets[n2].level][2],
									textAlpha);
							textRenderer.draw(gl,
									menu.difficultyNames[menu.planets[n2].level],
									90, 203);
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
							float RG2[] = { 0.25f, 0.25f, 0.25f };
							if (menu.planets[n2].level > 1)
								RG2[0] = 1f;
							if (menu.planets[n2].level > 2)
								RG2[1] = 1f;
							if (menu.planets[n2].level > 3)
								RG2[2] = 1f;
							menu.starSprite.draw(gl, 244f, 188f, RG2[0], RG2[0],
									RG2[0], 1f);
							menu.starSprite.draw(gl, 293f, 188f, RG2[1], RG2[1],
									RG2[1], 1f);
							menu.starSprite.draw(gl, 340f, 188f, RG2[2], RG2[2],
									RG2[2], 1f);
						}

						// level reward
						textRenderer.draw(gl, "Reward: ", 90, 240);
						if (menu.planets[n2].level >= 2) {
							textRenderer.draw(gl, "Already collected", 90, 263);
						} else {
							textRenderer.draw(
									gl,
									formatNumber((long) menu.planets[n2].reward,
											false) + " LY", 90, 263);
						}
						// difficulty selection
						textRenderer.draw(gl, "Select difficulty:", 90, 300);
						if (menu.difficulty == 0) {
							menu.easyBtn.draw(gl, 90f, 328f, 1f, 1f, 1f, 1f);
							textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
							textRenderer.draw(gl, "Weaker enemies but less LY",
									90, 385);
						} else {
							menu.easyBtn.draw(gl, 90f, 328f, 0.5f, 0.4f, 0.5f,
									0.6f);
						}
						if (menu.difficulty == 1) {
							menu.mediumBtn.draw(gl, 192f, 328f, 1f, 1f, 1f, 1f);
							textRenderer.setColor(1f, 1f, 1f, textAlpha);
							textRenderer.draw(gl, "Default difficulty level",
									90, 385);
						} else {
							menu.mediumBtn.draw(gl, 192f, 328f, 0.5f, 0.5f,
									0.4f, 0.6f);
						}
						if (menu.difficulty == 2) {
							menu.hardBtn.draw(gl, 296f, 328f, 1f, 1f, 1f, 1f);
							// Hard difficulty stays locked until the planet's level reaches 3.
							// Until then the launch button is drawn greyed.
							if (menu.planets[n2].level < 3) {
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
							menu.hardBtn.draw(gl, 296f, 328f, 0.4f, 0.5f, 0.5f,
									0.6f);
						}
						// best run
						textRenderer.setColor(1f, 1f, 1f, textAlpha);
						textRenderer.draw(gl, "Best Run: ", 90, 425);
						textRenderer.draw(
								gl,
								formatNumber((long) menu.planets[n2].bestRun,
										false) + " LY", 90, 448);
						// highlight button upon click
						if (!menu.detailsPressed) {
							if (menu.planets[n2].locked && !fullVersion) {
								menu.lockIconSprite.draw(gl,
										menu.nodeDetailsPos[0],
										menu.nodeDetailsPos[1]);
							} else {
								if (menu.difficulty == 2
										&& menu.planets[n2].level < 3) {
									menu.launchButton.draw(gl,
											menu.nodeDetailsPos[0],
											menu.nodeDetailsPos[1], 0.5f, 0.5f,
											0.5f, 0.6f);
								} else {
									menu.launchButton.draw(gl,
											menu.nodeDetailsPos[0],
											menu.nodeDetailsPos[1]);
								}
							}
						} else {
							if (menu.planets[n2].locked && !fullVersion) {
								menu.lockIconSprite.draw(gl,
										menu.nodeDetailsPos[0],
										menu.nodeDetailsPos[1], 0.6f, 1.0f,
										0.7f, 1.0f);
							} else {
								menu.launchButton.draw(gl,
										menu.nodeDetailsPos[0],
										menu.nodeDetailsPos[1], 0.6f, 1.0f,
										0.7f, 1.0f);
							}
						}
						// highlight button upon click
						if (!menu.okPressed2) {
							menu.okButton.draw(gl, menu.okPos2[0],
									menu.okPos2[1]);
						} else {
							if (missionAdPending && !fullVersion) {
								missionAdPending = false;
								if (leaderboardAdCount == 0)
									handler.sendEmptyMessage(5);
								leaderboardAdCount++;
								if (leaderboardAdCount > 0) {
									leaderboardAdCount = 0;
								}
								prefs[0].edit()
										.putInt("LB_AD", leaderboardAdCount)
										.commit();
							}
							menu.okButton.draw(gl, menu.okPos2[0],
									menu.okPos2[1], 0.6f, 1.0f, 0.7f, 1.0f);
						}
					}

					if (!menu.backPressed) {
						menu.backButton.draw(gl, menu.lyPos[0], menu.lyPos[1]);
					} else {
						menu.backButton.draw(gl, menu.lyPos[0], menu.lyPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
					textRenderer.draw(gl,
							"LY: " + formatNumber(credits, false),
							menu.lyPos[2] + 5, 3);
					assets.portraits[player.columns].frames[0].draw(gl, 445f,
							3f, 1f, 1f, 1f, 1f,
							32f / assets.portraits[player.columns].sizes[0],
							32f / assets.portraits[player.columns].sizes[1]);

					if (menu.bannerVisible2 && menu.bannerIdx2 >= 0
							&& menu.bannerIdx2 < config.lines.length) {
						try {
							int fb2 = menu.bannerIdx2;
							menu.bannerIcon.draw(gl, 0f, 0f);
							// draw text
							if (config.lines[fb2].length == 3) { // three banner
																	// lines
								textRenderer.draw(gl, config.lines[fb2][0],
										menu.bannerPos[3][0],
										menu.bannerPos[3][1]);
								textRenderer.draw(gl, config.lines[fb2][1],
										menu.bannerPos[4][0],
										menu.bannerPos[4][1]);
								textRenderer.draw(gl, config.lines[fb2][2],
										menu.bannerPos[5][0],
										menu.bannerPos[5][1]);
							} else if (config.lines[fb2].length == 2) { // two
																		// banner
																		// lines
								textRenderer.draw(gl, config.lines[fb2][0],
										menu.bannerPos[1][0],
										menu.bannerPos[1][1]);
								textRenderer.draw(gl, config.lines[fb2][1],
										menu.bannerPos[2][0],
										menu.bannerPos[2][1]);
							} else if (config.lines[fb2].length == 1) { // one
																		// banner
																		// line
								textRenderer.draw(gl, config.lines[fb2][0],
										menu.bannerPos[0][0],
										menu.bannerPos[0][1]);
							}
							if (!menu.bannerPending2) {
								menu.bannerPending2 = true;
								Runnable stopMenu = new Runnable() {
									@Override
									public final void run() {
										menu.bannerVisible2 = false;
										menu.bannerPending2 = false;
										menu.showBanner(menu.bannerIdx2, 1);
									}
								};
								postDelayed(stopMenu, 6000L);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else
						menu.bannerVisible2 = false;
				}
				break;
			}
			case 9:
			case 91:
				// upgrade screen
				if (menuDirty) {
					menuDirty = false;
					Log.w("Space Shooter", "Menu update called.");
					level.releaseEntities(gl);
					atlas.release(gl);
					menu.loadMenu(gl, context, true);
					menu.loadMenu(gl, context, player.columns);
					menuBgPending = true;
				}
				if (profileDirty) {
					profileDirty = false;
					menu.unloadMenu(gl);
					menu.loadMenu(gl, context, player.columns);
				}
				if (musicPending && musicOn) {
					musicPending = false;
					if (!musicPlayer.isPlaying())
						musicPlayer.start();
				}
				drawUpgradeScreen(gl);
				// "purchase this at store" dialog
				if (purchaseNotice) {
					menu.panelSprite.draw(gl, 0f, 0f, .6f, .6f, .6f, .6f, 4.8f,
							8f);
					menu.panelSprite.draw(gl, 40f, 200f, .6f, .6f, .6f, .6f,
							4f, 2f);
					menu.headerSprite.draw(gl, 0f, 184f);
					textRenderer.draw(gl, "This item can be purchased on", 60,
							220);
					textRenderer.draw(gl, "Google Play. Tap to continue.", 60,
							245);
					if (!menu.quitPressed) {
						menu.purchaseNoticeButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1]);
					} else {
						menu.purchaseNoticeButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!menu.okPressed) {
						menu.okButton.draw(gl, menu.okPos[0], menu.okPos[1]);
					} else {
						menu.okButton.draw(gl, menu.okPos[0], menu.okPos[1],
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
					menu.unloadEntities(gl);
					level.loadEntities(gl, context, resolution);
					atlas.load(gl, context);
				}
				// fixed-step updates, at most 5 per frame
				if (!paused) {
					catchUpCount = 0;
					// Fixed-step update loop: each pass runs one update and moves lastTick 33 ms
					// forward, so the game logic advances at about 30 steps per second whatever
					// the frame rate. Capping the passes at 5 keeps one slow frame from stalling
					// the renderer. lastTick is never jumped to the present, so after a long stall
					// the next frames keep running up to 5 updates each until it catches up.
					while (nowMillis() > lastTick && catchUpCount < 5) {
						updateFrame();
						// When lastTick starts at 0, the first update re-bases it to the current
						// time. Without this the loop would try to replay every 33 ms step since
						// the epoch.
						if (lastTick == 0) {
							lastTick = nowMillis();
							frameLocked = false;
						}
						lastTick += 33L;
						catchUpCount++;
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
							mainBackground = new BackgroundSprite(480, 800);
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
							mainBackground = new BackgroundSprite(240, 400);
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
				bottomBar.draw(gl, 0f, 720f, 1f, 1f, 1f, 0.6f);
				drawEntities(gl);
				if (musicPending && musicOn) {
					musicPending = false;
					if (!musicPlayer.isPlaying())
						musicPlayer.start();
				}

				if (!buttonFlags[0]) {
					if (player.rowOrder[player.rowIndex] >= 0) {
						assets.topSlots[player.rowOrder[player.rowIndex]].icon
								.draw(gl, 0F, 720F, 1f, 1f, 1f, 0.5f);
					} else {
						emptySlot.draw(gl, 0F, 720F, 1f, 1f, 1f, 0.5f);
					}
				} else {
					if (player.rowOrder[player.rowIndex] >= 0) {
						assets.topSlots[player.rowOrder[player.rowIndex]].icon
								.draw(gl, 0F, 720F, 0.5f, 1f, 0.8f, 0.5f);
					} else {
						emptySlot.draw(gl, 0F, 720F, 1f, 1f, 1f, 0.5f);
					}
				}

				if (!buttonFlags[1]) {
					if (player.colorOrder[player.colorIndex] >= 0) {
						assets.bottomSlots[player.colorOrder[player.colorIndex]].icon
								.draw(gl, 80f, 720F, 1f, 1f, 1f, 0.5f);
					} else {
						emptySlot.draw(gl, 80F, 720F, 1f, 1f, 1f, 0.5f);
					}
				} else {
					if (player.colorOrder[player.colorIndex] >= 0) {
						assets.bottomSlots[player.colorOrder[player.colorIndex]].icon
								.draw(gl, 80f, 720F, 0.5f, 1f, 0.8f, 0.5f);
					} else {
						emptySlot.draw(gl, 80F, 720F, 1f, 1f, 1f, 0.5f);
					}
				}

				// Each logical middle slot i is drawn at display position fb2, where
				// sortOrder[fb2] == i, at x = 160 + 80 * fb2. sortOrder is expected to hold each
				// of 0..3 once; otherwise the search ends at 4. Slots at or past sortMode are
				// drawn empty.
				for (int i = 0; i < 4; i++) {
					int fb2 = 0;
					while (fb2 < 4) {
						if (player.sortOrder[fb2] == i)
							break;
						fb2++;
					}
					if (!buttonFlags[2 + fb2]) {
						if (i < player.sortMode) {
							if (player.sortKeys[i] >= 0) {
								assets.middleSlots[player.sortKeys[i]].icon
										.draw(gl, 80F * fb2 + 160F, 720F, 1f,
												1f, 1f, 0.5f);

								// cooldown overlay
								if (!player.sortFlags[i]) {
									// Cooldown in seconds: total = scaleY * size * 1.1, minus the
									// elapsed time. The elapsed time uses long division by 1000,
									// so it counts whole seconds only. Example: scaleY * size = 10
									// gives a total of 11 s; after 5.7 s, 5 s count, so 6 s remain
									// and progress is 0.545.
									float pulseTimer = player.scaleY
											* assets.middleSlots[player.sortKeys[i]].size
											* 1.1f
											- (currentTime - player.sortTimes[i])
											/ 1000L / 1.0f;
									float pulseProgress = pulseTimer
											/ (player.scaleY
													* assets.middleSlots[player.sortKeys[i]].size * 1.1f);
									// At 10% or less remaining, the slot is marked ready and the
									// overlay stops.
									if (pulseProgress <= 0.1f) {
										player.sortFlags[i] = true;
									} else if (pulseTimer > player.scaleY
											* assets.middleSlots[player.sortKeys[i]].size
											/ 10f + 2f) {

										menu.panelSprite.draw(gl,
												80F * fb2 + 160F, 720F
														+ (1f - pulseProgress)
														* 80f, 1f, 1f, 1f,
												0.5f, 0.8f,
												0.8f * pulseProgress);
									} else {

										menu.highlightSprite.draw(gl, 80F * fb2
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
						if (i < player.sortMode) {
							if (player.sortKeys[i] >= 0) {
								assets.middleSlots[player.sortKeys[i]].icon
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
				if (player.padRight > 0) {
					// Pad bars are scaled by pad / 5 and grow upward from y = 700. For example,
					// padRight = 10 gives a scale of 2, drawn from y = 636.
					bulletSprite.draw(gl, 466f,
							700f - player.padRight / 5f * 32f,
							1f, .7f, .7f, .7f, .7f,
							player.padRight / 5f);
				}
				if (player.padLeft > 0) {
					enemySprite.draw(gl, 2f,
							700f - player.padLeft / 5f * 32f,
							1f, .7f, .7f, .7f, .7f,
							player.padLeft / 5f);
				}
				// One 32-unit segment per full 5 units, stacked upward from 668. A value of 17
				// draws 3 segments.
				int barCount = player.padTop / 5;
				for (int i = 0; i < barCount; i++) {
					barLeft.draw(gl, 0f, 668 - (i * 32), 1f, 1f, 1f, 1f);
				}
				barCount = player.padBottom / 5;
				for (int i = 0; i < barCount; i++) {
					barLeft.draw(gl, 464f, 668 - (i * 32), 1f, 1f, 1f, 1f);
				}

				if (tapCount < 2) {
					textRenderer.draw(gl,
							"LY: " + formatNumber((long) lives, false), 5, 3);
				}

				if (menu.bannerVisible3 && menu.bannerIdx3 >= 0) {
					int fb2 = menu.bannerIdx3;
					// The inner catch keeps a bad banner entry from aborting the frame, so the
					// pause dialog below still draws.
					try {
						menu.bannerIcon.draw(gl, 0f, 0f);
						// draw text
						if (config.lines[fb2].length == 3) { // three banner
																// lines
							textRenderer.draw(gl, config.lines[fb2][0],
									menu.bannerPos[3][0], menu.bannerPos[3][1]);
							textRenderer.draw(gl, config.lines[fb2][1],
									menu.bannerPos[4][0], menu.bannerPos[4][1]);
							textRenderer.draw(gl, config.lines[fb2][2],
									menu.bannerPos[5][0], menu.bannerPos[5][1]);
						} else if (config.lines[fb2].length == 2) { // two
																	// banner
																	// lines
							textRenderer.draw(gl, config.lines[fb2][0],
									menu.bannerPos[1][0], menu.bannerPos[1][1]);
							textRenderer.draw(gl, config.lines[fb2][1],
									menu.bannerPos[2][0], menu.bannerPos[2][1]);
						} else if (config.lines[fb2].length == 1) { // one
																	// banner
																	// line
							textRenderer.draw(gl, config.lines[fb2][0],
									menu.bannerPos[0][0], menu.bannerPos[0][1]);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only one hide task is queued per banner. View.postDelayed runs it on the UI
					// thread after 6 s, and it also clears bannerIdx3.
					if (!menu.bannerPending3) {
						menu.bannerPending3 = true;
						Runnable stopMenu = new Runnable() {
							@Override
							public final void run() {
								menu.bannerVisible3 = false;
								menu.bannerIdx3 = -1;
								menu.bannerPending3 = false;
							}
						};
						postDelayed(stopMenu, 6000L);
					}
				} else
					menu.bannerVisible3 = false;

				// quit dialog
				if (paused) {
					menu.panelSprite.draw(gl, 40f, 200f, .6f, .6f, .6f, .6f,
							4f, 2f);
					menu.headerSprite.draw(gl, 0f, 184f);
					textRenderer.draw(gl, "Level progress will be lost.", 60,
							220);
					textRenderer.draw(gl, "Are you sure you want to quit?", 60,
							250);
					if (!menu.quitPressed) {
						menu.quitButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1]);
					} else {
						menu.quitButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!menu.okPressed) {
						menu.resumeButton.draw(gl, menu.okPos[0],
								menu.okPos[1]);
					} else {
						menu.resumeButton.draw(gl, menu.okPos[0],
								menu.okPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				break;
			}

			case 28:
				if (backgroundDirty) {
					menu.background.release(gl);
					menu.background = new Sprite(480, 800);
					menu.background.load(gl, context,
							menu.shipIds[menu.hoverNode]);
					backgroundDirty = false;
				}
				// Transition over about 960 ms (160 steps at frameInterval / 6). Alpha ramps up
				// over steps 0..40 on the old background. The new galaxy background appears at 80,
				// and alpha falls to 0 from 120 to 159. fadeFrames is indexed by fadeTimer / 10,
				// so it needs 16 entries.
				if (menu.fadeTimer < 80) {
					menu.layout.menuBackgroundAlt.draw(gl, 0f, 0f);
					menu.fadeAlpha = (menu.fadeTimer / 40);
					if (menu.fadeAlpha > 1) {
						menu.fadeAlpha = 1;
					}
				} else {
					menu.background.draw(gl, 0f, 0f);

					if (menu.fadeTimer >= 120) {
						menu.fadeAlpha = ((40 - (menu.fadeTimer - 119)) / 40);
						if (menu.fadeAlpha < 0) {
							menu.fadeAlpha = 0;
						}
					}

				}

				menu.fadeFrames[(int) (menu.fadeTimer / 10)].draw(gl, 0f, 0f,
						menu.nodes[menu.hoverNode].color[0],
						menu.nodes[menu.hoverNode].color[1],
						menu.nodes[menu.hoverNode].color[2], menu.fadeAlpha,
						4f, 4f);
				menu.fadeTimer += frameInterval / 6;
				// At the end of the transition the galaxy screen (8) opens with its own banner;
				// the other banners are cleared.
				if (menu.fadeTimer >= 160) {
					menu.fadeTimer = 0;
					menu.fadeAlpha = 0;
					menu.bannerVisible2 = true;
					menu.bannerVisible = false;
					menu.bannerAd = false;
					menu.bannerVisible3 = false;
					screenState = 8;
				}
				break;
			case 5:
			case 501:
			case 502:
				// profile menu
				if (menuBgPending) {
					menuBgPending = false;
					menu.layout.menuBackground.release(gl);
					if (chaosMode) {
						menu.layout.menuBackground.load(gl, context,
								2130838094);
					} else {
						menu.layout.menuBackground.load(gl, context,
								2130838093);
					}
					Log.i("SC", "Menu bg loaded");
				}
				menu.layout.menuBackground.draw(gl, 0f, 0f);
				for (int i = 0; i < 3; i++) {
					menu.panelSprite.draw(gl, 40f, 40f + i * 200, .7f, .7f,
							.7f, .7f, 4f, 1.6f);
					if (menu.profileActive[i])
						menu.highlightSprite.draw(gl, 40f, 40f + i * 200, 0.1f,
								0.3f, 0.2f, 0.01f, 4f, 1.6f);
					// currentProfile is 1-based, while the profile arrays are 0-based. The three
					// profiles are stacked 200 units apart.
					if (currentProfile == i + 1) {
						if (profileChaos[i]) {
							menu.selectArrow.draw(gl, 0f, 28 + i * 200, 1f,
									0.3f, 0.3f, 1f);
						} else {
							menu.selectArrow.draw(gl, 0f, 28 + i * 200, 0.3f,
									1f, 0.6f, 1f);
						}
					} else {
						menu.selectArrow.draw(gl, 0f, 28 + i * 200);
					}
					// portrait
					assets.portraits[profileIcons[i]].frames[0].draw(gl, 50F,
							50F + 200F * i, .5f, .5f, .5f, .5f,
							100f / assets.portraits[profileIcons[i]].sizes[0],
							100f / assets.portraits[profileIcons[i]].sizes[1]);
					// profile title
					if (profileChaos[i]) {
						textRenderer.setColor(1.0f, 0f, 0f, textAlpha);
					} else {
						textRenderer.setColor(0f, 0.7f, 1f, textAlpha);
					}
					String str = "";
					if (currentProfile == i + 1) {
						str = " SELECTED";
					}
					textRenderer.draw(gl, "PROFILE " + Integer.toString(i + 1)
							+ str, 45, i * 200 + 45);

					// white
					textRenderer.setColor(1.0f, 1.0f, 1.0f, textAlpha);
					textRenderer.draw(gl,
							"LY: " + formatNumber(lyDistances[i], false), 45, i
									* 200 + 68);
					if (profileChaos[i]) {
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
					int nodeTds = 92;
					if (menu.planets[9].kind <= 0)
						nodeTds = 91;
					textRenderer.draw(gl, "Missions: "
							+ Integer.toString(missionsCleared[i]) + " of "
							+ Integer.toString(nodeTds), 45, i * 200 + 147);
					textRenderer.draw(gl,
							"Score: " + formatNumber(missionScores[i], false),
							45, i * 200 + 170);

					if (!menu.profileSlotPressed[i])
						menu.profileSlot.draw(gl, menu.profilePos[0],
								menu.profilePos[1] + (i * 200));
					else
						menu.profileSlot.draw(gl, menu.profilePos[0],
								menu.profilePos[1] + (i * 200), 0.6f, 1.0f,
								0.7f, 1.0f);
					// The Chaos button appears only for profiles not yet in chaos mode, and only
					// when chaosAvailable.
					if (!profileChaos[i] && chaosAvailable) {
						if (!menu.chaosSlotPressed[i])
							menu.chaosSlot.draw(gl, menu.chaosPos[0],
									menu.chaosPos[1] + i * 200);
						else
							menu.chaosSlot.draw(gl, menu.chaosPos[0],
									menu.chaosPos[1] + i * 200, 0.6f, 1.0f,
									0.7f, 1.0f);
					}
				}
				if (resetConfirm > 0) {
					menu.panelSprite.draw(gl, 0f, 0f, .6f, .6f, .6f, .6f, 4.8f,
							8f);
					menu.panelSprite.draw(gl, 40f, 200f, .6f, .6f, .6f, .6f, 4f,
							2f);
					menu.headerSprite.draw(gl, 0f, 184f);
					textRenderer.draw(gl, "All progress will be lost.", 60, 220);
					textRenderer.draw(gl, "Are you sure you want to reset?", 60,
							250);
					if (!menu.resetPressed) {
						menu.resetButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1]);
					} else {
						menu.resetButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!menu.resetOkPressed) {
						menu.okButton.draw(gl, menu.okPos[0], menu.okPos[1]);
					} else {
						menu.okButton.draw(gl, menu.okPos[0], menu.okPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				if (chaosConfirm > 0) {
					menu.panelSprite.draw(gl, 0f, 0f, .6f, .6f, .6f, .6f, 4.8f,
							8f);
					menu.panelSprite.draw(gl, 40f, 100f, .6f, .6f, .6f, .6f,
							4f, 3f);
					menu.headerSprite.draw(gl, 0f, 90f, 1f, 1f, 1f, 1f, 1f,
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
					if (!menu.resetPressed) {
						menu.chaosConfirmButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1]);
					} else {
						menu.chaosConfirmButton.draw(gl, menu.confirmPos[0],
								menu.confirmPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
					if (!menu.resetOkPressed) {
						menu.okButton.draw(gl, menu.okPos[0], menu.okPos[1]);
					} else {
						menu.okButton.draw(gl, menu.okPos[0], menu.okPos[1],
								0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				if (!menu.backPressed) {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1]);
				} else {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				if (loading) {
					menu.panelSprite.draw(gl, 0f, 0f, .7f, .7f, .7f, .7f, 4.8f,
							8f);
					textRenderer.setColor(1f, 1f, 1f, textAlpha);
					textRenderer.draw(gl, "Please wait while loading...", 120,
							340);
				}
				break;
			case 6:
				menu.layout.menuBackground.draw(gl, 0f, 0f);
				menu.panelSprite.draw(gl, 40f, 40f, .7f, .7f, .7f, .7f, 4f,
						6.2f);
				menu.overlay.draw(gl, 0f, 0f);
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

				if (!menu.backPressed) {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1]);
				} else {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				break;
			case 7:
				menu.layout.menuBackground.draw(gl, 0f, 0f);
				menu.panelSprite.draw(gl, 40f, 40f, .7f, .7f, .7f, .7f, 4f,
						6.2f);
				menu.overlay.draw(gl, 0f, 0f);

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

				if (!menu.promoPressed)
					menu.promoButton.draw(gl, menu.promoPos[0],
							menu.promoPos[1]);
				else
					menu.promoButton.draw(gl, menu.promoPos[0],
							menu.promoPos[1], 0.6f, 1.0f, 0.7f, 1.0f);

				if (!menu.promoIconPressed)
					menu.layout.itemSprites[5].draw(gl, menu.promoIconPos[0],
							menu.promoIconPos[1]);
				else
					menu.layout.itemSprites[5].draw(gl, menu.promoIconPos[0],
							menu.promoIconPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
				if (!fullVersion) {
					if (!menu.adPressed)
						menu.lockIconSprite.draw(gl, menu.adPos[0],
								menu.adPos[1]);
					else
						menu.lockIconSprite.draw(gl, menu.adPos[0],
								menu.adPos[1], 0.6f, 1.0f, 0.7f, 1.0f);
					if (!menu.codePressed)
						menu.codeButton.draw(gl, menu.codePos[0],
								menu.codePos[1]);
					else
						menu.codeButton.draw(gl, menu.codePos[0],
								menu.codePos[1], 0.6f, 1.0f, 0.7f, 1.0f);
				}

				if (!menu.backPressed) {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1]);
				} else {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				break;
			case 701:
				// promotional code entry
				menu.layout.menuBackground.draw(gl, 0f, 0f);
				menu.panelSprite.draw(gl, 40f, 40f, .7f, .7f, .7f, .7f, 4f,
						6.2f);
				menu.overlay.draw(gl, 0f, 0f);
				menu.panelSprite.draw(gl, 80f, 80f, 1f, 1f, 1f, 1f, 3.2f,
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
					if (!menu.keyPressed[i]) {
						menu.keySprites[i].draw(gl, menu.keyPos[i][0],
								menu.keyPos[i][1]);
					} else {
						menu.keySprites[i].draw(gl, menu.keyPos[i][0],
								menu.keyPos[i][1], 0.6f, 1.0f, 0.7f, 1.0f);
					}
				}
				if (!menu.backPressed) {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1]);
				} else {
					menu.backButton.draw(gl, menu.backPos[0], menu.backPos[1],
							0.6f, 1.0f, 0.7f, 1.0f);
				}
				break;
			case 711:
				if (menuDirty) {
					menuDirty = false;
					menu.background.release(gl);
					menu.background.load(gl, context, 2130838092);
					if (soundEnabled && musicOn) {
						SoundManager.playSound(44, 1.0f);
					}
				}

				if (introStartPending) {
					introStart = currentTime;
					introStartPending = false;
				}

				// The first intro frame after the background load is skipped, and introStart is
				// taken on the next frame. Load time therefore does not eat into the fade-in.
				if (introSkipFrame) {
					introSkipFrame = false;
					introStartPending = true;
					break;
				}
				menu.background.draw(gl, 0f, 0f, 1f, 1f, 1f, 1f);

				// Intro timeline: fade in over 0..700 ms, hold, fade out over 2700..3000 ms, then
				// go to the main menu. For example, at 350 ms the cover alpha is 0.5.
				if (currentTime - introStart <= 700) { // introductory fadein effect
					float altn = 1.0f - (currentTime - introStart) / 700.0f;
					if (altn < 0)
						altn = 0;
					menu.highlightSprite.draw(gl, 0f, 0f, altn, altn, altn,
							altn, 4.8f, 8f);
				} else if (currentTime - introStart > 2700) { // introductory fadeout effect
					float altn = (currentTime - introStart - 2700) / 300.0f;
					if (altn > 1)
						altn = 1f;
					menu.panelSprite.draw(gl, 0f, 0f, altn, altn, altn, altn,
							4.8f, 8f);
				}
				// fadeTimer is reset so the advert clock starts fresh on the main menu.
				// musicPending starts the menu track there.
				if (currentTime - introStart > 3000) { // move to main menu after
														// intro sequence
					menuDirty = true;
					fadeTimer = 0;
					musicPending = true;
					screenState = 1;
				}
				break;
			default:
				break;
			}
			frameCount++;
			fpsSum += rawTime;

			textRenderer.setColor(1f, 1f, 1f, textAlpha);
			// Every 100 frames, the mean of the instantaneous rates is stored in avgFps.
			if (frameCount == 100) {
				lastFps = rawTime;
				avgFps = fpsSum / 100;
				fpsSum = 0;
				frameCount = 0;
			}

			if (elapsedTime >= 5000) {
				// tickCount over a 5000 ms window divided by 5 gives a per-second rate.
				averageFps = tickCount / 5;
				tickCount = 0;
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

}
