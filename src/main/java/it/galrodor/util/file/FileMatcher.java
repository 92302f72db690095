/*
 * Finds the first file whose name matches a wildcard pattern. resolveFile splits the path into a
 * parent directory and a name, turns the name into a regex and lists the directory; main runs it
 * on a sample path and prints the result.
 */
package it.galrodor.util.file;

import java.io.File;
import java.util.regex.Pattern;

public class FileMatcher {

    public static String resolveFile(String filePattern) {
        File inputFile = new File(filePattern);
        File directory = inputFile.getParentFile();

        if (directory != null && directory.isDirectory()) {
            String regexPattern = inputFile.getName();
            regexPattern = regexPattern.replace("\\", "\\\\");
            // Dots are escaped before '*' becomes '.*', so the dot that adds stays a wildcard:
            // "data*.csv" becomes "data.*\.csv" and matches "data1.csv".
            regexPattern = regexPattern.replace(".", "\\.").replace("*", ".*").replace("?", ".");
            Pattern regex = Pattern.compile(regexPattern);

            File[] matchingFiles = directory.listFiles((dir, name) -> regex.matcher(name).matches());
            if (matchingFiles != null && matchingFiles.length > 0) {
                return matchingFiles[0].getAbsolutePath();
            }
        } else {
            throw new IllegalArgumentException("La directory non esiste: " + directory);
        }

        return null;
    }

    public static void main(String[] args){
    	String pattern = "c:\\\\folder\\\\subfolder\\\\file.*2\\.txt";
        String result = resolveFile(pattern);
        if (result != null) {
            System.out.println("Trovato: " + result);
        } else {
            System.out.println("Nessuna corrispondenza trovata.");
        }
    }

}
