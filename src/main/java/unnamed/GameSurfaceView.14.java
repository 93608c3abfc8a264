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
	Ship player;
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
		public int kind = 0;
		public float angle = 0.0F;
		public float x = 0.0F;
		public float y = 0.0F;
		public float bottom = 0.0F;
		public float alpha = 0.0F;
		public int frame = 0;
		public boolean done = false;
		public int index = 0;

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
		if(this.gameState.inMenu) {
			// Row r covers x from menuBounds[0] to +400 and y from menuBounds[1] + r *
			// menuBounds[2] to the next row. The comparisons are strict, so touches exactly on a
			// border miss.
			for(int row = 0; row < 6; ++row) {
				if(this.touchX > this.gameState.menuBounds[0] && this.touchY > this.gameState.menuBounds[1] + this.gameState.menuBounds[2] * row && this.touchX < this.gameState.menuBounds[0] + 400 && this.touchY < this.gameState.menuBounds[1] + (row + 1) * this.gameState.menuBounds[2]) {
					// -2 marks an empty slot
					if(this.gameState.menuItems[row] > -2) {
						// A row becomes selected if any branch matches: the -1 entry, an unowned
						// item with a non-empty label, a locked item without the full version, an
						// owned item, or an affordable item whose unlock item (if any) is owned. A
						// row that matches none of these stays unselected and plays no sound.
						if(this.gameState.weaponIndex >= 0) {
							if(this.gameState.menuItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(!this.assets.weapons[this.gameState.menuItems[row]].owned && !this.assets.weapons[this.gameState.menuItems[row]].label.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.weapons[this.gameState.menuItems[row]].locked && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.weapons[this.gameState.menuItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.weapons[this.gameState.menuItems[row]].unlockIndex < 0) {
								if(this.assets.weapons[this.gameState.menuItems[row]].cost <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedItem = row;
								}
							} else if(this.assets.weapons[this.gameState.menuItems[row]].unlockIndex >= 0 && this.assets.weapons[this.gameState.menuItems[row]].cost <= this.credits && this.assets.weapons[this.assets.weapons[this.gameState.menuItems[row]].unlockIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							}
						}

						// Same selection rules as the weapon block. Each category block runs on
						// its own, so menuItems[row] must be a valid index for every category
						// whose index is >= 0.
						if(this.gameState.shieldIndex >= 0) {
							if(this.gameState.menuItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(!this.assets.shields[this.gameState.menuItems[row]].owned && !this.assets.shields[this.gameState.menuItems[row]].label.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.shields[this.gameState.menuItems[row]].locked && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.shields[this.gameState.menuItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.shields[this.gameState.menuItems[row]].unlockIndex < 0) {
								if(this.assets.shields[this.gameState.menuItems[row]].cost <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedItem = row;
								}
							} else if(this.assets.shields[this.gameState.menuItems[row]].unlockIndex >= 0 && this.assets.shields[this.gameState.menuItems[row]].cost <= this.credits && this.assets.shields[this.assets.shields[this.gameState.menuItems[row]].unlockIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							}
						}

						if(this.gameState.engineIndex >= 0) {
							if(this.gameState.menuItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(!this.assets.engines[this.gameState.menuItems[row]].owned && !this.assets.engines[this.gameState.menuItems[row]].label.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.engines[this.gameState.menuItems[row]].locked && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.engines[this.gameState.menuItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.engines[this.gameState.menuItems[row]].unlockIndex < 0) {
								if(this.assets.engines[this.gameState.menuItems[row]].cost <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedItem = row;
								}
							} else if(this.assets.engines[this.gameState.menuItems[row]].unlockIndex >= 0 && this.assets.engines[this.gameState.menuItems[row]].cost <= this.credits && this.assets.engines[this.assets.engines[this.gameState.menuItems[row]].unlockIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							}
						}

						if(this.gameState.bulletIndex >= 0) {
							if(this.gameState.menuItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(!this.assets.bullets[this.gameState.menuItems[row]].owned && !this.assets.bullets[this.gameState.menuItems[row]].label.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.bullets[this.gameState.menuItems[row]].locked && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.bullets[this.gameState.menuItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.bullets[this.gameState.menuItems[row]].unlockIndex < 0) {
								if(this.assets.bullets[this.gameState.menuItems[row]].cost <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedItem = row;
								}
							} else if(this.assets.bullets[this.gameState.menuItems[row]].unlockIndex >= 0 && this.assets.bullets[this.gameState.menuItems[row]].cost <= this.credits && this.assets.bullets[this.assets.bullets[this.gameState.menuItems[row]].unlockIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							}
						}

						if(this.gameState.shipIndex >= 0) {
							if(this.gameState.menuItems[row] == -1) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(!this.assets.ships[this.gameState.menuItems[row]].owned && !this.assets.ships[this.gameState.menuItems[row]].label.toString().equals("")) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.ships[this.gameState.menuItems[row]].locked && !this.fullVersion) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.ships[this.gameState.menuItems[row]].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							} else if(this.assets.ships[this.gameState.menuItems[row]].unlockIndex < 0) {
								if(this.assets.ships[this.gameState.menuItems[row]].cost <= this.credits) {
									if(soundEnabled) {
										SoundManager.play(1, 1.0F);
									}

									this.gameState.selectedItem = row;
								}
							} else if(this.assets.ships[this.gameState.menuItems[row]].unlockIndex >= 0 && this.assets.ships[this.gameState.menuItems[row]].cost <= this.credits && this.assets.ships[this.assets.ships[this.gameState.menuItems[row]].unlockIndex].owned) {
								if(soundEnabled) {
									SoundManager.play(1, 1.0F);
								}

								this.gameState.selectedItem = row;
							}
						}

						// Every pickup row that is not empty can be selected; no ownership or cost
						// check applies.
						if(this.gameState.pickupIndex >= 0) {
							if(soundEnabled) {
								SoundManager.play(1, 1.0F);
							}

							this.gameState.selectedItem = row;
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
				for(int i = 0; i < this.assets.ships[this.player.currentLevel].countA; ++i) {
					if(this.touchX > this.gameState.buttonsA[i][0] && this.touchY > this.gameState.buttonsA[i][1] && this.touchX < this.gameState.buttonsA[i][0] + 80 && this.touchY < this.gameState.buttonsA[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			if(!this.gameState.buttonPressed) {
				for(int i = 0; i < this.assets.ships[this.player.currentLevel].countB; ++i) {
					if(this.touchX > this.gameState.buttonsB[i][0] && this.touchY > this.gameState.buttonsB[i][1] && this.touchX < this.gameState.buttonsB[i][0] + 80 && this.touchY < this.gameState.buttonsB[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			if(!this.gameState.buttonPressed) {
				for(int i = 0; i < this.assets.ships[this.player.currentLevel].countC; ++i) {
					if(this.touchX > this.gameState.buttonsC[i][0] && this.touchY > this.gameState.buttonsC[i][1] && this.touchX < this.gameState.buttonsC[i][0] + 80 && this.touchY < this.gameState.buttonsC[i][1] + 80) {
						if(soundEnabled) {
							SoundManager.play(1, 1.0F);
						}

						this.gameState.buttonPressed = true;
						break;
					}
				}
			}

			if(!this.gameState.buttonPressed) {
				for(int i = 0; i < this.assets.ships[this.player.currentLevel].countD; ++i) {
					if(this.touchX > this.gameState.buttonsD[i][0] && this.touchY > this.gameState.buttonsD[i][1] && this.touchX < this.gameState.buttonsD[i][0] + 80 && this.touchY < this.gameState.buttonsD[i][1] + 80) {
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
			if(!this.gameState.buttonPressed && this.touchX > this.gameState.backButton[0] && this.touchY > this.gameState.backButton[1] && this.touchX < this.gameState.backButton[0] + 80 && this.touchY < this.gameState.backButton[1] + 80) {
				if(soundEnabled) {
					SoundManager.play(1, 1.0F);
				}

				this.gameState.buttonPressed = true;
			}

			if(!this.gameState.buttonPressed && this.touchX > this.gameState.homeButton[0] && this.touchY > this.gameState.homeButton[1] && this.touchX < this.gameState.homeButton[0] + 80 && this.touchY < this.gameState.homeButton[1] + 80) {
				if(soundEnabled) {
					SoundManager.play(1, 1.0F);
				}

				this.gameState.buttonPressed = true;
			}
		}

		// The drag and drop rectangles are stored as x, y, width, height. Touching inside one sets
		// its flag. If the rectangles overlap, both flags can be set at once. update clears each
		// flag when the touch is outside its rectangle.
		if(this.cyclicMode && !this.gameState.inMenu) {
			if(this.touchX > this.gameState.dragRect[0] && this.touchY > this.gameState.dragRect[1] && this.touchX < this.gameState.dragRect[0] + this.gameState.dragRect[2] && this.touchY < this.gameState.dragRect[1] + this.gameState.dragRect[3]) {
				this.gameState.dragActive = true;
			}

			if(this.touchX > this.gameState.dropRect[0] && this.touchY > this.gameState.dropRect[1] && this.touchX < this.gameState.dropRect[0] + this.gameState.dropRect[2] && this.touchY < this.gameState.dropRect[1] + this.gameState.dropRect[3]) {
				this.gameState.dropActive = true;
			}
		}

	}

	/**
	 * delta is added to scrollOffset and drives paging. The drag and drop flags are released here.
	 */
	private void update(float delta) {
		if(this.gameState.inMenu) {
			// The selection is cleared once the touch leaves the selected row's rectangle, which
			// is 400 wide and menuBounds[2] high. A touch exactly on the edge keeps the selection.
			if(this.gameState.selectedItem >= 0 && (this.touchX < this.gameState.menuBounds[0] || this.touchY < this.gameState.menuBounds[1] + this.gameState.selectedItem * this.gameState.menuBounds[2] || this.touchX > this.gameState.menuBounds[0] + 400 || this.touchY > this.gameState.menuBounds[1] + (this.gameState.selectedItem + 1) * this.gameState.menuBounds[2])) {
				this.gameState.selectedItem = -1;
			}

			// The offset builds up on every call in the menu. It is reset only when the page
			// changes, so with a single page it keeps growing.
			this.scrollOffset += delta;
			if(this.gameState.pageCount > 1) {
				boolean pageChanged = false;
				// Crossing +170 goes back a page and crossing -170 goes forward. The reset to 0
				// means at most one page change happens per call.
				if(this.gameState.pageIndex > 0 && this.scrollOffset > 170.0F) {
					--this.gameState.pageIndex;
					this.scrollOffset = 0.0F;
					// This keeps pageIndex in 0..pageCount-1. The page sound plays only when the
					// new index is in range.
					if(this.gameState.pageIndex < 0) {
						this.gameState.pageIndex = 0;
					} else if(soundEnabled) {
						SoundManager.play(23, 1.0F);
					}

					pageChanged = true;
				}

				if(this.gameState.pageIndex < this.gameState.pageCount - 1 && this.scrollOffset < -170.0F) {
					++this.gameState.pageIndex;
					this.scrollOffset = 0.0F;
					if(this.gameState.pageIndex >= this.gameState.pageCount) {
						this.gameState.pageIndex = this.gameState.pageCount - 1;
					} else if(soundEnabled) {
						SoundManager.play(23, 1.0F);
					}

					pageChanged = true;
				}

				if(pageChanged) {
					// Rebuild the six visible slots of the current page
					for(int slot = 0; slot < 6; ++slot) {
						this.gameState.menuItems[slot] = -2;
					}

					int itemCount;
					// Only the first category with an index >= 0 is listed, in the order weapon,
					// shield, engine, bullet, ship, pickup.
					if(this.gameState.weaponIndex >= 0) {
						int filled = 0;
						if(this.gameState.pageIndex == 0) {
							this.gameState.menuItems[0] = -1;
							filled = 1;
						}

						// The equipped item appears only on page 0, in the slot after the -1
						// entry. It still counts as entry 2 on every page, so later pages start
						// numbering after it.
						if(this.player.weaponSlots[this.gameState.weaponIndex] >= 0) {
							if(this.gameState.pageIndex == 0) {
								this.gameState.menuItems[filled] = this.player.weaponSlots[this.gameState.weaponIndex];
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
							if(this.assets.weapons[id].enabled) {
								boolean available = true;
								// Items already in one of the player's first weaponCount slots are
								// left off the list, so an item never appears twice.
								for(int k = 0; k < this.player.weaponCount; ++k) {
									if(this.player.weaponSlots[k] == id) {
										available = false;
										break;
									}
								}

								// An item stays off the list while the item at its prereqIndex is
								// owned.
								if(this.assets.weapons[id].prereqIndex >= 0 && this.assets.weapons[this.assets.weapons[id].prereqIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									// Entries are numbered from 1 by itemCount, and page p shows
									// numbers 6p+1 to 6p+6. For example, page 1 shows entries 7 to
									// 12 in slots 0 to 5. On page 0 the fixed entries already take
									// numbers 1 and 2, so `filled` stays equal to itemCount - 1
									// and never passes slot 5.
									if(itemCount > this.gameState.pageIndex * 6 && itemCount <= this.gameState.pageIndex * 6 + 6) {
										this.gameState.menuItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.shieldIndex >= 0) {
						int filled = 0;
						if(this.gameState.pageIndex == 0) {
							this.gameState.menuItems[0] = -1;
							filled = 1;
						}

						if(this.player.shieldSlots[this.gameState.shieldIndex] >= 0) {
							if(this.gameState.pageIndex == 0) {
								this.gameState.menuItems[filled] = this.player.shieldSlots[this.gameState.shieldIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						for(int id = 0; id < 14; ++id) {
							if(this.assets.shields[id].enabled) {
								boolean available = true;
								for(int k = 0; k < this.player.shieldCount; ++k) {
									if(this.player.shieldSlots[k] == id) {
										available = false;
										break;
									}
								}

								if(this.assets.shields[id].prereqIndex >= 0 && this.assets.shields[this.assets.shields[id].prereqIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									if(itemCount > this.gameState.pageIndex * 6 && itemCount <= this.gameState.pageIndex * 6 + 6) {
										this.gameState.menuItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.engineIndex >= 0) {
						int filled = 0;
						if(this.gameState.pageIndex == 0) {
							this.gameState.menuItems[0] = -1;
							filled = 1;
						}

						if(this.player.engineSlots[this.gameState.engineIndex] >= 0) {
							if(this.gameState.pageIndex == 0) {
								this.gameState.menuItems[filled] = this.player.engineSlots[this.gameState.engineIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						for(int id = 0; id < 49; ++id) {
							if(this.assets.engines[id].enabled) {
								boolean available = true;
								for(int k = 0; k < this.player.engineCount; ++k) {
									if(this.player.engineSlots[k] == id) {
										available = false;
										break;
									}
								}

								if(this.assets.engines[id].prereqIndex >= 0 && this.assets.engines[this.assets.engines[id].prereqIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									if(itemCount > this.gameState.pageIndex * 6 && itemCount <= this.gameState.pageIndex * 6 + 6) {
										this.gameState.menuItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.bulletIndex >= 0) {
						int filled = 0;
						if(this.gameState.pageIndex == 0) {
							this.gameState.menuItems[0] = -1;
							filled = 1;
						}

						if(this.player.bulletSlots[this.gameState.bulletIndex] >= 0) {
							if(this.gameState.pageIndex == 0) {
								this.gameState.menuItems[filled] = this.player.bulletSlots[this.gameState.bulletIndex];
								++filled;
							}
							itemCount = 2;
						} else {
							itemCount = 1;
						}

						for(int id = 0; id < 52; ++id) {
							if(this.assets.bullets[id].enabled) {
								boolean available = true;
								for(int k = 0; k < this.player.bulletCount; ++k) {
									if(this.player.bulletSlots[k] == id) {
										available = false;
										break;
									}
								}

								if(this.assets.bullets[id].prereqIndex >= 0 && this.assets.bullets[this.assets.bullets[id].prereqIndex].owned) {
									available = false;
								}

								if(available) {
									++itemCount;
									if(itemCount > this.gameState.pageIndex * 6 && itemCount <= this.gameState.pageIndex * 6 + 6) {
										this.gameState.menuItems[filled] = id;
										++filled;
									}
								}
							}
						}
					} else if(this.gameState.shipIndex >= 0) {
						int filled = 0;
						if(this.gameState.pageIndex == 0) {
							// The ship list puts player.currentLevel first on page 0 and skips it
							// in the loop. A ship is listed if it is enabled or unlocked.
							this.gameState.menuItems[0] = this.player.currentLevel;
							filled = 1;
						}

						itemCount = 1;
						for(int id = 0; id < 6; ++id) {
							if(id != this.player.currentLevel && (this.assets.ships[id].enabled || this.assets.ships[id].unlocked)) {
								++itemCount;
								if(itemCount > this.gameState.pageIndex * 6 && itemCount <= this.gameState.pageIndex * 6 + 6) {
									this.gameState.menuItems[filled] = id;
									++filled;
								}
							}
						}
					} else if(this.gameState.pickupIndex >= 0) {
						int filled = 0;
						// Pickups have no -1 entry, so numbering starts at 0 and only owned
						// pickups are counted.
						itemCount = 0;
						for(int id = 0; id < 3; ++id) {
							if(this.assets.pickups[id].owned) {
								++itemCount;
								if(itemCount > this.gameState.pageIndex * 6 && itemCount <= this.gameState.pageIndex * 6 + 6) {
									this.gameState.menuItems[filled] = id;
									++filled;
								}
							}
						}
					} else {
						itemCount = 0;
					}

					// The rows now hold different items, so any earlier selection would point at
					// the wrong entry.
					this.gameState.selectedItem = -1;
					// itemCount counts every listed entry, including the fixed ones. 13 entries
					// give 12 / 6 + 1 = 3 pages and 12 give 2. An empty list (0) gives -1 / 6 + 1
					// = 1, because Java integer division truncates toward zero, so there is always
					// at least one page.
					this.gameState.pageCount = (itemCount - 1) / 6 + 1;
				}
			}
		}

		if(this.cyclicMode && !this.gameState.inMenu) {
			if(this.touchX < this.gameState.dragRect[0] || this.touchY < this.gameState.dragRect[1] || this.touchX > this.gameState.dragRect[0] + this.gameState.dragRect[2] || this.touchY > this.gameState.dragRect[1] + this.gameState.dragRect[3]) {
				this.gameState.dragActive = false;
			}

			if(this.touchX < this.gameState.dropRect[0] || this.touchY < this.gameState.dropRect[1] || this.touchX > this.gameState.dropRect[0] + this.gameState.dropRect[2] || this.touchY > this.gameState.dropRect[1] + this.gameState.dropRect[3]) {
				this.gameState.dropActive = false;
			}
		}

	}
}
