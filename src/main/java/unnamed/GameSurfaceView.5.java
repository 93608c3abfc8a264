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
  boolean							paused,needsRedraw,chaosChanged;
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
      prefs[currentProfile].edit().putInt("SpaceShip_Type",player.shipType).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_TurretNum",player.turretCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret1",player.turrets[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret2",player.turrets[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret3",player.turrets[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Turret4",player.turrets[3]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_ModifierNum",player.modifierCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Modifier1",player.modifiers[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Modifier2",player.modifiers[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Modifier3",player.modifiers[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_SpecialNum",player.specialCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special1",player.specials[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special2",player.specials[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special3",player.specials[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Special4",player.specials[3]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_UpgradeNum",player.upgradeCount).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade1",player.upgrades[0]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade2",player.upgrades[1]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade3",player.upgrades[2]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade4",player.upgrades[3]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade5",player.upgrades[4]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade6",player.upgrades[5]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade7",player.upgrades[6]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_Upgrade8",player.upgrades[7]).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_ActiveTurret",player.activeTurret).commit();
      prefs[currentProfile].edit().putInt("SpaceShip_ActiveModifier",player.activeModifier).commit();
      // One '0' or '1' per shop item, in index order, with fixed lengths of 18, 14, 49, 52 and 6.
      // For example, owning only turrets 0 and 2 gives "101" followed by fifteen '0's.
      String data="";
      for(int i=0;i<18;i++)
        if(assets.turrets[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Turrets",data).commit();
      data="";
      for(int i=0;i<14;i++)
        if(assets.modifiers[i].owned) data+="1";
        else data+="0";
      prefs[currentProfile].edit().putString("Shop_Modifiers",data).commit();
      data="";
      for(int i=0;i<49;i++)
        if(assets.specials[i].owned) data+="1";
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
        if(gameState.galaxies[i].state==0) data+="0";
        else if(gameState.galaxies[i].state==1) data+="1";
        else if(gameState.galaxies[i].state==2) {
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
        if(gameState.missions[i].status==0) data+="0";
        else if(gameState.missions[i].status==1) data+="1";
        else if(gameState.missions[i].status==2) {
          data+="2";
          count++;
        } else if(gameState.missions[i].status==3) {
          data+="3";
          count++;
        } else if(gameState.missions[i].status==4) {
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
        data+=Integer.toString(gameState.missions[i].highscore)+" ";
        total+=gameState.missions[i].highscore;
      }
      prefs[currentProfile].edit().putString("Mission_Highscore",data).commit();
      prefs[currentProfile].edit().putLong("Mission_Totalscore",total).commit();
      prefs[currentProfile].edit().putLong("LY",credits).commit();
    } else if(type==3) {
      String data;
      int count=0;
      data="";
      for(int i=0;i<108;i++) {
        if(gameState.missions[i].status==0) data+="0";
        else if(gameState.missions[i].status==1) data+="1";
        else if(gameState.missions[i].status==2) {
          data+="2";
          count++;
        } else if(gameState.missions[i].status==3) {
          data+="3";
          count++;
        } else if(gameState.missions[i].status==4) {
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
    player.shipType=prefs[currentProfile].getInt("SpaceShip_Type",0);
    player.turretCount=prefs[currentProfile].getInt("SpaceShip_TurretNum",2);
    player.turrets[0]=prefs[currentProfile].getInt("SpaceShip_Turret1",0);
    player.turrets[1]=prefs[currentProfile].getInt("SpaceShip_Turret2",-1);
    player.turrets[2]=prefs[currentProfile].getInt("SpaceShip_Turret3",-1);
    player.turrets[3]=prefs[currentProfile].getInt("SpaceShip_Turret4",-1);
    player.modifierCount=prefs[currentProfile].getInt("SpaceShip_ModifierNum",2);
    player.modifiers[0]=prefs[currentProfile].getInt("SpaceShip_Modifier1",0);
    player.modifiers[1]=prefs[currentProfile].getInt("SpaceShip_Modifier2",-1);
    player.modifiers[2]=prefs[currentProfile].getInt("SpaceShip_Modifier3",-1);
    player.specialCount=prefs[currentProfile].getInt("SpaceShip_SpecialNum",3);
    player.specials[0]=prefs[currentProfile].getInt("SpaceShip_Special1",7);
    player.specials[1]=prefs[currentProfile].getInt("SpaceShip_Special2",0);
    player.specials[2]=prefs[currentProfile].getInt("SpaceShip_Special3",4);
    player.specials[3]=prefs[currentProfile].getInt("SpaceShip_Special4",-1);
    player.upgradeCount=prefs[currentProfile].getInt("SpaceShip_UpgradeNum",5);
    player.upgrades[0]=prefs[currentProfile].getInt("SpaceShip_Upgrade1",-1);
    player.upgrades[1]=prefs[currentProfile].getInt("SpaceShip_Upgrade2",-1);
    player.upgrades[2]=prefs[currentProfile].getInt("SpaceShip_Upgrade3",-1);
    player.upgrades[3]=prefs[currentProfile].getInt("SpaceShip_Upgrade4",-1);
    player.upgrades[4]=prefs[currentProfile].getInt("SpaceShip_Upgrade5",-1);
    player.upgrades[5]=prefs[currentProfile].getInt("SpaceShip_Upgrade6",-1);
    player.upgrades[6]=prefs[currentProfile].getInt("SpaceShip_Upgrade7",-1);
    player.upgrades[7]=prefs[currentProfile].getInt("SpaceShip_Upgrade8",-1);
    player.activeTurret=prefs[currentProfile].getInt("SpaceShip_ActiveTurret",0);
    player.activeModifier=prefs[currentProfile].getInt("SpaceShip_ActiveModifier",0);
    final boolean before=chaosMode2;
    chaosMode2=prefs[currentProfile].getBoolean("Chaos",false);
    // chaosChanged is only ever set here, never cleared, so it stays true until something else
    // resets it.
    if(before&&!chaosMode2) chaosChanged=true;
    else if(!before&&chaosMode2) chaosChanged=true;
    Log.i("SC","Chaos switch is"+Boolean.toString(chaosChanged));
    
    if(chaosMode2) offsetY=5.0f;
    else offsetY=3.0f;
    
    String data=prefs[currentProfile].getString("Shop_Turrets","");
    // One character per item, read only up to the shorter of the item count and the stored string.
    // Items past the end keep their current value, any digit other than 1 means not owned, and a
    // non-digit character throws from Integer.valueOf.
    for(int i=0,k=0;i<18&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.turrets[i].owned=true;
      else assets.turrets[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Modifiers","");
    for(int i=0,k=0;i<14&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.modifiers[i].owned=true;
      else assets.modifiers[i].owned=false;
    data=prefs[currentProfile].getString("Shop_Specials","");
    for(int i=0,k=0;i<49&&data.length()>k;i++,k++)
      if(Integer.valueOf(data.substring(k,k+1))==1) assets.specials[i].owned=true;
      else assets.specials[i].owned=false;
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
    if(assets.grantsShip3) assets.ships[3].unlocked=true;
    if(assets.grantsModifier12) assets.modifiers[12].owned=true;
    if(assets.grantsUpgrade51) assets.upgrades[51].owned=true;
    if(assets.grantsModifier13) assets.modifiers[13].owned=true;
    if(assets.grantsShip5) assets.ships[5].unlocked=true;
    if(assets.grantsSpecial48) assets.specials[48].owned=true;
    
    // A profile with no saved credits starts with 10000.
    credits=prefs[currentProfile].getLong("LY",10000);
    
    int maxLevel=0;
    data=prefs[currentProfile].getString("Galaxy_Status","");
    for(int i=0;i<data.length();i++) {
      if(Integer.valueOf(data.substring(i,i+1))==0&&i<16)
        gameState.galaxies[i].state=0;
      if(Integer.valueOf(data.substring(i,i+1))==1&&i<16)
        gameState.galaxies[i].state=1;
      // maxLevel ends as the highest tier among completed galaxies. Characters past index 15 are
      // still parsed but ignored.
      if(Integer.valueOf(data.substring(i,i+1))==2&&i<16) {
        gameState.galaxies[i].state=2;
        if(gameState.galaxies[i].tier>maxLevel) maxLevel=gameState.galaxies[i].tier;
      }
    }
    
    if(chaosMode2) {
      // Chaos mode unlocks as if tier 10 had been reached, whatever the galaxies show.
      maxLevel=10;
      assets.updateUnlocks(maxLevel,buttonHeld);
    } else {
      assets.updateUnlocks(maxLevel,buttonHeld);
    }
    
    data=prefs[currentProfile].getString("Mission_Status","");
    for(int i=0;i<data.length();i++) {
      if(Integer.valueOf(data.substring(i,i+1))==0&&i<108)
        gameState.missions[i].status=0;
      if(Integer.valueOf(data.substring(i,i+1))==1&&i<108)
        gameState.missions[i].status=1;
      if(Integer.valueOf(data.substring(i,i+1))==2&&i<108)
        gameState.missions[i].status=2;
      if(Integer.valueOf(data.substring(i,i+1))==3&&i<108)
        gameState.missions[i].status=3;
      if(Integer.valueOf(data.substring(i,i+1))==4&&i<108)
        gameState.missions[i].status=4;
    }
    data=prefs[currentProfile].getString("Mission_Highscore","");
    if(data!=""&&data.length()>0) {
      // The limit of 109 keeps the empty piece after the trailing space, so a full save splits
      // into 108 scores plus one empty string. A shorter list makes scores[i] throw for the
      // missing entries; each is caught alone and leaves that mission's highscore as it was.
      final String scores[]=data.split("\\s+",109);
      for(int i=0;i<108;i++)
        try {
          gameState.missions[i].highscore=Integer.parseInt(scores[i]);
        } catch(final Exception e) {
          e.printStackTrace();
        }
    }
    
    cycleIndex=prefs[currentProfile].getInt("Survival_Level",0);
    bonusLevel=prefs[currentProfile].getInt("Survival_Difficulty",0);
    // Refreshes groups 0, 1 and 2 after all the stored state is in place.
    gameState.refresh(-1,0);
    gameState.refresh(-1,1);
    gameState.refresh(-1,2);
  }
  
  private void refreshShip()	{
    // When the ship has fewer slots of a kind than are counted now, every old slot of that kind is
    // set to -2 (empty) before the count shrinks. With equal or more slots the loadout is kept.
    if(assets.ships[player.shipType].turretSlots<player.turretCount) {
      for(int i=0;i<player.turretCount;i++)player.turrets[i]=-2;
    }
    player.turretCount=assets.ships[player.shipType].turretSlots;
    
    if(assets.ships[player.shipType].modifierSlots<player.modifierCount){
      for(int i=0;i<player.modifierCount;i++)player.modifiers[i]=-2;
    }
    player.modifierCount=assets.ships[player.shipType].modifierSlots;
    
    if(assets.ships[player.shipType].specialSlots<player.specialCount) {
      for(int i=0;i<player.specialCount;i++)player.specials[i]=-2;
    }
    player.specialCount=assets.ships[player.shipType].specialSlots;
    
    if(assets.ships[player.shipType].upgradeSlots<player.upgradeCount){
      for(int i=0;i<player.upgradeCount;i++)player.upgrades[i]=-2;
    }
    player.upgradeCount=assets.ships[player.shipType].upgradeSlots;
    
    // When the active slot is empty, the first filled slot becomes active. If none are filled, the
    // index stays as it was.
    if(player.turrets[player.activeTurret]<0) for(int i=0;i<player.turretCount;i++)
      if(player.turrets[i]>=0){player.activeTurret=i;break;}
    if(player.modifiers[player.activeModifier]<0) for(int i=0;i<player.modifierCount;i++)
      if(player.modifiers[i]>=0){player.activeModifier=i;break;}
    // Ship types outside 0 to 2 keep the previous slotOrder.
    if(player.shipType==0) {
      player.slotOrder[0]=0;
      player.slotOrder[1]=1;
      player.slotOrder[2]=2;
      player.slotOrder[3]=3;
    } else if(player.shipType==1) {
      player.slotOrder[0]=2;
      player.slotOrder[1]=0;
      player.slotOrder[2]=1;
      player.slotOrder[3]=3;
    } else if(player.shipType==2) {
      player.slotOrder[0]=2;
      player.slotOrder[1]=0;
      player.slotOrder[2]=1;
      player.slotOrder[3]=3;
    }
    
    player.maxArmor=assets.ships[player.shipType].baseArmor;
    player.maxShield=assets.ships[player.shipType].baseShield;
    player.maxEnergy=assets.ships[player.shipType].baseEnergy;
    player.armorBonus=0.0f;
    player.armorMultiplier=1.0f;
    
    player.shieldBonus=0.0f;
    player.shieldMultiplier=1.0f;
    
    player.hpRegenMultiplier=1.0f;
    player.hpBonus=0.0f;
    player.energyBonus=0.0f;
    player.energyRegenMultiplier=1.0f;
    player.regenBonus=0;
    
    player.hasBonusUpgrade=false;
    player.energyRegen=assets.ships[player.shipType].baseEnergyRegen;
    player.hpRegen=0;
    
    // Sum the stats of every equipped upgrade
    for(int j=0;j<player.upgradeCount;j++){
      if(player.upgrades[j]>=0) {
        player.maxArmor=player.maxArmor+assets.upgrades[player.upgrades[j]].maxArmor;
        player.maxShield=player.maxShield+assets.upgrades[player.upgrades[j]].maxShield;
        player.maxEnergy=player.maxEnergy+assets.upgrades[player.upgrades[j]].maxEnergy;
        
        player.armorBonus=player.armorBonus+assets.upgrades[player.upgrades[j]].armorBonus;
        player.armorMultiplier*=assets.upgrades[player.upgrades[j]].armorMultiplier;
        
        player.shieldBonus=player.shieldBonus+assets.upgrades[player.upgrades[j]].shieldBonus;
        player.shieldMultiplier*=assets.upgrades[player.upgrades[j]].shieldMultiplier;
        
        player.energyBonus=player.energyBonus+assets.upgrades[player.upgrades[j]].energyBonus;
        player.hpBonus=player.hpBonus+assets.upgrades[player.upgrades[j]].hpBonus;
        player.hpRegenMultiplier*=assets.upgrades[player.upgrades[j]].hpRegenMultiplier;
        player.energyRegenMultiplier*=assets.upgrades[player.upgrades[j]].energyRegenMultiplier;
        player.regenBonus+=assets.upgrades[player.upgrades[j]].regenBonus;
        
        player.energyRegen=player.energyRegen+assets.upgrades[player.upgrades[j]].energyRegen;
        player.hpRegen=player.hpRegen+assets.upgrades[player.upgrades[j]].hpRegen;
        
        if(player.upgrades[j]==51) player.hasBonusUpgrade=true;
      }
    }
    
    // Armor and shield are refilled to the new maximum, and the rebuilt loadout is saved as a
    // profile type 0 save.
    player.armor=player.maxArmor;player.shield=player.maxShield;
    saveProfile(0);
  }
}
