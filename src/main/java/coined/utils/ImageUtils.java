package coined.utils;

import coined.COINEDPlugin;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Static helpers for plugin image descriptors and for scaling image files into encoded byte
 * arrays.
 */
public class ImageUtils {
	
	
	/**
	 * Creates a image descriptor for the given path. The path must 
	 * be relative to the plugin installation root. If it cannot be created a
	 * {@link ImageDescriptor#getMissingImageDescriptor()} is returned.
	 * 
	 * @param path
	 * @return The image descriptor or the missing image descriptor.
	 */
	public static ImageDescriptor createImageDescriptor(String path) {
		try {
			// The path is resolved against the plugin bundle root; a malformed URL yields the
			// missing-image placeholder instead of an exception.
			URL url = new URL(COINEDPlugin.getDefault().getBundle().getEntry("/"), path);
			return ImageDescriptor.createFromURL(url);
		} catch (MalformedURLException e) {
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}

	
	/**@param imgPath path to orginal file.
	 * @param thumbWidth max width of thumbnail
	 * @param thumbHeight max height of thumbnail
	 * 
	 * @return Java bytearray with scaled image data
	 */
	public static byte[] getScaledImgAsByteArray(String imgPath, int thumbWidth, int thumbHeight) {
		
		// A null or empty path gives an empty array, not null.
		if (imgPath == null || imgPath.equals(""))
			return new byte[0];
		int filetype = determineFileType(imgPath);

		
		// An unrecognised extension shows an error box on the active shell and returns an empty
		// array.
		if (filetype == -1) {

		    MessageBox box = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
		    box.setMessage("Unknown_extension "+imgPath.substring(imgPath.lastIndexOf('.')+1));
		    box.open();
		    
		    byte[] imgBuf = new byte[0];
			return imgBuf;
		}
		
		// Loaded to read the original size and, on the SWT path, as the source of the scaled data.
		Image tmpImage = new Image(Display.getCurrent(), imgPath);
		int imageWidth = tmpImage.getBounds().width;
		int imageHeight = tmpImage.getBounds().height;
		int[] scaledDims = evalScaledImageDims(imageWidth, imageHeight, thumbWidth, thumbHeight);

		//SWT is not able to handle /save transparent png
		byte[] scaledImgBufAWT = null;
		byte[] scaledImgBufSWT = null;
		// JPEG and PNG are scaled with AWT; BMP, GIF and ICO with SWT.
		if (filetype == SWT.IMAGE_JPEG || filetype == SWT.IMAGE_PNG)
			scaledImgBufAWT = getAWTImage(imgPath, filetype, scaledDims[0], scaledDims[1]);
		else 
			scaledImgBufSWT = getSWTImage(imgPath, filetype, tmpImage, scaledDims);
		
		// Disposed only after both paths, because getSWTImage reads its image data.
		tmpImage.dispose();
		
		//decide which buffer should be used
		return (scaledImgBufAWT != null) ? scaledImgBufAWT : scaledImgBufSWT;
	}


	public static byte[] getSWTImage(String imgPath, int filetype,
			Image tmpImage, int[] scaledDims) {
		ImageLoader imageLoader = new ImageLoader();
		byte[] scaledImgBuf = new byte[0];
		imageLoader.load(imgPath);
		// The loaded data is replaced by one scaled frame of tmpImage, so only a single frame is
		// written.
		imageLoader.data = new ImageData[] {tmpImage.getImageData().scaledTo(scaledDims[0], scaledDims[1])};

		ByteArrayOutputStream os = new ByteArrayOutputStream();

		try {
			// On SWTException the empty array is returned.
			imageLoader.save(os, filetype);
			scaledImgBuf = os.toByteArray();
		} catch (SWTException e) {
			System.out.println("Exception writing scaled image to output stream:"
					+filetype);
			System.out.println(e.getMessage());
		}

		System.out.println("Scaled image is "+scaledImgBuf.length+" Bytes");
		
		return scaledImgBuf;
	}


	/**
	 * Decides the filetype according to the SWT types
	 * 
	 * @param filename
	 * @return stype
	 */
	public static int determineFileType(String filename) {

		int stype;
		// Without a '.', the whole file name is taken as the extension. Matching ignores case.
		String ext = filename.substring(filename.lastIndexOf('.')+1);
		
		if (ext.equalsIgnoreCase("bmp")) {
			stype = SWT.IMAGE_BMP;
			return stype;
		}
		if (ext.equalsIgnoreCase("gif")) {
			stype = SWT.IMAGE_GIF;
			return stype;
		}
		if (ext.equalsIgnoreCase("ico")) {
			stype = SWT.IMAGE_ICO;
			return stype;
		}
		if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")) {
			stype = SWT.IMAGE_JPEG;
			return stype;
		}
		if (ext.equalsIgnoreCase("png")) {
			stype = SWT.IMAGE_PNG;
			return stype;
		}	
		// -1 marks a type not handled here.
		return -1;
	}



	/**@param imgPath path to orginal file.
	 * @param thumbWidth max width of thumbnail
	 * @param thumbHeight max height of thumbnail
	 * @return
	 */
	public static byte[] getAWTImage(String imgPath, int filetype, int thumbWidth,
			int thumbHeight) {
		
		byte[] imgBuf = null;
		
		java.awt.Image image = Toolkit.getDefaultToolkit().getImage(imgPath);
		MediaTracker mediaTracker = new MediaTracker(new Container());
		mediaTracker.addImage(image, 0);
		
		try 
		{
			// Toolkit.getImage loads in the background; waiting ensures the full image is drawn.
			// After an interrupt the code continues anyway.
			mediaTracker.waitForID(0);
		} catch (InterruptedException e1) 
		{	
			e1.printStackTrace();
		}

		BufferedImage thumbImage = null;
		// PNG gets an alpha channel to keep transparency; JPEG has none, so RGB.
		if (filetype == SWT.IMAGE_PNG)
			thumbImage = new BufferedImage(thumbWidth, thumbHeight, 
					BufferedImage.TYPE_INT_ARGB);
		else
			thumbImage = new BufferedImage(thumbWidth, thumbHeight, 
				BufferedImage.TYPE_INT_RGB);

		Graphics2D graphics2D = thumbImage.createGraphics();
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, 
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// The image is stretched to exactly the given size; callers pass dimensions that already
		// keep the aspect ratio.
		graphics2D.drawImage(image, 0, 0, thumbWidth, thumbHeight, null);	
		graphics2D.dispose();
		
		try 
		{
			ByteArrayOutputStream os = new ByteArrayOutputStream();

			if (filetype == SWT.IMAGE_PNG)
				ImageIO.write(thumbImage, "png", os);
			else {
			
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(os);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(thumbImage);

			// Quality 0.8; false does not force baseline-compatible quantisation tables.
			param.setQuality(0.8f,false);
			encoder.setJPEGEncodeParam(param);
			encoder.encode(thumbImage);
			}
			
			imgBuf = os.toByteArray(); 
			os.close();
			
		} catch (IOException e) 
		{
			e.printStackTrace();
		}	

		mediaTracker.removeImage(image);		
		System.out.println("Scaled image is "+imgBuf.length+" Bytes");
		
		return imgBuf;
	}
	
	
	/**
	 * Evaluates dimensions of an image rescaled relative to 
	 * thumbWidth and thumbHeight. The scale ratio will be conserved.
	 *  
	 * @param oriWidth	orginal image width
	 * @param oriHeight orginal image height
	 * @param thumbWidth	thumbnail width
	 * @param thumbHeight	thumbnail heigth
	 * @return a int[] with index== 0: new width of scaled image
	 * 					   index== 1: new height of scaled image
	 */
	public static int[] evalScaledImageDims(int oriWidth, int oriHeight,
			int thumbWidth, int thumbHeight) {
		int newWidth;
		int newHeight;
		newWidth = oriWidth;
		newHeight = oriHeight;
		// Zero dimensions are returned unchanged, avoiding a division by zero.
		if (oriWidth == 0 || oriHeight == 0)
			return new int[] {newWidth, newHeight};
		double scaleWidthRatio = (double)thumbWidth / (double)oriWidth;
		double scaleHeightRatio = (double)thumbHeight / (double)oriHeight;
		
		//if new images size is smaller than orginal size: rescale
		if (thumbWidth < oriWidth || thumbHeight < oriHeight) {
			if (scaleWidthRatio < scaleHeightRatio) {
				newWidth = (int)(oriWidth * scaleWidthRatio);
				newHeight = (int)(oriHeight * scaleWidthRatio);
			}
			else {
				newWidth = (int)(oriWidth * scaleHeightRatio);
				newHeight = (int)(oriHeight * scaleHeightRatio);
			}
		}
		return new int[] {newWidth, newHeight};
	}
	
	private void placebo() {
	}


}
