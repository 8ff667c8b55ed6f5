/*
 * Action that sends the popup's current input text through the chat service.
 */
package game.handler;

public final class SubmitInputAction
implements Action {
    @Override
    public final void run() {
        ChatService.getInstance().send(Popup.getInput());
    }

    SubmitInputAction(GameRoom gameRoom) {
    }
}
