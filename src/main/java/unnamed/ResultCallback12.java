/*
 * Callback interface that receives a MediaViewHolder through its accept method.
 */
package unnamed;

public interface ResultCallback12 {
  void accept(MediaViewHolder viewHolder);
}
