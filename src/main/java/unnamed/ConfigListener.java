/*
 * Callback contract that receives a SequenceableLoader through addListener.
 */
package unnamed;

public interface ConfigListener {
    void addListener(SequenceableLoader sequenceableLoader);
}
