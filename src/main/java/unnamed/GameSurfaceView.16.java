package unnamed;
import android.opengl.GLSurfaceView;

/**
 * The view is its own renderer, so the game state fields below and the GL drawing callbacks share
 * one object.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public boolean[] flags;
    boolean needsRedraw;
    boolean adShown;
    boolean gameOver;
    boolean restartRequested;
    boolean isSelected;
    String statusText;
    int frameCount2;
    long startTime;
    float frameDelta;
    int fps;

    /**
     * Non-static inner class, so each Bullet holds a reference to its GameSurfaceView. The private
     * constructor means only the outer class can create one.
     */
    final class Bullet {
        public boolean active = false;
        public int type = 0;
        public float angleDeg = 0.0f;
        public float x = 0.0f;
        public float y = 0.0f;
        public float speed = 0.0f;
        public float scale = 0.0f;
        public int anim = 0;
        public boolean exploded = false;
        public int count = 0;

        private Bullet() {}
    }

    final class Enemy {
        public boolean active = false;
        public int flags = 0;
        public int hp = 0;
        public boolean dead = false;
        public float x = 0.0f;
        public float y = 0.0f;
        public float vx = 0.0f;
        public float vy = 0.0f;
        public boolean armored = true;
        public int anim = 0;
        public int timer = 0;
        public long spawnTime = 0L;
        public int fireCount = 0;
        public int maxFireCount = 0;
        public long lastShotTime = 0L;
        public boolean hasAI = false;
        public float angleDeg = 0.0f;
        public long aiTimer = 0L;
        private boolean locked = false;
        long armorType = 0L;
        private int[] offsets = {0, 0};
        private float power = 1.0f;

        private Enemy() {}
    }

    /**
     * type and spawnTimeMs start at -1 rather than 0, so an unset pickup can be told apart from
     * type 0 or a spawn time of 0.
     */
    final class Pickup {
        public boolean active = false;
        public int type = -1;
        public float x = 0.0f;
        public float y = 0.0f;
        public long lifeMs = 0L;
        public long spawnTimeMs = -1L;
        public int pulse = 0;

        private Pickup() {}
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
        public int secondaryCount = 2;
        /**
         * Three entries, matching skillCount = 3.
         */
        public int[] secondarySlots = new int[]{0, -1, -1};
        public int secondaryIndex = 0;
        public int skillCount = 3;
        public int[] skills = new int[]{7, 0, 4, -1};
        public int[] buttonItems = new int[]{0, 1, 2, 3};
        public boolean[] skillReady = new boolean[]{false, false, false, false};
        public long[] skillTimes = new long[]{0L, 0L, 0L, 0L};
        public int bulletCount = 5;
        public int[] bulletSlots = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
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
        public float fontSize = 12.0f;
        public float damageBonus = 0.0f;
        public float fireRateBonus = 0.0f;
        public float scoreBonus = 1.0f;
        public float pickupBonus = 1.0f;
        public float cooldownFactor = 1.0f;
        public float speedBonus = 0.0f;
        public float luck = 0.0f;
        public float armor = 1.0f;
        public int extraChance = 0;
        public boolean hasSecondary = false;
        public boolean stunned = false;
        public long stunnedAt = 0L;

        private DisplaySettings() {}
    }

    /** Runnable：播放音效 */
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

}
