package unnamed;
import android.opengl.GLSurfaceView;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;

/**
 * Both the view and its renderer. Entity state lives in the lists and fields below, and
 * drawEntities both draws and advances the visual timers each frame.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static int screenState = 1;
	private static boolean soundEnabled = false;
	private static boolean animationOn = false;
	private static int resolution = 0;
	GlDisplay textRenderer;
	/**
	 * barLeft draws shield bars and barRight draws armor bars, except for types with altBar, whose
	 * shield also uses barRight.
	 */
	private Sprite barLeft;
	private Sprite barRight;
	private Sprite bigIcon;
	private Sprite lyBannerA;
	private Sprite chaosButton;
	private Sprite lockIcon;
	public boolean[] flags;
	private boolean cyclicMode;
	private int bonusLevel;
	private int difficulty;
	boolean needsRedraw;
	boolean adShown;
	boolean paused;
	String statusText;
	float frameDelta;
	final float baseScale;
	float offsetY;
	long elapsedTime2;
	private float backdropY;
	boolean anyPromoUnlocked;
	private Sprite backdrop;
	float backdropScale;
	boolean showBackdrop;
	private float pulseOffset;
	private int tapCount;
	private boolean detailsHighlight;
	private float cdX;
	private boolean bonusRequested;
	GameMenu gameState;
	ArrayList<Enemy> enemies;
	ArrayList<Bullet> bullets;
	ArrayList<Bullet> effectList;
	ArrayList<Pickup> pickups;
	private boolean chaosMode2;
	Ship player;
	int lives;
	long bestTime;
	private boolean frameLocked;
	private float hazardTimer;
	private float shotTimer;
	private boolean playerDimmed;
	private Bullet homingMissile;
	private boolean magnetActive;
	private long laserEnd;
	private int[] laserOrigin;
	private boolean bombActive;
	private float rotateAngle;
	private boolean bonusActive2;
	private Bullet bossShot;
	private int flashTimer;
	private int pulseTimer2;
	private boolean multiShotActive;
	private long flashTimer2;
	private long multiShotStart;
	Assets assets;
	Level levels;
	Config config;
	AnimationSet animDefs;
	MeshGroup atlas;

	/**
	 * Plays a sound effect at full volume.
	 */
	public final class SoundTask implements Runnable {
		private int soundId;

		public SoundTask(int id) {
			this.soundId = id;
		}

		@Override
		public final void run() {
			SoundManager.playSound(soundId, 1.0f);
		}
	}

	/**
	 * Per-enemy state. active separates living enemies from those that only play their explosion
	 * frames while count is above zero.
	 */
	final class Enemy {
		public boolean active = false;
		public int level = 0;
		public int count = 0;
		public boolean dead = false;
		public float speed = 0.0f;
		public float y = 0;
		public float velocityX = 0;
		public float velocityY = 0;
		public boolean visible = true;
		public int frame = 0;
		public int count2 = 0;
		public long spawnTime = 0;
		public int ammo = 0;
		public int ammoMax = 0;
		public long lastHitTime = 0;
		public boolean frozen = false;
		public float alpha = 0.0f;
		public long hitTime = 0;
		private boolean invulnerable = false;
		long elapsed = 0;
		private int[] bounds = { 0, 0 };
		private float scale = 1.0f;

		private Enemy() {
		}
	}

	/**
	 * endTime stays at −1 while the pickup can still be collected.
	 */
	final class Pickup {
		public boolean active = false;
		public int typeIndex = -1;
		public float x = 0;
		public float y = 0;
		public long startTime = 0;
		public long endTime = -1;
		public int count = 0;

		private Pickup() {
		}
	}

	/**
	 * Used for shots and for the single homing missile and boss shot. kind indexes atlas.parts.
	 */
	final class Bullet {
		public boolean active = false;
		public int kind = 0;
		public float angle = 0.0f;
		public float x = 0;
		public float y = 0;
		public float bottom = 0;
		public float alpha = 0.0f;
		public int frame = 0;
		public boolean done = false;
		public int index = 0;

		private Bullet() {
		}
	}

	/**
	 * Draws one frame in a fixed layer order: explosions, backdrop, enemies without bars, bomb,
	 * bosses, the frozen enemy, pickups, shielded enemies, player, shots, then screen overlays and
	 * the result screen. Moving a block changes what covers what. enemy.speed is used as the
	 * enemy's x coordinate throughout. Timers here advance by frameDelta, so drawing also moves
	 * the effects on.
	 */
	private void drawEntities(GL10 gl) {
		// Draw on-screen enemies
		for (Enemy enemy : enemies) {
			if (!enemy.active) {
				if (enemy.count > 0) {
					int animationSet = levels.entityTypes[enemy.level].setIndex - 1;
					if (animDefs.sets[animationSet].duration > 0.0f) {
						// Each animation frame lasts two steps of count, so count 5 shows frame 2.
						animDefs.sets[animationSet].frames[(int) (enemy.count / 2.0f)].draw(gl, enemy.speed, enemy.y,
								animDefs.sets[animationSet].tintR, animDefs.sets[animationSet].tintG, animDefs.sets[animationSet].tintB,
								animDefs.sets[animationSet].tintA, (float) levels.entityTypes[enemy.level].width
										/ animDefs.sets[animationSet].frameWidth, (float) levels.entityTypes[enemy.level].height
										/ animDefs.sets[animationSet].frameHeight, animDefs.sets[animationSet].duration,
										levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
					} else {
						animDefs.sets[animationSet].frames[(int) (enemy.count / 2.0f)].draw(gl, enemy.speed, enemy.y,
								animDefs.sets[animationSet].tintR, animDefs.sets[animationSet].tintG, animDefs.sets[animationSet].tintB,
								animDefs.sets[animationSet].tintA, (float) levels.entityTypes[enemy.level].width
										/ animDefs.sets[animationSet].frameWidth, (float) levels.entityTypes[enemy.level].height
										/ animDefs.sets[animationSet].frameHeight);
					}
				}
				continue;
			}
			if (levels.entityTypes[enemy.level].maxShield > 0 && levels.entityTypes[enemy.level].showBar) {
				if (enemy.alpha > 0.0f) {
					levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
							levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
							levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
							levels.entityTypes[enemy.level].height
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight, enemy.alpha,
							levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
					if (enemy.hitTime > 0) {
						// Additive hit flash.
						float alpha = 1.0f - (enemy.hitTime - 100) / 150f;
						if (alpha > 1.0f) {
							alpha = 1.0f;
						}
						// Additive blending makes the white copy brighten the sprite instead of
						// replacing it.
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y, 1, 1, 1, alpha,
								levels.entityTypes[enemy.level].width
										/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
								levels.entityTypes[enemy.level].height
										/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight, enemy.alpha,
								levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
						// Restores the normal premultiplied blend after the additive flash.
						// Without it every later draw this frame would add light instead of
						// covering what lies beneath.
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
						// hitTime is a long, so this compound assignment truncates the sum to a
						// whole number each frame. The flash alpha is 1 up to 100 ms, 0.5 at 175
						// ms and 0 at 250 ms, where it resets and the flash ends.
						enemy.hitTime += frameDelta;
						if (enemy.hitTime >= 250) {
							enemy.hitTime = 0;
						}
					}
				} else {
					levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
							levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
							levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
							levels.entityTypes[enemy.level].height
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight);
					if (enemy.hitTime > 0) {
						float alpha = 1.0f - (enemy.hitTime - 100) / 150f;
						if (alpha > 1.0f) {
							alpha = 1.0f;
						}
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y, 1, 1, 1, alpha,
								levels.entityTypes[enemy.level].width
										/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
								levels.entityTypes[enemy.level].height
										/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
						enemy.hitTime += frameDelta;
						if (enemy.hitTime >= 250) {
							enemy.hitTime = 0;
						}
					}
				}
				if (levels.entityTypes[enemy.level].maxShield > 0) {
					// 0.03125 is 1/32, so the bar scale is the filled fraction times width over
					// 32. For example, 5 of 10 shield on a 64-wide type gives 0.5 × 64 / 32 = 1.0.
					float shieldMax = 0.03125f * ((enemy.frame / (float) levels.entityTypes[enemy.level].maxShield) * levels.entityTypes[enemy.level].width);
					if (shieldMax > 0) {
						barLeft.draw(gl, enemy.speed, enemy.y - 8, 1, 1, 1, levels.entityTypes[enemy.level].uv[3], shieldMax, 1);
					}
				}
				if (levels.entityTypes[enemy.level].maxArmor > 0) {
					float armorMax = 0.03125f * ((enemy.count2 / (float) levels.entityTypes[enemy.level].maxArmor) * levels.entityTypes[enemy.level].width);
					if (armorMax > 0) {
						barRight.draw(gl, enemy.speed, enemy.y - 12, 1, 1, 1, levels.entityTypes[enemy.level].uv[3], armorMax, 1);
					}
				}
				continue;
			}
			if (enemy.count > 0) {
				int animationSet = levels.entityTypes[enemy.level].setIndex - 1;
				if (animDefs.sets[animationSet].duration > 0.0f) {
					animDefs.sets[animationSet].frames[(int) (enemy.count / 2.0f)].draw(gl, enemy.speed, enemy.y,
							animDefs.sets[animationSet].tintR, animDefs.sets[animationSet].tintG, animDefs.sets[animationSet].tintB,
							animDefs.sets[animationSet].tintA, (float) levels.entityTypes[enemy.level].width
									/ animDefs.sets[animationSet].frameWidth, (float) levels.entityTypes[enemy.level].height
									/ animDefs.sets[animationSet].frameHeight, animDefs.sets[animationSet].duration,
							levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
				} else {
					animDefs.sets[animationSet].frames[(int) (enemy.count / 2.0f)].draw(gl, enemy.speed, enemy.y,
							animDefs.sets[animationSet].tintR, animDefs.sets[animationSet].tintG, animDefs.sets[animationSet].tintB,
							animDefs.sets[animationSet].tintA, (float) levels.entityTypes[enemy.level].width
									/ animDefs.sets[animationSet].frameWidth, (float) levels.entityTypes[enemy.level].height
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
			if (!enemy.active || levels.entityTypes[enemy.level].maxShield != 0 || levels.entityTypes[enemy.level].isBoss) {
				continue;
			}
			if (enemy.alpha > 0.0f) {
				levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
						levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
						levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
						levels.entityTypes[enemy.level].height
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight, enemy.alpha,
						levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
			} else {
				levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
						levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
						levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
						levels.entityTypes[enemy.level].height
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight);
			}
		}
		// Bomb.
		if (bombActive) {
			// The bomb is drawn at double size, rotating about its centre at 128, 128.
			animDefs.sets[10].frames[0].draw(gl, 112, 232, 1, 1, 1, 1, 2, 2, rotateAngle, 128, 128);
		}
		for (Enemy enemy : enemies) {
			if (!enemy.active || !levels.entityTypes[enemy.level].isBoss || enemy.frozen) {
				continue;
			}
			if (enemy.alpha > 0.0f) {
				levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
						levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
						levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
						levels.entityTypes[enemy.level].height
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight, enemy.alpha,
						levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
			} else {
				levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
						levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
						levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
						levels.entityTypes[enemy.level].height
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight);
			}
		}
		// Freeze drawing: the first frozen enemy and its tether to the player.
		if (bonusActive2) {
			boolean enabled = false;
			float startX = 0;
			float startY = 0;
			for (Enemy enemy : enemies) {
				if (!enemy.frozen) {
					continue;
				}
				startX = enemy.speed + levels.entityTypes[enemy.level].width / 2;
				startY = enemy.y + levels.entityTypes[enemy.level].height / 2;
				if (enemy.alpha > 0.0f) {
					levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
							levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
							levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
							levels.entityTypes[enemy.level].height
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight, enemy.alpha,
							levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
				} else {
					levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
							levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
							levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
							levels.entityTypes[enemy.level].height
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight);
				}
				enabled = true;
				// Only the first frozen enemy is drawn and tethered. The boss pass skips frozen
				// enemies, so a frozen boss appears only here.
				break;
			}
			// Freeze icons.
			if (enabled) {
				float playerX = player.x + assets.shipDefs[player.typeIndex].width / 2;
				float playerY = player.y + assets.shipDefs[player.typeIndex].height / 2;
				float fixedX = Math.abs(startX - playerX);
				// Both offsets are floored at 1, so distance is never zero and the asin argument
				// stays defined even when the two centres coincide.
				if (fixedX < 1) {
					fixedX = 1;
				}
				float fixedY = Math.abs(startY - playerY);
				if (fixedY < 1) {
					fixedY = 1;
				}
				double distance = Math.sqrt(fixedY * fixedY + fixedX * fixedX);
				// asin in degrees
				float angle = (float) (Math.asin(fixedX / distance) * 57.295779513);
				float startX2 = playerX - atlas.parts[11].width / 2.0f;
				if (startX < playerX && startY < playerY) {
					angle = 180 - angle;
				} else if (startX > playerX && startY < playerY) {
					angle = angle + 180;
				} else if (startX > playerX && startY > playerY) {
					angle = -angle;
				}
				// The tether stretches vertically by distance / 128 and rotates about its top
				// centre at the player. For example, 256 units apart gives a scale of 2.
				atlas.parts[11].sprite.draw(gl, startX2, playerY, 1, 1, 1, 0.5f, 1,
						(float) distance / 128f, angle, atlas.parts[11].width / 2.0f, 0);
				atlas.parts[12].sprite.draw(gl, startX - atlas.parts[12].width / 2.0f, startY - atlas.parts[12].height / 2.0f, 1, 1, 1,
						0.75f, 1, 1, angle, atlas.parts[12].width / 2.0f, atlas.parts[12].height / 2.0f);
			}
		}
		// Picks.
		for (Pickup pickup : pickups) {
			// endTime below zero marks a pickup still on the field. Once it is set, the pickup
			// shows its reward text or label instead.
			if (pickup.active && pickup.endTime < 0) {
				// Shadow.
				if (config.settings.shadows && animationOn) {
					// Shadow offset grows with position: x goes from +16 at x = 0 to +24 at x =
					// 400, and y from +20 at y = 0 to +40 at y = 720.
					float iconX = pickup.x + (pickup.x / 400.0f) * 8 + 16;
					float iconY = pickup.y + (pickup.y / 720.0f) * 20 + 20;
					float iconW = levels.items[pickup.typeIndex].width / 128.0f;
					float iconH = levels.items[pickup.typeIndex].height / 128.0f;
					bigIcon.draw(gl, iconX, iconY, 1, 1, 1, 0.3f, iconW, iconH);
				}
				float scaleX = (float) levels.items[pickup.typeIndex].width / levels.entities[levels.items[pickup.typeIndex].spriteIndex].frameWidth;
				float scaleY = (float) levels.items[pickup.typeIndex].height / levels.entities[levels.items[pickup.typeIndex].spriteIndex].frameHeight;
				float posX = pickup.x;
				float posY = pickup.y;
				if (animationOn) {
					// Pulse between 90% and 110% size, centred.
					float scale = 0.9f;
					// time is the fractional second elapsed since startTime. It is reversed on
					// even whole seconds, so it ramps 0→1→0 and the pulse never jumps.
					float time = ((pickup.startTime - elapsedTime2) / 1000f);
					time = time - ((int) time);
					if (((int) ((pickup.startTime - elapsedTime2) / 1000f)) % 2 == 0) {
						time = 1 - time;
					}
					scaleX = scale * scaleX + time * 0.2f;
					scaleY = scale * scaleY + time * 0.2f;
					// Shifts the position by half the size change so that the pulse grows and
					// shrinks about the pickup's centre.
					posX = posX + levels.items[pickup.typeIndex].width * (1 - scaleX) * 0.5f;
					posY = posY + levels.items[pickup.typeIndex].height * (1 - scaleY) * 0.5f;
				}
				levels.entities[levels.items[pickup.typeIndex].spriteIndex].sprites[0].draw(gl, posX, posY, levels.items[pickup.typeIndex].color[0],
						levels.items[pickup.typeIndex].color[1], levels.items[pickup.typeIndex].color[2], levels.items[pickup.typeIndex].color[3], scaleX, scaleY);
				continue;
			}
			if (pickup.active && pickup.endTime >= 0) {
				// Text.
				if (levels.items[pickup.typeIndex].reward > 0) {
					int bonus = levels.items[pickup.typeIndex].reward;
					if (difficulty == 0) {
						// bonus is an int, so each compound multiply truncates. For example, a
						// reward of 15 shows +7 on easy and +22 on hard.
						bonus *= 0.5f;
					}
					if (difficulty == 2) {
						bonus *= 1.5f;
					}
					textRenderer.drawText(gl, "+" + formatNumber((long) bonus, false) + " LY", (int) (pickup.x),
							(int) (pickup.y - 23));
				} else {
					textRenderer.drawText(gl, levels.items[pickup.typeIndex].label, (int) (pickup.x), (int) (pickup.y - 23));
				}
			}
			if (pickup.count > 0) {
				int animationSet = levels.items[pickup.typeIndex].setIndex - 1;
				if (animDefs.sets[animationSet].duration > 0.0f) {
					animDefs.sets[animationSet].frames[(int) (pickup.count / 2.0f)].draw(gl, pickup.x, pickup.y,
							animDefs.sets[animationSet].tintR, animDefs.sets[animationSet].tintG, animDefs.sets[animationSet].tintB,
							animDefs.sets[animationSet].tintA, (float) levels.items[pickup.typeIndex].width
									/ animDefs.sets[animationSet].frameWidth, (float) levels.items[pickup.typeIndex].height
									/ animDefs.sets[animationSet].frameHeight, animDefs.sets[animationSet].duration,
							levels.items[pickup.typeIndex].width / 2.0f, levels.items[pickup.typeIndex].height / 2.0f);
				} else {
					animDefs.sets[animationSet].frames[(int) (pickup.count / 2.0f)].draw(gl, pickup.x, pickup.y,
							animDefs.sets[animationSet].tintR, animDefs.sets[animationSet].tintG, animDefs.sets[animationSet].tintB,
							animDefs.sets[animationSet].tintA, (float) levels.items[pickup.typeIndex].width
									/ animDefs.sets[animationSet].frameWidth, (float) levels.items[pickup.typeIndex].height
									/ animDefs.sets[animationSet].frameHeight);
				}
			}
		}
		// Bar.
		for (Enemy enemy : enemies) {
			// The bar pass draws shielded enemies with their shadow, spawn effect, hit flash and
			// health bars. Every other enemy only gets its explosion frame here.
			if (!enemy.active || levels.entityTypes[enemy.level].maxShield <= 0 || levels.entityTypes[enemy.level].showBar) {
				if (enemy.count > 0) {
					int animationSet = levels.entityTypes[enemy.level].setIndex - 1;
					if (animDefs.sets[animationSet].duration > 0.0f) {
						animDefs.sets[animationSet].frames[(int) (enemy.count / 2.0f)].draw(gl, enemy.speed, enemy.y,
								animDefs.sets[animationSet].tintR, animDefs.sets[animationSet].tintG, animDefs.sets[animationSet].tintB,
								animDefs.sets[animationSet].tintA, (float) levels.entityTypes[enemy.level].width
										/ animDefs.sets[animationSet].frameWidth, (float) levels.entityTypes[enemy.level].height
										/ animDefs.sets[animationSet].frameHeight, animDefs.sets[animationSet].duration,
								levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
					} else {
						animDefs.sets[animationSet].frames[(int) (enemy.count / 2.0f)].draw(gl, enemy.speed, enemy.y,
								animDefs.sets[animationSet].tintR, animDefs.sets[animationSet].tintG, animDefs.sets[animationSet].tintB,
								animDefs.sets[animationSet].tintA, (float) levels.entityTypes[enemy.level].width
										/ animDefs.sets[animationSet].frameWidth, (float) levels.entityTypes[enemy.level].height
										/ animDefs.sets[animationSet].frameHeight);
					}
				}
				continue;
			}
			// Shadow.
			if (config.settings.shadows && animationOn) {
				float iconX = enemy.speed + (enemy.speed / 400.0f) * 8 + 16;
				float iconY = enemy.y + (enemy.y / 720.0f) * 20 + 20;
				float iconW = levels.entityTypes[enemy.level].width / 128.0f;
				float iconH = levels.entityTypes[enemy.level].height / 128.0f;
				bigIcon.draw(gl, iconX, iconY, 1, 1, 1, 0.3f, iconW, iconH);
			}
			if (enemy.invulnerable) {
				// This fraction runs from 1 down to 0 over durationMs. It reaches 0 once the time
				// left before enemy.elapsed falls to delaySec × 1000 − durationMs. For example,
				// with a 2 s delay and 1000 ms duration, the fraction is 1 at 2000 ms left and 0
				// at 1000 ms left.
				float fraction = ((float) (enemy.elapsed - elapsedTime2 - (levels.waves[levels.entityTypes[enemy.level].waveIndex].delaySec * 1000) + levels.waves[levels.entityTypes[enemy.level].waveIndex].durationMs))
						/ levels.waves[levels.entityTypes[enemy.level].waveIndex].durationMs;
				// Kind 1 waves get a 0.3 boost while below 0.4, so they stay visible near the end
				// of the fade.
				if (levels.waves[levels.entityTypes[enemy.level].waveIndex].kind == 1 && fraction < 0.4f) {
					fraction += 0.3f;
				}
				if (fraction > 0) {
					float fractionX = (float) levels.waves[levels.entityTypes[enemy.level].waveIndex].frameWidth
							/ levels.entities[levels.waves[levels.entityTypes[enemy.level].waveIndex].spriteIndex].frameWidth;
					float fractionY = (float) levels.waves[levels.entityTypes[enemy.level].waveIndex].frameHeight
							/ levels.entities[levels.waves[levels.entityTypes[enemy.level].waveIndex].spriteIndex].frameHeight;
					float offsetY = levels.waves[levels.entityTypes[enemy.level].waveIndex].offsetY;
					if (levels.waves[levels.entityTypes[enemy.level].waveIndex].kind < 2) {
						levels.entities[levels.waves[levels.entityTypes[enemy.level].waveIndex].spriteIndex].sprites[0].draw(gl,
								enemy.bounds[0], enemy.bounds[1] - offsetY, fraction, fraction, fraction, fraction, fractionX, fractionY);
					} else if (levels.waves[levels.entityTypes[enemy.level].waveIndex].kind == 2) {
						// Shrinks horizontally towards its centre.
						float posX = (levels.waves[levels.entityTypes[enemy.level].waveIndex].frameWidth / 2.0f) * (1 - fraction) + enemy.bounds[0];
						levels.entities[levels.waves[levels.entityTypes[enemy.level].waveIndex].spriteIndex].sprites[0].draw(gl,
								posX, enemy.bounds[1] - offsetY, 1, 1, 1, 0.7f, fractionX * fraction, fractionY);
					}
				} else {
					enemy.invulnerable = false;
					enemy.scale = 1.0f;
				}
			}
			if (enemy.alpha > 0.0f) {
				levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
						levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
						levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
						levels.entityTypes[enemy.level].height
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight, enemy.alpha,
						levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
				if (enemy.hitTime > 0) {
					float alpha = 1.0f - (enemy.hitTime - 100) / 150f;
					if (alpha > 1.0f) {
						alpha = 1.0f;
					}
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y, 1, 1, 1, alpha,
							levels.entityTypes[enemy.level].width
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
							levels.entityTypes[enemy.level].height
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight, enemy.alpha,
							levels.entityTypes[enemy.level].width / 2.0f, levels.entityTypes[enemy.level].height / 2.0f);
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					enemy.hitTime += frameDelta;
					if (enemy.hitTime >= 250) {
						enemy.hitTime = 0;
					}
				}
			} else {
				levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y,
						levels.entityTypes[enemy.level].uv[0], levels.entityTypes[enemy.level].uv[1],
						levels.entityTypes[enemy.level].uv[2], levels.entityTypes[enemy.level].uv[3], levels.entityTypes[enemy.level].width
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
						levels.entityTypes[enemy.level].height
								/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight);
				if (enemy.hitTime > 0) {
					float alpha = 1.0f - (enemy.hitTime - 100) / 150f;
					if (alpha > 1.0f) {
						alpha = 1.0f;
					}
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					levels.entities[levels.entityTypes[enemy.level].spriteIndex].sprites[0].draw(gl, enemy.speed, enemy.y, 1, 1, 1, alpha,
							levels.entityTypes[enemy.level].width
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameWidth,
							levels.entityTypes[enemy.level].height
									/ (float) levels.entities[levels.entityTypes[enemy.level].spriteIndex].frameHeight);
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					enemy.hitTime += frameDelta;
					if (enemy.hitTime >= 250) {
						enemy.hitTime = 0;
					}
				}
			}
			if (levels.entityTypes[enemy.level].maxShield > 0) {
				// Scale the bar maxima the same way the game scales enemy health.
				float shieldAmount = levels.entityTypes[enemy.level].maxShield;
				float armorAmount = levels.entityTypes[enemy.level].maxArmor;
				if (cyclicMode) {
					// The order matters because the value is truncated after every step. Cyclic
					// mode multiplies by 1.25 at bonusLevel 0 and by 2.25 at bonusLevel 2.
					// Difficulty and chaos scaling are applied to that result.
					shieldAmount *= (bonusLevel * 0.5f + 1.25f);
					shieldAmount = (int) shieldAmount;
					armorAmount *= (bonusLevel * 0.5f + 1.25f);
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
				if (chaosMode2) {
					shieldAmount = shieldAmount * 2;
					armorAmount = armorAmount * 2;
				}
				float shieldMax = 0.03125f * ((enemy.frame / shieldAmount) * levels.entityTypes[enemy.level].width);
				if (!levels.entityTypes[enemy.level].altBar) {
					if (shieldMax > 0) {
						barLeft.draw(gl, enemy.speed, enemy.y - 8, 1, 1, 1, levels.entityTypes[enemy.level].uv[3], shieldMax, 1);
					}
				} else {
					if (shieldMax > 0) {
						barRight.draw(gl, enemy.speed, enemy.y - 8, 1, 1, 1, levels.entityTypes[enemy.level].uv[3], shieldMax, 1);
					}
				}
				if (levels.entityTypes[enemy.level].maxArmor > 0) {
					float armorMax = 0.03125f * ((enemy.count2 / armorAmount) * levels.entityTypes[enemy.level].width);
					if (armorMax > 0) {
						barRight.draw(gl, enemy.speed, enemy.y - 12, 1, 1, 1, levels.entityTypes[enemy.level].uv[3], armorMax, 1);
					}
				}
			}
			// The aim marker is drawn only when frameLocked is set, no bomb is active and no
			// result screen is running.
			if (!frameLocked || bombActive || tapCount != 0) {
				continue;
			}
			// Aim.
			if (levels.entityTypes[enemy.level].hasAim && !levels.entityTypes[enemy.level].aimBlocked) {
				animDefs.sets[9].frames[(int) (hazardTimer / 10.0f)].draw(gl, enemy.speed, enemy.y, animDefs.sets[9].tintR,
						animDefs.sets[9].tintG, animDefs.sets[9].tintB, animDefs.sets[9].tintA, (float) levels.entityTypes[enemy.level].width
								/ animDefs.sets[9].frameWidth, (float) levels.entityTypes[enemy.level].height / animDefs.sets[9].frameHeight);
			}
			// This advances once per enemy that reaches this point, not once per frame, so more
			// aiming enemies make the marker cycle faster. It wraps at 40, so the frame index
			// hazardTimer / 10 stays in 0..3.
			hazardTimer += (frameDelta / 60.0f);
			if (hazardTimer >= 40f) {
				hazardTimer = 0.0f;
			}
		}
		float alpha;
		// A dimmed player is drawn at half alpha, and the shield glow is scaled to match.
		if (playerDimmed) {
			alpha = 0.5f;
		} else {
			alpha = 1;
		}
		if (player.alive) {
			// Shadow.
			if (config.settings.shadows && animationOn) {
				float iconX = player.x + (player.x / 400.0f) * 8 + 16;
				float iconY = player.y + (player.y / 720.0f) * 20 + 20;
				float iconW = assets.shipDefs[player.typeIndex].width / 128.0f;
				float iconH = assets.shipDefs[player.typeIndex].height / 128.0f;
				bigIcon.draw(gl, iconX, iconY, 1, 1, 1, 0.3f, iconW, iconH);
			}
			// Shield.
			if (player.shielded) {
				// Entities 172 and 171 are drawn at the ship's two anchor points. The spread
				// pushes them 40 units further out while shielded.
				levels.entities[172].sprites[0].draw(gl, player.x + assets.shipDefs[player.typeIndex].anchors[0][0], player.y
						+ assets.shipDefs[player.typeIndex].anchors[0][1], 0.8f, 0.8f, 0.8f, 0.8f, resolution + 1, resolution + 1);
				levels.entities[172].sprites[0].draw(gl, player.x + assets.shipDefs[player.typeIndex].anchors[1][0], player.y
						+ assets.shipDefs[player.typeIndex].anchors[1][1], 0.8f, 0.8f, 0.8f, 0.8f, resolution + 1, resolution + 1);
			}
			// Multishot fire, fading in and out.
			if (multiShotActive) {
				float spread = 0;
				if (player.shielded) {
					spread = 40;
				}
				float alphaMulti1 = 1;
				// Fades in over the first 500 ms after multiShotStart and fades out over the last
				// 750 ms before flashTimer2, clamped to 0..1 both ways.
				if (elapsedTime2 - multiShotStart <= 500) {
					alphaMulti1 = (elapsedTime2 - multiShotStart) / 500f;
					if (alphaMulti1 > 1) {
						alphaMulti1 = 1;
					}
				} else if (flashTimer2 - elapsedTime2 <= 750) {
					alphaMulti1 = (flashTimer2 - elapsedTime2) / 750f;
					if (alphaMulti1 < 0) {
						alphaMulti1 = 0;
					}
				}
				levels.entities[171].sprites[0].draw(gl, player.x + assets.shipDefs[player.typeIndex].anchors[0][0] - spread, player.y
						+ assets.shipDefs[player.typeIndex].anchors[0][1], alphaMulti1, alphaMulti1, alphaMulti1, alphaMulti1, resolution + 1,
						resolution + 1);
				levels.entities[171].sprites[0].draw(gl, spread + (player.x + assets.shipDefs[player.typeIndex].anchors[1][0]), player.y
						+ assets.shipDefs[player.typeIndex].anchors[1][1], alphaMulti1, alphaMulti1, alphaMulti1, alphaMulti1, resolution + 1,
						resolution + 1);
			}
			// Ship.
			assets.shipDefs[player.typeIndex].sprites[0].draw(gl, player.x, player.y, alpha, alpha, alpha, alpha,
					assets.shipDefs[player.typeIndex].width / (float) assets.shipDefs[player.typeIndex].sizes[0],
					assets.shipDefs[player.typeIndex].height / (float) assets.shipDefs[player.typeIndex].sizes[1]);
			if (player.shieldCharge > 0 && player.shieldMax > 0) {
				// Shield glow is charge × 1.2 / max, kept within 0.3..1. For example, 5 of 10
				// gives 0.6 and 1 of 10 gives 0.3.
				float alphaShield = player.shieldCharge * 1.2f / player.shieldMax;
				if (alphaShield > 1) {
					alphaShield = 1;
				}
				if (alphaShield < 0.3f) {
					alphaShield = 0.3f;
				}
				if (playerDimmed) {
					alphaShield *= alpha;
				}
				assets.shipDefs[player.typeIndex].sprites[1].draw(gl, player.x, player.y, alphaShield, alphaShield, alphaShield, alphaShield,
						assets.shipDefs[player.typeIndex].width / (float) assets.shipDefs[player.typeIndex].sizes[0],
						assets.shipDefs[player.typeIndex].height / (float) assets.shipDefs[player.typeIndex].sizes[1]);
			}
			// Multi-fire aim indicator
			if (player.multiFire) {
				animDefs.sets[9].frames[(int) (shotTimer / 10.0f)].draw(gl, player.x, player.y, animDefs.sets[9].tintR,
						animDefs.sets[9].tintG, animDefs.sets[9].tintB, animDefs.sets[9].tintA, (float) assets.shipDefs[player.typeIndex].width
								/ animDefs.sets[9].frameWidth, (float) assets.shipDefs[player.typeIndex].height / animDefs.sets[9].frameHeight);
			}
			// Wraps at 40 so that frames[shotTimer / 10] never exceeds index 3 of set 9.
			shotTimer += (frameDelta / 60.0f);
			if (shotTimer >= 40f) {
				shotTimer = 0.0f;
			}
		} else {
			// On death.
			if (player.reload > 0) {
				// Drawn only while reload / 2 is below the set's frame count, so the death
				// animation ends instead of indexing past its last frame.
				if (((float) player.reload / 2.0f) < animDefs.sets[assets.shipDefs[player.typeIndex].setIndex].count) {
					animDefs.sets[assets.shipDefs[player.typeIndex].setIndex].frames[(int) (player.reload / 2.0f)].draw(gl, player.x,
							player.y, 1, 1, 1, 1, assets.shipDefs[player.typeIndex].width
									/ (float) animDefs.sets[assets.shipDefs[player.typeIndex].setIndex].frameWidth,
							assets.shipDefs[player.typeIndex].height
									/ (float) animDefs.sets[assets.shipDefs[player.typeIndex].setIndex].frameHeight);
				}
			}
		}
		// bullet
		for (Bullet bullet : effectList) {
			if (!bullet.active) {
				continue;
			}
			atlas.parts[bullet.kind].sprite.draw(gl, bullet.x, bullet.y, 1, 1, 1, 1, 1, 1, bullet.angle, atlas.parts[bullet.kind].width / 2.0f,
					atlas.parts[bullet.kind].height / 2.0f);
		}
		// Bullets are drawn after effects, so they stack above them. Both rotate about their
		// centre.
		for (Bullet bullet : bullets) {
			if (!bullet.active) {
				continue;
			}
			atlas.parts[bullet.kind].sprite.draw(gl, bullet.x, bullet.y, 1, 1, 1, 1, 1, 1, bullet.angle, atlas.parts[bullet.kind].width / 2.0f,
					atlas.parts[bullet.kind].height / 2.0f);
		}
		// bigger stuff
		if (homingMissile.active) {
			atlas.parts[homingMissile.kind].sprite.draw(gl, homingMissile.x, homingMissile.y, 1, 1, 1, 1, 1, 1, homingMissile.angle,
					atlas.parts[homingMissile.kind].width / 2.0f, atlas.parts[homingMissile.kind].height / 2.0f);
		}
		if (bossShot.active) {
			atlas.parts[bossShot.kind].sprite.draw(gl, bossShot.x, bossShot.y, 1, 1, 1, 1, 1, 1, bossShot.angle,
					atlas.parts[bossShot.kind].width / 2.0f, atlas.parts[bossShot.kind].height / 2.0f);
		}
		if (magnetActive) {
			// Scale is the remaining time over 1500 ms. The x shift keeps the shrinking beam
			// centred on laserOrigin.
			float scale = (laserEnd - elapsedTime2) / 1500.0f;
			if (scale > 0) {
				float laserX = laserOrigin[0] + atlas.parts[13].width / 2.0f * (1 - scale);
				atlas.parts[13].sprite.draw(gl, laserX, laserOrigin[1], 1, 1, 1, 0.7f, scale, 1);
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
		if (pulseTimer2 > 0) {
			// Arrows is half the slot count minus one, capped at 9. For example, 12 slots give 5.
			int arrows = player.slotCount / 2 - 1;
			if (arrows > 9) {
				arrows = 9;
			}
			// pulseMax grows as hitCount + shieldCharge falls, which lengthens the period and
			// raises the starting alpha. For example, with 9 arrows and a total of 3: (1 − 3/9) ×
			// 600 = 400, so each pulse lasts 1300 ms and starts at alpha 1300/3000 ≈ 0.43.
			float pulseMax = (1.0f - (float) (player.hitCount + player.shieldCharge) / (arrows)) * 600;
			alpha = ((900 + pulseMax - pulseTimer2) / 3000.0f);
			if (alpha > 0) {
				gameState.glowSprite.draw(gl, 0, 0, alpha, 0, 0, alpha, 4.8f, 7.2f);
			}
			pulseTimer2 += frameDelta;
			if (pulseTimer2 > 900 + pulseMax) {
				pulseTimer2 = 0;
			}
		}
		// lock icon fades in and out
		if (bonusRequested) {
			// The icon fades in over 0–1000 ms and out over 1000–2000 ms. It is cleared at 2000,
			// so the later branches apply only on the frame that crosses that point.
			cdX += frameDelta;
			if (cdX <= 1000) {
				alpha = (cdX / 1000f);
			} else if (cdX <= 2000) {
				alpha = ((1000 - (cdX - 1000)) / 1000f);
			} else if (cdX <= 3000) {
				alpha = 0;
			} else {
				alpha = 1;
			}
			if (alpha < 0) {
				alpha = 0;
			} else if (alpha > 1) {
				alpha = 1;
			}
			lockIcon.draw(gl, 96, 265, alpha, alpha, alpha, alpha);
			if (cdX >= 2000) {
				bonusRequested = false;
				cdX = 0;
			}
		}
		// End-of-game result screen.
		if (tapCount > 0) {
			// The result timeline stops while paused, because every phase below is driven by
			// pulseOffset.
			if (!paused) {
				pulseOffset += frameDelta;
			}
			if (detailsHighlight) {
				// Phase 1 fades the banner in over 1500 ms, then moves to phase 2.
				if (tapCount == 1) {
					alpha = (pulseOffset / 1500.0f);
					if (alpha > 1) {
						alpha = 1;
					}
					lyBannerA.draw(gl, 66, 235, alpha, alpha, alpha, alpha);
					if (pulseOffset > 1500) {
						pulseOffset = 0;
						tapCount = 2;
					}
				} else if (tapCount == 2) {
					if (pulseOffset > 900) {
						gameState.timerSprite.draw(gl, gameState.timerPos[0], gameState.timerPos[1]);
					}
					lyBannerA.draw(gl, 66, 235);
					// Over the first second the LY text slides from (5, 3) to (125, 324) and then
					// stays there.
					int lyX = (int) (5 + (120 * pulseOffset) / 1000.0f);
					if (lyX > 125) {
						lyX = 125;
					}
					int totalY = (int) (3 + (321 * pulseOffset) / 1000.0f);
					if (totalY > 324) {
						totalY = 324;
					}
					textRenderer.drawText(gl, "LY: " + formatNumber((long) lives, false), lyX, totalY);
					if (pulseOffset > 1000) {
						textRenderer.drawText(gl, "Total LY: " + formatNumber(bestTime, false), 125, 347);
					}
					// At 2500 ms it plays the sound, moves to the counting phase and sets
					// screenState to 102.
					if (pulseOffset > 2500) {
						pulseOffset = 0;
						if (soundEnabled) {
							SoundManager.playSound(38, 1.0f);
						}
						tapCount = 3;
						screenState = 102;
					}
				} else if (tapCount == 3) {
					// LY counts down while the total grows.
					gameState.timerSprite.draw(gl, gameState.timerPos[0], gameState.timerPos[1]);
					lyBannerA.draw(gl, 66, 235);
					// For 2500 ms the LY transfers linearly into the total. For example, 1000 LY
					// at 1250 ms shows 500 left and bestTime + 500. Both values are clamped, then
					// held until 5000 ms.
					long lyLeft = (long) (lives - (lives * pulseOffset) / 2500.0f);
					if (lyLeft < 0) {
						lyLeft = 0;
					}
					long totalLeft = (long) (bestTime + (lives * pulseOffset) / 2500.0f);
					if (totalLeft > (bestTime + lives)) {
						totalLeft = (bestTime + lives);
					}
					textRenderer.drawText(gl, "LY: " + formatNumber(lyLeft, false), 125, 324);
					textRenderer.drawText(gl, "Total LY: " + formatNumber(totalLeft, false), 125, 347);
					if (pulseOffset > 5000) {
						pulseOffset = 0;
						tapCount = 4;
					}
				} else if (tapCount == 4) {
					gameState.timerSprite.draw(gl, gameState.timerPos[0], gameState.timerPos[1]);
					lyBannerA.draw(gl, 66, 235);
					textRenderer.drawText(gl, "LY: " + formatNumber(0L, false), 125, 324);
					textRenderer.drawText(gl, "Total LY: " + formatNumber(bestTime + lives, false), 125, 347);
				}
			} else {
				if (tapCount == 1) {
					alpha = (pulseOffset / 1500.0f);
					if (alpha > 1) {
						alpha = 1;
					}
					chaosButton.draw(gl, 71, 255, alpha, alpha, alpha, alpha);
					if (pulseOffset > 1500) {
						pulseOffset = 0;
						tapCount = 2;
					}
				} else if (tapCount == 2) {
					if (pulseOffset > 900) {
						gameState.timerSprite.draw(gl, gameState.timerPos[0], gameState.timerPos[1]);
					}
					chaosButton.draw(gl, 71, 255);
					int lyX = (int) (5 + (120 * pulseOffset) / 1000.0f);
					if (lyX > 125) {
						lyX = 125;
					}
					int totalY = (int) (3 + (321 * pulseOffset) / 1000.0f);
					if (totalY > 324) {
						totalY = 324;
					}
					textRenderer.drawText(gl, "LY: " + formatNumber((long) lives, false), lyX, totalY);
					if (pulseOffset > 1000) {
						textRenderer.drawText(gl, "Total LY: " + formatNumber(bestTime, false), 125, 347);
					}
					if (pulseOffset > 2500) {
						pulseOffset = 0;
						if (soundEnabled) {
							SoundManager.playSound(38, 1.0f);
						}
						tapCount = 3;
						screenState = 102;
					}
				} else if (tapCount == 3) {
					// LY counts down in red; the total does not grow.
					gameState.timerSprite.draw(gl, gameState.timerPos[0], gameState.timerPos[1]);
					chaosButton.draw(gl, 71, 255);
					long lyLeft = (long) (lives - (lives * pulseOffset) / 2500.0f);
					if (lyLeft < 0) {
						lyLeft = 0;
					}
					// The colour is reset to white straight after, so the total and every later
					// text draw stay white.
					textRenderer.setColor(1, 0, 0, 1);
					textRenderer.drawText(gl, "LY: " + formatNumber(lyLeft, false), 125, 324);
					textRenderer.setColor(1, 1, 1, 1);
					textRenderer.drawText(gl, "Total LY: " + formatNumber(bestTime, false), 125, 347);
					if (pulseOffset > 5000) {
						pulseOffset = 0;
						tapCount = 4;
					}
				} else if (tapCount == 4) {
					gameState.timerSprite.draw(gl, gameState.timerPos[0], gameState.timerPos[1]);
					chaosButton.draw(gl, 71, 255);
					textRenderer.setColor(1, 0, 0, 1);
					textRenderer.drawText(gl, "LY: " + formatNumber(0L, false), 125, 324);
					textRenderer.setColor(1, 1, 1, 1);
					textRenderer.drawText(gl, "Total LY: " + formatNumber(bestTime, false), 125, 347);
				}
			}
			// From phase 3 onward the menu buttons appear. Button 3 becomes the promo button once
			// any promo is unlocked, and the upgrade icons are shown only before that.
			if (tapCount >= 3) {
				if (!anyPromoUnlocked) {
					textRenderer.drawText(gl, "Like to unlock following bonus upgrades:", 38, 495);
					assets.upgrades[8].icon.draw(gl, 65, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.upgrades[9].icon.draw(gl, 135, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.upgrades[11].icon.draw(gl, 205, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.upgradesExtra[28].icon.draw(gl, 275, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.upgradesExtra[33].icon.draw(gl, 345, 525, 1, 1, 1, 1, 0.67f, 0.67f);
				}
				// Game menu buttons.
				gameState.button1.draw(gl, gameState.button1Pos[0], gameState.button1Pos[1]);
				if (!gameState.button2Lit) {
					gameState.button2.draw(gl, gameState.button2Pos[0], gameState.button2Pos[1]);
				} else {
					gameState.button2.draw(gl, gameState.button2Pos[0], gameState.button2Pos[1], 0, 1, 0.5f, 1);
				}
				if (!anyPromoUnlocked) {
					if (!gameState.button3Lit) {
						gameState.button3.draw(gl, gameState.button3Pos[0], gameState.button3Pos[1]);
					} else {
						gameState.button3.draw(gl, gameState.button3Pos[0], gameState.button3Pos[1], 0, 1, 0.5f, 1);
					}
				} else {
					if (!gameState.button3Lit) {
						gameState.promoButton.draw(gl, gameState.button3Pos[0], gameState.button3Pos[1]);
					} else {
						gameState.promoButton.draw(gl, gameState.button3Pos[0], gameState.button3Pos[1], 0, 1, 0.5f, 1);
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
}
