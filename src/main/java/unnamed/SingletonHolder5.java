/*
 * Holds a single ProviderFactory8, built when this class is first initialized.
 */
package unnamed;

final class SingletonHolder5 {
    static final ProviderFactory8 instance = new ProviderFactory8();
}
