/*
 * Holds the shop catalog as six arrays of plain records (weapons, fire modes, gadgets, upgrades,
 * ships and LY packs), and other code reads and writes their fields directly. loadCatalog and
 * loadShips create every record and pass each sprite a texture id through the given GL10 and
 * Context. They must run first, because every other method dereferences array slots without a null
 * check. resetUnlocks then wipes ownership and availability and grants back the starting kit plus
 * the purchases recorded in the boolean unlock fields. markAvailable sets availability from the
 * reached level and a promo-code flag array; it only ever writes true, so lowering the level has
 * an effect only after resetUnlocks has cleared the old flags. Within each product line, records
 * point to their neighbours through previousIndex and nextIndex, with -1 marking both ends.
 */
package unnamed;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * One instance owns all catalog state and nothing in it is static. The record classes below are
 * inner, not static nested, so each record belongs to the LevelData whose method created it and
 * cannot be built without an enclosing instance.
 */
public final class LevelData {
	/**
	 * These counts size the arrays below. loadCatalog fills every index from 0 to count-1 of the
	 * first five arrays, and loadShips fills all six ships.
	 */
	final int weaponCount = 18;
	final int fireModeCount = 14;
	final int gadgetCount = 49;
	final int upgradeCount = 52;
	/**
	 * shipCount bounds the loop in resetUnlocks. markAvailable, loadShips and releaseShipSprites
	 * name ships[0] to ships[5] directly, so a seventh ship needs edits in each of them as well as
	 * here; otherwise resetUnlocks reaches a null slot and throws.
	 */
	final int shipCount = 6;
	/**
	 * lyPackCount only sizes lyPacks. No loop in this class reads it, and resetUnlocks leaves the
	 * packs alone.
	 */
	final int lyPackCount = 3;

	/**
	 * The arrays are allocated at construction but hold only nulls until a loader runs.
	 * loadCatalog fills weapons, fireModes, gadgets, upgrades and lyPacks; loadShips fills ships.
	 * A method called earlier throws a NullPointerException at the first slot it touches.
	 */
	Weapon[] weapons = new Weapon[weaponCount];
	FireMode[] fireModes = new FireMode[fireModeCount];
	Gadget[] gadgets = new Gadget[gadgetCount];
	Upgrade[] upgrades = new Upgrade[upgradeCount];
	Ship[] ships = new Ship[shipCount];
	LyPack[] lyPacks = new LyPack[lyPackCount];

	/**
	 * resetUnlocks reads these to give back owned items after wiping ownership. extraShipUnlocked
	 * restores ships[3], pentaFireUnlocked restores fireModes[12], wingsUnlocked
	 * restores upgrades[51], primeShipUnlocked restores ships[5] and starFireUnlocked restores
	 * fireModes[13]. They must be set before resetUnlocks runs to have any effect.
	 */
	boolean extraShipUnlocked = false;
	boolean pentaFireUnlocked = false;
	boolean wingsUnlocked = false;
	boolean primeShipUnlocked = false;
	boolean starFireUnlocked = false;
	boolean rocketUnlocked = false;

	/**
	 * One weapon tier. loadCatalog sets the name, both notes, price, speed, rate, damage, sound,
	 * projectile, sprite and chain links of every entry. owned and available start false and are
	 * switched by resetUnlocks and markAvailable. damageNote and speedNote are display strings
	 * kept apart from damage and bulletSpeed, so editing one never changes the other.
	 */
	public final class Weapon {
		public String name = "";
		public String damageNote = "";
		public String speedNote = "";
		public int price = 0;
		public boolean available = false;
		public boolean owned = false;
		public boolean requiresFull = false;
		public String lookupKey = "";
		public int unusedIndex = -1;
		/**
		 * Every record type except Ship builds its own 80x80 Sprite as soon as the record is
		 * created. loadCatalog later hands that sprite a texture id, so the object already exists
		 * before any texture is given.
		 */
		public Sprite sprite = new Sprite(80, 80);
		public int shotSound = 0;
		public int projectileSprite = 0;
		public boolean piercing = false;
		/**
		 * The default 5 never survives loading. Every weapon overrides it with 7, 8, 10.5 or 13,
		 * and these pair with the speedNote words Slow, Normal, Fast and Very Fast.
		 */
		public float bulletSpeed = 5f;
		public int damage = 0;
		public float fireRate = 1f;
		/**
		 * previousIndex and nextIndex are indexes into the weapons array itself. The Laser line
		 * reads 0 -> 1 -> 2, with weapons[0].previousIndex and weapons[2].nextIndex both -1, so a
		 * walk along the chain must stop on -1 before indexing.
		 */
		public int previousIndex = -1;
		public int nextIndex = -1;
	}

	/**
	 * One fire pattern. Unlike weapons and gadgets, loadCatalog gives no fire mode any chain
	 * links, so previousIndex and nextIndex stay -1 on all fourteen. Only fireModes[12] and [13]
	 * get a lookupKey.
	 */
	public final class FireMode {
		public String name = "";
		public String description = "";
		public String shapeNote = "";
		public int price = 0;
		public boolean available = false;
		public boolean owned = false;
		public String lookupKey = "";
		/**
		 * Package-private, unlike the public fields around it. Among fire modes, loadCatalog sets
		 * it only on fireModes[3].
		 */
		boolean requiresFull = false;
		/**
		 * promoCodeIndex is -1 unless set. markAvailable uses it as an index into promoCodesUsed only for
		 * fireModes[8], [9] and [11], which use 1, 2 and 3. Any other mode gated the same way
		 * needs a non-negative value first, or the lookup throws.
		 */
		public int promoCodeIndex = -1;
		public Sprite sprite = new Sprite(80, 80);
		public int previousIndex = -1;
		public int nextIndex = -1;
	}

	/**
	 * One gadget tier. loadCatalog sets only the fields a line uses, so every other field keeps
	 * its declared default. The same field can hold differently scaled figures from line to line;
	 * duration is in seconds for some lines and in milliseconds for others.
	 */
	public final class Gadget {
		public String name = "";
		public String description = "";
		public String cooldownNote = "";
		public int price = 0;
		public boolean available = false;
		public boolean owned = false;
		public String lookupKey = "";
		boolean requiresFull = false;
		/**
		 * In the shown code this is read only as an index into promoCodesUsed in markAvailable. The
		 * Hedgehog line uses 4 and the Crazy Missile line uses 7. The -1 default must not reach
		 * that lookup.
		 */
		public int promoCodeIndex = -1;
		public Sprite sprite = new Sprite(80, 80);
		public int projectileSprite = 0;
		public int triggerVibration = -1;
		/**
		 * The default 30 remains only on gadgets that never set cooldown. In loadCatalog those are
		 * the two crystals, gadgets[31] and gadgets[32].
		 */
		public int cooldown = 30;
		/**
		 * Only the three Disruptor tiers set a non-zero beamWidth; every other gadget keeps 0.
		 */
		public int beamWidth = 0;
		public int damage = 0;
		/**
		 * The unit follows the line, as its notes show. Mining Laser stores 8 for "8 sec", and
		 * Speed Booster and Instant Shield also use small second-scale numbers. EMP, Gravity Gun,
		 * Auto Turret and Cloaking Device use milliseconds, for example 3000 for "3 sec", and the
		 * Disruptor stores 1500.
		 */
		public int duration = 0;
		/**
		 * speed is set only for Photon Torpedo (8), Homing Missile (5) and Deploy Mine (0.5, 0.35
		 * and 0.2); every other gadget keeps 0.
		 */
		public float speed = 0f;
		public int triggerSound = 0;
		public int previousIndex = -1;
		public int nextIndex = -1;
	}

	/**
	 * One upgrade tier. Additive bonuses default to 0 and factor-style fields default to 1, so an
	 * entry that sets one field leaves every other effect neutral. Several entries set two or
	 * three fields at once; Elite Pilot, for example, sets speed, collision and LY together.
	 */
	public final class Upgrade {
		public String name = "";
		public String description = "";
		public String detail = "";
		public int price = 0;
		public boolean available = false;
		public boolean owned = false;
		public String lookupKey = "";
		boolean requiresFull = false;
		public int unusedIndex = -1;
		public Sprite sprite = new Sprite(80, 80);
		public int damageBonus = 0;
		public int hullBonus = 0;
		public int shieldBonus = 0;
		public float shieldRechargeBonus = 0f;
		public float repairBonus = 0f;
		public float speedBonus = 0f;
		public float fireRateBonus = 0f;
		/**
		 * lyBonus and storageBonus are stored as factors. "+10 percent LY" becomes 1.1 and "+25
		 * percent LY from pickups" becomes 1.25, and the default 1 leaves a product unchanged.
		 */
		public float lyBonus = 1f;
		public float storageBonus = 1f;
		/**
		 * cooldownMultiplier and collisionMultiplier also hold factors of 1 or more, while their
		 * descriptions speak of a cut. For example, 1.1 pairs with "-10 percent cooldown time" and
		 * 1.3 with "-30 percent collision damage".
		 */
		public float cooldownMultiplier = 1f;
		public float collisionMultiplier = 1f;
		public float bulletSpeedBonus = 0f;
		/**
		 * dropChanceBonus and weakSpotChance are whole percentage points, not fractions: 3f pairs
		 * with "+3 percent item drop chance" and 10 with a "10 percent" chance.
		 */
		public float dropChanceBonus = 0f;
		public int weakSpotChance = 0;
		public int previousIndex = -1;
		public int nextIndex = -1;
	}

	/**
	 * One ship. loadShips sets name, stats, price, frames, turrets, counts, size, insets, hull,
	 * shield and speed for all six ships. Fields it leaves alone, such as deathSound,
	 * deathVibration, startsUnlocked and tier, keep the defaults declared here.
	 */
	public final class Ship {
		public String name = "";
		public String stats = "";
		public String turretInfo = "";
		public int price = 0;
		public boolean available = false;
		public boolean startsUnlocked = true;
		/**
		 * For ships, unlocked plays the part that owned plays on the other records. loadShips sets
		 * it only for ships[0], and resetUnlocks rebuilds it from the unlock flags.
		 */
		public boolean unlocked = false;
		boolean requiresFull = false;
		public String lookupKey = "";
		public int tier = -1;
		/**
		 * loadShips overwrites both frameIds and both frameSizes according to quality before it
		 * creates the sprites. Each Sprite is constructed from frameSizes[0] and frameSizes[1] as
		 * they stand at that moment.
		 */
		public int[] frameIds = { 0, 0 };
		public int[] frameSizes = { 64, 64 };
		/**
		 * Two null slots at first. Ship is the only record type that does not build a sprite at
		 * construction, because its sprite size depends on the quality passed to loadShips.
		 */
		public Sprite[] sprites = new Sprite[2];
		public int turretCount = 4;
		/**
		 * Five x,y pairs per ship. loadShips fills all five even when turretCount is lower; the
		 * Explorer has turretCount 2 but five filled slots. The array length is always five and
		 * does not follow turretCount.
		 */
		public int[][] turretSlots = { { 0, 0 }, { 0, 0 }, { 0, 0 },
				{ 0, 0 }, { 0, 0 } };
		/**
		 * Two x,y pairs that lie outside the sprite's horizontal span. The Explorer uses x = -40
		 * and x = 76 against a spriteWidth of 66, and Maximus Prime uses -36 and 122 against 118.
		 */
		public int[][] turretPositions = { { 0, 0 }, { 0, 0 } };
		/**
		 * modCount, specCount and upgradeCount repeat figures written into turretInfo. loadShips
		 * sets both by hand, so for the Explorer turretInfo reads "Mod:2 Spec:3 Upg:5" and the
		 * fields are 2, 3 and 5. Change them together.
		 */
		public int modCount = 3;
		public int specCount = 4;
		/**
		 * Inside Ship this field hides LevelData.upgradeCount. Code in this class body that wants
		 * the catalog size of 52 must write LevelData.this.upgradeCount.
		 */
		public int upgradeCount = 8;
		public int deathAnimation = 0;
		public int deathSound = 9;
		public int deathVibration = 1;
		/**
		 * loadShips writes these sizes outside its quality branch, so they keep the full-quality
		 * values. At low quality the Explorer frames are 33x35, yet these stay 66x70.
		 */
		public int spriteWidth = 64;
		public int spriteHeight = 64;
		/**
		 * Four insets per ship, each overwritten by loadShips; the Explorer uses 5, 5, 9 and 10,
		 * and Sidewalker 12, 12, 12 and 8.
		 */
		public int[] hitboxInsets = { 7, 7, 7, 7 };
		/**
		 * hull 45, shield 35, speed 10 and shieldRecharge 4 are overwritten for every ship. The
		 * stats string repeats the same hull/shield and speed numbers, so the two must be changed
		 * together.
		 */
		public int hull = 45;
		public int shield = 35;
		public float speed = 10f;
		public float shieldRecharge = 4f;
		public int requiredShip = -1;
		public int unlockB = -1;
	}

	/**
	 * One LY pack offer. The amount sold appears only in the title and description text; no
	 * numeric field holds it. loadCatalog never sets price, so it stays 0.
	 */
	public final class LyPack {
		public String title = "";
		public String description = "";
		public String purchaseNote = "";
		public int price = 0;
		public Sprite sprite = new Sprite(80, 80);
		public boolean available = false;
		public boolean featured = false;
		boolean hidden = false;
		public String lookupKey = "";
		public int sortOrder = -1;
		public int unusedA = -1;
		public int unusedB = -1;
	}

	/**
	 * Builds every weapon, fire mode, gadget, upgrade and LY pack record from literals, and asks
	 * each sprite to load a texture by resource id through gl and ctx. Each call creates fresh
	 * objects, so calling it again resets every owned and available flag to its default.
	 * References held elsewhere keep pointing at the old records. Ships are left to loadShips.
	 */
	public final void loadCatalog(GL10 gl, Context ctx) {
		// --- Weapons ---
		weapons[0] = new Weapon();
		// Weapons form six lines of three tiers: Laser Cannon 0-2, Plasma Gun 3-5, Microwave
		// turret 6-8, Gatling Laser 9-11, Ion Cannon 12-14 and Pulsar 15-17. Each line's first
		// tier has previousIndex -1 and its last tier has nextIndex -1.
		weapons[0].name = "Laser Cannon";
		weapons[0].damageNote = "Damage: 2, Fire Rate: 1,75";
		weapons[0].speedNote = "Bullet Speed: Normal";
		weapons[0].bulletSpeed = 8f;
		weapons[0].fireRate = 1.75f;
		// This is the only free weapon. resetUnlocks grants it as owned after every wipe, and
		// markAvailable makes it available at any non-negative level.
		weapons[0].price = 0;
		weapons[0].sprite.loadTexture(gl, ctx, 2130838031);
		// shotSound and projectileSprite stay the same across the three tiers of a line; only
		// damage, rate and price change. The pairs are Laser 0 and 14, Plasma 2 and 17, Microwave
		// 3 and 15, Gatling 1 and 10, Ion 4 and 13, and Pulsar 10 and 34.
		weapons[0].shotSound = 0;
		weapons[0].projectileSprite = 14;
		weapons[0].damage = 2;
		// Root of the Laser line: there is no predecessor, and nextIndex 1 leads to Laser Cannon
		// II.
		weapons[0].previousIndex = -1;
		weapons[0].nextIndex = 1;

		weapons[1] = new Weapon();
		weapons[1].name = "Laser Cannon II";
		weapons[1].damageNote = "Damage: 2, Fire Rate: 2,00";
		weapons[1].speedNote = "Bullet Speed: Normal";
		weapons[1].bulletSpeed = 8f;
		weapons[1].fireRate = 2f;
		// markAvailable opens this tier at level 0, together with tier I; tier III waits for level
		// 4.
		weapons[1].price = 7000;
		weapons[1].sprite.loadTexture(gl, ctx, 2130838032);
		weapons[1].shotSound = 0;
		weapons[1].projectileSprite = 14;
		weapons[1].damage = 2;
		weapons[1].previousIndex = 0;
		weapons[1].nextIndex = 2;

		weapons[2] = new Weapon();
		weapons[2].name = "Laser Cannon III";
		weapons[2].damageNote = "Damage: 6, Fire Rate: 2,00";
		weapons[2].speedNote = "Bullet Speed: Normal";
		weapons[2].bulletSpeed = 8f;
		weapons[2].fireRate = 2f;
		weapons[2].price = 25000;
		weapons[2].sprite.loadTexture(gl, ctx, 2130838033);
		weapons[2].shotSound = 0;
		weapons[2].projectileSprite = 14;
		weapons[2].damage = 6;
		weapons[2].previousIndex = 1;
		// End of the Laser line. Index 3, the next entry, begins its own chain instead of
		// continuing this one.
		weapons[2].nextIndex = -1;

		weapons[3] = new Weapon();
		weapons[3].name = "Plasma Gun";
		weapons[3].damageNote = "Damage: 6, Fire Rate: 0,75";
		weapons[3].speedNote = "Bullet Speed: Slow";
		weapons[3].bulletSpeed = 7f;
		weapons[3].fireRate = 0.75f;
		weapons[3].price = 11000;
		weapons[3].sprite.loadTexture(gl, ctx, 2130838048);
		weapons[3].shotSound = 2;
		weapons[3].projectileSprite = 17;
		weapons[3].damage = 6;
		// Root of the Plasma line. markAvailable opens its tiers at levels 0, 2 and 6.
		weapons[3].previousIndex = -1;
		weapons[3].nextIndex = 4;

		weapons[4] = new Weapon();
		weapons[4].name = "Plasma Gun II";
		weapons[4].damageNote = "Damage: 10, Fire Rate: 0,75";
		weapons[4].speedNote = "Bullet Speed: Slow";
		weapons[4].bulletSpeed = 7f;
		weapons[4].fireRate = 0.75f;
		weapons[4].price = 19000;
		weapons[4].sprite.loadTexture(gl, ctx, 2130838049);
		weapons[4].shotSound = 2;
		weapons[4].projectileSprite = 17;
		weapons[4].damage = 10;
		weapons[4].previousIndex = 3;
		weapons[4].nextIndex = 5;

		weapons[5] = new Weapon();
		weapons[5].name = "Plasma Gun III";
		weapons[5].damageNote = "Damage: 12, Fire Rate: 1,10";
		weapons[5].speedNote = "Bullet Speed: Slow";
		weapons[5].bulletSpeed = 7f;
		weapons[5].fireRate = 1.1f;
		weapons[5].price = 62000;
		weapons[5].sprite.loadTexture(gl, ctx, 2130838050);
		weapons[5].shotSound = 2;
		weapons[5].projectileSprite = 17;
		weapons[5].damage = 12;
		weapons[5].previousIndex = 4;
		weapons[5].nextIndex = -1;

		weapons[6] = new Weapon();
		weapons[6].name = "Microwave turret";
		weapons[6].damageNote = "Damage: 5, Fire Rate: 1,25";
		weapons[6].speedNote = "Bullet Speed: Normal";
		weapons[6].bulletSpeed = 8f;
		weapons[6].fireRate = 1.25f;
		weapons[6].price = 20000;
		weapons[6].sprite.loadTexture(gl, ctx, 2130838039);
		weapons[6].shotSound = 3;
		weapons[6].projectileSprite = 15;
		weapons[6].damage = 5;
		weapons[6].previousIndex = -1;
		// Root of the Microwave line, whose tiers open at levels 2, 3 and 7, later than the first
		// Laser and Plasma tiers.
		weapons[6].nextIndex = 7;

		weapons[7] = new Weapon();
		weapons[7].name = "Microwave turret II";
		weapons[7].damageNote = "Damage: 8, Fire Rate: 1,25";
		weapons[7].speedNote = "Bullet Speed: Normal";
		weapons[7].bulletSpeed = 8f;
		weapons[7].fireRate = 1.25f;
		weapons[7].price = 28000;
		weapons[7].sprite.loadTexture(gl, ctx, 2130838040);
		weapons[7].shotSound = 3;
		weapons[7].projectileSprite = 15;
		weapons[7].damage = 8;
		weapons[7].previousIndex = 6;
		weapons[7].nextIndex = 8;

		weapons[8] = new Weapon();
		weapons[8].name = "Microwave turret III";
		weapons[8].damageNote = "Damage: 10, Fire Rate: 1,50";
		weapons[8].speedNote = "Bullet Speed: Normal";
		weapons[8].bulletSpeed = 8f;
		weapons[8].fireRate = 1.5f;
		weapons[8].price = 100000;
		weapons[8].sprite.loadTexture(gl, ctx, 2130838041);
		weapons[8].shotSound = 3;
		weapons[8].projectileSprite = 15;
		weapons[8].damage = 10;
		weapons[8].previousIndex = 7;
		weapons[8].nextIndex = -1;

		weapons[9] = new Weapon();
		weapons[9].name = "Gatling Laser";
		weapons[9].damageNote = "Damage: 2, Fire Rate: 3,00";
		weapons[9].speedNote = "Bullet Speed: Fast";
		// 10.5 is the "Fast" speed shared by all three Gatling tiers, between Normal at 8 and Very
		// Fast at 13.
		weapons[9].bulletSpeed = 10.5f;
		weapons[9].fireRate = 3f;
		weapons[9].price = 21000;
		weapons[9].sprite.loadTexture(gl, ctx, 2130838005);
		weapons[9].shotSound = 1;
		weapons[9].projectileSprite = 10;
		weapons[9].damage = 2;
		// Root of the Gatling line, which opens at levels 2, 5 and 8. The line has the highest
		// fire rates and the lowest damage, for example 3.0 with damage 2 at tier I.
		weapons[9].previousIndex = -1;
		weapons[9].nextIndex = 10;

		weapons[10] = new Weapon();
		weapons[10].name = "Gatling Laser II";
		weapons[10].damageNote = "Damage: 3, Fire Rate: 3,50";
		weapons[10].speedNote = "Bullet Speed: Fast";
		weapons[10].bulletSpeed = 10.5f;
		weapons[10].fireRate = 3.5f;
		weapons[10].price = 83000;
		weapons[10].sprite.loadTexture(gl, ctx, 2130838006);
		weapons[10].shotSound = 1;
		weapons[10].projectileSprite = 10;
		weapons[10].damage = 3;
		weapons[10].previousIndex = 9;
		weapons[10].nextIndex = 11;

		weapons[11] = new Weapon();
		weapons[11].name = "Gatling Laser III";
		weapons[11].damageNote = "Damage: 5, Fire Rate: 3,50";
		weapons[11].speedNote = "Bullet Speed: Fast";
		weapons[11].bulletSpeed = 10.5f;
		weapons[11].fireRate = 3.5f;
		weapons[11].price = 105000;
		weapons[11].sprite.loadTexture(gl, ctx, 2130838007);
		weapons[11].shotSound = 1;
		weapons[11].projectileSprite = 10;
		weapons[11].damage = 5;
		weapons[11].previousIndex = 10;
		weapons[11].nextIndex = -1;
		// requiresFull is set only on weapons[11] and weapons[14] among the weapons.
		weapons[11].requiresFull = true;

		weapons[12] = new Weapon();
		weapons[12].name = "Ion Cannon";
		weapons[12].damageNote = "Damage: 18, Fire Rate: 0,6";
		weapons[12].speedNote = "Bullet Speed: Normal";
		weapons[12].bulletSpeed = 8f;
		weapons[12].fireRate = 0.6f;
		weapons[12].price = 90000;
		weapons[12].sprite.loadTexture(gl, ctx, 2130838021);
		weapons[12].shotSound = 4;
		weapons[12].projectileSprite = 13;
		weapons[12].damage = 18;
		weapons[12].previousIndex = -1;
		weapons[12].nextIndex = 13;

		weapons[13] = new Weapon();
		weapons[13].name = "Ion Cannon II";
		weapons[13].damageNote = "Damage: 24, Fire Rate: 0,7";
		weapons[13].speedNote = "Bullet Speed: Normal";
		weapons[13].bulletSpeed = 8f;
		weapons[13].fireRate = 0.7f;
		weapons[13].price = 115000;
		weapons[13].sprite.loadTexture(gl, ctx, 2130838022);
		weapons[13].shotSound = 4;
		weapons[13].projectileSprite = 13;
		weapons[13].damage = 24;
		weapons[13].previousIndex = 12;
		weapons[13].nextIndex = 14;

		weapons[14] = new Weapon();
		weapons[14].name = "Ion Cannon III";
		weapons[14].damageNote = "Damage: 25, Fire Rate: 0,75";
		weapons[14].speedNote = "Bullet Speed: Normal";
		weapons[14].bulletSpeed = 8f;
		weapons[14].fireRate = 0.75f;
		weapons[14].price = 195000;
		weapons[14].sprite.loadTexture(gl, ctx, 2130838023);
		weapons[14].shotSound = 4;
		weapons[14].projectileSprite = 13;
		weapons[14].damage = 25;
		weapons[14].previousIndex = 13;
		weapons[14].nextIndex = -1;
		weapons[14].requiresFull = true;

		weapons[15] = new Weapon();
		weapons[15].name = "Pulsar";
		weapons[15].damageNote = "Damage: 14, Fire Rate: 1,00";
		weapons[15].speedNote = "Bullet Speed: Very Fast";
		// The Pulsar line has the highest bulletSpeed, 13, and it opens last of all lines, at
		// levels 7, 8 and 10.
		weapons[15].bulletSpeed = 13f;
		weapons[15].fireRate = 1f;
		weapons[15].price = 100000;
		weapons[15].sprite.loadTexture(gl, ctx, 2130838054);
		weapons[15].shotSound = 10;
		weapons[15].projectileSprite = 34;
		weapons[15].damage = 14;
		weapons[15].previousIndex = -1;
		weapons[15].nextIndex = 16;

		weapons[16] = new Weapon();
		weapons[16].name = "Pulsar II";
		weapons[16].damageNote = "Damage: 15, Fire Rate: 1,20";
		weapons[16].speedNote = "Bullet Speed: Very Fast";
		weapons[16].bulletSpeed = 13f;
		weapons[16].fireRate = 1.2f;
		weapons[16].price = 120000;
		weapons[16].sprite.loadTexture(gl, ctx, 2130838055);
		weapons[16].shotSound = 10;
		weapons[16].projectileSprite = 34;
		weapons[16].damage = 15;
		weapons[16].previousIndex = 15;
		weapons[16].nextIndex = 17;

		weapons[17] = new Weapon();
		weapons[17].name = "Pulsar III";
		weapons[17].damageNote = "Damage: 15, Fire Rate: 1,30";
		weapons[17].speedNote = "Bullet Speed: Very Fast";
		weapons[17].bulletSpeed = 13f;
		weapons[17].fireRate = 1.3f;
		weapons[17].price = 215000;
		weapons[17].sprite.loadTexture(gl, ctx, 2130838056);
		weapons[17].shotSound = 10;
		weapons[17].projectileSprite = 34;
		weapons[17].damage = 16;
		weapons[17].previousIndex = 16;
		weapons[17].nextIndex = -1;

		// --- Fire Modes ---
		fireModes[0] = new FireMode();
		// fireModes[0] is created already owned, and resetUnlocks sets it owned again after
		// clearing, so single fire is owned both before and after a reset. Its price is 0.
		fireModes[0].owned = true;
		fireModes[0].name = "I-Fire";
		fireModes[0].description = "Single Fire";
		fireModes[0].price = 0;
		fireModes[0].sprite.loadTexture(gl, ctx, 2130837964);

		fireModes[1] = new FireMode();
		// From here on, no fire mode sets previousIndex or nextIndex; each is a standalone item.
		fireModes[1].name = "Twin-Fire";
		fireModes[1].description = "Dual Fire, II Shape";
		fireModes[1].price = 40000;
		fireModes[1].sprite.loadTexture(gl, ctx, 2130838076);

		fireModes[2] = new FireMode();
		fireModes[2].name = "V-Fire";
		fireModes[2].description = "Dual Fire, V Shape";
		fireModes[2].price = 25000;
		fireModes[2].sprite.loadTexture(gl, ctx, 2130838078);

		fireModes[3] = new FireMode();
		fireModes[3].name = "E-Fire";
		fireModes[3].description = "Triple Fire, E Shape";
		fireModes[3].price = 125000;
		fireModes[3].sprite.loadTexture(gl, ctx, 2130837991);
		// fireModes[3] is the only fire mode with requiresFull set.
		fireModes[3].requiresFull = true;

		fireModes[4] = new FireMode();
		fireModes[4].name = "W-Fire";
		fireModes[4].description = "Triple Fire, W Shape";
		fireModes[4].price = 75000;
		fireModes[4].sprite.loadTexture(gl, ctx, 2130838084);

		fireModes[5] = new FireMode();
		fireModes[5].name = "T-Fire";
		fireModes[5].description = "Triple Fire, T Shape";
		fireModes[5].price = 35000;
		fireModes[5].sprite.loadTexture(gl, ctx, 2130838072);

		fireModes[6] = new FireMode();
		fireModes[6].name = "K-Fire";
		fireModes[6].description = "Quad Fire, K Shape";
		fireModes[6].price = 100000;
		fireModes[6].sprite.loadTexture(gl, ctx, 2130838030);

		fireModes[7] = new FireMode();
		fireModes[7].name = "IVI-Fire";
		fireModes[7].description = "Quad Fire, IVI Shape";
		fireModes[7].price = 250000;
		fireModes[7].sprite.loadTexture(gl, ctx, 2130838034);

		fireModes[8] = new FireMode();
		// Same 25000 price as V-Fire at fireModes[2]. The difference is that markAvailable opens
		// this entry only when its promo flag is true.
		fireModes[8].name = "V-Fire, Extra Acute";
		fireModes[8].description = "Dual Fire, Acute V Shape";
		fireModes[8].price = 25000;
		fireModes[8].sprite.loadTexture(gl, ctx, 2130838077);
		// markAvailable reads promoCodesUsed[1] for this mode.
		fireModes[8].promoCodeIndex = 1;

		fireModes[9] = new FireMode();
		// Same 75000 price as W-Fire at fireModes[4]. markAvailable first reads this mode's promo
		// flag from level 4 on.
		fireModes[9].name = "W-Fire, Extra Obtuse";
		fireModes[9].description = "Triple Fire, Obtuse W Shape";
		fireModes[9].price = 75000;
		fireModes[9].sprite.loadTexture(gl, ctx, 2130838083);
		// markAvailable reads promoCodesUsed[2] for this mode.
		fireModes[9].promoCodeIndex = 2;

		fireModes[10] = new FireMode();
		fireModes[10].name = "LL-Fire";
		fireModes[10].description = "Quad Fire, L-Mirror Shape";
		fireModes[10].price = 150000;
		fireModes[10].sprite.loadTexture(gl, ctx, 2130838035);

		fireModes[11] = new FireMode();
		fireModes[11].name = "VV-Fire";
		fireModes[11].description = "Quad Fire, V-Double Shape";
		fireModes[11].price = 225000;
		fireModes[11].sprite.loadTexture(gl, ctx, 2130838079);
		// markAvailable reads promoCodesUsed[3] for this mode.
		fireModes[11].promoCodeIndex = 3;

		fireModes[12] = new FireMode();
		// Both premium fire modes cost 300000, and markAvailable makes them available at every
		// level. Ownership after a reset comes only from pentaFireUnlocked and starFireUnlocked.
		fireModes[12].name = "EV-Fire - Premium";
		fireModes[12].description = "Pentuple Fire, EV-Shape";
		fireModes[12].price = 300000;
		fireModes[12].sprite.loadTexture(gl, ctx, 2130838001);
		// Items with a lookupKey are the ones whose ownership resetUnlocks restores from a
		// purchase flag. starshipcommander_pentafire is restored by pentaFireUnlocked.
		fireModes[12].lookupKey = "starshipcommander_pentafire";

		fireModes[13] = new FireMode();
		fireModes[13].name = "Star-Fire - Premium";
		fireModes[13].description = "Hextuple Fire, Star-Shape";
		fireModes[13].price = 300000;
		fireModes[13].sprite.loadTexture(gl, ctx, 2130838014);
		fireModes[13].lookupKey = "starshipcommander_hexafire";

		// --- Gadgets ---
		gadgets[0] = new Gadget();
		// Gadgets are mostly three-tier lines chained through previousIndex and nextIndex. The
		// standalone entries are Speed Booster (3), the two crystals (31 and 32) and Rocket Carpet
		// (48). resetUnlocks grants Mining Laser, Instant Shield and Photon Torpedo at tier I,
		// indexes 0, 4 and 7.
		gadgets[0].name = "Mining Laser";
		gadgets[0].description = "Mine Asteroid to collect LY.";
		gadgets[0].cooldownNote = "Mining time: 8 sec.";
		gadgets[0].price = 5000;
		gadgets[0].sprite.loadTexture(gl, ctx, 2130838036);
		gadgets[0].projectileSprite = 31;
		// Mining Laser keeps cooldown 7 on all three tiers. Only duration drops, from 8 to 6 to 4,
		// following the "Mining time" notes.
		gadgets[0].duration = 8;
		gadgets[0].cooldown = 7;
		gadgets[0].previousIndex = -1;
		gadgets[0].nextIndex = 1;

		gadgets[1] = new Gadget();
		gadgets[1].name = "Mining Laser II";
		gadgets[1].description = "Mine Asteroid to collect LY.";
		gadgets[1].cooldownNote = "Mining time: 6 sec.";
		gadgets[1].price = 20000;
		gadgets[1].sprite.loadTexture(gl, ctx, 2130838037);
		gadgets[1].projectileSprite = 31;
		gadgets[1].duration = 6;
		gadgets[1].cooldown = 7;
		gadgets[1].previousIndex = 0;
		gadgets[1].nextIndex = 2;

		gadgets[2] = new Gadget();
		gadgets[2].name = "Mining Laser III";
		gadgets[2].description = "Mine Asteroid to collect LY.";
		gadgets[2].cooldownNote = "Mining time: 4 sec.";
		gadgets[2].price = 30000;
		gadgets[2].sprite.loadTexture(gl, ctx, 2130838038);
		gadgets[2].projectileSprite = 31;
		gadgets[2].duration = 4;
		gadgets[2].cooldown = 7;
		gadgets[2].previousIndex = 1;
		gadgets[2].nextIndex = -1;

		gadgets[3] = new Gadget();
		gadgets[3].name = "Speed Booster";
		gadgets[3].description = "Boost up ship speed.";
		gadgets[3].cooldownNote = "Duration: 10s, Cooldown: 30s.";
		gadgets[3].price = 6000;
		gadgets[3].sprite.loadTexture(gl, ctx, 2130838068);
		gadgets[3].projectileSprite = 24;
		gadgets[3].duration = 10;
		// 30 equals the declared default, so this assignment leaves the value as it was.
		gadgets[3].cooldown = 30;
		gadgets[3].previousIndex = -1;
		gadgets[3].nextIndex = -1;

		gadgets[4] = new Gadget();
		gadgets[4].name = "Instant Shield";
		gadgets[4].description = "Add 10 Max Shield for 30 sec.";
		gadgets[4].cooldownNote = "Recharge 10 Shield. Cd:35 sec.";
		gadgets[4].price = 5000;
		gadgets[4].sprite.loadTexture(gl, ctx, 2130838018);
		gadgets[4].projectileSprite = 30;
		gadgets[4].duration = 25;
		gadgets[4].cooldown = 45;
		gadgets[4].previousIndex = -1;
		gadgets[4].nextIndex = 5;

		gadgets[5] = new Gadget();
		gadgets[5].name = "Instant Shield II";
		gadgets[5].description = "Add 10 Max Shield for 30 sec.";
		gadgets[5].cooldownNote = "Recharge 10 Shield. Cd:30 sec.";
		gadgets[5].price = 25000;
		gadgets[5].sprite.loadTexture(gl, ctx, 2130838019);
		gadgets[5].projectileSprite = 30;
		gadgets[5].duration = 30;
		gadgets[5].cooldown = 30;
		gadgets[5].previousIndex = 4;
		gadgets[5].nextIndex = 6;

		gadgets[6] = new Gadget();
		gadgets[6].name = "Instant Shield III";
		gadgets[6].description = "Add 10 Max Shield for 30 sec.";
		gadgets[6].cooldownNote = "Recharge 10 Shield. Cd:25 sec.";
		gadgets[6].price = 55000;
		gadgets[6].sprite.loadTexture(gl, ctx, 2130838020);
		gadgets[6].projectileSprite = 30;
		gadgets[6].duration = 30;
		gadgets[6].cooldown = 20;
		gadgets[6].previousIndex = 5;
		gadgets[6].nextIndex = -1;

		gadgets[7] = new Gadget();
		gadgets[7].name = "Photon Torpedo";
		// Photon Torpedo tiers put their figures into description and leave cooldownNote as its
		// empty default. The Disruptor tiers do the same.
		gadgets[7].description = "Damage:20, Cooldown:18 sec";
		gadgets[7].price = 6000;
		gadgets[7].sprite.loadTexture(gl, ctx, 2130838042);
		gadgets[7].damage = 20;
		gadgets[7].triggerSound = 6;
		gadgets[7].projectileSprite = 16;
		gadgets[7].speed = 8f;
		gadgets[7].cooldown = 18;
		gadgets[7].previousIndex = -1;
		gadgets[7].nextIndex = 8;

		gadgets[8] = new Gadget();
		gadgets[8].name = "Photon Torpedo II";
		gadgets[8].description = "Damage:60, Cooldown:14 sec";
		gadgets[8].price = 14000;
		gadgets[8].sprite.loadTexture(gl, ctx, 2130838043);
		gadgets[8].damage = 60;
		gadgets[8].triggerSound = 6;
		gadgets[8].projectileSprite = 16;
		gadgets[8].speed = 8f;
		gadgets[8].cooldown = 14;
		gadgets[8].previousIndex = 7;
		gadgets[8].nextIndex = 9;

		gadgets[9] = new Gadget();
		gadgets[9].name = "Photon Torpedo III";
		gadgets[9].description = "Damage:150, Cooldown:10 sec";
		gadgets[9].price = 60000;
		gadgets[9].sprite.loadTexture(gl, ctx, 2130838044);
		gadgets[9].damage = 150;
		gadgets[9].triggerSound = 6;
		gadgets[9].projectileSprite = 16;
		gadgets[9].speed = 8f;
		gadgets[9].cooldown = 10;
		gadgets[9].previousIndex = 8;
		gadgets[9].nextIndex = -1;

		gadgets[10] = new Gadget();
		gadgets[10].name = "EMP";
		gadgets[10].description = "Stop enemy ships for 3 sec";
		gadgets[10].cooldownNote = "Cooldown: 35 sec";
		gadgets[10].price = 18000;
		gadgets[10].sprite.loadTexture(gl, ctx, 2130837992);
		gadgets[10].damage = 0;
		gadgets[10].projectileSprite = 5;
		// 3000 pairs with "3 sec" in the description, so EMP durations are in milliseconds, unlike
		// Mining Laser's plain seconds.
		gadgets[10].duration = 3000;
		gadgets[10].cooldown = 35;
		gadgets[10].previousIndex = -1;
		gadgets[10].nextIndex = 11;

		gadgets[11] = new Gadget();
		gadgets[11].name = "EMP II";
		gadgets[11].description = "Stop enemy ships for 5 sec";
		gadgets[11].cooldownNote = "Cooldown: 30 sec";
		gadgets[11].price = 65000;
		gadgets[11].sprite.loadTexture(gl, ctx, 2130837993);
		gadgets[11].damage = 0;
		gadgets[11].projectileSprite = 5;
		gadgets[11].duration = 5000;
		gadgets[11].cooldown = 30;
		gadgets[11].previousIndex = 10;
		gadgets[11].nextIndex = 12;

		gadgets[12] = new Gadget();
		gadgets[12].name = "EMP III";
		gadgets[12].description = "Stop enemy ships for 6 sec";
		gadgets[12].cooldownNote = "Cooldown: 25 sec";
		gadgets[12].price = 105000;
		gadgets[12].sprite.loadTexture(gl, ctx, 2130837994);
		gadgets[12].damage = 0;
		gadgets[12].projectileSprite = 5;
		gadgets[12].duration = 6000;
		gadgets[12].cooldown = 25;
		gadgets[12].previousIndex = 11;
		gadgets[12].nextIndex = -1;

		gadgets[13] = new Gadget();
		gadgets[13].name = "Homing Missile";
		gadgets[13].description = "Damage: 25, always hit";
		gadgets[13].cooldownNote = "Cooldown: 20 sec";
		gadgets[13].price = 20000;
		gadgets[13].sprite.loadTexture(gl, ctx, 2130838015);
		// The Homing Missile tiers keep speed 5, sound 0 and projectile 12 while damage doubles
		// from 25 to 50, then reaches 100 at tier III. Tier III is the only Homing tier with
		// requiresFull.
		gadgets[13].damage = 25;
		gadgets[13].cooldown = 20;
		gadgets[13].speed = 5f;
		gadgets[13].triggerSound = 0;
		gadgets[13].projectileSprite = 12;
		gadgets[13].previousIndex = -1;
		gadgets[13].nextIndex = 14;

		gadgets[14] = new Gadget();
		gadgets[14].name = "Homing Missile II";
		gadgets[14].description = "Damage: 50, always hit";
		gadgets[14].cooldownNote = "Cooldown: 16 sec";
		gadgets[14].price = 32000;
		gadgets[14].sprite.loadTexture(gl, ctx, 2130838016);
		gadgets[14].damage = 50;
		gadgets[14].cooldown = 16;
		gadgets[14].speed = 5f;
		gadgets[14].triggerSound = 0;
		gadgets[14].projectileSprite = 12;
		gadgets[14].previousIndex = 13;
		gadgets[14].nextIndex = 15;

		gadgets[15] = new Gadget();
		gadgets[15].name = "Homing Missile III";
		gadgets[15].description = "Damage: 100, always hit";
		gadgets[15].cooldownNote = "Cooldown: 12 sec";
		gadgets[15].price = 105000;
		gadgets[15].sprite.loadTexture(gl, ctx, 2130838017);
		gadgets[15].damage = 100;
		gadgets[15].cooldown = 12;
		gadgets[15].speed = 5f;
		gadgets[15].triggerSound = 0;
		gadgets[15].projectileSprite = 12;
		gadgets[15].previousIndex = 14;
		gadgets[15].nextIndex = -1;
		gadgets[15].requiresFull = true;

		gadgets[16] = new Gadget();
		gadgets[16].name = "Gravity Gun";
		gadgets[16].description = "Pull enemies to center";
		gadgets[16].cooldownNote = "Duration: 3 sec, Cd: 40 sec";
		gadgets[16].price = 70000;
		gadgets[16].sprite.loadTexture(gl, ctx, 2130838008);
		gadgets[16].damage = 0;
		gadgets[16].projectileSprite = 11;
		// The Gravity Gun tiers use millisecond durations 3000, 5000 and 6000, which the
		// cooldownNote strings show as 3, 5 and 6 seconds.
		gadgets[16].duration = 3000;
		gadgets[16].cooldown = 40;
		gadgets[16].previousIndex = -1;
		gadgets[16].nextIndex = 17;

		gadgets[17] = new Gadget();
		gadgets[17].name = "Gravity Gun II";
		gadgets[17].description = "Pull enemies to center";
		gadgets[17].cooldownNote = "Duration: 5 sec, Cd: 35 sec";
		gadgets[17].price = 100000;
		gadgets[17].sprite.loadTexture(gl, ctx, 2130838009);
		gadgets[17].damage = 0;
		gadgets[17].projectileSprite = 11;
		gadgets[17].duration = 5000;
		gadgets[17].cooldown = 35;
		gadgets[17].previousIndex = 16;
		gadgets[17].nextIndex = 18;

		gadgets[18] = new Gadget();
		gadgets[18].name = "Gravity Gun III";
		gadgets[18].description = "Pull enemies to center";
		gadgets[18].cooldownNote = "Duration: 6 sec, Cd: 30 sec";
		gadgets[18].price = 170000;
		gadgets[18].sprite.loadTexture(gl, ctx, 2130838010);
		gadgets[18].damage = 0;
		gadgets[18].projectileSprite = 11;
		gadgets[18].duration = 6000;
		gadgets[18].cooldown = 30;
		gadgets[18].previousIndex = 17;
		gadgets[18].nextIndex = -1;

		gadgets[19] = new Gadget();
		gadgets[19].name = "Disruptor";
		gadgets[19].description = "Cone Damage: 30, Cd: 22 sec";
		gadgets[19].price = 40000;
		gadgets[19].sprite.loadTexture(gl, ctx, 2130837988);
		gadgets[19].damage = 30;
		gadgets[19].projectileSprite = 4;
		// All three Disruptor tiers share beamWidth 120 and duration 1500. Only damage and cooldown
		// grow per tier.
		gadgets[19].beamWidth = 120;
		gadgets[19].duration = 1500;
		gadgets[19].cooldown = 22;
		gadgets[19].previousIndex = -1;
		gadgets[19].nextIndex = 20;

		gadgets[20] = new Gadget();
		gadgets[20].name = "Disruptor II";
		gadgets[20].description = "Cone Damage: 50, Cd: 18 sec";
		gadgets[20].price = 55000;
		gadgets[20].sprite.loadTexture(gl, ctx, 2130837989);
		gadgets[20].damage = 50;
		gadgets[20].projectileSprite = 4;
		gadgets[20].beamWidth = 120;
		gadgets[20].duration = 1500;
		gadgets[20].cooldown = 18;
		gadgets[20].previousIndex = 19;
		gadgets[20].nextIndex = 21;

		gadgets[21] = new Gadget();
		gadgets[21].name = "Disruptor III";
		gadgets[21].description = "Cone Damage: 80, Cd: 15 sec";
		gadgets[21].price = 170000;
		gadgets[21].sprite.loadTexture(gl, ctx, 2130837990);
		gadgets[21].damage = 80;
		gadgets[21].projectileSprite = 4;
		gadgets[21].beamWidth = 120;
		gadgets[21].duration = 1500;
		gadgets[21].cooldown = 15;
		gadgets[21].previousIndex = 20;
		gadgets[21].nextIndex = -1;

		gadgets[22] = new Gadget();
		gadgets[22].name = "Auto Turret";
		gadgets[22].description = "Enable Auto-Fire for 15 sec";
		gadgets[22].cooldownNote = "Cooldown: 25 sec";
		gadgets[22].price = 7000;
		gadgets[22].sprite.loadTexture(gl, ctx, 2130837961);
		gadgets[22].damage = 0;
		gadgets[22].projectileSprite = 1;
		gadgets[22].duration = 15000;
		gadgets[22].cooldown = 25;
		gadgets[22].previousIndex = -1;
		gadgets[22].nextIndex = 23;

		gadgets[23] = new Gadget();
		gadgets[23].name = "Auto Turret II";
		gadgets[23].description = "Enable Auto-Fire for 30 sec";
		gadgets[23].cooldownNote = "Cooldown: 40 sec";
		gadgets[23].price = 15000;
		gadgets[23].sprite.loadTexture(gl, ctx, 2130837962);
		gadgets[23].damage = 0;
		gadgets[23].projectileSprite = 1;
		gadgets[23].duration = 30000;
		gadgets[23].cooldown = 40;
		gadgets[23].previousIndex = 22;
		gadgets[23].nextIndex = 24;

		gadgets[24] = new Gadget();
		gadgets[24].name = "Auto Turret III";
		gadgets[24].description = "Enable or Disable Auto-Fire";
		gadgets[24].cooldownNote = "Cooldown: 0 sec";
		gadgets[24].price = 45000;
		gadgets[24].sprite.loadTexture(gl, ctx, 2130837963);
		gadgets[24].damage = 0;
		gadgets[24].projectileSprite = 1;
		// Auto Turret III sets cooldown 0 and no duration, so duration keeps its default 0; its
		// description speaks of enabling or disabling rather than a timed run.
		gadgets[24].cooldown = 0;
		gadgets[24].previousIndex = 23;
		gadgets[24].nextIndex = -1;

		gadgets[25] = new Gadget();
		gadgets[25].name = "Cloaking Device";
		gadgets[25].description = "Damage Immunity for 5 sec";
		gadgets[25].cooldownNote = "Cooldown: 70 sec";
		gadgets[25].price = 30000;
		gadgets[25].sprite.loadTexture(gl, ctx, 2130837968);
		gadgets[25].damage = 0;
		gadgets[25].projectileSprite = 3;
		// The Cloaking Device tiers store durations 5000, 7000 and 8000 in milliseconds; they
		// share projectileSprite 3 with the Wing Modul tiers.
		gadgets[25].duration = 5000;
		gadgets[25].cooldown = 70;
		gadgets[25].previousIndex = -1;
		gadgets[25].nextIndex = 26;

		gadgets[26] = new Gadget();
		gadgets[26].name = "Cloaking Device II";
		gadgets[26].description = "Damage Immunity for 7 sec";
		gadgets[26].cooldownNote = "Cooldown: 65 sec";
		gadgets[26].price = 85000;
		gadgets[26].sprite.loadTexture(gl, ctx, 2130837969);
		gadgets[26].damage = 0;
		gadgets[26].projectileSprite = 3;
		gadgets[26].duration = 7000;
		gadgets[26].cooldown = 65;
		gadgets[26].previousIndex = 25;
		gadgets[26].nextIndex = 27;

		gadgets[27] = new Gadget();
		gadgets[27].name = "Cloaking Device III";
		gadgets[27].description = "Damage Immunity for 8 sec";
		gadgets[27].cooldownNote = "Cooldown: 60 sec";
		gadgets[27].price = 185000;
		gadgets[27].sprite.loadTexture(gl, ctx, 2130837970);
		gadgets[27].damage = 0;
		gadgets[27].projectileSprite = 3;
		gadgets[27].duration = 8000;
		gadgets[27].cooldown = 60;
		gadgets[27].previousIndex = 26;
		gadgets[27].nextIndex = -1;

		gadgets[28] = new Gadget();
		gadgets[28].name = "Hedgehog";
		gadgets[28].description = "Shoot laser to 8 directions";
		gadgets[28].cooldownNote = "Cooldown: 18 sec";
		gadgets[28].price = 15000;
		gadgets[28].sprite.loadTexture(gl, ctx, 2130838011);
		gadgets[28].damage = 4;
		gadgets[28].triggerSound = 0;
		gadgets[28].projectileSprite = 14;
		gadgets[28].cooldown = 18;
		gadgets[28].previousIndex = -1;
		gadgets[28].nextIndex = 29;
		// All three Hedgehog tiers use 4, so markAvailable gates each of them on promoCodesUsed[4].
		gadgets[28].promoCodeIndex = 4;

		gadgets[29] = new Gadget();
		gadgets[29].name = "Hedgehog II";
		gadgets[29].description = "Shoot microwave to 8 directions";
		gadgets[29].cooldownNote = "Cooldown: 15 sec";
		gadgets[29].price = 45000;
		gadgets[29].sprite.loadTexture(gl, ctx, 2130838012);
		gadgets[29].damage = 10;
		gadgets[29].triggerSound = 3;
		gadgets[29].projectileSprite = 15;
		gadgets[29].cooldown = 15;
		gadgets[29].previousIndex = 28;
		gadgets[29].nextIndex = 30;
		gadgets[29].promoCodeIndex = 4;

		gadgets[30] = new Gadget();
		gadgets[30].name = "Hedgehog III";
		gadgets[30].description = "Shoot ion to 8 directions";
		gadgets[30].cooldownNote = "Cooldown: 12 sec";
		gadgets[30].price = 90000;
		gadgets[30].sprite.loadTexture(gl, ctx, 2130838013);
		gadgets[30].damage = 25;
		gadgets[30].triggerSound = 4;
		gadgets[30].projectileSprite = 13;
		gadgets[30].cooldown = 12;
		gadgets[30].previousIndex = 29;
		gadgets[30].nextIndex = -1;
		gadgets[30].promoCodeIndex = 4;

		gadgets[31] = new Gadget();
		gadgets[31].name = "Crystal of Destruction";
		gadgets[31].description = "Damage 200 to all enemies";
		gadgets[31].cooldownNote = "Consumed when used";
		gadgets[31].price = 10000;
		gadgets[31].sprite.loadTexture(gl, ctx, 2130837983);
		// damage 200 repeats the description's figure. Both crystals leave their chain links at -1
		// and keep the default cooldown.
		gadgets[31].damage = 200;
		gadgets[31].projectileSprite = 35;
		gadgets[31].previousIndex = -1;
		gadgets[31].nextIndex = -1;

		gadgets[32] = new Gadget();
		gadgets[32].name = "Crystal of Power";
		gadgets[32].description = "Recharge 30 hull and 30 shield";
		gadgets[32].cooldownNote = "Consumed when used";
		gadgets[32].price = 10000;
		gadgets[32].sprite.loadTexture(gl, ctx, 2130837984);
		// Crystal of Power also stores its figure in damage: 30, the same number its description
		// gives for the hull and shield recharge.
		gadgets[32].damage = 30;
		gadgets[32].projectileSprite = 33;
		gadgets[32].previousIndex = -1;
		gadgets[32].nextIndex = -1;

		gadgets[33] = new Gadget();
		gadgets[33].name = "Crazy Missile";
		gadgets[33].description = "Missile to random directions";
		gadgets[33].cooldownNote = "Damage: 40, Cooldown: 24 sec";
		gadgets[33].price = 9000;
		gadgets[33].sprite.loadTexture(gl, ctx, 2130837974);
		gadgets[33].damage = 40;
		gadgets[33].projectileSprite = 27;
		gadgets[33].cooldown = 24;
		gadgets[33].previousIndex = -1;
		gadgets[33].nextIndex = 34;
		// All three Crazy Missile tiers use 7, so markAvailable gates each of them on
		// promoCodesUsed[7].
		gadgets[33].promoCodeIndex = 7;

		gadgets[34] = new Gadget();
		gadgets[34].name = "Crazy Missile II";
		gadgets[34].description = "Missile to random directions";
		gadgets[34].cooldownNote = "Damage: 70, Cooldown: 18 sec";
		gadgets[34].price = 46000;
		gadgets[34].sprite.loadTexture(gl, ctx, 2130837975);
		gadgets[34].damage = 70;
		gadgets[34].projectileSprite = 27;
		gadgets[34].cooldown = 18;
		gadgets[34].previousIndex = 33;
		gadgets[34].nextIndex = 35;
		gadgets[34].promoCodeIndex = 7;

		gadgets[35] = new Gadget();
		gadgets[35].name = "Crazy Missile III";
		gadgets[35].description = "Missile to random directions";
		gadgets[35].cooldownNote = "Damage: 120, Cooldown: 12 sec";
		gadgets[35].price = 55000;
		gadgets[35].sprite.loadTexture(gl, ctx, 2130837976);
		gadgets[35].damage = 120;
		gadgets[35].projectileSprite = 27;
		gadgets[35].cooldown = 12;
		gadgets[35].previousIndex = 34;
		gadgets[35].nextIndex = -1;
		gadgets[35].promoCodeIndex = 7;

		gadgets[36] = new Gadget();
		gadgets[36].name = "Deploy Mine";
		gadgets[36].description = "Deploy laser mine";
		gadgets[36].cooldownNote = "Speed: medium, Cd: 20 sec";
		gadgets[36].price = 19000;
		gadgets[36].sprite.loadTexture(gl, ctx, 2130837985);
		gadgets[36].damage = 10;
		// All three Deploy Mine tiers use triggerSound 35 and set requiresFull. speed falls from
		// 0.5 to 0.35 to 0.2, paired with the notes medium, slow and very slow.
		gadgets[36].triggerSound = 35;
		gadgets[36].projectileSprite = 29;
		gadgets[36].speed = 0.5f;
		gadgets[36].cooldown = 20;
		gadgets[36].previousIndex = -1;
		gadgets[36].nextIndex = 37;
		gadgets[36].requiresFull = true;

		gadgets[37] = new Gadget();
		gadgets[37].name = "Deploy Mine II";
		gadgets[37].description = "Deploy laser mine";
		gadgets[37].cooldownNote = "Speed: slow, Cd: 15 sec";
		gadgets[37].price = 40000;
		gadgets[37].sprite.loadTexture(gl, ctx, 2130837986);
		gadgets[37].damage = 12;
		gadgets[37].triggerSound = 35;
		gadgets[37].projectileSprite = 29;
		gadgets[37].speed = 0.35f;
		gadgets[37].cooldown = 15;
		gadgets[37].previousIndex = 36;
		gadgets[37].nextIndex = 38;
		gadgets[37].requiresFull = true;

		gadgets[38] = new Gadget();
		gadgets[38].name = "Deploy Mine III";
		gadgets[38].description = "Deploy laser mine";
		gadgets[38].cooldownNote = "Speed:very slow, Cd:10 sec";
		gadgets[38].price = 85000;
		gadgets[38].sprite.loadTexture(gl, ctx, 2130837987);
		gadgets[38].damage = 14;
		gadgets[38].triggerSound = 35;
		gadgets[38].projectileSprite = 29;
		gadgets[38].speed = 0.2f;
		gadgets[38].cooldown = 10;
		gadgets[38].previousIndex = 37;
		gadgets[38].nextIndex = -1;
		gadgets[38].requiresFull = true;

		gadgets[39] = new Gadget();
		gadgets[39].name = "Cryogenic Modulator";
		gadgets[39].description = "Reduces all cooldown time";
		gadgets[39].cooldownNote = "by 10 sec, Cooldown: 70 sec";
		gadgets[39].price = 35000;
		gadgets[39].sprite.loadTexture(gl, ctx, 2130837977);
		gadgets[39].projectileSprite = 28;
		// Cryogenic Modulator stores in damage the seconds its note says it removes: 10, 20 and 30
		// for "by 10", "by 20" and "by 30 sec". All three tiers set requiresFull.
		gadgets[39].damage = 10;
		gadgets[39].cooldown = 70;
		gadgets[39].previousIndex = -1;
		gadgets[39].nextIndex = 40;
		gadgets[39].requiresFull = true;

		gadgets[40] = new Gadget();
		gadgets[40].name = "Cryogenic Mod. II";
		gadgets[40].description = "Reduces all cooldown time";
		gadgets[40].cooldownNote = "by 20 sec, Cooldown: 65 sec";
		gadgets[40].price = 175000;
		gadgets[40].sprite.loadTexture(gl, ctx, 2130837978);
		gadgets[40].projectileSprite = 28;
		gadgets[40].damage = 20;
		gadgets[40].cooldown = 65;
		gadgets[40].previousIndex = 39;
		gadgets[40].nextIndex = 41;
		gadgets[40].requiresFull = true;

		gadgets[41] = new Gadget();
		gadgets[41].name = "Cryogenic Mod. III";
		gadgets[41].description = "Reduces all cooldown time";
		gadgets[41].cooldownNote = "by 30 sec, Cooldown: 60 sec";
		gadgets[41].price = 195000;
		gadgets[41].sprite.loadTexture(gl, ctx, 2130837979);
		gadgets[41].projectileSprite = 28;
		gadgets[41].damage = 30;
		gadgets[41].cooldown = 60;
		gadgets[41].previousIndex = 40;
		gadgets[41].nextIndex = -1;
		gadgets[41].requiresFull = true;

		gadgets[42] = new Gadget();
		gadgets[42].name = "Guardian";
		gadgets[42].description = "Destroy incoming bullets";
		gadgets[42].cooldownNote = "Cooldown: 25 sec";
		gadgets[42].price = 8000;
		gadgets[42].sprite.loadTexture(gl, ctx, 2130837955);
		// Guardian keeps damage 0 on every tier; only cooldown shrinks, from 25 to 18 to 12, and
		// all tiers set requiresFull.
		gadgets[42].projectileSprite = 26;
		gadgets[42].damage = 0;
		gadgets[42].cooldown = 25;
		gadgets[42].previousIndex = -1;
		gadgets[42].nextIndex = 43;
		gadgets[42].requiresFull = true;

		gadgets[43] = new Gadget();
		gadgets[43].name = "Guardian II";
		gadgets[43].description = "Destroy incoming bullets";
		gadgets[43].cooldownNote = "Cooldown: 18 sec";
		gadgets[43].price = 16000;
		gadgets[43].sprite.loadTexture(gl, ctx, 2130837956);
		gadgets[43].projectileSprite = 26;
		gadgets[43].damage = 0;
		gadgets[43].cooldown = 18;
		gadgets[43].previousIndex = 42;
		gadgets[43].nextIndex = 44;
		gadgets[43].requiresFull = true;

		gadgets[44] = new Gadget();
		gadgets[44].name = "Guardian III";
		gadgets[44].description = "Destroy incoming bullets";
		gadgets[44].cooldownNote = "Cooldown: 12 sec";
		gadgets[44].price = 28000;
		gadgets[44].sprite.loadTexture(gl, ctx, 2130837957);
		gadgets[44].projectileSprite = 26;
		gadgets[44].damage = 0;
		gadgets[44].cooldown = 12;
		gadgets[44].previousIndex = 43;
		gadgets[44].nextIndex = -1;
		gadgets[44].requiresFull = true;

		gadgets[45] = new Gadget();
		gadgets[45].name = "Wing Modul";
		gadgets[45].description = "Add 2 side turrets for 6 sec";
		gadgets[45].cooldownNote = "Dmg: 50 percent, Cd: 35 sec";
		gadgets[45].price = 25000;
		gadgets[45].sprite.loadTexture(gl, ctx, 2130838086);
		// projectileSprite 3 is shared with the Cloaking Device line, yet duration here is whole seconds
		// (6 for "6 sec") while cloaking uses milliseconds (5000 for "5 sec").
		gadgets[45].projectileSprite = 3;
		gadgets[45].triggerSound = 1;
		// Wing Modul damage rises 2, 4, 6 across tiers, while each cooldownNote keeps the text
		// "Dmg: 50 percent".
		gadgets[45].damage = 2;
		gadgets[45].cooldown = 35;
		gadgets[45].duration = 6;
		gadgets[45].previousIndex = -1;
		gadgets[45].nextIndex = 46;

		gadgets[46] = new Gadget();
		gadgets[46].name = "Wing Modul II";
		gadgets[46].description = "Add 2 side turrets for 8 sec";
		gadgets[46].cooldownNote = "Dmg: 50 percent, Cd: 30 sec";
		gadgets[46].price = 95000;
		gadgets[46].sprite.loadTexture(gl, ctx, 2130838087);
		gadgets[46].projectileSprite = 3;
		gadgets[46].triggerSound = 1;
		gadgets[46].damage = 4;
		gadgets[46].cooldown = 30;
		gadgets[46].duration = 8;
		gadgets[46].previousIndex = 45;
		gadgets[46].nextIndex = 47;

		gadgets[47] = new Gadget();
		gadgets[47].name = "Wing Modul III";
		gadgets[47].description = "Add 2 side turrets for 10 sec";
		gadgets[47].cooldownNote = "Dmg: 50 percent, Cd: 25 sec";
		gadgets[47].price = 195000;
		gadgets[47].sprite.loadTexture(gl, ctx, 2130838088);
		gadgets[47].projectileSprite = 3;
		gadgets[47].triggerSound = 1;
		gadgets[47].damage = 6;
		gadgets[47].cooldown = 25;
		gadgets[47].duration = 10;
		gadgets[47].previousIndex = 46;
		gadgets[47].nextIndex = -1;

		gadgets[48] = new Gadget();
		gadgets[48].name = "Rocket Carpet - Premium";
		gadgets[48].description = "Launch rockets to all directions";
		gadgets[48].cooldownNote = "Dmg: 50, Cooldown: 15 sec";
		// Rocket Carpet is the only gadget with a lookupKey and the costliest gadget at 200000.
		// markAvailable makes it available at every level.
		gadgets[48].price = 200000;
		gadgets[48].sprite.loadTexture(gl, ctx, 2130838064);
		gadgets[48].damage = 50;
		gadgets[48].triggerSound = 9;
		gadgets[48].projectileSprite = 12;
		gadgets[48].cooldown = 15;
		gadgets[48].previousIndex = -1;
		gadgets[48].nextIndex = -1;
		gadgets[48].lookupKey = "starshipcommander_rocket";

		// --- Upgrades ---
		upgrades[0] = new Upgrade();
		// Upgrades form seventeen three-tier lines at indexes 0-50, plus the standalone Wing
		// Commander at 51. resetUnlocks grants no upgrade, so after a reset only upgrades[51] can
		// be owned, and only when wingsUnlocked is true.
		upgrades[0].name = "Titanium Armor";
		upgrades[0].description = "+5 Hull";
		upgrades[0].price = 9000;
		upgrades[0].sprite.loadTexture(gl, ctx, 2130838073);
		// Each tier stores the full figure its description shows: +5, +10 and +15 hull across the
		// three Titanium Armor tiers. Only tier III sets requiresFull.
		upgrades[0].hullBonus = 5;
		upgrades[0].previousIndex = -1;
		upgrades[0].nextIndex = 1;

		upgrades[1] = new Upgrade();
		upgrades[1].name = "Titanium Armor II";
		upgrades[1].description = "+10 Hull";
		upgrades[1].price = 40000;
		upgrades[1].sprite.loadTexture(gl, ctx, 2130838074);
		upgrades[1].hullBonus = 10;
		upgrades[1].previousIndex = 0;
		upgrades[1].nextIndex = 2;

		upgrades[2] = new Upgrade();
		upgrades[2].name = "Titanium Armor III";
		upgrades[2].description = "+15 Hull";
		upgrades[2].price = 130000;
		upgrades[2].sprite.loadTexture(gl, ctx, 2130838075);
		upgrades[2].hullBonus = 15;
		upgrades[2].previousIndex = 1;
		upgrades[2].nextIndex = -1;
		upgrades[2].requiresFull = true;

		upgrades[3] = new Upgrade();
		upgrades[3].name = "Ion Engine";
		upgrades[3].description = "+1 Speed";
		upgrades[3].price = 10000;
		upgrades[3].sprite.loadTexture(gl, ctx, 2130838024);
		// Ion Engine speedBonus steps 1, 3, 5 across tiers, and the tiers open at levels 2, 4 and
		// 6.
		upgrades[3].speedBonus = 1f;
		upgrades[3].previousIndex = -1;
		upgrades[3].nextIndex = 4;

		upgrades[4] = new Upgrade();
		upgrades[4].name = "Ion Engine II";
		upgrades[4].description = "+3 Speed";
		upgrades[4].price = 12000;
		upgrades[4].sprite.loadTexture(gl, ctx, 2130838025);
		upgrades[4].speedBonus = 3f;
		upgrades[4].previousIndex = 3;
		upgrades[4].nextIndex = 5;

		upgrades[5] = new Upgrade();
		upgrades[5].name = "Ion Engine III";
		upgrades[5].description = "+5 Speed";
		upgrades[5].price = 40000;
		upgrades[5].sprite.loadTexture(gl, ctx, 2130838026);
		upgrades[5].speedBonus = 5f;
		upgrades[5].previousIndex = 4;
		upgrades[5].nextIndex = -1;

		upgrades[6] = new Upgrade();
		upgrades[6].name = "Energy Optimizer";
		upgrades[6].description = "+1 Damage";
		upgrades[6].price = 20000;
		upgrades[6].sprite.loadTexture(gl, ctx, 2130837995);
		// Energy Optimizer adds 1, 2 and 3 damage; its tiers open at levels 3, 7 and 9.
		upgrades[6].damageBonus = 1;
		upgrades[6].previousIndex = -1;
		upgrades[6].nextIndex = 7;

		upgrades[7] = new Upgrade();
		upgrades[7].name = "Energy Optimizer II";
		upgrades[7].description = "+2 Damage";
		upgrades[7].price = 80000;
		upgrades[7].sprite.loadTexture(gl, ctx, 2130837996);
		upgrades[7].damageBonus = 2;
		upgrades[7].previousIndex = 6;
		upgrades[7].nextIndex = 8;

		upgrades[8] = new Upgrade();
		upgrades[8].name = "Energy Optimizer III";
		upgrades[8].description = "+3 Damage";
		upgrades[8].price = 190000;
		upgrades[8].sprite.loadTexture(gl, ctx, 2130837997);
		upgrades[8].damageBonus = 3;
		upgrades[8].previousIndex = 7;
		upgrades[8].nextIndex = -1;

		upgrades[9] = new Upgrade();
		upgrades[9].name = "Enhanced Reloader";
		upgrades[9].description = "+0,25 Rate of Fire";
		upgrades[9].price = 15000;
		upgrades[9].sprite.loadTexture(gl, ctx, 2130838058);
		// Fire-rate bonuses are fractional: 0.25, 0.5 and 0.75 for the Enhanced Reloader tiers,
		// written with decimal commas in the descriptions.
		upgrades[9].fireRateBonus = 0.25f;
		upgrades[9].previousIndex = -1;
		upgrades[9].nextIndex = 10;

		upgrades[10] = new Upgrade();
		upgrades[10].name = "Enhanced Reloader II";
		upgrades[10].description = "+0,5 Rate of Fire";
		upgrades[10].price = 45000;
		upgrades[10].sprite.loadTexture(gl, ctx, 2130838059);
		upgrades[10].fireRateBonus = 0.5f;
		upgrades[10].previousIndex = 9;
		upgrades[10].nextIndex = 11;

		upgrades[11] = new Upgrade();
		upgrades[11].name = "Enhanced Reloader III";
		upgrades[11].description = "+0,75 Rate of Fire";
		upgrades[11].price = 110000;
		upgrades[11].sprite.loadTexture(gl, ctx, 2130838060);
		upgrades[11].fireRateBonus = 0.75f;
		upgrades[11].previousIndex = 10;
		upgrades[11].nextIndex = -1;

		upgrades[12] = new Upgrade();
		upgrades[12].name = "Repair Drone";
		upgrades[12].description = "Auto Repair Hull";
		upgrades[12].detail = "+1 Hull every 20 sec";
		upgrades[12].price = 25000;
		upgrades[12].sprite.loadTexture(gl, ctx, 2130838061);
		// repairBonus counts 1, 2, 3, while detail gives the repair interval as every 20, 10 and 7
		// sec. No field stores the interval itself.
		upgrades[12].repairBonus = 1f;
		upgrades[12].previousIndex = -1;
		upgrades[12].nextIndex = 13;
		upgrades[12].requiresFull = true;

		upgrades[13] = new Upgrade();
		upgrades[13].name = "Repair Drone II";
		upgrades[13].description = "Auto Repair Hull";
		upgrades[13].detail = "+1 Hull every 10 sec";
		upgrades[13].price = 80000;
		upgrades[13].sprite.loadTexture(gl, ctx, 2130838062);
		upgrades[13].repairBonus = 2f;
		upgrades[13].previousIndex = 12;
		upgrades[13].nextIndex = 14;
		upgrades[13].requiresFull = true;

		upgrades[14] = new Upgrade();
		upgrades[14].name = "Repair Drone III";
		upgrades[14].description = "Auto Repair Hull";
		upgrades[14].detail = "+1 Hull every 7 sec";
		upgrades[14].price = 195000;
		upgrades[14].sprite.loadTexture(gl, ctx, 2130838063);
		upgrades[14].repairBonus = 3f;
		upgrades[14].previousIndex = 13;
		upgrades[14].nextIndex = -1;
		upgrades[14].requiresFull = true;

		upgrades[15] = new Upgrade();
		upgrades[15].name = "Plasma Shield";
		upgrades[15].description = "+10 Shield";
		upgrades[15].price = 10000;
		upgrades[15].sprite.loadTexture(gl, ctx, 2130838051);
		upgrades[15].shieldBonus = 10;
		upgrades[15].previousIndex = -1;
		upgrades[15].nextIndex = 16;

		upgrades[16] = new Upgrade();
		upgrades[16].name = "Plasma Shield II";
		upgrades[16].description = "+15 Shield";
		upgrades[16].price = 25000;
		upgrades[16].sprite.loadTexture(gl, ctx, 2130838052);
		upgrades[16].shieldBonus = 15;
		upgrades[16].previousIndex = 15;
		upgrades[16].nextIndex = 17;

		upgrades[17] = new Upgrade();
		upgrades[17].name = "Plasma Shield III";
		upgrades[17].description = "+20 Shield";
		upgrades[17].price = 100000;
		upgrades[17].sprite.loadTexture(gl, ctx, 2130838053);
		upgrades[17].shieldBonus = 20;
		upgrades[17].previousIndex = 16;
		upgrades[17].nextIndex = -1;

		upgrades[18] = new Upgrade();
		upgrades[18].name = "Shield Recharger";
		upgrades[18].description = "+2 Shield Recharge";
		upgrades[18].price = 15000;
		upgrades[18].sprite.loadTexture(gl, ctx, 2130838065);
		upgrades[18].shieldRechargeBonus = 2f;
		upgrades[18].previousIndex = -1;
		upgrades[18].nextIndex = 19;

		upgrades[19] = new Upgrade();
		upgrades[19].name = "Shield Recharger II";
		upgrades[19].description = "+4 Shield Recharge";
		upgrades[19].price = 30000;
		upgrades[19].sprite.loadTexture(gl, ctx, 2130838066);
		upgrades[19].shieldRechargeBonus = 4f;
		upgrades[19].previousIndex = 18;
		upgrades[19].nextIndex = 20;

		upgrades[20] = new Upgrade();
		upgrades[20].name = "Shield Recharger III";
		upgrades[20].description = "+6 Shield Recharge";
		upgrades[20].price = 180000;
		upgrades[20].sprite.loadTexture(gl, ctx, 2130838067);
		upgrades[20].shieldRechargeBonus = 6f;
		upgrades[20].previousIndex = 19;
		upgrades[20].nextIndex = -1;

		upgrades[21] = new Upgrade();
		upgrades[21].name = "Storage Bay";
		upgrades[21].description = "+25 percent LY from pickups";
		upgrades[21].price = 6000;
		upgrades[21].sprite.loadTexture(gl, ctx, 2130838069);
		// The factor is 1 plus the percent over 100. Storage Bay II's "37 percent" therefore
		// becomes 1.37, and tier III's 50 percent becomes 1.5.
		upgrades[21].storageBonus = 1.25f;
		upgrades[21].previousIndex = -1;
		upgrades[21].nextIndex = 22;

		upgrades[22] = new Upgrade();
		upgrades[22].name = "Storage Bay II";
		upgrades[22].description = "+37 percent LY from pickups";
		upgrades[22].price = 22000;
		upgrades[22].sprite.loadTexture(gl, ctx, 2130838070);
		upgrades[22].storageBonus = 1.37f;
		upgrades[22].previousIndex = 21;
		upgrades[22].nextIndex = 23;

		upgrades[23] = new Upgrade();
		upgrades[23].name = "Storage Bay III";
		upgrades[23].description = "+50 percent LY from pickups";
		upgrades[23].price = 75000;
		upgrades[23].sprite.loadTexture(gl, ctx, 2130838071);
		upgrades[23].storageBonus = 1.5f;
		upgrades[23].previousIndex = 22;
		upgrades[23].nextIndex = -1;

		upgrades[24] = new Upgrade();
		upgrades[24].name = "Anti-Matter Scanner";
		upgrades[24].description = "+10 percent LY after each kill";
		upgrades[24].price = 25000;
		upgrades[24].sprite.loadTexture(gl, ctx, 2130837952);
		// Anti-Matter Scanner uses the same factor form: 1.1, 1.17 and 1.25 for 10, 17 and 25
		// percent more LY per kill.
		upgrades[24].lyBonus = 1.1f;
		upgrades[24].previousIndex = -1;
		upgrades[24].nextIndex = 25;

		upgrades[25] = new Upgrade();
		upgrades[25].name = "Anti-Matter Scanner II";
		upgrades[25].description = "+17 percent LY after each kill";
		upgrades[25].price = 35000;
		upgrades[25].sprite.loadTexture(gl, ctx, 2130837953);
		upgrades[25].lyBonus = 1.17f;
		upgrades[25].previousIndex = 24;
		upgrades[25].nextIndex = 26;

		upgrades[26] = new Upgrade();
		upgrades[26].name = "Anti-Matter Scanner III";
		upgrades[26].description = "+25 percent LY after each kill";
		upgrades[26].price = 70000;
		upgrades[26].sprite.loadTexture(gl, ctx, 2130837954);
		upgrades[26].lyBonus = 1.25f;
		upgrades[26].previousIndex = 25;
		upgrades[26].nextIndex = -1;

		upgrades[27] = new Upgrade();
		upgrades[27].name = "Cryogenic Pumps";
		upgrades[27].description = "-10 percent cooldown time";
		upgrades[27].price = 42000;
		upgrades[27].sprite.loadTexture(gl, ctx, 2130837980);
		// Cryogenic Pumps store 1.1, 1.15 and 1.2 for -10, -15 and -20 percent cooldown time.
		upgrades[27].cooldownMultiplier = 1.1f;
		upgrades[27].previousIndex = -1;
		upgrades[27].nextIndex = 28;

		upgrades[28] = new Upgrade();
		upgrades[28].name = "Cryogenic Pumps II";
		upgrades[28].description = "-15 percent cooldown time";
		upgrades[28].price = 65000;
		upgrades[28].sprite.loadTexture(gl, ctx, 2130837981);
		upgrades[28].cooldownMultiplier = 1.15f;
		upgrades[28].previousIndex = 27;
		upgrades[28].nextIndex = 29;

		upgrades[29] = new Upgrade();
		upgrades[29].name = "Cryogenic Pumps III";
		upgrades[29].description = "-20 percent cooldown time";
		upgrades[29].price = 160000;
		upgrades[29].sprite.loadTexture(gl, ctx, 2130837982);
		upgrades[29].cooldownMultiplier = 1.2f;
		upgrades[29].previousIndex = 28;
		upgrades[29].nextIndex = -1;

		upgrades[30] = new Upgrade();
		upgrades[30].name = "Weak Spot Locator";
		upgrades[30].description = "10 percent 2x damage chance";
		upgrades[30].price = 12000;
		upgrades[30].sprite.loadTexture(gl, ctx, 2130838080);
		// Weak Spot Locator stores 10, 15 and 20, the same whole percentages its descriptions
		// give, and every tier sets requiresFull.
		upgrades[30].weakSpotChance = 10;
		upgrades[30].previousIndex = -1;
		upgrades[30].nextIndex = 31;
		upgrades[30].requiresFull = true;

		upgrades[31] = new Upgrade();
		upgrades[31].name = "Weak Spot Locator II";
		upgrades[31].description = "15 percent 2x damage chance";
		upgrades[31].price = 65000;
		upgrades[31].sprite.loadTexture(gl, ctx, 2130838081);
		upgrades[31].weakSpotChance = 15;
		upgrades[31].previousIndex = 30;
		upgrades[31].nextIndex = 32;
		upgrades[31].requiresFull = true;

		upgrades[32] = new Upgrade();
		upgrades[32].name = "Weak Spot Locator III";
		upgrades[32].description = "20 percent 2x damage chance";
		upgrades[32].price = 150000;
		upgrades[32].sprite.loadTexture(gl, ctx, 2130838082);
		upgrades[32].weakSpotChance = 20;
		upgrades[32].previousIndex = 31;
		upgrades[32].nextIndex = -1;
		upgrades[32].requiresFull = true;

		upgrades[33] = new Upgrade();
		upgrades[33].name = "Auto-Evasion System";
		upgrades[33].description = "-15 percent collision damage";
		upgrades[33].price = 25000;
		upgrades[33].sprite.loadTexture(gl, ctx, 2130837958);
		// Auto-Evasion stores 1.15, 1.22 and 1.3 for -15, -22 and -30 percent collision damage.
		upgrades[33].collisionMultiplier = 1.15f;
		upgrades[33].previousIndex = -1;
		upgrades[33].nextIndex = 34;

		upgrades[34] = new Upgrade();
		upgrades[34].name = "Auto-Ev. System II";
		upgrades[34].description = "-22 percent collision damage";
		upgrades[34].price = 50000;
		upgrades[34].sprite.loadTexture(gl, ctx, 2130837959);
		upgrades[34].collisionMultiplier = 1.22f;
		upgrades[34].previousIndex = 33;
		upgrades[34].nextIndex = 35;

		upgrades[35] = new Upgrade();
		upgrades[35].name = "Auto-Ev. System III";
		upgrades[35].description = "-30 percent collision damage";
		upgrades[35].price = 100000;
		upgrades[35].sprite.loadTexture(gl, ctx, 2130837960);
		upgrades[35].collisionMultiplier = 1.3f;
		upgrades[35].previousIndex = 34;
		upgrades[35].nextIndex = -1;

		upgrades[36] = new Upgrade();
		upgrades[36].name = "Junk Collector";
		upgrades[36].description = "+3 percent item drop chance";
		upgrades[36].price = 10000;
		upgrades[36].sprite.loadTexture(gl, ctx, 2130838027);
		// Junk Collector stores 3, 4 and 5 percentage points, and all three tiers set
		// requiresFull.
		upgrades[36].dropChanceBonus = 3f;
		upgrades[36].previousIndex = -1;
		upgrades[36].nextIndex = 37;
		upgrades[36].requiresFull = true;

		upgrades[37] = new Upgrade();
		upgrades[37].name = "Junk Collector II";
		upgrades[37].description = "+4 percent item drop chance";
		upgrades[37].price = 30000;
		upgrades[37].sprite.loadTexture(gl, ctx, 2130838028);
		upgrades[37].dropChanceBonus = 4f;
		upgrades[37].previousIndex = 36;
		upgrades[37].nextIndex = 38;
		upgrades[37].requiresFull = true;

		upgrades[38] = new Upgrade();
		upgrades[38].name = "Junk Collector III";
		upgrades[38].description = "+5 percent item drop chance";
		upgrades[38].price = 60000;
		upgrades[38].sprite.loadTexture(gl, ctx, 2130838029);
		upgrades[38].dropChanceBonus = 5f;
		upgrades[38].previousIndex = 37;
		upgrades[38].nextIndex = -1;
		upgrades[38].requiresFull = true;

		upgrades[39] = new Upgrade();
		upgrades[39].name = "Gamma Booster";
		upgrades[39].description = "+1 bullet speed";
		upgrades[39].price = 20000;
		upgrades[39].sprite.loadTexture(gl, ctx, 2130838002);
		// Gamma Booster adds 1, 2 and 3 bulletSpeed on top of a weapon's base value (8 for the
		// Laser line), and every tier sets requiresFull.
		upgrades[39].bulletSpeedBonus = 1f;
		upgrades[39].previousIndex = -1;
		upgrades[39].nextIndex = 40;
		upgrades[39].requiresFull = true;

		upgrades[40] = new Upgrade();
		upgrades[40].name = "Gamma Booster II";
		upgrades[40].description = "+2 bullet speed";
		upgrades[40].price = 90000;
		upgrades[40].sprite.loadTexture(gl, ctx, 2130838003);
		upgrades[40].bulletSpeedBonus = 2f;
		upgrades[40].previousIndex = 39;
		upgrades[40].nextIndex = 41;
		upgrades[40].requiresFull = true;

		upgrades[41] = new Upgrade();
		upgrades[41].name = "Gamma Booster III";
		upgrades[41].description = "+3 bullet speed";
		upgrades[41].price = 125000;
		upgrades[41].sprite.loadTexture(gl, ctx, 2130838004);
		upgrades[41].bulletSpeedBonus = 3f;
		upgrades[41].previousIndex = 40;
		upgrades[41].nextIndex = -1;
		upgrades[41].requiresFull = true;

		upgrades[42] = new Upgrade();
		upgrades[42].name = "Elite Pilot";
		upgrades[42].description = "+1 speed, -10p collision dmg";
		upgrades[42].detail = "+4 percent LY after each kill";
		upgrades[42].price = 25000;
		upgrades[42].sprite.loadTexture(gl, ctx, 2130838045);
		// Pilot tiers set three fields at once: speedBonus, collisionMultiplier and lyBonus.
		// Superior and Nano-implanted Pilot both give speed 2, so only the collision and LY
		// factors rise in the last tier.
		upgrades[42].speedBonus = 1f;
		upgrades[42].collisionMultiplier = 1.1f;
		upgrades[42].lyBonus = 1.04f;
		upgrades[42].previousIndex = -1;
		upgrades[42].nextIndex = 43;
		upgrades[42].requiresFull = true;

		upgrades[43] = new Upgrade();
		upgrades[43].name = "Superior Pilot";
		upgrades[43].description = "+2 speed, -15p collision dmg";
		upgrades[43].detail = "+7 percent LY after each kill";
		upgrades[43].price = 50000;
		upgrades[43].sprite.loadTexture(gl, ctx, 2130838046);
		upgrades[43].speedBonus = 2f;
		upgrades[43].collisionMultiplier = 1.15f;
		upgrades[43].lyBonus = 1.07f;
		upgrades[43].previousIndex = 42;
		upgrades[43].nextIndex = 44;
		upgrades[43].requiresFull = true;

		upgrades[44] = new Upgrade();
		upgrades[44].name = "Nano-implanted Pilot";
		upgrades[44].description = "+2 speed, -20p collision dmg";
		upgrades[44].detail = "+10 percent LY after each kill";
		upgrades[44].price = 95000;
		upgrades[44].sprite.loadTexture(gl, ctx, 2130838047);
		upgrades[44].speedBonus = 2f;
		upgrades[44].collisionMultiplier = 1.2f;
		upgrades[44].lyBonus = 1.1f;
		upgrades[44].previousIndex = 43;
		upgrades[44].nextIndex = -1;
		upgrades[44].requiresFull = true;

		upgrades[45] = new Upgrade();
		upgrades[45].name = "Elite Engineer";
		upgrades[45].description = "-10 percent cooldown time";
		upgrades[45].detail = "+0,5 shield recharge";
		upgrades[45].price = 25000;
		upgrades[45].sprite.loadTexture(gl, ctx, 2130837998);
		// Engineer tiers combine shieldRechargeBonus with cooldownMultiplier. Tiers II and III
		// share 1.15, and tier III adds a shieldBonus of 5 instead.
		upgrades[45].shieldRechargeBonus = 0.5f;
		upgrades[45].cooldownMultiplier = 1.1f;
		upgrades[45].previousIndex = -1;
		upgrades[45].nextIndex = 46;
		upgrades[45].requiresFull = true;

		upgrades[46] = new Upgrade();
		upgrades[46].name = "Superior Engineer";
		upgrades[46].description = "-15 percent cooldown time";
		upgrades[46].detail = "+1,0 shield recharge";
		upgrades[46].price = 75000;
		upgrades[46].sprite.loadTexture(gl, ctx, 2130837999);
		upgrades[46].shieldRechargeBonus = 1f;
		upgrades[46].cooldownMultiplier = 1.15f;
		upgrades[46].previousIndex = 45;
		upgrades[46].nextIndex = 47;
		upgrades[46].requiresFull = true;

		upgrades[47] = new Upgrade();
		upgrades[47].name = "Nano-implanted Engineer";
		upgrades[47].description = "-15 percent cooldown time";
		upgrades[47].detail = "+5 shield, +2 shield recharge";
		upgrades[47].price = 210000;
		upgrades[47].sprite.loadTexture(gl, ctx, 2130838000);
		upgrades[47].shieldBonus = 5;
		upgrades[47].shieldRechargeBonus = 2f;
		upgrades[47].cooldownMultiplier = 1.15f;
		upgrades[47].previousIndex = 46;
		upgrades[47].nextIndex = -1;
		upgrades[47].requiresFull = true;

		upgrades[48] = new Upgrade();
		upgrades[48].name = "Elite Commander";
		upgrades[48].description = "+0,1 Fire Rate";
		upgrades[48].price = 35000;
		upgrades[48].sprite.loadTexture(gl, ctx, 2130837971);
		// Commander tiers add fire rate 0.1, 0.2 and 0.25, and only tier III also adds damageBonus
		// 1.
		upgrades[48].fireRateBonus = 0.1f;
		upgrades[48].previousIndex = -1;
		upgrades[48].nextIndex = 49;
		upgrades[48].requiresFull = true;

		upgrades[49] = new Upgrade();
		upgrades[49].name = "Superior Commander";
		upgrades[49].description = "+0,2 Fire Rate";
		upgrades[49].price = 90000;
		upgrades[49].sprite.loadTexture(gl, ctx, 2130837972);
		upgrades[49].fireRateBonus = 0.2f;
		upgrades[49].previousIndex = 48;
		upgrades[49].nextIndex = 50;
		upgrades[49].requiresFull = true;

		upgrades[50] = new Upgrade();
		upgrades[50].name = "Nano-implanted Commander";
		upgrades[50].description = "+0,25 Fire Rate, +1 Damage";
		upgrades[50].price = 225000;
		upgrades[50].sprite.loadTexture(gl, ctx, 2130837973);
		upgrades[50].fireRateBonus = 0.25f;
		upgrades[50].damageBonus = 1;
		upgrades[50].previousIndex = 49;
		upgrades[50].nextIndex = -1;
		upgrades[50].requiresFull = true;

		upgrades[51] = new Upgrade();
		upgrades[51].name = "Wing Commander - Premium";
		upgrades[51].description = "Add 2 permanent side turrets";
		upgrades[51].detail = "Damage: 50 percent";
		// The costliest upgrade at 500000. It sets no bonus field, so every bonus keeps its
		// default of 0 or 1.
		upgrades[51].price = 500000;
		upgrades[51].sprite.loadTexture(gl, ctx, 2130838085);
		upgrades[51].previousIndex = -1;
		upgrades[51].nextIndex = -1;
		upgrades[51].lookupKey = "starshipcommander_wings";

		// --- LY Packs ---
		lyPacks[0] = new LyPack();
		// LY packs start available here, and no method in this class writes their available flag
		// again.
		lyPacks[0].available = true;
		lyPacks[0].title = "500,000 LY";
		lyPacks[0].sprite.loadTexture(gl, ctx, 2130837967);
		lyPacks[0].description = "Purchase 500,000 LY";
		lyPacks[0].purchaseNote = "for current profile.";
		lyPacks[0].lookupKey = "starshipcommander_ly5";

		lyPacks[1] = new LyPack();
		lyPacks[1].available = true;
		lyPacks[1].title = "1,000,000 LY";
		lyPacks[1].sprite.loadTexture(gl, ctx, 2130837965);
		lyPacks[1].description = "Purchase 1,000,000 LY";
		lyPacks[1].purchaseNote = "for current profile.";
		lyPacks[1].lookupKey = "starshipcommander_ly1k";

		lyPacks[2] = new LyPack();
		lyPacks[2].available = true;
		lyPacks[2].title = "2,000,000 LY";
		lyPacks[2].sprite.loadTexture(gl, ctx, 2130837966);
		lyPacks[2].description = "Purchase 2,000,000 LY";
		lyPacks[2].purchaseNote = "for current profile.";
		lyPacks[2].lookupKey = "starshipcommander_ly2k";
	}

	// Makes shop items available by reached level; some also need their flag set in promoCodesUsed.
	public final void markAvailable(int levelReached, boolean[] promoCodesUsed) {
		// A negative level returns before any flag is touched, so the existing availability stays
		// as it was and promoCodesUsed is never read.
		if (levelReached < 0)
			return;
		// This level-0 part runs for every non-negative level. Every assignment in this method
		// writes true and never false, so making items unavailable again takes a resetUnlocks call
		// first.
		weapons[0].available = true;
		weapons[1].available = true;
		weapons[3].available = true;
		fireModes[2].available = true;
		fireModes[0].available = true;
		fireModes[1].available = true;
		gadgets[7].available = true;
		gadgets[8].available = true;
		gadgets[10].available = true;
		gadgets[22].available = true;
		upgrades[0].available = true;
		upgrades[15].available = true;
		upgrades[18].available = true;
		upgrades[21].available = true;
		upgrades[9].available = true;
		// Ships get their available flag here too, and
		// resetUnlocks clears it. ships[0], [3], [4] and [5] get it at any level,
		// ships[1] from level 5 and ships[2] from level 8.
		ships[0].available = true;
		// The premium entries are fireModes[12], upgrades[51] and ships[3] here, and ships[5],
		// fireModes[13] and gadgets[48] below. All of them are available from level 0, with no
		// level or promo gate.
		fireModes[12].available = true;
		upgrades[51].available = true;
		ships[3].available = true;
		gadgets[45].available = true;
		// promoCodesUsed is indexed directly with no bounds check. Across all levels it is read at 1,
		// 2, 3, 4 and 7, so it must be non-null with length of at least 8. Indexes 1, 4 and 7 are
		// read at every non-negative level.
		if (promoCodesUsed[fireModes[8].promoCodeIndex])
			fireModes[8].available = true;
		if (promoCodesUsed[gadgets[28].promoCodeIndex])
			gadgets[28].available = true;
		if (promoCodesUsed[gadgets[33].promoCodeIndex])
			gadgets[33].available = true;
		// markAvailable never reads requiresFull. These level-0 entries include roots that
		// loadCatalog marks requiresFull (Weak Spot Locator, Junk Collector, Gamma Booster, Deploy
		// Mine, Cryogenic Modulator and Guardian), and they open like the rest.
		upgrades[30].available = true;
		upgrades[36].available = true;
		upgrades[39].available = true;
		gadgets[0].available = true;
		gadgets[3].available = true;
		gadgets[4].available = true;
		gadgets[36].available = true;
		gadgets[39].available = true;
		gadgets[42].available = true;
		ships[4].available = true;
		ships[5].available = true;
		fireModes[13].available = true;
		gadgets[48].available = true;
		// The level checks are separate ifs, not else-if, so a level runs every block at or below
		// it. Level 5, for example, passes through the blocks for 2, 3, 4 and 5 in that order.
		if (levelReached >= 2) {
			weapons[4].available = true;
			weapons[6].available = true;
			weapons[9].available = true;
			fireModes[5].available = true;
			gadgets[13].available = true;
			gadgets[23].available = true;
			upgrades[3].available = true;
			upgrades[24].available = true;
			upgrades[33].available = true;
			// This is promoCodesUsed[7], the same gate used for gadgets[33].
			if (promoCodesUsed[gadgets[34].promoCodeIndex])
				gadgets[34].available = true;
			upgrades[42].available = true;
			gadgets[1].available = true;
		}
		if (levelReached >= 3) {
			weapons[7].available = true;
			fireModes[4].available = true;
			gadgets[11].available = true;
			gadgets[25].available = true;
			upgrades[6].available = true;
			upgrades[16].available = true;
			upgrades[25].available = true;
			upgrades[27].available = true;
			// This is promoCodesUsed[4], the same gate used for gadgets[28].
			if (promoCodesUsed[gadgets[29].promoCodeIndex])
				gadgets[29].available = true;
			upgrades[45].available = true;
			gadgets[43].available = true;
			gadgets[5].available = true;
		}
		// Trace for levelReached 4 with every promo flag false: weapons[2] (Laser Cannon III)
		// opens here. fireModes[9] and gadgets[35] stay unavailable because indexes 2 and 7 hold
		// false.
		if (levelReached >= 4) {
			weapons[2].available = true;
			fireModes[6].available = true;
			// promoCodesUsed[2] is first read here, from level 4 on.
			if (promoCodesUsed[fireModes[9].promoCodeIndex])
				fireModes[9].available = true;
			gadgets[14].available = true;
			gadgets[19].available = true;
			upgrades[4].available = true;
			upgrades[12].available = true;
			upgrades[19].available = true;
			upgrades[22].available = true;
			upgrades[1].available = true;
			gadgets[31].available = true;
			if (promoCodesUsed[gadgets[35].promoCodeIndex])
				gadgets[35].available = true;
			upgrades[37].available = true;
			upgrades[48].available = true;
			gadgets[44].available = true;
			gadgets[2].available = true;
		}
		// Level 5 opens Bounty Hunter, ships[1]. Until then only ships[0], [3], [4] and [5] are
		// available among ships.
		if (levelReached >= 5) {
			weapons[12].available = true;
			weapons[10].available = true;
			fireModes[3].available = true;
			gadgets[9].available = true;
			gadgets[20].available = true;
			upgrades[10].available = true;
			upgrades[34].available = true;
			ships[1].available = true;
			upgrades[43].available = true;
			gadgets[37].available = true;
			upgrades[38].available = true;
			gadgets[6].available = true;
		}
		if (levelReached >= 6) {
			weapons[5].available = true;
			fireModes[10].available = true;
			gadgets[16].available = true;
			gadgets[24].available = true;
			upgrades[5].available = true;
			upgrades[26].available = true;
			upgrades[28].available = true;
			upgrades[31].available = true;
			upgrades[17].available = true;
			gadgets[46].available = true;
			if (promoCodesUsed[gadgets[30].promoCodeIndex])
				gadgets[30].available = true;
			upgrades[46].available = true;
		}
		if (levelReached >= 7) {
			weapons[8].available = true;
			weapons[13].available = true;
			// promoCodesUsed[3] is first read here, from level 7 on.
			if (promoCodesUsed[fireModes[11].promoCodeIndex])
				fireModes[11].available = true;
			fireModes[7].available = true;
			gadgets[12].available = true;
			gadgets[26].available = true;
			upgrades[7].available = true;
			upgrades[13].available = true;
			upgrades[23].available = true;
			gadgets[38].available = true;
			weapons[15].available = true;
			gadgets[32].available = true;
			upgrades[40].available = true;
			upgrades[49].available = true;
		}
		// Level 8 opens the Dreadnought, ships[2], and the last Gatling, Homing, Titanium Armor,
		// Reloader, Auto-Evasion, Gamma Booster and Pilot tiers.
		if (levelReached >= 8) {
			weapons[11].available = true;
			gadgets[15].available = true;
			gadgets[17].available = true;
			upgrades[2].available = true;
			upgrades[11].available = true;
			upgrades[35].available = true;
			ships[2].available = true;
			weapons[16].available = true;
			upgrades[41].available = true;
			upgrades[44].available = true;
		}
		// Level 9 opens tier III of the Ion Cannon, Disruptor, Cloaking Device, Energy Optimizer,
		// Shield Recharger, Cryogenic Pumps, Wing Modul and Engineer lines, plus Cryogenic Mod.
		// II.
		if (levelReached >= 9) {
			weapons[14].available = true;
			gadgets[21].available = true;
			gadgets[27].available = true;
			upgrades[8].available = true;
			upgrades[20].available = true;
			upgrades[29].available = true;
			gadgets[47].available = true;
			gadgets[40].available = true;
			upgrades[47].available = true;
		}
		// 10 is the highest threshold, so any larger level gives the same result. After a run at
		// level 10, every weapon, fire mode, gadget, upgrade and ship has available set, except
		// the promo-gated entries whose flag is false.
		if (levelReached >= 10) {
			gadgets[18].available = true;
			upgrades[14].available = true;
			upgrades[32].available = true;
			weapons[17].available = true;
			gadgets[41].available = true;
			upgrades[50].available = true;
		}
	}

	/**
	 * This builds all six ships. A quality of 0 selects the first texture set with full frame
	 * sizes. Any other value selects the second set at half size, for example 66x70 becomes 33x35.
	 * Call it before markAvailable, resetUnlocks and releaseShipSprites, which all dereference
	 * ships[0..5].
	 */
	public final void loadShips(GL10 gl, Context ctx, int quality) {
		// The Explorer is the starter ship. Its price is 0, it is unlocked here, and resetUnlocks
		// unlocks it again after every wipe.
		ships[0] = new Ship();
		ships[0].name = "Explorer";
		ships[0].stats = "Hull/Shield: 10 Speed: 12";
		ships[0].turretInfo = "Turret:2 Mod:2 Spec:3 Upg:5";
		ships[0].price = 0;
		ships[0].unlocked = true;
		// Only 0 is tested, so any other quality, including negative values, takes the low-quality
		// branch.
		if (quality == 0) {
			ships[0].frameIds[0] = 2130837808;
			ships[0].frameIds[1] = 2130837810;
			ships[0].frameSizes[0] = 66;
			ships[0].frameSizes[1] = 70;
		} else {
			ships[0].frameIds[0] = 2130837809;
			ships[0].frameIds[1] = 2130837811;
			ships[0].frameSizes[0] = 33;
			ships[0].frameSizes[1] = 35;
		}
		// The sprites are constructed only after the branch has picked frameSizes, and loadTexture
		// comes after construction. Building them before the branch would size them with the 64x64
		// defaults.
		ships[0].sprites[0] = new Sprite(ships[0].frameSizes[0],
				ships[0].frameSizes[1]);
		ships[0].sprites[1] = new Sprite(ships[0].frameSizes[0],
				ships[0].frameSizes[1]);
		ships[0].sprites[0].loadTexture(gl, ctx, ships[0].frameIds[0]);
		ships[0].sprites[1].loadTexture(gl, ctx, ships[0].frameIds[1]);
		// turretCount 2 matches "Turret:2" in turretInfo, although all five turretSlots below are
		// still filled.
		ships[0].turretCount = 2;
		ships[0].turretSlots[0][0] = 32;
		ships[0].turretSlots[0][1] = 4;
		ships[0].turretSlots[1][0] = 11;
		ships[0].turretSlots[1][1] = 31;
		ships[0].turretSlots[2][0] = 53;
		ships[0].turretSlots[2][1] = 31;
		ships[0].turretSlots[3][0] = 5;
		ships[0].turretSlots[3][1] = 51;
		ships[0].turretSlots[4][0] = 59;
		ships[0].turretSlots[4][1] = 51;
		ships[0].turretPositions[0][0] = -40;
		ships[0].turretPositions[0][1] = 30;
		ships[0].turretPositions[1][0] = 76;
		ships[0].turretPositions[1][1] = 30;
		ships[0].modCount = 2;
		ships[0].specCount = 3;
		ships[0].upgradeCount = 5;
		ships[0].deathAnimation = 0;
		// These are the quality-0 frame sizes, written outside the branch, so they do not halve at
		// low quality.
		ships[0].spriteWidth = 66;
		ships[0].spriteHeight = 70;
		ships[0].hitboxInsets[0] = 5;
		ships[0].hitboxInsets[1] = 5;
		ships[0].hitboxInsets[2] = 9;
		ships[0].hitboxInsets[3] = 10;
		// The Explorer's hull and shield of 10 sit far below the class defaults of 45 and 35;
		// Sidewalker is the only other ship that shares them.
		ships[0].hull = 10;
		ships[0].shield = 10;
		ships[0].shieldRecharge = 4f;
		ships[0].speed = 12f;

		ships[1] = new Ship();
		ships[1].name = "Bounty Hunter";
		ships[1].stats = "Hull/Shield: 15 Speed: 10";
		ships[1].turretInfo = "Turret:4 Mod:3 Spec:4 Upg:7";
		// Bounty Hunter costs 300000 and is the only ship that markAvailable opens at level 5.
		ships[1].price = 300000;
		if (quality == 0) {
			ships[1].frameIds[0] = 2130837605;
			ships[1].frameIds[1] = 2130837607;
			ships[1].frameSizes[0] = 72;
			ships[1].frameSizes[1] = 76;
		} else {
			ships[1].frameIds[0] = 2130837606;
			ships[1].frameIds[1] = 2130837608;
			ships[1].frameSizes[0] = 36;
			ships[1].frameSizes[1] = 38;
		}
		ships[1].sprites[0] = new Sprite(ships[1].frameSizes[0],
				ships[1].frameSizes[1]);
		ships[1].sprites[1] = new Sprite(ships[1].frameSizes[0],
				ships[1].frameSizes[1]);
		ships[1].sprites[0].loadTexture(gl, ctx, ships[1].frameIds[0]);
		ships[1].sprites[1].loadTexture(gl, ctx, ships[1].frameIds[1]);
		ships[1].turretCount = 4;
		ships[1].turretSlots[0][0] = 35;
		ships[1].turretSlots[0][1] = 5;
		ships[1].turretSlots[1][0] = 5;
		ships[1].turretSlots[1][1] = 5;
		ships[1].turretSlots[2][0] = 64;
		ships[1].turretSlots[2][1] = 5;
		ships[1].turretSlots[3][0] = 5;
		ships[1].turretSlots[3][1] = 46;
		ships[1].turretSlots[4][0] = 66;
		ships[1].turretSlots[4][1] = 46;
		ships[1].turretPositions[0][0] = -40;
		ships[1].turretPositions[0][1] = 20;
		ships[1].turretPositions[1][0] = 82;
		ships[1].turretPositions[1][1] = 20;
		ships[1].modCount = 3;
		ships[1].specCount = 4;
		ships[1].upgradeCount = 7;
		ships[1].deathAnimation = 0;
		ships[1].spriteWidth = 72;
		ships[1].spriteHeight = 76;
		ships[1].hitboxInsets[0] = 5;
		ships[1].hitboxInsets[1] = 5;
		ships[1].hitboxInsets[2] = 8;
		ships[1].hitboxInsets[3] = 5;
		ships[1].hull = 15;
		ships[1].shield = 15;
		ships[1].shieldRecharge = 4f;
		ships[1].speed = 10f;
		ships[2] = new Ship();
		ships[2].name = "Dreadnought";
		ships[2].stats = "Hull/Shield: 20 Speed: 8";
		ships[2].turretInfo = "Turret:3 Mod:3 Spec:4 Upg:8";
		ships[2].price = 500000;
		// The Dreadnought is the only ship that sets requiresFull to true. ships[3], [4] and [5]
		// write false, which equals the default.
		ships[2].requiresFull = true;
		if (quality == 0) {
			ships[2].frameIds[0] = 2130837795;
			ships[2].frameIds[1] = 2130837797;
			ships[2].frameSizes[0] = 76;
			ships[2].frameSizes[1] = 78;
		} else {
			ships[2].frameIds[0] = 2130837796;
			ships[2].frameIds[1] = 2130837798;
			ships[2].frameSizes[0] = 38;
			// 78 halves to exactly 39, so every low-quality pair in loadShips is an exact half
			// with no rounding.
			ships[2].frameSizes[1] = 39;
		}
		ships[2].sprites[0] = new Sprite(ships[2].frameSizes[0],
				ships[2].frameSizes[1]);
		ships[2].sprites[1] = new Sprite(ships[2].frameSizes[0],
				ships[2].frameSizes[1]);
		ships[2].sprites[0].loadTexture(gl, ctx, ships[2].frameIds[0]);
		ships[2].sprites[1].loadTexture(gl, ctx, ships[2].frameIds[1]);
		ships[2].turretCount = 3;
		ships[2].turretSlots[0][0] = 37;
		ships[2].turretSlots[0][1] = 13;
		ships[2].turretSlots[1][0] = 18;
		ships[2].turretSlots[1][1] = 4;
		ships[2].turretSlots[2][0] = 56;
		ships[2].turretSlots[2][1] = 4;
		ships[2].turretSlots[3][0] = 4;
		ships[2].turretSlots[3][1] = 39;
		ships[2].turretSlots[4][0] = 70;
		ships[2].turretSlots[4][1] = 39;
		ships[2].turretPositions[0][0] = -34;
		ships[2].turretPositions[0][1] = 38;
		ships[2].turretPositions[1][0] = 80;
		ships[2].turretPositions[1][1] = 38;
		ships[2].modCount = 3;
		ships[2].specCount = 4;
		ships[2].upgradeCount = 8;
		ships[2].deathAnimation = 0;
		ships[2].spriteWidth = 76;
		ships[2].spriteHeight = 78;
		ships[2].hitboxInsets[0] = 7;
		ships[2].hitboxInsets[1] = 7;
		ships[2].hitboxInsets[2] = 15;
		ships[2].hitboxInsets[3] = 7;
		ships[2].hull = 20;
		ships[2].shield = 20;
		ships[2].shieldRecharge = 4f;
		// The Dreadnought is the slowest ship at speed 8, in exchange for hull and shield of 20.
		ships[2].speed = 8f;
		ships[3] = new Ship();
		ships[3].name = "Alienship - Premium";
		ships[3].stats = "Hull/Shield: 20 Speed: 12";
		ships[3].turretInfo = "Turret:4 Mod:3 Spec:4 Upg:8";
		// Alienship costs 360000. Its unlocked flag comes back after a reset only through
		// extraShipUnlocked.
		ships[3].price = 360000;
		ships[3].lookupKey = "starshipcommander_extraship";
		ships[3].requiresFull = false;
		// This available flag is cleared by resetUnlocks and set again by markAvailable, so its
		// value here lasts only until those run.
		ships[3].available = true;
		if (quality == 0) {
			ships[3].frameIds[0] = 2130837575;
			ships[3].frameIds[1] = 2130837577;
			ships[3].frameSizes[0] = 76;
			ships[3].frameSizes[1] = 76;
		} else {
			ships[3].frameIds[0] = 2130837576;
			ships[3].frameIds[1] = 2130837578;
			ships[3].frameSizes[0] = 38;
			ships[3].frameSizes[1] = 38;
		}
		ships[3].sprites[0] = new Sprite(ships[3].frameSizes[0],
				ships[3].frameSizes[1]);
		ships[3].sprites[1] = new Sprite(ships[3].frameSizes[0],
				ships[3].frameSizes[1]);
		ships[3].sprites[0].loadTexture(gl, ctx, ships[3].frameIds[0]);
		ships[3].sprites[1].loadTexture(gl, ctx, ships[3].frameIds[1]);
		ships[3].turretCount = 4;
		ships[3].turretSlots[0][0] = 38;
		ships[3].turretSlots[0][1] = 3;
		ships[3].turretSlots[1][0] = 12;
		ships[3].turretSlots[1][1] = 38;
		ships[3].turretSlots[2][0] = 64;
		ships[3].turretSlots[2][1] = 38;
		ships[3].turretSlots[3][0] = 7;
		ships[3].turretSlots[3][1] = 55;
		ships[3].turretSlots[4][0] = 69;
		ships[3].turretSlots[4][1] = 55;
		ships[3].turretPositions[0][0] = -34;
		ships[3].turretPositions[0][1] = 5;
		ships[3].turretPositions[1][0] = 80;
		ships[3].turretPositions[1][1] = 5;
		ships[3].modCount = 3;
		ships[3].specCount = 4;
		ships[3].upgradeCount = 8;
		ships[3].deathAnimation = 0;
		ships[3].spriteWidth = 76;
		ships[3].spriteHeight = 76;
		ships[3].hitboxInsets[0] = 10;
		ships[3].hitboxInsets[1] = 10;
		ships[3].hitboxInsets[2] = 3;
		ships[3].hitboxInsets[3] = 2;
		ships[3].hull = 20;
		ships[3].shield = 20;
		ships[3].shieldRecharge = 4f;
		ships[3].speed = 12f;
		ships[4] = new Ship();
		ships[4].name = "Sidewalker";
		ships[4].stats = "Hull/Shield: 10 Speed: 12";
		ships[4].turretInfo = "Turret:3 Mod:2 Spec:4 Upg:6";
		ships[4].price = 100000;
		ships[4].requiresFull = false;
		// Sidewalker is available from construction, like ships[3] and [5]. After resetUnlocks
		// clears the flag, markAvailable sets it again at level 0.
		ships[4].available = true;
		if (quality == 0) {
			ships[4].frameIds[0] = 2130837899;
			ships[4].frameIds[1] = 2130837901;
			ships[4].frameSizes[0] = 88;
			ships[4].frameSizes[1] = 80;
		} else {
			ships[4].frameIds[0] = 2130837900;
			ships[4].frameIds[1] = 2130837902;
			ships[4].frameSizes[0] = 44;
			ships[4].frameSizes[1] = 40;
		}
		ships[4].sprites[0] = new Sprite(ships[4].frameSizes[0],
				ships[4].frameSizes[1]);
		ships[4].sprites[1] = new Sprite(ships[4].frameSizes[0],
				ships[4].frameSizes[1]);
		ships[4].sprites[0].loadTexture(gl, ctx, ships[4].frameIds[0]);
		ships[4].sprites[1].loadTexture(gl, ctx, ships[4].frameIds[1]);
		ships[4].turretCount = 3;
		ships[4].turretSlots[0][0] = 42;
		ships[4].turretSlots[0][1] = 32;
		ships[4].turretSlots[1][0] = 31;
		ships[4].turretSlots[1][1] = 14;
		ships[4].turretSlots[2][0] = 53;
		ships[4].turretSlots[2][1] = 14;
		ships[4].turretSlots[3][0] = 8;
		ships[4].turretSlots[3][1] = 54;
		ships[4].turretSlots[4][0] = 75;
		ships[4].turretSlots[4][1] = 54;
		ships[4].turretPositions[0][0] = -38;
		ships[4].turretPositions[0][1] = 40;
		ships[4].turretPositions[1][0] = 94;
		ships[4].turretPositions[1][1] = 40;
		ships[4].modCount = 2;
		ships[4].specCount = 4;
		ships[4].upgradeCount = 6;
		ships[4].deathAnimation = 0;
		ships[4].spriteWidth = 88;
		ships[4].spriteHeight = 80;
		ships[4].hitboxInsets[0] = 12;
		ships[4].hitboxInsets[1] = 12;
		ships[4].hitboxInsets[2] = 12;
		ships[4].hitboxInsets[3] = 8;
		ships[4].hull = 10;
		ships[4].shield = 10;
		ships[4].shieldRecharge = 4f;
		ships[4].speed = 12f;
		ships[5] = new Ship();
		ships[5].name = "Maximus Prime - Premium";
		ships[5].stats = "Hull/Shield: 30 Speed: 12";
		ships[5].turretInfo = "Turret:4 Mod:3 Spec:4 Upg:8";
		ships[5].price = 750000;
		ships[5].lookupKey = "starshipcommander_primeship";
		ships[5].requiresFull = false;
		ships[5].available = true;
		if (quality == 0) {
			ships[5].frameIds[0] = 2130838458;
			ships[5].frameIds[1] = 2130838460;
			// These are the largest frames of the six ships, 118x170, so its turret slots and
			// positions reach further, up to slot x 108 and position x 122.
			ships[5].frameSizes[0] = 118;
			ships[5].frameSizes[1] = 170;
		} else {
			ships[5].frameIds[0] = 2130838459;
			ships[5].frameIds[1] = 2130838461;
			ships[5].frameSizes[0] = 59;
			ships[5].frameSizes[1] = 85;
		}
		ships[5].sprites[0] = new Sprite(ships[5].frameSizes[0],
				ships[5].frameSizes[1]);
		ships[5].sprites[1] = new Sprite(ships[5].frameSizes[0],
				ships[5].frameSizes[1]);
		ships[5].sprites[0].loadTexture(gl, ctx, ships[5].frameIds[0]);
		ships[5].sprites[1].loadTexture(gl, ctx, ships[5].frameIds[1]);
		ships[5].turretCount = 4;
		ships[5].turretSlots[0][0] = 58;
		ships[5].turretSlots[0][1] = 4;
		ships[5].turretSlots[1][0] = 32;
		ships[5].turretSlots[1][1] = 22;
		ships[5].turretSlots[2][0] = 84;
		ships[5].turretSlots[2][1] = 22;
		ships[5].turretSlots[3][0] = 8;
		ships[5].turretSlots[3][1] = 96;
		ships[5].turretSlots[4][0] = 108;
		ships[5].turretSlots[4][1] = 96;
		ships[5].turretPositions[0][0] = -36;
		ships[5].turretPositions[0][1] = 94;
		ships[5].turretPositions[1][0] = 122;
		ships[5].turretPositions[1][1] = 94;
		ships[5].modCount = 3;
		ships[5].specCount = 4;
		ships[5].upgradeCount = 8;
		ships[5].deathAnimation = 0;
		ships[5].spriteWidth = 118;
		ships[5].spriteHeight = 170;
		ships[5].hitboxInsets[0] = 4;
		ships[5].hitboxInsets[1] = 4;
		ships[5].hitboxInsets[2] = 5;
		ships[5].hitboxInsets[3] = 2;
		ships[5].hull = 30;
		ships[5].shield = 30;
		// Maximus Prime is the only ship with a shieldRecharge other than 4.
		ships[5].shieldRecharge = 6f;
		ships[5].speed = 12f;
	}

	/**
	 * Releases both sprites of each of the six ships through gl. loadShips must have run so that
	 * all twelve sprites exist. The array entries stay in place rather than being set to null, and
	 * item sprites built by loadCatalog are not released here.
	 */
	public final void releaseShipSprites(GL10 gl) {
		ships[0].sprites[0].release(gl);
		ships[0].sprites[1].release(gl);
		ships[1].sprites[0].release(gl);
		ships[1].sprites[1].release(gl);
		ships[2].sprites[0].release(gl);
		ships[2].sprites[1].release(gl);
		ships[3].sprites[0].release(gl);
		ships[3].sprites[1].release(gl);
		ships[4].sprites[0].release(gl);
		ships[4].sprites[1].release(gl);
		ships[5].sprites[0].release(gl);
		ships[5].sprites[1].release(gl);
	}

	/**
	 * This clears owned and available on every weapon, fire mode, gadget and upgrade, and clears
	 * unlocked and available on every ship. It then grants the starting kit and the purchased items
	 * recorded in the flags. Availability stays false until markAvailable runs. LY packs are not
	 * touched.
	 */
	public final void resetUnlocks() {
		// Each loop assigns right to left: available becomes false, and owned then takes that same
		// false. Every slot must already hold a record, so loadCatalog and loadShips have to run
		// before this.
		for (int i = 0; i < weaponCount; i++)
			weapons[i].owned = weapons[i].available = false;
		weapons[0].owned = true;
		for (int i = 0; i < fireModeCount; i++)
			fireModes[i].owned = fireModes[i].available = false;
		fireModes[0].owned = true;
		// Purchased fire modes survive the reset only through these flags. fireModes[12] and [13]
		// are the entries with a lookupKey.
		if (pentaFireUnlocked)
			fireModes[12].owned = true;
		if (starFireUnlocked)
			fireModes[13].owned = true;
		for (int i = 0; i < gadgetCount; i++)
			gadgets[i].owned = gadgets[i].available = false;
		// The starting kit has three gadgets: Mining Laser, Instant Shield and Photon Torpedo,
		// each at tier I.
		gadgets[0].owned = true;
		gadgets[4].owned = true;
		gadgets[7].owned = true;
		for (int i = 0; i < upgradeCount; i++)
			upgrades[i].owned = upgrades[i].available = false;
		if (wingsUnlocked)
			upgrades[51].owned = true;
		// available is cleared here together with unlocked. That includes ships[3], [4] and [5],
		// which loadShips had set to available, until markAvailable sets them again.
		for (int i = 0; i < shipCount; i++)
			ships[i].unlocked = ships[i].available = false;
		// The Explorer is unlocked on every path through this method, so at least one ship is
		// unlocked when it returns.
		ships[0].unlocked = true;
		if (primeShipUnlocked)
			ships[5].unlocked = true;
		if (extraShipUnlocked)
			ships[3].unlocked = true;
	}
}
