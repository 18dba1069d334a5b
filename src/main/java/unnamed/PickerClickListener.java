/*
 * Sends a click to a MaterialDatePicker action chosen by kind: 0 calls the static b with the
 * picker and the clicked view, and any other value calls onNegativeButtonClick.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class PickerClickListener implements View.OnClickListener {
    public final int kind;
    public final MaterialDatePicker picker;

    public PickerClickListener(MaterialDatePicker materialDatePicker, int kind) {
        this.kind = kind;
        this.picker = materialDatePicker;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MaterialDatePicker picker = this.picker;
        switch (kind) {
            case 0:
                MaterialDatePicker.b(picker, view);
                return;
            // Every non-zero kind lands here, negative values included.
            default:
                picker.onNegativeButtonClick(view);
                return;
        }
    }
}
