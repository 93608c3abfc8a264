// Stand-in for GLSurfaceView's GL thread: Robolectric never gives that thread a surface. This
// driver calls the renderer's onSurfaceCreated, onSurfaceChanged and onDrawFrame with a
// StandInGL on the main looper, the way the GL thread would.
package unnamed;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.khronos.opengles.GL10;

public final class GlFrameDriver {
	public final GL10 gl = StandInGL.create();
	private final GLSurfaceView.Renderer renderer;
	private final int width;
	private final int height;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean created = false;
	private long frameMillis = 16;
	private final Runnable loop = new Runnable() {
		public void run() {
			frame();
			handler.postDelayed(this, frameMillis);
		}
	};

	public GlFrameDriver(GLSurfaceView.Renderer renderer, int width, int height) {
		this.renderer = renderer;
		this.width = width;
		this.height = height;
	}

	/** Draws one frame now, creating and sizing the surface first if that has not happened. */
	public void frame() {
		if (!created) {
			created = true;
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, width, height);
		}
		renderer.onDrawFrame(gl);
	}

	/** Posts frames to the main looper every frameMillis until stop. */
	public void start(long frameMillis) {
		this.frameMillis = frameMillis;
		handler.removeCallbacks(loop);
		handler.post(loop);
	}

	public void stop() {
		handler.removeCallbacks(loop);
	}
}
