package unnamed;
import android.opengl.GLSurfaceView;

/**
 * Acts as its own GLSurfaceView.Renderer. The touch handling below writes straight into the menu,
 * ship and level state.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static boolean soundEnabled = false;
	private static int screenState = 1;

	GameMenu gameState;
	DisplaySettings player;
	LevelData assets;

	private float touchX;
	private float touchY;

	private float scrollOffset;
	private boolean cyclicMode;

	private boolean profileDirty;

	private int[] confirmButtonPos;
	private int cycleIndex;

	private boolean fullVersion;

	boolean waveClear;
	boolean bossSpawned;
	long credits;
	boolean paused;
	private boolean gameEnded;
	String statusText;

	boolean isSelected;
	boolean loading;

	/**
	 * Runnable that wraps a single playSound call at volume 1.0.
	 */
	public final class SoundTask implements Runnable {
		private int soundId;

		public SoundTask(int i) {
			soundId = i;
		}

		@Override
		public final void run() {
			SoundManager.playSound(soundId, 1.0F);
		}
	}

	/**
	 * Handles one touch at (touchX, touchY). With no list open, a touch on a slot opens that
	 * slot's item list. With a list open, the touch pages the list or picks a row. The panel and
	 * cyclic-mode buttons are tested later in the same call, so they see the state the first part
	 * has just set.
	 */
	private void handleTouch2() {
		if (!gameState.statsPage) {
			if (gameState.buttonPressed) {
				// A touched slot opens the list of items that can be put into it.
				for (int index = 0; index < assets.ships[player.ship].turretCount; index++) {
					// Hit boxes are 80 by 80 with strict bounds, so a touch exactly on an edge
					// misses. Each of the following loops overwrites every sel field, so where
					// boxes of two kinds overlap, the later loop wins.
					if (this.touchX > (float) gameState.weaponSlotPos[index][0]
							&& this.touchY > (float) gameState.weaponSlotPos[index][1]
							&& this.touchX < (float) (gameState.weaponSlotPos[index][0] + 80)
							&& this.touchY < (float) (gameState.weaponSlotPos[index][1] + 80)) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = index;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}
						// -2 marks an unused row. -1 is the entry that empties the slot.
						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}
						if (gameState.weaponIndex >= 0) {
							// Page 0 starts with an empty entry and the item already in the slot.
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							// count numbers the entries from 1 and already includes the empty
							// entry and, when the slot is filled, its current item. Page p shows
							// entries p*6+1 to p*6+6, so entry n lands in slotItems[n-1-6p]. On
							// page 0 that puts the first scanned item right after the fixed
							// entries.
							int count;
							if (player.weaponSlots[gameState.weaponIndex] >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[slot] = player.weaponSlots[gameState.weaponIndex];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							// Skips anything in the first gearCount slots, this slot's own item
							// included, so the current item appears only once. Also skips an item
							// whose parent is owned.
							for (int item = 0; item < 18; item++) {
								if (assets.weapons[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.primaryCount; i++) {
										if (player.weaponSlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (assets.weapons[item].nextIndex >= 0) {
										if (assets.weapons[assets.weapons[item].nextIndex].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							// Ceiling division: 13 entries give 12/6+1 = 3 pages, and 12 entries
							// give 2. count is at least 1 here, so there is always one page.
							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				for (int index = 0; index < assets.ships[player.ship].modCount; index++) {
					if (this.touchX > (float) gameState.shieldSlotPos[index][0]
							&& this.touchY > (float) gameState.shieldSlotPos[index][1]
							&& this.touchX < (float) (gameState.shieldSlotPos[index][0] + 80)
							&& this.touchY < (float) (gameState.shieldSlotPos[index][1] + 80)) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = index;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.shieldIndex >= 0) {
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count;
							if (player.secondarySlots[gameState.shieldIndex] >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[slot] = player.secondarySlots[gameState.shieldIndex];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							for (int item = 0; item < 14; item++) {
								if (assets.fireModes[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.secondaryCount; i++) {
										if (player.secondarySlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (assets.fireModes[item].nextIndex >= 0) {
										if (assets.fireModes[assets.fireModes[item].nextIndex].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				for (int index = 0; index < assets.ships[player.ship].specCount; index++) {
					if (this.touchX > (float) gameState.engineSlotPos[index][0]
							&& this.touchY > (float) gameState.engineSlotPos[index][1]
							&& this.touchX < (float) (gameState.engineSlotPos[index][0] + 80)
							&& this.touchY < (float) (gameState.engineSlotPos[index][1] + 80)) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = index;
						gameState.reactorIndex = -1;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.engineIndex >= 0) {
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count;
							if (player.skills[gameState.engineIndex] >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[slot] = player.skills[gameState.engineIndex];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							for (int item = 0; item < 49; item++) {
								if (assets.gadgets[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.skillCount; i++) {
										if (player.skills[i] == item) {
											listed = false;
											break;
										}
									}

									if (assets.gadgets[item].nextIndex >= 0) {
										if (assets.gadgets[assets.gadgets[item].nextIndex].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				for (int index = 0; index < assets.ships[player.ship].upgradeCount; index++) {
					if (this.touchX > (float) gameState.reactorSlotPos[index][0]
							&& this.touchY > (float) gameState.reactorSlotPos[index][1]
							&& this.touchX < (float) (gameState.reactorSlotPos[index][0] + 80)
							&& this.touchY < (float) (gameState.reactorSlotPos[index][1] + 80)) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = index;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.reactorIndex >= 0) {
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count;
							if (player.bulletSlots[gameState.reactorIndex] >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[slot] = player.bulletSlots[gameState.reactorIndex];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							for (int item = 0; item < 52; item++) {
								if (assets.upgrades[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.bulletCount; i++) {
										if (player.bulletSlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (assets.upgrades[item].nextIndex >= 0) {
										if (assets.upgrades[assets.upgrades[item].nextIndex].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				// The box does not depend on index, so a hit is found on the first pass and
				// selPlayer is always 0.
				for (int index = 0; index < 6; index++) {
					if (this.touchX > (float) gameState.shipPos[0]
							&& this.touchY > (float) gameState.shipPos[1]
							&& this.touchX < (float) (gameState.shipPos[0] + 80)
							&& this.touchY < (float) (gameState.shipPos[1] + 80)) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.moduleIndex = -1;
						gameState.shipIndex = index;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.shipIndex >= 0) {
							int slot;
							int count;
							// The zone list starts with the current zone and has no empty entry.
							// The scan skips zoneIndex so that zone is not listed twice. Other
							// zones are listed if they are available or owned.
							if (player.ship >= 0) {
								if (gameState.page == 0) {
									gameState.pageItems[0] = player.ship;
									count = 1;
									slot = 1;
								} else {
									count = 1;
									slot = 0;
								}
							} else {
								count = 0;
								slot = 0;
							}

							for (int item = 0; item < 6; item++) {
								if (item != player.ship) {
									if (assets.ships[item].premium || assets.ships[item].startsUnlocked) {
										count++;
										if (count > gameState.page * 6 && count <= gameState.page * 6 + 6
												&& item != player.ship) {
											gameState.pageItems[slot] = item;
											slot++;
										}
									}
								}
							}

							// With zoneIndex below 0 and nothing listed, count is 0. (0-1)/6+1 is
							// still 1, because Java integer division truncates toward zero.
							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}

				// The box ignores index here too, so selAlt is always 0.
				for (int index = 0; index < 3; index++) {
					if (this.touchX > (float) gameState.coinPos[0] && this.touchY > (float) gameState.coinPos[1]
							&& this.touchX < (float) (gameState.coinPos[0] + 80)
							&& this.touchY < (float) (gameState.coinPos[1] + 80)) {
						loading = true;
						gameState.statsPage = true;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.moduleIndex = index;
						gameState.shipIndex = -1;
						gameState.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							gameState.pageItems[i] = -2;
						}

						if (gameState.moduleIndex >= 0) {
							int slot;
							if (gameState.page == 0) {
								gameState.pageItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count = 1;

							// Only owned alts are listed. count starts at 1 to cover the empty
							// entry.
							for (int item = 0; item < 3; item++) {
								if (assets.lyPacks[item].available) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}

							gameState.pageCount = (count - 1) / 6 + 1;
							gameState.selectedSlot = -1;
						}
						break;
					}
				}
			}
		} else {
			// Any touch while a list is open resets the scroll offset.
			this.scrollOffset = 0.0F;
			if (gameState.pageCount > 1) {
				boolean changed = false;
				// Prev is tested only after the first page and next only before the last. With
				// page in range, the clamps never fire and the sound plays on each move.
				if (gameState.page > 0 && this.touchX > (float) gameState.prevPos[0] && this.touchY > (float) gameState.prevPos[1]
						&& this.touchX < (float) (gameState.prevPos[0] + gameState.prevPos[2])
						&& this.touchY < (float) (gameState.prevPos[1] + gameState.prevPos[3])) {
					gameState.page--;
					if (gameState.page < 0) {
						gameState.page = 0;
					} else {
						if (soundEnabled) {
							SoundManager.playSound(23, 1.0F);
						}
					}
					changed = true;
				}

				if (gameState.page < gameState.pageCount - 1 && this.touchX > (float) gameState.nextPos[0]
						&& this.touchY > (float) gameState.nextPos[1]
						&& this.touchX < (float) (gameState.nextPos[0] + gameState.nextPos[2])
						&& this.touchY < (float) (gameState.nextPos[1] + gameState.nextPos[3])) {
					gameState.page++;
					if (gameState.page >= gameState.pageCount) {
						gameState.page = gameState.pageCount - 1;
					} else {
						if (soundEnabled) {
							SoundManager.playSound(23, 1.0F);
						}
					}
					changed = true;
				}

				// Rebuild the visible list for the new page.
				if (changed) {
					for (int i = 0; i < 6; i++) {
						gameState.pageItems[i] = -2;
					}

					// Uses the same numbering as when the list was opened, so pageCount matches
					// the entries now shown.
					int count;
					if (gameState.weaponIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.weaponSlots[gameState.weaponIndex] >= 0) {
							if (gameState.page == 0) {
								gameState.pageItems[slot] = player.weaponSlots[gameState.weaponIndex];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < 18; item++) {
							if (assets.weapons[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.primaryCount; i++) {
									if (player.weaponSlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (assets.weapons[item].nextIndex >= 0) {
									if (assets.weapons[assets.weapons[item].nextIndex].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.shieldIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.secondarySlots[gameState.shieldIndex] >= 0) {
							if (gameState.page == 0) {
								gameState.pageItems[slot] = player.secondarySlots[gameState.shieldIndex];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < 14; item++) {
							if (assets.fireModes[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.secondaryCount; i++) {
									if (player.secondarySlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (assets.fireModes[item].nextIndex >= 0) {
									if (assets.fireModes[assets.fireModes[item].nextIndex].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.engineIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.skills[gameState.engineIndex] >= 0) {
							if (gameState.page == 0) {
								gameState.pageItems[slot] = player.skills[gameState.engineIndex];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < 49; item++) {
							if (assets.gadgets[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.skillCount; i++) {
									if (player.skills[i] == item) {
										listed = false;
										break;
									}
								}

								if (assets.gadgets[item].nextIndex >= 0) {
									if (assets.gadgets[assets.gadgets[item].nextIndex].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.reactorIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.bulletSlots[gameState.reactorIndex] >= 0) {
							if (gameState.page == 0) {
								gameState.pageItems[slot] = player.bulletSlots[gameState.reactorIndex];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < 52; item++) {
							if (assets.upgrades[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.bulletCount; i++) {
									if (player.bulletSlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (assets.upgrades[item].nextIndex >= 0) {
									if (assets.upgrades[assets.upgrades[item].nextIndex].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.shipIndex >= 0) {
						int slot;
						if (gameState.page == 0) {
							gameState.pageItems[0] = player.ship;
							slot = 1;
						} else {
							slot = 0;
						}
						count = 1;

						for (int item = 0; item < 6; item++) {
							if (item != player.ship) {
								if (assets.ships[item].premium || assets.ships[item].startsUnlocked) {
									count++;
									if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
										gameState.pageItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (gameState.moduleIndex >= 0) {
						count = 0;
						int slot = 0;

						for (int item = 0; item < 3; item++) {
							if (assets.lyPacks[item].available) {
								count++;
								if (count > gameState.page * 6 && count <= gameState.page * 6 + 6) {
									gameState.pageItems[slot] = item;
									slot++;
								}
							}
						}
					} else {
						count = 0;
					}

					// After a page change, a row can be picked only once hoverSlot is set again.
					gameState.selectedSlot = -1;
					gameState.pageCount = (count - 1) / 6 + 1;
				}
			}

			// A row is picked only when the touch is inside it, the row equals hoverSlot, and it
			// holds an entry, not -2. Rows are listRect[2] tall and 400 wide, starting at
			// listRect[1].
			if (gameState.selectedSlot >= 0) {
				for (int row = 0; row < 6; row++) {
					if (this.touchX > (float) gameState.listPos[0]
							&& this.touchY > (float) (gameState.listPos[1] + gameState.listPos[2] * row)
							&& this.touchX < (float) (gameState.listPos[0] + 400)
							&& this.touchY < (float) (gameState.listPos[1] + (row + 1) * gameState.listPos[2])
							&& gameState.selectedSlot == row && gameState.pageItems[row] > -2) {
						// The first sel field that is set decides the action. Each branch ends in
						// break, which leaves the row loop.
						if (gameState.weaponIndex >= 0) {
							// An unowned item with a non-empty name is not bought here. Its name
							// goes to statusText, the screen switches to 91, and the list stays
							// open.
							if (gameState.pageItems[row] >= 0) {
								if (!assets.weapons[gameState.pageItems[row]].owned) {
									if (!assets.weapons[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = assets.weapons[gameState.pageItems[row]].lookupKey.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							// A premium item without fullVersion switches to screen 7 with
							// nextScreen 9 and is not equipped.
							if (gameState.pageItems[row] >= 0) {
								if (assets.weapons[gameState.pageItems[row]].special) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							// Empties any slot holding this item's key, so the item sits in only
							// one slot before the chosen slot is overwritten. Picking -1 skips
							// this step and just empties the slot.
							for (int i = 0; i < player.primaryCount; i++) {
								if (player.weaponSlots[i] >= 0 && gameState.pageItems[row] >= 0) {
									if (player.weaponSlots[i] == assets.weapons[gameState.pageItems[row]].previousIndex) {
										player.weaponSlots[i] = -1;
									}
								}
							}

							player.weaponSlots[gameState.weaponIndex] = gameState.pageItems[row];
							// Buying happens on the first equip only. owned is set and cost is
							// taken from credits once, so later picks of the same item cost
							// nothing.
							if (gameState.pageItems[row] >= 0) {
								if (!assets.weapons[gameState.pageItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									assets.weapons[gameState.pageItems[row]].owned = true;
									credits -= (long) assets.weapons[gameState.pageItems[row]].price;
								} else if (soundEnabled) {
									SoundManager.playSound(18, 1.0F);
								}
							}

							// Clearing selTile together with selecting returns the next touch to
							// the slot view. refreshShip runs after every change, including
							// emptying a slot.
							gameState.weaponIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						if (gameState.shieldIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.fireModes[gameState.pageItems[row]].owned) {
									if (!assets.fireModes[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = assets.fireModes[gameState.pageItems[row]].lookupKey.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							if (gameState.pageItems[row] >= 0) {
								if (assets.fireModes[gameState.pageItems[row]].premium) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							for (int i = 0; i < player.secondaryCount; i++) {
								if (player.secondarySlots[i] >= 0 && gameState.pageItems[row] >= 0) {
									if (player.secondarySlots[i] == assets.fireModes[gameState.pageItems[row]].previousIndex) {
										player.secondarySlots[i] = -1;
									}
								}
							}

							player.secondarySlots[gameState.shieldIndex] = gameState.pageItems[row];
							if (gameState.pageItems[row] >= 0) {
								if (!assets.fireModes[gameState.pageItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									assets.fireModes[gameState.pageItems[row]].owned = true;
									credits -= (long) assets.fireModes[gameState.pageItems[row]].price;
								} else if (soundEnabled) {
									SoundManager.playSound(18, 1.0F);
								}
							}

							gameState.shieldIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						if (gameState.engineIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.gadgets[gameState.pageItems[row]].owned) {
									if (!assets.gadgets[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = assets.gadgets[gameState.pageItems[row]].lookupKey.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							if (gameState.pageItems[row] >= 0) {
								if (assets.gadgets[gameState.pageItems[row]].oneTime) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							for (int i = 0; i < player.skillCount; i++) {
								if (player.skills[i] >= 0 && gameState.pageItems[row] >= 0) {
									// Bodies are matched on secondKey, mods on thirdKey, and gear
									// and weapons on key.
									if (player.skills[i] == assets.gadgets[gameState.pageItems[row]].previousIndex) {
										player.skills[i] = -1;
									}
								}
							}

							player.skills[gameState.engineIndex] = gameState.pageItems[row];
							if (gameState.pageItems[row] >= 0) {
								if (!assets.gadgets[gameState.pageItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									assets.gadgets[gameState.pageItems[row]].owned = true;
									credits -= (long) assets.gadgets[gameState.pageItems[row]].price;

								} else if (soundEnabled) {
									SoundManager.playSound(18, 1.0F);
								}
							}
							gameState.engineIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						if (gameState.reactorIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.upgrades[gameState.pageItems[row]].owned) {
									if (!assets.upgrades[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = assets.upgrades[gameState.pageItems[row]].lookupKey.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							if (gameState.pageItems[row] >= 0) {
								if (assets.upgrades[gameState.pageItems[row]].premium) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							for (int i = 0; i < player.bulletCount; i++) {
								if (player.bulletSlots[i] >= 0 && gameState.pageItems[row] >= 0) {
									if (player.bulletSlots[i] == assets.upgrades[gameState.pageItems[row]].previousIndex) {
										player.bulletSlots[i] = -1;
									}
								}
							}

							player.bulletSlots[gameState.reactorIndex] = gameState.pageItems[row];
							if (gameState.pageItems[row] >= 0) {
								if (!assets.upgrades[gameState.pageItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									assets.upgrades[gameState.pageItems[row]].owned = true;
									credits -= (long) assets.upgrades[gameState.pageItems[row]].price;
								} else if (soundEnabled) {
									SoundManager.playSound(18, 1.0F);
								}
							}

							gameState.reactorIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						if (gameState.shipIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.ships[gameState.pageItems[row]].unlocked) {
									if (!assets.ships[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = assets.ships[gameState.pageItems[row]].lookupKey.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							if (gameState.pageItems[row] >= 0) {
								if (assets.ships[gameState.pageItems[row]].hiddenFlag) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										gameState.returnScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							// A zone that is owned but not available is left unchanged. break ends
							// the row loop with the list still open.
							if (gameState.pageItems[row] >= 0) {
								if (!assets.ships[gameState.pageItems[row]].premium) {
									if (assets.ships[gameState.pageItems[row]].startsUnlocked) {
										break;
									}
								}
							}

							player.ship = gameState.pageItems[row];
							// Set on every zone pick, whether the zone is bought now or was bought
							// before.
							this.profileDirty = true;
							if (gameState.pageItems[row] >= 0) {
								if (!(assets.ships[gameState.pageItems[row]].unlocked)) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									assets.ships[gameState.pageItems[row]].unlocked = true;
									credits -= (long) assets.ships[gameState.pageItems[row]].price;
								} else {
									if (soundEnabled) {
										SoundManager.playSound(18, 1.0F);
									}
								}
							}

							gameState.reactorIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							refreshShip();
							break;
						}

						// Alts are never assigned here. A pick either shows the name or closes the
						// list.
						if (gameState.moduleIndex >= 0) {
							if (gameState.pageItems[row] >= 0) {
								if (!assets.lyPacks[gameState.pageItems[row]].featured) {
									if (!assets.lyPacks[gameState.pageItems[row]].lookupKey.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = assets.lyPacks[gameState.pageItems[row]].lookupKey.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							gameState.reactorIndex = -1;
							gameState.statsPage = false;
							gameState.selectedSlot = -1;
							break;
						}
					}
				}

				// Runs after every pass over the rows, so even a touch that misses every row needs
				// a new hover before the next pick.
				gameState.selectedSlot = -1;
			}
		}

		// Cleared on every touch, so the loading set when a list opens stays true only for the
		// rest of this call.
		gameState.buttonPressed = false;
		loading = false;
		// Runs after the list handling, so menu.selecting already reflects this same touch. A
		// touch inside both a slot box and panelRect opens the list and cancels it straight away.
		if (this.touchX > (float) gameState.lyPos[0] && this.touchY > (float) gameState.lyPos[1]
				&& this.touchX < (float) (gameState.lyPos[0] + gameState.lyPos[2])
				&& this.touchY < (float) (gameState.lyPos[1] + gameState.lyPos[3])) {
			gameState.backPressed = false;
			if (gameState.statsPage) {
				for (int i = 0; i < 6; i++) {
					gameState.pageItems[i] = -2;
				}

				gameState.statsPage = false;
				gameState.weaponIndex = -1;
				gameState.shieldIndex = -1;
				gameState.engineIndex = -1;
				gameState.reactorIndex = -1;
				gameState.shipIndex = -1;
				gameState.moduleIndex = -1;
				gameState.page = 0;
				if (soundEnabled) {
					SoundManager.playSound(22, 1.0F);
				}
			} else if (!this.cyclicMode) {
				gameState.pendingNode = -1;
				gameState.bannerVisible2 = true;
				gameState.bannerVisible = false;
				gameState.bannerAd = false;
				gameState.bannerVisible3 = false;
				this.gameEnded = true;
				if (soundEnabled) {
					SoundManager.playSound(25, 1.0F);
				}

				screenState = 8;
			}
		}

		if (this.cyclicMode) {
			if (!gameState.statsPage) {
				// Tested only while no list is open. cycleIndex must be a valid index into
				// confirmButtonPos.
				if (gameState.confirmHover && this.touchX > (float) gameState.confirmRect[0]
						&& this.touchY > (float) gameState.confirmRect[1]
						&& this.touchX < (float) (gameState.confirmRect[0] + gameState.confirmRect[2])
						&& this.touchY < (float) (gameState.confirmRect[1] + gameState.confirmRect[3])) {
					gameState.pendingNode = this.confirmButtonPos[this.cycleIndex];
					resetLevel();
					gameState.confirmHover = false;
				}

				if (gameState.cancelHover && this.touchX > (float) gameState.cancelPos[0]
						&& this.touchY > (float) gameState.cancelPos[1]
						&& this.touchX < (float) (gameState.cancelPos[0] + gameState.cancelPos[2])
						&& this.touchY < (float) (gameState.cancelPos[1] + gameState.cancelPos[3])) {
					// Cancel leaves cyclic mode and returns to screen 1, which is also the initial
					// screenState.
					this.cyclicMode = false;
					if (soundEnabled) {
						SoundManager.playSound(25, 1.0F);
					}

					screenState = 1;
					gameState.cancelHover = false;
				}
			}
		}
	}
}
