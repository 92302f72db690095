/*
 * While not stopped, each message is stored until MAX_SIZE is reached and then echoed through
 * Global.print. Once messages already holds MAX_SIZE entries, the next message throws
 * RuntimeException and is not stored.
 */
package it.galrodor.util.log;

import it.galrodor.util.Global;

public abstract class LogXmlSimple extends LogXml {

	@Override
	public void log2(LogMessage msg) {
		if(!stopped){
			int size = messages.size();
			if(size < MAX_SIZE){
				messages.add(msg);
				print(msg);
			}else{
				throw new RuntimeException("Dimensione dellea coda dei messaggi superiore al limite previsto");
			}
		}
	}

	private void print(LogMessage msg) {
		String txt = "???";
		if(msg != null){
			txt = msg.toString();
		}
		Global.print(txt);
	}
		

}
