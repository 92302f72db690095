package it.galrodor.util.time.example;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.Timer;

public class TimerDemo implements ActionListener {

	// Creating a timer which can tick once a second
	Timer t = new Timer(1000, this);

	// Initiating timer(starting of timer)
	TimerDemo() {
		t.start();
	}

	// Overriding actionPerformed method
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == t) {
			// printing current time and date
			// (current date and time at the
			// instant when timer is ticked)
			// \u0007 is for beep sound
			System.out.println("\u0007" + "Being ticked " + Calendar.getInstance().getTime());
		}
	}

	// Class object created in main method
	private static TimerDemo td;

	// Main method
	public static void main(String[] args) {

		// Object of TimerDemo class
		td = new TimerDemo();
		// For keeping application in running state
		Frame dummy = new Frame();
		dummy.setVisible(true);
	}
}
