/*
 * Prints a spinner sequence to standard output: 100 frames 50 ms apart, about five seconds. Each
 * frame is a reset sequence, an AnsiColors.Color value and one of backslash, bar, slash or dash,
 * cycling through yellow, blue, red and green.
 */
package it.galrodor.util.log.sandbox;

import it.galrodor.util.log.ansi.AnsiColors;

import java.io.PrintWriter;

public class ColoredConsole {

	@Deprecated
	public static void main(String[] args) {
		ColoredConsole c = new ColoredConsole();
		c.showBootAnimation();
	}

	public void showBootAnimation() {
		PrintWriter out = new PrintWriter(System.out);

		int spins = 100;
		// Show bootup spinner...
		System.out.println("Booting ... ");
		for (int i = 0; i < spins; i++) {
			// i % 4 picks the frame, so i = 5 (5 % 4 = 1) draws the blue bar.
			switch (i % 4) {
				case 0:
					left();
					System.out.print(AnsiColors.Color.YELLOW);
					System.out.print("\\");
					left();
					break;
				case 1:
					left();
					System.out.print(AnsiColors.Color.BLUE);
					System.out.print("|");
					left();
					break;
				case 2:
					left();
					System.out.print(AnsiColors.Color.RED);
					System.out.print("/");
					left();
					break;
				case 3:
					left();
					System.out.print(AnsiColors.Color.GREEN);
					System.out.print("-");
					left();
					break;
			}
			// Flushing makes each frame appear before the sleep rather than when the buffer fills.
			System.out.flush();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Sets the interrupt flag again after the catch cleared it; the loop keeps
				// running, so each remaining sleep throws at once.
				Thread.currentThread().interrupt();
			}
		}
	}

	// Resets the ANSI attributes
	private void left() {
		System.out.print("\u001b[0m");
	}

}
