package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.app.App;
import it.galrodor.paghe.app.View;
import it.galrodor.swing.aaa.Frame2Virtual;
import it.galrodor.swing.aaa.GalrodorApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.l2fprod.common.swing.JOutlookBar;

/**
 * The start path as a user runs it: App.main without options (config file of the working
 * directory, splash, database window Frame2), the "Accedi" button (checks and connection to the
 * five databases, then PagheBoot.afterFrame2) up to the main window with its menu. Needs a display
 * (Xvfb) and the databases of db/setup.sh; "skiplogin" is the program's own switch that skips
 * the login window.
 */
class PagheBootIT {

	private static final long TIMEOUT_MS = 300_000;

	@Test
	void accediOpensTheMainWindowWithTheOutlookMenu() throws Exception {
		System.setProperty("galrodor.net.probeHost", "127.0.0.1");
		System.setProperty("galrodor.licenza.host", "127.0.0.1");
		System.setProperty("skiplogin", "1");

		App.main(new String[0]);

		final AtomicReference<Frame2> frame2 = new AtomicReference<>();
		waitFor("database window", () -> {
			for (final Frame frame : Frame.getFrames()) {
				if (frame instanceof Frame2 && frame.isShowing()) {
					frame2.set((Frame2) frame);
				}
			}
			return frame2.get() != null;
		});
		final AbstractButton accedi = find(frame2.get(), AbstractButton.class, b -> "Accedi".equals(b.getText().trim()));
		assertNotNull(accedi, "button Accedi");
		SwingUtilities.invokeLater(accedi::doClick);

		waitFor("main window", () -> !Frame2Virtual.errorLevel2.isEmpty() || GalrodorApp.view != null && GalrodorApp.view.getFrame().isShowing());
		assertTrue(Frame2Virtual.errorLevel2.isEmpty(), "database errors: " + Frame2Virtual.errorLevel2);

		SwingUtilities.invokeAndWait(() -> {
			final View view = assertInstanceOf(View.class, GalrodorApp.view);
			final JFrame frame = view.getFrame();
			assertSame(frame, it.galrodor.swing.beans.Global.framepadre);
			final JOutlookBar menu = find(frame, JOutlookBar.class, m -> true);
			assertEquals("Anagrafica", menu.getTitleAt(0));
			assertEquals("Configurazione", menu.getTitleAt(12));
			assertTrue(SwingUtilities.isDescendingFrom(view.getLblStatusMessage(), frame));
		});
	}

	private static void waitFor(final String what, final BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timeout waiting for the " + what);
			Thread.sleep(500);
		}
	}

	private static <T extends Component> T find(final Container root, final Class<T> type, final Predicate<T> match) {
		for (final Component child : root.getComponents()) {
			if (type.isInstance(child) && match.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				final T found = find((Container) child, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}
