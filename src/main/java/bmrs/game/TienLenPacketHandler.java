/*
 * Reads the Tien Len table packets: every packet starts with a room byte and a board byte, and a
 * packet for a board other than the current one is logged and dropped. Otherwise the packet type
 * picks the case that reads the rest of the body and hands it to ChatScreen, GameActions or the
 * dialogs. Any exception while reading or handling is printed, and the packet is dropped. The
 * shared handler and GameActions are static, and each accessor first runs initClass, a one-time
 * gate whose state and owner thread are shared across threads.
 */
package bmrs.game;

import app.ClassRegistry;
import java.util.Vector;

public final class TienLenPacketHandler implements PacketHandler {
	public static TienLenPacketHandler instance;
	private static GameActions gameActions;

	public TienLenPacketHandler() {
		initClass();
	}

	public static void initInstances() {
		initClass();
		instance = new TienLenPacketHandler();
		gameActions = new GameActions();
	}

	@Override
    public final void handle(Packet packet) {
		try {
			byte roomId,boardId;
			  // These two bytes come before the switch, so each case reads only its own fields
			  // after them.
			  roomId = packet.getReader().readByte();
			  boardId = packet.getReader().readByte();

			if (CardGameUtil.isCurrentBoard(roomId,boardId)) {
				switch (packet.type) {
				// A deal carries the seat byte, exactly 13 card bytes, then the id of the player
				// to move.
				case 20: {
					byte seat = packet.getReader().readByte();
					Vector cards = new Vector();
					for (int i = 0; i < 13; i++) {
						cards.addElement(new Card(packet.getReader().readByte()));
					}
					int currentPlayerId = packet.getReader().readInt();
					GameState.reset();
					DialogManager.closeDialog();
					if (CardGameUtil.isCurrentBoard(roomId,boardId)) {
						CardGameUtil.resetRound();
						ChatScreen.getInstance().startRound(currentPlayerId, seat, cards);
						// When the dealt hand counts as special under the table's rules, a packet
						// 53 with the same room and board is sent back.
						if (ComboRules.isSpecialHand(cards, ChatScreen.getInstance().specialRules)) {
							GameClient sender = GameClient.getInstance();
							Packet request = new Packet(53);
							try {
								request.writer().writeByte(roomId);
								request.writer().writeByte(boardId);
							} catch (Exception e) {
							}
							sender.connection.send(request);
						}
					}
					break;
				}
				case 21: {
					int playerId = packet.getReader().readInt();
					int len = packet.getReader().readByte();
					byte[] cards = new byte[len];
					for (int i = 0; i < len; i++) {
						cards[i] = packet.getReader().readByte();
					}
					int nextPlayerId = packet.getReader().readInt();
					DialogManager.getMessageDialog().close();
					ChatScreen.getInstance().roundActive = true;
					ChatScreen.getInstance().onCardsPlayed(playerId, cards, nextPlayerId);
					break;
				}
				case 50: {
					// This body is optional: with bytes left it names a player and the cards, and
					// with none the resume gets -1 and null.
					if (packet.getReader().available() > 0) {
						int playerId = packet.getReader().readInt();
						int len = packet.getReader().readByte();
						byte[] cards = new byte[len];
						for (int i = 0; i < len; i++) {
							cards[i] = packet.getReader().readByte();
						}
						GameActions.resetAndResume(playerId, cards);
					} else {
						GameActions.resetAndResume(-1, null);
					}
					break;
				}
				case 49: {
					int playerId = packet.getReader().readInt();
					int nextPlayerId = packet.getReader().readInt();
					boolean newTurn = packet.getReader().readBoolean();
					DialogManager.getMessageDialog().close();
					ChatScreen.getInstance().onTurnSkipped(playerId, nextPlayerId, newTurn);
					break;
				}
				case 51: {
					int playerId = packet.getReader().readInt();
					byte place = packet.getReader().readByte();
					int change = packet.getReader().readInt();
					int money = packet.getReader().readInt();
					ChatScreen.getInstance().updateScore(playerId, place, change, money);
					break;
				}
				case 53: {
					RoundEndInfo endInfo = new RoundEndInfo();
					endInfo.playerId = packet.getReader().readInt();
					endInfo.cards = new byte[13];
					// If reading any of the 13 card bytes throws, cards becomes null and the round
					// end is handled with no hand.
					try {
						for (int i = 0; i < 13; i++) {
							endInfo.cards[i] = packet.getReader().readByte();
						}
					} catch (Exception e) {
						endInfo.cards = null;
					}
					GameActions.handleRoundEnd(endInfo);
					break;
				}
				case 54:
					ChatScreen.getInstance().showNotice(packet.getReader().readUTF());
					break;
				default:
					break;
				}
			} else {
				GameUtils.log("Fail roomID or boardID on Tien Len");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The accessors call initClass before touching static state, so a reader waits for a running
	 * initialization to finish.
	 */
	public static final TienLenPacketHandler getInstance() {
		initClass();
		return instance;
	}

	public static final void setInstance(TienLenPacketHandler instance) {
		initClass();
		TienLenPacketHandler.instance = instance;
	}

	public static final GameActions getGameActions() {
		initClass();
		return gameActions;
	}

	public static final void setGameActions(GameActions gameActions) {
		initClass();
		TienLenPacketHandler.gameActions = gameActions;
	}

	/**
	 * initState goes back to 0, so the next initClass runs the initialization again.
	 */
	public static void cleanup() {
		instance = null;
		gameActions = null;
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
	    Class lock = ClassRegistry.loadClass("bmrs.a.ix", 36, 0);
	    synchronized(lock) {
	      // A loop, not an if, because wait can return before another thread has changed the
	      // state.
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
	      // The state is claimed inside the lock, so only one thread moves it from 0 to 1.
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
	      // notifyAll wakes the threads waiting at the loop, and they then see 2 and return.
	      initState = 2;
	      lock.notifyAll();
	    }
	    ClassRegistry.markLoaded(44, 36, 0);
	    initThread = null;
	  } catch (Throwable thrown) {
	    throw rethrow(thrown);
	  }
	}

	/**
	 * The unchecked cast lets any Throwable, checked ones included, leave without a throws clause.
	 * The RuntimeException return type only lets callers write throw rethrow(...); the method
	 * itself never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
