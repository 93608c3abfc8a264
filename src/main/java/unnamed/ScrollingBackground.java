package unnamed;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * A background image that scrolls down the screen: each draw shows it at the scroll offset and
 * once more right above, so the screen stays covered as the offset runs from 0 to the height.
 */
public final class ScrollingBackground {
	private final Sprite sprite;
	private final int height;

	public ScrollingBackground(int width, int height) {
		sprite = new Sprite(width, height);
		this.height = height;
	}

	public void load(GL10 gl, Context context, int resId) {
		sprite.load(gl, context, resId);
	}

	public void release(GL10 gl) {
		sprite.release(gl);
	}

	public void draw(GL10 gl, float x, float y) {
		sprite.draw(gl, x, y);
		sprite.draw(gl, x, y - height);
	}

	/** Draws the image scaled by (scaleX, scaleY) at the left edge, scrolled down by y. */
	public void draw(GL10 gl, float y, float scaleX, float scaleY) {
		sprite.draw(gl, 0f, y, 1f, 1f, 1f, 1f, scaleX, scaleY);
		sprite.draw(gl, 0f, y - height * scaleY, 1f, 1f, 1f, 1f, scaleX, scaleY);
	}
}
