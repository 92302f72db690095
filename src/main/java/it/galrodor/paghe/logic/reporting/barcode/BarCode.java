/*
 * Renders a text string as a Data Matrix image using ZXing. The public createDataMatrix delegates
 * to a private overload with the class constants; that overload encodes the text into a BitMatrix
 * and paints it onto a white RGB image.
 */
package it.galrodor.paghe.logic.reporting.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import it.galrodor.encoding.Base64Coder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.logging.Logger;

public class BarCode {

	
    /**
     * Logger dedicato
     */
    private final static Logger LOGGER = Logger.getLogger(BarCode.class.getName());  

    public static final float fromPageBottom = 5;
    private static final int dpi = 600;
    private static final float ratio = 8;
    
    /**
     * Requests a 50 by 50 encoding, then builds a square image whose side is the matrix width;
     * both loops also run over that width.
     */
    private static BufferedImage createDataMatrix(final int dpi, final float ratio, final String text)
	{
		BufferedImage img = null;
		int imageSize = 50;
		Hashtable<EncodeHintType, ErrorCorrectionLevel> hintMap = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
		hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
		DataMatrixWriter dataMatrizWriter = new DataMatrixWriter();
		BitMatrix byteMatrix = dataMatrizWriter.encode(text, BarcodeFormat.DATA_MATRIX, imageSize, imageSize, hintMap);
		int CrunchifyWidth = byteMatrix.getWidth();
		img = new BufferedImage(CrunchifyWidth, CrunchifyWidth, BufferedImage.TYPE_INT_RGB);
		img.createGraphics();

		Graphics2D graphics = (Graphics2D) img.getGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, CrunchifyWidth, CrunchifyWidth);
		graphics.setColor(Color.BLACK);
		for (int i = 0; i < CrunchifyWidth; i++)
		{
			for (int j = 0; j < CrunchifyWidth; j++)
			{
				// Each set bit becomes one black pixel, with i as the x coordinate and j as y, so
				// the image is one pixel per module with no scaling.
				if (byteMatrix.get(i, j))
				{
					graphics.fillRect(i, j, 1, 1);
				}
			}
		} 
		return img;
	}

	private static String armored(final byte[] signeddata) {
		String armoredText = "";
		char[] armoredArray = Base64Coder.encode(signeddata);
		armoredText = new String(armoredArray);
		return armoredText;
	}
	
	public static BufferedImage createDataMatrix(final String text)
			{
		return createDataMatrix(dpi, ratio, text);
	}
	
}
