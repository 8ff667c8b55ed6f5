/*
 * Routes game packets by type to changes on the shared table and to dialogs. Every packet except
 * type 37 starts with two bytes that must pass CardGameUtil.isCurrentBoard; if they fail, the
 * packet is logged and dropped. Types 20 to 26 act and return. Types 27 and 37 go on to read the
 * rest of the packet as per-player results and pass them to RoundResultApplier.applyResults.
 * Unknown types are ignored. Any exception is printed and swallowed, and changes made before it
 * stay in place.
 */
package bmrs.game;

import java.util.Vector;

public final class MessageHandler implements PacketHandler {
    private static RoundResultApplier applier;
    public static MessageHandler instance;

    public MessageHandler() {
    }

    /**
     * Must run before handle is used; case 24 relies on applier being set.
     */
    public static void initialize() {
        instance = new MessageHandler();
        applier = new RoundResultApplier();
    }

    public final void handle(Packet packet) {
        try {
            // Both reads happen whenever the type is not 37, so the payload of every other case
            // starts after these two bytes.
            if (packet.type != 37 && !CardGameUtil.isCurrentBoard(packet.getReader().readByte(), packet.getReader().readByte())) {
                GameUtils.log("Fail roomId or boardID on Co");
                return;
            }

            switch (packet.type) {
                case 20: {
                    // Layout for type 20: a seconds byte, then a player id int.
                    byte seconds = packet.getReader().readByte();
                    int playerId = packet.getReader().readInt();
                    DialogManager.hideWaiting();
                    // Clearing the stack as a turn starts drops every dialog still queued.
                    DialogManager.dialogStack.removeAllElements();
                    // The seconds are read first but are passed second.
                    RoundResultApplier.table.setCurrentTurn(playerId, seconds);
                    RoundResultApplier.table.refresh();
                    return;
                }

                case 21: {
                    // Layout for type 21: mover id int, two move bytes, then the id of the next
                    // player.
                    int playerId = packet.getReader().readInt();
                    byte first = packet.getReader().readByte();
                    byte second = packet.getReader().readByte();
                    int nextPlayerId = packet.getReader().readInt();
                    // The wait shown since the player's own move closes before the move shows.
                    DialogManager.getMessageDialog().close();
                    RoundResultApplier.table.applyMove(playerId, first, second, nextPlayerId);
                    return;
                }

                case 22: {
                    int winnerId = packet.getReader().readInt();
                    byte first = packet.getReader().readByte();
                    byte second = packet.getReader().readByte();
                    DialogManager.getMessageDialog().close();
                    // Passing -1 as the next player means no turn is handed on after the winning
                    // move.
                    RoundResultApplier.table.applyMove(winnerId, first, second, -1);
                    String winnerName = CardGameUtil.getPlayerName(winnerId);
                    // String.valueOf turns a null name into the text "null" rather than throwing.
                    CardGameUtil.showMessage(new StringBuffer(String.valueOf(winnerName)).append(" đã chiến thắng").toString());
                    CardGameUtil.resetRound();
                    return;
                }

                case 23: {
                    int loserId = packet.getReader().readInt();
                    String message;
                    // Which text is shown depends only on whether the reported id is the local
                    // player's.
                    if (loserId == GameMidlet.getPlayer().id) {
                        message = "Bạn thua do hết giờ mà ko đánh";
                    } else {
                        message = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                    }
                    CardGameUtil.showMessage(message);
                    // A turn of -1 leaves no player to move once the round has ended.
                    RoundResultApplier.table.setTurn(-1);
                    CardGameUtil.resetRound();
                    return;
                }

                case 24:
                    DialogManager.getMessageDialog().close();
                    // Both choices act on applier, not RoundResultApplier.table. OK runs the
                    // spectator action and Không runs the player action.
                    DialogManager.getMessageDialog().show("Đối thủ xin hòa. bạn đồng ý không?",
                            new Command2("OK", new JoinAsSpectatorAction(applier)),
                            null,
                            new Command2("Không", new JoinAsPlayerAction(applier)));
                    DialogManager.setActiveDialog(DialogManager.getMessageDialog());
                    return;

                case 25:
                    CardGameUtil.showMessage("Ván hòa.");
                    RoundResultApplier.table.setTurn(-1);
                    CardGameUtil.resetRound();
                    return;

                case 26:
                    CardGameUtil.showMessage("Đối thủ không đồng ý");
                    return;

                case 27: {
                    int loserId = packet.getReader().readInt();
                    String message;
                    if (loserId == GameMidlet.getPlayer().id) {
                        message = "Bạn thua";
                    } else {
                        message = "Bạn thắng";
                    }
                    CardGameUtil.showMessage(message);
                    RoundResultApplier.table.setTurn(-1);
                    CardGameUtil.resetRound();
                    // Unlike the cases above, this breaks instead of returning, so the results
                    // that follow are also read and applied.
                    break;
                }

                case 37:
                    // Type 37 has no board bytes, so its results start at the packet's first byte.
                    break;

                default:
                    return;
            }

            Vector results = new Vector();
            // Each record is a seat byte, a player id int, an exp change int and a money change
            // int (13 bytes). If a trailing record is short, the read throws and no results are
            // applied.
            while (packet.getReader().available() > 0) {
                PlayerInfo result = new PlayerInfo();
                result.seat = packet.getReader().readByte();
                result.playerId = packet.getReader().readInt();
                result.expChange = packet.getReader().readInt();
                result.moneyChange = packet.getReader().readInt();
                results.addElement(result);
            }

            RoundResultApplier.applyResults(results);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The handler that initialize made; null before that.
     */
    public static MessageHandler getInstance() {
        return instance;
    }

    public static void cleanup() {
        applier = null;
        instance = null;
    }
}
