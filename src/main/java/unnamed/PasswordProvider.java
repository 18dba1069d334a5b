package unnamed;

/**
 * A char array, unlike a String, can be overwritten once the caller is done.
 */
public interface PasswordProvider {

   /**
    * @return The password to use.
    */
   char[] getPassword();
}
