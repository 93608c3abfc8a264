package unnamed;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import java.util.ArrayList;
import java.util.Iterator;

// OpenGL game view: runs the game logic and renders it.
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Static, so these settings are shared by every instance of the view.
     */
    private static boolean soundEnabled = false;
    private static boolean musicOn = false;
    private static boolean vibrationOn = false;
    public boolean[] flags;
    private float fadeTimer;
    private boolean adTimerActive;
    private boolean cyclicMode;
    private int bonusLevel;
    private int difficulty;
    boolean needsRedraw;
    boolean adShown;
    boolean gameOver;
    boolean finished;
    int adCounter;
    boolean restartRequested;
    int frameCount2;
    long startTime;
    long elapsedTime;
    float offsetY;
    long elapsedTime2;
    SharedPreferences[] prefs;
    int currentProfile;
    private final int[] vibrationPatterns;
    private float backdropY;
    int[] statsOut;
    private int tapCount;
    private boolean detailsHighlight;
    private boolean bonusRequested;
    private boolean[] buttonFlags;
    private boolean anyRectPressed;
    GameMenu gameState;
    float volume;
    ArrayList<Enemy> enemies;
    ArrayList<Bullet> bullets;
    ArrayList<Bullet> effectList;
    ArrayList<Pickup> pickups;
    ArrayList<Integer> deadEnemies;
    ArrayList<Integer> deadPlayerBullets;
    ArrayList<Integer> deadEnemyBullets;
    ArrayList<Integer> deadPickups;
    private boolean isBusy;
    private boolean isWaiting;
    private long lastTickTime;
    private int pendingDamage;
    private int pendingHull;
    private int pendingShield;
    private int heldSlot;
    private int activeEvent;
    private boolean chaosMode2;
    DisplaySettings player;
    int lives;
    private int frameCount;
    private boolean introShown;
    private boolean countdownActive;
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
    private int pulseTimer2;
    private boolean multiShotActive;
    private long flashTimer2;
    private boolean levelCleared;
    private int speedBoost;
    private long speedBoostEnd;
    LevelData assets;
    ModuleInfo moduleInfo;
    EntityDefinitions bubbleTypes;
    Config config;
    AnimationSet animDefs;
    MeshGroup atlas;
    private Handler handler;
    public MediaPlayer musicPlayer;
    Vibrator vibrator;

    /**
     * Wraps one sound id so it can be posted to the handler and played off the frame.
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
     * Per-enemy state. Each type value indexes bubbleTypes.entityTypes, and each path and pathStep
     * pair indexes moduleInfo.paths. killed is set only by damage or a mark, and it decides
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
        // Scroll step is scrollSpeed × 2 × (1 + rageBonus/25). For example, scrollSpeed 1 with
        // rageBonus 50 moves 6 per frame. Ground and map-scrolling enemies use the same formula,
        // so they stay fixed to the backdrop.
        backdropY += config.current.scrollSpeed * 2.0F * (1.0F + rageBonus / 25.0F);
        // A stun lasts a little over 1000 ms from stunnedAt.
        if (player.stunned && elapsedTime2 > player.stunnedAt + 1000L) {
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
            if (bubbleTypes.entityTypes[enemy.type].bodyHealth != 0) {
                onlyHarmless = false;
                break;
            }
        }
        if (!introShown && onlyHarmless) {
            introShown = true;
        }
        // The next wave event fires only when the delay has elapsed and, for waitForClear events,
        // no enemy in the list belongs to a type with hit points. Enemies still in their death
        // animation remain in the list and keep blocking. The frameCount bounds keep a finished or
        // unset index from reading past events.
        if (!frameLocked && introShown && countdownActive && config.current != null && frameCount < config.current.eventCount && frameCount >= 0) {
            // Event types here: 0 or 1 spawn the enemy type in value; 2 sets scrollSpeed to
            // value/100; 3 shows message value; 4 plays sound value; 6 raises bonusRequested. Type
            // 5 does nothing in this method.
            if (config.current.events[frameCount].type <= 1) {
                Enemy enemy = new Enemy();
                enemy.active = true;
                enemy.type = config.current.events[frameCount].value;
                enemy.deathFrame = 0;
                enemy.hitPoints = bubbleTypes.entityTypes[enemy.type].bodyHealth;
                enemy.armor = bubbleTypes.entityTypes[enemy.type].armor;
                // Scaling is applied in a fixed order with truncation after each step, so
                // reordering changes results. For example, a base of 9 with cyclicMode at
                // bonusLevel 2 gives 20 (×2.25), then difficulty 2 gives 30, then chaosMode2 gives
                // 60. Types with 0 hit points are never scaled, so they stay harmless.
                if (enemy.hitPoints > 0) {
                    if (cyclicMode) {
                        enemy.hitPoints = (int) (enemy.hitPoints * (bonusLevel * 0.5F + 1.25F));
                        enemy.armor = (int) (enemy.armor * (bonusLevel * 0.5F + 1.25F));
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
                    if (chaosMode2) {
                        enemy.hitPoints = (int) (enemy.hitPoints * 2.0F);
                        enemy.armor = (int) (enemy.armor * 2.0F);
                    }
                }
                enemy.path = config.current.events[frameCount].path;
                enemy.pathStep = 0;
                enemy.lastShotTime = elapsedTime2;
                if (bubbleTypes.entityTypes[enemy.type].bulletSprite >= 0) {
                    enemy.nextLaserTime = elapsedTime2 + bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].bulletSprite].count * 1000;
                }
                enemies.add(enemy);
            } else if (config.current.events[frameCount].type == 2) {
                config.current.scrollSpeed = config.current.events[frameCount].value / 100.0F;
            } else if (config.current.events[frameCount].type == 3) {
                gameState.bannerIdx3 = config.current.events[frameCount].value;
                gameState.bannerVisible3 = true;
                fadeTimer = 0.0F;
                // The first message event clears the flag, so message 0 reaches the handler at
                // most once while the flag stays off.
                if (adTimerActive) {
                    adTimerActive = false;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            } else if (config.current.events[frameCount].type == 4) {
                if (soundEnabled) {
                    SoundManager.play(config.current.events[frameCount].value, 1.0F);
                }
            } else if (config.current.events[frameCount].type != 5 && config.current.events[frameCount].type == 6) {
                bonusRequested = true;
            }
            frameCount++;
            // Running out of events ends the wave as a win: statsOut[0] = 1, [1] mission, [2]
            // score, and [3] and [4] are read from the current profile's preferences. tapCount
            // 1 then blocks further damage and the death sequence.
            if (frameCount >= config.current.eventCount) {
                frameLocked = true;
                if (player.alive) {
                    detailsHighlight = true;
                } else {
                    detailsHighlight = false;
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
                statsOut[1] = gameState.pendingNode;
                statsOut[2] = lives;
                statsOut[3] = prefs[currentProfile].getInt("Galaxy_Completed", 0);
                statsOut[4] = prefs[currentProfile].getInt("Mission_Completed", 0);
                applyResult(true);
                tapCount = 1;
            } else {
                if (config.current.events[frameCount].waitForClear) {
                    introShown = false;
                } else {
                    introShown = true;
                }
                countdownActive = false;
                // Delay is in seconds, shortened by rage. For example, 2 s with rageBonus 50 gives
                // 2000 / 1.5 ≈ 1333 ms.
                menuTimer = elapsedTime2 + (int) (config.current.events[frameCount].delay * 1000.0F / (1.0F + rageBonus / 100.0F));
                // Adjustments apply only to events with a positive delay, so zero-delay events
                // still fire back to back. Easy adds 250 ms, plus 250 more when the delay exceeds
                // 1 s. Each cyclic level, difficulty 2 and chaosMode2 subtract time.
                if (config.current.events[frameCount].delay > 0.0F) {
                    if (cyclicMode) {
                        menuTimer -= (long) ((bonusLevel + 1) * 100);
                    }
                    if (difficulty == 0) {
                        menuTimer += 250L;
                        if (config.current.events[frameCount].delay > 1.0F) {
                            menuTimer += 250L;
                        }
                    }
                    if (difficulty == 2) {
                        menuTimer -= 100L;
                    }
                    if (chaosMode2) {
                        menuTimer -= 100L;
                    }
                }
            }
        }
        if (!countdownActive && elapsedTime2 > menuTimer) {
            countdownActive = true;
        }
        deadEnemies.clear();
        for (Enemy enemy : enemies) {
            if (enemy.active) {
                // Command 2 jumps to the step index held in x and is checked first, so a jump onto
                // a command 0 or 3 step is handled in the same frame. Command 0 places the enemy
                // and advances, command 3 removes it, and command 1 moves toward the step's point.
                if (moduleInfo.paths[enemy.path].steps[enemy.pathStep].command == 2) {
                    enemy.pathStep = moduleInfo.paths[enemy.path].steps[enemy.pathStep].x;
                    enemy.retarget = true;
                }
                if (moduleInfo.paths[enemy.path].steps[enemy.pathStep].command == 0) {
                    // A negative coordinate places the enemy just off the left or top edge by its
                    // own width or height, so it slides into view.
                    if (moduleInfo.paths[enemy.path].steps[enemy.pathStep].x < 0) {
                        enemy.x = -bubbleTypes.entityTypes[enemy.type].width;
                    } else {
                        enemy.x = moduleInfo.paths[enemy.path].steps[enemy.pathStep].x;
                    }
                    if (moduleInfo.paths[enemy.path].steps[enemy.pathStep].y < 0) {
                        enemy.y = -bubbleTypes.entityTypes[enemy.type].height;
                    } else {
                        enemy.y = moduleInfo.paths[enemy.path].steps[enemy.pathStep].y;
                    }
                    enemy.pathStep++;
                    enemy.retarget = true;
                }
                if (moduleInfo.paths[enemy.path].steps[enemy.pathStep].command == 3) {
                    enemy.active = false;
                    // Leaving by path clears killed, so the enemy gives no drop. A mark on it is
                    // cancelled so the mark cannot fall on a departed enemy.
                    enemy.killed = false;
                    if (bonusActive2 && enemy.marked) {
                        bonusActive2 = false;
                        enemy.marked = false;
                    }
                }
                if (moduleInfo.paths[enemy.path].steps[enemy.pathStep].command == 1) {
                    if (enemy.retarget) {
                        float targetX = moduleInfo.paths[enemy.path].steps[enemy.pathStep].x;
                        float targetY = moduleInfo.paths[enemy.path].steps[enemy.pathStep].y;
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
                        enemy.velocityX = dirX * signX * bubbleTypes.entityTypes[enemy.type].speed / 10.0F * moduleInfo.paths[enemy.path].steps[enemy.pathStep].speed;
                        enemy.velocityY = dirY * signY * bubbleTypes.entityTypes[enemy.type].speed / 10.0F * moduleInfo.paths[enemy.path].steps[enemy.pathStep].speed;
                        // Ground and map-scrolling units do not follow path velocity. They move
                        // only with the scroll below, and velocityY 1 just lets the waypoint check
                        // see them moving down.
                        if (bubbleTypes.entityTypes[enemy.type].isGround || bubbleTypes.entityTypes[enemy.type].isAsteroid) {
                            enemy.velocityY = 1.0F;
                        }
                        enemy.retarget = false;
                    }
                    // Grouped by precedence: the enemy is held still when the wave has ended and
                    // its type holds at level end with hit points left, or always moves with the
                    // scroll when it is a ground or map-scrolling unit.
                    if (frameLocked && enemy.hitPoints != 0 && bubbleTypes.entityTypes[enemy.type].canDespawn
                            || bubbleTypes.entityTypes[enemy.type].isGround || bubbleTypes.entityTypes[enemy.type].isAsteroid) {
                        if (bubbleTypes.entityTypes[enemy.type].isGround || bubbleTypes.entityTypes[enemy.type].isAsteroid) {
                            enemy.y += config.current.scrollSpeed * 2.0F * (1.0F + rageBonus / 25.0F);
                        }
                    } else {
                        // Rage scales horizontal speed half as much as vertical. For example,
                        // rageBonus 100 gives ×1.5 on x and ×2 on y, on top of the 2× frame step
                        // and speedFactor.
                        enemy.x += enemy.velocityX * 2.0F * (1.0F + rageBonus / 200.0F) * enemy.speedFactor;
                        enemy.y += enemy.velocityY * 2.0F * (1.0F + rageBonus / 100.0F) * enemy.speedFactor;
                        if (bubbleTypes.entityTypes[enemy.type].spawnType > 0) {
                            enemy.rotation += bubbleTypes.entityTypes[enemy.type].spawnType * 2.0F;
                            if (enemy.rotation >= 360.0F) {
                                enemy.rotation -= 360.0F;
                            }
                        }
                    }
                    // The maximum is rebuilt with the same chain as at spawn. The two must change
                    // together, or regeneration would cap at a different value than the enemy
                    // started with.
                    if (bubbleTypes.entityTypes[enemy.type].shieldStrength > 0.0F) {
                        int maxHitPoints = bubbleTypes.entityTypes[enemy.type].bodyHealth;
                        int maxArmor = bubbleTypes.entityTypes[enemy.type].armor;
                        if (cyclicMode) {
                            maxHitPoints = (int) (maxHitPoints * (bonusLevel * 0.5F + 1.25F));
                            maxArmor = (int) (maxArmor * (bonusLevel * 0.5F + 1.25F));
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
                        if (chaosMode2) {
                            maxHitPoints = (int) (maxHitPoints * 2.0F);
                            maxArmor = (int) (maxArmor * 2.0F);
                        }
                        // Types with armor regenerate only armor; hit points regenerate only for
                        // types whose scaled armor is 0. One point is gained every 10000 /
                        // shieldStrength ms, so shieldStrength 2 means every 5 s.
                        if (maxArmor > 0) {
                            if (enemy.armor < maxArmor && elapsedTime2 > enemy.lastRegenTime + 10000.0F / bubbleTypes.entityTypes[enemy.type].shieldStrength) {
                                enemy.armor++;
                                if (enemy.armor > maxArmor) {
                                    enemy.armor = maxArmor;
                                }
                                enemy.lastRegenTime = elapsedTime2;
                            }
                        } else if (enemy.hitPoints < maxHitPoints && elapsedTime2 > enemy.lastRegenTime + 10000.0F / bubbleTypes.entityTypes[enemy.type].shieldStrength) {
                            enemy.hitPoints++;
                            if (enemy.hitPoints > maxHitPoints) {
                                enemy.hitPoints = maxHitPoints;
                            }
                            enemy.lastRegenTime = elapsedTime2;
                        }
                    }
                    boolean canAttack = true;
                    if (frameLocked && bubbleTypes.entityTypes[enemy.type].canDespawn) {
                        canAttack = false;
                    }
                    if (bombActive && bubbleTypes.entityTypes[enemy.type].canCollide) {
                        canAttack = false;
                    }
                    // A laser starts at the enemy's bottom edge, so it fires only while that edge
                    // is above 520. speedFactor drops to 0.1 and is not restored anywhere in this
                    // method.
                    if (canAttack && bubbleTypes.entityTypes[enemy.type].bulletSprite >= 0 && elapsedTime2 >= enemy.nextLaserTime
                            && enemy.y < 520 - bubbleTypes.entityTypes[enemy.type].height) {
                        enemy.speedFactor = 0.1F;
                        enemy.firingLaser = true;
                        enemy.nextLaserTime = elapsedTime2 + bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].bulletSprite].count * 1000;
                        enemy.laserPosition[0] = (int) (enemy.x + bubbleTypes.entityTypes[enemy.type].width / 2.0F
                                - bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].bulletSprite].width / 2.0F);
                        enemy.laserPosition[1] = (int) (enemy.y + bubbleTypes.entityTypes[enemy.type].height);
                        // The hit box is delay wide, centred on the laser sprite, and duration
                        // tall from the laser's top.
                        float laserLeft = enemy.laserPosition[0] + bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].bulletSprite].width / 2.0F
                                - bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].bulletSprite].delay / 2.0F;
                        // Box overlap test against the ship shrunk by its insets: [0] left, [1]
                        // right, [2] top, [3] bottom. The same test is used for enemies, pickups
                        // and enemy bullets.
                        if (player.alive && !bonusActive
                                && !(player.y + assets.ships[player.ship].spriteHeight - assets.ships[player.ship].modSlots[3] < enemy.laserPosition[1])
                                && !(player.y + assets.ships[player.ship].modSlots[2] > enemy.laserPosition[1] + bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].bulletSprite].duration)
                                && !(player.x + assets.ships[player.ship].spriteWidth - assets.ships[player.ship].modSlots[1] < laserLeft)
                                && !(player.x + assets.ships[player.ship].modSlots[0] > laserLeft + bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].bulletSprite].delay)) {
                            // Laser damage is twice the type's damage. It is assigned rather than
                            // added, so only the last hit assigned in a frame is applied.
                            pendingDamage = bubbleTypes.entityTypes[enemy.type].tier * 2;
                        }
                        if (soundEnabled && bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].bulletSprite].typeId > 0) {
                            SoundTask soundTask = new SoundTask(bubbleTypes.waves[bubbleTypes.entityTypes[enemy.type].bulletSprite].typeId);
                            // Posting with no delay runs the sound on the handler's thread instead
                            // of inside the frame.
                            handler.postDelayed(soundTask, 0L);
                        }
                    }
                    // All guns fire in the same frame. lastShotTime is restamped per gun, but
                    // every gun uses the same time, so the next volley waits a full points interval.
                    if (canAttack && bubbleTypes.entityTypes[enemy.type].fireDelay >= 0
                            && elapsedTime2 >= enemy.lastShotTime + bubbleTypes.entityTypes[enemy.type].points
                            && enemy.y < 720 - bubbleTypes.entityTypes[enemy.type].height) {
                        for (int gun = 0; gun < bubbleTypes.entityTypes[enemy.type].shotCount; gun++) {
                            Bullet bullet = new Bullet();
                            bullet.active = true;
                            bullet.damage = bubbleTypes.entityTypes[enemy.type].tier;
                            // Bullet damage has its own scale, separate from hit points. For
                            // example, 10 at bonusLevel 1 gives 15, then difficulty 2 gives 20,
                            // then chaosMode2 gives 26. On easy, a base of 0 is floored up to 1.
                            if (cyclicMode) {
                                bullet.damage = (int) (bullet.damage * (bonusLevel * 0.3F + 1.2F));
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
                            if (chaosMode2) {
                                bullet.damage = (int) (bullet.damage * 1.3333334F);
                            }
                            bullet.sprite = bubbleTypes.entityTypes[enemy.type].fireDelay;
                            bullet.damageType = bubbleTypes.entityTypes[enemy.type].group;
                            // A single gun is centred under the enemy. More guns use
                            // hitboxes[gun], which must have shotCount entries.
                            if (bubbleTypes.entityTypes[enemy.type].shotCount <= 1) {
                                bullet.x = enemy.x + bubbleTypes.entityTypes[enemy.type].width / 2.0F - atlas.parts[bullet.sprite].columns / 2;
                                bullet.y = enemy.y + bubbleTypes.entityTypes[enemy.type].height;
                            } else {
                                bullet.x = enemy.x + bubbleTypes.entityTypes[enemy.type].hitboxes[gun][0] - atlas.parts[bullet.sprite].columns / 2;
                                bullet.y = enemy.y + bubbleTypes.entityTypes[enemy.type].hitboxes[gun][1];
                            }
                            if (bubbleTypes.entityTypes[enemy.type].isStationary) {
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
                                bullet.velocityX = dirX * signX * bubbleTypes.entityTypes[enemy.type].shotSpeed;
                                bullet.velocityY = dirY * signY * bubbleTypes.entityTypes[enemy.type].shotSpeed;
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
                                bullet.velocityY = bubbleTypes.entityTypes[enemy.type].shotSpeed;
                                bullet.angle = 180.0F;
                            }
                            effectList.add(bullet);
                            enemy.lastShotTime = elapsedTime2;
                        }
                        if (soundEnabled && bubbleTypes.entityTypes[enemy.type].attackRange > 0) {
                            SoundTask soundTask = new SoundTask(bubbleTypes.entityTypes[enemy.type].attackRange);
                            handler.postDelayed(soundTask, 0L);
                        }
                    }
                    // Advance to the next waypoint once the current one has been passed.
                    if (enemy.velocityX < 0.0F && moduleInfo.paths[enemy.path].steps[enemy.pathStep].x > enemy.x) {
                        enemy.x = moduleInfo.paths[enemy.path].steps[enemy.pathStep].x;
                        enemy.pathStep++;
                        enemy.retarget = true;
                    } else if (enemy.velocityX > 0.0F && moduleInfo.paths[enemy.path].steps[enemy.pathStep].x < enemy.x) {
                        enemy.x = moduleInfo.paths[enemy.path].steps[enemy.pathStep].x;
                        enemy.pathStep++;
                        enemy.retarget = true;
                    } else if (enemy.velocityY < 0.0F && moduleInfo.paths[enemy.path].steps[enemy.pathStep].y > enemy.y) {
                        enemy.y = moduleInfo.paths[enemy.path].steps[enemy.pathStep].y;
                        enemy.pathStep++;
                        enemy.retarget = true;
                    } else if (enemy.velocityY > 0.0F && moduleInfo.paths[enemy.path].steps[enemy.pathStep].y < enemy.y) {
                        enemy.y = moduleInfo.paths[enemy.path].steps[enemy.pathStep].y;
                        enemy.pathStep++;
                        enemy.retarget = true;
                    }
                }
                // Contact needs a living, airborne enemy and a vulnerable player. The enemy is
                // removed without killed being set, so ramming gives no score and no drop.
                if (enemy.hitPoints > 0 && player.alive && !bubbleTypes.entityTypes[enemy.type].isGround && !bonusActive
                        && !(player.y + assets.ships[player.ship].spriteHeight - assets.ships[player.ship].modSlots[3] < enemy.y)
                        && !(player.y + assets.ships[player.ship].modSlots[2] > enemy.y + bubbleTypes.entityTypes[enemy.type].height)
                        && !(player.x + assets.ships[player.ship].spriteWidth - assets.ships[player.ship].modSlots[1] < enemy.x)
                        && !(player.x + assets.ships[player.ship].modSlots[0] > enemy.x + bubbleTypes.entityTypes[enemy.type].width)) {
                    enemy.active = false;
                    if (soundEnabled && bubbleTypes.entityTypes[enemy.type].weaponType > 0) {
                        SoundManager.play(bubbleTypes.entityTypes[enemy.type].weaponType, 1.0F);
                    }
                    if (vibrationOn) {
                        if (bubbleTypes.entityTypes[enemy.type].pickupId >= 0) {
                            vibrator.vibrate(vibrationPatterns[bubbleTypes.entityTypes[enemy.type].pickupId]);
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
                    if (chaosMode2) {
                        difficultyScale *= 1.25F;
                    }
                    if (bubbleTypes.entityTypes[enemy.type].explosionType == 0) {
                        // The armor factor is 2 − armor, so armor 1.2 gives 0.8. For example,
                        // attackPower 20 on difficulty 2 gives 20 × 0.8 × 1.2 = 19. Armor
                        // above 2 makes the factor negative, and the pending value is then ignored
                        // because only values above 0 are applied.
                        pendingDamage = (int) (bubbleTypes.entityTypes[enemy.type].attackPower * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                    } else if (bubbleTypes.entityTypes[enemy.type].explosionType == 1) {
                        pendingShield = (int) (bubbleTypes.entityTypes[enemy.type].attackPower * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                    } else if (bubbleTypes.entityTypes[enemy.type].explosionType == 2) {
                        // Type 2 splits the hit: two thirds go shields first, and one third goes
                        // straight to the hull.
                        pendingDamage = (int) (bubbleTypes.entityTypes[enemy.type].attackPower * 0.6667F * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                        pendingHull = (int) (bubbleTypes.entityTypes[enemy.type].attackPower * 0.3334F * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                    } else if (bubbleTypes.entityTypes[enemy.type].explosionType == 3) {
                        pendingDamage = (int) (bubbleTypes.entityTypes[enemy.type].attackPower * (1.0F - (player.armor - 1.0F)) * difficultyScale);
                        // A type 3 ram stuns only on a roll below 50, about half the time. The
                        // stun drops held buttons, fire state, auto fire and rage so nothing keeps
                        // firing or boosted through it.
                        if ((int) Math.ceil(Math.random() * 100.0) < 50) {
                            anyRectPressed = false;
                            buttonFlags[0] = false;
                            buttonFlags[1] = false;
                            buttonFlags[2] = false;
                            buttonFlags[3] = false;
                            player.stunned = true;
                            player.stunnedAt = elapsedTime2;
                            lastTickTime = 0L;
                            isWaiting = false;
                            isBusy = false;
                            levelCleared = false;
                            freezeActive = false;
                            finalStage = false;
                            rageBonus = 0.0F;
                        }
                    }
                }
                continue;
            }
            boolean dropLoot = false;
            // movementType is 1-based: 0 means remove at once, and n plays animation set n−1.
            if (bubbleTypes.entityTypes[enemy.type].movementType == 0) {
                // Drops need both a kill and the shared roll below dropAmount × offsetY +
                // luck. For example, 20 × 1.5 + 5 = 35 drops on rolls 1 to 34.
                if (dropRoll < bubbleTypes.entityTypes[enemy.type].dropAmount * offsetY + player.luck && enemy.killed) {
                    dropLoot = true;
                }
                // indexOf matches by identity because Enemy does not override equals, so the index
                // found is this exact instance.
                deadEnemies.add(Integer.valueOf(enemies.indexOf(enemy)));
            } else if (enemy.deathFrame >= 0) {
                enemy.deathFrame++;
                // Each animation frame shows for two game frames. For example, an 8-frame set ends
                // after 16 frames. deathFrame −1 then marks it done so it is not counted again.
                if (enemy.deathFrame >= 2.0F * animDefs.sets[bubbleTypes.entityTypes[enemy.type].movementType - 1].startFrame) {
                    enemy.deathFrame = -1;
                    deadEnemies.add(Integer.valueOf(enemies.indexOf(enemy)));
                    if (dropRoll < bubbleTypes.entityTypes[enemy.type].dropAmount * offsetY + player.luck && enemy.killed) {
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
                pickup.expireTime = elapsedTime2 + 10000L;
                // Table thresholds compare a 1 to 100 roll with <. In table 1, for example, rolls
                // 1 to 79 give group 10 (79%), 80 to 94 give group 1, and 95 to 100 give group 8.
                // Table 8, and any unlisted table, gives group 0, which falls to the default type
                // 0.
                int tableRoll = (int) Math.ceil(Math.random() * 100.0);
                int lootGroup = 0;
                if (bubbleTypes.entityTypes[enemy.type].dropLevel == 0) {
                    lootGroup = 10;
                } else if (bubbleTypes.entityTypes[enemy.type].dropLevel == 1) {
                    lootGroup = tableRoll < 80 ? 10 : tableRoll < 95 ? 1 : 8;
                } else if (bubbleTypes.entityTypes[enemy.type].dropLevel == 2) {
                    lootGroup = tableRoll < 40 ? 5 : tableRoll < 65 ? 4 : tableRoll < 75 ? 6 : tableRoll < 80 ? 7 : tableRoll < 95 ? 2 : 1;
                } else if (bubbleTypes.entityTypes[enemy.type].dropLevel == 3) {
                    lootGroup = tableRoll < 35 ? 1 : tableRoll < 55 ? 2 : tableRoll < 85 ? 6 : 5;
                } else if (bubbleTypes.entityTypes[enemy.type].dropLevel == 4) {
                    lootGroup = tableRoll < 60 ? 11 : tableRoll < 80 ? 1 : tableRoll < 85 ? 2 : tableRoll < 95 ? 8 : 9;
                } else if (bubbleTypes.entityTypes[enemy.type].dropLevel == 5) {
                    lootGroup = tableRoll < 35 ? 3 : tableRoll < 55 ? 2 : tableRoll < 85 ? 6 : 7;
                } else if (bubbleTypes.entityTypes[enemy.type].dropLevel == 6) {
                    lootGroup = tableRoll < 80 ? 10 : 11;
                } else if (bubbleTypes.entityTypes[enemy.type].dropLevel == 7) {
                    lootGroup = tableRoll < 60 ? 11 : 10;
                } else if (bubbleTypes.entityTypes[enemy.type].dropLevel == 8) {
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
                pickup.x = enemy.x + bubbleTypes.entityTypes[enemy.type].width / 2 - bubbleTypes.items[pickup.type].width / 2;
                pickup.y = bubbleTypes.entityTypes[enemy.type].height / 2 + enemy.y - bubbleTypes.items[pickup.type].price / 2;
                // Keeps the pickup within the 480-wide field and vertically between 100 + half its
                // height and 720 − half its height.
                if (pickup.x < 0.0F) {
                    pickup.x = 0.0F;
                }
                if (pickup.x > 480 - bubbleTypes.items[pickup.type].width) {
                    pickup.x = 480 - bubbleTypes.items[pickup.type].width;
                }
                if (pickup.y < bubbleTypes.items[pickup.type].price / 2 + 100) {
                    pickup.y = bubbleTypes.items[pickup.type].price / 2 + 100;
                }
                if (pickup.y > 720 - bubbleTypes.items[pickup.type].price / 2) {
                    pickup.y = 720 - bubbleTypes.items[pickup.type].price / 2;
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
                        && !(player.y + assets.ships[player.ship].spriteHeight - assets.ships[player.ship].modSlots[3] < pickup.y)
                        && !(player.y + assets.ships[player.ship].modSlots[2] > pickup.y + bubbleTypes.items[pickup.type].price)
                        && !(player.x + assets.ships[player.ship].spriteWidth - assets.ships[player.ship].modSlots[1] < pickup.x)
                        && !(player.x + assets.ships[player.ship].modSlots[0] > pickup.x + bubbleTypes.items[pickup.type].width)) {
                    pickup.removeTime = elapsedTime2 + 3000L;
                    if (bubbleTypes.items[pickup.type].hullBonus > 0) {
                        player.hull += bubbleTypes.items[pickup.type].hullBonus;
                        if (player.hull > player.maxHull) {
                            player.hull = player.maxHull;
                        }
                    }
                    if (bubbleTypes.items[pickup.type].shieldBonus > 0) {
                        player.shield += bubbleTypes.items[pickup.type].shieldBonus;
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
                    if (bubbleTypes.items[pickup.type].rangeBonus > 0) {
                        float oldScore = lives;
                        lives = (int) (difficultyScale * (bubbleTypes.items[pickup.type].rangeBonus * player.pickupBonus) + oldScore);
                    }
                    if (bubbleTypes.items[pickup.type].damageBonus > 0) {
                        // Pickup damage is added, so it stacks with any hit assigned earlier in
                        // the same frame.
                        pendingDamage += bubbleTypes.items[pickup.type].damageBonus;
                    }
                    if (bubbleTypes.items[pickup.type].effectId >= 0) {
                        activeEvent = bubbleTypes.items[pickup.type].effectId;
                    }
                    if (soundEnabled && bubbleTypes.items[pickup.type].number > 0) {
                        SoundManager.play(bubbleTypes.items[pickup.type].number, 1.0F);
                    }
                }
                if (elapsedTime2 > pickup.expireTime && pickup.removeTime < 0L) {
                    pickup.active = false;
                }
                if (elapsedTime2 > pickup.removeTime && pickup.removeTime >= 0L) {
                    pickup.active = false;
                }
                // Pickup animation numbers are 1-based like enemy ones. frame −1 stops the count
                // once it has run twice the set's frame count.
                if (pickup.removeTime >= 0L && bubbleTypes.items[pickup.type].category > 0 && pickup.frame >= 0) {
                    pickup.frame++;
                    if (pickup.frame >= 2.0F * animDefs.sets[bubbleTypes.items[pickup.type].category - 1].startFrame) {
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
        if ((heldSlot >= 0 || activeEvent >= 0) && player.alive) {
            useSkill();
        }
        // frameLocked is lifted only while no bomb is active and no result is showing. A
        // wave-end or death stop therefore stays in place.
        if (frameLocked && !bombActive && tapCount == 0 && elapsedTime2 > intermissionTimer) {
            frameLocked = false;
        }
        if (bonusActive && elapsedTime2 > flashEndTime) {
            bonusActive = false;
        }
        // bossTimer 0 means auto fire never times out here.
        if (freezeActive && bossTimer > 0L && elapsedTime2 > bossTimer) {
            freezeActive = false;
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
                float targetX = enemy.x + bubbleTypes.entityTypes[enemy.type].width / 2;
                float targetY = enemy.y + bubbleTypes.entityTypes[enemy.type].height / 2;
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
                int halfWidth = atlas.parts[homingMissile.sprite].columns / 2;
                // Hit point is the missile's horizontal centre at its top edge, tested against the
                // enemy's box.
                if (homingMissile.x + halfWidth > enemy.x && halfWidth + homingMissile.x < enemy.x + bubbleTypes.entityTypes[enemy.type].width
                        && homingMissile.y > enemy.y && homingMissile.y < enemy.y + bubbleTypes.entityTypes[enemy.type].height) {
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
                        if (soundEnabled && bubbleTypes.entityTypes[enemy.type].weaponType > 0) {
                            SoundManager.play(bubbleTypes.entityTypes[enemy.type].weaponType, 1.0F);
                        }
                        if (vibrationOn && bubbleTypes.entityTypes[enemy.type].pickupId >= 0) {
                            vibrator.vibrate(vibrationPatterns[bubbleTypes.entityTypes[enemy.type].pickupId]);
                        }
                        enemy.killed = true;
                        float difficultyScale = 1.0F;
                        if (difficulty == 0) {
                            difficultyScale = 0.5F;
                        } else if (difficulty == 2) {
                            difficultyScale = 1.5F;
                        }
                        float oldScore = lives;
                        lives = (int) (bubbleTypes.entityTypes[enemy.type].scoreValue * 1.0F * player.scoreBonus * difficultyScale + oldScore);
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
                if (homingMissile.y < -atlas.parts[homingMissile.sprite].rows || homingMissile.x < -atlas.parts[homingMissile.sprite].columns
                        || homingMissile.x > 480.0F) {
                    homingMissile.active = false;
                    homingActive = false;
                }
            }
        }
        if (magnetActive && elapsedTime2 > laserEnd) {
            magnetActive = false;
        }
        if (bombActive) {
            // The bomb spins 4° per frame, wrapped to below 360.
            rotateAngle += 4.0F;
            if (rotateAngle >= 360.0F) {
                rotateAngle -= 360.0F;
            }
            if (elapsedTime2 > bombEndTime) {
                bombActive = false;
                if (!frameLocked) {
                    frameLocked = false;
                }
                // Enemies moved by the pull re-aim at their current waypoint from where they were
                // left.
                for (Enemy enemy : enemies) {
                    if (enemy.hitPoints > 0 && !bubbleTypes.entityTypes[enemy.type].isGround) {
                        enemy.retarget = true;
                    }
                }
            } else {
                // Pull affected enemies toward the centre of the screen.
                for (Enemy enemy : enemies) {
                    if (enemy.hitPoints > 0 && !bubbleTypes.entityTypes[enemy.type].isGround && bubbleTypes.entityTypes[enemy.type].canCollide) {
                        float targetX = 240 - bubbleTypes.entityTypes[enemy.type].width / 2;
                        float targetY = 360 - bubbleTypes.entityTypes[enemy.type].height / 2;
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
                            float moveX = dirX * signX * 1.0F;
                            float moveY = dirY * signY * 1.0F;
                            enemy.x = moveX * 2.0F + enemy.x;
                            enemy.y = moveY * 2.0F + enemy.y;
                        }
                    }
                }
            }
        }
        // Fire interval is 1000 / (fireRate + fireRateBonus) ms. For example, 4 + 1 gives 200 ms.
        // Both primary and secondary readiness are raised on the same tick.
        if ((isWaiting || freezeActive) && elapsedTime2 >= lastTickTime) {
            isBusy = true;
            levelCleared = true;
            lastTickTime = elapsedTime2 + (int) (1.0F / (assets.weapons[player.weaponSlots[player.activeSlot]].fireRate + player.fireRateBonus) * 1000.0F);
        }
        if (finalStage && elapsedTime2 > rageUntil) {
            finalStage = false;
            rageBonus = 0.0F;
        }
        if (multiShotActive && elapsedTime2 > flashTimer2) {
            multiShotActive = false;
        }
        if (doubleSpeed && elapsedTime2 > extraLifeEndTime) {
            // Expiry takes exactly 10 off maxShield and clamps shield, so whatever starts the
            // boost must add the same 10.
            player.maxShield -= 10;
            if (player.shield > player.maxShield) {
                player.shield = player.maxShield;
            }
            doubleSpeed = false;
        }
        if (bonusActive2 && elapsedTime2 > blinkTimer) {
            bonusActive2 = false;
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
                float oldScore = lives;
                lives = (int) (bubbleTypes.entityTypes[enemy.type].scoreValue * 1.0F * player.scoreBonus * difficultyScale + oldScore);
                break;
            }
        }
        // Radial burst: one projectile every 150 ms, eight directions in turn.
        if (speedBoost > 0) {
            if (elapsedTime2 > speedBoostEnd) {
                // Adding 150 to the old time, instead of to now, keeps the spacing steady. A late
                // frame still fires only one projectile.
                speedBoostEnd += 150L;
                Bullet bullet = new Bullet();
                bullet.active = true;
                bullet.sprite = assets.gadgets[48].gadgetType;
                bullet.damage = assets.gadgets[48].damage;
                // speedBoost 1 to 8 sweeps clockwise from left (−90°) in 45° steps. Diagonals use
                // 1.4142 on each axis so every shot travels at 2 × weapons[0].range. Player
                // bullets move up for positive velocityY because their y is decreased.
                bullet.angle = -90.0F + (speedBoost - 1) * 45.0F;
                bullet.x = player.x + assets.ships[player.ship].spriteWidth / 2;
                bullet.y = player.y + assets.ships[player.ship].spriteHeight / 2;
                switch (speedBoost) {
                    case 1:
                        bullet.velocityX = -2.0F * assets.weapons[0].range;
                        bullet.velocityY = 0.0F;
                        break;
                    case 2:
                        bullet.velocityX = -1.4142F * assets.weapons[0].range;
                        bullet.velocityY = 1.4142F * assets.weapons[0].range;
                        break;
                    case 3:
                        bullet.velocityX = 0.0F;
                        bullet.velocityY = 2.0F * assets.weapons[0].range;
                        break;
                    case 4:
                        bullet.velocityX = 1.4142F * assets.weapons[0].range;
                        bullet.velocityY = 1.4142F * assets.weapons[0].range;
                        break;
                    case 5:
                        bullet.velocityX = 2.0F * assets.weapons[0].range;
                        bullet.velocityY = 0.0F;
                        break;
                    case 6:
                        bullet.velocityX = 1.4142F * assets.weapons[0].range;
                        bullet.velocityY = -1.4142F * assets.weapons[0].range;
                        break;
                    case 7:
                        bullet.velocityX = 0.0F;
                        bullet.velocityY = -2.0F * assets.weapons[0].range;
                        break;
                    case 8:
                        bullet.velocityX = -1.4142F * assets.weapons[0].range;
                        bullet.velocityY = -1.4142F * assets.weapons[0].range;
                        break;
                    default:
                        break;
                }
                bullets.add(bullet);
                speedBoost++;
                if (soundEnabled && assets.gadgets[48].range > 0) {
                    SoundManager.play(assets.gadgets[48].range, 1.0F);
                }
            }
            // After the eighth shot the burst resets to 0 and stays idle until speedBoost is set
            // again.
            if (speedBoost > 8) {
                speedBoost = 0;
            }
        }
        if (bossActive) {
            if (bossTurn) {
                float targetX;
                float targetY;
                // The shot visits nine random points and then heads for (240, −100) above the
                // screen. It ends once it leaves the top or either side.
                if (bossStep < 9) {
                    // A 1 to 100 roll divided by 14.5 gives indices 0 to 6. For example, 87 to 100
                    // give 6. Both bossPath rows need at least 7 entries, and x and y use separate
                    // rolls.
                    targetX = bossPath[0][(int) ((int) Math.ceil(Math.random() * 100.0) / 14.5F)];
                    targetY = bossPath[1][(int) ((int) Math.ceil(Math.random() * 100.0) / 14.5F)];
                } else {
                    targetX = 240.0F;
                    targetY = -100.0F;
                }
                bossTurn = false;
                bossStep++;
                bossTargetX = (int) targetX;
                bossTargetY = (int) targetY;
                float distX = Math.abs(bossShot.x - targetX);
                float distY = Math.abs(bossShot.y - targetY);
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
                int signX = bossShot.x > targetX ? -1 : 1;
                int signY = bossShot.y > targetY ? -1 : 1;
                bossShot.velocityX = signX * dirX * 3.0F;
                bossShot.velocityY = signY * dirY * 3.0F;
                if (distX > 0.0F && distY > 0.0F && distance > 0.0F) {
                    if (bossShot.velocityX > 0.0F && bossShot.velocityY < 0.0F) {
                        bossShot.angle = (float) (57.295779513 * Math.asin(distX / distance));
                    } else if (bossShot.velocityX > 0.0F && bossShot.velocityY > 0.0F) {
                        bossShot.angle = 90.0F + (float) (57.295779513 * Math.asin(distY / distance));
                    } else if (bossShot.velocityX < 0.0F && bossShot.velocityY > 0.0F) {
                        bossShot.angle = 180.0F + (float) (57.295779513 * Math.asin(distX / distance));
                    } else if (bossShot.velocityX < 0.0F && bossShot.velocityY < 0.0F) {
                        bossShot.angle = 270.0F + (float) (57.295779513 * Math.asin(distY / distance));
                    }
                } else if (distX == 0.0F && bossShot.velocityY < 0.0F) {
                    bossShot.angle = 0.0F;
                } else if (distX == 0.0F && bossShot.velocityY > 0.0F) {
                    bossShot.angle = 180.0F;
                } else if (distY == 0.0F && bossShot.velocityX < 0.0F) {
                    bossShot.angle = 270.0F;
                } else if (distY == 0.0F && bossShot.velocityX > 0.0F) {
                    bossShot.angle = 90.0F;
                }
            }
            bossShot.x = bossShot.x + bossShot.velocityX * 2.0F;
            bossShot.y = bossShot.y + bossShot.velocityY * 2.0F;
            // A new point is chosen once the shot passes the current one on any axis.
            if (bossStep < 9) {
                if (bossShot.velocityX < 0.0F && bossTargetX > bossShot.x) {
                    bossTurn = true;
                } else if (bossShot.velocityX > 0.0F && bossTargetX < bossShot.x) {
                    bossTurn = true;
                } else if (bossShot.velocityY < 0.0F && bossTargetY > bossShot.y) {
                    bossTurn = true;
                } else if (bossShot.velocityY > 0.0F && bossTargetY < bossShot.y) {
                    bossTurn = true;
                }
            } else if (bossShot.y < -atlas.parts[bossShot.sprite].rows || bossShot.x < -atlas.parts[bossShot.sprite].columns || bossShot.x > 480.0F) {
                bossShot.active = false;
                bossActive = false;
            }
            // Only the first living enemy is checked for a hit.
            for (Enemy enemy : enemies) {
                if (enemy.hitPoints <= 0) {
                    continue;
                }
                int halfWidth = atlas.parts[bossShot.sprite].columns / 2;
                if (bossShot.x + halfWidth > enemy.x && halfWidth + bossShot.x < enemy.x + bubbleTypes.entityTypes[enemy.type].width
                        && bossShot.y > enemy.y && bossShot.y < enemy.y + bubbleTypes.entityTypes[enemy.type].height) {
                    bossShot.active = false;
                    bossActive = false;
                    enemy.hitFlash = 1L;
                    if (enemy.armor > 0) {
                        enemy.armor -= bossShot.damage;
                        if (enemy.armor < 0) {
                            enemy.hitPoints += enemy.armor;
                            enemy.armor = 0;
                        }
                    } else {
                        enemy.hitPoints -= bossShot.damage;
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
                        float difficultyScale = 1.0F;
                        if (difficulty == 0) {
                            difficultyScale = 0.5F;
                        } else if (difficulty == 2) {
                            difficultyScale = 1.5F;
                        }
                        float oldScore = lives;
                        lives = (int) (bubbleTypes.entityTypes[enemy.type].scoreValue * 1.0F * player.scoreBonus * difficultyScale + oldScore);
                    }
                }
                break;
            }
        }
        if (isBusy && player.weaponSlots[player.activeSlot] >= 0 && player.alive) {
            spawnBullets();
        }
        if (levelCleared && player.alive && (multiShotActive || player.hasSecondary)) {
            fireWeapons();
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
                if (bullet.y > 800.0F || bullet.y < -atlas.parts[bullet.sprite].rows || bullet.x < -atlas.parts[bullet.sprite].columns || bullet.x > 480.0F) {
                    bullet.active = false;
                } else {
                    for (Enemy enemy : enemies) {
                        if (enemy.active && enemy.hitPoints > 0 && !(enemy.y + bubbleTypes.entityTypes[enemy.type].height < bullet.y)
                                && !(enemy.y > bullet.y + atlas.parts[bullet.sprite].rows)
                                && !(enemy.x + bubbleTypes.entityTypes[enemy.type].width < bullet.x)
                                && !(enemy.x > bullet.x + atlas.parts[bullet.sprite].columns)) {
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
                                if (soundEnabled && bubbleTypes.entityTypes[enemy.type].weaponType > 0) {
                                    SoundManager.play(bubbleTypes.entityTypes[enemy.type].weaponType, 1.0F);
                                }
                                if (vibrationOn && bubbleTypes.entityTypes[enemy.type].pickupId >= 0) {
                                    vibrator.vibrate(vibrationPatterns[bubbleTypes.entityTypes[enemy.type].pickupId]);
                                }
                                enemy.killed = true;
                                float difficultyScale = 1.0F;
                                if (difficulty == 0) {
                                    difficultyScale = 0.5F;
                                } else if (difficulty == 2) {
                                    difficultyScale = 1.5F;
                                }
                                float oldScore = lives;
                                lives = (int) (difficultyScale * (bubbleTypes.entityTypes[enemy.type].scoreValue * 1.0F * player.scoreBonus) + oldScore);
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
        for (Bullet bullet : effectList) {
            if (bullet.active) {
                // Rage speeds enemy bullets like enemies: half as much horizontally as vertically.
                bullet.x += 2.0F * bullet.velocityX * (1.0F + rageBonus / 200.0F);
                bullet.y += 2.0F * bullet.velocityY * (1.0F + rageBonus / 100.0F);
                if (bullet.y >= atlas.parts[bullet.sprite].rows + 800) {
                    bullet.active = false;
                }
                if (player.alive && !bonusActive
                        && !(player.y + assets.ships[player.ship].spriteHeight - assets.ships[player.ship].modSlots[3] < bullet.y)
                        && !(player.y + assets.ships[player.ship].modSlots[2] > bullet.y + atlas.parts[bullet.sprite].rows)
                        && !(player.x + assets.ships[player.ship].spriteWidth - assets.ships[player.ship].modSlots[1] < bullet.x)
                        && !(player.x + assets.ships[player.ship].modSlots[0] > bullet.x + atlas.parts[bullet.sprite].columns)) {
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
                        buttonFlags[0] = false;
                        buttonFlags[1] = false;
                        buttonFlags[2] = false;
                        buttonFlags[3] = false;
                        player.stunned = true;
                        player.stunnedAt = elapsedTime2;
                        lastTickTime = 0L;
                        isWaiting = false;
                        isBusy = false;
                        levelCleared = false;
                        freezeActive = false;
                        finalStage = false;
                        rageBonus = 0.0F;
                    }
                }
                continue;
            }
            deadEnemyBullets.add(Integer.valueOf(effectList.indexOf(bullet)));
        }
        // Removes at most one finished enemy bullet per frame.
        for (Integer deadIndex : deadEnemyBullets) {
            int index = deadIndex;
            try {
                if (!effectList.contains(effectList.get(index))) {
                    continue;
                }
                effectList.remove(index);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            break;
        }
        // One point every 20000 / regen ms. For example, shieldRegen 4 regains one every 5 s.
        if (player.shieldRegen > 0.0F && player.alive && player.shield < player.maxShield
                && elapsedTime2 > player.lastShieldRegen + 20000.0F / player.shieldRegen) {
            player.shield++;
            if (player.shield > player.maxShield) {
                player.shield = player.maxShield;
            }
            player.lastShieldRegen = elapsedTime2;
        }
        if (player.hullRegen > 0.0F && player.alive && player.hull < player.maxHull
                && elapsedTime2 > player.lastHullRegen + 20000.0F / player.hullRegen) {
            player.hull++;
            if (player.hull > player.maxHull) {
                player.hull = player.maxHull;
            }
            player.lastHullRegen = elapsedTime2;
        }
        // Pending damage is cleared below even when it is not applied, so hits taken while
        // invincible or on the result screen are discarded.
        if ((pendingShield > 0 || pendingHull > 0 || pendingDamage > 0) && player.alive && !bonusActive && tapCount == 0) {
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
                pulseTimer2 = 1;
            }
            if (player.hull <= 0) {
                player.hull = 0;
                if (soundEnabled && assets.ships[player.ship].extraSlots > 0) {
                    SoundManager.play(assets.ships[player.ship].extraSlots, 1.0F);
                }
                if (vibrationOn && assets.ships[player.ship].defaultLevel >= 0) {
                    vibrator.vibrate(vibrationPatterns[assets.ships[player.ship].defaultLevel]);
                }
                player.alive = false;
            }
        }
        pendingDamage = 0;
        pendingShield = 0;
        pendingHull = 0;
        if (!player.alive && tapCount == 0) {
            player.deathFrames++;
            // The ship's explosion index is used as is, unlike the 1-based enemy and pickup
            // animations. The loss screen waits for the explosion at two frames per animation
            // frame plus 60 more; a 12-frame set waits 84 frames.
            if (player.deathFrames >= 2.0F * animDefs.sets[assets.ships[player.ship].startMode].startFrame + 60.0F) {
                frameLocked = true;
                detailsHighlight = false;
                if (musicOn && volume > 0.2F) {
                    musicPlayer.setVolume(0.2F, 0.2F);
                }
                if (soundEnabled) {
                    SoundManager.play(37, 1.0F);
                }
                // Loss stats mirror the win case, but score [2] is recorded as 0. applyResult is
                // not called on this path.
                statsOut[0] = 0;
                statsOut[1] = gameState.pendingNode;
                statsOut[2] = 0;
                statsOut[3] = prefs[currentProfile].getInt("Galaxy_Completed", 0);
                statsOut[4] = prefs[currentProfile].getInt("Mission_Completed", 0);
                tapCount = 1;
            }
        }
        frameCount2++;
        // elapsedTime gains the time since the last frame; startTime is then reset so the next
        // frame measures only its own span.
        this.elapsedTime += millis() - startTime;
        startTime = millis();
    }
}
