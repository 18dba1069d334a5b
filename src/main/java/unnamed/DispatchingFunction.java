/*
 * Function1 that routes invoke by type. Type 0 calls AdDaoImpl.runFindOtherGroup with the two
 * ints, target as a String and the argument as an SQLiteConnection. Any other type calls
 * NativePageViewModel.applySpineAnimation with target as the view model and the argument as
 * SpineAnimationData.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.wx.desktop.bathmos.bean.SpineAnimationData;
import com.wx.desktop.bathmos.ui.model.NativePageViewModel;

import kotlin.jvm.functions.Function1;

public final class DispatchingFunction implements Function1 {
    public final int type;
    public final int firstValue;
    public final Object target;
    public final int secondValue;

    /**
     * The third int is the type selector, while the first two are the values, so argument order
     * differs from field order.
     */
    public DispatchingFunction(int i, int i2, int i3, Object obj) {
        this.type = i3;
        this.firstValue = i;
        this.target = obj;
        this.secondValue = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return AdDaoImpl.runFindOtherGroup(this.firstValue, (String) this.target, this.secondValue, (SQLiteConnection) obj);
            default:
                return NativePageViewModel.applySpineAnimation(this.firstValue, (NativePageViewModel) this.target, this.secondValue, (SpineAnimationData) obj);
        }
    }
}
