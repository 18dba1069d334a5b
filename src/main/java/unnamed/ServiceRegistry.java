/*
 * Process-wide holder for one instance each of four store types. All four are built together in
 * the constructor when the class initializes and are exposed through static getters.
 */
package unnamed;

public final class ServiceRegistry {
	/**
	 * Created eagerly at class load, so each getter returns the same store object for as long as
	 * the class is loaded.
	 */
	private static final ServiceRegistry INSTANCE = new ServiceRegistry();
	private final QuaternaryStore fourthStore;
	private final PrimaryStore firstStore;
	private final SecondaryStore secondStore;
	private final TertiaryStore thirdStore;

	protected ServiceRegistry() {
		PrimaryStore first = new PrimaryStore();
		SecondaryStore second = new SecondaryStore();
		TertiaryStore third = new TertiaryStore();
		QuaternaryStore fourth = new QuaternaryStore();
		this.firstStore = first;
		this.secondStore = second;
		this.thirdStore = third;
		this.fourthStore = fourth;
	}
	

	/**
	 * The getter letters do not follow field order: zza returns the second store and zzb the
	 * first.
	 */
	public static SecondaryStore zza() {
		return INSTANCE.secondStore;
	}

	public static PrimaryStore zzb() {
		return INSTANCE.firstStore;
	}

	public static TertiaryStore zzc() {
		return INSTANCE.thirdStore;
	}

	public static QuaternaryStore zzd() {
		return INSTANCE.fourthStore;
	}
}
