package unnamed;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * parts must hold at least partCount non-null entries before load or release is called.
 */
public final class MeshGroup {
	public final class MeshPart {
		public Sprite mesh;
		public int textureId;
		public int width = 0;
		public int height = 0;
	}
	
	public MeshPart[] parts;	
	public int partCount = 39;
	
	public final void load(GL10 gl, Context context) {		
		for(int i = 0; i < partCount; i++) {
			parts[i].mesh = null;
			// A new Sprite is built from the part's width and height each time, replacing any
			// earlier one.
			parts[i].mesh = new Sprite(parts[i].width, parts[i].height);
			parts[i].mesh.load(gl, context, parts[i].textureId);
		}		
	}
	
	/**
	 * Releases the meshes that load created; before the first load there are none.
	 */
	public final void release(GL10 gl) {		
		for(int i = 0; i < partCount; i++) {
			if(parts[i].mesh != null) parts[i].mesh.release(gl);			
		}		
	}
}
