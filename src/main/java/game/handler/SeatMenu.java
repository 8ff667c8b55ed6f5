package game.handler;

/**
 * The draw offer at a Caro or Co Tuong table: OK accepts it, "Không" refuses it (both answer with
 * request 42).
 */
public final class SeatMenu extends Popup {

    public SeatMenu() {
        super("Đối thủ xin hòa. bạn đồng ý không?", null, null, null);
        left = new MenuItem("OK", new SeatStatusOnAction(this));
        right = new MenuItem("Không", new SeatStatusOffAction(this));
    }
}
