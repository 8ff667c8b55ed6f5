package bmrs.game;

/**
 * An item of the shop that is not an avatar. Run shows it.
 */
public final class Model extends Dialog {
    private final AvatarItem item;

    public Model(AvatarItem item) {
        super(item.toString(), null, null, null);
        this.item = item;
        left = new Command2("Mua", ItemManager.getInstance());
        right = new Command2("Đóng", new TertiaryAction(this));
    }

    public final void run() {
        GameMidlet.getPlayer().pendingItem = item;
        show();
    }
}
