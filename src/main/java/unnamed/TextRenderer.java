package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws text in the 480x800 screen space from a GL texture that holds the glyphs of one font.
 * The .bff font assets are TrueType files; the number in the name is the size in device pixels
 * (Verdana23.bff: 23 px), so glyphs are shrunk by the device pixels per screen unit.
 */
public final class TextRenderer {
	private static final int FIRST_CHAR = 32;
	private static final int CHAR_COUNT = 96;
	private static final int COLUMNS = 16;

	private final Context context;
	private final float pixelsPerUnitX;
	private final float pixelsPerUnitY;
	private final float[] advances = new float[CHAR_COUNT];
	private int texture = 0;
	private int cellWidth;
	private int cellHeight;
	private int textureWidth;
	private int textureHeight;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float red = 1f;
	private float green = 1f;
	private float blue = 1f;
	private float alpha = 1f;
	private FloatBuffer vertices;
	private FloatBuffer texCoords;

	/**
	 * pixelsPerUnitX and pixelsPerUnitY are the device pixels per screen unit. The GL and the
	 * screen height are not needed here: load uploads the glyphs, and the projection already
	 * runs y downwards from the top of the screen.
	 */
	public TextRenderer(Context context, GL10 gl, float pixelsPerUnitX, float pixelsPerUnitY, int screenHeight) {
		this.context = context;
		this.pixelsPerUnitX = pixelsPerUnitX;
		this.pixelsPerUnitY = pixelsPerUnitY;
	}

	/** Renders the printable ASCII glyphs of the font asset into a texture and uploads it. */
	public void load(String asset, GL10 gl) throws IOException {
		context.getAssets().open(asset).close();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), asset));
		paint.setTextSize(Integer.parseInt(asset.replaceAll("\\D", "")));
		paint.setColor(Color.WHITE);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float widest = 0f;
		for (int i = 0; i < CHAR_COUNT; i++) {
			advances[i] = paint.measureText(String.valueOf((char) (FIRST_CHAR + i)));
			widest = Math.max(widest, advances[i]);
		}
		cellWidth = (int) Math.ceil(widest) + 1;
		cellHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + 1;
		textureWidth = powerOfTwo(COLUMNS * cellWidth);
		textureHeight = powerOfTwo(CHAR_COUNT / COLUMNS * cellHeight);
		Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < CHAR_COUNT; i++)
			canvas.drawText(String.valueOf((char) (FIRST_CHAR + i)), i % COLUMNS * cellWidth,
					i / COLUMNS * cellHeight - metrics.ascent, paint);
		texture = Sprite.upload(gl, bitmap);
	}

	private static int powerOfTwo(int size) {
		return Integer.highestOneBit(Math.max(1, size - 1)) << 1;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	/** Draws text with its top left corner at (x, y), in the colour and scale last set. */
	public void draw(GL10 gl, String text, float x, float y) {
		int length = text.length();
		if (vertices == null || vertices.capacity() < length * 12) {
			vertices = ByteBuffer.allocateDirect(length * 48).order(ByteOrder.nativeOrder()).asFloatBuffer();
			texCoords = ByteBuffer.allocateDirect(length * 48).order(ByteOrder.nativeOrder()).asFloatBuffer();
		}
		vertices.clear();
		texCoords.clear();
		float width = cellWidth * scaleX / pixelsPerUnitX;
		float height = cellHeight * scaleY / pixelsPerUnitY;
		for (int i = 0; i < length; i++) {
			int index = text.charAt(i) - FIRST_CHAR;
			if (index < 0 || index >= CHAR_COUNT)
				index = '?' - FIRST_CHAR;
			quad(vertices, x, y, x + width, y + height);
			float u = (float) (index % COLUMNS * cellWidth) / textureWidth;
			float v = (float) (index / COLUMNS * cellHeight) / textureHeight;
			quad(texCoords, u, v, u + (float) cellWidth / textureWidth, v + (float) cellHeight / textureHeight);
			x += advances[index] * scaleX / pixelsPerUnitX;
		}
		vertices.position(0);
		texCoords.position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		// The glyph texture is alpha-premultiplied, as the blend function expects, so is the colour.
		gl.glColor4f(red * alpha, green * alpha, blue * alpha, alpha);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, length * 6);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/** Puts the two triangles of the rectangle from (left, top) to (right, bottom). */
	private static void quad(FloatBuffer buffer, float left, float top, float right, float bottom) {
		buffer.put(left).put(top).put(left).put(bottom).put(right).put(top);
		buffer.put(right).put(top).put(left).put(bottom).put(right).put(bottom);
	}
}
