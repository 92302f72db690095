/*
 * Opens files as InputStreams in four ways: a plain FileInputStream, one wrapped in
 * DataInputStream, two files read back to back, and through Commons IO. Each method opens the file
 * at once and returns the open stream, which the caller must close.
 */
package it.galrodor.util.io;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.apache.commons.io.FileUtils;

/**
 * Convert File to InputStream
 *
 */
public class IoUtils {

	public IoUtils() {
		super();
	}
	
    // plain java
    public InputStream file2InputStream(File file) throws FileNotFoundException {
        InputStream targetStream = new FileInputStream(file);
        return targetStream;
    }

    // plain java 2
    public InputStream file2InputStream2(File file) throws FileNotFoundException
    {
      InputStream inputStream = new DataInputStream(new FileInputStream(file));
      return inputStream;
    }
    
    /**
     * The returned stream reads all of file1 and then all of file2, and closing it closes both
     * files.
     */
    @SuppressWarnings("resource")
    public InputStream givenUsingPlainJava_whenConvertingFileToSequenceInputStream_thenCorrect(File file1, File file2) throws FileNotFoundException {
        InputStream targetStream = new FileInputStream(file1);
        InputStream anotherTargetStream = new FileInputStream(file2);
        InputStream sequenceTargetStream=new SequenceInputStream(targetStream, anotherTargetStream);
        return sequenceTargetStream;
    }    
    
    //commons io
    public InputStream givenUsingCommonsIO_whenConvertingFileToInputStream_thenCorrect(File file) throws IOException {
        // FileUtils.openInputStream also throws IOException when the path is a directory or cannot
        // be read.
        InputStream targetStream = FileUtils.openInputStream(file);
        return targetStream;
    }
}
