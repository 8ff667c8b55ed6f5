/*
 * Integer trigonometry and small record-store helpers. ensureInit runs staticInit once, which
 * creates the random source and the sine table; init then loads the pointer image and derives the
 * cosine and tangent tables from the sine table, so cos and angle need init to have run. sin and
 * cos fold an angle into the first quadrant by symmetry, and angle inverts tangent by scanning its
 * table. The storage helpers keep one value per key in record 1 of a record store named by the
 * key.
 */
package bmrs.game;

import java.util.Random;

import app.ClassRegistry;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameUtils
{
    public static Image pointerImage;
    private static Random random;
    /**
     * Indexed by whole degrees 0..90; cosTable and tanTable are derived from it by init.
     */
    private static short[] sinTable;
    private static short[] cosTable;
    private static int[] tanTable;
    /**
     * 0 not started, 1 in progress, 2 done, 3 failed; set by ensureInit, reset to 0 by cleanup.
     */
    public static int initState;
    /**
     * Thread running staticInit, so its own nested ensureInit calls pass straight through.
     */
    public static Thread initThread;
    
    public GameUtils()
    {
        ensureInit();
    }
    
    public static void init()
    {
    	ensureInit();
        ResourceLoader.openPack("/img.on");
        pointerImage = ResourceLoader.loadImage("pointer");
        ResourceLoader.closePack();
        // cos(i) = sin(90 - i), e.g. cosTable[60] = sinTable[30] = 512.
        cosTable = new short[91];
        tanTable = new int[91];
        for (int i = 0; i <= 90; i++)
        {
            cosTable[i] = sinTable[90 - i];
            // Only cosTable[90] is 0, so tan(90) gets MAX_VALUE instead of dividing by zero.
            if (cosTable[i] == 0)
            {
                tanTable[i] = Integer.MAX_VALUE;
            }
            else
            {
                // Shifting by 10 keeps tan scaled by 1024: at 45, (724 << 10) / 724 = 1024.
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }
    }
    
    /**
     * Valid for -360..719, the range normalizeAngle folds into 0..359; e.g. sin(200) =
     * -sinTable[20] = -350.
     */
    public static final int sin(int degrees)
    {
    	ensureInit();
        degrees = normalizeAngle(degrees);
        if (degrees >= 0 && degrees < 90) {
            return sinTable[degrees];
        }
        if (degrees >= 90 && degrees < 180) {
            return sinTable[180 - degrees];
        }
        if (degrees >= 180 && degrees < 270) {
            return -sinTable[degrees - 180];
        }
        return -sinTable[360 - degrees];
    }
    
    /**
     * Same folding with cosine's signs: cos(120) = -cosTable[60] = -512, cos(300) = cosTable[60] =
     * 512.
     */
    public static final int cos(int degrees)
    {
    	ensureInit();
        degrees = normalizeAngle(degrees);
        if (degrees >= 0 && degrees < 90) {
            return cosTable[degrees];
        }
        if (degrees >= 90 && degrees < 180) {
            return -cosTable[180 - degrees];
        }
        if (degrees >= 180 && degrees < 270) {
            return -cosTable[degrees - 180];
        }
        return cosTable[360 - degrees];
    }
    
    /**
     * Direction of (x, y) in whole degrees from |y / x| scaled by 1024; e.g. angle(-10, 10): ratio
     * 1024, first tanTable entry reaching it is 45, and x < 0, y >= 0 gives 180 - 45 = 135.
     */
    public static final int angle(int x, int y)
    {
    	ensureInit();
        int result = 0;
        if (x != 0)
        {
            int ratio = (y << 10) / x;
            ratio = Math.abs(ratio);
            int index;
            int fallback = index = 0;
            // Smallest angle whose tangent reaches the ratio, 0 if none does.
            while (true)
            {
                if (index > 90)
                {
                    index = fallback;
                    break;
                }
                if (tanTable[index] >= ratio) {
                    break;
                }
                ++index;
            }
            result = index;
            if (y >= 0 && x < 0)
            {
                result = 180 - result;
            }
            if (y < 0 && x < 0) {
                result = 180 + result;
            }
            if (y < 0 && x >= 0) {
                result = 360 - result;
            }
        }
        else
        {
            // On the vertical axis y > 0 gives 90; y <= 0, including (0, 0), gives 270.
            result = y > 0 ? 90 : 270;
        }
        return result;
    }
    
    /**
     * Adds or subtracts 360 at most once, so 450 becomes 90 and -30 becomes 330, but 800 stays out
     * of range.
     */
    public static final int normalizeAngle(int degrees)
    {
    	ensureInit();
        if (degrees >= 360) {
            degrees -= 360;
        }
        if (degrees < 0) {
            degrees += 360;
        }
        return degrees;
    }
    
    public static int randomBit(final int value)
    {
    	ensureInit();
        // Result is -1, 0 or 1, since % keeps the sign of a negative nextInt().
        return random.nextInt() % 2;
    }
    
    public static int distance(final int x1, final int y1, final int x2, final int y2)
    {
    	ensureInit();
        final int squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        if (squared <= 0) {
            return 0;
        }
        // Integer square root by Newton's method.
        int root = (squared + 1) / 2;
        int previous;
        do {
            previous = root;
            root = (root + squared / root) / 2;
        } while (Math.abs(previous - root) > 1);
        return root;
    }
    
    /**
     * Only the low 8 bits are kept, so 300 is stored as 44; errors are dropped.
     */
    public static void saveByte(final String key, final int value)
    {
    	ensureInit();
        try
        {
            saveBytes(key, new byte[] { (byte)value });
        }
        catch (Exception ex) {}
    }
    
    public static void saveBytes(final String key, final byte[] data) throws RecordStoreException
    {
    	ensureInit();
        // Store is created on demand; record 1 is overwritten if present, otherwise added.
        final RecordStore store = ClassRegistry.openRecordStore(key, true, 36, 0);
        try {
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            }
            else {
                store.addRecord(data, 0, data.length);
            }
        }
        finally {
            // Closed in finally so a failed write still releases the store.
            store.closeRecordStore();
        }
    }
    
    public static final void log(final String message)
    {
    	ensureInit();
        ClassRegistry.out.println(message);
    }
    
    public static byte[] loadBytes(final String key)
    {
    	ensureInit();
        try
        {
            // Opened without create, so a key never saved, or any other error, yields null.
            final RecordStore store = ClassRegistry.openRecordStore(key, false, 36, 0);
            try {
                return store.getRecord(1);
            }
            finally {
                store.closeRecordStore();
            }
        }
        catch (Exception ex)
        {
            return null;
        }
    }
    
    public static void saveString(final String key, final String value)
    {
    	ensureInit();
        try
        {
            // Failures, including a null value, are printed rather than thrown.
            saveBytes(key, value.getBytes("UTF-8"));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public static String loadString(final String key)
    {
    	ensureInit();
        final byte[] bytes = loadBytes(key);
        if (bytes == null) {
            return null;
        }
        try
        {
            return new String(bytes, "UTF-8");
        }
        catch (Exception ex)
        {
            // Falls back to the default encoding if UTF-8 decoding throws.
            return new String(bytes);
        }
    }
    
    /**
     * Returns -1 when nothing is stored; bytes are signed, so a saved 200 returns -56 and a saved
     * 255 looks like the missing case.
     */
    public static int loadByte(final String key)
    {
    	ensureInit();
        final byte[] bytes = loadBytes(key);
        if (bytes == null) {
            return -1;
        }
        return bytes[0];
    }

	public static final Image getPointerImage() {
		ensureInit();
		return pointerImage;
	}

	public static final void setPointerImage(Image pointerImage) {
		ensureInit();
		GameUtils.pointerImage = pointerImage;
	}

	public static final Random getRandom() {
		ensureInit();
		return random;
	}

	public static final void setRandom(Random random) {
		ensureInit();
		GameUtils.random = random;
	}

	public static final short[] getSinTable() {
		ensureInit();
		return sinTable;
	}

	/**
	 * Replacing the sine table leaves cosTable and tanTable derived from the old one until init
	 * runs again.
	 */
	public static final void setSinTable(short[] sinTable) {
		ensureInit();
		GameUtils.sinTable = sinTable;
	}

	public static final short[] getCosTable() {
		ensureInit();
		return cosTable;
	}

	public static final void setCosTable(short[] cosTable) {
		ensureInit();
		GameUtils.cosTable = cosTable;
	}

	public static final int[] getTanTable() {
		ensureInit();
		return tanTable;
	}

	public static final void setTanTable(int[] tanTable) {
		ensureInit();
		GameUtils.tanTable = tanTable;
	}

	public static void staticInit() {
        random = new Random();
        // Sine of 0..90 degrees, scaled by 1024.
        sinTable = new short[] { 0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024 };
    }
	// Runs staticInit once; other threads wait until it has finished.
	public static void ensureInit() {
		try {
			if (initState == 2) {
				return;
			}
			if (initThread == Thread.currentThread()) {
				return;
			}
			// The lock is a class object from ClassRegistry, shared by all threads entering here.
			final Class lock = ClassRegistry.loadClass("bmrs.a.ea", 36, 0);
			synchronized (lock) {
				// Re-checks after each wake, so waiters leave only once the running thread has
				// finished or failed.
				while (initState == 1) {
					try {
						lock.wait();
					} catch (InterruptedException ex) {
					}
				}
				if (initState == 2) {
					return;
				}
				// After a failed run every later call throws until cleanup resets the state to 0.
				if (initState == 3) {
					throw new Exception();
				}
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				staticInit();
			}
			catch (Exception ex) {
				// Failure is recorded so the block below wakes waiters and throws instead of
				// marking success.
				initState = 3;
				ex.printStackTrace();
			}
			if (initState == 3) {
				synchronized (lock) {
					initThread = null;
					lock.notifyAll();
				}
				throw new RuntimeException();
			}
			// State is set under the lock so notified waiters see 2 and return.
			synchronized (lock) {
				initState = 2;
				lock.notifyAll();
			}
			ClassRegistry.markLoaded(21, 36, 0);
			initThread = null;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	/**
	 * Resetting initState to 0 makes the next ensureInit run staticInit again; cos and tan tables
	 * stay null until init.
	 */
	public static void cleanup() {
        pointerImage = null;
        random = null;
        sinTable = null;
        cosTable = null;
        tanTable = null;
        initState = 0;
        initThread = null;
    }

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
