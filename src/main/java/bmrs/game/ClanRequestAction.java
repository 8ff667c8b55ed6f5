/*
 * When run, asks the shared game client to request clan information.
 */
package bmrs.game;

public final class ClanRequestAction implements Action
{
    ClanRequestAction(ClanScreen clanScreen)
    {
    }
    
    public final void run()
    {
        GameClient.getInstance().requestClanInfo();
    }
}
