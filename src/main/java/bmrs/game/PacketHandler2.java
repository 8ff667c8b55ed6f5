/*
 * Decodes board packets for the current table and forwards them to BattleScreen. Each packet
 * begins with room and board id bytes; a mismatch is logged and the packet dropped. Type 20 starts
 * a round, 21 updates the timer, 51 carries round results and 62 resets a seat's status; other
 * types are ignored. Read errors are printed and nothing further is delivered.
 */
package bmrs.game;

import java.util.Vector;

import app.ClassRegistry;

public final class PacketHandler2 implements PacketHandler {
	public static PacketHandler2 instance;
	public static int initState;
	public static Thread initThread;

	public final void handle(final Packet packet) {
		try {
			// Both ids are read for every type, which leaves the reader at the type-specific
			// fields.
			if (!CardGameUtil.isCurrentBoard(packet.getReader().readByte(), packet.getReader().readByte())) {
				GameUtils.log("Fail roomId or boardID on Binh");
				return;
			}
			switch (packet.type) {
			case 20: {
				// Layout: seat byte, 13 card bytes, then an int passed as startRound's third
				// argument.
				final byte seat = packet.getReader().readByte();
				final Vector<Card> cards = new Vector<Card>();
				for (int i = 0; i < 13; ++i) {
					cards.addElement(new Card(packet.getReader().readByte(), true));
				}
				BattleScreen.getInstance().startRound(seat, cards, packet.getReader().readInt());
				return;
			}
			case 21: {
				final int time = packet.getReader().readInt();
				BattleScreen.getInstance().updateTime(time);
				return;
			}
			case 51: {
				final byte[][] handTypes = new byte[4][3];
				final byte[][] cards = new byte[4][13];
				final boolean[] wrong = new boolean[4];
				final byte[][] handScores = new byte[4][3];
				final int[][] handMoney = new int[4][3];
				for (int j = 0; j < 4; ++j) {
					// -1 marks an empty card slot for seats that send fewer than 13 cards.
					for (int k = 0; k < 13; ++k)
						cards[j][k] = -1;
				}
				final boolean specialResult = packet.getReader().readBoolean();
				if (specialResult) {
					for (int i = 0; i < 4; ++i) {
						final byte handType;
						// Special layout: a type byte of -1 skips the seat; otherwise a score
						// byte, with 13 cards only when the score is positive.
						if ((handType = packet.getReader().readByte()) != -1) {
							handTypes[i][0] = handType;
							handScores[i][0] = packet.getReader().readByte();
							if (handScores[i][0] > 0) {
								for (int k = 0; k < 13; ++k) {
									cards[i][k] = packet.getReader().readByte();
								}
							}
						}
					}
				} else {
					for (int i = 0; i < 4; ++i) {
						// Normal layout: a flag, up to 13 cards, and three types and scores only
						// if a first card was read.
						wrong[i] = packet.getReader().readBoolean();
						byte card;
						// A -1 ends the player's card list early.
						for (int k = 0; k < 13 && (card = packet.getReader().readByte()) != -1; ++k) {
							cards[i][k] = card;
						}
						if (cards[i][0] != -1) {
							for (int k = 0; k < 3; ++k) {
								handTypes[i][k] = packet.getReader().readByte();
							}
							for (int k = 0; k < 3; ++k) {
								handScores[i][k] = packet.getReader().readByte();
							}
						}
					}
				}
				for (int i = 0; i < 4; ++i) {
					for (int k = 0; k < 3; ++k) {
						// Twelve ints are read and discarded only to advance the reader.
						packet.getReader().readInt();
					}
				}
				final int[] totals = new int[4];
				for (int i = 0; i < 4; ++i) {
					int total;
					// A total of -1 skips that seat's three money ints, leaving total and money at
					// 0.
					if ((total = packet.getReader().readInt()) != -1) {
						totals[i] = total;
						for (int k = 0; k < 3; ++k) {
							handMoney[i][k] = packet.getReader().readInt();
						}
					}
				}
				BattleScreen.getInstance().showResult(specialResult, handTypes, cards, wrong, handScores, handMoney, totals);
				return;
			}
			case 62: {
				final byte seat = packet.getReader().readByte();
				BattleScreen.getInstance().setPlayerStatus(seat, 0);
				return;
			}
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public PacketHandler2() {
		ensureInit();
	}

	public static final PacketHandler2 getInstance() {
		ensureInit();
		return instance;
	}

	public static final void setInstance(PacketHandler2 instance) {
		ensureInit();
		PacketHandler2.instance = instance;
	}

	// Marks the class initialized once; other threads wait until that is done.
	public static void ensureInit() {
		try {
			if (initState == 2) {
				return;
			}
			if (initThread == Thread.currentThread()) {
				return;
			}
			// Same wait-then-claim protocol as GameUtils.ensureInit, but nothing runs between
			// claiming and marking the state 2.
			final Class lock = ClassRegistry.loadClass("bmrs.a.eb", 36, 0);
			synchronized (lock) {
				while (initState == 1) {
					try {
						lock.wait();
					} catch (InterruptedException ex) {
					}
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
				synchronized (lock) {
					initThread = null;
					lock.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (lock) {
				initState = 2;
				lock.notifyAll();
			}
			ClassRegistry.markLoaded(22, 36, 0);
			initThread = null;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Resetting initState to 0 lets the next ensureInit mark the class again.
	 */
	public static void cleanup() {
		instance = null;
		initState = 0;
		initThread = null;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
