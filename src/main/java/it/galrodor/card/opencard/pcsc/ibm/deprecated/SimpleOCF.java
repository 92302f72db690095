package it.galrodor.card.opencard.pcsc.ibm.deprecated;

import java.util.Properties;

import opencard.core.service.CardRequest;
import opencard.core.service.SmartCard;
import opencard.core.terminal.CardID;
import opencard.core.terminal.CardTerminalException;
import opencard.core.terminal.CommandAPDU;
import opencard.core.terminal.ResponseAPDU;
import opencard.opt.util.PassThruCardService;

/** This test case tests the basic access to a SmartCard by
 *  using the OpenCard Framework. The Framework will be initialized
 *  and the first card inserted in a terminal will be used.
 *  In <code>runExample()</code> the Master File and the file 0001
 *  are selected and a binary block is read from the card.
 */

public class SimpleOCF
{

  private final static int IFD_TIMEOUT = 10;
  /**
   * 0x0064 is 100 bytes, enough for the 7-byte select commands and the 5-byte read command sent
   * here.
   */
  private final static int MAX_APDU_SIZE = 0x0064;         // maximum APDU size in bytes

  /**
   * The fourth byte 0x0C asks the card to return no response data for the select, so only the
   * status word comes back.
   */
  final byte [] CMD_SELECT_MF = { 0x00, (byte)0xA4, 0x00, 0x0C, 0x02, 0x3F, 0x00 }; // Select 3F00 (Master File)
  final byte [] CMD_SELECT_EF0001 = { 0x00, (byte)0xA4, 0x00, 0x0C, 0x02, 0x00, 0x01 }; // Select 0001
  /**
   * The last byte 0x10 asks for 16 bytes starting at offset 0 of the file selected just before.
   */
  final byte [] CMD_READ_BINARY = {0x00, (byte)0xB0, 0x00, 0x00, 0x10};

    // contains the card's ATR
  private byte [] atr = null;
  private int index, unsignedByte;

  // this is the interface to the CardService
  // implementations
  public SmartCard card = null; 
  public PassThruCardService ptCardService = null;

  /**
  *  Constructor. The factories for the Terminals and
  *  the CardService that will be requested are defined
  *  here as system Properties.
  */
  public SimpleOCF() {
	  
      // These properties must be set before SmartCard.start() runs, because the framework reads
      // its terminal and service factories from them at startup.
      Properties sysProps = System.getProperties();

//    This property defines the factory for the card terminals
//    (IBM PC/SC wrapper).
      sysProps.put("OpenCard.terminals",
		   "com.ibm.opencard.terminal.pcsc10.Pcsc10CardTerminalFactory");

//    This property defines which CardService objects shall be used
      sysProps.put("OpenCard.services",
		   "opencard.opt.util.PassThruCardServiceFactory");
    }

/* The CardService requested here is PassThru. */
  public void runExample() { 

    try {
      System.out.println("activating the Smart Card...");

//    Startup the Framework

      SmartCard.start();

//    check if a smart-card terminal can be accessed

      CardRequest cr = new CardRequest(CardRequest.ANYCARD, 
				       null, PassThruCardService.class);
      // The timeout bounds how long waitForCard blocks for a card to be inserted.
      cr.setTimeout(IFD_TIMEOUT);

//    check if a user inserted a Smart Card

      System.out.println("wait for smart card - "+
			 "insert smart card in terminal");

      SmartCard sc = SmartCard.waitForCard(cr);

      // waitForCard returns null when no card is present before the timeout, so the commands are
      // skipped in that case.
      if (sc == null) {
        System.out.println("could not create smart card object (e.g. no ICC in IFD)");
      } else {

//      Request a PassThruCardService object from the SmartCard

	PassThruCardService ptcs = (PassThruCardService) 
	  sc.getCardService(PassThruCardService.class, true);

//      Give some output information

	System.out.print("ATR:           ");

	CardID cardID = sc.getCardID();

	atr = cardID.getATR();
	String hex = new String();
	for (byte element : atr)
	    {
	      // Masking with 0xff turns a negative byte into 0..255, so (byte)0xA4 prints as "A4"
	      // rather than a sign-extended "FFFFFFA4".
	      unsignedByte = 0xff & element;
	      hex = Integer.toHexString(unsignedByte).toUpperCase();
	      // Single-digit hex values are padded so every byte prints as two characters, e.g. 0x0C
	      // becomes "0C".
	      if (hex.length() == 1)
		hex = "0"+hex;
	      System.out.print(hex+" ");
	    }
	System.out.println("");

	CommandAPDU command = new  CommandAPDU(MAX_APDU_SIZE);  // Master File
	command.append( CMD_SELECT_MF );
  // Send command APDU and receive response APDU

	ResponseAPDU response = ptcs.sendCommandAPDU(command);
	
	System.out.print("Command-APDU:  ");
	// Unlike the ATR loop, getByte's result is passed to toHexString unmasked, so these loops
	// print whatever int it returns.
	for (index = 0; index < command.getLength() ; index++) {
	  hex = Integer.toHexString(command.getByte(
		index)).toUpperCase();
	  if (hex.length() == 1)
	    hex = "0"+hex;
	  System.out.print(hex+" ");
	}
	System.out.println("");  			
	System.out.print("Response-APDU: ");
	for (index = 0; index < response.getLength() ; index++) {
	  hex = Integer.toHexString(response.getByte(
	      index)).toUpperCase();
	  if (hex.length() == 1)
	    hex = "0"+hex;
	  System.out.print(hex+" ");
	}
	System.out.println("");

	// Resetting the length to zero lets the same buffer be reused; without it the next command
	// would be appended after the previous one.
	command.setLength(0);
	
	command.append( CMD_SELECT_EF0001 );
  // Send command APDU and receive response APDU
	
	response = ptcs.sendCommandAPDU(command);

	
	System.out.print("Command-APDU:  ");
	for (index = 0; index < command.getLength() ; index++) {
	  hex = Integer.toHexString(command.getByte(
		index)).toUpperCase();
	  if (hex.length() == 1)
	    hex = "0"+hex;
	  System.out.print(hex+" ");
	}
	System.out.println("");  			
	System.out.print("Response-APDU: ");
	for (index = 0; index < response.getLength() ; index++) {
	  hex = Integer.toHexString(response.getByte(
	      index)).toUpperCase();
	  if (hex.length() == 1)
	    hex = "0"+hex;
	  System.out.print(hex+" ");
	}
	System.out.println("");

	command.setLength(0);
	
	command.append( CMD_READ_BINARY );
  // Send command APDU and receive response APDU
	
	response = ptcs.sendCommandAPDU(command);
	

	System.out.print("Command-APDU:  ");
	for (index = 0; index < command.getLength() ; index++) {
	  hex = Integer.toHexString(command.getByte(
		index)).toUpperCase();
	  if (hex.length() == 1)
	    hex = "0"+hex;
	  System.out.print(hex+" ");
	}
	System.out.println("");  			
	System.out.print("Response-APDU: ");
	for (index = 0; index < response.getLength() ; index++) {
	  hex = Integer.toHexString(response.getByte(
	      index)).toUpperCase();
	  if (hex.length() == 1)
	    hex = "0"+hex;
	  System.out.print(hex+" ");
	}
	
	  // Card close and framework shutdown run only on the success path; after an exception the
	  // framework stays started.
	  System.out.println("\ndeactivate Smart Card");
	  sc.close();
	  SmartCard.shutdown();
	  } 
    } catch (Exception e) {
      // Every failure, including terminal and card errors, is reduced to one printed line and not
      // rethrown.
      System.err.println("Caught exception '"+e.getClass()+
			 "' - "+e.getMessage());
    } finally {
      System.out.println("Done.");
    }
    
  }

  /** Starts the Framework and waits for a card,
   *  which is stored in <code>card</code>.
   *  Exceptions are caught and printed.
   */
  
  
  public void start () { 

	  try {
		  System.out.println("activate Smart Card");
		  //      Startup the Framework
		  SmartCard.start();
		  //      check if a smart-card terminal can be accessed
		  CardRequest cr = new CardRequest(CardRequest.ANYCARD, 
				  null, PassThruCardService.class);
		  cr.setTimeout(IFD_TIMEOUT);
		  //      check if a user inserted a Smart Card
		  System.out.println("wait for smart card - "+
				  "insert smart card in terminal");

		  // The card field is null if no card arrived in time or if startup threw.
		  card = SmartCard.waitForCard(cr);
	  }
	  catch (Exception e) {
		  System.err.println("Caught exception '"+e.getClass()+
				  "' - "+e.getMessage());
	  }
  }
  
  
  /**
   * Shutting down the framework and then clearing the fields leaves this object ready for another
   * start().
   */
  public void stop() {
	  
	  try {
		SmartCard.shutdown();
		card = null;
		ptCardService = null;
	} catch (CardTerminalException e) {
		e.printStackTrace();
	}
  }

  public static void main(String[] args) {
	    
	   SimpleOCF ocf = new SimpleOCF();
	   ocf.runExample();
	  }

}
