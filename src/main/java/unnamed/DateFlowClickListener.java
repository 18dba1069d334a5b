/*
 * Dialog button listener that routes each click to the activity it holds, choosing the handler by
 * the type fixed at construction. Type 0 calls b and any other type calls a, each given the
 * activity, the event, the dialog and the pressed button.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.adsdk.oversea.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.a_2;

    public final class DateFlowClickListener implements  android.content.DialogInterface.OnClickListener {
         public final int type;
         public final DateFlowTipActivity activity;
         public final a_2 event;

          public DateFlowClickListener(DateFlowTipActivity activity,a_2 event,int type) {
              this.type=type;
              this.activity=activity;
              this.event=event;
          }

        @Override
        public  void onClick(DialogInterface dialog, int which) {
            switch (type){
                case 0:
                    activity.b(activity,event,dialog,which);
                    break;
                default:
                    activity.a( activity,event,dialog,which);break;
            }
        }


    }
