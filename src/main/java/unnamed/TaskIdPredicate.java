package unnamed;

import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo;
import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationFragment;

import java.util.List;
import java.util.function.IntPredicate;

/**
 * Whether the row at an index of a my-creation list carries a given task, chosen by kind: 0 the
 * task of a TemplateInfo, 2 a task id.
 */
public final class TaskIdPredicate implements IntPredicate {
    private final List<MyDownloadInfo> data;

    private final Object task;

    private final int kind;

    public TaskIdPredicate(List<MyDownloadInfo> data, Object task, int kind) {
        this.data = data;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public boolean test(int index) {
        if (kind == 0) {
            return MyCreationFragment.matchesTaskId(data, (TemplateInfo) task, index);
        }
        return MyCreationFragment.isSameTaskId(data, (String) task, index);
    }
}
