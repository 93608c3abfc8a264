/*
 * Builds the program's fixed lookup tables: entity types, shop-style items and spawn waves, plus
 * the GL sprites that draw them. Every table is a public instance array that stays null until its
 * filler runs. defineTypes builds entityTypes, items and waves from literal values and needs no GL
 * state. loadEntities turns each SPRITE_TABLE row into a one-sprite Entity by loading the texture
 * picked by quality, and releaseEntities later walks that same entities array to free the
 * textures, so it must come after loadEntities. Ids, spriteId values and sizes in the three record kinds
 * match SPRITE_TABLE rows of the same dimensions, which ties the tables together.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every field, SPRITE_TABLE included, is an instance field, so each EntityDefinitions object holds
 * its own copy of every table. The empty constructor leaves entityTypes, items, waves and entities
 * null. Callers must run defineTypes before reading the first three and loadEntities before
 * reading entities or calling releaseEntities.
 */
public final class EntityDefinitions {
	/**
	 * Has 165 slots, 0 to 164, once defineTypes runs. For the combat types the slot number and the
	 * id field are written with the same value, but from slot 119 on they differ. For example,
	 * slot 119 holds id 124, so code must not assume that the slot index and the id are
	 * interchangeable.
	 */
	public EntityType[] entityTypes;
	/**
	 * Holds 39 entries after defineTypes. Indices 0 to 11 carry LY, shield and hull bonuses, 12
	 * to 35 carry an effectId only, and 36 to 38 are the collectAnimation 1 entries with a damage.
	 */
	public Item[] items;
	/**
	 * Holds five entries after defineTypes. Waves 0 and 3 share spriteId 165 and fireSound 39 and
	 * differ only in count and cooldown. Waves 1, 2 and 4 all use fireSound 40.
	 */
	public Wave[] waves;
	/**
	 * This is an inner, non-static class, so every instance is bound to an enclosing
	 * EntityDefinitions, and code outside this class has to write defs.new EntityType(). Each
	 * field has a default here. defineTypes writes only the fields in which a type differs, so any
	 * field a block does not mention keeps the value shown below.
	 */
	public final class EntityType {
		/**
		 * This is not always the slot index. Its values match SPRITE_TABLE rows whose last two
		 * columns equal this type's width and height. For example, id 124 in slot 119 is 88 by 78,
		 * and row 124 of SPRITE_TABLE is also 88 by 78.
		 */
		public int id;
		/**
		 * Empty by default. Several slots share one name with different sizes, for example 57 and
		 * 58, 60 and 62, and the scout pairs. The name therefore cannot serve as a unique lookup
		 * key.
		 */
		public String name = "";
		/**
		 * Four floats, all 1.0 by default. The array initializer runs again for every new
		 * instance, so when the black hole in slot 138 sets all four to 0.6 it changes only its
		 * own array and no other type's.
		 */
		public float[] colour = {1.0f, 1.0f, 1.0f, 1.0f};
		/**
		 * Defaults to 0. Only blocks that never set it keep that value: the background entries
		 * from slot 129 on and slots 85, 89 and 123. Every other block writes a value from 1 to 9.
		 */
		public int deathAnimation = 0;
		/**
		 * Defaults to 7. Some blocks overwrite it with 6, 8 or 9, and every block that does not
		 * mention it keeps 7.
		 */
		public int deathSound = 7;
		/**
		 * Defaults to -1. Every block that sets it uses the value 2. It is independent of isBoss:
		 * slots 43, 45 and 55 set it without isBoss, and slots such as 12 and 18 set isBoss
		 * without it.
		 */
		public int deathVibration = -1;
		/**
		 * Full-size dimensions, equal to the last two columns of the SPRITE_TABLE row whose index
		 * is id. loadEntities halves the sprite's copy of these values at quality 1 but never
		 * changes this field, so it always stays full size.
		 */
		public int width = 0, height = 0;
		/**
		 * Defaults to 0 and stays 0 for the asteroid mines and the scenery entries. Combat types
		 * range from 2 up to 2000 in slot 116. This is a separate counter from armor and
		 * ramDamage, which each type sets on its own.
		 */
		public int bodyHealth = 0;
		/**
		 * Only blocks with deathAnimation 4 write this field, starting at slot 103 and ending with
		 * 9000 on slot 118. Not every deathAnimation 4 type sets it, though: slot 14 keeps 0.
		 */
		public int armor = 0;
		/**
		 * A float that defaults to 0. Blocks that set it use values from 4 up to 100, the largest
		 * being slot 118. Many deathAnimation 1 types never write it and keep 0.
		 */
		public float regenRate = 0;
		/**
		 * A float that defaults to 0. The bunker and tank blocks write 0 explicitly anyway. Other
		 * combat values run from 4 to 44, and the scenery and comet entries use 10 or 30.
		 */
		public float moveSpeed = 0;
		/**
		 * Defaults to -1. Mines, tentacles, meteors and several bosses write -1 explicitly. The
		 * types that fire use values from 0 (slot 112) to 38.
		 */
		public int shotSprite = -1;
		/**
		 * Defaults to 19. The only overrides are 20, 41, 42 and 43.
		 */
		public int fireSound = 19;
		/**
		 * Defaults to 0, which mines, tentacles, meteors and scenery keep. Combat types use 1 to
		 * 6, 8 or 10.
		 */
		public int shotDamage = 0;
		/**
		 * Defaults to 0. The only other values are 2, used by the Aliendread run in slots 71 to
		 * 79, and 3, used by slots 42, 47, 70 and 99 to 102.
		 */
		public int shotDamageType = 0;
		/**
		 * A float that defaults to 2000. Blocks override it with values from 1000 to 5000, except
		 * slot 69, which uses 12000.
		 */
		public float fireInterval = 2000;
		/**
		 * Defaults to 6. Blocks that override it use 3, 4 or 5, and only slot 118 uses 8.
		 */
		public float shotSpeed = 6;
		/**
		 * Defaults to -1. Overrides use 0 to 4, with 3 appearing only on slot 8.
		 */
		public int laserType = -1;
		/**
		 * Defaults to 1. Every block that raises it to N also fills exactly the first N pairs of
		 * gunOffsets, so the two fields have to be edited together.
		 */
		public int shotCount = 1;
		/**
		 * Always four pairs of zeros, created fresh for each instance, so writing into one type's
		 * pairs never touches another type. Blocks fill the first shotCount pairs with a first
		 * value inside width and a second inside height. In slot 8, which is 128 wide, the values
		 * 35 and 93 are mirrored about the centre because 35 + 93 = 128.
		 */
		public int[][] gunOffsets = new int[][] {{0, 0}, {0, 0}, {0, 0}, {0, 0}};
		/**
		 * Defaults to 0. The bunkers and tanks write 0 explicitly. Large bosses reach 1000 in
		 * slots 34, 116, 117 and 118.
		 */
		public int ramDamage = 0;
		/**
		 * Defaults to 0. Blocks set 1 on the Fluxor types, 2 on slots 50, 79, 80, 81 and 82, and 3
		 * on slots 51, 69 and 99 to 102.
		 */
		public int ramEffect = 0;
		/**
		 * False by default. It is set independently of deathVibration and shotDamage, so a boss can have shotDamage
		 * 2 (slot 33) or shotDamage 10 (slots 79 and 98).
		 */
		public boolean isBoss = false;
		/**
		 * Set only on slots 119 to 121. These are also the only types that combine bodyHealth 0
		 * with dropChance 100.
		 */
		public boolean isAsteroid = false;
		/**
		 * Defaults to 0. Only seven blocks change it: the pods in slots 17, 21, 24 and 27 use 5,
		 * slot 64 uses 3, slot 122 uses 1 and slot 138 uses 2.
		 */
		public int spinSpeed = 0;
		/**
		 * False by default. It is set on types with very different deathAnimation values: 1 for slot
		 * 59, 3 for the bunkers, 4 for the Silla types and 5 for slot 56. It therefore does not
		 * follow from the movement setting.
		 */
		public boolean isGround = false;
		/**
		 * True only for slots 40 to 47. Each of these also has deathAnimation 3 and isGround set.
		 */
		public boolean aimsAtPlayer = false;
		/**
		 * True only for slots 48 to 51. All four also clear canDespawn and canCollide and write
		 * shotSprite -1.
		 */
		public boolean isMine = false;
		/**
		 * True by default. Mines, tentacles, meteors, most deathAnimation 5 to 9 types and several
		 * bosses clear it.
		 */
		public boolean canDespawn = true;
		/**
		 * True by default. It is cleared on the four mines and on slots 56, 70, 102, 116, 117 and
		 * 118. Every block that clears it also clears canDespawn.
		 */
		public boolean canCollide = true;
		/**
		 * Set on slots 83, 84, 86, 87 and 91 to 102. All of these use deathAnimation 2, and no other
		 * block uses that value.
		 */
		public boolean isFluxor = false;
		/**
		 * lootTable stays -1 for blocks that never set it, such as the mines and tentacles, which
		 * write dropChance 0 instead. Where it is set, it runs from 1 to 7. scoreValue ranges from
		 * 10 on slot 0 up to 200000 on slot 118.
		 */
		public int lootTable = -1, dropChance = 0, scoreValue = 0;
	}
	/**
	 * An inner class like EntityType, so instances need an enclosing EntityDefinitions. Each item
	 * in defineTypes sets at most one of hullBonus, shieldBonus, lyReward, damage or
	 * effectId and leaves the rest at their zero or -1 defaults.
	 */
	public final class Item {
		/**
		 * Every item writes a distinct label, while description repeats across items; the three
		 * category 1 entries all use the same description.
		 */
		public String label = "";
		public String description = "";
		/**
		 * Only items 8 to 11 set this field, to 5, 10, 20 and 30 in that order.
		 */
		public int hullBonus = 0;
		/**
		 * Only items 4 to 7 set this field, to 10, 20, 30 and 40.
		 */
		public int shieldBonus = 0;
		/**
		 * Only items 0 to 3 set this field, to 300, 500, 1000 and 1500. All four are also 64 high, the
		 * only height other than 46.
		 */
		public int lyReward = 0;
		/**
		 * Defaults to -1. Items 12 to 35 set it to values from 3 to 41 that do not follow the item
		 * index. For example, item 15 uses 3 and item 16 uses 28.
		 */
		public int effectId = -1;
		/**
		 * Only the category 1 items 36 to 38 set this field, to 5, 10 and 15.
		 */
		public int damage = 0;
		public int unused = 0;
		/**
		 * All 1.0, and no item in defineTypes changes it. It is still a fresh array for each
		 * instance.
		 */
		public float[] colour = new float[] {1.0f, 1.0f, 1.0f, 1.0f};
		/**
		 * spriteId has no initializer, so it is 0 until assigned, and every item here assigns it.
		 * pickupSound is 32 on the bonus items 0 to 11 and 6 on the collectAnimation 1 items, and it stays -1
		 * on the effect items, which never write it.
		 */
		public int collectAnimation = 0, width = 0, height = 0, pickupSound = -1, spriteId;
	}
	/**
	 * An inner class like EntityType. Every field except spriteId has a default, but all five
	 * waves in defineTypes overwrite most of them, including interval.
	 */
	public final class Wave {
		/**
		 * Has no initializer, so it is 0 until assigned. The waves use 165, 166, 167 and 170,
		 * which are rows near the end of SPRITE_TABLE.
		 */
		public int spriteId;
		/**
		 * Only 39 and 40 are used by the five waves.
		 */
		public int fireSound = 0;
		/**
		 * Defaults to -1, and every wave writes -1 again explicitly.
		 */
		public int dropId = -1;
		/**
		 * Defaults to 30, but every wave overrides it with 3 or 4.
		 */
		public int interval = 30;
		/**
		 * width and height are copied from the SPRITE_TABLE row given by spriteId. For example,
		 * 128 by 716 for row 165 and 302 by 334 for row 170.
		 */
		public int width = 0;
		public int height = 0;
		/**
		 * Defaults to 0, which waves 0 and 3 keep. Waves 1 and 2 use 30 and wave 4 uses 80.
		 */
		public int offset = 0;
		/**
		 * All four default to 0. Every wave sets fadeTime to 1000 and gives hitHeight values larger
		 * than hitWidth. For example, wave 0 has hitWidth 90 and hitHeight 720, and wave 1 has hitWidth 50
		 * and hitHeight 130.
		 */
		public int hitWidth = 0, hitHeight = 0, cooldown = 0, fadeTime = 0;
		/**
		 * Defaults to 0. Waves using fireSound 39 set 2, and waves using fireSound 40 set 1.
		 */
		public int kind = 0;
	}
	/**
	 * Does no work. All state comes from the field initializers, including the SPRITE_TABLE
	 * literal, and from later calls to defineTypes and loadEntities.
	 */
	public EntityDefinitions() {
	}
	// Each row: texture resource for quality 0, texture resource for quality 1, full width, full height.
	public int[][] SPRITE_TABLE = {
			{2130837573, 2130837573, 32, 32}, {2130838312, 2130838313, 52, 68},
			{2130838310, 2130838311, 52, 66}, {2130838306, 2130838307, 52, 66}, {2130838176, 2130838177, 68, 60},
			{2130838256, 2130838259, 62, 70}, {2130838257, 2130838258, 86, 98}, {2130838314, 2130838317, 70, 82},
			{2130838178, 2130838179, 128, 128}, {2130838240, 2130838241, 60, 84}, {2130838238, 2130838239, 64, 88},
			{2130838244, 2130838247, 64, 88}, {2130838245, 2130838246, 96, 128}, {2130838242, 2130838243, 110, 140},
			{2130838408, 2130838409, 64, 56}, {2130838410, 2130838411, 80, 74}, {2130838412, 2130838413, 80, 70},
			{2130838394, 2130838395, 76, 76}, {2130838391, 2130838392, 90, 122}, {2130838390, 2130838393, 90, 182},
			{2130838396, 2130838397, 160, 216}, {2130838406, 2130838407, 76, 76}, {2130838403, 2130838404, 90, 122},
			{2130838400, 2130838405, 90, 182}, {2130838388, 2130838389, 76, 76}, {2130838385, 2130838386, 90, 122},
			{2130838384, 2130838387, 90, 182}, {2130838398, 2130838399, 76, 76}, {2130838422, 2130838423, 56, 84},
			{2130838420, 2130838421, 52, 78}, {2130838424, 2130838425, 56, 84}, {2130838264, 2130838265, 64, 92},
			{2130838262, 2130838263, 64, 102}, {2130838266, 2130838267, 108, 144}, {2130838268, 2130838269, 140, 200},
			{2130838324, 2130838325, 80, 78}, {2130838330, 2130838331, 66, 64}, {2130838328, 2130838329, 100, 98},
			{2130838320, 2130838323, 76, 70}, {2130838326, 2130838327, 134, 128}, {2130838270, 2130838271, 116, 98},
			{2130838340, 2130838341, 90, 78}, {2130838364, 2130838365, 128, 106}, {2130838248, 2130838249, 166, 144},
			{2130838274, 2130838275, 64, 60}, {2130838146, 2130838147, 90, 84}, {2130838342, 2130838343, 36, 70},
			{2130838366, 2130838367, 38, 80}, {2130838272, 2130838273, 64, 64}, {2130838210, 2130838211, 128, 128},
			{2130838332, 2130838333, 128, 128}, {2130838206, 2130838207, 128, 128}, {2130838208, 2130838209, 54, 112},
			{2130838382, 2130838383, 44, 94}, {2130838252, 2130838255, 60, 128}, {2130838253, 2130838254, 72, 150},
			{2130838414, 2130838415, 140, 300}, {2130838302, 2130838305, 50, 80}, {2130838303, 2130838304, 60, 32},
			{2130838308, 2130838309, 110, 120}, {2130838164, 2130838165, 36, 68}, {2130838315, 2130838316, 120, 100},
			{2130838166, 2130838167, 68, 36}, {2130838278, 2130838281, 40, 80}, {2130838401, 2130838402, 140, 142},
			{2130838321, 2130838322, 116, 110}, {2130838279, 2130838280, 64, 128}, {2130838196, 2130838201, 120, 86},
			{2130838202, 2130838203, 128, 94}, {2130838204, 2130838205, 116, 86}, {2130838199, 2130838200, 170, 128},
			{2130838116, 2130838117, 60, 76}, {2130838126, 2130838127, 68, 94}, {2130838132, 2130838133, 92, 128},
			{2130838122, 2130838123, 72, 102}, {2130838124, 2130838125, 48, 92}, {2130838118, 2130838119, 96, 150},
			{2130838120, 2130838121, 52, 102}, {2130838130, 2130838131, 56, 108}, {2130838128, 2130838129, 108, 212},
			{2130838374, 2130838375, 56, 56}, {2130838194, 2130838195, 64, 90}, {2130838416, 2130838417, 90, 128},
			{2130838234, 2130838237, 78, 128}, {2130838235, 2130838236, 70, 44}, {2130838151, 2130838152, 256, 512},
			{2130838230, 2130838233, 48, 76}, {2130838231, 2130838232, 76, 48}, {2130838348, 2130838349, 150, 142},
			{2130838369, 2130838370, 118, 128}, {2130838144, 2130838145, 216, 120}, {2130838222, 2130838223, 82, 52},
			{2130838346, 2130838347, 110, 112}, {2130838226, 2130838227, 60, 98}, {2130838224, 2130838225, 102, 64},
			{2130838260, 2130838261, 118, 114}, {2130838362, 2130838363, 78, 78}, {2130838228, 2130838229, 72, 116},
			{2130838212, 2130838213, 160, 256}, {2130838218, 2130838219, 52, 48}, {2130838214, 2130838215, 60, 56},
			{2130838220, 2130838221, 96, 88}, {2130838216, 2130838217, 256, 234}, {2130838430, 2130838431, 80, 100},
			{2130838428, 2130838429, 76, 74}, {2130838432, 2130838433, 82, 80}, {2130838434, 2130838435, 128, 124},
			{2130838188, 2130838189, 76, 100}, {2130838186, 2130838187, 54, 82}, {2130838182, 2130838185, 60, 92},
			{2130838183, 2130838184, 84, 128}, {2130838190, 2130838191, 128, 194}, {2130838356, 2130838357, 80, 80},
			{2130838352, 2130838353, 76, 76}, {2130838350, 2130838351, 88, 90}, {2130838418, 2130838419, 70, 70},
			{2130838197, 2130838198, 400, 290}, {2130838354, 2130838355, 254, 256}, {2130838300, 2130838301, 320, 354},
			{2130837573, 2130837573, 32, 32}, {2130838437, 2130838438, 76, 46}, {2130838443, 2130838444, 76, 46},
			{2130838445, 2130838446, 76, 46}, {2130838439, 2130838442, 56, 64}, {2130838296, 2130838297, 88, 78},
			{2130838294, 2130838295, 94, 108}, {2130838298, 2130838299, 128, 112}, {2130838344, 2130838345, 64, 64},
			{2130838334, 2130838335, 80, 94}, {2130838288, 2130838289, 74, 68}, {2130838292, 2130838293, 92, 100},
			{2130838138, 2130838139, 170, 174}, {2130838170, 2130838171, 64, 104}, {2130838336, 2130838337, 80, 128},
			{2130838134, 2130838137, 256, 256}, {2130838135, 2130838136, 192, 162}, {2130838368, 2130838371, 174, 200},
			{2130838140, 2130838141, 100, 190}, {2130838142, 2130838143, 488, 864}, {2130838148, 2130838149, 298, 298},
			{2130838150, 2130838153, 294, 512}, {2130838156, 2130838157, 294, 352}, {2130838158, 2130838159, 308, 308},
			{2130838161, 2130838162, 200, 200}, {2130838172, 2130838175, 150, 150}, {2130838173, 2130838174, 116, 116},
			{2130838180, 2130838181, 162, 140}, {2130838192, 2130838193, 96, 96}, {2130838250, 2130838251, 208, 470},
			{2130838160, 2130838163, 204, 198}, {2130838276, 2130838277, 150, 150}, {2130838282, 2130838283, 128, 128},
			{2130838284, 2130838285, 256, 256}, {2130838286, 2130838287, 256, 256}, {2130838168, 2130838169, 158, 164},
			{2130838154, 2130838155, 158, 164}, {2130838318, 2130838319, 256, 256}, {2130838338, 2130838339, 242, 242},
			{2130838358, 2130838359, 120, 120}, {2130838360, 2130838361, 72, 72}, {2130838376, 2130838381, 256, 256},
			{2130838377, 2130838378, 200, 200}, {2130838379, 2130838380, 410, 422}, {2130838426, 2130838427, 152, 152},
			{2130838440, 2130838441, 56, 64}, {2130837611, 2130837612, 128, 716}, {2130837629, 2130837634, 120, 172},
			{2130837630, 2130837631, 120, 172}, {2130838372, 2130838373, 200, 198}, {2130838290, 2130838291, 52, 80},
			{2130837632, 2130837633, 302, 334}, {2130837801, 2130837802, 30, 34}, {2130837799, 2130837800, 30, 34}
	};

	/**
	 * One drawable record per SPRITE_TABLE row. loadEntities always sets count to 1 and sizes
	 * sprites from count, and releaseEntities loops to count. The array length and count have to
	 * change together, or one of the loops will run past the array.
	 */
	public final class Entity {
		public Sprite[] sprites;
		public int count = 1;
		/**
		 * The scaled size actually handed to the Sprite. At quality 1 it is half the SPRITE_TABLE
		 * size, unlike EntityType width and height, which stay full size.
		 */
		public int spriteWidth = 0, spriteHeight = 0;
	}
		/**
		 * After loadEntities it has one entry per SPRITE_TABLE row, so a row number indexes both
		 * arrays. It stays null until the first load, and releaseEntities reads it without
		 * resetting it.
		 */
		public Entity[] entities;
	
	/**
	 * Builds 173 Entity records, one per SPRITE_TABLE row, and loads each texture through
	 * Sprite.loadTexture with the given gl and cx. quality is also used directly as the column
	 * index into each row, so it must be 0 or 1 to pick a texture id. 0 keeps full sizes and any
	 * nonzero value halves them. Every call allocates new Sprite objects and loads every texture
	 * again.
	 */
	public final void loadEntities(GL10 gl, Context cx, int quality) {
		// Logged at warning level on every call, so repeated loads can be spotted in the log.
		Log.w("Space Shooter", "Entity LOAD called.");
		// Replacing the array does not call release on the previous sprites. Textures from an
		// earlier load are freed only if releaseEntities ran on that array before this call.
		entities = null;
		// 173 equals the number of rows in SPRITE_TABLE, and the loop reads SPRITE_TABLE[e] for
		// every e below it. Adding a row to the table without raising this constant leaves the new
		// row unloaded, and removing one makes the loop throw ArrayIndexOutOfBoundsException.
		entities = new Entity[173];
		for(int e = 0; e < 173; e++) {
			entities[e] = new Entity();
			// Fixed at one sprite per entity. The sprites array below is sized from this value,
			// and only index 0 is ever filled.
			entities[e].count = 1;
			// Quality 0 copies columns 2 and 3 unchanged. For example, row 1 gives a 52 by 68
			// sprite.
			if(quality == 0) {
				entities[e].spriteWidth = SPRITE_TABLE[e][2];
				entities[e].spriteHeight = SPRITE_TABLE[e][3];
			} else {
				// Integer division halves each size for any nonzero quality, so row 1 becomes 26
				// by 34 and an odd size would round down.
				entities[e].spriteWidth = SPRITE_TABLE[e][2] / 2;
				entities[e].spriteHeight = SPRITE_TABLE[e][3] / 2;
			}
			entities[e].sprites = new Sprite[entities[e].count];
			// The Sprite is built with the already scaled size, so the drawn size follows quality
			// while the type tables keep full-size numbers.
			entities[e].sprites[0] = new Sprite(entities[e].spriteWidth, entities[e].spriteHeight);
			// quality picks column 0 or 1 of the row as the resource id. Rows 0 and 119 list the
			// same id in both columns, so they load one texture at either quality but are still
			// halved in size at quality 1.
			entities[e].sprites[0].loadTexture(gl, cx, SPRITE_TABLE[e][quality]);
		}
	}
	
	/**
	 * Calls release with the given gl on every sprite that loadEntities created; before the first
	 * loadEntities there is nothing to release. The
	 * entities array and its Sprite objects stay referenced afterwards, and a later loadEntities
	 * replaces them with new ones.
	 */
	public final void releaseEntities(GL10 gl) {
		if(entities == null) return;
		for(int e = 0; e < entities.length; e++) {
			// Loops to count rather than to sprites.length, relying on loadEntities having made
			// the two equal.
			for(int t = 0; t < entities[e].count; t++) {
				entities[e].sprites[t].release(gl);
				// Logs after each release and identifies the freed sprite through its toString.
				Log.w("Space Shooter", "Entity release called: " + entities[e].sprites[t].toString());
			}
		}
	}
	
	/**
	 * Fills entityTypes, items and waves from literal values and replaces any arrays from an
	 * earlier call. It takes no GL handle, so it can run before or after loadEntities. Each record
	 * starts from its class defaults, and each block writes only the fields that differ. Type
	 * slots are chosen by literal index rather than by position in the method, so moving a block
	 * does not move the type.
	 */
	public final void defineTypes() {
		// ty starts at 0 and addresses only the first two blocks. From slot 2 on, every block
		// writes its index as a literal, and nothing after the second block reads ty.
		entityTypes = new EntityType[165]; int ty = 0;
		//BEGIN TYPE DEFINITIONS
		
		entityTypes[ty] = new EntityType();
		// This block fills slot 0 through ty. The ty++ at its end makes the next block write slot
		// 1.
		entityTypes[ty].name = "Test Npc";
		entityTypes[ty].id = 1;
		entityTypes[ty].deathAnimation = 1;
		entityTypes[ty].width = 52; entityTypes[ty].height = 68;
		entityTypes[ty].bodyHealth = 2;
		entityTypes[ty].moveSpeed = 25;
		// shotSprite 5 is the shortest delay among the early pirate types. Slot 2 below uses 28.
		entityTypes[ty].shotSprite = 5;
		entityTypes[ty].shotDamage = 1;
		// fireInterval 1000 replaces the 2000 default. This block and the pods and meteors are among the
		// few to go that low.
		entityTypes[ty].fireInterval = 1000;
		entityTypes[ty].ramDamage = 1;
		// Three assignments share one line here. They replace the defaults of -1, 0 and 0 with
		// lootTable 1, dropChance 10 and scoreValue 10.
		entityTypes[ty].lootTable = 1; entityTypes[ty].dropChance = 10; entityTypes[ty].scoreValue = 10;
		ty++;
		
		entityTypes[ty] = new EntityType();
		// ty is now 1, so this block fills slot 1. ty is not advanced after it, and the following
		// block names slot 2 directly.
		entityTypes[ty].name = "Pirate Fighter";
		entityTypes[ty].id = 1;
		entityTypes[ty].deathAnimation = 1;
		entityTypes[ty].width = 52; entityTypes[ty].height = 68;
		entityTypes[ty].bodyHealth = 2;
		entityTypes[ty].moveSpeed = 30;
		entityTypes[ty].shotSprite = 5;
		// shotSpeed 5 replaces the default of 6. Most combat blocks below write 5 as well.
		entityTypes[ty].shotSpeed = 5;
		entityTypes[ty].shotDamage = 1;
		entityTypes[ty].fireInterval = 1500;
		// ramDamage 4 is set alongside bodyHealth 2. The two are separate counters, and
		// shield is the larger one here.
		entityTypes[ty].ramDamage = 4;
		entityTypes[ty].lootTable = 1;
		entityTypes[ty].dropChance = 3;
		entityTypes[ty].scoreValue = 60;
		
		// From here on each block uses a literal index and writes the same number into id, so slot
		// and id agree for these combat types.
		entityTypes[2] = new EntityType();
		entityTypes[2].name = "Pirate Elite";
		entityTypes[2].id = 2;
		entityTypes[2].deathAnimation = 1;
		entityTypes[2].width = 52; entityTypes[2].height = 66;
		entityTypes[2].bodyHealth = 4;
		entityTypes[2].moveSpeed = 30;
		// shotSprite 28 here against 5 in slot 1 shows how widely the delay varies even within one
		// family.
		entityTypes[2].shotSprite = 28;
		entityTypes[2].shotSpeed = 5;
		entityTypes[2].shotDamage = 2;
		entityTypes[2].fireInterval = 1250;
		entityTypes[2].ramDamage = 4;
		entityTypes[2].lootTable = 1;
		entityTypes[2].dropChance = 5;
		entityTypes[2].scoreValue = 70;
		
		entityTypes[3] = new EntityType();
		entityTypes[3].name = "Pirate Captain";
		entityTypes[3].id = 3;
		entityTypes[3].deathAnimation = 1;
		entityTypes[3].width = 52; entityTypes[3].height = 66;
		entityTypes[3].bodyHealth = 10;
		entityTypes[3].moveSpeed = 25;
		entityTypes[3].shotSprite = 29;
		entityTypes[3].shotSpeed = 5;
		entityTypes[3].shotDamage = 2;
		entityTypes[3].fireInterval = 1250;
		entityTypes[3].ramDamage = 7;
		entityTypes[3].lootTable = 3;
		entityTypes[3].dropChance = 10;
		entityTypes[3].scoreValue = 100;
		
		// Slot 59 appears between slots 3 and 4 in the method. Because the index is a literal,
		// that placement has no effect on where the type is stored.
		entityTypes[59] = new EntityType();
		entityTypes[59].name = "Pirate Commander";
		entityTypes[59].id = 59;
		entityTypes[59].deathAnimation = 1;
		entityTypes[59].width = 110; entityTypes[59].height = 120;
		entityTypes[59].bodyHealth = 60;
		entityTypes[59].moveSpeed = 22;
		entityTypes[59].shotSprite = 38;
		entityTypes[59].shotSpeed = 5;
		entityTypes[59].shotDamage = 5;
		// isGround is combined here with deathAnimation 1, which shows the flag is set independently
		// of the movement value.
		entityTypes[59].isGround = true;
		entityTypes[59].fireInterval = 2000;
		entityTypes[59].ramDamage = 20;
		entityTypes[59].lootTable = 3;
		entityTypes[59].dropChance = 10;
		entityTypes[59].scoreValue = 500;
		// fireSound 42 replaces the default of 19. Only slots 34, 59, 111 and 118 use 42.
		entityTypes[59].fireSound = 42;
		
		entityTypes[4] = new EntityType();
		entityTypes[4].name = "Bomber";
		entityTypes[4].id = 4;
		entityTypes[4].deathAnimation = 1;
		entityTypes[4].width = 68; entityTypes[4].height = 60;
		entityTypes[4].bodyHealth = 3;
		entityTypes[4].moveSpeed = 25;
		entityTypes[4].shotSprite = 14;
		entityTypes[4].shotSpeed = 3;
		entityTypes[4].shotDamage = 2;
		entityTypes[4].fireInterval = 2000;
		entityTypes[4].ramDamage = 5;
		entityTypes[4].lootTable = 2;
		entityTypes[4].dropChance = 3;
		entityTypes[4].scoreValue = 70;
		
		entityTypes[5] = new EntityType();
		entityTypes[5].name = "Hunter";
		entityTypes[5].id = 5;
		entityTypes[5].deathAnimation = 1;
		entityTypes[5].width = 62; entityTypes[5].height = 70;
		// bodyHealth 7 and ramDamage 8 are about equal here. Later tiers raise both counters
		// together.
		entityTypes[5].bodyHealth = 7;
		entityTypes[5].moveSpeed = 21;
		entityTypes[5].shotSprite = 25;
		entityTypes[5].shotSpeed = 5;
		entityTypes[5].shotDamage = 3;
		entityTypes[5].fireInterval = 2000;
		entityTypes[5].ramDamage = 8;
		entityTypes[5].lootTable = 2;
		entityTypes[5].dropChance = 3;
		entityTypes[5].scoreValue = 120;
		
		entityTypes[6] = new EntityType();
		entityTypes[6].name = "Hunter Head";
		entityTypes[6].id = 6;
		entityTypes[6].deathAnimation = 1;
		entityTypes[6].width = 86; entityTypes[6].height = 98;
		entityTypes[6].bodyHealth = 35;
		entityTypes[6].moveSpeed = 10;
		entityTypes[6].shotSprite = 25;
		entityTypes[6].shotSpeed = 5;
		entityTypes[6].shotDamage = 5;
		entityTypes[6].fireInterval = 1500;
		entityTypes[6].ramDamage = 16;
		// lootTable 4 paired with dropChance 15 gives this shotDamage 5 type a larger drop than the shotDamage
		// 2 types above it.
		entityTypes[6].lootTable = 4;
		entityTypes[6].dropChance = 15;
		entityTypes[6].scoreValue = 250;
		
		entityTypes[7] = new EntityType();
		entityTypes[7].name = "Predator";
		entityTypes[7].id = 7;
		entityTypes[7].deathAnimation = 1;
		entityTypes[7].width = 70; entityTypes[7].height = 82;
		entityTypes[7].bodyHealth = 15;
		entityTypes[7].moveSpeed = 17;
		entityTypes[7].shotSprite = 26;
		entityTypes[7].shotSpeed = 5;
		entityTypes[7].shotDamage = 5;
		entityTypes[7].fireInterval = 1500;
		entityTypes[7].ramDamage = 12;
		entityTypes[7].lootTable = 1;
		entityTypes[7].dropChance = 5;
		entityTypes[7].scoreValue = 150;
		// isGround is set here after the drop and score fields. The order of writes within a block
		// does not matter because each writes a separate field.
		entityTypes[7].isGround = true;
		
		// Slot 61 is placed between slots 7 and 8. Its literal index decides its slot.
		entityTypes[61] = new EntityType();
		entityTypes[61].name = "Predator Head";
		entityTypes[61].id = 61;
		entityTypes[61].deathAnimation = 1;
		entityTypes[61].width = 120; entityTypes[61].height = 100;
		entityTypes[61].bodyHealth = 120;
		entityTypes[61].moveSpeed = 15;
		entityTypes[61].shotSprite = 26;
		entityTypes[61].shotSpeed = 5;
		// Two shots, so pairs 0 and 1 of gunOffsets are filled and pairs 2 and 3 keep their zero
		// defaults. Both points sit at height 74 inside the 120 by 100 box, at 30 and 88 across.
		entityTypes[61].shotCount = 2;
		entityTypes[61].gunOffsets[0][0] = 30;
		entityTypes[61].gunOffsets[0][1] = 74;
		entityTypes[61].gunOffsets[1][0] = 88;
		entityTypes[61].gunOffsets[1][1] = 74;
		entityTypes[61].shotDamage = 5;
		entityTypes[61].fireInterval = 2000;
		entityTypes[61].ramDamage = 25;
		entityTypes[61].isGround = true;
		entityTypes[61].lootTable = 3;
		entityTypes[61].dropChance = 10;
		entityTypes[61].scoreValue = 750;
		
		entityTypes[8] = new EntityType();
		entityTypes[8].name = "Bomber XL";
		entityTypes[8].id = 8;
		entityTypes[8].deathAnimation = 1;
		entityTypes[8].width = 128; entityTypes[8].height = 128;
		entityTypes[8].bodyHealth = 200;
		entityTypes[8].moveSpeed = 5;
		entityTypes[8].shotSprite = 14;
		entityTypes[8].shotSpeed = 3;
		entityTypes[8].shotCount = 2;
		// In the 128 wide box, the first values 35 and 93 add up to 128, which mirrors the two
		// points about the vertical centre. Both points sit at height 98 of 128.
		entityTypes[8].gunOffsets[0][0] = 35;
		entityTypes[8].gunOffsets[0][1] = 98;
		entityTypes[8].gunOffsets[1][0] = 93;
		entityTypes[8].gunOffsets[1][1] = 98;
		entityTypes[8].shotDamage = 5;
		entityTypes[8].fireInterval = 3000;
		entityTypes[8].ramDamage = 100;
		// deathVibration 2 appears here together with isBoss and lootTable 5, but the three are written
		// independently and do not always go together.
		entityTypes[8].deathVibration = 2;
		entityTypes[8].isBoss = true;
		entityTypes[8].lootTable = 5;
		entityTypes[8].dropChance = 100;
		entityTypes[8].scoreValue = 1000;
		// laserType 3 is used only by this slot. Other blocks use 0, 1, 2 or 4.
		entityTypes[8].laserType = 3;
		// deathSound 9 replaces the default of 7. In this table it appears mostly on isBoss types,
		// though slot 43, which is not marked isBoss, also uses it.
		entityTypes[8].deathSound = 9;
		
		entityTypes[9] = new EntityType();
		entityTypes[9].name = "Gorgo Fighter";
		entityTypes[9].id = 9;
		entityTypes[9].deathAnimation = 1;
		entityTypes[9].width = 60; entityTypes[9].height = 84;
		entityTypes[9].bodyHealth = 5;
		entityTypes[9].moveSpeed = 25;
		entityTypes[9].shotSprite = 18;
		entityTypes[9].shotSpeed = 6;
		entityTypes[9].shotDamage = 2;
		entityTypes[9].fireInterval = 2000;
		entityTypes[9].ramDamage = 7;
		entityTypes[9].lootTable = 1;
		entityTypes[9].dropChance = 3;
		entityTypes[9].scoreValue = 90;
		
		entityTypes[10] = new EntityType();
		entityTypes[10].name = "Gorgo Elite";
		entityTypes[10].id = 10;
		entityTypes[10].deathAnimation = 1;
		entityTypes[10].width = 64; entityTypes[10].height = 88;
		entityTypes[10].bodyHealth = 12;
		entityTypes[10].moveSpeed = 25;
		entityTypes[10].shotSprite = 28;
		entityTypes[10].shotSpeed = 5;
		entityTypes[10].shotDamage = 4;
		entityTypes[10].fireInterval = 1500;
		entityTypes[10].ramDamage = 10;
		entityTypes[10].lootTable = 1;
		entityTypes[10].dropChance = 3;
		entityTypes[10].scoreValue = 120;
		
		entityTypes[11] = new EntityType();
		entityTypes[11].name = "Gorgo Punisher";
		entityTypes[11].id = 11;
		entityTypes[11].deathAnimation = 1;
		entityTypes[11].width = 64; entityTypes[11].height = 88;
		entityTypes[11].bodyHealth = 30;
		entityTypes[11].moveSpeed = 25;
		entityTypes[11].shotSprite = 18;
		entityTypes[11].shotSpeed = 6;
		entityTypes[11].shotDamage = 4;
		entityTypes[11].fireInterval = 1500;
		entityTypes[11].ramDamage = 10;
		entityTypes[11].lootTable = 2;
		entityTypes[11].dropChance = 5;
		entityTypes[11].scoreValue = 150;
		
		entityTypes[12] = new EntityType();
		entityTypes[12].name = "Gorgo Punisher Head";
		entityTypes[12].id = 12;
		entityTypes[12].deathAnimation = 1;
		entityTypes[12].width = 96; entityTypes[12].height = 128;
		entityTypes[12].bodyHealth = 80;
		entityTypes[12].moveSpeed = 8;
		entityTypes[12].shotSprite = 18;
		entityTypes[12].shotSpeed = 6;
		entityTypes[12].shotDamage = 4;
		entityTypes[12].fireInterval = 2000;
		entityTypes[12].ramDamage = 20;
		// isBoss is set here without deathVibration, so deathVibration keeps -1.
		entityTypes[12].isBoss = true;
		entityTypes[12].lootTable = 3;
		entityTypes[12].dropChance = 20;
		entityTypes[12].scoreValue = 200;
		
		entityTypes[13] = new EntityType();
		entityTypes[13].name = "Gorgo Mothership";
		entityTypes[13].id = 13;
		entityTypes[13].deathAnimation = 1;
		entityTypes[13].width = 110; entityTypes[13].height = 140;
		entityTypes[13].bodyHealth = 100;
		entityTypes[13].moveSpeed = 5;
		entityTypes[13].shotSprite = 18;
		entityTypes[13].shotSpeed = 6;
		entityTypes[13].shotDamage = 5;
		// fireInterval 4000 here, against 2000 for the fighter in slot 9, is among the highest fireInterval
		// values in this family.
		entityTypes[13].fireInterval = 4000;
		entityTypes[13].ramDamage = 20;
		entityTypes[13].deathVibration = 2;
		entityTypes[13].isBoss = true;
		entityTypes[13].lootTable = 5;
		entityTypes[13].dropChance = 30;
		entityTypes[13].scoreValue = 400;
		entityTypes[13].deathSound = 9;
		
		entityTypes[14] = new EntityType();
		entityTypes[14].name = "Thargoid Fighter";
		entityTypes[14].id = 14;
		// deathAnimation 4 here is not paired with armor. The later deathAnimation 4 blocks from slot
		// 103 on all set armor.
		entityTypes[14].deathAnimation = 4;
		entityTypes[14].width = 64; entityTypes[14].height = 56;
		entityTypes[14].bodyHealth = 3;
		entityTypes[14].moveSpeed = 25;
		entityTypes[14].shotSprite = 28;
		entityTypes[14].shotSpeed = 5;
		entityTypes[14].shotDamage = 1;
		entityTypes[14].fireInterval = 1500;
		entityTypes[14].ramDamage = 5;
		entityTypes[14].lootTable = 1;
		entityTypes[14].dropChance = 3;
		entityTypes[14].scoreValue = 100;
		
		entityTypes[15] = new EntityType();
		entityTypes[15].name = "Thargoid Warship";
		entityTypes[15].id = 15;
		entityTypes[15].deathAnimation = 1;
		entityTypes[15].width = 80; entityTypes[15].height = 74;
		entityTypes[15].bodyHealth = 8;
		entityTypes[15].moveSpeed = 25;
		entityTypes[15].shotSprite = 19;
		entityTypes[15].shotSpeed = 4;
		entityTypes[15].shotDamage = 4;
		entityTypes[15].fireInterval = 1500;
		entityTypes[15].ramDamage = 9;
		entityTypes[15].lootTable = 2;
		entityTypes[15].dropChance = 5;
		entityTypes[15].scoreValue = 150;
		// fireSound 41 replaces the default of 19. Slots 42, 47 and 70 use the same value.
		entityTypes[15].fireSound = 41;
		
		entityTypes[16] = new EntityType();
		entityTypes[16].name = "Thargoid Xtreme";
		entityTypes[16].id = 16;
		entityTypes[16].deathAnimation = 1;
		entityTypes[16].width = 80; entityTypes[16].height = 70;
		entityTypes[16].bodyHealth = 60;
		entityTypes[16].moveSpeed = 25;
		entityTypes[16].shotSprite = 5;
		entityTypes[16].shotSpeed = 5;
		entityTypes[16].shotSpeed = 5;
		// shotDamage 8 sits far above the shotDamage 1 and 4 types in this family. Only a few types use 8 or
		// 10.
		entityTypes[16].shotDamage = 8;
		entityTypes[16].fireInterval = 1500;
		entityTypes[16].ramDamage = 20;
		entityTypes[16].lootTable = 3;
		entityTypes[16].dropChance = 10;
		entityTypes[16].scoreValue = 250;
		
		entityTypes[17] = new EntityType();
		entityTypes[17].name = "Taurian Carrier Pod";
		entityTypes[17].id = 17;
		// spinSpeed 5 is shared by the four pod types in slots 17, 21, 24 and 27. Each of them
		// also has deathAnimation 1 and isGround set.
		entityTypes[17].spinSpeed = 5;
		entityTypes[17].deathAnimation = 1;
		entityTypes[17].width = 76; entityTypes[17].height = 76;
		entityTypes[17].bodyHealth = 5;
		entityTypes[17].moveSpeed = 36;
		entityTypes[17].shotSprite = 15;
		entityTypes[17].shotSpeed = 5;
		entityTypes[17].isGround = true;
		entityTypes[17].shotDamage = 1;
		entityTypes[17].fireInterval = 1000;
		entityTypes[17].ramDamage = 5;
		entityTypes[17].lootTable = 1;
		entityTypes[17].dropChance = 3;
		entityTypes[17].scoreValue = 120;
		
		entityTypes[18] = new EntityType();
		entityTypes[18].name = "Taurian Carrier Dock";
		entityTypes[18].id = 18;
		// deathAnimation 3 types often set speed, as this one does with 4, while the default speed
		// is 0.
		entityTypes[18].deathAnimation = 3;
		entityTypes[18].width = 90; entityTypes[18].height = 122;
		entityTypes[18].bodyHealth = 30;
		entityTypes[18].regenRate = 4;
		entityTypes[18].moveSpeed = 5;
		entityTypes[18].shotSprite = 15;
		entityTypes[18].shotSpeed = 5;
		entityTypes[18].shotCount = 2;
		// In the 90 wide box, the first values 10 and 80 add up to 90, which mirrors the two
		// points about the centre at height 118.
		entityTypes[18].gunOffsets[0][0] = 10;
		entityTypes[18].gunOffsets[0][1] = 118;
		entityTypes[18].gunOffsets[1][0] = 80;
		entityTypes[18].gunOffsets[1][1] = 118;
		entityTypes[18].shotDamage = 3;
		entityTypes[18].fireInterval = 3000;
		entityTypes[18].ramDamage = 15;
		entityTypes[18].isBoss = true;
		entityTypes[18].lootTable = 4;
		entityTypes[18].dropChance = 5;
		entityTypes[18].scoreValue = 300;
		entityTypes[18].fireSound = 20;
		entityTypes[18].deathSound = 9;
		
		entityTypes[19] = new EntityType();
		entityTypes[19].name = "Taurian Carrier";
		entityTypes[19].id = 19;
		entityTypes[19].deathAnimation = 3;
		// The height grows to 182 while the hitbox pairs stay at 10,118 and 80,118, the same as in
		// the 122 tall slot 18.
		entityTypes[19].width = 90; entityTypes[19].height = 182;
		entityTypes[19].bodyHealth = 30;
		entityTypes[19].regenRate = 4;
		entityTypes[19].moveSpeed = 5;
		entityTypes[19].shotSprite = 15;
		entityTypes[19].shotSpeed = 5;
		entityTypes[19].shotCount = 2;
		entityTypes[19].gunOffsets[0][0] = 10;
		entityTypes[19].gunOffsets[0][1] = 118;
		entityTypes[19].gunOffsets[1][0] = 80;
		entityTypes[19].gunOffsets[1][1] = 118;
		entityTypes[19].shotDamage = 3;
		entityTypes[19].fireInterval = 3000;
		entityTypes[19].ramDamage = 20;
		entityTypes[19].isBoss = true;
		entityTypes[19].lootTable = 4;
		entityTypes[19].dropChance = 5;
		entityTypes[19].scoreValue = 300;
		entityTypes[19].fireSound = 20;
		entityTypes[19].deathSound = 9;
		
		entityTypes[20] = new EntityType();
		entityTypes[20].name = "Taurian Carrier XL";
		entityTypes[20].id = 20;
		entityTypes[20].deathAnimation = 3;
		entityTypes[20].width = 160; entityTypes[20].height = 216;
		entityTypes[20].bodyHealth = 120;
		entityTypes[20].regenRate = 4;
		entityTypes[20].moveSpeed = 5;
		entityTypes[20].shotSprite = 15;
		entityTypes[20].shotSpeed = 5;
		entityTypes[20].shotCount = 2;
		// In the 160 by 216 box, the two points sit at 19 and 138 across, both near the bottom at
		// height 210.
		entityTypes[20].gunOffsets[0][0] = 19;
		entityTypes[20].gunOffsets[0][1] = 210;
		entityTypes[20].gunOffsets[1][0] = 138;
		entityTypes[20].gunOffsets[1][1] = 210;
		entityTypes[20].shotDamage = 5;
		entityTypes[20].fireInterval = 5000;
		entityTypes[20].ramDamage = 100;
		entityTypes[20].isBoss = true;
		entityTypes[20].deathVibration = 2;
		entityTypes[20].lootTable = 5;
		entityTypes[20].dropChance = 100;
		entityTypes[20].scoreValue = 800;
		entityTypes[20].fireSound = 20;
		entityTypes[20].deathSound = 9;
		
		entityTypes[21] = new EntityType();
		entityTypes[21].name = "Taurian Warship Pod";
		entityTypes[21].id = 21;
		entityTypes[21].spinSpeed = 5;
		entityTypes[21].deathAnimation = 1;
		entityTypes[21].width = 76; entityTypes[21].height = 76;
		entityTypes[21].bodyHealth = 20;
		entityTypes[21].moveSpeed = 36;
		entityTypes[21].shotSprite = 25;
		entityTypes[21].shotSpeed = 5;
		entityTypes[21].isGround = true;
		entityTypes[21].shotDamage = 1;
		entityTypes[21].fireInterval = 1000;
		entityTypes[21].ramDamage = 7;
		entityTypes[21].lootTable = 1;
		entityTypes[21].dropChance = 3;
		entityTypes[21].scoreValue = 130;
		
		entityTypes[22] = new EntityType();
		entityTypes[22].name = "Taurian Warship Dock";
		entityTypes[22].id = 22;
		entityTypes[22].deathAnimation = 3;
		entityTypes[22].width = 90; entityTypes[22].height = 122;
		entityTypes[22].bodyHealth = 120;
		// speed 12 here, against 4 for the carrier dock in slot 18, is the main difference between
		// these otherwise similar dock blocks.
		entityTypes[22].regenRate = 12;
		entityTypes[22].moveSpeed = 5;
		entityTypes[22].shotSprite = 25;
		entityTypes[22].shotSpeed = 5;
		entityTypes[22].shotCount = 2;
		entityTypes[22].gunOffsets[0][0] = 10;
		entityTypes[22].gunOffsets[0][1] = 118;
		entityTypes[22].gunOffsets[1][0] = 80;
		entityTypes[22].gunOffsets[1][1] = 118;
		entityTypes[22].shotDamage = 4;
		entityTypes[22].fireInterval = 3000;
		entityTypes[22].ramDamage = 25;
		entityTypes[22].isBoss = true;
		entityTypes[22].lootTable = 2;
		entityTypes[22].dropChance = 5;
		entityTypes[22].scoreValue = 400;
		entityTypes[22].fireSound = 20;
		entityTypes[22].deathSound = 9;
		
		entityTypes[23] = new EntityType();
		entityTypes[23].name = "Taurian Warship";
		entityTypes[23].id = 23;
		entityTypes[23].deathAnimation = 3;
		entityTypes[23].width = 90; entityTypes[23].height = 182;
		entityTypes[23].bodyHealth = 120;
		entityTypes[23].regenRate = 12;
		entityTypes[23].moveSpeed = 5;
		entityTypes[23].shotSprite = 25;
		entityTypes[23].shotSpeed = 5;
		entityTypes[23].shotCount = 2;
		entityTypes[23].gunOffsets[0][0] = 10;
		entityTypes[23].gunOffsets[0][1] = 118;
		entityTypes[23].gunOffsets[1][0] = 80;
		entityTypes[23].gunOffsets[1][1] = 118;
		entityTypes[23].shotDamage = 4;
		entityTypes[23].fireInterval = 3000;
		entityTypes[23].ramDamage = 25;
		entityTypes[23].isBoss = true;
		entityTypes[23].lootTable = 2;
		entityTypes[23].dropChance = 5;
		entityTypes[23].scoreValue = 400;
		entityTypes[23].fireSound = 20;
		entityTypes[23].deathSound = 9;
		
		entityTypes[64] = new EntityType();
		entityTypes[64].name = "Taurian Warship XL";
		entityTypes[64].id = 64;
		entityTypes[64].deathAnimation = 1;
		entityTypes[64].width = 140; entityTypes[64].height = 142;
		// spinSpeed 3 is used only by this slot.
		entityTypes[64].spinSpeed = 3;
		entityTypes[64].bodyHealth = 400;
		entityTypes[64].regenRate = 30;
		entityTypes[64].moveSpeed = 28;
		entityTypes[64].shotSprite = 25;
		entityTypes[64].shotSpeed = 5;
		// Three shots fill pairs 0 to 2: one at 68,116 near the centre of the 140 wide box and two
		// at height 94, at 26 and 110 across. Pair 3 stays at zero.
		entityTypes[64].shotCount = 3;
		entityTypes[64].gunOffsets[0][0] = 68;
		entityTypes[64].gunOffsets[0][1] = 116;
		entityTypes[64].gunOffsets[1][0] = 26;
		entityTypes[64].gunOffsets[1][1] = 94;
		entityTypes[64].gunOffsets[2][0] = 110;
		entityTypes[64].gunOffsets[2][1] = 94;
		entityTypes[64].shotDamage = 3;
		entityTypes[64].isGround = true;
		entityTypes[64].fireInterval = 3000;
		entityTypes[64].ramDamage = 100;
		entityTypes[64].isBoss = true;
		entityTypes[64].lootTable = 5;
		entityTypes[64].dropChance = 18;
		// scoreValue 3000 is far above the 300 to 800 of the other Taurian types, in line with its
		// bodyHealth of 400.
		entityTypes[64].scoreValue = 3000;
		
		entityTypes[24] = new EntityType();
		entityTypes[24].name = "Taurian Antimatter Pod";
		entityTypes[24].id = 24;
		entityTypes[24].spinSpeed = 5;
		entityTypes[24].deathAnimation = 1;
		entityTypes[24].width = 76; entityTypes[24].height = 76;
		entityTypes[24].bodyHealth = 40;
		entityTypes[24].moveSpeed = 36;
		entityTypes[24].shotSprite = 16;
		entityTypes[24].shotSpeed = 5;
		entityTypes[24].isGround = true;
		entityTypes[24].shotDamage = 3;
		entityTypes[24].fireInterval = 1000;
		entityTypes[24].ramDamage = 9;
		entityTypes[24].lootTable = 1;
		entityTypes[24].dropChance = 3;
		entityTypes[24].scoreValue = 150;
		
		entityTypes[25] = new EntityType();
		entityTypes[25].name = "Taurian Antimatter Dock";
		entityTypes[25].id = 25;
		entityTypes[25].deathAnimation = 3;
		entityTypes[25].width = 90; entityTypes[25].height = 122;
		entityTypes[25].bodyHealth = 200;
		entityTypes[25].regenRate = 20;
		entityTypes[25].moveSpeed = 5;
		entityTypes[25].shotSprite = 16;
		entityTypes[25].shotSpeed = 5;
		entityTypes[25].shotCount = 2;
		entityTypes[25].gunOffsets[0][0] = 10;
		entityTypes[25].gunOffsets[0][1] = 118;
		entityTypes[25].gunOffsets[1][0] = 80;
		entityTypes[25].gunOffsets[1][1] = 118;
		// shotDamage 6 with bodyHealth 200 places this dock well above the carrier docks with 30.
		entityTypes[25].shotDamage = 6;
		entityTypes[25].fireInterval = 3000;
		entityTypes[25].ramDamage = 30;
		entityTypes[25].isBoss = true;
		entityTypes[25].lootTable = 3;
		entityTypes[25].dropChance = 5;
		entityTypes[25].scoreValue = 800;
		entityTypes[25].fireSound = 20;
		entityTypes[25].deathSound = 9;
		
		entityTypes[26] = new EntityType();
		entityTypes[26].name = "Taurian Antimatter";
		entityTypes[26].id = 26;
		entityTypes[26].deathAnimation = 3;
		entityTypes[26].width = 90; entityTypes[26].height = 182;
		entityTypes[26].bodyHealth = 200;
		entityTypes[26].regenRate = 20;
		entityTypes[26].moveSpeed = 5;
		entityTypes[26].shotSprite = 16;
		entityTypes[26].shotSpeed = 5;
		entityTypes[26].shotCount = 2;
		entityTypes[26].gunOffsets[0][0] = 10;
		entityTypes[26].gunOffsets[0][1] = 118;
		entityTypes[26].gunOffsets[1][0] = 80;
		entityTypes[26].gunOffsets[1][1] = 118;
		entityTypes[26].shotDamage = 6;
		entityTypes[26].fireInterval = 3000;
		entityTypes[26].ramDamage = 30;
		entityTypes[26].isBoss = true;
		entityTypes[26].lootTable = 3;
		entityTypes[26].dropChance = 5;
		entityTypes[26].scoreValue = 800;
		entityTypes[26].fireSound = 20;
		entityTypes[26].deathSound = 9;
		
		entityTypes[27] = new EntityType();
		entityTypes[27].name = "Taurian Commandpod";
		entityTypes[27].id = 27;
		entityTypes[27].spinSpeed = 5;
		entityTypes[27].deathAnimation = 1;
		entityTypes[27].width = 76; entityTypes[27].height = 76;
		entityTypes[27].bodyHealth = 60;
		entityTypes[27].moveSpeed = 30;
		entityTypes[27].shotSprite = 29;
		entityTypes[27].shotSpeed = 5;
		entityTypes[27].isGround = true;
		entityTypes[27].shotDamage = 4;
		entityTypes[27].fireInterval = 2000;
		entityTypes[27].ramDamage = 14;
		entityTypes[27].lootTable = 3;
		entityTypes[27].dropChance = 10;
		entityTypes[27].scoreValue = 200;
		
		entityTypes[28] = new EntityType();
		entityTypes[28].name = "Xenio Fighter";
		entityTypes[28].id = 28;
		entityTypes[28].deathAnimation = 1;
		entityTypes[28].width = 56; entityTypes[28].height = 84;
		entityTypes[28].bodyHealth = 3;
		entityTypes[28].moveSpeed = 36;
		entityTypes[28].shotSprite = 34;
		entityTypes[28].shotSpeed = 5;
		entityTypes[28].shotCount = 2;
		// In the 56 wide box, the first values 3 and 53 add up to 56, so the two points are
		// mirrored near the left and right edges at height 75.
		entityTypes[28].gunOffsets[0][0] = 3;
		entityTypes[28].gunOffsets[0][1] = 75;
		entityTypes[28].gunOffsets[1][0] = 53;
		entityTypes[28].gunOffsets[1][1] = 75;
		entityTypes[28].shotDamage = 1;
		entityTypes[28].fireInterval = 2000;
		entityTypes[28].ramDamage = 7;
		entityTypes[28].lootTable = 1;
		entityTypes[28].dropChance = 3;
		entityTypes[28].scoreValue = 100;
		
		entityTypes[29] = new EntityType();
		entityTypes[29].name = "Xenio Elite";
		entityTypes[29].id = 29;
		entityTypes[29].deathAnimation = 1;
		entityTypes[29].width = 52; entityTypes[29].height = 78;
		entityTypes[29].bodyHealth = 6;
		entityTypes[29].moveSpeed = 36;
		// shotSprite 7 here, against 34 for the fighter in slot 28, is the main difference between
		// these two types apart from size and health.
		entityTypes[29].shotSprite = 7;
		entityTypes[29].shotSpeed = 5;
		entityTypes[29].shotCount = 2;
		entityTypes[29].gunOffsets[0][0] = 2;
		entityTypes[29].gunOffsets[0][1] = 65;
		entityTypes[29].gunOffsets[1][0] = 49;
		entityTypes[29].gunOffsets[1][1] = 65;
		entityTypes[29].shotDamage = 2;
		entityTypes[29].fireInterval = 1750;
		entityTypes[29].ramDamage = 7;
		entityTypes[29].lootTable = 1;
		entityTypes[29].dropChance = 3;
		entityTypes[29].scoreValue = 120;
		
		entityTypes[30] = new EntityType();
		entityTypes[30].name = "Xenio Infected";
		entityTypes[30].id = 30;
		entityTypes[30].deathAnimation = 1;
		entityTypes[30].width = 56; entityTypes[30].height = 84;
		entityTypes[30].bodyHealth = 15;
		entityTypes[30].moveSpeed = 36;
		entityTypes[30].shotSprite = 33;
		entityTypes[30].shotSpeed = 5;
		entityTypes[30].shotCount = 2;
		entityTypes[30].gunOffsets[0][0] = 3;
		entityTypes[30].gunOffsets[0][1] = 75;
		entityTypes[30].gunOffsets[1][0] = 53;
		entityTypes[30].gunOffsets[1][1] = 75;
		entityTypes[30].shotDamage = 2;
		entityTypes[30].fireInterval = 2000;
		entityTypes[30].ramDamage = 7;
		entityTypes[30].lootTable = 2;
		entityTypes[30].dropChance = 3;
		entityTypes[30].scoreValue = 150;
		
		entityTypes[31] = new EntityType();
		entityTypes[31].name = "Klaxorn Fighter";
		entityTypes[31].id = 31;
		entityTypes[31].deathAnimation = 1;
		entityTypes[31].width = 64; entityTypes[31].height = 92;
		entityTypes[31].bodyHealth = 9;
		entityTypes[31].moveSpeed = 25;
		entityTypes[31].shotSprite = 17;
		entityTypes[31].shotSpeed = 4;
		entityTypes[31].shotCount = 2;
		entityTypes[31].gunOffsets[0][0] = 20;
		entityTypes[31].gunOffsets[0][1] = 86;
		entityTypes[31].gunOffsets[1][0] = 43;
		entityTypes[31].gunOffsets[1][1] = 86;
		entityTypes[31].shotDamage = 1;
		entityTypes[31].fireInterval = 2200;
		entityTypes[31].ramDamage = 9;
		entityTypes[31].lootTable = 1;
		entityTypes[31].dropChance = 3;
		entityTypes[31].scoreValue = 120;
		
		entityTypes[32] = new EntityType();
		entityTypes[32].name = "Klaxorn Elite";
		entityTypes[32].id = 32;
		entityTypes[32].deathAnimation = 1;
		entityTypes[32].width = 64; entityTypes[32].height = 102;
		entityTypes[32].bodyHealth = 30;
		entityTypes[32].moveSpeed = 25;
		entityTypes[32].shotSprite = 8;
		entityTypes[32].shotSpeed = 4;
		entityTypes[32].shotCount = 2;
		entityTypes[32].gunOffsets[0][0] = 18;
		entityTypes[32].gunOffsets[0][1] = 86;
		entityTypes[32].gunOffsets[1][0] = 46;
		entityTypes[32].gunOffsets[1][1] = 86;
		entityTypes[32].shotDamage = 2;
		entityTypes[32].fireInterval = 1800;
		entityTypes[32].ramDamage = 9;
		entityTypes[32].lootTable = 1;
		entityTypes[32].dropChance = 5;
		entityTypes[32].scoreValue = 150;
		
		entityTypes[33] = new EntityType();
		entityTypes[33].name = "Klaxorn Mothership";
		entityTypes[33].id = 33;
		entityTypes[33].deathAnimation = 1;
		entityTypes[33].width = 108; entityTypes[33].height = 144;
		entityTypes[33].bodyHealth = 150;
		entityTypes[33].moveSpeed = 6;
		entityTypes[33].shotSprite = 8;
		entityTypes[33].shotSpeed = 4;
		// Four shots use every hitbox pair, and gunOffsets has exactly four pairs, so 4 is the
		// largest shotCount that has a pair for each shot.
		entityTypes[33].shotCount = 4;
		entityTypes[33].gunOffsets[0][0] = 36;
		entityTypes[33].gunOffsets[0][1] = 136;
		entityTypes[33].gunOffsets[1][0] = 74;
		entityTypes[33].gunOffsets[1][1] = 136;
		entityTypes[33].gunOffsets[2][0] = 7;
		entityTypes[33].gunOffsets[2][1] = 94;
		entityTypes[33].gunOffsets[3][0] = 104;
		entityTypes[33].gunOffsets[3][1] = 94;
		entityTypes[33].shotDamage = 2;
		entityTypes[33].fireInterval = 3000;
		entityTypes[33].ramDamage = 15;
		entityTypes[33].isBoss = true;
		entityTypes[33].lootTable = 3;
		entityTypes[33].dropChance = 25;
		entityTypes[33].scoreValue = 600;
		
		entityTypes[34] = new EntityType();
		entityTypes[34].name = "Klaxorn Mothership XL";
		entityTypes[34].id = 34;
		entityTypes[34].deathAnimation = 1;
		entityTypes[34].width = 140; entityTypes[34].height = 200;
		entityTypes[34].bodyHealth = 600;
		entityTypes[34].moveSpeed = 4;
		entityTypes[34].shotSprite = 17;
		entityTypes[34].shotSpeed = 4;
		entityTypes[34].shotCount = 4;
		entityTypes[34].gunOffsets[0][0] = 45;
		entityTypes[34].gunOffsets[0][1] = 194;
		entityTypes[34].gunOffsets[1][0] = 94;
		entityTypes[34].gunOffsets[1][1] = 194;
		entityTypes[34].gunOffsets[2][0] = 5;
		entityTypes[34].gunOffsets[2][1] = 133;
		entityTypes[34].gunOffsets[3][0] = 134;
		entityTypes[34].gunOffsets[3][1] = 133;
		entityTypes[34].shotDamage = 3;
		entityTypes[34].fireInterval = 4000;
		// ramDamage 1000 replaces the default of 0. Only slots 116, 117 and 118 share this
		// value.
		entityTypes[34].ramDamage = 1000;
		entityTypes[34].isBoss = true;
		entityTypes[34].deathVibration = 2;
		entityTypes[34].lootTable = 5;
		entityTypes[34].dropChance = 100;
		entityTypes[34].scoreValue = 1200;
		entityTypes[34].fireSound = 42;
		entityTypes[34].deathSound = 9;
		
		entityTypes[35] = new EntityType();
		entityTypes[35].name = "Qvantor Elite Cruiser";
		entityTypes[35].id = 35;
		entityTypes[35].deathAnimation = 1;
		entityTypes[35].width = 80; entityTypes[35].height = 78;
		entityTypes[35].bodyHealth = 25;
		entityTypes[35].moveSpeed = 25;
		entityTypes[35].shotSprite = 15;
		entityTypes[35].shotSpeed = 4;
		// isGround is set here on a deathAnimation 1 cruiser, as it is for slots 36, 37 and 38.
		entityTypes[35].isGround = true;
		entityTypes[35].shotDamage = 1;
		entityTypes[35].fireInterval = 2000;
		entityTypes[35].ramDamage = 8;
		entityTypes[35].lootTable = 2;
		entityTypes[35].dropChance = 3;
		entityTypes[35].scoreValue = 150;
		
		entityTypes[36] = new EntityType();
		entityTypes[36].name = "Qvantor Rocket Cruiser";
		entityTypes[36].id = 36;
		entityTypes[36].deathAnimation = 1;
		entityTypes[36].width = 66; entityTypes[36].height = 64;
		entityTypes[36].bodyHealth = 25;
		entityTypes[36].moveSpeed = 25;
		entityTypes[36].shotSprite = 14;
		entityTypes[36].shotSpeed = 3;
		entityTypes[36].isGround = true;
		entityTypes[36].shotDamage = 3;
		entityTypes[36].fireInterval = 3000;
		entityTypes[36].ramDamage = 8;
		entityTypes[36].lootTable = 2;
		entityTypes[36].dropChance = 3;
		entityTypes[36].scoreValue = 200;
		
		entityTypes[37] = new EntityType();
		entityTypes[37].name = "Qvantor Rocket Center";
		entityTypes[37].id = 37;
		entityTypes[37].deathAnimation = 1;
		entityTypes[37].width = 100; entityTypes[37].height = 98;
		entityTypes[37].bodyHealth = 100;
		entityTypes[37].moveSpeed = 15;
		entityTypes[37].shotSprite = 9;
		entityTypes[37].shotSpeed = 3;
		entityTypes[37].isGround = true;
		entityTypes[37].shotDamage = 5;
		entityTypes[37].fireInterval = 3000;
		entityTypes[37].ramDamage = 16;
		entityTypes[37].lootTable = 4;
		entityTypes[37].dropChance = 5;
		entityTypes[37].scoreValue = 400;
		
		entityTypes[38] = new EntityType();
		entityTypes[38].name = "Qvantor Commander";
		entityTypes[38].id = 38;
		entityTypes[38].deathAnimation = 1;
		entityTypes[38].width = 76; entityTypes[38].height = 70;
		entityTypes[38].bodyHealth = 60;
		entityTypes[38].moveSpeed = 20;
		entityTypes[38].shotSprite = 37;
		entityTypes[38].shotSpeed = 5;
		entityTypes[38].isGround = true;
		entityTypes[38].shotDamage = 5;
		entityTypes[38].fireInterval = 2000;
		entityTypes[38].ramDamage = 18;
		entityTypes[38].lootTable = 3;
		entityTypes[38].dropChance = 10;
		entityTypes[38].scoreValue = 300;		
		
		// Slot 65 is placed between slots 38 and 39. Its literal index decides its slot.
		entityTypes[65] = new EntityType();
		entityTypes[65].name = "Qvantor Commander Elite";
		entityTypes[65].id = 65;
		entityTypes[65].deathAnimation = 1;
		entityTypes[65].width = 116; entityTypes[65].height = 110;
		entityTypes[65].bodyHealth = 200;
		entityTypes[65].moveSpeed = 15;
		entityTypes[65].shotSprite = 29;
		entityTypes[65].shotSpeed = 5;
		entityTypes[65].shotCount = 3;
		entityTypes[65].gunOffsets[0][0] = 56;
		entityTypes[65].gunOffsets[0][1] = 100;
		entityTypes[65].gunOffsets[1][0] = 12;
		entityTypes[65].gunOffsets[1][1] = 72;
		entityTypes[65].gunOffsets[2][0] = 100;
		entityTypes[65].gunOffsets[2][1] = 72;
		entityTypes[65].shotDamage = 3;
		entityTypes[65].fireInterval = 3000;
		entityTypes[65].ramDamage = 40;
		entityTypes[65].lootTable = 3;
		entityTypes[65].dropChance = 10;
		entityTypes[65].scoreValue = 1000;
		
		entityTypes[39] = new EntityType();
		entityTypes[39].name = "Qvantor Extreme XL";
		entityTypes[39].id = 39;
		entityTypes[39].deathAnimation = 1;
		entityTypes[39].width = 134; entityTypes[39].height = 128;
		entityTypes[39].bodyHealth = 300;
		entityTypes[39].moveSpeed = 7;
		entityTypes[39].shotSprite = 15;
		entityTypes[39].shotSpeed = 4;
		entityTypes[39].shotCount = 3;
		// The centre point is at 65,125 near the bottom of the 134 by 128 box, and the side points
		// are at 15 and 117 across, both at height 84.
		entityTypes[39].gunOffsets[0][0] = 65;
		entityTypes[39].gunOffsets[0][1] = 125;
		entityTypes[39].gunOffsets[1][0] = 15;
		entityTypes[39].gunOffsets[1][1] = 84;
		entityTypes[39].gunOffsets[2][0] = 117;
		entityTypes[39].gunOffsets[2][1] = 84;
		entityTypes[39].shotDamage = 4;
		entityTypes[39].fireInterval = 3000;
		entityTypes[39].ramDamage = 100;
		entityTypes[39].isBoss = true;
		entityTypes[39].deathVibration = 2;
		entityTypes[39].lootTable = 5;
		entityTypes[39].dropChance = 100;
		entityTypes[39].scoreValue = 1500;
		entityTypes[39].deathSound = 9;
		
		entityTypes[40] = new EntityType();
		entityTypes[40].name = "Laser Bunker";
		entityTypes[40].id = 40;
		// deathAnimation 3 is shared by all the bunkers and tanks in slots 40 to 47.
		entityTypes[40].deathAnimation = 3;
		entityTypes[40].width = 116; entityTypes[40].height = 98;
		entityTypes[40].bodyHealth = 21;
		// moveSpeed 0 is already the default. Every bunker and tank block writes it explicitly
		// anyway.
		entityTypes[40].moveSpeed = 0;
		entityTypes[40].shotSprite = 5;
		entityTypes[40].shotSpeed = 5;
		entityTypes[40].isGround = true;
		// aimsAtPlayer is set only on slots 40 to 47, each of which also has isGround and
		// deathAnimation 3.
		entityTypes[40].aimsAtPlayer = true;
		entityTypes[40].shotDamage = 1;
		entityTypes[40].fireInterval = 2000;
		entityTypes[40].ramDamage = 0;
		entityTypes[40].lootTable = 1;
		entityTypes[40].dropChance = 3;
		entityTypes[40].scoreValue = 100;
		
		entityTypes[41] = new EntityType();
		entityTypes[41].name = "Rocket Bunker";
		entityTypes[41].id = 41;
		entityTypes[41].deathAnimation = 3;
		entityTypes[41].width = 90; entityTypes[41].height = 78;
		entityTypes[41].bodyHealth = 31;
		entityTypes[41].moveSpeed = 0;
		entityTypes[41].shotSprite = 14;
		entityTypes[41].shotSpeed = 3;
		entityTypes[41].isGround = true;
		entityTypes[41].aimsAtPlayer = true;
		entityTypes[41].shotDamage = 3;
		entityTypes[41].fireInterval = 2500;
		entityTypes[41].ramDamage = 0;
		entityTypes[41].lootTable = 1;
		entityTypes[41].dropChance = 3;
		entityTypes[41].scoreValue = 150;
		
		entityTypes[42] = new EntityType();
		entityTypes[42].name = "Sonic Bunker";
		entityTypes[42].id = 42;
		entityTypes[42].deathAnimation = 3;
		entityTypes[42].width = 128; entityTypes[42].height = 106;
		entityTypes[42].bodyHealth = 90;
		entityTypes[42].moveSpeed = 0;
		entityTypes[42].shotSprite = 21;
		entityTypes[42].shotSpeed = 4;
		entityTypes[42].isGround = true;
		entityTypes[42].aimsAtPlayer = true;
		entityTypes[42].shotDamage = 2;
		// shotDamageType 3 is shared with slots 47, 70 and 99 to 102. The Aliendread run uses shotDamageType 2
		// instead.
		entityTypes[42].shotDamageType = 3;
		entityTypes[42].fireInterval = 3000;
		entityTypes[42].ramDamage = 0;
		entityTypes[42].lootTable = 2;
		entityTypes[42].dropChance = 5;
		entityTypes[42].scoreValue = 300;
		entityTypes[42].fireSound = 41;
		
		entityTypes[43] = new EntityType();
		entityTypes[43].name = "Ground Fortress";
		entityTypes[43].id = 43;
		entityTypes[43].deathAnimation = 3;
		entityTypes[43].width = 166; entityTypes[43].height = 144;
		entityTypes[43].bodyHealth = 250;
		entityTypes[43].moveSpeed = 0;
		entityTypes[43].shotSprite = 5;
		entityTypes[43].shotSpeed = 5;
		entityTypes[43].isGround = true;
		entityTypes[43].aimsAtPlayer = true;
		entityTypes[43].shotDamage = 4;
		entityTypes[43].fireInterval = 4000;
		entityTypes[43].ramDamage = 0;
		entityTypes[43].deathVibration = 2;
		entityTypes[43].lootTable = 5;
		entityTypes[43].dropChance = 100;
		entityTypes[43].scoreValue = 1000;
		// deathSound 9 is set here without isBoss, even though deathVibration 2 and dropChance 100 are
		// set.
		entityTypes[43].deathSound = 9;
		
		entityTypes[44] = new EntityType();
		entityTypes[44].name = "Laser Tank";
		entityTypes[44].id = 44;
		entityTypes[44].deathAnimation = 3;
		entityTypes[44].width = 64; entityTypes[44].height = 60;
		entityTypes[44].bodyHealth = 4;
		entityTypes[44].moveSpeed = 0;
		entityTypes[44].shotSprite = 5;
		entityTypes[44].shotSpeed = 5;
		entityTypes[44].isGround = true;
		entityTypes[44].aimsAtPlayer = true;
		entityTypes[44].shotDamage = 1;
		entityTypes[44].fireInterval = 1900;
		entityTypes[44].ramDamage = 0;
		entityTypes[44].lootTable = 1;
		entityTypes[44].dropChance = 3;
		entityTypes[44].scoreValue = 80;
		// deathSound 6 is used by the tanks in slots 44 to 47 and by the mines in slots 48 and 49.
		entityTypes[44].deathSound = 6;
		
		entityTypes[45] = new EntityType();
		entityTypes[45].name = "Big Laser Tank";
		entityTypes[45].id = 45;
		entityTypes[45].deathAnimation = 3;
		entityTypes[45].width = 90; entityTypes[45].height = 84;
		entityTypes[45].bodyHealth = 28;
		entityTypes[45].moveSpeed = 0;
		entityTypes[45].shotSprite = 5;
		entityTypes[45].shotSpeed = 5;
		entityTypes[45].isGround = true;
		entityTypes[45].aimsAtPlayer = true;
		entityTypes[45].shotDamage = 3;
		entityTypes[45].fireInterval = 2000;
		entityTypes[45].ramDamage = 0;
		entityTypes[45].deathVibration = 2;
		entityTypes[45].lootTable = 5;
		entityTypes[45].dropChance = 10;
		entityTypes[45].scoreValue = 150;
		entityTypes[45].deathSound = 6;
		
		entityTypes[46] = new EntityType();
		entityTypes[46].name = "Rocket Tank";
		entityTypes[46].id = 46;
		entityTypes[46].deathAnimation = 3;
		entityTypes[46].width = 36; entityTypes[46].height = 70;
		entityTypes[46].bodyHealth = 14;
		entityTypes[46].moveSpeed = 0;
		entityTypes[46].shotSprite = 14;
		entityTypes[46].shotSpeed = 3;
		entityTypes[46].isGround = true;
		entityTypes[46].aimsAtPlayer = true;
		entityTypes[46].shotDamage = 2;
		entityTypes[46].fireInterval = 2400;
		entityTypes[46].ramDamage = 0;
		entityTypes[46].lootTable = 2;
		entityTypes[46].dropChance = 3;
		entityTypes[46].scoreValue = 180;
		entityTypes[46].deathSound = 6;
		
		entityTypes[47] = new EntityType();
		entityTypes[47].name = "Sonic Tank";
		entityTypes[47].id = 47;
		entityTypes[47].deathAnimation = 3;
		entityTypes[47].width = 38; entityTypes[47].height = 80;
		entityTypes[47].bodyHealth = 40;
		entityTypes[47].moveSpeed = 0;
		entityTypes[47].shotSprite = 21;
		entityTypes[47].shotSpeed = 4;
		entityTypes[47].isGround = true;
		entityTypes[47].aimsAtPlayer = true;
		entityTypes[47].shotDamageType = 3;
		entityTypes[47].shotDamage = 3;
		entityTypes[47].fireInterval = 2900;
		entityTypes[47].ramDamage = 0;
		entityTypes[47].lootTable = 3;
		entityTypes[47].dropChance = 5;
		entityTypes[47].scoreValue = 200;
		entityTypes[47].fireSound = 41;
		entityTypes[47].deathSound = 6;
		
		entityTypes[48] = new EntityType();
		entityTypes[48].name = "Laser Mine";
		entityTypes[48].id = 48;
		entityTypes[48].deathAnimation = 1;
		entityTypes[48].width = 64; entityTypes[48].height = 64;
		entityTypes[48].bodyHealth = 2;
		entityTypes[48].moveSpeed = 0;
		// shotSprite -1 is already the default, but all four mine blocks write it explicitly.
		entityTypes[48].shotSprite = -1;
		entityTypes[48].ramDamage = 10;
		// Mines keep lootTable at -1 and write dropChance 0, so they differ from the combat types
		// in how their drop fields are set.
		entityTypes[48].isMine = true;
		entityTypes[48].dropChance = 0;
		entityTypes[48].scoreValue = 50;
		// Both canDespawn and canCollide are cleared on all four mines.
		entityTypes[48].canDespawn = false;
		entityTypes[48].canCollide = false;
		entityTypes[48].deathSound = 6;
		
		entityTypes[49] = new EntityType();
		entityTypes[49].name = "Explosive Mine";
		entityTypes[49].id = 49;
		// deathAnimation 3 is used here without aimsAtPlayer or isGround, unlike the bunkers that
		// share the value.
		entityTypes[49].deathAnimation = 3;
		entityTypes[49].width = 128; entityTypes[49].height = 128;
		entityTypes[49].bodyHealth = 6;
		entityTypes[49].moveSpeed = 0;
		entityTypes[49].shotSprite = -1;		
		entityTypes[49].ramDamage = 25;
		entityTypes[49].isMine = true;
		entityTypes[49].dropChance = 0;
		entityTypes[49].scoreValue = 100;
		entityTypes[49].canDespawn = false;
		entityTypes[49].canCollide = false;
		entityTypes[49].deathSound = 6;
		
		entityTypes[50] = new EntityType();
		entityTypes[50].name = "Radiant Mine";
		entityTypes[50].id = 50;
		// deathAnimation 6 on this mine is the same value used by slots 53, 63, 66, 67, 78 and 80.
		entityTypes[50].deathAnimation = 6;
		entityTypes[50].width = 128; entityTypes[50].height = 128;
		entityTypes[50].bodyHealth = 36;
		entityTypes[50].moveSpeed = 0;
		entityTypes[50].shotSprite = -1;
		entityTypes[50].ramDamage = 20;
		// ramEffect 2 is also used by slots 79, 80, 81 and 82.
		entityTypes[50].ramEffect = 2;
		entityTypes[50].isMine = true;
		entityTypes[50].dropChance = 0;
		entityTypes[50].scoreValue = 150;
		entityTypes[50].canDespawn = false;
		entityTypes[50].canCollide = false;
		
		entityTypes[51] = new EntityType();
		entityTypes[51].name = "EMP Mine";
		entityTypes[51].id = 51;
		entityTypes[51].deathAnimation = 7;
		entityTypes[51].width = 128; entityTypes[51].height = 128;
		entityTypes[51].bodyHealth = 90;
		entityTypes[51].moveSpeed = 0;
		entityTypes[51].shotSprite = -1;
		entityTypes[51].ramDamage = 10;
		entityTypes[51].ramEffect = 3;
		entityTypes[51].isMine = true;
		entityTypes[51].dropChance = 0;
		entityTypes[51].scoreValue = 200;
		entityTypes[51].canDespawn = false;
		entityTypes[51].canCollide = false;
		
		entityTypes[52] = new EntityType();
		entityTypes[52].name = "Executer";
		entityTypes[52].id = 52;
		// deathAnimation 5, deathSound 8 and canDespawn false appear together in the blocks from
		// slot 52 onward, each written separately.
		entityTypes[52].deathAnimation = 5;
		entityTypes[52].width = 54; entityTypes[52].height = 112;
		entityTypes[52].bodyHealth = 40;
		entityTypes[52].regenRate = 10;
		entityTypes[52].moveSpeed = 20;
		entityTypes[52].shotSprite = 25;
		entityTypes[52].shotSpeed = 5;
		entityTypes[52].shotDamage = 2;
		entityTypes[52].fireInterval = 2000;
		entityTypes[52].ramDamage = 15;
		entityTypes[52].lootTable = 1;
		entityTypes[52].dropChance = 3;
		entityTypes[52].scoreValue = 180;
		entityTypes[52].canDespawn = false;
		entityTypes[52].deathSound = 8;
		
		entityTypes[53] = new EntityType();
		entityTypes[53].name = "Supporter";
		entityTypes[53].id = 53;
		entityTypes[53].deathAnimation = 6;
		entityTypes[53].width = 44; entityTypes[53].height = 94;
		entityTypes[53].bodyHealth = 50;
		entityTypes[53].regenRate = 15;
		entityTypes[53].moveSpeed = 15;
		entityTypes[53].shotSprite = 5;
		entityTypes[53].shotSpeed = 5;
		entityTypes[53].shotDamage = 4;
		entityTypes[53].fireInterval = 3000;
		entityTypes[53].ramDamage = 15;
		entityTypes[53].lootTable = 2;
		entityTypes[53].dropChance = 10;
		entityTypes[53].scoreValue = 225;
		entityTypes[53].canDespawn = false;
		entityTypes[53].deathSound = 8;
		
		entityTypes[54] = new EntityType();
		entityTypes[54].name = "Hive Commander";
		entityTypes[54].id = 54;
		entityTypes[54].deathAnimation = 7;
		entityTypes[54].width = 60; entityTypes[54].height = 128;
		entityTypes[54].bodyHealth = 80;
		entityTypes[54].regenRate = 20;
		entityTypes[54].moveSpeed = 20;
		entityTypes[54].shotSprite = 29;
		entityTypes[54].shotSpeed = 5;
		entityTypes[54].shotDamage = 5;
		entityTypes[54].fireInterval = 2000;
		entityTypes[54].ramDamage = 25;
		entityTypes[54].lootTable = 3;
		entityTypes[54].dropChance = 5;
		entityTypes[54].scoreValue = 300;
		entityTypes[54].canDespawn = false;
		entityTypes[54].deathSound = 8;
		
		entityTypes[55] = new EntityType();
		entityTypes[55].name = "Hive Commander Lead";
		entityTypes[55].id = 55;
		entityTypes[55].deathAnimation = 7;
		entityTypes[55].width = 72; entityTypes[55].height = 150;
		entityTypes[55].bodyHealth = 200;
		entityTypes[55].regenRate = 20;
		entityTypes[55].moveSpeed = 10;
		entityTypes[55].shotSprite = 29;
		entityTypes[55].shotSpeed = 5;
		entityTypes[55].shotDamage = 6;
		entityTypes[55].fireInterval = 2500;
		entityTypes[55].ramDamage = 40;
		entityTypes[55].deathVibration = 2;
		entityTypes[55].lootTable = 5;
		entityTypes[55].dropChance = 20;
		entityTypes[55].scoreValue = 600;
		entityTypes[55].canDespawn = false;
		entityTypes[55].deathSound = 8;
		
		entityTypes[56] = new EntityType();
		entityTypes[56].name = "Hive Titan XL";
		entityTypes[56].id = 56;
		entityTypes[56].deathAnimation = 5;
		entityTypes[56].width = 140; entityTypes[56].height = 300;
		entityTypes[56].bodyHealth = 400;
		entityTypes[56].regenRate = 30;
		entityTypes[56].moveSpeed = 6;
		entityTypes[56].shotSprite = 25;
		// The hitbox pairs are written before shotSpeed here. The order within a block does not
		// matter since every line writes its own field.
		entityTypes[56].shotCount = 2;
		entityTypes[56].gunOffsets[0][0] = 54;
		entityTypes[56].gunOffsets[0][1] = 240;
		entityTypes[56].gunOffsets[1][0] = 80;
		entityTypes[56].gunOffsets[1][1] = 240;
		entityTypes[56].shotSpeed = 5;
		entityTypes[56].shotDamage = 6;
		entityTypes[56].isGround = true;
		entityTypes[56].fireInterval = 4000;
		entityTypes[56].ramDamage = 100;
		entityTypes[56].isBoss = true;
		entityTypes[56].deathVibration = 2;
		entityTypes[56].lootTable = 5;
		entityTypes[56].dropChance = 100;
		entityTypes[56].scoreValue = 4000;
		entityTypes[56].canDespawn = false;
		entityTypes[56].canCollide = false;
		// laserType 4 is shared only with slot 116.
		entityTypes[56].laserType = 4;
		entityTypes[56].deathSound = 8;
		
		entityTypes[57] = new EntityType();
		entityTypes[57].name = "Nasty Tentacle";
		entityTypes[57].id = 57;
		entityTypes[57].deathAnimation = 8;
		entityTypes[57].width = 50; entityTypes[57].height = 80;
		entityTypes[57].bodyHealth = 8;
		entityTypes[57].moveSpeed = 30;
		entityTypes[57].shotSprite = -1;
		entityTypes[57].ramDamage = 4;
		entityTypes[57].dropChance = 0;
		entityTypes[57].scoreValue = 20;
		entityTypes[57].canDespawn = false;
		entityTypes[57].deathSound = 8;
		
		entityTypes[58] = new EntityType();
		// Slots 57 and 58 share this name but differ in size, 50 by 80 against 60 by 32, matching
		// SPRITE_TABLE rows 57 and 58.
		entityTypes[58].name = "Nasty Tentacle";
		entityTypes[58].id = 58;
		entityTypes[58].deathAnimation = 8;
		entityTypes[58].width = 60; entityTypes[58].height = 32;
		entityTypes[58].bodyHealth = 8;
		entityTypes[58].moveSpeed = 30;
		entityTypes[58].shotSprite = -1;
		entityTypes[58].ramDamage = 4;
		entityTypes[58].dropChance = 0;
		entityTypes[58].scoreValue = 100;
		entityTypes[58].canDespawn = false;
		entityTypes[58].deathSound = 8;
		
		entityTypes[60] = new EntityType();
		entityTypes[60].name = "Bloody Tentacle";
		entityTypes[60].id = 60;
		entityTypes[60].deathAnimation = 9;
		entityTypes[60].width = 36; entityTypes[60].height = 68;
		entityTypes[60].bodyHealth = 20;
		entityTypes[60].moveSpeed = 30;
		entityTypes[60].shotSprite = -1;
		entityTypes[60].ramDamage = 8;
		entityTypes[60].dropChance = 0;
		entityTypes[60].scoreValue = 125;
		entityTypes[60].canDespawn = false;
		entityTypes[60].deathSound = 8;
		
		entityTypes[62] = new EntityType();
		// Slots 60 and 62 share this name with width and height swapped, 36 by 68 against 68 by
		// 36.
		entityTypes[62].name = "Bloody Tentacle";
		entityTypes[62].id = 62;
		entityTypes[62].deathAnimation = 9;
		entityTypes[62].width = 68; entityTypes[62].height = 36;
		entityTypes[62].bodyHealth = 20;
		entityTypes[62].moveSpeed = 30;
		entityTypes[62].shotSprite = -1;
		entityTypes[62].ramDamage = 8;
		entityTypes[62].dropChance = 0;
		entityTypes[62].scoreValue = 125;
		entityTypes[62].canDespawn = false;
		entityTypes[62].deathSound = 8;
		
		entityTypes[63] = new EntityType();
		entityTypes[63].name = "Lethal Tentacle";
		entityTypes[63].id = 63;
		entityTypes[63].deathAnimation = 6;
		entityTypes[63].width = 40; entityTypes[63].height = 80;
		entityTypes[63].bodyHealth = 36;
		entityTypes[63].moveSpeed = 30;
		entityTypes[63].shotSprite = -1;
		entityTypes[63].ramDamage = 12;
		entityTypes[63].dropChance = 0;
		entityTypes[63].scoreValue = 150;
		entityTypes[63].canDespawn = false;
		entityTypes[63].deathSound = 8;
		
		entityTypes[66] = new EntityType();
		entityTypes[66].name = "Lethal Tentacle Long";
		entityTypes[66].id = 66;
		entityTypes[66].deathAnimation = 6;
		entityTypes[66].width = 64; entityTypes[66].height = 128;
		entityTypes[66].bodyHealth = 120;
		entityTypes[66].moveSpeed = 15;
		entityTypes[66].shotSprite = -1;
		entityTypes[66].ramDamage = 20;
		// isBoss and deathVibration are set here while shotSprite stays -1, so being a boss does not
		// depend on the fire settings.
		entityTypes[66].isBoss = true;
		entityTypes[66].deathVibration = 2;
		entityTypes[66].lootTable = 5;
		entityTypes[66].dropChance = 10;
		entityTypes[66].scoreValue = 400;
		entityTypes[66].canDespawn = false;
		entityTypes[66].deathSound = 8;
		
		entityTypes[67] = new EntityType();
		entityTypes[67].name = "Dreadstar";
		entityTypes[67].id = 67;
		entityTypes[67].deathAnimation = 6;
		entityTypes[67].width = 120; entityTypes[67].height = 86;
		entityTypes[67].bodyHealth = 120;
		entityTypes[67].regenRate = 20;
		entityTypes[67].moveSpeed = 6;
		entityTypes[67].shotSprite = -1;
		entityTypes[67].ramDamage = 30;
		entityTypes[67].lootTable = 2;
		entityTypes[67].dropChance = 5;
		entityTypes[67].scoreValue = 500;
		entityTypes[67].canDespawn = false;
		// laserType 2 is set even though shotSprite is -1. Slot 68 has the same combination.
		entityTypes[67].laserType = 2;
		entityTypes[67].deathSound = 8;
		
		entityTypes[68] = new EntityType();
		entityTypes[68].name = "Dreadstar Queen";
		entityTypes[68].id = 68;
		entityTypes[68].deathAnimation = 9;
		entityTypes[68].width = 128; entityTypes[68].height = 94;
		entityTypes[68].bodyHealth = 180;
		entityTypes[68].moveSpeed = 4;
		entityTypes[68].shotSprite = -1;
		entityTypes[68].ramDamage = 40;
		entityTypes[68].isBoss = true;
		entityTypes[68].lootTable = 3;
		entityTypes[68].dropChance = 8;
		entityTypes[68].scoreValue = 750;
		entityTypes[68].canDespawn = false;
		entityTypes[68].laserType = 2;
		entityTypes[68].deathSound = 8;
		
		entityTypes[69] = new EntityType();
		entityTypes[69].name = "Dreadstar Shocked";
		entityTypes[69].id = 69;
		entityTypes[69].deathAnimation = 7;
		entityTypes[69].width = 116; entityTypes[69].height = 86;
		entityTypes[69].bodyHealth = 120;
		entityTypes[69].moveSpeed = 6;
		entityTypes[69].shotSprite = -1;
		// fireInterval 12000 is the largest fireInterval value in the table. Every other block stays at 5000
		// or below.
		entityTypes[69].fireInterval = 12000;
		entityTypes[69].ramDamage = 40;
		entityTypes[69].ramEffect = 3;
		entityTypes[69].isBoss = true;
		entityTypes[69].deathVibration = 2;
		entityTypes[69].lootTable = 4;
		entityTypes[69].dropChance = 10;
		entityTypes[69].scoreValue = 850;
		entityTypes[69].canDespawn = false;
		entityTypes[69].laserType = 1;
		entityTypes[69].deathSound = 8;
		
		entityTypes[70] = new EntityType();
		entityTypes[70].name = "Dreadstar Electrix XL";
		entityTypes[70].id = 70;
		entityTypes[70].deathAnimation = 7;
		entityTypes[70].width = 170; entityTypes[70].height = 128;
		entityTypes[70].bodyHealth = 600;
		entityTypes[70].moveSpeed = 4;
		// shotSprite 22 with shotDamageType 3 and shotDamage 6 makes this the only Dreadstar type that has a
		// non-negative delay.
		entityTypes[70].shotSprite = 22;
		entityTypes[70].shotSpeed = 6;
		entityTypes[70].shotDamage = 6;
		entityTypes[70].shotDamageType = 3;
		entityTypes[70].isGround = true;
		entityTypes[70].fireInterval = 3000;
		entityTypes[70].ramDamage = 100;
		entityTypes[70].isBoss = true;
		entityTypes[70].deathVibration = 2;
		entityTypes[70].lootTable = 5;
		entityTypes[70].dropChance = 100;
		entityTypes[70].scoreValue = 4000;
		entityTypes[70].canDespawn = false;
		entityTypes[70].canCollide = false;
		entityTypes[70].laserType = 1;
		entityTypes[70].fireSound = 41;
		entityTypes[70].deathSound = 8;
		
		entityTypes[71] = new EntityType();
		entityTypes[71].name = "Aliendread Child";
		entityTypes[71].id = 71;
		entityTypes[71].deathAnimation = 8;
		entityTypes[71].width = 60; entityTypes[71].height = 76;
		entityTypes[71].bodyHealth = 30;
		entityTypes[71].moveSpeed = 30;
		entityTypes[71].shotSprite = 7;
		entityTypes[71].shotSpeed = 5;
		entityTypes[71].shotDamage = 2;
		// shotDamageType 2 is written on every Aliendread slot from 71 to 79.
		entityTypes[71].shotDamageType = 2;
		entityTypes[71].fireInterval = 2000;
		entityTypes[71].ramDamage = 12;
		entityTypes[71].lootTable = 1;
		entityTypes[71].dropChance = 3;
		entityTypes[71].scoreValue = 120;
		entityTypes[71].canDespawn = false;
		entityTypes[71].deathSound = 8;
		
		entityTypes[72] = new EntityType();
		entityTypes[72].name = "Aliendread Male";
		entityTypes[72].id = 72;
		// deathAnimation 5 is shared by slots 52, 56, 72, 73, 77 and 79.
		entityTypes[72].deathAnimation = 5;
		entityTypes[72].width = 68; entityTypes[72].height = 94;
		entityTypes[72].bodyHealth = 45;
		entityTypes[72].moveSpeed = 20;
		entityTypes[72].shotSprite = 34;
		entityTypes[72].shotSpeed = 5;
		entityTypes[72].shotDamageType = 2;
		entityTypes[72].shotDamage = 4;
		entityTypes[72].fireInterval = 1500;
		entityTypes[72].ramDamage = 15;
		entityTypes[72].lootTable = 1;
		entityTypes[72].dropChance = 3;
		entityTypes[72].scoreValue = 150;
		entityTypes[72].canDespawn = false;
		entityTypes[72].deathSound = 8;
		
		entityTypes[73] = new EntityType();
		entityTypes[73].name = "Aliendread Uncle";
		entityTypes[73].id = 73;
		entityTypes[73].deathAnimation = 5;
		entityTypes[73].width = 92; entityTypes[73].height = 128;
		entityTypes[73].bodyHealth = 90;
		entityTypes[73].moveSpeed = 10;
		entityTypes[73].shotSprite = 34;
		entityTypes[73].shotSpeed = 5;
		entityTypes[73].shotDamageType = 2;
		entityTypes[73].shotDamage = 4;
		entityTypes[73].fireInterval = 2000;
		entityTypes[73].ramDamage = 30;
		entityTypes[73].lootTable = 4;
		entityTypes[73].dropChance = 10;
		entityTypes[73].scoreValue = 250;
		entityTypes[73].canDespawn = false;
		entityTypes[73].deathSound = 8;
		
		entityTypes[74] = new EntityType();
		entityTypes[74].name = "Aliendread Female";
		entityTypes[74].id = 74;
		entityTypes[74].deathAnimation = 9;
		entityTypes[74].width = 72; entityTypes[74].height = 102;
		entityTypes[74].bodyHealth = 60;
		entityTypes[74].moveSpeed = 15;
		entityTypes[74].shotSprite = 33;
		entityTypes[74].shotSpeed = 5;
		entityTypes[74].shotDamageType = 2;
		entityTypes[74].shotDamage = 4;
		entityTypes[74].fireInterval = 1500;
		entityTypes[74].ramDamage = 15;
		entityTypes[74].lootTable = 2;
		entityTypes[74].dropChance = 5;
		entityTypes[74].scoreValue = 200;
		entityTypes[74].canDespawn = false;
		entityTypes[74].deathSound = 8;
		
		entityTypes[75] = new EntityType();
		entityTypes[75].name = "Aliendread Fighter";
		entityTypes[75].id = 75;
		entityTypes[75].deathAnimation = 7;
		entityTypes[75].width = 48; entityTypes[75].height = 92;
		entityTypes[75].bodyHealth = 40;
		entityTypes[75].moveSpeed = 16;
		entityTypes[75].shotSprite = 24;
		entityTypes[75].shotSpeed = 5;
		entityTypes[75].shotDamageType = 2;
		entityTypes[75].shotDamage = 4;
		entityTypes[75].fireInterval = 3000;
		entityTypes[75].ramDamage = 16;
		entityTypes[75].shotDamageType = 2;
		entityTypes[75].lootTable = 1;
		entityTypes[75].dropChance = 3;
		entityTypes[75].scoreValue = 180;
		entityTypes[75].canDespawn = false;
		// fireSound 43 is used by slots 75 to 79 and 116, and nowhere else.
		entityTypes[75].fireSound = 43;
		entityTypes[75].deathSound = 8;
		
		entityTypes[76] = new EntityType();
		entityTypes[76].name = "Aliendread Controller";
		entityTypes[76].id = 76;
		entityTypes[76].deathAnimation = 7;
		entityTypes[76].width = 96; entityTypes[76].height = 150;
		entityTypes[76].bodyHealth = 80;
		entityTypes[76].moveSpeed = 6;
		entityTypes[76].shotSprite = 24;
		entityTypes[76].shotSpeed = 5;
		entityTypes[76].shotDamageType = 2;
		entityTypes[76].shotDamage = 6;
		entityTypes[76].fireInterval = 3000;
		entityTypes[76].ramDamage = 32;
		entityTypes[76].shotDamageType = 2;
		entityTypes[76].lootTable = 3;
		entityTypes[76].dropChance = 10;
		entityTypes[76].scoreValue = 250;
		entityTypes[76].canDespawn = false;
		entityTypes[76].fireSound = 43;
		entityTypes[76].deathSound = 8;
		
		entityTypes[77] = new EntityType();
		entityTypes[77].name = "Aliendread Elite";
		entityTypes[77].id = 77;
		entityTypes[77].deathAnimation = 5;
		entityTypes[77].width = 52; entityTypes[77].height = 102;
		entityTypes[77].bodyHealth = 60;
		entityTypes[77].moveSpeed = 10;
		entityTypes[77].shotSprite = 24;
		entityTypes[77].shotSpeed = 5;
		entityTypes[77].shotDamageType = 2;
		entityTypes[77].shotDamage = 6;
		entityTypes[77].fireInterval = 2750;
		entityTypes[77].ramDamage = 18;
		entityTypes[77].shotDamageType = 2;
		entityTypes[77].lootTable = 1;
		entityTypes[77].dropChance = 5;
		entityTypes[77].scoreValue = 250;
		entityTypes[77].canDespawn = false;
		entityTypes[77].fireSound = 43;
		entityTypes[77].deathSound = 8;
		
		entityTypes[78] = new EntityType();
		entityTypes[78].name = "Aliendread Predator";
		entityTypes[78].id = 78;
		entityTypes[78].deathAnimation = 6;
		entityTypes[78].width = 56; entityTypes[78].height = 108;
		entityTypes[78].bodyHealth = 90;
		entityTypes[78].moveSpeed = 12;
		entityTypes[78].shotSprite = 24;
		entityTypes[78].shotSpeed = 5;
		entityTypes[78].shotDamageType = 2;
		entityTypes[78].shotDamage = 8;
		entityTypes[78].fireInterval = 2500;
		entityTypes[78].ramDamage = 18;
		entityTypes[78].shotDamageType = 2;
		entityTypes[78].lootTable = 1;
		entityTypes[78].dropChance = 5;
		entityTypes[78].scoreValue = 300;
		entityTypes[78].canDespawn = false;
		entityTypes[78].fireSound = 43;
		entityTypes[78].deathSound = 8;
		
		entityTypes[79] = new EntityType();
		entityTypes[79].name = "Aliendread Mother";
		entityTypes[79].id = 79;
		entityTypes[79].deathAnimation = 5;
		entityTypes[79].width = 108; entityTypes[79].height = 212;
		entityTypes[79].bodyHealth = 400;
		entityTypes[79].moveSpeed = 5;
		entityTypes[79].shotSprite = 24;
		entityTypes[79].shotSpeed = 5;
		entityTypes[79].shotDamageType = 2;
		// shotDamage 10 is the highest shotDamage. Only slots 79, 98 and 102 use it.
		entityTypes[79].shotDamage = 10;
		entityTypes[79].isGround = true;
		entityTypes[79].fireInterval = 4000;
		entityTypes[79].ramDamage = 100;
		entityTypes[79].isBoss = true;
		entityTypes[79].deathVibration = 2;
		entityTypes[79].ramEffect = 2;
		entityTypes[79].lootTable = 5;
		entityTypes[79].dropChance = 100;
		entityTypes[79].scoreValue = 2000;
		entityTypes[79].canDespawn = false;
		entityTypes[79].fireSound = 43;
		entityTypes[79].deathSound = 8;
		
		entityTypes[80] = new EntityType();
		entityTypes[80].name = "Spawn";
		entityTypes[80].id = 80;
		entityTypes[80].deathAnimation = 6;
		entityTypes[80].width = 56; entityTypes[80].height = 56;
		entityTypes[80].bodyHealth = 12;
		entityTypes[80].moveSpeed = 30;
		entityTypes[80].shotSprite = -1;
		entityTypes[80].ramDamage = 6;
		entityTypes[80].ramEffect = 2;
		entityTypes[80].dropChance = 0;
		entityTypes[80].scoreValue = 125;
		entityTypes[80].canDespawn = false;
		entityTypes[80].deathSound = 8;
		
		entityTypes[81] = new EntityType();
		entityTypes[81].name = "Darkspawn";
		entityTypes[81].id = 81;
		entityTypes[81].deathAnimation = 7;
		entityTypes[81].width = 64; entityTypes[81].height = 90;
		entityTypes[81].bodyHealth = 36;
		entityTypes[81].moveSpeed = 25;
		entityTypes[81].shotSprite = -1;
		entityTypes[81].ramDamage = 10;
		entityTypes[81].ramEffect = 2;
		entityTypes[81].lootTable = 2;
		entityTypes[81].dropChance = 3;
		entityTypes[81].scoreValue = 225;
		entityTypes[81].canDespawn = false;
		entityTypes[81].deathSound = 8;
		
		entityTypes[82] = new EntityType();
		entityTypes[82].name = "Trollspawn";
		entityTypes[82].id = 82;
		entityTypes[82].deathAnimation = 8;
		entityTypes[82].width = 90; entityTypes[82].height = 128;
		entityTypes[82].bodyHealth = 120;
		entityTypes[82].moveSpeed = 20;
		entityTypes[82].shotSprite = -1;
		entityTypes[82].ramDamage = 20;
		entityTypes[82].ramEffect = 2;
		entityTypes[82].lootTable = 3;
		entityTypes[82].dropChance = 10;
		entityTypes[82].scoreValue = 300;
		entityTypes[82].canDespawn = false;
		entityTypes[82].deathSound = 8;
		
		entityTypes[83] = new EntityType();
		entityTypes[83].name = "Fluxor Shadow";
		entityTypes[83].id = 83;
		entityTypes[83].deathAnimation = 2;
		entityTypes[83].width = 78; entityTypes[83].height = 128;
		entityTypes[83].bodyHealth = 15;
		// isFluxor is set on every block with deathAnimation 2.
		entityTypes[83].isFluxor = true;
		entityTypes[83].moveSpeed = 44;
		entityTypes[83].shotSprite = -1;
		entityTypes[83].ramDamage = 15;
		entityTypes[83].ramEffect = 1;
		entityTypes[83].dropChance = 0;
		entityTypes[83].scoreValue = 125;
		// This slot and slot 84 share a name, but only slot 84 fires: it has shotSprite 23 and shotDamage
		// 2, and it keeps canDespawn true.
		entityTypes[83].canDespawn = false;

		entityTypes[84] = new EntityType();
		entityTypes[84].name = "Fluxor Shadow";
		entityTypes[84].id = 84;
		entityTypes[84].deathAnimation = 2;
		entityTypes[84].width = 70; entityTypes[84].height = 44;
		entityTypes[84].bodyHealth = 15;
		entityTypes[84].isFluxor = true;
		entityTypes[84].moveSpeed = 44;
		entityTypes[84].shotSprite = 23;
		entityTypes[84].shotSpeed = 5;
		entityTypes[84].shotDamage = 2;
		entityTypes[84].fireInterval = 2000;
		entityTypes[84].ramDamage = 15;
		entityTypes[84].ramEffect = 1;
		entityTypes[84].dropChance = 0;
		entityTypes[84].scoreValue = 125;
		
		entityTypes[86] = new EntityType();
		entityTypes[86].name = "Fluxor Sentinel";
		entityTypes[86].id = 86;
		entityTypes[86].deathAnimation = 2;
		entityTypes[86].width = 48; entityTypes[86].height = 76;
		entityTypes[86].bodyHealth = 30;
		entityTypes[86].isFluxor = true;
		entityTypes[86].moveSpeed = 44;
		entityTypes[86].shotSprite = -1;
		entityTypes[86].ramDamage = 20;
		entityTypes[86].ramEffect = 1;
		entityTypes[86].dropChance = 0;
		entityTypes[86].scoreValue = 150;
		
		entityTypes[87] = new EntityType();
		entityTypes[87].name = "Fluxor Sentinel";
		entityTypes[87].id = 87;
		entityTypes[87].deathAnimation = 2;
		entityTypes[87].width = 76; entityTypes[87].height = 48;
		entityTypes[87].bodyHealth = 30;
		entityTypes[87].isFluxor = true;
		entityTypes[87].moveSpeed = 44;
		entityTypes[87].shotSprite = 23;
		entityTypes[87].shotSpeed = 5;
		entityTypes[87].shotDamage = 3;
		entityTypes[87].fireInterval = 1750;
		entityTypes[87].ramDamage = 20;
		entityTypes[87].ramEffect = 1;
		entityTypes[87].dropChance = 0;
		entityTypes[87].scoreValue = 150;
		
		// Slots 88 and 89 are filled further down in the method, so the Fluxor run moves on from
		// 87 to 91 here.
		entityTypes[91] = new EntityType();
		entityTypes[91].name = "Fluxor Queen";
		entityTypes[91].id = 91;
		entityTypes[91].deathAnimation = 2;
		entityTypes[91].width = 82; entityTypes[91].height = 52;
		entityTypes[91].bodyHealth = 60;
		entityTypes[91].isFluxor = true;
		entityTypes[91].moveSpeed = 44;
		entityTypes[91].shotSprite = 23;
		entityTypes[91].shotSpeed = 5;
		entityTypes[91].shotDamage = 4;
		entityTypes[91].fireInterval = 1500;
		entityTypes[91].ramDamage = 25;
		entityTypes[91].ramEffect = 1;
		entityTypes[91].dropChance = 0;
		entityTypes[91].scoreValue = 200;
		
		entityTypes[92] = new EntityType();
		entityTypes[92].name = "Fluxor Scout Novice";
		entityTypes[92].id = 92;
		entityTypes[92].deathAnimation = 2;
		// The scout types come in slot pairs with width and height swapped, 98 by 60 here and 60
		// by 98 in slot 93. The other values in each pair are equal.
		entityTypes[92].width = 98; entityTypes[92].height = 60;
		entityTypes[92].bodyHealth = 50;
		entityTypes[92].isFluxor = true;
		entityTypes[92].regenRate = 5;
		entityTypes[92].moveSpeed = 30;
		entityTypes[92].shotSprite = 30;
		entityTypes[92].shotSpeed = 6;
		entityTypes[92].shotDamage = 4;
		entityTypes[92].fireInterval = 2000;
		entityTypes[92].ramDamage = 15;
		entityTypes[92].lootTable = 2;
		entityTypes[92].dropChance = 3;
		entityTypes[92].scoreValue = 200;
		
		entityTypes[93] = new EntityType();
		entityTypes[93].name = "Fluxor Scout Novice";
		entityTypes[93].id = 93;
		entityTypes[93].deathAnimation = 2;
		entityTypes[93].width = 60; entityTypes[93].height = 98;
		entityTypes[93].bodyHealth = 50;
		entityTypes[93].isFluxor = true;
		entityTypes[93].regenRate = 5;
		entityTypes[93].moveSpeed = 30;
		entityTypes[93].shotSprite = 30;
		entityTypes[93].shotSpeed = 6;
		entityTypes[93].shotDamage = 4;
		entityTypes[93].fireInterval = 2000;
		entityTypes[93].ramDamage = 15;
		entityTypes[93].lootTable = 2;
		entityTypes[93].dropChance = 3;
		entityTypes[93].scoreValue = 200;
		
		entityTypes[94] = new EntityType();
		entityTypes[94].name = "Fluxor Scout Expert";
		entityTypes[94].id = 94;
		entityTypes[94].deathAnimation = 2;
		entityTypes[94].width = 102; entityTypes[94].height = 64;
		entityTypes[94].bodyHealth = 80;
		entityTypes[94].isFluxor = true;
		entityTypes[94].regenRate = 10;
		entityTypes[94].moveSpeed = 30;
		entityTypes[94].shotSprite = 31;
		entityTypes[94].shotSpeed = 6;
		entityTypes[94].shotDamage = 6;
		entityTypes[94].fireInterval = 2000;
		entityTypes[94].ramDamage = 20;
		entityTypes[94].lootTable = 2;
		entityTypes[94].dropChance = 5;
		entityTypes[94].scoreValue = 240;
		
		entityTypes[95] = new EntityType();
		entityTypes[95].name = "Fluxor Scout Expert";
		entityTypes[95].id = 95;
		entityTypes[95].deathAnimation = 2;
		entityTypes[95].width = 64; entityTypes[95].height = 102;
		entityTypes[95].bodyHealth = 80;
		entityTypes[95].isFluxor = true;
		entityTypes[95].regenRate = 10;
		entityTypes[95].moveSpeed = 30;
		entityTypes[95].shotSprite = 31;
		entityTypes[95].shotSpeed = 6;
		entityTypes[95].shotDamage = 6;
		entityTypes[95].fireInterval = 2000;
		entityTypes[95].ramDamage = 20;
		entityTypes[95].lootTable = 2;
		entityTypes[95].dropChance = 5;
		entityTypes[95].scoreValue = 240;
		
		entityTypes[96] = new EntityType();
		entityTypes[96].name = "Fluxor Scout Pro";
		entityTypes[96].id = 96;
		entityTypes[96].deathAnimation = 2;
		entityTypes[96].width = 116; entityTypes[96].height = 72;
		entityTypes[96].bodyHealth = 120;
		entityTypes[96].isFluxor = true;
		entityTypes[96].regenRate = 15;
		entityTypes[96].moveSpeed = 30;
		entityTypes[96].shotSprite = 32;
		entityTypes[96].shotSpeed = 6;
		entityTypes[96].shotDamage = 8;
		entityTypes[96].fireInterval = 2000;
		entityTypes[96].ramDamage = 25;
		entityTypes[96].lootTable = 4;
		entityTypes[96].dropChance = 5;
		entityTypes[96].scoreValue = 400;
		
		entityTypes[97] = new EntityType();
		entityTypes[97].name = "Fluxor Scout Pro";
		entityTypes[97].id = 97;
		entityTypes[97].deathAnimation = 2;
		entityTypes[97].width = 72; entityTypes[97].height = 116;
		entityTypes[97].bodyHealth = 120;
		entityTypes[97].isFluxor = true;
		entityTypes[97].regenRate = 15;
		entityTypes[97].moveSpeed = 30;
		entityTypes[97].shotSprite = 32;
		entityTypes[97].shotSpeed = 6;
		entityTypes[97].shotDamage = 8;
		entityTypes[97].fireInterval = 2000;
		entityTypes[97].ramDamage = 25;
		entityTypes[97].lootTable = 4;
		entityTypes[97].dropChance = 5;
		entityTypes[97].scoreValue = 400;
		
		entityTypes[98] = new EntityType();
		entityTypes[98].name = "Fluxor Giant XL";
		entityTypes[98].id = 98;
		entityTypes[98].deathAnimation = 2;
		entityTypes[98].width = 160; entityTypes[98].height = 256;
		entityTypes[98].bodyHealth = 600;
		entityTypes[98].isFluxor = true;
		entityTypes[98].regenRate = 10;
		entityTypes[98].moveSpeed = 6;
		entityTypes[98].shotSprite = 23;
		// isGround is set on this Fluxor boss, as it is on slot 102.
		entityTypes[98].isGround = true;
		entityTypes[98].shotSpeed = 5;
		entityTypes[98].shotDamage = 10;
		entityTypes[98].fireInterval = 3000;
		entityTypes[98].ramDamage = 100;
		entityTypes[98].isBoss = true;
		entityTypes[98].deathVibration = 2;
		entityTypes[98].lootTable = 5;
		entityTypes[98].dropChance = 100;
		entityTypes[98].scoreValue = 2500;
		
		entityTypes[99] = new EntityType();
		entityTypes[99].name = "Fluxor Protector Child";
		entityTypes[99].id = 99;
		entityTypes[99].deathAnimation = 2;
		entityTypes[99].width = 52; entityTypes[99].height = 48;
		entityTypes[99].bodyHealth = 90;
		entityTypes[99].isFluxor = true;
		entityTypes[99].regenRate = 15;
		entityTypes[99].moveSpeed = 30;
		entityTypes[99].shotSprite = 30;
		entityTypes[99].shotSpeed = 5;
		// The protector types in slots 99 to 102 all combine shotDamageType 3 with ramEffect 3.
		entityTypes[99].shotDamageType = 3;
		entityTypes[99].shotDamage = 2;
		entityTypes[99].fireInterval = 2000;
		entityTypes[99].ramDamage = 15;
		entityTypes[99].ramEffect = 3;
		entityTypes[99].lootTable = 1;
		entityTypes[99].dropChance = 3;
		entityTypes[99].scoreValue = 300;
		
		entityTypes[100] = new EntityType();
		entityTypes[100].name = "Fluxor Protector Adult";
		entityTypes[100].id = 100;
		entityTypes[100].deathAnimation = 2;
		entityTypes[100].width = 60; entityTypes[100].height = 56;
		entityTypes[100].bodyHealth = 120;
		entityTypes[100].isFluxor = true;
		entityTypes[100].regenRate = 20;
		entityTypes[100].moveSpeed = 30;
		entityTypes[100].shotSprite = 32;
		entityTypes[100].shotSpeed = 5;
		entityTypes[100].shotDamageType = 3;
		entityTypes[100].shotDamage = 3;
		entityTypes[100].fireInterval = 2000;
		entityTypes[100].ramDamage = 20;
		entityTypes[100].ramEffect = 3;
		entityTypes[100].lootTable = 1;
		entityTypes[100].dropChance = 3;
		entityTypes[100].scoreValue = 400;
		
		entityTypes[101] = new EntityType();
		entityTypes[101].name = "Fluxor Protector Elder";
		entityTypes[101].id = 101;
		entityTypes[101].deathAnimation = 2;
		entityTypes[101].width = 96; entityTypes[101].height = 88;
		entityTypes[101].bodyHealth = 200;
		entityTypes[101].isFluxor = true;
		entityTypes[101].regenRate = 25;
		entityTypes[101].moveSpeed = 25;
		entityTypes[101].shotSprite = 31;
		entityTypes[101].shotSpeed = 5;
		entityTypes[101].shotDamageType = 3;
		entityTypes[101].shotDamage = 5;
		entityTypes[101].fireInterval = 2000;
		entityTypes[101].ramDamage = 40;
		entityTypes[101].ramEffect = 3;
		entityTypes[101].lootTable = 2;
		entityTypes[101].dropChance = 5;
		entityTypes[101].scoreValue = 750;
		
		entityTypes[102] = new EntityType();
		entityTypes[102].name = "Fluxor Protector Ancient XL";
		entityTypes[102].id = 102;
		entityTypes[102].deathAnimation = 2;
		entityTypes[102].width = 256; entityTypes[102].height = 234;
		entityTypes[102].bodyHealth = 600;
		entityTypes[102].isFluxor = true;
		entityTypes[102].regenRate = 30;
		entityTypes[102].moveSpeed = 8;
		entityTypes[102].shotSprite = 36;
		entityTypes[102].shotSpeed = 5;
		entityTypes[102].shotDamageType = 3;
		entityTypes[102].shotDamage = 10;
		entityTypes[102].isGround = true;
		entityTypes[102].fireInterval = 4000;
		entityTypes[102].ramDamage = 100;
		entityTypes[102].ramEffect = 3;
		entityTypes[102].isBoss = true;
		entityTypes[102].deathVibration = 2;
		// canDespawn and canCollide are both cleared, as on the other large bosses in slots 56,
		// 70, 116, 117 and 118.
		entityTypes[102].canDespawn = false;
		entityTypes[102].canCollide = false;
		entityTypes[102].lootTable = 5;
		entityTypes[102].dropChance = 100;
		entityTypes[102].scoreValue = 3500;
		entityTypes[102].laserType = 1;
		
		entityTypes[103] = new EntityType();
		entityTypes[103].name = "Zent Fighter";
		entityTypes[103].id = 103;
		entityTypes[103].deathAnimation = 4;
		entityTypes[103].width = 80; entityTypes[103].height = 100;
		entityTypes[103].bodyHealth = 5;
		// armor first appears here, alongside a very low bodyHealth of 5 and ramDamage 20.
		entityTypes[103].armor = 25;
		entityTypes[103].regenRate = 20;
		entityTypes[103].moveSpeed = 25;
		entityTypes[103].shotSprite = 7;
		entityTypes[103].shotSpeed = 5;
		entityTypes[103].shotCount = 2;
		// In the 80 by 100 box, both points sit at height 28, at 5 and 67 across.
		entityTypes[103].gunOffsets[0][0] = 5;
		entityTypes[103].gunOffsets[0][1] = 28;
		entityTypes[103].gunOffsets[1][0] = 67;
		entityTypes[103].gunOffsets[1][1] = 28;
		entityTypes[103].shotDamage = 2;
		entityTypes[103].fireInterval = 2000;
		entityTypes[103].ramDamage = 20;
		entityTypes[103].lootTable = 1;
		entityTypes[103].dropChance = 3;
		entityTypes[103].scoreValue = 300;
		
		entityTypes[104] = new EntityType();
		entityTypes[104].name = "Zent Elite";
		entityTypes[104].id = 104;
		entityTypes[104].deathAnimation = 4;
		entityTypes[104].width = 76; entityTypes[104].height = 74;
		entityTypes[104].bodyHealth = 15;
		entityTypes[104].armor = 40;
		entityTypes[104].regenRate = 25;
		entityTypes[104].moveSpeed = 25;
		entityTypes[104].shotSprite = 33;
		entityTypes[104].shotSpeed = 5;
		entityTypes[104].shotCount = 2;
		entityTypes[104].gunOffsets[0][0] = 4;
		entityTypes[104].gunOffsets[0][1] = 29;
		entityTypes[104].gunOffsets[1][0] = 70;
		entityTypes[104].gunOffsets[1][1] = 29;
		entityTypes[104].shotDamage = 3;
		entityTypes[104].fireInterval = 2000;
		entityTypes[104].ramDamage = 20;
		entityTypes[104].lootTable = 2;
		entityTypes[104].dropChance = 3;
		entityTypes[104].scoreValue = 400;
		
		entityTypes[105] = new EntityType();
		entityTypes[105].name = "Zent Stalker";
		entityTypes[105].id = 105;
		entityTypes[105].deathAnimation = 4;
		entityTypes[105].width = 82; entityTypes[105].height = 80;
		entityTypes[105].bodyHealth = 20;
		entityTypes[105].armor = 60;
		entityTypes[105].regenRate = 30;
		entityTypes[105].moveSpeed = 25;
		// shotSprite 1 is the second smallest delay in the table. Slot 112 uses 0.
		entityTypes[105].shotSprite = 1;
		entityTypes[105].shotSpeed = 5;
		entityTypes[105].shotCount = 2;
		entityTypes[105].gunOffsets[0][0] = 5;
		entityTypes[105].gunOffsets[0][1] = 31;
		entityTypes[105].gunOffsets[1][0] = 77;
		entityTypes[105].gunOffsets[1][1] = 31;
		entityTypes[105].shotDamage = 4;
		entityTypes[105].fireInterval = 2000;
		entityTypes[105].ramDamage = 20;
		entityTypes[105].lootTable = 4;
		entityTypes[105].dropChance = 5;
		entityTypes[105].scoreValue = 500;
		
		entityTypes[106] = new EntityType();
		entityTypes[106].name = "Zent Xtreme XL";
		entityTypes[106].id = 106;
		entityTypes[106].deathAnimation = 4;
		entityTypes[106].width = 128; entityTypes[106].height = 124;
		entityTypes[106].bodyHealth = 100;
		// armor 300 with bodyHealth 100 on a type that does not set isBoss. dropChance 100 is
		// still set.
		entityTypes[106].armor = 300;
		entityTypes[106].regenRate = 30;
		entityTypes[106].moveSpeed = 10;
		entityTypes[106].shotSprite = 7;
		entityTypes[106].shotSpeed = 5;
		entityTypes[106].shotCount = 4;
		entityTypes[106].gunOffsets[0][0] = 44;
		entityTypes[106].gunOffsets[0][1] = 116;
		entityTypes[106].gunOffsets[1][0] = 82;
		entityTypes[106].gunOffsets[1][1] = 116;
		entityTypes[106].gunOffsets[2][0] = 8;
		entityTypes[106].gunOffsets[2][1] = 50;
		entityTypes[106].gunOffsets[3][0] = 120;
		entityTypes[106].gunOffsets[3][1] = 50;
		entityTypes[106].shotDamage = 4;
		entityTypes[106].fireInterval = 3000;
		entityTypes[106].ramDamage = 80;
		entityTypes[106].lootTable = 5;
		entityTypes[106].dropChance = 100;
		entityTypes[106].scoreValue = 2000;
		entityTypes[106].deathSound = 9;
		
		entityTypes[107] = new EntityType();
		entityTypes[107].name = "Cobra Fighter";
		entityTypes[107].id = 107;
		entityTypes[107].deathAnimation = 4;
		entityTypes[107].width = 76; entityTypes[107].height = 100;
		entityTypes[107].bodyHealth = 2;
		entityTypes[107].armor = 18;
		entityTypes[107].regenRate = 20;
		entityTypes[107].moveSpeed = 30;
		entityTypes[107].shotSprite = 5;
		entityTypes[107].shotSpeed = 5;
		entityTypes[107].shotDamage = 6;
		entityTypes[107].fireInterval = 2000;
		entityTypes[107].ramDamage = 15;
		entityTypes[107].lootTable = 1;
		entityTypes[107].dropChance = 3;
		entityTypes[107].scoreValue = 300;
		
		entityTypes[108] = new EntityType();
		entityTypes[108].name = "Cobra Elite";
		entityTypes[108].id = 108;
		entityTypes[108].deathAnimation = 4;
		entityTypes[108].width = 54; entityTypes[108].height = 82;
		entityTypes[108].bodyHealth = 4;
		entityTypes[108].armor = 50;
		entityTypes[108].regenRate = 25;
		entityTypes[108].moveSpeed = 30;
		entityTypes[108].shotSprite = 27;
		entityTypes[108].shotSpeed = 5;
		entityTypes[108].shotDamage = 3;
		entityTypes[108].fireInterval = 2000;
		entityTypes[108].ramDamage = 15;
		entityTypes[108].lootTable = 1;
		entityTypes[108].dropChance = 5;
		entityTypes[108].scoreValue = 400;
		
		entityTypes[109] = new EntityType();
		entityTypes[109].name = "Cobra Destroyer";
		entityTypes[109].id = 109;
		entityTypes[109].deathAnimation = 4;
		entityTypes[109].width = 60; entityTypes[109].height = 92;
		entityTypes[109].bodyHealth = 4;
		entityTypes[109].armor = 80;
		entityTypes[109].regenRate = 30;
		entityTypes[109].moveSpeed = 25;
		entityTypes[109].shotSprite = 25;
		entityTypes[109].shotSpeed = 5;
		entityTypes[109].shotDamage = 4;
		entityTypes[109].fireInterval = 2000;
		entityTypes[109].ramDamage = 35;
		entityTypes[109].lootTable = 3;
		entityTypes[109].dropChance = 10;
		entityTypes[109].scoreValue = 70;
		
		entityTypes[110] = new EntityType();
		entityTypes[110].name = "Cobra Destroyer Captain";
		entityTypes[110].id = 110;
		entityTypes[110].deathAnimation = 4;
		entityTypes[110].width = 84; entityTypes[110].height = 128;
		entityTypes[110].bodyHealth = 4;
		// bodyHealth stays 4 across slots 108 to 111, while armor climbs from 50 to 500.
		entityTypes[110].armor = 160;
		entityTypes[110].regenRate = 30;
		entityTypes[110].moveSpeed = 30;
		entityTypes[110].shotSprite = 25;
		entityTypes[110].shotCount = 2;
		entityTypes[110].gunOffsets[0][0] = 17;
		entityTypes[110].gunOffsets[0][1] = 116;
		entityTypes[110].gunOffsets[1][0] = 68;
		entityTypes[110].gunOffsets[1][1] = 116;
		entityTypes[110].shotSpeed = 5;
		entityTypes[110].shotDamage = 5;
		entityTypes[110].isGround = true;
		entityTypes[110].fireInterval = 3000;
		entityTypes[110].ramDamage = 20;
		entityTypes[110].lootTable = 4;
		entityTypes[110].dropChance = 5;
		entityTypes[110].scoreValue = 500;
		
		entityTypes[111] = new EntityType();
		entityTypes[111].name = "Cobra Superior";
		entityTypes[111].id = 111;
		entityTypes[111].deathAnimation = 4;
		entityTypes[111].width = 128; entityTypes[111].height = 194;
		entityTypes[111].bodyHealth = 4;
		entityTypes[111].armor = 500;
		entityTypes[111].regenRate = 30;
		entityTypes[111].moveSpeed = 15;
		entityTypes[111].shotSprite = 5;
		entityTypes[111].shotSpeed = 5;
		entityTypes[111].shotCount = 4;
		// These four points are not mirrored. Two sit near the centre line, at 63 and 64 across,
		// and two at 24 and 102 near the bottom of the 194 tall box.
		entityTypes[111].gunOffsets[0][0] = 63;
		entityTypes[111].gunOffsets[0][1] = 151;
		entityTypes[111].gunOffsets[1][0] = 64;
		entityTypes[111].gunOffsets[1][1] = 42;
		entityTypes[111].gunOffsets[2][0] = 24;
		entityTypes[111].gunOffsets[2][1] = 178;
		entityTypes[111].gunOffsets[3][0] = 102;
		entityTypes[111].gunOffsets[3][1] = 178;
		entityTypes[111].shotDamage = 4;
		entityTypes[111].fireInterval = 4000;
		entityTypes[111].ramDamage = 80;
		entityTypes[111].lootTable = 5;
		entityTypes[111].dropChance = 100;
		entityTypes[111].scoreValue = 3000;
		entityTypes[111].fireSound = 42;
		
		entityTypes[112] = new EntityType();
		entityTypes[112].name = "Silla Hunter";
		entityTypes[112].id = 112;
		entityTypes[112].deathAnimation = 4;
		entityTypes[112].width = 80; entityTypes[112].height = 80;
		entityTypes[112].bodyHealth = 40;
		entityTypes[112].armor = 60;
		entityTypes[112].regenRate = 25;
		entityTypes[112].moveSpeed = 20;
		// shotSprite 0 is the smallest delay any block sets.
		entityTypes[112].shotSprite = 0;
		entityTypes[112].shotSpeed = 5;
		entityTypes[112].isGround = true;
		entityTypes[112].shotDamage = 4;
		entityTypes[112].fireInterval = 1500;
		entityTypes[112].ramDamage = 30;
		entityTypes[112].lootTable = 2;
		entityTypes[112].dropChance = 5;
		entityTypes[112].scoreValue = 300;
		entityTypes[112].fireSound = 20;
		
		entityTypes[113] = new EntityType();
		entityTypes[113].name = "Silla Destroyer";
		entityTypes[113].id = 113;
		entityTypes[113].deathAnimation = 4;
		entityTypes[113].width = 76; entityTypes[113].height = 76;
		entityTypes[113].bodyHealth = 60;
		entityTypes[113].armor = 100;
		entityTypes[113].regenRate = 30;
		entityTypes[113].moveSpeed = 18;
		entityTypes[113].shotSprite = 25;
		entityTypes[113].shotSpeed = 5;
		entityTypes[113].isGround = true;
		entityTypes[113].shotCount = 2;
		entityTypes[113].gunOffsets[0][0] = 12;
		entityTypes[113].gunOffsets[0][1] = 34;
		entityTypes[113].gunOffsets[1][0] = 64;
		entityTypes[113].gunOffsets[1][1] = 34;
		entityTypes[113].shotDamage = 5;
		entityTypes[113].fireInterval = 2000;
		entityTypes[113].ramDamage = 40;
		entityTypes[113].lootTable = 4;
		entityTypes[113].dropChance = 10;
		entityTypes[113].scoreValue = 400;
		entityTypes[113].fireSound = 20;
		
		entityTypes[114] = new EntityType();
		entityTypes[114].name = "Silla Commandship";
		entityTypes[114].id = 114;
		entityTypes[114].deathAnimation = 4;
		entityTypes[114].width = 88; entityTypes[114].height = 90;
		entityTypes[114].bodyHealth = 80;
		entityTypes[114].armor = 140;
		entityTypes[114].regenRate = 35;
		entityTypes[114].moveSpeed = 16;
		entityTypes[114].shotSprite = 5;
		entityTypes[114].shotSpeed = 5;
		entityTypes[114].isGround = true;
		entityTypes[114].shotCount = 3;
		entityTypes[114].gunOffsets[0][0] = 44;
		entityTypes[114].gunOffsets[0][1] = 84;
		entityTypes[114].gunOffsets[1][0] = 6;
		entityTypes[114].gunOffsets[1][1] = 26;
		entityTypes[114].gunOffsets[2][0] = 82;
		entityTypes[114].gunOffsets[2][1] = 26;
		entityTypes[114].shotDamage = 6;
		entityTypes[114].fireInterval = 2500;
		entityTypes[114].ramDamage = 50;
		entityTypes[114].lootTable = 5;
		entityTypes[114].dropChance = 15;
		entityTypes[114].scoreValue = 1000;
		entityTypes[114].fireSound = 20;
		
		// Slot 88 is written after slot 114, although the Fluxor run left it for here. Only its
		// literal index matters.
		entityTypes[88] = new EntityType();
		entityTypes[88].name = "Silla Ultimate";
		entityTypes[88].id = 88;
		entityTypes[88].deathAnimation = 4;
		entityTypes[88].width = 150; entityTypes[88].height = 142;
		entityTypes[88].bodyHealth = 100;
		entityTypes[88].armor = 500;
		entityTypes[88].regenRate = 40;
		entityTypes[88].moveSpeed = 36;
		entityTypes[88].shotSprite = 25;
		entityTypes[88].shotCount = 4;
		entityTypes[88].gunOffsets[0][0] = 44;
		entityTypes[88].gunOffsets[0][1] = 88;
		entityTypes[88].gunOffsets[1][0] = 106;
		entityTypes[88].gunOffsets[1][1] = 88;
		entityTypes[88].gunOffsets[2][0] = 10;
		entityTypes[88].gunOffsets[2][1] = 46;
		entityTypes[88].gunOffsets[3][0] = 138;
		entityTypes[88].gunOffsets[3][1] = 46;
		entityTypes[88].shotSpeed = 5;
		entityTypes[88].shotDamage = 5;
		entityTypes[88].fireInterval = 1250;
		entityTypes[88].ramDamage = 100;
		entityTypes[88].isBoss = true;
		entityTypes[88].deathVibration = 2;
		entityTypes[88].canDespawn = false;
		entityTypes[88].lootTable = 5;
		entityTypes[88].dropChance = 15;
		entityTypes[88].scoreValue = 4000;
		entityTypes[88].fireSound = 20;
		entityTypes[88].deathSound = 9;
		
		entityTypes[115] = new EntityType();
		entityTypes[115].name = "UFO";
		entityTypes[115].id = 115;
		entityTypes[115].deathAnimation = 1;
		entityTypes[115].width = 70; entityTypes[115].height = 70;
		entityTypes[115].bodyHealth = 6;
		entityTypes[115].moveSpeed = 25;
		entityTypes[115].shotSprite = 5;
		entityTypes[115].shotSpeed = 5;
		entityTypes[115].shotDamage = 2;
		entityTypes[115].fireInterval = 1500;
		entityTypes[115].ramDamage = 6;
		entityTypes[115].lootTable = 3;
		entityTypes[115].dropChance = 8;
		entityTypes[115].scoreValue = 100;
		
		entityTypes[116] = new EntityType();
		entityTypes[116].name = "Dreadstar Anagan";
		entityTypes[116].id = 116;
		entityTypes[116].deathAnimation = 7;
		// At 400 by 290, this is the widest combat type. It matches SPRITE_TABLE row 116, and
		// scoreValue is 50000.
		entityTypes[116].width = 400; entityTypes[116].height = 290;
		entityTypes[116].bodyHealth = 2000;
		entityTypes[116].regenRate = 30;
		entityTypes[116].moveSpeed = 8;
		entityTypes[116].shotSprite = 20;
		entityTypes[116].shotSpeed = 3;
		entityTypes[116].shotDamage = 8;
		entityTypes[116].isGround = true;
		entityTypes[116].fireInterval = 3500;
		entityTypes[116].ramDamage = 1000;
		entityTypes[116].isBoss = true;
		entityTypes[116].deathVibration = 2;
		entityTypes[116].canDespawn = false;
		entityTypes[116].canCollide = false;
		entityTypes[116].lootTable = 5;
		entityTypes[116].dropChance = 100;
		entityTypes[116].scoreValue = 50000;
		entityTypes[116].laserType = 4;
		entityTypes[116].fireSound = 43;
		entityTypes[116].deathSound = 8;
		
		entityTypes[117] = new EntityType();
		entityTypes[117].name = "Silla Draconis";
		entityTypes[117].id = 117;
		entityTypes[117].deathAnimation = 4;
		entityTypes[117].width = 254; entityTypes[117].height = 256;
		entityTypes[117].bodyHealth = 400;
		// armor 2500 with bodyHealth 400 on a boss that moves at speed 50.
		entityTypes[117].armor = 2500;
		entityTypes[117].regenRate = 50;
		entityTypes[117].moveSpeed = 12;
		entityTypes[117].shotSprite = 37;
		entityTypes[117].shotSpeed = 5;
		entityTypes[117].isGround = true;
		entityTypes[117].shotCount = 3;
		entityTypes[117].gunOffsets[0][0] = 127;
		entityTypes[117].gunOffsets[0][1] = 244;
		entityTypes[117].gunOffsets[1][0] = 17;
		entityTypes[117].gunOffsets[1][1] = 76;
		entityTypes[117].gunOffsets[2][0] = 235;
		entityTypes[117].gunOffsets[2][1] = 76;
		entityTypes[117].shotDamage = 5;
		entityTypes[117].fireInterval = 4000;
		entityTypes[117].ramDamage = 1000;
		entityTypes[117].isBoss = true;
		entityTypes[117].deathVibration = 2;
		entityTypes[117].canDespawn = false;
		entityTypes[117].canCollide = false;
		entityTypes[117].lootTable = 5;
		entityTypes[117].dropChance = 100;
		entityTypes[117].scoreValue = 100000;
		entityTypes[117].laserType = 0;
		entityTypes[117].fireSound = 20;
		entityTypes[117].deathSound = 9;
		
		entityTypes[118] = new EntityType();
		entityTypes[118].name = "Mr. Zent";
		entityTypes[118].id = 118;
		entityTypes[118].deathAnimation = 4;
		entityTypes[118].width = 320; entityTypes[118].height = 354;
		entityTypes[118].bodyHealth = 1000;
		entityTypes[118].armor = 9000;
		// speed 100 is the highest speed in the table. This slot also has the largest armor (9000)
		// and scoreValue (200000).
		entityTypes[118].regenRate = 100;
		entityTypes[118].moveSpeed = 8;
		entityTypes[118].shotSprite = 38;
		// shotSpeed 8 is used only by this slot.
		entityTypes[118].shotSpeed = 8;
		entityTypes[118].shotCount = 3;
		entityTypes[118].gunOffsets[0][0] = 159;
		entityTypes[118].gunOffsets[0][1] = 330;
		entityTypes[118].gunOffsets[1][0] = 96;
		entityTypes[118].gunOffsets[1][1] = 347;
		entityTypes[118].gunOffsets[2][0] = 223;
		entityTypes[118].gunOffsets[2][1] = 347;
		entityTypes[118].shotDamage = 5;
		entityTypes[118].fireInterval = 4000;
		entityTypes[118].ramDamage = 1000;
		entityTypes[118].isGround = true;
		entityTypes[118].isBoss = true;
		entityTypes[118].deathVibration = 2;
		entityTypes[118].canDespawn = false;
		entityTypes[118].canCollide = false;
		entityTypes[118].lootTable = 5;
		entityTypes[118].dropChance = 100;
		entityTypes[118].scoreValue = 200000;
		entityTypes[118].laserType = 0;
		entityTypes[118].fireSound = 42;
		entityTypes[118].deathSound = 9;
		
		//Special Objects
		entityTypes[119] = new EntityType();
		entityTypes[119].name = "Asteroid Mine Small";
		// From here on, slot and id differ. Slot 119 holds id 124, and SPRITE_TABLE row 124 is 88
		// by 78, matching the width and height set below.
		entityTypes[119].id = 124;
		entityTypes[119].deathAnimation = 1;
		entityTypes[119].width = 88; entityTypes[119].height = 78;
		// bodyHealth 0 is already the default. All three asteroid mine blocks write it explicitly
		// anyway.
		entityTypes[119].bodyHealth = 0;
		entityTypes[119].moveSpeed = 5;
		entityTypes[119].shotSprite = -1;
		entityTypes[119].ramDamage = 0;
		entityTypes[119].isAsteroid = true;
		entityTypes[119].lootTable = 6;
		entityTypes[119].dropChance = 100;
		entityTypes[119].scoreValue = 125;
		
		entityTypes[120] = new EntityType();
		entityTypes[120].name = "Asteroid Mine Medium";
		entityTypes[120].id = 125;
		entityTypes[120].deathAnimation = 1;
		entityTypes[120].width = 94; entityTypes[120].height = 108;
		entityTypes[120].bodyHealth = 0;
		entityTypes[120].moveSpeed = 5;
		entityTypes[120].shotSprite = -1;
		entityTypes[120].ramDamage = 0;
		entityTypes[120].isAsteroid = true;
		entityTypes[120].lootTable = 6;
		entityTypes[120].dropChance = 100;
		entityTypes[120].scoreValue = 150;
		
		entityTypes[121] = new EntityType();
		entityTypes[121].name = "Asteroid Mine Large";
		entityTypes[121].id = 126;
		entityTypes[121].deathAnimation = 1;
		entityTypes[121].width = 128; entityTypes[121].height = 112;
		entityTypes[121].bodyHealth = 0;
		entityTypes[121].moveSpeed = 5;
		entityTypes[121].shotSprite = -1;
		entityTypes[121].ramDamage = 0;
		entityTypes[121].isAsteroid = true;
		// lootTable 7 on this large asteroid mine is the highest drop level. The smaller two use
		// 6.
		entityTypes[121].lootTable = 7;
		entityTypes[121].dropChance = 100;
		entityTypes[121].scoreValue = 200;
		
		entityTypes[122] = new EntityType();
		entityTypes[122].name = "Rotating Meteor";
		entityTypes[122].id = 127;
		entityTypes[122].deathAnimation = 1;
		entityTypes[122].canDespawn = false;
		entityTypes[122].width = 64; entityTypes[122].height = 64;
		entityTypes[122].bodyHealth = 2;
		entityTypes[122].moveSpeed = 25;
		entityTypes[122].shotSprite = -1;
		entityTypes[122].ramDamage = 4;
		// spinSpeed 1 is used only by this slot.
		entityTypes[122].spinSpeed = 1;
		entityTypes[122].dropChance = 0;
		entityTypes[122].scoreValue = 50;
		
		entityTypes[124] = new EntityType();
		entityTypes[124].name = "Large Meteor";
		entityTypes[124].id = 129;
		entityTypes[124].deathAnimation = 1;
		entityTypes[124].canDespawn = false;
		entityTypes[124].width = 74; entityTypes[124].height = 68;
		entityTypes[124].bodyHealth = 9;
		entityTypes[124].moveSpeed = 30;
		entityTypes[124].shotSprite = -1;
		entityTypes[124].ramDamage = 7;
		entityTypes[124].dropChance = 0;
		entityTypes[124].scoreValue = 75;
		
		entityTypes[125] = new EntityType();
		entityTypes[125].name = "Meteor X";
		entityTypes[125].id = 130;
		entityTypes[125].deathAnimation = 1;
		entityTypes[125].canDespawn = false;
		entityTypes[125].width = 92; entityTypes[125].height = 100;
		entityTypes[125].bodyHealth = 12;
		entityTypes[125].moveSpeed = 25;
		entityTypes[125].shotSprite = -1;
		entityTypes[125].ramDamage = 7;
		entityTypes[125].dropChance = 0;
		entityTypes[125].scoreValue = 100;
		
		entityTypes[126] = new EntityType();
		entityTypes[126].name = "Small Meteor";
		// id 169 points to SPRITE_TABLE row 169, which is 52 by 80, the same size as this type.
		entityTypes[126].id = 169;
		entityTypes[126].deathAnimation = 1;
		entityTypes[126].canDespawn = false;
		entityTypes[126].width = 52; entityTypes[126].height = 80;
		entityTypes[126].bodyHealth = 2;
		entityTypes[126].moveSpeed = 35;
		entityTypes[126].shotSprite = -1;
		entityTypes[126].ramDamage = 5;
		entityTypes[126].dropChance = 0;
		entityTypes[126].scoreValue = 50;
		
		entityTypes[127] = new EntityType();
		entityTypes[127].name = "Blue Meteor";
		entityTypes[127].id = 132;
		entityTypes[127].deathAnimation = 1;
		entityTypes[127].canDespawn = false;
		entityTypes[127].width = 64; entityTypes[127].height = 104;
		entityTypes[127].bodyHealth = 15;
		entityTypes[127].moveSpeed = 35;
		entityTypes[127].shotSprite = -1;
		entityTypes[127].ramDamage = 10;
		entityTypes[127].dropChance = 0;
		entityTypes[127].scoreValue = 150;
		
		entityTypes[128] = new EntityType();
		entityTypes[128].name = "Red Meteor";
		entityTypes[128].id = 133;
		entityTypes[128].deathAnimation = 1;
		entityTypes[128].canDespawn = false;
		entityTypes[128].width = 80; entityTypes[128].height = 128;
		entityTypes[128].bodyHealth = 25;
		entityTypes[128].moveSpeed = 35;
		entityTypes[128].shotSprite = -1;
		entityTypes[128].ramDamage = 15;
		entityTypes[128].dropChance = 0;
		entityTypes[128].scoreValue = 200;
		
		//Background Objects
		entityTypes[129] = new EntityType();
		entityTypes[129].name = "Anomalia";
		entityTypes[129].id = 134;
		// Background entries set only name, id, size, bodyHealth and moveSpeed. Everything else,
		// including deathAnimation 0, shotSprite -1 and shotDamage 0, comes from the class defaults.
		entityTypes[129].width = 256; entityTypes[129].height = 256;
		entityTypes[129].bodyHealth = 0;
		entityTypes[129].moveSpeed = 10;
		
		entityTypes[130] = new EntityType();
		entityTypes[130].name = "Anomalia 2";
		entityTypes[130].id = 135;
		entityTypes[130].width = 192; entityTypes[130].height = 162;
		entityTypes[130].bodyHealth = 0;
		entityTypes[130].moveSpeed = 10;
		
		entityTypes[132] = new EntityType();
		entityTypes[132].name = "Asteroid 2";
		entityTypes[132].id = 137;
		entityTypes[132].width = 100; entityTypes[132].height = 190;
		entityTypes[132].bodyHealth = 0;
		entityTypes[132].moveSpeed = 10;
		
		entityTypes[133] = new EntityType();
		entityTypes[133].name = "Aste9roid Field";
		entityTypes[133].id = 138;
		entityTypes[133].width = 488; entityTypes[133].height = 864;
		entityTypes[133].bodyHealth = 0;
		entityTypes[133].moveSpeed = 10;
		
		entityTypes[134] = new EntityType();
		entityTypes[134].name = "Big Brown Planet";
		entityTypes[134].id = 139;
		entityTypes[134].width = 298; entityTypes[134].height = 298;
		entityTypes[134].bodyHealth = 0;
		entityTypes[134].moveSpeed = 10;
		
		entityTypes[135] = new EntityType();
		entityTypes[135].name = "Big Meteor";
		entityTypes[135].id = 140;
		entityTypes[135].width = 294; entityTypes[135].height = 512;
		entityTypes[135].bodyHealth = 0;
		entityTypes[135].moveSpeed = 10;
		
		entityTypes[136] = new EntityType();
		entityTypes[136].name = "Big Saturn";
		entityTypes[136].id = 141;
		entityTypes[136].width = 294; entityTypes[136].height = 352;
		entityTypes[136].bodyHealth = 0;
		entityTypes[136].moveSpeed = 10;
		
		entityTypes[137] = new EntityType();
		entityTypes[137].name = "Big Yellow Planet";
		entityTypes[137].id = 142;
		entityTypes[137].width = 308; entityTypes[137].height = 308;
		entityTypes[137].bodyHealth = 0;
		entityTypes[137].moveSpeed = 10;
		
		entityTypes[138] = new EntityType();
		entityTypes[138].name = "Black Hole";
		entityTypes[138].id = 143;
		entityTypes[138].width = 200; entityTypes[138].height = 200;
		entityTypes[138].bodyHealth = 0;
		entityTypes[138].moveSpeed = 10;
		// spinSpeed 2 is used only by this slot.
		entityTypes[138].spinSpeed = 2;
		// The black hole is the only type whose colour array differs from all 1.0.
		entityTypes[138].colour[0] = 0.6f;
		entityTypes[138].colour[1] = 0.6f;
		entityTypes[138].colour[2] = 0.6f;
		entityTypes[138].colour[3] = 0.6f;
		
		entityTypes[139] = new EntityType();
		entityTypes[139].name = "Blue Planet";
		entityTypes[139].id = 144;
		entityTypes[139].width = 150; entityTypes[139].height = 150;
		entityTypes[139].bodyHealth = 0;
		entityTypes[139].moveSpeed = 10;
		
		entityTypes[140] = new EntityType();
		entityTypes[140].name = "Blue Planet 2";
		entityTypes[140].id = 145;
		entityTypes[140].width = 116; entityTypes[140].height = 116;
		entityTypes[140].bodyHealth = 0;
		entityTypes[140].moveSpeed = 10;
		
		entityTypes[141] = new EntityType();
		entityTypes[141].name = "Bright Stars";
		entityTypes[141].id = 146;
		entityTypes[141].width = 162; entityTypes[141].height = 140;
		entityTypes[141].bodyHealth = 0;
		entityTypes[141].moveSpeed = 10;
		
		entityTypes[142] = new EntityType();
		entityTypes[142].name = "Dark Moon";
		entityTypes[142].id = 147;
		entityTypes[142].width = 96; entityTypes[142].height = 96;
		entityTypes[142].bodyHealth = 0;
		entityTypes[142].moveSpeed = 10;
		
		entityTypes[143] = new EntityType();
		entityTypes[143].name = "Half Bright";
		entityTypes[143].id = 148;
		entityTypes[143].width = 208; entityTypes[143].height = 470;
		entityTypes[143].bodyHealth = 0;
		entityTypes[143].moveSpeed = 10;
		
		entityTypes[144] = new EntityType();
		entityTypes[144].name = "Jupiter Planet";
		entityTypes[144].id = 149;
		entityTypes[144].width = 250; entityTypes[144].height = 250;
		entityTypes[144].bodyHealth = 0;
		entityTypes[144].moveSpeed = 10;
		
		entityTypes[145] = new EntityType();
		entityTypes[145].name = "Lava Planet";
		entityTypes[145].id = 150;
		entityTypes[145].width = 150; entityTypes[145].height = 150;
		entityTypes[145].bodyHealth = 0;
		entityTypes[145].moveSpeed = 10;
		
		entityTypes[146] = new EntityType();
		entityTypes[146].name = "Light Moon";
		entityTypes[146].id = 151;
		entityTypes[146].width = 128; entityTypes[146].height = 128;
		entityTypes[146].bodyHealth = 0;
		entityTypes[146].moveSpeed = 10;
		
		entityTypes[147] = new EntityType();
		entityTypes[147].name = "Medium Blue Planet";
		entityTypes[147].id = 152;
		entityTypes[147].width = 256; entityTypes[147].height = 256;
		entityTypes[147].bodyHealth = 0;
		entityTypes[147].moveSpeed = 10;
		
		entityTypes[148] = new EntityType();
		entityTypes[148].name = "Medium Venus";
		entityTypes[148].id = 153;
		entityTypes[148].width = 256; entityTypes[148].height = 256;
		entityTypes[148].bodyHealth = 0;
		entityTypes[148].moveSpeed = 10;
		
		entityTypes[149] = new EntityType();
		entityTypes[149].name = "Blue Galaxy";
		entityTypes[149].id = 154;
		entityTypes[149].width = 158; entityTypes[149].height = 164;
		entityTypes[149].bodyHealth = 0;
		entityTypes[149].moveSpeed = 10;
		
		entityTypes[150] = new EntityType();
		entityTypes[150].name = "Big Red Galaxy";
		entityTypes[150].id = 155;
		entityTypes[150].width = 158; entityTypes[150].height = 164;
		entityTypes[150].bodyHealth = 0;
		entityTypes[150].moveSpeed = 10;
		
		entityTypes[151] = new EntityType();
		entityTypes[151].name = "Purple Planet";
		entityTypes[151].id = 156;
		entityTypes[151].width = 256; entityTypes[151].height = 256;
		entityTypes[151].bodyHealth = 0;
		entityTypes[151].moveSpeed = 10;
		
		entityTypes[152] = new EntityType();
		entityTypes[152].name = "Red Planet";
		entityTypes[152].id = 157;
		entityTypes[152].width = 242; entityTypes[152].height = 242;
		entityTypes[152].bodyHealth = 0;
		entityTypes[152].moveSpeed = 10;
		
		entityTypes[153] = new EntityType();
		entityTypes[153].name = "Small Mars";
		entityTypes[153].id = 158;
		entityTypes[153].width = 120; entityTypes[153].height = 120;
		entityTypes[153].bodyHealth = 0;
		entityTypes[153].moveSpeed = 10;
		
		entityTypes[154] = new EntityType();
		entityTypes[154].name = "Small Planet";
		entityTypes[154].id = 159;
		entityTypes[154].width = 72; entityTypes[154].height = 72;
		entityTypes[154].bodyHealth = 0;
		entityTypes[154].moveSpeed = 10;
		
		entityTypes[155] = new EntityType();
		entityTypes[155].name = "Sun";
		entityTypes[155].id = 160;
		entityTypes[155].width = 256; entityTypes[155].height = 256;
		entityTypes[155].bodyHealth = 0;
		entityTypes[155].moveSpeed = 10;
		
		entityTypes[156] = new EntityType();
		entityTypes[156].name = "Sun II";
		entityTypes[156].id = 161;
		entityTypes[156].width = 200; entityTypes[156].height = 200;
		entityTypes[156].bodyHealth = 0;
		entityTypes[156].moveSpeed = 10;
		
		entityTypes[157] = new EntityType();
		entityTypes[157].name = "Sun III";
		entityTypes[157].id = 162;
		entityTypes[157].width = 410; entityTypes[157].height = 422;
		entityTypes[157].bodyHealth = 0;
		entityTypes[157].moveSpeed = 10;
		
		entityTypes[158] = new EntityType();
		entityTypes[158].name = "Yellow Planet";
		entityTypes[158].id = 163;
		entityTypes[158].width = 152; entityTypes[158].height = 152;
		entityTypes[158].bodyHealth = 0;
		entityTypes[158].moveSpeed = 10;
		
		entityTypes[159] = new EntityType();
		entityTypes[159].name = "Space Wreck";
		entityTypes[159].id = 168;
		entityTypes[159].width = 200; entityTypes[159].height = 198;
		entityTypes[159].bodyHealth = 0;
		entityTypes[159].moveSpeed = 10;
		
		entityTypes[160] = new EntityType();
		entityTypes[160].name = "Space Junk";
		// id 136 is lower than the ids of the neighbouring background entries, but SPRITE_TABLE
		// row 136 is 174 by 200, which matches this size.
		entityTypes[160].id = 136;
		entityTypes[160].width = 174; entityTypes[160].height = 200;
		entityTypes[160].bodyHealth = 0;
		entityTypes[160].moveSpeed = 10;
		
		entityTypes[161] = new EntityType();
		entityTypes[161].name = "Blue Space Junk";
		// id 89 matches SPRITE_TABLE row 89, which is 118 by 128, even though this entry sits in
		// slot 161.
		entityTypes[161].id = 89;
		entityTypes[161].width = 118; entityTypes[161].height = 128;
		entityTypes[161].bodyHealth = 0;
		entityTypes[161].moveSpeed = 10;
		
		entityTypes[162] = new EntityType();
		entityTypes[162].name = "Shining Sun";
		entityTypes[162].id = 92;
		entityTypes[162].width = 110; entityTypes[162].height = 112;
		entityTypes[162].bodyHealth = 0;
		entityTypes[162].moveSpeed = 10;

		entityTypes[163] = new EntityType();
		entityTypes[163].name = "Small Star";
		entityTypes[163].id = 96;
		entityTypes[163].width = 78; entityTypes[163].height = 78;
		entityTypes[163].bodyHealth = 0;
		entityTypes[163].moveSpeed = 10;

		entityTypes[164] = new EntityType();
		entityTypes[164].name = "Red Galaxy";
		entityTypes[164].id = 128;
		entityTypes[164].width = 80; entityTypes[164].height = 94;
		entityTypes[164].bodyHealth = 0;
		entityTypes[164].moveSpeed = 10;			

		entityTypes[85] = new EntityType();
		entityTypes[85].name = "Big Meteor";
		// Slot 85 holds id 85, and row 85 of SPRITE_TABLE is 256 by 512, which matches this size.
		entityTypes[85].id = 85;
		entityTypes[85].width = 256; entityTypes[85].height = 512;
		entityTypes[85].bodyHealth = 0;
		entityTypes[85].moveSpeed = 10;

		entityTypes[144] = new EntityType();
		entityTypes[144].name = "Black Hole";
		entityTypes[144].id = 149;
		entityTypes[144].width = 204; entityTypes[144].height = 198;
		entityTypes[144].bodyHealth = 0;
		entityTypes[144].moveSpeed = 10;
		
		entityTypes[131] = new EntityType();
		entityTypes[131].name = "Anomalia 3";
		// Slot 131 holds id 131, and SPRITE_TABLE row 131 is 170 by 174, which matches this size.
		entityTypes[131].id = 131;
		entityTypes[131].width = 170; entityTypes[131].height = 174;
		entityTypes[131].bodyHealth = 0;
		entityTypes[131].moveSpeed = 10;
	
		entityTypes[123] = new EntityType();
		entityTypes[123].name = "Comet";
		entityTypes[123].id = 95;
		entityTypes[123].width = 216; entityTypes[123].height = 120;
		entityTypes[123].bodyHealth = 0;
		// moveSpeed 30 here, against 10 on the other background entries, is what sets the comets
		// apart in this block.
		entityTypes[123].moveSpeed = 30;
	
		entityTypes[89] = new EntityType();
		entityTypes[89].name = "Comet";
		entityTypes[89].id = 90;
		entityTypes[89].width = 118; entityTypes[89].height = 114;
		entityTypes[89].bodyHealth = 0;
		entityTypes[89].moveSpeed = 30;

		//END TYPE DEFINITIONS
		
		items = new Item[39];
		
		// Items are written in index order, 0 to 38, with literal indices. The array has exactly
		// 39 slots, so adding an item means growing the new Item[39] above.
		items[0] = new Item();
		items[0].label = "LY 300";
		items[0].description = "+300 LY";
		// spriteId 123 names SPRITE_TABLE row 123, which is 56 wide. That is the width given to
		// this item.
		items[0].spriteId = 123;
		items[0].collectAnimation = 0;
		items[0].width = 56;
		items[0].height = 64;
		items[0].lyReward = 300;
		// pickupSound 32 is shared by all twelve bonus items, 0 to 11.
		items[0].pickupSound = 32;
		
		items[1] = new Item();
		items[1].label = "LY 500";
		items[1].description = "+500 LY";
		items[1].spriteId = 123;
		items[1].collectAnimation = 0;
		items[1].width = 56;
		items[1].height = 64;
		items[1].lyReward = 500;
		items[1].pickupSound = 32;
		
		items[2] = new Item();
		items[2].label = "LY 1000";
		items[2].description = "+1000 LY";
		// Items 2 and 3 switch to spriteId 164. That row is also 56 wide, so width stays 56.
		items[2].spriteId = 164;
		items[2].collectAnimation = 0;
		items[2].width = 56;
		items[2].height = 64;
		items[2].lyReward = 1000;
		items[2].pickupSound = 32;
		
		items[3] = new Item();
		items[3].label = "LY 1500";
		items[3].description = "+1500 LY";
		items[3].spriteId = 164;
		items[3].collectAnimation = 0;
		items[3].width = 56;
		items[3].height = 64;
		items[3].lyReward = 1500;
		items[3].pickupSound = 32;
		
		items[4] = new Item();
		items[4].label = "Shield 10";
		items[4].description = "+10 Shield";
		// spriteId 121 names a row that is 76 wide, which gives the shield items their width of
		// 76.
		items[4].spriteId = 121;
		items[4].collectAnimation = 0;
		items[4].width = 76;
		// height 46 is used by every item except the four LY items, which are 64 high.
		items[4].height = 46;
		items[4].shieldBonus = 10;
		items[4].pickupSound = 32;
		
		items[5] = new Item();
		items[5].label = "Shield 20";
		items[5].description = "+20 Shield";
		items[5].spriteId = 121;
		items[5].collectAnimation = 0;
		items[5].width = 76;
		items[5].height = 46;
		items[5].shieldBonus = 20;
		items[5].pickupSound = 32;
		
		items[6] = new Item();
		items[6].label = "Shield 30";
		items[6].description = "+30 Shield";
		items[6].spriteId = 121;
		items[6].collectAnimation = 0;
		items[6].width = 76;
		items[6].height = 46;
		items[6].shieldBonus = 30;
		items[6].pickupSound = 32;
		
		items[7] = new Item();
		items[7].label = "Shield 40";
		items[7].description = "+40 Shield";
		items[7].spriteId = 121;
		items[7].collectAnimation = 0;
		items[7].width = 76;
		items[7].height = 46;
		items[7].shieldBonus = 40;
		items[7].pickupSound = 32;
		
		items[8] = new Item();
		items[8].label = "Hull 5";
		items[8].description = "+5 Hull";
		// spriteId 120 names a row that is 76 wide, which again matches width 76.
		items[8].spriteId = 120;
		items[8].collectAnimation = 0;
		items[8].width = 76;
		items[8].height = 46;
		items[8].hullBonus = 5;
		items[8].pickupSound = 32;
		
		items[9] = new Item();
		items[9].label = "Hull 10";
		items[9].description = "+10 Hull";
		items[9].spriteId = 120;
		items[9].collectAnimation = 0;
		items[9].width = 76;
		items[9].height = 46;
		items[9].hullBonus = 10;
		items[9].pickupSound = 32;
		
		items[10] = new Item();
		items[10].label = "Hull 20";
		items[10].description = "+20 Hull";
		items[10].spriteId = 120;
		items[10].collectAnimation = 0;
		items[10].width = 76;
		items[10].height = 46;
		items[10].hullBonus = 20;
		items[10].pickupSound = 32;
		
		items[11] = new Item();
		items[11].label = "Hull 30";
		items[11].description = "+30 Hull";
		items[11].spriteId = 120;
		items[11].collectAnimation = 0;
		items[11].width = 76;
		items[11].height = 46;
		items[11].hullBonus = 30;
		items[11].pickupSound = 32;
		
		items[12] = new Item();
		items[12].label = "Instant Shield 1";
		items[12].description = "Instant Shield";
		// spriteId 122 is shared by every effect item and by the collectAnimation 1 items. These entries
		// differ only in label, description and effectId.
		items[12].spriteId = 122;
		items[12].collectAnimation = 0;
		items[12].width = 76;
		items[12].height = 46;
		// The effect items never write number, so it stays -1, unlike the 32 or 6 on the other
		// items.
		items[12].effectId = 4;
		
		items[13] = new Item();
		items[13].label = "Instant Shield 2";
		items[13].description = "Instant Shield II";
		items[13].spriteId = 122;
		items[13].collectAnimation = 0;
		items[13].width = 76;
		items[13].height = 46;
		items[13].effectId = 5;
		
		items[14] = new Item();
		items[14].label = "Instant Shield 3";
		items[14].description = "Instant Shield III";
		items[14].spriteId = 122;
		items[14].collectAnimation = 0;
		items[14].width = 76;
		items[14].height = 46;
		items[14].effectId = 6;
		
		items[15] = new Item();
		items[15].label = "Speed Booster";
		items[15].description = "Speed Up";
		items[15].spriteId = 122;
		items[15].collectAnimation = 0;
		items[15].width = 76;
		items[15].height = 46;
		// effectId 3 here is lower than the values of the items before it. effectId does not
		// follow the item order.
		items[15].effectId = 3;
		
		items[16] = new Item();
		items[16].label = "Hedgehog 1";
		items[16].description = "Hedgehog";
		items[16].spriteId = 122;
		items[16].collectAnimation = 0;
		items[16].width = 76;
		items[16].height = 46;
		// The three Hedgehog levels take effectId 28, 29 and 30, one apart. Each group of three
		// effect items uses consecutive ids in the same way.
		items[16].effectId = 28;
		
		items[17] = new Item();
		items[17].label = "Hedgehog 2";
		items[17].description = "Hedgehog II";
		items[17].spriteId = 122;
		items[17].collectAnimation = 0;
		items[17].width = 76;
		items[17].height = 46;
		items[17].effectId = 29;
		
		items[18] = new Item();
		items[18].label = "Hedgehog 3";
		items[18].description = "Hedgehog III";
		items[18].spriteId = 122;
		items[18].collectAnimation = 0;
		items[18].width = 76;
		items[18].height = 46;
		items[18].effectId = 30;
		
		items[19] = new Item();
		items[19].label = "EMP 1";
		items[19].description = "EMP";
		items[19].spriteId = 122;
		items[19].collectAnimation = 0;
		items[19].width = 76;
		items[19].height = 46;
		items[19].effectId = 10;
		
		items[20] = new Item();
		items[20].label = "EMP 2";
		items[20].description = "EMP II";
		items[20].spriteId = 122;
		items[20].collectAnimation = 0;
		items[20].width = 76;
		items[20].height = 46;
		items[20].effectId = 11;
		
		items[21] = new Item();
		items[21].label = "EMP 3";
		items[21].description = "EMP III";
		items[21].spriteId = 122;
		items[21].collectAnimation = 0;
		items[21].width = 76;
		items[21].height = 46;
		items[21].effectId = 12;
		
		items[22] = new Item();
		items[22].label = "Disruptor 1";
		items[22].description = "Disruptor";
		items[22].spriteId = 122;
		items[22].collectAnimation = 0;
		items[22].width = 76;
		items[22].height = 46;
		items[22].effectId = 19;
		
		items[23] = new Item();
		items[23].label = "Disruptor 2";
		items[23].description = "Disruptor II";
		items[23].spriteId = 122;
		items[23].collectAnimation = 0;
		items[23].width = 76;
		items[23].height = 46;
		items[23].effectId = 20;
		
		items[24] = new Item();
		items[24].label = "Disruptor 3";
		items[24].description = "Disruptor III";
		items[24].spriteId = 122;
		items[24].collectAnimation = 0;
		items[24].width = 76;
		items[24].height = 46;
		items[24].effectId = 21;
		
		items[25] = new Item();
		items[25].label = "Gravity 1";
		items[25].description = "Gravity";
		items[25].spriteId = 122;
		items[25].collectAnimation = 0;
		items[25].width = 76;
		items[25].height = 46;
		items[25].effectId = 16;
		
		items[26] = new Item();
		items[26].label = "Gravity 2";
		items[26].description = "Gravity II";
		items[26].spriteId = 122;
		items[26].collectAnimation = 0;
		items[26].width = 76;
		items[26].height = 46;
		items[26].effectId = 17;
		
		items[27] = new Item();
		items[27].label = "Gravity 3";
		items[27].description = "Gravity III";
		items[27].spriteId = 122;
		items[27].collectAnimation = 0;
		items[27].width = 76;
		items[27].height = 46;
		items[27].effectId = 18;
		
		items[28] = new Item();
		items[28].label = "Cryogenic 1";
		items[28].description = "Cooldown";
		items[28].spriteId = 122;
		items[28].collectAnimation = 0;
		items[28].width = 76;
		items[28].height = 46;
		// The Cryogenic levels use 39, 40 and 41, the highest effectId values in the table.
		items[28].effectId = 39;
		
		items[29] = new Item();
		items[29].label = "Cryogenic 2";
		items[29].description = "Cooldown II";
		items[29].spriteId = 122;
		items[29].collectAnimation = 0;
		items[29].width = 76;
		items[29].height = 46;
		items[29].effectId = 40;
		
		items[30] = new Item();
		items[30].label = "Cryogenic 3";
		items[30].description = "Cooldown III";
		items[30].spriteId = 122;
		items[30].collectAnimation = 0;
		items[30].width = 76;
		items[30].height = 46;
		items[30].effectId = 41;
		
		items[31] = new Item();
		items[31].label = "Cloaking 1";
		items[31].description = "Invulnerability";
		items[31].spriteId = 122;
		items[31].collectAnimation = 0;
		items[31].width = 76;
		items[31].height = 46;
		items[31].effectId = 25;
		
		items[32] = new Item();
		items[32].label = "Cloaking 2";
		items[32].description = "Invulnerability II";
		items[32].spriteId = 122;
		items[32].collectAnimation = 0;
		items[32].width = 76;
		items[32].height = 46;
		items[32].effectId = 26;
		
		items[33] = new Item();
		items[33].label = "Cloaking 3";
		items[33].description = "Invulnerability III";
		items[33].spriteId = 122;
		items[33].collectAnimation = 0;
		items[33].width = 76;
		items[33].height = 46;
		items[33].effectId = 27;
		
		items[34] = new Item();
		items[34].label = "Crystal of Power";
		items[34].description = "Power Up";
		items[34].spriteId = 122;
		items[34].collectAnimation = 0;
		items[34].width = 76;
		items[34].height = 46;
		items[34].effectId = 32;
		
		items[35] = new Item();
		items[35].label = "Crystal of Destruction";
		items[35].description = "Nuke";
		items[35].spriteId = 122;
		items[35].collectAnimation = 0;
		items[35].width = 76;
		items[35].height = 46;
		// effectId 31 here and 32 on item 34 are used by single items rather than groups of three.
		items[35].effectId = 31;
		
		items[36] = new Item();
		items[36].label = "Explosion 1";
		items[36].description = "Trap";
		items[36].spriteId = 122;
		// collectAnimation 1 is used only by items 36 to 38. Every other item keeps collectAnimation 0.
		items[36].collectAnimation = 1;
		items[36].width = 76;
		items[36].height = 46;
		// damage rises by 5 per level: 5, 10 and 15 across items 36 to 38.
		items[36].damage = 5;
		// pickupSound 6 is used only on the three collectAnimation 1 items.
		items[36].pickupSound = 6;
		
		items[37] = new Item();
		items[37].label = "Explosion 2";
		items[37].description = "Trap";
		items[37].spriteId = 122;
		items[37].collectAnimation = 1;
		items[37].width = 76;
		items[37].height = 46;
		items[37].damage = 10;
		items[37].pickupSound = 6;
		
		items[38] = new Item();
		items[38].label = "Explosion 3";
		items[38].description = "Trap";
		items[38].spriteId = 122;
		items[38].collectAnimation = 1;
		items[38].width = 76;
		items[38].height = 46;
		items[38].damage = 15;
		items[38].pickupSound = 6;
		
		// The waves array has exactly five slots, and each wave is written by literal index from 0
		// to 4.
		waves = new Wave[5];
		
		waves[0] = new Wave();
		// spriteId 165 names SPRITE_TABLE row 165, which is 128 by 716. The width and height below
		// copy that size.
		waves[0].spriteId = 165;
		waves[0].width = 128;
		waves[0].height = 716;
		// fireSound 39 is shared with wave 3. The other waves use 40.
		waves[0].fireSound = 39;
		waves[0].dropId = -1;
		// interval 3 replaces the default of 30.
		waves[0].interval = 3;
		waves[0].hitWidth = 90;
		// hitHeight 720 is eight times the hitWidth of 90. Wave 1 uses a much shorter 130 against its
		// hitWidth of 50.
		waves[0].hitHeight = 720;
		// kind 2 goes with fireSound 39, and kind 1 with fireSound 40, in all five waves.
		waves[0].kind = 2;
		waves[0].cooldown = 18;
		// fadeTime 1000 is written on every wave.
		waves[0].fadeTime = 1000;
		
		waves[1] = new Wave();
		waves[1].spriteId = 166;
		// spriteId 166 names a row that is 120 by 172. Wave 2 uses row 167, which is the same
		// size, so both waves get the same width and height.
		waves[1].width = 120;
		waves[1].height = 172;
		// offset 30 replaces the default of 0 and is shared with wave 2.
		waves[1].offset = 30;
		waves[1].fireSound = 40;
		waves[1].dropId = -1;
		waves[1].interval = 3;
		waves[1].hitWidth = 50;
		waves[1].hitHeight = 130;
		waves[1].kind = 1;
		// cooldown 7 here, with 9 in wave 2, is the only difference between waves 1 and 2 apart
		// from sprite and interval.
		waves[1].cooldown = 7;
		waves[1].fadeTime = 1000;
		
		waves[2] = new Wave();
		waves[2].spriteId = 167;
		waves[2].width = 120;
		waves[2].height = 172;
		waves[2].offset = 30;
		waves[2].fireSound = 40;
		waves[2].dropId = -1;
		// interval 4 gives wave 2 one more than wave 1, with the same hitWidth and hitHeight.
		waves[2].interval = 4;
		waves[2].hitWidth = 50;
		waves[2].hitHeight = 130;
		waves[2].kind = 1;
		waves[2].cooldown = 9;
		waves[2].fadeTime = 1000;
		
		waves[3] = new Wave();
		waves[3].spriteId = 165;
		waves[3].width = 128;
		waves[3].height = 716;
		waves[3].fireSound = 39;
		waves[3].dropId = -1;
		// Wave 3 repeats wave 0 except for interval 4 and cooldown 8, against interval 3 and cooldown 18
		// in wave 0.
		waves[3].interval = 4;
		waves[3].hitWidth = 90;
		waves[3].hitHeight = 720;
		waves[3].kind = 2;
		waves[3].cooldown = 8;
		waves[3].fadeTime = 1000;
		
		waves[4] = new Wave();
		// spriteId 170 names SPRITE_TABLE row 170, which is 302 by 334, the largest wave size.
		waves[4].spriteId = 170;
		waves[4].width = 302;
		waves[4].height = 334;
		// offset 80 is the largest offset, used only by this wave.
		waves[4].offset = 80;
		waves[4].fireSound = 40;
		waves[4].dropId = -1;
		waves[4].interval = 4;
		// hitWidth 160 and hitHeight 250 are the longest timings among the fireSound 40 waves. Waves 1
		// and 2 use 50 and 130.
		waves[4].hitWidth = 160;
		waves[4].hitHeight = 250;
		waves[4].kind = 1;
		waves[4].cooldown = 10;
		waves[4].fadeTime = 1000;
	}
}
