package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Display;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	
	private static int screenState = 1;
	TextRenderer text;
	TextRenderer textBox;
	private Sprite digitsA;
	private Sprite digitsB;
	private Sprite buttonSprite;
	private Sprite arrowSprite;
	private Sprite emptySlot;
	private Sprite coinSprite;
	private Sprite barLeft;
	private Sprite barRight;
	private Sprite bigIcon;
	private Sprite bannerSprite;
	private Sprite lyBannerA;
	private Sprite chaosButton;
	private Sprite lockIcon;
	public boolean[] flags;
	private float fadeTimer;
	boolean running;
	boolean menuLoaded;
	float scoreX;
	float scoreY;
	GameMenu gameState;
	float fontScale;
	float fontScaleY;
	public Context context;
	float screenWidth;
	float screenHeight;
	
	
	@SuppressLint("NewApi")
	private static Point getDisplaySizeCompat(Display display) {
	    Point p = new Point();
	    try{
	    	display.getSize(p);
	    	Log.i("Starship Commander", "display size method new");
	    }
	    catch(NoSuchMethodError e){
	        p.x = display.getWidth();
	        p.y = display.getHeight();
	        Log.i("Starship Commander", "display size method old");
	    }
	    return p;
	}
	
	 // Logs a billing error
    static void logError(String msg) {
        Log.e("BILLING", "**** Error: " + msg);
    }    
    
    
    // Helper to show an alert
    final void showAlert(String message) {
        // show() must run on the UI thread, not the GL thread that calls the renderer methods.
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("BILLING", "Showing alert dialog: " + message);
        bld.create().show();
    }
	
	
	final class Bullet {
		/**
		 * The private constructor leaves creation to the enclosing view, and each instance keeps a
		 * reference to it.
		 */
		private Bullet()
		{
			
		}
		
		public boolean active = false;
		public int type = 0;
		public float angle = 0;
		public float x = 0;
		public float y = 0;
		public float velocityX = 0;
		public float velocityY = 0;
		public int damage = 0;
		public boolean hit = false;
		public int frame = 0;
	}
	
	final class Enemy {
		private Enemy()
		{
			
		}
		
		public boolean active = false;
		public int delay = 0;		
		public int delayMax = 0;
		public boolean dead = false;
		public float index = 0;
		public float x = 0;
		public float y = 0;
		public float velocity = 0;
		public boolean visible = true;
		public int health = 0;
		public int maxHealth = 0;
		public long lastFireTime = 0;
		public int weapon = 0;
		public int frame = 0;
		public long frameTime = 0;
		public boolean exploding = false;
		public float explosionScale = 0;
		public long explosionTime = 0;

		private boolean hit = false;
		long hitTime = 0;
		
		private int[] offsets = { 0, 0 };
		private float alpha = 1;
	}
	
	/**
	 * Runs on the GL thread, and again whenever the EGL context is recreated, so sprites, textures
	 * and fonts are rebuilt each time.
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		int _width;
		int _height;
		
		_width = 480;
		_height = 800;
        
		// The viewport stays at 480x800 whatever the real screen size is.
		gl.glViewport(0, 0, _width, _height);
		
        //Enable Texture Mapping
	    gl.glEnable(GL10.GL_TEXTURE_2D); 
	 

		//Black Background
		gl.glClearColor(0f, 0f, 0f, 0f);
		
	
		
		//Disables Depth Testing
		gl.glDisable(GL10.GL_DEPTH_TEST); 
		
       gl.glEnable(GL10.GL_BLEND);
	     // Source colour is added unscaled, so textures need alpha-premultiplied colour for
	     // translucent pixels to blend correctly.
	     gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	     

	     
	     
	     digitsA = new Sprite(16, 32);
	     digitsB = new Sprite(16, 32);
	     buttonSprite = new Sprite(16, 32);
	     arrowSprite = new Sprite(480, 80);
	     emptySlot = new Sprite(80, 80);
	     coinSprite = new Sprite(80, 80);
	     barLeft = new Sprite(32, 4);
	     barRight = new Sprite(32, 4);
	     bigIcon = new Sprite(128, 128);
	     lyBannerA = new Sprite(348, 82);
	     chaosButton = new Sprite(338, 44);
	     lockIcon = new Sprite(288, 52);
	     bannerSprite = new Sprite(156, 70);
	     

		  
	     // gameMenu must already be set, or this throws before any font loads.
	     gameState.background.loadTexture(gl, context, R.drawable.felix_wings);
	     

	     
	     textBox = new TextRenderer(this.context, gl, scoreX, scoreY, 800);	     
	     text = new TextRenderer(this.context, gl, scoreX, scoreY, 800);
	     
	     Log.i("Font", "Loading fonts...");
	     
         try {
      		
       	 if(screenWidth >= 720)
       	 {       		 
    		    text.load("OCRAStd22.bff", gl);    
    		    textBox.load("Verdana34.bff", gl);
    		    Log.i("Font", "...Success");

       	 }
   		 else if(screenWidth < 720 && screenWidth >= 480)
   		 {
   		    text.load("OCRAStd15.bff", gl);   
   		    textBox.load("Verdana23.bff", gl);	
		    Log.i("Font", "...Success");
   		 }
   		 else if(screenWidth < 480 && screenWidth >= 320)
   		 {
   			text.load("OCRAStd10.bff", gl);
   			textBox.load("Verdana15.bff", gl);	
		    Log.i("Font", "...Success");
   		 }
   		 else if(screenWidth < 320 && screenHeight >= 400)
   		 {
   			text.load("OCRAStd8.bff", gl);
   			textBox.load("Verdana12.bff", gl);	
		    Log.i("Font", "...Success");
   		 }
   		 else if(screenHeight <= 320)
   		 {
   			 	text.load("OCRAStd7.bff", gl);
   			 	textBox.load("Verdana10.bff", gl);
   			 	Log.i("Font", "...Success");
   		 }
         
       	 else   {
   		text.load("OCRAStd15.bff", gl);
		textBox.load("Verdana23.bff", gl);
		// Only this fallback sets the scale, from scoreY. Every other branch leaves fontScale and
		// fontScaleY at the values they already hold.
		fontScale = scoreY;
		fontScaleY = fontScale;
		Log.i("Font", "...Success");

   			}
			} 
         
         catch (IOException e) {
			// A missing or unreadable font is only logged, and the scale, colour and ready flags
			// below are still applied.
			e.printStackTrace();
            Log.i("Font", "...Failed");

		}
         
         Log.i("Starship Commander", "screen size: " + Float.toString(screenWidth) + "x" + Float.toString(screenHeight));
         Log.i("Starship Commander", "font scale: " + Float.toString(fontScale));

         // boxFont takes fontScaleY for both axes.
         text.setScale(fontScaleY, fontScaleY);
         text.setColor(0.5f, 0.5f, 0.5f, 0.5f);
         
    	textBox.setScale(fontScale, fontScale);
       	       
        menuLoaded = true;
        fadeTimer = 0f;
        running = false;
        // screenState is static, so this reset is shared by every instance.
        screenState = 0;
	}

	
}
