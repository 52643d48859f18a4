/*
 * Names each app build a license check can be for, paired with the fully qualified name of that
 * build's R class.
 */
package unnamed;

public enum Store {
	FREE("com.miner.R"), PRO("com.miner.pro.R"), SCRYPT(
			"com.miner.scrypt.R"), JANE("com.miner.jane.R"), SHA256D(
			"com.miner.sha256.R"), QUARK("com.miner.quark.R"), GROESTL(
			"com.miner.groestl.R"), OUYA("com.miner.ouya.R"),;

	private final String rClassName;

	private Store(String rClassName) {
		this.rClassName = rClassName;
	}

	public final String getRClassName() {
		return rClassName;
	}
}
