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
	TextRenderer text;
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
	private float bonusOffsetX;
	private boolean bonusRequested;
	GameMenu gameState;
	ArrayList<Enemy> enemies;
	ArrayList<Bullet> bullets;
	ArrayList<Bullet> effectList;
	ArrayList<Pickup> pickups;
	private boolean chaosMode2;
	DisplaySettings player;
	int lives;
	long bestTime;
	private boolean frameLocked;
	private float hazardTimer;
	private float shotTimer;
	private boolean bonusActive;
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
	LevelData assets;
	EntityDefinitions bubbleTypes;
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
		public int type = 0;
		public int deathFrame = 0;
		public boolean killed = false;
		public float x = 0.0f;
		public float y = 0;
		public float velocityX = 0;
		public float velocityY = 0;
		public boolean retarget = true;
		public int hitPoints = 0;
		public int armor = 0;
		public long lastRegenTime = 0;
		public int path = 0;
		public int pathStep = 0;
		public long lastShotTime = 0;
		public boolean marked = false;
		public float rotation = 0.0f;
		public long hitFlash = 0;
		private boolean firingLaser = false;
		long nextLaserTime = 0;
		private int[] laserPosition = { 0, 0 };
		private float speedFactor = 1.0f;

		private Enemy() {
		}
	}

	/**
	 * endTime stays at −1 while the pickup can still be collected.
	 */
	final class Pickup {
		public boolean active = false;
		public int type = -1;
		public float x = 0;
		public float y = 0;
		public long expireTime = 0;
		public long removeTime = -1;
		public int frame = 0;

		private Pickup() {
		}
	}

	/**
	 * Used for shots and for the single homing missile and boss shot. kind indexes atlas.parts.
	 */
	final class Bullet {
		public boolean active = false;
		public int sprite = 0;
		public float angle = 0.0f;
		public float x = 0;
		public float y = 0;
		public float velocityX = 0;
		public float velocityY = 0.0f;
		public int damage = 0;
		public boolean piercing = false;
		public int damageType = 0;

		private Bullet() {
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
					int animationSet = bubbleTypes.entityTypes[enemy.type].weaponType - 1;
					if (animDefs.sets[animationSet].alpha > 0.0f) {
						// Each animation frame lasts two steps of count, so count 5 shows frame 2.
						animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
								animDefs.sets[animationSet].scaleX, animDefs.sets[animationSet].scaleY, animDefs.sets[animationSet].rotation,
								animDefs.sets[animationSet].speed, (float) bubbleTypes.entityTypes[enemy.type].width
										/ animDefs.sets[animationSet].frameCount, (float) bubbleTypes.entityTypes[enemy.type].height
										/ animDefs.sets[animationSet].loopMode, animDefs.sets[animationSet].alpha,
										bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
					} else {
						animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
								animDefs.sets[animationSet].scaleX, animDefs.sets[animationSet].scaleY, animDefs.sets[animationSet].rotation,
								animDefs.sets[animationSet].speed, (float) bubbleTypes.entityTypes[enemy.type].width
										/ animDefs.sets[animationSet].frameCount, (float) bubbleTypes.entityTypes[enemy.type].height
										/ animDefs.sets[animationSet].loopMode);
					}
				}
				continue;
			}
			if (bubbleTypes.entityTypes[enemy.type].bodyHealth > 0 && bubbleTypes.entityTypes[enemy.type].isGround) {
				if (enemy.rotation > 0.0f) {
					bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
							bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
							bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
							bubbleTypes.entityTypes[enemy.type].height
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
							bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
					if (enemy.hitFlash > 0) {
						// Additive hit flash.
						float alpha = 1.0f - (enemy.hitFlash - 100) / 150f;
						if (alpha > 1.0f) {
							alpha = 1.0f;
						}
						// Additive blending makes the white copy brighten the sprite instead of
						// replacing it.
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y, 1, 1, 1, alpha,
								bubbleTypes.entityTypes[enemy.type].width
										/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
								bubbleTypes.entityTypes[enemy.type].height
										/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
								bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
						// Restores the normal premultiplied blend after the additive flash.
						// Without it every later draw this frame would add light instead of
						// covering what lies beneath.
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
						// hitTime is a long, so this compound assignment truncates the sum to a
						// whole number each frame. The flash alpha is 1 up to 100 ms, 0.5 at 175
						// ms and 0 at 250 ms, where it resets and the flash ends.
						enemy.hitFlash += frameDelta;
						if (enemy.hitFlash >= 250) {
							enemy.hitFlash = 0;
						}
					}
				} else {
					bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
							bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
							bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
							bubbleTypes.entityTypes[enemy.type].height
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight);
					if (enemy.hitFlash > 0) {
						float alpha = 1.0f - (enemy.hitFlash - 100) / 150f;
						if (alpha > 1.0f) {
							alpha = 1.0f;
						}
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y, 1, 1, 1, alpha,
								bubbleTypes.entityTypes[enemy.type].width
										/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
								bubbleTypes.entityTypes[enemy.type].height
										/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight);
						gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
						enemy.hitFlash += frameDelta;
						if (enemy.hitFlash >= 250) {
							enemy.hitFlash = 0;
						}
					}
				}
				if (bubbleTypes.entityTypes[enemy.type].bodyHealth > 0) {
					// 0.03125 is 1/32, so the bar scale is the filled fraction times width over
					// 32. For example, 5 of 10 shield on a 64-wide type gives 0.5 × 64 / 32 = 1.0.
					float shieldMax = 0.03125f * ((enemy.hitPoints / (float) bubbleTypes.entityTypes[enemy.type].bodyHealth) * bubbleTypes.entityTypes[enemy.type].width);
					if (shieldMax > 0) {
						barLeft.draw(gl, enemy.x, enemy.y - 8, 1, 1, 1, bubbleTypes.entityTypes[enemy.type].colour[3], shieldMax, 1);
					}
				}
				if (bubbleTypes.entityTypes[enemy.type].armor > 0) {
					float armorMax = 0.03125f * ((enemy.armor / (float) bubbleTypes.entityTypes[enemy.type].armor) * bubbleTypes.entityTypes[enemy.type].width);
					if (armorMax > 0) {
						barRight.draw(gl, enemy.x, enemy.y - 12, 1, 1, 1, bubbleTypes.entityTypes[enemy.type].colour[3], armorMax, 1);
					}
				}
				continue;
			}
			if (enemy.deathFrame > 0) {
				int animationSet = bubbleTypes.entityTypes[enemy.type].weaponType - 1;
				if (animDefs.sets[animationSet].alpha > 0.0f) {
					animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
							animDefs.sets[animationSet].scaleX, animDefs.sets[animationSet].scaleY, animDefs.sets[animationSet].rotation,
							animDefs.sets[animationSet].speed, (float) bubbleTypes.entityTypes[enemy.type].width
									/ animDefs.sets[animationSet].frameCount, (float) bubbleTypes.entityTypes[enemy.type].height
									/ animDefs.sets[animationSet].loopMode, animDefs.sets[animationSet].alpha,
							bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
				} else {
					animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
							animDefs.sets[animationSet].scaleX, animDefs.sets[animationSet].scaleY, animDefs.sets[animationSet].rotation,
							animDefs.sets[animationSet].speed, (float) bubbleTypes.entityTypes[enemy.type].width
									/ animDefs.sets[animationSet].frameCount, (float) bubbleTypes.entityTypes[enemy.type].height
									/ animDefs.sets[animationSet].loopMode);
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
			if (!enemy.active || bubbleTypes.entityTypes[enemy.type].bodyHealth != 0 || bubbleTypes.entityTypes[enemy.type].isBoss) {
				continue;
			}
			if (enemy.rotation > 0.0f) {
				bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
						bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
						bubbleTypes.entityTypes[enemy.type].height
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
						bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
			} else {
				bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
						bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
						bubbleTypes.entityTypes[enemy.type].height
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight);
			}
		}
		// Bomb.
		if (bombActive) {
			// The bomb is drawn at double size, rotating about its centre at 128, 128.
			animDefs.sets[10].meshes[0].draw(gl, 112, 232, 1, 1, 1, 1, 2, 2, rotateAngle, 128, 128);
		}
		for (Enemy enemy : enemies) {
			if (!enemy.active || !bubbleTypes.entityTypes[enemy.type].isBoss || enemy.marked) {
				continue;
			}
			if (enemy.rotation > 0.0f) {
				bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
						bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
						bubbleTypes.entityTypes[enemy.type].height
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
						bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
			} else {
				bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
						bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
						bubbleTypes.entityTypes[enemy.type].height
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight);
			}
		}
		// Freeze drawing: the first frozen enemy and its tether to the player.
		if (bonusActive2) {
			boolean enabled = false;
			float startX = 0;
			float startY = 0;
			for (Enemy enemy : enemies) {
				if (!enemy.marked) {
					continue;
				}
				startX = enemy.x + bubbleTypes.entityTypes[enemy.type].width / 2;
				startY = enemy.y + bubbleTypes.entityTypes[enemy.type].height / 2;
				if (enemy.rotation > 0.0f) {
					bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
							bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
							bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
							bubbleTypes.entityTypes[enemy.type].height
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
							bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
				} else {
					bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
							bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
							bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
							bubbleTypes.entityTypes[enemy.type].height
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight);
				}
				enabled = true;
				// Only the first frozen enemy is drawn and tethered. The boss pass skips frozen
				// enemies, so a frozen boss appears only here.
				break;
			}
			// Freeze icons.
			if (enabled) {
				float playerX = player.x + assets.ships[player.ship].spriteWidth / 2;
				float playerY = player.y + assets.ships[player.ship].spriteHeight / 2;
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
				float startX2 = playerX - atlas.parts[11].columns / 2.0f;
				if (startX < playerX && startY < playerY) {
					angle = 180 - angle;
				} else if (startX > playerX && startY < playerY) {
					angle = angle + 180;
				} else if (startX > playerX && startY > playerY) {
					angle = -angle;
				}
				// The tether stretches vertically by distance / 128 and rotates about its top
				// centre at the player. For example, 256 units apart gives a scale of 2.
				atlas.parts[11].mesh.draw(gl, startX2, playerY, 1, 1, 1, 0.5f, 1,
						(float) distance / 128f, angle, atlas.parts[11].columns / 2.0f, 0);
				atlas.parts[12].mesh.draw(gl, startX - atlas.parts[12].columns / 2.0f, startY - atlas.parts[12].rows / 2.0f, 1, 1, 1,
						0.75f, 1, 1, angle, atlas.parts[12].columns / 2.0f, atlas.parts[12].rows / 2.0f);
			}
		}
		// Picks.
		for (Pickup pickup : pickups) {
			// endTime below zero marks a pickup still on the field. Once it is set, the pickup
			// shows its reward text or label instead.
			if (pickup.active && pickup.removeTime < 0) {
				// Shadow.
				if (config.settings.shadows && animationOn) {
					// Shadow offset grows with position: x goes from +16 at x = 0 to +24 at x =
					// 400, and y from +20 at y = 0 to +40 at y = 720.
					float iconX = pickup.x + (pickup.x / 400.0f) * 8 + 16;
					float iconY = pickup.y + (pickup.y / 720.0f) * 20 + 20;
					float iconW = bubbleTypes.items[pickup.type].width / 128.0f;
					float iconH = bubbleTypes.items[pickup.type].price / 128.0f;
					bigIcon.draw(gl, iconX, iconY, 1, 1, 1, 0.3f, iconW, iconH);
				}
				float scaleX = (float) bubbleTypes.items[pickup.type].width / bubbleTypes.entities[bubbleTypes.items[pickup.type].spriteId].spriteWidth;
				float scaleY = (float) bubbleTypes.items[pickup.type].price / bubbleTypes.entities[bubbleTypes.items[pickup.type].spriteId].spriteHeight;
				float posX = pickup.x;
				float posY = pickup.y;
				if (animationOn) {
					// Pulse between 90% and 110% size, centred.
					float scale = 0.9f;
					// time is the fractional second elapsed since startTime. It is reversed on
					// even whole seconds, so it ramps 0→1→0 and the pulse never jumps.
					float time = ((pickup.expireTime - elapsedTime2) / 1000f);
					time = time - ((int) time);
					if (((int) ((pickup.expireTime - elapsedTime2) / 1000f)) % 2 == 0) {
						time = 1 - time;
					}
					scaleX = scale * scaleX + time * 0.2f;
					scaleY = scale * scaleY + time * 0.2f;
					// Shifts the position by half the size change so that the pulse grows and
					// shrinks about the pickup's centre.
					posX = posX + bubbleTypes.items[pickup.type].width * (1 - scaleX) * 0.5f;
					posY = posY + bubbleTypes.items[pickup.type].price * (1 - scaleY) * 0.5f;
				}
				bubbleTypes.entities[bubbleTypes.items[pickup.type].spriteId].sprites[0].draw(gl, posX, posY, bubbleTypes.items[pickup.type].colour[0],
						bubbleTypes.items[pickup.type].colour[1], bubbleTypes.items[pickup.type].colour[2], bubbleTypes.items[pickup.type].colour[3], scaleX, scaleY);
				continue;
			}
			if (pickup.active && pickup.removeTime >= 0) {
				// Text.
				if (bubbleTypes.items[pickup.type].rangeBonus > 0) {
					int bonus = bubbleTypes.items[pickup.type].rangeBonus;
					if (difficulty == 0) {
						// bonus is an int, so each compound multiply truncates. For example, a
						// reward of 15 shows +7 on easy and +22 on hard.
						bonus *= 0.5f;
					}
					if (difficulty == 2) {
						bonus *= 1.5f;
					}
					text.drawText(gl, "+" + formatNumber((long) bonus, false) + " LY", (int) (pickup.x),
							(int) (pickup.y - 23));
				} else {
					text.drawText(gl, bubbleTypes.items[pickup.type].label, (int) (pickup.x), (int) (pickup.y - 23));
				}
			}
			if (pickup.frame > 0) {
				int animationSet = bubbleTypes.items[pickup.type].number - 1;
				if (animDefs.sets[animationSet].alpha > 0.0f) {
					animDefs.sets[animationSet].meshes[(int) (pickup.frame / 2.0f)].draw(gl, pickup.x, pickup.y,
							animDefs.sets[animationSet].scaleX, animDefs.sets[animationSet].scaleY, animDefs.sets[animationSet].rotation,
							animDefs.sets[animationSet].speed, (float) bubbleTypes.items[pickup.type].width
									/ animDefs.sets[animationSet].frameCount, (float) bubbleTypes.items[pickup.type].price
									/ animDefs.sets[animationSet].loopMode, animDefs.sets[animationSet].alpha,
							bubbleTypes.items[pickup.type].width / 2.0f, bubbleTypes.items[pickup.type].price / 2.0f);
				} else {
					animDefs.sets[animationSet].meshes[(int) (pickup.frame / 2.0f)].draw(gl, pickup.x, pickup.y,
							animDefs.sets[animationSet].scaleX, animDefs.sets[animationSet].scaleY, animDefs.sets[animationSet].rotation,
							animDefs.sets[animationSet].speed, (float) bubbleTypes.items[pickup.type].width
									/ animDefs.sets[animationSet].frameCount, (float) bubbleTypes.items[pickup.type].price
									/ animDefs.sets[animationSet].loopMode);
				}
			}
		}
		// Bar.
		for (Enemy enemy : enemies) {
			// The bar pass draws shielded enemies with their shadow, spawn effect, hit flash and
			// health bars. Every other enemy only gets its explosion frame here.
			if (!enemy.active || bubbleTypes.entityTypes[enemy.type].bodyHealth <= 0 || bubbleTypes.entityTypes[enemy.type].isGround) {
				if (enemy.deathFrame > 0) {
					int animationSet = bubbleTypes.entityTypes[enemy.type].weaponType - 1;
					if (animDefs.sets[animationSet].alpha > 0.0f) {
						animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
								animDefs.sets[animationSet].scaleX, animDefs.sets[animationSet].scaleY, animDefs.sets[animationSet].rotation,
								animDefs.sets[animationSet].speed, (float) bubbleTypes.entityTypes[enemy.type].width
										/ animDefs.sets[animationSet].frameCount, (float) bubbleTypes.entityTypes[enemy.type].height
										/ animDefs.sets[animationSet].loopMode, animDefs.sets[animationSet].alpha,
								bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
					} else {
						animDefs.sets[animationSet].meshes[(int) (enemy.deathFrame / 2.0f)].draw(gl, enemy.x, enemy.y,
								animDefs.sets[animationSet].scaleX, animDefs.sets[animationSet].scaleY, animDefs.sets[animationSet].rotation,
								animDefs.sets[animationSet].speed, (float) bubbleTypes.entityTypes[enemy.type].width
										/ animDefs.sets[animationSet].frameCount, (float) bubbleTypes.entityTypes[enemy.type].height
										/ animDefs.sets[animationSet].loopMode);
					}
				}
				continue;
			}
			// Shadow.
			if (config.settings.shadows && animationOn) {
				float iconX = enemy.x + (enemy.x / 400.0f) * 8 + 16;
				float iconY = enemy.y + (enemy.y / 720.0f) * 20 + 20;
				float iconW = bubbleTypes.entityTypes[enemy.type].width / 128.0f;
				float iconH = bubbleTypes.entityTypes[enemy.type].height / 128.0f;
				bigIcon.draw(gl, iconX, iconY, 1, 1, 1, 0.3f, iconW, iconH);
			}
			if (enemy.firingLaser) {
				// This fraction runs from 1 down to 0 over durationMs. It reaches 0 once the time
				// left before enemy.nextLaserTime falls to delaySec × 1000 − durationMs. For example,
				// with a 2 s delay and 1000 ms duration, the fraction is 1 at 2000 ms left and 0
				// at 1000 ms left.
				float fraction = ((float) (enemy.nextLaserTime - elapsedTime2 - (bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].count * 1000) + bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].limit))
						/ bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].limit;
				// Kind 1 waves get a 0.3 boost while below 0.4, so they stay visible near the end
				// of the fade.
				if (bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].kind == 1 && fraction < 0.4f) {
					fraction += 0.3f;
				}
				if (fraction > 0) {
					float fractionX = (float) bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].width
							/ bubbleTypes.entities[bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].spriteId].spriteWidth;
					float fractionY = (float) bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].height
							/ bubbleTypes.entities[bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].spriteId].spriteHeight;
					float offsetY = bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].offset;
					if (bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].kind < 2) {
						bubbleTypes.entities[bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].spriteId].sprites[0].draw(gl,
								enemy.laserPosition[0], enemy.laserPosition[1] - offsetY, fraction, fraction, fraction, fraction, fractionX, fractionY);
					} else if (bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].kind == 2) {
						// Shrinks horizontally towards its centre.
						float posX = (bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].width / 2.0f) * (1 - fraction) + enemy.laserPosition[0];
						bubbleTypes.entities[bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].pickupId].spriteId].sprites[0].draw(gl,
								posX, enemy.laserPosition[1] - offsetY, 1, 1, 1, 0.7f, fractionX * fraction, fractionY);
					}
				} else {
					enemy.firingLaser = false;
					enemy.speedFactor = 1.0f;
				}
			}
			if (enemy.rotation > 0.0f) {
				bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
						bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
						bubbleTypes.entityTypes[enemy.type].height
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
						bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
				if (enemy.hitFlash > 0) {
					float alpha = 1.0f - (enemy.hitFlash - 100) / 150f;
					if (alpha > 1.0f) {
						alpha = 1.0f;
					}
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y, 1, 1, 1, alpha,
							bubbleTypes.entityTypes[enemy.type].width
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
							bubbleTypes.entityTypes[enemy.type].height
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight, enemy.rotation,
							bubbleTypes.entityTypes[enemy.type].width / 2.0f, bubbleTypes.entityTypes[enemy.type].height / 2.0f);
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					enemy.hitFlash += frameDelta;
					if (enemy.hitFlash >= 250) {
						enemy.hitFlash = 0;
					}
				}
			} else {
				bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y,
						bubbleTypes.entityTypes[enemy.type].colour[0], bubbleTypes.entityTypes[enemy.type].colour[1],
						bubbleTypes.entityTypes[enemy.type].colour[2], bubbleTypes.entityTypes[enemy.type].colour[3], bubbleTypes.entityTypes[enemy.type].width
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
						bubbleTypes.entityTypes[enemy.type].height
								/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight);
				if (enemy.hitFlash > 0) {
					float alpha = 1.0f - (enemy.hitFlash - 100) / 150f;
					if (alpha > 1.0f) {
						alpha = 1.0f;
					}
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].sprites[0].draw(gl, enemy.x, enemy.y, 1, 1, 1, alpha,
							bubbleTypes.entityTypes[enemy.type].width
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteWidth,
							bubbleTypes.entityTypes[enemy.type].height
									/ (float) bubbleTypes.entities[bubbleTypes.entityTypes[enemy.type].id].spriteHeight);
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					enemy.hitFlash += frameDelta;
					if (enemy.hitFlash >= 250) {
						enemy.hitFlash = 0;
					}
				}
			}
			if (bubbleTypes.entityTypes[enemy.type].bodyHealth > 0) {
				// Scale the bar maxima the same way the game scales enemy health.
				float shieldAmount = bubbleTypes.entityTypes[enemy.type].bodyHealth;
				float armorAmount = bubbleTypes.entityTypes[enemy.type].armor;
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
				float shieldMax = 0.03125f * ((enemy.hitPoints / shieldAmount) * bubbleTypes.entityTypes[enemy.type].width);
				if (!bubbleTypes.entityTypes[enemy.type].altBar) {
					if (shieldMax > 0) {
						barLeft.draw(gl, enemy.x, enemy.y - 8, 1, 1, 1, bubbleTypes.entityTypes[enemy.type].colour[3], shieldMax, 1);
					}
				} else {
					if (shieldMax > 0) {
						barRight.draw(gl, enemy.x, enemy.y - 8, 1, 1, 1, bubbleTypes.entityTypes[enemy.type].colour[3], shieldMax, 1);
					}
				}
				if (bubbleTypes.entityTypes[enemy.type].armor > 0) {
					float armorMax = 0.03125f * ((enemy.armor / armorAmount) * bubbleTypes.entityTypes[enemy.type].width);
					if (armorMax > 0) {
						barRight.draw(gl, enemy.x, enemy.y - 12, 1, 1, 1, bubbleTypes.entityTypes[enemy.type].colour[3], armorMax, 1);
					}
				}
			}
			// The aim marker is drawn only when frameLocked is set, no bomb is active and no
			// result screen is running.
			if (!frameLocked || bombActive || tapCount != 0) {
				continue;
			}
			// Aim.
			if (bubbleTypes.entityTypes[enemy.type].hasAim && !bubbleTypes.entityTypes[enemy.type].aimBlocked) {
				animDefs.sets[9].meshes[(int) (hazardTimer / 10.0f)].draw(gl, enemy.x, enemy.y, animDefs.sets[9].scaleX,
						animDefs.sets[9].scaleY, animDefs.sets[9].rotation, animDefs.sets[9].speed, (float) bubbleTypes.entityTypes[enemy.type].width
								/ animDefs.sets[9].frameCount, (float) bubbleTypes.entityTypes[enemy.type].height / animDefs.sets[9].loopMode);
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
		if (bonusActive) {
			alpha = 0.5f;
		} else {
			alpha = 1;
		}
		if (player.alive) {
			// Shadow.
			if (config.settings.shadows && animationOn) {
				float iconX = player.x + (player.x / 400.0f) * 8 + 16;
				float iconY = player.y + (player.y / 720.0f) * 20 + 20;
				float iconW = assets.ships[player.ship].spriteWidth / 128.0f;
				float iconH = assets.ships[player.ship].spriteHeight / 128.0f;
				bigIcon.draw(gl, iconX, iconY, 1, 1, 1, 0.3f, iconW, iconH);
			}
			// Shield.
			if (player.hasSecondary) {
				// Entities 172 and 171 are drawn at the ship's two anchor points. The spread
				// pushes them 40 units further out while shielded.
				bubbleTypes.entities[172].sprites[0].draw(gl, player.x + assets.ships[player.ship].turretPositions[0][0], player.y
						+ assets.ships[player.ship].turretPositions[0][1], 0.8f, 0.8f, 0.8f, 0.8f, resolution + 1, resolution + 1);
				bubbleTypes.entities[172].sprites[0].draw(gl, player.x + assets.ships[player.ship].turretPositions[1][0], player.y
						+ assets.ships[player.ship].turretPositions[1][1], 0.8f, 0.8f, 0.8f, 0.8f, resolution + 1, resolution + 1);
			}
			// Multishot fire, fading in and out.
			if (multiShotActive) {
				float spread = 0;
				if (player.hasSecondary) {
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
				bubbleTypes.entities[171].sprites[0].draw(gl, player.x + assets.ships[player.ship].turretPositions[0][0] - spread, player.y
						+ assets.ships[player.ship].turretPositions[0][1], alphaMulti1, alphaMulti1, alphaMulti1, alphaMulti1, resolution + 1,
						resolution + 1);
				bubbleTypes.entities[171].sprites[0].draw(gl, spread + (player.x + assets.ships[player.ship].turretPositions[1][0]), player.y
						+ assets.ships[player.ship].turretPositions[1][1], alphaMulti1, alphaMulti1, alphaMulti1, alphaMulti1, resolution + 1,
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
				if (bonusActive) {
					alphaShield *= alpha;
				}
				assets.ships[player.ship].sprites[1].draw(gl, player.x, player.y, alphaShield, alphaShield, alphaShield, alphaShield,
						assets.ships[player.ship].spriteWidth / (float) assets.ships[player.ship].frameSizes[0],
						assets.ships[player.ship].spriteHeight / (float) assets.ships[player.ship].frameSizes[1]);
			}
			// Multi-fire aim indicator
			if (player.stunned) {
				animDefs.sets[9].meshes[(int) (shotTimer / 10.0f)].draw(gl, player.x, player.y, animDefs.sets[9].scaleX,
						animDefs.sets[9].scaleY, animDefs.sets[9].rotation, animDefs.sets[9].speed, (float) assets.ships[player.ship].spriteWidth
								/ animDefs.sets[9].frameCount, (float) assets.ships[player.ship].spriteHeight / animDefs.sets[9].loopMode);
			}
			// Wraps at 40 so that frames[shotTimer / 10] never exceeds index 3 of set 9.
			shotTimer += (frameDelta / 60.0f);
			if (shotTimer >= 40f) {
				shotTimer = 0.0f;
			}
		} else {
			// On death.
			if (player.deathFrames > 0) {
				// Drawn only while reload / 2 is below the set's frame count, so the death
				// animation ends instead of indexing past its last frame.
				if (((float) player.deathFrames / 2.0f) < animDefs.sets[assets.ships[player.ship].startMode].startFrame) {
					animDefs.sets[assets.ships[player.ship].startMode].meshes[(int) (player.deathFrames / 2.0f)].draw(gl, player.x,
							player.y, 1, 1, 1, 1, assets.ships[player.ship].spriteWidth
									/ (float) animDefs.sets[assets.ships[player.ship].startMode].frameCount,
							assets.ships[player.ship].spriteHeight
									/ (float) animDefs.sets[assets.ships[player.ship].startMode].loopMode);
				}
			}
		}
		// bullet
		for (Bullet bullet : effectList) {
			if (!bullet.active) {
				continue;
			}
			atlas.parts[bullet.sprite].mesh.draw(gl, bullet.x, bullet.y, 1, 1, 1, 1, 1, 1, bullet.angle, atlas.parts[bullet.sprite].columns / 2.0f,
					atlas.parts[bullet.sprite].rows / 2.0f);
		}
		// Bullets are drawn after effects, so they stack above them. Both rotate about their
		// centre.
		for (Bullet bullet : bullets) {
			if (!bullet.active) {
				continue;
			}
			atlas.parts[bullet.sprite].mesh.draw(gl, bullet.x, bullet.y, 1, 1, 1, 1, 1, 1, bullet.angle, atlas.parts[bullet.sprite].columns / 2.0f,
					atlas.parts[bullet.sprite].rows / 2.0f);
		}
		// bigger stuff
		if (homingMissile.active) {
			atlas.parts[homingMissile.sprite].mesh.draw(gl, homingMissile.x, homingMissile.y, 1, 1, 1, 1, 1, 1, homingMissile.angle,
					atlas.parts[homingMissile.sprite].columns / 2.0f, atlas.parts[homingMissile.sprite].rows / 2.0f);
		}
		if (bossShot.active) {
			atlas.parts[bossShot.sprite].mesh.draw(gl, bossShot.x, bossShot.y, 1, 1, 1, 1, 1, 1, bossShot.angle,
					atlas.parts[bossShot.sprite].columns / 2.0f, atlas.parts[bossShot.sprite].rows / 2.0f);
		}
		if (magnetActive) {
			// Scale is the remaining time over 1500 ms. The x shift keeps the shrinking beam
			// centred on laserOrigin.
			float scale = (laserEnd - elapsedTime2) / 1500.0f;
			if (scale > 0) {
				float laserX = laserOrigin[0] + atlas.parts[13].columns / 2.0f * (1 - scale);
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
		if (pulseTimer2 > 0) {
			// Arrows is half the slot count minus one, capped at 9. For example, 12 slots give 5.
			int arrows = player.maxHull / 2 - 1;
			if (arrows > 9) {
				arrows = 9;
			}
			// pulseMax grows as hitCount + shieldCharge falls, which lengthens the period and
			// raises the starting alpha. For example, with 9 arrows and a total of 3: (1 − 3/9) ×
			// 600 = 400, so each pulse lasts 1300 ms and starts at alpha 1300/3000 ≈ 0.43.
			float pulseMax = (1.0f - (float) (player.hull + player.shield) / (arrows)) * 600;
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
			bonusOffsetX += frameDelta;
			if (bonusOffsetX <= 1000) {
				alpha = (bonusOffsetX / 1000f);
			} else if (bonusOffsetX <= 2000) {
				alpha = ((1000 - (bonusOffsetX - 1000)) / 1000f);
			} else if (bonusOffsetX <= 3000) {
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
			if (bonusOffsetX >= 2000) {
				bonusRequested = false;
				bonusOffsetX = 0;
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
					text.drawText(gl, "LY: " + formatNumber((long) lives, false), lyX, totalY);
					if (pulseOffset > 1000) {
						text.drawText(gl, "Total LY: " + formatNumber(bestTime, false), 125, 347);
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
					text.drawText(gl, "LY: " + formatNumber(lyLeft, false), 125, 324);
					text.drawText(gl, "Total LY: " + formatNumber(totalLeft, false), 125, 347);
					if (pulseOffset > 5000) {
						pulseOffset = 0;
						tapCount = 4;
					}
				} else if (tapCount == 4) {
					gameState.timerSprite.draw(gl, gameState.timerPos[0], gameState.timerPos[1]);
					lyBannerA.draw(gl, 66, 235);
					text.drawText(gl, "LY: " + formatNumber(0L, false), 125, 324);
					text.drawText(gl, "Total LY: " + formatNumber(bestTime + lives, false), 125, 347);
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
					text.drawText(gl, "LY: " + formatNumber((long) lives, false), lyX, totalY);
					if (pulseOffset > 1000) {
						text.drawText(gl, "Total LY: " + formatNumber(bestTime, false), 125, 347);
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
					text.setColor(1, 0, 0, 1);
					text.drawText(gl, "LY: " + formatNumber(lyLeft, false), 125, 324);
					text.setColor(1, 1, 1, 1);
					text.drawText(gl, "Total LY: " + formatNumber(bestTime, false), 125, 347);
					if (pulseOffset > 5000) {
						pulseOffset = 0;
						tapCount = 4;
					}
				} else if (tapCount == 4) {
					gameState.timerSprite.draw(gl, gameState.timerPos[0], gameState.timerPos[1]);
					chaosButton.draw(gl, 71, 255);
					text.setColor(1, 0, 0, 1);
					text.drawText(gl, "LY: " + formatNumber(0L, false), 125, 324);
					text.setColor(1, 1, 1, 1);
					text.drawText(gl, "Total LY: " + formatNumber(bestTime, false), 125, 347);
				}
			}
			// From phase 3 onward the menu buttons appear. Button 3 becomes the promo button once
			// any promo is unlocked, and the upgrade icons are shown only before that.
			if (tapCount >= 3) {
				if (!anyPromoUnlocked) {
					text.drawText(gl, "Like to unlock following bonus upgrades:", 38, 495);
					assets.fireModes[8].sprite.draw(gl, 65, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.fireModes[9].sprite.draw(gl, 135, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.fireModes[11].sprite.draw(gl, 205, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.gadgets[28].sprite.draw(gl, 275, 525, 1, 1, 1, 1, 0.67f, 0.67f);
					assets.gadgets[33].sprite.draw(gl, 345, 525, 1, 1, 1, 1, 0.67f, 0.67f);
				}
				// Game menu buttons.
				gameState.button1.draw(gl, gameState.button1Pos[0], gameState.button1Pos[1]);
				if (!gameState.button2Lit) {
					gameState.button2.draw(gl, gameState.promoRect[0], gameState.promoRect[1]);
				} else {
					gameState.button2.draw(gl, gameState.promoRect[0], gameState.promoRect[1], 0, 1, 0.5f, 1);
				}
				if (!anyPromoUnlocked) {
					if (!gameState.linkPressed) {
						gameState.button3.draw(gl, gameState.linkRect[0], gameState.linkRect[1]);
					} else {
						gameState.button3.draw(gl, gameState.linkRect[0], gameState.linkRect[1], 0, 1, 0.5f, 1);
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
}
