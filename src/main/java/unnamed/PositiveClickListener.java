package unnamed;

/**
 * Callback that receives the selected data when a positive button is clicked.
 */
public interface PositiveClickListener<S> {
    void onPositiveButtonClick(S data);
}
