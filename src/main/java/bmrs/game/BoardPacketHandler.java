package bmrs.game;

import app.ClassRegistry;
import java.util.Vector;

/**
 * Handles result packets for one board; command 51 reads four hands and shows them.
 */
public final class BoardPacketHandler implements PacketHandler {
	public static BoardPacketHandler instance;

	public BoardPacketHandler() {
		initClass();
	}

	@Override
	public final void handle(Packet p) {
		try {
			byte roomId = p.getReader().readByte();
			byte boardId = p.getReader().readByte();
			// Packets for another room or board are only logged and dropped.
			if (CardGameUtil.isCurrentBoard(roomId,boardId)) {
				switch (p.type) {
				case 51: {
					// Four seats, each with up to three cards, then points and winnings.
					final Vector[] hands = new Vector[4];
					final byte[] points = new byte[4];
					final int[] winnings = new int[4];
					for (byte i = 0; i < 4; i++) {
						hands[i] = new Vector();
						byte value = -1;
						// at most three cards per hand, -1 ends the hand early
						for (byte j = 0; j < 3 && (value = p.getReader().readByte()) != -1; j++) {
							hands[i].addElement(new Card(value,true));
						}
						// A hand ended early by -1 has no points or winnings: both stay 0. Bytes 5,
						// 7, 9 are followed by points and winnings; a first byte of -1 gives an
						// empty hand.
						if(value != -1)
						{
							points[i] = p.getReader().readByte();
							winnings[i] = p.getReader().readInt();
						}
					}
					// The open dialog is closed before the results screen is shown.
					DialogManager.closeDialog();
					CaroScreen.getInstance().showResults(hands, points, winnings);
					break;
				}
				default:
					break;
				}
			} else {
				GameUtils.log("Fail roomID or boardID on Cao");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final BoardPacketHandler getInstance() {
		initClass();
		return instance;
	}

	public static final void setInstance(BoardPacketHandler instance) {
		initClass();
		BoardPacketHandler.instance = instance;
	}

	/**
	 * Resets to state 0 so the next initClass runs again.
	 */
	public static void cleanup() {
		instance = null;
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
	    Class lock = ClassRegistry.loadClass("bmrs.a.h", 36, 0);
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
	    ClassRegistry.markLoaded(35, 36, 0);
	    initThread = null;
	  } catch (Throwable thrown) {
	    throw rethrow(thrown);
	  }
	}

	/**
	 * Rethrows any Throwable unchecked, so initClass needs no throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
