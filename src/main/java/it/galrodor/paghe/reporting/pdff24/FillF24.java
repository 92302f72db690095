/*
 * Standalone entry point that starts the database connection, builds an F24 model for an Impresa
 * obtained from Impresa.getRandom, renders it to PDF through ReportGenerator and opens the
 * resulting file with the system's default application. The connection is started first, before
 * any Impresa is obtained.
 */
package it.galrodor.paghe.reporting.pdff24;

import it.galrodor.paghe.logic.AppInfoPaghe;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.reporting.html2pdf.ReportGenerator;
import it.galrodor.paghe.reporting.html2pdf.impresa.f24.ModelF24;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.integration.MyDesktopIntegration;

import java.io.IOException;

public class FillF24 {

    public static void main(String[] args)  {
        GalrodorApp.appinfo = new AppInfoPaghe();
        final String dbRootPath = "c:\\firebird_data\\studioesempio";
        final int port = 3050; 
        final String user = "sysdba";
        final String password = "masterkey";
        final String host = "127.0.0.1";
        try {
            // A configuration failure is only printed, so execution still goes on to the report
            // step below.
            CayennePoConnection.initAndStart(host, port, dbRootPath, user, password);
        } catch (IllegalConfigException e) {
            e.printStackTrace();
        }

        final Impresa impresa = Impresa.getRandom();
		final ModelF24 model = new ModelF24(impresa);
        try {
            // generatePdf returns the path of the written file, which is handed straight to the
            // desktop opener.
            final String filePath = ReportGenerator.generatePdf(model); 
            MyDesktopIntegration.openWithDefaultApp(filePath);
        } catch (IOException e) {
        	e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
