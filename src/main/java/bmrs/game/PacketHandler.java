/*
 * Single-method contract each packet consumer implements to act on a Packet.
 */
package bmrs.game;

public interface PacketHandler
{

    void handle(Packet packet);
}
