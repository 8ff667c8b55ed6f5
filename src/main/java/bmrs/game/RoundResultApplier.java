package bmrs.game;

import app.ClassRegistry;
import java.util.Vector;

public final class RoundResultApplier {
	public static CardGameUtil instance;

	public RoundResultApplier() {
		initClass();
	}

	/**
	 * Applies round results. It updates the local user's exp and money, fills each result's name,
	 * avatar and percent from the matching player, then stores the list for display.
	 */
	public static void applyResults(Vector results) {
		initClass();
		PlayerInfo r;
		int m;
		for (int i = 0; i < results.size(); i++) {
			r = (PlayerInfo) results.elementAt(i);
			// The local user's totals are updated apart from the player list.
			if (r.playerId == GameMidlet.getPlayer().id) {
				GameMidlet.getPlayer().setExp(GameMidlet.getPlayer().exp + r.expChange);
				m = GameMidlet.getPlayer().getMoney() + r.moneyChange;
				// Money is floored at 0 after a loss.
				if (m < 0)
					m = 0;
				GameMidlet.getPlayer().setMoney(m);
			}
			for (int j = 0; j < CardGameUtil.getPlayers().size(); j++) {
				final Player player = (Player) CardGameUtil.getPlayers().elementAt(j);
				if (r.playerId == player.id) {
					r.name = player.name;
					r.avatar.id = player.avatar.id;
					// A zero balance skips percent to avoid division by zero. Integer division
					// truncates: -500 on 2000 gives -25, and 150 on 400 gives 37.
					if (player.money != 0) {
						r.percent = r.moneyChange * 100 / player.money;
					}
					m = player.getMoney() + r.moneyChange;
					if (m < 0)
						m = 0;
					player.setMoney(m);
					player.setExp(player.exp + r.expChange);
				}
			}
		}
		// The same Vector is stored, so later changes to it show in the results.
		DialogManager.getRoundResults().results = results;
	}

	public static final CardGameUtil getInstance() {
		initClass();
		return instance;
	}

	public static final void setInstance(CardGameUtil instance) {
		initClass();
		RoundResultApplier.instance = instance;
	}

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
	    Class c = ClassRegistry.loadClass("bmrs.a.ib", 36, 0);
	    synchronized(c) {
	      while (initState == 1) {
	        try {
	          c.wait();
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
	      synchronized(c) {
	        initThread = null;
	        c.notifyAll();
	      }
	      throw new RuntimeException();
	    }
	    synchronized(c) {
	      initState = 2;
	      c.notifyAll();
	    }
	    ClassRegistry.markLoaded(40, 36, 0);
	    initThread = null;
	  } catch (Throwable undeclared$) {
	    throw rethrow$(undeclared$);
	  }
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
