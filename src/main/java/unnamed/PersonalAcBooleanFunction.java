/*
 * Turns a Boolean value into a call on a PersonalAC owner, with kind picking which of two static
 * observers receives it.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.PersonalAC;

import kotlin.jvm.functions.Function1;

public final class PersonalAcBooleanFunction implements Function1 {
    public final int kind;
    public final PersonalAC owner;

    public PersonalAcBooleanFunction(PersonalAC personalac, int i) {
        this.kind = i;
        this.owner = personalac;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 goes to the personal-content observer; any other value, not only 1, goes to the
        // ad observer.
        switch (this.kind) {
            case 0:
                return PersonalAC.observePersonalContentSwitch(this.owner, (Boolean) obj);
            default:
                return PersonalAC.observeAdSwitch(this.owner, (Boolean) obj);
        }
    }
}
