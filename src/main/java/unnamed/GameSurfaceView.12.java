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
 * Renders and handles input for every screen. The static screenState decides which screen's rules
 * handle each touch. All touch coordinates are in a fixed 480 by 800 space.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * The current screen code. Because it is static, it is shared by every instance and kept
     * across view recreation. 1 is the main menu, 2 the galaxy map, 4 settings, 5 profiles, 7
     * extras, 701 the code keypad, 8 mission select, 10 play, and 91, 101, 108, 501 and 502 are
     * yes and no confirmations.
     */
    private static int screenState = 1;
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
    boolean paused;
    boolean adShown;
    boolean gameEnded;
    int adCounter;
    boolean needsMusic;
    boolean gameOver;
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
    private boolean promoResult;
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
    private boolean dragging;
    DisplaySettings player;
    long credits;
    private boolean penaltyOnRestart;
    LevelData assets;
    private boolean exitRequested;
    private boolean restartRequested;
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
        public int level = 0;
        public int count = 0;
        public boolean dead = false;
        public float speed = 0.0F;
        public float x = 0.0F;
        public float y = 0.0F;
        public float velocityX = 0.0F;
        public boolean visible = true;
        public int frame = 0;
        public int count2 = 0;
        public long spawnTime = 0L;
        public int ammo = 0;
        public int ammoMax = 0;
        public long lastHitTime = 0L;
        public boolean frozen = false;
        public float alpha = 0.0F;
        public long hitTime = 0L;
        private boolean invulnerable = false;
        long elapsed = 0L;
        private int[] bounds = {0, 0};
        private float scale = 1.0F;

        /**
         * Instances can only be created inside GameSurfaceView.
         */
        private Enemy() {}
    }

    /**
     * typeIndex -1 and endTime -1 are the starting values before a pickup is set up.
     */
    final class Pickup {
        public boolean active = false;
        public int typeIndex = -1;
        public float x = 0.0F;
        public float y = 0.0F;
        public long startTime = 0L;
        public long endTime = -1L;
        public int count = 0;

        private Pickup() {}
    }

    final class Bullet {
        public boolean active = false;
        public int kind = 0;
        public float x = 0.0F;
        public float y = 0.0F;
        public float angle = 0.0F;
        public float bottom = 0.0F;
        public float alpha = 0.0F;
        public int frame = 0;
        public boolean done = false;
        public int index = 0;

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
                        switch (screenState) {
                            case 1:
                                for (int i = 0; i < 10; i++) {
                                    // Menu rects are x, y, width, height with exclusive edges. The
                                    // first matching button takes the press.
                                    if (touchX > gameState.menuButtons.rects[i][0] && touchY > gameState.menuButtons.rects[i][1] &&
                                            touchX < gameState.menuButtons.rects[i][0] + gameState.menuButtons.rects[i][2] &&
                                            touchY < gameState.menuButtons.rects[i][1] + gameState.menuButtons.rects[i][3]) {
                                        gameState.menuButtons.pressed[i] = true;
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
                                    screenState = 7;
                                    bonusButtonActive = false;
                                    prefs[0].edit().putBoolean("Bonus", false).commit();
                                }
                                break;

                            case 2:
                                // The button of the selected galaxy is checked first, so tapping
                                // it neither reselects nor clears the galaxy under it.
                                if (gameState.selectedGalaxy >= 0 && touchX > gameState.galaxyButtonRect[0] &&
                                        touchX < gameState.galaxyButtonRect[0] + gameState.galaxyButtonRect[2] &&
                                        touchY > gameState.galaxyButtonRect[1] &&
                                        touchY < gameState.galaxyButtonRect[1] + gameState.galaxyButtonRect[3]) {
                                    gameState.galaxyButtonPressed = true;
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
                                    if (gameState.galaxies[i].state > 0 && touchX > gameState.galaxies[i].position[0] &&
                                            touchY > gameState.galaxies[i].position[1] &&
                                            touchX < gameState.galaxies[i].position[0] + 80 &&
                                            touchY < gameState.galaxies[i].position[1] + 80) {
                                        if (soundEnabled) {
                                            try {
                                                SoundManager.play(1, 1.0F);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        gameState.selectedGalaxy = i;
                                        // The action button sits right of the 80-unit galaxy icon
                                        // and flips to its left when it would start beyond 380.
                                        // Example: a galaxy at x 320 puts the button at 400, which
                                        // is past 380, so it moves to 154.
                                        gameState.galaxyButtonRect[0] = gameState.galaxies[gameState.selectedGalaxy].position[0] + 80;
                                        gameState.galaxyButtonRect[1] = gameState.galaxies[gameState.selectedGalaxy].position[1];
                                        if (gameState.galaxyButtonRect[0] > 380)
                                            gameState.galaxyButtonRect[0] = gameState.galaxies[gameState.selectedGalaxy].position[0] - 166;
                                        gameState.transition = 1000.0F;
                                        break;
                                    }
                                    // a tap on no galaxy clears the selection
                                    if (i == 15) {
                                        if (gameState.selectedGalaxy >= 0) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            gameState.selectedGalaxy = -1;
                                        }
                                    }
                                }
                                break;

                            case 4:
                                // The settings controls are tested in order, and the first hit
                                // takes the press.
                                if (touchX > gameState.soundRect[0] && touchX < gameState.soundRect[0] + gameState.soundRect[2] && touchY > gameState.soundRect[1] && touchY < gameState.soundRect[1] + gameState.soundRect[3]) {
                                    gameState.soundPressed = true;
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
                                if (soundEnabled && touchX > gameState.musicRect[0] && touchX < gameState.musicRect[0] + gameState.musicRect[2] && touchY > gameState.musicRect[1] && touchY < gameState.musicRect[1] + gameState.musicRect[3]) {
                                    for (int i = 0; i < 11; i++) {
                                        if (touchX > gameState.musicSteps[i][0] && touchX < gameState.musicSteps[i][1] && touchY > gameState.musicRect[1] && touchY < gameState.musicRect[1] + gameState.musicRect[3]) {
                                            // Example: the finger in step 7 gives volume 0.7.
                                            volume = i / 10.0F;
                                            break;
                                        }
                                    }
                                    gameState.musicPressed = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                if (touchX > gameState.vibrationRect[0] && touchX < gameState.vibrationRect[0] + gameState.vibrationRect[2] && touchY > gameState.vibrationRect[1] && touchY < gameState.vibrationRect[1] + gameState.vibrationRect[3]) {
                                    gameState.vibrationPressed = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                if (touchX > gameState.animationRect[0] && touchX < gameState.animationRect[0] + gameState.animationRect[2] && touchY > gameState.animationRect[1] && touchY < gameState.animationRect[1] + gameState.animationRect[3]) {
                                    gameState.animationPressed = true;
                                    if (soundEnabled) {
                                        try {
                                            SoundManager.play(1, 1.0F);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                }
                                if (touchX > gameState.resolutionRect[0] && touchX < gameState.resolutionRect[0] + gameState.resolutionRect[2] && touchY > gameState.resolutionRect[1] && touchY < gameState.resolutionRect[1] + gameState.resolutionRect[3]) {
                                    gameState.resolutionPressed = true;
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    break;
                                }
                                if (touchX > gameState.keepScreenRect[0] && touchX < gameState.keepScreenRect[0] + gameState.keepScreenRect[2] && touchY > gameState.keepScreenRect[1] && touchY < gameState.keepScreenRect[1] + gameState.keepScreenRect[3]) {
                                    gameState.keepScreenPressed = true;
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
                                    if (touchX > gameState.deleteRect[0] && touchY > gameState.deleteRect[1] + i * 200 && touchX < gameState.deleteRect[0] + gameState.deleteRect[2] && touchY < gameState.deleteRect[1] + gameState.deleteRect[3] + i * 200) {
                                        if (soundEnabled) SoundManager.play(1, 1.0F);
                                        gameState.deletePressed[i] = true;
                                    } else if (touchX > gameState.chaosRect[0] && touchY > gameState.chaosRect[1] + i * 200 && touchX < gameState.chaosRect[0] + gameState.chaosRect[2] && touchY < gameState.chaosRect[1] + gameState.chaosRect[3] + i * 200) {
                                        // The chaos button registers only for a profile not
                                        // already in chaos mode, and only while canBuyBonus is
                                        // set.
                                        if (!chaosMode[i] && canBuyBonus) {
                                            if (soundEnabled) SoundManager.play(1, 1.0F);
                                            gameState.chaosPressed[i] = true;
                                        }
                                    } else if (touchX > gameState.profileRect[0] && touchY > gameState.profileRect[1] + i * 200 && touchX < gameState.profileRect[0] + gameState.profileRect[2] && touchY < gameState.profileRect[1] + gameState.profileRect[3] + i * 200) {
                                        if (soundEnabled) SoundManager.play(1, 1.0F);
                                        gameState.profilePressed[i] = true;
                                    }
                                }
                                break;

                            case 7:
                                if (touchX > gameState.codeRect[0] && touchY > gameState.codeRect[1] && touchX < gameState.codeRect[0] + gameState.codeRect[2] && touchY < gameState.codeRect[1] + gameState.codeRect[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.codePressed = true;
                                } else if (!fullVersion && touchX > gameState.buyRect[0] && touchY > gameState.buyRect[1] && touchX < gameState.buyRect[0] + gameState.buyRect[2] && touchY < gameState.buyRect[1] + gameState.buyRect[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.buyPressed = true;
                                } else if (touchX > gameState.facebookRect[0] && touchY > gameState.facebookRect[1] && touchX < gameState.facebookRect[0] + gameState.facebookRect[2] && touchY < gameState.facebookRect[1] + gameState.facebookRect[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.facebookPressed = true;
                                    Log.i("SC", "Facebook bt action down");
                                } else if (!fullVersion && touchX > gameState.rateRect[0] && touchY > gameState.rateRect[1] && touchX < gameState.rateRect[0] + gameState.rateRect[2] && touchY < gameState.rateRect[1] + gameState.rateRect[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.ratePressed = true;
                                }
                                break;

                            case 8:
                                // Every new touch clears the screen 8 press flags, so a release
                                // only acts on what this touch pressed.
                                gameState.pressedMission = -1;
                                gameState.startPressed = false;
                                gameState.cancelPressed = false;
                                // With no mission open, only the mission icons (90 units square)
                                // react, and only those with state above 0.
                                if (gameState.selectedMission < 0) {
                                    for (int i = 0; i < gameState.galaxies[gameState.selectedGalaxy].missionCount; i++) {
                                        int j = gameState.galaxies[gameState.selectedGalaxy].missionIds[i];
                                        if (gameState.missions[j].state > 0 && touchX > gameState.missions[j].position[0] &&
                                                touchY > gameState.missions[j].position[1] &&
                                                touchX < gameState.missions[j].position[0] + 90 &&
                                                touchY < gameState.missions[j].position[1] + 90) {
                                            if (soundEnabled) SoundManager.play(1, 1.0F);
                                            gameState.pressedMission = j;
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
                                if (touchX > gameState.startRect[0] && touchY > gameState.startRect[1] &&
                                        touchX < gameState.startRect[0] + gameState.startRect[2] &&
                                        touchY < gameState.startRect[1] + gameState.startRect[3]) {
                                    // On difficulty 2, a mission with rank below 3 ignores the
                                    // start button, so the press is never recorded and the release
                                    // starts nothing.
                                    if (gameState.difficulty == 2 && gameState.missions[gameState.selectedMission].rank < 3) {
                                        break;
                                    }
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.startPressed = true;
                                    break;
                                }
                                if (touchX > gameState.cancelRect[0] && touchY > gameState.cancelRect[1] &&
                                        touchX < gameState.cancelRect[0] + gameState.startRect[2] &&
                                        touchY < gameState.startRect[1] + gameState.cancelRect[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.cancelPressed = true;
                                }
                                break;

                            case 9:
                                handleTouch();
                                break;

                            case 10:
                                // A touch on the game screen is passed on only when the game is
                                // not paused and tapCount is 0.
                                if (!this.player.paused && this.tapCount == 0) {
                                    handleTouchDown(touchX, touchY);
                                }
                                break;

                            case 91:
                            case 101:
                            case 108:
                                if (touchX > gameState.yesRect[0] && touchY > gameState.yesRect[1] && touchX < gameState.yesRect[0] + gameState.yesRect[2] && touchY < gameState.yesRect[1] + gameState.yesRect[3]) {
                                    gameState.yesPressed = true;
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                } else if (touchX > gameState.noRect[0] && touchY > gameState.noRect[1] && touchX < gameState.noRect[0] + gameState.noRect[2] && touchY < gameState.noRect[1] + gameState.noRect[3]) {
                                    gameState.noPressed = true;
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                }
                                break;

                            case 102:
                                if (touchX > gameState.promoRect[0] && touchY > gameState.promoRect[1] && touchX < gameState.promoRect[0] + gameState.promoRect[2] && touchY < gameState.promoRect[1] + gameState.promoRect[3]) {
                                    gameState.promoPressed = true;
                                } else if (touchX > gameState.linkRect[0] && touchY > gameState.linkRect[1] && touchX < gameState.linkRect[0] + gameState.linkRect[2] && touchY < gameState.linkRect[1] + gameState.linkRect[3]) {
                                    gameState.linkPressed = true;
                                } else {
                                    gameState.outsidePressed = true;
                                }
                                break;

                            case 501:
                            case 502:
                                if (touchX > gameState.yesRect[0] && touchY > gameState.yesRect[1] && touchX < gameState.yesRect[0] + gameState.yesRect[2] && touchY < gameState.yesRect[1] + gameState.yesRect[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.confirmYesPressed = true;
                                } else if (touchX > gameState.noRect[0] && touchY > gameState.noRect[1] && touchX < gameState.noRect[0] + gameState.noRect[2] && touchY < gameState.noRect[1] + gameState.noRect[3]) {
                                    if (soundEnabled) SoundManager.play(1, 1.0F);
                                    gameState.confirmNoPressed = true;
                                }
                                break;

                            case 701:
                                for (int i = 0; i < 12; i++) {
                                    if (touchX > gameState.keyRects[i][0] && touchY > gameState.keyRects[i][1] &&
                                            touchX < gameState.keyRects[i][0] + gameState.keyRects[i][2] &&
                                            touchY < gameState.keyRects[i][1] + gameState.keyRects[i][3]) {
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
                            switch (screenState) {
                                case 1:
                                    for (int i = 0; i < 10; i++) {
                                        if (gameState.menuButtons.pressed[i] &&
                                                touchX > gameState.menuButtons.rects[i][0] &&
                                                touchY > gameState.menuButtons.rects[i][1] &&
                                                touchX < gameState.menuButtons.rects[i][0] + gameState.menuButtons.rects[i][2] &&
                                                touchY < gameState.menuButtons.rects[i][1] + gameState.menuButtons.rects[i][3]) {
                                            // Button 1 opens cyclic mode only in the full version,
                                            // and a tap there in the free version does nothing.
                                            switch (i) {
                                                case 0:
                                                    gameState.mapScene = true;
                                                    gameState.missionScene = false;
                                                    gameState.bonusScene = false;
                                                    gameState.menuScene = false;
                                                    gameState.transition = 0.0F;
                                                    screenState = 2;
                                                    break;
                                                case 1:
                                                    if (fullVersion) {
                                                        cyclicMode = true;
                                                        screenState = 9;
                                                    }
                                                    break;
                                                case 2:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    screenState = 4;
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
                                                    screenState = 5;
                                                    break;
                                                case 4:
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    gameState.returnScreen = 1;
                                                    screenState = 7;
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
                                                    screenState = 6;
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
                                        gameState.menuButtons.pressed[i] = false;
                                    }
                                    break;

                                case 2:
                                    if (gameState.galaxyButtonPressed && gameState.selectedGalaxy >= 0 &&
                                            touchX > gameState.galaxyButtonRect[0] &&
                                            touchX < gameState.galaxyButtonRect[0] + gameState.galaxyButtonRect[2] &&
                                            touchY > gameState.galaxyButtonRect[1] &&
                                            touchY < gameState.galaxyButtonRect[1] + gameState.galaxyButtonRect[3]) {
                                        // A full-version-only galaxy sends the player to screen 7
                                        // unless it is already unlocked (state 2). returnScreen 2
                                        // makes that screen's close button come back to the map.
                                        if (gameState.galaxies[gameState.selectedGalaxy].fullVersionOnly && !fullVersion &&
                                                gameState.galaxies[gameState.selectedGalaxy].state != 2) {
                                            if (soundEnabled) {
                                                SoundManager.play(21, 1.0F);
                                            }
                                            gameState.returnScreen = 2;
                                            screenState = 7;
                                        } else if (gameState.galaxies[gameState.selectedGalaxy].state == 1) {
                                            // A galaxy in state 1 can be bought with credits. If
                                            // credits fall short of the price, the tap does
                                            // nothing. On purchase the galaxy moves to state 2,
                                            // weapons are unlocked up to its level, and every
                                            // linked galaxy still at 0 or below becomes buyable
                                            // (1). A negative link means no neighbour.
                                            if (credits >= gameState.galaxies[gameState.selectedGalaxy].price) {
                                                if (soundEnabled) {
                                                    SoundManager.play(2, 1.0F);
                                                }
                                                credits -= gameState.galaxies[gameState.selectedGalaxy].price;
                                                gameState.galaxies[gameState.selectedGalaxy].state = 2;
                                                assets.unlockWeapons(gameState.galaxies[gameState.selectedGalaxy].level, buttonHeld);
                                                for (int i = 0; i < gameState.galaxies[gameState.selectedGalaxy].links.length; i++) {
                                                    if (gameState.galaxies[gameState.selectedGalaxy].links[i] >= 0 &&
                                                            gameState.galaxies[gameState.galaxies[gameState.selectedGalaxy].links[i]].state <= 0) {
                                                        gameState.galaxies[gameState.galaxies[gameState.selectedGalaxy].links[i]].state = 1;
                                                    }
                                                }
                                                saveProfile(1);
                                                gameState.selectedGalaxy = -1;
                                            }
                                        } else if (gameState.galaxies[gameState.selectedGalaxy].state == 2) {
                                            gameState.selectedMission = -1;
                                            if (soundEnabled) SoundManager.play(24, 1.0F);
                                            screenState = 28;
                                            exitRequested = true;
                                        }
                                    }
                                    gameState.galaxyButtonPressed = false;
                                    // Back is checked on every release, even after the galaxy
                                    // button. The first back only clears the selection, and a
                                    // second one returns to the menu.
                                    if (touchX > gameState.backRect[0] && touchY > gameState.backRect[1] &&
                                            touchX < gameState.backRect[0] + gameState.backRect[2] &&
                                            touchY < gameState.backRect[1] + gameState.backRect[3]) {
                                        gameState.backPressed = false;
                                        if (gameState.selectedGalaxy >= 0) {
                                            gameState.selectedGalaxy = -1;
                                            if (soundEnabled) SoundManager.play(21, 1.0F);
                                        } else {
                                            if (soundEnabled) SoundManager.play(25, 1.0F);
                                            screenState = 1;
                                        }
                                    }
                                    break;

                                case 4:
                                    if (touchX > gameState.closeRect[0] && touchY > gameState.closeRect[1] &&
                                            touchX < gameState.closeRect[0] + gameState.closeRect[2] &&
                                            touchY < gameState.closeRect[1] + gameState.closeRect[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        screenState = 1;
                                    } else if (gameState.soundPressed) {
                                        if (touchX > gameState.soundRect[0] && touchX < gameState.soundRect[0] + gameState.soundRect[2] &&
                                                touchY > gameState.soundRect[1] &&
                                                touchY < gameState.soundRect[1] + gameState.soundRect[3]) {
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
                                    } else if (gameState.musicPressed) {
                                        if (touchX > gameState.musicRect[0] && touchX < gameState.musicRect[0] + gameState.musicRect[2] &&
                                                touchY > gameState.musicRect[1] &&
                                                touchY < gameState.musicRect[1] + gameState.musicRect[3]) {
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
                                    } else if (gameState.animationPressed) {
                                        if (touchX > gameState.animationRect[0] && touchX < gameState.animationRect[0] + gameState.animationRect[2] &&
                                                touchY > gameState.animationRect[1] &&
                                                touchY < gameState.animationRect[1] + gameState.animationRect[3]) {
                                            animationOn = !animationOn;
                                            prefs[0].edit().putBoolean("Animation", animationOn).commit();
                                        }
                                    } else if (gameState.vibrationPressed) {
                                        if (touchX > gameState.vibrationRect[0] && touchX < gameState.vibrationRect[0] + gameState.vibrationRect[2] &&
                                                touchY > gameState.vibrationRect[1] &&
                                                touchY < gameState.vibrationRect[1] + gameState.vibrationRect[3]) {
                                            vibrationOn = !vibrationOn;
                                            if (vibrationOn) vibrator.vibrate(vibrationPatterns[1]);
                                            prefs[0].edit().putBoolean("Vibration", vibrationOn).commit();
                                        }
                                    } else if (gameState.resolutionPressed) {
                                        if (touchX > gameState.resolutionRect[0] && touchX < gameState.resolutionRect[0] + gameState.resolutionRect[2] &&
                                                touchY > gameState.resolutionRect[1] &&
                                                touchY < gameState.resolutionRect[1] + gameState.resolutionRect[3]) {
                                            // Resolution flips between 0 and 1, and any other
                                            // value is left alone. loading blocks input until the
                                            // reload that needsReload asks for has run.
                                            loading = true;
                                            if (resolution == 0) resolution = 1;
                                            else if (resolution == 1) resolution = 0;
                                            needsReload = true;
                                            prefs[0].edit().putInt("Res", resolution).commit();
                                        }
                                    } else if (gameState.keepScreenPressed && touchX > gameState.keepScreenRect[0] &&
                                            touchX < gameState.keepScreenRect[0] + gameState.keepScreenRect[2] &&
                                            touchY > gameState.keepScreenRect[1] &&
                                            touchY < gameState.keepScreenRect[1] + gameState.keepScreenRect[3]) {
                                        keepScreenOn = !keepScreenOn;
                                        if (keepScreenOn) {
                                            if (handler != null)
                                                handler.sendEmptyMessage(3);
                                            else if (handler != null)
                                                handler.sendEmptyMessage(4);
                                        }
                                        prefs[0].edit().putBoolean("Keepscreen", keepScreenOn).commit();
                                    }
                                    // All settings press flags are dropped on every release,
                                    // whether or not a toggle fired.
                                    gameState.musicPressed = false;
                                    gameState.soundPressed = false;
                                    gameState.resolutionPressed = false;
                                    gameState.animationPressed = false;
                                    gameState.vibrationPressed = false;
                                    gameState.keepScreenPressed = false;
                                    break;

                                case 5:
                                    if (touchX > gameState.closeRect[0] && touchY > gameState.closeRect[1] &&
                                            touchX < gameState.closeRect[0] + gameState.closeRect[2] &&
                                            touchY < gameState.closeRect[1] + gameState.closeRect[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        screenState = 1;
                                    } else {
                                        for (int i = 0; i < 3; i++) {
                                            if (touchX > gameState.deleteRect[0] && touchY > gameState.deleteRect[1] + i * 200 &&
                                                    touchX < gameState.deleteRect[0] + gameState.deleteRect[2] &&
                                                    touchY < gameState.deleteRect[1] + gameState.deleteRect[3] + i * 200) {
                                                if (gameState.deletePressed[i]) {
                                                    // The slot is kept 1-based so that it can index
                                                    // prefs directly. Example: the third row, i 2, gives
                                                    // prefs[3].
                                                    columnCount = i + 1;
                                                    if (soundEnabled) SoundManager.play(21, 1.0F);
                                                    screenState = 501;
                                                    break;
                                                }
                                            } else if (touchX > gameState.chaosRect[0] && touchY > gameState.chaosRect[1] + i * 200 &&
                                                    touchX < gameState.chaosRect[0] + gameState.chaosRect[2] &&
                                                    touchY < gameState.chaosRect[1] + gameState.chaosRect[3] + i * 200) {
                                                if (gameState.chaosPressed[i]) {
                                                    chaosPending = i + 1;
                                                    if (soundEnabled) SoundManager.play(21, 1.0F);
                                                    screenState = 502;
                                                    break;
                                                }
                                            } else if (touchX > gameState.profileRect[0] && touchY > gameState.profileRect[1] + i * 200 &&
                                                    touchX < gameState.profileRect[0] + gameState.profileRect[2] &&
                                                    touchY < gameState.profileRect[1] + gameState.profileRect[3] + i * 200 &&
                                                    gameState.profilePressed[i]) {
                                                // Choosing another profile resets assets and state
                                                // and loads the new one, with loading blocking input
                                                // meanwhile. The choice is saved as Current_Profile.
                                                // Choosing the active profile only clears loading.
                                                if (currentProfile != i + 1) {
                                                    loading = true;
                                                    currentProfile = i + 1;
                                                    assets.reset();
                                                    gameState.reset();
                                                    loadProfile();
                                                    refreshShip();
                                                    prefs[0].edit().putInt("Current_Profile", currentProfile).commit();
                                                }
                                                loading = false;
                                            }
                                        }
                                    }
                                    gameState.profilePressed[0] = false;
                                    gameState.profilePressed[1] = false;
                                    gameState.profilePressed[2] = false;
                                    gameState.deletePressed[0] = false;
                                    gameState.deletePressed[1] = false;
                                    gameState.deletePressed[2] = false;
                                    gameState.chaosPressed[0] = false;
                                    gameState.chaosPressed[1] = false;
                                    gameState.chaosPressed[2] = false;
                                    break;

                                case 6:
                                    if (touchX > gameState.closeRect[0] && touchY > gameState.closeRect[1] &&
                                            touchX < gameState.closeRect[0] + gameState.closeRect[2] &&
                                            touchY < gameState.closeRect[1] + gameState.closeRect[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        screenState = 1;
                                    }
                                    break;

                                case 7:
                                    if (touchX > gameState.closeRect[0] && touchY > gameState.closeRect[1] &&
                                            touchX < gameState.closeRect[0] + gameState.closeRect[2] &&
                                            touchY < gameState.closeRect[1] + gameState.closeRect[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        // returnScreen records which screen opened this one (1, 2
                                        // or 8). A negative value falls back to the menu.
                                        if (gameState.returnScreen >= 0) screenState = gameState.returnScreen;
                                        else screenState = 1;
                                    } else if (gameState.codePressed) {
                                        ///Enter Secret Code
                                        if (touchX > gameState.codeRect[0] && touchY > gameState.codeRect[1] &&
                                                touchX < gameState.codeRect[0] + gameState.codeRect[2] &&
                                                touchY < gameState.codeRect[1] + gameState.codeRect[3]) {
                                            gameState.codePressed = false;
                                            // The keypad always starts from empty input and no
                                            // message.
                                            codeInput = "";
                                            if (soundEnabled) {
                                                SoundManager.play(21, 1.0F);
                                            }
                                            codeMessage = "";
                                            screenState = 701;
                                        }
                                    } else if (!fullVersion && gameState.buyPressed) {
                                        ///Buy Full Version
                                        if (touchX > gameState.buyRect[0] && touchY > gameState.buyRect[1] &&
                                                touchX < gameState.buyRect[0] + gameState.buyRect[2] &&
                                                touchY < gameState.buyRect[1] + gameState.buyRect[3]) {
                                            gameState.buyPressed = false;
                                            Log.d("BILLING", "Launching purchase flow for purchasable.");
                                            // 10001 is the request code passed with the purchase,
                                            // and purchaseListener receives its result.
                                            billing.launchPurchaseFlow((Activity) context, "starshipcommander_fullversion", 10001, purchaseListener, "");
                                        }
                                    } else if (gameState.facebookPressed) {
                                        ///Facebook
                                        if (touchX > gameState.facebookRect[0] && touchY > gameState.facebookRect[1] &&
                                                touchX < gameState.facebookRect[0] + gameState.facebookRect[2] &&
                                                touchY < gameState.facebookRect[1] + gameState.facebookRect[3]) {
                                            gameState.facebookPressed = false;
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("http://on.fb.me/example"));
                                            context.startActivity(intent);
                                            Log.i("SC", "Facebook bt action up");
                                        }
                                    } else if (!fullVersion && gameState.ratePressed &&
                                            touchX > gameState.rateRect[0] &&
                                            touchY > gameState.rateRect[1] &&
                                            touchX < gameState.rateRect[0] + gameState.rateRect[2] &&
                                            touchY < gameState.rateRect[1] + gameState.rateRect[3]) {
                                        gameState.ratePressed = false;
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("market://details?id=sc.apk"));
                                        context.startActivity(intent);
                                    }
                                    break;

                                case 8:
                                    // Picking a mission presets difficulty 2 when its rank is
                                    // above 2, otherwise 1. A mission in state 2 opens straight
                                    // into screen 9. Any other state keeps the detail panel open
                                    // for that mission.
                                    if (gameState.selectedMission < 0 && gameState.pressedMission >= 0) {
                                        for (int i = 0; i < gameState.galaxies[gameState.selectedGalaxy].missionCount; i++) {
                                            int j = gameState.galaxies[gameState.selectedGalaxy].missionIds[i];
                                            if (touchX > gameState.missions[j].position[0] &&
                                                    touchY > gameState.missions[j].position[1] &&
                                                    touchX < gameState.missions[j].position[0] + 90 &&
                                                    touchY < gameState.missions[j].position[1] + 90) {
                                                if (gameState.missions[j].rank > 2) {
                                                    gameState.difficulty = 2;
                                                    this.difficulty = 2;
                                                } else {
                                                    gameState.difficulty = 1;
                                                    this.difficulty = 1;
                                                }
                                                gameState.selectedMission = j;
                                                if (gameState.missions[gameState.selectedMission].state == 2) {
                                                    gameState.bonusScene = true;
                                                    gameState.missionScene = false;
                                                    gameState.mapScene = false;
                                                    gameState.menuScene = false;
                                                    screenState = 9;
                                                } else {
                                                    if (soundEnabled) {
                                                        SoundManager.play(21, 1.0F);
                                                    }
                                                    gameState.pressedMission = -1;
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        if (gameState.startPressed && touchX > gameState.startRect[0] &&
                                                touchY > gameState.startRect[1] &&
                                                touchX < gameState.startRect[0] + gameState.startRect[2] &&
                                                touchY < gameState.startRect[1] + gameState.startRect[3]) {
                                            // A full-version-only mission opens screen 7 with
                                            // returnScreen 8, so closing that screen comes back
                                            // here.
                                            if (gameState.missions[gameState.selectedMission].fullVersionOnly && !fullVersion) {
                                                gameState.returnScreen = 8;
                                                if (soundEnabled) SoundManager.play(21, 1.0F);
                                                screenState = 7;
                                                gameState.startPressed = false;
                                                break;
                                            }
                                            // Only a mission in state 1 is started. For other
                                            // states the start press is left as it is.
                                            if (gameState.missions[gameState.selectedMission].state == 1) {
                                                resetLevel();
                                                gameState.startPressed = false;
                                            }
                                            break;
                                        }
                                        if (gameState.cancelPressed && touchX > gameState.cancelRect[0] &&
                                                touchY > gameState.cancelRect[1] &&
                                                touchX < gameState.cancelRect[0] + gameState.startRect[2] &&
                                                touchY < gameState.startRect[1] + gameState.cancelRect[3]) {
                                            gameState.selectedMission = -1;
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            gameState.cancelPressed = false;
                                            break;
                                        }
                                    }

                                    if (touchX > gameState.backRect[0] && touchY > gameState.backRect[1] &&
                                            touchX < gameState.backRect[0] + gameState.backRect[2] &&
                                            touchY < gameState.backRect[1] + gameState.backRect[3]) {
                                        gameState.backPressed = false;
                                        // The first back closes the mission panel. A second one
                                        // returns to the map with the galaxy deselected.
                                        if (gameState.selectedMission >= 0) {
                                            gameState.selectedMission = -1;
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                        } else {
                                            gameState.mapScene = true;
                                            gameState.missionScene = false;
                                            gameState.bonusScene = false;
                                            gameState.menuScene = false;
                                            if (soundEnabled) SoundManager.play(25, 1.0F);
                                            gameState.transition = 1000.0F;
                                            screenState = 2;
                                            gameState.selectedGalaxy = -1;
                                        }
                                    }
                                    break;

                                case 9:
                                    handleTouch2();
                                    break;

                                case 10:
                                    dragging = false;
                                    handleTouchUp(touchX, touchY);
                                    break;

                                case 91:
                                    if (gameState.yesPressed) {
                                        if (touchX > gameState.yesRect[0] && touchY > gameState.yesRect[1] &&
                                                touchX < gameState.yesRect[0] + gameState.yesRect[2] &&
                                                touchY < gameState.yesRect[1] + gameState.yesRect[3]) {
                                            Log.d("BILLING", "Launching purchase flow for purchasable.");
                                            // The item requested is whatever statusText holds.
                                            // Screen 9 resumes whether or not the purchase
                                            // completes.
                                            billing.launchPurchaseFlow((Activity) context, statusText, 10001, purchaseListener, "");
                                            isSelected = false;
                                            screenState = 9;
                                        }
                                        gameState.yesPressed = false;
                                    } else if (gameState.noPressed) {
                                        if (touchX > gameState.noRect[0] && touchY > gameState.noRect[1] &&
                                                touchX < gameState.noRect[0] + gameState.noRect[2] &&
                                                touchY < gameState.noRect[1] + gameState.noRect[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            isSelected = false;
                                            screenState = 9;
                                        }
                                        gameState.noPressed = false;
                                    }
                                    break;

                                case 101:
                                    if (gameState.yesPressed) {
                                        if (touchX > gameState.yesRect[0] && touchY > gameState.yesRect[1] &&
                                                touchX < gameState.yesRect[0] + gameState.yesRect[2] &&
                                                touchY < gameState.yesRect[1] + gameState.yesRect[3]) {
                                            // Confirming exit finishes the hosting Activity. The
                                            // context must be an Activity for this cast to
                                            // succeed.
                                            exitPending = false;
                                            screenState = 1;
                                            ((Activity) getContext()).finish();
                                        }
                                        gameState.yesPressed = false;
                                    } else if (gameState.noPressed) {
                                        if (touchX > gameState.noRect[0] && touchY > gameState.noRect[1] &&
                                                touchX < gameState.noRect[0] + gameState.noRect[2] &&
                                                touchY < gameState.noRect[1] + gameState.noRect[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            exitPending = false;
                                            screenState = 1;
                                        }
                                        gameState.noPressed = false;
                                    }
                                    break;

                                case 102:
                                    if (gameState.promoPressed) {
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
                                        // stored promoResult.
                                        closePromo(promoResult);
                                    }
                                    gameState.promoPressed = false;
                                    gameState.linkPressed = false;
                                    gameState.outsidePressed = false;
                                    break;

                                case 108:
                                    if (gameState.yesPressed) {
                                        if (touchX > gameState.yesRect[0] && touchY > gameState.yesRect[1] &&
                                                touchX < gameState.yesRect[0] + gameState.yesRect[2] &&
                                                touchY < gameState.yesRect[1] + gameState.yesRect[3]) {
                                            gameState.selectedMission = -1;
                                            gameState.missionScene = true;
                                            gameState.mapScene = false;
                                            gameState.bonusScene = false;
                                            gameState.menuScene = false;
                                            if (musicOn) {
                                                if (musicPlayer.isPlaying()) {
                                                    musicPlayer.stop();
                                                }
                                                loadMusic(musicIds[0], false);
                                                needsMusic = true;
                                            }
                                            // The restart penalty lowers maxEnergy by 10, then
                                            // energy is clamped to it. Example: with maxEnergy 100
                                            // and energy 95, both become 90.
                                            if (penaltyOnRestart) {
                                                this.player.maxEnergy -= 10;
                                            }
                                            if (this.player.energy > this.player.maxEnergy) {
                                                this.player.energy = this.player.maxEnergy;
                                            }
                                            restartRequested = true;
                                            fadeTimer = 0.0F;
                                            // The restart returns to mission select (8) in normal
                                            // play, or to screen 9 in cyclic mode.
                                            if (!cyclicMode) {
                                                screenState = 8;
                                            } else {
                                                screenState = 9;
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
                                        gameState.yesPressed = false;
                                    } else if (gameState.noPressed) {
                                        if (touchX > gameState.noRect[0] && touchY > gameState.noRect[1] &&
                                                touchX < gameState.noRect[0] + gameState.noRect[2] &&
                                                touchY < gameState.noRect[1] + gameState.noRect[3]) {
                                            // Declining the restart clears gameOver and resumes
                                            // play on screen 10.
                                            this.gameOver = false;
                                            resumeGame();
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            screenState = 10;
                                        }
                                        gameState.noPressed = false;
                                    }
                                    break;

                                case 501:
                                    if (gameState.confirmYesPressed) {
                                        if (touchX > gameState.yesRect[0] && touchY > gameState.yesRect[1] &&
                                                touchX < gameState.yesRect[0] + gameState.yesRect[2] &&
                                                touchY < gameState.yesRect[1] + gameState.yesRect[3]) {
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
                                                assets.reset();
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
                                            screenState = 5;
                                            loading = false;
                                        }
                                        gameState.confirmYesPressed = false;
                                    } else if (gameState.confirmNoPressed) {
                                        if (touchX > gameState.noRect[0] && touchY > gameState.noRect[1] &&
                                                touchX < gameState.noRect[0] + gameState.noRect[2] &&
                                                touchY < gameState.noRect[1] + gameState.noRect[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            columnCount = 0;
                                            screenState = 5;
                                            loading = false;
                                        }
                                        gameState.confirmNoPressed = false;
                                    }
                                    break;

                                case 502:
                                    if (gameState.confirmYesPressed) {
                                        if (touchX > gameState.yesRect[0] && touchY > gameState.yesRect[1] &&
                                                touchX < gameState.yesRect[0] + gameState.yesRect[2] &&
                                                touchY < gameState.yesRect[1] + gameState.yesRect[3]) {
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
                                            screenState = 5;
                                            loading = false;
                                        }
                                        gameState.confirmYesPressed = false;
                                    } else if (gameState.confirmNoPressed) {
                                        if (touchX > gameState.noRect[0] && touchY > gameState.noRect[1] &&
                                                touchX < gameState.noRect[0] + gameState.noRect[2] &&
                                                touchY < gameState.noRect[1] + gameState.noRect[3]) {
                                            if (soundEnabled) SoundManager.play(22, 1.0F);
                                            chaosPending = 0;
                                            screenState = 5;
                                            loading = false;
                                        }
                                        gameState.confirmNoPressed = false;
                                    }
                                    break;

                                case 701:
                                    if (touchX > gameState.closeRect[0] && touchY > gameState.closeRect[1] &&
                                            touchX < gameState.closeRect[0] + gameState.closeRect[2] &&
                                            touchY < gameState.closeRect[1] + gameState.closeRect[3]) {
                                        gameState.backPressed = false;
                                        if (soundEnabled) SoundManager.play(22, 1.0F);
                                        screenState = 7;
                                        break;
                                    }
                                    for (int i = 0; i < 12; i++) {
                                        if (gameState.keyPressed[i] &&
                                                touchX > gameState.keyRects[i][0] &&
                                                touchY > gameState.keyRects[i][1] &&
                                                touchX < gameState.keyRects[i][0] + gameState.keyRects[i][2] &&
                                                touchY < gameState.keyRects[i][1] + gameState.keyRects[i][3]) {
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
                                                                    if (gameState.galaxies[i2].state == 2 && gameState.galaxies[i2].level > z) {
                                                                        z = gameState.galaxies[i2].level;
                                                                    }
                                                                }
                                                                assets.unlockWeapons(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 2: {
                                                                codeMessage = "W-Fire Extra unlocked.";
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                int z = 0;
                                                                for (int i2 = 0; i2 < 16; i2++) {
                                                                    if (gameState.galaxies[i2].state == 2 && gameState.galaxies[i2].level > z) {
                                                                        z = gameState.galaxies[i2].level;
                                                                    }
                                                                }
                                                                assets.unlockWeapons(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 3: {
                                                                codeMessage = "VV-Fire Extra unlocked.";
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                int z = 0;
                                                                for (int i2 = 0; i2 < 16; i2++) {
                                                                    if (gameState.galaxies[i2].state == 2 && gameState.galaxies[i2].level > z) {
                                                                        z = gameState.galaxies[i2].level;
                                                                    }
                                                                }
                                                                assets.unlockWeapons(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 4: {
                                                                codeMessage = "Hedgehog unlocked.";
                                                                buttonHeld[j] = true;
                                                                saveProfile(5);
                                                                int z = 0;
                                                                for (int i2 = 0; i2 < 16; i2++) {
                                                                    if (gameState.galaxies[i2].state == 2 && gameState.galaxies[i2].level > z) {
                                                                        z = gameState.galaxies[i2].level;
                                                                    }
                                                                }
                                                                assets.unlockWeapons(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 5:
                                                                codeMessage = "Crystal of Destruction added.";
                                                                // The item is granted, and the code marked used,
                                                                // only when it is not already owned. If it is
                                                                // already owned, the same success message is shown
                                                                // but buttonHeld[j] stays false, so the code can
                                                                // still be entered later.
                                                                if (!assets.items[24].owned) {
                                                                    assets.items[24].owned = true;
                                                                    saveProfile(0);
                                                                    buttonHeld[j] = true;
                                                                    saveProfile(5);
                                                                }
                                                                break;

                                                            case 6:
                                                                codeMessage = "Crystal of Power added.";
                                                                if (!assets.items[25].owned) {
                                                                    assets.items[25].owned = true;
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
                                                                    if (gameState.galaxies[i2].state == 2 && gameState.galaxies[i2].level > z) {
                                                                        z = gameState.galaxies[i2].level;
                                                                    }
                                                                }
                                                                assets.unlockWeapons(z, buttonHeld);
                                                                break;
                                                            }
                                                            case 8:
                                                                codeMessage = "Secret level unlocked.";
                                                                // The mission is raised from 0 to 1 only. A mission
                                                                // that is already available or cleared keeps its
                                                                // state, while the code is still marked used.
                                                                if (gameState.missions[9].state == 0)
                                                                    gameState.missions[9].state = 1;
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
                        switch (screenState) {
                            case 1:
                                for (int i = 0; i < 10; i++) {
                                    // A press is dropped once the finger leaves its button. Edges
                                    // count as outside here, matching the exclusive tests on
                                    // press.
                                    if (gameState.menuButtons.pressed[i] && (touchX <= gameState.menuButtons.rects[i][0] || touchY <= gameState.menuButtons.rects[i][1] || touchX >= gameState.menuButtons.rects[i][0] + gameState.menuButtons.rects[i][2] || touchY >= gameState.menuButtons.rects[i][1] + gameState.menuButtons.rects[i][3]))
                                        gameState.menuButtons.pressed[i] = false;
                                }
                                break;

                            case 2:
                                if (touchX <= gameState.galaxyButtonRect[0] || touchX >= gameState.galaxyButtonRect[0] + gameState.galaxyButtonRect[2] || touchY <= gameState.galaxyButtonRect[1] || touchY >= gameState.galaxyButtonRect[1] + gameState.galaxyButtonRect[3]) {
                                    gameState.galaxyButtonPressed = false;
                                }
                                break;

                            case 4:
                                if (gameState.soundPressed) {
                                    if (touchX < gameState.soundRect[0] || touchX > gameState.soundRect[0] + gameState.soundRect[2] || touchY < gameState.soundRect[1] || touchY > gameState.soundRect[1] + gameState.soundRect[3]) {
                                        gameState.soundPressed = false;
                                    }
                                }
                                if (gameState.musicPressed) {
                                    if (touchX < gameState.musicRect[0] || touchX > gameState.musicRect[0] + gameState.musicRect[2] || touchY < gameState.musicRect[1] || touchY > gameState.musicRect[1] + gameState.musicRect[3]) {
                                        // Leaving the slider while dragging commits the chosen
                                        // volume just as a release would, so the slider never
                                        // stays half-applied.
                                        gameState.musicPressed = false;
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
                                    } else if (touchX > gameState.musicRect[0] && touchX < gameState.musicRect[0] + gameState.musicRect[2] && touchY > gameState.musicRect[1] && touchY < gameState.musicRect[1] + gameState.musicRect[3]) {
                                        // Dragging across the slider picks the step whose x range
                                        // holds the finger. There are 11 steps from 0.0 to 1.0 in
                                        // tenths.
                                        for (int i = 0; i < 11; i++) {
                                            if (touchX > gameState.musicSteps[i][0] && touchX < gameState.musicSteps[i][1] && touchY > gameState.musicRect[1] && touchY < gameState.musicRect[1] + gameState.musicRect[3]) {
                                                volume = i / 10.0F;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (gameState.animationPressed) {
                                    if (touchX < gameState.animationRect[0] || touchX > gameState.animationRect[0] + gameState.animationRect[2] || touchY < gameState.animationRect[1] || touchY > gameState.animationRect[1] + gameState.animationRect[3])
                                        gameState.animationPressed = false;
                                }
                                if (gameState.vibrationPressed) {
                                    if (touchX < gameState.vibrationRect[0] || touchX > gameState.vibrationRect[0] + gameState.vibrationRect[2] || touchY < gameState.vibrationRect[1] || touchY > gameState.vibrationRect[1] + gameState.vibrationRect[3])
                                        gameState.vibrationPressed = false;
                                }
                                if (gameState.resolutionPressed) {
                                    if (touchX < gameState.resolutionRect[0] || touchX > gameState.resolutionRect[0] + gameState.resolutionRect[2] || touchY < gameState.resolutionRect[1] || touchY > gameState.resolutionRect[1] + gameState.resolutionRect[3])
                                        gameState.resolutionPressed = false;
                                }
                                if (gameState.keepScreenPressed) {
                                    if (touchX < gameState.keepScreenRect[0] || touchX > gameState.keepScreenRect[0] + gameState.keepScreenRect[2] || touchY < gameState.keepScreenRect[1] || touchY > gameState.keepScreenRect[1] + gameState.keepScreenRect[3])
                                        gameState.keepScreenPressed = false;
                                }
                                break;

                            case 5:
                                for (int i = 0; i < 3; i++) {
                                    if (gameState.deletePressed[i] && (touchX < gameState.deleteRect[0] || touchY < gameState.deleteRect[1] + i * 200 || touchX > gameState.deleteRect[0] +
                                            gameState.deleteRect[2] || touchY > gameState.deleteRect[1] + gameState.deleteRect[3] + i * 200)) {
                                        gameState.deletePressed[i] = false;
                                    }
                                    if (gameState.chaosPressed[i] && (touchX < gameState.chaosRect[0] || touchY < gameState.chaosRect[1] + i * 200 || touchX > gameState.chaosRect[0] +
                                            gameState.chaosRect[2] || touchY > gameState.chaosRect[1] + gameState.chaosRect[3] + i * 200)) {
                                        gameState.chaosPressed[i] = false;
                                    }
                                    if (gameState.profilePressed[i] && (touchX < gameState.profileRect[0] || touchY < gameState.profileRect[1] + i * 200 || touchX > gameState.profileRect[0] +
                                            gameState.profileRect[2] || touchY > gameState.profileRect[1] + gameState.profileRect[3] + i * 200)) {
                                        gameState.profilePressed[i] = false;
                                    }
                                }
                                break;

                            case 7:
                                if (gameState.codePressed && (touchX < gameState.codeRect[0] || touchY < gameState.codeRect[1] || touchX > gameState.codeRect[0] +
                                        gameState.codeRect[2] || touchY > gameState.codeRect[1] + gameState.codeRect[3])) {
                                    gameState.codePressed = false;
                                }
                                if (gameState.buyPressed && (touchX < gameState.buyRect[0] || touchY < gameState.buyRect[1] || touchX > gameState.buyRect[0] +
                                        gameState.buyRect[2] || touchY > gameState.buyRect[1] + gameState.buyRect[3])) {
                                    gameState.buyPressed = false;
                                }
                                if (gameState.facebookPressed && (touchX < gameState.facebookRect[0] || touchY < gameState.facebookRect[1] || touchX > gameState.facebookRect[0] +
                                        gameState.facebookRect[2] || touchY > gameState.facebookRect[1] + gameState.facebookRect[3])) {
                                    gameState.facebookPressed = false;
                                    Log.i("SC", "Facebook bt action move");
                                }
                                if (gameState.ratePressed && (touchX < gameState.rateRect[0] || touchY < gameState.rateRect[1] || touchX > gameState.rateRect[0] +
                                        gameState.rateRect[2] || touchY > gameState.rateRect[1] + gameState.rateRect[3])) {
                                    gameState.ratePressed = false;
                                }
                                break;

                            case 8:
                                if (gameState.selectedMission < 0) {
                                    for (int i = 0; i < gameState.galaxies[gameState.selectedGalaxy].missionCount; i++) {
                                        int j = gameState.galaxies[gameState.selectedGalaxy].missionIds[i];
                                        // Only the pressed mission is cancelled, and only when the
                                        // finger has left its 90-unit square.
                                        if ((touchX <= gameState.missions[j].position[0] || touchY <= gameState.missions[j].position[1] || touchX >= gameState.missions[j].position[0] + 90 || touchY >= gameState.missions[j].position[1] + 90) && gameState.pressedMission == j) {
                                            gameState.pressedMission = -1;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                if (touchX <= gameState.startRect[0] || touchY <= gameState.startRect[1] || touchX >= gameState.startRect[0] + gameState.startRect[2] || touchY >= gameState.startRect[1] + gameState.startRect[3]) {
                                    gameState.startPressed = false;
                                }
                                if (touchX <= gameState.cancelRect[0] || touchY <= gameState.cancelRect[1] || touchX >= gameState.cancelRect[0] + gameState.cancelRect[2] || touchY >= gameState.cancelRect[1] + gameState.cancelRect[3])
                                    gameState.cancelPressed = false;
                                break;

                            case 9:
                                handleScroll(deltaY);
                                break;

                            case 10:
                                if (this.player.animated && !this.player.paused) {
                                    // Horizontal drag moves player.minHeight and vertical drag
                                    // moves player.maxHeight. Each delta is scaled by fontSize /
                                    // 10. Example: deltaX 6 with fontSize 10 moves 6 units, and
                                    // with fontSize 20 it moves 12. The horizontal value is kept
                                    // in 0 to 480 minus the ship width. The vertical value is kept
                                    // in 100 to 720 minus the ship height.
                                    this.player.minHeight += deltaX * this.player.fontSize / 10.0F;
                                    if (this.player.minHeight < 0.0F)
                                        this.player.minHeight = 0.0F;
                                    if (this.player.minHeight > 480 - assets.ships[this.player.columns].width)
                                        this.player.minHeight = 480 - assets.ships[this.player.columns].width;

                                    this.player.maxHeight += deltaY * this.player.fontSize / 10.0F;
                                    if (this.player.maxHeight < 100.0F)
                                        this.player.maxHeight = 100.0F;
                                    if (this.player.maxHeight > 720 - assets.ships[this.player.columns].height)
                                        this.player.maxHeight = 720 - assets.ships[this.player.columns].height;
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
                                if (gameState.yesPressed && (touchX < gameState.yesRect[0] || touchY < gameState.yesRect[1] || touchX > gameState.yesRect[0] +
                                        gameState.yesRect[2] || touchY > gameState.yesRect[1] + gameState.yesRect[3])) {
                                    gameState.yesPressed = false;
                                }
                                if (gameState.noPressed && (touchX < gameState.noRect[0] || touchY < gameState.noRect[1] || touchX > gameState.noRect[0] +
                                        gameState.noRect[2] || touchY > gameState.noRect[1] + gameState.noRect[3])) {
                                    gameState.noPressed = false;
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
                                if (gameState.promoPressed && (touchX < gameState.promoRect[0] || touchY < gameState.promoRect[1] || touchX > gameState.promoRect[0] +
                                        gameState.promoRect[2] || touchY > gameState.promoRect[1] + gameState.promoRect[3])) {
                                    gameState.promoPressed = false;
                                }
                                if (gameState.linkPressed && (touchX < gameState.linkRect[0] || touchY < gameState.linkRect[1] || touchX > gameState.linkRect[0] +
                                        gameState.linkRect[2] || touchY > gameState.linkRect[1] + gameState.linkRect[3])) {
                                    gameState.linkPressed = false;
                                }
                                break;

                            case 501:
                            case 502:
                                if (gameState.confirmYesPressed && (touchX < gameState.yesRect[0] || touchY < gameState.yesRect[1] || touchX > gameState.yesRect[0] +
                                        gameState.yesRect[2] || touchY > gameState.yesRect[1] + gameState.yesRect[3])) {
                                    gameState.confirmYesPressed = false;
                                }
                                if (gameState.confirmNoPressed && (touchX < gameState.noRect[0] || touchY < gameState.noRect[1] || touchX > gameState.noRect[0] +
                                        gameState.noRect[2] || touchY > gameState.noRect[1] + gameState.noRect[3])) {
                                    gameState.confirmNoPressed = false;
                                }
                                break;

                            case 701:
                                for (int i = 0; i < 12; i++) {
                                    // Every key whose area the finger has left is released, so
                                    // only a key still under the finger can fire.
                                    if (touchX < gameState.keyRects[i][0] || touchY < gameState.keyRects[i][1] || touchX > gameState.keyRects[i][0] +
                                            gameState.keyRects[i][2] || touchY > gameState.keyRects[i][1] + gameState.keyRects[i][3]) {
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
                    // same point. This happens without the screenState and loading checks that the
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
