package unnamed;

final class SharedInstance implements StatelessComponent {
   /**
    * Single shared instance. The private constructor keeps it the only one.
    */
   static final StatelessComponent instance = new SharedInstance();

   private SharedInstance() {
   }
}
