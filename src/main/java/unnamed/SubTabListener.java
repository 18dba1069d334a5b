/*
 * Callback contract for sub-tab selection changes; each method receives the affected SubTab
 * alongside a FragmentTransaction.
 */
package unnamed;

/**
 * entitySubTab监听
 *
 */
public interface SubTabListener {

    void onSubTabSelected(SubTab trpTab, androidx.fragment.app.FragmentTransaction trpFragment);

    void onSubTabReselected(SubTab trpTab, androidx.fragment.app.FragmentTransaction trpFragment);

    void onSubTabUnselected(SubTab trpTab, androidx.fragment.app.FragmentTransaction trpFragment);

}
