/*
 * One Function1 that routes its argument to one of eight static calls chosen by caseIndex, always
 * passing key and label first. Cases 0 to 6 cast the argument to SQLiteConnection and run a DAO
 * query or delete; every other index, negative ones included, casts it to String and logs an icon
 * path error.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.misadex.pendant.view.menu.ui.transparent.TransparencyMenuItemView;

import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher implements Function1 {
    public final int caseIndex;
    public final int key;
    public final String label;

    public FunctionDispatcher(int key, String label, int caseIndex) {
        this.caseIndex = caseIndex;
        this.key = key;
        this.label = label;
    }

    /**
     * Sets the same fields as the other constructor with label first; the parameter order only
     * selects the overload and does not change behaviour.
     */
    public FunctionDispatcher(String label, int key, int caseIndex) {
        this.caseIndex = caseIndex;
        this.label = label;
        this.key = key;
    }


    @Override
    public final Object invoke(Object obj) {

        // For example, caseIndex 3 with key 7 runs queryRecordByIdAndType(7, label, connection)
        // and returns its result.
        switch (this.caseIndex) {
            case 0:
                return AdDaoImpl.runDeleteByPageAndType(this.key, this.label, (SQLiteConnection) obj);
            case 1:
                return AdDaoImpl.runFindByPageAndType(this.key, this.label, (SQLiteConnection) obj);
            case 2:
                return TaskRecordDaoImpl.queryCountExcludingIdAndType(this.key, this.label, (SQLiteConnection) obj);
            case 3:
                return TaskRecordDaoImpl.queryRecordByIdAndType(this.key, this.label, (SQLiteConnection) obj);
            case 4:
                return TemplateThemeDaoImpl.lambdaDeleteByTaskId(this.key, this.label, (SQLiteConnection) obj);
            case 5:
                return TemplateThemeDaoImpl.lambdaQueryByTaskId(this.key, this.label, (SQLiteConnection) obj);
            case 6:
                return TemplateThemeDaoImpl.lambdaDeleteByProductId(this.key, this.label, (SQLiteConnection) obj);
            default:
                return TransparencyMenuItemView.logIconPathError(this.key, this.label, (String) obj);
        }
    }
}
