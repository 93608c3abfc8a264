package unnamed;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import sc.apk.Main;

public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	private float pulseOffset;
	private int tapCount;
	
	private long lastTick;
	private float fadeTimer;
	
	//Touch stuff
	private boolean isWaiting;
	
	/**
	 * Indices 0 and 1 are the two cycle buttons; 2 to 5 are the four item buttons.
	 */
	private boolean[] buttonFlags;
	private final int[] chaosBtnPos;
	
	private boolean anyRectPressed;
	private final int[] adBtnPos;
	private final int[] rectChoice1;
	private final int[] adTapPos;
	private final int[] promoPos;
	private final int[] codeBtnPos;
	
	//Paused state
	boolean paused;
		
	//Music resources per level
	private final int[] musicIds;
	
	//State
	private static int screenState = 1;
	
	//Level data
	private int levelResId;
	private boolean levelStarted;
	
	GameMenu gameState;
	
	//Entities
	ArrayList<Enemy> enemies;
	ArrayList<Bullet> bullets;
	ArrayList<Bullet> effectList;
	ArrayList<Pickup> pickups;
	ArrayList<Integer> deadEnemies;
	ArrayList<Integer> deadEnemyBullets;
	ArrayList<Integer> deadPlayerBullets;
	ArrayList<Integer> deadPickups;
	
	//Player
	DisplaySettings player;
	
	int lives;
	
	//Held items
	private int heldSlot;
	
	//Timing
	private long lastTickTime;
	long startTime;
	long elapsedTime2;
	private boolean isBusy;

	private boolean levelCleared;
	
	//Convenience values
	float screenWidth;
	float screenHeight;
    
	//Handles all the things that load in from config files
	LevelData assets;
	Config config;

	boolean isSelected;
    
	//Confirmation for exit button
	boolean exitPending;
    
	private boolean cyclicMode;
	
	private boolean exitRequested;

	private boolean hintVisible;

	//Background music code
	public MediaPlayer musicPlayer;
	/**
	 * These are static, so the settings are shared by every instance of this view.
	 */
	private static boolean musicOn = false;
	private static boolean soundEnabled = false;
	public Context context;
	
	boolean loading;
	
	//Frame count
	private int frameCount;
	
	public boolean[] flags;

	private boolean introShown;
	
	private boolean countdownActive;
	private long menuTimer;
	
	private boolean entitiesDirty;
	
	int columnCount;
	int chaosPending;
	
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
	private boolean finalStage;
	private long rageUntil;
	private float rageBonus;
	private boolean doubleSpeed;
	private long extraLifeEndTime;
	private boolean bonusActive2;
	private long blinkTimer;
	private boolean bossActive;
	private Bullet bossShot;
    
	boolean restartRequested;
    
	private long flashTimer2;
	private boolean detailsHighlight;
	boolean adShown;
	
	final class Pickup
	{
		public boolean active;
		public int type;
		public float x;
		public float y;
		public long expireTime;
		public long removeTime;
		public int frame;
		
		private Pickup()
		{
			active = false;
			type = -1;
			x = 0;
			y = 0;
			expireTime = 0;
			// An end time of -1 marks a pickup that never expires; shiftTimers leaves negative end
			// times untouched.
			removeTime = -1;
			frame = 0;
		}
	}

	final class Bullet
	{
		public boolean active;
		public int sprite;
		public float angle;
		public float x;
		public float y;
		public float velocityX;
		public float velocityY;
		public int damage;
		public boolean piercing;
		public int damageType;
		
		private Bullet()
		{
			active = false;
			sprite = 0;
			angle = 0.0f;
			x = 0.0f;
			y = 0.0f;
			velocityX = 0.0f;
			velocityY = 0.0f;
			damage = 0;
			piercing = false;
			damageType = 0;
		}
	}
	
	final class Enemy
	{
		public boolean active = false;
		public int type = 0;
		public int deathFrame = 0;
	    public boolean killed = false;
	    public float x = 0;
	    public float y = 0;
	    public float velocityX = 0;
	    public float velocityY = 0;
	    public boolean retarget = true;
	    public int hitPoints = 0;
	    public int armor = 0;
	    public long lastRegenTime = 0;
	    public int path = 0;
	    public int pathStep = 0;
	    public long lastShotTime = 0;
	    public boolean marked = false;
	    public float rotation = 0;
	    public long hitFlash = 0;
	    private boolean firingLaser = false;
	    long nextLaserTime = 0;
	    private int[] laserPosition = {0, 0};
	    private float speedFactor = 1.0f;
	    
	    private Enemy()
	    {
	    	
	    }
	}
    
	/**
	 * The six rects are tested in order and the first hit wins. Bounds are exclusive, so a touch
	 * exactly on an edge misses. A touch outside every rect starts a drag.
	 */
	private void handleTouchDown(float x, float y)
	{
		//First cycle button
		if( x > chaosBtnPos[0] && y > chaosBtnPos[1] && x < chaosBtnPos[2] && y < chaosBtnPos[3] )
		{
			//Sound effect
			if(soundEnabled)
			{
				SoundManager.play(1, 1.0F);
			}

			buttonFlags[0] = true;
			anyRectPressed = true;
		}
		//Second cycle button
		else if( x > adBtnPos[0] && y > adBtnPos[1] && x < adBtnPos[2] && y < adBtnPos[3] )
		{
			//Sound effect
			if(soundEnabled)
			{
				SoundManager.play(1, 1.0F);
			}

			buttonFlags[1] = true;
			anyRectPressed = true;
		}
		//If the player just pressed the first button
		else if( x > rectChoice1[0] && y > rectChoice1[1] && x < rectChoice1[2] && y < rectChoice1[3] )
		{
			//If the button is not yet ready, do not respond to it being pressed at all
			if(player.skillReady[player.buttonItems[0]])
			{
				buttonFlags[2] = true;
				anyRectPressed = true;
			}
		}
		//If the player just pressed the second button
		else if( x > adTapPos[0] && y > adTapPos[1] && x < adTapPos[2] && y < adTapPos[3] )
		{
			//If the button is not yet ready, do not respond to it being pressed at all
			if(player.skillReady[player.buttonItems[1]])
			{
				buttonFlags[3] = true;
				anyRectPressed = true;
			}
		}
		//If the player just pressed the third button
		else if( x > promoPos[0] && y > promoPos[1] && x < promoPos[2] && y < promoPos[3] )
		{
			//If the button is not yet ready, do not respond to it being pressed at all
			if(player.skillReady[player.buttonItems[2]])
			{
				buttonFlags[4] = true;
				anyRectPressed = true;
			}
		}
		//If the player just pressed the fourth button
		else if( x > codeBtnPos[0] && y > codeBtnPos[1] && x < codeBtnPos[2] && y < codeBtnPos[3] )
		{
			//If the button is not yet ready, do not respond to it being pressed at all
			if(player.skillReady[player.buttonItems[3]])
			{
				buttonFlags[5] = true;
				anyRectPressed = true;
			}
		}
		else
		{
			isWaiting = true;
		}
	}
	
	/**
	 * An action fires only when the release lands inside the rect that was pressed, and only then
	 * is its flag cleared.
	 */
	private void handleTouchUp(float x, float y)
	{
		//If any of the rects were pressed
		if( anyRectPressed )
		{
			//First cycle button released on itself
			if(buttonFlags[0])
			{
				if( x > chaosBtnPos[0] && y > chaosBtnPos[1] && x < chaosBtnPos[2] && y < chaosBtnPos[3] )
				{
					buttonFlags[0] = false;
					anyRectPressed = false;
			
					//Cycle to the next enabled item
					for(int i = 0; i < player.primaryCount; i++)
					{
						// The loop takes at most primaryCount steps, wrapping to 0 and stopping at
						// the first slot of 0 or more. With count 4, index 3 and slots
						// {0,-1,-1,2}, the index wraps to 0 and stops there. If no slot is
						// enabled, the index ends where it started.
						player.activeSlot += 1;
			        				        
						if( player.activeSlot >= player.primaryCount )
						{
							player.activeSlot = 0;
						}
				        
						//If the next key is enabled
						if( player.weaponSlots[player.activeSlot] >= 0 )
						{
							break;
						}
					}
				}
			}
			//Second cycle button released on itself
			else if(buttonFlags[1])
			{
				if( x > adBtnPos[0] && y > adBtnPos[1] && x < adBtnPos[2] && y < adBtnPos[3] )
				{
					buttonFlags[1] = false;
					anyRectPressed = false;
			
					//Cycle to the next enabled item
					for(int i = 0; i < player.secondaryCount; i++)
					{
						player.secondaryIndex += 1;
			        				        
						if( player.secondaryIndex >= player.secondaryCount )
						{
							player.secondaryIndex = 0;
						}
				        
						//If the next key is enabled
						if( player.secondarySlots[player.secondaryIndex] >= 0 )
						{
							break;
						}
					}
				}
			}
			//If the button was the first button and the player just pressed it
			else if(buttonFlags[2])
			{
				if( x > rectChoice1[0] && y > rectChoice1[1] && x < rectChoice1[2] && y < rectChoice1[3] )
				{
					buttonFlags[2] = false;
					anyRectPressed = false;
					
					//If the slot for button number 1 is not empty and the slot for button number 1 is ready to be used, and no other items are in use go ahead and start this item's timer and register it as in use
					if( player.skills[player.buttonItems[0]] >= 0 && player.skillReady[player.buttonItems[0]] && heldSlot < 0 )
					{
						// While heldSlot is 0 or more it blocks every item button, since each use
						// requires heldSlot < 0.
						heldSlot = player.skills[player.buttonItems[0]];

						//Store the current time so we can determine when the item expires
						player.skillTimes[player.buttonItems[0]] = elapsedTime2;
							        	
						//The button is no longer ready
						player.skillReady[player.buttonItems[0]] = false;
					}
				}
			}
			//If the button was the second button and the player just pressed it
			else if(buttonFlags[3])
			{
				if( x > adTapPos[0] && y > adTapPos[1] && x < adTapPos[2] && y < adTapPos[3] )
				{
					buttonFlags[3] = false;
					anyRectPressed = false;
					
					//If the slot for button number 2 is not empty and the slot for button number 2 is ready to be used, and no other items are in use go ahead and start this item's timer and register it as in use
					if( player.skills[player.buttonItems[1]] >= 0 && player.skillReady[player.buttonItems[1]] && heldSlot < 0 )
					{
						heldSlot = player.skills[player.buttonItems[1]];

						//Store the current time so we can determine when the item expires
						player.skillTimes[player.buttonItems[1]] = elapsedTime2;
							        	
						//The button is no longer ready
						player.skillReady[player.buttonItems[1]] = false;
					}
				}
			}
			//If the button was the third button and the player just pressed it
			else if(buttonFlags[4])
			{
				if( x > promoPos[0] && y > promoPos[1] && x < promoPos[2] && y < promoPos[3] )
				{
					buttonFlags[4] = false;
					anyRectPressed = false;
					
					//If the slot for button number 3 is not empty and the slot for button number 3 is ready to be used, and no other items are in use go ahead and start this item's timer and register it as in use
					if( player.skills[player.buttonItems[2]] >= 0 && player.skillReady[player.buttonItems[2]] && heldSlot < 0 )
					{
						heldSlot = player.skills[player.buttonItems[2]];

						//Store the current time so we can determine when the item expires
						player.skillTimes[player.buttonItems[2]] = elapsedTime2;
							        	
						//The button is no longer ready
						player.skillReady[player.buttonItems[2]] = false;
					}
				}
			}
			//If the button was the fourth button and the player just pressed it
			else if(buttonFlags[5])
			{
				if( x > codeBtnPos[0] && y > codeBtnPos[1] && x < codeBtnPos[2] && y < codeBtnPos[3] )
				{
					buttonFlags[5] = false;
					anyRectPressed = false;
					
					//If the slot for button number 4 is not empty and the slot for button number 4 is ready to be used, and no other items are in use go ahead and start this item's timer and register it as in use
					if( player.skills[player.buttonItems[3]] >= 0 && player.skillReady[player.buttonItems[3]] && heldSlot < 0 )
					{
						heldSlot = player.skills[player.buttonItems[3]];

						//Store the current time so we can determine when the item expires
						player.skillTimes[player.buttonItems[3]] = elapsedTime2;
							        	
						//The button is no longer ready
						player.skillReady[player.buttonItems[3]] = false;
					}
				}
			}
			//Otherwise reset things
			else
			{
				// This branch runs when anyRectPressed is set but no button flag is, and it clears
				// all six so the next press starts fresh.
				for(int i = 0; i < 6; i++)
				{
					buttonFlags[i] = false;
				}
				
				anyRectPressed = false;
			}
		}
	}
	
	/**
	 * Prepares a new run of the selected level: clears entities, places the player, reads the
	 * level's spawn file and switches to screen 10. gameState.selectedLevel must index a valid
	 * level.
	 */
	private void resetLevel()
	{
		levelStarted = true;
        
		paused = false;
        
		//Just in case somehow some entities were left over from the last level
		enemies.clear();
		bullets.clear();
		effectList.clear();
		pickups.clear();
		deadEnemies.clear();
		deadEnemyBullets.clear();
		deadPlayerBullets.clear();
		deadPickups.clear();
        
		//Player init
		player.alive = true;
		player.deathFrames = 0x0;
		// This centres the ship on x 240 and rests its bottom on y 700. A ship 64 wide and 48 high
		// starts at (208, 652).
		player.x = 240 - assets.ships[player.ship].spriteWidth/2;
		player.y = 700 - assets.ships[player.ship].spriteHeight;
        
		isBusy = false;
		levelCleared = false;
        
		player.shield = player.maxShield;
		player.hull = player.maxHull;

		//Level resource
		levelResId = gameState.planets[gameState.pendingNode].resourceIndex;
        
		frameCount = 0;
        
		introShown = true;
		countdownActive = true;
        
		hintVisible = true;
		
		//Read the spawn list of the level: a header line, then one line per entry
		config.current = null;
		config.current = config.new SpawnConfiguration();
		
		try
		{
			InputStream stream = context.getResources().openRawResource(config.levelResources[levelResId]);
			InputStreamReader streamReader = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(streamReader);
			
			int entryCount = 1;
			int lineIndex = 0;
			
			while(true)
			{
				String line = reader.readLine();
				
				if(line == null || lineIndex > entryCount)
				{
					break;
				}
				
				if(lineIndex == 0)
				{
					//Header: entry count, level range index, speed percentage
					String[] parts = {"0", "", "100", ""};
					// split replaces the defaults above, so they fill nothing in. A line with too
					// few fields throws, and the catch ends reading there.
					parts = line.split("\\s+", 4);
					
					entryCount = Integer.parseInt(parts[0]);
					config.current.eventCount = entryCount;
					config.current.events = new Config.SpawnEntry[config.current.eventCount];
					
					for(int i = 0; i < config.current.eventCount; i++)
					{
						config.current.events[i] = config.new SpawnEntry();
					}
					
					// The second header field indexes minLevels, maxLevels and coinDelays, and
					// must be in range for all three.
					config.current.minLevel = config.minLevels[Integer.parseInt(parts[1])];
					config.current.maxLevel = config.maxLevels[Integer.parseInt(parts[1])];
					config.current.coinDelay = config.coinDelays[Integer.parseInt(parts[1])];
					config.current.coinDelayRemaining = config.coinDelays[Integer.parseInt(parts[1])];
					// A speed field of 150 gives a modifier of 1.5.
					config.current.scrollSpeed = Integer.parseInt(parts[2]) / 100.0F;
				}
				else
				{
					String[] parts = {"0", "0", "0", "0", "0", ""};
					parts = line.split("\\s+", 6);
					
					// Entry line fields are type, enemy id, level, special flag and drop chance.
					// Entries the file never reaches keep the values a new SpawnEntry starts with.
					config.current.events[lineIndex - 1].type = Integer.parseInt(parts[0]);
					config.current.events[lineIndex - 1].value = Integer.parseInt(parts[1]);
					config.current.events[lineIndex - 1].path = Integer.parseInt(parts[2]);
					
					if(config.current.events[lineIndex - 1].type == 0)
					{
						// Only 0 or 1 set the flag; any other value leaves it unchanged.
						if(Integer.parseInt(parts[3]) == 0)
						{
							config.current.events[lineIndex - 1].waitForClear = false;
						}
						else if(Integer.parseInt(parts[3]) == 1)
						{
							config.current.events[lineIndex - 1].waitForClear = true;
						}
					}
					else if(config.current.events[lineIndex - 1].type == 1)
					{
						if(Integer.parseInt(parts[3]) == 0)
						{
							config.current.events[lineIndex - 1].waitForClear = false;
						}
						else if(Integer.parseInt(parts[1]) == 3)
						{
							config.current.events[lineIndex - 1].waitForClear = true;
						}
					}
					
					config.current.events[lineIndex - 1].delay = Float.parseFloat(parts[4]);
				}
				
				lineIndex++;
			}
			
			reader.close();
			stream.close();
		}
		catch (Exception e1)
		{
			//A broken level file leaves the spawn list as far as it was read
		}
        
		//First play of this level
		if(gameState.planets[gameState.pendingNode].tutorialShown == 0)
		{
			// The flag is set before saving, so the first-play save happens only once per level.
			gameState.planets[gameState.pendingNode].tutorialShown = 1;
        	
			saveProfile(3);
		}
        
		//Make sure at least one item is enabled in each cycle list
		boolean allOverlapping = true;
        
		// An empty cycle list gets slot 0 forced on, so the cycling loops in handleTouchUp always
		// find an enabled entry. The slot arrays need at least one element even when the count is
		// 0.
		for(int i = 0; i < player.primaryCount; i++)
		{
			if(player.weaponSlots[i] >= 0)
			{
				allOverlapping = false;
			}
		}
    	
		if(allOverlapping)
		{
			player.weaponSlots[0] = 0;
			player.activeSlot = 0;
		}
    	
		allOverlapping = true;
        
		for(int i = 0; i < player.secondaryCount; i++)
		{
			if(player.secondarySlots[i] >= 0)
			{
				allOverlapping = false;
			}
		}
    	
		if(allOverlapping)
		{
			player.secondarySlots[0] = 0;
			player.secondaryIndex = 0;
		}
        
		for(int i = 0; i < player.skillCount; i++)
		{
			//A button is ready if its slot holds an item
			if(player.skills[i] >= 0)
			{
				player.skillReady[i] = true;
			}
			else
			{
				player.skillReady[i] = false;
			}
		}
        
		lives = 0;
    	
		lastTickTime = 0;
        
		isWaiting = false;
        
		isBusy = false;
        
		levelCleared = false;
        
		//Reset power-up states
		bonusActive = false;
		freezeActive = false;
		bombActive = false;
		homingActive = false;
		magnetActive = false;
		// homingMissile and bossShot must already exist; they are deactivated here rather than
		// recreated.
		homingMissile.active = false;
		finalStage = false;
		rageBonus = 0.0f;
		doubleSpeed = false;
		bonusActive2 = false;
		bossActive = false;
		bossShot.active = false;
		player.stunned = false;
        
		if(Main.sdkReady && flags[0])
		{
			try
			{
				SdkStarter.initialize();
				SdkStarter.start("YOUR_APP_ID");
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			
			// The flag is cleared even if setup throws, so setup is tried only once.
			flags[0] = false;
		}
        
		if(musicOn)
		{
			if(musicPlayer.isPlaying())
			{
				musicPlayer.stop();
			}
           	
			// A music index of 0 means the level has no track; the previous track is stopped
			// anyway.
			if(gameState.planets[gameState.pendingNode].musicIndex > 0)
			{
				loadMusic(musicIds[gameState.planets[gameState.pendingNode].musicIndex], false);
				restartRequested = true;
			}
		}
        
		entitiesDirty = true;
        
		//Sound effect
		if(soundEnabled)
		{
			SoundManager.play(25, 1.0F);
		}
        
		//Start timer
		startTime = System.nanoTime()/1000000;

		tapCount = 0;
        
		pulseOffset = 0;
    	
		lastTick = 0;
		fadeTimer = 0;
		
		//Draw from a level
		screenState = (10);
	}
    
	/**
	 * Back steps between screen states, Home is consumed here, and any other key goes to the
	 * superclass.
	 */
	@Override public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
			
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			handled = true;
			
			switch(screenState)
			{
				case (1):
				{
					if(soundEnabled)
					{
						SoundManager.play(21, 1.0F);
					}
		    		
					//Check to see if we're supposed to show the popup about more games
					SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
					
					//Has displayed the menu at least once?
					boolean hasDisplayedMoreGames = prefs.getBoolean("dontshowagain_moregames", false);
					
					// The more games dialog appears only while the preference flag is unset; the
					// exit confirmation follows either way.
					if(!hasDisplayedMoreGames)
					{
						Log.i("SC2", "Show more games dialog");
						
						//Show dialog that offers other games
						RatingPrompts.showMoreGamesDialog(context, false, (int)screenWidth, (int)screenHeight);
					}
					
					exitPending = true;
					screenState = 101;
					break;
				}
				case (10):
				{
					if(soundEnabled)
					{
						SoundManager.play(21, 1.0F);
					}
					
					paused = true;
                	
					// This marks when the pause began; shiftTimers later adds the time since then
					// to every timer.
					gameState.pauseStartTime = System.nanoTime()/1000000;
                    
					//Draw the pause screen
					screenState = (108);
					break;
				}
				case (101):
				{
					//Sound effect
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					//Abort exit
					exitPending = false;
					
					screenState = 1;
					break;
				}
				case (108):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					//Resume play
					paused = false;
					
					// The shift has to run before anything else overwrites pauseStartTime.
					shiftTimers();
					
					screenState = (10);
					break;
				}
				case(2):
				{
					//Don't let the screen just change over
					if(gameState.hoverNode >= 0)
					{
						// The first back only clears the selected entry; a second back leaves the
						// screen.
						gameState.hoverNode = -1;
						
						//Sound effect
						if(soundEnabled)
						{
							SoundManager.play(22, 1.0F);
						}
					}
					else
					{
						//Sound effect
						if(soundEnabled)
						{
							SoundManager.play(25, 1.0F);
						}
						
						screenState = (1);
					}
					break;
				}
				case(4):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					screenState = (1);
					break;
				}
				case(5):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					screenState = (1);
					break;
				}
				case(6):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					screenState = (1);
					break;
				}
				case(7):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}

					// A negative returnScreen means there is no screen to return to, so screen 1
					// is used.
					if(gameState.returnScreen >= 0)
					{
						screenState = gameState.returnScreen;
					}
					else
					{
						screenState = (1);
					}
					break;
				}
				case(701):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					screenState = (7);
					break;
				}
				case(8):
				{
					//Don't let the screen just change over
					if(gameState.pendingNode >= 0)
					{
						// The first back clears the level selection; only a second one returns to
						// screen 2.
						gameState.pendingNode = -1;
						
						//Sound effect
						if(soundEnabled)
						{
							SoundManager.play(22, 1.0F);
						}
					}
					else
					{
						gameState.bannerVisible = true;
						gameState.bannerVisible2 = false;
						gameState.bannerAd = false;
						gameState.bannerVisible3 = false;
						
						//Sound effect
						if(soundEnabled)
						{
							SoundManager.play(25, 1.0F);
						}
	                	
						gameState.sparkleLife = 1000.0f;
	                	
						screenState = (2);
						gameState.hoverNode = -1;
					}
					break;
				}
				case(9):
				{
					if(gameState.statsPage)
					{
						//Aborted build
						for(int i = 0; i < 6; i++)
						{
							// -2 clears every party slot, and -1 below marks each pending slot
							// empty.
							gameState.pageItems[i] = -2;
						}
		            	
						if(soundEnabled)
						{
							SoundManager.play(22, 1.0F);
						}
		            	
						gameState.statsPage = false;
						gameState.weaponIndex = -1;
						gameState.shieldIndex = -1;
						gameState.engineIndex = -1;
						gameState.reactorIndex = -1;
						gameState.shipIndex = -1;
						gameState.moduleIndex = -1;
				        
						//Exit box
						gameState.page = 0;
					}
					else
					{
						if(!cyclicMode)
						{
							gameState.pendingNode = -1;
				    		
							gameState.bannerVisible2 = true;
							gameState.bannerVisible = false;
							gameState.bannerAd = false;
							gameState.bannerVisible3 = false;
				    		
							exitRequested = true;
				    		
							//Sound effect
							if(soundEnabled)
							{
								SoundManager.play(25, 1.0F);
							}
			            	
							screenState = (8);
						}
						else
						{
							cyclicMode = false;
			            	
							//Sound effect
							if(soundEnabled)
							{
								SoundManager.play(25, 1.0F);
							}
			            	
							screenState = (1);
						}
					}
					break;
				}
				case(91):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					//Back
					isSelected = false;
					
					screenState = (9);
					break;
				}
				case(502):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					chaosPending = 0;
					loading = false;
					
					screenState = (5);
					break;
				}
				case(501):
				{
					if(soundEnabled)
					{
						SoundManager.play(22, 1.0F);
					}
					
					columnCount = 0;
					loading = false;
					
					//Return
					screenState = (5);
					break;
				}
				case(102):
				{
					// Back does nothing on this screen until tapCount reaches 3.
					if(tapCount >= 3)
					{
						endGame(detailsHighlight);
				        
						gameState.resultShown = false;
						gameState.resultSaved = false;
						gameState.resultAnimating = false;
					}
					break;
				}
			}
		}
		else if( keyCode == KeyEvent.KEYCODE_HOME )
		{
			// Home is consumed so it never reaches the superclass handler.
			handled = true;
		}
		
		if( !handled )
		{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
	
	//Moves all running timers forward by the time spent paused
	private void shiftTimers()
	{
		// pauseStartTime must still hold the moment play was paused when this runs. Clearing the
		// drag stops a finger held before the pause from going on steering.
		isWaiting = false;
    	
		// Every running timestamp moves forward by the length of the pause, which is now minus
		// pauseStartTime, so cooldowns and expiries resume where they stopped. For example, if
		// play paused at 10000 ms and resumes at 12500 ms, a timer of 9000 becomes 11500.
		player.lastShieldRegen = player.lastShieldRegen + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		player.lastHullRegen = player.lastHullRegen + (System.nanoTime()/1000000) - gameState.pauseStartTime;
    	
		for(int i = 0; i < player.skillCount; i++)
		{
			// Only items in use are shifted: not ready, a slot holding an item, and a start time
			// already stamped.
			if( !player.skillReady[i] && player.skills[i] >= 0 && player.skillTimes[i] >= 0 )
			{
				player.skillTimes[i] = player.skillTimes[i] + (System.nanoTime()/1000000) - gameState.pauseStartTime;
			}
		}
        
		for(Enemy e : enemies)
		{
			e.lastShotTime = e.lastShotTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
            
			e.lastRegenTime = e.lastRegenTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
            
			e.nextLaserTime = e.nextLaserTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		}
    	
		for(Pickup p : pickups)
		{
			p.expireTime = p.expireTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
            
			//Only pickups that expire
			if(p.removeTime >= 0)
			{
				p.removeTime = p.removeTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
			}
		}
    	
		menuTimer = menuTimer + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		intermissionTimer = intermissionTimer + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		// A bossTimer of zero or less means no boss timer is running, so it is left alone.
		if(bossTimer > 0)
		{
			bossTimer = bossTimer + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		}
        
		flashEndTime = flashEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		laserEnd = laserEnd + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		bombEndTime = bombEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		lastTickTime = lastTickTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		extraLifeEndTime = extraLifeEndTime + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		rageUntil = rageUntil + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		flashTimer2 = flashTimer2 + (System.nanoTime()/1000000) - gameState.pauseStartTime;
		blinkTimer = blinkTimer + (System.nanoTime()/1000000) - gameState.pauseStartTime;
        
		player.stunnedAt = player.stunnedAt + (System.nanoTime()/1000000) - gameState.pauseStartTime;
    	
		// The frame clock restarts at now so the next frame's step does not include the paused
		// time.
		lastTick = System.nanoTime()/1000000;
	}
	
	@Override public final void onPause()
	{
		// States without a case here leave the music as it is.
		switch(screenState)
		{
			case( 1 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 2 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 3 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 4 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 5 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 6 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 101 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 501 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 502 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 7 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 701 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 8 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 9 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 91 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 711 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case( 28 ):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case(10):
			{
				//Playing a level: pause it
				paused = true;
            	
				// Only the in-level state records a pause time here. State 108 keeps the time set
				// when the pause screen opened, so the later shift covers the whole pause,
				// background time included.
				gameState.pauseStartTime = System.nanoTime()/1000000;
        		
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
                
				break;
			}
			case(108):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
	        	
				break;
			}
			case(0):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
        		
				break;
			}
			case(102):
			{
				if( musicOn )
				{
					if(musicPlayer.isPlaying())
					{
						musicPlayer.pause();
					}
				}
	        	
				break;
			}
		}
        
		// This is only a hint; the runtime may ignore it.
		System.gc();
	}
	
	@Override public final void onResume()
	{
		// The view needs focus to receive the back key in onKeyDown.
		requestFocus();
		setFocusableInTouchMode(true);
		
		switch(screenState)
		{
			case( 1 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 2 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 3 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 4 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 5 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 6 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 101 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 501 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 502 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 7 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 701 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 8 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 9 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 91 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 711 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case( 28 ):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			// A level resumes straight into play and shifts its timers by the background time.
			// State 108 stays paused and shifts only when the back key resumes it.
			case(10):
			{
				paused = false;
        		 
				shiftTimers();
                		
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
        		
				break;
			}
			case(0):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
	        	
				break;
			}
			case(102):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
	        	
				break;
			}
			case(108):
			{
				if( musicOn )
				{
					if(!musicPlayer.isPlaying())
					{
						musicPlayer.start();
					}
				}
	        	
				break;
			}
		}
	}
}
