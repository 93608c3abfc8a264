package unnamed;
import android.opengl.GLSurfaceView;

/**
 * Acts as its own GLSurfaceView.Renderer. The touch handling below writes straight into the menu,
 * ship and level state.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static boolean soundEnabled = false;
	private static int screenState = 1;

	GameMenu menu;
	Ship player;
	LevelData level;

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
	private boolean restartRequested;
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
		if (!menu.selecting) {
			if (menu.pressed) {
				// A touched slot opens the list of items that can be put into it.
				for (int index = 0; index < level.zones[player.zoneIndex].tileCount; index++) {
					// Hit boxes are 80 by 80 with strict bounds, so a touch exactly on an edge
					// misses. Each of the following loops overwrites every sel field, so where
					// boxes of two kinds overlap, the later loop wins.
					if (this.touchX > (float) menu.tilePos[index][0]
							&& this.touchY > (float) menu.tilePos[index][1]
							&& this.touchX < (float) (menu.tilePos[index][0] + 80)
							&& this.touchY < (float) (menu.tilePos[index][1] + 80)) {
						loading = true;
						menu.selecting = true;
						menu.selTile = index;
						menu.selRow = -1;
						menu.selCol = -1;
						menu.selSlot = -1;
						menu.selPlayer = -1;
						menu.selAlt = -1;
						menu.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}
						// -2 marks an unused row. -1 is the entry that empties the slot.
						for (int i = 0; i < 6; i++) {
							menu.slotItems[i] = -2;
						}
						if (menu.selTile >= 0) {
							// Page 0 starts with an empty entry and the item already in the slot.
							int slot;
							if (menu.page == 0) {
								menu.slotItems[0] = -1;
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
							if (player.gearSlots[menu.selTile] >= 0) {
								if (menu.page == 0) {
									menu.slotItems[slot] = player.gearSlots[menu.selTile];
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
								if (level.gears[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.gearCount; i++) {
										if (player.gearSlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (level.gears[item].parent >= 0) {
										if (level.gears[level.gears[item].parent].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
											menu.slotItems[slot] = item;
											slot++;
										}
									}
								}
							}

							// Ceiling division: 13 entries give 12/6+1 = 3 pages, and 12 entries
							// give 2. count is at least 1 here, so there is always one page.
							menu.pageCount = (count - 1) / 6 + 1;
							menu.hoverSlot = -1;
						}
						break;
					}
				}

				for (int index = 0; index < level.zones[player.zoneIndex].rowCount; index++) {
					if (this.touchX > (float) menu.rowPos[index][0]
							&& this.touchY > (float) menu.rowPos[index][1]
							&& this.touchX < (float) (menu.rowPos[index][0] + 80)
							&& this.touchY < (float) (menu.rowPos[index][1] + 80)) {
						loading = true;
						menu.selecting = true;
						menu.selTile = -1;
						menu.selRow = index;
						menu.selCol = -1;
						menu.selSlot = -1;
						menu.selPlayer = -1;
						menu.selAlt = -1;
						menu.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							menu.slotItems[i] = -2;
						}

						if (menu.selRow >= 0) {
							int slot;
							if (menu.page == 0) {
								menu.slotItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count;
							if (player.weaponSlots[menu.selRow] >= 0) {
								if (menu.page == 0) {
									menu.slotItems[slot] = player.weaponSlots[menu.selRow];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							for (int item = 0; item < 14; item++) {
								if (level.weapons[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.weaponCount; i++) {
										if (player.weaponSlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (level.weapons[item].parent >= 0) {
										if (level.weapons[level.weapons[item].parent].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
											menu.slotItems[slot] = item;
											slot++;
										}
									}
								}
							}

							menu.pageCount = (count - 1) / 6 + 1;
							menu.hoverSlot = -1;
						}
						break;
					}
				}

				for (int index = 0; index < level.zones[player.zoneIndex].colCount; index++) {
					if (this.touchX > (float) menu.colPos[index][0]
							&& this.touchY > (float) menu.colPos[index][1]
							&& this.touchX < (float) (menu.colPos[index][0] + 80)
							&& this.touchY < (float) (menu.colPos[index][1] + 80)) {
						loading = true;
						menu.selecting = true;
						menu.selTile = -1;
						menu.selRow = -1;
						menu.selCol = index;
						menu.selSlot = -1;
						menu.selPlayer = -1;
						menu.selAlt = -1;
						menu.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							menu.slotItems[i] = -2;
						}

						if (menu.selCol >= 0) {
							int slot;
							if (menu.page == 0) {
								menu.slotItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count;
							if (player.bodySlots[menu.selCol] >= 0) {
								if (menu.page == 0) {
									menu.slotItems[slot] = player.bodySlots[menu.selCol];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							for (int item = 0; item < 49; item++) {
								if (level.bodies[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.bodyCount; i++) {
										if (player.bodySlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (level.bodies[item].parent >= 0) {
										if (level.bodies[level.bodies[item].parent].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
											menu.slotItems[slot] = item;
											slot++;
										}
									}
								}
							}

							menu.pageCount = (count - 1) / 6 + 1;
							menu.hoverSlot = -1;
						}
						break;
					}
				}

				for (int index = 0; index < level.zones[player.zoneIndex].slotCount; index++) {
					if (this.touchX > (float) menu.slotPos[index][0]
							&& this.touchY > (float) menu.slotPos[index][1]
							&& this.touchX < (float) (menu.slotPos[index][0] + 80)
							&& this.touchY < (float) (menu.slotPos[index][1] + 80)) {
						loading = true;
						menu.selecting = true;
						menu.selTile = -1;
						menu.selRow = -1;
						menu.selCol = -1;
						menu.selSlot = index;
						menu.selPlayer = -1;
						menu.selAlt = -1;
						menu.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							menu.slotItems[i] = -2;
						}

						if (menu.selSlot >= 0) {
							int slot;
							if (menu.page == 0) {
								menu.slotItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count;
							if (player.modSlots[menu.selSlot] >= 0) {
								if (menu.page == 0) {
									menu.slotItems[slot] = player.modSlots[menu.selSlot];
									slot++;
								}
								count = 2;
							} else {
								count = 1;
							}

							for (int item = 0; item < 52; item++) {
								if (level.mods[item].available) {
									boolean listed = true;
									for (int i = 0; i < player.modCount; i++) {
										if (player.modSlots[i] == item) {
											listed = false;
											break;
										}
									}

									if (level.mods[item].parent >= 0) {
										if (level.mods[level.mods[item].parent].owned) {
											listed = false;
										}
									}

									if (listed) {
										count++;
										if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
											menu.slotItems[slot] = item;
											slot++;
										}
									}
								}
							}

							menu.pageCount = (count - 1) / 6 + 1;
							menu.hoverSlot = -1;
						}
						break;
					}
				}

				// The box does not depend on index, so a hit is found on the first pass and
				// selPlayer is always 0.
				for (int index = 0; index < 6; index++) {
					if (this.touchX > (float) menu.credits[0]
							&& this.touchY > (float) menu.credits[1]
							&& this.touchX < (float) (menu.credits[0] + 80)
							&& this.touchY < (float) (menu.credits[1] + 80)) {
						loading = true;
						menu.selecting = true;
						menu.selTile = -1;
						menu.selRow = -1;
						menu.selCol = -1;
						menu.selSlot = -1;
						menu.selAlt = -1;
						menu.selPlayer = index;
						menu.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							menu.slotItems[i] = -2;
						}

						if (menu.selPlayer >= 0) {
							int slot;
							int count;
							// The zone list starts with the current zone and has no empty entry.
							// The scan skips zoneIndex so that zone is not listed twice. Other
							// zones are listed if they are available or owned.
							if (player.zoneIndex >= 0) {
								if (menu.page == 0) {
									menu.slotItems[0] = player.zoneIndex;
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
								if (item != player.zoneIndex) {
									if (level.zones[item].available || level.zones[item].owned) {
										count++;
										if (count > menu.page * 6 && count <= menu.page * 6 + 6
												&& item != player.zoneIndex) {
											menu.slotItems[slot] = item;
											slot++;
										}
									}
								}
							}

							// With zoneIndex below 0 and nothing listed, count is 0. (0-1)/6+1 is
							// still 1, because Java integer division truncates toward zero.
							menu.pageCount = (count - 1) / 6 + 1;
							menu.hoverSlot = -1;
						}
						break;
					}
				}

				// The box ignores index here too, so selAlt is always 0.
				for (int index = 0; index < 3; index++) {
					if (this.touchX > (float) menu.topPos[0] && this.touchY > (float) menu.topPos[1]
							&& this.touchX < (float) (menu.topPos[0] + 80)
							&& this.touchY < (float) (menu.topPos[1] + 80)) {
						loading = true;
						menu.selecting = true;
						menu.selTile = -1;
						menu.selRow = -1;
						menu.selCol = -1;
						menu.selSlot = -1;
						menu.selAlt = index;
						menu.selPlayer = -1;
						menu.page = 0;
						if (soundEnabled) {
							SoundManager.playSound(21, 1.0F);
						}

						for (int i = 0; i < 6; i++) {
							menu.slotItems[i] = -2;
						}

						if (menu.selAlt >= 0) {
							int slot;
							if (menu.page == 0) {
								menu.slotItems[0] = -1;
								slot = 1;
							} else {
								slot = 0;
							}
							int count = 1;

							// Only owned alts are listed. count starts at 1 to cover the empty
							// entry.
							for (int item = 0; item < 3; item++) {
								if (level.alts[item].owned) {
									count++;
									if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
										menu.slotItems[slot] = item;
										slot++;
									}
								}
							}

							menu.pageCount = (count - 1) / 6 + 1;
							menu.hoverSlot = -1;
						}
						break;
					}
				}
			}
		} else {
			// Any touch while a list is open resets the scroll offset.
			this.scrollOffset = 0.0F;
			if (menu.pageCount > 1) {
				boolean changed = false;
				// Prev is tested only after the first page and next only before the last. With
				// page in range, the clamps never fire and the sound plays on each move.
				if (menu.page > 0 && this.touchX > (float) menu.prevRect[0] && this.touchY > (float) menu.prevRect[1]
						&& this.touchX < (float) (menu.prevRect[0] + menu.prevRect[2])
						&& this.touchY < (float) (menu.prevRect[1] + menu.prevRect[3])) {
					menu.page--;
					if (menu.page < 0) {
						menu.page = 0;
					} else {
						if (soundEnabled) {
							SoundManager.playSound(23, 1.0F);
						}
					}
					changed = true;
				}

				if (menu.page < menu.pageCount - 1 && this.touchX > (float) menu.nextRect[0]
						&& this.touchY > (float) menu.nextRect[1]
						&& this.touchX < (float) (menu.nextRect[0] + menu.nextRect[2])
						&& this.touchY < (float) (menu.nextRect[1] + menu.nextRect[3])) {
					menu.page++;
					if (menu.page >= menu.pageCount) {
						menu.page = menu.pageCount - 1;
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
						menu.slotItems[i] = -2;
					}

					// Uses the same numbering as when the list was opened, so pageCount matches
					// the entries now shown.
					int count;
					if (menu.selTile >= 0) {
						int slot;
						if (menu.page == 0) {
							menu.slotItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.gearSlots[menu.selTile] >= 0) {
							if (menu.page == 0) {
								menu.slotItems[slot] = player.gearSlots[menu.selTile];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < 18; item++) {
							if (level.gears[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.gearCount; i++) {
									if (player.gearSlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (level.gears[item].parent >= 0) {
									if (level.gears[level.gears[item].parent].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
										menu.slotItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (menu.selRow >= 0) {
						int slot;
						if (menu.page == 0) {
							menu.slotItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.weaponSlots[menu.selRow] >= 0) {
							if (menu.page == 0) {
								menu.slotItems[slot] = player.weaponSlots[menu.selRow];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < 14; item++) {
							if (level.weapons[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.weaponCount; i++) {
									if (player.weaponSlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (level.weapons[item].parent >= 0) {
									if (level.weapons[level.weapons[item].parent].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
										menu.slotItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (menu.selCol >= 0) {
						int slot;
						if (menu.page == 0) {
							menu.slotItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.bodySlots[menu.selCol] >= 0) {
							if (menu.page == 0) {
								menu.slotItems[slot] = player.bodySlots[menu.selCol];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < 49; item++) {
							if (level.bodies[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.bodyCount; i++) {
									if (player.bodySlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (level.bodies[item].parent >= 0) {
									if (level.bodies[level.bodies[item].parent].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
										menu.slotItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (menu.selSlot >= 0) {
						int slot;
						if (menu.page == 0) {
							menu.slotItems[0] = -1;
							slot = 1;
						} else {
							slot = 0;
						}
						if (player.modSlots[menu.selSlot] >= 0) {
							if (menu.page == 0) {
								menu.slotItems[slot] = player.modSlots[menu.selSlot];
								slot++;
							}
							count = 2;
						} else {
							count = 1;
						}

						for (int item = 0; item < 52; item++) {
							if (level.mods[item].available) {
								boolean listed = true;
								for (int i = 0; i < player.modCount; i++) {
									if (player.modSlots[i] == item) {
										listed = false;
										break;
									}
								}

								if (level.mods[item].parent >= 0) {
									if (level.mods[level.mods[item].parent].owned) {
										listed = false;
									}
								}

								if (listed) {
									count++;
									if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
										menu.slotItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (menu.selPlayer >= 0) {
						int slot;
						if (menu.page == 0) {
							menu.slotItems[0] = player.zoneIndex;
							slot = 1;
						} else {
							slot = 0;
						}
						count = 1;

						for (int item = 0; item < 6; item++) {
							if (item != player.zoneIndex) {
								if (level.zones[item].available || level.zones[item].owned) {
									count++;
									if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
										menu.slotItems[slot] = item;
										slot++;
									}
								}
							}
						}
					} else if (menu.selAlt >= 0) {
						count = 0;
						int slot = 0;

						for (int item = 0; item < 3; item++) {
							if (level.alts[item].owned) {
								count++;
								if (count > menu.page * 6 && count <= menu.page * 6 + 6) {
									menu.slotItems[slot] = item;
									slot++;
								}
							}
						}
					} else {
						count = 0;
					}

					// After a page change, a row can be picked only once hoverSlot is set again.
					menu.hoverSlot = -1;
					menu.pageCount = (count - 1) / 6 + 1;
				}
			}

			// A row is picked only when the touch is inside it, the row equals hoverSlot, and it
			// holds an entry, not -2. Rows are listRect[2] tall and 400 wide, starting at
			// listRect[1].
			if (menu.hoverSlot >= 0) {
				for (int row = 0; row < 6; row++) {
					if (this.touchX > (float) menu.listRect[0]
							&& this.touchY > (float) (menu.listRect[1] + menu.listRect[2] * row)
							&& this.touchX < (float) (menu.listRect[0] + 400)
							&& this.touchY < (float) (menu.listRect[1] + (row + 1) * menu.listRect[2])
							&& menu.hoverSlot == row && menu.slotItems[row] > -2) {
						// The first sel field that is set decides the action. Each branch ends in
						// break, which leaves the row loop.
						if (menu.selTile >= 0) {
							// An unowned item with a non-empty name is not bought here. Its name
							// goes to statusText, the screen switches to 91, and the list stays
							// open.
							if (menu.slotItems[row] >= 0) {
								if (!level.gears[menu.slotItems[row]].owned) {
									if (!level.gears[menu.slotItems[row]].name.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = level.gears[menu.slotItems[row]].name.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							// A premium item without fullVersion switches to screen 7 with
							// nextScreen 9 and is not equipped.
							if (menu.slotItems[row] >= 0) {
								if (level.gears[menu.slotItems[row]].premium) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										menu.nextScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							// Empties any slot holding this item's key, so the item sits in only
							// one slot before the chosen slot is overwritten. Picking -1 skips
							// this step and just empties the slot.
							for (int i = 0; i < player.gearCount; i++) {
								if (player.gearSlots[i] >= 0 && menu.slotItems[row] >= 0) {
									if (player.gearSlots[i] == level.gears[menu.slotItems[row]].key) {
										player.gearSlots[i] = -1;
									}
								}
							}

							player.gearSlots[menu.selTile] = menu.slotItems[row];
							// Buying happens on the first equip only. owned is set and cost is
							// taken from credits once, so later picks of the same item cost
							// nothing.
							if (menu.slotItems[row] >= 0) {
								if (!level.gears[menu.slotItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									level.gears[menu.slotItems[row]].owned = true;
									credits -= (long) level.gears[menu.slotItems[row]].cost;
								} else if (soundEnabled) {
									SoundManager.playSound(18, 1.0F);
								}
							}

							// Clearing selTile together with selecting returns the next touch to
							// the slot view. refreshShip runs after every change, including
							// emptying a slot.
							menu.selTile = -1;
							menu.selecting = false;
							menu.hoverSlot = -1;
							refreshShip();
							break;
						}

						if (menu.selRow >= 0) {
							if (menu.slotItems[row] >= 0) {
								if (!level.weapons[menu.slotItems[row]].owned) {
									if (!level.weapons[menu.slotItems[row]].name.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = level.weapons[menu.slotItems[row]].name.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							if (menu.slotItems[row] >= 0) {
								if (level.weapons[menu.slotItems[row]].premium) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										menu.nextScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							for (int i = 0; i < player.weaponCount; i++) {
								if (player.weaponSlots[i] >= 0 && menu.slotItems[row] >= 0) {
									if (player.weaponSlots[i] == level.weapons[menu.slotItems[row]].key) {
										player.weaponSlots[i] = -1;
									}
								}
							}

							player.weaponSlots[menu.selRow] = menu.slotItems[row];
							if (menu.slotItems[row] >= 0) {
								if (!level.weapons[menu.slotItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									level.weapons[menu.slotItems[row]].owned = true;
									credits -= (long) level.weapons[menu.slotItems[row]].cost;
								} else if (soundEnabled) {
									SoundManager.playSound(18, 1.0F);
								}
							}

							menu.selRow = -1;
							menu.selecting = false;
							menu.hoverSlot = -1;
							refreshShip();
							break;
						}

						if (menu.selCol >= 0) {
							if (menu.slotItems[row] >= 0) {
								if (!level.bodies[menu.slotItems[row]].owned) {
									if (!level.bodies[menu.slotItems[row]].name.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = level.bodies[menu.slotItems[row]].name.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							if (menu.slotItems[row] >= 0) {
								if (level.bodies[menu.slotItems[row]].premium) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										menu.nextScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							for (int i = 0; i < player.bodyCount; i++) {
								if (player.bodySlots[i] >= 0 && menu.slotItems[row] >= 0) {
									// Bodies are matched on secondKey, mods on thirdKey, and gear
									// and weapons on key.
									if (player.bodySlots[i] == level.bodies[menu.slotItems[row]].secondKey) {
										player.bodySlots[i] = -1;
									}
								}
							}

							player.bodySlots[menu.selCol] = menu.slotItems[row];
							if (menu.slotItems[row] >= 0) {
								if (!level.bodies[menu.slotItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									level.bodies[menu.slotItems[row]].owned = true;
									credits -= (long) level.bodies[menu.slotItems[row]].cost;

								} else if (soundEnabled) {
									SoundManager.playSound(18, 1.0F);
								}
							}
							menu.selCol = -1;
							menu.selecting = false;
							menu.hoverSlot = -1;
							refreshShip();
							break;
						}

						if (menu.selSlot >= 0) {
							if (menu.slotItems[row] >= 0) {
								if (!level.mods[menu.slotItems[row]].owned) {
									if (!level.mods[menu.slotItems[row]].name.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = level.mods[menu.slotItems[row]].name.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							if (menu.slotItems[row] >= 0) {
								if (level.mods[menu.slotItems[row]].premium) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										menu.nextScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							for (int i = 0; i < player.modCount; i++) {
								if (player.modSlots[i] >= 0 && menu.slotItems[row] >= 0) {
									if (player.modSlots[i] == level.mods[menu.slotItems[row]].thirdKey) {
										player.modSlots[i] = -1;
									}
								}
							}

							player.modSlots[menu.selSlot] = menu.slotItems[row];
							if (menu.slotItems[row] >= 0) {
								if (!level.mods[menu.slotItems[row]].owned) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									level.mods[menu.slotItems[row]].owned = true;
									credits -= (long) level.mods[menu.slotItems[row]].cost;
								} else if (soundEnabled) {
									SoundManager.playSound(18, 1.0F);
								}
							}

							menu.selSlot = -1;
							menu.selecting = false;
							menu.hoverSlot = -1;
							refreshShip();
							break;
						}

						if (menu.selPlayer >= 0) {
							if (menu.slotItems[row] >= 0) {
								if (!level.zones[menu.slotItems[row]].bought) {
									if (!level.zones[menu.slotItems[row]].name.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = level.zones[menu.slotItems[row]].name.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							if (menu.slotItems[row] >= 0) {
								if (level.zones[menu.slotItems[row]].premium) {
									if (!fullVersion) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										menu.nextScreen = 9;
										screenState = 7;
										break;
									}
								}
							}

							// A zone that is owned but not available is left unchanged. break ends
							// the row loop with the list still open.
							if (menu.slotItems[row] >= 0) {
								if (!level.zones[menu.slotItems[row]].available) {
									if (level.zones[menu.slotItems[row]].owned) {
										break;
									}
								}
							}

							player.zoneIndex = menu.slotItems[row];
							// Set on every zone pick, whether the zone is bought now or was bought
							// before.
							this.profileDirty = true;
							if (menu.slotItems[row] >= 0) {
								if (!(level.zones[menu.slotItems[row]].bought)) {
									if (soundEnabled) {
										SoundManager.playSound(2, 1.0F);
									}

									level.zones[menu.slotItems[row]].bought = true;
									credits -= (long) level.zones[menu.slotItems[row]].cost;
								} else {
									if (soundEnabled) {
										SoundManager.playSound(18, 1.0F);
									}
								}
							}

							menu.selSlot = -1;
							menu.selecting = false;
							menu.hoverSlot = -1;
							refreshShip();
							break;
						}

						// Alts are never assigned here. A pick either shows the name or closes the
						// list.
						if (menu.selAlt >= 0) {
							if (menu.slotItems[row] >= 0) {
								if (!level.alts[menu.slotItems[row]].bought) {
									if (!level.alts[menu.slotItems[row]].name.toString().equals("")) {
										if (soundEnabled) {
											SoundManager.playSound(21, 1.0F);
										}

										statusText = level.alts[menu.slotItems[row]].name.toString();
										isSelected = true;
										screenState = 91;
										break;
									}
								}
							}

							menu.selSlot = -1;
							menu.selecting = false;
							menu.hoverSlot = -1;
							break;
						}
					}
				}

				// Runs after every pass over the rows, so even a touch that misses every row needs
				// a new hover before the next pick.
				menu.hoverSlot = -1;
			}
		}

		// Cleared on every touch, so the loading set when a list opens stays true only for the
		// rest of this call.
		menu.pressed = false;
		loading = false;
		// Runs after the list handling, so menu.selecting already reflects this same touch. A
		// touch inside both a slot box and panelRect opens the list and cancels it straight away.
		if (this.touchX > (float) menu.panelRect[0] && this.touchY > (float) menu.panelRect[1]
				&& this.touchX < (float) (menu.panelRect[0] + menu.panelRect[2])
				&& this.touchY < (float) (menu.panelRect[1] + menu.panelRect[3])) {
			menu.panelOpen = false;
			if (menu.selecting) {
				for (int i = 0; i < 6; i++) {
					menu.slotItems[i] = -2;
				}

				menu.selecting = false;
				menu.selTile = -1;
				menu.selRow = -1;
				menu.selCol = -1;
				menu.selSlot = -1;
				menu.selPlayer = -1;
				menu.selAlt = -1;
				menu.page = 0;
				if (soundEnabled) {
					SoundManager.playSound(22, 1.0F);
				}
			} else if (!this.cyclicMode) {
				menu.levelIndex = -1;
				menu.startRequested = true;
				menu.hasLives = false;
				menu.showInventory = false;
				menu.showPurchase = false;
				this.restartRequested = true;
				if (soundEnabled) {
					SoundManager.playSound(25, 1.0F);
				}

				screenState = 8;
			}
		}

		if (this.cyclicMode) {
			if (!menu.selecting) {
				// Tested only while no list is open. cycleIndex must be a valid index into
				// confirmButtonPos.
				if (menu.confirmShown && this.touchX > (float) menu.confirmRect[0]
						&& this.touchY > (float) menu.confirmRect[1]
						&& this.touchX < (float) (menu.confirmRect[0] + menu.confirmRect[2])
						&& this.touchY < (float) (menu.confirmRect[1] + menu.confirmRect[3])) {
					menu.levelIndex = this.confirmButtonPos[this.cycleIndex];
					resetLevel();
					menu.confirmShown = false;
				}

				if (menu.cancelShown && this.touchX > (float) menu.cancelRect[0]
						&& this.touchY > (float) menu.cancelRect[1]
						&& this.touchX < (float) (menu.cancelRect[0] + menu.cancelRect[2])
						&& this.touchY < (float) (menu.cancelRect[1] + menu.cancelRect[3])) {
					// Cancel leaves cyclic mode and returns to screen 1, which is also the initial
					// screenState.
					this.cyclicMode = false;
					if (soundEnabled) {
						SoundManager.playSound(25, 1.0F);
					}

					screenState = 1;
					menu.cancelShown = false;
				}
			}
		}
	}
}
