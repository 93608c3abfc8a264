package unnamed;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import java.util.ArrayList;
import java.util.Iterator;

import sc.apk.Main;

public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Static, so the current screen and the sound, music and vibration switches are shared by
     * every instance.
     */
    private static int flagLevel = 1;
    private static boolean soundEnabled = false;
    private static boolean musicOn = false;
    private static boolean vibrationOn = false;
    public Overlay billing;
    public boolean[] flags;
    private boolean fullVersion;
    private boolean rateFirstTime;
    private float fadeTimer;
    private boolean cyclicMode;
    private int cycleIndex;
    private int bonusLevel;
    private int difficulty;
    private int[] confirmButtonPos;
    boolean needsRedraw;
    boolean adShown;
    boolean gameOver;
    boolean finished;
    int adCounter;
    boolean restartRequested;
    boolean paused;
    float offsetY;
    long elapsedTime2;
    long lastFrameTime;
    int fps;
    SharedPreferences[] prefs;
    final float itemScale;
    private final int[] vibrationPatterns;
    GameMenu gameState;
    private final int[] musicIds;
    ArrayList<Enemy> enemies;
    ArrayList<Bullet> bullets;
    ArrayList<Bullet> effectList;
    private int heldSlot;
    private int activeEvent;
    DisplaySettings player;
    long credits;
    int lives;
    long bestTime;
    private long menuTimer;
    private boolean frameLocked;
    private long intermissionTimer;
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
    private int flashTimer;
    private boolean multiShotActive;
    private long flashTimer2;
    private long multiShotStart;
    private boolean levelCleared;
    private int speedBoost;
    private long speedBoostEnd;
    LevelData assets;
    EntityDefinitions bubbleTypes;
    MeshGroup atlas;
    private boolean exitRequested;
    private boolean gameEnded;
    final String tag;
    Overlay.Layer overlayLayer;
    Overlay.Item overlayItem;
    public Context context;
    private Handler handler;
    public MediaPlayer musicPlayer;
    Vibrator vibrator;

    /**
     * Plays one sound at full volume. It can be posted as a Runnable.
     */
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

    /**
     * Per-enemy state. health reaching 0 also sets alive to false and dying to true.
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
        private float speedFactor = 1.0F;

        private Enemy() {}
    }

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
     * A shot, orb or companion. Kill-all skills leave persistent enemy shots in place.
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

    /**
     * Fires the extra guns only. It shoots nothing when neither doubleGun nor sideGuns is on, and
     * always clears fireRequested.
     */
    private void fireWeapons() {
        int sprite = assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
        // These shots do half damage with integer division. Example: weapon damage 15 with no
        // bonus gives 7. Speed is doubled.
        int damage = (assets.weapons[player.weaponSlots[player.activeSlot]].damage + (int) player.damageBonus) / 2;
        float speed = (assets.weapons[player.weaponSlots[player.activeSlot]].range + player.speedBonus) * 2.0F;
        if (player.hasSecondary) {
            Bullet left = new Bullet();
            left.active = true;
            left.sprite = sprite;
            left.damage = damage;
            left.angle = 0.0F;
            // Subtracting half the sprite size centres the shot on the gun mount, shifted 15 to
            // the right.
            left.x = player.x + assets.ships[player.ship].turretPositions[0][0] + 15.0F - atlas.parts[left.sprite].columns / 2;
            left.y = player.y + assets.ships[player.ship].turretPositions[0][1] - atlas.parts[left.sprite].rows / 2;
            left.velocityX = 0.0F;
            left.velocityY = speed;
            bullets.add(left);
            Bullet right = new Bullet();
            right.active = true;
            right.sprite = sprite;
            right.damage = damage;
            right.angle = 0.0F;
            right.x = player.x + assets.ships[player.ship].turretPositions[1][0] + 15.0F - atlas.parts[right.sprite].columns / 2;
            right.y = player.y + assets.ships[player.ship].turretPositions[1][1] - atlas.parts[right.sprite].rows / 2;
            right.velocityX = 0.0F;
            right.velocityY = speed;
            bullets.add(right);
        }
        if (multiShotActive) {
            // side guns sit further out when the double gun is also mounted
            int spread;
            // Example: with doubleGun the side shots start 40 further out than the double-gun
            // shots. Without it they share the same mounts.
            if (player.hasSecondary) {
                spread = 40;
            } else {
                spread = 0;
            }
            Bullet left = new Bullet();
            left.active = true;
            left.sprite = sprite;
            left.damage = damage;
            left.angle = 0.0F;
            left.x = player.x + assets.ships[player.ship].turretPositions[0][0] + 15.0F - spread - atlas.parts[left.sprite].columns / 2;
            left.y = player.y + assets.ships[player.ship].turretPositions[0][1] - atlas.parts[left.sprite].rows / 2;
            left.velocityX = 0.0F;
            left.velocityY = speed;
            bullets.add(left);
            Bullet right = new Bullet();
            right.active = true;
            right.sprite = sprite;
            right.damage = damage;
            right.angle = 0.0F;
            right.x = spread + (player.x + assets.ships[player.ship].turretPositions[1][0] + 15.0F) - atlas.parts[right.sprite].columns / 2;
            right.y = player.y + assets.ships[player.ship].turretPositions[1][1] - atlas.parts[right.sprite].rows / 2;
            right.velocityX = 0.0F;
            right.velocityY = speed;
            bullets.add(right);
        }
        levelCleared = false;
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
        if (heldSlot < 0) {
            heldSlot = activeEvent;
        }
        dispatch: switch (heldSlot) {
            case 0:
            case 1:
            case 2:
                if (!bonusActive2) {
                    Iterator<Enemy> iterator = enemies.iterator();
                    Enemy enemy;
                    // Locks onto the first lockable enemy whose y is below 640. If none qualifies,
                    // nothing is set and triggered stays 1.
                    do {
                        if (!iterator.hasNext()) {
                            break dispatch;
                        }
                        enemy = iterator.next();
                    } while (!(enemy.y < 640.0F) || !bubbleTypes.entityTypes[enemy.type].lockable);
                    bonusActive2 = true;
                    enemy.marked = true;
                    blinkTimer = elapsedTime2 + assets.gadgets[heldSlot].duration * 1000;
                    break;
                }
                // already active: give the cooldown back instead
                for (int index = 0; index < player.skillCount; index++) {
                    if (player.skills[index] == heldSlot) {
                        // Example: cooldownFactor 1.0 and cooldown 10 give skillTimes = now -
                        // 9000.
                        player.skillTimes[index] = (long) (elapsedTime2 - player.cooldownFactor * assets.gadgets[player.skills[index]].cooldown * 1000.0F * 1.0F + 1000.0F);
                        // The matching slot is refunded and the switch is left straight away, so
                        // only the first slot with this skill is touched.
                        triggered = 0;
                        break dispatch;
                    }
                }
                triggered = 0;
                break;
            case 3:
                finalStage = true;
                rageBonus = 50.0F;
                rageUntil = elapsedTime2 + assets.gadgets[heldSlot].duration * 1000;
                break;
            case 4:
            case 5:
            case 6:
                if (!doubleSpeed) {
                    doubleSpeed = true;
                    player.maxShield += 10;
                    player.shield += 10;
                    extraLifeEndTime = elapsedTime2 + assets.gadgets[heldSlot].duration * 1000;
                    break;
                }
                player.shield += 10;
                if (player.shield > player.maxShield) {
                    player.shield = player.maxShield;
                }
                extraLifeEndTime = elapsedTime2 + assets.gadgets[heldSlot].duration * 1000;
                break;
            case 7:
            case 8:
            case 9:
                {
                    Bullet shot = new Bullet();
                    shot.active = true;
                    shot.sprite = assets.gadgets[heldSlot].gadgetType;
                    shot.damage = assets.gadgets[heldSlot].damage + (int) player.damageBonus;
                    shot.angle = 0.0F;
                    shot.x = player.x + assets.ships[player.ship].turretSlots[0][0] - atlas.parts[shot.sprite].columns / 2;
                    float playerY = player.y;
                    shot.y = assets.ships[player.ship].turretSlots[0][1] + playerY - atlas.parts[shot.sprite].rows / 2;
                    shot.velocityX = 0.0F;
                    shot.velocityY = assets.gadgets[heldSlot].speed * 2.0F;
                    bullets.add(shot);
                    break;
                }
            case 10:
            case 11:
            case 12:
                frameLocked = true;
                // This duration is added to now without the * 1000 used by the lock-on, bonus and
                // armor skills.
                intermissionTimer = elapsedTime2 + assets.gadgets[heldSlot].duration;
                menuTimer += (long) assets.gadgets[heldSlot].duration;
                // Pushing fireTime and moveTime forward by the freeze length keeps freezable
                // enemies from acting during the stop. They resume their timing afterwards.
                // Non-freezable types are left untouched.
                for (Enemy enemy : enemies) {
                    if (bubbleTypes.entityTypes[enemy.type].freezable) {
                        enemy.lastShotTime += (long) assets.gadgets[heldSlot].duration;
                        enemy.nextLaserTime += (long) assets.gadgets[heldSlot].duration;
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
                    this.homingMissile.damage = assets.gadgets[heldSlot].damage;
                    this.homingMissile.angle = 0.0F;
                    this.homingMissile.sprite = 9;
                    this.homingMissile.x = player.x + assets.ships[player.ship].turretSlots[0][0] - atlas.parts[this.homingMissile.sprite].columns / 2;
                    Bullet homingMissile = this.homingMissile;
                    float playerY = player.y;
                    homingMissile.y = assets.ships[player.ship].turretSlots[0][1] + playerY - atlas.parts[this.homingMissile.sprite].rows / 2;
                    this.homingMissile.velocityX = 0.0F;
                    this.homingMissile.velocityY = 0.0F;
                    break;
                }
                for (int index = 0; index < player.skillCount; index++) {
                    if (player.skills[index] == heldSlot) {
                        player.skillTimes[index] = (long) (elapsedTime2 - player.cooldownFactor * assets.gadgets[player.skills[index]].cooldown * 1000.0F * 1.0F + 1000.0F);
                        triggered = 0;
                        break dispatch;
                    }
                }
                triggered = 0;
                break;
            case 16:
            case 17:
            case 18:
                bombActive = true;
                bombEndTime = elapsedTime2 + assets.gadgets[heldSlot].duration;
                frameLocked = true;
                for (Enemy enemy : enemies) {
                    if (bubbleTypes.entityTypes[enemy.type].slowable) {
                        enemy.lastShotTime += (long) assets.gadgets[heldSlot].duration;
                        enemy.nextLaserTime += (long) assets.gadgets[heldSlot].duration;
                    }
                }
                break;
            case 19:
            case 20:
            case 21:
                magnetActive = true;
                laserEnd = elapsedTime2 + assets.gadgets[heldSlot].duration;
                laserOrigin[0] = (int) (player.x + assets.ships[player.ship].spriteWidth / 2.0F - atlas.parts[13].columns / 2.0F);
                laserOrigin[1] = (int) (player.y + assets.ships[player.ship].spriteHeight / 2.0F - atlas.parts[13].rows);
                // hits every enemy in the column above the ship
                for (Enemy enemy : enemies) {
                    // The column is centred on the ship and range wide. Example: ship width 64 and
                    // range 100 give x from player.x - 18 to player.x + 82. An enemy counts only
                    // when its bottom edge is above player.y.
                    if (enemy.hitPoints > 0 && enemy.x + bubbleTypes.entityTypes[enemy.type].width > player.x + assets.ships[player.ship].spriteWidth / 2 - assets.gadgets[heldSlot].charges / 2
                            && enemy.x < player.x + assets.ships[player.ship].spriteWidth / 2 + assets.gadgets[heldSlot].charges / 2 && enemy.y + bubbleTypes.entityTypes[enemy.type].height < player.y) {
                        enemy.hitFlash = 1L;
                        // Damage goes to the shield first, and anything beyond it carries into
                        // health. Example: shield 5 and power 12 leave shield 0 and take 7 from
                        // health.
                        if (enemy.armor > 0) {
                            enemy.armor -= assets.gadgets[heldSlot].damage;
                            if (enemy.armor < 0) {
                                enemy.hitPoints += enemy.armor;
                                enemy.armor = 0;
                            }
                        } else {
                            enemy.hitPoints -= assets.gadgets[heldSlot].damage;
                        }
                        if (enemy.hitPoints <= 0) {
                            enemy.hitPoints = 0;
                            enemy.active = false;
                            if (soundEnabled && bubbleTypes.entityTypes[enemy.type].weaponType > 0) {
                                SoundManager.play(bubbleTypes.entityTypes[enemy.type].weaponType, 1.0F);
                            }
                            if (vibrationOn && bubbleTypes.entityTypes[enemy.type].pickupId >= 0) {
                                vibrator.vibrate(vibrationPatterns[bubbleTypes.entityTypes[enemy.type].pickupId]);
                            }
                            enemy.killed = true;
                            // Easy pays half and hard pays 1.5 times. Example: score 100,
                            // scoreFactor 1.2 on hard adds 180. The int cast drops any fraction of
                            // the new total.
                            float multiplier = difficulty == 0 ? 0.5F : difficulty == 2 ? 1.5F : 1.0F;
                            float current = lives;
                            lives = (int) (bubbleTypes.entityTypes[enemy.type].scoreValue * 1.0F * player.scoreBonus * multiplier + current);
                        }
                    }
                }
                break;
            case 22:
            case 23:
                freezeActive = true;
                bossTimer = elapsedTime2 + assets.gadgets[heldSlot].duration;
                break;
            case 24:
                // Toggles instead of timing: shieldEnd 0 means this shield has no end time.
                freezeActive = !freezeActive;
                bossTimer = 0L;
                break;
            case 25:
            case 26:
            case 27:
                bonusActive = true;
                flashEndTime = elapsedTime2 + assets.gadgets[heldSlot].duration;
                break;
            case 28:
            case 29:
            case 30:
                // eight shots spread in 45 degree steps
                for (int index = 0; index < 8; index++) {
                    Bullet shot = new Bullet();
                    shot.active = true;
                    shot.sprite = assets.gadgets[heldSlot].gadgetType;
                    shot.damage = assets.gadgets[heldSlot].damage;
                    shot.angle = index * 45.0F + 0.0F;
                    shot.x = player.x + assets.ships[player.ship].spriteWidth / 2;
                    shot.y = player.y + assets.ships[player.ship].spriteHeight / 2;
                    switch (index) {
                        case 0:
                            shot.velocityX = 0.0F;
                            shot.velocityY = assets.weapons[0].range * 2.0F;
                            break;
                        case 1:
                            // 1.4142 on each axis gives a total speed of about 2.0 × speed, the
                            // same as the straight shots at 2 × speed.
                            shot.velocityX = 1.4142F * assets.weapons[0].range;
                            shot.velocityY = 1.4142F * assets.weapons[0].range;
                            break;
                        case 2:
                            shot.velocityX = assets.weapons[0].range * 2.0F;
                            shot.velocityY = 0.0F;
                            break;
                        case 3:
                            shot.velocityX = 1.4142F * assets.weapons[0].range;
                            shot.velocityY = -1.4142F * assets.weapons[0].range;
                            break;
                        case 4:
                            shot.velocityX = 0.0F;
                            shot.velocityY = -2.0F * assets.weapons[0].range;
                            break;
                        case 5:
                            shot.velocityX = -1.4142F * assets.weapons[0].range;
                            shot.velocityY = -1.4142F * assets.weapons[0].range;
                            break;
                        case 6:
                            shot.velocityX = -2.0F * assets.weapons[0].range;
                            shot.velocityY = 0.0F;
                            break;
                        case 7:
                            shot.velocityX = -1.4142F * assets.weapons[0].range;
                            shot.velocityY = 1.4142F * assets.weapons[0].range;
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
                            enemy.armor -= assets.gadgets[heldSlot].damage;
                            if (enemy.armor < 0) {
                                enemy.hitPoints += enemy.armor;
                                enemy.armor = 0;
                            }
                        } else {
                            enemy.hitPoints -= assets.gadgets[heldSlot].damage;
                        }
                        if (enemy.hitPoints <= 0) {
                            enemy.hitPoints = 0;
                            enemy.active = false;
                            if (soundEnabled && bubbleTypes.entityTypes[enemy.type].weaponType > 0) {
                                SoundManager.play(bubbleTypes.entityTypes[enemy.type].weaponType, 1.0F);
                            }
                            if (vibrationOn && bubbleTypes.entityTypes[enemy.type].pickupId >= 0) {
                                vibrator.vibrate(vibrationPatterns[bubbleTypes.entityTypes[enemy.type].pickupId]);
                            }
                            enemy.killed = true;
                            float multiplier = difficulty == 0 ? 0.5F : difficulty == 2 ? 1.5F : 1.0F;
                            float current = lives;
                            lives = (int) (bubbleTypes.entityTypes[enemy.type].scoreValue * 1.0F * player.scoreBonus * multiplier + current);
                        }
                    }
                }
                // a one-shot item is used up unless it came from the queue
                if (activeEvent != heldSlot) {
                    assets.gadgets[heldSlot].owned = false;
                    for (int index = 0; index < player.skillCount; index++) {
                        if (player.skills[index] == heldSlot) {
                            player.skills[index] = -1;
                        }
                    }
                    saveProfile(0);
                }
                break;
            case 32:
                player.hull += assets.gadgets[heldSlot].damage;
                if (player.hull > player.maxHull) {
                    player.hull = player.maxHull;
                }
                player.shield += assets.gadgets[heldSlot].damage;
                if (player.shield > player.maxShield) {
                    player.shield = player.maxShield;
                }
                if (activeEvent != heldSlot) {
                    assets.gadgets[heldSlot].owned = false;
                    for (int index = 0; index < player.skillCount; index++) {
                        if (player.skills[index] == heldSlot) {
                            player.skills[index] = -1;
                        }
                    }
                    saveProfile(0);
                }
                break;
            case 33:
            case 34:
            case 35:
                // companionLaunched is set here and never cleared in this method, so the companion
                // launches at most once while the flag stays set.
                if (!this.bossShot.active && !bossActive) {
                    bossTurn = true;
                    bossActive = true;
                    bossStep = 0;
                    this.bossShot.active = true;
                    this.bossShot.damage = assets.gadgets[heldSlot].damage;
                    this.bossShot.angle = 0.0F;
                    this.bossShot.sprite = 9;
                    this.bossShot.x = player.x + assets.ships[player.ship].turretSlots[0][0] - atlas.parts[this.bossShot.sprite].columns / 2;
                    Bullet bossShot = this.bossShot;
                    float playerY = player.y;
                    bossShot.y = assets.ships[player.ship].turretSlots[0][1] + playerY - atlas.parts[this.bossShot.sprite].rows / 2;
                    this.bossShot.velocityX = 0.0F;
                    this.bossShot.velocityY = 0.0F;
                    break;
                }
                for (int index = 0; index < player.skillCount; index++) {
                    if (player.skills[index] == heldSlot) {
                        player.skillTimes[index] = (long) (elapsedTime2 - player.cooldownFactor * assets.gadgets[player.skills[index]].cooldown * 1000.0F * 1.0F + 1000.0F);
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
                    shot.sprite = assets.gadgets[heldSlot].gadgetType;
                    shot.damage = assets.gadgets[heldSlot].damage;
                    shot.angle = 0.0F;
                    shot.x = player.x + assets.ships[player.ship].spriteWidth / 2 - 32.0F;
                    shot.y = player.y - 32.0F;
                    shot.velocityX = 0.0F;
                    // Moves in the opposite direction to the other player shots, which use a
                    // positive speedY.
                    shot.velocityY = -(assets.gadgets[heldSlot].speed * 2.0F);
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
                    if (!player.skillReady[slot] && player.skills[slot] >= 0 && player.skillTimes[slot] >= 0L && player.skills[slot] != heldSlot) {
                        player.skillTimes[slot] -= (long) (assets.gadgets[heldSlot].damage * 1000);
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
                for (Bullet shot : effectList) {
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
                flashTimer2 = elapsedTime2 + assets.gadgets[heldSlot].duration * 1000;
                multiShotStart = elapsedTime2;
                break;
            case 48:
                speedBoost = 1;
                // The flash lasts 150 ms.
                speedBoostEnd = elapsedTime2 + 150L;
                break;
            default:
                triggered = 0;
                break;
        }
        if (soundEnabled && triggered != 0 && assets.gadgets[heldSlot].range > 0) {
            SoundManager.play(assets.gadgets[heldSlot].range, 1.0F);
        }
        if (vibrationOn && triggered != 0 && assets.gadgets[heldSlot].effectType >= 0) {
            vibrator.vibrate(vibrationPatterns[assets.gadgets[heldSlot].effectType]);
        }
        if (activeEvent == heldSlot) {
            activeEvent = -1;
        }
        heldSlot = -1;
    }

    /**
     * Ends a run. The cleared path copies the level index before levels.currentLevel is reset to
     * -1, because the first-clear check and the closing dialogs still need it.
     */
    private void endGame(boolean cleared) {
        if (cleared) {
            int level = gameState.selectedMission;
            // a level that was already completed does not count as a first clear
            if (gameState.planets[gameState.selectedMission].level > 1) {
                level = -1;
            }
            gameState.firstTabActive = true;
            gameState.secondTabActive = false;
            gameState.thirdTabActive = false;
            gameState.fourthTabActive = false;
            gameState.selectedMission = -1;
            exitRequested = true;
            gameEnded = true;
            // Takes back the 10 max armor that the armor skill added. Current armor is then
            // clamped so it never exceeds the restored maximum.
            if (doubleSpeed) {
                player.maxShield -= 10;
                if (player.shield > player.maxShield) {
                    player.shield = player.maxShield;
                }
            }
            // Level 102 reports through pendingEvents[2] and every other clear through
            // pendingEvents[1]. Each flag is cleared after one attempt, even when the report
            // throws, so each event is sent at most once.
            if (level == 102 && Main.trackingEnabled && flags[2]) {
                try {
                    EventTracker.prepare();
                    EventTracker.report("00000000-0000-0000-0000-000000000000");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                flags[2] = false;
            } else if (Main.trackingEnabled && flags[1]) {
                try {
                    EventTracker.prepare();
                    EventTracker.report("00000000-0000-0000-0000-000000000000");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                flags[1] = false;
            }
            if (musicOn) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.stop();
                }
                loadMusic(musicIds[0], false);
                this.restartRequested = true;
            }
            fadeTimer = 0.0F;
            if (!cyclicMode) {
                flagLevel = 8;
            } else {
                flagLevel = 9;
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
                if (gameState.planets[index].level > 1) {
                    completed++;
                }
                if (completed > 10) {
                    break;
                }
                index++;
            }
            needsRedraw = false;
            // dialogShown is set here on this thread, so after the completion dialog the promo and
            // rating prompts are skipped.
            if (level == 102) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        RatingPrompts.showEndDialog(GameSurfaceView.this.context);
                    }
                });
                needsRedraw = true;
            }
            if (!needsRedraw && completed >= 6) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        GameSurfaceView.this.needsRedraw = RatingPrompts.showPromoDialog(GameSurfaceView.this.context);
                    }
                });
            }
            if (!needsRedraw) {
                // The first rating prompt needs two completed levels and clears the stored
                // Rate_Firsttime flag. Later prompts use variant 1 and need five.
                if (completed >= 2 && rateFirstTime) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            GameSurfaceView.this.needsRedraw = RatingPrompts.showRateDialog(GameSurfaceView.this.context, 0);
                            GameSurfaceView.this.rateFirstTime = false;
                            GameSurfaceView.this.prefs[0].edit().putBoolean("Rate_Firsttime", false).commit();
                        }
                    });
                    return;
                }
                if (!needsRedraw && completed >= 5 && !rateFirstTime) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            GameSurfaceView.this.needsRedraw = RatingPrompts.showRateDialog(GameSurfaceView.this.context, 1);
                        }
                    });
                    return;
                }
            }
            return;
        }
        // A failed run keeps none of its score. The same state reset as a clear follows, without
        // dialogs, ads or event reports.
        lives = 0;
        gameState.firstTabActive = true;
        gameState.secondTabActive = false;
        gameState.thirdTabActive = false;
        gameState.fourthTabActive = false;
        gameState.selectedMission = -1;
        exitRequested = true;
        gameEnded = true;
        if (doubleSpeed) {
            player.maxShield -= 10;
        }
        if (musicOn) {
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            loadMusic(musicIds[0], false);
            this.restartRequested = true;
        }
        fadeTimer = 0.0F;
        if (!cyclicMode) {
            flagLevel = 8;
        } else {
            flagLevel = 9;
        }
    }

    /**
     * Reads levels.currentLevel, so it has to run before endGame sets that field to -1.
     */
    private void applyResult(boolean cleared) {
        // previousTotal keeps the total from before this run, so the gain can be shown as the
        // difference.
        bestTime = credits;
        credits += (long) lives;
        if (!cyclicMode) {
            // the level reward is paid on the first clear only
            if (gameState.planets[gameState.selectedMission].level < 2) {
                credits += (long) gameState.planets[gameState.selectedMission].reward;
            }
            // Difficulty 0, 1 and 2 map to grades 2, 3 and 4. The grade is only ever raised: with
            // difficulty 1 and grade 4 it stays 4.
            if (difficulty == 0 && gameState.planets[gameState.selectedMission].level < 2) {
                gameState.planets[gameState.selectedMission].level = 2;
            } else if (difficulty == 1 && gameState.planets[gameState.selectedMission].level < 3) {
                gameState.planets[gameState.selectedMission].level = 3;
            } else if (difficulty == 2 && gameState.planets[gameState.selectedMission].level < 4) {
                gameState.planets[gameState.selectedMission].level = 4;
            }
            if (lives > gameState.planets[gameState.selectedMission].bestRun) {
                gameState.planets[gameState.selectedMission].bestRun = lives;
            }
        }
        saveProfile(2);
        if (cyclicMode) {
            // Advances one challenge stage. After the last entry of challengeStages it wraps to 0
            // and starts the next round.
            cycleIndex++;
            if (cycleIndex >= confirmButtonPos.length) {
                bonusLevel++;
                cycleIndex = 0;
            }
            saveProfile(6);
        }
    }
}
