package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.hitop.entity.OrderBean;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying a paid theme: once the theme server has placed the order, the app asks the payment SDK
 * for its pay screen. The billing stand-in answers unpaid, so no pay screen opens, the download is
 * called off and the pay result is a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPayHandlerTest {
    @Test
    public void placedOrderStaysUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadInfo item = new DownloadInfo();
        item.serviceId = 4711;
        DownloadItemCommand command = new DownloadItemCommand(activity);
        command.setDownloadInfo(item);
        DownloadPayHandler handler = new DownloadPayHandler(command);

        List<String> results = new ArrayList<>();
        OrderManager.getInstance().registerPayedResultListener(new PayManager.PayedResultListener() {
            @Override
            public void payedPriceChanged(int payedPrice) {
                results.add("price " + payedPrice);
            }

            @Override
            public void payedFinish(PurchaseProductInfo info, int code, boolean paid) {
                results.add(code + " " + paid + " " + info);
            }
        });

        // The order the theme server placed for the item: 6.00 to pay.
        OrderBean.OrderInfo order = new OrderBean.OrderInfo();
        order.setResultCode("0");
        order.setOrderId("order-1");
        order.setHitopId("4711");
        order.setActualPrice(6.0);
        order.setCurrency("CNY");
        handler.onPlaceOrderSuccess(order);
        TestHost.idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of("99999999 false null"), results);
    }
}
