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
    private static int screen = 1;
    private static boolean soundOn = false;
    private static boolean musicOn = false;
    private static boolean vibrationOn = false;
    public Overlay overlay;
    public boolean[] pendingEvents;
    private boolean adsRemoved;
    private boolean rateFirstTime;
    private float fadeLevel;
    private boolean challengeMode;
    private int challengeStage;
    private int challengeRound;
    private int difficulty;
    private int[] challengeStages;
    boolean dialogShown;
    boolean adShown;
    boolean initialized;
    boolean surfaceReady;
    int adCounter;
    boolean musicStarted;
    boolean gameActive;
    float speedScale;
    long now;
    long lastFrameTime;
    int frameCount;
    SharedPreferences[] prefs;
    final float screenScale;
    private final int[] vibrationPatterns;
    LevelProgress levels;
    private final int[] musicTracks;
    ArrayList<Enemy> enemies;
    ArrayList<Projectile> playerShots;
    ArrayList<Projectile> enemyShots;
    private int pendingSkill;
    private int queuedSkill;
    Player player;
    long totalPoints;
    int score;
    long previousTotal;
    private long frozenTime;
    private boolean timeStopped;
    private long timeStopEnd;
    private boolean boostActive;
    private long boostEnd;
    private boolean shieldActive;
    private long shieldEnd;
    private boolean orbActive;
    private Projectile orb;
    private boolean strikeActive;
    private long strikeEnd;
    private int[] strikePosition;
    private boolean slowActive;
    private long slowEnd;
    private boolean bonusActive;
    private long bonusEnd;
    private float bonusAmount;
    private boolean armorBoost;
    private long armorBoostEnd;
    private boolean lockOn;
    private long lockOnEnd;
    private boolean companionLaunched;
    private Projectile companion;
    private boolean companionActive;
    private int companionStep;
    private int bombFlash;
    private boolean sideGuns;
    private long sideGunsEnd;
    private long sideGunsStart;
    private boolean fireRequested;
    private int flashState;
    private long flashEnd;
    GameData data;
    EnemyData enemyData;
    SpriteSheet sprites;
    private boolean gameOver;
    private boolean resultPending;
    final String tag;
    Overlay.Layer overlayLayer;
    Overlay.Item overlayItem;
    public Context context;
    private Handler handler;
    public MediaPlayer music;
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
            Sfx.play(soundId, 1.0F);
        }
    }

    /**
     * Per-enemy state. health reaching 0 also sets alive to false and dying to true.
     */
    final class Enemy {
        public boolean alive = false;
        public int type = 0;
        public int frame = 0;
        public boolean dying = false;
        public float x = 0.0F;
        public float y = 0.0F;
        public float speedX = 0.0F;
        public float speedY = 0.0F;
        public boolean visible = true;
        public int health = 0;
        public int shield = 0;
        public long spawnTime = 0L;
        public int pattern = 0;
        public int step = 0;
        public long fireTime = 0L;
        public boolean locked = false;
        public float angle = 0.0F;
        public long hitTime = 0L;
        private boolean entered = false;
        long moveTime = 0L;
        private int[] offset = {0, 0};
        private float scale = 1.0F;

        private Enemy() {}
    }

    final class Touch {
        public boolean active = false;
        public int pointerId = -1;
        public float x = 0.0F;
        public float y = 0.0F;
        public long downTime = 0L;
        public long upTime = -1L;
        public int taps = 0;

        private Touch() {}
    }

    /**
     * A shot, orb or companion. Kill-all skills leave persistent enemy shots in place.
     */
    final class Projectile {
        public boolean active = false;
        public int sprite = 0;
        public float angle = 0.0F;
        public float x = 0.0F;
        public float y = 0.0F;
        public float speedX = 0.0F;
        public float speedY = 0.0F;
        public int damage = 0;
        public boolean persistent = false;
        public int frame = 0;

        private Projectile() {}
    }

    /**
     * Fires the extra guns only. It shoots nothing when neither doubleGun nor sideGuns is on, and
     * always clears fireRequested.
     */
    private void fireWeapons() {
        int sprite = data.weapons[player.weapons[player.weaponSlot]].sprite;
        // These shots do half damage with integer division. Example: weapon damage 15 with no
        // bonus gives 7. Speed is doubled.
        int damage = (data.weapons[player.weapons[player.weaponSlot]].damage + (int) player.damageBonus) / 2;
        float speed = (data.weapons[player.weapons[player.weaponSlot]].speed + player.speedBonus) * 2.0F;
        if (player.doubleGun) {
            Projectile left = new Projectile();
            left.active = true;
            left.sprite = sprite;
            left.damage = damage;
            left.angle = 0.0F;
            // Subtracting half the sprite size centres the shot on the gun mount, shifted 15 to
            // the right.
            left.x = player.x + data.ships[player.ship].gunMounts[0][0] + 15.0F - sprites.frames[left.sprite].width / 2;
            left.y = player.y + data.ships[player.ship].gunMounts[0][1] - sprites.frames[left.sprite].height / 2;
            left.speedX = 0.0F;
            left.speedY = speed;
            playerShots.add(left);
            Projectile right = new Projectile();
            right.active = true;
            right.sprite = sprite;
            right.damage = damage;
            right.angle = 0.0F;
            right.x = player.x + data.ships[player.ship].gunMounts[1][0] + 15.0F - sprites.frames[right.sprite].width / 2;
            right.y = player.y + data.ships[player.ship].gunMounts[1][1] - sprites.frames[right.sprite].height / 2;
            right.speedX = 0.0F;
            right.speedY = speed;
            playerShots.add(right);
        }
        if (sideGuns) {
            // side guns sit further out when the double gun is also mounted
            int spread;
            // Example: with doubleGun the side shots start 40 further out than the double-gun
            // shots. Without it they share the same mounts.
            if (player.doubleGun) {
                spread = 40;
            } else {
                spread = 0;
            }
            Projectile left = new Projectile();
            left.active = true;
            left.sprite = sprite;
            left.damage = damage;
            left.angle = 0.0F;
            left.x = player.x + data.ships[player.ship].gunMounts[0][0] + 15.0F - spread - sprites.frames[left.sprite].width / 2;
            left.y = player.y + data.ships[player.ship].gunMounts[0][1] - sprites.frames[left.sprite].height / 2;
            left.speedX = 0.0F;
            left.speedY = speed;
            playerShots.add(left);
            Projectile right = new Projectile();
            right.active = true;
            right.sprite = sprite;
            right.damage = damage;
            right.angle = 0.0F;
            right.x = spread + (player.x + data.ships[player.ship].gunMounts[1][0] + 15.0F) - sprites.frames[right.sprite].width / 2;
            right.y = player.y + data.ships[player.ship].gunMounts[1][1] - sprites.frames[right.sprite].height / 2;
            right.speedX = 0.0F;
            right.speedY = speed;
            playerShots.add(right);
        }
        fireRequested = false;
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
                if (!lockOn) {
                    Iterator<Enemy> iterator = enemies.iterator();
                    Enemy enemy;
                    // Locks onto the first lockable enemy whose y is below 640. If none qualifies,
                    // nothing is set and triggered stays 1.
                    do {
                        if (!iterator.hasNext()) {
                            break dispatch;
                        }
                        enemy = iterator.next();
                    } while (!(enemy.y < 640.0F) || !enemyData.types[enemy.type].lockable);
                    lockOn = true;
                    enemy.locked = true;
                    lockOnEnd = now + data.skills[pendingSkill].duration * 1000;
                    break;
                }
                // already active: give the cooldown back instead
                for (int index = 0; index < player.skillCount; index++) {
                    if (player.skills[index] == pendingSkill) {
                        // Example: cooldownFactor 1.0 and cooldown 10 give skillTimes = now -
                        // 9000.
                        player.skillTimes[index] = (long) (now - player.cooldownFactor * data.skills[player.skills[index]].cooldown * 1000.0F * 1.0F + 1000.0F);
                        // The matching slot is refunded and the switch is left straight away, so
                        // only the first slot with this skill is touched.
                        triggered = 0;
                        break dispatch;
                    }
                }
                triggered = 0;
                break;
            case 3:
                bonusActive = true;
                bonusAmount = 50.0F;
                bonusEnd = now + data.skills[pendingSkill].duration * 1000;
                break;
            case 4:
            case 5:
            case 6:
                if (!armorBoost) {
                    armorBoost = true;
                    player.maxArmor += 10;
                    player.armor += 10;
                    armorBoostEnd = now + data.skills[pendingSkill].duration * 1000;
                    break;
                }
                player.armor += 10;
                if (player.armor > player.maxArmor) {
                    player.armor = player.maxArmor;
                }
                armorBoostEnd = now + data.skills[pendingSkill].duration * 1000;
                break;
            case 7:
            case 8:
            case 9:
                {
                    Projectile shot = new Projectile();
                    shot.active = true;
                    shot.sprite = data.skills[pendingSkill].sprite;
                    shot.damage = data.skills[pendingSkill].power + (int) player.damageBonus;
                    shot.angle = 0.0F;
                    shot.x = player.x + data.ships[player.ship].launchPoints[0][0] - sprites.frames[shot.sprite].width / 2;
                    float playerY = player.y;
                    shot.y = data.ships[player.ship].launchPoints[0][1] + playerY - sprites.frames[shot.sprite].height / 2;
                    shot.speedX = 0.0F;
                    shot.speedY = data.skills[pendingSkill].speed * 2.0F;
                    playerShots.add(shot);
                    break;
                }
            case 10:
            case 11:
            case 12:
                timeStopped = true;
                // This duration is added to now without the * 1000 used by the lock-on, bonus and
                // armor skills.
                timeStopEnd = now + data.skills[pendingSkill].duration;
                frozenTime += (long) data.skills[pendingSkill].duration;
                // Pushing fireTime and moveTime forward by the freeze length keeps freezable
                // enemies from acting during the stop. They resume their timing afterwards.
                // Non-freezable types are left untouched.
                for (Enemy enemy : enemies) {
                    if (enemyData.types[enemy.type].freezable) {
                        enemy.fireTime += (long) data.skills[pendingSkill].duration;
                        enemy.moveTime += (long) data.skills[pendingSkill].duration;
                    }
                }
                break;
            case 13:
            case 14:
            case 15:
                // Only one orb can exist. A second use while it is active refunds the cooldown, as
                // the lock-on skill does.
                if (!this.orb.active) {
                    orbActive = true;
                    this.orb.active = true;
                    this.orb.damage = data.skills[pendingSkill].power;
                    this.orb.angle = 0.0F;
                    this.orb.sprite = 9;
                    this.orb.x = player.x + data.ships[player.ship].launchPoints[0][0] - sprites.frames[this.orb.sprite].width / 2;
                    Projectile orb = this.orb;
                    float playerY = player.y;
                    orb.y = data.ships[player.ship].launchPoints[0][1] + playerY - sprites.frames[this.orb.sprite].height / 2;
                    this.orb.speedX = 0.0F;
                    this.orb.speedY = 0.0F;
                    break;
                }
                for (int index = 0; index < player.skillCount; index++) {
                    if (player.skills[index] == pendingSkill) {
                        player.skillTimes[index] = (long) (now - player.cooldownFactor * data.skills[player.skills[index]].cooldown * 1000.0F * 1.0F + 1000.0F);
                        triggered = 0;
                        break dispatch;
                    }
                }
                triggered = 0;
                break;
            case 16:
            case 17:
            case 18:
                slowActive = true;
                slowEnd = now + data.skills[pendingSkill].duration;
                timeStopped = true;
                for (Enemy enemy : enemies) {
                    if (enemyData.types[enemy.type].slowable) {
                        enemy.fireTime += (long) data.skills[pendingSkill].duration;
                        enemy.moveTime += (long) data.skills[pendingSkill].duration;
                    }
                }
                break;
            case 19:
            case 20:
            case 21:
                strikeActive = true;
                strikeEnd = now + data.skills[pendingSkill].duration;
                strikePosition[0] = (int) (player.x + data.ships[player.ship].width / 2.0F - sprites.frames[13].width / 2.0F);
                strikePosition[1] = (int) (player.y + data.ships[player.ship].height / 2.0F - sprites.frames[13].height);
                // hits every enemy in the column above the ship
                for (Enemy enemy : enemies) {
                    // The column is centred on the ship and range wide. Example: ship width 64 and
                    // range 100 give x from player.x - 18 to player.x + 82. An enemy counts only
                    // when its bottom edge is above player.y.
                    if (enemy.health > 0 && enemy.x + enemyData.types[enemy.type].width > player.x + data.ships[player.ship].width / 2 - data.skills[pendingSkill].range / 2
                            && enemy.x < player.x + data.ships[player.ship].width / 2 + data.skills[pendingSkill].range / 2 && enemy.y + enemyData.types[enemy.type].height < player.y) {
                        enemy.hitTime = 1L;
                        // Damage goes to the shield first, and anything beyond it carries into
                        // health. Example: shield 5 and power 12 leave shield 0 and take 7 from
                        // health.
                        if (enemy.shield > 0) {
                            enemy.shield -= data.skills[pendingSkill].power;
                            if (enemy.shield < 0) {
                                enemy.health += enemy.shield;
                                enemy.shield = 0;
                            }
                        } else {
                            enemy.health -= data.skills[pendingSkill].power;
                        }
                        if (enemy.health <= 0) {
                            enemy.health = 0;
                            enemy.alive = false;
                            if (soundOn && enemyData.types[enemy.type].deathSound > 0) {
                                Sfx.play(enemyData.types[enemy.type].deathSound, 1.0F);
                            }
                            if (vibrationOn && enemyData.types[enemy.type].deathVibration >= 0) {
                                vibrator.vibrate(vibrationPatterns[enemyData.types[enemy.type].deathVibration]);
                            }
                            enemy.dying = true;
                            // Easy pays half and hard pays 1.5 times. Example: score 100,
                            // scoreFactor 1.2 on hard adds 180. The int cast drops any fraction of
                            // the new total.
                            float multiplier = difficulty == 0 ? 0.5F : difficulty == 2 ? 1.5F : 1.0F;
                            float current = score;
                            score = (int) (enemyData.types[enemy.type].score * 1.0F * player.scoreFactor * multiplier + current);
                        }
                    }
                }
                break;
            case 22:
            case 23:
                shieldActive = true;
                shieldEnd = now + data.skills[pendingSkill].duration;
                break;
            case 24:
                // Toggles instead of timing: shieldEnd 0 means this shield has no end time.
                shieldActive = !shieldActive;
                shieldEnd = 0L;
                break;
            case 25:
            case 26:
            case 27:
                boostActive = true;
                boostEnd = now + data.skills[pendingSkill].duration;
                break;
            case 28:
            case 29:
            case 30:
                // eight shots spread in 45 degree steps
                for (int index = 0; index < 8; index++) {
                    Projectile shot = new Projectile();
                    shot.active = true;
                    shot.sprite = data.skills[pendingSkill].sprite;
                    shot.damage = data.skills[pendingSkill].power;
                    shot.angle = index * 45.0F + 0.0F;
                    shot.x = player.x + data.ships[player.ship].width / 2;
                    shot.y = player.y + data.ships[player.ship].height / 2;
                    switch (index) {
                        case 0:
                            shot.speedX = 0.0F;
                            shot.speedY = data.weapons[0].speed * 2.0F;
                            break;
                        case 1:
                            // 1.4142 on each axis gives a total speed of about 2.0 × speed, the
                            // same as the straight shots at 2 × speed.
                            shot.speedX = 1.4142F * data.weapons[0].speed;
                            shot.speedY = 1.4142F * data.weapons[0].speed;
                            break;
                        case 2:
                            shot.speedX = data.weapons[0].speed * 2.0F;
                            shot.speedY = 0.0F;
                            break;
                        case 3:
                            shot.speedX = 1.4142F * data.weapons[0].speed;
                            shot.speedY = -1.4142F * data.weapons[0].speed;
                            break;
                        case 4:
                            shot.speedX = 0.0F;
                            shot.speedY = -2.0F * data.weapons[0].speed;
                            break;
                        case 5:
                            shot.speedX = -1.4142F * data.weapons[0].speed;
                            shot.speedY = -1.4142F * data.weapons[0].speed;
                            break;
                        case 6:
                            shot.speedX = -2.0F * data.weapons[0].speed;
                            shot.speedY = 0.0F;
                            break;
                        case 7:
                            shot.speedX = -1.4142F * data.weapons[0].speed;
                            shot.speedY = 1.4142F * data.weapons[0].speed;
                            break;
                        default:
                            break;
                    }
                    playerShots.add(shot);
                }
                break;
            case 31:
                bombFlash = 1;
                for (Enemy enemy : enemies) {
                    if (enemy.health > 0) {
                        enemy.hitTime = 1L;
                        if (enemy.shield > 0) {
                            enemy.shield -= data.skills[pendingSkill].power;
                            if (enemy.shield < 0) {
                                enemy.health += enemy.shield;
                                enemy.shield = 0;
                            }
                        } else {
                            enemy.health -= data.skills[pendingSkill].power;
                        }
                        if (enemy.health <= 0) {
                            enemy.health = 0;
                            enemy.alive = false;
                            if (soundOn && enemyData.types[enemy.type].deathSound > 0) {
                                Sfx.play(enemyData.types[enemy.type].deathSound, 1.0F);
                            }
                            if (vibrationOn && enemyData.types[enemy.type].deathVibration >= 0) {
                                vibrator.vibrate(vibrationPatterns[enemyData.types[enemy.type].deathVibration]);
                            }
                            enemy.dying = true;
                            float multiplier = difficulty == 0 ? 0.5F : difficulty == 2 ? 1.5F : 1.0F;
                            float current = score;
                            score = (int) (enemyData.types[enemy.type].score * 1.0F * player.scoreFactor * multiplier + current);
                        }
                    }
                }
                // a one-shot item is used up unless it came from the queue
                if (queuedSkill != pendingSkill) {
                    data.skills[pendingSkill].unlocked = false;
                    for (int index = 0; index < player.skillCount; index++) {
                        if (player.skills[index] == pendingSkill) {
                            player.skills[index] = -1;
                        }
                    }
                    saveData(0);
                }
                break;
            case 32:
                player.health += data.skills[pendingSkill].power;
                if (player.health > player.maxHealth) {
                    player.health = player.maxHealth;
                }
                player.armor += data.skills[pendingSkill].power;
                if (player.armor > player.maxArmor) {
                    player.armor = player.maxArmor;
                }
                if (queuedSkill != pendingSkill) {
                    data.skills[pendingSkill].unlocked = false;
                    for (int index = 0; index < player.skillCount; index++) {
                        if (player.skills[index] == pendingSkill) {
                            player.skills[index] = -1;
                        }
                    }
                    saveData(0);
                }
                break;
            case 33:
            case 34:
            case 35:
                // companionLaunched is set here and never cleared in this method, so the companion
                // launches at most once while the flag stays set.
                if (!this.companion.active && !companionLaunched) {
                    companionActive = true;
                    companionLaunched = true;
                    companionStep = 0;
                    this.companion.active = true;
                    this.companion.damage = data.skills[pendingSkill].power;
                    this.companion.angle = 0.0F;
                    this.companion.sprite = 9;
                    this.companion.x = player.x + data.ships[player.ship].launchPoints[0][0] - sprites.frames[this.companion.sprite].width / 2;
                    Projectile companion = this.companion;
                    float playerY = player.y;
                    companion.y = data.ships[player.ship].launchPoints[0][1] + playerY - sprites.frames[this.companion.sprite].height / 2;
                    this.companion.speedX = 0.0F;
                    this.companion.speedY = 0.0F;
                    break;
                }
                for (int index = 0; index < player.skillCount; index++) {
                    if (player.skills[index] == pendingSkill) {
                        player.skillTimes[index] = (long) (now - player.cooldownFactor * data.skills[player.skills[index]].cooldown * 1000.0F * 1.0F + 1000.0F);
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
                    Projectile shot = new Projectile();
                    shot.active = true;
                    shot.sprite = data.skills[pendingSkill].sprite;
                    shot.damage = data.skills[pendingSkill].power;
                    shot.angle = 0.0F;
                    shot.x = player.x + data.ships[player.ship].width / 2 - 32.0F;
                    shot.y = player.y - 32.0F;
                    shot.speedX = 0.0F;
                    // Moves in the opposite direction to the other player shots, which use a
                    // positive speedY.
                    shot.speedY = -(data.skills[pendingSkill].speed * 2.0F);
                    playerShots.add(shot);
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
                        player.skillTimes[slot] -= (long) (data.skills[pendingSkill].power * 1000);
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
                for (Projectile shot : enemyShots) {
                    // Persistent enemy shots survive the clear.
                    if (shot.active && !shot.persistent) {
                        shot.active = false;
                    }
                }
                break;
            case 45:
            case 46:
            case 47:
                sideGuns = true;
                sideGunsEnd = now + data.skills[pendingSkill].duration * 1000;
                sideGunsStart = now;
                break;
            case 48:
                flashState = 1;
                // The flash lasts 150 ms.
                flashEnd = now + 150L;
                break;
            default:
                triggered = 0;
                break;
        }
        if (soundOn && triggered != 0 && data.skills[pendingSkill].sound > 0) {
            Sfx.play(data.skills[pendingSkill].sound, 1.0F);
        }
        if (vibrationOn && triggered != 0 && data.skills[pendingSkill].vibration >= 0) {
            vibrator.vibrate(vibrationPatterns[data.skills[pendingSkill].vibration]);
        }
        if (queuedSkill == pendingSkill) {
            queuedSkill = -1;
        }
        pendingSkill = -1;
    }

    /**
     * Ends a run. The cleared path copies the level index before levels.currentLevel is reset to
     * -1, because the first-clear check and the closing dialogs still need it.
     */
    private void endGame(boolean cleared) {
        if (cleared) {
            int level = levels.currentLevel;
            // a level that was already completed does not count as a first clear
            if (levels.records[levels.currentLevel].grade > 1) {
                level = -1;
            }
            levels.finished = true;
            levels.running = false;
            levels.paused = false;
            levels.menuOpen = false;
            levels.currentLevel = -1;
            gameOver = true;
            resultPending = true;
            // Takes back the 10 max armor that the armor skill added. Current armor is then
            // clamped so it never exceeds the restored maximum.
            if (armorBoost) {
                player.maxArmor -= 10;
                if (player.armor > player.maxArmor) {
                    player.armor = player.maxArmor;
                }
            }
            // Level 102 reports through pendingEvents[2] and every other clear through
            // pendingEvents[1]. Each flag is cleared after one attempt, even when the report
            // throws, so each event is sent at most once.
            if (level == 102 && Main.trackingEnabled && pendingEvents[2]) {
                try {
                    EventTracker.prepare();
                    EventTracker.report("00000000-0000-0000-0000-000000000000");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                pendingEvents[2] = false;
            } else if (Main.trackingEnabled && pendingEvents[1]) {
                try {
                    EventTracker.prepare();
                    EventTracker.report("00000000-0000-0000-0000-000000000000");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                pendingEvents[1] = false;
            }
            if (musicOn) {
                if (music.isPlaying()) {
                    music.stop();
                }
                playMusic(musicTracks[0], false);
                this.musicStarted = true;
            }
            fadeLevel = 0.0F;
            if (!challengeMode) {
                screen = 8;
            } else {
                screen = 9;
            }
            if (!adsRemoved) {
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
                if (levels.records[index].grade > 1) {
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
                        Prompts.showCompletion(GameSurfaceView.this.context);
                    }
                });
                dialogShown = true;
            }
            if (!dialogShown && completed >= 6) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        GameSurfaceView.this.dialogShown = Prompts.showPromo(GameSurfaceView.this.context);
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
                            GameSurfaceView.this.dialogShown = Prompts.showRating(GameSurfaceView.this.context, 0);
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
                            GameSurfaceView.this.dialogShown = Prompts.showRating(GameSurfaceView.this.context, 1);
                        }
                    });
                    return;
                }
            }
            return;
        }
        // A failed run keeps none of its score. The same state reset as a clear follows, without
        // dialogs, ads or event reports.
        score = 0;
        levels.finished = true;
        levels.running = false;
        levels.paused = false;
        levels.menuOpen = false;
        levels.currentLevel = -1;
        gameOver = true;
        resultPending = true;
        if (armorBoost) {
            player.maxArmor -= 10;
        }
        if (musicOn) {
            if (music.isPlaying()) {
                music.stop();
            }
            playMusic(musicTracks[0], false);
            this.musicStarted = true;
        }
        fadeLevel = 0.0F;
        if (!challengeMode) {
            screen = 8;
        } else {
            screen = 9;
        }
    }

    /**
     * Reads levels.currentLevel, so it has to run before endGame sets that field to -1.
     */
    private void applyResult(boolean cleared) {
        // previousTotal keeps the total from before this run, so the gain can be shown as the
        // difference.
        previousTotal = totalPoints;
        totalPoints += (long) score;
        if (!challengeMode) {
            // the level reward is paid on the first clear only
            if (levels.records[levels.currentLevel].grade < 2) {
                totalPoints += (long) levels.records[levels.currentLevel].reward;
            }
            // Difficulty 0, 1 and 2 map to grades 2, 3 and 4. The grade is only ever raised: with
            // difficulty 1 and grade 4 it stays 4.
            if (difficulty == 0 && levels.records[levels.currentLevel].grade < 2) {
                levels.records[levels.currentLevel].grade = 2;
            } else if (difficulty == 1 && levels.records[levels.currentLevel].grade < 3) {
                levels.records[levels.currentLevel].grade = 3;
            } else if (difficulty == 2 && levels.records[levels.currentLevel].grade < 4) {
                levels.records[levels.currentLevel].grade = 4;
            }
            if (score > levels.records[levels.currentLevel].bestScore) {
                levels.records[levels.currentLevel].bestScore = score;
            }
        }
        saveData(2);
        if (challengeMode) {
            // Advances one challenge stage. After the last entry of challengeStages it wraps to 0
            // and starts the next round.
            challengeStage++;
            if (challengeStage >= challengeStages.length) {
                challengeRound++;
                challengeStage = 0;
            }
            saveData(6);
        }
    }
}
