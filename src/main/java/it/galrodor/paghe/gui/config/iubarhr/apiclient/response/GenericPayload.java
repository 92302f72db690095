package it.galrodor.paghe.gui.config.iubarhr.apiclient.response;

/**
 * Payload generico. 
 */
public class GenericPayload {
}
