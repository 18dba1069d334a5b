package com.hihonor.android.support.ui.fragment;

import android.app.Fragment;
import android.os.AsyncTask;

import java.util.List;

/**
 * Base of the help home page's sections (devices, categories, hot questions, tools). A section
 * loads its list with a request task, can take a list already loaded by the home page before it
 * shows (preload), reload it (refresh), and redraws itself from a list (viewUpdate).
 *
 * @param <T> the item type of the section's list
 */
public abstract class UpdatableFragment<T> extends Fragment {

    /** The first load of the section's list; a subclass creates and runs it. */
    protected AsyncTask requestTask;

    /** The reload started by refresh. A new task each time, since an AsyncTask runs only once. */
    protected AsyncTask refreshTask;

    /** Redraws the section from the loaded list. */
    public abstract void viewUpdate(List<T> list);

    /** Takes over the list the home page loaded already, before the section shows. */
    public abstract void preload();

    /** Loads the section's list again. */
    public abstract void refresh();
}
