package it.galrodor.util.sys.mem;

/**
 * Soglia di memoria: dopo setLowMemory(), isLowMemory() e' vero quando la memoria ancora
 * disponibile alla JVM scende sotto un decimo del massimo.
 */
public class LowMemory {

	/**
	 * Until setLowMemory runs, the threshold is 0.
	 */
	private long threshold = 0;

	public void setLowMemory() {
		this.threshold = Runtime.getRuntime().maxMemory() / 10;
	}

	public boolean isLowMemory() {
		final Runtime rt = Runtime.getRuntime();
		// Used memory is total minus free. Heap not yet allocated counts as available: with max
		// 1000 MB, total 400 and free 100, available is 700.
		final long available = rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
		return available < threshold;
	}
}
