/*
 * Decodes the Binh table's messages and passes each result to the single LobbyScreen. Every body
 * starts with a room byte and a board byte checked by GameRoom.isValidRoom, and the message type
 * then picks the reader for the rest: 62 is a seat whose hand is set, 20 the deal, 21 the time
 * left and 51 the results. Each case reads all its fields before calling LobbyScreen, so a body
 * that fails partway changes nothing on screen. A static guard, initClass, runs when a handler is
 * built and on every access to the shared instance.
 */
package game.handler;

import java.util.Vector;

import app.ClassRegistry;

public final class PacketHandler
	implements MessageHandler {

	public PacketHandler() {
		initClass();
	}

	public final void handle(Message msg) {
            try
            {
                    // Both reads share one reader, so the room byte and then the board byte are
                    // used up before the type's own fields. A message that fails the check is only
                    // logged.
                    if(GameRoom.isValidRoom(msg.getReader().readByte(), msg.getReader().readByte())) {
                        switch(msg.type)
                        {
                                case 62:
                                {
                                        byte seat = msg.getReader().readByte();
                                        // Status 0 is what LobbyScreen shows as a hand set and
                                        // ready to compare.
                                        LobbyScreen.getInstance().setHandStatus(seat, 0);
                                        break;
                                }
                                case 20:
                                {
                                        byte seat = msg.getReader().readByte();
                                        Vector cards = new Vector();
                                        // The deal is a seat byte, exactly 13 card bytes each
                                        // wrapped in a Card, and then the seconds as an int.
                                        for(int i = 0; i < 13; i++) {
                                            byte b = msg.getReader().readByte();
                                            cards.addElement(new Card(b, true));
                                        }
                                        int seconds = msg.getReader().readInt();
                                        LobbyScreen.getInstance().updateCards(seat, cards, seconds);
                                        break;
                                }
                                case 21:
                                {
                                    // Unlike the other commands, this value is a four-byte int.
                                    int seconds = msg.getReader().readInt();
                                    LobbyScreen.getInstance().setTimeLeft(seconds);
                                    break;
                                }
                                case 51:
                                {
                                    // The flag picks which of the two layouts below follows, and
                                    // it is passed on as showResult's special argument.
                                    boolean xeoLang = msg.getReader().readBoolean();
                                    byte[][] cards = new byte[4][13];
                                    byte[][] mauBinhs = new byte[4][3];
                                    boolean[] xeoChis = new boolean[4];
                                    byte[][] chiscores = new byte[4][3];
                                    int[][] money = new int[4][3];
                                    // Every card starts at -1 so that a seat the message leaves
                                    // out reads as empty. showResult skips a seat whose first card
                                    // is -1, whose first type is 0 and whose total is 0.
                                    for (int i = 0; i < 4; i++) {
                                        for (int j = 0; j < 13; j++) {
                                            cards[i][j] = -1;
                                        }
                                    }
                                    byte b;
                                    int i;
                                    int j;
                                    if (xeoLang) {
                                        i = 0;
                                        while (i < 4) {
                                            b = msg.getReader().readByte();
                                            // A type byte of -1 means the seat has nothing more.
                                            // Otherwise a score byte follows, and the 13 cards
                                            // come only when that score is positive. For example,
                                            // bytes 5, 2 are followed by 13 cards, while 5, 0 go
                                            // straight on to the next seat.
                                            if (b != -1) {
                                                mauBinhs[i][0] = b;
                                                chiscores[i][0] = msg.getReader().readByte();
                                                if (chiscores[i][0] > 0) {
                                                    j = 0;
                                                    while (j < 13) {
                                                        cards[i][j] = msg.getReader().readByte();
                                                        j++;
                                                    }
                                                }
                                            }
                                            i++;
                                        }
                                    } else {
                                        i = 0;
                                        while (i < 4) {
                                            xeoChis[i] = msg.getReader().readBoolean();
                                            // up to 13 cards, terminated early by -1
                                            j = 0;
                                            // The loop stops at a -1 byte or after 13 cards, and
                                            // it consumes the -1. Three type bytes and three score
                                            // bytes follow only when the seat had at least one
                                            // card.
                                            while (j < 13 && (b = msg.getReader().readByte()) != -1) {
                                                cards[i][j] = b;
                                                j++;
                                            }
                                            if (cards[i][0] != -1) {
                                                j = 0;
                                                while (j < 3) {
                                                    mauBinhs[i][j] = msg.getReader().readByte();
                                                    j++;
                                                }
                                                j = 0;
                                                while (j < 3) {
                                                    chiscores[i][j] = msg.getReader().readByte();
                                                    j++;
                                                }
                                            }
                                            i++;
                                        }
                                    }
                                    // skipped values
                                    i = 0;
                                    // These twelve ints are read and dropped only to keep the
                                    // reader in line with the totals that follow.
                                    while (i < 4) {
                                        j = 0;
                                        while (j < 3) {
                                            msg.getReader().readInt();
                                            j++;
                                        }
                                        i++;
                                    }
                                    int[] totals = new int[4];
                                    int val;
                                    for (i = 0; i < 4; i++) {
                                        val = msg.getReader().readInt();
                                        // A total of -1 leaves the seat's total and money at 0,
                                        // and no money ints follow for that seat.
                                        if (val != -1) {
                                            totals[i] = val;
                                            for (int c = 0; c < 3; c++) {
                                                money[i][c] = msg.getReader().readInt();
                                            }
                                        }
                                    }
                                    LobbyScreen.getInstance().showResult(xeoLang, mauBinhs, cards, xeoChis, chiscores, money, totals);
                                    break;
                                }
                        }
                    } else {
                        GameUtil.log("Fail roomId or boardID on Binh");
                    }
            }
            catch(Exception exception)
            {
                    // Any failure, including a body shorter than its fields, is printed and the
                    // message is dropped.
                    exception.printStackTrace();
            }
        }

	/**
	 * Set only through setInstance; the constructor does not store itself here.
	 */
	public static PacketHandler instance;

	public static final PacketHandler getInstance() {
		initClass();
		return instance;
	}

	public static final void setInstance(PacketHandler handler) {
		initClass();
		PacketHandler.instance = handler;
	}

	// 0 = not loaded, 1 = loading, 2 = loaded, 3 = failed
	public static int _init = 0;
	public static Thread thread;
	/**
	 * Same four-state guard as GameUtil.initClass, but with no static setup, so the state goes from 1
	 * straight to 2.
	 */
	public static void initClass() {
		try {
			if(_init == 2) {
				return;
			}
			// A thread that is already running the guard returns at once, so a nested call while
			// loading does not wait on itself.
			if(thread == Thread.currentThread()) {
				return;
			}
			// The Class object from the registry serves as the monitor that every thread waits and
			// notifies on.
			Class lock = ClassRegistry.loadClass("bmrs.b.eb", 36, 1);
			synchronized(lock) {
				// Other threads block while the state is 1 and are woken by the notifyAll that
				// ends the load.
				while(_init == 1) {
					try {
						lock.wait();
					} catch(InterruptedException ignored) { }
				}
				if(_init == 2) {
					return;
				}
				if(_init == 3) {
					// Once the state is failed, every later call throws.
					throw new Exception();
				}
				_init = 1;
				thread = Thread.currentThread();
			}
			if(_init == 3) {
				synchronized(lock) {
					thread = null;
					lock.notifyAll();
				}
				throw new RuntimeException();
			}
			// Waiters are woken as soon as the state is 2. The registry is told afterwards, and
			// then the loading thread is cleared.
			synchronized(lock) {
				_init = 2;
				lock.notifyAll();
			}
			ClassRegistry.markLoaded(22, 36, 1);
			thread = null;
		} catch(Throwable t) {
			throw rethrow(t);
		}
	}


	/**
	 * Resetting the state to 0 makes the next initClass run the whole guard again.
	 */
	public static void cleanup() {
		PacketHandler.instance = null;

		_init = 0;
		thread = null;
	}

	/**
	 * The unchecked cast to T lets any Throwable, checked ones included, leave unwrapped. The
	 * RuntimeException return type only lets callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
