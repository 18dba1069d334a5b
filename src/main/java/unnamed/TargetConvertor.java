package unnamed;

import com.kingja.loadsir.callback.Callback;

/**
 * Picks the load state to show for a value (LoadStateService.showWithConvertor).
 */
public interface TargetConvertor<T> {
    Class<? extends Callback> map(T t);
}
