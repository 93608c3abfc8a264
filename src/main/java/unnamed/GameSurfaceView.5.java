package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.Log;
import java.util.Calendar;

public final class GameSurfaceView  extends GLSurfaceView implements GLSurfaceView.Renderer{
  public Context					context;
  GameMenu						gameState;
  DisplaySettings					player;
  LevelData						assets;
  boolean							paused,needsRedraw,purchasePending;
  int								currentProfile;
  float							volume;
  SharedPreferences				prefs[];
  long							credits,elapsedTime2;
  private boolean					chaosMode2;
  private int						cycleIndex,bonusLevel;
  boolean[]						buttonHeld;
  public boolean[]				flags;
  public MediaPlayer				musicPlayer;
  String							statusText;
  float							offsetY;
  boolean							anyPromoUnlocked;
  
  final class Bullet {
    public boolean	active,done=false;
    public int		kind,frame=0,index=0;
    public float		angle,x,y,bottom,alpha;
    
    /**
     * The private constructor limits creation to code inside GameSurfaceView.
     */
    private Bullet() {}
  }
  
  final class Enemy {
    public boolean	active,dead,frozen,visible=true;
    private boolean	invulnerable=false;
    public int		level,count,frame=0,count2=0,ammo,ammoMax;
    private int		bounds[]={0,0};
    public float		y,speed,velocityX,velocityY,alpha;
    private float		scale=1.0f;
    public long		spawnTime=0,lastHitTime,hitTime;
    long				elapsed=0;
    
    private Enemy() {}
  }
  
  private void loadMusic(int music,boolean playNow) {
    final AssetFileDescriptor afd=context.getResources().openRawResourceFd(music);
    try {
      // setDataSource is only valid on an idle player, so reset must come first when a track is
      // already loaded.
      musicPlayer.reset();
      musicPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getDeclaredLength());
      // prepare blocks until the track is ready. Any failure is only printed, leaving the player
      // without this track.
      musicPlayer.prepare();
      musicPlayer.setLooping(true);
      musicPlayer.setVolume(volume,volume);
      afd.close();
      Log.e("MediaPlayer","media file loaded");
      if(playNow)musicPlayer.start();
      Log.e("MediaPlayer","media file started");
    } catch(final Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Wraps one sound id so its playback can be handed to a thread or queue as a Runnable.
   */
  public final class SoundTask implements Runnable {
    private int soundId;
    
    public SoundTask(int sound) {
      super();
      soundId=sound;
    }
    
    @Override
    public final void run() {
      SoundManager.play(soundId,1.0f);
    }
  }
  
  private static long millis() {
    // nanoTime is monotonic and unrelated to wall-clock time, so use these values only for
    // intervals.
    return System.nanoTime()/1000000;
  }
  
  // Groups the digits in threes with commas; the flag is not used.
  private static String formatNumber(long value,boolean flag) {
    final String num=Long.toString(value);
    String temp=num;
    String result="";
    while(temp.length()>3) {
      final String snip=temp.substring(temp.length()-3);
      temp=temp.substring(0,temp.length()-3);
      result=","+snip+result;
    }
    if(temp.length()>0) result=temp+result;
    return result;
  }
  
  private static long daysBetween(Calendar startDate,Calendar endDate) {
    // The start is cloned so the caller's calendar is not moved. Each started day counts, so 47
    // hours apart gives 2, and a start not before the end gives 0.
    Calendar date=(Calendar)startDate.clone();
    long daysBetween=0;
    while(date.before(endDate)) {
      date.add(Calendar.DAY_OF_MONTH,1);
      daysBetween++;
    }
    return daysBetween;
  }
  
  public final void saveProfile(int type) {
    // Profiles are 1 to 3; any other value falls back to profile 1. Slot 0 of prefs holds data
    // shared by all profiles, such as the promo flags.
    if(currentProfile<=0||currentProfile>3) currentProfile=1;
    try {
      if(prefs[currentProfile]==null) {
        if(currentProfile==1) prefs[1]=context.getSharedPreferences("Profile1",Context.MODE_PRIVATE);
        if(currentProfile==2) prefs[2]=context.getSharedPreferences("Profile2",Context.MODE_PRIVATE);
        if(currentProfile==3) prefs[3]=context.getSharedPreferences("Profile3",Context.MODE_PRIVATE);
      }
    } catch(final Exception e) {
    }
    // Each type saves one group of keys. Every key is written by its own edit and commit, so the
    // keys of a group are not saved as a single unit.
    if(type==0) {
      prefs[currentProfile].edit().putInt("SpaceShip_Type",player.ship).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_TurretNum",player.primaryCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret1",player.weaponSlots[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret2",player.weaponSlots[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret3",player.weaponSlots[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret4",player.weaponSlots[3]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_ModifierNum",player.secondaryCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Modifier1",player.secondarySlots[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Modifier2",player.secondarySlots[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Modifier3",player.secondarySlots[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_SpecialNum",player.skillCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special1",player.skills[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special2",player.skills[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special3",player.skills[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special4",player.skills[3]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_UpgradeNum",player.bulletCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade1",player.bulletSlots[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade2",player.bulletSlots[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade3",player.bulletSlots[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade4",player.bulletSlots[3]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade5",player.bulletSlots[4]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade6",player.bulletSlots[5]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade7",player.bulletSlots[6]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade8",player.bulletSlots[7]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_ActiveTurret",player.activeSlot).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_ActiveModifier",player.secondaryIndex).commit();
      // One '0' or '1' per shop item, in index order, with fixed lengths of 18, 14, 49, 52 and 6.
      // For example, owning only turrets 0 and 2 gives "101" followed by fifteen '0's.
      String data="";
      for(int i=0;i<18;i++)
        if(assets.weapons[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Turrets",data).commit();
      data="";
      for(int i=0;i<14;i++)
        if(assets.fireModes[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Modifiers",data).commit();
      data="";
      for(int i=0;i<49;i++)
        if(assets.gadgets[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Specials",data).commit();
      data="";
      for(int i=0;i<52;i++)
        if(assets.upgrades[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Upgrades",data).commit();
      data="";
      for(int i=0;i<6;i++)
        if(assets.ships[i].unlocked) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Ships",data).commit();
      prefs[currentProfile].edit().putLong("LY",credits).commit();
    } else if(type==1) {
      String data;
      int count=0;
      data="";
      // Position i stands for galaxy i, which is how loadProfile reads it back. States other than
      // 0, 1 and 2 add no character. Galaxy_Completed counts the galaxies in state 2.
      for(int i=0;i<16;i++) {
        if(gameState.nodes[i].state==0) data+="0";
        else if(gameState.nodes[i].state==1) data+="1";
        else if(gameState.nodes[i].state==2) {
          data+="2";
          count++;
        }
      }
      prefs[currentProfile].edit().putString("Galaxy_Status",data).commit();
      prefs[currentProfile].edit().putInt("Galaxy_Completed",count).commit();
      prefs[currentProfile].edit().putLong("LY",credits).commit();
    } else if(type==2) {
      String data;
      int count=0;
      long total=0;
      data="";
      // Statuses 2, 3 and 4 all count as completed missions.
      for(int i=0;i<108;i++) {
        if(gameState.planets[i].level==0) data+="0";
        else if(gameState.planets[i].level==1) data+="1";
        else if(gameState.planets[i].level==2) {
          data+="2";
          count++;
        } else if(gameState.planets[i].level==3) {
          data+="3";
          count++;
        } else if(gameState.planets[i].level==4) {
          data+="4";
          count++;
        }
      }
      prefs[currentProfile].edit().putString("Mission_Status",data).commit();
      prefs[currentProfile].edit().putInt("Mission_Completed",count).commit();
      data="";
      for(int i=0;i<108;i++) {
        // Highscores are space-separated with a trailing space, e.g. "120 0 45 ". The total is
        // summed as a long.
        data+=Integer.toString(gameState.planets[i].bestRun)+" ";
        total+=gameState.planets[i].bestRun;
      }
      prefs[currentProfile].edit().putString("Mission_Highscore",data).commit();
      prefs[currentProfile].edit().putLong("Mission_Totalscore",total).commit();
      prefs[currentProfile].edit().putLong("LY",credits).commit();
    } else if(type==3) {
      String data;
      int count=0;
      data="";
      for(int i=0;i<108;i++) {
        if(gameState.planets[i].level==0) data+="0";
        else if(gameState.planets[i].level==1) data+="1";
        else if(gameState.planets[i].level==2) {
          data+="2";
          count++;
        } else if(gameState.planets[i].level==3) {
          data+="3";
          count++;
        } else if(gameState.planets[i].level==4) {
          data+="4";
          count++;
        }
      }
      prefs[currentProfile].edit().putString("Mission_Status",data).commit();
      prefs[currentProfile].edit().putInt("Mission_Completed",count).commit();
    } else if(type==4) {
      prefs[currentProfile].edit().putLong("LY",credits).commit();
    } else if(type==5) {
      String data="";
      for(int i=0;i<12;i++)
        if(buttonHeld[i]) data+="1";
        else data+="0";
      // Promo flags go to prefs[0], not to the current profile.
      prefs[0].edit().putString("Promo",data).commit();
    } else if(type==6) {
      prefs[currentProfile].edit().putInt("Survival_Level",cycleIndex).commit();
      prefs[currentProfile].edit().putInt("Survival_Difficulty",bonusLevel).commit();
    } else if(type==7) {
      prefs[currentProfile].edit().putBoolean("Chaos",chaosMode2).commit();
    }
  }
  
  private void loadProfile() {
    // These defaults describe a fresh profile. -1 marks an empty slot.
    player.ship=prefs[currentProfile].getInt("SpaceShip_Type",0);
    player.primaryCount=prefs[currentProfile].getInt("SpaceShip_TurretNum",2);
    player.weaponSlots[0]=prefs[currentProfile].getInt("SpaceShip_Turret1",0);
    player.weaponSlots[1]=prefs[currentProfile].getInt("SpaceShip_Turret2",-1);
    player.weaponSlots[2]=prefs[currentProfile].getInt("SpaceShip_Turret3",-1);
    player.weaponSlots[3]=prefs[currentProfile].getInt("SpaceShip_Turret4",-1);
    player.secondaryCount=prefs[currentProfile].getInt("SpaceShip_ModifierNum",2);
    player.secondarySlots[0]=prefs[currentProfile].getInt("SpaceShip_Modifier1",0);
    player.secondarySlots[1]=prefs[currentProfile].getInt("SpaceShip_Modifier2",-1);
    player.secondarySlots[2]=prefs[currentProfile].getInt("SpaceShip_Modifier3",-1);
    player.skillCount=prefs[currentProfile].getInt("SpaceShip_SpecialNum",3);
    player.skills[0]=prefs[currentProfile].getInt("SpaceShip_Special1",7);
    player.skills[1]=prefs[currentProfile].getInt("SpaceShip_Special2",0);
    player.skills[2]=prefs[currentProfile].getInt("SpaceShip_Special3",4);
    player.skills[3]=prefs[currentProfile].getInt("SpaceShip_Special4",-1);
    player.bulletCount=prefs[currentProfile].getInt("SpaceShip_UpgradeNum",5);
    player.bulletSlots[0]=prefs[currentProfile].getInt("SpaceShip_Upgrade1",-1);
    player.bulletSlots[1]=prefs[currentProfile].getInt("SpaceShip_Upgrade2",-1);
    player.bulletSlots[2]=prefs[currentProfile].getInt("SpaceShip_Upgrade3",-1);
    player.bulletSlots[3]=prefs[currentProfile].getInt("SpaceShip_Upgrade4",-1);
    player.bulletSlots[4]=prefs[currentProfile].getInt("SpaceShip_Upgrade5",-1);
    player.bulletSlots[5]=prefs[currentProfile].getInt("SpaceShip_Upgrade6",-1);
    player.bulletSlots[6]=prefs[currentProfile].getInt("SpaceShip_Upgrade7",-1);
    player.bulletSlots[7]=prefs[currentProfile].getInt("SpaceShip_Upgrade8",-1);
    player.activeSlot=prefs[currentProfile].getInt("SpaceShip_ActiveTurret",0);
    player.secondaryIndex=prefs[currentProfile].getInt("SpaceShip_ActiveModifier",0);
    final boolean before=chaosMode2;
    chaosMode2=prefs[currentProfile].getBoolean("Chaos",false);
    // purchasePending asks onDrawFrame to reload the menu background for the new chaos state.
    if(before&&!chaosMode2) purchasePending=true;
    else if(!before&&chaosMode2) purchasePending=true;
    Log.i("SC","Chaos switch is"+Boolean.toString(purchasePending));
    
    if(chaosMode2) offsetY=5.0f;
    else offsetY=3.0f;
    
    String data=prefs[currentProfile].getString("Shop_Turrets","");
    // One character per item, read only up to the shorter of the item count and the stored string.
    // Items past the end keep their current value, any digit other than 1 means not owned, and a
    // non-digit character throws from Integer.valueOf.
    for(int i=0,k=0;i<18&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.weapons[i].owned=true;
      else assets.weapons[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Modifiers","");
    for(int i=0,k=0;i<14&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.fireModes[i].owned=true;
      else assets.fireModes[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Specials","");
    for(int i=0,k=0;i<49&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.gadgets[i].owned=true;
      else assets.gadgets[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Upgrades","");
    for(int i=0,k=0;i<52&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.upgrades[i].owned=true;
      else assets.upgrades[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Ships","");
    for(int i=0,k=0;i<6&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.ships[i].unlocked=true;
      else assets.ships[i].unlocked=false;
    // anyPromoUnlocked is only set to true here, never back to false.
    for(int i=0;i<12;i++)
      if(buttonHeld[i]) anyPromoUnlocked=true;
    
    //Unlock items granted by the bonus flags
    if(assets.extraShipUnlocked) assets.ships[3].unlocked=true;
    if(assets.premiumFireUnlocked) assets.fireModes[12].owned=true;
    if(assets.premiumUpgradeUnlocked) assets.upgrades[51].owned=true;
    if(assets.starFireUnlocked) assets.fireModes[13].owned=true;
    if(assets.primeShipUnlocked) assets.ships[5].unlocked=true;
    if(assets.bonusUnlocked) assets.gadgets[48].owned=true;
    
    // A profile with no saved credits starts with 10000.
    credits=prefs[currentProfile].getLong("LY",10000);
    
    int maxLevel=0;
    data=prefs[currentProfile].getString("Galaxy_Status","");
    for(int i=0;i<data.length();i++) {
      if(Integer.valueOf(data.substring(i,i+1))==0&&i<16)
        gameState.nodes[i].state=0;
      if(Integer.valueOf(data.substring(i,i+1))==1&&i<16)
        gameState.nodes[i].state=1;
      // maxLevel ends as the highest tier among completed galaxies. Characters past index 15 are
      // still parsed but ignored.
      if(Integer.valueOf(data.substring(i,i+1))==2&&i<16) {
        gameState.nodes[i].state=2;
        if(gameState.nodes[i].level>maxLevel) maxLevel=gameState.nodes[i].level;
      }
    }
    
    if(chaosMode2) {
      // Chaos mode unlocks as if tier 10 had been reached, whatever the galaxies show.
      maxLevel=10;
      assets.markAvailable(maxLevel,buttonHeld);
    } else {
      assets.markAvailable(maxLevel,buttonHeld);
    }
    
    data=prefs[currentProfile].getString("Mission_Status","");
    for(int i=0;i<data.length();i++) {
      if(Integer.valueOf(data.substring(i,i+1))==0&&i<108)
        gameState.planets[i].level=0;
      if(Integer.valueOf(data.substring(i,i+1))==1&&i<108)
        gameState.planets[i].level=1;
      if(Integer.valueOf(data.substring(i,i+1))==2&&i<108)
        gameState.planets[i].level=2;
      if(Integer.valueOf(data.substring(i,i+1))==3&&i<108)
        gameState.planets[i].level=3;
      if(Integer.valueOf(data.substring(i,i+1))==4&&i<108)
        gameState.planets[i].level=4;
    }
    data=prefs[currentProfile].getString("Mission_Highscore","");
    if(data!=""&&data.length()>0) {
      // The limit of 109 keeps the empty piece after the trailing space, so a full save splits
      // into 108 scores plus one empty string. A shorter list makes scores[i] throw for the
      // missing entries; each is caught alone and leaves that mission's highscore as it was.
      final String scores[]=data.split("\\s+",109);
      for(int i=0;i<108;i++)
        try {
          gameState.planets[i].bestRun=Integer.parseInt(scores[i]);
        } catch(final Exception e) {
          e.printStackTrace();
        }
    }
    
    cycleIndex=prefs[currentProfile].getInt("Survival_Level",0);
    bonusLevel=prefs[currentProfile].getInt("Survival_Difficulty",0);
    // Refreshes groups 0, 1 and 2 after all the stored state is in place.
    gameState.showBanner(-1,0);
    gameState.showBanner(-1,1);
    gameState.showBanner(-1,2);
  }
  
  private void refreshShip()	{
    // When the ship has fewer slots of a kind than are counted now, every old slot of that kind is
    // set to -2 (empty) before the count shrinks. With equal or more slots the loadout is kept.
    if(assets.ships[player.ship].turretCount<player.primaryCount) {
      for(int i=0;i<player.primaryCount;i++)player.weaponSlots[i]=-2;
    }
    player.primaryCount=assets.ships[player.ship].turretCount;
    
    if(assets.ships[player.ship].modCount<player.secondaryCount){
      for(int i=0;i<player.secondaryCount;i++)player.secondarySlots[i]=-2;
    }
    player.secondaryCount=assets.ships[player.ship].modCount;
    
    if(assets.ships[player.ship].specCount<player.skillCount) {
      for(int i=0;i<player.skillCount;i++)player.skills[i]=-2;
    }
    player.skillCount=assets.ships[player.ship].specCount;
    
    if(assets.ships[player.ship].upgradeCount<player.bulletCount){
      for(int i=0;i<player.bulletCount;i++)player.bulletSlots[i]=-2;
    }
    player.bulletCount=assets.ships[player.ship].upgradeCount;
    
    // When the active slot is empty, the first filled slot becomes active. If none are filled, the
    // index stays as it was.
    if(player.weaponSlots[player.activeSlot]<0) for(int i=0;i<player.primaryCount;i++)
      if(player.weaponSlots[i]>=0){player.activeSlot=i;break;}
    if(player.secondarySlots[player.secondaryIndex]<0) for(int i=0;i<player.secondaryCount;i++)
      if(player.secondarySlots[i]>=0){player.secondaryIndex=i;break;}
    // Ship types outside 0 to 2 keep the previous slotOrder.
    if(player.ship==0) {
      player.buttonItems[0]=0;
      player.buttonItems[1]=1;
      player.buttonItems[2]=2;
      player.buttonItems[3]=3;
    } else if(player.ship==1) {
      player.buttonItems[0]=2;
      player.buttonItems[1]=0;
      player.buttonItems[2]=1;
      player.buttonItems[3]=3;
    } else if(player.ship==2) {
      player.buttonItems[0]=2;
      player.buttonItems[1]=0;
      player.buttonItems[2]=1;
      player.buttonItems[3]=3;
    }
    
    player.maxHull=assets.ships[player.ship].hull;
    player.maxShield=assets.ships[player.ship].shield;
    player.fontSize=assets.ships[player.ship].speed;
    player.damageBonus=0.0f;
    player.scoreBonus=1.0f;
    
    player.fireRateBonus=0.0f;
    player.pickupBonus=1.0f;
    
    player.cooldownFactor=1.0f;
    player.speedBonus=0.0f;
    player.luck=0.0f;
    player.armor=1.0f;
    player.regenBonus=0;
    
    player.hasSecondary=false;
    player.shieldRegen=assets.ships[player.ship].turnRate;
    player.hullRegen=0;
    
    // Sum the stats of every equipped upgrade
    for(int j=0;j<player.bulletCount;j++){
      if(player.bulletSlots[j]>=0) {
        player.maxHull=player.maxHull+assets.upgrades[player.bulletSlots[j]].hullBonus;
        player.maxShield=player.maxShield+assets.upgrades[player.bulletSlots[j]].shieldBonus;
        player.fontSize=player.fontSize+assets.upgrades[player.bulletSlots[j]].speedBonus;
        
        player.damageBonus=player.damageBonus+assets.upgrades[player.bulletSlots[j]].damageBonus;
        player.scoreBonus*=assets.upgrades[player.bulletSlots[j]].lyBonus;
        
        player.fireRateBonus=player.fireRateBonus+assets.upgrades[player.bulletSlots[j]].fireRateBonus;
        player.pickupBonus*=assets.upgrades[player.bulletSlots[j]].storageBonus;
        
        player.luck=player.luck+assets.upgrades[player.bulletSlots[j]].dropChanceBonus;
        player.speedBonus=player.speedBonus+assets.upgrades[player.bulletSlots[j]].bulletSpeedBonus;
        player.cooldownFactor*=assets.upgrades[player.bulletSlots[j]].cooldownMultiplier;
        player.armor*=assets.upgrades[player.bulletSlots[j]].collisionMultiplier;
        player.regenBonus+=assets.upgrades[player.bulletSlots[j]].weakSpotChance;
        
        player.shieldRegen=player.shieldRegen+assets.upgrades[player.bulletSlots[j]].shieldRechargeBonus;
        player.hullRegen=player.hullRegen+assets.upgrades[player.bulletSlots[j]].repairBonus;
        
        if(player.bulletSlots[j]==51) player.hasSecondary=true;
      }
    }
    
    // Armor and shield are refilled to the new maximum, and the rebuilt loadout is saved as a
    // profile type 0 save.
    player.hull=player.maxHull;player.shield=player.maxShield;
    saveProfile(0);
  }
}
