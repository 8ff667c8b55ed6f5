/*
 * Opens the clan web page built from the player's username and clan id via platformRequest, then
 * cleans up MainScreen and exits; if the platform rejects the request, neither cleanup nor exit
 * happens.
 */
package bmrs.game;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenClanPageAction implements Action
{
    OpenClanPageAction(ClanScreen clanScreen)
    {
    }
    
    public final void run()
    {
        try
        {
            GameMidlet.getInstance().platformRequest(new StringBuffer("http://wap.example/clan.php?username=").append(GameMidlet.getPlayer().username).append("&clanid=").append(GameMidlet.getPlayer().clan.id).toString());
            MainScreen.cleanup();
            GameMidlet.getInstance().notifyDestroyed();
        }
        catch (ConnectionNotFoundException ex) {}
    }
}
