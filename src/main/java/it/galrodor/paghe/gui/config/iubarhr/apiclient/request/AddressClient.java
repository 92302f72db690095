/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

public class AddressClient {

}
