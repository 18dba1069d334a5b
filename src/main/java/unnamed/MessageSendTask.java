/*
 * Holds one Message between bind and a send. execute sends it to its own target, while sendAtFront
 * puts it at the head of a given Handler's queue. Either send clears the message and then calls
 * MessagePoolOwner.access$6900 with this task, so bind must come before each send.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

final class MessageSendTask implements Callback5
{
   @Nullable
   private Message pendingMessage;

   private MessageSendTask()
   {
      throw null;
   }

   @Override
   public final void execute()
   {
      Message msg = this.pendingMessage;
      // getClass throws NullPointerException when no message is bound.
      msg.getClass();
      msg.sendToTarget();
      this.pendingMessage = null;
      MessagePoolOwner.access$6900(this);
   }

   public final MessageSendTask bind(Message msg, MessagePoolOwner owner)
   {
      this.pendingMessage = msg;
      return this;
   }

   public final boolean sendAtFront(Handler handler)
   {
      Message msg = this.pendingMessage;
      msg.getClass();

      boolean result = handler.sendMessageAtFrontOfQueue(msg);

      this.pendingMessage = null;
      MessagePoolOwner.access$6900(this);
      return result;
   }

   public MessageSendTask(int marker)
   {
   }
}
