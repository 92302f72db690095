/*
 * Keeps the program's shared state in static fields: the running Application, app info, parsed
 * command line, version checker, license object, boot object and main view. It offers static
 * helpers that read that state. The fields are assigned from outside, so each helper needs its
 * field set first: runtTask needs app, the version methods need ver_check, and isLastVersion also
 * needs appinfo. printOnStatusBar does nothing until view is set.
 */
package it.galrodor.swing.aaa;

import it.galrodor.swing.Global;
import it.galrodor.swing.misc.VersionCheck;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang3.StringUtils;
import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;
import org.jdesktop.application.TaskService;

public abstract class GalrodorApp extends SingleFrameApplication {
	
	private static final Logger LOGGER = Logger.getLogger(GalrodorApp.class.getName());

	public static AppInfo appinfo = null; // FIXME andrebbe reso private e disponibile con un getter
	
	public static Application app = null;
	
	public static CommandLine commandLine;
	
	public static VersionCheck ver_check = null;
	
	public static Crm crm;
	
	public static Boot boot = null;
	
	public static GalrodorFrameView view = null;
	
	public static Application getApp(){
		return app;
	}
	
	public static void setApp(Application app) {
		GalrodorApp.app = app;
	}
	
	/**
	 * Hands the task to the context's TaskService to run, then makes it the TaskMonitor's
	 * foreground task so the monitor tracks it; app must already be set.
	 */
	public static void runtTask(Task task) {
		 ApplicationContext context = GalrodorApp.getApp().getContext();
		 TaskMonitor monitor = context.getTaskMonitor();
		 TaskService service = context.getTaskService(); 
		 service.execute(task);
		 monitor.setForegroundTask(task);
	}

	public static void printOnStatusBar(String string) {
		if(view != null){
			String text = null;
			// Null or empty input leaves text null, so the label text becomes null; any other
			// input has its HTML tags removed first.
			if(StringUtils.isNotEmpty(string)){
				text = Global.removeHtmlTags(string);
			}
			view.getLblStatusMessage().setText(text);
		}
	}
	
	public static VersionCheck getVersionCheck(){
		return ver_check;
	}
	
	public static String getLastVersion(){
		String ver = getVersionCheck().getLastVersion();
		return ver;
	}
	
	public static String getLastVersionAndDate(){
		String ver_and_date = getVersionCheck().getLastVersionAndDate();
		return ver_and_date;
	}
	
	public static boolean isLastVersion(){
		boolean b = getVersionCheck().isLastVersion(appinfo.getAppVersion());
		return b;
	}
	
	public static boolean checkJavaVersion(){
		boolean b = false;
		final String strInstalled = it.galrodor.util.Config.javaVersion;
		final String strRequired = AppInfo.getJavaRequiredVer();
		LOGGER.log(Level.CONFIG, "java.runtime.version: " + strInstalled);
		LOGGER.log(Level.CONFIG, "javaRequired: " + strRequired);		
		try {
			// Both strings are cut to at most five characters before the comparison, so
			// "1.8.0_201" becomes "1.8.0". Any exception, including one from a null version
			// string, is printed and false is returned.
			b = VersionCheck.checkRequiredVersion(strInstalled.substring(0, Math.min(strInstalled.length(), 5)), strRequired.substring(0, Math.min(strRequired.length(), 5)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
	public static Crm getCrm(){
		return crm;
	}

}
