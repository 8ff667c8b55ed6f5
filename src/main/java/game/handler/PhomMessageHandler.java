/*
 * Decodes Phom game messages and forwards each decoded event to the PhomGame singleton. handle
 * first reads a room byte and a board byte and drops the message unless GameRoom accepts them. It
 * then switches on the message type and reads that type's fields in the order they arrive, so
 * reads within a case must not be reordered. Variable-length card lists are read until the reader
 * is empty, into fixed grids prefilled with -1. The static fields hold a shared instance plus the
 * class-initialization state that the constructor, getInstance and setInstance all check through
 * initClass.
 */
package game.handler;

import app.ClassRegistry;
import java.util.Vector;

public final class PhomMessageHandler implements MessageHandler {

   /**
    * Shared handler; the constructor does not set it, so it stays null until some code stores one,
    * and cleanup clears it.
    */
   public static PhomMessageHandler instance;
   /**
    * Initialization state read by initClass: 0 not started, 1 running, 2 done; a value of 3 makes
    * initClass throw.
    */
   public static int state;
   /**
    * Thread currently running initialization, which lets that same thread re-enter initClass
    * without waiting on itself.
    */
   public static Thread initThread;

   public PhomMessageHandler() {
      initClass();
   }

   /**
    * Throws the given throwable unchanged; the generic cast lets checked exceptions pass through
    * without wrapping or a throws clause.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   public final void handle(Message message) {
      try {
         // Every message starts with a room byte and a board byte; an invalid pair logs and
         // returns before any type-specific bytes are read.
         if(!GameRoom.isValidRoom(message.getReader().readByte(), message.getReader().readByte())) {
            GameUtil.log("Fail roomID or boardID on Phom");
            return;
         }

         // Types not listed here match no case, so nothing more is read after the two id bytes.
         switch(message.type) {
         case 20:
            byte dealSeat = message.getReader().readByte();
            Vector hand = new Vector();

            // A deal always carries exactly nine card bytes.
            for(int i = 0; i < 9; ++i) {
               byte cardId = message.getReader().readByte();
               hand.addElement(new Card(cardId));
            }

            int dealFirstPlayerId = message.getReader().readInt();
            int dealDeckCount = message.getReader().readInt();
            // Timer, popup and room state are reset before PhomGame receives the new deal.
            Util.resetTick();
            Popup.hide();
            GameRoom.reset();
            PhomGame.getInstance().onDeal(dealSeat, hand, dealFirstPlayerId, dealDeckCount);
            break;
         case 21:
            int discardPlayerId = message.getReader().readInt();
            int nextPlayerId = message.getReader().readInt();
            byte discardCard = message.getReader().readByte();
            byte timeout = message.getReader().readByte();
            Popup.hide();
            PhomGame.getInstance().onDiscard(discardPlayerId, nextPlayerId, discardCard, timeout);
            break;
         case 49:
            int movePlayerId = message.getReader().readInt();
            int moveSeconds = message.getReader().readInt();
            PhomGame.getInstance().onMove(movePlayerId, moveSeconds);
            break;
         case 51:
            // These four ints must be read to advance the stream to the player ids that follow
            // them.
            int[] winScores = new int[4];

            for(int i = 0; i < 4; ++i) {
               winScores[i] = message.getReader().readInt();
            }

            int[] resultPlayerIds = new int[4];

            for(int i = 0; i < 4; ++i) {
               resultPlayerIds[i] = message.getReader().readInt();
            }

            // Four players by eleven card slots; -1 marks an empty slot.
            int[][] cards = new int[4][11];

            for(int i = 0; i < 4; ++i) {
               for(int column = 0; column < 11; ++column) {
                  cards[i][column] = -1;
               }
            }

            int resultRow = 0;
            int resultColumn = 0;

            // -1 separates the cards of one player from the next
            while(message.getReader().available() > 0) {
               byte card = message.getReader().readByte();
               if(card == -1) {
                  // The row stops at 3, so any separator after the fourth player restarts writing
                  // in the last row from column 0.
                  if(resultRow < 3) {
                     ++resultRow;
                  }

                  resultColumn = 0;
                  continue;
               }

               cards[resultRow][resultColumn] = card;
               // The column stops at 10, so a twelfth card or more in a row overwrites slot 10.
               // Example: bytes 5, 7, -1, 9 give row 0 = 5, 7 and row 1 = 9.
               if(resultColumn < 10) {
                  ++resultColumn;
               }
            }

            Popup.hide();
            PhomGame.getInstance().onResult(resultPlayerIds, cards);
            break;
         case 62:
            byte finishPlace = message.getReader().readByte();
            int finishPlayerId = message.getReader().readInt();
            int finishPoints = message.getReader().readInt();
            int finishMoney = message.getReader().readInt();
            // Hand grid of four by four and phom grid of four by three, both filled with -1 below.
            int[][] handCards = new int[4][4];
            int[][] phomCards = new int[4][3];

            for(int i = 0; i < 4; ++i) {
               for(int column = 0; column < 4; ++column) {
                  handCards[i][column] = -1;
                  if(column < 3) {
                     phomCards[i][column] = -1;
                  }
               }
            }

            int handRow = 0;
            int handColumn = 0;

            // -2 or -1 ends the list of a player
            for(int seat = 0; seat < 4; ++seat) {
               // Each seat takes up to three phom bytes; a seat that lists three consumes no
               // terminator, so the next byte starts the next seat.
               for(int i = 0; i < 3; ++i) {
                  byte phomCard;
                  if((phomCard = message.getReader().readByte()) == -2 || phomCard == -1) {
                     break;
                  }

                  phomCards[seat][i] = phomCard;
               }
            }

            while(message.getReader().available() > 0) {
               byte handCard = message.getReader().readByte();
               // Only the first three -1 bytes switch rows; after that a -1 is stored as a card in
               // row 3.
               if(handRow < 3 && handCard == -1) {
                  ++handRow;
                  handColumn = 0;
                  continue;
               }

               handCards[handRow][handColumn] = handCard;
               // Column capped at 3, so extra cards overwrite the last slot of the current row.
               if(handColumn < 3) {
                  ++handColumn;
               }
            }

            PhomGame.getInstance().onFinish(finishPlace, finishPlayerId, finishPoints, handCards, phomCards, finishMoney);
            break;
         case 63:
            byte skipSeat = message.getReader().readByte();
            Popup.hide();
            PhomGame.getInstance().onSkip(skipSeat);
            break;
         case 64:
            byte actionCard = 0;
            int actionPlayerId = message.getReader().readInt();
            boolean hasCard;
            // The card byte is present only when the boolean is true; otherwise 0 is passed on.
            if(hasCard = message.getReader().readBoolean()) {
               actionCard = message.getReader().readByte();
            }

            byte actionDeckCount = message.getReader().readByte();
            Popup.hide();
            PhomGame.getInstance().onDraw(hasCard, actionCard, actionPlayerId, actionDeckCount);
            break;
         case 65:
            int revealPlayerId = message.getReader().readInt();
            boolean revealLaid = message.getReader().readBoolean();
            boolean revealDone = message.getReader().readBoolean();
            int[] revealScores = new int[4];

            for(int i = 0; i < 4; ++i) {
               revealScores[i] = message.getReader().readInt();
            }

            // Up to twelve revealed cards; more bytes than that throw inside the loop, are caught
            // below, and onReveal is not reached.
            int[] revealCards = new int[12];

            for(int i = 0; i < 12; ++i) {
               revealCards[i] = -1;
            }

            int cardIndex = 0;

            while(message.getReader().available() > 0) {
               revealCards[cardIndex] = message.getReader().readByte();
               ++cardIndex;
            }

            Popup.hide();
            PhomGame.getInstance().onReveal(revealLaid, revealCards, revealDone, revealPlayerId);
            break;
         case 67:
            boolean chosen;
            // The choice byte follows only when the flag is true; otherwise -1 is passed.
            byte choice = (chosen = message.getReader().readBoolean())?message.getReader().readByte():-1;
            Popup.hide();
            PhomGame.getInstance().onChoose(chosen, choice);
            break;
         case 68:
            byte selected = message.getReader().readByte();
            Popup.hide();
            PhomGame.getInstance().onSelect(selected);
            break;
         case 69:
            int winnerId = message.getReader().readInt();
            int[] leaveScores = new int[4];

            for(int i = 0; i < 4; ++i) {
               leaveScores[i] = message.getReader().readInt();
            }

            PhomGame.getInstance().onWin(winnerId);
            break;
         case 70:
            message.getReader().readInt();
            PhomGame.getInstance().onReset();
         }
      } catch (Exception e) {
         // Any Exception, from reading past the end or from a PhomGame callback, is printed here
         // and does not reach the caller.
         e.printStackTrace();
      }

   }

   /**
    * Runs class initialization before returning the stored instance, which may still be null.
    */
   public static final PhomMessageHandler getInstance() {
      initClass();
      return instance;
   }

   public static final void setInstance(PhomMessageHandler instance) {
      initClass();
      PhomMessageHandler.instance = instance;
   }

   // Waits for a running initialization on another thread, then marks the class initialized.
   public static void initClass() {
      try {
         // Fast path once initialization has completed.
         if(state == 2) {
            return;
         }

         // Re-entry from the initializing thread returns at once instead of waiting on its own
         // state.
         if(initThread == Thread.currentThread()) {
            return;
         }

         Class lock;
         // The Class returned by ClassRegistry serves as the monitor for all waiting and
         // notifying.
         synchronized(lock = ClassRegistry.loadClass("bmrs.b.bz", 36, 1)) {
            // Waits while another thread holds state 1; interrupts are ignored and the wait
            // repeats.
            while(state == 1) {
               try {
                  lock.wait();
               } catch (InterruptedException ignored) {
               }
            }
            // The state is checked and claimed under the lock, so one thread runs the init.
            if(state == 0) {
               state = 1;
               initThread = Thread.currentThread();
            }
         }

         if(state == 2) {
            return;
         }

         if(state == 3) {
            throw new Exception();
         } else {
            if(state == 3) {
               synchronized(lock) {
                  initThread = null;
                  lock.notifyAll();
               }

               throw new RuntimeException();
            }

            synchronized(lock) {
               // Publishing 2 under the monitor and notifying wakes every thread blocked in the
               // loop above.
               state = 2;
               lock.notifyAll();
            }

            // Records completion with ClassRegistry, then releases the thread marker.
            ClassRegistry.markLoaded(10, 36, 1);
            initThread = null;
         }
      } catch (Throwable thrown) {
         // Any failure, checked or not, leaves this method as the original throwable.
         throw rethrow(thrown);
      }
   }

   public static void cleanup() {
      // Clearing all three fields makes the next initClass call claim initialization again from
      // state 0.
      instance = null;
      state = 0;
      initThread = null;
   }
}
