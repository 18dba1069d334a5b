package com.hihonor.android.thememanager.overallretentiondialog.ui;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogConfig;

/**
 * The injector of OverallRetentionDialogActivity's @Autowired fields, as ARouter's annotation
 * processor writes it in a normal build (ARouter.inject finds it by the class name): the extras
 * the dialog is started with (OverallRetentionDialogManager.showDialog) under their names.
 */
public class OverallRetentionDialogActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        OverallRetentionDialogActivity substitute = (OverallRetentionDialogActivity) target;
        substitute.overallRetentionDialogConfig = (OverallRetentionDialogConfig) substitute.getIntent()
            .getParcelableExtra(OverallRetentionDialogActivity.DIALOG_PARAMS);
        substitute.dialogFrom = substitute.getIntent()
            .getIntExtra(OverallRetentionDialogActivity.DIALOG_FROM, substitute.dialogFrom);
    }
}
