/*
 * Captures the stack trace, message and cause message of an exception and renders them through
 * toString as a short Italian-language report, with an optional note appended. The static
 * getMoreInfo builds a separate, more detailed text that adds SQL state and error code for
 * SQLException chains. The Exception constructor fills every captured field, while the Throwable
 * constructor keeps only the stack trace.
 */
package it.galrodor.types;

import java.sql.SQLException;
import java.util.logging.Level;

public class MyErrorInfo {

	/**
	 * Caps how many SQLException entries getMoreInfo follows along the getNextException chain.
	 */
	private static final int MAX_STACK_LEVEL = 3;

	// Levels
	public final static int ALL=-1;
	public final static int SEVERE=-1;
	public final static int WARNING =-1;
	public final static int INFO =-1;
	public final static int CONFIG =-1;
	public final static int FINE =-1;
	public final static int FINER =-1;
	public final static int FINEST =-1;
	public final static int OFF=-2;

	/**
	 * Returns null for a null exception; for a non-SQL exception only the class-name line is
	 * produced.
	 */
	public static String getMoreInfo(Exception exception) {
		String description = null;
		String t="   ";
		if(exception!=null) {
			String classname = exception.getClass().getName();
			description = t+"Classe (eccezione): " + classname + Consts.NEW_LINE;
			if(exception instanceof SQLException) {
				int i=0;
				while (exception != null && i<MAX_STACK_LEVEL) {
					i++;
					description += Consts.NEW_LINE + t+"Messaggio: " + ((SQLException) exception).getMessage()+Consts.NEW_LINE;
					description += Consts.NEW_LINE + t+"Classe dell'eccezione: " + exception.getClass().toString()+Consts.NEW_LINE;
					description += Consts.NEW_LINE + t+"SQL State: " + ((SQLException) exception).getSQLState()+Consts.NEW_LINE;
					description += Consts.NEW_LINE + t+"Error Code: " + ((SQLException) exception).getErrorCode()+Consts.NEW_LINE;
					if(exception.getCause()!=null) {
						description += Consts.NEW_LINE + t+"Causa: " + exception.getCause().getMessage()+Consts.NEW_LINE;
					}
					// Moves to the next chained SQLException; the loop stops when the chain ends
					// or after three entries.
					exception = ((SQLException) exception).getNextException();
				}				
			}
		}
		return description;
	}

	private String cause_msg = null;
	private Exception exception = null;
	private final Level level = null;
	/**
	 * Starts as an empty string, so an object built from a Throwable takes the message branch of
	 * toString and prints Eccezione sconosciuta with an empty message.
	 */
	private String message = new String();
	private String note = null;
	private StackTraceElement[] stackTrace = null;	

	/**
	 * Versione con raccolta delle informazioni dall'eccezione
	 * @param ex
	 */
	public MyErrorInfo(Exception ex) {
		super();
		StackTraceElement[] stackTrace = ex.getStackTrace();
		this.stackTrace = stackTrace;
		this.exception = ex;
		if(exception!=null) {
			Throwable cause = exception.getCause();
			if(cause != null) {
				cause_msg = exception.getCause().getMessage();
			}
			message = exception.getMessage();
		}
	}

	/**
	 * Versione con raccolta esclusiva delle informazioni dallo stack.
	 * @param throwable
	 */
	public MyErrorInfo(Throwable throwable) {
		super();
		StackTraceElement[] stackTrace = throwable.getStackTrace(); 
		this.stackTrace = stackTrace;
	}

	public Exception getException() {
		return exception;
	}

	public StackTraceElement[] getStackElem() {
		return stackTrace;
	}

	public void printStackTrace() {
		Exception e = this.getException();
		if(e!=null) {
			e.printStackTrace();
		}
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Each part ends with Consts.NEW_LINE; the cause, level and note lines are added only when
	 * they are set.
	 */
	@Override
	public String toString() {
		String s = "";
		String classname = "<sconosciuta>";
		String methodname = "<sconosciuto>";
		if(stackTrace!=null) {				
			StackTraceElement stackElem = stackTrace[0];
			if(stackElem!=null) {
				classname = stackElem.getClassName();
				methodname = stackElem.getMethodName();
			}
		}
		// A null message, such as from an exception thrown without text, switches to reporting the
		// class and method of the top stack frame.
		if (message!=null) {
			String type = "Eccezione sconosciuta";
			if(exception instanceof Exception) {
				type = "Eccezione";
			}
			s = type + ": " + message + Consts.NEW_LINE;
			if(exception!=null) {
				s += "(" + exception.getClass().getSimpleName() + ")" + Consts.NEW_LINE;
			}
		} else {
			if (exception instanceof NullPointerException) {
				s = "Errore: NullPointerException" + Consts.NEW_LINE;
			} else {
				s = "Errore sconosciuto" + Consts.NEW_LINE;							
			}
			s += "Classe: " + classname + Consts.NEW_LINE;
			s += "Metodo: " + methodname + "()" + Consts.NEW_LINE;
		}

		if (cause_msg!=null) {
			s += "Causa: " + cause_msg + Consts.NEW_LINE;
		}
		if (level != null) {
			s += "Livello: " + level + Consts.NEW_LINE;
		}

		if (note != null) {
			s += "Note: " + note + Consts.NEW_LINE;
		}
		return s;
	}

}
