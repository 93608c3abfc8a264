package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import sc.apk.Main;

/** Starts sc.apk.Main under Robolectric and plays it: frames through the GL stand-in, taps in screen pixels. */
final class Game {
	final ActivityController<Main> controller;
	final Main main;
	final GameSurfaceView view;
	final GlFrameDriver driver;

	/** What the game printed to standard error (onDrawFrame prints every exception it catches). */
	private final ByteArrayOutputStream errors = new ByteArrayOutputStream();

	Game() {
		final PrintStream err = System.err;
		System.setErr(new PrintStream(new OutputStream() {
			public void write(int b) {
				errors.write(b);
				err.write(b);
			}
		}, true));
		// The device's media player knows every raw file: half a second of sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// The device has the store's billing service, the stand-in that answers unpaid.
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo store = new ResolveInfo();
		store.serviceInfo = new ServiceInfo();
		store.serviceInfo.packageName = "com.android.vending";
		store.serviceInfo.name = "StoreService";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, store);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "StoreService"), new Binder());
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		ViewGroup content = main.findViewById(android.R.id.content);
		view = (GameSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		driver = new GlFrameDriver(view, view.getWidth(), view.getHeight());
		// The first frame creates the surface, which sets the loading screen (0).
		frames(1);
	}

	/** A game started and run through the intro (711) to the main menu (1). */
	static Game atMainMenu() {
		Game game = new Game();
		assertTrue(game.runUntil(711, 5000));
		assertTrue(game.runUntil(1, 20000));
		game.frames(2);
		return game;
	}

	/** A private field of the view, or of another object or class of the game. */
	static Object get(Object owner, String name) {
		try {
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			java.lang.reflect.Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			java.lang.reflect.Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(owner instanceof Class ? null : owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The stack traces printed so far, or "" when none. */
	String stackTraces() {
		String text = errors.toString();
		return text.contains("\tat ") ? text : "";
	}

	/** Draws n frames, letting the main looper run what they post. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			driver.frame();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Draws frames until the screen is reached, at most for the given real milliseconds. */
	boolean runUntil(int screen, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (GameSurfaceView.screenState != screen && System.currentTimeMillis() < end) {
			int before = GameSurfaceView.screenState;
			frames(1);
			if (GameSurfaceView.screenState != before)
				System.out.println("screen " + before + " -> " + GameSurfaceView.screenState);
		}
		return GameSurfaceView.screenState == screen;
	}

	/** A tap at (x, y) of the game's 480x800 space. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0);
		view.onTouchEvent(event);
		event.recycle();
	}
}
