package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;

/**
 * Serves as both the GL view and its own renderer. This method draws the upgrade screen in either
 * ship view or item list view, depending on gameState.statsPage.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    TextRenderer textBox;
    TextRenderer text;
    private Sprite emptySlot;
    private Sprite coinSprite;
    private float lastRawX;
    private float lastRawY;
    private final boolean debugFlag;
    public boolean[] flags;
    private boolean fullVersion;
    private boolean adTimerActive;
    private boolean cyclicMode;
    private int cycleIndex;
    private int bonusLevel;
    private int[] confirmButtonPos;
    boolean gameOver;
    boolean paused;
    boolean isSelected;
    boolean exitPending;
    int gameMode;
    boolean finished;
    boolean soundEnabled;
    boolean musicOn;
    boolean vibrationOn;
    String statusText;
    int waveIndex;
    long bestTime;
    long startTime;
    float frameDelta;
    final float baseScale;
    float offsetY;
    long elapsedTime2;
    long currentTime;
    int screenWidth;
    int screenHeight;
    int score;
    int touchX;
    int touchY;
    boolean touchActive;
    boolean loading;
    GameMenu gameState;
    ArrayList<Bullet> bullets;
    ArrayList<Pickup> pickups;
    ArrayList<Integer> removedBulletIndices;
    ArrayList<Integer> removedPickupIndices;
    ArrayList<Integer> removedEnemyIndices;
    ArrayList<Integer> pendingSoundIds;
    private boolean touchDown;
    private boolean moved;
    private long lastTickTime;
    private int tickCount;
    DisplaySettings player;
    long credits;
    int lives;
    long totalCredits;
    LevelData assets;
    EntityDefinitions bubbleTypes;
    MeshGroup atlas;
    Config config;
    ParticleSystem particles;
    float fadeLevel;
    float fadeStep;
    float textAlpha;
    String[] debugLines;
    final String prefsName;
    final String creditsKey;
    final String progressKey;
    final String upgradesKey;
    final String purchasesKey;
    GameWorld.Phase worldPhase;
    public Context context;
    float touchStartX;
    float touchStartY;

    /**
     * Plays one sound id, passing a fixed 1.0 as the second argument, when run as a Runnable.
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
     * The private constructor means instances can only be created inside GameSurfaceView.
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

    /**
     * typeIndex -1 and endTime -1 are the defaults before a pickup is given a type and an end
     * time.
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

    private void drawUpgradeScreen(GL10 gl) {
        int[] btn;
        // The background is drawn first because every later sprite is painted over it.
        gameState.background.draw(gl, 0.0F, 0.0F);

        if (!gameState.statsPage) {
            emptySlot.draw(gl, gameState.shipPos[0], gameState.shipPos[1]);
            // Scales the sprite so it fills an 80x80 box. A ship sized 160x120 is drawn at 0.5 by
            // about 0.67.
            assets.ships[player.ship].sprites[0].draw(gl, gameState.shipPos[0], gameState.shipPos[1],
                1.0F, 1.0F, 1.0F, 1.0F, 80.0F / assets.ships[player.ship].frameSizes[0],
                80.0F / assets.ships[player.ship].frameSizes[1]);
            coinSprite.draw(gl, gameState.coinPos[0], gameState.coinPos[1]);

            // The loop bound comes from the ship type, so player.weaponSlots needs at least
            // weaponSlots entries. A negative entry leaves the empty slot frame showing. The three
            // loops below follow the same rule with their own arrays.
            for (int i = 0; i < assets.ships[player.ship].turretCount; i++) {
                emptySlot.draw(gl, gameState.weaponSlotPos[i][0], gameState.weaponSlotPos[i][1]);
                if (player.weaponSlots[i] >= 0) {
                    assets.weapons[player.weaponSlots[i]].sprite.draw(gl, gameState.weaponSlotPos[i][0], gameState.weaponSlotPos[i][1]);
                }
            }

            for (int i = 0; i < assets.ships[player.ship].modCount; i++) {
                emptySlot.draw(gl, gameState.shieldSlotPos[i][0], gameState.shieldSlotPos[i][1]);
                if (player.secondarySlots[i] >= 0) {
                    assets.fireModes[player.secondarySlots[i]].sprite.draw(gl, gameState.shieldSlotPos[i][0], gameState.shieldSlotPos[i][1]);
                }
            }

            for (int i = 0; i < assets.ships[player.ship].specCount; i++) {
                emptySlot.draw(gl, gameState.engineSlotPos[i][0], gameState.engineSlotPos[i][1]);
                if (player.skills[i] >= 0) {
                    assets.gadgets[player.skills[i]].sprite.draw(gl, gameState.engineSlotPos[i][0], gameState.engineSlotPos[i][1]);
                }
            }

            for (int i = 0; i < assets.ships[player.ship].upgradeCount; i++) {
                emptySlot.draw(gl, gameState.reactorSlotPos[i][0], gameState.reactorSlotPos[i][1]);
                if (player.bulletSlots[i] >= 0) {
                    assets.upgrades[player.bulletSlots[i]].sprite.draw(gl, gameState.reactorSlotPos[i][0], gameState.reactorSlotPos[i][1]);
                }
            }

            // btn is reused here as the text origin. Each stat line is 23 px below the one above
            // it.
            btn = new int[]{248, 12};
            text.drawText(gl, "Type: " + assets.ships[player.ship].name, btn[0], btn[1]);
            text.drawText(gl, "Hull: " + Integer.toString(player.maxHull), btn[0], btn[1] + 23);
            text.drawText(gl, "Shield: " + Integer.toString(player.maxShield), btn[0], btn[1] + 46);
            text.drawText(gl, "Damage.Mod: +" + Float.toString(player.damageBonus), btn[0], btn[1] + 69);
            text.drawText(gl, "Fire Rate.Mod: +" + Float.toString(player.fireRateBonus), btn[0], btn[1] + 92);
            text.drawText(gl, "Speed: " + Float.toString(player.fontSize), btn[0], btn[1] + 115);
        } else {
            // Two panels are layered: a dim full-screen backing, then a lighter inner panel for
            // the list.
            gameState.panelSprite.draw(gl, 0.0F, 0.0F, 0.6F, 0.6F, 0.6F, 0.6F, 4.8F, 8.0F);
            gameState.panelSprite.draw(gl, 40.0F, 120.0F, 1.0F, 1.0F, 1.0F, 0.6F, 4.0F, 5.5F);
            gameState.headerSprite.draw(gl, 9.0F, 106.0F);

            // From here btn holds the list origin x and y, then the row pitch in btn[2].
            btn = new int[]{0, 0, 0};
            btn[0] = gameState.listPos[0];
            btn[1] = gameState.listPos[1];
            btn[2] = gameState.listPos[2];

            // Entries are item indices when >= 0. -1 draws the "Empty this slot" row at the list
            // origin, or "Return to ship upgrades" for modules. -2 and any other negative value
            // draw nothing. gameState.pageItems must hold at least six entries.
            int[] pageItems = new int[]{-2, -2, -2, -2, -2, -2};
            int currentPage = gameState.page;
            int pageCount = gameState.pageCount;

            for (int i = 0; i < 6; i++) {
                pageItems[i] = gameState.pageItems[i];
            }

            // The first four categories form one chain, so only the first non-negative one among
            // weapon, shield, engine and reactor is listed. Ship and module are tested in a
            // separate chain after it, so a ship or module list can be drawn on top of a gear list
            // when both indices are non-negative.
            int[] categoryIndices = new int[]{gameState.weaponIndex, gameState.shieldIndex, gameState.engineIndex, gameState.reactorIndex, gameState.shipIndex, gameState.moduleIndex};

            // Pager arrows and the page label appear only when there are two or more pages. The
            // page is shown 1-based, so page 0 of 3 reads "Page: 1 of 3".
            if (pageCount > 1) {
                if (currentPage > 0) {
                    gameState.prevButton.draw(gl, gameState.prevPos[0], gameState.prevPos[1]);
                }
                if (currentPage < pageCount - 1) {
                    gameState.nextButton.draw(gl, gameState.nextPos[0], gameState.nextPos[1]);
                }
                text.drawText(gl, "Page: " + Integer.toString(currentPage + 1) + " of " + Integer.toString(pageCount), 45, 680);
            }

            if (categoryIndices[0] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, btn[0], btn[1]);
                        text.drawText(gl, "Empty this slot", btn[0] + 85, btn[1]);
                    }
                    if (pageItems[i] >= 0) {
                        int modType = pageItems[i];
                        // Only indices below 18 are drawn for weapons. Shields use 14, engines 49,
                        // reactors 52, ships 6 and modules 3. Larger indices leave their row
                        // blank.
                        if (modType < 18) {
                            // A row's y is btn[1] + i * btn[2], written as btn[1] + btn[2] + (i -
                            // 1) * btn[2]. With btn[1] = 200 and btn[2] = 100, row 3 lands at 500.
                            // Row 0 lands at btn[1], the spot the -1 "Empty this slot" entry uses.
                            // Name, line2, line3 and the status label sit 0, 19, 38 and 57 px
                            // below the row's top.
                            assets.weapons[pageItems[i]].sprite.draw(gl, btn[0], btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.weapons[pageItems[i]].name, btn[0] + 85, btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.weapons[pageItems[i]].damageNote, btn[0] + 85, btn[1] + btn[2] + 19 + (i - 1) * btn[2]);
                            text.drawText(gl, assets.weapons[pageItems[i]].speedNote, btn[0] + 85, btn[1] + btn[2] + 38 + (i - 1) * btn[2]);

                            // "Currently Equipped" is shown only in row 1. The category index is
                            // used as the slot number into the player's equipped array, so the
                            // equipped item is expected in row 1, just below the row 0 empty
                            // entry.
                            if (i == 1 && pageItems[i] == player.weaponSlots[categoryIndices[0]]) {
                                text.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                text.drawText(gl, "Currently Equipped", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.weapons[pageItems[i]].owned) {
                                text.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                text.drawText(gl, "In Stock", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (!assets.weapons[pageItems[i]].lookupKey.toString().equals("") && !assets.weapons[pageItems[i]].owned) {
                                text.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                text.drawText(gl, "Purchasable on Google Play", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (assets.weapons[pageItems[i]].special && !fullVersion) {
                                text.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                text.drawText(gl, "Requires Full Game", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (assets.weapons[pageItems[i]].previousIndex >= 0) {
                                // prereq indexes the same item array. While that item is not in
                                // stock, its name is shown in red instead of a price.
                                if (!assets.weapons[assets.weapons[pageItems[i]].previousIndex].owned) {
                                    text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    text.drawText(gl, "Requires " + assets.weapons[assets.weapons[pageItems[i]].previousIndex].name, btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                } else {
                                    // Red is applied only when the cost exceeds the current
                                    // credits. Otherwise the white left by the previous row's
                                    // reset stays in effect.
                                    if (assets.weapons[pageItems[i]].price > credits) {
                                        text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    }
                                    text.drawText(gl, "Cost: " + formatNumber((long) assets.weapons[pageItems[i]].price, false) + " LY", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                }
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else {
                                if (assets.weapons[pageItems[i]].price > credits) {
                                    text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                }
                                text.drawText(gl, "Cost: " + formatNumber((long) assets.weapons[pageItems[i]].price, false) + " LY", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            }
                            // Resets to white after every label so colours from this row never
                            // carry over to the next row or to later text.
                            text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                        }
                    }
                    i++;
                }
            } else if (categoryIndices[1] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, btn[0], btn[1]);
                        text.drawText(gl, "Empty this slot", btn[0] + 85, btn[1]);
                    }
                    if (pageItems[i] >= 0) {
                        int modType = pageItems[i];
                        if (modType < 14) {
                            assets.fireModes[pageItems[i]].sprite.draw(gl, btn[0], btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.fireModes[pageItems[i]].name, btn[0] + 85, btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.fireModes[pageItems[i]].description, btn[0] + 85, btn[1] + btn[2] + 19 + (i - 1) * btn[2]);
                            text.drawText(gl, assets.fireModes[pageItems[i]].shapeNote, btn[0] + 85, btn[1] + btn[2] + 38 + (i - 1) * btn[2]);

                            if (i == 1 && pageItems[i] == player.secondarySlots[categoryIndices[1]]) {
                                text.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                text.drawText(gl, "Currently Equipped", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (!assets.fireModes[pageItems[i]].lookupKey.toString().equals("") && !assets.fireModes[pageItems[i]].owned) {
                                text.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                text.drawText(gl, "Purchasable on Google Play", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.fireModes[pageItems[i]].premium && !fullVersion) {
                                text.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                text.drawText(gl, "Requires Full Game", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.fireModes[pageItems[i]].owned) {
                                text.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                text.drawText(gl, "In Stock", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.fireModes[pageItems[i]].previousIndex >= 0) {
                                if (!assets.fireModes[assets.fireModes[pageItems[i]].previousIndex].owned) {
                                    text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    text.drawText(gl, "Requires " + assets.fireModes[assets.fireModes[pageItems[i]].previousIndex].name, btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                } else {
                                    if (assets.fireModes[pageItems[i]].price > credits) {
                                        text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    }
                                    text.drawText(gl, "Cost: " + formatNumber((long) assets.fireModes[pageItems[i]].price, false) + " LY", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                }
                            } else {
                                if (assets.fireModes[pageItems[i]].price > credits) {
                                    text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                }
                                text.drawText(gl, "Cost: " + formatNumber((long) assets.fireModes[pageItems[i]].price, false) + " LY", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            }
                            text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                        }
                    }
                    i++;
                }
            } else if (categoryIndices[2] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, btn[0], btn[1]);
                        text.drawText(gl, "Empty this slot", btn[0] + 85, btn[1]);
                    }
                    if (pageItems[i] >= 0) {
                        int modType = pageItems[i];
                        if (modType < 49) {
                            assets.gadgets[pageItems[i]].sprite.draw(gl, btn[0], btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.gadgets[pageItems[i]].name, btn[0] + 85, btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.gadgets[pageItems[i]].description, btn[0] + 85, btn[1] + btn[2] + 19 + (i - 1) * btn[2]);
                            text.drawText(gl, assets.gadgets[pageItems[i]].cooldownNote, btn[0] + 85, btn[1] + btn[2] + 38 + (i - 1) * btn[2]);

                            if (i == 1 && pageItems[i] == player.skills[categoryIndices[2]]) {
                                text.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                text.drawText(gl, "Currently Equipped", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (!assets.gadgets[pageItems[i]].lookupKey.toString().equals("") && !assets.gadgets[pageItems[i]].owned) {
                                text.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                text.drawText(gl, "Purchasable on Google Play", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.gadgets[pageItems[i]].oneTime && !fullVersion) {
                                text.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                text.drawText(gl, "Requires Full Game", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.gadgets[pageItems[i]].owned) {
                                text.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                text.drawText(gl, "In Stock", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.gadgets[pageItems[i]].previousIndex >= 0) {
                                if (!assets.gadgets[assets.gadgets[pageItems[i]].previousIndex].owned) {
                                    text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    text.drawText(gl, "Requires " + assets.gadgets[assets.gadgets[pageItems[i]].previousIndex].name, btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                } else {
                                    if (assets.gadgets[pageItems[i]].price > credits) {
                                        text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    }
                                    text.drawText(gl, "Cost: " + formatNumber((long) assets.gadgets[pageItems[i]].price, false) + " LY", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                }
                            } else {
                                if (assets.gadgets[pageItems[i]].price > credits) {
                                    text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                }
                                text.drawText(gl, "Cost: " + formatNumber((long) assets.gadgets[pageItems[i]].price, false) + " LY", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            }
                            text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                        }
                    }
                    i++;
                }
            } else if (categoryIndices[3] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, btn[0], btn[1]);
                        text.drawText(gl, "Empty this slot", btn[0] + 85, btn[1]);
                    }
                    if (pageItems[i] >= 0) {
                        int modType = pageItems[i];
                        if (modType < 52) {
                            assets.upgrades[pageItems[i]].sprite.draw(gl, btn[0], btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.upgrades[pageItems[i]].name, btn[0] + 85, btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.upgrades[pageItems[i]].description, btn[0] + 85, btn[1] + btn[2] + 19 + (i - 1) * btn[2]);
                            text.drawText(gl, assets.upgrades[pageItems[i]].detail, btn[0] + 85, btn[1] + btn[2] + 38 + (i - 1) * btn[2]);

                            if (i == 1 && pageItems[i] == player.bulletSlots[categoryIndices[3]]) {
                                text.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                text.drawText(gl, "Currently Equipped", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (!assets.upgrades[pageItems[i]].lookupKey.toString().equals("") && !assets.upgrades[pageItems[i]].owned) {
                                text.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                text.drawText(gl, "Purchasable on Google Play", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.upgrades[pageItems[i]].premium && !fullVersion) {
                                text.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                text.drawText(gl, "Requires Full Game", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.upgrades[pageItems[i]].owned) {
                                text.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                text.drawText(gl, "In Stock", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            } else if (assets.upgrades[pageItems[i]].previousIndex >= 0) {
                                if (!assets.upgrades[assets.upgrades[pageItems[i]].previousIndex].owned) {
                                    text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    text.drawText(gl, "Requires " + assets.upgrades[assets.upgrades[pageItems[i]].previousIndex].name, btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                } else {
                                    if (assets.upgrades[pageItems[i]].price > credits) {
                                        text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                    }
                                    text.drawText(gl, "Cost: " + formatNumber((long) assets.upgrades[pageItems[i]].price, false) + " LY", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                }
                            } else {
                                if (assets.upgrades[pageItems[i]].price > credits) {
                                    text.setColor(1.0F, 0.2F, 0.2F, textAlpha);
                                }
                                text.drawText(gl, "Cost: " + formatNumber((long) assets.upgrades[pageItems[i]].price, false) + " LY", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                            }
                            text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                        }
                    }
                    i++;
                }
            }

            if (categoryIndices[4] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] >= 0) {
                        int modType = pageItems[i];
                        if (modType < 6) {
                            assets.ships[pageItems[i]].sprites[0].draw(gl, btn[0], btn[1] + btn[2] + (i - 1) * btn[2],
                                1.0F, 1.0F, 1.0F, 1.0F, 76.0F / assets.ships[pageItems[i]].frameSizes[0],
                                76.0F / assets.ships[pageItems[i]].frameSizes[1]);
                            text.drawText(gl, assets.ships[pageItems[i]].name, btn[0] + 85, btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.ships[pageItems[i]].stats, btn[0] + 85, btn[1] + btn[2] + 19 + (i - 1) * btn[2]);
                            text.drawText(gl, assets.ships[pageItems[i]].turretInfo, btn[0] + 85, btn[1] + btn[2] + 38 + (i - 1) * btn[2]);

                            // Unlike the gear lists, the ship list has no empty entry. Row 0 is
                            // labelled "Current Ship" whatever its index is.
                            if (i == 0) {
                                text.setColor(0.4F, 0.4F, 1.0F, textAlpha);
                                text.drawText(gl, "Current Ship", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (!assets.ships[pageItems[i]].lookupKey.toString().equals("") && !assets.ships[pageItems[i]].unlocked) {
                                text.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                text.drawText(gl, "Purchasable on Google Play", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (assets.ships[pageItems[i]].hiddenFlag && !fullVersion) {
                                text.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                text.drawText(gl, "Requires Full Game", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (assets.ships[pageItems[i]].unlocked) {
                                text.setColor(0.4F, 1.0F, 0.4F, textAlpha);
                                text.drawText(gl, "In Stock", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else if (!assets.ships[pageItems[i]].premium && assets.ships[pageItems[i]].startsUnlocked) {
                                text.setColor(1.0F, 1.0F, 0.2F, textAlpha);
                                text.drawText(gl, "Not available yet", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else {
                                if (assets.ships[pageItems[i]].price > credits) {
                                    text.setColor(1.0F, 0.2F, 0.2F, 1.0F);
                                }
                                text.drawText(gl, "Cost: " + formatNumber((long) assets.ships[pageItems[i]].price, false) + " LY", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            }
                        }
                    }
                    i++;
                }
            } else if (categoryIndices[5] >= 0) {
                int i = 0;
                while (i < 6) {
                    if (pageItems[i] == -1) {
                        emptySlot.draw(gl, btn[0], btn[1]);
                        text.drawText(gl, "Return to ship upgrades", btn[0] + 85, btn[1]);
                    }
                    if (pageItems[i] >= 0) {
                        int modType = pageItems[i];
                        if (modType < 3) {
                            assets.lyPacks[pageItems[i]].sprite.draw(gl, btn[0], btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.lyPacks[pageItems[i]].title, btn[0] + 85, btn[1] + btn[2] + (i - 1) * btn[2]);
                            text.drawText(gl, assets.lyPacks[pageItems[i]].description, btn[0] + 85, btn[1] + btn[2] + 19 + (i - 1) * btn[2]);
                            text.drawText(gl, assets.lyPacks[pageItems[i]].purchaseNote, btn[0] + 85, btn[1] + btn[2] + 38 + (i - 1) * btn[2]);

                            // Modules have no cost path. They are either listed for the store or
                            // shown as "Currently unavailable".
                            if (!assets.lyPacks[pageItems[i]].lookupKey.toString().equals("") && !assets.lyPacks[pageItems[i]].featured) {
                                text.setColor(1.0F, 0.0F, 1.0F, textAlpha);
                                text.drawText(gl, "Purchasable on Google Play", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            } else {
                                text.setColor(1.0F, 0.6F, 0.0F, textAlpha);
                                text.drawText(gl, "Currently unavailable", btn[0] + 85, btn[1] + btn[2] + 57 + (i - 1) * btn[2]);
                                text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
                            }
                        }
                    }
                    i++;
                }
            }

            // The selection frame uses the same row formula as the list rows. A negative
            // selectedSlot draws no frame.
            if (gameState.selectedSlot >= 0) {
                gameState.highlightSprite.draw(gl, btn[0], btn[1] + btn[2] + (gameState.selectedSlot - 1) * btn[2],
                    0.1F, 0.3F, 0.2F, 0.01F, 3.9F, 0.8F);
            }
        }

        // Cyclic mode UI (confirm/cancel buttons and stage display)
        if (cyclicMode && !gameState.statsPage) {
            // The stage bar and confirm/cancel buttons replace the LY box only on the ship view,
            // not on the stats page.
            gameState.panelSprite.draw(gl, 0.0F, 700.0F, 0.6F, 0.6F, 0.6F, 0.6F, 4.8F, 1.0F);

            // Hover states redraw the same button with a green tint instead of swapping sprites.
            if (!gameState.confirmHover) {
                gameState.confirmButton.draw(gl, gameState.confirmRect[0], gameState.confirmRect[1]);
            } else {
                gameState.confirmButton.draw(gl, gameState.confirmRect[0], gameState.confirmRect[1], 0.6F, 1.0F, 0.7F, 1.0F);
            }

            if (!gameState.cancelHover) {
                gameState.cancelButton.draw(gl, gameState.cancelPos[0], gameState.cancelPos[1]);
            } else {
                gameState.cancelButton.draw(gl, gameState.cancelPos[0], gameState.cancelPos[1], 0.6F, 1.0F, 0.7F, 1.0F);
            }

            text.setColor(0.0F, 1.0F, 0.3F, textAlpha);
            // The enlarged scale is put back to 1.0 right after the stage label, so the LY line
            // and all later text use normal size.
            text.setScale(1.33F);

            // Stage numbers are 1-based and count confirmButtonPos.length stages per bonus level.
            // With a length of 5, bonusLevel 2 and cycleIndex 3, this gives 2 * 5 + 3 + 1 = 14.
            int stageNum = bonusLevel * confirmButtonPos.length + cycleIndex + 1;
            int stageX;
            // Each extra digit moves the text 8 px left so the label stays roughly centred. Three
            // or more digits all start at 168.
            if (stageNum < 10) {
                stageX = 184;
            } else if (stageNum < 100) {
                stageX = 176;
            } else {
                stageX = 168;
            }

            text.drawText(gl, "STAGE " + Integer.toString(stageNum), stageX, 736);
            text.setScale(1.0F);
            text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
            text.drawText(gl, "LY: " + formatNumber(credits, false), 5, 3);
        } else {
            // Normal credits display
            if (!gameState.backPressed) {
                gameState.backButton.draw(gl, gameState.lyPos[0], gameState.lyPos[1]);
            } else {
                gameState.backButton.draw(gl, gameState.lyPos[0], gameState.lyPos[1], 0.6F, 1.0F, 0.7F, 1.0F);
            }
            // The credits text is placed 5 px right of the x held in lyPos[2].
            text.drawText(gl, "LY: " + formatNumber(credits, false), gameState.lyPos[2] + 5, 3);
        }

        // Hint display
        if (gameState.bannerAd && gameState.hintIndex >= 0 && gameState.hintIndex < config.lines.length) {
            // Reached only when hintIndex is a valid index into config.lines. Otherwise the
            // else branch below hides the hint.
            gameState.bannerIcon.draw(gl, 0.0F, 0.0F);
            // Any exception while drawing the hint is printed and the rest of the frame still
            // renders.
            try {
                int idx = gameState.hintIndex;
                // One line uses hintPos[0], two lines use hintPos[1..2] and three lines use
                // hintPos[3..5], so hintPos needs six entries. Any other line count draws the box
                // with no text.
                if (config.lines[idx].length == 3) {
                    text.drawText(gl, config.lines[idx][0], gameState.bannerPos[3][0], gameState.bannerPos[3][1]);
                    text.drawText(gl, config.lines[idx][1], gameState.bannerPos[4][0], gameState.bannerPos[4][1]);
                    text.drawText(gl, config.lines[idx][2], gameState.bannerPos[5][0], gameState.bannerPos[5][1]);
                } else if (config.lines[idx].length == 2) {
                    text.drawText(gl, config.lines[idx][0], gameState.bannerPos[1][0], gameState.bannerPos[1][1]);
                    text.drawText(gl, config.lines[idx][1], gameState.bannerPos[2][0], gameState.bannerPos[2][1]);
                } else if (config.lines[idx].length == 1) {
                    text.drawText(gl, config.lines[idx][0], gameState.bannerPos[0][0], gameState.bannerPos[0][1]);
                }

                // This method runs every frame. The flag makes sure only one hide task is posted
                // per hint display, instead of a new one each frame.
                if (!gameState.hintScheduled) {
                    gameState.hintScheduled = true;
                    Runnable hideHintTask = new Runnable() {
                        @Override
                        public final void run() {
                            GameSurfaceView.this.gameState.bannerAd = false;
                            GameSurfaceView.this.gameState.hintScheduled = false;
                            GameSurfaceView.this.gameState.showBanner(GameSurfaceView.this.gameState.hintIndex, 2);
                        }
                    };
                    // View.postDelayed runs the task on the UI thread about six seconds later. The
                    // task clears the visible and scheduled flags, then calls showHint with the
                    // same index and 2.
                    postDelayed(hideHintTask, 6000L);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Clearing this when the index is out of range, or the hint is off, keeps a stale hint
            // from showing once the index becomes valid again.
            gameState.bannerAd = false;
        }

        // Loading indicator
        if (loading) {
            // Drawn last so the dimmed panel and loading text cover everything else on the screen.
            gameState.panelSprite.draw(gl, 0.0F, 0.0F, 0.7F, 0.7F, 0.7F, 0.7F, 4.8F, 8.0F);
            text.setColor(1.0F, 1.0F, 1.0F, textAlpha);
            text.drawText(gl, "Please wait while loading...", 120, 340);
        }
    }
}
