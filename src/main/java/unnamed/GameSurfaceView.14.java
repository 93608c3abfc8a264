package unnamed;
import android.opengl.GLSurfaceView;

/**
 * The view serves as its own renderer.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {


	/**
	 * Static, so it is shared by all instances. Every sound call in this class is checked against
	 * it.
	 */
	private static boolean soundEnabled = false;
	DisplaySettings player;
	long credits;
	LevelData assets;
	GameMenu gameState;
	public boolean[] flags;
	private boolean fullVersion;
	private boolean cyclicMode;
	boolean paused;
	boolean exitPending;
	private float touchX;
	private float touchY;
	private float scrollOffset;

	/**
	 * Every field starts at zero or false, so a new Bullet is inactive until its fields are set.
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

		private Bullet() {

		}

		Bullet(byte marker) {
			this();
		}
	}

	/**
	 * This reads touchX and touchY, which must already hold the current touch, and marks the menu
	 * row or the in-game button under it.
	 */
	private void handleTouch() {
		if(this.gameState.statsPage) {
			// Row r covers x from menuBounds[0] to +400 and y from menuBounds[1] + r *
			// menuBounds[2] to the next row. The comparisons are strict, so touches exactly on a
			// border miss.
			for(int row = 0; row < 6; ++row) {
				if(this.touchX > this.gameState.listPos[0] && this.touchY > this.gameState.listPos[1] + this.gameState.listPos[2] * row && this.touchX < this.gameState.listPos[0] + 400 && this.touchY < this.gameState.listPos[1] + (row + 1) * this.gameState.listPos[2]) {
					// -2 marks an empty slot
					if(this.gameState.pageItems[row] > -2) {
						// A row becomes selected if any branch matches: the -1 entry, an unowned
						// item with a non-empty label, a locked item without the full version, an
						// owned item, or an affordable item whose unlock item (if any) is owned. A
						// row that matches none of these stays unselected and plays no sound.
						if(this.gameState.weaponIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.weapons[this.gameState.pageItems[row]].owned && !this.assets.weapons[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.weapons[this.gameState.pageItems[row]].special && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.weapons[this.gameState.pageItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.weapons[this.gameState.pageItems[row]].previousIndex < 0) {
								if(this.assets.weapons[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.weapons[this.gameState.pageItems[row]].previousIndex >= 0 && this.assets.weapons[this.gameState.pageItems[row]].price <= this.credits && this.assets.weapons[this.assets.weapons[this.gameState.pageItems[row]].previousIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						// Same selection rules as the weapon block. Each category block runs on
						// its own, so menuItems[row] must be a valid index for every category
						// whose index is >= 0.
						if(this.gameState.shieldIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.fireModes[this.gameState.pageItems[row]].owned && !this.assets.fireModes[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.fireModes[this.gameState.pageItems[row]].premium && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.fireModes[this.gameState.pageItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.fireModes[this.gameState.pageItems[row]].previousIndex < 0) {
								if(this.assets.fireModes[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.fireModes[this.gameState.pageItems[row]].previousIndex >= 0 && this.assets.fireModes[this.gameState.pageItems[row]].price <= this.credits && this.assets.fireModes[this.assets.fireModes[this.gameState.pageItems[row]].previousIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						if(this.gameState.engineIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.gadgets[this.gameState.pageItems[row]].owned && !this.assets.gadgets[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.gadgets[this.gameState.pageItems[row]].oneTime && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.gadgets[this.gameState.pageItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.gadgets[this.gameState.pageItems[row]].previousIndex < 0) {
								if(this.assets.gadgets[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.gadgets[this.gameState.pageItems[row]].previousIndex >= 0 && this.assets.gadgets[this.gameState.pageItems[row]].price <= this.credits && this.assets.gadgets[this.assets.gadgets[this.gameState.pageItems[row]].previousIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						if(this.gameState.reactorIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.upgrades[this.gameState.pageItems[row]].owned && !this.assets.upgrades[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.upgrades[this.gameState.pageItems[row]].premium && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.upgrades[this.gameState.pageItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.upgrades[this.gameState.pageItems[row]].previousIndex < 0) {
								if(this.assets.upgrades[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.upgrades[this.gameState.pageItems[row]].previousIndex >= 0 && this.assets.upgrades[this.gameState.pageItems[row]].price <= this.credits && this.assets.upgrades[this.assets.upgrades[this.gameState.pageItems[row]].previousIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						if(this.gameState.shipIndex >= 0) {
							if(this.gameState.pageItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(!this.assets.ships[this.gameState.pageItems[row]].unlocked && !this.assets.ships[this.gameState.pageItems[row]].lookupKey.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.ships[this.gameState.pageItems[row]].hiddenFlag && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.ships[this.gameState.pageItems[row]].unlocked) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							} else if(this.assets.ships[this.gameState.pageItems[row]].unlockA < 0) {
								if(this.assets.ships[this.gameState.pageItems[row]].price <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedSlot = row;
								}
							} else if(this.assets.ships[this.gameState.pageItems[row]].unlockA >= 0 && this.assets.ships[this.gameState.pageItems[row]].price <= this.credits && this.assets.ships[this.assets.ships[this.gameState.pageItems[row]].unlockA].unlocked) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedSlot = row;
							}
						}

						// Every pickup row that is not empty can be selected; no ownership or cost
						// check applies.
						if(this.gameState.moduleIndex >= 0) {
							if(soundEnabled) {
								SoundManager.play(1, 1.0F);
							}

							this.gameState.selectedSlot = row;
						}
					}
					// The scan stops at the first row under the touch, whether or not that row was
					// selected.
					break;
				}
			}
		} else {
			if(!this.gameState.buttonPressed) {
				// Each button is an 80 by 80 square at its stored top-left corner. The counts come
				// from ships[player.currentLevel]. The first button hit sets buttonPressed, and
				// later groups and the back and home buttons are skipped.
				for(int i = 0; i < this.assets.ships[this.player.ship].turretCount; ++i) {
					if(this.touchX > this.gameState.weaponSlotPos[i][0] && this.touchY > this.gameState.weaponSlotPos[i][1] && this.touchX < this.gameState.weaponSlotPos[i][0] + 80 && this.touchY < this.gameState.weaponSlotPos[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			if(!this.gameState.buttonPressed) {
				for(int i = 0; i < this.assets.ships[this.player.ship].modCount; ++i) {
					if(this.touchX > this.gameState.shieldSlotPos[i][0] && this.touchY > this.gameState.shieldSlotPos[i][1] && this.touchX < this.gameState.shieldSlotPos[i][0] + 80 && this.touchY < this.gameState.shieldSlotPos[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			if(!this.gameState.buttonPressed) {
				for(int i = 0; i < this.assets.ships[this.player.ship].specCount; ++i) {
					if(this.touchX > this.gameState.engineSlotPos[i][0] && this.touchY > this.gameState.engineSlotPos[i][1] && this.touchX < this.gameState.engineSlotPos[i][0] + 80 && this.touchY < this.gameState.engineSlotPos[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			if(!this.gameState.buttonPressed) {
				for(int i = 0; i < this.assets.ships[this.player.ship].upgradeCount; ++i) {
					if(this.touchX > this.gameState.reactorSlotPos[i][0] && this.touchY > this.gameState.reactorSlotPos[i][1] && this.touchX < this.gameState.reactorSlotPos[i][0] + 80 && this.touchY < this.gameState.reactorSlotPos[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			// The back and home buttons are checked only when no group button was hit, so each
			// touch presses at most one button.
			if(!this.gameState.buttonPressed && this.touchX > this.gameState.shipPos[0] && this.touchY > this.gameState.shipPos[1] && this.touchX < this.gameState.shipPos[0] + 80 && this.touchY < this.gameState.shipPos[1] + 80) {
				if(soundEnabled) {
					SoundManager.play(1, 1.0F);
				}

				this.gameState.buttonPressed = true;
			}

			if(!this.gameState.buttonPressed && this.touchX > this.gameState.coinPos[0] && this.touchY > this.gameState.coinPos[1] && this.touchX < this.gameState.coinPos[0] + 80 && this.touchY < this.gameState.coinPos[1] + 80) {
				if(soundEnabled) {
					SoundManager.play(1, 1.0F);
				}

				this.gameState.buttonPressed = true;
			}
		}

		// The drag and drop rectangles are stored as x, y, width, height. Touching inside one sets
		// its flag. If the rectangles overlap, both flags can be set at once. update clears each
		// flag when the touch is outside its rectangle.
		if(this.cyclicMode && !this.gameState.statsPage) {
			if(this.touchX > this.gameState.confirmRect[0] && this.touchY > this.gameState.confirmRect[1] && this.touchX < this.gameState.confirmRect[0] + this.gameState.confirmRect[2] && this.touchY < this.gameState.confirmRect[1] + this.gameState.confirmRect[3]) {
				this.gameState.confirmHover = true;
			}

			if(this.touchX > this.gameState.cancelPos[0] && this.touchY > this.gameState.cancelPos[1] && this.touchX < this.gameState.cancelPos[0] + this.gameState.cancelPos[2] && this.touchY < this.gameState.cancelPos[1] + this.gameState.cancelPos[3]) {
				this.gameState.cancelHover = true;
			}
		}

	}

	/**
	 * delta is added to scrollOffset and drives paging. The drag and drop flags are released here.
	 */
	private void update(float delta) {
		if(this.gameState.statsPage) {
			// The selection is cleared once the touch leaves the selected row's rectangle, which
			// is 400 wide and menuBounds[2] high. A touch exactly on the edge keeps the selection.
			if(this.gameState.selectedSlot >= 0 && (this.touchX < this.gameState.listPos[0] || this.touchY < this.gameState.listPos[1] + this.gameState.selectedSlot * this.gameState.listPos[2] || this.touchX > this.gameState.listPos[0] + 400 || this.touchY > this.gameState.listPos[1] + (this.gameState.selectedSlot + 1) * this.gameState.listPos[2])) {
				this.gameState.selectedSlot = -1;
			}

			// The offset builds up on every call in the menu. It is reset only when the page
			// changes, so with a single page it keeps growing.
			this.scrollOffset += delta;
			if(this.gameState.pageCount > 1) {
				boolean pageChanged = false;
				// Crossing +170 goes back a page and crossing -170 goes forward. The reset to 0
				// means at most one page change happens per call.
				if(this.gameState.page > 0 && this.scrollOffset > 170.0F) {
					--this.gameState.page;
					this.scrollOffset = 0.0F;
					// This keeps pageIndex in 0..pageCount-1. The page sound plays only when the
					// new index is in range.
					if(this.gameState.page < 0) {
						this.gameState.page = 0;
					} else if(soundEnabled) {
						SoundManager.play(23, 1.0F);
					}

					pageChanged = true;
				}

				if(this.gameState.page < this.gameState.pageCount - 1 && this.scrollOffset < -170.0F) {
					++this.gameState.page;
					this.scrollOffset = 0.0F;
					if(this.gameState.page >= this.gameState.pageCount) {
						this.gameState.page = this.gameState.pageCount - 1;
					} else if(soundEnabled) {
						SoundManager.play(23, 1.0F);
					}

					pageChanged = true;
				}

				if(pageChanged) {
					// Rebuild the six visible slots of the current page
					for(int slot = 0; slot < 6; ++slot) {
						this.gameState.pageItems[slot] = -2;
					}

					int itemCount;
					// Only the first category with an index >= 0 is listed, in the order weapon,
					// shield, engine, bullet, ship, pickup.
					if(this.gameState.weaponIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							this.gameState.pageItems[0] = -1;
							filled = 1;
						}

						// The equipped item appears only on page 0, in the slot after the -1
						// entry. It still counts as entry 2 on every page, so later pages start
						// numbering after it.
						if(this.player.weaponSlots[this.gameState.weaponIndex] >= 0) {
							if(this.gameState.page == 0) {
								this.gameState.pageItems[filled] = this.player.weaponSlots[this.gameState.weaponIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						// The loop bound requires the weapons array to hold at least 18 entries.
						// The shield, engine, bullet, ship and pickup loops below need at least
						// 14, 49, 52, 6 and 3 entries.
						for(int id = 0; id < 18; ++id) {
							if(this.assets.weapons[id].available) {
								boolean available = true;
								// Items already in one of the player's first weaponCount slots are
								// left off the list, so an item never appears twice.
								for(int k = 0; k < this.player.primaryCount; ++k) {
									if(this.player.weaponSlots[k] == id) {
										available = false;
										break;
									}
								}

								// An item stays off the list while the item at its prereqIndex is
								// owned.
								if(this.assets.weapons[id].nextIndex >= 0 && this.assets.weapons[this.assets.weapons[id].nextIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									// Entries are numbered from 1 by itemCount, and page p shows
									// numbers 6p+1 to 6p+6. For example, page 1 shows entries 7 to
									// 12 in slots 0 to 5. On page 0 the fixed entries already take
									// numbers 1 and 2, so `filled` stays equal to itemCount - 1
									// and never passes slot 5.
									if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
										this.gameState.pageItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.shieldIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							this.gameState.pageItems[0] = -1;
							filled = 1;
						}

						if(this.player.secondarySlots[this.gameState.shieldIndex] >= 0) {
							if(this.gameState.page == 0) {
								this.gameState.pageItems[filled] = this.player.secondarySlots[this.gameState.shieldIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						for(int id = 0; id < 14; ++id) {
							if(this.assets.fireModes[id].available) {
								boolean available = true;
								for(int k = 0; k < this.player.secondaryCount; ++k) {
									if(this.player.secondarySlots[k] == id) {
										available = false;
										break;
									}
								}

								if(this.assets.fireModes[id].nextIndex >= 0 && this.assets.fireModes[this.assets.fireModes[id].nextIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
										this.gameState.pageItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.engineIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							this.gameState.pageItems[0] = -1;
							filled = 1;
						}

						if(this.player.skills[this.gameState.engineIndex] >= 0) {
							if(this.gameState.page == 0) {
								this.gameState.pageItems[filled] = this.player.skills[this.gameState.engineIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						for(int id = 0; id < 49; ++id) {
							if(this.assets.gadgets[id].available) {
								boolean available = true;
								for(int k = 0; k < this.player.skillCount; ++k) {
									if(this.player.skills[k] == id) {
										available = false;
										break;
									}
								}

								if(this.assets.gadgets[id].nextIndex >= 0 && this.assets.gadgets[this.assets.gadgets[id].nextIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
										this.gameState.pageItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.reactorIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							this.gameState.pageItems[0] = -1;
							filled = 1;
						}

						if(this.player.bulletSlots[this.gameState.reactorIndex] >= 0) {
							if(this.gameState.page == 0) {
								this.gameState.pageItems[filled] = this.player.bulletSlots[this.gameState.reactorIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						for(int id = 0; id < 52; ++id) {
							if(this.assets.upgrades[id].available) {
								boolean available = true;
								for(int k = 0; k < this.player.bulletCount; ++k) {
									if(this.player.bulletSlots[k] == id) {
										available = false;
										break;
									}
								}

								if(this.assets.upgrades[id].nextIndex >= 0 && this.assets.upgrades[this.assets.upgrades[id].nextIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
										this.gameState.pageItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.shipIndex >= 0) {
						int filled = 0;
						if(this.gameState.page == 0) {
							// The ship list puts player.currentLevel first on page 0 and skips it
							// in the loop. A ship is listed if it is enabled or unlocked.
							this.gameState.pageItems[0] = this.player.ship;
							filled = 1;
						}

						itemCount = 1;
						for(int id = 0; id < 6; ++id) {
							if(id != this.player.ship && (this.assets.ships[id].premium || this.assets.ships[id].startsUnlocked)) {
								++itemCount;
								if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
									this.gameState.pageItems[filled] = id;
									++filled;
								}
							}
						}
					} else if(this.gameState.moduleIndex >= 0) {
						int filled = 0;
						// Pickups have no -1 entry, so numbering starts at 0 and only owned
						// pickups are counted.
						itemCount = 0;
						for(int id = 0; id < 3; ++id) {
							if(this.assets.lyPacks[id].available) {
								++itemCount;
								if(itemCount > this.gameState.page * 6 && itemCount <= this.gameState.page * 6 + 6) {
									this.gameState.pageItems[filled] = id;
									++filled;
								}
							}
						}
					} else {
						itemCount = 0;
					}

					// The rows now hold different items, so any earlier selection would point at
					// the wrong entry.
					this.gameState.selectedSlot = -1;
					// itemCount counts every listed entry, including the fixed ones. 13 entries
					// give 12 / 6 + 1 = 3 pages and 12 give 2. An empty list (0) gives -1 / 6 + 1
					// = 1, because Java integer division truncates toward zero, so there is always
					// at least one page.
					this.gameState.pageCount = (itemCount - 1) / 6 + 1;
				}
			}
		}

		if(this.cyclicMode && !this.gameState.statsPage) {
			if(this.touchX < this.gameState.confirmRect[0] || this.touchY < this.gameState.confirmRect[1] || this.touchX > this.gameState.confirmRect[0] + this.gameState.confirmRect[2] || this.touchY > this.gameState.confirmRect[1] + this.gameState.confirmRect[3]) {
				this.gameState.confirmHover = false;
			}

			if(this.touchX < this.gameState.cancelPos[0] || this.touchY < this.gameState.cancelPos[1] || this.touchX > this.gameState.cancelPos[0] + this.gameState.cancelPos[2] || this.touchY > this.gameState.cancelPos[1] + this.gameState.cancelPos[3]) {
				this.gameState.cancelHover = false;
			}
		}

	}
}
