/*
 * Turns server task details into bubbles. State 1 gives a reward bubble; any other state is logged
 * as unexpected and falls back to a get-more bubble, which isMoreBubble detects later.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.bathmos.bean.BubbleBean;
import com.wx.desktop.common.bean.proto.TaskDetail;

import org.jetbrains.annotations.Nullable;

public class BubbleFactory {
   /**
    * This field is public and not final, so reassigning it changes which state create treats as
    * complete.
    */
   public static int TASK_BUBBLE_TYPE_COMPLETE = 1;

   public static BubbleFactory get() {
      return new BubbleFactory();
   }

   public static boolean isMoreBubble(@Nullable BubbleBean bean) {
      boolean isMore;
      // instanceof is false for null, so a null bean gives false.
      if (bean instanceof GetMoreBubble) {
         isMore = true;
      } else {
         isMore = false;
      }

      return isMore;
   }

   public BubbleBean create(TaskDetail detail) {
      int state = detail.getState();
      BubbleBean bubble;
      if (state == TASK_BUBBLE_TYPE_COMPLETE) {
         bubble = new RewardBubbleBean(detail);
      } else {
         // States such as 0 or 2 land here; the log text says the server pushed a bubble type it
         // does not recognise.
         ModuleSharedComponents.logger.i("BubbleFactory", "出现异常，服务器推送了不认识的气泡类型");
         bubble = new GetMoreBubble(detail);
      }

      return bubble;
   }
}
