/*
 * Entry point that renders a ReportModel to a PDF file and returns its path, or null when no model
 * is given.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.swing.aaa.Config;

import org.apache.commons.lang3.StringUtils;

public class ReportGenerator {
	
	public static String generatePdf(ReportModel model) throws Exception {
		// Spaces, asterisks and double quotes become underscores, so a name such as "CU A X" is
		// saved as CU_A_X.pdf in the configured documents directory.
		String fileName = StringUtils.replace(model.getOutFileName(), " ", "_");
		fileName = StringUtils.replace(fileName, "*", "_");
		fileName = StringUtils.replace(fileName, "\"", "_");
		String filePath = Config.getDocsDirFullName()+ it.galrodor.util.Config.dirSeparator + fileName + ".pdf"; 
		return generatePdf(model, filePath);
    }
	
	public static String generatePdf(ReportModel model, String filePath) throws Exception {
		if(model != null){
			ReportMaster report = new ReportMaster(model);
			report.setPdfOutPath(filePath);
			if(report.createPdf()){
				return filePath;
			}
		}
		return null;
    }
	
}
