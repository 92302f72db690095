/*
 * A borderless, always-on-top startup frame that shows a classpath image above a progress bar,
 * with a background thread that refreshes the bar. Construct it with the resource name, call start
 * to show it and launch the thread, report steps with addProgress, then call stopSplash to end the
 * thread and dispose the frame. The caller writes progress and progressString, and the thread
 * copies them into the bar about once a second. Clicks on the image or the bar only hide the
 * frame; the thread keeps running until stop.
 */
package it.galrodor.swing.frames;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.beans.panels.UImagePanel;
import it.galrodor.util.lang.Conversion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

import org.jdesktop.swingx.painter.ImagePainter;

public class Splash extends JFrame implements Runnable {

	private static final long serialVersionUID = 1L;
	private final static Logger LOGGER = Logger.getLogger(Splash.class.getName());

	/* Campi */
	private volatile Thread splashThread = null;
	/**
	 * Counts addProgress calls. The default ceiling of 100 matches JProgressBar's default maximum.
	 */
	private int progress = 0;
	private int maxProgress = 0;
	private String progressString = "";

	private java.awt.Image splashImage = null;
	private String imgName = null; 

	private JProgressBar jProgressBar1;
	private UImagePanel jXImagePanel1;

	/**
	 * Crea il frame
	 */
	public Splash(String imgName) {
		maxProgress = 100;
		this.imgName = imgName;
		initComponents();
		initialize();
	}
	

	private Splash() {
		maxProgress = 100;
	}

	private void initComponents() {
		jProgressBar1 = new JProgressBar();
		jXImagePanel1 = new UImagePanel();

		jXImagePanel1.setBorder(new javax.swing.border.LineBorder(java.awt.Color.black));

		jProgressBar1.setName("jProgressBar1");
		jProgressBar1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jProgressBar1MouseClicked(evt);
			}
		});

		getContentPane().add(jProgressBar1, BorderLayout.PAGE_END);

		jXImagePanel1.setName("jXImagePanel1");
		jXImagePanel1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jXImagePanel1MouseClicked(evt);
			}
		});

		getContentPane().add(jXImagePanel1, BorderLayout.CENTER);

	}

	private void jProgressBar1MouseClicked(java.awt.event.MouseEvent evt) {
		hideSplash();
	}

	/**
	 * A double click delivers a count of 1 before 2, so the first click already hides the frame.
	 * Counts of 3 or more do nothing.
	 */
	private void jXImagePanel1MouseClicked(java.awt.event.MouseEvent evt) {

		if (evt.getClickCount() == 1) {
			hideSplash();
		} else if (evt.getClickCount() == 2) {
			hideSplash();
		} else if (evt.getClickCount() == 3) {
			// nothing
		}
	}

	public void hideSplash() {
		setVisible(false);
	}

	@Override
	public void setVisible (boolean b) {
		LOGGER.log(Level.FINE, "setVisible(" + Conversion.toTrueFalse(b) +")");
		super.setVisible(b);
	}

	/**
	 * Stoppa thread e rende invisibili frame e splash
	 */
	public void stopSplash() {
		// stop runs first so the refresh loop sees a null thread and ends after its current sleep.
		stop();
		setVisible(false);
		dispose();
	}

	/**
	 * The text is set before the limit check, so even a throwing call changes it. With a maximum
	 * of 100, calls succeed until progress reaches 101, and the next call throws.
	 */
	public void addProgress(String text) {
		progressString = text;
		if (progress > maxProgress) {
			throw new RuntimeException("Step " + progress + ": superato il limite massimo di " + maxProgress);
		} else {
			progress++;
		}
	}

	/**
	 * Override update to not erase the background before painting
	 */
	@Override
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Paint the splash screen
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}


	private void stop() {
		splashThread = null;

	}

	@Override
	public void run() {
		Thread myThread = Thread.currentThread();
		while (splashThread == myThread) {
			jProgressBar1.setValue(progress);
			jProgressBar1.setString(progressString);
			paint(getGraphics());
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
	}

	public void start()
	{
		LOGGER.log(Level.INFO, "starting splash...");
		// A second start while a thread exists only logs. After stopSplash clears the field, start
		// creates a new thread.
		if (splashThread == null) {
			splashThread = new Thread(this, "SplashThread");
			splashThread.setPriority(Thread.MAX_PRIORITY);

			setVisible(true);
			splashThread.start();
		} else {
			LOGGER.log(Level.INFO, "spashthread is not null !!!");
		}
	}


	/**
	 * The next refresh pass overwrites this value with the addProgress counter.
	 */
	public void updateProgress(int value) {
		jProgressBar1.setValue(value);
	}

	public void pauseSplash() {
		setVisible(false);
	}

	/**
	 * Keeps the counter limit and the bar maximum equal, so a progress value of maxProgress fills
	 * the bar.
	 */
	public void setMaxProgress(int i) {
		maxProgress = i;
		jProgressBar1.setMaximum(maxProgress);
	}

	public void continueSplash() {
		setVisible(true);
	}
	
	
	/*
	 * Imposta:
	 * - Il tipo di font di default
	 * - Frame non ridimensionabile
	 * - Frame sgombero da ogni cornice
	 * - Frame sempre in primo piano
	 * - Background di colore bianco
	 * - Immagine di sfondo
	 */
	private void initialize()
	{
		// setUndecorated needs the frame to be not yet displayable, which holds while the
		// constructor runs.
		setVisible(false);
		progressString = "Avvio...";
		jProgressBar1.setValue(0);
		jProgressBar1.setStringPainted(true);
		setFont ( new Font("Arial", Font.PLAIN, 12) );
		setResizable(false);
		setUndecorated(true);
		getContentPane().setBackground(Color.white);
		setAlwaysOnTop(true);

		BufferedImage bi = null;
		try {
			// The name resolves relative to this class's package unless it starts with '/'. A
			// missing resource gives a null URL, and ImageIO.read throws on it; the catch then
			// leaves no background and no image-based size.
			URL imgURL = this.getClass().getResource(imgName); 
			ImagePainter painter = new ImagePainter();
			bi = ImageIO.read(imgURL);
			painter.setImage(bi);
			jXImagePanel1.setBackgroundPainter(painter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (splashImage != null) {
			int w = splashImage.getWidth(this);
			int h = splashImage.getHeight(this) + 20;
			setSize(w, h);
		}

		// Adds 20 pixels of height for the progress bar: a 400x300 image gives a 400x320 frame.
		if (bi != null) {
			int w = bi.getWidth(this);
			int h = bi.getHeight(this) + 20;
			setSize(w, h);
		}

		// Centra il frame sullo schermo
		Global.centerFrame(this, 100, 50);
	}


	public int getMaxProgress() {
		return maxProgress;
	}


	public int getActualProgress() {
		return progress;
	}


	public String getActualProgressString() {
		return progressString;
	}

}
