package unnamed;

import android.opengl.GLSurfaceView;
import java.util.ArrayList;

/**
 * Acts as its own GLSurfaceView renderer. spawnBullets builds each volley from the player's
 * current pattern and weapon and appends it to bullets.
 */
public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	
	/**
	 * spawnBullets sets this back to false as its last step, whichever pattern ran. If any array
	 * lookup in it throws first, that step is skipped and the flag keeps its old value.
	 */
	private boolean isBusy;


	float offsetY;
	
	/**
	 * Static, so every instance shares it. It starts false, so spawnBullets plays no sound until
	 * something sets it.
	 */
	private static boolean soundEnabled = false;
	
	MeshGroup atlas;
	
	public boolean[] flags;
	
	LevelData assets;
	
	DisplaySettings player;
	/**
	 * spawnBullets only appends to this list. Every pattern adds one new Bullet per shot, from 1
	 * to 6 per call.
	 */
	ArrayList<Bullet> bullets;
	
	boolean adShown;
	


	
	/**
	 * One shot as spawnBullets fills it in. The pair (bottom, alpha) is its velocity:
	 * 2*(speed+speedBonus)*(sin angle, cos angle), with angle in degrees. frame carries the
	 * factor-scaled spacing plus bonus, and done is set at spawn for homing weapons.
	 */
	final class Bullet
	{
		//Activation
		public boolean active;
		public int sprite;
		
		//Movement
		public float angle;
		public float x,y;
		public float velocityX, velocityY;
		public int damage;
		public boolean piercing;
		
		public int damageType;
		/**
		 * These values match Java's field defaults. The constructor is private but still reachable
		 * from GameSurfaceView. Because Bullet is a non-static inner class, each instance also
		 * holds a reference to its view.
		 */
		private Bullet()
		{
			active=false;
			sprite=0;
			angle=0;
			x=0; y=0;
			velocityX=0; velocityY=0;
			damage=0;
			piercing=false;
			damageType=0;
		}
	}
	
	/**
	 * Holds a position, a count and a start/end time pair for one pickup. Nothing in spawnBullets
	 * reads it.
	 */
	final class Pickup
	{
		public boolean active;
		public int type;
		public float x,y;
		public long expireTime;
		public long removeTime;
		public int frame;
		private Pickup()
		{
			active=false;
			// Starts at -1 rather than Java's default 0, so an unassigned pickup can be told apart
			// from one using type 0.
			type=-1;
			x=0; y=0;
			expireTime=0;
			// Starts at -1 for the same reason: an end time of 0 would look like a real timestamp.
			removeTime=-1;
			frame=0;
		}
	}


	
		/**
		 * Spawns one volley for player.patterns[player.patternIndex] using weapon
		 * assets.weapons[player.levelSlots[player.levelSlot]]. All of these indices must be in
		 * range, and the weapon's kind must index atlas.parts. Patterns 5, 6, 10, 11 and 13 read
		 * offsets rows 3 and 4, so their position slot needs at least five rows; the rest need
		 * rows 0 to 2. The extra-chance roll is made once, so every bullet in a volley shares the
		 * same factor.
		 */
		private void spawnBullets()
		{
			// Math.random() is in [0,1), so this gives 1..100. It gives 0 only when random()
			// returns exactly 0.0.
			int rand=(int)Math.ceil(Math.random()*100);
			
			// extraChance is a percentage; on a hit the shot's value is doubled
			int factor=1;
			// The outer check means an extraChance of 0 or below never doubles. With extraChance
			// 25, rand values 1..24 pass, which is 24 of the 100 usual outcomes.
			if(player.regenBonus>0)
			if((rand<player.regenBonus))factor=2;
			// Only -1 through 13 are handled. Any other value adds no bullet, but the sound check
			// and the isBusy reset below still run.
			switch(player.secondarySlots[player.secondaryIndex])
			{
				// Spawns exactly what case 0 spawns: one straight shot from offsets row 0.
				case -1:
				{
					final Bullet b=new Bullet();
					b.active=true;
					// The weapon is looked up through two levels: levelSlot picks an entry of
					// levelSlots, and that entry picks the weapon.
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					// Only spacing is multiplied by factor; the bonus is added once afterwards and
					// the cast drops any fraction. With spacing 5 and bonus 2.7 this gives 7
					// normally and 12 on a doubled shot.
					b.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					b.angle=0;
					// Subtracting half the sprite size centres the bullet on the offset point
					// rather than putting its corner there.
					b.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[b.sprite].columns/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[b.sprite].rows/2;
					b.velocityX=0;
					// At angle 0 the whole speed goes into alpha. With speed 3 and speedBonus 1
					// this is 8, the same magnitude every angled shot gets.
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					// This flag is only ever set to true here, never cleared, so non-homing
					// bullets keep the constructor's false.
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					break;
				}
				
				case 0: // Single pattern
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[b.sprite].columns/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[b.sprite].rows/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					break;
				}
				
				// Two straight shots, one from each of offsets rows 1 and 2, with no centre shot.
				case 1: //Parallel Pattern
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].columns/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].rows/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					c.angle=0;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[c.sprite].columns/2;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[c.sprite].rows/2;
					c.velocityX=0;
					c.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					break;
				}
				// The ±30 velocities are 2s*(sin 30, cos 30) = (±1s, 1.732s), with s =
				// speed+speedBonus. With s = 4 that is (±4, 6.928), a magnitude of 8, the same as
				// a straight shot. The sign of bottom follows the sign of angle.
				case 2: //S+30/R-30
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=-30;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].columns/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].rows/2.0f;
					b.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					b.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					c.angle=30;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[c.sprite].columns/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[c.sprite].rows/2.0f;
					c.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					c.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					break;
				}
				
				// Three straight shots from offsets rows 0, 1 and 2.
				case 3://Triple Pattern
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[b.sprite].columns/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[b.sprite].rows/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=0;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[c.sprite].columns/2;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[c.sprite].rows/2;
					c.velocityX=0;
					c.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=0;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[d.sprite].columns/2;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[d.sprite].rows/2;
					d.velocityX=0;
					d.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// One straight shot from row 0, plus the ±30 pair from rows 1 and 2.
				case 4: // S/S+30/R-30
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[b.sprite].columns/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[b.sprite].rows/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-30;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[c.sprite].columns/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[c.sprite].rows/2.0f;
					c.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					c.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=30;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[d.sprite].columns/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[d.sprite].rows/2.0f;
					d.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					d.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// The ±90 shots use rows 3 and 4. Their velocity is (±2s, 0), so alpha is zero and
				// they move only along the bottom component.
				case 5: // S/R/L
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[a.sprite].columns/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[a.sprite].rows/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=-90;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[b.sprite].columns/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[b.sprite].rows/2.0f;
					b.velocityX=-2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					b.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();	
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					c.angle=90;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[c.sprite].columns/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[c.sprite].rows/2.0f;
					c.velocityX=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					c.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					break;
				}
				
				// Combines the ±30 pair from rows 1 and 2 with the ±90 pair from rows 3 and 4.
				// There is no straight shot.
				case 6: //R/L/S+30/R-30
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=-30;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].columns/2.0f;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].rows/2.0f;
					a.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					a.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=30;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].columns/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].rows/2.0f;
					b.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					b.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-90;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[c.sprite].columns/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[c.sprite].rows/2.0f;
					c.velocityX=-2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					c.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=90;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[d.sprite].columns/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[d.sprite].rows/2.0f;
					d.velocityX=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					d.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// The straight and angled shots share rows 1 and 2, so each pair starts from the
				// same point and spreads apart only through its velocity.
				case 7: // Parallel + 30
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].columns/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].rows/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].columns/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].rows/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-30;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[c.sprite].columns/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[c.sprite].rows/2.0f;
					c.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					c.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=30;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[d.sprite].columns/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[d.sprite].rows/2.0f;
					d.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					d.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// 0.5176 and 1.9318 are 2*sin 15 and 2*cos 15. Their magnitude is about 2s, so
				// this narrow V keeps the same speed as straight shots.
				case 8: //V15
				{
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=-15;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].columns/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].rows/2.0f;
					b.velocityX=-0.5176f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					b.velocityY=1.9318f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					a.angle=15;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[a.sprite].columns/2.0f;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[a.sprite].rows/2.0f;
					a.velocityX=0.5176f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					a.velocityY=1.9318f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)a.piercing=true;
					bullets.add(a);
					break;
				}
				// At ±60 the factors swap compared with ±30: bottom gets 2*sin 60 = 1.732 and
				// alpha gets 2*cos 60 = 1.0.
				case 9: // S/S+60/R-60
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[a.sprite].columns/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[a.sprite].rows/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();	
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=-60;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].columns/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].rows/2.0f;
					b.velocityX=-1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					b.velocityY=1.0f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					c.angle=60;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[c.sprite].columns/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[c.sprite].rows/2.0f;
					c.velocityX=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					c.velocityY=1.0f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					break;
					
				}
				
				// Two straight shots from rows 1 and 2, plus the ±90 pair from rows 3 and 4.
				case 10: //S/S/R/L
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].columns/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].rows/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].columns/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].rows/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-90;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[c.sprite].columns/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[c.sprite].rows/2.0f;
					c.velocityX=-2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					c.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();	
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=90;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[d.sprite].columns/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[d.sprite].rows/2.0f;
					d.velocityX=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					d.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				
				// Rows 3 and 4 are used here at ±60, not ±90, so these shots still have a forward
				// alpha of 1.0s.
				case 11: //V15+R/L
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=-15;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].columns/2.0f;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].rows/2.0f;
					a.velocityX=-0.5176f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					a.velocityY=1.9318f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=15;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].columns/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].rows/2.0f;
					b.velocityX=0.5176f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					b.velocityY=1.9318f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-60;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[c.sprite].columns/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[c.sprite].rows/2.0f;
					c.velocityX=-1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					c.velocityY=1.0f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();	
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=60;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[d.sprite].columns/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[d.sprite].rows/2.0f;
					d.velocityX=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					d.velocityY=1.0f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)d.piercing=true;
					bullets.add(d);
					break;
				}
				
				// Five bullets. Rows 1 and 2 each launch both a straight shot and a ±30 shot from
				// the same point.
				case 12: //S/S/S/S+30/R-30
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=0;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[0][0]-atlas.parts[a.sprite].columns/2;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[0][1]-atlas.parts[a.sprite].rows/2;
					a.velocityX=0;
					a.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=0;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[b.sprite].columns/2;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[b.sprite].rows/2;
					b.velocityX=0;
					b.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();	
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=0;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[c.sprite].columns/2;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[c.sprite].rows/2;
					c.velocityX=0;
					c.velocityY=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					d.angle=-30;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[d.sprite].columns/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[d.sprite].rows/2.0f;
					d.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					d.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)d.piercing=true;
					bullets.add(d);
					
					final Bullet e=new Bullet();
					e.active=true;
					e.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					e.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					e.angle=30;
					e.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[e.sprite].columns/2.0f;
					e.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[e.sprite].rows/2.0f;
					e.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					e.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)e.piercing=true;
					bullets.add(e);
					break;
				}
				
				// Six bullets. Rows 3 and 4 each launch a ±90 shot and a ±150 shot from the same
				// point.
				case 13: // V+/R/L/back V
				{
					final Bullet a=new Bullet();
					a.active=true;
					a.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					a.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					a.angle=-30;
					a.x=player.x+this.assets.ships[player.ship].turretSlots[1][0]-atlas.parts[a.sprite].columns/2.0f;
					a.y=player.y+this.assets.ships[player.ship].turretSlots[1][1]-atlas.parts[a.sprite].rows/2.0f;
					a.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					a.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)a.piercing=true;
					bullets.add(a);
					
					final Bullet b=new Bullet();
					b.active=true;
					b.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					b.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					b.angle=30;
					b.x=player.x+this.assets.ships[player.ship].turretSlots[2][0]-atlas.parts[b.sprite].columns/2.0f;
					b.y=player.y+this.assets.ships[player.ship].turretSlots[2][1]-atlas.parts[b.sprite].rows/2.0f;
					b.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					b.velocityY=1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)b.piercing=true;
					bullets.add(b);
					
					final Bullet c=new Bullet();
					c.active=true;
					c.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					c.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					c.angle=-90;
					c.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[c.sprite].columns/2.0f;
					c.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[c.sprite].rows/2.0f;
					c.velocityX=-2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					c.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)c.piercing=true;
					bullets.add(c);
					
					final Bullet d=new Bullet();
					d.active=true;
					d.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					d.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					d.angle=90;
					d.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[d.sprite].columns/2.0f;
					d.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[d.sprite].rows/2.0f;
					d.velocityX=2*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					d.velocityY=0;
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)d.piercing=true;
					bullets.add(d);
					
					final Bullet e=new Bullet();
					e.active=true;
					e.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					e.damage=this.assets.weapons[player.weaponSlots[player.activeSlot]].damage*factor+(int)player.damageBonus;
					// For ±150, 2*sin gives ∓1 and ±1 and 2*cos gives -1.732. The negative alpha
					// turns the forward component around, so these two fly backwards at 30 degrees
					// off the reverse direction.
					e.angle=-150;
					e.x=player.x+this.assets.ships[player.ship].turretSlots[3][0]-atlas.parts[e.sprite].columns/2.0f;
					e.y=player.y+this.assets.ships[player.ship].turretSlots[3][1]-atlas.parts[e.sprite].rows/2.0f;
					e.velocityX=-1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					e.velocityY=-1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)e.piercing=true;
					bullets.add(e);
					
					final Bullet f=new Bullet();
					f.active=true;
					f.sprite=this.assets.weapons[player.weaponSlots[player.activeSlot]].projectileSprite;
					f.damage=factor*this.assets.weapons[player.weaponSlots[player.activeSlot]].damage+(int)player.damageBonus;
					f.angle=150;
					f.x=player.x+this.assets.ships[player.ship].turretSlots[4][0]-atlas.parts[f.sprite].columns/2.0f;
					f.y=player.y+this.assets.ships[player.ship].turretSlots[4][1]-atlas.parts[f.sprite].rows/2.0f;
					f.velocityX=1*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					f.velocityY=-1.732f*(assets.weapons[player.weaponSlots[player.activeSlot]].range+player.speedBonus);
					if(this.assets.weapons[player.weaponSlots[player.activeSlot]].homing)f.piercing=true;
					bullets.add(f);
					break;
				}
			}
			// Plays once per volley, not once per bullet. A soundId of 0 or below keeps the weapon
			// silent even when sound is enabled.
			if(soundEnabled&&assets.weapons[player.weaponSlots[player.activeSlot]].projectileType>0)SoundManager.playSound(assets.weapons[player.weaponSlots[player.activeSlot]].projectileType, 1.0f);
			// Runs after every handled or unhandled pattern value. It is not reached only if an
			// exception escapes above.
			isBusy=false;
		
	}
	
	
	
}
