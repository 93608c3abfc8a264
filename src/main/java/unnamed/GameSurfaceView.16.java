package unnamed;
import android.opengl.GLSurfaceView;

/**
 * The view is its own renderer, so the game state fields below and the GL drawing callbacks share
 * one object.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public boolean[] flags;
    boolean mDirty;
    boolean mAdShown;
    boolean mGameOver;
    boolean mRestartFlag;
    boolean mSelected;
    String mStatusText;
    int mFrameCount2;
    long mStartTimestamp;
    float mElapsedMs;
    int mFps;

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
        public int rows = 0;
        public int cols = 0;
        public boolean autoWrap = true;
        public int paddingX = 2;
        /**
         * slots, order, slotFlags and histColor all have four entries, and order starts as the
         * identity 0 to 3.
         */
        public int[] slots = new int[]{0, -1, -1, -1};
        public int colMode = 0;
        public int mode = 2;
        /**
         * Three entries, matching topCount = 3.
         */
        public int[] topSlots = new int[]{0, -1, -1};
        public int colIndex = 0;
        public int topCount = 3;
        public int[] bottomSlots = new int[]{7, 0, 4, -1};
        public int[] order = new int[]{0, 1, 2, 3};
        public boolean[] slotFlags = new boolean[]{false, false, false, false};
        public long[] histColor = new long[]{0L, 0L, 0L, 0L};
        public int previewCount = 5;
        public int[] reserved = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
        public float smoothFactor = 200.0f;
        public float lineLimit = 620.0f;
        public int minLines = 10;
        public int maxLines = 10;
        public int foldMode = 10;
        public int selectedLine = 10;
        public float lineWidth = 4.0f;
        public long pageIndex = 0L;
        public float touchRadius = 0.0f;
        public long startTime = 0L;
        public float blur = 12.0f;
        public float threshold = 0.0f;
        public float alpha = 0.0f;
        public float beta = 1.0f;
        public float gamma = 1.0f;
        public float ringScale = 1.0f;
        public float touchX = 0.0f;
        public float touchY = 0.0f;
        public float ringTime = 1.0f;
        public int drawMode = 0;
        public boolean fading = false;
        public boolean flashing = false;
        public long redrawTime = 0L;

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
