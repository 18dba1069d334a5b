/*
 * One eagerly built instance lives in INSTANCE, and other classes cannot construct more.
 */
package unnamed;

final class SingletonHolder8
{
   static final SingletonHolder8 INSTANCE = new SingletonHolder8();

   private SingletonHolder8()
   {

   }
}
