/*
 * Passes query, start and stop calls for one fixed service name to its own Service2 instance and
 * returns each result unchanged.
 */
package it.galrodor.util.windows;

@Deprecated
public class FirebirdService {

	public final static String service_name = "FirebirdServerDefaultInstance";
	public Service2 service;

	{
		service = new Service2();
	}

	public boolean isFirebirdServiceRunning() {
		return service.isServiceRunning(service_name, true);
	}

	public int startFirebirdService() {
		return service.startService(service_name);
	}

	public int stopFirebirdService() {
		return service.stopService(service_name);
	}
}
