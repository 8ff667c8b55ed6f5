/*
 * Shows the logo centred on black for about fifty frames, then opens the login screen. update
 * advances a shared frame counter and derives fadeLevel from it, and paint draws the logo only
 * while fadeLevel is not negative. Both rely on initClass having loaded the logo from the pack
 * first, which the constructor and each static accessor ensure. cleanup zeroes the counters and
 * the init state, so the logo is loaded again when the class is next used.
 */
package bmrs.game;

import app.ClassRegistry;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameState {
	private static int frameCounter;
	private static int fadeLevel;
	private static Image logoImage;

	public SplashScreen() {
		initClass();
	}

	@Override
	public final void update() {
		// Frames 0 to 3 raise fadeLevel from 0 to 3; it then holds at 3 through frame 46.
		if (frameCounter < 4) {
			fadeLevel = frameCounter;
		}
		// after the fade-out the logo is released and the next screen takes over
		if (frameCounter > 51) {
			logoImage = null;
			DialogManager.getLoginScreen().show();
		} else if (frameCounter > 46) {
			// Frames 47 to 51 lower it: 47 gives 3, 50 gives 0 and 51 gives -1, which hides the
			// logo in paint for the last frame before the login screen.
			fadeLevel = 4 - (frameCounter - 46);
		}

		// The size is copied from the main screen on every frame, so paint fills whatever that
		// screen currently measures.
		DialogManager.setWidth(MainScreen.getInstance().getWidth());
		DialogManager.setHeight(MainScreen.getInstance().getHeight());
		frameCounter++;
	}

	@Override
	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, DialogManager.getWidth(), DialogManager.getHeight());
		if (logoImage != null && fadeLevel >= 0) {
			g.drawImage(logoImage, DialogManager.getWidth() >> 1, DialogManager.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public static final int getFrameCounter() {
		initClass();
		return frameCounter;
	}

	public static final void setFrameCounter(int frameCounter) {
		initClass();
		SplashScreen.frameCounter = frameCounter;
	}

	public static final int getFadeLevel() {
		initClass();
		return fadeLevel;
	}

	public static final void setFadeLevel(int fadeLevel) {
		initClass();
		SplashScreen.fadeLevel = fadeLevel;
	}

	public static final Image getLogoImage() {
		initClass();
		return logoImage;
	}

	public static final void setLogoImage(Image logoImage) {
		initClass();
		SplashScreen.logoImage = logoImage;
	}

	/**
	 * If the pack or its entry is missing, logoImage stays null and the splash shows only black.
	 * The pack is closed right after so its entries are dropped.
	 */
	public static void initResources() {
		ResourceLoader.openPack("/main");
		logoImage = ResourceLoader.loadImage("lg");
		ResourceLoader.closePack();
	}

	public static void cleanup() {
		frameCounter = 0;
		fadeLevel = 0;
		logoImage = null;
		initState = 0;
		initThread = null;
	}
	public static int initState;
	public static Thread initThread;

	// One-time static initialization, shared safely between threads.
	public static void initClass() {
	  try {
	    if (initState == 2) {
	      return;
	    }
	    if (initThread == Thread.currentThread()) {
	      return;
	    }
	    Class lock = ClassRegistry.loadClass("bmrs.a.ho", 36, 0);
	    synchronized(lock) {
	      while (initState == 1) {
	        try {
	          lock.wait();
	        } catch (InterruptedException e) { }
	      }
	      if (initState == 2) {
	        return;
	      }
	      if (initState == 3) {
	        throw new Exception();
	      }
	      initState = 1;
	      initThread = Thread.currentThread();
	    }
	    // A failure here sets state 3: waiting threads are woken and this call throws, and later
	    // calls throw at the state 3 check instead of retrying.
	    try {
	     	GameState.initClass();
	     	SplashScreen.initResources();
	    } catch (Exception e) {
	      initState = 3;
	      e.printStackTrace();
	    }
	    if (initState == 3) {
	      synchronized(lock) {
	        initThread = null;
	        lock.notifyAll();
	      }
	      throw new RuntimeException();
	    }
	    synchronized(lock) {
	      initState = 2;
	      lock.notifyAll();
	    }
	    ClassRegistry.markLoaded(37, 36, 0);
	    initThread = null;
	  } catch (Throwable thrown) {
	    throw rethrow(thrown);
	  }
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
