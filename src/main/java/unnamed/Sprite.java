package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad of width x height in the 480x800 screen space, y growing downward. The
 * constructor needs no GL; the texture is uploaded on the GL thread by loadTexture.
 */
public final class Sprite {
	private static final FloatBuffer TEX_COORDS = floats(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f);

	private final FloatBuffer vertices;
	private int texture = 0;

	public Sprite(int width, int height) {
		vertices = floats(0f, 0f, 0f, height, width, 0f, width, height);
	}

	private static FloatBuffer floats(float... values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	/**
	 * Decodes the drawable resource and uploads it as an RGBA texture through plain GL10 calls.
	 * The bitmap's pixels are alpha-premultiplied, as the blend function expects.
	 */
	public void loadTexture(GL10 gl, Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		texture = upload(gl, bitmap);
	}

	/** Uploads the bitmap as a new RGBA texture, recycles it and returns the texture's name. */
	static int upload(GL10 gl, Bitmap bitmap) {
		ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getByteCount()).order(ByteOrder.nativeOrder());
		bitmap.copyPixelsToBuffer(pixels);
		pixels.position(0);
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, names[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bitmap.getWidth(), bitmap.getHeight(), 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		bitmap.recycle();
		return names[0];
	}

	public void load(GL10 gl, Context context, int resId) {
		loadTexture(gl, context, resId);
	}

	/** Deletes the texture; the sprite can be loaded again afterwards. */
	public void release(GL10 gl) {
		if (texture != 0) {
			gl.glDeleteTextures(1, new int[] { texture }, 0);
			texture = 0;
		}
	}

	public void draw(GL10 gl, float x, float y) {
		draw(gl, x, y, 1f, 1f, 1f, 1f, 1f, 1f, 0f, 0f, 0f);
	}

	public void draw(GL10 gl, float x, float y, float r, float g, float b, float a) {
		draw(gl, x, y, r, g, b, a, 1f, 1f, 0f, 0f, 0f);
	}

	public void draw(GL10 gl, float x, float y, float r, float g, float b, float a, float scaleX, float scaleY) {
		draw(gl, x, y, r, g, b, a, scaleX, scaleY, 0f, 0f, 0f);
	}

	/**
	 * Draws the quad at (x, y) scaled by (scaleX, scaleY), tinted by (r, g, b, a) and rotated by
	 * angle degrees about the pivot (pivotX, pivotY), which is measured from (x, y) in drawn pixels.
	 */
	public void draw(GL10 gl, float x, float y, float r, float g, float b, float a, float scaleX, float scaleY,
			float angle, float pivotX, float pivotY) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glColor4f(r, g, b, a);
		gl.glPushMatrix();
		gl.glTranslatef(x + pivotX, y + pivotY, 0f);
		gl.glRotatef(angle, 0f, 0f, 1f);
		gl.glTranslatef(-pivotX, -pivotY, 0f);
		gl.glScalef(scaleX, scaleY, 1f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TEX_COORDS);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glPopMatrix();
	}
}
