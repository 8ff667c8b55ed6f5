/*
 * Decodes Xizach game messages and passes each event to the XizachGame singleton. handle validates
 * the leading room and board bytes with GameRoom, then switches on the message type and reads that
 * type's fields in order into arrays prefilled with -1 for empty slots. Finish messages size their
 * arrays from the room's current player count, so GameRoom must already hold the players when they
 * arrive. Static fields keep the shared instance and the initialization state checked by
 * initClass, which the constructor, getInstance and setInstance each call first.
 */
package game.handler;

import app.ClassRegistry;
import java.util.Vector;

public final class XizachMessageHandler implements MessageHandler {

   public static XizachMessageHandler instance;
   public static int state;
   public static Thread initThread;

   public XizachMessageHandler() {
      initClass();
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   public final void handle(Message message) {
      try {
         // Both id bytes are read for every type; an invalid pair logs and returns before any body
         // bytes.
         if(!GameRoom.isValidRoom(message.getReader().readByte(), message.getReader().readByte())) {
            GameUtil.log("Fail roomId or boardId on Xizach");
            return;
         }

         switch(message.type) {
         case 20:
            byte dealSeat = message.getReader().readByte();
            Vector cards = new Vector();

            // At most two deal cards; an early -1 ends the list and is itself consumed.
            for(int i = 0; i < 2; ++i) {
               byte card;
               if((card = message.getReader().readByte()) == -1) {
                  break;
               }

               cards.addElement(new Card(card, true));
            }

            int dealPoints = message.getReader().readInt();
            Popup.hide();
            XizachGame.getInstance().onDeal(dealSeat, cards, dealPoints);
            return;
         case 21:
            byte turnSeat = message.getReader().readByte();
            int turnSeconds = message.getReader().readInt();
            XizachGame.getInstance().onTurn(turnSeat, turnSeconds);
            return;
         case 49:
            int movePlayerId = message.getReader().readInt();
            byte movePoints = message.getReader().readByte();
            XizachGame.getInstance().onPoints(movePlayerId, movePoints);
            return;
         case 51:
            // Five rows of up to five cards each; points default to -1 and money to 0.
            byte[] resultPoints = new byte[5];
            int[] resultMoney = new int[5];
            byte[][] resultCards = new byte[5][5];

            int row;
            for(row = 0; row < 5; ++row) {
               for(int column = 0; column < 5; ++column) {
                  resultCards[row][column] = -1;
               }

               resultPoints[row] = -1;
            }

            // a leading -1 marks a player without cards
            for(row = 0; row < 5; ++row) {
               for(int column = 0; column < 5; ++column) {
                  byte card = message.getReader().readByte();
                  // A row with cards always consumes five bytes, and a -1 in a later column is
                  // stored, matching the fill. Example: 3, 8, -1, -1, -1 then -1 gives row 0 = 3,
                  // 8 and an empty row 1 read as one byte.
                  if(card == -1 && column == 0) {
                     break;
                  }

                  resultCards[row][column] = card;
               }
            }

            for(row = 0; row < 5; ++row) {
               byte points;
               // The money int is present only when the points byte is not -1. Otherwise the money
               // stays 0.
               if((points = message.getReader().readByte()) != -1) {
                  resultPoints[row] = points;
                  resultMoney[row] = message.getReader().readInt();
               }
            }

            XizachGame.getInstance().onResult(resultCards, resultPoints, resultMoney);
            return;
         case 62:
            byte finishSeat = message.getReader().readByte();
            int finishValue = message.getReader().readInt();
            // Arrays are sized by GameRoom's current player count, which also fixes how many seat
            // records are read.
            byte[] cardCounts = new byte[GameRoom.getPlayers().size()];
            byte[][] finishCards = new byte[GameRoom.getPlayers().size()][5];

            int seat;
            for(seat = 0; seat < GameRoom.getPlayers().size(); ++seat) {
               for(int slot = 0; slot < 5; ++slot) {
                  finishCards[seat][slot] = -1;
               }
            }

            for(seat = 0; seat < GameRoom.getPlayers().size(); ++seat) {
               cardCounts[seat] = message.getReader().readByte();
               // A count of -1 means no card bytes follow for that seat, and the -1 is kept in
               // cardCounts.
               if(cardCounts[seat] != -1) {
                  for(int slot = 0; slot < cardCounts[seat]; ++slot) {
                     byte card;
                     // A -1 stops this seat early and is consumed. Example: count 3 with bytes 10,
                     // 11, 12 yields 10, 11, 12, -1, -1; a count above five throws and is caught
                     // below.
                     if((card = message.getReader().readByte()) == -1) {
                        break;
                     }

                     finishCards[seat][slot] = card;
                  }
               }
            }

            XizachGame.getInstance().onFinish(finishValue, finishSeat, finishCards, cardCounts);
            break;
         case 67:
            byte count = message.getReader().readByte();
            byte[] endCards = new byte[5];

            for(int i = 0; i < 5; ++i) {
               endCards[i] = -1;
            }

            // Reads exactly count bytes into five slots; a count above five throws, and zero or a
            // negative count reads none.
            for(int i = 0; i < count; ++i) {
               endCards[i] = message.getReader().readByte();
            }

            int endPoints = message.getReader().readInt();
            int endMoney = message.getReader().readInt();
            String endName = message.getReader().readUTF();
            XizachGame.getInstance().onEnd(endCards, endPoints, endMoney, endName);
         }

      } catch (Exception e) {
         // Any Exception, from reading or from a XizachGame callback, is printed here and does not
         // reach the caller.
         e.printStackTrace();
      }
   }

   /**
    * Runs initClass first, then returns the stored instance, which is null until one is set.
    */
   public static final XizachMessageHandler getInstance() {
      initClass();
      return instance;
   }

   public static final void setInstance(XizachMessageHandler instance) {
      initClass();
      XizachMessageHandler.instance = instance;
   }

   // Waits for a running initialization on another thread, then marks the class initialized.
   public static void initClass() {
      try {
         // Same initialization protocol as the Phom handler, with its own monitor obtained from
         // ClassRegistry.
         if(state == 2) {
            return;
         }

         if(initThread == Thread.currentThread()) {
            return;
         }

         Class lock;
         // Blocks while another thread holds state 1; interrupts are ignored and the wait repeats.
         synchronized(lock = ClassRegistry.loadClass("bmrs.b.ci", 36, 1)) {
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

            // Setting 2 under the monitor wakes all waiters, which then return through the check
            // after the loop.
            synchronized(lock) {
               state = 2;
               lock.notifyAll();
            }

            ClassRegistry.markLoaded(14, 36, 1);
            initThread = null;
         }
      } catch (Throwable thrown) {
         // Propagates the original throwable without wrapping.
         throw rethrow(thrown);
      }
   }

   public static void cleanup() {
      // Resets the instance and the initialization state so a later initClass starts over from 0.
      instance = null;
      state = 0;
      initThread = null;
   }
}
