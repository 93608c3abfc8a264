package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Renders and handles input for every screen. The static flagLevel decides which screen's rules
 * handle each touch. All touch coordinates are in a fixed 480 by 800 space.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * The current screen code. Because it is static, it is shared by every instance and kept
     * across view recreation. 1 is the main menu, 2 the galaxy map, 4 settings, 5 profiles, 7
     * extras, 701 the code keypad, 8 mission select, 10 play, and 91, 101, 108, 501 and 502 are
     * yes and no confirmations.
     */
    private static int flagLevel = 1;
    private static boolean soundEnabled = false;
    private static boolean musicOn = false;
    private static boolean animationOn = false;
    private static boolean vibrationOn = false;
    private static boolean keepScreenOn = false;
    private static int resolution = 0;
    public BillingHelper billing;
    private float touchX;
    private float touchY;
    private float lastRawX;
    private float lastRawY;
    public boolean[] flags;
    private boolean fullVersion;
    private float fadeTimer;
    private boolean cyclicMode;
    private int difficulty;
    boolean needsRedraw;
    boolean adShown;
    boolean gameOver;
    int adCounter;
    boolean restartRequested;
    boolean paused;
    boolean exitPending;
    boolean isSelected;
    String statusText;
    final float baseScale;
    float offsetY;
    int x;
    int y;
    private boolean needsReload;
    /**
     * Index 0 holds global settings, and 1 to 3 hold the three profiles.
     */
    SharedPreferences[] prefs;
    /**
     * 1-based profile slot, used directly as an index into prefs.
     */
    int currentProfile;
    int[] profileIcons;
    long[] lyDistances;
    int[] galaxiesCleared;
    int[] missionsCleared;
    long[] missionScores;
    boolean[] chaosMode;
    int columnCount;
    /**
     * 1-based slot awaiting chaos confirmation, or 0 when none is pending.
     */
    int chaosPending;
    boolean canBuyBonus;
    /**
     * Digits typed on the keypad, at most 10.
     */
    String codeInput;
    String codeMessage;
    /**
     * Per-code used flags, indexed like labels. A set flag blocks redeeming that code again.
     */
    boolean[] buttonHeld;
    final String[] labels;
    private final int[] vibrationPatterns;
    boolean loading;
    boolean anyPromoUnlocked;
    private boolean bonusButtonActive;
    private int tapCount;
    private boolean detailsHighlight;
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
    /**
     * Music volume from 0.0 to 1.0 in steps of 0.1.
     */
    float volume;
    private boolean isWaiting;
    DisplaySettings player;
    long credits;
    private boolean doubleSpeed;
    LevelData assets;
    private boolean exitRequested;
    private boolean gameEnded;
    /**
     * Id of the pointer whose moves are tracked, or -1 when no pointer is tracked.
     */
    private int activePointerId;
    BillingHelper.BillingListener purchaseListener;
    public Context context;
    private Handler handler;
    public MediaPlayer musicPlayer;
    Vibrator vibrator;

    /**
     * Plays one sound at full volume when run, so a sound can be posted as a task.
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

        /**
         * Instances can only be created inside GameSurfaceView.
         */
        private Enemy() {}
    }

    /**
     * type -1 and removeTime -1 are the starting values before a pickup is set up.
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

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            int action = motionEvent.getAction();
            // The low byte is the action itself. The high byte carries a pointer index on
            // multi-touch events.
            switch (action & 0xff) {
                case 0: { // ACTION_DOWN
                    float rawX = motionEvent.getX();
                    float rawY = motionEvent.getY();
                    // Raw pixels are mapped onto a fixed 480 by 800 layout, so every rectangle
                    // below is in those units whatever the screen size. Example: on a 720 by 1280
                    // view, raw (360, 640) becomes (240, 400).
                    touchX = 480.0F * rawX / getWidth();
                    touchY = 800.0F * rawY / getHeight();
                    activePointerId = motionEvent.getPointerId(0);
                    // While loading is set, no screen reacts to input. Positions are still
                    // recorded.
                    if (!loading) {
                        switch (flagLevel) {
                            case 1:
                                for (int i = 0; i < 10; i++) {
                                    // Menu rects are x, y, width, height with exclusive edges. The
                                    // first matching button takes the press.
                                    if (touchX > gameState.layout.itemPositions[i][0] && touchY > gameState.layout.itemPositions[i][1] &&
                                            touchX < gameState.layout.itemPositions[i][0] + gameState.layout.itemPositions[i][2] &&
                                            touchY < gameState.layout.itemPositions[i][1] + gameState.layout.itemPositions[i][3]) {
                                        gameState.layout.itemSelected[i] = true;
                                        if (soundEnabled) {
                                            try {
                                                SoundManager.play(1, 1.0F);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    }
                                }

                                // The bonus area is fixed at x 45 to 201, y 516 to 586. Using it
                                // clears the stored Bonus flag, so the button is not offered
                                // again.
                                if (bonusButtonActive && touchX > 45.0F && touchY > 516.0F &&
                                        touchX < 201.0F && touchY < 586.0F) {
                                    if (soundEnabled) SoundManager.play(21, 1.0F);
                                    gameState.returnScreen = 1;
                                    flagLevel = 7;
                                    bonusButtonActive = false;
                                    prefs[0].edit().putBoolean("Bonus", false).commit();
                                }
                                break;

                            case 2:
                                // The button of the selected galaxy is checked first, so tapping
                                // it neither reselects nor clears the galaxy under it.
                                if (gameState.hoverNode >= 0 && touchX > gameState.iconPos[0] &&
                                        touchX < gameState.iconPos[0] + gameState.iconPos[2] &&
                                        touchY > gameState.iconPos[1] &&
                                        touchY < gameState.iconPos[1] + gameState.iconPos[3]) {
                                    gameState.upgradeFocused = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                for (int i = 0; i < 16; i++) {
                                    if (gameState.nodes[i].state > 0 && touchX > gameState.nodes[i].screenPos[0] &&
                                            touchY > gameState.nodes[i].screenPos[1] &&
                                            touchX < gameState.nodes[i].screenPos[0] + 80 &&
                                            touchY < gameState.nodes[i].screenPos[1] + 80) {
                                        if (soundEnabled) {
                                            try {
                                                SoundManager.play(1, 1.0F);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        gameState.hoverNode = i;
                                        // The action button sits right of the 80-unit galaxy icon
                                        // and flips to its left when it would start beyond 380.
                                        // Example: a galaxy at x 320 puts the button at 400, which
                                        // is past 380, so it moves to 154.
                                        gameState.iconPos[0] = gameState.nodes[gameState.hoverNode].screenPos[0] + 80;
                                        gameState.iconPos[1] = gameState.nodes[gameState.hoverNode].screenPos[1];
                                        if (gameState.iconPos[0] > 380)
                                            gameState.iconPos[0] = gameState.nodes[gameState.hoverNode].screenPos[0] - 166;
                                        gameState.sparkleLife = 1000.0F;
                                        break;
                                    }
                                    // a tap on no galaxy clears the selection
                                    if (i == 15) {
                                        if (gameState.hoverNode >= 0) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            gameState.hoverNode = -1;
                                        }
                                    }
                                }
                                break;

                            case 4:
                                // The settings controls are tested in order, and the first hit
                                // takes the press.
                                if (touchX > gameState.soundPos[0] && touchX < gameState.soundPos[0] + gameState.soundPos[2] && touchY > gameState.soundPos[1] && touchY < gameState.soundPos[1] + gameState.soundPos[3]) {
                                    gameState.soundHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                // The music slider reacts only while sound is on. A tap sets the
                                // volume at once, but the music and the stored value change only
                                // on release.
                                if (soundEnabled && touchX > gameState.musicPos[0] && touchX < gameState.musicPos[0] + gameState.musicPos[2] && touchY > gameState.musicPos[1] && touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                    for (int i = 0; i < 11; i++) {
                                        if (touchX > gameState.musicSteps[i][0] && touchX < gameState.musicSteps[i][1] && touchY > gameState.musicPos[1] && touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                            // Example: the finger in step 7 gives volume 0.7.
                                            volume = i / 10.0F;
                                            break;
                                        }
                                    }
                                    gameState.musicHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                if (touchX > gameState.vibratePos[0] && touchX < gameState.vibratePos[0] + gameState.vibratePos[2] && touchY > gameState.vibratePos[1] && touchY < gameState.vibratePos[1] + gameState.vibratePos[3]) {
                                    gameState.vibrateHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                if (touchX > gameState.detailsPos[0] && touchX < gameState.detailsPos[0] + gameState.detailsPos[2] && touchY > gameState.detailsPos[1] && touchY < gameState.detailsPos[1] + gameState.detailsPos[3]) {
                                    gameState.detailsHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                if (touchX > gameState.texturePos[0] && touchX < gameState.texturePos[0] + gameState.texturePos[2] && touchY > gameState.texturePos[1] && touchY < gameState.texturePos[1] + gameState.texturePos[3]) {
                                    gameState.texturePressed = true;
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    break;
                                }
                                if (touchX > gameState.keepScreenPos[0] && touchX < gameState.keepScreenPos[0] + gameState.keepScreenPos[2] && touchY > gameState.keepScreenPos[1] && touchY < gameState.keepScreenPos[1] + gameState.keepScreenPos[3]) {
                                    gameState.keepScreenHover = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                break;

                            case 5:
                                for (int i = 0; i < 3; i++) {
                                    // The three profile rows reuse one set of rects shifted down
                                    // 200 units per row. Example: row 2 tests the delete rect 400
                                    // units lower.
                                    if (touchX > gameState.profilePos[0] && touchY > gameState.profilePos[1] + i * 200 && touchX < gameState.profilePos[0] + gameState.profilePos[2] && touchY < gameState.profilePos[1] + gameState.profilePos[3] + i * 200) {
                                        if (soundEnabled) SoundManager.play(1, 1.0F);
                                        gameState.profileSlotPressed[i] = true;
                                    } else if (touchX > gameState.chaosPos[0] && touchY > gameState.chaosPos[1] + i * 200 && touchX < gameState.chaosPos[0] + gameState.chaosPos[2] && touchY < gameState.chaosPos[1] + gameState.chaosPos[3] + i * 200) {
                                        // The chaos button registers only for a profile not
                                        // already in chaos mode, and only while canBuyBonus is
                                        // set.
                                        if (!chaosMode[i] && canBuyBonus) {
                                            if (soundEnabled) SoundManager.play(1, 1.0F);
                                            gameState.chaosSlotPressed[i] = true;
                                        }
                                    } else if (touchX > gameState.profileRect[0] && touchY > gameState.profileRect[1] + i * 200 && touchX < gameState.profileRect[0] + gameState.profileRect[2] && touchY < gameState.profileRect[1] + gameState.profileRect[3] + i * 200) {
                                        if (soundEnabled) SoundManager.play(1, 1.0F);
                                        gameState.profileActive[i] = true;
                                    }
                                }
                                break;

                            case 7:
                                if (touchX > gameState.promoPos[0] && touchY > gameState.promoPos[1] && touchX < gameState.promoPos[0] + gameState.promoPos[2] && touchY < gameState.promoPos[1] + gameState.promoPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.promoPressed = true;
                                } else if (!fullVersion && touchX > gameState.adPos[0] && touchY > gameState.adPos[1] && touchX < gameState.adPos[0] + gameState.adPos[2] && touchY < gameState.adPos[1] + gameState.adPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.adPressed = true;
                                } else if (touchX > gameState.promoIconPos[0] && touchY > gameState.promoIconPos[1] && touchX < gameState.promoIconPos[0] + gameState.promoIconPos[2] && touchY < gameState.promoIconPos[1] + gameState.promoIconPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.promoIconPressed = true;
                                    Log.i("SC", "Facebook bt action down");
                                } else if (!fullVersion && touchX > gameState.codePos[0] && touchY > gameState.codePos[1] && touchX < gameState.codePos[0] + gameState.codePos[2] && touchY < gameState.codePos[1] + gameState.codePos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.codePressed = true;
                                }
                                break;

                            case 8:
                                // Every new touch clears the screen 8 press flags, so a release
                                // only acts on what this touch pressed.
                                gameState.activeNode = -1;
                                gameState.detailsPressed = false;
                                gameState.okPressed2 = false;
                                // With no mission open, only the mission icons (90 units square)
                                // react, and only those with state above 0.
                                if (gameState.pendingNode < 0) {
                                    for (int i = 0; i < gameState.nodes[gameState.hoverNode].slotCount; i++) {
                                        int j = gameState.nodes[gameState.hoverNode].slotIds[i];
                                        if (gameState.planets[j].kind > 0 && touchX > gameState.planets[j].pos[0] &&
                                                touchY > gameState.planets[j].pos[1] &&
                                                touchX < gameState.planets[j].pos[0] + 90 &&
                                                touchY < gameState.planets[j].pos[1] + 90) {
                                            if (soundEnabled) SoundManager.play(1, 1.0F);
                                            gameState.activeNode = j;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                // The difficulty strip spans x 85 to 395 at y 325 to 380. The
                                // segments use >= on their left edges, so x 190 and x 296 belong
                                // to the segment on their right.
                                if (touchX > 85.0F && touchY > 325.0F && touchX < 190.0F && touchY < 380.0F) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.difficulty = 0;
                                    this.difficulty = 0;
                                }
                                if (touchX >= 190.0F && touchY > 325.0F && touchX < 296.0F && touchY < 380.0F) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.difficulty = 1;
                                    this.difficulty = 1;
                                }
                                if (touchX >= 296.0F && touchY > 325.0F && touchX < 395.0F && touchY < 380.0F) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.difficulty = 2;
                                    this.difficulty = 2;
                                }
                                if (touchX > gameState.nodeDetailsPos[0] && touchY > gameState.nodeDetailsPos[1] &&
                                        touchX < gameState.nodeDetailsPos[0] + gameState.nodeDetailsPos[2] &&
                                        touchY < gameState.nodeDetailsPos[1] + gameState.nodeDetailsPos[3]) {
                                    // On difficulty 2, a mission with level below 3 ignores the
                                    // start button, so the press is never recorded and the release
                                    // starts nothing.
                                    if (gameState.difficulty == 2 && gameState.planets[gameState.pendingNode].level < 3) {
                                        break;
                                    }
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.detailsPressed = true;
                                    break;
                                }
                                if (touchX > gameState.okPos2[0] && touchY > gameState.okPos2[1] &&
                                        touchX < gameState.okPos2[0] + gameState.nodeDetailsPos[2] &&
                                        touchY < gameState.nodeDetailsPos[1] + gameState.okPos2[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.okPressed2 = true;
                                }
                                break;

                            case 9:
                                handleTouch();
                                break;

                            case 10:
                                // A touch on the game screen is passed on only when the game is
                                // not stunned and tapCount is 0.
                                if (!this.player.stunned && this.tapCount == 0) {
                                    handleTouchDown(touchX, touchY);
                                }
                                break;

                            case 91:
                            case 101:
                            case 108:
                                if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] && touchX < gameState.confirmPos[0] + gameState.confirmPos[2] && touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                    gameState.quitPressed = true;
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                } else if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] && touchX < gameState.okPos[0] + gameState.okPos[2] && touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                    gameState.okPressed = true;
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                }
                                break;

                            case 102:
                                if (touchX > gameState.promoRect[0] && touchY > gameState.promoRect[1] && touchX < gameState.promoRect[0] + gameState.promoRect[2] && touchY < gameState.promoRect[1] + gameState.promoRect[3]) {
                                    gameState.button2Lit = true;
                                } else if (touchX > gameState.linkRect[0] && touchY > gameState.linkRect[1] && touchX < gameState.linkRect[0] + gameState.linkRect[2] && touchY < gameState.linkRect[1] + gameState.linkRect[3]) {
                                    gameState.linkPressed = true;
                                } else {
                                    gameState.outsidePressed = true;
                                }
                                break;

                            case 501:
                            case 502:
                                if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] && touchX < gameState.confirmPos[0] + gameState.confirmPos[2] && touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.resetPressed = true;
                                } else if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] && touchX < gameState.okPos[0] + gameState.okPos[2] && touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.resetOkPressed = true;
                                }
                                break;

                            case 701:
                                for (int i = 0; i < 12; i++) {
                                    if (touchX > gameState.keyPos[i][0] && touchY > gameState.keyPos[i][1] &&
                                            touchX < gameState.keyPos[i][0] + gameState.keyPos[i][2] &&
                                            touchY < gameState.keyPos[i][1] + gameState.keyPos[i][3]) {
                                        if (soundEnabled) SoundManager.play(1, 1.0F);
                                        gameState.keyPressed[i] = true;
                                        break;
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    // The raw, unscaled position is stored because move deltas are computed in raw
                    // pixels first and scaled afterwards. The store happens even while loading, so
                    // the first move after loading does not jump.
                    lastRawX = rawX;
                    lastRawY = rawY;
                    return true;
                }

                case 1: { // ACTION_UP
                    // The release is read at the pointer that started the gesture, not at index 0.
                    // If that pointer is missing, any exception is caught by the outer handler and
                    // the event is still consumed.
                    int pointerIndex = motionEvent.findPointerIndex(activePointerId);
                    float rawX = motionEvent.getX(pointerIndex);
                    float rawY = motionEvent.getY(pointerIndex);
                    touchX = 480.0F * rawX / getWidth();
                    touchY = 800.0F * rawY / getHeight();
                    // -1 marks that no pointer is tracked until the next down.
                    activePointerId = -1;
                    if (!loading) {
                        try {
                            switch (flagLevel) {
                                case 1:
                                    for (int i = 0; i < 10; i++) {
                                        if (gameState.layout.itemSelected[i] &&
                                                touchX > gameState.layout.itemPositions[i][0] &&
                                                touchY > gameState.layout.itemPositions[i][1] &&
                                                touchX < gameState.layout.itemPositions[i][0] + gameState.layout.itemPositions[i][2] &&
                                                touchY < gameState.layout.itemPositions[i][1] + gameState.layout.itemPositions[i][3]) {
                                            // Button 1 opens cyclic mode only in the full version,
                                            // and a tap there in the free version does nothing.
                                            switch (i) {
                                                case 0:
                                                    gameState.bannerVisible = true;
                                                    gameState.bannerVisible2 = false;
                                                    gameState.bannerAd = false;
                                                    gameState.bannerVisible3 = false;
                                                    gameState.sparkleLife = 0.0F;
                                                    flagLevel = 2;
                                                    break;
                                                case 1:
                                                    if (fullVersion) {
                                                        cyclicMode = true;
                                                        flagLevel = 9;
                                                    }
                                                    break;
                                                case 2:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    flagLevel = 4;
                                                    break;
                                                case 3:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    loading = false;
                                                    // prefs[1] to prefs[3] are the three profiles. Their
                                                    // summaries are reread every time the profile screen
                                                    // opens.
                                                    for (int j = 0; j < 3; j++) {
                                                        profileIcons[j] = prefs[j + 1].getInt("SpaceShip_Type", 0);
                                                        lyDistances[j] = prefs[j + 1].getLong("LY", 10000L);
                                                        galaxiesCleared[j] = prefs[j + 1].getInt("Galaxy_Completed", 0);
                                                        missionsCleared[j] = prefs[j + 1].getInt("Mission_Completed", 0);
                                                        missionScores[j] = prefs[j + 1].getLong("Mission_Totalscore", 0L);
                                                        chaosMode[j] = prefs[j + 1].getBoolean("Chaos", false);
                                                    }
                                                    flagLevel = 5;
                                                    break;
                                                case 4:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    gameState.returnScreen = 1;
                                                    flagLevel = 7;
                                                    // Opening this screen from the menu also retires the
                                                    // bonus button and clears its stored flag.
                                                    if (bonusButtonActive) {
                                                        bonusButtonActive = false;
                                                        prefs[0].edit().putBoolean("Bonus", false).commit();
                                                    }
                                                    break;
                                                case 5: {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("http://www.facebook.com/ExampleStudio"));
                                                    context.startActivity(intent);
                                                    break;
                                                }
                                                case 6: {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("http://www.twitter.com/ExampleStudio"));
                                                    context.startActivity(intent);
                                                    break;
                                                }
                                                case 7: {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("http://www.youtube.com/watch?v=EXAMPLEVID01"));
                                                    context.startActivity(intent);
                                                    break;
                                                }
                                                case 8: {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("market://details?id=sc.apk"));
                                                    context.startActivity(intent);
                                                    break;
                                                }
                                                case 9:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    flagLevel = 6;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        }
                                    }
                                    // Every release clears all ten press flags, whether or not a
                                    // button fired.
                                    for (int i = 0; i < 10; i++) {
                                        gameState.layout.itemSelected[i] = false;
                                    }
                                    break;

                                case 2:
                                    if (gameState.upgradeFocused && gameState.hoverNode >= 0 &&
                                            touchX > gameState.iconPos[0] &&
                                            touchX < gameState.iconPos[0] + gameState.iconPos[2] &&
                                            touchY > gameState.iconPos[1] &&
                                            touchY < gameState.iconPos[1] + gameState.iconPos[3]) {
                                        // A full-version-only galaxy sends the player to screen 7
                                        // unless it is already unlocked (state 2). returnScreen 2
                                        // makes that screen's close button come back to the map.
                                        if (gameState.nodes[gameState.hoverNode].requiresFull && !fullVersion &&
                                                gameState.nodes[gameState.hoverNode].state != 2) {
                                            if (soundEnabled) {
                                                SoundManager.play(21, 1.0F);
                                            }
                                            gameState.returnScreen = 2;
                                            flagLevel = 7;
                                        } else if (gameState.nodes[gameState.hoverNode].state == 1) {
                                            // A galaxy in state 1 can be bought with credits. If
                                            // credits fall short of the price, the tap does
                                            // nothing. On purchase the galaxy moves to state 2,
                                            // weapons are unlocked up to its level, and every
                                            // linked galaxy still at 0 or below becomes buyable
                                            // (1). A negative link means no neighbour.
                                            if (credits >= gameState.nodes[gameState.hoverNode].cost) {
                                                if (soundEnabled) {
                                                    SoundManager.play(2, 1.0F);
                                                }
                                                credits -= gameState.nodes[gameState.hoverNode].cost;
                                                gameState.nodes[gameState.hoverNode].state = 2;
                                                assets.markAvailable(gameState.nodes[gameState.hoverNode].level, buttonHeld);
                                                for (int i = 0; i < gameState.nodes[gameState.hoverNode].links.length; i++) {
                                                    if (gameState.nodes[gameState.hoverNode].links[i] >= 0 &&
                                                            gameState.nodes[gameState.nodes[gameState.hoverNode].links[i]].state <= 0) {
                                                        gameState.nodes[gameState.nodes[gameState.hoverNode].links[i]].state = 1;
                                                    }
                                                }
                                                saveProfile(1);
                                                gameState.hoverNode = -1;
                                            }
                                        } else if (gameState.nodes[gameState.hoverNode].state == 2) {
                                            gameState.pendingNode = -1;
                                            if (soundEnabled) SoundManager.play(24, 1.0F);
                                            flagLevel = 28;
                                            exitRequested = true;
                                        }
                                    }
                                    gameState.upgradeFocused = false;
                                    // Back is checked on every release, even after the galaxy
                                    // button. The first back only clears the selection, and a
                                    // second one returns to the menu.
                                    if (touchX > gameState.lyPos[0] && touchY > gameState.lyPos[1] &&
                                            touchX < gameState.lyPos[0] + gameState.lyPos[2] &&
                                            touchY < gameState.lyPos[1] + gameState.lyPos[3]) {
                                        gameState.backPressed = false;
                                        if (gameState.hoverNode >= 0) {
                                            gameState.hoverNode = -1;
                                            if (soundEnabled) SoundManager.play(21, 1.0F);
                                        } else {
                                            if (soundEnabled) SoundManager.play(25, 1.0F);
                                            flagLevel = 1;
                                        }
                                    }
                                    break;

                                case 4:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        flagLevel = 1;
                                    } else if (gameState.soundHover) {
                                        if (touchX > gameState.soundPos[0] && touchX < gameState.soundPos[0] + gameState.soundPos[2] &&
                                                touchY > gameState.soundPos[1] &&
                                                touchY < gameState.soundPos[1] + gameState.soundPos[3]) {
                                            // The sound switch also drives music. Turning sound on
                                            // restarts the first track only when volume is above
                                            // 0. Turning it off stops the music. Both flags are
                                            // saved.
                                            soundEnabled = !soundEnabled;
                                            if (soundEnabled && volume > 0.0F) {
                                                musicOn = true;
                                                if (!musicPlayer.isPlaying())
                                                    loadMusic(musicIds[0], true);
                                                else musicPlayer.setVolume(volume, volume);
                                            } else {
                                                musicOn = false;
                                                if (musicPlayer.isPlaying()) musicPlayer.stop();
                                            }
                                            prefs[0].edit().putBoolean("Sound", soundEnabled).commit();
                                            prefs[0].edit().putBoolean("Music", musicOn).commit();
                                        }
                                    } else if (gameState.musicHover) {
                                        if (touchX > gameState.musicPos[0] && touchX < gameState.musicPos[0] + gameState.musicPos[2] &&
                                                touchY > gameState.musicPos[1] &&
                                                touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                            // Volume step 0 (below 0.1) counts as music off. Any
                                            // higher step plays the first track, or changes the
                                            // level if it is already playing.
                                            if (volume < 0.1F) {
                                                musicOn = false;
                                                if (musicPlayer.isPlaying()) musicPlayer.stop();
                                            } else {
                                                musicOn = true;
                                                if (!musicPlayer.isPlaying())
                                                    loadMusic(musicIds[0], true);
                                                else musicPlayer.setVolume(volume, volume);
                                            }
                                            prefs[0].edit().putBoolean("Music", musicOn).commit();
                                            prefs[0].edit().putFloat("MusicVol", volume).commit();
                                        }
                                    } else if (gameState.detailsHover) {
                                        if (touchX > gameState.detailsPos[0] && touchX < gameState.detailsPos[0] + gameState.detailsPos[2] &&
                                                touchY > gameState.detailsPos[1] &&
                                                touchY < gameState.detailsPos[1] + gameState.detailsPos[3]) {
                                            animationOn = !animationOn;
                                            prefs[0].edit().putBoolean("Animation", animationOn).commit();
                                        }
                                    } else if (gameState.vibrateHover) {
                                        if (touchX > gameState.vibratePos[0] && touchX < gameState.vibratePos[0] + gameState.vibratePos[2] &&
                                                touchY > gameState.vibratePos[1] &&
                                                touchY < gameState.vibratePos[1] + gameState.vibratePos[3]) {
                                            vibrationOn = !vibrationOn;
                                            if (vibrationOn) vibrator.vibrate(vibrationPatterns[1]);
                                            prefs[0].edit().putBoolean("Vibration", vibrationOn).commit();
                                        }
                                    } else if (gameState.texturePressed) {
                                        if (touchX > gameState.texturePos[0] && touchX < gameState.texturePos[0] + gameState.texturePos[2] &&
                                                touchY > gameState.texturePos[1] &&
                                                touchY < gameState.texturePos[1] + gameState.texturePos[3]) {
                                            // Resolution flips between 0 and 1, and any other
                                            // value is left alone. loading blocks input until the
                                            // reload that needsReload asks for has run.
                                            loading = true;
                                            if (resolution == 0) resolution = 1;
                                            else if (resolution == 1) resolution = 0;
                                            needsReload = true;
                                            prefs[0].edit().putInt("Res", resolution).commit();
                                        }
                                    } else if (gameState.keepScreenHover && touchX > gameState.keepScreenPos[0] &&
                                            touchX < gameState.keepScreenPos[0] + gameState.keepScreenPos[2] &&
                                            touchY > gameState.keepScreenPos[1] &&
                                            touchY < gameState.keepScreenPos[1] + gameState.keepScreenPos[3]) {
                                        keepScreenOn = !keepScreenOn;
                                        if (keepScreenOn) {
                                            if (handler != null)
                                                handler.sendEmptyMessage(3);
                                        } else if (handler != null)
                                            handler.sendEmptyMessage(4);
                                        prefs[0].edit().putBoolean("Keepscreen", keepScreenOn).commit();
                                    }
                                    // All settings press flags are dropped on every release,
                                    // whether or not a toggle fired.
                                    gameState.musicHover = false;
                                    gameState.soundHover = false;
                                    gameState.texturePressed = false;
                                    gameState.detailsHover = false;
                                    gameState.vibrateHover = false;
                                    gameState.keepScreenHover = false;
                                    break;

                                case 5:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        flagLevel = 1;
                                    } else {
                                        for (int i = 0; i < 3; i++) {
                                            if (touchX > gameState.profilePos[0] && touchY > gameState.profilePos[1] + i * 200 &&
                                                    touchX < gameState.profilePos[0] + gameState.profilePos[2] &&
                                                    touchY < gameState.profilePos[1] + gameState.profilePos[3] + i * 200) {
                                                if (gameState.profileSlotPressed[i]) {
                                                    // The slot is kept 1-based so that it can index
                                                    // prefs directly. Example: the third row, i 2, gives
                                                    // prefs[3].
                                                    columnCount = i + 1;
                                                    if (soundEnabled) SoundManager.play(21, 1.0F);
                                                    flagLevel = 501;
                                                    break;
                                                }
                                            } else if (touchX > gameState.chaosPos[0] && touchY > gameState.chaosPos[1] + i * 200 &&
                                                    touchX < gameState.chaosPos[0] + gameState.chaosPos[2] &&
                                                    touchY < gameState.chaosPos[1] + gameState.chaosPos[3] + i * 200) {
                                                if (gameState.chaosSlotPressed[i]) {
                                                    chaosPending = i + 1;
                                                    if (soundEnabled) SoundManager.play(21, 1.0F);
                                                    flagLevel = 502;
                                                    break;
                                                }
                                            } else if (touchX > gameState.profileRect[0] && touchY > gameState.profileRect[1] + i * 200 &&
                                                    touchX < gameState.profileRect[0] + gameState.profileRect[2] &&
                                                    touchY < gameState.profileRect[1] + gameState.profileRect[3] + i * 200 &&
                                                    gameState.profileActive[i]) {
                                                // Choosing another profile resets assets and state
                                                // and loads the new one, with loading blocking input
                                                // meanwhile. The choice is saved as Current_Profile.
                                                // Choosing the active profile only clears loading.
                                                if (currentProfile != i + 1) {
                                                    loading = true;
                                                    currentProfile = i + 1;
                                                    assets.resetUnlocks();
                                                    gameState.reset();
                                                    loadProfile();
                                                    refreshShip();
                                                    prefs[0].edit().putInt("Current_Profile", currentProfile).commit();
                                                }
                                                loading = false;
                                            }
                                        }
                                    }
                                    gameState.profileActive[0] = false;
                                    gameState.profileActive[1] = false;
                                    gameState.profileActive[2] = false;
                                    gameState.profileSlotPressed[0] = false;
                                    gameState.profileSlotPressed[1] = false;
                                    gameState.profileSlotPressed[2] = false;
                                    gameState.chaosSlotPressed[0] = false;
                                    gameState.chaosSlotPressed[1] = false;
                                    gameState.chaosSlotPressed[2] = false;
                                    break;

                                case 6:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        flagLevel = 1;
                                    }
                                    break;

                                case 7:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        // returnScreen records which screen opened this one (1, 2
                                        // or 8). A negative value falls back to the menu.
                                        if (gameState.returnScreen >= 0) flagLevel = gameState.returnScreen;
                                        else flagLevel = 1;
                                    } else if (gameState.promoPressed) {
                                        ///Enter Secret Code
                                        if (touchX > gameState.promoPos[0] && touchY > gameState.promoPos[1] &&
                                                touchX < gameState.promoPos[0] + gameState.promoPos[2] &&
                                                touchY < gameState.promoPos[1] + gameState.promoPos[3]) {
                                            gameState.promoPressed = false;
                                            // The keypad always starts from empty input and no
                                            // message.
                                            codeInput = "";
                                            if (soundEnabled) {
                                                SoundManager.play(21, 1.0F);
                                            }
                                            codeMessage = "";
                                            flagLevel = 701;
                                        }
                                    } else if (!fullVersion && gameState.adPressed) {
                                        ///Buy Full Version
                                        if (touchX > gameState.adPos[0] && touchY > gameState.adPos[1] &&
                                                touchX < gameState.adPos[0] + gameState.adPos[2] &&
                                                touchY < gameState.adPos[1] + gameState.adPos[3]) {
                                            gameState.adPressed = false;
                                            Log.d("BILLING", "Launching purchase flow for purchasable.");
                                            // 10001 is the request code passed with the purchase,
                                            // and purchaseListener receives its result.
                                            billing.launchPurchaseFlow((Activity) context, "starshipcommander_fullversion", 10001, purchaseListener, "");
                                        }
                                    } else if (gameState.promoIconPressed) {
                                        ///Facebook
                                        if (touchX > gameState.promoIconPos[0] && touchY > gameState.promoIconPos[1] &&
                                                touchX < gameState.promoIconPos[0] + gameState.promoIconPos[2] &&
                                                touchY < gameState.promoIconPos[1] + gameState.promoIconPos[3]) {
                                            gameState.promoIconPressed = false;
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("http://on.fb.me/example"));
                                            context.startActivity(intent);
                                            Log.i("SC", "Facebook bt action up");
                                        }
                                    } else if (!fullVersion && gameState.codePressed &&
                                            touchX > gameState.codePos[0] &&
                                            touchY > gameState.codePos[1] &&
                                            touchX < gameState.codePos[0] + gameState.codePos[2] &&
                                            touchY < gameState.codePos[1] + gameState.codePos[3]) {
                                        gameState.codePressed = false;
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("market://details?id=sc.apk"));
                                        context.startActivity(intent);
                                    }
                                    break;

                                case 8:
                                    // Picking a mission presets difficulty 2 when its level is
                                    // above 2, otherwise 1. A mission of kind 2 opens straight
                                    // into screen 9. Any other state keeps the detail panel open
                                    // for that mission.
                                    if (gameState.pendingNode < 0 && gameState.activeNode >= 0) {
                                        for (int i = 0; i < gameState.nodes[gameState.hoverNode].slotCount; i++) {
                                            int j = gameState.nodes[gameState.hoverNode].slotIds[i];
                                            if (touchX > gameState.planets[j].pos[0] &&
                                                    touchY > gameState.planets[j].pos[1] &&
                                                    touchX < gameState.planets[j].pos[0] + 90 &&
                                                    touchY < gameState.planets[j].pos[1] + 90) {
                                                if (gameState.planets[j].level > 2) {
                                                    gameState.difficulty = 2;
                                                    this.difficulty = 2;
                                                } else {
                                                    gameState.difficulty = 1;
                                                    this.difficulty = 1;
                                                }
                                                gameState.pendingNode = j;
                                                if (gameState.planets[gameState.pendingNode].kind == 2) {
                                                    gameState.bannerAd = true;
                                                    gameState.bannerVisible2 = false;
                                                    gameState.bannerVisible = false;
                                                    gameState.bannerVisible3 = false;
                                                    flagLevel = 9;
                                                } else {
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    gameState.activeNode = -1;
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        if (gameState.detailsPressed && touchX > gameState.nodeDetailsPos[0] &&
                                                touchY > gameState.nodeDetailsPos[1] &&
                                                touchX < gameState.nodeDetailsPos[0] + gameState.nodeDetailsPos[2] &&
                                                touchY < gameState.nodeDetailsPos[1] + gameState.nodeDetailsPos[3]) {
                                            // A full-version-only mission opens screen 7 with
                                            // returnScreen 8, so closing that screen comes back
                                            // here.
                                            if (gameState.planets[gameState.pendingNode].locked && !fullVersion) {
                                                gameState.returnScreen = 8;
                                                if (soundEnabled) SoundManager.play(21, 1.0F);
                                                flagLevel = 7;
                                                gameState.detailsPressed = false;
                                                break;
                                            }
                                            // Only a mission in state 1 is started. For other
                                            // states the start press is left as it is.
                                            if (gameState.planets[gameState.pendingNode].kind == 1) {
                                                resetLevel();
                                                gameState.detailsPressed = false;
                                            }
                                            break;
                                        }
                                        if (gameState.okPressed2 && touchX > gameState.okPos2[0] &&
                                                touchY > gameState.okPos2[1] &&
                                                touchX < gameState.okPos2[0] + gameState.nodeDetailsPos[2] &&
                                                touchY < gameState.nodeDetailsPos[1] + gameState.okPos2[3]) {
                                            gameState.pendingNode = -1;
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            gameState.okPressed2 = false;
                                            break;
                                        }
                                    }

                                    if (touchX > gameState.lyPos[0] && touchY > gameState.lyPos[1] &&
                                            touchX < gameState.lyPos[0] + gameState.lyPos[2] &&
                                            touchY < gameState.lyPos[1] + gameState.lyPos[3]) {
                                        gameState.backPressed = false;
                                        // The first back closes the mission panel. A second one
                                        // returns to the map with the galaxy deselected.
                                        if (gameState.pendingNode >= 0) {
                                            gameState.pendingNode = -1;
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                        } else {
                                            gameState.bannerVisible = true;
                                            gameState.bannerVisible2 = false;
                                            gameState.bannerAd = false;
                                            gameState.bannerVisible3 = false;
                                            if (soundEnabled) SoundManager.play(25, 1.0F);
                                            gameState.sparkleLife = 1000.0F;
                                            flagLevel = 2;
                                            gameState.hoverNode = -1;
                                        }
                                    }
                                    break;

                                case 9:
                                    handleTouch2();
                                    break;

                                case 10:
                                    isWaiting = false;
                                    handleTouchUp(touchX, touchY);
                                    break;

                                case 91:
                                    if (gameState.quitPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            Log.d("BILLING", "Launching purchase flow for purchasable.");
                                            // The item requested is whatever statusText holds.
                                            // Screen 9 resumes whether or not the purchase
                                            // completes.
                                            billing.launchPurchaseFlow((Activity) context, statusText, 10001, purchaseListener, "");
                                            isSelected = false;
                                            flagLevel = 9;
                                        }
                                        gameState.quitPressed = false;
                                    } else if (gameState.okPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            isSelected = false;
                                            flagLevel = 9;
                                        }
                                        gameState.okPressed = false;
                                    }
                                    break;

                                case 101:
                                    if (gameState.quitPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            // Confirming exit finishes the hosting Activity. The
                                            // context must be an Activity for this cast to
                                            // succeed.
                                            exitPending = false;
                                            flagLevel = 1;
                                            ((Activity) getContext()).finish();
                                        }
                                        gameState.quitPressed = false;
                                    } else if (gameState.okPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            exitPending = false;
                                            flagLevel = 1;
                                        }
                                        gameState.okPressed = false;
                                    }
                                    break;

                                case 102:
                                    if (gameState.button2Lit) {
                                        if (touchX > gameState.promoRect[0] && touchY > gameState.promoRect[1] &&
                                                touchX < gameState.promoRect[0] + gameState.promoRect[2] &&
                                                touchY < gameState.promoRect[1] + gameState.promoRect[3]) {
                                            // this button has no action on release
                                        }
                                    } else if (gameState.linkPressed) {
                                        if (touchX > gameState.linkRect[0] && touchY > gameState.linkRect[1] &&
                                                touchX < gameState.linkRect[0] + gameState.linkRect[2] &&
                                                touchY < gameState.linkRect[1] + gameState.linkRect[3]) {
                                            // The link target depends on whether any code has been
                                            // redeemed in this session.
                                            if (!anyPromoUnlocked) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("http://on.fb.me/example"));
                                                context.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("market://details?id=sc.apk"));
                                                context.startActivity(intent);
                                            }
                                        }
                                    } else if (gameState.outsidePressed) {
                                        // A tap outside both areas closes the promo with the
                                        // stored detailsHighlight.
                                        endGame(detailsHighlight);
                                    }
                                    gameState.button2Lit = false;
                                    gameState.linkPressed = false;
                                    gameState.outsidePressed = false;
                                    break;

                                case 108:
                                    if (gameState.quitPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            gameState.pendingNode = -1;
                                            gameState.bannerVisible2 = true;
                                            gameState.bannerVisible = false;
                                            gameState.bannerAd = false;
                                            gameState.bannerVisible3 = false;
                                            if (musicOn) {
                                                if (musicPlayer.isPlaying()) {
                                                    musicPlayer.stop();
                                                }
                                                loadMusic(musicIds[0], false);
                                                restartRequested = true;
                                            }
                                            // The restart penalty lowers maxShield by 10, then
                                            // shield is clamped to it. Example: with maxShield 100
                                            // and shield 95, both become 90.
                                            if (doubleSpeed) {
                                                this.player.maxShield -= 10;
                                            }
                                            if (this.player.shield > this.player.maxShield) {
                                                this.player.shield = this.player.maxShield;
                                            }
                                            gameEnded = true;
                                            fadeTimer = 0.0F;
                                            // The restart returns to mission select (8) in normal
                                            // play, or to screen 9 in cyclic mode.
                                            if (!cyclicMode) {
                                                flagLevel = 8;
                                            } else {
                                                flagLevel = 9;
                                            }
                                            // Only the non-full version counts restarts for
                                            // message 5, and it persists the counter under
                                            // "LB_AD".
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
                                        }
                                        gameState.quitPressed = false;
                                    } else if (gameState.okPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            // Declining the restart clears paused and resumes
                                            // play on screen 10.
                                            this.paused = false;
                                            shiftTimers();
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            flagLevel = 10;
                                        }
                                        gameState.okPressed = false;
                                    }
                                    break;

                                case 501:
                                    if (gameState.resetPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            loading = true;
                                            // prefs[0] holds the global settings and prefs[1] to
                                            // prefs[3] the three profiles. columnCount is the
                                            // 1-based slot, so clearing it never touches the
                                            // settings. commit writes synchronously before the
                                            // profile is reloaded.
                                            prefs[columnCount].edit().clear().commit();
                                            // Deleting the active profile reloads it at once from
                                            // the now empty preferences, so play continues on a
                                            // fresh profile in the same slot.
                                            if (currentProfile == columnCount) {
                                                assets.resetUnlocks();
                                                gameState.reset();
                                                loadProfile();
                                                refreshShip();
                                            }
                                            // All three summaries are reread so the profile screen
                                            // shows the change immediately. The defaults for a
                                            // missing key are 10000 for LY and 0 or false for
                                            // everything else.
                                            for (int i = 0; i < 3; i++) {
                                                profileIcons[i] = prefs[i + 1].getInt("SpaceShip_Type", 0);
                                                lyDistances[i] = prefs[i + 1].getLong("LY", 10000L);
                                                galaxiesCleared[i] = prefs[i + 1].getInt("Galaxy_Completed", 0);
                                                missionsCleared[i] = prefs[i + 1].getInt("Mission_Completed", 0);
                                                missionScores[i] = prefs[i + 1].getLong("Mission_Totalscore", 0L);
                                                chaosMode[i] = prefs[i + 1].getBoolean("Chaos", false);
                                            }
                                            // 0 means no delete is pending. Slots are 1 to 3.
                                            columnCount = 0;
                                            flagLevel = 5;
                                            loading = false;
                                        }
                                        gameState.resetPressed = false;
                                    } else if (gameState.resetOkPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            columnCount = 0;
                                            flagLevel = 5;
                                            loading = false;
                                        }
                                        gameState.resetOkPressed = false;
                                    }
                                    break;

                                case 502:
                                    if (gameState.resetPressed) {
                                        if (touchX > gameState.confirmPos[0] && touchY > gameState.confirmPos[1] &&
                                                touchX < gameState.confirmPos[0] + gameState.confirmPos[2] &&
                                                touchY < gameState.confirmPos[1] + gameState.confirmPos[3]) {
                                            loading = true;
                                            // A chaos restart wipes galaxy and mission progress
                                            // and scores for that profile and sets Chaos. Ship
                                            // type and LY are left as stored. Each key is
                                            // committed on its own, so an interruption can leave
                                            // only part of the reset written.
                                            prefs[chaosPending].edit().putString("Galaxy_Status", "").commit();
                                            prefs[chaosPending].edit().putInt("Galaxy_Completed", 0).commit();
                                            prefs[chaosPending].edit().putString("Mission_Status", "").commit();
                                            prefs[chaosPending].edit().putInt("Mission_Completed", 0).commit();
                                            prefs[chaosPending].edit().putString("Mission_Highscore", "").commit();
                                            prefs[chaosPending].edit().putLong("Mission_Totalscore", 0L).commit();
                                            prefs[chaosPending].edit().putBoolean("Chaos", true).commit();
                                            // Only gameState is reset for the current profile, not
                                            // assets, so owned items and ship data loaded in
                                            // memory are kept.
                                            if (currentProfile == chaosPending) {
                                                gameState.reset();
                                                loadProfile();
                                            }
                                            for (int i = 0; i < 3; i++) {
                                                profileIcons[i] = prefs[i + 1].getInt("SpaceShip_Type", 0);
                                                lyDistances[i] = prefs[i + 1].getLong("LY", 10000L);
                                                galaxiesCleared[i] = prefs[i + 1].getInt("Galaxy_Completed", 0);
                                                missionsCleared[i] = prefs[i + 1].getInt("Mission_Completed", 0);
                                                missionScores[i] = prefs[i + 1].getLong("Mission_Totalscore", 0L);
                                                chaosMode[i] = prefs[i + 1].getBoolean("Chaos", false);
                                            }
                                            chaosPending = 0;
                                            flagLevel = 5;
                                            loading = false;
                                        }
                                        gameState.resetPressed = false;
                                    } else if (gameState.resetOkPressed) {
                                        if (touchX > gameState.okPos[0] && touchY > gameState.okPos[1] &&
                                                touchX < gameState.okPos[0] + gameState.okPos[2] &&
                                                touchY < gameState.okPos[1] + gameState.okPos[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            chaosPending = 0;
                                            flagLevel = 5;
                                            loading = false;
                                        }
                                        gameState.resetOkPressed = false;
                                    }
                                    break;

                                case 701:
                                    if (touchX > gameState.backPos[0] && touchY > gameState.backPos[1] &&
                                            touchX < gameState.backPos[0] + gameState.backPos[2] &&
                                            touchY < gameState.backPos[1] + gameState.backPos[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        flagLevel = 7;
                                        break;
                                    }
                                    for (int i = 0; i < 12; i++) {
                                        if (gameState.keyPressed[i] &&
                                                touchX > gameState.keyPos[i][0] &&
                                                touchY > gameState.keyPos[i][1] &&
                                                touchX < gameState.keyPos[i][0] + gameState.keyPos[i][2] &&
                                                touchY < gameState.keyPos[i][1] + gameState.keyPos[i][3]) {
                                            gameState.keyPressed[i] = false;
                                            switch (i) {
                                                case 0:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "1";
                                                    }
                                                    break;
                                                case 1:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "2";
                                                    }
                                                    break;
                                                case 2:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "3";
                                                    }
                                                    break;
                                                case 3:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "4";
                                                    }
                                                    break;
                                                case 4:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "5";
                                                    }
                                                    break;
                                                case 5:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "6";
                                                    }
                                                    break;
                                                case 6:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "7";
                                                    }
                                                    break;
                                                case 7:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "8";
                                                    }
                                                    break;
                                                case 8:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "9";
                                                    }
                                                    break;
                                                case 9:
                                                    if (codeInput.length() < 10) {
                                                        codeInput += "0";
                                                    }
                                                    break;
                                                case 10:
                                                    codeInput = "";
                                                    break;
                                                case 11:
                                                    if (codeInput.length() > 0) {
                                                        codeInput = codeInput.substring(0, codeInput.length() - 1);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // A code is checked only at exactly 10 digits, against
                                            // the 12 entries of labels. A matching index j is
                                            // accepted only while buttonHeld[j] is false, so each
                                            // code can be redeemed once per profile. If nothing
                                            // matches, "Invalid code." stays on screen until the
                                            // input changes.
                                            if (codeInput.length() == 10) {
                                                codeMessage = "Invalid code.";
                                                for (int j = 0; j < 12; j++) {
                                                    if (codeInput.toString().equals(labels[j]) && !buttonHeld[j]) {
                                                        if (soundEnabled) {
                                                            SoundManager.play(2, 1.0F);
                                                        }
                                                        anyPromoUnlocked = true;
                                                        switch (j) {
                                                            case 0:
                                                                codeMessage = "10,000 LY added.";
                                                                // The code is marked used and saved with
                                                                // saveProfile(5) before the credits are added and
                                                                // saved with saveProfile(4). If a failure interrupts
                                                                // the step in between, the code is already spent.
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                credits += 10000L;
                                                                saveProfile(4);
                                                                break;

                                                            case 1: {
                                                                codeMessage = "V-Fire Extra unlocked.";
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                // The unlock is applied at z, the highest level
                                                                // among galaxies in state 2, so the new weapon
                                                                // becomes available up to the player's current
                                                                // progress. Example: with galaxies of level 1 and 3
                                                                // unlocked, z is 3. With no galaxy unlocked, z stays
                                                                // 0.
                                                                int z = 0;
                                                                for (int i2 = 0; i2 < 16; i2++) {
                                                                    if (gameState.nodes[i2].state == 2 && gameState.nodes[i2].level > z) {
                                                                        z = gameState.nodes[i2].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 2: {
                                                                codeMessage = "W-Fire Extra unlocked.";
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                int z = 0;
                                                                for (int i2 = 0; i2 < 16; i2++) {
                                                                    if (gameState.nodes[i2].state == 2 && gameState.nodes[i2].level > z) {
                                                                        z = gameState.nodes[i2].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 3: {
                                                                codeMessage = "VV-Fire Extra unlocked.";
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                int z = 0;
                                                                for (int i2 = 0; i2 < 16; i2++) {
                                                                    if (gameState.nodes[i2].state == 2 && gameState.nodes[i2].level > z) {
                                                                        z = gameState.nodes[i2].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 4: {
                                                                codeMessage = "Hedgehog unlocked.";
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                int z = 0;
                                                                for (int i2 = 0; i2 < 16; i2++) {
                                                                    if (gameState.nodes[i2].state == 2 && gameState.nodes[i2].level > z) {
                                                                        z = gameState.nodes[i2].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 5:
                                                                codeMessage = "Crystal of Destruction added.";
                                                                // The item is granted, and the code marked used,
                                                                // only when it is not already owned. If it is
                                                                // already owned, the same success message is shown
                                                                // but buttonHeld[j] stays false, so the code can
                                                                // still be entered later.
                                                                if (!assets.gadgets[31].owned) {
                                                                    assets.gadgets[31].owned = true;
                                                                    saveProfile(0);
                                                                    buttonHeld[j] = true;
                                                                    saveProfile(5);
                                                                }
                                                                break;

                                                            case 6:
                                                                codeMessage = "Crystal of Power added.";
                                                                if (!assets.gadgets[32].owned) {
                                                                    assets.gadgets[32].owned = true;
                                                                    saveProfile(0);
                                                                    buttonHeld[j] = true;
                                                                    saveProfile(5);
                                                                }
                                                                break;

                                                            case 7: {
                                                                codeMessage = "Crazy Missile unlocked.";
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                int z = 0;
                                                                for (int i2 = 0; i2 < 16; i2++) {
                                                                    if (gameState.nodes[i2].state == 2 && gameState.nodes[i2].level > z) {
                                                                        z = gameState.nodes[i2].level;
                                                                    }
                                                                }
                                                                assets.markAvailable(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 8:
                                                                codeMessage = "Secret level unlocked.";
                                                                // The mission is raised from 0 to 1 only. A mission
                                                                // that is already available or cleared keeps its
                                                                // state, while the code is still marked used.
                                                                if (gameState.planets[9].kind == 0)
                                                                    gameState.planets[9].kind = 1;
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                break;

                                                            case 9:
                                                                // This entry sets only a message and does not mark
                                                                // buttonHeld, so it can be entered again any number
                                                                // of times.
                                                                codeMessage = "Transactions restored.";
                                                                break;

                                                            case 10:
                                                                codeMessage = "Invalid code.";
                                                                break;

                                                            case 11:
                                                                codeMessage = "Invalid code.";
                                                                break;

                                                            default:
                                                                codeMessage = "Invalid code.";
                                                                break;
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                            // Any input shorter than 10 digits clears the result
                                            // message, so the previous outcome disappears as soon
                                            // as typing resumes.
                                            codeMessage = "";
                                            break;
                                        }
                                    }
                                    break;

                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    lastRawX = rawX;
                    lastRawY = rawY;
                    return true;
                }

                case 2: { // ACTION_MOVE
                    int pointerIndex = motionEvent.findPointerIndex(activePointerId);
                    float rawX = motionEvent.getX(pointerIndex);
                    float rawY = motionEvent.getY(pointerIndex);
                    touchX = 480.0F * rawX / getWidth();
                    touchY = 800.0F * rawY / getHeight();
                    if (!loading) {
                        // Each move is measured from the raw position of the previous event, then
                        // scaled to the 480 by 800 space. Example: a 30 pixel move on a 720 pixel
                        // wide view is 20 units. Every branch updates lastRawX and lastRawY, so
                        // deltas never accumulate.
                        float deltaX = (rawX - lastRawX) * 480.0F / getWidth();
                        float deltaY = (rawY - lastRawY) * 800.0F / getHeight();
                        switch (flagLevel) {
                            case 1:
                                for (int i = 0; i < 10; i++) {
                                    // A press is dropped once the finger leaves its button. Edges
                                    // count as outside here, matching the exclusive tests on
                                    // press.
                                    if (gameState.layout.itemSelected[i] && (touchX <= gameState.layout.itemPositions[i][0] || touchY <= gameState.layout.itemPositions[i][1] || touchX >= gameState.layout.itemPositions[i][0] + gameState.layout.itemPositions[i][2] || touchY >= gameState.layout.itemPositions[i][1] + gameState.layout.itemPositions[i][3]))
                                        gameState.layout.itemSelected[i] = false;
                                }
                                break;

                            case 2:
                                if (touchX <= gameState.iconPos[0] || touchX >= gameState.iconPos[0] + gameState.iconPos[2] || touchY <= gameState.iconPos[1] || touchY >= gameState.iconPos[1] + gameState.iconPos[3]) {
                                    gameState.upgradeFocused = false;
                                }
                                break;

                            case 4:
                                if (gameState.soundHover) {
                                    if (touchX < gameState.soundPos[0] || touchX > gameState.soundPos[0] + gameState.soundPos[2] || touchY < gameState.soundPos[1] || touchY > gameState.soundPos[1] + gameState.soundPos[3]) {
                                        gameState.soundHover = false;
                                    }
                                }
                                if (gameState.musicHover) {
                                    if (touchX < gameState.musicPos[0] || touchX > gameState.musicPos[0] + gameState.musicPos[2] || touchY < gameState.musicPos[1] || touchY > gameState.musicPos[1] + gameState.musicPos[3]) {
                                        // Leaving the slider while dragging commits the chosen
                                        // volume just as a release would, so the slider never
                                        // stays half-applied.
                                        gameState.musicHover = false;
                                        if (volume < 0.1F) {
                                            musicOn = false;
                                            if (musicPlayer.isPlaying()) musicPlayer.stop();
                                        } else {
                                            musicOn = true;
                                            if (!musicPlayer.isPlaying())
                                                loadMusic(musicIds[0], true);
                                            else musicPlayer.setVolume(volume, volume);
                                        }
                                        prefs[0].edit().putBoolean("Music", musicOn).commit();
                                        prefs[0].edit().putFloat("MusicVol", volume).commit();
                                    } else if (touchX > gameState.musicPos[0] && touchX < gameState.musicPos[0] + gameState.musicPos[2] && touchY > gameState.musicPos[1] && touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                        // Dragging across the slider picks the step whose x range
                                        // holds the finger. There are 11 steps from 0.0 to 1.0 in
                                        // tenths.
                                        for (int i = 0; i < 11; i++) {
                                            if (touchX > gameState.musicSteps[i][0] && touchX < gameState.musicSteps[i][1] && touchY > gameState.musicPos[1] && touchY < gameState.musicPos[1] + gameState.musicPos[3]) {
                                                volume = i / 10.0F;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (gameState.detailsHover) {
                                    if (touchX < gameState.detailsPos[0] || touchX > gameState.detailsPos[0] + gameState.detailsPos[2] || touchY < gameState.detailsPos[1] || touchY > gameState.detailsPos[1] + gameState.detailsPos[3])
                                        gameState.detailsHover = false;
                                }
                                if (gameState.vibrateHover) {
                                    if (touchX < gameState.vibratePos[0] || touchX > gameState.vibratePos[0] + gameState.vibratePos[2] || touchY < gameState.vibratePos[1] || touchY > gameState.vibratePos[1] + gameState.vibratePos[3])
                                        gameState.vibrateHover = false;
                                }
                                if (gameState.texturePressed) {
                                    if (touchX < gameState.texturePos[0] || touchX > gameState.texturePos[0] + gameState.texturePos[2] || touchY < gameState.texturePos[1] || touchY > gameState.texturePos[1] + gameState.texturePos[3])
                                        gameState.texturePressed = false;
                                }
                                if (gameState.keepScreenHover) {
                                    if (touchX < gameState.keepScreenPos[0] || touchX > gameState.keepScreenPos[0] + gameState.keepScreenPos[2] || touchY < gameState.keepScreenPos[1] || touchY > gameState.keepScreenPos[1] + gameState.keepScreenPos[3])
                                        gameState.keepScreenHover = false;
                                }
                                break;

                            case 5:
                                for (int i = 0; i < 3; i++) {
                                    if (gameState.profileSlotPressed[i] && (touchX < gameState.profilePos[0] || touchY < gameState.profilePos[1] + i * 200 || touchX > gameState.profilePos[0] +
                                            gameState.profilePos[2] || touchY > gameState.profilePos[1] + gameState.profilePos[3] + i * 200)) {
                                        gameState.profileSlotPressed[i] = false;
                                    }
                                    if (gameState.chaosSlotPressed[i] && (touchX < gameState.chaosPos[0] || touchY < gameState.chaosPos[1] + i * 200 || touchX > gameState.chaosPos[0] +
                                            gameState.chaosPos[2] || touchY > gameState.chaosPos[1] + gameState.chaosPos[3] + i * 200)) {
                                        gameState.chaosSlotPressed[i] = false;
                                    }
                                    if (gameState.profileActive[i] && (touchX < gameState.profileRect[0] || touchY < gameState.profileRect[1] + i * 200 || touchX > gameState.profileRect[0] +
                                            gameState.profileRect[2] || touchY > gameState.profileRect[1] + gameState.profileRect[3] + i * 200)) {
                                        gameState.profileActive[i] = false;
                                    }
                                }
                                break;

                            case 7:
                                if (gameState.promoPressed && (touchX < gameState.promoPos[0] || touchY < gameState.promoPos[1] || touchX > gameState.promoPos[0] +
                                        gameState.promoPos[2] || touchY > gameState.promoPos[1] + gameState.promoPos[3])) {
                                    gameState.promoPressed = false;
                                }
                                if (gameState.adPressed && (touchX < gameState.adPos[0] || touchY < gameState.adPos[1] || touchX > gameState.adPos[0] +
                                        gameState.adPos[2] || touchY > gameState.adPos[1] + gameState.adPos[3])) {
                                    gameState.adPressed = false;
                                }
                                if (gameState.promoIconPressed && (touchX < gameState.promoIconPos[0] || touchY < gameState.promoIconPos[1] || touchX > gameState.promoIconPos[0] +
                                        gameState.promoIconPos[2] || touchY > gameState.promoIconPos[1] + gameState.promoIconPos[3])) {
                                    gameState.promoIconPressed = false;
                                    Log.i("SC", "Facebook bt action move");
                                }
                                if (gameState.codePressed && (touchX < gameState.codePos[0] || touchY < gameState.codePos[1] || touchX > gameState.codePos[0] +
                                        gameState.codePos[2] || touchY > gameState.codePos[1] + gameState.codePos[3])) {
                                    gameState.codePressed = false;
                                }
                                break;

                            case 8:
                                if (gameState.pendingNode < 0) {
                                    for (int i = 0; i < gameState.nodes[gameState.hoverNode].slotCount; i++) {
                                        int j = gameState.nodes[gameState.hoverNode].slotIds[i];
                                        // Only the pressed mission is cancelled, and only when the
                                        // finger has left its 90-unit square.
                                        if ((touchX <= gameState.planets[j].pos[0] || touchY <= gameState.planets[j].pos[1] || touchX >= gameState.planets[j].pos[0] + 90 || touchY >= gameState.planets[j].pos[1] + 90) && gameState.activeNode == j) {
                                            gameState.activeNode = -1;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                if (touchX <= gameState.nodeDetailsPos[0] || touchY <= gameState.nodeDetailsPos[1] || touchX >= gameState.nodeDetailsPos[0] + gameState.nodeDetailsPos[2] || touchY >= gameState.nodeDetailsPos[1] + gameState.nodeDetailsPos[3]) {
                                    gameState.detailsPressed = false;
                                }
                                if (touchX <= gameState.okPos2[0] || touchY <= gameState.okPos2[1] || touchX >= gameState.okPos2[0] + gameState.okPos2[2] || touchY >= gameState.okPos2[1] + gameState.okPos2[3])
                                    gameState.okPressed2 = false;
                                break;

                            case 9:
                                update(deltaY);
                                break;

                            case 10:
                                if (this.player.alive && !this.player.stunned) {
                                    // Horizontal drag moves player.x and vertical drag
                                    // moves player.y. Each delta is scaled by fontSize /
                                    // 10. Example: deltaX 6 with fontSize 10 moves 6 units, and
                                    // with fontSize 20 it moves 12. The horizontal value is kept
                                    // in 0 to 480 minus the ship width. The vertical value is kept
                                    // in 100 to 720 minus the ship height.
                                    this.player.x += deltaX * this.player.fontSize / 10.0F;
                                    if (this.player.x < 0.0F)
                                        this.player.x = 0.0F;
                                    if (this.player.x > 480 - assets.ships[this.player.ship].spriteWidth)
                                        this.player.x = 480 - assets.ships[this.player.ship].spriteWidth;

                                    this.player.y += deltaY * this.player.fontSize / 10.0F;
                                    if (this.player.y < 100.0F)
                                        this.player.y = 100.0F;
                                    if (this.player.y > 720 - assets.ships[this.player.ship].spriteHeight)
                                        this.player.y = 720 - assets.ships[this.player.ship].spriteHeight;
                                }

                                // These position arrays hold left, top, right and bottom, unlike
                                // the gameState rects, which hold x, y, width and height. Only the
                                // first set flag is tested. Dragging off its area clears both that
                                // flag and anyRectPressed, so the release no longer fires it.
                                if (!anyRectPressed)
                                    break;
                                if (this.buttonFlags[0]) {
                                    if (touchX <= chaosBtnPos[0] || touchY <= chaosBtnPos[1] || touchX >= chaosBtnPos[2] || touchY >= chaosBtnPos[3]) {
                                        this.buttonFlags[0] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.buttonFlags[1]) {
                                    if (touchX <= adBtnPos[0] || touchY <= adBtnPos[1] || touchX >= adBtnPos[2] || touchY >= adBtnPos[3]) {
                                        this.buttonFlags[1] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.buttonFlags[2]) {
                                    if (touchX <= rectChoice1[0] || touchY <= rectChoice1[1] || touchX >= rectChoice1[2] || touchY >= rectChoice1[3]) {
                                        this.buttonFlags[2] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.buttonFlags[3]) {
                                    if (touchX <= adTapPos[0] || touchY <= adTapPos[1] || touchX >= adTapPos[2] || touchY >= adTapPos[3]) {
                                        this.buttonFlags[3] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.buttonFlags[4]) {
                                    if (touchX <= promoPos[0] || touchY <= promoPos[1] || touchX >= promoPos[2] || touchY >= promoPos[3]) {
                                        this.buttonFlags[4] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else if (this.buttonFlags[5]) {
                                    if (touchX <= codeBtnPos[0] || touchY <= codeBtnPos[1] || touchX >= codeBtnPos[2] || touchY >= codeBtnPos[3]) {
                                        this.buttonFlags[5] = false;
                                        anyRectPressed = false;
                                    }
                                    break;
                                } else {
                                    // anyRectPressed was set with no individual flag raised, so
                                    // every flag is cleared to bring the two back into agreement.
                                    for (int i = 0; i < 6; i++) {
                                        this.buttonFlags[i] = false;
                                    }
                                }
                                anyRectPressed = false;
                                break;

                            case 91:
                            case 101:
                            case 108:
                                if (gameState.quitPressed && (touchX < gameState.confirmPos[0] || touchY < gameState.confirmPos[1] || touchX > gameState.confirmPos[0] +
                                        gameState.confirmPos[2] || touchY > gameState.confirmPos[1] + gameState.confirmPos[3])) {
                                    gameState.quitPressed = false;
                                }
                                if (gameState.okPressed && (touchX < gameState.okPos[0] || touchY < gameState.okPos[1] || touchX > gameState.okPos[0] +
                                        gameState.okPos[2] || touchY > gameState.okPos[1] + gameState.okPos[3])) {
                                    gameState.okPressed = false;
                                }
                                break;

                            case 102:
                                // Moving onto the promo or link area cancels a pending outside
                                // press, so that release does not close the promo.
                                if (touchX > gameState.promoRect[0] && touchY > gameState.promoRect[1] && touchX < gameState.promoRect[0] + gameState.promoRect[2] && touchY < gameState.promoRect[1] + gameState.promoRect[3]) {
                                    gameState.outsidePressed = false;
                                } else if (touchX > gameState.linkRect[0] && touchY > gameState.linkRect[1] && touchX < gameState.linkRect[0] + gameState.linkRect[2] && touchY < gameState.linkRect[1] + gameState.linkRect[3]) {
                                    gameState.outsidePressed = false;
                                }
                                if (gameState.button2Lit && (touchX < gameState.promoRect[0] || touchY < gameState.promoRect[1] || touchX > gameState.promoRect[0] +
                                        gameState.promoRect[2] || touchY > gameState.promoRect[1] + gameState.promoRect[3])) {
                                    gameState.button2Lit = false;
                                }
                                if (gameState.linkPressed && (touchX < gameState.linkRect[0] || touchY < gameState.linkRect[1] || touchX > gameState.linkRect[0] +
                                        gameState.linkRect[2] || touchY > gameState.linkRect[1] + gameState.linkRect[3])) {
                                    gameState.linkPressed = false;
                                }
                                break;

                            case 501:
                            case 502:
                                if (gameState.resetPressed && (touchX < gameState.confirmPos[0] || touchY < gameState.confirmPos[1] || touchX > gameState.confirmPos[0] +
                                        gameState.confirmPos[2] || touchY > gameState.confirmPos[1] + gameState.confirmPos[3])) {
                                    gameState.resetPressed = false;
                                }
                                if (gameState.resetOkPressed && (touchX < gameState.okPos[0] || touchY < gameState.okPos[1] || touchX > gameState.okPos[0] +
                                        gameState.okPos[2] || touchY > gameState.okPos[1] + gameState.okPos[3])) {
                                    gameState.resetOkPressed = false;
                                }
                                break;

                            case 701:
                                for (int i = 0; i < 12; i++) {
                                    // Every key whose area the finger has left is released, so
                                    // only a key still under the finger can fire.
                                    if (touchX < gameState.keyPos[i][0] || touchY < gameState.keyPos[i][1] || touchX > gameState.keyPos[i][0] +
                                            gameState.keyPos[i][2] || touchY > gameState.keyPos[i][1] + gameState.keyPos[i][3]) {
                                        gameState.keyPressed[i] = false;
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    lastRawX = rawX;
                    lastRawY = rawY;
                    return true;
                }

                case 5: { // ACTION_POINTER_DOWN
                    // Bits 8 to 15 of the action carry the index of the pointer that changed.
                    // Example: action 0x0105 gives index 1.
                    int pointerId = motionEvent.getPointerId((0xff00 & action) >> 8);
                    float x = motionEvent.getX(pointerId);
                    float y = motionEvent.getY(pointerId);
                    float mappedX = x * 480.0F / getWidth();
                    float mappedY = y * 800.0F / getHeight();
                    // A second finger is turned into an immediate tap, with down and up at the
                    // same point. This happens without the flagLevel and loading checks that the
                    // first finger goes through.
                    handleTouchDown(mappedX, mappedY);
                    handleTouchUp(mappedX, mappedY);
                    break;
                }

                // Nothing is done here. The code after the switch moves tracking to the remaining
                // finger when the tracked one lifts.
                case 6: // ACTION_POINTER_UP
                    break;

                default:
                    // Any other action, including cancel, returns without touching the tracked
                    // pointer.
                    return true;
            }
            // hand the tracking over to the remaining pointer when the tracked one goes up
            int pointerIndex = (action & 0xff00) >> 8;
            int pointerId = motionEvent.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                lastRawX = motionEvent.getX(newPointerIndex);
                lastRawY = motionEvent.getY(newPointerIndex);
                activePointerId = motionEvent.getPointerId(newPointerIndex);
            }
            motionEvent.getX(pointerId);
            motionEvent.getY(pointerId);
            getWidth();
            getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true on every event keeps this view receiving the rest of each gesture.
        // Returning false on a down would stop further moves and ups from arriving.
        return true;
    }
}
