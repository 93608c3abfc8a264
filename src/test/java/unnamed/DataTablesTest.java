/*
 * Checks that loading fills the catalog, ship and entity tables to fixed lengths with no null
 * entries, and counts the GL textures the loads created. Each test instance builds its own GL in
 * its field, so every test starts counting afresh. texturesLoaded reads the count by asking that
 * GL for one more name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTablesTest {
	private final GL10 gl = StandInGL.create();
	private final Context context = RuntimeEnvironment.getApplication();

	/** Texture names handed out so far: the stand-in counts up from 1. */
	private int texturesLoaded() {
		int[] name = new int[1];
		gl.glGenTextures(1, name, 0);
		// The new name is one past the last one handed out: after 136 textures it is 137, which
		// gives 136.
		return name[0] - 1;
	}

	private static void assertFilled(Object[] table, int length) {
		assertEquals(length, table.length);
		for (Object entry : table)
			assertNotNull(entry);
	}

	@Test
	public void levelDataLoadsCatalogAndShipsWithTheirTextures() {
		LevelData data = new LevelData();
		data.loadCatalog(gl, context);
		assertFilled(data.weapons, 18);
		assertFilled(data.fireModes, 14);
		assertFilled(data.gadgets, 49);
		assertFilled(data.upgrades, 52);
		assertFilled(data.lyPacks, 3);
		assertEquals(136, texturesLoaded());
		for (int quality = 0; quality < 2; quality++) {
			data.loadShips(gl, context, quality);
			assertFilled(data.ships, 6);
			assertFilled(data.ships[5].sprites, 2);
		}
		// The earlier count took one name itself, so the two ship loads account for 24 of these.
		assertEquals(136 + 1 + 24, texturesLoaded());
	}

	@Test
	public void entityDefinitionsFillTypesAndLoadEntitySprites() {
		EntityDefinitions defs = new EntityDefinitions();
		defs.defineTypes();
		assertEquals(165, defs.entityTypes.length);
		assertFilled(defs.items, 39);
		assertFilled(defs.waves, 5);
		for (int quality = 0; quality < 2; quality++) {
			defs.loadEntities(gl, context, quality);
			assertFilled(defs.entities, 173);
			// At quality 1 the width is halved by integer division.
			assertEquals(defs.SPRITE_TABLE[1][2] / (quality + 1), defs.entities[1].spriteWidth);
			defs.releaseEntities(gl);
		}
		// Releasing between the two loads does not lower the count, since names keep counting up.
		assertEquals(2 * 173, texturesLoaded());
	}
}
