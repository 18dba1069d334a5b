package unnamed;

// Interfaccia funzionale per il trasferimento di valori
public interface ValueTransfer<T> {
	/**
	 * Combines baseValue and promo into a value of the same type.
	 */
	T transfer(T baseValue, int promo);
}
