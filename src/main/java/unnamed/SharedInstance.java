package unnamed;

final class SharedInstance implements StatelessComponent {
   /**
    * Single shared instance; the holder classes of this package build their own through the
    * package-private constructor.
    */
   static final StatelessComponent instance = new SharedInstance();

   SharedInstance() {
   }
}
