/*
 * Applies a round's results (PlayerInfo entries) to the logged-in player and to the players at the
 * table. It also fills each result's name, avatar id and percent from the matching table player,
 * then hands the list to the round-results dialog. Every static entry point first runs initClass.
 * table is a static slot kept through getTable and setTable, and cleanup clears it and resets the
 * init state.
 */
package bmrs.game;

import app.ClassRegistry;
import java.util.Vector;

public final class RoundResultApplier {
	public static CardGameUtil table;

	public RoundResultApplier() {
		initClass();
	}

	public static void applyResults(Vector results) {
		initClass();
		PlayerInfo result;
		int money;
		for (int i = 0; i < results.size(); i++) {
			result = (PlayerInfo) results.elementAt(i);
			// The logged-in player's exp and money change here, with money floored at zero: 50 xu
			// with a change of -100 becomes 0.
			if (result.playerId == GameMidlet.getPlayer().id) {
				GameMidlet.getPlayer().setExp(GameMidlet.getPlayer().exp + result.expChange);
				money = GameMidlet.getPlayer().getMoney() + result.moneyChange;
				if (money < 0)
					money = 0;
				GameMidlet.getPlayer().setMoney(money);
			}
			for (int j = 0; j < CardGameUtil.getPlayers().size(); j++) {
				final Player player = (Player) CardGameUtil.getPlayers().elementAt(j);
				if (result.playerId == player.id) {
					result.name = player.name;
					result.avatar.id = player.avatar.id;
					// The percent uses the money before the change applied just below, so 500 with
					// -100 gives -20. A player holding 0 keeps whatever percent the result already
					// had, which avoids dividing by zero.
					if (player.money != 0) {
						result.percent = result.moneyChange * 100 / player.money;
					}
					// The table player's money is floored at zero the same way, then exp is added.
					money = player.getMoney() + result.moneyChange;
					if (money < 0)
						money = 0;
					player.setMoney(money);
					player.setExp(player.exp + result.expChange);
				}
			}
		}
		DialogManager.getRoundResults().results = results;
	}

	public static final CardGameUtil getTable() {
		initClass();
		return table;
	}

	public static final void setTable(CardGameUtil table) {
		initClass();
		RoundResultApplier.table = table;
	}

	public static void cleanup() {
		table = null;
		initState = 0;
		initThread = null;
	}
	public static int initState;
	public static Thread initThread;

	// One-time static initialization, shared safely between threads.
	public static void initClass() {
	  // initState is 0 before the first run, 1 while initThread runs it, 2 once done and 3 after a
	  // failure. A call from the thread already running it returns at once, and other threads wait
	  // on the lock while it is 1.
	  try {
	    if (initState == 2) {
	      return;
	    }
	    if (initThread == Thread.currentThread()) {
	      return;
	    }
	    Class lock = ClassRegistry.loadClass("bmrs.a.ib", 36, 0);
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
	    ClassRegistry.markLoaded(40, 36, 0);
	    initThread = null;
	  } catch (Throwable thrown) {
	    throw rethrow(thrown);
	  }
	}

	/**
	 * Throws any Throwable, checked ones included, without declaring them, because the cast to T
	 * is unchecked.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
