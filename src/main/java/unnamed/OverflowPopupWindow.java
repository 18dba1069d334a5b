/*
 * Builds a white, focusable popup whose only content is a ListView fed by an inner adapter over
 * the current MenuItem2 list. Callers set the list and the click listener, then call show with an
 * anchor. show measures the rows to size the window before displaying or repositioning it. The
 * items field is shared by the adapter and the click filter, so after items change, refresh must
 * run to rebuild the rows and resize an open popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The overflow menu of the web page's action bar: a popup list under an anchor view, one row per
 * MenuItem2 (icon, title, red-dot count when not -1; disabled rows grey and not clickable).
 */
public class OverflowPopupWindow extends PopupWindow {
    private static final int ROW_HEIGHT_DP = 48;
    private static final int MIN_WIDTH_DP = 160;

    private final Context context;
    private final ListView listView;
    /**
     * The adapter reads the outer items field on every call, so replacing the list through
     * setItemList needs no new adapter.
     */
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * Never null, because setItemList swaps in an empty list for null. It holds the caller's own
     * list, so edits to that list show up after refresh.
     */
    private List<MenuItem2> items = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    public OverflowPopupWindow(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // The position indexes straight into items. A click on a disabled item stops here and
        // never reaches the caller's listener.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null && items.get(position).isEnable()) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // setDismissTouchOutside later sets outside-touch and focus together, overriding this
        // default.
        setFocusable(true);
    }

    /** Whether a touch outside the popup closes it. */
    public void setDismissTouchOutside(boolean dismissTouchOutside) {
        setOutsideTouchable(dismissTouchOutside);
        setFocusable(dismissTouchOutside);
    }

    public void setItemList(List<MenuItem2> itemList) {
        items = itemList != null ? itemList : new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    /** Sizes the popup to its rows: at least 160 dp wide, 48 dp a row. */
    public void measurePopupWindow() {
        // UNSPECIFIED lets each row report its natural size with no parent limit; the same spec is
        // used for both width and height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = dp(MIN_WIDTH_DP);
        // Width worked example: at density 2 the minimum is 320 px, and rows measuring 280 and 350
        // px give a width of 350.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, widthSpec);
            width = Math.max(width, row.getMeasuredWidth());
        }
        setWidth(width);
        // Height is 48 dp times the row count, for example 3 items at density 2 give 3 × 96 = 288
        // px.
        setHeight(dp(ROW_HEIGHT_DP) * adapter.getCount());
    }

    /** Redraws the rows after their items changed. */
    public void refresh() {
        adapter.notifyDataSetChanged();
        // A closed popup is sized by show anyway, so only an open one needs measuring and updating
        // here.
        if (isShowing()) {
            measurePopupWindow();
            update(getWidth(), getHeight());
        }
    }

    public void show(View anchor) {
        // Without a window token the anchor is not attached to a window, so there is nothing to
        // drop down from and the call does nothing.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        measurePopupWindow();
        // An open popup is moved and resized in place rather than shown a second time.
        if (isShowing()) {
            update(anchor, getWidth(), getHeight());
        } else {
            // Drops down aligned to the anchor's end edge, with no offset.
            showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }

    private int dp(int value) {
        // applyDimension returns a float that the cast truncates: at density 2.625, 48 dp gives
        // 126 px and 12 dp gives 31.5, which becomes 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is built on each call, so the rows measured in measurePopupWindow are
            // separate from the ones the list shows.
            MenuItem2 item = items.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(dp(ROW_HEIGHT_DP));
            row.setPadding(dp(16), 0, dp(16), 0);
            // The icon is optional. Without it, the title below gets no start padding.
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                row.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            }
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextColor(item.isEnable() ? Color.BLACK : Color.GRAY);
            title.setPadding(dp(item.getIcon() != null ? 12 : 0), 0, 0, 0);
            // Zero width with weight 1 lets the title take whatever space the icon and the dot
            // leave.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // -1 means no dot. 0 shows an empty red dot at least 8 dp square, and 5 shows the text
            // "5".
            if (item.getRedDotAmount() != -1) {
                TextView dot = new TextView(context);
                dot.setText(item.getRedDotAmount() > 0 ? String.valueOf(item.getRedDotAmount()) : "");
                dot.setTextColor(Color.WHITE);
                dot.setGravity(Gravity.CENTER);
                dot.setBackgroundColor(Color.RED);
                dot.setMinWidth(dp(8));
                dot.setMinHeight(dp(8));
                row.addView(dot);
            }
            // Marks the row view to match the item; the constructor's click filter checks isEnable
            // on its own.
            row.setEnabled(item.isEnable());
            return row;
        }
    }
}
