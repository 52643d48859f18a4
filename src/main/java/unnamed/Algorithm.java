/*
 * Lists the hashing algorithms the miner can run, each paired with the lowercase name that is
 * saved in configs and shown as a spinner choice.
 */
package unnamed;

public enum Algorithm {
	/**
	 * Declaration order doubles as the spinner position in both directions, so reordering or
	 * inserting constants changes which algorithm a saved config or a spinner pick selects.
	 */
	SCRYPT("scrypt"), 
	SCRYPT_JANE("scrypt-jane"), 
	SHA256D("sha256d"), 
	QUARK("quark"), 
	GROESTL("groestl"),
	DIAMOND("diamond"), 
	X11("x11"),
	X13("x13"),
	X14("x14"),
	X15("x15"),
	CRYPTONIGHT("cryptonight"),
	FRESH("fresh"),
	KECCAK("keccak"),
	HEFTY1("heavy"),
	SKEIN("skein"),
	SHAVITE3("shavite3"),
	BLAKE("blake");
	
	private final String algorithmName;
	
	private Algorithm(String algorithmName) {
		this.algorithmName = algorithmName;
	}

	public final String getAlgorithmName() {
		return algorithmName;
	}

}
