/*
 * Resets static state for one class at a time: cleanup picks a class from two parallel tables of
 * fifty-five entries and calls that class's static cleanup method. The first argument gates the
 * whole dispatch. The second chooses the table: imported bmrs.game classes, or a mix of
 * game.handler and bmrs.game classes. The third selects the entry. Any combination outside those
 * tables returns without calling anything, so callers get no signal that nothing ran.
 */
package app;

import bmrs.game.GameMidlet;
import bmrs.game.MainScreen;
import bmrs.game.ComboRules;
import bmrs.game.GameStrings;
import bmrs.game.TextUtil;
import bmrs.game.ScreenManager;
import bmrs.game.TableController;
import bmrs.game.ClanScreen;
import bmrs.game.Card;
import bmrs.game.ScreenShotScreen;
import bmrs.game.DuelScreen;
import bmrs.game.PhomMessageHandler;
import bmrs.game.Config;
import bmrs.game.Player;
import bmrs.game.LobbyScreen;
import bmrs.game.XizachMessageHandler;
import bmrs.game.ChatHistory;
import bmrs.game.MenuScreen;
import bmrs.game.CardGameUtil;
import bmrs.game.ResourceLoader;
import bmrs.game.GameController;
import bmrs.game.GameScene;
import bmrs.game.GameUtils;
import bmrs.game.PacketHandler2;
import bmrs.game.EffectManager;
import bmrs.game.EventQueue;
import bmrs.game.LobbyScreen2;
import bmrs.game.InputHandler;
import bmrs.game.TextRenderer;
import bmrs.game.UiComponent;
import bmrs.game.RoomModeScreen;
import bmrs.game.ItemManager;
import bmrs.game.BattleScreen;
import bmrs.game.GraphicsHelper;
import bmrs.game.ConnectionManager;
import bmrs.game.BoardPacketHandler;
import bmrs.game.TournamentScreen;
import bmrs.game.SplashScreen;
import bmrs.game.HelpScreen;
import bmrs.game.Images;
import bmrs.game.RoundResultApplier;
import bmrs.game.GameContext;
import bmrs.game.RoomListScreen;
import bmrs.game.DialogManager;
import bmrs.game.TienLenPacketHandler;
import bmrs.game.ChatScreen;
import bmrs.game.CaroScreen;
import bmrs.game.ProfileScreen;
import bmrs.game.ImageCache;
import bmrs.game.Layout;
import bmrs.game.ObjectPool;
import bmrs.game.TournamentState;
import bmrs.game.MessageHandler;
import bmrs.game.GameState;
import bmrs.game.GameClient;

/**
 * Routes cleanup() calls to the correct class by (verif, nest, index).
 */
public abstract class CleanupRouter {

/**
 * Makes at most one cleanup call per invocation and throws nothing itself, so any exception comes
 * from the chosen class's own cleanup. Example: cleanup(26148, 0, 54) runs GameClient.cleanup(),
 * while cleanup(26148, 0, 55) matches no case and does nothing.
 */
public static void cleanup(final int verif, final int nest, final int index) {
		// Only verif 26148 leads to any cleanup; every other value reaches the outer default and
		// returns.
		switch (verif) {
		case 26148: {
			// nest 0 uses the imported bmrs.game table and nest 1 the mixed table; any other nest
			// hits the inner default.
			switch (nest) {
			case 0: {
				// Valid indexes run from 0 to 54; an index outside that range matches no case and
				// the switch exits silently.
				switch (index) {
				case 0: MainScreen.cleanup(); break;
				case 1: ComboRules.cleanup(); break;
				case 2: GameStrings.cleanup(); break;
				case 3: TextUtil.cleanup(); break;
				case 4: ScreenManager.cleanup(); break;
				case 5: TableController.cleanup(); break;
				case 6: ClanScreen.cleanup(); break;
				case 7: Card.cleanup(); break;
				case 8: ScreenShotScreen.cleanup(); break;
				case 9: DuelScreen.cleanup(); break;
				case 10: PhomMessageHandler.cleanup(); break;
				case 11: Config.cleanup(); break;
				case 12: Player.cleanup(); break;
				case 13: LobbyScreen.cleanup(); break;
				case 14: XizachMessageHandler.cleanup(); break;
				case 15: ChatHistory.cleanup(); break;
				case 16: MenuScreen.cleanup(); break;
				case 17: CardGameUtil.cleanup(); break;
				case 18: ResourceLoader.cleanup(); break;
				case 19: GameController.cleanup(); break;
				case 20: GameScene.cleanup(); break;
				case 21: GameUtils.cleanup(); break;
				case 22: PacketHandler2.cleanup(); break;
				case 23: EffectManager.cleanup(); break;
				case 24: EventQueue.cleanup(); break;
				case 25: LobbyScreen2.cleanup(); break;
				case 26: InputHandler.cleanup(); break;
				case 27: TextRenderer.cleanup(); break;
				case 28: UiComponent.cleanup(); break;
				case 29: RoomModeScreen.cleanup(); break;
				case 30: ItemManager.cleanup(); break;
				case 31: BattleScreen.cleanup(); break;
				// Index 32 is GameMidlet in both tables; its cleanup nulls the shared fields and
				// sets initState back to 0, so the next accessor call reruns initStatics and
				// restores the default host and port.
				case 32: GameMidlet.cleanup(); break;
				case 33: GraphicsHelper.cleanup(); break;
				case 34: ConnectionManager.cleanup(); break;
				case 35: BoardPacketHandler.cleanup(); break;
				case 36: TournamentScreen.cleanup(); break;
				case 37: SplashScreen.cleanup(); break;
				case 38: HelpScreen.cleanup(); break;
				case 39: Images.cleanup(); break;
				case 40: RoundResultApplier.cleanup(); break;
				case 41: GameContext.cleanup(); break;
				case 42: RoomListScreen.cleanup(); break;
				case 43: DialogManager.cleanup(); break;
				case 44: TienLenPacketHandler.cleanup(); break;
				case 45: ChatScreen.cleanup(); break;
				case 46: CaroScreen.cleanup(); break;
				case 47: ProfileScreen.cleanup(); break;
				case 48: ImageCache.cleanup(); break;
				case 49: Layout.cleanup(); break;
				case 50: ObjectPool.cleanup(); break;
				case 51: TournamentState.cleanup(); break;
				case 52: MessageHandler.cleanup(); break;
				case 53: GameState.cleanup(); break;
				case 54: GameClient.cleanup(); break;
				}
				// Without this break, control would fall into the nest 1 block and also run that
				// table's cleanup for the same index, resetting two classes instead of one.
				break;
			}
			// Sixteen indexes here (1, 2, 3, 12, 15, 20, 29, 30, 32, 34, 36, 41, 45, 46, 48, 51)
			// name the same bmrs.game class as the nest 0 table, so both nests reset that class.
			// The rest call game.handler classes, which may share a simple name with the nest 0
			// entry, as at index 0, or not, as at index 5.
			case 1: {
				switch (index) {
				// Example: cleanup(26148, 1, 0) calls game.handler.MainScreen.cleanup(), not the
				// bmrs.game MainScreen that nest 0 index 0 resets.
				case 0: game.handler.MainScreen.cleanup(); break;
				case 1: bmrs.game.ComboRules.cleanup(); break;
				case 2: bmrs.game.GameStrings.cleanup(); break;
				case 3: bmrs.game.TextUtil.cleanup(); break;
				case 4: game.handler.ScreenManager.cleanup(); break;
				case 5: game.handler.RoomController.cleanup(); break;
				case 6: game.handler.ClanController.cleanup(); break;
				case 7: game.handler.Card.cleanup(); break;
				case 8: game.handler.XizachGame.cleanup(); break;
				case 9: game.handler.PhomGame.cleanup(); break;
				case 10: game.handler.PhomMessageHandler.cleanup(); break;
				case 11: game.handler.Config.cleanup(); break;
				case 12: bmrs.game.Player.cleanup(); break;
				case 13: game.handler.ParentPanel.cleanup(); break;
				case 14: game.handler.XizachMessageHandler.cleanup(); break;
				case 15: bmrs.game.ChatHistory.cleanup(); break;
				case 16: game.handler.MenuScreen.cleanup(); break;
				case 17: game.handler.GameRoom.cleanup(); break;
				case 18: game.handler.ResourceLoader.cleanup(); break;
				case 19: game.handler.ServerHandler.cleanup(); break;
				case 20: bmrs.game.GameScene.cleanup(); break;
				case 21: game.handler.GameUtil.cleanup(); break;
				case 22: game.handler.PacketHandler.cleanup(); break;
				case 23: game.handler.EffectManager.cleanup(); break;
				case 24: game.handler.EventQueue.cleanup(); break;
				case 25: game.handler.Lobby.cleanup(); break;
				case 26: game.handler.InputHandler.cleanup(); break;
				case 27: game.handler.TextRenderer.cleanup(); break;
				case 28: game.handler.UiComponent.cleanup(); break;
				case 29: bmrs.game.RoomModeScreen.cleanup(); break;
				case 30: bmrs.game.ItemManager.cleanup(); break;
				case 31: game.handler.LobbyScreen.cleanup(); break;
				case 32: bmrs.game.GameMidlet.cleanup(); break;
				case 33: game.handler.GraphicsHelper.cleanup(); break;
				case 34: bmrs.game.ConnectionManager.cleanup(); break;
				case 35: game.handler.CaoPacketHandler.cleanup(); break;
				case 36: bmrs.game.TournamentScreen.cleanup(); break;
				case 37: game.handler.IntroScreen.cleanup(); break;
				case 38: game.handler.HelpScreen.cleanup(); break;
				case 39: game.handler.Images.cleanup(); break;
				case 40: game.handler.ScoreUpdater.cleanup(); break;
				case 41: bmrs.game.GameContext.cleanup(); break;
				case 42: game.handler.Host.cleanup(); break;
				case 43: game.handler.Popup.cleanup(); break;
				case 44: game.handler.TienLenPacketHandler.cleanup(); break;
				case 45: bmrs.game.ChatScreen.cleanup(); break;
				case 46: bmrs.game.CaroScreen.cleanup(); break;
				case 47: game.handler.ProfileScreen.cleanup(); break;
				case 48: bmrs.game.ImageCache.cleanup(); break;
				case 49: game.handler.Layout.cleanup(); break;
				case 50: game.handler.ObjectPool.cleanup(); break;
				case 51: bmrs.game.TournamentState.cleanup(); break;
				case 52: game.handler.MessageHandler.cleanup(); break;
				case 53: game.handler.Util.cleanup(); break;
				case 54: game.handler.Controller.cleanup(); break;
				}
				break;
			}
			// Unknown nest values make no call.
			default: {
				/* No cleanup needed */
			}
				break;
			}
			// Leaves the outer switch after the 26148 branch; the outer default below does nothing
			// either, so this break only keeps the branches separate.
			break;
		}
		default:
			/* No cleanup needed for this case */
			break;
		}
	}
}
