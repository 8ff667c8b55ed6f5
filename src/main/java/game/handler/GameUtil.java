/*
 * Provides fixed-point trigonometry in whole degrees scaled by 1024, an integer distance, a random
 * source and helpers that keep one record per record-store name, behind a one-time lazy set-up.
 * Nearly every entry point calls initClass first; that runs staticInit once, which fills the sine
 * table and the Random. loadTables, which GameMidlet's constructor calls, then derives the cosine
 * and tangent tables from the sine table and loads the pointer image, so cos and angle need it to
 * have run. cleanup returns every field to its unloaded state, so the next call repeats the
 * set-up.
 */
package game.handler;

import java.util.Random;

import app.ClassRegistry;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameUtil {

	
        /**
         * Read from the "/img.on" pack by loadTables; the pack is closed again right after.
         */
        public static Image pointerImage;
        
	private static Random random;
	/**
	 * Index is the angle in degrees, 0 to 90 inclusive; filled only by staticInit.
	 */
	private static short sineTable[];
	/**
	 * Both tables are built by loadTables alone, so they stay null after staticInit or cleanup
	 * until loadTables runs again.
	 */
	private static short cosTable[];
	private static int tanTable[];

	public GameUtil() {
		initClass();
	}

	public static void loadTables() {
            initClass();

            ResourceLoader.openPack("/img.on");
            pointerImage = ResourceLoader.loadImage("pointer");
            ResourceLoader.closePack();

            // cos(i) is read as sin(90 - i). tan is sin shifted left by 10 and divided by cos, so
            // at 45 it is 724 * 1024 / 724 = 1024. At 90 the cosine is 0, so the entry becomes
            // Integer.MAX_VALUE, which guarantees that angle's search ends.
            int i;
            cosTable = new short[91];
            tanTable = new int[91];
            for(i = 0; i <= 90; i++)
            {
                    cosTable[i] = sineTable[90 - i];
                    if(cosTable[i] == 0)
                            tanTable[i] = Integer.MAX_VALUE;
                    else
                            tanTable[i] = (sineTable[i] << 10) / cosTable[i];
            }
        }

	/**
	 * Folds every quadrant onto the 0 to 90 table. For example, 120 reads sineTable[60] = 887, 200
	 * gives -sineTable[20] = -350, and 300 gives -sineTable[60] = -887. normalizeAngle shifts only
	 * once, so inputs must lie in -360 to 719.
	 */
	public static final int sin(int degrees) {
            initClass();
            int normalized;
            if((normalized = normalizeAngle(degrees)) >= 0 && normalized < 90)
                    return sineTable[normalized];
            if(normalized >= 90 && normalized < 180)
                    return sineTable[180 - normalized];
            if(normalized >= 180 && normalized < 270)
                    return -sineTable[normalized - 180];
            else
                    return -sineTable[360 - normalized];
        }

	/**
	 * Uses the same folding as sin but with the cosine's signs: 120 gives -cosTable[60], 300 gives
	 * cosTable[60].
	 */
	public static final int cos(int degrees) {
            initClass();
            int normalized;
            if((normalized = normalizeAngle(degrees)) >= 0 && normalized < 90)
                    return cosTable[normalized];
            if(normalized >= 90 && normalized < 180)
                    return -cosTable[180 - normalized];
            if(normalized >= 180 && normalized < 270)
                    return -cosTable[normalized - 180];
            else
                    return cosTable[360 - normalized];
        }

	/**
	 * The result is in degrees, with positive dy counted toward 90. The ratio |dy * 1024 / dx| is
	 * matched to the first tangent entry at or above it. For dx = 10, dy = 10 the ratio is 1024,
	 * which tanTable[45] meets, giving 45; dx = -10 then gives 180 - 45 = 135. When dx is 0, dy =
	 * 0 also yields 270.
	 */
	public static final int angle(int dx, int dy) {
            initClass();
            int result;
            if(dx != 0)
            {
                    int ratio = Math.abs((dy << 10) / dx);
                    result = 0;
                    for(int index = 0; index <= 90; index++)
                            if(tanTable[index] >= ratio)
                            {
                                    result = index;
                                    break;
                            }

                    if(dy >= 0 && dx < 0)
                            result = 180 - result;
                    if(dy < 0 && dx < 0)
                            result += 180;
                    if(dy < 0 && dx >= 0)
                            result = 360 - result;
            } else
            {
                    result = dy > 0 ? 90 : 270;
            }
            return result;
        }

	public static final int normalizeAngle(int degrees) {
            initClass();
            if(degrees >= 360)
                    degrees -= 360;
            if(degrees < 0)
                    degrees += 360;
            return degrees;
        }

	/**
	 * Java's % keeps the sign of nextInt, so the result is -1, 0 or 1. The argument is not read.
	 */
	public static int randomBit(int ignored) {
            initClass();
            return random.nextInt() % 2;
        }

	/**
	 * Returns 0 when both points coincide or the squared sum is not positive.
	 */
	public static int distance(int x1, int y1, int x2, int y2) {
            initClass();
            int squared;
            if((squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0)
                    return 0;
            // integer square root by Newton's method
            int previous;
            // The loop stops once two estimates are within 1 of each other, so the result can sit
            // one above the floor: 8 goes 4, 3 and returns 3.
            int root = (squared + 1) / 2;
            do
            {
                    // Stops once two estimates differ by at most 1. Example: 25 goes 13, 7, 5, 5 and
                    // returns 5.
                    root = ((previous = root) + squared / root) / 2;
            } while(Math.abs(previous - root) > 1);
            return root;
        }

	/**
	 * Only the low 8 bits are stored, and any failure is dropped silently.
	 */
	public static void saveByte(String name, int value) {
            initClass();
            try
            {
                    saveRecord(name, new byte[] {
                            (byte)value
                    });
            }
            catch(Exception e)
            {
            }
        }

	public static void saveRecord(String name, byte data[]) throws RecordStoreException {
            initClass();
            RecordStore store = ClassRegistry.openRecordStore(name, true, 36, 1);
            try
            {
                    // Each name holds a single record: a second save overwrites record 1 instead
                    // of adding one. The store is closed even when the write throws.
                    if(store.getNumRecords() > 0)
                            store.setRecord(1, data, 0, data.length);
                    else
                            store.addRecord(data, 0, data.length);
            }
            finally
            {
                    store.closeRecordStore();
            }
        }

	public static final void log(String message) {
            initClass();
            ClassRegistry.out.println(message);
        }

	public static byte[] loadRecord(String name) {
            initClass();
            try
            {
                    // Opens without creating, so a name never saved throws here and the method
                    // returns null, as any other failure does.
                    RecordStore store = ClassRegistry.openRecordStore(name, false, 36, 1);
                    try
                    {
                            return store.getRecord(1);
                    }
                    finally
                    {
                            store.closeRecordStore();
                    }
            }
            catch(Exception e)
            {
                    return null;
            }
        }

	public static void saveString(String name, String value) {
            initClass();
            try
            {
                    saveRecord(name, value.getBytes("UTF-8"));
            }
            catch(Exception exception)
            {
                    exception.printStackTrace();
            }
        }

	public static String loadString(String name) {
            initClass();
            byte data[] = loadRecord(name);
            if(data == null)
                    return null;
            try
            {
                    return new String(data, "UTF-8");
            }
            catch(Exception e)
            {
                    // If decoding as UTF-8 fails, the platform's default charset is used instead.
                    return new String(data);
            }
        }

	/**
	 * Returns -1 when no record exists. The stored byte comes back signed, so only -128 to 127
	 * read back as they were saved.
	 */
	public static int loadByte(String name) {
            initClass();
            byte data[] = loadRecord(name);
            if(data == null)
                    return -1;
            else
                    return data[0];
        }

	public static final Image getPointerImage() {
		initClass();
		return pointerImage;
	}

	public static final void setPointerImage(Image image) {
		initClass();
		pointerImage = image;
	}

	public static final Random getRandom() {
		initClass();
		return random;
	}

	public static final void setRandom(Random value) {
		initClass();
		random = value;
	}

	public static final short[] getSineTable() {
		initClass();
		return sineTable;
	}

	/**
	 * Replacing the sine table does not rebuild the cosine and tangent tables; those keep the
	 * values from the last loadTables.
	 */
	public static final void setSineTable(short[] table) {
		initClass();
		sineTable = table;
	}

	public static final short[] getCosTable() {
		initClass();
		return cosTable;
	}

	public static final void setCosTable(short[] table) {
		initClass();
		cosTable = table;
	}

	public static final int[] getTanTable() {
		initClass();
		return tanTable;
	}

	public static final void setTanTable(int[] table) {
		initClass();
		tanTable = table;
	}

        // 0 = not loaded, 1 = loading, 2 = loaded, 3 = failed
        public static int _init = 0;
	public static Thread thread;
	/**
	 * _init moves from 0 to 1, then to 2 on success or 3 on failure. Other threads wait on the
	 * class lock while it is 1. The set-up thread itself returns at once, so calls it makes during
	 * set-up do not block. After a failure every later call throws until cleanup resets _init to
	 * 0.
	 */
	public static void initClass() {
		try {
                    if(_init == 2) {
                            return;
                    }
                    if(thread == Thread.currentThread()) {
                            return;
                    }
                    Class lock = ClassRegistry.loadClass("bmrs.b.ea", 36, 1);
                    synchronized(lock) {
                            while(_init == 1) {
                                    try {
                                            lock.wait();
                                    } catch(InterruptedException ignored) { }
                            }
                            if(_init == 2) {
                                    return;
                            }
                            if(_init == 3) {
                                    throw new Exception();
                            }
                            _init = 1;
                            thread = Thread.currentThread();
                    }
                    // staticInit runs outside the lock, so waiting threads cannot run it a second
                    // time, and thread lets only the set-up thread skip ahead of it.
                    try {
                            staticInit();
                    } catch(Exception exception) {
                            _init = 3;
                            exception.printStackTrace();
                    }
                    if(_init == 3) {
                            synchronized(lock) {
                                    thread = null;
                                    lock.notifyAll();
                            }
                            throw new RuntimeException();
                    }
                    synchronized(lock) {
                            _init = 2;
                            lock.notifyAll();
                    }
                    ClassRegistry.markLoaded(21, 36, 1);
                    thread = null;
            } catch(Throwable t) {
                    // The exception goes out unchanged through rethrow, including one thrown above
                    // for state 3.
                    throw rethrow(t);
            }
        }

    // sine of 0..90 degrees, scaled by 1024
    public static void staticInit() {
        random = new Random();
        sineTable = new short[] {
                0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 
                178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 
                350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 
                512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 
                658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 
                784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 
                887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 
                962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 
                1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 
                1024
        };
    }


	public static void cleanup() {
            pointerImage = null;

            random = null;
            sineTable = null;
            cosTable = null;
            tanTable = null;
            // Setting _init back to 0 makes the next call run staticInit again; cos and angle need
            // loadTables as well.
            _init = 0;
            thread = null;
    }

	/**
	 * The unchecked cast lets any Throwable, checked or not, be thrown without being declared or
	 * wrapped.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
