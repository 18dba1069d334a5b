/*
 * Single-method callback that receives one value of any type.
 */
package unnamed;

public interface ValueCallback3
{
   void accept(Object object);
}
