/*
 * Allocates int arrays that grow tenfold each pass (20, 200, 2000, and so on) and prints the free
 * heap before each allocation.
 */
package it.galrodor.util.sys.mem;

/**
 * Allocates ever larger arrays until the memory runs out.
 */
public class OutOfMemoryErrorSimul {

	public void fillMemory() throws Exception {

		int voidSpace = 20;
		for (int voidCount = 1; voidCount < 50; voidCount++) {
			System.out.println("Iteration " + voidCount + " Free Mem: " + Runtime.getRuntime().freeMemory());

			int[] memoryFillIntVar = new int[voidSpace];

			// Writes only indices 10 down to 1, which fit even in the first 20-element array.
			for (int iCount2 = 10; iCount2 > 0; iCount2--) {
				memoryFillIntVar[iCount2] = 0;
			}
			voidSpace *= 10;
		}
	}
}
