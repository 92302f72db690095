package it.galrodor.util.sys.mem;

/**
 * Simple program to generate OutOfMemoryErrors. Very handy for kicking off the GC when looking at memory usage.
 * <p> 
 * -Xms10M -Xmx10M -verbose:gc -XX:+PrintGCDetails
 */
public class MemoryTest {

	/**
	 * Static so the array stays reachable for the whole run; 70000 longs hold 560,000 bytes of
	 * element data.
	 */
	private static long [] memoryFillLongVars;

	/**
	 * Simple test of the LowMemory object
	 * @param args
	 */
	public static void main(String[] args) throws Exception {
		MemoryTest memoryTest = new MemoryTest();
		LowMemory lm = new LowMemory();
		// This is allocated before the threshold is set, so it already counts as used memory when
		// isLowMemory is checked.
		memoryFillLongVars = new long[70000];
		lm.setLowMemory();
		memoryTest.fillMemory(lm);
	}

	public void fillMemory(LowMemory lowMemory) throws Exception {
		// Array sizes grow tenfold per pass: 20, 200, 2000, and so on.
		int voidSpace = 20;

		for (int voidCount = 1; voidCount < 50; voidCount++) {
			System.out.println("Iteration " + voidCount + " Free Mem: " + Runtime.getRuntime().freeMemory());

			// Check memory
			if (lowMemory.isLowMemory()) {
				System.out.println("Memory lower than threshold to continue. Exiting the loop.");
				return;
			}

			int[] memoryFillIntVar = new int[voidSpace];

			// This writes only indices 10 down to 1, which is valid because the smallest array has
			// 20 slots.
			for (int iCount2 = 10; iCount2 > 0; iCount2--) {
				memoryFillIntVar[iCount2] = 0;
			}
			voidSpace *= 10;
		}
	}
}
