/*
 * Rewrites the character produced by the numeric keypad's decimal key into a comma, the Italian
 * decimal separator. keyPressed sets a flag and the following keyTyped swaps the character and
 * clears the flag.
 */
package it.galrodor.swing.element.textfield.events;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class GalrodorKeyAdapter extends KeyAdapter {
	boolean decimalPressed = false;
	  @Override
	  public void keyPressed( KeyEvent e ) {
		  if (e.getKeyCode() == KeyEvent.VK_DECIMAL){
			  decimalPressed = true;
		  }	     
	  }
	  @Override
	  public void keyTyped( KeyEvent e ) {	
		if(decimalPressed){
	      e.setKeyChar(',');
	      decimalPressed = false;
		}
	  }
	}
